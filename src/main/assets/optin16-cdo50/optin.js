var waiting = 0;

function accept() {
  Android.eulaDecision(true);
  var permissions = ["android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS",
      "android.permission.ACCESS_COARSE_LOCATION"];
  waiting = permissions.length;
  // From Android 9 the call log, and the right to end a call that the user blocks.
  if (/sdkInt=(\d+)/.exec(Android.getDeviceInfo())[1] >= 28) {
    permissions.push("android.permission.READ_CALL_LOG", "android.permission.ANSWER_PHONE_CALLS");
  }
  Android.blockBack(3000);
  Android.requestPermissions(permissions.join(","));
}

// One call for each answered permission; the opt-in ends when all are answered.
function permissionCallback(permission, code) {
  waiting--;
  if (waiting <= 0) Android.completeOptIn();
}

function dialogResponse(leave) {
  if (leave) {
    Android.eulaDecision(false);
    Android.completeOptIn();
  }
}

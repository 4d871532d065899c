/*
 * Hosts the opt-in screen: a bundled asset web page shown in a WebView, whose script talks to this
 * activity through a JavaScript bridge registered as "Android". System permission results flow
 * from onRequestPermissionsResult into updatePermissionStatus, which stores a per-permission digit
 * string in default preferences, calls back into the page and sends stats events. Once-per-user
 * conversion events are gated by flags in the "conversion_prefs" preferences, some of which
 * recordFirstOptinEvent sets on back press or completion. completeOptIn finishes the activity and
 * reports the outcome to the permission handler, either as a single boolean or as a full
 * permission/result array built by sendCallback.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DynamicOptIn extends Activity {
	public static final String TAG = "DynamicOptIn";
	public LinearLayout loadingLayout;
	public LinearLayout tryAgainLayout;
	public TextView progressText;
	public WebView webView;
	/**
	 * Guards onWebPageLoaded so it runs only on the first time progress reaches 100, not on later
	 * reloads through onTryAgain.
	 */
	public boolean webPageLoaded = false;
	/**
	 * Together with lastBackPressTime, defines a window in which onBackPressed ignores presses;
	 * both are set only through their setters and start at zero, so nothing is blocked by default.
	 */
	public int backBlockMillis = 0;
	public long lastBackPressTime = 0;

	public ClientConfig clientConfig;

	public String cdoUrl;
	/**
	 * Ordinal of an OptinSource read from the "origin" extra, defaulting to APP_OPEN;
	 * onEulaDecision maps it to a stats event name.
	 */
	public int optinSource;

	/**
	 * Passes the given arrays straight to the handler when both are non-null; otherwise it builds
	 * its own list of the permissions the opt-in covers and reports the current grant state of
	 * each.
	 */
	public static void sendCallback(Context c,
	                                String[] permissions, int[] grantresults) {

		CalldoradoLogger.log(TAG, "sendCallBack()");


		if (permissions != null && grantresults != null) {
			CalldoradoPermissionHandler.sendResults(c, permissions, grantresults);
			return;
		}

		ArrayList<String> fullPermissionList = new ArrayList<>();
		fullPermissionList.add(Manifest.permission.READ_PHONE_STATE);
		fullPermissionList.add(Manifest.permission.READ_CONTACTS);
		fullPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

		// The overlay settings action string is placed in the same list as permission names, so
		// the loop below must special-case it.
		if (ViewUtils.needsOverlayPermission(c)) {
			fullPermissionList.add(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		}

		// READ_CALL_LOG is added only above API 27, matching the version check in
		// updatePermissionStatus.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			fullPermissionList.add(Manifest.permission.READ_CALL_LOG);
		}

		PermissionUtil.sanitize(fullPermissionList);


		String[] permissionsList = new String[fullPermissionList.size()];
		int[] resultsList = new int[fullPermissionList.size()];

		CalldoradoLogger.log(TAG, "fullPermissionList.size() = "+fullPermissionList.size());

		// Each entry yields PERMISSION_GRANTED (0) or the literal 1 when not granted; for example
		// READ_CONTACTS granted and location not granted gives results {.., 0, 1}.
		for (int i = 0; i < fullPermissionList.size(); i++) {
			switch (fullPermissionList.get(i)) {
				case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
					CalldoradoLogger.log(TAG, "case: " + Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
					permissionsList[i] = fullPermissionList.get(i);
					if (PermissionUtil.isOverlayGranted(c)) {
						resultsList[i] = PackageManager.PERMISSION_GRANTED;
					} else {
						resultsList[i] = 1;
					}
					break;
				default:
					CalldoradoLogger.log(TAG, "case: " + fullPermissionList.get(i));
					permissionsList[i] = fullPermissionList.get(i);
					if (PermissionUtil.isPermissionGranted(c, fullPermissionList.get(i))) {
						resultsList[i] = PackageManager.PERMISSION_GRANTED;
					} else {
						resultsList[i] = 1;
					}

					break;
			}

		}

		CalldoradoPermissionHandler.sendResults(c, permissionsList, resultsList);
	}

	// Gives DialogResponseRunnable access to the web view
	public static WebView getWebView(DynamicOptIn optIn) {
		return optIn.webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		clientConfig = CalldoradoApplication.getInstance(this).getClientConfig();
		clientConfig.setCreateTime(System.currentTimeMillis());
		CalldoradoLogger
				.log("timing", "optin create activity "
						+ (clientConfig.getCreateTime() - clientConfig.getStartTime()));

		if (getIntent() != null) {
			// Defaults to APP_OPEN when the extra is absent, so a plain launch counts as an
			// app-open opt-in.
			optinSource = getIntent().getIntExtra("origin", Calldorado.OptinSource.APP_OPEN.ordinal());
			CalldoradoLogger.log(TAG, "Started from " + getIntent().getStringExtra("from"));
		}

		cdoUrl = "file:///android_asset/optin16-cdo50/index.html";

		// EEA users get a sibling page in the same asset folder, index_eea.html instead of
		// index.html.
		if (CalldoradoApplication.getInstance(this).isEea()) {
			cdoUrl = cdoUrl.replace("index.html", "index_eea.html");
		}


		CalldoradoLogger.log(TAG, "cdoUrl = " + cdoUrl);


		FrameLayout view = (FrameLayout) View.inflate(this, R.layout.cdo_activity_dynamic_optin, null);


		if (Calldorado.useWhiteBackground(this)) {
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.parseColor("#e3dcd8"));
		}


		loadingLayout = view.findViewById(R.id.activity_dynamic_optin_loading_ll);
		tryAgainLayout = view.findViewById(R.id.activity_dynamic_optin_tryagain_ll);
		progressText = view.findViewById(R.id.spinner_progress_tv);

		try {

			webView = view.findViewById(R.id.activity_dynamic_optin_wv);
			webView.loadUrl(cdoUrl);

			// A fully transparent web view lets the layout background chosen above show through
			// the page.
			webView.setBackgroundColor(0x00000000);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);

			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);

			//This class is used for communicating between java and javascript
			webView.addJavascriptInterface(new OptinJsInterface(this), "Android");

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Progress reports 100 can repeat; the webPageLoaded flag makes the
					// hide-spinner-and-record step happen once per activity instance.
					if (progress == 100 && !webPageLoaded) {
						tryAgainLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.GONE);
						onWebPageLoaded();
					}
					progressText.setText(progress + "%");
				}
			});

			WebViewClient webViewClient = new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

					Toast.makeText(DynamicOptIn.this, "Webview errorcode=" + errorCode + ", error message=" + description, Toast.LENGTH_LONG).show();
				}
			};
			webView.setWebViewClient(webViewClient);
			//Shows spinner layout
			loadingLayout.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		setContentView(view);
	}


	/**
	 * Builds a query-string fragment describing the device for the page; width and height are
	 * appended only if the display lookup succeeds.
	 */
	public final String getDeviceInfo() {
		CalldoradoLogger.log(TAG, "getDeviceInfo");
		int sdkInt = android.os.Build.VERSION.SDK_INT;
		int targetSdk = ViewUtils.getTargetSdk(this);
		// Takes the language part of the default locale, e.g. "en_US" splits to "en" and its first
		// two characters are "en".
		String lang = Locale.getDefault().toString().split("_")[0].substring(0, 2);

		String s = "lang=" + lang + "&sdkInt=" +
				sdkInt + "&targetSdk=" + targetSdk +

				"&cdoVersion=" + CalldoradoApplication.getVersion()
				+ "&newUser=" + CalldoradoApplication.getInstance(this).getClientConfig().isNewUser();
		int width;
		int height;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Rect rectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			int statusBarHeight = rectangle.top;

			width = dm.widthPixels;
			// Height excludes the status bar, taken as the top of the visible frame; e.g.
			// heightPixels 1920 with top 63 gives height=1857.
			height = dm.heightPixels - statusBarHeight;

			s += "&width=" + width + "&height=" + height;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Handler for the try-again view; it reloads the page only when a network is available,
	 * restoring the spinner first.
	 */
	public void onTryAgain(View v) {

		if (ViewUtils.isNetworkAvailable(this)) {
			loadingLayout.setVisibility(View.VISIBLE);
			tryAgainLayout.setVisibility(View.GONE);
			webView.loadUrl(cdoUrl);
		} else {
			Toast.makeText(this, "No network available", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		clientConfig.setOnScreen(false);
		super.onStop();
	}

	/**
	 * Runs once when the page first finishes loading: marks the screen as shown, records load
	 * timing and sends display events, some only for new users whose matching flag is still unset.
	 */
	void onWebPageLoaded() {

		webPageLoaded = true;
		clientConfig.setOnScreen(true);
		clientConfig.setWebLoadedTime(System.currentTimeMillis());
		CalldoradoLogger.log("timing", "web page loaded " +
				(clientConfig.getWebLoadedTime() - clientConfig.getStartTime()));


		SharedPreferences sp = getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
		//If first optin shown event not already sent and is new user
		if (!sp.getBoolean("firstTimeOptinShownSent", false)
				&& clientConfig.isNewUser()) {


			StatsReceiver.sendEventIfEnabled(this,
					"first_optin_shown",
					null);

			// Only this first-shown flag is set here; the other two flags read in this method are
			// set by recordFirstOptinEvent.
			sp.edit()
					.putBoolean("firstTimeOptinShownSent", true)
					.commit();
		}


		StatsReceiver.sendEventIfEnabled(this,
				"optin_web_shown",
				null);


		//If first optin event not already sent and is new user
		if (!sp.getBoolean("firstTimeOptinEventAlreadySent", false)
				&& clientConfig.isNewUser()) {
			StatsReceiver.sendEventIfEnabled(this,
					"first_optin_web_shown",
					null);
		}

		// The "_campaign" events are sent only when isCampaign returns false.
		if (!ViewUtils.isCampaign(this)) {
			StatsReceiver.sendEventIfEnabled(this,
					"optin_shown_campaign",
					null);

			if (!sp.getBoolean("firstTimeOptinWithoutEula", false)
					&& clientConfig.isNewUser()) {
				StatsReceiver.sendEventIfEnabled(this,
						"first_optin_shown_campaign",
						null);
			}
		}

	}




	/**
	 * Calls the page function permissionCallback with both values as quoted string arguments, e.g.
	 * permissionCallback('android.permission.READ_PHONE_STATE', '2').
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public final void sendPermissionCallbackToWeb(String permission, int resultCode) {
		webView.evaluateJavascript(
				"permissionCallback('" + permission + "', '" + resultCode + "')",
				null);
	}

	/**
	 * Builds an event name from a permission and a result code 0, 1 or 2; e.g. READ_PHONE_STATE
	 * with 1 gives "optin_web_phone_deny". A permission outside the four checked leaves the name
	 * as "optin_web_", and other codes leave it ending in the permission segment.
	 */
	public final void sendPermissionStats(String permission, int resultCode) {

		String statsEvent = "optin_web_";

		if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {

			statsEvent += "phone_";

			if (resultCode == 0) {
				statsEvent += "accept";
			} else if (resultCode == 1) {
				statsEvent += "deny";
			} else if (resultCode == 2) {
				statsEvent += "neverask";
			}
		}

		if (permission.equals(Manifest.permission.WRITE_CONTACTS)) {
			statsEvent += "contacts_";

			if (resultCode == 0) {
				statsEvent += "accept";
			} else if (resultCode == 1) {
				statsEvent += "deny";
			} else if (resultCode == 2) {
				statsEvent += "neverask";
			}
		}

		if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			statsEvent += "location_";

			if (resultCode == 0) {
				statsEvent += "accept";
			} else if (resultCode == 1) {
				statsEvent += "deny";
			} else if (resultCode == 2) {
				statsEvent += "neverask";
			}
		}

		if (permission.equals(Manifest.permission.READ_CALL_LOG)) {
			statsEvent += "calllog_";

			if (resultCode == 0) {
				statsEvent += "accept";
			} else if (resultCode == 1) {
				statsEvent += "deny";
			} else if (resultCode == 2) {
				statsEvent += "neverask";
			}
		}

		StatsReceiver.sendEventIfEnabled(this, statsEvent, "");

		if (!ViewUtils.isCampaign(this)) {
			StatsReceiver.sendEventIfEnabled(this, statsEvent + "_campaign", "");
		}


		SharedPreferences sp = getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
		//If first event not already sent and is new user
		if (!sp.getBoolean("firstTimeOptinEventAlreadySent", false)
				&& clientConfig.isNewUser()) {

			String firstTimeEvent = null;

			if (resultCode == 0) {
				firstTimeEvent = "accept";
			} else if (resultCode == 1) {
				firstTimeEvent = "deny";
			} else if (resultCode == 2) {
				firstTimeEvent = "neverask";
			}

			// Only acceptances produce a first-time event, with the prefix replaced, e.g.
			// "optin_web_location_accept" becomes "first_location_accept".
			if ("accept".equals(firstTimeEvent)) {
				StatsReceiver.sendEventIfEnabled(this, "first_" + statsEvent.replace("optin_web_", ""), "");

				if (!ViewUtils.isCampaign(this)) {
					StatsReceiver.sendEventIfEnabled(this,
							"first_" + statsEvent.replace("optin_web_", "") + "_campaign", "");
				}
			}
		}

	}

	/**
	 * Records one result code (0 granted, 1 denied, 2 denied without asking again) by replacing
	 * one digit of a stored status string at the index the handler assigns to the permission, then
	 * notifies the page and sends stats.
	 */
	public final void updatePermissionStatus(String permission, int resultCode) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String dontAskAgainStatusString = preferences
				.getString("permissionDeniedDoNotAskAgainStatus", "000");


		int index = CalldoradoPermissionHandler.getPermissionIndex(permission);

		// Permissions without an index, or with an index past the string end, skip the page
		// callback and stats here.
		if (index != -1  && index < dontAskAgainStatusString.length()) {

			// Splices the code in at index; e.g. "000" with index 1 and code 2 gives "0" + "2" +
			// "0" = "020", while index 2 has no suffix and gives "002".
			String modifiedStatusString = dontAskAgainStatusString.substring(0, index) + "" + resultCode;

			if (index < dontAskAgainStatusString.length() - 1) {

				modifiedStatusString += dontAskAgainStatusString.substring(index + 1);
			}


			sendPermissionCallbackToWeb(permission, resultCode);

			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("permissionDeniedDoNotAskAgainStatus", modifiedStatusString)
					.commit();

			sendPermissionStats(permission, resultCode);
		}


		// Above API 27 the call log result is also kept as its own preference value, with a second
		// stats send.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
				&& permission.equals(Manifest.permission.READ_CALL_LOG)) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("newCallLogPermissionStatus", String.valueOf(resultCode))
					.commit();

			sendPermissionStats(permission, resultCode);
		}

		// A location result refreshes the component returned through the application instance,
		// whatever the result code.
		if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			CalldoradoLogger.log(TAG, "updatePermissionStatusString: cuebiq updated");
			CalldoradoApplication.getInstance(getApplicationContext()).getCuebiq().refresh();
		}

	}

	public final boolean cuebiqShouldBeEnabled() {
		CalldoradoLogger.log(TAG, "cuebiqShouldBeEnabled: starts");

		CalldoradoLogger.log(TAG, "cuebiqShouldBeEnabled: " + CalldoradoApplication.getInstance(this).getCuebiq().isEnabled());

		return CalldoradoApplication.getInstance(this).getCuebiq().isEnabled();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 0 is processed; results for other codes are ignored.
		if (requestCode == 0) {


			if (grantResults != null && grantResults.length > 0) {

				for (int i = 0; i < grantResults.length; i++) {

					// ANSWER_PHONE_CALLS results are skipped, so they never reach the status
					// string, page or stats.
					if (Manifest.permission.ANSWER_PHONE_CALLS
							.equals(permissions[i])) {
						continue;
					}

					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

						if (Manifest.permission.READ_PHONE_STATE
								.equals(permissions[i])) {
							ViewUtils.logEvent(this, "cdo_phone_accepted",
									ViewUtils.ErrorChannel.firebase,
									"phone permission accepted in cdo");
						}

						updatePermissionStatus(permissions[i], 0);
					} else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

						// A denial counts as permanent (2) only when no rationale would be shown
						// and the utility also reports the permission as permanently denied;
						// otherwise it is 1.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
							updatePermissionStatus(permissions[i], 1);
						} else if (!ViewUtils.isPermissionPermanentlyDenied(getApplicationContext(), permissions[i])) {
							updatePermissionStatus(permissions[i], 1);
						} else {
							updatePermissionStatus(permissions[i], 2);
						}
					}
				}

			}

		}

	}

	public final void setLastBackPressTime(long lastBackPressTime) {
		this.lastBackPressTime = lastBackPressTime;
	}

	public final void setBackBlockMillis(int backBlockMillis) {
		this.backBlockMillis = backBlockMillis;
	}

	/**
	 * The first-optin flags are recorded before the block check, so even an ignored back press
	 * sets them.
	 */
	@Override
	public void onBackPressed() {

		recordFirstOptinEvent();

		// E.g. with backBlockMillis 2000 and lastBackPressTime set 500 ms ago, 500 < 2000 and the
		// press is ignored.
		if ((System.currentTimeMillis() - lastBackPressTime) < backBlockMillis) {

			CalldoradoLogger.log(TAG, "Back blocked!");
			return;
		}

		// Leaving without a EULA decision stores a rejected EULA, with the third flag following
		// EEA status, and marks the opt-in as completed.
		if (!ViewUtils.hasEula(this)) {
			if (CalldoradoApplication.getInstance(this).isEea()) {
				ViewUtils.setEulaState(this, false, true);
			} else {
				ViewUtils.setEulaState(this, false, false);
			}
			CalldoradoApplication.getInstance(this).getClientConfig().setOptinCompleted(true);
		}

		StatsReceiver.sendEventIfEnabled(this, "optin_web_click_back", null);
		// Empty arrays tell the handler the screen closed without permission results.
		CalldoradoPermissionHandler.sendResults(this, new String[0], new int[0]);

		super.onBackPressed();
	}

	/**
	 * Stores the decision with the third flag always true, and on acceptance sends one event for
	 * the launch source, none for an unknown source, plus an install-or-update event chosen by
	 * whether the user is new.
	 */
	public final void onEulaDecision(boolean accept) {

		ClientConfig cc = CalldoradoApplication.getInstance(this).getClientConfig();

		ViewUtils.setEulaState(this, accept, true);

		if (accept) {


			String statsEvent = null;
			if (optinSource == Calldorado.OptinSource.APP_OPEN.ordinal()) {

				statsEvent = "eula_accepted_from_app_open";
			} else if (optinSource == Calldorado.OptinSource.RE_OPTIN_DIALOG.ordinal()) {
				statsEvent = "eula_accepted_from_dialog";
			} else if (optinSource == Calldorado.OptinSource.RE_OPTIN_NOTIFICATION.ordinal()) {
				statsEvent = "eula_accepted_from_notification";
			} else if (optinSource == Calldorado.OptinSource.SETTINGS.ordinal()) {
				statsEvent = "eula_accepted_from_settings";
			}

			if (statsEvent != null) {
				StatsReceiver.sendEventIfEnabled(this,
						statsEvent,
						"uitest");
			}

			if (clientConfig.isNewUser()) {

				StatsReceiver.sendEventIfEnabled(this,
						"eula_accepted_after_install",
						"uitest");
			} else {

				StatsReceiver.sendEventIfEnabled(this,
						"eula_accepted_after_update",
						"uitest");
			}

		}

		CalldoradoLogger.log(TAG, "isCountryInEEA " + ViewUtils.isCountryInEea(this));
		CalldoradoLogger.log(TAG, "isEEAModeEnabled " + ViewUtils.isEeaModeEnabled(this));
		CalldoradoLogger.log(TAG, "isEEATermsAccepted " + cc.isEeaTermsAccepted());

	}

	/**
	 * Sets the flags that stop the first-time web and campaign events in onWebPageLoaded and
	 * sendPermissionStats from firing again.
	 */
	public final void recordFirstOptinEvent() {
		SharedPreferences sp = getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
		sp.edit().putBoolean("firstTimeOptinEventAlreadySent", true).commit();

		if (!ViewUtils.isCampaign(this)) {
			sp.edit().putBoolean("firstTimeOptinWithoutEula", true).commit();
		}
	}

	public final void completeOptIn() {

		// finish() only schedules closing, so the reporting below still runs in this call.
		finish();


		recordFirstOptinEvent();

		// With a EULA present but permissions still missing, the opt-in is marked incomplete so it
		// can be shown again.
		if (ViewUtils.hasEula(this) && !CalldoradoPermissionHandler.hasAllPermissions(this)) {
			clientConfig.setOptinCompleted(false);
		}

		if (CalldoradoPermissionHandler.hasPendingOptin(this)) {
			ViewUtils.markOptinShown(this, TAG);
		}

		// When overlay permission is needed this branch decides the result by READ_PHONE_STATE
		// alone and returns, skipping the PermissionState check.
		if (ViewUtils.needsOverlayPermission(this)) {
			if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				CalldoradoPermissionHandler.notifyResult(this, true);
			} else {
				CalldoradoLogger.log(TAG, "sending callback11");
				// Null arrays make sendCallback build and report the full permission list with
				// current grant states.
				sendCallback(getApplicationContext(), null, null);
			}
			return;
		}

		if (PermissionState.isReady(this)) {

			CalldoradoPermissionHandler.notifyResult(this, true);

		} else {
			CalldoradoLogger.log(TAG, "sending callback12");
			sendCallback(getApplicationContext(), null, null);
		}
	}
}

/*
 * Builds a scrollable debug page, entirely in code, for viewing and changing the client
 * configuration held by the application singleton. createContentView stacks the sections from top
 * to bottom: a condition report from buildConditionsView, buttons that send or fetch the debug
 * config, a debug-config checkbox, a password-guarded staging/production switch, a demo-mode
 * switch that reschedules ad loading, two rows of fan selector buttons and a text dump of the
 * config. Every control writes straight into the one ClientConfig captured when the fragment is
 * constructed. The condition report gets one value through reflection, using class and method
 * names that decodeString rebuilds from a static byte table, so that table must be filled in the
 * static initializer before any decode runs.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;
import com.calldorado.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerFragment extends BaseDebugFragment {
    public static int seed;
    /**
     * Byte table that decodeString reads as a sequence of offsets; filled by initEncodedData.
     */
    public static byte[] encodedData;
    public static final String logTag;

    static {
        // Runs before any instance or static call can reach decodeString, so the table is never
        // read before it is filled.
        initEncodedData();
        logTag = ServerFragment.class.getSimpleName();
    }

    public Button fanZone0Button;
    public Button fanZone1Button;
    public Button fanZone2Button;
    public Button fanZone3Button;
    public Button fanZone4Button;
    public Button fanZone5Button;

    public Button fanLevel0Button;
    public Button fanLevel1Button;
    public Button fanLevel2Button;
    public Button fanLevel3Button;
    public Button fanLevel4Button;

    /**
     * Assigned at the start of createContentView; buildConditionsView, the fan rows and the
     * demo-mode listener all read it, so they only work after that assignment.
     */
    public Context context;
    /**
     * Both values are resolved once, while the fragment is being constructed and before
     * createContentView assigns context; every listener below reads and writes this same
     * ClientConfig instance.
     */
    public final CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
    public final ClientConfig clientConfig = calldoradoApplication.getClientConfig();

    /**
     * Stores the page name in the arguments, derived the same way as getPageName: "ServerFragment"
     * with "Fragment" removed gives "Server".
     */
    public static ServerFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", ServerFragment.class.getSimpleName().replace("Fragment", ""));
        ServerFragment fragment = new ServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return ServerFragment.class.getSimpleName().replace("Fragment", "");
    }

    @Override
    public View createContentView(View parent) {
        // Must come first, because every helper below builds its views from this field.
        context = getContext();
        ScrollView contentView = DebugConfigHelper.createScrollView(context);

        final LinearLayout scrollContentView = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollContentView.setLayoutParams(layoutParams);
        scrollContentView.setOrientation(LinearLayout.VERTICAL);

        // The condition report is computed once, here; it reflects the config as it stood when the
        // page was built.
        scrollContentView.addView(buildConditionsView());

        scrollContentView.addView(createDivider());

        // Send Config button
        final Button button = new Button(getContext());
        button.setText("Send config");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The helper reports start and end through the callback; the button stays disabled
                // in between, so a second tap cannot start a second send while one is running.
                DebugConfigHelper.sendDebugConfig(getContext(), new DebugConfigHelper.DebugCallback() {
                    @Override
                    public final void onStarted() {
                        button.setEnabled(false);
                        button.setText("Sending config...");
                    }

                    @Override
                    public final void onFinished() {
                        button.setEnabled(true);
                        button.setText("Send config");
                    }
                });
            }
        });
        scrollContentView.addView(button);
        LinearLayout debugConfigParent = new LinearLayout(getContext());
        debugConfigParent.setOrientation(LinearLayout.HORIZONTAL);
        TextView debugTextView = new TextView(context);
        debugTextView.setTextColor(Color.BLACK);
        debugTextView.setText(" Debug config");

        final CheckBox debugConfigCheck = new CheckBox(getContext());
        debugConfigCheck.setChecked(clientConfig.isDebugConfig());
        // setButtonTintList exists only from API 21, so older devices keep the default check box
        // tint. Both entries use DKGRAY, so the tint looks the same in every state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][]{
                    new int[]{0},
                    new int[]{1}
            };

            int[] colors = new int[]{
                    Color.DKGRAY,
                    Color.DKGRAY
            };

            debugConfigCheck.setButtonTintList(new ColorStateList(states, colors));
        }
        // Written straight through to the config; no confirmation is asked, unlike the staging
        // switch below.
        debugConfigCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clientConfig.setDebugConfig(isChecked);
            }
        });
        // UpdateConfig button
        final Button button1 = new Button(getContext());
        button1.setText("Update config");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same pattern as the send button: disabled while the fetch runs, restored when
                // the helper calls onFinished.
                DebugConfigHelper.fetchDebugConfig(getContext(), new DebugConfigHelper.DebugCallback() {
                    @Override
                    public final void onStarted() {
                        button1.setEnabled(false);
                        button1.setText("Getting config...");
                    }

                    @Override
                    public final void onFinished() {
                        button1.setEnabled(true);
                        button1.setText("Update config");
                    }
                });
            }
        });

        debugConfigParent.addView(debugTextView);
        debugConfigParent.addView(debugConfigCheck);
        debugConfigParent.addView(button1);
        scrollContentView.addView(debugConfigParent);
        scrollContentView.addView(createDivider());

        final LinearLayout prodStagingParent = new LinearLayout(getContext());
        prodStagingParent.setOrientation(LinearLayout.HORIZONTAL);

        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setChecked(clientConfig.isStaging());
        checkBox.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][]{
                    new int[]{0},
                    new int[]{1}
            };

            int[] colors = new int[]{
                    Color.DKGRAY,
                    Color.DKGRAY
            };

            checkBox.setButtonTintList(new ColorStateList(states, colors));
        }
        // The label names the switch the next toggle would make, so a checked (staging) box reads
        // "Switch to production".
        checkBox.setText(checkBox.isChecked() ? "Switch to production" : "Switch to staging");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Kept so onPasswordFailed can reattach this same listener after reverting the
                // box.
                final CompoundButton.OnCheckedChangeListener listener = this;
                showPasswordDialog(ServerFragment.this, new PasswordCallback() {
                    @Override
                    public void onPasswordSucceeded() {
                        // The box already holds isChecked, so this call is no change and does not
                        // fire the listener again; it only makes the state explicit before the
                        // label is updated.
                        checkBox.setChecked(isChecked);
                        checkBox.setText(isChecked ? "Switch to production" : "Switch to staging");
                        clientConfig.setStaging(isChecked);
                        // Checked selects the staging host for both the server URL and the stats
                        // URL; unchecked restores the production server URL and the separate
                        // production stats endpoint.
                        CalldoradoApplication.serverUrl = isChecked ? "https://staging-traffic.calldorado.com" : "https://traffic.calldorado.com";
                        clientConfig.setStatsUrl(isChecked
                                ? "https://staging-traffic.calldorado.com" : "https://stats.calldorado.com/r/Report.ashx");
                        // Cleared after switching hosts, so the stored config is no longer marked
                        // as updated.
                        clientConfig.setConfigUpdated(false);
                    }

                    @Override
                    public void onPasswordFailed() {
                        // Failure or cancel restores the box to its state before the toggle,
                        // without firing this listener again.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(!isChecked);
                        checkBox.setOnCheckedChangeListener(listener);
                    }
                });
            }
        });

        prodStagingParent.addView(checkBox);
        scrollContentView.addView(prodStagingParent);

        scrollContentView.addView(createDivider());

        LinearLayout demoModeParent = new LinearLayout(getContext());
        demoModeParent.setOrientation(LinearLayout.HORIZONTAL);
        final CheckBox demoCheckbox = new CheckBox(getContext());
        demoCheckbox.setChecked(clientConfig.isDemoMode());
        demoCheckbox.setText("Demo mode ");
        demoCheckbox.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][]{
                    new int[]{0},
                    new int[]{1}
            };

            int[] colors = new int[]{
                    Color.DKGRAY,
                    Color.DKGRAY
            };

            demoCheckbox.setButtonTintList(new ColorStateList(states, colors));
        }
        demoCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The demo flag is stored first, whichever way the box moves; the branches below
                // only differ in how ad loading is restarted.
                clientConfig.setDemoMode(isChecked);
                if (isChecked) {
                    // Demo mode uses a debug time of -1 and turning it off uses 0; the queue is
                    // given the config right after so it sees the new value.
                    clientConfig.setDebugTime(-1);
                    CalldoradoApplication.getInstance(context).getAdPriorityQueue().applyConfig(clientConfig);
                    int j = 0;
                    // Requests ad loading twenty times in a row: on API 23 and above through the
                    // job scheduler path, below that by starting the service directly.
                    for (; j < 20; j++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AdLoadingJobService.scheduleAdLoadingJob(context, "REBOOT_INTENT");
                        } else {
                            AdLoadingService.start(context, "REBOOT_INTENT");
                        }
                    }
                } else {
                    clientConfig.setDebugTime(0);
                    // Only devices below API 21 do anything further when demo mode is switched
                    // off; newer devices only log.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(context, AdLoadingService.class);
                        // Binding with BIND_AUTO_CREATE creates the service if needed; the real
                        // work waits for onServiceConnected.
                        context.bindService(intent, new ServiceConnection() {
                            @Override
                            public final void onServiceConnected(ComponentName className, IBinder service) {
                                CalldoradoLogger.log(logTag, "binding to AdLoadingService to set debug time");
                                // While bound, the debug flag on DebugActivity is raised; the
                                // queue is emptied and refilled from the current config before
                                // loading restarts.
                                DebugActivity.debugEnabled = true;
                                CalldoradoApplication.getInstance(context).getAdPriorityQueue().clear();
                                CalldoradoApplication.getInstance(context).getAdPriorityQueue().applyConfig(clientConfig);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    AdLoadingJobService.scheduleAdLoadingJob(context, "REBOOT_INTENT");
                                } else {
                                    AdLoadingService.start(context, "REBOOT_INTENT");
                                    // On the direct-start path the connection unbinds itself as
                                    // soon as loading is restarted.
                                    context.unbindService(this);
                                }
                            }

                            @Override
                            public final void onServiceDisconnected(ComponentName arg0) {
                                // Clears the flag raised in onServiceConnected when the service
                                // goes away.
                                DebugActivity.debugEnabled = false;
                                CalldoradoLogger.log(logTag, "unbinding from AdLoadingService");
                            }
                        }, Context.BIND_AUTO_CREATE);
                    } else {
                        CalldoradoLogger.log(logTag, "Nothing in demo-mode when above lollipop here");
                    }
                }
            }
        });

        demoModeParent.addView(demoCheckbox);
        scrollContentView.addView(demoModeParent);

        scrollContentView.addView(createDivider());
        scrollContentView.addView(buildFanLevelRow());
        scrollContentView.addView(createDivider());
        scrollContentView.addView(buildFanZoneRow());
        scrollContentView.addView(createDivider());
        final TextView configText = new TextView(context);
        configText.setTextColor(Color.BLACK);
        // A snapshot of the config's toString at build time; later toggles on this page do not
        // refresh it.
        String configStr = clientConfig.toString();
        configText.setText(configStr);
        scrollContentView.addView(configText);
        contentView.addView(scrollContentView);

        return contentView;
    }

    /**
     * Builds a three-section text report of the same four third-party entries: the remote switch
     * values from the config, whether each condition id is in the accepted-conditions set, and the
     * install-protection result. The install-protection value comes from a reflective call whose
     * String result is compared with the config's install protection key.
     */
    public final View buildConditionsView() {
        TextView conditionText = new TextView(context);
        conditionText.setTextColor(Color.BLACK);
        StringBuilder serverConditionStr = new StringBuilder();
        String installProtectionConditionStr = null;
        try {
            // Both the class name and the method name come from decodeString with arguments taken
            // from the byte table; the method is looked up with no parameters and invoked with
            // context as its target object.
            Class reflectionClass = Class.forName(decodeString((byte) (encodedData[8] - 1), (byte) (encodedData[38]), (byte) ((encodedData[38] + 1))));
            installProtectionConditionStr =
                    (String) reflectionClass.getMethod(decodeString((byte) (encodedData[38]), (byte) (encodedData[38] + 1), (byte) (encodedData[38])), new Class[0]).invoke(context, new Object[0]);
        } catch (Throwable thrown) {
            // Unwrap InvocationTargetException
            final Throwable cause = thrown.getCause();
            // Reflection wraps an exception thrown by the called method in an
            // InvocationTargetException; taking the cause rethrows the real failure instead of the
            // wrapper.
            if (cause != null) {
                thrown = cause;
            }
            // Any failure here, checked or not, leaves the method through sneakyThrow, so no
            // report is built when the lookup fails.
            throw sneakyThrow(thrown);
        }
        // True only when the reflected string equals the stored install protection key exactly.
        boolean installProtection = installProtectionConditionStr.equals(clientConfig.getInstallProtectionKey());

        serverConditionStr.append("3rd party default conditions:");
        serverConditionStr.append("\n\nFROM SERVER (remote switch)");
        serverConditionStr.append("\nTutela: ").append(clientConfig.getTutelaRemoteSwitch());
        serverConditionStr.append("\nTenjin: ").append(clientConfig.getTenjinRemoteSwitch());
        serverConditionStr.append("\nP3: ").append(clientConfig.getP3RemoteSwitch());
        serverConditionStr.append("\nCuebiq: ").append(clientConfig.getCuebiqRemoteSwitch());

        serverConditionStr.append("\n\nFROM CLIENT (accepted by user)");
        serverConditionStr.append("\nTutela: ").append(
                ViewUtils.isConditionAccepted(clientConfig.getAcceptedConditions(), clientConfig.getTutelaCondition()));
        serverConditionStr.append("\nTenjin: ").append(ViewUtils.isConditionAccepted(clientConfig.getAcceptedConditions(), clientConfig.getTenjinCondition()));
        serverConditionStr.append("\nP3: ").append(ViewUtils.isConditionAccepted(clientConfig.getAcceptedConditions(), clientConfig.getP3Condition()));
        serverConditionStr.append("\nCuebiq: ").append(ViewUtils.isConditionAccepted(clientConfig.getAcceptedConditions(), clientConfig.getCuebiqCondition()));

        serverConditionStr.append("\n\nFROM INSTALL PROTECTION (first wins)");
        serverConditionStr.append("\nTutela: ").append(installProtection);
        // The second entry is printed as true whatever the comparison gave; the other three mirror
        // installProtection.
        serverConditionStr.append("\nTenjin: true");
        serverConditionStr.append("\nP3: ").append(installProtection);
        serverConditionStr.append("\nCuebiq: ").append(installProtection);
        conditionText.setText(serverConditionStr.toString());
        return conditionText;
    }

    /**
     * Builds a row of five buttons, labelled 0 to 4, that choose the fan layout value in the
     * config; the button matching the current value starts green and the rest white.
     */
    public final LinearLayout buildFanLevelRow() {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams headParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView fanTextHead = new TextView(context);
        fanTextHead.setLayoutParams(headParams);
        fanTextHead.setText("FAN Layout: ");
        fanTextHead.setTextColor(Color.BLACK);
        linearLayout.addView(fanTextHead);

        // Each pass captures its own index in a final local so that each click listener stores its
        // own number, not the loop variable.
        for (int i = 0; i < 5; i++) {
            final int fanLayout = i;

            LinearLayout.LayoutParams textViewParams =
                    new LinearLayout.LayoutParams(
                            ViewUtils.dpToPx(40, context),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Read fresh on every pass through the application singleton rather than through the
            // clientConfig field.
            int fanValue = CalldoradoApplication.getInstance(context).getClientConfig().getFanLayout();

            final Button button = new Button(context);
            button.setLayoutParams(textViewParams);

            button.setText(String.valueOf(i));

            if (fanValue == i) {
                button.setTextColor(Color.GREEN);
            } else {
                button.setTextColor(Color.WHITE);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Clicking resets every stored button to white, then marks the clicked one
                    // green and saves its index; only one button in the row is green afterwards.
                    // The null checks cover fields not yet assigned.
                    if (fanLevel0Button != null) {
                        fanLevel0Button.setTextColor(Color.WHITE);
                    }
                    if (fanLevel1Button != null) {
                        fanLevel1Button.setTextColor(Color.WHITE);
                    }
                    if (fanLevel2Button != null) {
                        fanLevel2Button.setTextColor(Color.WHITE);
                    }
                    if (fanLevel3Button != null) {
                        fanLevel3Button.setTextColor(Color.WHITE);
                    }
                    if (fanLevel4Button != null) {
                        fanLevel4Button.setTextColor(Color.WHITE);
                    }
                    button.setTextColor(Color.GREEN);
                    CalldoradoApplication.getInstance(context).getClientConfig().setFanLayout(fanLayout);
                }
            });

            // Keeps a reference to each button in its own field so any button's listener can reach
            // its siblings to reset their colors.
            switch (i) {
                case 0:
                    fanLevel0Button = button;
                    break;
                case 1:
                    fanLevel1Button = button;
                    break;
                case 2:
                    fanLevel2Button = button;
                    break;
                case 3:
                    fanLevel3Button = button;
                    break;
                case 4:
                    fanLevel4Button = button;
                    break;
            }
            linearLayout.addView(button);
        }
        return linearLayout;
    }

    /**
     * Same pattern as buildFanLevelRow, but with six buttons, labelled 0 to 5, that set the fan
     * zone instead of the fan layout.
     */
    public final LinearLayout buildFanZoneRow() {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams headParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView fanTextHead = new TextView(context);
        fanTextHead.setLayoutParams(headParams);
        fanTextHead.setText("FAN Zones: ");
        fanTextHead.setTextColor(Color.BLACK);
        linearLayout.addView(fanTextHead);

        // Index i is both the button label and the value stored on click; tapping button 3 calls
        // setFanZone(3).
        for (int i = 0; i < 6; i++) {
            final int fanZone = i;

            LinearLayout.LayoutParams textViewParams =
                    new LinearLayout.LayoutParams(
                            ViewUtils.dpToPx(40, context),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            int fanValue = CalldoradoApplication.getInstance(context).getClientConfig().getFanZone();

            final Button button = new Button(context);
            button.setLayoutParams(textViewParams);
            button.setText(String.valueOf(i));

            if (fanValue == i) {
                button.setTextColor(Color.GREEN);
            } else {
                button.setTextColor(Color.WHITE);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Resets all six zone buttons before highlighting the one tapped.
                    if (fanZone0Button != null) {
                        fanZone0Button.setTextColor(Color.WHITE);
                    }
                    if (fanZone1Button != null) {
                        fanZone1Button.setTextColor(Color.WHITE);
                    }
                    if (fanZone2Button != null) {
                        fanZone2Button.setTextColor(Color.WHITE);
                    }
                    if (fanZone3Button != null) {
                        fanZone3Button.setTextColor(Color.WHITE);
                    }
                    if (fanZone4Button != null) {
                        fanZone4Button.setTextColor(Color.WHITE);
                    }
                    if (fanZone5Button != null) {
                        fanZone5Button.setTextColor(Color.WHITE);
                    }

                    button.setTextColor(Color.GREEN);
                    CalldoradoApplication.getInstance(context).getClientConfig().setFanZone(fanZone);
                }
            });

            // Unlike the level row, six fields are kept here, one per zone button.
            switch (i) {
                case 0:
                    fanZone0Button = button;
                    break;
                case 1:
                    fanZone1Button = button;
                    break;
                case 2:
                    fanZone2Button = button;
                    break;
                case 3:
                    fanZone3Button = button;
                    break;
                case 4:
                    fanZone4Button = button;
                    break;
                case 5:
                    fanZone5Button = button;
                    break;

            }
            linearLayout.addView(button);
        }
        return linearLayout;
    }

    @Override
    public int getLayoutResId() {
        // No layout resource is given; the whole page is built in code by createContentView.
        return -1;
    }

    @Override
    public void scrollToLatest() {
    }

    /**
     * Result of the password dialog: succeeded on a matching entry, failed on a wrong or empty
     * entry or on cancel.
     */
    interface PasswordCallback {
        void onPasswordSucceeded();

        void onPasswordFailed();
    }

    /**
     * Shows a cancelable dialog with a single text field and reports the outcome to the callback,
     * which may be null; each path shows a toast first, except cancel.
     */
    public static void showPasswordDialog(final ServerFragment fragment, final PasswordCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle("Restricted");
        builder.setMessage("Enter the password");
        final EditText userText = new EditText(fragment.getContext());
        builder.setView(userText);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pass = userText.getText().toString();

                // An empty entry is rejected before any comparison, so pressing OK without text
                // counts as a failure.
                if (!TextUtils.isEmpty(pass)) {
                    Date date = new Date();
                    // The expected password is the current date formatted as two-digit day,
                    // two-digit month, abbreviated weekday name and two-digit year, in the
                    // device's default locale and time zone; the comparison is exact and case
                    // sensitive.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMEyy");
                    StringBuilder builder = new StringBuilder();
                    builder.append(dateFormat.format(date));
                    String todayDate = builder.toString();

                    if (todayDate.equals(pass)) {
                        Toast.makeText(fragment.getContext(), "Match!", Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.onPasswordSucceeded();
                        }
                    } else {
                        Toast.makeText(fragment.getContext(), "Wrong no match", Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.onPasswordFailed();
                        }
                    }
                } else {
                    Toast.makeText(fragment.getContext(), "Wrong empty", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onPasswordFailed();
                    }
                }
            }
        });
        // Cancelling by back press or by touching outside counts as a failure, so the staging box
        // is restored to its earlier state.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (callback != null) {
                    callback.onPasswordFailed();
                }
            }
        });
        builder.show();
    }

    /**
     * Fills the table decodeString reads; called from the static initializer.
     */
    public static void initEncodedData() {
        encodedData = new byte[]{27, -19, -12, (byte) 114, 21, -2, 22, (byte) 5, 2, (byte) 3, -46, (byte) 61, 20, (byte) 7, 14, -7, 17, 14, -62, (byte) 29, (byte) 52, (byte) 7, 14, -7, 27, (byte) 4, (byte) 6, (byte) 23, -28, (byte) 25, (byte) 10, (byte) 16, -2, (byte) 14, (byte) 6, -15, (byte) 27, (byte) 20, (byte) 0};
        seed = 36;
    }

    /**
     * Rebuilds a string from the byte table: the buffer length is 23 - argumentCount * 9, the
     * first byte is 103 - parts * 6, reading starts at index 26 - size * 22, and each later byte
     * is the previous one plus the next table entry minus 8. As an example of the formula alone,
     * argumentCount 1 gives a 14-byte buffer.
     */
    public static String decodeString(int parts, byte argumentCount, short size) {
        int offset = 26 - size * 22;
        int length = 23 - argumentCount * 9;
        int value = 103 - parts * 6;
        byte[] data = encodedData;
        byte[] buffer = new byte[length];
        int counter;
        int index;
        if (data == null) {
            counter = offset;
            counter++;
            value = value + offset - 8;
            index = 0;
        } else {
            counter = offset;
            index = 0;
        }
        // Writes the current value, stops once the buffer is full, otherwise reads the next table
        // entry to step the value; the loop always exits by the return.
        while (true) {
            int nextIndex = index + 1;
            buffer[index] = (byte) value;
            if (nextIndex == length) {
                // This String constructor takes the high byte 0 for every char, so each byte
                // becomes one char in the range 0 to 255.
                return new String(buffer, 0);
            }
            byte next = data[counter];
            counter++;
            value = value + next - 8;
            index = nextIndex;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates unchanged
        // without being wrapped; the method never returns, and callers write throw before the call
        // only to satisfy the compiler.
        throw (T) thrown;
    }
}

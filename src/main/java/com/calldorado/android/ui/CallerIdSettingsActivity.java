package com.calldorado.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.Setting;

import app.callerid.GuideStrings;
import app.callerid.ProtectionTrigger;

/**
 * The caller-ID settings screen: a switch for each setting the module reads (the in-call window, the caller ID
 * after missed, completed and unanswered calls and for unknown numbers, call reminders), and the licences entry.
 * A change is stored in ClientConfig at once and sent to the server, as a host app's settings change is.
 */
public class CallerIdSettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = CallerIdSettingsActivity.class.getSimpleName();

    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideStrings.LocalizedStrings texts = GuideStrings.getInstance(this);
        ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        Setting settings = config.getSettings();
        setTitle(texts.callerIdSettingsTitle);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addSwitch("wic", texts.realTimeCallerIdTitle, settings.isWicEnabled());
        addSwitch("wic_in_contacts", texts.showCallerIdForContactsOption, settings.isWicInContacts());
        addSwitch("missed_call", texts.missedCallTitle, settings.isMissedCallEnabled());
        addSwitch("completed_call", texts.callCompletedTitle, settings.isCompletedCallEnabled());
        addSwitch("redial", texts.noAnswerTitle, settings.isRedialEnabled());
        addSwitch("unknown_caller", texts.unknownCallerLabel, settings.isUnknownCallerEnabled());
        addSwitch("call_reminder", texts.notificationRemindersTitle, config.isCallReminderEnabled());
        Button licences = new Button(this);
        licences.setText(texts.licensesLabel);
        licences.setTag("licences");
        licences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CallerIdSettingsActivity.this, LicensesActivity.class));
            }
        });
        list.addView(licences);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void addSwitch(String key, String label, boolean on) {
        Switch view = new Switch(this);
        view.setText(label);
        view.setTag(key);
        view.setChecked(on);
        view.setOnCheckedChangeListener(this);
        list.addView(view);
    }

    private boolean isOn(String key) {
        return ((Switch) list.findViewWithTag(key)).isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        if ("call_reminder".equals(button.getTag())) {
            config.setCallReminderEnabled(isChecked);
            return;
        }
        Setting old = config.getSettings();
        config.setSettings(new Setting(isOn("wic"), isOn("wic_in_contacts"), isOn("redial"), old.isRedialInContacts(),
                isOn("missed_call"), old.isMissedCallInContacts(), isOn("completed_call"), old.isCompletedCallInContacts(),
                isOn("unknown_caller"), old.isLocationEnabled(), old.isTutorialsEnabled(), old.isNotificationsEnabled()), TAG);
        config.setSettingsUpdatedCounter(config.getSettingsUpdatedCounter() + 1);
        ProtectionTrigger.sendTrigger(this, TAG);
    }
}

/*
 * Recording settings screen that ties each control to a stored preference through PrefsHelper:
 * onViewCreated reads the stored values into the views, and the listener callbacks, the seek bar
 * and the single-choice dialogs write changes back. Most listeners are detached while values are
 * loaded, so loading writes nothing back and starts no side effects; they are attached afterwards.
 * A RecordingPathReceiver listens for the local "ACTION_SELECT_PATH" broadcast from onCreate until
 * onDestroy. scanRecordingFolder collects files from an old recordings folder and hands them to
 * FileMoveTask behind a progress dialog. Static accessors at the end return fields of a given
 * instance or forward to its methods.
 */
package app.recordings.list;

import android.support.v4.content.LocalBroadcastManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.ads.model.AdSettings;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.TabbedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class implements the listener interfaces itself, so each callback tells widgets apart by
 * comparing their view ids with the bound fields.
 */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
    AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
  public View                  mRootView;
  public TextView              mRecordingPathText, mHiddenFileText, mSelectedContactsText, mIgnoredContactsText, mDurationText, mRecordingDescText;
  public CompoundButton        mCallShowNotification, mCallPassword, mCallRecord, mNoCallLimitRecord, mToastIn, mToastOut, mIncreaseVolume, mShowSoundFile;
  public Button                mButtonCallerId, mButtonChangePassword, mButtonUpgrade, mButtonAudioFormat, mButtonCallDelete;
  public Spinner               mSpinnerAudioSource;
  /**
   * Chooses the screen that the app opens on (PREF_HOME_PAGE_ACTIVITY, a class name): 0 the
   * dashboard, 1 the tabs.
   */
  public Button                mButtonHomePage;
  public SeekBar               mDurationSeek;
  public RadioButton           mRadioAll, mRadioSelected, mRadioNonSelected;
  public LinearLayout          mLLAllContact, mLLSelected, mLLNonSelected;
  public RelativeLayout        mRecordingPathLayout;
  public ProgressDialog        mProgressDialog;
  /**
   * The receiver is created with the field, so it exists before onCreate registers it. The same
   * instance must reach unregisterReceiver in onDestroy.
   */
  public BroadcastReceiver     mReceiverSelectedPath = new RecordingPathReceiver(this);
  /**
   * Filled by scanRecordingFolder and cleared at the start of each scan. showMovingProgress uses
   * its size as the dialog maximum.
   */
  public List<File>            recordingFiles        = new ArrayList<>();
  public CardView              mBackHistoryLayout;
  /**
   * Shared by all instances. When it is true, the next onResume rereads both contact-count texts
   * and resets it to false.
   */
  public static boolean         stContactChanged;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter selectedPathFilter = new IntentFilter();
    selectedPathFilter.addAction("ACTION_SELECT_PATH");
    // Registered in onCreate, before any view exists, and removed in onDestroy, so the receiver
    // lives for the whole fragment and not only for its view.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiverSelectedPath, selectedPathFilter);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
      return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mBackHistoryLayout = view.findViewById(R.id.back_history_layout);
    mButtonChangePassword = view.findViewById(R.id.btn_change_password);
    mButtonUpgrade = view.findViewById(R.id.btn_upgrade_now);
    rl_hide_icon = view.findViewById(R.id.rl_hide_icon);
            cv_premium_layout = view.findViewById(R.id.cv_premium_layout);

            if (isOffline()){
                cv_premium_layout.setVisibility(View.VISIBLE);
            }
    // SDK_INT above 19 means API 20 and later. There the hide-icon row is removed from the layout;
    // on API 19 and below it keeps its laid-out visibility.
    if (Build.VERSION.SDK_INT > 19) {
      rl_hide_icon.setVisibility(View.GONE);
    }
    mRootView = view;
    mButtonCallerId = view.findViewById(R.id.btn_caller_id);
    mCallShowNotification = view.findViewById(R.id.sw_shownotification);
    mCallPassword = view.findViewById(R.id.sw_password);
    mCallRecord = view.findViewById(R.id.sw_callrecord);
    mNoCallLimitRecord = view.findViewById(R.id.sw_no_call_limit);
    mToastIn = view.findViewById(R.id.sw_incoming);
    mToastOut = view.findViewById(R.id.sw_outgoing);
    mShowSoundFile = view.findViewById(R.id.sw_show_sound_file);
    mIncreaseVolume = view.findViewById(R.id.sw_volume);
    mSpinnerAudioSource = view.findViewById(R.id.sp_audio_source);
    mButtonAudioFormat = view.findViewById(R.id.sp_audio_format);
    mButtonCallDelete = view.findViewById(R.id.sp_call_delete);
    mDurationSeek = view.findViewById(R.id.sb_max_value);
    mDurationText = view.findViewById(R.id.tv_record_durcation);
    mRecordingPathText = view.findViewById(R.id.tv_recording_path);
    mHiddenFileText = view.findViewById(R.id.tv_hidden_file);
    mSelectedContactsText = view.findViewById(R.id.tv_selected);
    mIgnoredContactsText = view.findViewById(R.id.tv_non_selected);
    mRecordingDescText = view.findViewById(R.id.tv_recording_desc);
    mRecordingPathText.setText(PrefsHelper.getPrefString(getContext(), "PREF_RECORDING_PATH"));
    mRecordingPathLayout = view.findViewById(R.id.ll_recording_path);
    mLLAllContact = view.findViewById(R.id.ll_record_all);
    mLLSelected = view.findViewById(R.id.ll_record_selected);
    mLLNonSelected = view.findViewById(R.id.ll_record_non_selected);
    mRadioAll = view.findViewById(R.id.rbtn_record_all);
    mRadioSelected = view.findViewById(R.id.rbtn_record_selected);
    mRadioNonSelected = view.findViewById(R.id.rbtn_record_non_selected);
    // The stored value is a ready-made label. When none is saved, the default is "0 " followed by
    // the selected_contacts_msg string; the ignored text on the next lines works the same way.
    String selectedText = PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
    mSelectedContactsText.setText(selectedText);
    String ignoredText = PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
    mIgnoredContactsText.setText(ignoredText);
    // set durcation seekbar
    mDurationSeek.setOnSeekBarChangeListener(null);
    // The listener is detached, so setProgress below does not run onProgressChanged. The bar spans
    // 0 to 60, but onProgressChanged raises 0 to 1, so the values in use are 1 to 60. The default
    // of 30 shows "30" with the plural mins string; only 1 gets the singular min.
    mDurationSeek.setMax(60);
    final int duration = PrefsHelper.getPrefInt(getContext(), "PREF_RECORD_DURATION", 30);
    mDurationText.setText(duration + " " + ((duration == 1) ? getResources().getString(R.string.min) : getResources().getString(R.string.mins)));
    mDurationSeek.setProgress(duration);
    mDurationSeek.setOnSeekBarChangeListener(this);
    // spinners
    mSpinnerAudioSource.setOnItemSelectedListener(null);
      // The format and delete buttons open the same single-choice dialog. Each button's Integer
      // tag, set further down, is the preselected index, so the tags must be set before any click.
      mButtonAudioFormat.setOnClickListener(v -> {
      Button mButton = (Button) v;
      String title = "Select Audio Format";
      showSingleChoiceDialog(mButton, title, R.array.audio_format_options);
    });
    mButtonCallDelete.setOnClickListener(v -> {
      Button mButton = (Button) v;
      String title = "Select Auto Call Delete";
      showSingleChoiceDialog(mButton, title, R.array.call_delete_options);
    });
    mButtonHomePage = view.findViewById(R.id.sp_home_page);
    mButtonHomePage.setOnClickListener(v -> showSingleChoiceDialog((Button) v, getString(R.string.home_page), R.array.home_page_options));
    // Example: a stored value equal to TabbedActivity's class name gives 1, and any other value,
    // including the empty default, gives 0. The Integer tag is what showSingleChoiceDialog reads
    // as the current choice.
    int homeSelection = TabbedActivity.class.getName().equals(PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_HOME_PAGE_ACTIVITY", "")) ? 1 : 0;
    mButtonHomePage.setTag(homeSelection);
    mButtonHomePage.setText(getResources().getStringArray(R.array.home_page_options)[homeSelection]);
    // remove listers
    mCallShowNotification.setOnCheckedChangeListener(null);
    mCallPassword.setOnCheckedChangeListener(null);
    mCallRecord.setOnCheckedChangeListener(null);
    mToastIn.setOnCheckedChangeListener(null);
    mToastOut.setOnCheckedChangeListener(null);
    mShowSoundFile.setOnCheckedChangeListener(null);
    mRadioAll.setOnCheckedChangeListener(null);
    mRadioSelected.setOnCheckedChangeListener(null);
    mRadioNonSelected.setOnCheckedChangeListener(null);
    // set listeners
    mNoCallLimitRecord.setOnCheckedChangeListener(this);
    mIncreaseVolume.setOnCheckedChangeListener(this);

    // set values
    mSpinnerAudioSource.setSelection(PrefsHelper.getPrefInt(getContext(), "PREF_AUDIO_SOURCE", 0));
    int formatSelection = PrefsHelper.getPrefInt(getContext(), "PREF_AUDIO_FORMAT", 0);
    // The stored values are indices into the string arrays. The delete index defaults to 4, so
    // call_delete_options needs at least five entries, and any stored index outside an array's
    // bounds throws when the text is looked up.
    int deleteSelection = PrefsHelper.getPrefInt(getContext(), "PREF_RECORD_DELETE", 4);
    mButtonAudioFormat.setTag(formatSelection);
    mButtonCallDelete.setTag(deleteSelection);
    mButtonCallDelete.setText(getResources().getStringArray(R.array.call_delete_options)[deleteSelection]);
    mButtonAudioFormat.setText(getResources().getStringArray(R.array.audio_format_options)[formatSelection]);
    mCallShowNotification.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_NOTIFICATION", true));
    mCallRecord.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_RECORD_CALLS", true));
    mNoCallLimitRecord.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_NO_CALL_LIMIT", true));
    boolean stIncreaseCallVolume = PrefsHelper.getPrefBoolean(getContext(), "PREF_INCREASE_CALL_VOLUME", true);
    mIncreaseVolume.setChecked(stIncreaseCallVolume);
    mToastIn.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_INCOMING_TOAST", true));
    mToastOut.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_OUTGOING_TOAST", false));
    mShowSoundFile.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_SOUND_FILE", false));
    // 0 = all contacts, 1 = selected contacts, 2 = all but ignored contacts
    int selectedType = PrefsHelper.getPrefInt(getContext(), "PREF_CONTACT_RECORD_ID", 0);
    // Any value other than 0, 1 or 2 leaves all three radios unchecked. For 2 the description
    // keeps its layout text, matching onCheckedChanged, which also sets no text for 2.
    if (selectedType == 0) {
      mRadioAll.setChecked(true);
      mRecordingDescText.setText(getString(R.string.call_recording_msg));
    }
    if (selectedType == 1) {
      mRadioSelected.setChecked(true);
      mRecordingDescText.setText(getString(R.string.selected_recording));
    }
    if (selectedType == 2) {
      mRadioNonSelected.setChecked(true);
    }
    // Attached only after every stored value is shown, so the loading above writes nothing back
    // and runs none of the rename or password side effects.
    mSpinnerAudioSource.setOnItemSelectedListener(this);
    mCallShowNotification.setOnCheckedChangeListener(this);
    mCallPassword.setOnCheckedChangeListener(this);
    mCallRecord.setOnCheckedChangeListener(this);
    mToastIn.setOnCheckedChangeListener(this);
    mToastOut.setOnCheckedChangeListener(this);
    mShowSoundFile.setOnCheckedChangeListener(this);
    mRadioAll.setOnCheckedChangeListener(this);
    mRadioSelected.setOnCheckedChangeListener(this);
    mRadioNonSelected.setOnCheckedChangeListener(this);
    mButtonCallerId.setOnClickListener(new CalldoradoClickListener(this));
    mButtonChangePassword.setOnClickListener(new ChangePasswordClickListener(this));
    mButtonUpgrade.setOnClickListener(new RetryClickListener(this));
    mRecordingPathLayout.setOnClickListener(new SelectFolderClickListener(this));
    // By this point mShowSoundFile's listener is attached. When the stored path is a hidden folder
    // and the switch was checked, unchecking it here runs the sound-file branch of
    // onCheckedChanged.
    applyFolderVisibility(new File(PrefsHelper.getPrefString(getContext(), "PREF_RECORDING_PATH")), false);
    mLLSelected.setOnClickListener(new SelectedContactClickListener(this));
    mLLNonSelected.setOnClickListener(new IgnoredContactClickListener(this));
    mBackHistoryLayout.setOnClickListener(new BackupClickListener(this));
    // When CallRecordUtils.isNotInIndia returns true, the incoming and outgoing toast rows are
    // hidden. Their switches stay bound and keep their stored values.
    if (CallRecordUtils.isNotInIndia(getActivity())) {
      mRootView.findViewById(R.id.rl_incoming).setVisibility(View.GONE);
      mRootView.findViewById(R.id.rl_outgoing).setVisibility(View.GONE);
    }
    applyCallerIdVisibility(view);
    // The settings tab is made through newInstance with its tab position; whatever the position,
    // it shows the banner. Without arguments no banner is shown.
    if (getArguments()!=null){
        showAdsBanner();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Undoes the onCreate registration, using the same receiver instance.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiverSelectedPath);
  }

  /**
   * Only the exact strings "5" (hide) and "6" (show) change the caller-id card; any other value
   * leaves it as laid out. Any exception, such as a null mode or a missing view, is swallowed.
   */
  public void applyCallerIdVisibility(View v1) {
    try {
      if (AdSettings.callerIdMode.equals("5")) {
        ((CardView) v1.findViewById(R.id.callerid_layout)).setVisibility(View.GONE);
      }
      if (AdSettings.callerIdMode.equals("6")) {
        ((CardView) v1.findViewById(R.id.callerid_layout)).setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Stores sectionNumber (the tab position) under "section_number"; arguments present mean the
   * banner is shown.
   */
  public static SettingsFragment newInstance(int sectionNumber) {
    SettingsFragment fragment = new SettingsFragment();
    Bundle args = new Bundle();
    args.putInt("section_number", sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
    // mCallPassword is null until onViewCreated has run, so this is skipped before the view
    // exists. The switch mirrors whether a non-empty password is saved. Because its listener is
    // attached, a change of state here runs the password branch of onCheckedChanged: when
    // isOffline is false, a password just saved in ChangePasswordActivity turns the switch on and
    // reveals the change-password button.
    if (mCallPassword != null) {
      // check password availability
      final String selectedPassword = PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SAVE_PASSWORD", "");
      final boolean passwordEmpty = TextUtils.isEmpty(selectedPassword);
      mCallPassword.setChecked(!passwordEmpty);
    }
    // The flag is reset before the texts are reloaded, so each raise of the flag causes exactly
    // one reread. The null checks cover a resume before the view is built.
    if (stContactChanged) {
      stContactChanged = false;
      if (mSelectedContactsText != null) {
        String selectedText =
            PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SELECTED_CONTACT_TXT", "0 " + getResources().getString(R.string.selected_contacts_msg));
        mSelectedContactsText.setText(selectedText);
      }
      if (mIgnoredContactsText != null) {
        String ignoredText =
            PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_IGNORED_CONTACT_TXT", "0 " + getResources().getString(R.string.ignore_contacts_msg));
        mIgnoredContactsText.setText(ignoredText);
      }
    }
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Branches on the id of the changed widget. Each widget that uses this fragment as its
    // listener needs a distinct id; otherwise the first matching branch handles it.
    if (buttonView.getId() == mCallShowNotification.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_NOTIFICATION", isChecked);
    } else if (buttonView.getId() == mCallPassword.getId()) {
      if (isChecked) {
          // When isOffline is true, turning the switch on is refused. The upgrade dialog opens and
          // the switch is set back off with its listener detached, so the off branch, which clears
          // the saved password, does not run.
          if (isOffline()) {
              showUpgradeDialog();
              mCallPassword.setOnCheckedChangeListener(null);
              mCallPassword.setChecked(false);
              mCallPassword.setOnCheckedChangeListener(this);
              return;
          }

          final String selectedPassword = PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SAVE_PASSWORD", "");
          final boolean passwordEmpty = TextUtils.isEmpty(selectedPassword);
          // With no saved password, setChecked(false) re-enters this method with isChecked false
          // and runs the off branch, which hides the change-password button and stores an empty
          // password. Only then is ChangePasswordActivity opened; onResume turns the switch on
          // once a password exists.
          if (passwordEmpty) {
              mCallPassword.setChecked(false);
              // pop set password screen
              startActivity(new Intent(getContext(), ChangePasswordActivity.class));
              showExitAd();
              PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_PASSWORD", false);
          } else {
              // show change password lyt
              mButtonChangePassword.setVisibility(View.VISIBLE);
              PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_PASSWORD", true);
          }
        } else {
          // Turning the switch off clears the saved password, so onResume also shows it off
          // afterwards.
          PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_PASSWORD", false);
          mButtonChangePassword.setVisibility(View.GONE);
          PrefsHelper.setPrefStringValue(getContext(), "PREF_SAVE_PASSWORD", "");
      }
    } else if (buttonView.getId() == mCallRecord.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_RECORD_CALLS", isChecked);
    } else if (buttonView.getId() == mNoCallLimitRecord.getId()) {
      // With no limit the duration bar is disabled; unchecking re-enables it.
      PrefsHelper.setPrefBoolean(getContext(), "PREF_NO_CALL_LIMIT", isChecked);
      // update UI
      mDurationSeek.setEnabled(!isChecked);
    } else if (buttonView.getId() == mIncreaseVolume.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_INCREASE_CALL_VOLUME", isChecked);
    } else if (buttonView.getId() == mToastIn.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_INCOMING_TOAST", isChecked);
    } else if (buttonView.getId() == mToastOut.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_OUTGOING_TOAST", isChecked);
    } else if (buttonView.getId() == mShowSoundFile.getId()) {
      PrefsHelper.setPrefBoolean(getContext(), "PREF_SHOW_SOUND_FILE", isChecked);
      // the display sound file preference changed, so rename the recordings folder to show or hide it
      // get the selected folder path
      final boolean displaySoundFile = PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_SOUND_FILE", false);
      final String selectedPath = PrefsHelper.getPrefString(getContext(), "PREF_RECORDING_PATH");
      // this is name of sub forlder with current prefix
      String currentFolderName;
      String newFolderName; // this is name of sub forlder with new prefix
      // Example: switching on (displaySoundFile true) renames <path>/.Recordings to
      // <path>/Recordings, and switching off renames it back.
      currentFolderName = (displaySoundFile?".":"") + "Recordings";
      newFolderName = (displaySoundFile?"":".") + "Recordings";
      File oldFolder = new File(selectedPath + File.separator + currentFolderName);
      File newFolder = new File(selectedPath + File.separator + newFolderName);
      System.out.println("SettingsFragment.onCheckedChanged " + oldFolder);
      System.out.println("SettingsFragment.onCheckedChanged " + newFolder);
      // renameTo returns false on failure, for example when the old folder does not exist, and
      // then nothing else happens. On success the list fragment is flagged to reload, and each
      // file in the renamed folder is passed by its full path to the media scan.
      if (oldFolder.renameTo(newFolder)) {
        RecordingListFragment.pendingReload = true;
        String[] paths = newFolder.list();
        for (int i = 0; i < paths.length; i++) paths[i] = newFolder + File.separator + paths[i];
        CallRecordUtils.scanMediaFiles(getContext(), paths);
      }
    } else if (buttonView.getId() == mRadioAll.getId()) {
      // Exclusivity of the three radios is kept here. Checking one stores its index (0, 1 or 2)
      // and unchecks the other two. Those unchecks re-enter this method with isChecked false and
      // do nothing.
      if (isChecked) {
        PrefsHelper.setPrefInt(getContext(), "PREF_CONTACT_RECORD_ID", 0);
        mRadioSelected.setChecked(false);
        mRadioNonSelected.setChecked(false);
        mRecordingDescText.setText(getString(R.string.call_recording_msg));
      }
    } else if (buttonView.getId() == mRadioSelected.getId()) {
      if (isChecked) {
        mRecordingDescText.setText(getString(R.string.selected_recording));
        PrefsHelper.setPrefInt(getContext(), "PREF_CONTACT_RECORD_ID", 1);
        mRadioAll.setChecked(false);
        mRadioNonSelected.setChecked(false);
      }
    } else if (buttonView.getId() == mRadioNonSelected.getId()) {
      if (isChecked) {
        PrefsHelper.setPrefInt(getContext(), "PREF_CONTACT_RECORD_ID", 2);
        mRadioAll.setChecked(false);
        mRadioSelected.setChecked(false);
      }
    }
  }

  /**
   * A hidden selected folder forces the show-sound switch off, disables it and shows the
   * hidden-folder note. A visible folder re-enables the switch but leaves its checked state alone.
   * The snackbar appears only when showMessages is true; onViewCreated passes false.
   */
  public final void applyFolderVisibility(File selectedFolder, boolean showMessages) {
    if (selectedFolder.isHidden()) {
      mShowSoundFile.setEnabled(false);
      mShowSoundFile.setChecked(false);
      mHiddenFileText.setVisibility(View.VISIBLE);
      if (showMessages) CallRecordUtils.showSnackbar(mRecordingPathText, getResources().getString(R.string.hidden_folder));
    } else {
      mShowSoundFile.setEnabled(true);
      mHiddenFileText.setVisibility(View.GONE);
    }
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // get selected spinner
    if (parent.getId() == mSpinnerAudioSource.getId()) {
      // The spinner position is stored as it is, and onViewCreated restores it with setSelection.
      PrefsHelper.setPrefInt(getContext(), "PREF_AUDIO_SOURCE", position);
    }
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // A value of 0 is not allowed. It is raised to 1 and written back to the bar, which runs this
    // callback again with 1. Example: dragging to 0 shows 1 with the singular min string, and
    // onStopTrackingTouch then stores 1.
    if (progress == 0) {
      progress = 1;
      seekBar.setProgress(progress);
    }
    mDurationText.setText(progress + " " + ((progress == 1) ? getResources().getString(R.string.min) : getResources().getString(R.string.mins)));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    // Saved only when the drag ends, not on every change.
    PrefsHelper.setPrefInt(getContext(), "PREF_RECORD_DURATION", seekBar.getProgress());
  }

  /**
   * The prefix is "." when the show-sound preference is off. Example: with the preference off,
   * prevFolder /a and newFolder /b, the files of /a/.Recordings are collected and moved to
   * /b/.Recordings.
   */
  public final void scanRecordingFolder(String prevFolder, String newFolder) {
    // clean for new calls
    recordingFiles.clear();
    // fetch past calls
    final boolean displaySoundFile = !PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_SOUND_FILE", false);
    // dot prefix that hides the folder
    String parentFolderName;
    // this is name of sub forlder in the previous path
    String currentFolderName;
    // this is name of sub forlder in the new path
    String newFolderName;
    parentFolderName = "" + (displaySoundFile?".":"");
    currentFolderName = parentFolderName + "Recordings";
    newFolderName = parentFolderName + "Recordings";
    // A missing or unreadable folder makes listFiles return null, and Arrays.asList then throws.
    // That exception is caught, the list stays empty, and no dialog or task starts.
    try {
      final File folder = new File(prevFolder + File.separator + currentFolderName);
      final List<File> pastFiles = Arrays.asList(folder.listFiles());
      recordingFiles.addAll(pastFiles);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The task runs only when there are files, on the thread-pool executor. Its single argument is
    // the target subfolder path.
    if (recordingFiles.size() > 0) {
      // show process dialog
      showMovingProgress(newFolder);
      // execute background
      new FileMoveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (newFolder + File.separator + newFolderName));
    }
  }

  /**
   * The dialog maximum is the number of collected files and progress starts at 0. Neither back nor
   * an outside touch cancels it, so it stays until code dismisses it. It is kept in
   * mProgressDialog, which getProgressDialog returns.
   */
  public void showMovingProgress(String newPath) {
    int fileLength = recordingFiles.size();
    if (fileLength > 0) {
      // show dialog
      mProgressDialog = new ProgressDialog(getActivity());
      mProgressDialog.setTitle(null);
      mProgressDialog.setMessage(getResources().getString(R.string.moving) + " " + newPath);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mProgressDialog.setProgress(0);
      mProgressDialog.setCancelable(false);
      mProgressDialog.setCanceledOnTouchOutside(false);
      mProgressDialog.setMax(fileLength);
      mProgressDialog.show();
    }
  }


  /**
   * Bound in onViewCreated. cv_premium_layout is shown when isOffline returns true, and
   * rl_hide_icon is hidden on API 20 and later.
   */
  public View rl_hide_icon,cv_premium_layout;

  /**
   * Runs only when isOffline returns true.
   */
  public void showAdsBanner() {
    if (isOffline()) {
      View v1 = getView();
      System.out.println(" Admobrework calling setting onres");

      adsBannerLayout = (LinearLayout) v1.findViewById(R.id.adsbanner);
      bannerTopLayout = (LinearLayout) v1.findViewById(R.id.bannertop);
      LinearLayout linearLayout3 = (LinearLayout) v1.findViewById(R.id.adsbottom);
      LinearLayout bannernativeads2 = (LinearLayout) v1.findViewById(R.id.bannernativeads2);
      LinearLayout bannernativeads3 = (LinearLayout) v1.findViewById(R.id.bannernativeads3);
      TextView new_action_removeads = (TextView) v1.findViewById(R.id.new_action_removeads);

      adsBannerLayout.setVisibility(View.VISIBLE);
      bannerTopLayout.setVisibility(View.VISIBLE);
      // The top banner area receives the host's middle native view. The bottom area receives the
      // host's top banner view, after it and the two other native containers are emptied.
      try {
        bannerTopLayout.removeAllViews();
      } catch (Exception e) {
      }
      bannerTopLayout.addView(getAdNativeMiddle());

      // The remove-ads text opens a ReloadClickListener bound to this fragment.
      new_action_removeads.setOnClickListener(new ReloadClickListener(this));
      linearLayout3.removeAllViews();
      bannernativeads2.removeAllViews();
      bannernativeads3.removeAllViews();
      linearLayout3.addView(getAdBannerTop());
    }
  }

  /**
   * Assigned only in showAdsBanner, so they stay null when no banner was shown.
   */
  public LinearLayout adsBannerLayout,bannerTopLayout;

  /**
   * The button's Integer tag is the preselected index and must be set before this runs. On a pick,
   * the dialog closes, the tag and text take the new index, and the preference that matches the
   * button id is written. Delete and format store the index; the home page stores a class name,
   * TabbedActivity for 1 and DashBoardActivity otherwise.
   */
  public final void showSingleChoiceDialog(Button mButton, String title, int arrayId) {
    // Get previous slected from tag
      int which = (Integer) mButton.getTag();
      FragmentActivity context = getActivity();
      String[] choices = getResources().getStringArray(arrayId);
      // Create an ArrayAdapter to provide the choices to display in the dialog
      final ArrayAdapter adapter = new ArrayAdapter(context, R.layout.recording_select_dialog_singlechoice, choices);
      // Instantiate an AlertDialog.Builder with its constructor
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);

      // Set the dialog title
      builder.setTitle(title).
              // Specify the list adapter, the item selected by default,
              // and the listener through which to receive callbacks when items are selected
              setSingleChoiceItems(adapter, which, (dialog, which1) -> {
                  // dismiss dialog on selection
                  dialog.cancel();
                  // save selection to the button
                  mButton.setTag(which1);
                  mButton.setText(choices[which1]);
                  if (mButton.getId() == mButtonCallDelete.getId()) {
                      PrefsHelper.setPrefInt(getContext(), "PREF_RECORD_DELETE", which1);
                  } else if (mButton.getId() == mButtonAudioFormat.getId()) {
                      PrefsHelper.setPrefInt(getContext(), "PREF_AUDIO_FORMAT", which1);
                  } else if (mButton.getId() == mButtonHomePage.getId()) {
                      PrefsHelper.setPrefString(getContext(), "PREF_HOME_PAGE_ACTIVITY", (which1 == 1 ? TabbedActivity.class : DashBoardActivity.class).getName());
                  }
              });
      // The host's middle native view is added to the dialog as its custom view.
      builder.setView(getAdNativeMiddle());


      builder.create().show();
  }

    /**
     * The dialog has only a positive button, handled by DialogReloadListener. It opens when the
     * password switch is turned on while isOffline is true.
     */
    public final void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.upgrade_msg);
        builder.setPositiveButton(R.string.download_now,new DialogReloadListener(SettingsFragment.this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

  /**
   * Rereads PREF_RECORD_CALLS into the switch; the null check covers calls before onViewCreated.
   * The listener is attached by then, so a change of state writes the same value back.
   */
  public void refreshCallRecordSwitch(){
    if (mCallRecord!=null){
        mCallRecord.setChecked(PrefsHelper.getPrefBoolean(getContext(), "PREF_RECORD_CALLS", true));
    }

  }

  /**
   * Each static accessor takes an instance and returns its field or calls the matching method.
   * updateFolderVisibility and rescanRecordingFolder pass their arguments on unchanged.
   */
  public static  View getRootView(SettingsFragment settingsFragment) {
    return settingsFragment.mRootView;
  }

  public static  TextView getRecordingPathText(SettingsFragment settingsFragment) {
    return settingsFragment.mRecordingPathText;
  }

  public static  ProgressDialog getProgressDialog(SettingsFragment settingsFragment) {
    return settingsFragment.mProgressDialog;
  }

  public static  List<File> getRecordingFiles(SettingsFragment settingsFragment) {
    return settingsFragment.recordingFiles;
  }

  public static  void updateFolderVisibility(SettingsFragment settingsFragment, File selectedFolder, boolean showMessages) {
    settingsFragment.applyFolderVisibility(selectedFolder, showMessages);
  }

  public static  void rescanRecordingFolder(SettingsFragment settingsFragment, String prevFolder, String newFolder) {
    settingsFragment.scanRecordingFolder(prevFolder, newFolder);
  }
}

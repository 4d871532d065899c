/*
 * Forwards ad, keyboard, progress-dialog, isOffline and toast requests to the hosting
 * BaseActivity2, so subclasses such as SettingsFragment can call them without knowing the host
 * type. No state is kept here; each call reads getActivity() at the moment it runs. onViewReady
 * and onRelease are empty hooks.
 */
package app.recordings.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.ui2.BaseActivity2;

/**
 * Each helper casts getActivity() to BaseActivity2 and calls the host method named in its body.
 * The host must be a BaseActivity2, otherwise the cast throws. A detached fragment gets null,
 * which is checked only in showToastResource and caught in showShortToast.
 */
public abstract class  BaseFragment extends Fragment {
    /**
     * Empty default that does nothing unless a subclass overrides it.
     */
    public void onViewReady(View v) {
    }

    /**
     * Empty default, like onViewReady.
     */
    public void onRelease() {

    }

    public   void showExitAd() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.showExitAd();
    }

    public   View getAdBannerTop() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        return baseActivity2.getAdBannerTop();
    }

    public   View getAdNativeBottom() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        return baseActivity2.getAdNativeBottom();
    }

    public View getAdNativeMiddle() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        return baseActivity2.getAdNativeMiddle();
    }

    public  void hideKeyboardFromFocus() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.hideKeyboardFromFocus();
    }

    public  void dismissProgressDialog() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.dismissProgressDialog();
    }

    /**
     * Returns the host's answer unchanged; SettingsFragment uses it to decide whether to show the
     * premium card, the banner and the upgrade dialog.
     */
    public  boolean isOffline() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        return baseActivity2.isOffline();
    }

    public   void showAdIfNeeded() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.showAdIfNeeded();
    }

    public   void showProgressDialog() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.showProgressDialog();
    }

    public   void loadAd() {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.loadAd();
    }

    public void hideKeyBoard(View view) {
        BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
        baseActivity2.hideKeyBoard(view);
    }

    public  void showToastResource(int resId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity2 baseActivity2 = (BaseActivity2) activity;
            baseActivity2.showToastResource(resId);
        }
    }

    /**
     * A null text returns before the activity is touched. Any exception from the cast or from the
     * host call is swallowed, so a failed toast is silent.
     */
    public  void showShortToast(String text) {
        if (text != null) {
            try {
            BaseActivity2 baseActivity2 = (BaseActivity2) getActivity();
            baseActivity2.showShortToast(text);
            }catch (Exception e){}
        }
    }
}

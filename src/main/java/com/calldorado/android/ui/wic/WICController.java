/*
 * Manages one call overlay window. showWic builds a layout view chosen by the configured type,
 * wraps it in a transparent container and attaches it to the WindowManager with gesture handling,
 * but only while a call is active and overlay drawing is allowed. Later calls fill the view with a
 * caller status or with the first item of a Search result, and track call recording for feature
 * type 4. Teardown always goes through the main-looper handler: message 1 hides and removes the
 * view and container, whether destroy sends it at once or scheduleShow sends it after a delay.
 * context, wm and wicWmlp are set only by showWic, so many of the other methods need it to have
 * run first.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.callerid.GuideStrings;

import com.calldorado.SearchLauncher;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;

public class WICController {

	public static final String TAG = WICController.class.getSimpleName();

	/**
	 * Number passed to call recording; setWicReply replaces it when the first search item has a
	 * non-empty phone.
	 */
	public String phoneNumber;
	public boolean isRecording = false;
	/**
	 * Copied from showWic's initiationMethod and -1 until then. Only value 4 makes the recording
	 * methods call SearchLauncher.
	 */
	public int featureType = -1;
	/**
	 * Item id sent with call recording. setWicReply overwrites it only with a non-empty id, so an
	 * older id survives otherwise.
	 */
	public String itemId = "";
	/**
	 * When set and the view is a WICLayoutA that allows the window, displayReply resets the
	 * animation and leaves replyShown false.
	 */
	public boolean suppressReply = false;

	public Context context;

	/**
	 * Set only for WICLayoutA views, by displayReply, and never cleared here.
	 */
	public boolean replyShown = false;
	public boolean viewHidden = false;

	public RelativeLayout container;
	public WindowManager wm;
	public WindowManager.LayoutParams wicWmlp;

	/**
	 * Cleared by showWic and set by markDestroyed or holdForSms; destroy itself does not set it.
	 */
	public boolean destroyed = false;

	/**
	 * The layout placed inside container. It is null until showWic creates it, and null again
	 * after message 1 tears it down.
	 */
	public WICLayoutType view;

	/**
	 * Runs on the main looper, so view and window changes happen on the UI thread. Message 1 is
	 * the only message acted on: it hides the view, detaches the container from the window if
	 * attached, and drops both references, so a later showWic builds them anew. Any other message,
	 * or message 1 with no container, is left unhandled.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean visibleAfter = msg.what == 1;
			CalldoradoLogger.info(TAG, "hide:" + (visibleAfter ? "true" : "false"));
			if (msg.what == 1 && container != null) {
				// Hide and release the layout view and then its container
				if (view != null) {
					view.setVisibility(View.GONE);
					view = null;
				}
				container.setVisibility(View.GONE);
				// The container is removed only when attached, because removing a view the
				// WindowManager does not hold throws.
				if (container.getParent() != null) {
					wm.removeView(container);
				}
				container = null;
				CalldoradoLogger.info(TAG, "Incoming view was shown and now is gone from callback. " +
						"All the other handler callbacks were removed if any were present.");
				return true;
			} else {
				return false;
			}
		}
	});

	public static byte[] decodeTable = null;

	public static int decodeSeed;

	static {
		// Fills the table when the class loads, before any decode call can read it.
		initDecodeTable();
	}

	/**
	 * The argument is ignored; context, wm and wicWmlp stay null until showWic runs.
	 */
	public WICController(Context context) {
		// The context is assigned when the WIC is shown
	}


	/**
	 * Builds a string of third * 9 + 14 chars. The first value comes from first. Each following
	 * value is the previous one minus the next table entry minus 8, reading the table from index
	 * 26 - second * 22 onward. The low 8 bits of each value become one char with a zero high byte.
	 */
	public static String decode(byte first, int second, int third) {
		int value = 103 - first * 6;
		int length = third * 9 + 14;
		byte[] table = decodeTable;
		int index = 25 - second * 22;
		byte[] out = new byte[length];
		int position = -1;
		int last = length - 1;
		if (table == null) {
			value = index + -value - 8;
		}
		while (true) {
			position++;
			out[position] = (byte) value;
			if (position == last) {
				return new String(out, 0);
			}
			index++;
			value = value + -table[index] - 8;
		}
	}

	/**
	 * Throws any Throwable without declaring it: the cast to the type variable is unchecked, so
	 * checked exceptions pass through. The return type lets callers write throw rethrow(...), so
	 * the compiler sees the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Runs from the static initializer. decode reads decodeTable, and showWic derives its decode
	 * arguments from decodeSeed and the table's last entry.
	 */
	public static void initDecodeTable() {
		decodeTable = new byte[]{36, -118, 39, -19, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29,
				-52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		decodeSeed = 227;
	}

	/**
	 * Each call resets the per-call flags, then returns without building anything while the phone
	 * is idle. View and container are reused if still present from an earlier call, so a second
	 * showWic keeps the same layout. The window is added only when drawing is allowed, through
	 * attachGestureListeners.
	 */
	public void showWic(Context context, boolean wicAllowed, int initiationMethod, boolean alwaysShowC) {
		featureType = initiationMethod;
		this.context = context;
		viewHidden = false;
		destroyed = false;
		CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
		ClientConfig clientConfig = calldoradoApplication.getClientConfig();
		clientConfig.setRecordingActive(false);
		// Runs on the main looper and drops any message 1 still queued at that point, such as a
		// delayed teardown from scheduleShow, so that message cannot remove the window built
		// below.
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.removeMessages(1);
			}
		});
		String s = "INCOMING: " + TAG;
		String reflectedValue;
		try {
			// The class and method called on the context are stored encoded
			byte classArg = (byte) (decodeSeed & 5);
			Class<?> targetClass = Class.forName(decode(classArg, classArg, classArg));
			byte methodArg = decodeTable[38];
			reflectedValue = (String) targetClass.getMethod(decode(methodArg, methodArg, methodArg), (Class<?>[]) null)
					.invoke(context, (Object[]) null);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				throw rethrow(cause);
			}
			throw rethrow(e);
		}
		CalldoradoLogger.info(s, reflectedValue);
		if (calldoradoApplication.getPhoneStateHelper().getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			CalldoradoLogger.warn(TAG, "Phone State is IDLE! Not creating the WIC!");
			return;
		}

		// Type "a" selects WICLayoutA and reports wic_a_shown; any other configured value falls
		// back to WICLayout.
		if (view == null) {
			String wicType = clientConfig.getWicType();
			switch (wicType) {
				case "a":
					view = new WICLayoutA(context, wicAllowed, alwaysShowC, this);
					StatsReceiver.sendFilteredEvent(context, "wic_a_shown");
					break;
				default:
					view = new WICLayout(context, wicAllowed, alwaysShowC, this);
			}
		}

		CalldoradoLogger.info(TAG, "WIC Type used =" + clientConfig.getWicType());

		// Container and view are wired together only when a fresh container is made; an existing
		// container keeps the view it already holds.
		if (container == null) {
			container = new RelativeLayout(context);
			container.setBackgroundColor(Color.TRANSPARENT);
			container.getBackground().setAlpha(0);

			adjustContainerLayout();

			try {
				// The view may still sit in a former parent, and a view with a parent cannot be
				// added again, so it is detached first. The parent is cast to LinearLayout.
				if (view != null) {
					if (view.getParent() != null) {
						((LinearLayout) view.getParent()).removeView(view);
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();

			}


			container.addView(view);
		}

		view.setInfoVisible(true);
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


		// WICLayoutA windows wrap their content width, matching the right-aligned container from
		// adjustContainerLayout; other views span the full width.
		int paramWidth = -1;
		if (view instanceof WICLayoutA) {
			paramWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {

			paramWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		// The window is not focusable and not touch-modal, so touches outside it still reach what
		// lies below, while outside touches are reported to it. It also shows over the lock
		// screen.
		wicWmlp = new WindowManager.LayoutParams(
				paramWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewUtils.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.WRAP_CONTENT);

		try {
			// Detaches a container left attached by an earlier call, so attachGestureListeners can
			// add it again with the new params.
			if (container.getParent() != null) {
				wm.removeView(container);
				CalldoradoLogger.verbose(TAG, "WIC wm removed");
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
			CalldoradoLogger.exception(TAG, "Failed to get container parent", e);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		CalldoradoLogger.info(TAG, "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + ", Build.VERSION_CODES.M: " + Build.VERSION_CODES.M);
		// From API 23 the overlay permission is checked along with the config switch; below that,
		// only the switch decides.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionUtil.hasOverlayPermission(context) && clientConfig.isWicEnabled()) {
				attachGestureListeners();

			} else {
				CalldoradoLogger.error(TAG, "No permissions for drawing WIC ");

			}
		} else {
			CalldoradoLogger.info(TAG, "use old wic under 23");
			if (clientConfig.isWicEnabled()) {
				attachGestureListeners();
			}
		}
		StatsReceiver.reportActiveUsers(context);
	}

	/***
	 * Adds the container to the window manager
	 */
	public final void addContainerToWindow() {
		try {
			// Failures are logged and swallowed, so attachGestureListeners goes on to attach its
			// listeners even if the window was not added.
			wm.addView(container, wicWmlp);
			CalldoradoLogger.verbose(TAG, "Adding wic to wicWm on M");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			CalldoradoLogger.exception(TAG, "WIC already added to wicWm", e);
			// It's already added
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
			CalldoradoLogger.exception(TAG, "WindowManager BadToken exception", e);
		} catch (SecurityException e) {
			e.printStackTrace();
			CalldoradoLogger.exception(TAG, "Bugged or custom android device. Device reports that we have Overlay permission, but crashes if we make use of the permission", e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the container to the window manager and attaches gesture listeners to it.
	 */
	public final void attachGestureListeners() {
		// Adding the container to the window manager

		addContainerToWindow();


		// A fling on the view destroys the window at once, without the out animation.
		GestureDetector gestureDetector = new GestureDetector(context, new FlingListener(context, view, new FlingListener.FlingCallback() {
			@Override
			public void onFling() {
				destroy(false, "gestureFling");
			}
		}));

		// The detector and the window state are handed to LayoutListener, which is registered on
		// the view's observer so it runs on layout passes.
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutListener(context, gestureDetector, wm,
				wicWmlp, container, view, this, vto));
	}


	/***
	 * Lets the container wrap its content and aligns it to the right.
	 */
	public final void adjustContainerLayout() {
		// Only WICLayoutA changes the container, to wrap content both ways and align right; other
		// views keep the container's defaults.
		if (view != null) {
			if (view instanceof WICLayoutA) {
				container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				container.setGravity(Gravity.RIGHT);
				container.invalidate();
			}
		}
	}


	/**
	 * Needs context from showWic. Makes the container visible, queues the delayed message 1 via
	 * scheduleShow, and writes status into the name field. A phone that is empty or the text
	 * "null" (in any case) is shown as empty.
	 */
	public void updateCallerStatus(String status, final String phone_number) {

		CalldoradoLogger.debug(TAG, "setStatus(status,phone_number): STATUS=" + status + " PHONE=" + phone_number);

		if (CalldoradoApplication.getInstance(context.getApplicationContext()).getPhoneStateHelper().getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			CalldoradoLogger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
			return;
		}

		if (view != null) {
			// Just in case it has not been shown
			showContainer();

			scheduleShow();


			// Set our new status
			CalldoradoLogger.info(TAG, "callerFromView:" + view.getCallerName());
			// String.valueOf turns a null status into the text "null".
			view.setCallerName(String.valueOf(status));

			if (TextUtils.isEmpty(phone_number) || phone_number.equalsIgnoreCase("null")) {
				view.setCallerPhone("", null);

			} else {
				view.setCallerPhone(String.valueOf(phone_number), null);
			}


			view.setInfoVisible(false);

			CalldoradoLogger.info(TAG, "view should now contain the caller phone_nr and status");


		} else {
			CalldoradoLogger.error(TAG, "view was null when trying to display phone_nr and status!");
		}
	}

	/**
	 * Also clears the recording state, both here and in the client config; context must already be
	 * set.
	 */
	public void setPhoneNumber(String phoneNumber) {

		CalldoradoApplication.getInstance(context).getClientConfig().setRecordingActive(false);
		this.phoneNumber = phoneNumber;
		isRecording = false;
	}


	/**
	 * Displays the WIC in a normal state
	 */
	public void showContainer() {
		if (container != null) {
			CalldoradoLogger.info(TAG, "containerLl view is not null");
			if (!container.isShown()) {
				CalldoradoLogger.info(TAG, "containerLl view is not null 2222");
				container.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Lets the WIC window take focus again
	 */
	public void allowFocus() {

		// Clears only the not-focusable flag and keeps the others. wm and wicWmlp come from
		// showWic, and the container must be attached for updateViewLayout to succeed.
		wicWmlp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wm.updateViewLayout(container, wicWmlp);
	}


	/**
	 * Sends message 1, which tears the window down, after a delay in seconds. The delay is the
	 * client preference when non-zero, else the XML value: a preference of 5 gives 5000 ms, and a
	 * preference of 0 with an XML delay of 8 gives 8000 ms.
	 */
	public void scheduleShow() {
		CalldoradoLogger.info(TAG, "Show WIC in " + XMLAttributes.getInstance(context.getApplicationContext()).getWicDelay() + " s");
		handler.post(new Runnable() {
			@Override
			public void run() {

				if (CalldoradoApplication.getInstance(context).getClientConfig().getWicPreferenceDelay() == 0) {
					// The long multiplier keeps large second counts from overflowing int.
					handler.sendEmptyMessageDelayed(1,
							(XMLAttributes.getInstance(context.getApplicationContext()).getWicDelay() * 1000L)
					);
					CalldoradoLogger.info(TAG, "Show WIC (XML) in " + XMLAttributes.getInstance(context.getApplicationContext()).getWicDelay() + " s");
				} else {
					handler.sendEmptyMessageDelayed(1,
							(CalldoradoApplication.getInstance(context).getClientConfig().getWicPreferenceDelay() * 1000L)
					);
					CalldoradoLogger.info(TAG, "Show WIC (PREFERENCE) in " + CalldoradoApplication.getInstance(context).getClientConfig().getWicPreferenceDelay() + " s");
				}


			}
		});
	}


	/**
	 * Only feature type 4 reports the end of recording; for other types this just clears the local
	 * flag. The client config flag is left as it is.
	 */
	public void endRecording() {

		CalldoradoLogger.info(TAG, "endRecording()     featureType = " + featureType);

		if (featureType == 3) {
			// Nothing is recorded for this feature type
		} else if (featureType == 4) {

			SearchLauncher.recordCall(context, phoneNumber, itemId, false);
		}

		isRecording = false;
	}

	/**
	 * Repeated calls are ignored while isRecording is true. If recordCall throws, both the local
	 * flag and the config flag are reset to false.
	 */
	public void startRecording() {

		CalldoradoLogger.info(TAG, "startRecording()       isRecording = " + isRecording);

		if (isRecording) return;

		CalldoradoLogger.info(TAG, "featureType = " + featureType);

		try {

			if (featureType == 3) {
				// Do nothing
			} else if (featureType == 4) {

				SearchLauncher.recordCall(context, phoneNumber, itemId, true);
			}
			isRecording = true;
			CalldoradoApplication.getInstance(context).getClientConfig().setRecordingActive(true);
		} catch (Exception e) {
			CalldoradoLogger.info(TAG, "Exception while trying to start call recording");
			isRecording = false;
			CalldoradoApplication.getInstance(context).getClientConfig().setRecordingActive(false);
		}

	}

	/**
	 * Needs a non-null view and the context set by showWic. Fills the view from the first search
	 * item only; a null search or an empty item list leaves the view untouched.
	 */
	public final void displayReply(final Search search) {

		CalldoradoLogger.info(TAG, "displayReply");

		if (CalldoradoApplication.getInstance(context.getApplicationContext()).getPhoneStateHelper().getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			CalldoradoLogger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
			return;
		}
		if (search != null && search.toString() != null) {
			CalldoradoLogger.info(TAG, "display WIC search = " + search.toString());
		}
		if (search == null || search.getItems().isEmpty()) {
			return;
		}


		Item item = search.getItems().get(0);

		CalldoradoLogger.info(TAG, "setting wic name1 item.getName() = " + item.getName());

		// A missing or empty name falls back to the guide's unknown-caller text with every
		// punctuation character removed.
		String name = item != null && item.getName() != null && !item.getName().isEmpty() ? item.getName() : GuideStrings.getInstance(context).unknownCallerName.replaceAll("\\p{P}", "");// lets remove
		// all  punctuation, if there was some from guide

		view.setCallerName(String.valueOf(name));
		String phone = "";
		// Uses the first phone's number, or an empty string when there is none.
		phone = (item.getPhones().size() > 0 && item.getPhones().get(0).getNumber() != null ? (phone + item.getPhones().get(0).getNumber()) : "");

		view.setCallerPhone(phone, search);

		String address = "";
		view.setSearch(search);


		// The address is built only when the item has a phone and an address. City comes first,
		// then the country name looked up from the ISO code, else the raw country, joined by ", ".
		// For example, city Oslo with a lookup giving Norway yields "Oslo, Norway"; without a city
		// the result is just "Norway".
		if (item != null && item.getPhones().size() > 0 && item.hasAddress()) {
			if (item.getAddresses().get(0).getCity() != null && !item.getAddresses().get(0).getCity().equals("")) {
				CalldoradoLogger.verbose(TAG, "Retrieving city from Item: " + item.getAddresses().get(0).getCity());
				address = address + item.getAddresses().get(0).getCity();
			}
			if (item != null && item.getAddresses() != null && item.getAddresses().size() > 0 && item.getAddresses().get(0).getCountryIso() != null && !item.getAddresses().get(0).getCountryIso().equals("")) {
				String countryName = ViewUtils.getCountryName(context, item.getAddresses().get(0).getCountryIso());
				CalldoradoLogger.verbose(TAG, "Retrieving country-iso from Item: " + item.getAddresses().get(0).getCountryIso() + ", " +
						"    countryName = " + countryName);
				if (countryName != null) {
					if (!address.isEmpty()) {
						address = address + ", ";
					}

					address = address + countryName;
				} else if (item.getAddresses().get(0).getCountry() != null && !item.getAddresses().get(0).getCountry().equals("")) {
					CalldoradoLogger.verbose(TAG, "Retrieving country from Item: " + item.getAddresses().get(0).getCountry());
					if (!address.isEmpty()) {
						address = address + ", ";
					}
					address = address + item.getAddresses().get(0).getCountry();
				}
			} else if (item.getAddresses().get(0).getCountry() != null && !item.getAddresses().get(0).getCountry().equals("")) {
				CalldoradoLogger.verbose(TAG, "Retrieving country from Item: " + item.getAddresses().get(0).getCountry());
				if (!address.isEmpty()) {
					address = address + ", ";
				}
				address = address + item.getAddresses().get(0).getCountry();
			}
		}


		view.setCallerAddress(address);


		String contactLabel = "contact";

		// Contacts switch the view into contact mode with the guide's contact label; any other
		// non-empty type becomes the label with its subtype; an empty type hides the info area.
		if (contactLabel.equals(item.getType()) || "contacts".equals(item.getType())) {
			view.setInfoVisible(false);
			view.setContactMode(true);
			view.setCallerLabel(GuideStrings.getInstance(context).contactLabel, null);
		} else if (!item.getType().equals("")) {
			view.setInfoVisible(true);
			view.setCallerLabel(item.getType(), item.getSubtype());
		} else {
			view.setInfoVisible(false);
		}


		// Only WICLayoutA tracks replyShown.
		if (view instanceof WICLayoutA) {
			if (suppressReply && ((WICLayoutA) view).isWicAllowed()) {
				WicAnimator.resetAnimation();
				return;
			}
			replyShown = true;
		}

	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void markDestroyed() {
		destroyed = true;
	}

	/**
	 * Teardown happens only when both container and view exist; if the container is set but the
	 * view is null, nothing happens. With animate, the message waits until the out animation ends.
	 * In both cases a runnable posted to the handler sends message 1, so removal runs on the main
	 * looper after work already queued. The destroyed flag is not touched here.
	 */
	public void destroy(boolean animate, final String from) {
		CalldoradoLogger.info(TAG, "Destroy from " + from);
		if (container != null) {
			if (view != null) {
				if (animate) {
					WicAnimator.animateOut(view, new WicAnimator.AnimationCallback() {
						@Override
						public void onAnimationEnd() {
							CalldoradoLogger.info(TAG, " trying to remove view");
							handler.post(new Runnable() {
								@Override
								public void run() {
									handler.sendEmptyMessage(1);
								}
							});

						}
					});
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(1);
						}
					});
				}
			}
		} else {
			CalldoradoLogger.info(TAG, " view was already null");
		}
	}

	/** The window's end, under the name the call-state chain uses: see {@link #destroy}. */
	public void dismiss(boolean animate, String from) {
		destroy(animate, from);
	}

	/**
	 * The call ended while the quick SMS dialog is open: the window stays (and the after-call
	 * screen waits) until the SMS is sent or cancelled, which opens the after-call screen.
	 */
	public void holdForSms() {
		CalldoradoLogger.info(TAG, "holding the window for the SMS dialog");
		// Cancels the delayed teardown from scheduleShow, which keeps the window up; markDestroyed
		// then records that the call is over.
		handler.removeMessages(1);
		markDestroyed();
	}

	public boolean isReplyShown() {
		return replyShown;
	}

	public void setSuppressReply(boolean suppressReply) {
		this.suppressReply = suppressReply;
	}

	public void setWicReply(Search search) {

		if (CalldoradoApplication.getInstance(context.getApplicationContext()).getPhoneStateHelper().getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			CalldoradoLogger.warn(TAG, "Phone State is IDLE! Not displaying the WIC!");
			return;
		}

		// Each level is checked for null and emptiness, and only non-empty values replace itemId
		// and phoneNumber, which recording uses later.
		if (search != null && search.getItems() != null && !search.getItems().isEmpty() && search.getItems().get(0) != null) {
			String id = search.getItems().get(0).getId();
			if (id != null && !id.isEmpty()) itemId = id;

			if (search.getItems().get(0).getPhones() != null && !search.getItems().get(0).getPhones().isEmpty() && search.getItems().get(0).getPhones().get(0) != null) {
				String phone = search.getItems().get(0).getPhones().get(0).getNumber();
				if (phone != null && !phone.isEmpty()) phoneNumber = phone;
			}
		}

		if (search != null)
			CalldoradoLogger.info(TAG, "setWICReply - search=" + search.toString());
		else
			CalldoradoLogger.info(TAG, "setWICReply - search=null");
		// Without a view, the id and number are still stored but nothing is displayed.
		if (view != null) displayReply(search);
	}

	public boolean isViewHidden() {
		return viewHidden;
	}

	public void setViewHidden(boolean viewHidden) {
		// Ignored while there is no view, so the flag keeps its old value until showWic has built
		// one.
		if (view != null) {
			this.viewHidden = viewHidden;
		}
	}

	public RelativeLayout getContainer() {
		return container;
	}

}

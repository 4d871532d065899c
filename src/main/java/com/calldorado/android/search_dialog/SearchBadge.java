/*
 * Shows a draggable floating badge after a call. With overlay mode on, the badge is added as an
 * overlay window through the WindowManager; without it, WicDialogActivity is started with an
 * isBadge extra after a one-second delay. In overlay mode, create builds the badge and a
 * bottom-anchored close view, places the badge from the saved position or a default, and installs
 * a touch listener that separates quick releases from drags, saves the drop position and slides
 * the badge to the nearer side through animateToEdge. All state is held in static fields read and
 * written by every method; reset and removeViews tear the overlay down and null the views so
 * create can build it again. A home key press fades the badge out, and scheduleLockscreenCheck
 * polls the keyguard to remove the badge once the device locks.
 */
package com.calldorado.android.search_dialog;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.wic.WicDialogActivity;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;

import java.util.Calendar;

public class SearchBadge {

	/**
	 * Set by detectQuit2 when the badge is released near the bottom of the screen; while true,
	 * animateToEdge neither starts nor continues a slide.
	 */
	public static boolean quitRequested = false;
	/**
	 * Keeps the scheduleLockscreenCheck polling loop alive; reset clears it, which ends the loop
	 * at its next run.
	 */
	public static boolean shouldRunLockscreenCheck = true;
	public static boolean badgeCreated = false;
	public static View closeView;
	/**
	 * The four edges are window offsets from the screen centre, as their formulas show; for a
	 * 1080x1920 screen and a 100x100 badge, rightEdge is 490, leftEdge -490, topEdge -860 and
	 * bottomEdge 860.
	 */
	public static int bottomEdge;
	public static int topEdge;
	public static int rightEdge;
	public static boolean badgeShown;

	public static int leftEdge;
	public static ImageView closeIcon;
	/**
	 * Pixels moved per frame by animateToEdge; it doubles after each frame and is reset to 15dp
	 * when a slide ends.
	 */
	public static int animationStepSize;
	public static boolean inCloseArea;
	public static ImageView badgeIcon;
	public static WindowManager badgeWindowManager;
	public static View badgeView;
	public static WindowManager.LayoutParams closeLayoutParams;
	public static WindowManager closeWindowManager;
	public static Handler lockscreenHandler;
	public static WindowManager.LayoutParams badgeLayoutParams;
	public static final String logTag = SearchBadge.class.getSimpleName();
	public static HomeKeyWatcher homeKeyWatcher;
	
	/**
	 * Builds the badge in overlay mode, or launches the activity-based badge otherwise; does
	 * nothing while a badge view already exists, without overlay permission in overlay mode, or
	 * when the badge is disabled in the client config.
	 */
	public static void create(final Activity activity) {
		ClientConfig config = CalldoradoApplication.getInstance(activity).getClientConfig();
		
		CalldoradoLogger.debug(logTag, "SearchBadge.create()");
		
		// Only the overlay branch sets badgeView, so this guard stops a second overlay window but
		// not repeated activity launches.
		if (badgeView != null) {
			CalldoradoLogger.debug(logTag, "wicRootView not null, returning");
			return;
		}
		
		if (config.isOverlayModeEnabled() && !PermissionUtil.hasOverlayPermission(activity)) {
			CalldoradoLogger.debug(logTag, "no overlay permission, returning");
			return;
		}
		
		if (!CalldoradoApplication.getInstance(activity).getClientConfig().isBadgeEnabled()) {
			CalldoradoLogger.debug(logTag, "disabled from server, returning");
			return;
		}
		
		

		if (!config.isOverlayModeEnabled()) {
			// Without overlay mode the badge is shown inside an activity
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// FLAG_ACTIVITY_NEW_TASK lets the activity start from the delayed runnable
					// posted on the calling thread's looper.
					Intent i = new Intent(activity, WicDialogActivity.class);
					i.putExtra("isBadge", true);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
				}
			}, 1000);
		} else {
			StatsReceiver.broadcastStats(activity, "aftercall_back_badge_shown", null);

			// Must run before the edge formulas below, which read the screen size from
			// ScreenUtils.
			ScreenUtils.init(activity);
			shouldRunLockscreenCheck = true;

			// Pressing Home fades the badge out; fadeOutBadge then unregisters this watcher and
			// resets.
			homeKeyWatcher = new HomeKeyWatcher(activity);
			homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
				@Override
				public void onHomeKeyPressed() {
					fadeOutBadge(activity);
				}
			});
			homeKeyWatcher.registerReceiver();
			badgeCreated = true;

			badgeView = new BadgeView(activity);

			closeView = new CloseView(activity);
			closeIcon = (ImageView) closeView.findViewById(1004);

			badgeIcon = (ImageView) badgeView.findViewById(1001);

			// The fade-in ends by starting the endless pulse on the same icon.
			Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.cdo_fade_in);
			fadeIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					startPulseAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			badgeIcon.setAnimation(fadeIn);

			final ClientConfig badgeConfig = CalldoradoApplication.getInstance(activity).getClientConfig();

			rightEdge = ScreenUtils.getScreenWidth() / 2 - (badgeView.getWidth() / 2);

			leftEdge = (ScreenUtils.getScreenWidth() / 2) - (ScreenUtils.getScreenWidth()) + (badgeView.getWidth() / 2);

			topEdge = (ScreenUtils.getScreenHeight() / 2) - (ScreenUtils.getScreenHeight()) + (badgeView.getHeight());

			bottomEdge = (ScreenUtils.getScreenHeight() / 2) - (badgeView.getHeight());

			CalldoradoLogger.debug(logTag, "rightEdge = " + rightEdge + ",      leftEdge = " + leftEdge + ",        topEdge = " + topEdge + ",        bottomEdge = " + bottomEdge);


			// No saved position: place the badge at the right edge, above the close area
			boolean isMax = false;
			// A saved Y of -1 means no saved position. The default y is bottomEdge minus 120dp; at
			// density 3 that is 360 px, so a bottomEdge of 860 gives y = 500.
			if (badgeConfig.getBadgePositionY() == -1.0f) {
				CalldoradoLogger.debug(logTag, "badgePosition = -1");
				badgeWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

				int offset = 0;
				if (activity != null) {
					offset = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, activity.getResources().getDisplayMetrics()));
				}

				badgeLayoutParams = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						rightEdge, bottomEdge -offset ,
						ViewUtils.getOverlayWindowType(),
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
			} else {
				// Positioning at a preloaded position.
				isMax = false;

				// The saved Y is a raw screen coordinate, so it is tested against the close area,
				// while the window offset comes from the separately saved params Y. Example:
				// height 1920 and a 120dp area of 360 px give a limit of 1560; a saved Y of 1700
				// falls back to the default spot, while 900 restores the saved params Y.
				Display display = activity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int maxY = size.y;
				CalldoradoLogger.debug(logTag, "maxY = " + maxY);

				int closearea = 120;

				int closeAreaHeight = ViewUtils.dpToPx(closearea, activity);
				CalldoradoLogger.debug(logTag, "closeAreaHeight = " + closeAreaHeight);

				int closeareaLimit = maxY - closeAreaHeight;
				CalldoradoLogger.debug(logTag, "CloseareaLimit = " + closeareaLimit);

				float currentY = badgeConfig.getBadgePositionY();
				CalldoradoLogger.debug(logTag, "currentY = " + currentY);

				isMax = currentY > closeareaLimit;
				CalldoradoLogger.debug(logTag, "inCloseArea " + isMax);
				int mY;

				if (isMax) {
					int offset = 0;
					if (activity != null) {
						offset = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, activity.getResources().getDisplayMetrics()));
					}
					mY = (int) bottomEdge - offset;
				} else {
					mY = badgeConfig.getBadgeParamsY();
				}



				badgeWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

				badgeLayoutParams = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						rightEdge, mY,
						ViewUtils.getOverlayWindowType(),
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
			}
			
			// Either branch leaves badgeWindowManager and badgeLayoutParams set before the badge
			// window is added.
			badgeWindowManager.addView(badgeView, badgeLayoutParams);
			
			closeWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

			// The close view sits at the bottom and uses FLAG_NOT_TOUCH_MODAL, so touches outside
			// it pass to the windows behind.
			closeLayoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					ViewUtils.getOverlayWindowType(),
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			closeLayoutParams.gravity = Gravity.BOTTOM;
			closeWindowManager.addView(closeView, closeLayoutParams);
			closeWindowManager.updateViewLayout(closeView, closeLayoutParams);

			// Hidden until a touch shows it through showBadge.
			closeView.setVisibility(View.GONE);
			
			// The listener's fields hold the window position, raw touch point and time from
			// ACTION_DOWN, so later events can work from deltas.
			badgeIcon.setOnTouchListener(new View.OnTouchListener() {
				private int startParamX;
				private int startY;
				private float touchDownX;
				private float touchDownY;
				private long downTime;

				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							
							
							startParamX = badgeLayoutParams.x;
							startY = badgeLayoutParams.y;
							touchDownX = event.getRawX();
							touchDownY = event.getRawY();
							downTime = Calendar.getInstance().getTimeInMillis();
							
							
							// badgeShown is only read here, so this chooses between hiding the
							// close view and showing it with its scale-in animation.
							if (isBadgeShown()) {
								if (closeView != null) {
									closeView.setVisibility(View.GONE);
								}
								
							} else {
								showBadge();
							}
							
							if (event.getRawY() <= ScreenUtils.getScreenHeight() - badgeIcon.getHeight()) {
								setInCloseArea();
							}
							
							return true;
						case MotionEvent.ACTION_UP:	
							// A release within 100 ms counts as a tap: it reports the click,
							// brings CallerIdActivity to the front and removes the badge.
							long endTime = Calendar.getInstance().getTimeInMillis();
							long touchTime = endTime - downTime;
							

							float hDif = event.getRawX() - touchDownX;
							
							if (touchTime < 100) {
								StatsReceiver.broadcastStats(activity, "aftercall_back_badge_click", null);
								try {
									homeKeyWatcher.unregisterReceiver();

									Intent i = new Intent(activity, CallerIdActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									activity.startActivityIfNeeded(i, 0);
									reset();
								} catch (Exception e) {
									reset();
									e.printStackTrace();
								}
							}

							// These two checks cover every horizontal distance except exactly 150
							// px, so any release within 200 ms removes the badge and returns.
							// Example: hDif 40 with touchTime 150 meets the second check.
							if (Math.abs(hDif) > 150 && touchTime < 200) {
								stopWatchingHomeButton2();
								reset();
								return true;
							}

							if (Math.abs(hDif) < 150 && touchTime < 200) {
								stopWatchingHomeButton2();
								reset();
								return true;
							}
							
							
							// Saves both the raw Y and the window offset; create reads them back
							// to choose where a new badge appears.
							badgeConfig.setBadgePositionY(event.getRawY());
							badgeConfig.setBadgeParamsY(badgeLayoutParams.y);
							
							// When the badge is not shown, detectQuit2 may remove both views and
							// set quitRequested; animateToEdge then stops.
							if (!isBadgeShown()) {
								detectQuit2((int) event.getRawY());
								if (closeView != null) {
									closeView.setVisibility(View.VISIBLE);
								}
							}
							
							if (closeView != null) {
								closeView.setVisibility(View.GONE);
							}
							if (event.getRawY() <= ScreenUtils.getScreenHeight() - badgeIcon.getHeight()) {
								setInCloseArea();
							}
							
							// Closest horizontal edge
							int currentX = (int) event.getRawX();
							
							// Splits at the screen middle. Example: on a 1080 px wide screen the
							// middle is 540, so a release at raw X 300 slides left.
							int closesetEdge = ScreenUtils.getScreenWidth() / 2;
							if (closesetEdge > currentX) {
								CalldoradoLogger.debug(getLogTag(), "ACTION UP - RUN LEFT");
								animateToEdge(activity, true);
							} else if (closesetEdge <= currentX) {
								CalldoradoLogger.debug(getLogTag(), "ACTION UP - RUN RIGHT");
								animateToEdge(activity, false);
							}
							
							return true;
						case MotionEvent.ACTION_MOVE:
							
							// Applies the finger delta to the start position, then clamps it to
							// the edges. Example: startParamX 400 plus a 300 px drag gives 700,
							// which is cut to a rightEdge of 490.
							badgeLayoutParams.x = startParamX + (int) (event.getRawX() - touchDownX);
							badgeLayoutParams.y = startY + (int) (event.getRawY() - touchDownY);
							if (badgeLayoutParams.x > rightEdge) {
								badgeLayoutParams.x = rightEdge;
							} else if (badgeLayoutParams.x < leftEdge) {
								badgeLayoutParams.x = leftEdge;
							}
							if (badgeLayoutParams.y < topEdge) {
								badgeLayoutParams.y = topEdge;
							} else if (badgeLayoutParams.y > bottomEdge) {
								badgeLayoutParams.y = bottomEdge;
							}
							
							
							badgeWindowManager.updateViewLayout(badgeView, badgeLayoutParams);
							
							if (event.getRawY() >= ScreenUtils.getScreenHeight() - badgeIcon.getHeight()) {
								isInCloseArea();
							} else {
								setInCloseArea();
							}
							return true;
					}
					return false;
				}
			});
		}
		
	}

	public static String getLogTag() {
		return logTag;
	}

	public static void stopWatchingHomeButton2() {
		CalldoradoLogger.debug(logTag, "stopWatchingHomeButton()");

		try {
			if (homeKeyWatcher != null) {
				homeKeyWatcher.unregisterReceiver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the keyguard after delay ms and, while the device stays unlocked, schedules itself
	 * again every 1000 ms; once it is locked, reset removes the badge. The check needs API 16, and
	 * below that the loop ends after one run.
	 */
	public static void scheduleLockscreenCheck(final Context context, int delay) {
		CalldoradoLogger.debug(logTag, "shouldRunLockscreenCheck = " + shouldRunLockscreenCheck);
		if (!shouldRunLockscreenCheck) {
			return;
		}




		// Each call makes a new Handler on the current thread's looper. reset drops only this
		// reference, so a pending check still runs once but then stops because the flag is false.
		lockscreenHandler = new Handler();
		lockscreenHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (context != null && isLockscreenCheckEnabled()) {
					KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

					if (Build.VERSION.SDK_INT >= 16) {
						if (keyguardManager != null) {
							boolean isLocked = keyguardManager.isKeyguardLocked();

							CalldoradoLogger.debug(getLogTag(), "isLocked=" + isLocked);
							if (isLocked) {
								reset();
							} else {
								scheduleLockscreenCheck(context, 1000);
							}
						} else {
							CalldoradoLogger.debug(getLogTag(), "keyguardManager==null");
						}
					}
				} else {
					CalldoradoLogger.debug(getLogTag(), "context is null, shouldRunLockscreenCheck = " + isLockscreenCheckEnabled());
				}

			}
		}, delay);
	}

	public static boolean isLockscreenCheckEnabled() {
		return shouldRunLockscreenCheck;
	}

	/**
	 * Returns the value it was given, not the earlier one.
	 */
	public static int setAnimationStepSize(int animationStepSize) {
		SearchBadge.animationStepSize = animationStepSize;
		return animationStepSize;
	}

	/**
	 * Order matters: clearing the flag first ends any lockscreen polling before the views are
	 * removed.
	 */
	public static void reset() {
		shouldRunLockscreenCheck = false;
		if (lockscreenHandler != null) {
			lockscreenHandler = null;
		}
		removeViews();
	}

	public static WindowManager getBadgeWindowManager() {
		return badgeWindowManager;
	}
	
	public static int getAnimationStepSize() {
		return animationStepSize;
	}
	
	public static HomeKeyWatcher getHomeKeyWatcher() {
		return homeKeyWatcher;
	}

	public static WindowManager.LayoutParams getBadgeLayoutParams() {
		return badgeLayoutParams;
	}
	
	public static boolean isInCloseArea() {
		return inCloseArea;
	}

	public static int getRightEdge() {
		return rightEdge;
	}

	public static int getLeftEdge() {
		return leftEdge;
	}

	public static boolean isBadgeShown() {
		return badgeShown;
	}

	public static boolean isQuitRequested() {
		return quitRequested;
	}

	public static ImageView getBadgeIcon() {
		return badgeIcon;
	}

	public static int getBottomEdge() {
		return bottomEdge;
	}

	public static int getTopEdge() {
		return topEdge;
	}

	/**
	 * Only ever sets the flag to true and returns true.
	 */
	public static boolean setInCloseArea() {
		return inCloseArea = true;
	}
	
	/**
	 * Removes both overlay windows at once and logs any failure, for example a view that is not
	 * attached. The views are then nulled in every case, so create's guard lets a new badge be
	 * built.
	 */
	public static void removeViews() {
		CalldoradoLogger.debug(logTag, "removeWindowManagersAndViews()");


		if (badgeView != null) {
			try {

				badgeWindowManager.removeViewImmediate(badgeView);
				badgeCreated = false;
			} catch (IllegalArgumentException e) {
				CalldoradoLogger.error(logTag, "IllegalArgumentException", e);
			} catch (Exception e){
				CalldoradoLogger.error(logTag, "Exception", e);
			}

		}

		if (closeView != null) {
			try {

				closeWindowManager.removeViewImmediate(closeView);
			} catch (IllegalArgumentException e) {
				CalldoradoLogger.error(logTag, "IllegalArgumentException", e);
			} catch (Exception e){
				CalldoradoLogger.error(logTag, "Exception", e);
			}
		}

		badgeView = null;
		closeView = null;


	}

	/**
	 * Scales the icon between 100% and 90% around its centre, back and forth without end. The
	 * second setDuration call wins, so each half-cycle takes 500 ms.
	 */
	public static void startPulseAnimation() {

		if (badgeIcon != null) {

			CalldoradoLogger.debug(logTag, "wicPulseAnimation shouldAnimate=" + true);
			Animation widePulse = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			widePulse.setDuration(300);

			widePulse.setDuration(500);
			widePulse.setRepeatCount(Animation.INFINITE);
			widePulse.setRepeatMode(Animation.REVERSE);
			widePulse.setInterpolator(new AccelerateDecelerateInterpolator());
			badgeIcon.startAnimation(widePulse);
		}
	}

	/**
	 * y is a raw screen Y. Example: a 1920 px screen and a 150 px icon give a threshold of 1770,
	 * so a release at 1800 removes the badge.
	 */
	public static void detectQuit2(int y) {
		CalldoradoLogger.debug(logTag, "detectQuit()");
		if (y >= ScreenUtils.getScreenHeight() - badgeIcon.getHeight()) {
			quitRequested = true;
			removeViews();
		} else {
			quitRequested = false;
		}
	}

	/**
	 * The fade-out is attached to the badge icon, and its end unregisters the home key watcher and
	 * removes the badge.
	 */
	public static void fadeOutBadge(final Context context) {

		Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.cdo_fade_out);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				stopWatchingHomeButton2();
				reset();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		badgeIcon.setAnimation(fadeIn);

	}

	/**
	 * Slides the badge one step every 16 ms, starting at 1dp and doubling each frame, until x
	 * passes the chosen edge. Example at density 3 from x = 0 toward 490: steps 3, 6, 12, 24, 48,
	 * 96, 192 and 384 bring x to 765 after eight frames, and the next run ends the slide.
	 */
	public static void animateToEdge(final Context context, final boolean left) {
		if (badgeView == null || badgeIcon == null) {
			return;
		}
	
		if (quitRequested) {
			return;
		}
		
		CalldoradoLogger.debug(logTag, "Animating to left edge " + left + ", windowParams.x=" + badgeLayoutParams.x);
		
		final Handler h = new Handler();
		if (context != null) {
			animationStepSize = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
		} else {
			animationStepSize = 0;
		}
		if (left) {
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (badgeLayoutParams.x > getLeftEdge() && !isQuitRequested()) {
						CalldoradoLogger.debug(getLogTag(), "AnimationStepSize=" + getAnimationStepSize());
						badgeLayoutParams.x -= getAnimationStepSize();
						
						setAnimationStepSize(getAnimationStepSize()*2);
						
						// If removeViews has nulled the badge meanwhile, the chain stops posting
						// frames.
						if (badgeView != null) {
							badgeWindowManager.updateViewLayout(badgeView,
									badgeLayoutParams);

							h.postDelayed(this, 16);
						}
					} else {
						if (context != null) {
							// Sets the step to 15dp after the slide; the next animateToEdge call
							// sets it back to 1dp before moving.
							animationStepSize = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
						} else {
							animationStepSize = 0;
						}
					}

				}
			}, 16);
		} else {
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (badgeLayoutParams.x < getRightEdge() && !isQuitRequested()) {
						badgeLayoutParams.x += getAnimationStepSize();
						
						setAnimationStepSize(getAnimationStepSize()*2);
						
						if (badgeView != null) {
							badgeWindowManager.updateViewLayout(badgeView,
									badgeLayoutParams);
							h.postDelayed(this, 16);
						}
						
					} else {
						if (context != null) {
							animationStepSize = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
						} else {
							animationStepSize = 0;
						}
					}
					
					
				}
			}, 16);

		}

	}
	/**
	 * Needs create to have built the close view. It shows that view and grows the close icon from
	 * zero to full size over 300 ms, pivoting on its bottom centre.
	 */
	public static void showBadge() {
		closeView.setVisibility(View.VISIBLE);
		final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1);
		scaleAnimation.setDuration(300);

		closeIcon.startAnimation(scaleAnimation);



	}

}

// Stand-in for cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager (android-auto-scroll-view-pager, not served): a ViewPager that moves to the next page on a timer.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Touches never pause the scrolling in this stub, unlike the library, whose view stops auto-scroll
 * while touched by default. Also, stopAutoScroll is private here but public in the library, so
 * only detaching from the window stops it.
 */
public class AutoScrollViewPager extends ViewPager {
    /** At the last page: 0 stops there, 1 goes back to the first page. */
    private int slideBorderMode = 0;
    private long interval = 1500;
    private boolean autoScrolling;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScrolling) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Page changes take factor times as long as a normal ViewPager scroll. */
    public void setScrollDurationFactor(double factor) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new SlowScroller(getContext(), (Interpolator) interpolator.get(null), factor));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** Starts moving pages, the first move after delayTimeInMills. */
    public void startAutoScroll(int delayTimeInMills) {
        autoScrolling = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayTimeInMills);
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(advance);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (slideBorderMode == 1) {
                setCurrentItem(0, false);
            }
            return;
        }
        setCurrentItem(next, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private static class SlowScroller extends Scroller {
        private final double factor;

        SlowScroller(Context context, Interpolator interpolator, double factor) {
            super(context, interpolator);
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}

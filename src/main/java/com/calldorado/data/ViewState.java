/*
 * Mutable holder for the display state of one view: visibility, a label, position, count, selected
 * index, ratio, timestamp, a FrameLayout container and a finished flag, mostly with plain getters
 * and setters.
 */
package com.calldorado.data;

import android.widget.FrameLayout;

public final class ViewState {
    /**
     * Instance constant that the constructor copies into selectedIndex, so a new state reports -1
     * until setSelectedIndex is called.
     */
    public final int defaultIndex = -1;

    public boolean visible;

    /**
     * Starts at 0 and changes only through setTimestamp; no clock is read in this class.
     */
    public long timestamp;

    public String label;

    public int position;

    public int count;

    public FrameLayout container;

    public int selectedIndex;

    public double ratio;

    public boolean finished;

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Creates a view state with default values
     *
     */
    public ViewState() {
        // Fields not set here keep Java defaults: visible false, position 0, ratio 0.0, label and
        // container null.
        timestamp = 0;
        count = 0;
        selectedIndex = defaultIndex;
        finished = false;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final FrameLayout getContainer() {
        return container;
    }

    /**
     * sets the container view of this viewstate
     *
     */
    public final void setContainer(FrameLayout container) {
        this.container = container;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isVisible() {
        return visible;
    }


    /**
     * Marks the viewstate as finished
     *
     */
    public final void markFinished() {
        // No method sets finished back to false, so once marked a state stays finished.
        finished = true;
    }


    public final boolean isFinished() {
        return finished;
    }


    public final double getRatio() {
        return ratio;
    }

    public final int getCount() {
        return count;
    }

    public final int getPosition() {
        return position;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}

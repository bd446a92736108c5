/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), written from the project's callers:
 * the seek-change listener.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** The progress changed, reported while sliding. */
    void onSeeking(SeekParams seekParams);

    /** A touch starts. */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /** A touch stops. */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

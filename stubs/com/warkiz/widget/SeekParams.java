/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), written from the project's callers:
 * the seek parameters handed to OnSeekChangeListener.onSeeking, with the new progress.
 */
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}

/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), written from the project's callers, which use
 * it under shortened names.
 * The seek-change listener. The callers leave a and b empty, so which is the start and which the
 * stop of a touch is taken from the library's order (start, stop).
 */
package com.warkiz.widget;

public interface d_2 {
    /** A touch starts. */
    void a(IndicatorSeekBar seekBar);

    /** A touch stops. */
    void b(IndicatorSeekBar seekBar);

    /** The progress changed, reported while sliding. */
    void c(e_2 seekParams);
}

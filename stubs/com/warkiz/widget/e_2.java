/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), written from the project's callers, which use
 * it under shortened names.
 * The seek parameters handed to d_2.c: b is the new progress.
 */
package com.warkiz.widget;

public class e_2 {
    public int b;
}

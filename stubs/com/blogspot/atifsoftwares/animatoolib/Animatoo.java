/*
 * Stand-in for Animatoo (com.blogspot.atifsoftwares.animatoolib), written from the project's
 * callers, which call it right after starting or finishing an activity. Each plays a screen
 * transition with the framework's own animations.
 */
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {

    /** Fade (after opening the GIF screen and after leaving it). */
    public static void animateFade(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Slide (after leaving the settings screen). */
    public static void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}

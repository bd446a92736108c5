/*
 * Stand-in for Animatoo (com.blogspot.atifsoftwares.animatoolib), written from the project's
 * callers, which call it under shortened names right after starting or finishing an activity.
 * Each plays a screen transition with the framework's own animations.
 */
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;

public class Animatoo {

    /** Fade (after opening the GIF screen and after leaving it). */
    public static void a(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Slide (after leaving the settings screen). */
    public static void b(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}

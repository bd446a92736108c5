/*
 * Stand-in for Fast Android Networking (com.androidnetworking), written from the project's callers.
 * The app sends no request through it, so initialising does nothing.
 */
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    public static void initialize(Context context) {
    }
}

/*
 * Gives the activities that extend it one behaviour: a touch that starts outside the focused text
 * field hides the soft keyboard, and the touch is then handed on as normal.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.app.Activity;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Answers true only for an EditText when the point is not strictly inside its window
     * rectangle; e.g. a field at (100, 200) sized 300 by 50 gives false for a touch at (150, 220)
     * and true at (150, 260), since 260 is past the bottom edge at 250.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] loc = new int[]{0, 0};
        view.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        int bottom = y + view.getHeight();
        int right = x + view.getWidth();
        return !(event.getX() > x ? event.getX() < right : false) || !(event.getY() > y ? event.getY() < bottom : false);
    }

    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checking only ACTION_DOWN hides the keyboard once per gesture, at the moment the touch
        // starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusedView = getCurrentFocus();
            try {
                if (isTouchOutside(currentFocusedView, ev)) {
                    hideKeyboard(currentFocusedView.getWindowToken());
                }
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

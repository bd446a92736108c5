/*
 * Guards a screen with a PIN kept in the default shared preferences under the static pinKey, which
 * has to be set before this activity starts. A button tap with a non-empty entry and nothing saved
 * stores that entry and closes. With a PIN saved, only an equal entry closes; an empty or
 * different entry shows pin_wrong and keeps the screen open.
 */
package com.jalvotia.entertainment.kids_tools.lock_screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_tools.R;

/**
 * PIN screen for the key G.openPinLock sets: the first PIN entered is saved under pinKey in the
 * default preferences; after that only the same PIN closes the screen.
 */
public class PinViewActivity extends Activity {
    public static String pinKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_view);
        final EditText pinEdit = findViewById(R.id.edtPin);
        findViewById(R.id.btnPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PinViewActivity.this);
                String pin = pinEdit.getText().toString();
                String saved = prefs.getString(pinKey, null);
                if (pin.isEmpty() || (saved != null && !saved.equals(pin))) {
                    Toast.makeText(PinViewActivity.this, R.string.pin_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so the PIN is stored before the screen closes.
                if (saved == null)
                    prefs.edit().putString(pinKey, pin).commit();
                finish();
            }
        });
    }
}

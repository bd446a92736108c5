/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written from the project's
 * callers: the confirm-button listener, given the picked colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

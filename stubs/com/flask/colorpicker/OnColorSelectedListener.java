/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written from the project's
 * callers: the listener told of each colour selected in the dialog.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}

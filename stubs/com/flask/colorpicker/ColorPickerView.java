/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written from the project's
 * callers. Only the wheel type is used from this class; the picker itself is built by
 * builder.ColorPickerDialogBuilder.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    /** The wheel type: the shape of the offered colour swatches. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}

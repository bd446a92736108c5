/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written from the project's
 * callers, which use it under shortened names. Only the wheel type is used from this class; the
 * picker itself is built by f.b_2.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    /** The wheel type: the shape of the offered colour swatches. */
    public enum c_2 {
        FLOWER, CIRCLE
    }
}

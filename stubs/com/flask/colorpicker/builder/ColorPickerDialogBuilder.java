/*
 * Stand-in for the colour picker library's dialog builder (com.flask.colorpicker), written from
 * the project's callers. A small working picker: a grid of density colour swatches of evenly
 * spread hues; tapping one selects it (outlined) and tells the colour-selected listener; the
 * positive button hands the selected colour (the initial colour until one is tapped) to its
 * listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int selectedColor;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.CIRCLE;
    private int count;
    private OnColorSelectedListener listener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** Title. */
    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /** Wheel type: CIRCLE gives round swatches, FLOWER rounded squares. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        wheelType = type;
        return this;
    }

    /** How many colours are offered. */
    public ColorPickerDialogBuilder density(int count) {
        this.count = count;
        return this;
    }

    /** Shows only the lightness slider; this picker has no sliders, so it does nothing. */
    public ColorPickerDialogBuilder lightnessSliderOnly() {
        return this;
    }

    /** Listener told of each selection. */
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Confirm button. */
    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener confirm) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    /** Close button. */
    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener close) {
        builder.setNegativeButton(text, close);
        return this;
    }

    /** Builds the dialog; its view is a grid whose children are the swatches in hue order. */
    public AlertDialog build() {
        Context context = builder.getContext();
        final float dp = context.getResources().getDisplayMetrics().density;
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), 0);
        final int[] colors = new int[count];
        for (int k = 0; k < count; k++) {
            final int color = colors[k] = Color.HSVToColor(new float[]{360f * k / count, 1f, 1f});
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (48 * dp);
            params.setMargins((int) (6 * dp), (int) (6 * dp), (int) (6 * dp), (int) (6 * dp));
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    paint(grid, colors, dp);
                    if (listener != null)
                        listener.onColorSelected(color);
                }
            });
            grid.addView(swatch);
        }
        paint(grid, colors, dp);
        builder.setView(grid);
        return builder.create();
    }

    /** Draws each swatch in its colour, the selected one outlined. */
    private void paint(GridLayout grid, int[] colors, float dp) {
        for (int k = 0; k < colors.length; k++) {
            GradientDrawable shape = new GradientDrawable();
            if (wheelType == ColorPickerView.WHEEL_TYPE.CIRCLE)
                shape.setShape(GradientDrawable.OVAL);
            else
                shape.setCornerRadius(10 * dp);
            shape.setColor(colors[k]);
            if (colors[k] == selectedColor)
                shape.setStroke((int) (4 * dp), Color.BLACK);
            grid.getChildAt(k).setBackground(shape);
        }
    }
}

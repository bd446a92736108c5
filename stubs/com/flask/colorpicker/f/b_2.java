/*
 * Stand-in for the colour picker library's dialog builder (com.flask.colorpicker), written from
 * the project's callers, which use it under shortened names. A small working picker: a grid of
 * d(count) colour swatches of evenly spread hues; tapping one selects it (outlined) and tells the
 * m listener; the n button hands the selected colour (the initial colour until one is tapped) to
 * its listener.
 */
package com.flask.colorpicker.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.d_2;

public class b_2 {

    private final AlertDialog.Builder builder;
    private int selectedColor;
    private ColorPickerView.c_2 wheelType = ColorPickerView.c_2.CIRCLE;
    private int count;
    private d_2 listener;

    private b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 q(Context context) {
        return new b_2(context);
    }

    /** Title. */
    public b_2 o(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public b_2 h(int color) {
        selectedColor = color;
        return this;
    }

    /** Wheel type: CIRCLE gives round swatches, FLOWER rounded squares. */
    public b_2 p(ColorPickerView.c_2 type) {
        wheelType = type;
        return this;
    }

    /** How many colours are offered. */
    public b_2 d(int count) {
        this.count = count;
        return this;
    }

    /** The callers give no hint of what this sets, so it is the smallest thing that compiles: it does nothing. */
    public b_2 i() {
        return this;
    }

    /** Listener told of each selection. */
    public b_2 m(d_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Confirm button. */
    public b_2 n(String text, final a confirm) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm.a(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    /** Close button. */
    public b_2 l(String text, DialogInterface.OnClickListener close) {
        builder.setNegativeButton(text, close);
        return this;
    }

    /** Builds the dialog; its view is a grid whose children are the swatches in hue order. */
    public AlertDialog c() {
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
                        listener.a(color);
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
            if (wheelType == ColorPickerView.c_2.CIRCLE)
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

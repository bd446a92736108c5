package com.jalvotia.entertainment.kids_tools.image_coloring.photoview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colours the picture of a ColourImageView: a tap fills the touched region, bounded by the dark
 * pixels of the outline it was built with, with the view's colour.
 */
public class ColourFillHelper implements View.OnTouchListener {
    private final ColourImageView view;
    private final int width, height;
    /**
     * A copy of the starting picture. Fills make new bitmaps and never change it, so the region
     * borders stay the ones it was built with.
     */
    private final int[] outline;

    public ColourFillHelper(ColourImageView view, Bitmap bitmap) {
        this.view = view;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        outline = new int[width * height];
        bitmap.getPixels(outline, 0, width, 0, 0, width, height);
        view.setImageBT(bitmap);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // From the view to the bitmap's pixels through the inverse of the image matrix.
            Matrix inverse = new Matrix();
            view.getImageMatrix().invert(inverse);
            // The image matrix applies inside the padding, so the padding comes off first.
            float[] p = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
            inverse.mapPoints(p);
            // Scales from drawable units to bitmap pixels. For example, a 1000 px bitmap whose
            // drawable reports 500 maps 250 to pixel 500.
            int x = (int) (p[0] * width / view.getDrawable().getIntrinsicWidth());
            int y = (int) (p[1] * height / view.getDrawable().getIntrinsicHeight());
            // Taps outside the picture do nothing.
            if (x >= 0 && y >= 0 && x < width && y < height)
                fill(y * width + x);
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP arrive.
        return true;
    }

    /** Outline pixels are the dark opaque ones; lighter anti-aliased edges are filled. */
    private static boolean isOutline(int pixel) {
        // For example, (127,127,127) sums to 381 and is outline, while (128,128,128) sums to 384
        // and is not. Pixels with alpha 127 or less are never outline.
        return Color.alpha(pixel) > 127 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384;
    }

    private void fill(int start) {
        // A tap on a line fills nothing.
        if (isOutline(outline[start]))
            return;
        int[] pixels = new int[width * height];
        // Starts from the picture now shown, so earlier fills stay.
        view.getmBitmap().getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] seen = new boolean[pixels.length];
        // seen lets each pixel in only once, so a stack the size of the picture cannot overflow.
        int[] stack = new int[pixels.length];
        int top = 0;
        boolean changed = false;
        stack[top++] = start;
        seen[start] = true;
        while (top > 0) {
            int i = stack[--top];
            // If the whole region already has this colour, changed stays false and no undo step is
            // added.
            changed |= pixels[i] != view.color;
            pixels[i] = view.color;
            int x = i % width;
            // The four neighbours: left, right, up, down.
            for (int k = 0; k < 4; k++) {
                // Left and right give -1 at a row's edge, so the fill never wraps to the next row;
                // up and down out of range fail the bounds check. For example, with width 100,
                // pixel 199 (x = 99) has no right neighbour.
                int n = k == 0 ? (x > 0 ? i - 1 : -1) : k == 1 ? (x < width - 1 ? i + 1 : -1) : k == 2 ? i - width : i + width;
                if (n >= 0 && n < pixels.length && !seen[n] && !isOutline(outline[n])) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        if (changed)
            view.addFill(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}

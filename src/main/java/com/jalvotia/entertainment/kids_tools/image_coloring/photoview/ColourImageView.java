package com.jalvotia.entertainment.kids_tools.image_coloring.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The picture being coloured: shows it and keeps its fills for undo and redo. ColourFillHelper
 * makes the fills.
 */
public class ColourImageView extends ImageView {

    public interface OnRedoUndoListener {
        void onRedoUndoChanged(int undosLeft, int redosLeft);
    }

    private Bitmap mBitmap;
    // Until a pen or the picker sets one, the colour is the picker's initial colour.
    int color = 0xFFFF2317;
    /**
     * Each fill keeps a whole bitmap here until the entry is dropped.
     */
    private final ArrayList<Bitmap> undos = new ArrayList<>(), redos = new ArrayList<>();
    private OnRedoUndoListener listener;

    public ColourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRedoUndoListener(OnRedoUndoListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImageBT(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /** Shows the filled picture; the one before it can be brought back by undo. */
    void addFill(Bitmap filled) {
        // The picture shown before the fill becomes the newest undo step.
        undos.add(mBitmap);
        // A new fill ends the redo chain.
        redos.clear();
        show(filled);
    }

    public void undo() {
        if (!undos.isEmpty()) {
            // The shown picture moves to the other list before the popped one is shown, so undo
            // and redo reverse each other.
            redos.add(mBitmap);
            show(undos.remove(undos.size() - 1));
        }
    }

    public void redo() {
        if (!redos.isEmpty()) {
            undos.add(mBitmap);
            show(redos.remove(redos.size() - 1));
        }
    }

    private void show(Bitmap bitmap) {
        // Updates mBitmap too, so the next fill starts from what is shown. The listener then gets
        // the counts after the change.
        setImageBT(bitmap);
        if (listener != null)
            listener.onRedoUndoChanged(undos.size(), redos.size());
    }
}

/*
 * Turns a single tap on a RecyclerView row into a call to ItemClickListener with the row view and
 * its adapter position, while letting the list scroll as usual.
 */
package com.jalvotia.entertainment.kids_tools.animalquize;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    GestureDetector gestureDetector;
    private ItemClickListener clickListener;

    public RecyclerTapListener(Context context, ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent report true for the
        // up event that ends a single tap, which is what triggers the callback below.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX() , motionEvent.getY());

        if (child != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)){
            // The position can be RecyclerView.NO_POSITION if the row is being removed or the
            // adapter changed since the last layout.
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the rows' own touch handling
        // carry on.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}

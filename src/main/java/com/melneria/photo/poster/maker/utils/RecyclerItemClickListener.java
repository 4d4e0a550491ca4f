/*
 * Reports taps and long presses on RecyclerView rows to a callback, passing the touched row view
 * and its adapter position. The RecyclerView hands each touch it receives to
 * onInterceptTouchEvent, which records the view and feeds the event to a GestureDetector. The
 * detector's listener then looks up the child under the touch point.
 */
package com.melneria.photo.poster.maker.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns a tap on a row of a RecyclerView into onItemClick and a long press into onLongItemClick. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onItemClick(View childView, int position);

        void onLongItemClick(View childView, int position);
    }

    private final ItemClickCallback callback;
    private final GestureDetector gestureDetector;
    /**
     * This field is set on each intercepted event rather than in the constructor, so the gesture
     * callbacks only read it after a touch has arrived.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A tap on empty space between or after the rows finds no child and is ignored.
                if (child != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (−1) for a row
                    // whose data changed but has not been laid out again, and that value is passed
                    // on unchanged.
                    RecyclerItemClickListener.this.callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.callback.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        gestureDetector.onTouchEvent(e);
        // Returning false leaves every event to the RecyclerView and its rows, so scrolling and
        // the rows' own touch handling keep working alongside detection.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

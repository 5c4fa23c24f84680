/*
 * Passes every touch through a GestureDetector whose onSingleTapUp returns true, so its
 * onTouchEvent reports true on a single tap's up event; only then is the row under the finger
 * reported to the listener.
 */
package com.minerex.stellar.adapter.baseItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item tap listener for a RecyclerView, reported through AdapterView.OnItemClickListener with a
 * null parent and id = position. Touches are never intercepted, so the rows' own click listeners
 * still work.
 */
public class RcvOnItemClickListener implements RecyclerView.OnItemTouchListener {

    private AdapterView.OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RcvOnItemClickListener(Context context, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp is overridden; other gestures keep the SimpleOnGestureListener
        // defaults.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Null when the touch falls on empty space between or after rows, so such taps are not
        // reported.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION is skipped, so the listener never receives -1.
            if (position != RecyclerView.NO_POSITION) {
                // The adapter position is passed as both position and id.
                listener.onItemClick(null, child, position, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

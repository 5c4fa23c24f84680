/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), written for this project.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * A column of visibleItems rows showing the adapter's items around the current one, which sits in
 * the middle row. Dragging moves one item per row height, a fling moves several, and a tap on a row
 * makes that row's item current.
 */
public abstract class AbstractWheel extends LinearLayout {

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 3;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    /**
     * Drag distance not yet turned into whole rows.
     */
    private float mScrollRemainder;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrollRemainder = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollRemainder += distanceY;
                int steps = (int) (mScrollRemainder / getRowHeight());
                if (steps != 0) {
                    mScrollRemainder -= steps * getRowHeight();
                    setCurrentItem(mCurrentItem + steps);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setCurrentItem(mCurrentItem + Math.round(-velocityY / (getRowHeight() * 8f)));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    if (e.getY() >= row.getTop() && e.getY() < row.getBottom()) {
                        setCurrentItem(mCurrentItem + i - mVisibleItems / 2);
                        break;
                    }
                }
                return true;
            }
        });
        buildRows();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        buildRows();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    /**
     * The current index is kept; callers move it with setCurrentItem.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mAdapter = viewAdapter;
        // Row views of the old adapter are not reused.
        buildRows();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to index, held inside the adapter's range, and tells the listeners if it changed.
     */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        updateRows();
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The middle row, where dividers go.
     */
    protected View getCenterRow() {
        return getChildAt(mVisibleItems / 2);
    }

    private int getRowHeight() {
        View center = getCenterRow();
        int height = center != null && center.getHeight() > 0 ? center.getHeight() : getHeight() / Math.max(1, mVisibleItems);
        return Math.max(1, height);
    }

    private void buildRows() {
        removeAllViews();
        for (int i = 0; i < mVisibleItems; i++) {
            addView(new FrameLayout(getContext()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateRows();
    }

    /**
     * Fills each row slot with the item it shows. Slots before the first or after the last item keep
     * a hidden row so the column height stays the same.
     */
    private void updateRows() {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        for (int i = 0; i < mVisibleItems; i++) {
            FrameLayout slot = (FrameLayout) getChildAt(i);
            if (count == 0) {
                slot.removeAllViews();
                continue;
            }
            View cached = slot.getChildCount() > 0 ? slot.getChildAt(0) : null;
            int index = mCurrentItem - mVisibleItems / 2 + i;
            boolean inRange = index >= 0 && index < count;
            View row = cached;
            if (inRange || cached == null) {
                row = mAdapter.getItem(inRange ? index : 0, cached, slot);
            }
            if (row != cached) {
                slot.removeAllViews();
                slot.addView(row);
            }
            row.setVisibility(inRange ? VISIBLE : INVISIBLE);
        }
    }
}

/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), written for this project.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical wheel; draws the selection divider above and below the middle row.
 */
public class WheelVerticalView extends AbstractWheel {

    private Drawable mSelectionDivider;
    private int mSelectionDividerHeight = 1;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionDivider(Drawable selectionDivider) {
        mSelectionDivider = selectionDivider;
        invalidate();
    }

    public void setSelectionDividerHeight(int selectionDividerHeight) {
        mSelectionDividerHeight = selectionDividerHeight;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View center = getCenterRow();
        if (mSelectionDivider != null && center != null) {
            mSelectionDivider.setBounds(0, center.getTop() - mSelectionDividerHeight, getWidth(), center.getTop());
            mSelectionDivider.draw(canvas);
            mSelectionDivider.setBounds(0, center.getBottom(), getWidth(), center.getBottom() + mSelectionDividerHeight);
            mSelectionDivider.draw(canvas);
        }
    }
}

/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), written for this project.
 */
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a wheel's rows.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * @param convertView a row view this adapter returned before, to reuse, or null
     */
    View getItem(int index, View convertView, ViewGroup parent);
}

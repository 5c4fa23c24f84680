/*
 * Shows a single-column popup of RepairTypeData under a TextView and reports what the user picks.
 * Each initArea overload builds a OnePopupWindow subclass that renders one row per list item,
 * gives it the list and a change listener, and then shows it under the text view. When an item is
 * picked, the listener writes the item's data name into the text view and passes its data value to
 * the caller's ChosePopListener.
 */
package com.minerex.stellar.main.life.timepcker;

import android.app.Activity;
import android.widget.TextView;

import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;

import java.util.List;

public class WheelVerticalView {

    /**
     * Created on the first call to the four-argument initArea and then kept. Later calls reuse it,
     * so the list and listener captured on that first call stay in effect.
     */
    private OnePopupWindow<RepairTypeData> publicPop;

    /**
     * Receives the chosen item's data value, not the name shown in the text view.
     */
    public interface ChosePopListener {
        void onSelectValue(String value);
    }

    /**
     * Shows a single-column popup; the passed popup is used when not null, otherwise a new one is built.
     */
    public void initArea(Activity context, OnePopupWindow<RepairTypeData> publicPop, final TextView public_text, final List<RepairTypeData> public_data,
                         final ChosePopListener listener) {
        // Only the parameter is tested and assigned here; the field is left as it is. A non-null
        // popup that is passed in is shown without new data or a new listener.
        if (publicPop == null) {
            publicPop = new OnePopupWindow<RepairTypeData>(context) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> superData, final int position) {
                    // Row text is the item's string form, whereas the other overload shows
                    // getDataName.
                    tv.setText(public_data.get(position) + "");
                }
            };

            publicPop.setDataList(public_data);
            publicPop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    public_text.setText("" + superData.getDataName());
                    listener.onSelectValue(superData.getDataValue());


                }
            });

        }
        publicPop.show(public_text);

    }


    /**
     * Shows a single-column popup listing the data names; the popup is created once and reused.
     */
    public void initArea(Activity context, final TextView public_text, final List<RepairTypeData> public_data,
                         final ChosePopListener listener) {
        if (publicPop == null) {
            publicPop = new OnePopupWindow<RepairTypeData>(context) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> superData, final int position) {
                    tv.setText(public_data.get(position).getDataName() + "");
                }
            };

            publicPop.setDataList(public_data);
            publicPop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    public_text.setText("" + superData.getDataName());
                    listener.onSelectValue(superData.getDataValue());


                }
            });

        }
        publicPop.show(public_text);

    }
}

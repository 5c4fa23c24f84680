/*
 * Binds ShppingAddrBean rows in one of two modes chosen at construction. In one mode a row is an
 * arrow-only entry; in the other it is a selectable, editable entry with a checkbox and an edit
 * button. Both modes show the district joined to the address, the phone, and the consignee with a
 * default marker.
 */
package com.minerex.stellar.adapter;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ShppingAddrBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商城部分地址列表适配器
 */

public class ShppingAddrAdp extends QuickAdapter<ShppingAddrBean> {

    /**
     * When true, rows show only an arrow; when false, rows show a checkbox and an edit button.
     */
    private boolean isFromCenter;

    public ShppingAddrAdp(int layoutResId, List<ShppingAddrBean> dataList, boolean isFrom) {
        super(layoutResId, dataList);
        this.isFromCenter = isFrom;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShppingAddrBean item) {
        super.convert(holder, item);
        // The title gets the default marker only when isDefault equals "1"; the district and
        // address are joined with no separator.
        holder.setText(R.id.list_addr, item.getDistrict() + item.getAddress())
                .setText(R.id.list_phone, "" + item.getPhone())
                .setVisible(R.id.list_edit, true)
                .setText(R.id.list_title, (item.getIsDefault().equals("1") ? "[默认]" : "") + item.getConsignee() + "")
                .setChecked(R.id.list_checkbox, item.getCheck());
        // These calls run after the chained setVisible(list_edit, true) above, so in this mode
        // list_edit ends up hidden.
        if (isFromCenter) {
            holder.setVisible(R.id.list_arrow, true)
                    .setVisible(R.id.list_checkbox, false)
                    .setVisible(R.id.list_edit, false);
        } else {
            // The edit button's clicks go through the adapter's item-child click handling.
            holder.setBackgroundRes(R.id.addr_layout, R.drawable.white_press_gray)
                    .setVisible(R.id.list_checkbox, true)
                    .setVisible(R.id.list_edit, true)
                    .setVisible(R.id.list_arrow, false)
                    .addOnClickListener(R.id.list_edit);
        }

    }
}

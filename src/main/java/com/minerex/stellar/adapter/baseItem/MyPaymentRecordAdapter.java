/*
 * Binds payment records into list rows, where each row shows a label, an amount with a currency
 * sign, and a time. The label is the record's own pay item text when it has one; otherwise it is a
 * string resource chosen from the pay type code.
 */
package com.minerex.stellar.adapter.baseItem;

import android.text.TextUtils;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QuickAdapter;
import com.minerex.stellar.bean.PaymentRecordBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文件描述：给列表赋值的适配器
 */

public class MyPaymentRecordAdapter extends QuickAdapter<PaymentRecordBean.DataBean> {

    /**
     * layoutResId and data go straight to the parent; the layout must contain tv_cost, tv_money
     * and tv_date, because convert writes to each of them.
     */
    public MyPaymentRecordAdapter(int layoutResId, List<PaymentRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaymentRecordBean.DataBean record) {
        super.convert(baseViewHolder, record);
        // TextUtils.isEmpty is true for both null and "", so either one sends the row to the
        // pay-type lookup; for example, payItem "" with payType "3" shows my_record_zfspmm.
        if (TextUtils.isEmpty(record.getPayItem())){
            String payType = record.getPayType();
            // payType is compared as text, so "1" matches but " 1" or "01" do not. A value outside
            // "1" to "9" clears tv_cost, so a recycled row keeps no earlier label.
            if (payType.equals("1")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfdf);
            }else if (payType.equals("2")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfsf);
            }else if (payType.equals("3")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfspmm);
            }else if (payType.equals("4")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zftck);
            }else if (payType.equals("5")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfsp);
            }else if (payType.equals("6")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfss);
            }else if (payType.equals("7")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfwy);
            }else if (payType.equals("8")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfcl);
            }else if (payType.equals("9")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfhn);
            }else {
                baseViewHolder.setText(R.id.tv_cost, "");
            }
        }else {
            baseViewHolder.setText(R.id.tv_cost, record.getPayItem());
        }

        // The amount is shown as stored text after a fullwidth yen sign (U+FFE5), with no number
        // formatting, so "12.5" shows as ￥12.5.
        baseViewHolder.setText(R.id.tv_money, "\uffe5"+record.getPayAmount())
                .setText(R.id.tv_date, record.getPayTime());
    }
}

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
     * layoutResId must name a layout that contains tv_cost, tv_money and tv_date.
     */
    public MyPaymentRecordAdapter(int layoutResId, List<PaymentRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaymentRecordBean.DataBean orderBean) {
        super.convert(baseViewHolder, orderBean);
        // A non-empty payItem takes priority, and payType is read only when payItem is null or
        // empty.
        if (TextUtils.isEmpty(orderBean.getPayItem())){
            String orderStatus = orderBean.getPayType();
            // payType is compared as text, so "1" matches but " 1" or "01" do not. A value outside
            // "1" to "9" clears tv_cost, so a recycled row keeps no earlier label.
            if (orderStatus.equals("1")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfdf);
            }else if (orderStatus.equals("2")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfsf);
            }else if (orderStatus.equals("3")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfspmm);
            }else if (orderStatus.equals("4")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zftck);
            }else if (orderStatus.equals("5")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfsp);
            }else if (orderStatus.equals("6")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfss);
            }else if (orderStatus.equals("7")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfwy);
            }else if (orderStatus.equals("8")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfcl);
            }else if (orderStatus.equals("9")){
                baseViewHolder.setText(R.id.tv_cost, R.string.my_record_zfhn);
            }else {
                baseViewHolder.setText(R.id.tv_cost, "");
            }
        }else {
            baseViewHolder.setText(R.id.tv_cost, orderBean.getPayItem());
        }

        baseViewHolder.setText(R.id.tv_money, "\uffe5"+orderBean.getPayAmount())
                .setText(R.id.tv_date, orderBean.getPayTime());
    }
}

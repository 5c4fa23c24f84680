/*
 * Item view for a payment menu. The String data is ignored, and the row position alone picks the
 * icon, title, description and colour from resources. bindViews caches the image view and the two
 * text views, which handleData then fills on each bind.
 */
package com.minerex.stellar.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.BaseAdapterItem;

/**
 * 缴费界面Item适配器
 */

public class ShopLeasePayAdp extends BaseAdapterItem<String> {
    /**
     * Used only to read strings and colours from resources in handleData.
     */
    Context mContext;

    public ShopLeasePayAdp(Context context) {
        this.mContext = context;
    }

    ImageView mImageView;
    TextView mTitle, mContent;

    @Override
    protected void bindViews() {
        mImageView = (ImageView) getView(R.id.mImage);
        mTitle = (TextView) getView(R.id.mTitle);
        mContent = (TextView) getView(R.id.mContent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_leasepay_item;
    }

    /**
     * Nothing is wired per item, because all content depends only on position.
     */
    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String string, int position) {
        // Positions 0 and 1 have their own entries. Any other position, including every position
        // from 2 up, gets the third set, so a list longer than three repeats that entry.
        switch (position) {
            case 0:
                mImageView.setImageResource(R.mipmap.shop_menmianzujin);
                mTitle.setText(mContext.getResources().getString(R.string.facade_rent));
                mContent.setText(mContext.getResources().getString(R.string.facade_rent_des));
                // The title and the description always share one colour per entry.
                mTitle.setTextColor(mContext.getResources().getColor(R.color.shop_blue));
                mContent.setTextColor(mContext.getResources().getColor(R.color.shop_blue));
                break;
            case 1:
                mImageView.setImageResource(R.mipmap.shop_shuifei);
                mTitle.setText(mContext.getResources().getString(R.string.water_rate));
                mContent.setText(mContext.getResources().getString(R.string.water_rate_des));
                mTitle.setTextColor(mContext.getResources().getColor(R.color.shop_green));
                mContent.setTextColor(mContext.getResources().getColor(R.color.shop_green));
                break;
            default:
                mImageView.setImageResource(R.mipmap.shop_dianfei);
                mTitle.setText(mContext.getResources().getString(R.string.power_rate));
                mContent.setText(mContext.getResources().getString(R.string.power_rate_des));
                mTitle.setTextColor(mContext.getResources().getColor(R.color.shop_orange));
                mContent.setTextColor(mContext.getResources().getColor(R.color.shop_orange));
                break;
        }
    }
}

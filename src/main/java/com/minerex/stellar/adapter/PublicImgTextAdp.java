/*
 * Renders one cell with a drawable and a caption from GridViewData, with no click handling set up.
 * The caption is prefixed with an empty string, so a null text shows as "null".
 */
package com.minerex.stellar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.BaseAdapterItem;
import com.minerex.stellar.bean.GridViewData;

public class PublicImgTextAdp extends BaseAdapterItem<GridViewData> {
    TextView mText;
    ImageView mImageView;

    @Override
    protected void bindViews() {
        mImageView = (ImageView) getView(R.id.mImage);
        mText = (TextView) getView(R.id.mText);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.public_img_text_item;
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(GridViewData gridViewData, int position) {
        mText.setText(""+gridViewData.getMtext());
        mImageView.setImageResource(gridViewData.getMdrawable());
    }
}

/*
 * Banner page holder that loads each record's URL image with Glide into a center-cropped
 * ImageView.
 */
package com.minerex.stellar.utils.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

public class LocalImageHolderView implements Holder<ResourceRecordDtos> {
    private ImageView imageView;
    private boolean isLoad;
    public LocalImageHolderView(boolean isLoad){
        this.isLoad=isLoad;
    }
    public LocalImageHolderView(){

    }
    @Override
    public View createView(Context context) {
        // The single ImageView is kept in a field, so createView must run before UpdateUI draws
        // into it.
        imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ResourceRecordDtos data) {

        // isLoad picks one drawable for both states: true gives adv_defalut as placeholder and
        // error, and false (also the no-arg default) gives picloading for both.
        Glide.with(context).load(data.getUrl()).placeholder(isLoad?R.mipmap.adv_defalut:R.mipmap.picloading).
                error(!isLoad?R.mipmap.picloading:R.mipmap.adv_defalut).into(imageView);
    }
}

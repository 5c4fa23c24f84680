/*
 * Loads images from URLs into ImageViews through Glide, using the application context so requests
 * follow the application's lifecycle rather than a screen's.
 */
package com.minerex.stellar.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class LoadImageUtils
{
    public static void displayImage(ImageView imageView, String url)
    {
        // A null view is skipped; a failed load shows the launcher icon, and centerCrop fills the
        // view and cuts off what overflows.
        if (imageView != null)
            Glide.with(MainApplication.context)
                    .load(url)
                    .error(R.mipmap.ic_launcher)//设置错误图片
                    .centerCrop()
                    .into(imageView);
    }
    public static void displayRoundImage(final ImageView imageView, String url)
    {
        Glide.with(MainApplication.context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(MainApplication.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}

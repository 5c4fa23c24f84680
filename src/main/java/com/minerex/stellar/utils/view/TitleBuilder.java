/*
 * Fluent helper over the shared title bar found by the public_app_title_layout id, under an
 * Activity or under a root View. Each setter returns the builder so calls can be chained. A
 * listener for the left image or the right text is attached only if that view is already visible,
 * so the image or text has to be set first.
 */
package com.minerex.stellar.utils.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;

public class TitleBuilder {
    private ImageView titlebarIvLeft,titleIvRight;
    private TextView titlebarTv, titlebarTvRight;
    private View titleView;

    public TitleBuilder(Activity context) {
        titleView = context.findViewById(R.id.public_app_title_layout);
        titlebarIvLeft = (ImageView) titleView.findViewById(R.id.titlebar_iv_left);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        titleIvRight= (ImageView) titleView.findViewById(R.id.title_iv_right);
    }
    public TitleBuilder(View root) {
        titleView = root.findViewById(R.id.public_app_title_layout);
        titlebarIvLeft = (ImageView) titleView.findViewById(R.id.titlebar_iv_left);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        titleIvRight= (ImageView) titleView.findViewById(R.id.title_iv_right);
    }
    /**
     * Only the title text and right image are looked up here, so only setTitleText and
     * setRightIvOnClickListener work on a builder made this way.
     */
    public TitleBuilder(View root,boolean isVisible) {
        titleView = root.findViewById(R.id.public_app_title_layout);
        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titleIvRight= (ImageView) titleView.findViewById(R.id.title_iv_right);
        if(!isVisible){
            // false hides the whole bar with GONE, so it takes no layout space.
            titleView.setVisibility(View.GONE);
        }
    }
    public TitleBuilder setTitleText(String text) {
        // Null or empty text hides the title view instead of showing an empty one.
        titlebarTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        titlebarTv.setText(text);
        return this;
    }
    public TitleBuilder setLeftImage() {
        titlebarIvLeft.setVisibility(View.VISIBLE);
        titlebarIvLeft.setImageResource(R.drawable.btn_back);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(
            View.OnClickListener listener) {
        // If the image is not visible, for example before setLeftImage, the listener is silently
        // dropped.
        if (titlebarIvLeft.getVisibility() == View.VISIBLE) {
            titlebarIvLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightText(
            String text) {
        titlebarTvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        titlebarTvRight.setText(text);
        return this;
    }

    public TitleBuilder setRightTvOnClickListener(
            View.OnClickListener listener) {
        // Same rule: with no visible right text, as after setRightText with empty text, the
        // listener is not attached.
        if (titlebarTvRight.getVisibility() == View.VISIBLE) {
            titlebarTvRight.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * Unlike the other listener setters, this one makes the view visible itself, so the order of
     * calls does not matter.
     */
    public TitleBuilder setRightIvOnClickListener(int res,View.OnClickListener listener) {
        titleIvRight.setImageResource(res);
        titleIvRight.setVisibility(View.VISIBLE);
        titleIvRight.setOnClickListener(listener);
        return this;
    }
}

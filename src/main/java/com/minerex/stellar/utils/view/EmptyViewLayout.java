/*
 * A placeholder for empty data made of one image and one text line, inflated from a layout, filled
 * from XML attributes when it is built and changeable later through the setters.
 */
package com.minerex.stellar.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;

/**
 * 空数据显示组件
 */
public class EmptyViewLayout extends LinearLayout {



    private ImageView emptyImg;
    private int imgRes;
    private String emptyValue;
    private TextView emptyText;

    public EmptyViewLayout(Context context) {
        // Passing null attributes gives no styled values, so the image resource stays 0 and the
        // layout's own text is kept.
        this(context, null);
    }

    /**
     * Inflates public_empty_item into this view, then applies the mEmptyView attributes: emptyImage
     * is the image resource and emptyText is the text.
     */
    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.public_empty_item, this, true);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyImg=(ImageView)findViewById(R.id.empty_img);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.mEmptyView);
        // Falls back to 0 when the emptyImage attribute is absent.
        imgRes = typeArray.getResourceId(R.styleable.mEmptyView_emptyImage,0);
        emptyValue = typeArray.getString(R.styleable.mEmptyView_emptyText);
        // Recycled only after both values are read; the TypedArray must not be used after this.
        typeArray.recycle();
        emptyImg.setImageResource(imgRes);
        // A null or empty emptyText leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(emptyValue)) {

            emptyText.setText(emptyValue);
        }
    }

    public void setEmptyValue(String emptyValue) {
        emptyText.setText(emptyValue);
    }
    public void setEmptyImgRes(int resId){
        emptyImg.setImageResource(resId);
    }
    /**
     * Sets text and image in one call, the same as calling both setters.
     */
    public void setEmptyAttr(String emptyValue,int resId) {
        emptyText.setText(emptyValue);
        emptyImg.setImageResource(resId);
    }

}

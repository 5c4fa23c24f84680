/*
 * Renders one image cell from a FoundFlowCSBean. Type 1 cells show an image loaded from its path,
 * with a delete icon unless the bean's isDelete flag is 1. Other cells show a fixed drawable, hide
 * the delete icon and forward taps to ChooseImageListener. handleData records the position and
 * bean, and the click listeners set in setViews read them when tapped.
 */
package com.minerex.stellar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.BaseAdapterItem;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.bumptech.glide.Glide;

public class PublicCameraAdapter extends BaseAdapterItem<FoundFlowCSBean> {
    ImageView iv_header, iv_delete;
    OnPhotoDeleteListener listener;
    /**
     * Position of the last bound item, passed to the delete listener so it names the cell
     * currently shown.
     */
    int index;
    private FoundFlowCSBean bean;
    private Context context;
    private ChooseImageListener chooseImageListener;

    public PublicCameraAdapter(Context context, OnPhotoDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PublicCameraAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindViews() {
        iv_header = (ImageView) getView(R.id.iv_cs);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        // Made visible here, but handleData sets the final visibility for each bound item.
        iv_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.public_camera_recycleview_item;
    }

    @Override
    public void setViews() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: the one-argument constructor leaves it null, and
                // delete taps then do nothing.
                if (listener != null)
                    listener.onDelete(index);
            }
        });
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells of type 1 already show a loaded image, so only cells of other types start
                // a choose action.
                if (chooseImageListener != null && bean.getType() != 1)
                    chooseImageListener.onChoose();

            }
        });
    }

    @Override
    public void handleData(FoundFlowCSBean foundFlowCSBean, int position) {
        index = position;
        bean = foundFlowCSBean;
        if (foundFlowCSBean.getType() == 1) {
            Glide.with(context).load(foundFlowCSBean.getImagePath()).placeholder(R.mipmap.picloading).error(R.mipmap.picloading).into(iv_header);
            if (foundFlowCSBean.getIsDelete() != 1) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        } else {

            iv_header.setImageResource(foundFlowCSBean.getHeaderPath());
            iv_delete.setVisibility(View.GONE);
        }
    }


    public void setChooseImageListener(ChooseImageListener chooseImageListener) {
        this.chooseImageListener = chooseImageListener;
    }

    public interface ChooseImageListener {
        void onChoose();
    }
}

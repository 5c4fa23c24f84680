/*
 * Renders one entry of a user-function menu: an icon, a name and an introduction line taken from a
 * UserFunctionBean. handleData stores the bound bean, and the root click listener set in setViews
 * reads that stored bean at tap time. A tap opens the bean's target activity when it has one. The
 * system-settings and feedback entries open without login; all others need a cached user with a
 * non-empty id, or else a login-prompt toast appears.
 */
package com.minerex.stellar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.BaseAdapterItem;
import com.minerex.stellar.bean.UserFunctionBean;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.db.DbUtils;

public class MyStellarAdp extends BaseAdapterItem<UserFunctionBean> {
    public Activity activity;
    private UserInfoBean user;

    TextView mText;
    ImageView mImageView;
    TextView mRight_text;
    private UserFunctionBean bean;

    public MyStellarAdp(Activity activity, UserInfoBean user) {
        this.activity = activity;
    }

    @Override
    protected void bindViews() {
        mImageView = (ImageView) getView(R.id.mImage);
        mText = (TextView) getView(R.id.mText);
        mRight_text = (TextView) getView(R.id.right_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_stellar_item;
    }

    @Override
    public void setViews() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached user is read on each tap, so a login made after the menu was built is
                // taken into account.
                UserInfoBean user = DbUtils.getInstance().getCacheUser();
                if (bean.getIntentClass() != null) {
                    if (bean.getName().equals("系统设置") || bean.getName().equals("意见反馈")) {
                        bean.startActivity(activity, 0);
                    } else {
                        if (user != null && !TextUtils.isEmpty(user.getId())) {
                            bean.startActivity(activity, 0);
                        } else {
                            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Entries with no target class show a long toast saying the feature is still
                    // in development.
                    Toast.makeText(activity, "功能还在开发", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void handleData(UserFunctionBean functionBean, int position) {
        bean = functionBean;
        mText.setText(functionBean.getName());
        mImageView.setImageResource(functionBean.getImage());
        mRight_text.setText(functionBean.getIntroduce());
    }
}

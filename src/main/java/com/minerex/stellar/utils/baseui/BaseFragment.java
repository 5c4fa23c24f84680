package com.minerex.stellar.utils.baseui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.db.DbUtils;

/**
 * Base of the tab and pager fragments. Subclasses keep their own root view and HttpManager; the
 * loading dialog is the host BaseActivity's, so one dialog serves the screen.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 初始化，子类重写时先调用super
     */
    public void initialize() {
    }

    /**
     * 加载数据
     */
    public abstract void getDataFromWeb(int flag);

    /**
     * 懒加载，页面对用户可见时调用
     */
    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * May return null when nobody is logged in.
     */
    public UserInfoBean getUser() {
        return DbUtils.getInstance().getCacheUser();
    }

    /**
     * Toast弹框
     */
    public void showToast(String str) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载对话框（宿主Activity的）
     */
    public void showLoadingUtil() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingUtil();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingUtil() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingUtil();
        }
    }

    /**
     * Activity跳转
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    /**
     * The int is passed under Constants.EXTRA_KEY, the key the receiving screen reads.
     */
    public void startActivity(Class<?> clz, int value) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtra(Constants.EXTRA_KEY, value);
        startActivity(intent);
    }

    public void startActivity(Context context, Class<?> clz) {
        startActivity(new Intent(context, clz));
    }
}

/*
 * Changes the signed-in user's password. The confirm button runs commit, which checks the three
 * fields in order and, when all pass, sends the old and new passwords with the cached user's id.
 * Any reply in onNext clears the local database, opens the sign-in screen and closes this one. A
 * reply that matches the modify request first stores a digest of the new password.
 */
package com.minerex.stellar.main.mystellar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.api.MemberDto;
import com.minerex.stellar.bean.api.ModifyPasswordBean;
import com.minerex.stellar.utils.SPUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.db.DbUtils;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的中修改密码
 */
public class MyModifyPasswordActivity extends BaseActivity implements HttpOnNextListener {

    private MemberDto memberEntity;
    /**
     * Set only when the request is sent; onNext compares the reply's method against it.
     */
    private ModifyPasswordBean memberInfoBean;

    private String memberId;
    /**
     * 原密码
     */
    @ViewInject(R.id.pwdmod_original)
    private EditText original;
    /**
     * 新密码
     */
    @ViewInject(R.id.pwdmod_new)
    private EditText pwdmodnew;
    /**
     * 确认密码
     */
    @ViewInject(R.id.pwdmod_repetition)
    private EditText repetition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_password);
        super.initialize();
        x.view().inject(this);
        manager = new HttpManager(this, this);
        initTitle();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.my_settings_xgmm)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyModifyPasswordActivity.this.finish();
            }
        });
    }

    /**
     * 获取数据的方法
     */
    @Override
    public void getDataFromWeb(int what) {

    }

    @Event(value = {R.id.bt_confirm})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks, in order: old password present; new password present and at least 6 characters;
     * confirmation present and equal to the new one; new password different from the old. It shows
     * the first failing message and sends nothing.
     */
    private void commit() {
        if (TextUtils.isEmpty(original.getText())) {
            showToast(getString(R.string.pwd_change_old_password_no_null));
        } else if (TextUtils.isEmpty(pwdmodnew.getText())) {
            showToast(getString(R.string.pwd_change_new_password_no_null));
        } else if (pwdmodnew.getText().length() <= 5) {
            showToast(getString(R.string.my_register_lwsys));
        } else if (TextUtils.isEmpty(repetition.getText())) {
            showToast(getString(R.string.pwd_change_true_password_no_null));
        } else if (!pwdmodnew.getText().toString().equals(repetition.getText().toString())) {
            showToast(getString(R.string.pwd_change_two_dont_match));
        } else if (original.getText().toString().equals(pwdmodnew.getText().toString())) {
            showToast(getString(R.string.pwd_change_new_old_consistent));
        } else {
            // The user id comes from the cached user, not from any field on this screen.
            memberInfoBean = new ModifyPasswordBean(getCacheUser().getId(), original.getText().toString(), pwdmodnew.getText().toString());
            manager.doHttpDeal(memberInfoBean);
        }

    }

    @Override
    public void onNext(String result, String method) {
        if (method.equals(memberInfoBean.getMethod())) {
            // Opens the preference store under this name before writing. The stored value is the
            // digest of the new password, not the plain text.
            SPUtils.getInstance(this, "passsword");
            SPUtils.put("password", SPUtils.digest(pwdmodnew.getText().toString()));
            showToast("修改成功");
        }
        // Runs for every reply, matched or not, so the local database is cleared and the sign-in
        // screen opens whichever method replied.
        DbUtils.getInstance().deleteDbData();
        startActivity(MySignInRegisterActivity.class);
        finish();
    }

    @Override
    public void onError(Throwable e) {

    }
}

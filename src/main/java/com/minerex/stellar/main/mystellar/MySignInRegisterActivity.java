/*
 * Logs a user in with a phone number and password and links to the registration and
 * forgotten-password screens. A non-empty phone and password trigger a LoginBean request. On the
 * login response a digest of the password goes into shared preferences, the user JSON is parsed
 * and saved to the local database, and a push alias is set from the cached user's phone. After any
 * response the screen sets result 1 and finishes.
 */
package com.minerex.stellar.main.mystellar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.OrderBean;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.bean.api.LoginBean;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.SPUtils;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.db.DbUtils;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MySignInRegisterActivity extends BaseRecycleActivity<OrderBean> implements HttpOnNextListener {

    @ViewInject(R.id.et_phone)
    private TextView etphone;
    @ViewInject(R.id.et_password)
    private TextView etpassword;
    @ViewInject(R.id.btn_login)
    private TextView btnlogin;
    @ViewInject(R.id.register_text)
    private TextView register;
    @ViewInject(R.id.forget_text)
    private TextView forget;

    /**
     * Created in commit before any request, and onNext compares its method against the response's,
     * so onNext expects a login to have been sent.
     */
    private LoginBean loginEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_login);
        x.view().inject(this);
        super.initialize();
        initTitle();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.my_sign_denglu)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getDataFromWeb(int what) {

    }


    @Event({R.id.btn_login, R.id.register_text, R.id.forget_text})
    private void eventClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                commit();
                break;
            case R.id.register_text:
                startActivity(MyRegisterImmediatelyActivity.class);
                break;
            case R.id.forget_text:
                startActivity(MyForgetPasswordActivity.class);
                break;
        }
    }

    private void commit() {
        if (TextUtils.isEmpty(etphone.getText())) {
            showToast(getString(R.string.my_sign_sjbnwk));
        } else if (TextUtils.isEmpty(etpassword.getText())) {
            showToast(getString(R.string.my_sign_mmbnwk));
        } else {
                showLoadingUtil("正在登录中...");
                // A new manager is built for each attempt with this activity as its listener, so
                // the response comes back to onNext or onError.
                manager = new HttpManager(this, this);
                loginEntity = new LoginBean(etphone.getText().toString(), etpassword.getText().toString());
                manager.doHttpDeal(loginEntity);
        }
    }


    @Override
    public void onNext(String result,String method) {
        if (method.equals(loginEntity.getMethod())) {
            // Opens the preferences file before the put call below writes into it.
            SPUtils.getInstance(this, "passsword");
            // Stores a digest of the typed password, not the text itself.
            SPUtils.put("password", SPUtils.digest(etpassword.getText().toString()));
            UserInfoBean userInfoBean = JsonBinder.parseJsonToObj(result, UserInfoBean.class);
            // The user record is saved before getCacheUser is read two lines down, so the push
            // alias uses the newly logged-in phone.
            DbUtils.getInstance().saveUserInfoBean(userInfoBean);
            showToast(getString(R.string.my_sign_dlcg));
            hideLoadingUtil();
            MainApplication.setJPush(getCacheUser().getPhone(), this);
        }
        // These two lines sit outside the login branch and run after every response, giving the
        // caller result code 1.
        setResult(1);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        // On failure only the loading view is hidden and the screen stays open for another try.
        hideLoadingUtil();
    }
}

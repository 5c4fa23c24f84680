/*
 * Resets a forgotten password by phone number through a chain of three requests. The obtain button
 * checks the number, starts a 60-second countdown on the button and asks the server to send an SMS
 * code. Submit validates every field and sends the code for checking. When that reply arrives in
 * onNext, the reset request with the new password is sent, and its reply shows success and closes
 * the screen. A Handler drives the countdown with one delayed message per second, and onDestroy
 * clears it.
 */
package com.minerex.stellar.main.mystellar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.api.ForgetPasswordBean;
import com.minerex.stellar.bean.api.SendsmsBean;
import com.minerex.stellar.bean.api.ValidateCodeBean;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码的Activity
 */
public class MyForgetPasswordActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.bt_submit)
    private TextView btsubmit;
    @ViewInject(R.id.bt_obtain)
    private TextView btobtain;
    @ViewInject(R.id.et_phone)
    private TextView etphone;
    @ViewInject(R.id.et_password)
    private TextView etpassword;
    @ViewInject(R.id.et_Verification)
    private TextView etVerification;
    @ViewInject(R.id.et_repetition)
    private TextView etrepetition;
    private ValidateCodeBean validateCodeBean;
    private ForgetPasswordBean forgetPasswordBean;
    private SendsmsBean sendsmsBean;
    public HttpManager manager;

    /**
     * Checked on every tick; resetCountDown clears it briefly while stopping.
     */
    private boolean isCountDown = true;//是否开始倒计时验证码
    /**
     * Seconds left; it is decremented before each display.
     */
    private int number = 60;//倒计时时间

    /**
     * Each message is one tick. Starting from 60, the first tick shows 59; after 59 more ticks,
     * number reaches 0 and resetCountDown restores the button. Each tick posts the next one a
     * second later, so one message is pending at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                if (number <= 0) {
                    resetCountDown();
                } else {
                    btobtain.setText(getResources().getString(R.string.get_identifying_code) + "(" + number + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forget_password);
        x.view().inject(this);
        super.initialize();
        initTitle();
        manager=new HttpManager(this,this);
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.my_forget_wjmm)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyForgetPasswordActivity.this.finish();
            }
        });
    }

    /**
     * 获取数据的方法
     */
    @Override
    public void getDataFromWeb(int what) {

    }

    @Event(value = {R.id.bt_obtain, R.id.bt_submit})
    private void eventClick(View view) {
        switch (view.getId()) {
            //重置密码
            case R.id.bt_submit:
                // commit both validates the fields and, when they pass, shows the loading dialog.
                if (commit()) {
                    validateCodeBean = new ValidateCodeBean(etphone.getText().toString(), etVerification.getText().toString());
                    manager.doHttpDeal(validateCodeBean);
                }
                break;
            case R.id.bt_obtain:
                //获取验证码
                if (!TextUtils.isEmpty(etphone.getText())) {
                    if (!CheckPhoneUtils.isMobileNO(etphone.getText().toString())) {
                        showToast(getString(R.string.pwd_change_phone_rl));
                    } else {
                        // The countdown starts before the SMS request is sent, whatever that
                        // request's outcome.
                        getValidateCode();
                        sendsmsBean = new SendsmsBean("2");
                        sendsmsBean.setPhone(etphone.getText().toString());
                        manager.doHttpDeal(sendsmsBean);
                    }
                } else {
                    showToast("手机号不能为空");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Checks, in order: phone present and a valid mobile number; password present and at least 6
     * characters (length 5 is rejected); confirmation present and equal to the password; code
     * present. Only the first failure is shown.
     */
    private boolean commit() {
        boolean flag = false;
        if (TextUtils.isEmpty(etphone.getText())) {
            showToast(getString(R.string.my_sign_sjbnwk));
        } else if (!CheckPhoneUtils.isMobileNO(etphone.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else if (TextUtils.isEmpty(etpassword.getText())) {
            showToast(getString(R.string.my_sign_mmbnwk));
        } else if (etpassword.getText().length() <= 5) {
            showToast(getString(R.string.my_register_lwsys));
        } else if (TextUtils.isEmpty(etrepetition.getText())) {
            showToast(getString(R.string.my_forget_qrmmbwk));
        } else if (!etpassword.getText().toString().equals(etrepetition.getText().toString())) {
            showToast(getString(R.string.my_forget_mmbyz));
        } else if (TextUtils.isEmpty(etVerification.getText().toString())) {
            showToast(getString(R.string.my_forget_yzmbwk));
        } else {
            showLoadingUtil("正在修改中...");
            flag = true;
        }
        return flag;
    }

    //获取验证码
    public void getValidateCode() {
        btobtain.setEnabled(false);
        // A zero delay makes the first tick run at once, so 59 appears almost immediately.
        mHandler.sendEmptyMessageDelayed(0, 0L);
    }

    //重置倒计时
    private void resetCountDown() {
        isCountDown = false;
        number = 60;
        btobtain.setEnabled(true);
        // Cancels the pending tick so the countdown does not resume.
        mHandler.removeMessages(0);
        btobtain.setText(getResources().getString(R.string.get_identifying_code));
        isCountDown = true;
    }

    @Override
    public void onNext(String result, String method) {
        // Each branch checks that its bean is non-null, because replies are matched by method name
        // and each bean exists only once its request has been sent.
        if (sendsmsBean != null && method.equals(sendsmsBean.getMethod())) {
            isCountDown = true;
            showToast("验证码已发送!");
        } else if (validateCodeBean != null && method.equals(validateCodeBean.getMethod())) {
            // Code accepted: sends the reset with the phone and new password as they currently
            // stand in the fields.
            forgetPasswordBean = new ForgetPasswordBean(etphone.getText().toString(), etpassword.getText().toString());
            manager.doHttpDeal(forgetPasswordBean);
        } else if (forgetPasswordBean != null && method.equals(forgetPasswordBean.getMethod())) {
            showToast("重置密码成功");
            hideLoadingUtil();
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the loading dialog is closed; no message is shown, and a running countdown
        // continues.
        hideLoadingUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}

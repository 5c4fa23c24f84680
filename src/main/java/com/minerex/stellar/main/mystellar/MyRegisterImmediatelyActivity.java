/*
 * Registers an account from a phone number, a password, a repeated password and an SMS code. The
 * get-code button checks the phone format, disables itself and starts a 60-second countdown driven
 * by a Handler that posts itself every second, and then it sends the SMS request. The register
 * button validates every field and starts a chain of three requests: first the code is checked,
 * then on success the registration is sent, then on success the screen closes. onNext tells the
 * responses apart by comparing the method name with each request bean's getMethod.
 */
package com.minerex.stellar.main.mystellar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.api.RegistBean;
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

public class MyRegisterImmediatelyActivity extends BaseActivity implements HttpOnNextListener{

    @ViewInject(R.id.et_phone)
    private TextView etphone;
    @ViewInject(R.id.et_password)
    private TextView etpassword;
    @ViewInject(R.id.et_repetition)
    private TextView etrepetition;
    @ViewInject(R.id.et_Verification)
    private TextView etVerification;
    @ViewInject(R.id.bt_register)
    private TextView bt_register;
    @ViewInject(R.id.bt_obtain)
    private TextView btobtain;



    /**
     * The Handler checks this flag on each tick; while it is false, a queued tick does nothing and
     * posts no further tick.
     */
    private boolean isCountDown = true;//控制handler是否继续倒计时
    /**
     * Seconds left on the button, decremented before display, so the first label shows 59.
     */
    private int number = 60; //控制handler倒计时读秒..

    public HttpManager manager;
    private RegistBean registEntity;
    private SendsmsBean sendsmsBean;
    private ValidateCodeBean validateCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_register);
        x.view().inject(this);
        super.initialize();
        initTitle();
        // Created up front so the first comparison in onNext has a bean to compare against; each
        // get-code click replaces it with one that carries the phone.
        sendsmsBean =new SendsmsBean("1");
        manager=new HttpManager(this,this);
    }
    private void initTitle(){
        new TitleBuilder(this).setTitleText(getString(R.string.my_register_zhuce)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }




    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.bt_register, R.id.bt_obtain})
    private void eventClick(View v) {
        switch (v.getId()) {
            case R.id.bt_obtain:
                //这里判断手机格式是否对..然后就取验证码.点击事件..
                if (!TextUtils.isEmpty(etphone.getText())) {
                    if (CheckPhoneUtils.isMobileNO(etphone.getText().toString())) {
                        // The countdown starts before the SMS request is sent and is not reset if
                        // that request fails.
                        getValidateCode();
                        sendsmsBean= new SendsmsBean("1");
                        sendsmsBean.setPhone(etphone.getText().toString());
                        manager.doHttpDeal(sendsmsBean);
                    }else {
                        showToast(getString(R.string.pwd_change_phone_rl));
                    }
                }else {
                    showToast ( "手机号不能为空" );
                }
                break;
            case R.id.bt_register:
                if (commit()) {
                    validateCodeBean = new ValidateCodeBean(etphone.getText().toString(), etVerification.getText().toString());
                    manager.doHttpDeal(validateCodeBean);
                }
                break;
        }
    }

    private boolean commit() {
        boolean canCommit = false;
        if (TextUtils.isEmpty(etphone.getText())) {
            showToast(getString(R.string.my_sign_sjbnwk));
        }else if (!CheckPhoneUtils.isMobileNO(etphone.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        }else if (TextUtils.isEmpty(etpassword.getText())) {
            showToast(getString(R.string.my_sign_mmbnwk));
        } else if (etpassword.getText().length() <= 5) {
            showToast(getString(R.string.my_register_lwsys));
        }else if (TextUtils.isEmpty(etrepetition.getText())) {
            showToast(getString(R.string.my_forget_qrmmbwk));
        }else if (!etpassword.getText().toString().equals(etrepetition.getText().toString())) {
            showToast(getString(R.string.my_forget_mmbyz));
        }else if (TextUtils.isEmpty(etVerification.getText().toString())) {
            showToast(getString(R.string.my_forget_yzmbwk));
        }else {
            // The loading view is shown only once every check passes; it is hidden again on the
            // registration response or in onError.
            showLoadingUtil("正在注册中...");
            canCommit = true;
        }
        return  canCommit;
    }


    /*通过handler控制60秒倒计时*/
    public void getValidateCode(){
        btobtain.setEnabled(false);
        //让mHandler发出handleMessage的信息..
        mHandler.sendEmptyMessageDelayed(0,0);
    }
    private void resetCountDown(){
        isCountDown = false;
        number = 60;
        btobtain.setEnabled(true);
        // Drops any queued tick so a stale message cannot decrement the fresh count of 60.
        mHandler.removeMessages(0);
        btobtain.setText(getResources().getString(R.string.get_identifying_code));
        // Sets the flag back to true so the next click can start a new countdown.
        isCountDown = true;
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isCountDown){
                number--;
                if(number <= 0){
                    resetCountDown();
                }else{
                    btobtain.setText(getResources().getString(R.string.get_identifying_code)+"("+number +")");
                    mHandler.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    @Override
    public void onNext(String result, String method) {
      if (sendsmsBean!=null&&method.equals(sendsmsBean.getMethod())) {
          isCountDown=true;
          showToast("验证码已发送!");
      }else if (validateCodeBean!=null&&method.equals(validateCodeBean.getMethod())){
          // The account is created only after the server accepts the code; this request's response
          // is handled by the third branch.
          registEntity = new RegistBean (etphone.getText().toString(),etpassword.getText().toString());
          manager.doHttpDeal(registEntity);
          showToast("验证码通过!");
      }else if (registEntity!=null&&method.equals(registEntity.getMethod())){
          showToast(getString(R.string.my_register_zccg));
          hideLoadingUtil();
          finish();
      }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the Handler does not touch the button after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}

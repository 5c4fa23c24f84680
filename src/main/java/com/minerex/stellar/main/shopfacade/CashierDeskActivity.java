/*
 * Cashier screen that shows an amount and an order id from the intent and pays them through WeChat
 * or Alipay. `clickPay` checks that the chosen client app is installed, records `payType`, then
 * asks the server for payment parameters with one `PayWxInfosApiBean`. `onNext` parses the reply
 * according to `payType` and hands it to the matching SDK on a worker thread. Alipay's result
 * returns through `mHandler` to `zfbResult`, which finishes with `REFRESH` on success. This class
 * reads no WeChat result; its other way to finish with `REFRESH` is a `CashierDeskFinishBus`
 * event, subscribed in `initialize` and unregistered in `onDestroy`.
 */
package com.minerex.stellar.main.shopfacade;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.PayResultBean;
import com.minerex.stellar.bean.WxPayInfos;
import com.minerex.stellar.bean.ZFBPayInfos;
import com.minerex.stellar.bean.api.PayWxInfosApiBean;
import com.minerex.stellar.rxbus.CashierDeskFinishBus;
import com.minerex.stellar.rxbus.RxBus;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description：收银台
 */
public class CashierDeskActivity extends BaseActivity implements
		HttpOnNextListener {
	/**
	 * Overwritten in `initialize` from the `extra_sum` extra; shown after ￥ and sent to the server
	 * as given.
	 */
	private String paySum = "0";
	@ViewInject(R.id.pay_electricity_tv)
	TextView pay_electricity_tv;
	@ViewInject(R.id.pay_price)
	TextView pay_price;
	@ViewInject(R.id.wx_cbox)
	CheckBox wx_cbox;
	@ViewInject(R.id.zfb_cbox)
	CheckBox zfb_cbox;
	/**
	 * Order id from `extra_payid`, sent to the server together with the amount.
	 */
	private String payId;
	/**
	 * Rebuilt on each pay tap; `onNext` compares its method with the response to pick out the
	 * pay-info reply.
	 */
	private PayWxInfosApiBean payWxInfosApiBean;
	/**
	 * Set in `clickPay` before the request goes out, so `onNext` knows whether to parse WeChat or
	 * Alipay data (1 for Alipay).
	 */
	private int payType = 0;// 0微信
	/**
	 * Kept so `onDestroy` can unregister this exact subscription.
	 */
	private Observable<CashierDeskFinishBus> observable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier_desk);
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		x.view().inject(this);
		// The subscription stays live for the activity's lifetime and can finish the screen at any
		// time.
		registerObservable();
		paySum = getIntent().getStringExtra("extra_sum");
		payId = getIntent().getStringExtra("extra_payid");
		int type = getIntent().getIntExtra("extra_key", 1);
		initTitle();
		initSetup(type);
	}

	private void initSetup(int type) {
		String title = "应缴金额";
		pay_electricity_tv.setText(title);
		pay_price.setText("￥" + paySum);
		// Created here, so `clickPay` depends on `initialize` having run.
		manager = new HttpManager(this, this);
	}

	private void initTitle() {
		new TitleBuilder(this).setLeftImage().setTitleText(getString(R.string.cashier_desk))
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Event({ R.id.bottom_tv })
	private void eventClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_tv:
			clickPay();
			break;
		}
	}

	public void clickPay() {
		// The spinner starts first, which is why each early return below hides it again.
		showLoadingUtil();
		// WeChat is tested first, so it wins if both boxes were checked; `onPayClick` keeps them
		// exclusive.
		if (wx_cbox.isChecked()) {
			if (!checkWxInstalled(this)) {
				showToast("请检查是否安装微信客户端");
				hideLoadingUtil();
				return;
			}
			payType = 0;
			payWxInfosApiBean = new PayWxInfosApiBean(paySum, payId, 0);
		} else if (zfb_cbox.isChecked()) {
			if (!checkAliPayInstalled(this)) {
				showToast("请检查是否安装支付宝客户端");
				hideLoadingUtil();
				return;
			}
			payType = 1;
			payWxInfosApiBean = new PayWxInfosApiBean(paySum, payId, 1);
		}
		// The reply arrives in `onNext` or `onError`.
		manager.doHttpDeal(payWxInfosApiBean);
	}

	@Override
	public void getDataFromWeb(int what) {

	}

	/**
	 * Assigned on the worker thread in `sendWxPay` each time a WeChat payment starts.
	 */
	private IWXAPI api;

	public void sendWxPay(final WxPayInfos wxPayInfos) {
		// The SDK request is built and sent off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				api = WXAPIFactory.createWXAPI(CashierDeskActivity.this, Constants.WX_APP_ID);

				PayReq request = new PayReq();
				request.appId = wxPayInfos.getAppid();
				request.partnerId = wxPayInfos.getPartnerid();
				request.prepayId = wxPayInfos.getPrepayid();
				// A fixed package value; every other field is copied from the server's reply.
				request.packageValue = "Sign=WXPay";
				request.nonceStr = wxPayInfos.getNoncestr();
				request.timeStamp = wxPayInfos.getTimestamp();
				request.sign = wxPayInfos.getSign();
				api.sendReq(request);
			}
		}).start();
	}

	/****
	 * 支付宝支付
	 * 
	 * @param zfbPayInfos
	 */
	public void sendZfbPay(final ZFBPayInfos zfbPayInfos) {
		// 创建工作线程
		new Thread(new Runnable() {
			@Override
			public void run() {

				// `payV2` blocks until the Alipay flow ends, so it runs here and posts its result
				// map to the main thread through `mHandler`.
				PayTask alipay = new PayTask(CashierDeskActivity.this);
				// 传入实际支付的参数订单信息
				Map<String, String> result = alipay.payV2(zfbPayInfos.getOrderStr(), true);
				// 发消息给主界面
				Message msg = mHandler.obtainMessage();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so `handleMessage` and the
	 * toasts in `zfbResult` run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages without a result map are ignored.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				Map<String, String> result = (Map<String, String>) msg.obj;
				zfbResult(result);
			}
		}

		;
	};

	public void zfbResult(Map<String, String> result) {
		PayResultBean payResult = new PayResultBean(result);
		payResult.getResult();
		// Only the status string decides the outcome here.
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(CashierDeskActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			// The caller receives `REFRESH`, the same code sent for the bus event in
			// `registerObservable`.
			setResult(Constants.REFRESH);
			finish();
		} else {// 判断resultStatus 为非"9000"则代表可能支付失败
			// "6001"代表用户中途取消

			if (TextUtils.equals(resultStatus, "6001")) {

			} else {
				// Every status other than the two handled above, including null, gets the failure
				// toast.
				Toast.makeText(CashierDeskActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检测支付宝客户端
	 * 
	 * @param context
	 * @return
	 */

	public boolean checkAliPayInstalled(Context context) {
		// Reports the app as present when some activity resolves this alipays URI; with no
		// handler, `resolveActivity` returns null and the check fails.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		return componentName != null;
	}

	/**
	 * 检测微信客户端
	 * 
	 * @param context
	 * @return
	 */

	public boolean checkWxInstalled(Context context) {
		// A throwaway API instance; the client must be both installed and support the API for the
		// check to pass.
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(Constants.WX_APP_ID);
		boolean installed = msgApi.isWXAppInstalled();
		boolean supported = msgApi.isWXAppSupportAPI();
		return installed && supported;
	}

	/**
	 * Tapping either row checks its box and clears the other, so at most one method is selected
	 * when `clickPay` runs.
	 */
	public void onPayClick(View v) {
		switch (v.getId()) {
		case R.id.wx_rl:
			wx_cbox.setChecked(true);
			zfb_cbox.setChecked(false);
			break;
		case R.id.zfb_rl:
			zfb_cbox.setChecked(true);
			wx_cbox.setChecked(false);
			break;
		}
	}

	@Override
	public void onNext(String result, String method) {
		hideLoadingUtil();
		// The null check covers replies that arrive before any pay tap has built the request.
		if (payWxInfosApiBean != null && payWxInfosApiBean.getMethod().equals(method)) {
			if (payType == 0) {// 微信支付
				WxPayInfos wxPayInfos = JsonBinder.parseJsonToObj(result, WxPayInfos.class);
				sendWxPay(wxPayInfos);
			} else if (payType == 1) {// 支付宝
				ZFBPayInfos zfbPayInfos = JsonBinder.parseJsonToObj(result, ZFBPayInfos.class);
				// Alipay starts only with a non-empty order string; otherwise the spinner is
				// already hidden and nothing else happens.
				if (null != zfbPayInfos && !TextUtils.isEmpty(zfbPayInfos.getOrderStr())) {
					sendZfbPay(zfbPayInfos);
				}
			}

		}
	}

	@Override
	public void onError(Throwable e) {
		hideLoadingUtil();
		// Every network failure gets the same toast; the user has to tap pay again.
		showToast("网络异常,请稍后再试!");
	}

	/****
	 * RxBus注册
	 */
	private void registerObservable() {
		observable = RxBus.getInstance().register(CashierDeskFinishBus.class);
		// Delivered on the main thread because the handler calls `setResult` and `finish`.
		observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CashierDeskFinishBus>() {
			@Override
			public void call(CashierDeskFinishBus learnRxBus) {
				setResult(Constants.REFRESH);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (observable != null) {
			// Unregistering stops later bus events from reaching this finished activity.
			RxBus.getInstance().unregister(CashierDeskFinishBus.class, observable);
		}
	}
}

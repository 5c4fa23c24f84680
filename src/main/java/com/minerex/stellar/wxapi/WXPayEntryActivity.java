/*
 * Receives payment results from the WeChat SDK. The API object is created in onCreate and handed
 * each incoming intent, both there and in onNewIntent. It calls back onResp, which toasts the
 * outcome of a payment result and finishes the activity, posting a CashierDeskFinishBus event on
 * RxBus only on success.
 */
package com.minerex.stellar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.rxbus.CashierDeskFinishBus;
import com.minerex.stellar.rxbus.RxBus;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.SystemBarTextColorChange;
import com.minerex.stellar.utils.SystemBarTintManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wx_pay_result);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
		initialize();
	}

	public void initialize(){
		setTranslucentStatus(R.color.colorPrimaryDark);
		SystemBarTextColorChange.changeBarTextColor( WXPayEntryActivity.this);
	}
	/**
	 * 设置系统状态栏沉浸样式
	 * 4.4以上启用透明状态栏，并设置状态栏颜色。
	 */
	public void setTranslucentStatus(int colorId) {
		// The translucent flag is set only on KitKat and above, while the tint manager below runs
		// on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// The OR keeps any window flags already set.
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		//设置状态栏颜色
		tintManager.setStatusBarTintResource(colorId);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the one just handled when the
		// activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any type other than 5 are only logged, and the activity stays open.
		MyLog.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: 微信支付结果
		if(resp.getType()== 5){
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					Toast.makeText(WXPayEntryActivity.this,"支付成功!", Toast.LENGTH_SHORT).show();
					RxBus.getInstance().post(new CashierDeskFinishBus());
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					// A communication error shows the SDK's own error string instead of a fixed
					// message.
					Toast.makeText(WXPayEntryActivity.this,resp.errStr, Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(WXPayEntryActivity.this,"取消支付", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_SENT_FAILED:
					Toast.makeText(WXPayEntryActivity.this,"发送失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					Toast.makeText(WXPayEntryActivity.this,"认证失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					Toast.makeText(WXPayEntryActivity.this,"不支持错误", Toast.LENGTH_SHORT).show();
					finish();
					break;
				// Any other code is shown as a failed payment and also finishes the activity.
				default:
					Toast.makeText(WXPayEntryActivity.this,"支付失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
			}
		}
	}
}

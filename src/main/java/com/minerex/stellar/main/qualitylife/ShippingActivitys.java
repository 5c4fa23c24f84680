/*
 * Shows the cached user's shipping addresses, fetched by one reusable `ShipAddrListBean` request
 * whose response arrives in `onNext` and replaces the list through `notifyDataChange`. A boolean
 * intent extra picks the mode. From the center, tapping a row or its edit button opens
 * `EditAddrActivity` with that address. Otherwise the screen acts as a picker: the address whose
 * id was passed in is pre-checked, and a tap returns the tapped address as the result and
 * finishes. Pull-to-refresh, load-more and a `REFRESH` result from the editor all resend the same
 * request unchanged.
 */
package com.minerex.stellar.main.qualitylife;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ShppingAddrAdp;
import com.minerex.stellar.bean.ShppingAddrBean;
import com.minerex.stellar.bean.api.ShipAddrListBean;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShippingActivitys extends BaseRecycleActivity<ShppingAddrBean> implements OnRcvRefreshListener,
		OnLoadMoreListener, OnRcvItemChildClickListener, OnRcvItemClickListener,
		HttpOnNextListener {

	/**
	 * Made visible in `initParams`; a click opens the editor with no address.
	 */
	@ViewInject(R.id.btn_submit)
	private TextView btn_submit;

	/**
	 * Built once in `initSetup` and reused for every reload, so `onNext` can match responses by
	 * its method name.
	 */
	private ShipAddrListBean requestEntity;
	/**
	 * When false, the list works as an address picker that returns the tapped item.
	 */
	private boolean isFromCenter = false;
	/**
	 * Only read in picker mode, to pre-check the matching address after each load.
	 */
	private String choseShippingId;

	@Override
	public void initParams() {
		super.initParams();
		// Injection has to run before `btn_submit` is used on the next lines, or that field is
		// still null.
		x.view().inject(this);
		emptyImgRes = R.mipmap.icon_dingdan_null;
		emptyValue = "暂无收货地址，请添加!";
		btn_submit.setVisibility(View.VISIBLE);
		// Both reads use the same key, so a caller sends either a boolean or a string; a string
		// stored there makes `getBooleanExtra` fall back to false, which selects picker mode.
		isFromCenter = getIntent().getBooleanExtra("extra_key", false);
		if (!isFromCenter) {
			choseShippingId = getIntent().getStringExtra("extra_key");
		}
		initSetup();
	}

	private void initSetup() {
		initTitle(getString(R.string.attr_title));
		initAdapter(new ShppingAddrAdp(R.layout.activity_shipping_addr_item, null, isFromCenter));
		setOnRefreshListener(this);
		setOnLoadMoreListener(this);
		setOnRcvItemChildClickListener(this);
		setOnRcvItemClickListener(this);
		// The manager must exist before `doHttpDeal`; this activity is both its context and its
		// result listener.
		manager = new HttpManager(this, this);
		// Needs a cached user, since its id is dereferenced directly.
		requestEntity = new ShipAddrListBean(getCacheUser().getId());
		manager.doHttpDeal(requestEntity);
		// The spinner shown here is hidden again in `onNext` or `onError`.
		showLoadingUtil();
	}

	@Override
	public void getDataFromWeb(int what) {
	}

	@Event({ R.id.btn_submit })
	private void eventClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Started for a result, so `onActivityResult` reloads the list when the editor returns
			// `REFRESH`.
			new IntentUtils.Builder(ShippingActivitys.this, EditAddrActivity.class).startAtyFRt(Constants.REFRESH);
			break;
		}
	}

	@Override
	public void onNext(String result, String method) {
		hideLoadingUtil();
		// Responses for other methods are ignored, but the spinner is still hidden first.
		if (method.equals(requestEntity.getMethod())) {
			if (result != null) {
				List<ShppingAddrBean> addresses = JsonBinder.parseJsonToList(result, ShppingAddrBean.class);
				// Only the first address whose id equals `choseShippingId` is checked; the loop
				// stops there.
				if (!isFromCenter && !TextUtils.isEmpty(choseShippingId)) {
					for (int i = 0; i < addresses.size(); i++) {
						if (choseShippingId.equals(addresses.get(i).getId())) {
							addresses.get(i).setCheck(true);
							break;
						}
					}
				}
				notifyDataChange(addresses);
			} else {
				// A null body shows an empty list, which brings up the empty image and text set in
				// `initParams`.
				notifyDataChange(new ArrayList<>());
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		hideLoadingUtil();
		isErr = true;
		// Passes null here, unlike the empty list sent for a null body, after raising `isErr`.
		notifyDataChange(null);
	}

	@Override
	public void onLoadMore() {
		manager.doHttpDeal(requestEntity);
	}

	@Override
	public void onItemClick(View view, int position) {
		if (isFromCenter) {
			toEdit(position, true);
		} else {
			Intent data = new Intent();
			data.putExtra("extra_key", adapter.getData().get(position));
			// The result code is `REFRESH`, not `RESULT_OK`, so the caller has to test for that
			// value.
			setResult(Constants.REFRESH, data);
			finish();
		}
	}

	public void toEdit(int position, boolean isEdit) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_key", adapter.getData().get(position));
		// `isEdit` travels as the `isFromCenter` extra, and the address as a serialized bundle
		// under `extra_key`.
		new IntentUtils.Builder(ShippingActivitys.this, EditAddrActivity.class).codeBoolean("isFromCenter", isEdit)
				.codeBundle("extra_key", bundle).startAtyFRt(Constants.REFRESH);
	}

	@Override
	public void onItemChildClick(View view, int position) {
		switch (view.getId()) {
		case R.id.list_edit:
			toEdit(position, true);
			break;
		}
	}

	@Override
	public void onRcvRefresh() {
		manager.doHttpDeal(requestEntity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any request code as long as the returned code is `REFRESH`.
		if (resultCode == Constants.REFRESH) {// 修改成功
			manager.doHttpDeal(requestEntity);
		}
	}
}

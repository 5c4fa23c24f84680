/*
 * Shop detail screen: loads one shop record by the id from `extra_key` with a
 * `ShopsRecordInfoBeanP` request. `onNext` parses the reply with fastjson, and `setDataToView`
 * fills the text fields, a styled price line, an image banner and an HTML description in a
 * `WebView`. The parsed record stays in `shopInfoDetail`, so the pre-lease row can pass its
 * address, deposit and id to `OnlinePreLeaseActivity`. When that screen returns `REFRESH`, this
 * one finishes with `REFRESH` as well. On a network error the empty view shows a network image and
 * a retry on tap; the phone row opens a confirmation dialog that leads to the dialer.
 */
package com.minerex.stellar.main.shopfacade;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.ShopsRecordListBean;
import com.minerex.stellar.bean.api.ShopsRecordInfoBeanP;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.LocalImageHolderView;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：商铺信息详情
 */
public class InformationDetailsActivity extends BaseActivity implements
		HttpOnNextListener {
	@ViewInject(R.id.shop_title)
	TextView shop_title;
	@ViewInject(R.id.shop_attr)
	TextView shop_attr;
	@ViewInject(R.id.shop_price)
	TextView shop_price;
	@ViewInject(R.id.shop_type)
	TextView shop_type;
	@ViewInject(R.id.shop_historical)
	TextView shop_historical;
	@ViewInject(R.id.shop_time)
	TextView shop_time;
	@ViewInject(R.id.shop_floor)
	TextView shop_floor;
	@ViewInject(R.id.shop_des)
	WebView shopDesWebView;

	/**
	 * Hidden once data arrives; `onError` switches it to a network image, and tapping it calls
	 * `getData` again.
	 */
	@ViewInject(R.id.empty_view)
	EmptyViewLayout emptyView;
	@ViewInject(R.id.convenientbanner)
	public ConvenientBanner convenientBanner;
	public ShopsRecordInfoBeanP shopInfoRequest;
	public String shopID;
	/**
	 * Null until the first successful response, so the pre-lease row does nothing before then.
	 */
	ShopsRecordListBean shopInfoDetail;
	/**
	 * Starts as an empty mutable list; `initAdv` either replaces it with the server's list or adds
	 * a placeholder to it.
	 */
	private List<ResourceRecordDtos> localImages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_information_details);
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		x.view().inject(this);
		initTitle();

		shopID = getIntent().getStringExtra("extra_key");
		manager = new HttpManager(this, this);
		// Built once and reused by every `getData` call, including retries from the empty view.
		shopInfoRequest = new ShopsRecordInfoBeanP(shopID);
		getData();
	}

	private void initTitle() {
		new TitleBuilder(this).setTitleText(getString(R.string.shop_information_detail)).setLeftImage()
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();

					}
				});
	}

	private void setDataToView(ShopsRecordListBean info) {
		emptyView.setVisibility(View.GONE);
		shopInfoDetail = info;
		initAdv(info.getResourceRecordDtos());
		// Empty or null becomes "", and anything longer than 10 characters is cut; for example, a
		// 19-character value keeps only its first 10 characters.
		String upTime = TextUtils.isEmpty(info.getCreateTime()) ? "" : info.getCreateTime();
		if (upTime.length() > 10) {
			upTime = upTime.substring(0, 10);
		}
		shop_title.setText("" + info.getShopName());
		shop_attr.setText(info.getAddress() + "  " + info.getSize() + "㎡");
		String price;
		// When the flag is "1", the text 面议 is shown instead of a rent figure.
		if (info.getIsNegotiable().equals("1")) {
			Spannable p = new SpannableString("闲置  " + "面议");
			// The span covers indexes 0 to 2, so only the first two characters turn black and the
			// price keeps the view's own colour.
			p.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			shop_price.setText(p);
		} else {
			// Example: rent "1500" gives "￥1500", and an empty or null rent gives "￥0".
			price = "￥" + (TextUtils.isEmpty(info.getRent()) ? "0" : "" + info.getRent());
			Spannable p = new SpannableString("闲置" + "  " + price);
			p.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			shop_price.setText(p);
		}
		// Falls back to a fixed label when the type name is empty.
		shop_type.setText(TextUtils.isEmpty(info.getTypeName()) ? "商品类型" : "" + info.getTypeName());
		// Example: floor "3" shows "3层", and an empty floor shows nothing.
		shop_floor.setText(TextUtils.isEmpty(info.getFloor()) ? "" : info.getFloor() + "层");
		shop_historical.setText("" + info.getHisBusinessProject());
		shop_time.setText("" + upTime);
		// The description is inserted as raw HTML; the `img{width:100%}` rule scales its pictures
		// to the `WebView` width.
		String htmlCon = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" + "<head>\n"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" + "<style type=\"text/css\">\n"
				+ "img{width:100%}</style>\n" + "</head>\n" + "<body>\n"
				+ "<font style=\"line-height:1.5;\" font-size:16px;>" + info.getDescription() + "</font></body>\n"
				+ "</html>";

		shopDesWebView.setVerticalScrollBarEnabled(false);
		shopDesWebView.setHorizontalScrollBarEnabled(false);
		// Loaded from the string with an empty base URL and UTF-8 encoding.
		shopDesWebView.loadDataWithBaseURL("", htmlCon, "text/html", "utf-8", null);
	}

	/**
	 * 初始化广告位
	 */
	private void initAdv(final List<ResourceRecordDtos> resourceRecordDtos) {
		// A non-empty server list is used directly; otherwise a placeholder record built from "a"
		// is added so the banner still has a page.
		if (resourceRecordDtos != null && resourceRecordDtos.size() > 0) {
			localImages = resourceRecordDtos;
		} else {
			localImages.add(new ResourceRecordDtos("a"));
		}
		// Asks the pager's parents not to intercept touch events, so horizontal swipes reach the
		// banner.
		convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
		convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		}, localImages)
				.setPageIndicator(new int[] { R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi });

		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Image URLs are rebuilt from `localImages` on each tap and sent with the tapped
				// position to `PhotoActivity`.
				ArrayList<String> imgPaths = new ArrayList<>();
				for (int i = 0; i < localImages.size(); i++) {
					imgPaths.add(localImages.get(i).getUrl());
				}
				Intent intent = new Intent(InformationDetailsActivity.this, PhotoActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("list", imgPaths);
				startActivity(intent);
			}
		});
	}

	public void getData() {
		showLoadingUtil();
		manager.doHttpDeal(shopInfoRequest);
	}

	@Override
	public void getDataFromWeb(int what) {

	}

	@Event({ R.id.online_rl, R.id.call_phone_rl, R.id.empty_view })
	private void eventClick(View view) {
		switch (view.getId()) {
		case R.id.online_rl:// 立即预租
			// A missing cached user, or one with an empty id, gets a login prompt instead of the
			// pre-lease screen.
			if (getCacheUser() == null || TextUtils.isEmpty(getCacheUser().getId())) {
				showToast(getString(R.string.login_please));
				break;
			}
			if (null != shopInfoDetail) {
				// Only the address, deposit and id are copied into a fresh record for the
				// pre-lease screen.
				ShopsRecordListBean shopInfoPreLeaseBean = new ShopsRecordListBean();
				shopInfoPreLeaseBean.setAddress(shopInfoDetail.getAddress());
				shopInfoPreLeaseBean.setDeposit(shopInfoDetail.getDeposit());
				shopInfoPreLeaseBean.setId(shopInfoDetail.getId());
				Bundle bundle = new Bundle();
				bundle.putSerializable("extra_key", shopInfoPreLeaseBean);
				Intent intent = new Intent(this, OnlinePreLeaseActivity.class);
				intent.putExtra("extra_key", bundle);
				// The request code `REFRESH` is what `onActivityResult` checks for.
				startActivityForResult(intent, Constants.REFRESH);
			}

			break;
		case R.id.call_phone_rl:// 电话咨询
			setmDialog();
			break;
		case R.id.empty_view:// 数据请求失败，重新请求。
			getData();
			break;

		}
	}

	public void setmDialog() {
		String first_line = "是否拨打客服电话";
		// This text is shown in the dialog and also becomes the dialled number in `onSubmit`.
		String second_line = "0123 4567 8900";
		int dialog_image = R.mipmap.icon_phone;
		AbDialogUtil.showmAlertDialog(InformationDetailsActivity.this, R.layout.call_up_dialog_layout,
				first_line, second_line, dialog_image, new AbDialogUtil.AbDialogOnClickListener() {

			@Override
			public void onSubmit() {
				// Hyphens are removed and the string trimmed, but inner spaces stay; `ACTION_DIAL`
				// opens the dialer with the number rather than placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + second_line.replaceAll("-", "").trim()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				InformationDetailsActivity.this.startActivity(intent);
				// Both buttons close the dialog through the static `dlg` field of `AbDialogUtil`.
				AbDialogUtil.dlg.dismiss();
			}

			@Override
			public void onCancel() {
				AbDialogUtil.dlg.dismiss();
			}

		});
	}

	@Override
	public void onNext(String result, String method) {
		hideLoadingUtil();
		// Replies for any other method are ignored after the spinner is hidden.
		if (method.equals(shopInfoRequest.getMethod())) {
			ShopsRecordListBean shopInfoDetailsBean = JSONObject.parseObject(result, ShopsRecordListBean.class);
			setDataToView(shopInfoDetailsBean);
		}
	}

	@Override
	public void onError(Throwable e) {
		hideLoadingUtil();
		emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
		// Only the image and text change here; tapping the view still retries through
		// `eventClick`.
		emptyView.setEmptyValue(getString(R.string.open_net));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be `REFRESH`; then this screen also reports `REFRESH` and closes, and
		// every other result is ignored.
		if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
			setResult(Constants.REFRESH);
			finish();
		}
	}

}

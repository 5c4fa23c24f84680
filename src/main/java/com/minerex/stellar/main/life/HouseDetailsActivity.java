/*
 * Shows one house listing, fetched by the id in the "extra_key" intent extra. The screen shows an
 * auto-turning photo banner, title, address and size, rent, the date part of the creation time and
 * an HTML description. The "type" extra picks the mode: 1, which is also the default, hides the
 * bottom bar and shows the call button, while any other value keeps the bottom bar with its edit
 * and delete actions. Details are requested in initialize and again in every onResume, so
 * returning from the edit screen shows fresh data. The details and delete replies both arrive in
 * onNext, told apart by method name.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseDetailsDto;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.DeleteHouseBean;
import com.minerex.stellar.bean.api.HouseDetailsInfoBean;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HouseDetailsActivity extends BaseActivity implements HttpOnNextListener {


    @ViewInject(R.id.shop_type)
    TextView shop_type;

    @ViewInject(R.id.shop_historical)
    TextView shop_historical;

    @ViewInject(R.id.convenientbanner)
    public ConvenientBanner convenientBanner;

    @ViewInject(R.id.shop_des)
    WebView shopDesWebView;

    @ViewInject(R.id.shop_title)
    TextView shop_title;

    @ViewInject(R.id.shop_attr)
    TextView shop_attr;

    @ViewInject(R.id.shop_price)
    TextView shop_price;

    @ViewInject(R.id.shop_time)
    TextView shop_time;

    @ViewInject(R.id.shop_floor)
    TextView shop_floor;

    @ViewInject(R.id.appraise)
    TextView appraise;

    @ViewInject(R.id.bottom_ly)
    LinearLayout bottom_ly;

    /**
     * Listing id from the "extra_key" extra, used by both requests and by the edit screen.
     */
    String housInterId;
    int type;

    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;

    public HouseDetailsInfoBean houseDetailsInfoBean;

    DeleteHouseBean deleteHouseBean;

    public String secHandId;

    private List<ResourceRecordDtos> localImages = new ArrayList<>();

    /**
     * Banner auto-turn interval and page scroll duration, in milliseconds.
     */
    public int delayTime = 4000;
    public int durationTime = 600;

    /**
     * Last loaded details. It is null until the first reply, and the call and edit actions do
     * nothing while it is null.
     */
    HouseDetailsDto houseDetailsDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_information_details);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Views are injected here, after setContentView in onCreate, so they are bound before any
        // field below is used.
        x.view().inject(this);
        initTitle();
        housInterId = getIntent().getStringExtra("extra_key");
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            bottom_ly.setVisibility(View.GONE);
            appraise.setVisibility(View.VISIBLE);
        }
        manager = new HttpManager(this, this);
        houseDetailsInfoBean = new HouseDetailsInfoBean(housInterId);
        // Built once from the cached user's id and the listing id, so the delete action does not
        // need loaded details.
        deleteHouseBean = new DeleteHouseBean(getCacheUser().getId(),housInterId);
        // onResume sends another request once the screen starts.
        getData();
    }

    private void initTitle() {
        new TitleBuilder(HouseDetailsActivity.this)
                .setTitleText("房屋详情")
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Hides the empty view, fills the banner and the text fields, and renders the description as
     * HTML.
     */
    private void setDataToView(HouseDetailsDto bean) {
        emptyView.setVisibility(View.GONE);
        initAdv(bean.getResourceRecordDtos());
        // A missing creation time becomes an empty string. A longer value keeps its first 10
        // characters, so one shaped yyyy-MM-dd HH:mm:ss shows only the date part.
        String createTime = TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime() + "";
        if (createTime.length() > 10) {
            createTime = createTime.substring(0, 10);
        }
        shop_title.setText(bean.getShopName() + "");
        shop_attr.setText(bean.getAddress() + "  " + bean.getSize() + "㎡");
        shop_price.setText("￥" + bean.getRent());
        shop_time.setText(createTime);
        // The description is wrapped in a UTF-8 page whose style stretches every img to the view's
        // width.
        String htmlContent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" +
                "\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "<style type=\"text/css\">\n" +
                "img{width:100%}</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<font style=\"line-height:1.5;\" font-size:16px;>" + bean.getDescription() + "</font></body>\n" +
                "</html>";
        shopDesWebView.setVerticalScrollBarEnabled(false);
        shopDesWebView.setHorizontalScrollBarEnabled(false);
        // Uses an empty base URL and UTF-8 encoding, so non-ASCII text in the description renders
        // as written.
        shopDesWebView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", null);
    }

    /**
     * Uses the listing's photos, or one placeholder entry when there are none, so the banner
     * always has a page. Sets a 600 ms scroll, a turn every 4000 ms, and a two-image page
     * indicator.
     */
    private void initAdv(List<ResourceRecordDtos> dtos) {
        if (dtos != null && dtos.size() > 0) {
            localImages = dtos;
        } else {
            // 没有图片时只显示一张占位图
            localImages = new ArrayList<>();
            localImages.add(new ResourceRecordDtos("a"));
        }
        convenientBanner.setScrollDuration(durationTime);
        convenientBanner.startTurning(delayTime);
        // Asks the ViewPager's parents not to intercept touches, so a swipe moves the banner and
        // not an enclosing scroll view.
        convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi});
    }

    /**
     * Shows loading and requests the details; tapping the empty view retries through this method.
     */
    public void getData() {
        showLoadingUtil();
        manager.doHttpDeal(houseDetailsInfoBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event(value = {R.id.appraise, R.id.call_phone_rl, R.id.online_rl, R.id.empty_view}, type = View.OnClickListener.class)
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                if (houseDetailsDto == null) {
                    break;
                }
                String first_line = "是否拨打联系电话";
                // The dialog's second line shows the owner's phone number, which is also the
                // number dialed on confirm.
                final String second_line = houseDetailsDto.getUserTel();
                int dialog_image = R.mipmap.icon_phone;
                AbDialogUtil.showmAlertDialog(HouseDetailsActivity.this, R.layout.call_up_dialog_layout, first_line, second_line, dialog_image, new AbDialogUtil.AbDialogOnClickListener() {
                    @Override
                    public void onSubmit() {
                        // Dashes are stripped before dialing, so 010-1234 becomes tel:0101234.
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + second_line.replaceAll("-", "").trim()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        AbDialogUtil.dlg.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });
                break;
            case R.id.online_rl:
                AbDialogUtil.showmAlertDialog(HouseDetailsActivity.this, R.layout.call_up_dialog_layout, "", "您确定删除?", 0, new AbDialogUtil.AbDialogOnClickListener() {
                    @Override
                    public void onSubmit() {
                        // Sends the delete request; its reply in onNext closes the screen.
                        manager.doHttpDeal(deleteHouseBean);
                        showLoadingUtil();
                        AbDialogUtil.dlg.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });

                break;
            case R.id.call_phone_rl:
                if (houseDetailsDto == null) {
                    break;
                }
                // Opens the edit screen with the id and the loaded details; onResume reloads the
                // details when the user comes back.
                Intent intent = new Intent(this, UpdateHouseActivity.class);
                intent.putExtra("housInterId", housInterId);
                intent.putExtra("houseDetailsDto", houseDetailsDto);
                startActivity(intent);
                break;
            case R.id.empty_view:
                getData();
                break;
            default:
                break;
        }

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(houseDetailsInfoBean.getMethod())) {
            // Parses the reply with fastjson into the details object that later clicks read.
            houseDetailsDto = JSONObject.parseObject(result, HouseDetailsDto.class);
            setDataToView(houseDetailsDto);
        } else if (method.equals(deleteHouseBean.getMethod())) {
            showToast("删除成功");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Shows the network-error image and message on the empty view; tapping it retries through
     * getData.
     */
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When both the request code and the result code are REFRESH, passes REFRESH on to this
        // screen's caller and closes it.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            setResult(Constants.REFRESH);
            finish();
        }
    }
}

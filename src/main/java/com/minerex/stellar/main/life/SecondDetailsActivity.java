/*
 * Shows one secondhand listing, fetched by the id passed in the "extra_key" intent extra, and lets
 * the viewer either call the seller or, in the other mode, delete or edit the listing. The detail
 * request and the delete request both go through one HttpManager that has this activity as its
 * listener, and onNext tells the replies apart by comparing the method name with each request
 * bean. A detail reply is parsed into shopInfoDetailsBean and drawn by setDataToView, which fills
 * the image banner, the text fields and an HTML description in a WebView. The call and edit
 * actions read shopInfoDetailsBean, so they do nothing until a detail reply has arrived.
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
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.SecondDetailsDto;
import com.minerex.stellar.bean.api.DeleteSecondBean;
import com.minerex.stellar.bean.api.GoodsDetailsInfoBean;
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

public class SecondDetailsActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * Request bean for the detail call. It is built in initialize from secHandId, then reused by
     * every getData call and as the key that onNext matches replies against.
     */
    public GoodsDetailsInfoBean goodsDetailsInfoBean;

    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    @ViewInject(R.id.shop_type)
    TextView shop_type;
    @ViewInject(R.id.shop_title)
    TextView shop_title;
    @ViewInject(R.id.shop_attr)
    TextView shop_attr;
    @ViewInject(R.id.shop_floor)
    TextView shop_floor;
    @ViewInject(R.id.shop_time)
    TextView shop_time;
    @ViewInject(R.id.shop_price)
    TextView shop_price;
    @ViewInject(R.id.shop_historical)
    TextView shop_historical;
    @ViewInject(R.id.shop_des)
    WebView shopDesWebView;


    /**
     * Banner pages. initAdv replaces them with the listing's resources, or with a one-item
     * placeholder list when there are none.
     */
    private List<ResourceRecordDtos> localImages = new ArrayList<>();
    @ViewInject(R.id.convenientbanner)
    public ConvenientBanner convenientBanner;

    /**
     * Banner timing in milliseconds: the banner turns to the next page every 4000, and each slide
     * takes 600. Both values are applied in initAdv.
     */
    public int delayTime = 4000;
    public int durationTime = 600;
    @ViewInject(R.id.appraise)
    TextView appraise;
    @ViewInject(R.id.bottom_ly)
    LinearLayout bottom_ly;

    DeleteSecondBean deleteSecondBean;
    /**
     * Mode read from the "type" extra. A value of 1 hides bottom_ly and shows the contact button.
     */
    int type;
    public String secHandId;
    SecondDetailsDto secondDetailsDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_information_details);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Injection must run before initTitle and before any view field is touched, because the
        // @ViewInject fields stay null until then.
        x.view().inject(this);
        initTitle();
        secHandId = getIntent().getStringExtra("extra_key");
        // Defaults to 1 when no extra is given. SecondFragment passes the type of the tab the item
        // came from.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            bottom_ly.setVisibility(View.GONE);
            appraise.setVisibility(View.VISIBLE);
        }
        // The activity is both the context and the listener, so every reply from this manager
        // lands in onNext or onError.
        manager = new HttpManager(this, this);
        goodsDetailsInfoBean = new GoodsDetailsInfoBean(secHandId);

        // The delete request is built once from the cached user's id and this listing's id. It is
        // sent only after the delete dialog is confirmed.
        deleteSecondBean = new DeleteSecondBean(getCacheUser().getId(), secHandId);
        getData();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("商品详情").setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills every view from one detail reply and hides the empty view.
     */
    private void setDataToView(SecondDetailsDto bean) {
        emptyView.setVisibility(View.GONE);
        initAdv(bean.getResourceRecordDtos());
        // Keeps only the first 10 characters of the creation time. A null or empty value becomes
        // "", and a 19-character value is cut to its first 10.
        String startTime =
                TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime();
        if (startTime.length() > 10) {
            startTime = startTime.substring(0, 10);
        }
        shop_title.setText(bean.getProductName() + "");//标题
        shop_attr.setText(bean.getUserName() + "  " + bean.getUserTel());//联系人
        shop_time.setText(startTime);//时间
        shop_price.setText("￥" + bean.getPrice());//价格
        // Wraps the description, treated as HTML, in a full page whose style sets every img to
        // 100% width, so pictures shrink to the WebView's width.
        String content = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "<style type=\"text/css\">\n" +
                "img{width:100%}" + "</style>\n" +
                "</head>\n" +
                "<body>\n" + "<font style=\"line-height:1.5;\" font-size:16px;>" +
                bean.getDescription()
                + "</font>" +
                "</body>\n" +
                "</html>";
        shopDesWebView.setVerticalScrollBarEnabled(false);//垂直不显示
        shopDesWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        // Loads the page as UTF-8 HTML with no history URL. The description is rendered as markup,
        // not shown as plain text.
        shopDesWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
    }

    /**
     * Rebuilds the banner on each detail reply. A null or empty list falls back to one placeholder
     * record, so the banner always has at least one page.
     */
    private void initAdv(List<ResourceRecordDtos> bean) {
        if (bean != null && bean.size() > 0) {
            localImages = bean;
        } else {
            // single placeholder image when the item has no pictures
            localImages = new ArrayList<>();
            localImages.add(new ResourceRecordDtos("a"));
        }
        convenientBanner.setScrollDuration(durationTime);
        convenientBanner.startTurning(delayTime);
        // Asks the parents of the banner's ViewPager not to intercept the touch sequence, so
        // horizontal swipes stay with the banner.
        convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
        // Each page is drawn by a new LocalImageHolderView, and the two mipmaps are the drawables
        // for the page indicator.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{
                R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi});
    }

    /**
     * Shows the loading indicator before sending the detail request, and onNext or onError hides
     * it again. This runs from initialize, from every onResume and when the empty view is tapped.
     */
    public void getData() {
        showLoadingUtil();
        manager.doHttpDeal(goodsDetailsInfoBean);
    }

    @Override
    public void getDataFromWeb(int what) {
    }

    /**
     * xUtils binds clicks on these four view ids to this private method.
     */
    @Event({R.id.appraise, R.id.online_rl, R.id.call_phone_rl, R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise://联系卖家
                // Does nothing until a detail reply has filled shopInfoDetailsBean.
                if (shopInfoDetailsBean == null) {
                    break;
                }
                String first_line = "是否拨打联系电话";
                String second_line = shopInfoDetailsBean.getUserTel();
                int dialog_image = R.mipmap.icon_phone;
                AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, first_line,
                        second_line, dialog_image,
                        new AbDialogUtil.AbDialogOnClickListener() {

                            @Override
                            public void onSubmit() {
                                // Strips hyphens and surrounding spaces before building the tel:
                                // URI; for example, "12-34 " becomes "tel:1234". ACTION_DIAL opens
                                // the dialer with the number filled in rather than placing the
                                // call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + second_line.replaceAll("-", "").trim()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // The dialog is reached through the static AbDialogUtil.dlg. It is
                                // dismissed after the dialer starts, and in onCancel with no other
                                // action.
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
                break;
            case R.id.online_rl://删除
                AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, "", "您确定删除?",
                        0,
                        new AbDialogUtil.AbDialogOnClickListener() {

                            @Override
                            public void onSubmit() {
                                // The delete reply is handled in onNext, which shows a toast and
                                // closes the screen.
                                manager.doHttpDeal(deleteSecondBean);
                                showLoadingUtil();
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
                break;
            case R.id.call_phone_rl://编辑
                if (shopInfoDetailsBean == null) {
                    break;
                }
                // Opens the edit screen with the listing id and the whole parsed detail object.
                Intent intent = new Intent(this, UpdateGoodsActivity.class);
                intent.putExtra("secHandId", secHandId);
                intent.putExtra("shopInfoDetailsBean", shopInfoDetailsBean);
                startActivity(intent);
                break;
            case R.id.empty_view://重新加载
                // Tapping the empty view retries the detail request.
                getData();
                break;
        }
    }

    /**
     * Last parsed detail reply. It stays null until the first reply arrives, and the call and edit
     * actions read it.
     */
    SecondDetailsDto shopInfoDetailsBean;

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Replies are told apart by method name. A detail reply is parsed with fastjson and drawn;
        // a delete reply closes the screen.
        if (method.equals(goodsDetailsInfoBean.getMethod())) {
            shopInfoDetailsBean = JSONObject.parseObject(result, SecondDetailsDto.class);
            setDataToView(shopInfoDetailsBean);
        } else if (method.equals(deleteSecondBean.getMethod())) {
            showToast("删除成功");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Refetches whenever the screen returns to the foreground, so changes made in another
        // screen, such as the edit screen, show up here.
        super.onResume();
        getData();
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Only switches the empty view to the network-error image and message; views filled by an
        // earlier reply keep their content.
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a child screen returns Constants.REFRESH as both the request code and the result
        // code, that code is passed back to this activity's caller and the screen closes.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            setResult(Constants.REFRESH);
            finish();
        }
    }
}

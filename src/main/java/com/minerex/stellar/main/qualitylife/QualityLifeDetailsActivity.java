/*
 * Shows one goods record, fetched by the id the list passes under "goodsRecordId". initSetup sends
 * the detail request. onNext parses the response, sets the quantity to 1 and calls setData, which
 * fills the image banner, the text fields and an HTML description in a WebView. The plus and minus
 * buttons change the shown count along with goodsNum and allPrice on the loaded object. Buying
 * passes that whole object to QualityConfirmActivity, so the quantity chosen here is what gets
 * ordered. Both adding to the cart and buying first require a cached user with a non-empty id.
 */
package com.minerex.stellar.main.qualitylife;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.LifeDetailsData;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.AddShopApiBean;
import com.minerex.stellar.bean.api.AddShopParamBean;
import com.minerex.stellar.bean.api.LifeDetailsBean;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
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

public class QualityLifeDetailsActivity extends BaseActivity implements HttpOnNextListener {

    @ViewInject(R.id.shop_title)
    TextView shop_title;

    @ViewInject(R.id.shop_attr)
    TextView shop_attr;

    @ViewInject(R.id.shop_price)
    TextView shop_price;

    @ViewInject(R.id.shop_historical)
    TextView shop_historical;

    @ViewInject(R.id.shop_type)
    TextView shop_type;

    @ViewInject(R.id.shop_floor)
    TextView shop_floor;

    @ViewInject(R.id.shop_num)
    TextView shop_num;

    @ViewInject(R.id.shop_des)
    TextView shop_des;

    @ViewInject(R.id.line_pay)
    TextView line_pay;

    @ViewInject(R.id.list_time)
    TextView list_time;

    @ViewInject(R.id.convenientbanner)
    public ConvenientBanner convenientBanner;

    @ViewInject(R.id.detail_info)
    WebView detail_info;

    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;

    /**
     * Built in initSetup; its method name identifies the detail response in onNext.
     */
    LifeDetailsBean lifeDetailsBean;

    /**
     * Banner pages and the photo viewer's URL list. initAdv only appends to it.
     */
    private List<ResourceRecordDtos> localImages = new ArrayList<>();

    /**
     * Milliseconds between automatic page turns.
     */
    public int delayTime = 4000;
    /**
     * Milliseconds each page scroll animation lasts.
     */
    public int durationTime = 600;

    /**
     * Null until the detail response arrives; changeEdtNum does nothing while it is null.
     */
    LifeDetailsData lifeDetailsData;

    int num;

    /**
     * Parsed anew on each quantity change. If parsing fails, the previous value is kept.
     */
    double unit_price;

    double all_price;

    String goodsRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_life_details);
        // Views are injected before initialize because initSetup sets the pay button text.
        x.view().inject(this);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        initSetup();
    }


    private void initSetup() {
        new TitleBuilder(this)
                .setTitleText("商品详情")
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QualityLifeDetailsActivity.this.finish();
                    }
                });
        line_pay.setText(getString(R.string.add_order));
        // The list fragment supplies this id when it opens the screen.
        goodsRecordId = (String) getIntent().getExtras().get("goodsRecordId");
        manager = new HttpManager(QualityLifeDetailsActivity.this, this);
        lifeDetailsBean = new LifeDetailsBean(goodsRecordId);
        getData();

    }

    private void initAdv() {
        // When the record has no image list, one placeholder entry is added so the banner has a
        // page.
        if (lifeDetailsData.getResourceRecordDtos() != null) {
            localImages.addAll(lifeDetailsData.getResourceRecordDtos());
        } else {
            localImages.add(new ResourceRecordDtos("a"));
        }
        convenientBanner.setScrollDuration(durationTime);
        convenientBanner.startTurning(delayTime);
        // Stops parent views from taking the banner's swipe gestures.
        convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
        convenientBanner
                .setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages)
                .setPageIndicator(new int[]{R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi});
        // Collects every page URL and opens the photo viewer at the tapped position.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<String> imgPaths = new ArrayList<String>();
                for (int i = 0; i < localImages.size(); i++) {
                    imgPaths.add(localImages.get(i).getUrl());
                }
                Intent intent = new Intent(QualityLifeDetailsActivity.this, PhotoActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("list", imgPaths);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.line_pay, R.id.shop_local, R.id.add_cart, R.id.shop_add, R.id.shop_minus, 2131493145})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.shop_minus:
                changeEdtNum(false);
                break;
            case R.id.shop_add:
                changeEdtNum(true);
                break;
            case R.id.add_cart:
                if (getCacheUser() == null || TextUtils.isEmpty(getCacheUser().getId()))
                    showToast(getString(R.string.login_please));
                else
                    addCart();
                break;
            case R.id.line_pay:
                if (getCacheUser() == null || TextUtils.isEmpty(getCacheUser().getId()))
                    showToast(getString(R.string.login_please));
                else {
                    // The whole detail object is passed, including the goodsNum last set by the
                    // quantity buttons.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_key", lifeDetailsData);
                    new IntentUtils.Builder(QualityLifeDetailsActivity.this, QualityConfirmActivity.class)
                            .codeBundle("extra_key", bundle)
                            .startAty();
                }
                break;
        }
    }

    AddShopApiBean addShopApi;

    private void addCart() {
        showLoadingUtil();
        AddShopParamBean addShopBean = new AddShopParamBean();
        // The count comes from the displayed quantity text, not from lifeDetailsData.
        addShopBean.setGoodsCount(shop_num.getText().toString());
        addShopBean.setGoodsId(goodsRecordId);
        addShopApi = new AddShopApiBean(getCacheUser().getId(), addShopBean);
        manager.doHttpDeal(addShopApi);
    }

    /**
     * Adjusts the count by one, never letting it fall below 1, and updates goodsNum and allPrice.
     * For example, shown "2" with price "9.9" and add gives num 3 and all_price 29.7. If the shown
     * text is not an integer, num keeps its previous value and that value is written back.
     */
    public void changeEdtNum(boolean isAdd) {
        if (lifeDetailsData == null) {
            return;
        }
        String numStr = shop_num.getText().toString();
        String s = "" + lifeDetailsData.getGoodsPrice();
        try {
            unit_price = Double.valueOf(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            num = Integer.parseInt(numStr);
            if (isAdd) {
                num++;
                lifeDetailsData.setGoodsNum(num);
                all_price = num * unit_price;
                lifeDetailsData.setAllPrice(all_price);
            } else {
                if (num > 1) {
                    num--;
                    lifeDetailsData.setGoodsNum(num);
                    all_price = num * unit_price;
                    lifeDetailsData.setAllPrice(all_price);
                }
            }
        } catch (NumberFormatException e) {
        }
        shop_num.setText("" + num);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Only a non-null body is parsed. The quantity starts at 1 for each loaded record.
        if (lifeDetailsBean != null && method.equals(lifeDetailsBean.getMethod())) {
            if (result != null) {
                lifeDetailsData = JsonBinder.parseJsonToObj(result, LifeDetailsData.class);
                lifeDetailsData.setGoodsNum(1);
                setData();
            }
        } else if (addShopApi != null && method.equals(addShopApi.getMethod())) {
            // Reached only for the add-to-cart request.
            showToast("加入购物车成功!");
        }
    }

    public void getData() {
        showLoadingUtil();
        manager.doHttpDeal(lifeDetailsBean);
    }

    /**
     * Hides the empty view, then fills the banner and text fields from lifeDetailsData.
     */
    private void setData() {
        emptyView.setVisibility(View.GONE);
        initAdv();
        shop_title.setText(lifeDetailsData.getGoodsName());
        shop_attr.setText("产地:" + lifeDetailsData.getOriginPlace());
        shop_price.setText("￥" + lifeDetailsData.getGoodsPrice());
        String s = TextUtils.isEmpty(lifeDetailsData.getUpdateTime()) ? "" : lifeDetailsData.getUpdateTime();
        // Keeps at most the first 10 characters of the update time.
        s = s.length() > 10 ? s.substring(0, 10) : s;
        list_time.setText(s + "");

        // Wraps the description in a page whose CSS stretches images to the WebView width. The
        // description is inserted as raw HTML.
        String htmlContent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "<style type=\"text/css\">\n" +
                "img{width:100%}</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<font style=\"line-height:1.5;\" >" + lifeDetailsData.getDescription() + "</font>" +
                "</body>\n" +
                "</html>";
        detail_info.setVerticalScrollBarEnabled(false);
        detail_info.setHorizontalScrollBarEnabled(false);
        detail_info.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", null);
    }

    /**
     * A failed request leaves the empty view visible and switches it to the network-error image
     * and text.
     */
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
    }
}

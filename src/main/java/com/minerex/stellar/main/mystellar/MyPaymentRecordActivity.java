/*
 * Lists the signed-in user's payment records page by page, and opens the details screen for a
 * tapped row. One request object is built in initParams and reused: refresh sets page "1",
 * load-more sets the page the base class reports as next, and the reply is handed to
 * notifyDataChange. A tap passes the row's id and payItem under the extra keys the details screen
 * reads.
 */
package com.minerex.stellar.main.mystellar;

import android.view.View;
import android.widget.LinearLayout;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.MyPaymentRecordAdapter;
import com.minerex.stellar.bean.PaymentRecordBean;
import com.minerex.stellar.bean.api.PaymentListRecordBean;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**支付记录**/
public class MyPaymentRecordActivity extends  BaseRecycleActivity<PaymentRecordBean.DataBean> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {
    @ViewInject(R.id.payment)
    LinearLayout payment;
    private PaymentListRecordBean paymentListRecordBean;
    List<PaymentRecordBean.DataBean> listResultBeen;
    private  List<PaymentRecordBean.DataBean> paymentRecordBean;
    @Override
    public void initParams() {
        super.initParams();

        emptyValue=getString(R.string.my_record_zwzfxx);
        emptyImgRes=R.mipmap.icon_dingdan_null;
        initTitle(this.getString(R.string.my_record_zfjl));
        initAdapter(new MyPaymentRecordAdapter(R.layout.fragment_my_record,data));
        x.view().inject(this);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        showLoadingUtil();

        manager=new HttpManager(this,this);
        // Only the user id is given here, so the first page is whatever the request object starts
        // with. Later calls set the page explicitly.
        paymentListRecordBean =new PaymentListRecordBean(getCacheUser().getId());
        manager.doHttpDeal(paymentListRecordBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }


    @Override
    public void onLoadMore() {
        paymentListRecordBean.setCurrentPage(nextPage());
        manager.doHttpDeal(paymentListRecordBean);
    }

    @Override
    public void onRcvRefresh() {
        paymentListRecordBean.setCurrentPage("1");
        manager.doHttpDeal(paymentListRecordBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads from adapter.getData() at the tapped position. This is the same list that
        // notifyDataChange fills.
        String payRecordId=adapter.getData().get(position).getId();

        // payItem is sent even when empty. The details screen then falls back to its own payType
        // labels.
        new IntentUtils.Builder(this,MyPaymentDetailsActivity.class)
                .codeStr("payItem",adapter.getData().get(position).getPayItem())
                .codeStr("payRecordId",payRecordId)
                .startAty();
    }



    @Override
    public void onNext(String result, String method) {
        // Only replies with the list method name are parsed, and they hide the spinner. Replies
        // with any other method name are ignored.
        if (method.equals(paymentListRecordBean.getMethod())) {
            listResultBeen = JsonBinder.parseJsonToList(result, PaymentRecordBean.DataBean.class);
            notifyDataChange(listResultBeen);
            hideLoadingUtil();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Null tells the base class the request failed, so a failed load-more can be asked for again.
        notifyDataChange(null);
    }

}

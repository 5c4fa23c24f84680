/*
 * Shows the signed-in user's orders, filtered by a status read from the launching intent, and lets
 * the user act on each row. Rows can be opened in the details screen, paid through the cashier
 * screen, or sent off as a delete or confirm-receipt request. Every request goes through one
 * HttpManager, and every reply comes back to onNext. onNext tells the replies apart by comparing
 * the method name with that of the request object built for each kind. The list request object
 * lives for the whole screen: refresh and load-more change only its page before resending it.
 * clickedPosition holds the tapped row, so replies and results from other screens can update that
 * row.
 */
package com.minerex.stellar.main.mystellar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.MyOrderListAdapter;
import com.minerex.stellar.bean.OrderDetailsBean;
import com.minerex.stellar.bean.OrderListResultBean;
import com.minerex.stellar.bean.OrderRecordDto;
import com.minerex.stellar.bean.api.ConfirmOrderRecordBean;
import com.minerex.stellar.bean.api.OrderListRequestBean;
import com.minerex.stellar.bean.api.OrderRecordBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.WrapContentLinearLayoutManager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**订单列表**/
public class MyOrderListActivity extends BaseRecycleActivity<OrderListResultBean> implements  OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, OnRcvItemChildClickListener, HttpOnNextListener {

    @ViewInject(R.id.tv_order_number)  TextView tv_order_number;//    订单编号
    @ViewInject(R.id.tv_total_price)   TextView tv_total_price;//   总价格
    @ViewInject(R.id.tv_Number)      TextView tv_Number;//  共几件宝贝
    @ViewInject(R.id.tv_deliver_goods)  TextView tv_deliver_goods;//    按钮

    @ViewInject(R.id.bt_receipt)
    Button bt_receipt;
    /**
     * Index of the last tapped row in adapter.getData(). The delete and confirm replies, and
     * onActivityResult, change the row at this index.
     */
    private int clickedPosition;
    OrderRecordBean orderRecordBean;
    /**
     * Kept in a field so onNext can match a reply against this request's method name. It stays
     * non-null after the first confirm.
     */
    ConfirmOrderRecordBean confirmOrderRecordBean;//    确认收货
    private String orderRecordId;
    /**
     * Status filter sent with every list request. It also chooses the title in initParams.
     */
    private int orderState;
    @ViewInject(R.id.orderlist)
    LinearLayout orderlist;
    private OrderListRequestBean orderListRequestBean;
    List<OrderListResultBean> orderListResultBean;
    OrderDetailsBean orderDetailsBean;
    OrderRecordDto orderBean;

    @Override
    public void initParams() {
        super.initParams();
        // Defaults to 0 when the extra is absent. Only 5, 2 and 3 set a title below, so any other
        // value leaves the title as this method found it.
        orderState=getIntent().getIntExtra("orderStatus",0);

        emptyValue=getString(R.string.my_Order_zwdd);
        emptyImgRes=R.mipmap.icon_dingdan_null;
        if (orderState==5){
            initTitle(getString(R.string.my_Order_wddd));
        }else if (orderState==2){
            initTitle(getString(R.string.my_Order_dfh));
        }else if (orderState==3){
            initTitle(getString(R.string.my_Order_dsh));
        }
        initAdapter(new MyOrderListAdapter(R.layout.fragment_my_allorders,data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        setOnRcvItemChildClickListener(this);

        x.view().inject(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MyOrderListActivity.this,LinearLayoutManager.VERTICAL,false));

        manager = new HttpManager(this, MyOrderListActivity.this);
        // Builds the request for page 1, with 20 as its last argument. Later calls change only its
        // page, so the user id and status filter stay fixed.
        orderListRequestBean =new OrderListRequestBean(getCacheUser().getId(),orderState,1, 20);
        manager.doHttpDeal(orderListRequestBean);
        // The spinner shown here is hidden in onNext or onError, whichever answers.
        showLoadingUtil();
    }


    @Override
    public void getDataFromWeb(int what) {

    }


    @Override
    public void onLoadMore() {
        // Reuses the same request object with the page the base class reports as next. The reply
        // reaches onNext like any other list reply.
        orderListRequestBean.setCurrentPage(nextPage());
        manager.doHttpDeal(orderListRequestBean);
    }

    @Override
    public void onRcvRefresh() {
        // The page is set as the string "1" here, while the constructor takes numbers.
        orderListRequestBean.setCurrentPage("1");
        manager.doHttpDeal(orderListRequestBean);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChildClick(View view, int position) {
        MyLog.e("data==",data.size()+"  position = "+position);
        // Ignores positions at or past the end of the list. This covers, for example, a tap
        // delivered just after a row was removed.
        if (position < adapter.getData().size()) {
            // Recorded before the switch, so delete, confirm and detail results all refer to this
            // row.
            clickedPosition=position;
            // The status is a string, compared below with "0", "1", "3" and "4". A null status
            // would fail at the first equals call.
            String state = adapter.getData().get(position).orderStatus;
            switch (view.getId()) {
                case R.id.lv_order:
                    orderRecordId = adapter.getData().get(position).id;
                    Intent intent = new Intent(this, MyOrderDetailsActivity.class);
                    intent.putExtra("orderRecordId", orderRecordId);
                    intent.putExtra("orderStatus", state);
                    // Request code 200. onActivityResult checks only the result code, not this
                    // request code.
                    startActivityForResult(intent, 200);
                    break;
                case R.id.Confirm_receipt:
                    // This button acts only on status "1": it asks first, then opens the cashier
                    // screen. Other statuses do nothing.
                    if (state.equals("1")) {
                        AbDialogUtil.showmAlertDialog(MyOrderListActivity.this, R.layout.call_up_dialog_layout, this.getString(R.string.my_Order_spqrsh), getString(R.string.my_Order_spqrfk), R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                MyLog.e("", "总金额===" + data.get(position).orderAmount);
                                toCashierDesk(adapter.getData().get(position).orderAmount,adapter.getData().get(position).orderNum);
                                // Resends the list request with whatever page it last held. It
                                // does not wait for the cashier screen to finish.
                                manager.doHttpDeal(orderListRequestBean);
                                AbDialogUtil.dlg.dismiss();

                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });

                    }

                    break;
                case R.id.bt_receipt:
                    // The choice depends on the status. "4", "1" and "0" confirm and then call
                    // delete(), while "3" confirms and then calls receipt(). Any other status
                    // shows nothing.
                    if (state.equals("4")) {
                        AbDialogUtil.showmAlertDialog(MyOrderListActivity.this, R.layout.call_up_dialog_layout, this.getString(R.string.my_Order_spqrsh), getString(R.string.my_Order_spqrsc), R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                delete(position);
                                AbDialogUtil.dlg.dismiss();
                                showLoadingUtil();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
                    } else if (state.equals("3")) {
                        AbDialogUtil.showmAlertDialog(MyOrderListActivity.this, R.layout.call_up_dialog_layout, this.getString(R.string.my_Order_spqrsh), getString(R.string.my_Order_spqrshi), R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                // receipt() does not set clickedPosition itself. The confirm reply
                                // relies on the value stored when the row was tapped.
                                receipt(position);
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
                    } else if (state.equals("1")) {
                        AbDialogUtil.showmAlertDialog(MyOrderListActivity.this, R.layout.call_up_dialog_layout, this.getString(R.string.my_Order_spqrsh), getString(R.string.my_Order_spqrqx), R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                delete(position);
                                showLoadingUtil();
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });

                    } else if (state.equals("0")) {
                        AbDialogUtil.showmAlertDialog(MyOrderListActivity.this, R.layout.call_up_dialog_layout, this.getString(R.string.my_Order_spqrsh), getString(R.string.my_Order_spqrqx), R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                delete(position);
                                showLoadingUtil();
                                AbDialogUtil.dlg.dismiss();
                            }


                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });

                    }

                    break;
            }
        }
    }

    //    去支付
    public void toCashierDesk(String orderAmount,String payId) {
        if (!TextUtils.isEmpty(orderAmount)) {
            if (orderAmount.equals("0.00")) {
            }
        }
        Intent intent = new Intent(this, CashierDeskActivity.class);
        intent.putExtra("extra_sum", "" + MathUtils.save2Points(Double.parseDouble(orderAmount)));
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", 5);
        startActivityForResult(intent, Constants.REFRESH);


    }


    private void delete( int position) {
        showLoadingUtil();
        // The object is stored so onNext recognises the reply by its method name. clickedPosition
        // is set again so the removal hits this row.
        orderRecordBean=new OrderRecordBean(adapter.getData().get(position).id);
        manager.doHttpDeal(orderRecordBean);
        clickedPosition=position;

    }



    private void receipt(int position) {
        showLoadingUtil();
        confirmOrderRecordBean=new ConfirmOrderRecordBean(adapter.getData().get(position).id);
        manager.doHttpDeal(confirmOrderRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        // Hides the spinner for every reply, whichever branch handles it.
        hideLoadingUtil();
        // Delete replies are tested first. Once any delete has been sent, orderRecordBean stays
        // set, so every later reply with that method name lands here.
        if (orderRecordBean!=null&&method.equals(orderRecordBean.getMethod())) {
            showToast(getString(R.string.my_Order_sccg));
            // The row is removed from the list before the adapter is told about it. The range
            // change then rebinds the remaining rows, so rows after the gap bind at their new
            // positions.
            adapter.getData().remove(clickedPosition);
            mRecyclerView.getAdapter().notifyItemRemoved(clickedPosition);
            mRecyclerView.getAdapter().notifyItemRangeChanged(0,adapter.getData().size());
            MyLog.e("data==",data.size()+"");

            } else if (confirmOrderRecordBean!=null&& method.equals(confirmOrderRecordBean.getMethod())) {
                showToast(getString(R.string.my_Order_qrshcg));
                // Sets the row to "4" at once, then the refresh below reloads page 1 from the
                // server in place of the rows shown.
                adapter.getData().get(clickedPosition).orderStatus="4";
                mRecyclerView.getAdapter().notifyItemChanged(clickedPosition);
                 onRefresh();
        }else {
            // Any reply that is neither a delete nor a confirm sets this result code for the
            // calling screen, even when its method is not the list method.
            setResult(Constants.REFRESH);

            if (method.equals(orderListRequestBean.getMethod())) {
                // The reply is parsed into a list and handed to the base class. The base class
                // decides whether it replaces or extends the rows, based on the page asked for.
                List<OrderListResultBean> listResultBeen = JsonBinder.parseJsonToList(result, OrderListResultBean.class);
                notifyDataChange(listResultBeen);

            }
        }


    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Ends the load with null.
        notifyDataChange(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    //    接受从详情页传回来的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With result code 200 the row is marked "4" in place, unless this screen is filtered to
        // status 3. Every other case reloads via onRefresh. For example, a screen launched with
        // orderStatus 3 that gets 200 from the details screen reloads its list.
        if (resultCode == 200&&orderState!=3) {
            adapter.getData().get(clickedPosition).orderStatus="4";
            mRecyclerView.getAdapter().notifyItemChanged(clickedPosition);
            hideLoadingUtil();
        } else {
            onRefresh();
        }

    }
}

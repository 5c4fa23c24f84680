/*
 * Shows the signed-in user's shopping cart as a paged, refreshable list. The user can tick rows,
 * change quantities, delete rows and pass the ticked rows to a confirm screen. Every request goes
 * through one HttpManager, and its replies all arrive in onNext, which tells them apart by
 * comparing the method string with each request bean's getMethod. Selection lives in each
 * ShopCartData's check flag inside the adapter's list, and countSum rebuilds the displayed total
 * from those flags. The shared shoppingCartIds string carries the id, or comma-joined ids, for the
 * next count-update or delete request.
 */
package com.minerex.stellar.main.mystellar;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ShopCartAdapter;
import com.minerex.stellar.bean.ShopCartData;
import com.minerex.stellar.bean.UpdateGoodsCountDto;
import com.minerex.stellar.bean.api.ShopListApiBean;
import com.minerex.stellar.bean.api.ShopRecordBean;
import com.minerex.stellar.bean.api.UpdateGoodsCountBean;
import com.minerex.stellar.bean.interf.ShopCartClickListener;
import com.minerex.stellar.main.qualitylife.QualityConfirmActivity;
import com.minerex.stellar.main.qualitylife.QualityLifeDetailsActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopCartListActivity extends BaseRecycleActivity<ShopCartData> implements OnRcvRefreshListener,
        OnLoadMoreListener, HttpOnNextListener, OnRcvItemChildClickListener, ShopCartClickListener {

    /**
     * The label of this button is also the screen's mode: the title toggle switches it between
     * "结算" and "删除", and its click handler compares against those exact strings to choose between
     * checkout and delete.
     */
    TextView line_pay;
    /**
     * Holds the total of ticked on-shelf rows with two decimals; commitShop forwards this text as
     * the "sum" extra.
     */
    TextView sumTv;
    CheckBox ck_All;
    /**
     * The page parsed from the last list reply, handed straight to notifyDataChange.
     */
    List<ShopCartData> cartItems;
    LinearLayout shopcart_bottom;

    ShopListApiBean shopCartApiBean;
    UpdateGoodsCountBean updateGoodsCountBean;

    /**
     * Shared id buffer: one cart id before a count update, or comma-joined ids before a delete;
     * setData, the select-all click and deleteShop reset it to empty.
     */
    String shoppingCartIds = "";

    ShopRecordBean shopRecordBean;

    /**
     * Reused quantity payload; each plus or minus tap overwrites its goods count before
     * updateGoodsCount sends it.
     */
    UpdateGoodsCountDto dto;

    @Override
    public void initParams() {
        super.initParams();


        emptyValue = "暂无商品信息";
        emptyImgRes = R.mipmap.icon_shangpin_null;
        shopcart_bottom = (LinearLayout) findViewById(R.id.shopcart_bottom);
        line_pay = (TextView) findViewById(R.id.line_pay);
        ck_All = (CheckBox) findViewById(R.id.select_all);
        sumTv = (TextView) findViewById(R.id.sum);
        new TitleBuilder(this).setTitleText(getString(R.string.shop_cart)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightText("编辑").setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label text is checked, so the mode and the button text can never
                // disagree; INVISIBLE hides the bottom row while keeping its space in the layout.
                LinearLayout ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
                if (line_pay.getText().equals("结算")) {
                    line_pay.setText("删除");
                    new TitleBuilder(ShopCartListActivity.this).setRightText("完成");
                    ll_bottom.setVisibility(View.INVISIBLE);
                } else {
                    line_pay.setText("结算");
                    new TitleBuilder(ShopCartListActivity.this).setRightText("编辑");
                    ll_bottom.setVisibility(View.VISIBLE);
                }

            }
        });
        // The adapter works on the base class's data list and gets this activity as its
        // ShopCartClickListener, so row taps arrive in onViewClick and onCheckClick.
        initAdapter(new ShopCartAdapter(R.layout.shopping_cart_item, data, this));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemChildClickListener(this);
        // The spinner shown here is hidden again by onNext or onError when the first list reply
        // comes back.
        showLoadingUtil();
        manager = new HttpManager(this, this);
        updateGoodsCountBean = new UpdateGoodsCountBean();
        // All three request beans are tied to the cached user's id, so every request made by this
        // screen is for that user's cart.
        shopRecordBean = new ShopRecordBean(getCacheUser().getId());

        shopCartApiBean = new ShopListApiBean(getCacheUser().getId());

        manager.doHttpDeal(shopCartApiBean);

        dto = new UpdateGoodsCountDto();

        // The buffer is cleared first because changeState appends ids and does not reset it.
        ck_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingCartIds = "";
                changeState();
            }
        });
        line_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if (line_pay.getText().equals("删除")) {
                    deleteShop();
                } else {
                    commitShop();
                }
            }
        });

    }

    /**
     * Left empty; loading here is driven by the HttpManager requests in initParams, setData and
     * onLoadMore.
     */
    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * Collects the ticked rows in list order. With none ticked it only shows a toast; otherwise it
     * opens QualityConfirmActivity with the total text, a shopCart flag of 1 and the rows as a
     * parcelable list.
     */
    private void commitShop() {

        List<ShopCartData> tempList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isCheck()) {
                tempList.add(adapter.getData().get(i));
            }
        }
        if (tempList.size() == 0) {
            showToast("请先选择商品");
            return;
        }
        Intent intent = new Intent(this, QualityConfirmActivity.class);
        intent.putExtra("sum", sumTv.getText());
        intent.putExtra("shopCart", 1);
        intent.putParcelableArrayListExtra("shops", (ArrayList) tempList);
        startActivity(intent);

    }

    /**
     * Resets the displayed total, the id buffer and the select-all box before requesting page 1,
     * so a reload starts with nothing ticked.
     */
    public void setData() {
        sumTv.setText("0.00");
        shoppingCartIds = "";
        ck_All.setChecked(false);
        // A reload asks for page 1 again; onLoadMore sets the page from the rows shown.
        shopCartApiBean.setCurrentPage("1");
        manager.doHttpDeal(shopCartApiBean);
    }

    /**
     * Example: ticked rows with ids 12 and 15 give "12,15," here, and onSubmit trims this to
     * "12,15" before sending the delete request; cancelling only closes the dialog.
     */
    private void deleteShop() {
        List<ShopCartData> tempList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isCheck()) {
                tempList.add(adapter.getData().get(i));
            }
        }
        if (tempList.size() == 0) {
            showToast("请先选择商品");
            return;
        }
        // Build the id list from the items that are checked right now
        shoppingCartIds = "";
        for (ShopCartData item : tempList) {
            shoppingCartIds = shoppingCartIds + item.getId() + ",";
        }
        AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, "是否删除该商品？", "", R.mipmap.icon_tishi,
                new AbDialogUtil.AbDialogOnClickListener() {
                    @Override
                    public void onSubmit() {
                        // The length check stops the trim from running on an empty buffer; the
                        // dialog is closed either way.
                        if (shoppingCartIds.length() > 0) {
                            shoppingCartIds = shoppingCartIds.substring(0, shoppingCartIds.length() - 1);
                            shopRecordBean.setShoppingCartIds(shoppingCartIds);
                            manager.doHttpDeal(shopRecordBean);
                        }
                        AbDialogUtil.dlg.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });
    }

    /**
     * Copies the select-all state onto every row whose goodsIsSj is "1", so off-shelf rows keep
     * their flag. countSum(true) then recomputes the total without changing the select-all box.
     */
    public void changeState() {
        boolean isAllCheck = ck_All.isChecked();
        List<ShopCartData> datas = adapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if ("1".equals(datas.get(i).getGoodsIsSj())) {
                datas.get(i).setCheck(isAllCheck);
                shoppingCartIds = shoppingCartIds + adapter.getData().get(i).getId() + ",";
            }
        }
        adapter.notifyDataSetChanged();
        countSum(true);
    }

    @Override
    public void onLoadMore() {
        // nextPage comes from the base class and is stored on the same bean that setData resets to
        // page 1.
        shopCartApiBean.setCurrentPage(nextPage());
        manager.doHttpDeal(shopCartApiBean);
    }

    @Override
    public void onRcvRefresh() {
        //每次刷新列表数据时:初始化选中的商品数和重置钱的总和
        setData();
        sumTv.setText("0.00");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the confirm or details screen resets the
        // selection and the total. Through onRefresh, so the page replaces the rows shown.
        onRefresh();
    }

    /**
     * Example for minus: count "3" becomes 2, both the dto and the row get "2", and the update is
     * sent. A count of "1", or one that fails to parse and leaves num at 1, only shows a toast.
     */
    @Override
    public void onItemChildClick(View view, int position) {
        int num = 1;
        switch (view.getId()) {
            case R.id.shop_minus:
                String num1 = adapter.getData().get(position).getGoodsCount();
                shoppingCartIds = adapter.getData().get(position).getId();
                try {
                    num = Integer.parseInt(num1);
                } catch (Exception e) {

                }

                if (num == 1) {
                    showToast("至少有一个商品!");
                    return;
                }

                dto.setGoodsCount(""+--num);
                adapter.getData().get(position).setGoodsCount(""+ num);


                updateGoodsCount();
                break;

            case R.id.shop_add:
                String num2 = adapter.getData().get(position).getGoodsCount();
                shoppingCartIds = adapter.getData().get(position).getId();
                try {
                    num = Integer.parseInt(num2);
                } catch (Exception e) {

                }
                // Unlike minus, the row is not changed here; the new count appears after the
                // reload that follows the server's reply.
                dto.setGoodsCount(""+ ++num);
                updateGoodsCount();
                break;

            case R.id.check_shop:

                MyLog.d("--", "checkBox=");
                CheckBox checkBox = (CheckBox) view;
                // The box is disabled while the row's flag is flipped; the model flag, not the
                // box's own state, decides the new value.
                checkBox.setEnabled(false);
                boolean isCheck = adapter.getData().get(position).isCheck();
                MyLog.d("--", "checkBox=" + checkBox.isChecked() + ", " + isCheck);
                adapter.getData().get(position).setCheck(!isCheck);
                adapter.notifyDataSetChanged();
                countSum(false);
                checkBox.setEnabled(true);
                MyLog.d("--", "checkBox=" + checkBox.isChecked() + ", " + adapter.getData().get(position).isCheck());
                break;

            case R.id.shop_delet:
                AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, "是否删除该商品？", "", R.mipmap.icon_tishi,
                        new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                // Deletes by this row's id directly and leaves shoppingCartIds
                                // untouched.
                                shopRecordBean.setShoppingCartIds(adapter.getData().get(position).getId());
                                manager.doHttpDeal(shopRecordBean);
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });

                break;

        }

    }

    /**
     * Sends the id buffer as a single cart id, so callers must have set it to exactly one id
     * first, as both count branches do.
     */
    public void updateGoodsCount() {
        updateGoodsCountBean.setShoppingCartId(shoppingCartIds);
        updateGoodsCountBean.setDto(dto);
        manager.doHttpDeal(updateGoodsCountBean);
    }


    /**
     * Counts only rows whose goodsIsSj is "1". A price that fails to parse counts as 0 and a bad
     * count as 1. Example: ticked rows at "12.5" x "2" and "3" x "x" give 25 + 3 = 28.00.
     */
    public void countSum(boolean isCheckAll) {
        double sum = 0;
        int checkNum = 0;
        int goodsIsSjNum = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getGoodsIsSj().equals("1")) {
                goodsIsSjNum++;
            } else {
                continue;
            }
            if (adapter.getData().get(i).isCheck()) {
                String price = adapter.getData().get(i).getGoodsPrice();
                String num = adapter.getData().get(i).getGoodsCount();
                float shopPrice = 0;
                try {
                    shopPrice = Float.parseFloat(price);
                } catch (Exception e) {
                }
                int shopNum = 1;
                try {
                    shopNum = Integer.parseInt(num);
                } catch (Exception e) {
                }

                sum += shopNum * shopPrice;
                // Only per-row ticking, where isCheckAll is false, appends ids and counts ticked
                // rows here; changeState has already appended its own ids.
                if (!isCheckAll) {
                    shoppingCartIds = shoppingCartIds + adapter.getData().get(i).getId() + ",";
                    checkNum++;
                }
            }

        }
        // The select-all box ends up checked only when every on-shelf row is ticked: 2 of 3 leaves
        // it unchecked. With no on-shelf rows, 0 is not below 0, so it is checked.
        if (!isCheckAll) {
            if (checkNum < goodsIsSjNum) {
                ck_All.setChecked(false);
            } else {
                ck_All.setChecked(true);
            }
        }

        MyLog.d("--", "checkNum=" + checkNum + ",sum= " + sum);
        sumTv.setText(MathUtils.save2Points(sum) + "");
    }

    @Override
    public void onNext(String result, String method) {

        hideLoadingUtil();
        // Each reply is matched to its request by method name; a reply that matches no bean only
        // hides the spinner.
        if (method.equals(shopCartApiBean.getMethod())) {
            cartItems = JsonBinder.parseJsonToList(result,
                    ShopCartData.class);
            // An empty first page hides the checkout bar; an empty later page keeps the rows shown.
            if (cartItems.size() < 1 && "1".equals(shopCartApiBean.getCurrentPage())) {
                shopcart_bottom.setVisibility(View.GONE);
            } else {
                shopcart_bottom.setVisibility(View.VISIBLE);
            }
            notifyDataChange(cartItems);
        } else if (method.equals(updateGoodsCountBean.getMethod())) {
            // Count updates and deletes both end in a full reload through onRefresh and setData,
            // which replaces the rows and clears the selection and the sum.
            showLoadingUtil();
            onRefresh();

        } else if (method.equals(shopRecordBean.getMethod())) {
            // The delete reply comes from either deleteShop or a row's delete button, so a single
            // toast and reload serve both.
            showLoadingUtil();
            showToast("删除成功！");
            onRefresh();
        }
    }

    @Override
    public void onError(Throwable e) {
        // isErr is set before null is handed to notifyDataChange so that the base class's list
        // handling sees a failed load.
        hideLoadingUtil();
        isErr = true;
        notifyDataChange(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClick(View v, int position) {
        // Only on-shelf rows open the details screen, passing the row's goodsId under the
        // "goodsRecordId" key; other rows only show a toast.
        if (adapter.getData().get(position).getGoodsIsSj().equals("1")) {
            new IntentUtils.Builder(this, QualityLifeDetailsActivity.class)
                    .codeStr("goodsRecordId",adapter.getData().get(position).getGoodsId())
                    .startAty();
        } else {
            showToast("该商品已下架！");
        }
    }

    /**
     * Does the same work as the check_shop branch of onItemChildClick: it flips the row's flag,
     * redraws the list and recounts the total along with the select-all state.
     */
    @Override
    public void onCheckClick(CheckBox checkBox, int position) {
        MyLog.d("--", "checkBox=");

        checkBox.setEnabled(false);
        boolean isCheck = adapter.getData().get(position).isCheck();
        MyLog.d("--", "checkBox=" + checkBox.isChecked() + ", " + isCheck);
        adapter.getData().get(position).setCheck(!isCheck);
        adapter.notifyDataSetChanged();
        countSum(false);
        checkBox.setEnabled(true);
        MyLog.d("--", "checkBox=" + checkBox.isChecked() + ", " + adapter.getData().get(position).isCheck());
    }


}

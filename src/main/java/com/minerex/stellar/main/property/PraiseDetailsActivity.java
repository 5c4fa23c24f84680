/*
 * Shows one complaint or praise record. It reads the type and record id from the launching intent,
 * requests the record's details through HttpManager, and fills the text views and a horizontal
 * strip of attachment images from the parsed response. onCreate injects and sets up the views
 * before the request is sent, so that onNext can bind into them through setData. The list
 * rcv_accrssory_data is shared by the adapter and the image click handler, which passes every
 * image path and the tapped position to PhotoActivity. On error the empty view switches to a
 * network image and text and the message is shown as a toast. Tapping the empty view sends the
 * same request again.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.PraiseDetailsData;
import com.minerex.stellar.bean.api.PraiseDetailsBean;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 表扬/投诉  明细
 */

@ContentView(R.layout.activity_property_praise_details)
public class PraiseDetailsActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * setData hides this empty view once a record arrives, and eventClick turns a tap on it into a
     * new getData call.
     */
    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    // 投诉/表扬类型(1投诉 2表扬)
    private int type;
    // 投诉/表扬记录Id
    private String complaintRecordId;
    //表扬投诉标题
    private int title;
    // 查询投诉/表扬明细api bean类
    private PraiseDetailsBean praiseDetailsBean;
    // 投诉或者表扬详情实体类
    private PraiseDetailsData praiseDetailsData;
    //附件图片
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    /**
     * Created in setRecycleViewAdapter over rcv_accrssory_data. It has to be notified whenever
     * setData appends to that list.
     */
    CommonRcvAdapter rcv_adapter;
    /**
     * Attachment rows, one per resource URL. The adapter reads this list, and so does the click
     * handler that collects the paths for PhotoActivity.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();

    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.type)
    TextView tv_type;
    @ViewInject(R.id.tv_remark)
    TextView tv_remark;
    @ViewInject(R.id.tv_content_time)
    TextView tv_content_time;
    @ViewInject(R.id.tv_reply_time)
    TextView tv_reply_time;
    @ViewInject(R.id.type_tv)
    TextView type_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read with get() and cast to int, so the launching intent must carry an
        // integer "type" extra. PraiseRecordActivity supplies it with codeInt.
        type = (int) getIntent().getExtras().get("type");
        complaintRecordId = getIntent().getStringExtra("complaintRecordId");
        // Injection has to come before initialize, because initTitle and setRecycleViewAdapter
        // both use injected views.
        x.view().inject(this);
        initialize();
        // This activity is the listener, so results come back in onNext and failures in onError.
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // The request bean is built once and reused by every getData call, including retries from
        // the empty view.
        praiseDetailsBean = new PraiseDetailsBean(complaintRecordId);
        getData();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
    }

    private void initTitle() {
        // Only type 2 counts as praise. Type 1 and any other value take the complaint branch.
        if (type == 2) {
            title = R.string.m_praise_details;
            tv_type.setText("表扬内容");
        } else {
            title = R.string.m_complaint_details;
            tv_type.setText("投诉内容");
        }
        // Shows the title string chosen above, and the left image finishes the activity.
        new TitleBuilder(this).setTitleText(getString(title))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    public void getData() {
        showLoadingUtil();
        // The response is delivered to onNext, or to onError if the request fails.
        manager.doHttpDeal(praiseDetailsBean);
    }

    /**
     * xUtils binds clicks on the empty view to this private method.
     */
    @Event({R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.empty_view:
                getData();
                break;
            default:
                break;
        }
    }

    private void setRecycleViewAdapter() {
        setRecyclerViewAttr(rcv_accrssory);
        // Every row is rendered by PublicCameraAdapter, whatever item type is passed.
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new PublicCameraAdapter(PraiseDetailsActivity.this);
            }
        };
        rcv_accrssory.setAdapter(rcv_adapter);
    }


    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the attachments scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The details response holds all attachments at once, so load-more is turned off.
        recyclerView.setAutoLoadMoreEnable(false);
    }

    /**
     * Left empty; this screen loads its data through getData instead.
     */
    @Override
    public void getDataFromWeb(int mRefreshFlag) {
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Responses for other methods are ignored. A null result leaves the views unchanged,
        // although the loading indicator has already been hidden.
        if (method.equals(praiseDetailsBean.getMethod())) {
            if (result != null) {
                // Parses the JSON body into a single PraiseDetailsData.
                praiseDetailsData = JsonBinder.parseJsonToObj(result, PraiseDetailsData.class);
                setData();
            }
        }

    }

    // 获取赋值给控件
    private void setData() {
        // Hides the empty view first, so that it no longer covers the filled-in content.
        emptyView.setVisibility(View.GONE);
        // 投诉类型：1 服务态度 2 响应速度 其余为其他
        if (praiseDetailsData.getComplaintType().equals("1")) {
            type_tv.setText("服务态度");
        } else if (praiseDetailsData.getComplaintType().equals("2")) {
            type_tv.setText("响应速度");
        } else {
            type_tv.setText("其他");
        }
        // 投诉内容
        tv_content.setText(praiseDetailsData.getContent());
        // 物业回复
        if (!TextUtils.isEmpty(praiseDetailsData.getRemark())) {
            // An empty or null remark means no reply yet, so a please-wait placeholder is shown
            // instead.
            tv_remark.setText(praiseDetailsData.getRemark());
        } else {
            tv_remark.setText("正在处理中,请您耐心等待!");
        }
        //找出 物业回复，投诉时间
        String operateTime = praiseDetailsData.getOperateTime();
        if (!TextUtils.isEmpty(operateTime)) {
            // Keeps only the text before the first space, dropping the time part of a "date time"
            // value. A value with no space is kept whole.
            operateTime = operateTime.split(" ")[0];
        }
        String createTime = praiseDetailsData.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            createTime = createTime.split(" ")[0];
        }
        // An empty or null time is passed through unchanged.
        tv_reply_time.setText(operateTime);
        tv_content_time.setText(createTime);

        // 附件图片
        for (int i = 0; i < praiseDetailsData.getResourceRecordDtos().size(); i++) {
            // Each resource URL becomes one FoundFlowCSBean with type 1 and isDelete 1.
            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
            mapplyAccessoryBean.setType(1);
            mapplyAccessoryBean.setIsDelete(1);
            mapplyAccessoryBean.setImagePath(praiseDetailsData.getResourceRecordDtos().get(i).getUrl());
            rcv_accrssory_data.add(mapplyAccessoryBean);
        }
        // Notifies through the RecyclerView's adapter, which is rcv_adapter, so the new rows
        // appear.
        rcv_accrssory.getAdapter().notifyDataSetChanged();

        //附件图片点击浏览
        rcv_accrssory.addOnItemTouchListener(new RcvOnItemClickListener(PraiseDetailsActivity.this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does nothing when there are no attachments.
                if (rcv_accrssory_data.size() > 0) {
                    ArrayList<String> imgPaths = new ArrayList<String>();
                    for (int i = 0; i < rcv_accrssory_data.size(); i++) {
                        imgPaths.add(rcv_accrssory_data.get(i).getImagePath());
                    }
                    Intent intent = new Intent(PraiseDetailsActivity.this, PhotoActivity.class);
                    // The position indexes straight into imgPaths, because the paths are collected
                    // in the same order as the rows.
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", imgPaths);
                    startActivity(intent);
                }
            }
        }));
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The empty view switches to the network image and R.string.open_net text, so tapping it
        // can retry the request.
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
        showToast(e.getMessage());
    }

}

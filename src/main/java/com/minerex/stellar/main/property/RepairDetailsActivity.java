/*
 * Shows one repair record, fetched by the "repairRecordId" extra, and lets the user add a comment
 * to it. onCreate builds the request and getData() sends it. onNext either fills the views through
 * setData() or, after a comment is posted, clears the photo list and fetches the record again. The
 * record's photos appear in a horizontal strip; tapping one opens PhotoActivity with every path
 * and the tapped position. The comment dialog's text box and window are static fields of
 * AbDialogUtil, read by commit() and onNext.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.bean.AddCommentDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.RepairDetailsData;
import com.minerex.stellar.bean.api.AddCommentBean;
import com.minerex.stellar.bean.api.RepairDetailsBean;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.utils.AbDialogUtil;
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

/*
报修详情
 */
@ContentView(R.layout.activity_property_repair_details)
public class RepairDetailsActivity extends BaseActivity implements HttpOnNextListener {


    @ViewInject(R.id.area_range)
    TextView area_range;
    @ViewInject(R.id.specific_location)
    TextView specific_location;
    @ViewInject(R.id.description)
    TextView description;
    @ViewInject(R.id.repair_type)
    TextView repair_type;

    @ViewInject(R.id.edt_wname)
    TextView edt_wname;
    @ViewInject(R.id.edt_wnumber)
    TextView edt_wnumber;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.appraise)
    TextView appraise;
    @ViewInject(R.id.edt_name)
    TextView edt_name;
    @ViewInject(R.id.edt_number)
    TextView edt_number;
    @ViewInject(R.id.comment)
    TextView comment;
    @ViewInject(R.id.imag_state)
    ImageView imag_state;
    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    @ViewInject(R.id.my_commet)
    TextView my_commet;
    /**
     * Last parsed details reply; replaced on each reload.
     */
    RepairDetailsData repairDetailsData;

    RepairDetailsBean repairDetailsBean;
    /**
     * Read from the launching Intent's extras; used for both the details request and the comment
     * request.
     */
    String repairRecordId;
    /**
     * Created anew for each submitted comment; onNext compares against its method to recognise the
     * comment reply.
     */
    AddCommentBean addCommentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initialize();
        repairRecordId = (String) getIntent().getExtras().get("repairRecordId");
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // Built once; getData() re-sends this same request object on retries and reloads.
        repairDetailsBean = new RepairDetailsBean(repairRecordId);
        getData();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("公共报修详情").setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getData() {
        // Shows the loading indicator itself because it is also called from the empty-view tap and
        // after a comment.
        showLoadingUtil();
        manager.doHttpDeal(repairDetailsBean);
    }

    @Event({R.id.appraise, R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                setDialog();
                break;
            case R.id.empty_view:
                // Tapping the empty view, which onError turns into a network-error state, re-sends
                // the details request.
                getData();
                break;
        }
    }

    /**
     * onSubmit posts the comment without closing the dialog, which is dismissed in onNext once the
     * comment reply arrives; onCancel closes it directly.
     */
    public void setDialog() {
        AbDialogUtil.showmCommentDialog(this, R.layout.comment_dialog_layout, new AbDialogUtil.AbDialogOnClickListener() {
            @Override
            public void onSubmit() {
                commit();
            }

            @Override
            public void onCancel() {
                AbDialogUtil.dlg.dismiss();
            }
        });
    }

    private void commit() {
        // Reads the text from the dialog's static field; an empty comment is still sent.
        String s = AbDialogUtil.edt_comment.getText().toString();
        AddCommentDto dto = new AddCommentDto();
        dto.setComment(s);
        addCommentBean = new AddCommentBean(repairRecordId, dto);
        showLoadingUtil();
        manager.doHttpDeal(addCommentBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    CommonRcvAdapter rcv_adapter;

    /**
     * setData() appends to this list, so it is cleared before a reload to avoid duplicate photos.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();

    private void setRecycleViewAdapter() {

        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Items use the one-argument PublicCameraAdapter constructor, unlike the form
                // screen, which also passes a delete listener.
                return new PublicCameraAdapter(RepairDetailsActivity.this);
            }

        };

        rcv_accrssory.setAdapter(rcv_adapter);
        // Registered once here, not at each load, so one tap opens the viewer once.
        rcv_accrssory.addOnItemTouchListener(new RcvOnItemClickListener(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the full list of paths: with three photos and a tap on the second,
                // position 1 and all three paths are passed.
                if (rcv_accrssory_data.size() > 0) {
                    ArrayList<String> imgPaths = new ArrayList<String>();
                    for (int i = 0; i < rcv_accrssory_data.size(); i++) {
                        imgPaths.add(rcv_accrssory_data.get(i).getImagePath());
                    }
                    Intent intent = new Intent(RepairDetailsActivity.this, PhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", imgPaths);
                    startActivity(intent);
                }
            }
        }));

    }

    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAutoLoadMoreEnable(false);
    }



    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // The details reply is matched first; a null body leaves the screen as it was.
        if (method.equals(repairDetailsBean.getMethod())) {
            if (result != null) {
                repairDetailsData = JsonBinder.parseJsonToObj(result, RepairDetailsData.class);
                setData();
            }
        } else if (method.equals(addCommentBean.getMethod())) {
            showToast("评论成功！");
            // Cleared before getData() because setData() appends the reloaded photos to this list.
            rcv_accrssory_data.clear();
            getData();
            // The dialog is closed only now, after the comment reply has arrived.
            AbDialogUtil.dlg.dismiss();
        }
    }

    private void setData() {
        // Hides the empty view so the loaded details show.
        emptyView.setVisibility(View.GONE);
        area_range.setText(repairDetailsData.getDistrictName());
        specific_location.setText(repairDetailsData.getLocation());
        repair_type.setText(repairDetailsData.getRepairTypeName());
        description.setText(repairDetailsData.getDescription());
        edt_name.setText(repairDetailsData.getMemberName());
        edt_number.setText(repairDetailsData.getContactTel());

        time.setText(repairDetailsData.getCreateTime());
        edt_wname.setText(repairDetailsData.getMaintainer());
        edt_wnumber.setText(repairDetailsData.getMaintenancePhone());
        // A missing or empty comment shows the placeholder text instead.
        if (!TextUtils.isEmpty(repairDetailsData.getComment())) {
            comment.setText(repairDetailsData.getComment());
        } else {
            comment.setText("暂无评论！");
        }
        // Status "0" and "1" each pick their own image; any other value picks state_wancheng and
        // makes the appraise button and comment area visible.
        if (repairDetailsData.getStatus().equals("0"))
            imag_state.setImageResource(R.mipmap.state_tijiao);
        else if (repairDetailsData.getStatus().equals("1"))
            imag_state.setImageResource(R.mipmap.state_paigong);
        else {
            imag_state.setImageResource(R.mipmap.state_wancheng);
            appraise.setVisibility(View.VISIBLE);
            my_commet.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
        }
        // Each resource record's url becomes a type 1 item with isDelete set to 1, appended after
        // whatever the list already holds.
        for (int i = 0; i < repairDetailsData.getResourceRecordDtos().size(); i++) {
            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
            mapplyAccessoryBean.setType(1);
            mapplyAccessoryBean.setIsDelete(1);
            mapplyAccessoryBean.setImagePath(repairDetailsData.getResourceRecordDtos().get(i).getUrl());
            rcv_accrssory_data.add(mapplyAccessoryBean);
        }
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        // Switches the empty view to the network image and message; tapping it calls getData()
        // again.
        hideLoadingUtil();
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
    }
}

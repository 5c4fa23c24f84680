/*
 * Builds the property home tab: a banner of notice images, a three-column grid of service entries,
 * and a customer-service call dialog. onCreate sends two requests through one HttpManager, the
 * notice list and the type "17" repair-type list. onNext tells the two apart by method name: it
 * rebuilds the banner pages from notice images, or stores the first entry's second value in
 * second_line for the dialog. Grid positions 3 and 4 open without a login check. Any other tap
 * needs a user id unless its id equals the last list index. Pull-to-refresh only repeats the
 * notice request. The banner auto-turns between onResume and onStop.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicImgTextAdp;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.bean.GridViewData;
import com.minerex.stellar.bean.NoticeData;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.NoticeBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.CompareDate;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseFragment;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.LocalImageHolderView;
import com.minerex.stellar.utils.view.ResourceItemDivider;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//物业
public class PropertyFragment extends BaseFragment implements HttpOnNextListener, SwipeRefreshLayout.OnRefreshListener {
    public HttpManager manager;
    @ViewInject(R.id.convenientbanner)
    public ConvenientBanner convenientBanner;//首页轮播控件
    public View rootView;
    @ViewInject(R.id.home_grid)
    LoadMoreRecyclerView gridInScrollView;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The number shown and dialed by setmDialog. It stays null until the phone response sets it.
     */
    String second_line;
    /**
     * Grid entries: one per string in R.array.steller_service, plus a trailing blank entry.
     */
    List<GridViewData> list = new ArrayList<>();
    /**
     * Banner auto-turn delay, passed to startTurning, and the page scroll duration, passed to
     * setScrollDuration.
     */
    public int delayTime = 4000;
    public int durationTime = 600;
    /**
     * Notice type sent with page 1 and page size 20.
     */
    int type = 2;
    /**
     * Nothing in this class changes currentPage, so refresh always asks for page 1.
     */
    private int currentPage = 1;//默认加载第一页的信息
    private NoticeBean noticeBean;
    /**
     * The same list instance is given to setPages in both initAdv and onNext. It is cleared and
     * refilled each time, never replaced.
     */
    private ArrayList<ResourceRecordDtos> localImages = new ArrayList<>();
    private List<RepairTypeData> phoneDatas;
    RepairTypeApiBean phoneInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an RxAppCompatActivity, or this cast fails.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        noticeBean = new NoticeBean(type, currentPage, 20);
        phoneInfoBean = new RepairTypeApiBean("17");
        manager.doHttpDeal(noticeBean);
        manager.doHttpDeal(phoneInfoBean);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_property, container, false);
        // Views must be injected into rootView before initialize uses them.
        x.view().inject(this, rootView);
        initialize();
        return rootView;
    }

    @Override
    public void initialize() {
        super.initialize();
        initParam();
        initSetup();
        initAdv();
    }

    /**
     * 初始化各种参数
     */
    private void initParam() {
        new TitleBuilder(rootView).setTitleText(getString(R.string.property));
        String[] strs = getResources().getStringArray(R.array.steller_service);
        // Icons are matched to the strings by index, so the string array may hold at most five
        // entries or mRes[i] goes out of range.
        Integer[] mRes = {R.mipmap.home_baoxiu,
                R.mipmap.home_biaoyang,
                R.mipmap.home_tousu
                , R.mipmap.home_lianxiwuye
                , R.mipmap.home_gonggao};
        for (int i = 0; i < strs.length; i++) {
            list.add(new GridViewData(strs[i], mRes[i]));
        }
        //末尾添加一个空的占位项
        list.add(new GridViewData("", 0));

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void initSetup() {
        gridInScrollView.setAdapter(new CommonRcvAdapter<GridViewData>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new PublicImgTextAdp();
            }
        });
        // Three columns: five service entries plus the blank one fill two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridInScrollView.setLayoutManager(gridLayoutManager);
        gridInScrollView.addItemDecoration(new ResourceItemDivider(getActivity(), R.drawable.lines));
        gridInScrollView.addOnItemTouchListener(new RcvOnItemClickListener(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The call dialog opens without a login check.
                if (position == 3) {//客服电话
                    setmDialog();
                } else if (position == 4) {//物业公告
                new IntentUtils
                        .Builder(getActivity(), NoticeActivity.class)
                        .startAty();
                } else if ((int) id != list.size() - 1
                        && (getUser() == null || TextUtils.isEmpty(getUser().getId()))) {
                    //最后一个为空放行，其他的都要验证是否登陆
                    showToast(getString(R.string.login_please));
                } else {
                    // Reached when a user is logged in, or for the blank cell. Position 0 opens
                    // repairs. Positions 1 and 2 open PraiseActivity with extra_key 2 (praise) or
                    // 1 (complaint), the same codes the record and details screens use.
                    switch (position) {
                        case 0:
                            new IntentUtils
                                    .Builder(getActivity(), RepairActivity.class)
                                    .startAty();
                            break;
                        case 1:
                            new IntentUtils
                                    .Builder(getActivity(), PraiseActivity.class)
                                    .codeInt("extra_key", 2)
                                    .startAty();
                            break;
                        case 2:
                            new IntentUtils
                                    .Builder(getActivity(), PraiseActivity.class)
                                    .codeInt("extra_key", 1)
                                    .startAty();
                            break;
                        // The blank cell at position 5 lands here and does nothing.
                        default:
                            break;
                    }
                }
            }
        }));
    }


    private void initAdv() {
        //初始化的时候，显示默认图片
        localImages.clear();
        // A single default entry, so the banner has one page before the notices arrive.
        localImages.add(new ResourceRecordDtos("a"));
        //滚动时禁止事件传递防止冲突
        convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView(true);
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi});
    }

    @Override
    public void getDataFromWeb(int mRefreshFlag) {
    }

    @Override
    protected void lazyLoad() {
    }


    public void setmDialog() {
        // One formatter gives the current time to the minute and the other only the date; the date
        // is joined with fixed times to build the boundaries.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        // Both comparisons use string forms of the current time. Their result decides whether
        // second_line is replaced by the fixed number; otherwise it keeps the value from the phone
        // request, and the fixed number stands in if that request gave none.
        boolean isBeforeSix = CompareDate.compare(dateTimeFormatter.format(new Date(System.currentTimeMillis())), dateFormatter.format(new Date(System.currentTimeMillis())) + " 18:00 00:00");
        boolean isAfterEight = CompareDate.compare((dateFormatter.format(new Date(System.currentTimeMillis())) + " 08:00 00:00"), dateTimeFormatter.format(new Date(System.currentTimeMillis())));

        String first_line = "是否拨打客服电话";
        // If any of the three conditions holds, the fixed number replaces whatever the phone
        // request stored.
        if (isBeforeSix || isAfterEight || second_line == null) {
            second_line = "123 4567 8900";
        }
        int dialog_image = R.mipmap.icon_phone;
        AbDialogUtil.showmAlertDialog(getActivity(), R.layout.call_up_dialog_layout, first_line, second_line, dialog_image, new AbDialogUtil.AbDialogOnClickListener() {
            @Override
            public void onSubmit() {
                // Dashes are removed and the ends trimmed before the number becomes a "tel:" URI,
                // so "12-34" dials "1234". ACTION_DIAL opens the dialer without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + second_line.replaceAll("-", "").trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The dialog is closed through the static AbDialogUtil.dlg field after the dialer
                // is started.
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
        // Any response, notices or phone, stops the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        if (method.equals(noticeBean.getMethod())) {
            //根据网络数据刷新轮播图
            convenientBanner.stopTurning();
            localImages.clear();
            List<NoticeData> noticeDatas = JsonBinder.parseJsonToList(result, NoticeData.class);
            if (noticeDatas != null && noticeDatas.size() > 0) {
                for (int i = 0; i < noticeDatas.size(); i++) {
                    // One banner page per notice, each using the notice's large image.
                    localImages.add(new ResourceRecordDtos(noticeDatas.get(i).getLargeImg()));
                }
            } else {
                //显示默认的
                localImages.add(new ResourceRecordDtos("a"));
            }
            convenientBanner.startTurning(delayTime);
            convenientBanner.setScrollDuration(durationTime);
            convenientBanner.getViewPager().requestDisallowInterceptTouchEvent(true);
            // Rebuilds the page holders over the refilled list; notifyDataSetChanged then redraws
            // the banner.
            convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView(false);
                }
            }, localImages).setPageIndicator(new int[]{R.mipmap.home_pic_yincang, R.mipmap.home_pic_xianshi});
            convenientBanner.notifyDataSetChanged();

        } else {
            // Any method other than the notice method is treated as the phone response.
            phoneDatas = JSONObject.parseArray(result, RepairTypeData.class);
            // Only the first entry is used; an empty or null response leaves second_line as it was.
            if (phoneDatas != null && phoneDatas.size() > 0) {
                second_line = phoneDatas.get(0).getSecondValue();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure only clears the spinner. The banner pages and second_line keep their previous
        // values.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A new bean with the same type, page 1 and size 20. The phone request is not repeated.
        noticeBean = new NoticeBean(type, currentPage, 20);
        manager.doHttpDeal(noticeBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (convenientBanner != null) {
            // Null until onCreateView has injected the banner; otherwise auto-turning resumes with
            // delayTime.
            convenientBanner.startTurning(delayTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动翻页
        if (convenientBanner != null) {
            // Auto-turning is stopped whenever the fragment is no longer visible.
            convenientBanner.stopTurning();
        }
    }


}

/*
 * Drives the home screen of a short-drama SDK client. Loading starts only after the SDK reports a
 * successful start: either it has already started when the view is built, or the start is later
 * announced through the Bus listener, and sdkIsReady makes init run at most once per instance.
 * init fills a horizontal watch-history strip and builds a tabbed pager with one DramaListFragment
 * per drama category. A four-way visibility switch among the pager, loading, empty and error views
 * reflects how the category request ends. Pull-up load-more is forwarded to the page under the
 * current tab, and updateBean writes balance and VIP state into the header views.
 */
package com.dorrito.drama.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dorrito.drama.R;
import com.dorrito.drama.activity.DramaInfoActivity;
import com.dorrito.drama.activity.VipCenterActivity;
import com.dorrito.drama.activity.WatchHistoryActivity;
import com.dorrito.drama.activity.WithdrawCashActivity;
import com.dorrito.drama.adapter.DramaTypeAdapter;
import com.dorrito.drama.adapter.HomeDrawAdapter;
import com.dorrito.drama.adapter.HomeDrawHistoryAdapter;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.bean.MyDramaBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.fragment.DramaListFragment;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.presenter.contract.HomeInterface;
import com.dorrito.drama.presenter.impl.HomePresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.Utils;
import com.dorrito.drama.util.drama.bus.Bus;
import com.dorrito.drama.util.drama.bus.IBusListener;
import com.dorrito.drama.util.drama.bus.event.DPStartEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des  首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeInterface, MyObserver {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the UserInfoBean that initView reads back.
     */
    public static final String USERINFO_BEAN = "USERINFO_BEAN";
    /**
     * The UserInfoBean is stored under USERINFO_BEAN and read back in initView; fromPage is not
     * stored.
     */
    public static HomeFragment newInstance(String fromPage, UserInfoBean userInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable(USERINFO_BEAN, userInfoBean);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomePresenter createPresenter() { return new HomePresenter(this); }

    @Override
    protected int getLayoutId() { return R.layout.fragment_home; }

    @Override
    protected String getFragmentName() { return TAG; }

    private ImageView iv_vip;
    private TextView tv_gold_num, tv_money, tv_withdraw;
    private RecyclerView rv_history, rv_view;  //历史播放集合 全部数据类型
    private LinearLayout ll_history, ll_history_view, ll_withdraw_view;
    private SlidingTabLayout stl_view;  //类型
    private ConsecutiveViewPager tab_pager;  //界面集合
    /**
     * The history adapter holds this same list, so it is changed in place with clear and addAll
     * and never reassigned.
     */
    private List<DPDrama> hisList = new ArrayList<>();  //观看历史
    private HomeDrawHistoryAdapter historyAdapter;
    /**
     * Page number sent to the recommend request; it starts at 1 and only changes by an increment
     * after a non-empty response.
     */
    private int current = 1;  //当前页
    private ConsecutiveScrollerLayout con_view;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with homeDrawAdapter in the same way as hisList, so inserts must be followed by an
     * adapter notify call.
     */
    private List<DPDrama> dramaList = new ArrayList<>();
    private HomeDrawAdapter homeDrawAdapter;  //全部短剧
    private View in_loading, in_empty, in_error;
    private LottieAnimationView lav_loading;
    private DramaTypeAdapter dramaTypeAdapter;
    private List<String> typeList = new ArrayList<>();  //类型集合
    /**
     * Set by whichever start path runs first, the check in initView or the DPStartEvent listener,
     * so the other path skips init.
     */
    private boolean sdkIsReady = false;
    private UserInfoBean userInfoBean;  //用户信息

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dark status-bar icons are applied here and reapplied in onHiddenChanged, because a show
        // or hide transaction does not recreate the view.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered before initView so a start event that arrives after the view is built still
        // triggers init; it is removed only in onDestroy.
        Bus.getInstance().addListener(listener);
        initView(view);
        initListener();
    }

    private void initView(View view){
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments; the stored bean itself may be null.
        userInfoBean = (UserInfoBean) getArguments().getSerializable(USERINFO_BEAN);
        iv_vip = view.findViewById(R.id.iv_vip);
        tv_gold_num = view.findViewById(R.id.tv_gold_num);
        tv_money = view.findViewById(R.id.tv_money);
        tv_withdraw = view.findViewById(R.id.tv_withdraw);
        ll_history = view.findViewById(R.id.ll_history);
        rv_history = view.findViewById(R.id.rv_history);
        rv_view = view.findViewById(R.id.rv_view);
        ll_history_view = view.findViewById(R.id.ll_history_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        con_view = view.findViewById(R.id.con_view);
        in_loading = view.findViewById(R.id.in_loading);
        in_empty = view.findViewById(R.id.in_empty);
        in_error = view.findViewById(R.id.in_error);
        lav_loading = view.findViewById(R.id.lav_loading);
        ll_withdraw_view = view.findViewById(R.id.ll_withdraw_view);
        tab_pager = view.findViewById(R.id.tab_pager);
        stl_view = view.findViewById(R.id.stl_view);

        // The SDK is already up, so loading starts now; otherwise the Bus listener starts it on a
        // successful DPStartEvent.
        if (DPSdk.isStartSuccess() && !sdkIsReady) {
            sdkIsReady = true;
            init();
        }

        // Reads the loading animation synchronously from the app assets file, then hands it to the
        // loading view.
        LottieComposition loadComposition = LottieComposition.Factory.fromFileSync(getActivity(), "loading.json");
        lav_loading.setComposition(loadComposition);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // 通过这个属性可以调整 Header 和 Content 是通过移动位移实现还是通过布局高度实现
        refreshLayout.setEnableHeaderTranslationContent(false);

        historyAdapter = new HomeDrawHistoryAdapter(getContext(), hisList);
        rv_history.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_history.setAdapter(historyAdapter);

        homeDrawAdapter = new HomeDrawAdapter(getContext(), dramaList);
        // The full drama list is shown as a three-column grid.
        rv_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_view.setAdapter(homeDrawAdapter);

        // When Utils.getUploadStore returns true, the whole withdraw area, including the withdraw
        // button, is hidden.
        if (Utils.getUploadStore()) {  //审核
            ll_withdraw_view.setVisibility(View.GONE);
        } else {
            ll_withdraw_view.setVisibility(View.VISIBLE);
        }

        // finishLoadMore(2000) closes the footer after a 2000 ms delay; initListener runs later
        // and sets a combined refresh and load-more listener that takes over this callback.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore(2000));
    }

    private void initListener(){
        //Vip中心
        iv_vip.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), VipCenterActivity.class));
        });

        //申请提现
        tv_withdraw.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
        });

        //跳转历史记录
        ll_history.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), WatchHistoryActivity.class));
        });

        // Both the history strip and the grid open the detail screen through the same conversion
        // in jumpActivity.
        historyAdapter.setItemClickListener((drama, position) -> jumpActivity(drama));
        homeDrawAdapter.setItemClickListener((drama, position) -> jumpActivity(drama));

        // These callbacks do nothing; tab-to-page syncing comes from stl_view.setViewPager in
        // getDramaType.
        stl_view.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        tab_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {  //加载更多
                // dramaTypeAdapter is only assigned once a non-empty category list arrives; until
                // then there is no page to load more into. Every page it holds is a
                // DramaListFragment, so the cast matches what getDramaType builds.
                if (dramaTypeAdapter == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                DramaListFragment currentFragment = (DramaListFragment) dramaTypeAdapter.getItem(tab_pager.getCurrentItem());
                // The refresh layout is passed to the page, so ending the load-more state is left
                // to that DramaListFragment.
                currentFragment.onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {  //刷新
                // No data is reloaded on pull-down; the header simply closes after a 5000 ms
                // delay.
                refreshLayout.finishRefresh(5000);
            }
        });

        // Keeps the sticky header of con_view in step with the footer while the user drags for
        // load-more.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Footer 移动时同步吸顶偏移
                con_view.setStickyOffset(offset);
            }
        });
    }

    //跳转界面
    private void jumpActivity(DPDrama drama) {
        // DramaInfoActivity.startPlay takes a MyDramaBean, so each needed DPDrama field is copied
        // across one by one, with the source label "首页".
        MyDramaBean myDramaBean = new MyDramaBean();
        myDramaBean.setId(drama.id);
        myDramaBean.setTitle(drama.title);
        myDramaBean.setCoverImage(drama.coverImage);
        myDramaBean.setStatus(drama.status);
        myDramaBean.setTotal(drama.total);
        myDramaBean.setIndex(drama.index);
        myDramaBean.setType(drama.type);
        myDramaBean.setDesc(drama.desc);
        myDramaBean.setScriptName(drama.scriptName);
        myDramaBean.setScriptAuthor(drama.scriptAuthor);
        myDramaBean.setCreateTime(drama.createTime);
        myDramaBean.setActionTime(drama.actionTime);
        DramaInfoActivity.startPlay(getContext(), "首页", myDramaBean);
    }

    /**
     * SDK 启动成功后加载数据
     */
    private IBusListener listener = event -> {
        // Only a successful start with no earlier init loads data; other events, and failed
        // starts, leave the screen unchanged.
        if (event instanceof DPStartEvent) {  //初始化
            DPStartEvent dpStartEvent = (DPStartEvent) event;
            if (dpStartEvent.isSuccess && !sdkIsReady) {
                sdkIsReady = true;
                init();
            }
        }
    };

    private void init() {
        getDramaData();
    }

    private void getDramaData() {
        // Shows only the loading view while the requests run; the category callback decides which
        // of pager, empty or error ends up visible, while history only toggles its own strip.
        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        getHistoryList();
        getDramaType();  //全部类型 短剧
    }

    /**
     * Each argument is a View visibility constant applied to one of the four areas, in the order
     * pager, loading, empty, error.
     */
    private void setView(int pager, int loading, int empty, int error) {
        tab_pager.setVisibility(pager);
        in_loading.setVisibility(loading);
        in_empty.setVisibility(empty);
        in_error.setVisibility(error);
    }

    //获取观看历史
    private void getHistoryList() {
        // If the SDK has not started, nothing is requested and the strip keeps its previous
        // visibility; this also covers calls from onResume before startup.
        if (DPSdk.isStartSuccess()) {
            int page = 1;
            int pageCount = 3;
            // Requests only the first page with three items, the most the strip is fed.
            DPSdk.factory().getDramaHistory(page, pageCount, new IDPWidgetFactory.DramaCallback() {
                @Override
                public void onError (int code, String msg){
                    ll_history_view.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess (List < ? extends DPDrama > list, Map <String, Object> extraInfo){
                    // A null or empty result hides the whole history area instead of showing an
                    // empty strip.
                    if (list == null || list.size() < 1) {
                        ll_history_view.setVisibility(View.GONE);
                    } else {
                        ll_history_view.setVisibility(View.VISIBLE);
                        // The contents are replaced instead of appended, so repeated calls from
                        // onResume do not duplicate entries.
                        hisList.clear();
                        hisList.addAll(list);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    //获取全部类型 短剧
    private void getDramaType() {
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory().requestDramaCategoryList(new IDPWidgetFactory.DramaCategoryCallback() {
                @Override
                public void onError(int code, String msg) {
                    // A failed category request shows only the error view, hiding the pager and
                    // the loading view.
                    setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }

                @Override
                public void onSuccess (List<String > list) {
                    if (list == null || list.size() < 1) {
                        // No categories means no pages to build, so only the empty view is shown
                        // and dramaTypeAdapter stays null, which the load-more handler checks.
                        setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        typeList.clear();
                        typeList.addAll(list);
                        List fragmentList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {  //类型
                            // The category name is passed as both arguments, so each tab gets one
                            // page for its category; for example, four names give four pages.
                            fragmentList.add(DramaListFragment.newInstance(list.get(i), list.get(i)));
                        }
                        // The child fragment manager keeps the category pages nested under this
                        // fragment.
                        dramaTypeAdapter = new DramaTypeAdapter(getChildFragmentManager(), typeList, fragmentList);
                        tab_pager.setAdapter(dramaTypeAdapter);
                        // The limit equals the tab count, so every category page stays alive once
                        // created; with six categories the limit is six.
                        tab_pager.setOffscreenPageLimit(typeList.size());
                        // Called after setAdapter because the tab strip builds its tabs from the
                        // pager's adapter.
                        stl_view.setViewPager(tab_pager);
                        // The pager is shown only after the adapter and tabs are in place.
                        setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    }
                }
            });
        }
    }

    //全部短剧
    private void getAllDramaByRecommend(boolean isLoadMore) {
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory().requestAllDramaByRecommend(this.current, 20, new IDPWidgetFactory.DramaCallback() {
                @Override
                public void onError (int code, String msg){
                    setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }

                @Override
                public void onSuccess (List < ? extends DPDrama > list, Map <String, Object> extraInfo){
                    if (list == null || list.size() < 1) {
                        if (!isLoadMore) {
                            ToastLib.showShortBottomToast(getContext(), "请求数据为空，请稍后再试！");
                            setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        }
                    } else {
                        current++;
                        if (isLoadMore) {
                            int start = dramaList.size();
                            dramaList.addAll(list);
                            homeDrawAdapter.notifyItemRangeInserted(start, list.size());
                        } else {
                            dramaList.clear();
                            dramaList.addAll(list);
                            homeDrawAdapter.notifyDataSetChanged();
                            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplied each time the fragment is shown again, because another screen may have
            // changed the status-bar style while this one was hidden.
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on every resume, so entries watched on a detail screen appear on return.
        getHistoryList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the addListener call in onViewCreated so the Bus no longer calls init on
        // this fragment.
        Bus.getInstance().removeListener(listener);
    }

    @Override
    public void updateBean(UserInfoBean bean) {
        // The field is always replaced, even by null, but the header views are written only for a
        // non-null bean; they must already be bound by initView.
        userInfoBean = bean;
        if (userInfoBean != null) {
            setView();
        }
    }

    private void setView(){
        // Award and short-video amount are shown as plain String.valueOf text, with no formatting.
        tv_gold_num.setText(String.valueOf(userInfoBean.getAward()));
        tv_money.setText(String.valueOf(userInfoBean.getShortVideoAmount()));
        // The VIP entry icon is hidden for VIP users and shown otherwise; for example, isIsVip
        // true gives GONE.
        iv_vip.setVisibility(userInfoBean.isIsVip() ? View.GONE : View.VISIBLE);
    }

}

/*
 * Lists the user's drama watch history from the DPSdk history API in pages of 20, with load-more
 * paging through SmartRefreshLayout. initView shows the loading view and requests the first page.
 * Each non-empty success advances the page counter and either replaces the list (first load) or
 * appends to it (load-more). Errors and empty pages switch to the error or empty view only on the
 * first load. Tapping an entry copies its DPDrama fields into a MyDramaBean and opens
 * DramaInfoActivity.
 */
package com.dorrito.drama.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.WatchHistoryAdapter;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.MyDramaBean;
import com.dorrito.drama.presenter.contract.WatchHistoryInterface;
import com.dorrito.drama.presenter.impl.WatchHistoryPresenter;
import com.dorrito.drama.toastlib.ToastLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchHistoryActivity extends BaseActivity2<WatchHistoryPresenter> implements WatchHistoryInterface {

    public static final String TAG = WatchHistoryActivity.class.getSimpleName();
    private RecyclerView rv_view;
    private ImageView iv_back;
    private View in_loading, in_empty, in_error;
    private LottieAnimationView lav_loading;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by reference with WatchHistoryAdapter, so it is mutated in place and then the adapter
     * is notified.
     */
    private List<DPDrama> hisList = new ArrayList<>();
    private WatchHistoryAdapter adapter;
    /**
     * Next page number to request, starting at 1. It grows only after a non-empty success, so a
     * failed or empty load-more retries the same page next time.
     */
    private int current = 1;

    @Override
    protected WatchHistoryPresenter createPresenter() {
        return new WatchHistoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_history;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        iv_back = findViewById(R.id.iv_back);
        rv_view = findViewById(R.id.rv_view);
        in_loading = findViewById(R.id.in_loading);
        in_empty = findViewById(R.id.in_empty);
        in_error = findViewById(R.id.in_error);
        lav_loading = findViewById(R.id.lav_loading);
        refreshLayout = findViewById(R.id.refreshLayout);
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "loading.json");
        lav_loading.setComposition(composition);

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Keeps the list content still while the header moves.
        refreshLayout.setEnableHeaderTranslationContent(false);
        adapter = new WatchHistoryAdapter(this, hisList);
        rv_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_view.setAdapter(adapter);
        // The loading view stays up until the first callback replaces it.
        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        getHistoryList(false);
        initListener();
    }

    private void getHistoryList(boolean isLoadMore) {
        // If the SDK has not started, the error view and a toast are shown, on load-more as well.
        if (DPSdk.isStartSuccess()) {
            // Requests page current with 20 entries. The isLoadMore flag decides whether results
            // replace or extend hisList.
            DPSdk.factory().getDramaHistory(current, 20, new IDPWidgetFactory.DramaCallback() {
                @Override
                public void onError(int code, String msg) {
                    if (!isLoadMore) {
                        setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(List<? extends DPDrama> dramaList, Map<String, Object> extraInfo) {
                    if (dramaList == null || dramaList.size() < 1) {
                        if (!isLoadMore) {
                            setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        }
                    } else {
                        current++;
                        if (isLoadMore) {
                            // Appends and notifies only the new range. For example, with 20 items
                            // held and 20 more received, 20 rows are inserted at position 20.
                            int start = hisList.size();
                            hisList.addAll(dramaList);
                            adapter.notifyItemRangeInserted(start, dramaList.size());
                        } else {
                            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                            // A first load clears any earlier entries before filling, and then
                            // refreshes the whole adapter.
                            hisList.clear();
                            hisList.addAll(dramaList);
                            adapter.notifyDataSetChanged();
                        }
                        Log.e(TAG, "aaaaa  " + dramaList.toString());
                    }


                }
            });
        } else {
            setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
            ToastLib.showShortBottomToast(this, "数据异常，请稍后再试！");
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(v -> finish());
        adapter.setItemClickListener((bean, pos) -> jumpActivity(bean));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The footer animation is ended after 2 seconds whatever the request outcome.
            refreshLayout.finishLoadMore(2 * 1000);
            getHistoryList(true);
        });
    }

    /**
     * Copies the history entry's fields into a MyDramaBean and opens DramaInfoActivity with the
     * source label "首页".
     */
    private void jumpActivity(DPDrama bean) {
        MyDramaBean itemBean = new MyDramaBean();
        itemBean.setId(bean.id);
        itemBean.setTitle(bean.title);
        itemBean.setCoverImage(bean.coverImage);
        itemBean.setStatus(bean.status);
        itemBean.setTotal(bean.total);
        itemBean.setIndex(bean.index);
        itemBean.setType(bean.type);
        itemBean.setDesc(bean.desc);
        itemBean.setScriptName(bean.scriptName);
        itemBean.setScriptAuthor(bean.scriptAuthor);
        itemBean.setCreateTime(bean.createTime);
        itemBean.setActionTime(bean.actionTime);
        DramaInfoActivity.startPlay(this, "首页", itemBean);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Arguments are the visibilities of the list, loading, empty and error views, in that order.
     */
    private void setView(int listVisibility, int loadingVisibility, int emptyVisibility, int errorVisibility) {
        rv_view.setVisibility(listVisibility);
        in_loading.setVisibility(loadingVisibility);
        in_empty.setVisibility(emptyVisibility);
        in_error.setVisibility(errorVisibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

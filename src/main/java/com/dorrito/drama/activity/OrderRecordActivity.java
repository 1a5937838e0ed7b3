/*
 * Shows paged payment records from OrderRecordPresenter in a RecyclerView inside a
 * SmartRefreshLayout with a load-more footer. initView requests the first page while a loading
 * view shows. Each answer comes to getQueryPayRecordList, which either replaces or appends to the
 * list shared with the adapter, and advances current only when rows arrive. setView switches among
 * the list, loading, empty and error views.
 */
package com.dorrito.drama.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.OrderRecordAdapter;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.QueryPayRecordList;
import com.dorrito.drama.presenter.contract.OrderRecordInterface;
import com.dorrito.drama.presenter.impl.OrderRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录
 */
public class OrderRecordActivity extends BaseActivity2<OrderRecordPresenter> implements OrderRecordInterface {
    private static final String TAG = OrderRecordActivity.class.getSimpleName();
    private ImageView iv_back;
    private RecyclerView rv_view;
    private SmartRefreshLayout refreshLayout;
    private View in_loading, in_empty, in_error;
    private LottieAnimationView lav_loading;
    private OrderRecordAdapter adapter;

    /**
     * Next page to request, starting at 1; it is bumped only after a non-empty page.
     */
    private int current = 1;
    /**
     * Backing list shared with OrderRecordAdapter; it is changed in place and the adapter is then
     * notified.
     */
    private List<QueryPayRecordList.DataDTO> list = new ArrayList<>();

    @Override
    protected OrderRecordPresenter createPresenter() {
        return new OrderRecordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_record;
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        iv_back = findViewById(R.id.iv_back);
        rv_view = findViewById(R.id.rv_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        in_loading = findViewById(R.id.in_loading);
        in_empty = findViewById(R.id.in_empty);
        in_error = findViewById(R.id.in_error);
        lav_loading = findViewById(R.id.lav_loading);
        // Loads the loading.json asset synchronously, so the animation is ready when the loading
        // view appears.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "loading.json");
        lav_loading.setComposition(composition);

        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setEnableHeaderTranslationContent(false);
        // First-page request with isLoadMore false, so its result replaces the list.
        mPresenter.setQueryPayRecordList(current, false);

        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);

        adapter = new OrderRecordAdapter(this, list);
        rv_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_view.setAdapter(adapter);

        initListener();
    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        iv_back.setOnClickListener(v -> finish());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The 2000 ms delayed finish closes the footer even when the request fails, since the
            // error path does not finish it.
            refreshLayout.finishLoadMore(2000);
            mPresenter.setQueryPayRecordList(current, true);
        });
    }

    @Override
    public void getQueryPayRecordList(QueryPayRecordList result, boolean isLoadMore) {
        refreshLayout.finishLoadMore();
        // An empty first page shows the empty view. An empty load-more page leaves both the list
        // and current unchanged, so the next pull asks for the same page again.
        if (result == null || result.getData().size() <= 0) {
            if (!isLoadMore) {
                setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
            return;
        }
        // Example: page 1 with 10 rows sets current to 2 and replaces the list. Page 2 with 10
        // rows then inserts at positions 10 to 19 and sets current to 3.
        current++;
        if (!isLoadMore) {
            this.list.clear();
            this.list.addAll(result.getData());
            adapter.notifyDataSetChanged();
            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            return;
        }
        int start = this.list.size();
        this.list.addAll(result.getData());
        adapter.notifyItemRangeInserted(start, result.getData().size());
    }

    @Override
    public void getQueryPayRecordListError(String msg) {
        // The error view shows only when nothing has loaded yet; rows already shown stay visible.
        if (list.isEmpty()) {
            setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * Arguments map in order to the refresh layout, loading, empty and error views; each caller
     * makes exactly one of them VISIBLE.
     */
    private void setView(int listVisibility, int loadingVisibility, int emptyVisibility, int errorVisibility) {
        refreshLayout.setVisibility(listVisibility);
        in_loading.setVisibility(loadingVisibility);
        in_empty.setVisibility(emptyVisibility);
        in_error.setVisibility(errorVisibility);
    }

}

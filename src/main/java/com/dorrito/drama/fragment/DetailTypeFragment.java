/*
 * Shows one of two paged lists, chosen by the FROM_POS argument: position 0 lists records through
 * DetailAdapter and position 1 lists withdrawals through DetailAdapter2. initView attaches the
 * adapter, starts a first load through getAllData, and wires load-more and retry clicks to the
 * presenter. The presenter answers through the DetailTypeInterface callbacks. These fill the
 * matching list, advance its page counter and switch among list, loading, empty and error views
 * with setView. Each list keeps its own next-page counter, which getAllData resets to 1.
 */
package com.dorrito.drama.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.DetailAdapter;
import com.dorrito.drama.adapter.DetailAdapter2;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.bean.RecordListBean;
import com.dorrito.drama.presenter.contract.DetailTypeInterface;
import com.dorrito.drama.presenter.impl.DetailTypePresenter;

import java.util.ArrayList;
import java.util.List;

public class DetailTypeFragment extends BaseFragment<DetailTypePresenter> implements DetailTypeInterface {
    public static final String TAG = DetailTypeFragment.class.getSimpleName();
    /**
     * Argument key for the tab position, written by newInstance and read in initView.
     */
    public static final String FROM_POS = "FROM_POS";

    private RecyclerView rv_view;
    private View in_loading, in_empty, in_error;
    private SmartRefreshLayout refreshLayout;
    private LottieAnimationView lav_loading;

    private RelativeLayout rl_view;
    /**
     * The adapters receive these lists at construction. The callbacks change them in place and
     * then notify the adapter.
     */
    private List<RecordListBean> recordList = new ArrayList<>();
    private List<RecordListBean> withdrawList = new ArrayList<>();
    private DetailAdapter detailAdapter;
    private DetailAdapter2 detailAdapter2;
    /**
     * Stays -1 until initView reads the argument. Load more and getAllData treat any value other
     * than 0 as the withdrawal list.
     */
    private int pos = -1;

    private int recordPage = 1;//记录刷新数据，下一页
    private int withdrawPage = 1;//提现刷新数据，下一页

    /**
     * Stores pos in the fragment arguments rather than a field, so initView can read it back from
     * there.
     */
    public static DetailTypeFragment newInstance(int pos) {

        Bundle args = new Bundle();
        args.putInt(FROM_POS, pos);
        DetailTypeFragment fragment = new DetailTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(@NonNull View view) {
        rv_view = view.findViewById(R.id.rv_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        in_loading = view.findViewById(R.id.in_loading);
        in_empty = view.findViewById(R.id.in_empty);
        in_error = view.findViewById(R.id.in_error);
        lav_loading = view.findViewById(R.id.lav_loading);

        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), "loading.json");
        lav_loading.setComposition(composition);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableHeaderTranslationContent(false);

        // Precondition: the fragment was built through newInstance. Otherwise getArguments() is
        // null and this call throws.
        pos = getArguments().getInt(FROM_POS);
        // Only 0 and 1 attach an adapter. The list callbacks notify detailAdapter or
        // detailAdapter2, so they rely on the matching one being set.
        if (pos == 0) {
            detailAdapter = new DetailAdapter(getContext(), recordList);
            rv_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rv_view.setAdapter(detailAdapter);
        } else if (pos == 1) {
            detailAdapter2 = new DetailAdapter2(getContext(), withdrawList);
            rv_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rv_view.setAdapter(detailAdapter2);
        }

        // Runs after the adapter is attached, so the callbacks it triggers have an adapter to
        // notify.
        getAllData();

        // Requests the page after the last non-empty one, 20 rows, as a load more. After page 1
        // returned rows, recordPage is 2, so this asks for page 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Closes the footer after a 2000 ms delay, whatever the request returns.
            refreshLayout.finishLoadMore(2000);
            if (pos == 0) {
                mPresenter.setRecordList(getActivity(), recordPage, 20, true);
            } else {
                mPresenter.setWithdrawList(getActivity(), withdrawPage, 20, true);
            }
        });

        in_empty.setOnClickListener(v -> getAllData());

        in_error.setOnClickListener(v -> getAllData());
    }

    @Override
    protected DetailTypePresenter createPresenter() {
        return new DetailTypePresenter(this);
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }


    @Override
    public void getRecordList(List<RecordListBean> beanList, boolean isLoadMore) {
        // An empty first page shows the empty view. An empty load more changes nothing and leaves
        // the counter, so the same page is asked for again.
        if (beanList.size() < 1) {
            if (!isLoadMore) {
                setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
            return;
        }
        // The counter moves only on a non-empty page. After page 1 returns rows, recordPage becomes 2
        // for the next request.
        recordPage++;
        if (isLoadMore) {
            // Appends after the current rows. With 20 rows shown and 20 more arriving, this
            // notifies the range (20, 20).
            int start = recordList.size();
            recordList.addAll(beanList);
            detailAdapter.notifyItemRangeInserted(start, beanList.size());
        } else {
            // A first load replaces all rows and shows the list in place of the loading view.
            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            recordList.clear();
            recordList.addAll(beanList);
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the error view while no rows are shown; a failed load more keeps the rows.
     */
    @Override
    public void getRecordListError() {
        if (recordList.isEmpty()) {
            setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * Mirrors getRecordList for withdrawals, using withdrawList, withdrawPage and detailAdapter2.
     */
    @Override
    public void getWithdrawList(List<RecordListBean> beanList, boolean isLoadMore) {
        if (beanList.size() < 1) {
            if (!isLoadMore) {
                setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
            return;
        }
        withdrawPage++;
        if (isLoadMore) {
            int start = withdrawList.size();
            withdrawList.addAll(beanList);
            detailAdapter2.notifyItemRangeInserted(start, beanList.size());
        } else {
            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            withdrawList.clear();
            withdrawList.addAll(beanList);
            detailAdapter2.notifyDataSetChanged();
        }

    }

    @Override
    public void getWithdrawListError() {
        // The error view replaces the list only while no withdrawal rows are shown; a failed load
        // more keeps them.
        if (withdrawList.isEmpty()) {
            setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * 设置View
     *
     * @param list
     * @param loading
     * @param empty
     * @param error
     */
    private void setView(int list, int loading, int empty, int error) {
        refreshLayout.setVisibility(list);
        in_loading.setVisibility(loading);
        in_empty.setVisibility(empty);
        in_error.setVisibility(error);
    }

    /**
     * 获取所有数据
     */
    private void getAllData() {
        // Also serves as the retry for the empty and error views. It starts again from page 1.
        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        // Only pos 0 resets and loads records; every other pos falls to the withdrawal branch.
        if (pos == 0) {
            recordPage = 1;
            mPresenter.setRecordList(getActivity(), recordPage, 20, false);
        } else {
            withdrawPage = 1;
            mPresenter.setWithdrawList(getActivity(), withdrawPage, 20, false);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that provides the views found by id in initView.
        return R.layout.fragment_detail_type;
    }

}

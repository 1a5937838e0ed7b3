/*
 * Shows a three-column grid of dramas requested straight from DPSdk by the category in the
 * FROM_TYPE argument, twenty per page. initView builds the grid, shows the loading view and starts
 * the first load. getDramaList sends each request, and its callback replaces or appends rows,
 * advances the page counter current, and switches among grid, loading, empty and error views
 * through setView. Tapping an item copies the DPDrama fields into a MyDramaBean and opens
 * DramaInfoActivity with it.
 */
package com.dorrito.drama.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrito.drama.R;
import com.dorrito.drama.activity.DramaInfoActivity;
import com.dorrito.drama.adapter.HomeDrawAdapter;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.bean.MyDramaBean;
import com.dorrito.drama.presenter.contract.DramaListInterface;
import com.dorrito.drama.presenter.impl.DramaListPresenter;
import com.dorrito.drama.toastlib.ToastLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DramaListFragment extends BaseFragment<DramaListPresenter> implements DramaListInterface {
    public static final String TAG = DramaListFragment.class.getSimpleName();
    /**
     * Argument key for the category, written by newInstance and read in initView.
     */
    public static final String FROM_TYPE = "FROM_TYPE";


    private RecyclerView rv_view;
    private View in_loading, in_empty, in_error;
    private LottieAnimationView lav_loading;
    private ConsecutiveScrollerLayout rl_view;

    private HomeDrawAdapter homeDrawAdapter;
    /**
     * The default is overwritten in initView by the argument, which is null if the key was never
     * stored.
     */
    private String type = "都市";
    /**
     * Next 1-based page to request. getDramaList resets it on a first load, and each non-empty
     * page advances it.
     */
    private int current = 1;
    /**
     * The grid adapter receives this list at construction. The callbacks change it in place and
     * then notify the adapter.
     */
    private List<DPDrama> dramaList = new ArrayList<>();

    /**
     * Only category is stored; it becomes the category passed to requestDramaByCategory.
     */
    public static DramaListFragment newInstance(String title, String category) {

        Bundle args = new Bundle();
        args.putString(FROM_TYPE, category);
        DramaListFragment fragment = new DramaListFragment();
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
        in_loading = view.findViewById(R.id.in_loading);
        in_empty = view.findViewById(R.id.in_empty);
        in_error = view.findViewById(R.id.in_error);
        lav_loading = view.findViewById(R.id.lav_loading);
        rl_view = view.findViewById(R.id.rl_view);
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), "loading.json");
        lav_loading.setComposition(composition);

        // Precondition: the fragment was built through newInstance. Otherwise getArguments() is
        // null and this call throws.
        type = getArguments().getString(FROM_TYPE);
        homeDrawAdapter = new HomeDrawAdapter(getContext(), dramaList);
        rv_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_view.setAdapter(homeDrawAdapter);

        // Only this first load shows the loading view. The retry clicks below call getDramaList
        // directly, so the empty or error view stays up until the callback switches views.
        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        getDramaList(false);

        in_empty.setOnClickListener(v -> {
            getDramaList(false);
        });

        in_error.setOnClickListener(v -> {
            getDramaList(false);
        });

        homeDrawAdapter.setItemClickListener((bean, position) -> {
            jumpActivity(bean);
        });
    }

    /**
     * 跳转播放页面
     *
     * @param bean
     */
    private void jumpActivity(DPDrama bean) {
        // Copies the listed fields one by one. A DPDrama field not copied here does not reach
        // DramaInfoActivity. The playback page is opened with the fixed source label "首页".
        MyDramaBean myDramaBean = new MyDramaBean();
        myDramaBean.setId(bean.id);
        myDramaBean.setTitle(bean.title);
        myDramaBean.setCoverImage(bean.coverImage);
        myDramaBean.setStatus(bean.status);
        myDramaBean.setTotal(bean.total);
        myDramaBean.setIndex(bean.index);
        myDramaBean.setType(bean.type);
        myDramaBean.setDesc(bean.desc);
        myDramaBean.setScriptName(bean.scriptName);
        myDramaBean.setScriptAuthor(bean.scriptAuthor);
        myDramaBean.setCreateTime(bean.createTime);
        myDramaBean.setActionTime(bean.actionTime);
        DramaInfoActivity.startPlay(getContext(), "首页", myDramaBean);
    }


    /**
     * 按分类请求短剧列表
     *
     * @param isLoadMore
     */
    private void getDramaList(boolean isLoadMore) {
        // A first load (also the retry of the empty and error views) starts again from page 1.
        // If the SDK has not started, nothing is requested: a toast appears, and a first load
        // shows the error view to retry from.
        if (!isLoadMore) {
            current = 1;
        }
        if (DPSdk.isStartSuccess()) {
            // The first load asks for page 1 of type with 20 items. Once it returns items, current
            // is 2 and the next load more asks for page 2.
            DPSdk.factory().requestDramaByCategory(type, current, 20, new IDPWidgetFactory.DramaCallback() {
                @Override
                public void onSuccess(List<? extends DPDrama> dramas, Map<String, Object> map) {
                    // A null or empty result counts as empty. For a load more it leaves the grid,
                    // the counter and the views unchanged, with no toast.
                    if (dramas != null && dramas.size() >= 1) {
                        current++;
                        if (isLoadMore) {
                            // Appends after the current items. With 20 shown and 20 more arriving,
                            // this notifies the range (20, 20).
                            int start = dramaList.size();
                            dramaList.addAll(dramas);
                            homeDrawAdapter.notifyItemRangeInserted(start, dramas.size());
                        } else {
                            dramaList.clear();
                            dramaList.addAll(dramas);
                            homeDrawAdapter.notifyDataSetChanged();
                            // A first load replaces all items, then shows the grid in place of the
                            // loading or retry view.
                            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        }
                    } else {
                        if (!isLoadMore) {
                            // An empty first load shows a short toast and then the empty view as
                            // the retry target.
                            ToastLib.showShortBottomToast(getContext(), "请求数据为空，请稍后再试！");
                            setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // An SDK error on first load replaces the grid with the error view; a failed
                    // load more keeps the grid.
                    if (!isLoadMore) {
                        setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    }
                }
            });
        } else {
            // The long toast appears for a first load and a load more alike. Only a first load
            // also switches to the error view.
            ToastLib.showLongBottomToast(getContext(), "初始化失败，请稍后再试！");
            if (!isLoadMore) {
                setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        }
    }

    @Override
    protected DramaListPresenter createPresenter() {
        return new DramaListPresenter(this);
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    /**
     * The grid flag drives rl_view, the scroller that holds the grid, so hiding it hides the whole
     * grid area.
     */
    private void setView(int gridVisibility, int loadingVisibility, int emptyVisibility, int errorVisibility) {
        rl_view.setVisibility(gridVisibility);
        in_loading.setVisibility(loadingVisibility);
        in_empty.setVisibility(emptyVisibility);
        in_error.setVisibility(errorVisibility);
    }

    /**
     * Takes the refresh layout as a parameter because the fragment holds no reference to one.
     * Closes its footer after 2000 ms and requests the next page as a load more.
     */
    public void onLoadMore(@NonNull SmartRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
        getDramaList(true);
    }

    @Override
    protected int getLayoutId() {
        // Layout that provides the views found by id in initView.
        return R.layout.fragment_drama_list;
    }
}

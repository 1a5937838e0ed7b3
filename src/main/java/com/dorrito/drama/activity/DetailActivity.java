/*
 * Shows two tabbed record lists, built by DetailTypeAdapter from the two titles added in initView.
 * initView binds the views and fills the titles. initData then attaches the adapter to the
 * ViewPager and the tab strip, and each page change moves the selected tab to match.
 */
package com.dorrito.drama.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.DetailTypeAdapter;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.presenter.contract.DetailInterface;
import com.dorrito.drama.presenter.impl.DetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入
 */
public class DetailActivity extends BaseActivity2<DetailPresenter> implements DetailInterface {
    private ImageView iv_back;
    private SlidingTabLayout stl_view;
    private ViewPager tab_pager;
    /**
     * Tab titles in display order; both the adapter and the offscreen limit read its size.
     */
    private List<String> mList = new ArrayList<>();
    private DetailTypeAdapter adapter;

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        iv_back = findViewById(R.id.iv_back);
        stl_view = findViewById(R.id.stl_view);
        tab_pager = findViewById(R.id.tab_pager);

        // This order sets the tab order: the first title is position 0 and the second is position
        // 1.
        mList.add("收益记录");
        mList.add("提现记录");

        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Relies on mList already being filled by initView; the third argument 1 goes to
        // DetailTypeAdapter as is.
        adapter = new DetailTypeAdapter(getSupportFragmentManager(), mList, 1);
        tab_pager.setAdapter(adapter);
        // The limit equals the title count (2), so both pages stay created while the other one is
        // shown.
        tab_pager.setOffscreenPageLimit(mList.size());
        stl_view.setViewPager(tab_pager);
        // Both callbacks are empty, so tab taps get no extra handling here.
        stl_view.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tab_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with swipes between pages.
                stl_view.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

/*
 * Binds a WatchHistoryInterface view to BasePresenter and adds no requests of its own.
 */
package com.dorrito.drama.presenter.impl;

import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.presenter.contract.WatchHistoryInterface;

public class WatchHistoryPresenter extends BasePresenter<WatchHistoryInterface> {

    public WatchHistoryPresenter(WatchHistoryInterface baseView) {
        super(baseView);
    }

}

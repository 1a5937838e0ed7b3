package com.dorrito.drama.presenter.impl;

import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.presenter.contract.HomeInterface;

/**
 * Presenter for the home screen; it adds nothing beyond BasePresenter.
 */
public class HomePresenter extends BasePresenter<HomeInterface> {

    public HomePresenter(HomeInterface view) {
        super(view);
    }


}

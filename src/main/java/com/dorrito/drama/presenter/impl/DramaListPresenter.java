package com.dorrito.drama.presenter.impl;

import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.presenter.contract.DramaListInterface;

/**
 * Presenter for the drama list; it adds nothing beyond BasePresenter.
 */
public class DramaListPresenter extends BasePresenter<DramaListInterface> {

    public DramaListPresenter(DramaListInterface view) {
        super(view);
    }


}

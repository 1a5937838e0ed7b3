/*
 * Presenter bound to a DetailInterface view; it adds nothing to BasePresenter beyond passing the
 * view to the base constructor.
 */
package com.dorrito.drama.presenter.impl;

import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.presenter.contract.DetailInterface;

public class DetailPresenter extends BasePresenter<DetailInterface> {

    public DetailPresenter(DetailInterface view) {
        super(view);
    }


}

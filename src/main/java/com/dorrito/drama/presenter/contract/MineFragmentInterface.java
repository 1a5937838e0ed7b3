/*
 * View contract that adds one argument-less account log-off callback to BaseView.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;

public interface MineFragmentInterface extends BaseView {




    void getAccountLogOff();

}

/*
 * Single view callback that delivers a ControlConfigBean; no error path is declared.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.ControlConfigBean;

public interface SplashInterface extends BaseView {

    void getControlConfig(ControlConfigBean bean);

}

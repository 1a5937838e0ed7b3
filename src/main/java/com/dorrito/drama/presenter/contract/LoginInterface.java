/*
 * View callback that receives the LoginBean parsed from LoginPresenter's login response.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.LoginBean;

public interface LoginInterface extends BaseView {

    void getLoginInfo(LoginBean loginBean);

}

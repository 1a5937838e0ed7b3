/*
 * View callbacks that deliver an InitBean, a UserInfoBean and an AwardBean; the contract declares
 * no error callbacks.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.InitBean;
import com.dorrito.drama.bean.UserInfoBean;

public interface MainActivityInterface extends BaseView {


    void getInit(InitBean bean);

    void getInfo(UserInfoBean userInfoBean);

    void getAward(AwardBean awardBean);
}

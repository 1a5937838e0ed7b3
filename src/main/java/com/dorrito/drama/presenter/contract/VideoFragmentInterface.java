/*
 * View callbacks for sign-in status, the sign-in result, an award and a signed-state query
 * answered as an Integer; no error callbacks are declared.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;

import java.util.List;

public interface VideoFragmentInterface extends BaseView {

    void getQuerySignInfo(List<QuerySIgnBean> querySIgnBeans);


    void getSignIn(SignInBean bean);

    void getAward(AwardBean awardBean);

    void getQueryIsSigned(Integer s);

}

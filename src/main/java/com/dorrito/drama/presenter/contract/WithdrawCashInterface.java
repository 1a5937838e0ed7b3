/*
 * View callbacks for user info, the withdrawal option list with its error path, and the withdrawal
 * itself, whose success carries no data and whose failure carries a message.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.WithdrawConfigListBean;

import java.util.List;

public interface WithdrawCashInterface extends BaseView {
    void getInfo(UserInfoBean userInfoBean);

    void getWithdrawConfigList(List<WithdrawConfigListBean> bean);

    void getWithdrawConfigListError(String msg);

    void getWithdraw();

    void getWithdrawError(String msg);
}

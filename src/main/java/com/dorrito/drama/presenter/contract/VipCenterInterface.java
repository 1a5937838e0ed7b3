/*
 * View callbacks for user info, the pay item list, opening membership and unsign; each of the last
 * three has a matching error callback that takes a message.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.QueryPayListBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.WxPayBean;

/**
 * getOpenMember takes a String result and getOpenMemberWx takes a WxPayBean; both share
 * getOpenMemberError.
 */
public interface VipCenterInterface extends BaseView {


    /**
     * getInfo has no error counterpart in this contract.
     */
    void getInfo(UserInfoBean userInfoBean);

    void getQueryPayItemList(QueryPayListBean payListBean);

    void getQueryPayItemListError(String msg);

    void getOpenMemberWx(WxPayBean bean);

    void getOpenMemberError(String msg);

    void getOpenMember(String bean);

    void getUnsign();

    void getUnsignError(String msg);
}

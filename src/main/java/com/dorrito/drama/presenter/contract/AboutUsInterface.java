/*
 * View callbacks for the app-update lookup: one gets the UpdateBean, the other the error message.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.UpdateBean;

public interface AboutUsInterface extends BaseView {

    void getUpdateBean(UpdateBean bean);

    void getUpdateError(String msg);
}

/*
 * View callbacks for a task list, sign-in status, the sign-in result, an award and a task-record
 * call that carries no data.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.bean.TaskListBean;

import java.util.List;

public interface MoneyFragmentInterface extends BaseView {


    void getTaskList(List<TaskListBean> taskListBeans);

    void getQuerySignInfo(List<QuerySIgnBean> querySIgnBeans);

    /**
     * Only the sign-in status query has an error callback here; none of the other results has one.
     */
    void getQuerySignInfoError(String msg);

    void getSignIn(SignInBean bean);

    void getAward(AwardBean awardBean);

    void getAddUserTaskRecord();

}

/*
 * View callbacks for two paged lists requested by DetailTypePresenter, each with a success path
 * and an error path that carries no message.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.RecordListBean;

import java.util.List;

public interface DetailTypeInterface extends BaseView {

    /**
     * isLoadMore is the same flag the caller passed to setRecordList.
     */
    void getRecordList(List<RecordListBean> recordList, boolean isLoadMore);

    void getRecordListError();

    void getWithdrawList(List<RecordListBean> recordList, boolean isLoadMore);

    void getWithdrawListError();

}

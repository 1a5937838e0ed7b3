/*
 * View callbacks for a paged payment-record query; success receives the whole QueryPayRecordList
 * together with the request's isLoadMore flag.
 */
package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.QueryPayRecordList;

public interface OrderRecordInterface extends BaseView {

    void getQueryPayRecordList(QueryPayRecordList records, boolean isLoadMore);

    void getQueryPayRecordListError(String msg);

}

/*
 * Fetches one page of the user's payment records and returns it to the OrderRecordInterface view,
 * together with whether the request was a load-more. The page number travels in the body as
 * current, next to the fixed appId and the mine_info_id preference (0 if missing). Errors are
 * forwarded with their message.
 */
package com.dorrito.drama.presenter.impl;

import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.QueryPayRecordList;
import com.dorrito.drama.presenter.contract.OrderRecordInterface;
import com.dorrito.drama.util.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordPresenter extends BasePresenter<OrderRecordInterface> {

    public OrderRecordPresenter(OrderRecordInterface baseView) {
        super(baseView);
    }

    /**
     * isLoadMore is never sent to the server. The observer captures it and hands it back with the
     * page, so the view can tell which kind of request this result answers.
     */
    public void setQueryPayRecordList(int current, boolean isLoadMore) {
        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        JSONObject jo = new JSONObject();
        try {
            jo.put("appId", "dxHfiuVD");
            jo.put("userId", mineId);
            jo.put("current", current);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jo.toString());

        addDisposable(apiServer.queryPayRecordList(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                baseView.getQueryPayRecordList((QueryPayRecordList) baseModel.getData(), isLoadMore);
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {
                // The error callback carries only the message and no isLoadMore flag.
                baseView.getQueryPayRecordListError(msg);
            }
        });
    }

}

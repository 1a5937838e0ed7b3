/*
 * Fetches two paged lists for the stored user, records and withdrawals, and hands each page to a
 * DetailTypeInterface view. Both methods build the same JSON body of app id, page number, page
 * size and user id. They differ only in the apiServer endpoint they post to and the view callbacks
 * they reach. The final isLoadMore argument is captured by the anonymous observer and passed back
 * unchanged with the page.
 */
package com.dorrito.drama.presenter.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.RecordListBean;
import com.dorrito.drama.presenter.contract.DetailTypeInterface;
import com.dorrito.drama.util.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DetailTypePresenter extends BasePresenter<DetailTypeInterface> {

    public DetailTypePresenter(DetailTypeInterface view) {
        super(view);
    }

    public void setRecordList(Activity activity, int current, int pageSize, final boolean isLoadMore) {
        // A missing stored id yields 0, and that 0 is still sent as userId.
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);

        JSONObject json = new JSONObject();
        try {
            json.put("appId", "dxHfiuVD");
            // current and pageSize are sent as given with no range check here, so the server
            // decides what a page of 0 or a size of 0 returns.
            json.put("current", current);
            json.put("pageSize", pageSize);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        addDisposable(apiServer.recordList(requestBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Unchecked generic cast: the element type is not verified at runtime, so a
                // mismatch only fails later, when an element is read as a RecordListBean.
                List<RecordListBean> recordList = (List<RecordListBean>) baseModel.getData();
                baseView.getRecordList(recordList, isLoadMore);
            }

            @Override
            public void onError(String msg) {
                // The error message is dropped; the view learns only that the list request failed.
                baseView.getRecordListError();
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

    /**
     * Same request shape as setRecordList, but posted to the withdrawal endpoint and answered
     * through getWithdrawList and getWithdrawListError.
     */
    public void setWithdrawList(Activity activity, int current, int pageSize, final boolean isLoadMore) {
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);

        JSONObject json = new JSONObject();
        try {
            json.put("appId", "dxHfiuVD");
            json.put("current", current);
            json.put("pageSize", pageSize);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        addDisposable(apiServer.withdrawList(requestBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Withdrawal entries are also typed as RecordListBean and go through the same
                // unchecked cast as the record list.
                List<RecordListBean> recordList = (List<RecordListBean>) baseModel.getData();
                baseView.getWithdrawList(recordList, isLoadMore);
            }

            @Override
            public void onError(String msg) {
                baseView.getWithdrawListError();
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

}

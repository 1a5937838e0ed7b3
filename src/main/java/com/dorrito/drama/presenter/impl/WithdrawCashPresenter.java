/*
 * Builds the JSON bodies for the withdraw screen's three calls. Each Observable goes to
 * addDisposable with a BaseObserver that routes the outcome back to WithdrawCashInterface. setInfo
 * loads the user for display, setWithdrawConfigList loads the selectable amounts, and setWithdraw
 * submits one chosen config id. The three calls share no state, so they may run in any order.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.WithdrawConfigListBean;
import com.dorrito.drama.presenter.contract.WithdrawCashInterface;
import com.dorrito.drama.util.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Withdraw screen requests. Every body carries appId and the stored user id. A failed info request
 * gives the view no callback; the other two report failures through their error callbacks, and a
 * withdraw refused with code 630 or -1 shows the server's message the same way.
 */
public class WithdrawCashPresenter extends BasePresenter<WithdrawCashInterface> {

    public WithdrawCashPresenter(WithdrawCashInterface baseView) {
        super(baseView);
    }

    /**
     * 获取用户信息
     */
    public void setInfo() {
        JSONObject jsonObject = new JSONObject();

        // The user id is read fresh from SPUtils on every call; when no user is stored, the
        // request goes out with userId 0.
        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("appId", "dxHfiuVD");
            jsonObject.put("userId", mineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSONObject's toString, for example {"appId":"…","userId":42}, sent as
        // UTF-8 JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        // BaseObserver decides which of the three callbacks fires; onSuccess2 receives the reply
        // together with the server's non-success code.
        addDisposable(apiServer.info(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The cast expects the info endpoint to deliver a UserInfoBean as data; any other
                // type throws ClassCastException here.
                baseView.getInfo((UserInfoBean) baseModel.getData());
            }

            // Both non-success paths are empty, so the view keeps whatever it showed before.
            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取提现金额配置
     */
    public void setWithdrawConfigList() {
        JSONObject jsonObject = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("appId", "dxHfiuVD");
            jsonObject.put("userId", mineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        addDisposable(apiServer.getWithdrawConfigList(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The cast is unchecked; Gson has already built WithdrawConfigListBean elements.
                baseView.getWithdrawConfigList((List<WithdrawConfigListBean>) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            // Unlike setInfo, a failure here reaches the view together with its message.
            @Override
            public void onError(String msg) {
                baseView.getWithdrawConfigListError(msg);
            }
        });
    }

    /**
     * 提现
     *
     * @param id 提现金额配置的 id，金额由服务端按配置决定
     */
    public void setWithdraw(String id) {
        JSONObject jsonObject = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("configId", id);
            jsonObject.put("userId", mineId);
            jsonObject.put("appId", "dxHfiuVD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        addDisposable(apiServer.withdraw(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The response data is ignored; the view only learns that the withdraw succeeded.
                baseView.getWithdraw();
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {
                // A refused withdraw passes on the server's errmsg, so the view reports both kinds
                // of failure through the same callback.
                baseView.getWithdrawError(baseModel.getErrmsg());
            }

            @Override
            public void onError(String msg) {
                baseView.getWithdrawError(msg);
            }
        });
    }

}

/*
 * Posts an account log-off request for the stored user and tells the MineFragmentInterface view
 * once it succeeds. The body holds the fixed appId and the mine_info_id preference, which becomes
 * 0 when missing. Failures and onSuccess2 results are dropped without reaching the view.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.presenter.contract.MineFragmentInterface;
import com.dorrito.drama.util.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineFragmentPresenter extends BasePresenter<MineFragmentInterface> {

    public MineFragmentPresenter(MineFragmentInterface baseView) {
        super(baseView);
    }

    public void setAccountLogOff() {
        JSONObject runningJo = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("userId", mineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, runningJo.toString());

        addDisposable(apiServer.accountLogOff(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Only success is signalled, and it carries no data. The presenter itself leaves
                // the stored mine_info_id untouched, so any local sign-out happens elsewhere.
                baseView.getAccountLogOff();
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}

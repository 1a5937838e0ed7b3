/*
 * Requests the control configuration at splash time. The plain JSON (appId, appV, channel, the
 * newUser flag and status) is encrypted with ApiEncryptUtils under AdPosId.GENERAL_KEY and wrapped
 * as requestData. It is then posted through addDisposableGeneral with a BaseObserverGeneral, which
 * exposes only onSuccess and onError. On success the data is turned back into a string and parsed
 * with fastjson into a ControlConfigBean for the view; errors are dropped.
 */
package com.dorrito.drama.presenter.impl;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserverGeneral;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.ControlConfigBean;
import com.dorrito.drama.constant.AdPosId;
import com.dorrito.drama.log.LogUtil;
import com.dorrito.drama.presenter.contract.SplashInterface;
import com.dorrito.drama.util.ApiEncryptUtils;
import com.dorrito.drama.util.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashPresenter extends BasePresenter<SplashInterface> {

    public SplashPresenter(SplashInterface baseView) {
        super(baseView);
    }

    public void setControlConfig() {
        // newUser is 1 only when new_user_time falls on today's date. A missing value defaults to
        // 0, the epoch, which isToday reports as false, so that case yields 2.
        boolean today = DateUtils.isToday(SPUtils.getInstance().getLong("new_user_time", 0));
        int newUser;
        if (!today) {
            newUser = 2;
        } else {
            newUser = 1;
        }

        JSONObject runningJo = new JSONObject();
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("appV", "1.0.0");
            runningJo.put("channel", "android");
            runningJo.put("newUser", newUser);
            runningJo.put("status", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.e("encrypt", runningJo.toJSONString());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String encrypt = ApiEncryptUtils.encrypt(runningJo.toString(), AdPosId.GENERAL_KEY);
        JSONObject jo = new JSONObject();
        jo.put("requestData", encrypt);

        RequestBody body = RequestBody.create(JSON, jo.toJSONString());
        addDisposableGeneral(apiServer.controlConfig(body, AdPosId.GENERAL_KEY), new BaseObserverGeneral(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                ControlConfigBean controlConfigBean = JSONObject.parseObject(baseModel.getData().toString(), ControlConfigBean.class);
                baseView.getControlConfig(controlConfigBean);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}

/*
 * Asks the server for app-update information and passes the answer to an AboutUsInterface view.
 * The method builds a JSON body from a fixed app id, version string and os code plus the stored
 * user id. It posts that body through apiServer and registers the subscription with addDisposable.
 * On success the UpdateBean goes to getUpdateBean; on failure the message goes to getUpdateError.
 */
package com.dorrito.drama.presenter.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.UpdateBean;
import com.dorrito.drama.presenter.contract.AboutUsInterface;
import com.dorrito.drama.util.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AboutUsPresenter extends BasePresenter<AboutUsInterface> {

    public AboutUsPresenter(AboutUsInterface view) {
        super(view);
    }

    public void setAppUpdateInfo(Activity activity ) {

        // Falls back to 0 when no user id has been stored, so the request is still sent for a user
        // who is not logged in.
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);
        JSONObject json = new JSONObject();
        try {
            json.put("appId", "dxHfiuVD");
            json.put("appV", "1.0.0");
            json.put("os", 1);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        addDisposable(apiServer.getAppUpdateInfo(requestBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A plain cast: if the response data is not an UpdateBean, a ClassCastException is
                // thrown before the view is called.
                UpdateBean bean = (UpdateBean) baseModel.getData();
                baseView.getUpdateBean(bean);

            }

            // Left empty, so anything BaseObserver delivers through onSuccess2 is dropped; the
            // same holds for every observer in these presenters.
            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {
                baseView.getUpdateError(msg);

            }
        });
    }

}

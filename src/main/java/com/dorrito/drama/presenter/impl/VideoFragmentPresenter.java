/*
 * Handles the video screen's reward and sign-in calls: claiming an award, reading sign-in history,
 * checking whether the user has signed in, and signing in. Each method builds a JSON body from the
 * fixed appId and the mine_info_id preference (0 if never stored). It posts the body through
 * apiServer under addDisposable and casts the response data to what the VideoFragmentInterface
 * callback takes. All onError and onSuccess2 handlers are empty, so on failure the view receives
 * no callback at all. The award, sign-info and sign-in bodies match those MoneyFragmentPresenter
 * builds.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.presenter.contract.VideoFragmentInterface;
import com.dorrito.drama.util.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoFragmentPresenter extends BasePresenter<VideoFragmentInterface> {

    public VideoFragmentPresenter(VideoFragmentInterface baseView) {
        super(baseView);
    }

    /**
     * 获取奖励
     */
    public void setAward(long award, int awardType) {
        // award and awardType are sent unchanged with the user id. recordId is the same fixed
        // string as appId.
        JSONObject runningJo = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("recordId", "dxHfiuVD");
            runningJo.put("award", award);
            runningJo.put("awardType", awardType);
            runningJo.put("userId", mineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, runningJo.toString());

        addDisposable(apiServer.getAward(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                baseView.getAward((AwardBean) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * This is the same query as MoneyFragmentPresenter.setQuerySignInfo, but here failures are not
     * forwarded to the view.
     */
    public void setQuerySignInfo() {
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

        addDisposable(apiServer.querySignInfo(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The unchecked List<QuerySIgnBean> cast only verifies that data is a List;
                // elements are checked when the view uses them.
                baseView.getQuerySignInfo((List<QuerySIgnBean>) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Asks whether the user has signed in; the answer is read back as an Integer.
     */
    public void setQueryIsSigned() {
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

        addDisposable(apiServer.queryIsSigned(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A null data value passes this cast unchanged. Any non-Integer value, for example
                // a Long, throws ClassCastException.
                baseView.getQueryIsSigned((Integer) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void setSignIn() {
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

        addDisposable(apiServer.sign(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // This relies on the sign response data already being a SignInBean; any other type
                // throws ClassCastException here.
                baseView.getSignIn((SignInBean) baseModel.getData());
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

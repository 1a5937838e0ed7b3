/*
 * Drives the earnings screen: loading tasks, querying and performing sign-in, claiming awards and
 * recording a task. Each call is a JSON POST built from the fixed appId and the mine_info_id
 * preference, which is 0 when absent. Every call goes through addDisposable with a BaseObserver
 * that casts the response data and forwards it to the matching MoneyFragmentInterface method. Only
 * the sign-info query reports errors to the view; the other calls drop onError and onSuccess2
 * results. The task-record call is different: its stream yields raw output that is parsed into a
 * BaseModel with Gson before the observer sees it.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.google.gson.Gson;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.presenter.contract.MoneyFragmentInterface;
import com.dorrito.drama.util.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MoneyFragmentPresenter extends BasePresenter<MoneyFragmentInterface> {

    public MoneyFragmentPresenter(MoneyFragmentInterface baseView) {
        super(baseView);
    }

    /**
     * 获取任务
     */
    public void setTaskList() {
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

        addDisposable(apiServer.getTaskList(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The raw List cast only checks that data is a List. Element types are never
                // checked here, so a mismatch shows up later, when the view reads an element.
                baseView.getTaskList((List) baseModel.getData());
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
     * 查询签到信息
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
                // The List<QuerySIgnBean> cast is unchecked because of erasure. A list of other
                // objects passes here and fails only when one of its elements is used as a
                // QuerySIgnBean.
                baseView.getQuerySignInfo((List<QuerySIgnBean>) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {
                // This is the only error path in this class that reaches the view. msg is passed
                // on exactly as BaseObserver supplies it.
                baseView.getQuerySignInfoError(msg);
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

    /**
     * No award value is sent here, unlike MainActivityPresenter.setAward. The body carries only
     * awardType, the fixed recordId string and the user id.
     */
    public void setAward(int awardType) {
        JSONObject runningJo = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("recordId", "dxHfiuVD");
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
     * taskId is sent unchanged as a JSON number next to the stored user id.
     */
    public void setAddUserTaskRecord(long taskId) {
        JSONObject jsonObject = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("appId", "dxHfiuVD");
            jsonObject.put("taskId", taskId);
            jsonObject.put("userId", mineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        // addUserTaskRecord does not emit a BaseModel directly, so map parses each raw emission
        // with a fresh Gson. An exception thrown while parsing ends the stream with an error
        // instead of reaching onSuccess.
        addDisposable(apiServer.addUserTaskRecord(body).map(raw -> new Gson().fromJson(raw, BaseModel.class)), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The parsed model's data is ignored; the view only learns that the call
                // succeeded.
                baseView.getAddUserTaskRecord();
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

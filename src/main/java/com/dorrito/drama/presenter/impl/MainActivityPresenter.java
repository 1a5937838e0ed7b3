/*
 * Sends the main screen's three requests (a device init, a user info lookup and an award claim),
 * each built as a JSON body, posted through apiServer and handed back to the MainActivityInterface
 * view. Every request is registered with addDisposable and answered by a BaseObserver whose
 * onSuccess casts the response data to the bean the view expects. onSuccess2 and onError are
 * empty, so on those paths the view hears nothing. The info and award calls read the user id from
 * the mine_info_id preference, and the init call writes main_init_time to the same preferences.
 */
package com.dorrito.drama.presenter.impl;

import android.util.Log;

import com.dorrito.drama.App;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.InitBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.presenter.contract.MainActivityInterface;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.SystemUitls;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityPresenter extends BasePresenter<MainActivityInterface> {

    public MainActivityPresenter(MainActivityInterface baseView) {
        super(baseView);
    }

    //初始化
    public void setInit(String imei) {
        // imei is the only value taken from the caller. The other identifiers come from
        // SystemUitls, and oaid comes from the value saved in SPUtils.
        String androidId = SystemUitls.getAndroidId();
        String phoneOs = SystemUitls.getPhoneOs();
        String version = SystemUitls.getVersionName(App.getContext());
        String macAddress = SystemUitls.getMacAddr();
        String oaid = SPUtils.getInstance().getString("oaid");
        Log.e("aaaaaa------", oaid);
        // org.json is used here because it is the imported JSONObject. setInfo and setAward name
        // the fastjson JSONObject in full to avoid the clash.
        JSONObject runningJo = new JSONObject();
        try {
            runningJo.put("androidid", androidId);
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("channal", "drama_huawei");
            runningJo.put("imei", imei);
            runningJo.put("mac", macAddress);
            runningJo.put("oaid", oaid);
            runningJo.put("osPlatform", 1);
            runningJo.put("system", phoneOs);
            runningJo.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, runningJo.toString());

        addDisposable(apiServer.init(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The timestamp is written before the view is notified, so anything the view reads
                // from main_init_time while handling getInit already reflects this run.
                SPUtils.getInstance().put("main_init_time", System.currentTimeMillis());
                // This relies on the init response data already being an InitBean; any other type
                // makes the cast throw ClassCastException.
                baseView.getInit((InitBean) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void setInfo() {
        com.alibaba.fastjson.JSONObject runningJo = new com.alibaba.fastjson.JSONObject();

        // A user who never stored mine_info_id is sent as userId 0; the request is still made.
        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("userId", mineId);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, runningJo.toString());

        addDisposable(apiServer.info(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                baseView.getInfo((UserInfoBean) baseModel.getData());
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
     * award and awardType are forwarded unchanged as JSON numbers. recordId carries the same fixed
     * string as appId, not a value from the caller.
     */
    public void setAward(long award, int awardType) {
        com.alibaba.fastjson.JSONObject runningJo = new com.alibaba.fastjson.JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            runningJo.put("appId", "dxHfiuVD");
            runningJo.put("recordId", "dxHfiuVD");
            runningJo.put("award", award);
            runningJo.put("awardType", awardType);
            runningJo.put("userId", mineId);
        } catch (com.alibaba.fastjson.JSONException e) {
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

}

/*
 * Sends a login request built from a login code, the caller's IMEI and device details gathered
 * through SystemUitls and SPUtils, then passes the resulting LoginBean to a LoginInterface view.
 * The JSON body is posted through apiServer.wxLogin and the subscription is registered with
 * addDisposable. Only the success path reaches the view.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.App;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.LoginBean;
import com.dorrito.drama.presenter.contract.LoginInterface;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.SystemUitls;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginInterface> {

    public LoginPresenter(LoginInterface view) {
        super(view);
    }

    /**
     * code and imei go into the body unchanged, next to the device fields read below.
     */
    public void setLogin(String code, String imei) {

        String androidId = SystemUitls.getAndroidId();

        String phoneOs = SystemUitls.getPhoneOs();
        String version = SystemUitls.getVersionName(App.getContext());
        String mac = SystemUitls.getMacAddr();
        // The oaid value is read from the same SPUtils preferences as the user id, so it must have
        // been stored there before this request for a value to be sent.
        String oaId = SPUtils.getInstance().getString("oaid");
        SPUtils.getInstance().getString("save_user_token", "");
        SPUtils.getInstance().getLong("mine_info_id", 0);

        JSONObject json = new JSONObject();
        try {
            json.put("androidid", androidId);
            json.put("appId", "dxHfiuVD");
            json.put("channal", "android");
            json.put("code", code);
            // idfa is always sent as an empty string and osPlatform as 1; neither is read from the
            // device.
            json.put("idfa", "");
            json.put("imei", imei);
            json.put("mac", mac);
            json.put("oaid", oaId);
            json.put("osPlatform", 1);
            json.put("system", phoneOs);
            json.put("version", version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // onError is empty, so a failed login gives the view no callback.
        addDisposable(apiServer.wxLogin(requestBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                // A plain cast: any data type other than LoginBean throws before getLoginInfo is
                // called.
                LoginBean bean = (LoginBean) baseModel.getData();
                baseView.getLoginInfo(bean);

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

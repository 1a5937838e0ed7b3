/*
 * Backs the VIP center: loading user info and purchasable items, opening a membership and
 * cancelling a signed agreement. All requests are posted as JSON built from the fixed appId and
 * the mine_info_id preference (0 if absent). Each request is tracked with addDisposable and
 * answered by a BaseObserver whose callbacks cast the response data for the VipCenterInterface
 * view. Opening a membership chooses between two endpoints and two success callbacks based on
 * payType, but both share one error callback. Item-list and open-member failures reach the view,
 * info failures do not, and unsign reports its problem through onSuccess2 rather than onError.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.QueryPayListBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.WxPayBean;
import com.dorrito.drama.presenter.contract.VipCenterInterface;
import com.dorrito.drama.util.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VipCenterPresenter extends BasePresenter<VipCenterInterface> {

    public VipCenterPresenter(VipCenterInterface baseView) {
        super(baseView);
    }

    /**
     * This is the same request as MainActivityPresenter.setInfo, delivered to this view's getInfo;
     * failures are dropped.
     */
    public void setInfo() {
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
     * 查询支付列表
     */
    public void setQueryPayItemList() {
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

        addDisposable(apiServer.queryPayItemList(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                baseView.getQueryPayItemList((QueryPayListBean) baseModel.getData());
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }

            @Override
            public void onError(String msg) {
                // msg goes to the view as received, so the screen can react to a failed item load.
                baseView.getQueryPayItemListError(msg);
            }
        });
    }

    /**
     * 开通会员
     *
     * @param payType 非1时走微信支付
     */
    public void setOpenMember(String itemId, int payType) {
        // itemId is sent as a string and payType as a number. The same body serves both endpoints,
        // so the server receives payType either way.
        JSONObject jsonObject = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("itemId", itemId);
            jsonObject.put("userId", mineId);
            jsonObject.put("payType", payType);
            jsonObject.put("appId", "dxHfiuVD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        // Only exactly 1 selects openMember, whose data is read as a String. Any other value, such
        // as 0 or 2, goes to openMember2 and expects a WxPayBean.
        if (payType == 1) {
            addDisposable(apiServer.openMember(body), new BaseObserver(baseView) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    baseView.getOpenMember((String) baseModel.getData());
                }

                @Override
                public void onSuccess2(BaseModel baseModel, int code) {

                }

                @Override
                public void onError(String msg) {
                    baseView.getOpenMemberError(msg);
                }
            });
        } else {
            addDisposable(apiServer.openMember2(body), new BaseObserver(baseView) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    baseView.getOpenMemberWx((WxPayBean) baseModel.getData());
                }

                @Override
                public void onSuccess2(BaseModel baseModel, int code) {

                }

                @Override
                public void onError(String msg) {
                    // Both branches report failure through getOpenMemberError, so this callback
                    // alone does not tell the view which endpoint failed.
                    baseView.getOpenMemberError(msg);
                }
            });
        }

    }

    /**
     * 解除签约
     */
    public void setUnsign() {
        JSONObject jsonObject = new JSONObject();

        long mineId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            jsonObject.put("userId", mineId);
            jsonObject.put("appId", "dxHfiuVD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        addDisposable(apiServer.unsign(body), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                baseView.getUnsign();
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {
                // The unsign failure message comes from baseModel.getErrmsg() in onSuccess2.
                // onError stays empty, so anything BaseObserver routes to onError never reaches
                // getUnsignError.
                baseView.getUnsignError(baseModel.getErrmsg());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}

/*
 * Sends the video-related server calls for a DramaInfoInterface view: unlock configuration,
 * awards, video status, unlocking a video detail and paid unlocks. Each method builds a JSON body
 * with the fixed app id and the user id read from SPUtils, which is 0 if none is stored. It posts
 * the body through apiServer and registers the returned stream with addDisposable. On success the
 * response data is cast to the expected bean and passed to the matching view callback. Only
 * setShortVideoVipPay reports failures to the view; the other four methods give the view no
 * callback when a request fails.
 */
package com.dorrito.drama.presenter.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.base.mvp.BaseObserver;
import com.dorrito.drama.base.mvp.BasePresenter;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.UnLokcConfigBean;
import com.dorrito.drama.bean.UnlockVideoDtBean;
import com.dorrito.drama.bean.VideoStatusBean;
import com.dorrito.drama.bean.WxPayBean;
import com.dorrito.drama.presenter.contract.DramaInfoInterface;
import com.dorrito.drama.util.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DramaInfoPresenter extends BasePresenter<DramaInfoInterface> {

    public DramaInfoPresenter(DramaInfoInterface view) {
        super(view);
    }


    public void setUnlockConfig() {
        JSONObject postData = new JSONObject();
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);

        try {
            postData.put("appId", "dxHfiuVD");
            postData.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        addDisposable(apiServer.getUnlockConfig(postBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Unchecked generic cast: the list elements are not checked against
                // UnLokcConfigBean until the view reads them.
                List<UnLokcConfigBean> bean = (List<UnLokcConfigBean>) baseModel.getData();
                baseView.getUnlockConfig(bean);
            }

            // Failures are ignored, so the view receives no callback when the config request
            // fails.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

    /**
     * Posts the given award amount and award type for the stored user; the server's AwardBean
     * reply goes to getAward.
     */
    public void setAward(long award, int awardType) {
        JSONObject postData = new JSONObject();
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            postData.put("appId", "dxHfiuVD");
            postData.put("recordId", "dxHfiuVD");
            // award is a long and is stored as a JSON number, so values beyond int range are kept
            // intact.
            postData.put("award", award);
            postData.put("awardType", awardType);
            postData.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        addDisposable(apiServer.getAward(postBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                AwardBean bean = (AwardBean) baseModel.getData();
                baseView.getAward(bean);

            }

            // Errors are ignored, so a rejected award produces no view callback.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

    /**
     * Asks for the status of one video for the stored user; only a successful VideoStatusBean
     * reaches the view.
     */
    public void setVideoStatus(long videoId) {
        JSONObject postData = new JSONObject();
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);


        try {
            postData.put("appId", "dxHfiuVD");
            postData.put("videoId", videoId);
            postData.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        addDisposable(apiServer.getVideoStatus(postBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                VideoStatusBean bean = (VideoStatusBean) baseModel.getData();
                baseView.getVideoStatus(bean);

            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

    /**
     * Unlocks a single video detail, identified by both the video id (a long) and the detail id
     * (an int), for the stored user.
     */
    public void setUnlockVideoDetail(long videoId, int videoDetailId ) {
        JSONObject postData = new JSONObject();
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);


        try {
            postData.put("appId", "dxHfiuVD");
            postData.put("videoId", videoId);
            postData.put("videoDetailId", videoDetailId);
            postData.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        addDisposable(apiServer.unlockVideoDetail(postBody), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A plain cast: a response whose data is not an UnlockVideoDtBean throws before
                // getUnlockVideoDetail runs.
                UnlockVideoDtBean bean = (UnlockVideoDtBean) baseModel.getData();
                baseView.getUnlockVideoDetail(bean);

            }

            // A failed unlock request produces no view callback.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess2(BaseModel baseModel, int code) {

            }
        });
    }

    //解锁视频
    public void setShortVideoVipPay(long id, int payType) {
        // Both endpoints receive the same body; payType only changes the request path and the
        // expected response type.
        JSONObject postData = new JSONObject();
        long userId = SPUtils.getInstance().getLong("mine_info_id", 0);
        try {
            postData.put("videoId", id);
            postData.put("userId", userId);
            postData.put("payType", payType);
            postData.put("appId", "dxHfiuVD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //RequestBody  需要将网络请求的数据转化为json格式还需要设置MediaType.parse(MediaType.APPLICATION_JSON_TYPE)
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        // Only the exact value 1 takes this branch. Any other value, such as 0, 2 or -1, goes to
        // shortVideoVipPay2. payType is also sent in the body, so the server sees the same value
        // that chose the endpoint.
        if (payType == 1) {
            addDisposable(apiServer.shortVideoVipPay(postBody), new BaseObserver(baseView) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // The cast to String throws ClassCastException if the server returns any other
                    // data type.
                    String bean = (String) baseModel.getData();
                    baseView.getShortVideoVipPay(bean);
                }

                @Override
                public void onError(String msg) {
                    // Both branches send failures to the same getOpenMemberError callback.
                    baseView.getOpenMemberError(msg);
                }

                @Override
                public void onSuccess2(BaseModel baseModel, int code) {

                }
            });
        } else {
            addDisposable(apiServer.shortVideoVipPay2(postBody), new BaseObserver(baseView) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // The WxPayBean is cast straight from the data, and its fields are not checked
                    // here before it reaches the view.
                    WxPayBean bean = (WxPayBean) baseModel.getData();
                    baseView.getShortVideoVipPayWx(bean);

                }

                @Override
                public void onError(String msg) {
                    baseView.getOpenMemberError(msg);
                }

                @Override
                public void onSuccess2(BaseModel baseModel, int code) {

                }
            });
        }

    }

}

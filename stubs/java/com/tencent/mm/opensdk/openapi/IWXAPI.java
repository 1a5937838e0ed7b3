// Stand-in for the WeChat OpenSDK's IWXAPI: only the members this app uses.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Link to the WeChat app; made by WXAPIFactory.createWXAPI. */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Sends a request; the answer comes back in the app's callback activity. */
    boolean sendReq(BaseReq req);

    /** Reads a WeChat answer from a callback activity's Intent and gives it to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}

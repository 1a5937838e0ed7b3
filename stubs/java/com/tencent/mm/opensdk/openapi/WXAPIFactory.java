// Stand-in for the WeChat OpenSDK's WXAPIFactory: only the members this app uses.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/** Makes IWXAPI instances (see StandInWXAPI for how the stand-in answers). */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Ignores checkSignature, which the OpenSDK uses to verify WeChat's app signature.
        return new StandInWXAPI(context, appId);
    }
}

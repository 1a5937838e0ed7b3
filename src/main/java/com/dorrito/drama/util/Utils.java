/*
 * Reads a stored review-mode flag from SPUtils and checks the WeChat app through the open SDK's
 * IWXAPI.
 */
package com.dorrito.drama.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Small app-wide checks.
 */
public class Utils {

    /**
     * 与登录页使用的微信 appId 相同
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 最低支持的微信 API 版本
     */
    private static final int WX_MIN_SUPPORT_API = 0x21020001;

    /**
     * 是否处于应用市场审核状态
     * SplashActivity stores the control config's market_auditing e1 under the same key. Only "1"
     * means review mode; a missing value or anything else means normal mode.
     */
    public static boolean getUploadStore() {
        return "1".equals(SPUtils.getInstance().getString("market_auditing", ""));
    }

    /**
     * 微信是否安装且版本可用
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        // A new API object is created on each call and used only for these two queries, without
        // registerApp. Both checks must pass: an installed app whose supported API level is below
        // WX_MIN_SUPPORT_API returns false.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= WX_MIN_SUPPORT_API;
    }
}

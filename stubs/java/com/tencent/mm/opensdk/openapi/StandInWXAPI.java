// Part of the stand-in for the WeChat OpenSDK (not a class of the SDK itself): the IWXAPI that
// WXAPIFactory makes.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;

/**
 * WeChat sign-in and pay cannot run here; this stand-in answers the way WeChat does, by
 * starting the app's own callback activity with the response in the Intent extras
 * (FLAG_ACTIVITY_NEW_TASK):
 * <ul>
 * <li>SendAuth.Req: "&lt;package&gt;.wxapi.WXEntryActivity" gets a SendAuth.Resp with errCode 0,
 * a fresh random code and the request's state;</li>
 * <li>PayReq: "&lt;package&gt;.wxapi.WXPayEntryActivity" gets a PayResp with errCode -2 (user
 * cancelled: the order is never paid) and the request's prepayId / extData.</li>
 * </ul>
 * {@link #handleIntent} rebuilds the response from those extras and calls handler.onResp.
 * WeChat counts as installed, at a support level above what pay and sign-in need.
 */
final class StandInWXAPI implements IWXAPI {

    /** Support level reported by getWXAppSupportAPI(). */
    static final int SUPPORT_API = 0x28000000;

    private static final String EXTRA_TYPE = "_wxapi_standin_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_standin_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_standin_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_standin_transaction";
    private static final String EXTRA_OPEN_ID = "_wxapi_standin_openid";
    private static final String EXTRA_AUTH_CODE = "_wxapi_standin_sendauth_code";
    private static final String EXTRA_AUTH_STATE = "_wxapi_standin_sendauth_state";
    private static final String EXTRA_PAY_PREPAY_ID = "_wxapi_standin_pay_prepayid";
    private static final String EXTRA_PAY_EXT_DATA = "_wxapi_standin_pay_extdata";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context mContext;
    private String mAppId;

    StandInWXAPI(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId != null) {
            mAppId = appId;
        }
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // WeChat never opens here, and the answer comes back at once. Sign-in always succeeds with
        // a random code that WeChat never issued. Payment always comes back as cancelled. With the
        // OpenSDK, the result depends on what the user does in WeChat.
        if (req == null || mContext == null || !req.checkArgs()) {
            return false;
        }
        Bundle extras = new Bundle();
        String target;
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            target = ".wxapi.WXEntryActivity";
            extras.putInt(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH);
            extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            extras.putString(EXTRA_AUTH_CODE, newAuthCode());
            extras.putString(EXTRA_AUTH_STATE, auth.state);
        } else if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            target = ".wxapi.WXPayEntryActivity";
            extras.putInt(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            extras.putString(EXTRA_ERR_STR, "用户取消");
            extras.putString(EXTRA_PAY_PREPAY_ID, pay.prepayId);
            extras.putString(EXTRA_PAY_EXT_DATA, pay.extData);
        } else {
            // Other request types are refused here, though the OpenSDK can send them to WeChat.
            return false;
        }
        extras.putString(EXTRA_TRANSACTION, req.transaction);
        extras.putString(EXTRA_OPEN_ID, req.openId);
        String pkg = mContext.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + target);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Reads only the extras that sendReq writes, and never calls handler.onReq, which the
        // OpenSDK uses for requests that WeChat starts.
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
            auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
            resp = auth;
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp pay = new PayResp();
            pay.prepayId = intent.getStringExtra(EXTRA_PAY_PREPAY_ID);
            pay.extData = intent.getStringExtra(EXTRA_PAY_EXT_DATA);
            resp = pay;
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true here; the OpenSDK checks whether WeChat is actually installed.
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        // Fixed here; the OpenSDK reads the level from the installed WeChat app.
        return SUPPORT_API;
    }

    private static String newAuthCode() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

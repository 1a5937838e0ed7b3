/*
 * Activity that WeChat opens with the login result. onCreate or onNewIntent passes the intent to
 * IWXAPI.handleIntent, which calls onResp on this handler. onResp posts the auth code and finishes
 * the activity.
 */
package com.dorrito.drama.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrito.drama.event.LoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调
 * Hands the auth code to LoginActivity as a sticky LoginEvent (empty when the auth failed), then
 * closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与登录页使用的微信 appId 相同
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // If the intent is not handled no onResp will follow, so the activity closes at once
        // instead of staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery in case it is read later.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = "";
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            code = ((SendAuth.Resp) resp).code;
        }
        // The event is sticky, so a subscriber that registers after this post still receives it.
        EventBus.getDefault().postSticky(new LoginEvent(code));
        finish();
    }
}

/*
 * Activity that WeChat opens with a payment result, routed through handleIntent to onResp. It
 * forwards the raw errCode without judging it, then closes.
 */
package com.dorrito.drama.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrito.drama.event.WxPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 * Hands the pay result (errCode, 0 = paid) to the paying page as a sticky WxPayEvent, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与支付页使用的微信 appId 相同
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // An unhandled intent means no callback will come, so the activity finishes now.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A sticky post lets a page that subscribes after this activity has closed still read the
        // result; every errCode is passed on, success or not.
        EventBus.getDefault().postSticky(new WxPayEvent(resp.errCode));
        finish();
    }
}

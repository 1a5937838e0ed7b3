// Stand-in for the WeChat OpenSDK's PayReq: only the members this app uses.
package com.tencent.mm.opensdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** WeChat Pay request for a prepaid order. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    /** Caller data, echoed in PayResp.extData. */
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        // Checks only appId and prepayId; the OpenSDK also requires partnerId, nonceStr,
        // timeStamp, packageValue and sign.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(prepayId);
    }
}

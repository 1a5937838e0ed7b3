// Stand-in for the WeChat OpenSDK's ConstantsAPI: only the request/response types this
// stand-in uses.
package com.tencent.mm.opensdk.constants;

/** Types returned by BaseReq.getType() / BaseResp.getType(). */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

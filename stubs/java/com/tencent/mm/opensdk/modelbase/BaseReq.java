// Stand-in for the WeChat OpenSDK's BaseReq: only the members this app uses.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
    /** Caller's tag for the request; echoed in the response. */
    public String transaction;
    public String openId;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();

    /** Whether the request's fields are usable. */
    public boolean checkArgs() {
        // Accepts any request unless a subclass overrides it; each OpenSDK request type validates
        // its own fields.
        return true;
    }
}

/*
 * Immutable event carrying one pay status; DramaInfoActivity receives it as a sticky event on the
 * main thread and treats 0 as paid.
 */
package com.dorrito.drama.event;

/**
 * 微信支付结果
 * payStatus is the errCode from the WeChat pay response: 0 is success, anything else is a failure
 * or a cancel.
 */
public class WxPayEvent {
    private int payStatus;

    public WxPayEvent(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}

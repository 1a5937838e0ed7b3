/*
 * Immutable event carrying one WeChat auth code, set in the constructor and read through getCode.
 */
package com.dorrito.drama.event;

/**
 * 微信授权登录结果
 * Carries the auth code from the WeChat callback; an empty code means the auth did not succeed.
 */
public class LoginEvent {
    private String code;

    public LoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

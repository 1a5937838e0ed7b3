/*
 * Runtime exception that carries a response body string, which stays empty unless the constructor
 * sets it.
 */
package com.dorrito.drama.http;

public class ApiException extends RuntimeException {
    private String mResponseData="";

    public ApiException(String responseData) {
        mResponseData=responseData;
    }

    public String getResponseData() {
        return mResponseData;
    }
}

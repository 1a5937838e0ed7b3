/*
 * RxJava observer for encrypted string bodies. onNext decrypts the text with ApiEncryptUtils and
 * AdPosId.GENERAL_KEY, parses the result with fastjson into a BaseModel, and passes Code 0 to
 * onSuccess and any other code to onException. onError(Throwable) maps network, timeout and parse
 * failures to synthetic codes, and onException turns those into messages for the abstract
 * onError(String). Unlike BaseObserver, it has no onSuccess2 branch, and credential codes produce
 * no toast.
 */
package com.dorrito.drama.base.mvp;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.JsonParseException;
import com.dorrito.drama.constant.AdPosId;
import com.dorrito.drama.http.ApiException;
import com.dorrito.drama.log.LogUtil;
import com.dorrito.drama.util.ApiEncryptUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <p>通用类<p>
 */
public abstract class BaseObserverGeneral<T> extends DisposableObserver<String> {

    public static final int NOT_TRUE_OVER = 995;
    protected BaseView view;// 接口引用
    /**
     * 系统异常
     */
    public static final int BAD_NETWORK = 997, CONNECT_TIMEOUT = 998, CONNECT_ERROR = 999, PARSE_ERROR = 996;

    private String errorMsg;


    public BaseObserverGeneral(BaseView view) {
        this.view = view;
    }

    /**
     * 网络请求开始前
     */
    @Override
    protected void onStart() {
    }

    /**
     * 请求成功之后
     */
    @Override
    public void onNext(String data) {

        // A body that fails to decrypt or to parse, or parses to null, is reported through
        // onError(String) by the catch below.
        try {
            // The raw body is treated as ciphertext; the decrypted JSON is logged before parsing,
            // which shows what parseObject received when it fails.
            String decryptedJson = ApiEncryptUtils.decrypt(data, AdPosId.GENERAL_KEY);
            LogUtil.e("decrypt", "" + decryptedJson);
            BaseModel<T> model = JSONObject
                    .parseObject(decryptedJson, new TypeReference<BaseModel<T>>() {
                    });

            // Every non-zero code, including 630 and -1, goes to onException here.
            if (model.getErrcode() == 0) {
                onSuccess(model);
            } else {
                onException(model.getErrcode(), model.getErrmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    /**
     * 请求失败时调用
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onException(BAD_NETWORK, "");
        } else if (e instanceof ApiException){

            try {
                String responseData = ((ApiException) e).getResponseData();

                // The fully qualified org.json type is needed because the imported JSONObject in
                // this file is fastjson's.
                org.json.JSONObject jsonObject = new org.json.JSONObject(responseData);
                errorMsg = jsonObject.optString("Msg");

            } catch (Exception ex) {
                errorMsg = "服务器数据错误，请联系客服";
                ex.printStackTrace();
            }
            onException(NOT_TRUE_OVER, errorMsg);
        }else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else {
            if (e != null) {
                onError(e.toString());
            } else {
                onError("未知错误，请联系客服");
            }
        }
    }

    /**
     * 处理异常情况
     *
     * @param code 异常编码
     * @param msg
     */
    private void onException(int code, String msg) {
        // Codes 610 and 301 to 304 are dropped with no toast and no callback, so the subclass
        // hears nothing for them; any other server code reaches onError(String) with the server's
        // message.
        switch (code) {
            case 610:
            case 301:
            case 302:
            case 303:
            case 304:
                break;

            case CONNECT_ERROR:
                onError("连接错误，请连接网络重试");
                break;

            case CONNECT_TIMEOUT:
                onError("连接超时，请连接网络重试");
                break;

            case BAD_NETWORK:
                onError("网络超时，请连接网络重试");
                break;

            case PARSE_ERROR:
                onError("数据解析失败，请联系客服");
                break;

            default:
                onError(msg);
                break;
        }
    }



    /**
     * 成功后的回调方法
     * @param o
     */
    public abstract void onSuccess(BaseModel<T> o);


    /**
     * 失败或者错误方法
     * 主动调用，更加详细的错误信息
     * @param msg
     */
    public abstract void onError(String msg);


    /**
     * 返回成功
     */
    @Override
    public void onComplete() {
    }

}

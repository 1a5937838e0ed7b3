/*
 * RxJava observer for responses already decoded into BaseModel. onNext routes by Code: 0 goes to
 * onSuccess, 630 and -1 go to onSuccess2, and any other code goes to onException.
 * onError(Throwable) maps transport and parse failures to the synthetic codes 995 to 999 or to
 * 610. onException then turns a code into either a re-login toast or a message passed to the
 * abstract onError(String). Subclasses therefore see failures only as text, never as the original
 * throwable.
 */
package com.dorrito.drama.base.mvp;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.dorrito.drama.App;
import com.dorrito.drama.http.ApiException;
import com.dorrito.drama.log.LogUtil;
import com.dorrito.drama.toastlib.ToastLib;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<BaseModel<T>> {

    public static final int NOT_TRUE_OVER = 995;
    protected BaseView view;// 接口引用
    /**
     * 系统异常
     */
    public static final int BAD_NETWORK = 997, CONNECT_TIMEOUT = 998, CONNECT_ERROR = 999, PARSE_ERROR = 996;

    private String errorMsg;


    public BaseObserver(BaseView view) {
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
    public void onNext(BaseModel<T> model) {
        try {
            // Any exception here, including one from a null model or one thrown by onSuccess or
            // onSuccess2 itself, is caught and reported through onError(String).
            if (model.getErrcode() == 0) {
                LogUtil.e("onSuccess=====", String.valueOf(model.getData()));
                onSuccess(model);
            } else if (model.getErrcode()==630||model.getErrcode()==-1){
                onSuccess2(model,model.getErrcode());
            }else {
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

                JSONObject jsonObject = new JSONObject(responseData);
                // optString yields an empty string when the body has no Msg key; a body that is
                // not JSON falls through to the fixed message below.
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
        } else if (e instanceof MalformedJsonException|| e instanceof IllegalStateException) {
            onException(610, "凭证已过期，请重新登录~");
        } else {
            // A null throwable gets a fixed message instead of calling toString on it.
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
        // For these codes only a toast is shown and the subclass's onError(String) is not called.
        // Example: a server Code of 603 arriving through onNext shows the toast and returns.
        switch (code) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 301:
            case 302:
            case 304:
            case 610:
            case 303:
            case 501:
                toLogin();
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
     * Shows the toast with the application context from App, not through the stored view.
     */
    private void toLogin() {
        ToastLib.showLongBottomToast(App.getContext(), "凭证已过期，请重新登录~");
    }

    /**
     * 成功后的回调方法
     * @param o
     */
    public abstract void onSuccess(BaseModel<T> o);

    /**
     * 返回码为630或-1时的回调方法
     * @param o
     * @param error 返回码
     */
    public abstract void onSuccess2(BaseModel<T> o,int error);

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

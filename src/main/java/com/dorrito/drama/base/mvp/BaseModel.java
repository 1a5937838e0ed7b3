/*
 * Generic response envelope holding a return code, a message and a typed payload, which the
 * observers in this package branch on.
 */
package com.dorrito.drama.base.mvp;

import java.io.Serializable;

/**
 * <p>模型偶类<p>
 *
 */
public class BaseModel<T> implements Serializable {

    public BaseModel() {
    }

    public BaseModel(String msg, int code) {
        this.Msg = msg;
        this.Code = code;
    }

    /**
     * 返回码
     */
    public int Code;
    /**
     * 错误消息
     */
    public String Msg;
    /**
     * 服务器返回的数据
     */
    public T Data;

    /**
     * The errcode and errmsg accessors are aliases for the public Code and Msg fields; toString
     * labels Data as result.
     */
    public int getErrcode() {
        return  Code;
    }

    public void setErrcode(int errcode) {
        this. Code = errcode;
    }

    public String getErrmsg() {
        return  Msg;
    }

    public void setErrmsg(String errmsg) {
        this. Msg = errmsg;
    }

    public T getData() {
        return  Data;
    }

    public void setData(T data) {
        this. Data = data;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + Code +
                ", msg='" + Msg + '\'' +
                ", result=" + Data +
                '}';
    }
}

/*
 * Gson holder for the WeChat pay order the server returns. DramaInfoActivity copies partnerid,
 * prepayid, noncestr, timestamp and sign into a PayReq. appid and packageValue are parsed but not
 * read there, because the request's app id and package value are set in the activity itself.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters for a PayReq. The keys are WeChat's own lower-case names; "package" is a
 * Java keyword, so that field is named packageValue.
 */
public class WxPayBean {

    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * A string of seconds, as PayReq.timeStamp expects.
     */
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * The signature is computed over the other order parameters, so they must reach PayReq
     * unchanged for WeChat to accept the request.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("package")
    private String packageValue;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    @Override
    public String toString() {
        // Prints every field, sign included, so a logged instance shows the full order.
        return "WxPayBean{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", packageValue='" + packageValue + '\'' +
                '}';
    }
}

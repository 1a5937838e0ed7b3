/*
 * Holds a Gson-parsed list response: a top-level total count plus a list of DataDTO entries, each
 * with agreement, order, payment-status and date fields. Gson fills every field by reflection from
 * the JSON key named in its @SerializedName annotation. The setters are therefore not needed for
 * parsing; they serve code that builds or edits entries by hand. A key absent from the JSON leaves
 * its field at the Java default: null for strings and the list, 0 for numbers. Each entry's
 * toString prints all of its fields for logging.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryPayRecordList {

    /**
     * Parsed separately from data, so nothing here keeps it equal to data.size(). A response
     * without a total key leaves it 0 even when data has entries.
     */
    @SerializedName("total")
    private int total;
    /**
     * Null, not an empty list, when the JSON has no data key or sets it to null, so callers that
     * iterate it should check for null first.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's contents.
     */
    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static, so Gson and other code can create entries without an enclosing QueryPayRecordList
     * instance. Each element maps one JSON object inside data.
     */
    public static class DataDTO {
        /**
         * Builds a one-line dump of every field, including those declared at the end of the class.
         * String fields are quoted, and an unset one prints as the word null, e.g. msg='null'.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "agreementNo='" + agreementNo + '\'' +
                    ", aliPayStatus='" + aliPayStatus + '\'' +
                    ", appId='" + appId + '\'' +
                    ", code='" + code + '\'' +
                    ", createUserId=" + createUserId +
                    ", createdAt=" + createdAt +
                    ", effectiveTime=" + effectiveTime +
                    ", expirationDate='" + expirationDate + '\'' +
                    ", id='" + id + '\'' +
                    ", msg='" + msg + '\'' +
                    ", oaid='" + oaid + '\'' +
                    ", orderType=" + orderType +
                    ", outTradeNo='" + outTradeNo + '\'' +
                    ", payStatus=" + payStatus +
                    ", payType=" + payType +
                    ", retryNum=" + retryNum +
                    ", sellId='" + sellId + '\'' +
                    ", signDate='" + signDate + '\'' +
                    ", signDateInt=" + signDateInt +
                    ", subMsg='" + subMsg + '\'' +
                    ", subCode='" + subCode + '\'' +
                    ", totalAmount=" + totalAmount +
                    ", updatedAt=" + updatedAt +
                    ", userId=" + userId +
                    ", expirationDateStr='" + expirationDateStr + '\'' +
                    ", payDateStr='" + payDateStr + '\'' +
                    '}';
        }

        @SerializedName("agreementNo")
        private String agreementNo;
        /**
         * A String, unlike the int payStatus. The two are set independently from their own JSON
         * keys, and nothing here keeps them consistent.
         */
        @SerializedName("aliPayStatus")
        private String aliPayStatus;
        @SerializedName("code")
        private String code;
        /**
         * createdAt, effectiveTime and updatedAt are longs, so counts beyond the int range fit;
         * their unit is not fixed by this class.
         */
        @SerializedName("createdAt")
        private long createdAt;
        @SerializedName("effectiveTime")
        private long effectiveTime;
        @SerializedName("msg")
        private String msg;
        @SerializedName("oaid")
        private String oaid;
        /**
         * orderType, payStatus, payType and retryNum are plain ints. A missing or null JSON value
         * leaves them at 0, which callers cannot tell apart from a real 0.
         */
        @SerializedName("orderType")
        private int orderType;
        @SerializedName("outTradeNo")
        private String outTradeNo;
        @SerializedName("payStatus")
        private int payStatus;
        @SerializedName("payType")
        private int payType;
        @SerializedName("retryNum")
        private int retryNum;
        @SerializedName("sellId")
        private String sellId;
        @SerializedName("signDate")
        private String signDate;
        /**
         * Kept beside the String signDate; the two come from separate keys and neither is derived
         * from the other here.
         */
        @SerializedName("signDateInt")
        private int signDateInt;

        @SerializedName("subMsg")
        private String subMsg;


        /**
         * The JSON key is sub_code with an underscore, unlike camelCase neighbours such as subMsg.
         * Gson matches the annotation text exactly, so changing it to subCode would stop matching
         * a sub_code key.
         */
        @SerializedName("sub_code")
        private String subCode;

        /**
         * A double, so an amount such as 0.1 is held as the nearest binary fraction. Round or
         * format it before showing or comparing it.
         */
        @SerializedName("totalAmount")
        private double totalAmount;
        @SerializedName("updatedAt")
        private long updatedAt;
        /**
         * userId is a long while createUserId below is an int. A JSON number too large for int
         * makes Gson's parse fail on createUserId, but not on userId.
         */
        @SerializedName("userId")
        private long userId;
        @SerializedName("appId")
        private String appId;

        @SerializedName("createUserId")
        private int createUserId;

        public String getAgreementNo() {
            return agreementNo;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public String getAliPayStatus() {
            return aliPayStatus;
        }

        public void setAliPayStatus(String aliPayStatus) {
            this.aliPayStatus = aliPayStatus;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getRetryNum() {
            return retryNum;
        }

        public void setRetryNum(int retryNum) {
            this.retryNum = retryNum;
        }

        public String getSellId() {
            return sellId;
        }

        public void setSellId(String sellId) {
            this.sellId = sellId;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public int getSignDateInt() {
            return signDateInt;
        }

        public void setSignDateInt(int signDateInt) {
            this.signDateInt = signDateInt;
        }

        public String getSubMsg() {
            return subMsg;
        }

        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getExpirationDateStr() {
            return expirationDateStr;
        }

        public void setExpirationDateStr(String expirationDateStr) {
            this.expirationDateStr = expirationDateStr;
        }

        public String getPayDateStr() {
            return payDateStr;
        }

        public void setPayDateStr(String payDateStr) {
            this.payDateStr = payDateStr;
        }

        /**
         * expirationDate, expirationDateStr, id and payDateStr are declared after the accessors.
         * Neither Java nor Gson depends on field position, so they map and behave like the fields
         * above.
         */
        @SerializedName("expirationDate")
        private String expirationDate;

        /**
         * Independent of expirationDate: each is read from its own JSON key, and nothing here
         * converts one into the other.
         */
        @SerializedName("expirationDateStr")
        private String expirationDateStr;

        @SerializedName("id")
        private String id;

        @SerializedName("payDateStr")
        private String payDateStr;
    }
}

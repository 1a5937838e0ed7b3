/*
 * Holds one user record that Gson decodes from JSON and that callers read back through plain
 * getters and setters; nothing here computes anything beyond copying values in and out. Gson reads
 * and writes the private fields directly, using the key in each @SerializedName, so the accessors
 * play no part in parsing. The class uses default Java serialization, and no field is transient,
 * so every field travels with the object. The isVip field is reachable through two getter/setter
 * pairs. toString prints every field in declaration order.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable is implemented without a declared serialVersionUID, so the JVM computes one from
 * the shape of the class. Adding, removing or retyping a field changes that value, and a copy
 * written before the change can then fail to read back.
 */
public class UserInfoBean implements Serializable {

    @SerializedName("activeReport")
    private int activeReport;
    @SerializedName("adFeedClickDate")
    private long adFeedClickDate;
    @SerializedName("adFeedClickTime")
    private long adFeedClickTime;
    @SerializedName("agreementNo")
    private String agreementNo;
    @SerializedName("aliPayAppId")
    private String aliPayAppId;
    @SerializedName("appId")
    private String appId;
    /**
     * award and historyAward are both long and are stored exactly as received; the class never
     * derives one from the other.
     */
    @SerializedName("award")
    private long award;
    @SerializedName("channel")
    private String channel;
    /**
     * createDate is an int while createHourDate and createdAt are long. Gson reads an int field
     * with a range check, so a JSON value above 2147483647, or one with a fraction such as 1.5,
     * fails the whole parse instead of being truncated. The same rule holds for every other int
     * field here.
     */
    @SerializedName("createDate")
    private int createDate;
    @SerializedName("createHourDate")
    private long createHourDate;
    @SerializedName("createUserId")
    private long createUserId;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("deviceModelId")
    private String deviceModelId;
    /**
     * expireDate and expireDateStr are strings while expireTime is a long, so a value cannot move
     * between them without a type change. If the JSON holds a number under a String key, Gson
     * keeps it as its text, so 20 becomes "20".
     */
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("expireDateStr")
    private String expireDateStr;
    @SerializedName("expireTime")
    private long expireTime;
    @SerializedName("externalAgreementNo")
    private String externalAgreementNo;
    @SerializedName("historyAward")
    private long historyAward;
    @SerializedName("id")
    private String id;
    @SerializedName("imei")
    private String imei;
    @SerializedName("imeiMd5")
    private String imeiMd5;
    @SerializedName("isUpload")
    private int isUpload;
    /**
     * Gson binds the JSON key isVip straight to this field, so the parsed value does not depend on
     * which of the two accessor pairs a caller later uses.
     */
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("mjId")
    private long mjId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("nextDeductTime")
    private int nextDeductTime;
    @SerializedName("notes")
    private String notes;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("oaidMd5")
    private String oaidMd5;
    @SerializedName("packageAuthMsg")
    private String packageAuthMsg;
    @SerializedName("packageAuthResult")
    private int packageAuthResult;
    @SerializedName("personProductCode")
    private String personProductCode;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("schedulePay")
    private int schedulePay;
    /**
     * shortVideoAmount is a double, so a fractional JSON value such as 12.5 is kept as 12.5. By
     * contrast, the int field signAmount below rejects a fractional value.
     */
    @SerializedName("shortVideoAmount")
    private double shortVideoAmount;
    @SerializedName("signAmount")
    private int signAmount;
    @SerializedName("signCancelDate")
    private int signCancelDate;
    @SerializedName("signDate")
    private int signDate;
    @SerializedName("signHourDate")
    private long signHourDate;
    @SerializedName("signNoDate")
    private int signNoDate;
    @SerializedName("signNoTime")
    private String signNoTime;
    @SerializedName("signOrderType")
    private int signOrderType;
    @SerializedName("signScene")
    private String signScene;
    @SerializedName("signStatus")
    private int signStatus;
    @SerializedName("signTime")
    private long signTime;
    @SerializedName("thirdUserId")
    private String thirdUserId;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userId")
    private long userId;
    @SerializedName("userType")
    private int userType;
    @SerializedName("version")
    private String version;
    @SerializedName("wxOpenId")
    private String wxOpenId;
    @SerializedName("wxUserId")
    private String wxUserId;
    @SerializedName("withdrawTotalAmount") //累计提现金额
    private double withdrawTotalAmount;
    /**
     * Gson fills this field by its key, not through isBindWeiXin() or setBindWeiXin(), so those
     * method names are not tied to the JSON.
     */
    @SerializedName("isBindWeiXin") //是否绑定微信
    private boolean isBindWeiXin;

    /**
     * Reads the same field as isIsVip(), so the two getters always return the same value.
     */
    public boolean isVip() {
        return isVip;
    }

    /**
     * Writes the field that setIsVip also writes, so whichever setter runs last decides what both
     * getters and toString report.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Returns the double as parsed, with no rounding, so the binary floating-point value from the
     * JSON carries through unchanged.
     */
    public double getWithdrawTotalAmount() {
        return withdrawTotalAmount;
    }

    public void setWithdrawTotalAmount(double withdrawTotalAmount) {
        this.withdrawTotalAmount = withdrawTotalAmount;
    }

    public boolean isBindWeiXin() {
        return isBindWeiXin;
    }

    /**
     * Changes only this object in memory; nothing in the class sends the new value anywhere.
     */
    public void setBindWeiXin(boolean bindWeiXin) {
        isBindWeiXin = bindWeiXin;
    }

    public int getActiveReport() {
        return activeReport;
    }

    public void setActiveReport(int activeReport) {
        this.activeReport = activeReport;
    }

    public long getAdFeedClickDate() {
        return adFeedClickDate;
    }

    public void setAdFeedClickDate(long adFeedClickDate) {
        this.adFeedClickDate = adFeedClickDate;
    }

    public long getAdFeedClickTime() {
        return adFeedClickTime;
    }

    public void setAdFeedClickTime(long adFeedClickTime) {
        this.adFeedClickTime = adFeedClickTime;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getAliPayAppId() {
        return aliPayAppId;
    }

    public void setAliPayAppId(String aliPayAppId) {
        this.aliPayAppId = aliPayAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getAward() {
        return award;
    }

    public void setAward(long award) {
        this.award = award;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the raw int; the class does no date conversion, so any formatting is left to the
     * caller.
     */
    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public long getCreateHourDate() {
        return createHourDate;
    }

    public void setCreateHourDate(long createHourDate) {
        this.createHourDate = createHourDate;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    /**
     * Returns the string as received; no parsing into a date type happens here.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }

    /**
     * Kept as received; the class does not relate this long to expireDate or expireDateStr.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getExternalAgreementNo() {
        return externalAgreementNo;
    }

    public void setExternalAgreementNo(String externalAgreementNo) {
        this.externalAgreementNo = externalAgreementNo;
    }

    public long getHistoryAward() {
        return historyAward;
    }

    public void setHistoryAward(long historyAward) {
        this.historyAward = historyAward;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    /**
     * isUpload is an int rather than a boolean, so any integer that Gson reads, not only 0 or 1,
     * is stored unchanged, and callers compare numbers.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * This second getter for the isVip field is named after the field itself and returns exactly
     * what isVip() returns.
     */
    public boolean isIsVip() {
        return isVip;
    }

    /**
     * Same effect as setVip; both setters assign the one shared field.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public long getMjId() {
        return mjId;
    }

    public void setMjId(long mjId) {
        this.mjId = mjId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getNextDeductTime() {
        return nextDeductTime;
    }

    public void setNextDeductTime(int nextDeductTime) {
        this.nextDeductTime = nextDeductTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaidMd5() {
        return oaidMd5;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
    }

    public String getPackageAuthMsg() {
        return packageAuthMsg;
    }

    public void setPackageAuthMsg(String packageAuthMsg) {
        this.packageAuthMsg = packageAuthMsg;
    }

    public int getPackageAuthResult() {
        return packageAuthResult;
    }

    public void setPackageAuthResult(int packageAuthResult) {
        this.packageAuthResult = packageAuthResult;
    }

    public String getPersonProductCode() {
        return personProductCode;
    }

    public void setPersonProductCode(String personProductCode) {
        this.personProductCode = personProductCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getSchedulePay() {
        return schedulePay;
    }

    public void setSchedulePay(int schedulePay) {
        this.schedulePay = schedulePay;
    }

    /**
     * Returns the double as parsed; as with withdrawTotalAmount, no rounding or scaling is
     * applied.
     */
    public double getShortVideoAmount() {
        return shortVideoAmount;
    }

    public void setShortVideoAmount(double shortVideoAmount) {
        this.shortVideoAmount = shortVideoAmount;
    }

    public int getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(int signAmount) {
        this.signAmount = signAmount;
    }

    public int getSignCancelDate() {
        return signCancelDate;
    }

    public void setSignCancelDate(int signCancelDate) {
        this.signCancelDate = signCancelDate;
    }

    public int getSignDate() {
        return signDate;
    }

    public void setSignDate(int signDate) {
        this.signDate = signDate;
    }

    public long getSignHourDate() {
        return signHourDate;
    }

    public void setSignHourDate(long signHourDate) {
        this.signHourDate = signHourDate;
    }

    public int getSignNoDate() {
        return signNoDate;
    }

    public void setSignNoDate(int signNoDate) {
        this.signNoDate = signNoDate;
    }

    public String getSignNoTime() {
        return signNoTime;
    }

    public void setSignNoTime(String signNoTime) {
        this.signNoTime = signNoTime;
    }

    public int getSignOrderType() {
        return signOrderType;
    }

    public void setSignOrderType(int signOrderType) {
        this.signOrderType = signOrderType;
    }

    public String getSignScene() {
        return signScene;
    }

    public void setSignScene(String signScene) {
        this.signScene = signScene;
    }

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Stores any int without validation; the class defines no allowed set of values for this
     * field.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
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

    /**
     * userId is a long, while id and thirdUserId are strings, so the class has no single key type
     * for looking up a user.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUserId() {
        return wxUserId;
    }

    public void setWxUserId(String wxUserId) {
        this.wxUserId = wxUserId;
    }

    /**
     * A new field is not printed automatically; it has to be added to this chain by hand to show
     * up.
     */
    @Override
    public String toString() {
        // Builds one line listing every field in declaration order. String fields are wrapped in
        // single quotes, while numbers and booleans are printed bare. A null string still gets the
        // quotes, so a null agreementNo prints as agreementNo='null', which looks the same as the
        // text null. isVip appears once even though it has two accessor pairs, and a double such
        // as 0 prints as 0.0.
        return "UserInfoBean{" +
                "activeReport=" + activeReport +
                ", adFeedClickDate=" + adFeedClickDate +
                ", adFeedClickTime=" + adFeedClickTime +
                ", agreementNo='" + agreementNo + '\'' +
                ", aliPayAppId='" + aliPayAppId + '\'' +
                ", appId='" + appId + '\'' +
                ", award=" + award +
                ", channel='" + channel + '\'' +
                ", createDate=" + createDate +
                ", createHourDate=" + createHourDate +
                ", createUserId=" + createUserId +
                ", createdAt=" + createdAt +
                ", deviceModelId='" + deviceModelId + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", expireDateStr='" + expireDateStr + '\'' +
                ", expireTime=" + expireTime +
                ", externalAgreementNo='" + externalAgreementNo + '\'' +
                ", historyAward=" + historyAward +
                ", id='" + id + '\'' +
                ", imei='" + imei + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", isUpload=" + isUpload +
                ", isVip=" + isVip +
                ", mjId=" + mjId +
                ", mobile='" + mobile + '\'' +
                ", nextDeductTime=" + nextDeductTime +
                ", notes='" + notes + '\'' +
                ", oaid='" + oaid + '\'' +
                ", oaidMd5='" + oaidMd5 + '\'' +
                ", packageAuthMsg='" + packageAuthMsg + '\'' +
                ", packageAuthResult=" + packageAuthResult +
                ", personProductCode='" + personProductCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", schedulePay=" + schedulePay +
                ", shortVideoAmount=" + shortVideoAmount +
                ", signAmount=" + signAmount +
                ", signCancelDate=" + signCancelDate +
                ", signDate=" + signDate +
                ", signHourDate=" + signHourDate +
                ", signNoDate=" + signNoDate +
                ", signNoTime='" + signNoTime + '\'' +
                ", signOrderType=" + signOrderType +
                ", signScene='" + signScene + '\'' +
                ", signStatus=" + signStatus +
                ", signTime=" + signTime +
                ", thirdUserId='" + thirdUserId + '\'' +
                ", updatedAt=" + updatedAt +
                ", userId=" + userId +
                ", userType=" + userType +
                ", version='" + version + '\'' +
                ", wxOpenId='" + wxOpenId + '\'' +
                ", wxUserId='" + wxUserId + '\'' +
                ", withdrawTotalAmount=" + withdrawTotalAmount +
                ", isBindWeiXin=" + isBindWeiXin +
                '}';
    }
}

/*
 * Holds as string constants the server endpoint paths the app calls. They cover WeChat login,
 * config and update checks, account cancellation, sign-in, tasks and rewards, membership and
 * per-episode unlocking, payments, withdrawals and watch records. Each value is a relative path
 * that starts with "/" and has no host, so a request must prefix a base address to it.
 */
package com.dorrito.drama.base;

/**
 * API接口地址，静态管理器
 */
public class ApiSettings {

    // 微信登录
    public static final String wxLogin = "/api/syn/video/shortVideo/wxLogin";

    // 获取配置信息
    public static final String controlConfig = "/api/syn/video/config/controlConfig";

    //获取应用更新信息
    public static final String appUpdateInfo = "/api/syn/video/shortVideo/config/appUpdateInfo";

    //账号注销
    public static final String accountLogOff = "/api/syn/video/shortVideo/cancel";
    // 获取用户签到信息
    public static final String querySignInfo = "/api/syn/video/shortVideo/querySignInfo";
    //签到
    public static final String sign = "/api/syn/video/shortVideo/sign";
    //判断是否签到
    public static final String queryIsSigned = "/api/syn/video/shortVideo/queryIsSigned";
    //取消签到提醒
    public static final String unsign = "/api/syn/video/shortVideoVip/unsign";
    //获取任务列表
    public static final String getTaskList = "/api/syn/video/shortVideo/getTaskList";
    //添加用户任务记录
    public static final String addUserTaskRecord = "/api/syn/video/shortVideo/addUserTaskRecord";
    //获取奖励
    public static final String getAward = "/api/syn/video/shortVideo/getAward";
    //初始化
    public static final String init = "/api/syn/video/shortVideo/init";
    /**
     * Like every constant here, info is a public static final String literal. Java inlines it at
     * compile time into any class that reads it, so after changing it those callers must be
     * rebuilt.
     */
    public static final String info = "/api/syn/video/shortVideo/info";
    //单集剧视频开通会员的方式
    public static final String queryPayItemList = "/api/syn/video/shortVideoVip/queryPayItemList";
    // 开通会员
    public static final String openMember = "/api/syn/video/shortVideoVip/openMember";
    // 获取单集剧开通方式
    public static final String getUnlockConfig = "/api/syn/video/shortVideoVip/getUnlockConfig";
    //查询用户对视频的权限情况
    public static final String getVideoStatus = "/api/syn/video/shortVideoVip/getVideoStatus";
    // 消耗短剧币解锁
    public static final String unlockVideoDetail = "/api/syn/video/shortVideoVip/unlockVideoDetail";
    // 查询短剧提现选项信息
    public static final String getWithdrawConfigList = "/api/syn/video/shortVideoVip/getWithdrawConfigList";
    // 创建支付订单（短剧充值等）
    public static final String shortVideoVipPay = "/api/syn/video/shortVideoVip/pay";
    // 查询短剧支付记录
    public static final String queryPayRecordList = "/api/syn/video/shortVideo/queryPayRecordList";
    // 查询短剧提现列表
    public static final String withdrawList = "/api/syn/video/shortVideo/withdraw/list";
    // 短剧提现
    public static final String withdraw = "/api/syn/video/shortVideoVip/withdraw";
    //短剧观看记录查询
    public static final String recordList = "/api/syn/video/shortVideo/record/list";



}

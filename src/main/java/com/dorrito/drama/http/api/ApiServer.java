/*
 * Retrofit interface listing the POST endpoints of the short video backend. Each method takes a
 * ready-built RequestBody and returns a cold RxJava Observable that sends the request only when
 * subscribed. Most responses are wrapped in BaseModel, whose type argument gives the payload shape
 * expected in its data. Every path begins with a slash, so Retrofit resolves it against the host
 * of the base URL and drops any path the base URL has.
 */
package com.dorrito.drama.http.api;

import com.dorrito.drama.base.mvp.BaseModel;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.InitBean;
import com.dorrito.drama.bean.LoginBean;
import com.dorrito.drama.bean.QueryPayListBean;
import com.dorrito.drama.bean.QueryPayRecordList;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.RecordListBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.bean.TaskListBean;
import com.dorrito.drama.bean.UnLokcConfigBean;
import com.dorrito.drama.bean.UnlockVideoDtBean;
import com.dorrito.drama.bean.UpdateBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.VideoStatusBean;
import com.dorrito.drama.bean.WithdrawConfigListBean;
import com.dorrito.drama.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiServer {

    @POST("/api/syn/video/shortVideo/wxLogin")
    Observable<BaseModel<LoginBean>> wxLogin(@Body RequestBody body);
    @POST("/api/syn/video/shortVideo/info")
    Observable<BaseModel<UserInfoBean>> info(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/sign")
    Observable<BaseModel<SignInBean>> sign(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/queryIsSigned")
    Observable<BaseModel<Integer>> queryIsSigned(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/querySignInfo")
    Observable<BaseModel<List<QuerySIgnBean>>> querySignInfo(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/openMember")
    Observable<BaseModel<String>> openMember(@Body RequestBody body);

    /**
     * Same endpoint as openMember, but the payload is parsed as a WxPayBean rather than a String.
     * The caller picks whichever method matches the response shape it expects.
     */
    @POST("/api/syn/video/shortVideoVip/openMember")
    Observable<BaseModel<WxPayBean>> openMember2(@Body RequestBody body);



    @POST("/api/syn/video/shortVideoVip/pay")
    Observable<BaseModel<String>> shortVideoVipPay(@Body RequestBody body);

    /**
     * Same endpoint as shortVideoVipPay, but the payload is parsed as a WxPayBean. A response
     * whose data does not fit the chosen type fails in the converter, not at the server.
     */
    @POST("/api/syn/video/shortVideoVip/pay")
    Observable<BaseModel<WxPayBean>> shortVideoVipPay2(@Body RequestBody body);


    @POST("/api/syn/video/shortVideoVip/queryPayItemList")
    Observable<BaseModel<QueryPayListBean>> queryPayItemList(@Body RequestBody body);


    @POST("/api/syn/video/shortVideo/queryPayRecordList")
    Observable<BaseModel<QueryPayRecordList>> queryPayRecordList(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/unsign")
    Observable<BaseModel<String>> unsign(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/getVideoStatus")
    Observable<BaseModel<VideoStatusBean>> getVideoStatus(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/unlockVideoDetail")
    Observable<BaseModel<UnlockVideoDtBean>> unlockVideoDetail(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/getWithdrawConfigList")
    Observable<BaseModel<List<WithdrawConfigListBean>>> getWithdrawConfigList(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/withdraw")
    Observable<BaseModel<String>> withdraw(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/init")
    Observable<BaseModel<InitBean>> init(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/getTaskList")
    Observable<BaseModel<List<TaskListBean>>>   getTaskList(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/getAward")
    Observable<BaseModel<AwardBean>> getAward(@Body RequestBody body);

    /**
     * Unlike most methods here, the response is not wrapped in BaseModel. The caller receives the
     * body as a String and must interpret it itself.
     */
    @POST("/api/syn/video/shortVideo/addUserTaskRecord")
    Observable<String> addUserTaskRecord(@Body RequestBody body);

    /**
     * This is the only method in the interface that takes a header argument, so the token goes on
     * this request alone. It also returns an unwrapped String.
     */
    @POST("/api/syn/video/config/controlConfig")
    Observable<String> controlConfig(@Body RequestBody body, @Header("token") String token);

    @POST("/api/syn/video/shortVideo/config/appUpdateInfo")
    Observable<BaseModel<UpdateBean>> getAppUpdateInfo(@Body RequestBody body);

    @POST("/api/syn/video/shortVideo/cancel")
    Observable<BaseModel<String>> accountLogOff(@Body RequestBody body);

    @POST("/api/syn/video/shortVideoVip/getUnlockConfig")
    Observable<BaseModel<List<UnLokcConfigBean>>> getUnlockConfig(@Body RequestBody body);

    /**
     * Returns the same RecordListBean list type as withdrawList, so both record endpoints can feed
     * the same list handling.
     */
    @POST("/api/syn/video/shortVideo/record/list")
    Observable<BaseModel<List<RecordListBean>>> recordList(@Body RequestBody body);

    /**
     * Withdrawal records from a separate endpoint, parsed into the same RecordListBean shape as
     * recordList.
     */
    @POST("/api/syn/video/shortVideo/withdraw/list")
    Observable<BaseModel<List<RecordListBean>>> withdrawList(@Body RequestBody body);
}

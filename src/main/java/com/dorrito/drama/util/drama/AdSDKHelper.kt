/*
 * Initializes the ad SDK and exposes its ad manager through get. init chooses between two
 * initialization paths by probing whether a particular class can be loaded. Both paths serialize
 * the personalization setting with getData into a one-element JSON array and pass it as the
 * config's data string. The caller's callback runs only when the SDK reports success.
 */
package com.dorrito.drama.util.drama

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.json.JSONArray
import org.json.JSONObject

object AdSDKHelper {
    const val TAG = "AdSDKHelper"
    /**
     * Dispatches to initOppoAdSdk when isOppo finds the probed class, otherwise to initAdSdk.
     * Callers learn of success only through the callback and get no signal on failure.
     */
    fun init(context: Context, siteId: String, callback: () -> Unit, personalTypeValue: String) {
        if (isOppo()) {
            initOppoAdSdk(context, siteId, callback, personalTypeValue)
        } else {
            initAdSdk(context, siteId, callback, personalTypeValue)
        }
    }

    /**
     * Only returns the manager TTAdSdk holds and does not trigger initialization itself.
     */
    fun get(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    private fun initAdSdk(
        context: Context,
        siteId: String,
        callback: () -> Unit,
        personalTypeValue: String
    ) {
        //具体的参数含义可以参考集成文档中的TTAdConfig部分
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(siteId)
                //下载类广告在使用TextureView承接视频流的时候，可以设置false来规避SurfaceView创建及层级的问题
                .useTextureView(true)
                .appName("pangolin_demo")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                // 允许直接下载的网络类型
                .directDownloadNetworkType(
                    4,
                    3
                )
                .supportMultiProcess(true) //开启多进程
                .needClearTaskReset()
                .data(getData(personalTypeValue))
                .build(),
            object : TTAdSdk.InitCallback {
                // The caller's callback runs before the log line, so if it throws, the success
                // message is not logged.
                override fun success() {
                    callback.invoke()
                    Log.e(TAG, "TTAdSdk aysnc init success")
                }

                // Failure is only logged, so the callback passed to init is never invoked and
                // nothing is retried here.
                override fun fail(code: Int, msg: String) {
                    Log.e(TAG, "TTAdSdk aysnc init fail, code = $code msg = $msg")
                }
            })
    }

    /**
     * For personalTypeValue "1" this yields [{"name":"personal_ads_type","value":"1"}], with the
     * value stored as a JSON string rather than a number.
     */
    private fun getData(personalTypeValue: String): String {
        try {
            var jsonArray = JSONArray()
            var jsonObject = JSONObject()
            jsonObject.put("name", "personal_ads_type")
            jsonObject.put("value", personalTypeValue)
            jsonArray.put(jsonObject)
            return jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // On an exception a fixed literal is returned instead, so personalTypeValue is not
            // used on this path.
            return " [{\\ name\\ :\\ personal_ads_type\\ ,\\ value\\ :\\ 1\\ }]"
        }
    }

    /**
     * Builds the same TTAdConfig settings and callback handling as initAdSdk, so only the dispatch
     * in init separates the two.
     */
    private fun initOppoAdSdk(
        context: Context,
        siteId: String,
        callback: () -> Unit,
        personalTypeValue: String
    ) {
        //具体的参数含义可以参考集成文档中的TTAdConfig部分
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(siteId)
                //下载类广告在使用TextureView承接视频流的时候，可以设置false来规避SurfaceView创建及层级的问题
                .useTextureView(true)
                .appName("pangolin_demo")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                // 允许直接下载的网络类型
                .directDownloadNetworkType(
                    4,
                    3
                )
                .supportMultiProcess(true) //开启多进程
                .needClearTaskReset()
                .data(getData(personalTypeValue))
                .build(),
            object : TTAdSdk.InitCallback {
                override fun success() {
                    callback.invoke()
                    Log.e(TAG, "TTAdSdk aysnc init success")
                }

                override fun fail(code: Int, msg: String) {
                    Log.e(TAG, "TTAdSdk aysnc init fail, code = $code msg = $msg")
                }
            })
    }

    private fun isOppo(): Boolean {
        // 判断代码中有无TTVfNative这个类，没有，则不需要加任何其它处理
        return try {
            // Class.forName also loads and initializes the class when it is present. Only
            // ClassNotFoundException is caught, so other loading errors propagate out of init.
            Class.forName("com.bykv.vk.openvk.TTVfNative")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

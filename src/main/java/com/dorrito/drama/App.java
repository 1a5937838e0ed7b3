/*
 * Keeps the one application instance in a static field from onCreate on, and uses a lifecycle
 * callback to track whether MainActivity is the resumed activity. SDK start-up is separate and
 * must be triggered by calling initApp. initApp initialises the ad SDK through AdSDKHelper, and
 * only that call's completion lambda starts DPSdk. DPSdk's outcome is then broadcast on Bus as a
 * DPStartEvent. getContext and get return null until onCreate has run.
 */
package com.dorrito.drama;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.util.drama.AdSDKHelper;
import com.dorrito.drama.util.drama.bus.Bus;
import com.dorrito.drama.util.drama.bus.event.DPStartEvent;

import kotlin.Unit;

/**
 * Application entry. Holds the process-wide instance and tracks whether MainActivity is in the
 * resumed state.
 */
public class App extends Application {

    private static final String TAG = "App";

    /**
     * 广告 SDK 的应用 id
     */
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";

    private static App app;

    /**
     * True between MainActivity's onResume and onPause. Read by the base activities to decide
     * whether back should relaunch the main screen.
     */
    private boolean mainResume = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so code reached from here on or from any
        // activity sees a non-null instance.
        app = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only MainActivity touches the flag; resuming or pausing any other activity
                // leaves it as it was, so it reflects MainActivity alone.
                if (activity instanceof MainActivity) {
                    mainResume = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof MainActivity) {
                    mainResume = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The returned context is the App itself, so callers may cast it back to App.
     */
    public static Context getContext() {
        return app;
    }

    public static App get() {
        return app;
    }

    /**
     * 同意隐私协议后初始化 SDK。
     * The ad SDK starts first; the drama SDK is started only from its success callback, so a
     * failed ad init leaves the drama SDK unstarted and no DPStartEvent is posted.
     *
     * @param personalType 个性化广告开关，原样作为 personal_ads_type 的值传给广告 SDK
     */
    public void initApp(int personalType) {
        AdSDKHelper.INSTANCE.init(this, AD_APP_ID, () -> {
            startDPSdk();
            // The completion callback is a Kotlin function returning Unit, so the Java lambda has
            // to return Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        }, String.valueOf(personalType));
    }

    /**
     * 启动短剧 SDK，结果通过 Bus 以 DPStartEvent 发出
     */
    private void startDPSdk() {
        DPSdk.start((isSuccess, message) -> {
            // Logged at error level whatever the outcome.
            Log.e(TAG, "DPSdk start complete, isSuccess = " + isSuccess + " msg = " + message);
            // Subscribers get only the success flag; the message reaches the log and nowhere else.
            Bus.getInstance().post(new DPStartEvent(isSuccess));
        });
    }

    public boolean isMainResume() {
        return mainResume;
    }
}

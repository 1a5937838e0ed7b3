// Stand-in for the Pangle (openadsdk) ad SDK's TTAdSdk: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Ad service entry point. The ad network cannot run here: init only checks its arguments and
 * then reports the result to the callback on the main thread; no ad is ever shown.
 */
public final class TTAdSdk {

    /** Result of {@link #init}. */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final TTAdManager sManager = new TTAdManager() {
    };

    private TTAdSdk() {
    }

    /**
     * Initialises the ad service. Success when context and config are given and the config has
     * an app id; otherwise fail(4000, reason). The callback runs on the main thread, after this
     * call has returned.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        final int code;
        final String msg;
        if (context == null) {
            code = 4000;
            msg = "context is null";
        } else if (config == null || TextUtils.isEmpty(config.getAppId())) {
            code = 4000;
            msg = "appId is empty";
        } else {
            code = 0;
            msg = null;
        }
        if (callback == null) {
            return;
        }
        sMain.post(() -> {
            if (code == 0) {
                callback.success();
            } else {
                callback.fail(code, msg);
            }
        });
    }

    /** The ad manager; it offers nothing this app uses. */
    public static TTAdManager getAdManager() {
        // This stub always returns the same empty object, whether or not init succeeded. The real
        // TTAdManager offers calls such as createAdNative for loading ads.
        return sManager;
    }
}

// Stand-in for the drama content SDK's DPSdk: only the members this app calls.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Entry point of the stand-in drama SDK. {@link #start} loads the drama catalogue
 * (class-path resource dp_catalogue.json) and opens the watch history of the running
 * application; it then reports on the main thread. Until a successful start,
 * {@link #isStartSuccess()} is false and every factory request answers onError(-1, ...).
 */
public final class DPSdk {

    /** Result of {@link #start}, delivered on the main thread. */
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean sStarted;
    private static volatile DramaCatalogue sCatalogue;
    private static volatile DramaHistory sHistory;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactoryImpl();

    private DPSdk() {
    }

    public static void start(StartListener listener) {
        boolean ok;
        String message;
        if (sStarted) {
            ok = true;
            message = "success";
        } else {
            Context app = currentApplication();
            if (app == null) {
                ok = false;
                message = "no application context";
            } else {
                try {
                    DramaCatalogue catalogue = DramaCatalogue.load();
                    sHistory = new DramaHistory(app);
                    sCatalogue = catalogue;
                    sStarted = true;
                    ok = true;
                    message = "success";
                } catch (IOException e) {
                    ok = false;
                    message = "catalogue unavailable: " + e.getMessage();
                }
            }
        }
        if (listener != null) {
            final boolean result = ok;
            final String msg = message;
            MAIN.post(() -> listener.onStartComplete(result, msg));
        }
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    static DramaCatalogue catalogue() {
        return sCatalogue;
    }

    static DramaHistory history() {
        return sHistory;
    }

    static void postMain(Runnable r) {
        MAIN.post(r);
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

/*
 * Drives the app in Robolectric. startBackend brings up StubServer and resets app and library
 * statics. launch, start and startController build activities from intents. follow picks up
 * whatever activity the app started next. waitFor and run pump the main looper against real time.
 * startMain chains these from cold start to MainActivity with a stored user. startBackend must run
 * before any activity is built, since it clears singletons those activities would otherwise reuse.
 */
package com.dorrito.drama;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

/**
 * Runs the app as its host would under Robolectric: the backend stand-in on this machine, the
 * launcher activity resolved through the manifest, and each activity it starts followed in turn.
 */
public final class AppHarness {

    /** The port that R.string.api_base_url names. */
    public static final int BACKEND_PORT = 18080;
    /**
     * Handle from the first successful start; once it is set, later calls skip starting the server
     * and only reset it.
     */
    private static StubServer.Handle backend;

    private AppHarness() {
    }

    /**
     * Starts the backend stand-in once per JVM and clears its state, and clears the process-wide
     * singletons that Robolectric keeps from one test's application to the next, as a new
     * process would have them.
     */
    public static synchronized void startBackend() {
        // Another run on this machine may hold the port for a while: wait for it.
        long end = System.currentTimeMillis() + 20 * 60 * 1000;
        // Retries once a second on UncheckedIOException until the 20-minute deadline passes, then
        // rethrows the last failure.
        while (backend == null) {
            try {
                backend = StubServer.start(BACKEND_PORT);
            } catch (UncheckedIOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        // The reset runs on every call, so each test begins with an empty backend even though the
        // server itself is shared.
        StubServer.reset();
        // Android's clock under Robolectric starts in 1970; the app also reads the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Each line nulls or zeroes a static field by name; a missing class or field fails the
        // whole setup instead of leaving stale state behind.
        clearStatic("com.dorrito.drama.util.SPUtils", "instance", null);
        clearStatic("com.dorrito.drama.util.drama.bus.Bus", "instance", null);
        clearStatic("com.dorrito.drama.observe.ServerObservable", "observable", null);
        clearStatic("com.dorrito.drama.util.ClickUtil", "lastClickTime", 0L);
        clearStatic("com.bytedance.sdk.dp.DPSdk", "sStarted", false);
        clearStatic("com.bytedance.sdk.dp.DPSdk", "sHistory", null);
        clearStatic("com.alipay.sdk.app.PayTask", "sAnswerPaid", false);
        // Clearing the EventBus default makes getDefault build a new bus, so sticky events from an
        // earlier test are not delivered in this one.
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
    }

    /**
     * Sets a static field through reflection, bypassing private access; the value must fit the
     * field's type, for example 0L for a long.
     */
    private static void clearStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the program's start on a device where the app's permissions are granted and the
     * privacy statement already agreed: the launcher, then MainActivity once the backend's init
     * has stored the user.
     */
    public static MainActivity startMain() throws ClassNotFoundException {
        startBackend();
        grantPermissions();
        SPUtils.getInstance().put("privacy_agree", true);
        // follow takes the activity the launcher started, so main is whatever came after the
        // launcher.
        Activity main = follow(launch());
        // A non-zero stored user id signals that the backend's init reply has been handled; the
        // wait is at most 5 seconds of real time.
        if (!waitFor(() -> SPUtils.getInstance().getLong("mine_info_id", 0) != 0, 5000)) {
            throw new IllegalStateException("init stored no user");
        }
        run(300);
        return (MainActivity) main;
    }

    /** Grants the permissions that MainActivity asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the manifest's launcher activity, as the home screen would. */
    public static Activity launch() throws ClassNotFoundException {
        // Resolves the launcher through the package manager, so the manifest decides which class
        // starts.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return startController(intent).get();
    }

    /** Creates, starts and resumes the activity the intent names; its controller runs the rest. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> startController(Intent intent) throws ClassNotFoundException {
        // The class name is loaded directly from the component; an intent without a component
        // fails here with a NullPointerException.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible in one call.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Drives the main looper while real time passes, for the backend's replies and timers, until
     * the condition holds or the timeout ends. Returns whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock by 50ms and runs what is due, then sleeps 20ms
            // of real time so network threads can answer; a 5000ms timeout allows at most 250
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check, so a condition that became true during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /** Drives the looper for the given real time. */
    public static void run(long millis) {
        // A condition that is never true makes waitFor spend the full time.
        waitFor(() -> false, millis);
    }

    /** Follows the next activity the app started, if any; else returns the current one. */
    public static Activity follow(Activity current) throws ClassNotFoundException {
        // getNextStartedActivity consumes the queued intent, so each started activity is followed
        // only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? current : start(next);
    }

    /** Draws the activity's window into a PNG file and returns it. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The size is at least 1x1 because createBitmap rejects zero sizes, as for a window that
        // is not laid out yet.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

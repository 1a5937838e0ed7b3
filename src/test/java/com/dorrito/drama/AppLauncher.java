/*
 * Manual entry point that drives a real start. It resets the backend and launches the app, taps
 * agree if the privacy dialog is showing, then gives the app ten seconds of looper time. Each
 * second it follows any newly started activity, and at the end it saves a screenshot named after
 * the last activity.
 */
package com.dorrito.drama;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app in its host: the backend stand-in, then the launcher activity under
 * Robolectric, following each activity it starts, and writes a PNG of the window it ends on.
 * Run by name only (see README); the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHarness.startBackend();
        Activity activity = AppHarness.launch();
        Dialog statement = ShadowDialog.getLatestDialog();
        if (statement != null && statement.isShowing()) {
            // First start: the user agrees to the privacy statement.
            statement.findViewById(R.id.tv_agree).performClick();
        }
        // Ten rounds of one second each. follow takes at most one new activity per round, so a
        // chain longer than ten steps is not reached.
        for (int i = 0; i < 10; i++) {
            AppHarness.run(1000);
            activity = AppHarness.follow(activity);
        }
        File png = AppHarness.screenshot(activity,
                new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("Ended on " + activity.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
    }
}

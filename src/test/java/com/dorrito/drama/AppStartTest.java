/*
 * Checks the cold start with the privacy statement already agreed: after 300ms the launcher has
 * started MainActivity, whose bottom bar has four items and whose HomeFragment is visible.
 */
package com.dorrito.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.main.home.HomeFragment;
import com.dorrito.drama.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainWithFourTabsAndHome() throws Exception {
        AppHarness.startBackend();
        // Stored before launch, so the launcher does not stop at the privacy statement.
        SPUtils.getInstance().put("privacy_agree", true);

        Activity splash = AppHarness.launch();
        AppHarness.run(300);
        // If the launcher started nothing, follow returns the launcher itself and the instanceof
        // check below fails.
        Activity main = AppHarness.follow(splash);

        assertTrue(main instanceof MainActivity);
        BottomNavigationView bottom = main.findViewById(R.id.bottomView);
        assertEquals(4, bottom.getMenu().size());
        assertTrue(((MainActivity) main).getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.TAG).isVisible());
    }
}

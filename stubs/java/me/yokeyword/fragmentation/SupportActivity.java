// Stand-in for the Fragmentation library's SupportActivity: only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * An AppCompatActivity whose back key is routed to {@link #onBackPressedSupport()}, so
 * subclasses override that one method (and call super to get the default back action).
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Skips Fragmentation's step of first offering the back press to the top fragment.
        onBackPressedSupport();
    }

    /**
     * Default back action: pops the fragment back stack if it has an entry, otherwise finishes
     * this activity.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}

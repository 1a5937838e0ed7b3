// Stand-in for the Fragmentation library's SupportFragment: only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * A Fragment that reports {@link #onSupportVisible()} each time it becomes visible to the user:
 * it is resumed, not hidden, its user-visible hint is set, and its parent fragment (if any) is
 * visible too. Sources of change: onResume, onPause, onHiddenChanged and setUserVisibleHint.
 */
public class SupportFragment extends Fragment {

    private boolean mSupportVisible;

    /** Called when this fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag with no callback; Fragmentation reports this change through
        // onSupportInvisible, which this stub lacks.
        mSupportVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @SuppressWarnings("deprecation")
    private boolean computeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent.isHidden() || !parent.getUserVisibleHint()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    private void updateSupportVisible() {
        boolean visible = computeVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
    }
}

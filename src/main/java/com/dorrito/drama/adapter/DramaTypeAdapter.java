/*
 * Pager adapter over a fragment list built by the caller, with titles from a parallel list of
 * strings. Position i shows mFragments[i] under title i.
 */
package com.dorrito.drama.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DramaTypeAdapter extends FragmentStatePagerAdapter {

    private List<String> list;
    private List<? extends Fragment> mFragments;

    public DramaTypeAdapter(@NonNull FragmentManager fm, @Nullable List<String> list, List<? extends Fragment> mFragments) {
        super(fm);
        this.list = list;
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instances are handed back each time, so the caller owns them and their
        // state.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the titles, so the fragment list needs at least as many entries as
        // there are titles.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (list != null) {
            try {
                // An index outside the titles yields an empty title, and a null list falls back to
                // the base class, which returns null.
                return list.get(position);
            } catch (Exception e) {
                return "";
            }
        } else {
            return super.getPageTitle(position);
        }
    }
}

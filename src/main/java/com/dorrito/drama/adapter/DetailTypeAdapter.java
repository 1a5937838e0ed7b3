/*
 * Pager adapter that makes one DetailTypeFragment for each title, passing only the page position
 * to newInstance. Titles come from the list given at construction, and the page count follows that
 * list.
 */
package com.dorrito.drama.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorrito.drama.fragment.DetailTypeFragment;

import java.util.List;

public class DetailTypeAdapter extends FragmentStatePagerAdapter {

    private List<String> list;
    private int type;

    public DetailTypeAdapter(@NonNull FragmentManager fm, @Nullable List<String> list, int type) {
        super(fm);
        this.list = list;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when a page needs a fragment, so each call builds a
        // fresh one keyed only by position.
        return DetailTypeFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The constructor accepts null, but this line needs a non-null list.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (list != null) {
            // An index outside the list yields an empty title, and a null list falls back to the
            // base class title.
            try {
                return list.get(position);
            } catch (Exception e) {
                return "";
            }
        } else {
            return super.getPageTitle(position);
        }
    }
}

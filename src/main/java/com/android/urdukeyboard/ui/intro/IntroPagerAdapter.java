/*
 * Feeds a fixed list of fragments to a ViewPager2 in the order they were added. Pages should be
 * added before the adapter is attached, since addFragment does not notify the pager.
 */
package com.android.urdukeyboard.ui.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** The intro's pages, one fragment each. */
public class IntroPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public IntroPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than creating one, so each page is the same fragment
        // object that getFragments exposes.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

/*
 * Supplies a four-page pager with fragments. Page 2 depends on the "terminal" preference read
 * through SPUtils, which defaults to 2. The value 2 gives the fragment FragmentFactory creates for
 * that position, and any other value gives a SignForSmallBeerFragment. The page-2 fragment is
 * cached in signFragment and rebuilt only when the cached instance belongs to the class tied to
 * the other setting. getItemPosition reports every page as changed, so notifyDataSetChanged makes
 * the pager call getItem again and re-read the preference.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.obvelio.jyt_s.fragment.main.SignForSmallBeerFragment;
import com.obvelio.jyt_s.fragment.main.SignOutFragment;
import com.obvelio.jyt_s.utils.FragmentFactory;
import com.obvelio.jyt_s.utils.SPUtils;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Cached page-2 fragment. It is reused across getItem calls while its class still matches the
     * current preference.
     */
    private Fragment signFragment;
    private Context context;
    private FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 2) {
            // Example: with no stored value the default 2 selects the factory branch, and a stored
            // 1 selects the SignForSmallBeerFragment branch.
            if ((Integer) SPUtils.get(context, "terminal", Integer.valueOf(2)) == 2) {
                if (signFragment == null) {
                    signFragment = FragmentFactory.createForMain(position);
                } else if (signFragment instanceof SignForSmallBeerFragment) {
                    // The stale instance is removed from the fragment manager before a replacement
                    // is created. commit() is asynchronous, so the removal runs later on the main
                    // thread.
                    fragmentManager.beginTransaction().remove(signFragment).commit();
                    signFragment = FragmentFactory.createForMain(position);
                }
                fragment = signFragment;

            } else {
                if (signFragment == null) {
                    signFragment = new SignForSmallBeerFragment();
                } else if (signFragment instanceof SignOutFragment) {
                    fragmentManager.beginTransaction().remove(signFragment).commit();
                    signFragment = new SignForSmallBeerFragment();
                }
                fragment = signFragment;
            }


        } else {
            // Other positions get a new fragment from the factory on every call and are not
            // cached.
            fragment = FragmentFactory.createForMain(position);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // which is what lets page 2 switch type.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Fixed page count, so valid positions are 0 to 3.
        return 4;
    }
}

/*
 * Maps a tab index to a new fragment for the main screen; the other factory methods always return
 * null.
 */
package com.obvelio.jyt_s.utils;

import android.support.v4.app.Fragment;

import com.obvelio.jyt_s.fragment.main.LearnCarFragment;
import com.obvelio.jyt_s.fragment.main.MineFragment;
import com.obvelio.jyt_s.fragment.main.SignOutFragment;
import com.obvelio.jyt_s.fragment.main.TrainFragment;

public class FragmentFactory {

    /**
     * Indices 0 to 3 give learn-car, train, sign-out and mine fragments, each a fresh instance per
     * call. Any other index returns null, so callers must handle that.
     */
    public static Fragment createForMain(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new LearnCarFragment();
                break;
            case 1:
                fragment = new TrainFragment();
                break;
            case 2:
                fragment = new SignOutFragment();
                break;
            case 3:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    public static Fragment createForTrain(int index) {
        return null;
    }

    public static Fragment createForMine(int index) {
        return null;
    }

    public static Fragment createForBusiness(int index) {
        return null;
    }

    public static Fragment createById(int resid) {
        return null;
    }
}

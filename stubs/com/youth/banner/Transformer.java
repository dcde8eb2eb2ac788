// Stand-in for the Banner view library (not served): only the members this app calls.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations for Banner.setBannerAnimation. */
public final class Transformer {

    /** The leaving page slides away; the coming page fades in and grows from behind it. */
    public static final ViewPager.PageTransformer DepthPage = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position <= -1f || position >= 1f) {
                page.setAlpha(0f);
            } else if (position <= 0f) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                float scale = 0.75f + 0.25f * (1f - position);
                page.setAlpha(1f - position);
                page.setTranslationX(-page.getWidth() * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    };

    private Transformer() {
    }
}

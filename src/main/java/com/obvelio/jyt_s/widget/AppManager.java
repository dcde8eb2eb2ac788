package com.obvelio.jyt_s.widget;

import android.content.Context;

import com.obvelio.jyt_s.AtyContainer;

/**
 * Leaves the app: closes every open activity (AtyContainer keeps them).
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void AppExit(Context context) {
        AtyContainer.getInstance().finishAllActivity();
    }
}

package com.obvelio.jyt_s;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, so that all of them can be finished at once (logout, exit).
 */
public class AtyContainer {

    private static final AtyContainer INSTANCE = new AtyContainer();

    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last that is still open, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

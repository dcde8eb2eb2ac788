/*
 * Wraps RxLifecycle's bindUntilEvent. Applied with compose, the returned transformer ends the
 * stream when the activity or fragment emits the given event, such as DESTROY.
 */
package com.obvelio.jyt_s.utils;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Ends a request's subscription when its screen reaches the given lifecycle event.
 */
public class RxUtil {

    public static <T> LifecycleTransformer<T> bindLifecycle(RxAppCompatActivity activity, ActivityEvent event) {
        return activity.bindUntilEvent(event);
    }

    public static <T> LifecycleTransformer<T> bindLifecycle(RxFragment fragment, FragmentEvent event) {
        return fragment.bindUntilEvent(event);
    }
}

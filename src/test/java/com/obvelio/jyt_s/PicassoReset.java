package com.obvelio.jyt_s;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between the tests of one run, and each test's new application
 * sets Picasso's singleton again; the last test's one is dropped before that.
 */
public class PicassoReset implements TestEnvironmentLifecyclePlugin {
    /** Before the first test Picasso is not loaded yet (and must not be: it needs the main looper). */
    private static boolean used;

    @Override
    public void onSetupApplicationState() {
        if (!used) {
            used = true;
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.obvelio.jyt_s;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Robolectric makes a new Application for every test but keeps library classes loaded, so the
 * Picasso singleton of the test before would make JYTApplication.onCreate fail as a second start
 * in one process. Each test starts as a new process does: without it.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            if (((Unsafe) theUnsafe.get(null)).shouldBeInitialized(Picasso.class)) {
                return; // not loaded yet in this sandbox: no singleton to drop
            }
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.obvelio.jyt_s;

import android.support.v4.content.FileProvider;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * Robolectric makes a new Application for every test but keeps library classes loaded, so the
 * Picasso singleton of the test before would make JYTApplication.onCreate fail as a second start
 * in one process, FileProvider would keep the file roots (temporary folders) of the test before,
 * and the crash handler of the test before would be taken for the system's. Each test starts as a
 * new process does: without them.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static final Thread.UncaughtExceptionHandler SYSTEM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(SYSTEM_HANDLER);
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            // a class not loaded yet in this sandbox holds nothing to drop
            if (!unsafe.shouldBeInitialized(Picasso.class)) {
                Field singleton = Picasso.class.getDeclaredField("singleton");
                singleton.setAccessible(true);
                singleton.set(null, null);
            }
            if (!unsafe.shouldBeInitialized(FileProvider.class)) {
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

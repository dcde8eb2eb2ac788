/*
 * Keeps one app-wide partial wake lock, which keeps the CPU running while the screen may turn off.
 * acquireWakeLock creates and acquires the lock only when none is held, so repeated calls do not
 * stack. releaseWakeLock releases it and clears the field, so the next acquire builds a new lock.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;
import android.os.PowerManager;

/*
* 唤醒锁(保持CPU运行)
* */
public class WakeLockUtils {
    /**
     * Static, so it is shared across all callers and contexts in the process.
     */
    private static PowerManager.WakeLock mWakeLock = null;

    /*
        PowerManager.SCREEN_BRIGHT_WAKE_ LOCK（会有灯的效果）：会保持CPU运行，保持屏幕点亮
        PowerManager.PARTIAL_WAKE_LOCK（不会有灯的效果）：会保持CPU运行，让屏幕变黑。
                                                        这样单击电源键还能再亮起来，设备也能响应。默认是这个。
        level=PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK（会有灯的效果）：当接近屏幕一定距离时，会导致屏幕灭掉，离开时会打开屏幕并解锁，这是接电话的操作。
        FULL_WAKE_LOCK：保持CPU运行，保持屏幕高亮，保持键盘亮度高。一般不会用。

        不要长时间持有WakeLock，这样会使手机无法休眠，耗尽电池，而应该在使用完之后手动进行释放。
     */

    public static void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WakeLock");
            if (mWakeLock != null) {
                // acquire() without a timeout holds the lock until releaseWakeLock is called.
                mWakeLock.acquire();
            }
        }
    }

    //释放设备电源锁
    public static void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            // Clearing the field lets a later acquireWakeLock create and acquire a fresh lock.
            mWakeLock = null;
        }
    }
}

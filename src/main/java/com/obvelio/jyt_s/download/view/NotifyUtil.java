/*
 * Helpers for posting a high-priority status-bar notification and for inspecting this app's tasks
 * through ActivityManager. The two notify methods build the same notification and differ only in
 * whether a tap starts an activity or sends a broadcast; both post under id 1, so each call
 * replaces whatever either method posted before. The task helpers scan getRunningTasks and default
 * the package to the caller's own, and NetBroadcastReceiver combines them to decide between
 * launching the app and bringing its task forward.
 */
package com.obvelio.jyt_s.download.view;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class NotifyUtil {

    /**
     * The passed intent itself gets FLAG_ACTIVITY_NEW_TASK added, so the caller's intent object is
     * changed by this call.
     */
    public static void notifyActivity(Context context, Intent intent, String title, String ticker, String content,
                                      int smallIcon) {
        System.out.println("NotifyUtil.notifyActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT means a later call with an equal intent reuses
        // the same PendingIntent and only replaces its extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLights(0xff00ff00, 300, 1000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent);
        if (Build.VERSION.SDK_INT > 17) {
            builder.setShowWhen(true);
        }
        Notification n = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by clearing all notifications,
        // while setAutoCancel still removes it when the user taps it.
        n.flags |= Notification.FLAG_NO_CLEAR;
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify(1, n);
    }

    public static void notifyReceiver(Context context, Intent intent, String title, String ticker, String content, int
            smallIcon) {
        // Tapping sends the intent as a broadcast, so an intent carrying NOTIFICATION_ACTION can
        // reach the matching branch of NetBroadcastReceiver; unlike notifyActivity, no flag is
        // added to the intent.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLights(0xff00ff00, 300, 1000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent);
        if (Build.VERSION.SDK_INT > 17) {
            builder.setShowWhen(true);
        }
        Notification n = builder.build();
        n.flags |= Notification.FLAG_NO_CLEAR;
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify(1, n);
    }

    /**
     * check position of an application is at the top of the task stack.
     *
     * @return true for at the top of the task stack.
     */
    public static boolean isTopTask(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for a single task returns only the most recent one, so the check compares the
        // package of that task's top activity; a null or empty list yields false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() != 0) {
            String baseActivity = tasksInfo.get(0).topActivity.getPackageName();
            return baseActivity.equals(packageName);
        }
        return false;
    }

    /**
     * get task id of an application.
     *
     * @return task id of an application to launch an activity.
     */
    public static int getTaskID(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 50 recent tasks and returns the id of the first whose base activity belongs
        // to the package, or -1 if none does.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(50);

        if (tasksInfo != null) {
            for (ActivityManager.RunningTaskInfo localRunningTaskInfo : tasksInfo) {
                if (localRunningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                    return localRunningTaskInfo.id;
                }
            }
        }
        return -1;
    }

    /**
     * get top ComponentName of an application.
     *
     * @return The ComponentName of the top activity that is currently running.
     */
    public static ComponentName getTopActivity(Context context, String packageName) {
        // Only null is replaced by the caller's package here and in isRunning; an empty name is
        // compared as given, unlike in isTopTask and getTaskID.
        if (null == packageName) {
            packageName = context.getPackageName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(50);

        if (runningTaskInfos != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                // Matches on each task's top activity rather than its base activity, returning the
                // first match or null.
                ComponentName componentName = taskInfo.topActivity;
                if (componentName.getPackageName().equals(packageName)) {
                    return componentName;
                }
            }
        }
        return null;
    }

    /**
     * check application is alive.
     *
     * @return true for alive.
     */
    public static boolean isRunning(Context context, String packageName) {
        if (null == packageName) {
            packageName = context.getPackageName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(50);
        if (runningTaskInfos != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                // Uses the same base-activity scan as getTaskID, so for an unchanged task list
                // this is true exactly when getTaskID would not return -1.
                if (taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Receives two kinds of broadcast. On a connectivity change it stores the current network state in
 * a shared static field and then notifies every registered handler. On the notification action it
 * launches the app when no task of it is found, or otherwise brings the app's task to the front if
 * it is not already on top. The static state and listener list are shared by all receiver
 * instances and by any code that registers handlers.
 */
package com.obvelio.jyt_s.download.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public static int mNetWorkState;
    public static ArrayList<netEventHandler> mListeners = new ArrayList<>();
    private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static String NOTIFICATION_ACTION = "com.obvelio.netarrangecar.notification";

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent mainIntent;
        if (intent.getAction().equals(NET_CHANGE_ACTION)) {
            // The state is stored before the handlers run, so onNetChange can read the updated
            // mNetWorkState.
            mNetWorkState = NetUtil.getNetworkState(context);
            // Handlers run in registration order on the receiver's thread; adding or removing a
            // listener from inside onNetChange would throw ConcurrentModificationException.
            for (netEventHandler handler : mListeners) {
                handler.onNetChange();
            }
        } else if (intent.getAction().equals(NOTIFICATION_ACTION)) {
            if (!NotifyUtil.isRunning(context, null)) {// check app is alive or not.
                PackageManager packageManager = context.getPackageManager();
                mainIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// set the action type is new task.
                context.startActivity(mainIntent);
            } else {
                if (!NotifyUtil.isTopTask(context, null)) {// check app is at the top of the stack.
                    int taskId = NotifyUtil.getTaskID(context, null);
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                }
                NotifyUtil.getTopActivity(context, null);
            }
        }
    }

    public interface netEventHandler {
        public void onNetChange();
    }
}

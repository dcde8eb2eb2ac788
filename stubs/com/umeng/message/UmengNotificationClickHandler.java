// Stand-in for the Umeng push SDK (not served): only the members this app calls.
// PushAgent calls it when the user taps a notification that it posted.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called for a tapped message whose after_open is "go_custom". */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** Called for any other tapped message: opens the app's launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

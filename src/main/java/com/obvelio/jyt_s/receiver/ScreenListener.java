package com.obvelio.jyt_s.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;

/**
 * A receiver of the screen turning off and on, registered while a screen wants it.
 */
public class ScreenListener {
    private final Context context;
    private final BroadcastReceiver receiver;

    public ScreenListener(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterListener() {
        context.unregisterReceiver(receiver);
    }
}

// Stand-in for the Umeng push SDK (not served): only the members this app calls.
// No push server is reached: the device token is made here, alias and tags stay on the device,
// and messages arrive as app-local broadcasts (ACTION_RECEIVE, JSON under EXTRA_BODY).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    /** Broadcast that delivers one message; its JSON object is the string extra EXTRA_BODY. */
    public static final String ACTION_RECEIVE = "com.umeng.message.stub.RECEIVE";
    /** Broadcast sent by a tap on a posted notification; carries the same EXTRA_BODY. */
    public static final String ACTION_CLICK = "com.umeng.message.stub.CLICK";
    public static final String EXTRA_BODY = "body";
    /** Channel of the posted notifications (Android 8 and later). */
    public static final String CHANNEL_ID = "umeng_push";

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_stub";
    private static final String KEY_TOKEN = "device_token";
    private static final String NOTIFICATION_TAG = "umeng_push";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final LinkedList<Integer> shownIds = new LinkedList<Integer>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private int displayNumber;
    private int nextId = 1;
    private boolean receiverRegistered;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application context (a new context, as in a fresh test run, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /**
     * The body is empty, so no extra logging is ever turned on, unlike the SDK, where this flag
     * switches its debug logging on or off.
     */
    public void setDebugMode(boolean debug) {
    }

    /** Sound is left to the notification the message handler builds. */
    public void setNotificationPlaySound(int mode) {
    }

    /** At most this many posted notifications stay shown (0: no limit); older ones are removed. */
    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
        registerReceiver();
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** No push service runs in this process; the class is ignored. */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    /**
     * Empty in this stub, while in the SDK this call reports the app's start to the push service.
     */
    public void onAppStart() {
    }

    /** Makes (once) and keeps this device's token, then answers onSuccess on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        registerReceiver();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /** The token made by register, or "" before the first registration. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * This answers success at once, on the calling thread, with no server call and for any alias
     * or type, while the SDK sends the alias to its server and answers only after it replies.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        if (callBack != null) {
            callBack.onMessage(true, "alias " + type + "=" + alias);
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    private synchronized void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVE);
        filter.addAction(ACTION_CLICK);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String body = intent.getStringExtra(EXTRA_BODY);
                UMessage msg;
                try {
                    msg = new UMessage(new JSONObject(body == null ? "{}" : body));
                } catch (JSONException e) {
                    Log.w(TAG, "message is not a JSON object: " + body, e);
                    return;
                }
                if (ACTION_CLICK.equals(intent.getAction())) {
                    onClick(msg);
                } else {
                    onMessage(msg, body);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void onMessage(UMessage msg, String body) {
        UmengMessageHandler handler = messageHandler != null ? messageHandler : new UmengMessageHandler();
        if ("custom".equals(msg.display_type)) {
            handler.dealWithCustomMessage(context, msg);
            return;
        }
        Notification notification = handler.getNotification(context, msg);
        if (notification != null) {
            post(notification, body);
        }
    }

    private void onClick(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler != null ? clickHandler : new UmengNotificationClickHandler();
        if ("go_custom".equals(msg.after_open)) {
            handler.dealWithCustomAction(context, msg);
        } else {
            handler.launchApp(context, msg);
        }
    }

    private void post(Notification notification, String body) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int id = nextId++;
        Intent click = new Intent(ACTION_CLICK);
        click.setPackage(context.getPackageName());
        click.putExtra(EXTRA_BODY, body);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            if (notification.getChannelId() == null) {
                notification = Notification.Builder.recoverBuilder(context, notification)
                        .setChannelId(CHANNEL_ID).build();
            }
        }
        notification.contentIntent = PendingIntent.getBroadcast(context, id, click, flags);
        manager.notify(NOTIFICATION_TAG, id, notification);
        shownIds.add(id);
        while (displayNumber > 0 && shownIds.size() > displayNumber) {
            manager.cancel(NOTIFICATION_TAG, shownIds.removeFirst());
        }
    }
}

/*
 * Stand-in for Umeng Push's PushAgent (a push service, not rebuilt here). register() answers with
 * this device's token, made once and kept in the app's preferences. A message that reaches the
 * device is handed to deliver(), which passes it to the message handler the code set, as the
 * service does; a tap on a notification the handler showed comes back as a broadcast and goes to
 * the click handler the code set.
 */
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
    private static final String TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private final String clickAction;
    String resourcePackageName;
    String notificationChannelName;
    /** 0 turns the notification sound off. */
    int notificationPlaySound = 1;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
        resourcePackageName = context.getPackageName();
        clickAction = context.getPackageName() + ".umeng.message.CLICK";
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    clickHandler.handleMessage(c, new UMessage(new JSONObject(intent.getStringExtra("body"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter(clickAction), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(TOKEN, token).apply();
        }
        // This answers at once and never calls onFailure, while Umeng Push answers after asking
        // its server and can fail.
        callback.onSuccess(token);
    }

    /** The token register() gave, or "" before the first registration. */
    public String getRegistrationId() {
        return prefs().getString(TOKEN, "");
    }

    /** A message reaching this device. */
    public void deliver(UMessage message) {
        messageHandler.handleMessage(context, message);
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public void setNotificationChannelName(String name) {
        notificationChannelName = name;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** What a tap on the notification shown for this message sends back. */
    PendingIntent clickIntent(UMessage message) {
        Intent intent = new Intent(clickAction).setPackage(context.getPackageName())
                .putExtra("body", message.getRaw().toString());
        return PendingIntent.getBroadcast(context, message.getRaw().toString().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}

/*
 * Handles JPush broadcasts for the app. onReceive logs each intent's extras through printBundle
 * and then branches on the action. Custom messages go to processCustomMessage, which parses the
 * message text into a CustomMessageDetails and hands it to showNotification; a tapped notification
 * opens NewMainActivity; the other actions are only logged. showNotification picks the text, the
 * sound or speech and the target screen from the message type, and posts one notification per type
 * that opens NotificationHelpActivity. The static isSoundPoolPlaying flag is set by
 * startSoundPoolPlayCoolDown and cleared by its timer thread, and it spaces sounds about six
 * seconds apart across receiver instances.
 */
package com.dorlevel.miyunplus.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ShareData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is logged and ends the call. For example, a null extras bundle makes
        // printBundle throw before any branch is checked.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Actions are compared with the constant first, so a null action falls through to the
            // final else and is logged as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                // The message is logged before parsing, so a malformed payload still shows up in
                // the log even though processCustomMessage drops it.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // A receiver context is not an activity, so the new-task flag is needed to start
                // one. All push extras are copied so NewMainActivity can read the notification
                // data.
                Intent i = new Intent(context, NewMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtras(bundle);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter for its expected type: the notification id as an int,
        // the connection flag as a boolean, and any other key as a string, so a non-string value
        // under another key prints as null.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds no line at all for this key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // The extra is expanded into one line per top-level JSON key, in the order
                    // json.keys() yields them; for example {"a":1,"b":"x"} appends
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]" and "... [b - x]". Invalid JSON
                    // is logged and adds nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.getString("cn.jpush.android.EXTRA");
        // Only the message field is parsed, so it must hold the JSON form of CustomMessageDetails.
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        try {
            // Any exception while parsing or while showing the notification is printed here and
            // the message is dropped without a notification.
            CustomMessageDetails data = Constant.g.fromJson(message, CustomMessageDetails.class);
            Constant.print(Constant.g.toJson(data));
            // Types below 1 stop here; types above 9 are dropped later by the default branch of
            // showNotification.
            if (data.type < 1) return;
            showNotification(context, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by every receiver instance. It stays true while a cooldown thread
     * runs, and during that time new messages of the sound types post without sound.
     */
    private static boolean isSoundPoolPlaying;

    private synchronized void showNotification(Context context, CustomMessageDetails data) {
        System.out.println(isSoundPoolPlaying);
        // No notification is shown without a stored id. Only an empty string stops here, because a
        // null would not equal "".
        if ("".equals(ShareData.getShareStringData("id"))) return;
        // Every notification opens NotificationHelpActivity, which passes intentactivity and data
        // on to the right screen.
        Intent intent = new Intent(context.getApplicationContext(), NotificationHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SoundPool soundPool = Constant.getSoundPool(context.getApplicationContext());
        // Each type sets the shown text and an intentactivity code equal to the type. Types 1 and
        // 3 share their text and sound id 1, while types 2, 4 and 5 play ids 2, 3 and 4.
        switch (data.type) {
            case 1:
                data.message = "您有新的订单!";
                intent.putExtra("intentactivity", 1);
                if (!isSoundPoolPlaying) {
                    // Arguments are left and right volume 1, priority 0, no loop and normal rate;
                    // the cooldown starts only when a sound is actually played.
                    soundPool.play(1, 1, 1, 0, 0, 1);
                    startSoundPoolPlayCoolDown();
                }
                break;
            case 2:
                data.message = "您有新的送货任务!";
                intent.putExtra("intentactivity", 2);
                if (!isSoundPoolPlaying) {
                    soundPool.play(2, 1, 1, 0, 0, 1);
                    startSoundPoolPlayCoolDown();
                }
                break;
            case 3:
                data.message = "您有新的订单!";
                intent.putExtra("intentactivity", 3);
                if (!isSoundPoolPlaying) {
                    soundPool.play(1, 1, 1, 0, 0, 1);
                    startSoundPoolPlayCoolDown();
                }
                break;
            case 4:
                data.message = "您有新的装车单!";
                intent.putExtra("intentactivity", 4);
                if (!isSoundPoolPlaying) {
                    soundPool.play(3, 1, 1, 0, 0, 1);
                    startSoundPoolPlayCoolDown();
                }
                break;
            case 5:
                // Type 5 keeps text sent by the server and falls back to a fixed text only when
                // that is null or empty.
                if (data.message == null || data.message.equals("")) {
                    data.message = "装车单已完成";
                }
                intent.putExtra("intentactivity", 5);
                if (!isSoundPoolPlaying) {
                    soundPool.play(4, 1, 1, 0, 0, 1);
                    startSoundPoolPlayCoolDown();
                }
                break;
            case 6:
                // the message carries the action of a broadcast to send
                if (data.message != null && !data.message.equals("")) {
                    Intent jpushintent = new Intent();
                    jpushintent.setAction(data.message);
                    // Limiting the broadcast to this package keeps it inside the app. This type
                    // never posts a notification.
                    jpushintent.setPackage(context.getPackageName());
                    context.sendBroadcast(jpushintent);
                }
                return;
            case 7:
                data.message = "老板提醒您该去巡店了";
                // Types 7, 8 and 9 speak through Constant.getToSpeech instead of playing a sound,
                // so the cooldown does not apply to them.
                Constant.getToSpeech(context.getApplicationContext(), "老板提醒您该去巡店了");
                intent.putExtra("intentactivity", 7);
                break;
            case 8:
                Constant.getToSpeech(context.getApplicationContext(), "您有新的老板留言信息");
                intent.putExtra("intentactivity", 8);
                // The data is serialized before message is overwritten on the next line, so the
                // extra keeps the text the server sent.
                intent.putExtra("data", Constant.g.toJson(data));
                data.message = "您有新的老板留言信息";
                break;
            case 9:
                // Type 9 uses the server text unchanged for both the speech and the notification.
                Constant.getToSpeech(context.getApplicationContext(), data.message);
                intent.putExtra("intentactivity", 9);
                break;
            default:
                // Unknown types return without posting anything.
                return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and name are both the app name. Creating a channel that already
            // exists again leaves its importance unchanged.
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            Log.i(TAG, channel.toString());
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            // The request code and the notify id are both data.type, so each type keeps a single
            // notification. A second type-1 message replaces the first, and FLAG_UPDATE_CURRENT
            // swaps in the new intent extras.
            Notification notification = new Notification.Builder(context).setChannelId(context.getString(R.string.app_name))
                    .setTicker(data.message)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(data.message)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), data.type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(R.drawable.setsmallicon).build();
            if (notificationManager != null) {
                notificationManager.notify(data.type, notification);
            }
        } else {
            // Before Android O the compat builder is used, with lights, vibration, maximum
            // priority and auto-cancel on tap, none of which the branch above sets.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.setsmallicon);
            builder.setTicker(data.message);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(data.message);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // Uses the same per-type request code as above, but without the immutable flag.
            PendingIntent pending = PendingIntent.getActivity(context.getApplicationContext(), data.type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(data.type, notification);
            }
        }
    }

    // blocks further sounds for about six seconds after one is played
    private synchronized void startSoundPoolPlayCoolDown() {
        // The flag is checked again here, so a second call during the cooldown starts no second
        // timer thread.
        if (!isSoundPoolPlaying) {
            isSoundPoolPlaying = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Six one-second sleeps. An interrupt only cuts the current second short, and
                    // the loop carries on.
                    for (int i = 6; i > 0; i--) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only this line clears the flag, so the next sound can play about six seconds
                    // after the last one started.
                    isSoundPoolPlaying = false;
                }
            }).start();
        }
    }
}

/*
 * Receives Firebase Cloud Messaging messages and either passes them to the server as a trigger or
 * shows, replaces or cancels a local notification. onMessageReceived takes the title and body from
 * the notification part, or from the "title" and "message" data keys, and hands them with a copy
 * of the data to processNotification. That method opens the shared database field, sends
 * IS_TRIGGER "Y" messages to ServiceTask, and otherwise picks a notification id and either cancels
 * or calls sendNotification. Unless an exception ends processing first, it then broadcasts all
 * data locally as "notification_trigger", and its finally block closes the database. onNewToken
 * hands a refreshed token to TokenSaveAction on the io scheduler.
 */
package za.co.melsania.genesisauthenticatornative.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import androidx.core.app.NotificationCompat;
import unnamed.TokenSaveAction;
import com.google.firebase.messaging.RemoteMessage;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ErrorMessages;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.ServerTrigger;

public class genFCMService extends FirebaseMessagingService {
    public static final int UNSET_VALUE = 0;
    /**
     * Set from hubDB.getInstance at the start of each processNotification call and closed in that
     * call's finally block, so it is only meant to be open while one message is handled.
     */
    public hubDB database;
    /**
     * Activity opened by a notification tap. It is resolved on the first sendNotification and then
     * kept, so this service instance does not see later changes to
     * GENESIS.NOTIFICATION_PARENT_CLASS.
     */
    public Class notificationClass;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The id is logged in its own try so that a failure here cannot stop the message from
        // being processed.
        try {
            Log.d("genFCMService", "FCM Message ID: " + remoteMessage.getMessageId());
        } catch (Exception e) {
            Log.e("genFCMService", "Error logging Message ID", e);
        }

        try {
            // A message with a notification part is processed even when its data map is empty. The
            // map is copied into a HashMap because processNotification takes that type.
            if (remoteMessage.getNotification() != null) {
                processNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), new HashMap<>(remoteMessage.getData()));
            } else {
                HashMap<String, String> data = new HashMap<>(remoteMessage.getData());
                // A data-only message with no keys is dropped: nothing is shown and nothing is
                // broadcast.
                if (!data.isEmpty()) {
                    String title = data.get("title");
                    String body = data.get("message");
                    processNotification(title, body, data);
                }
            }
        } catch (Exception e) {
            Log.e("genFCMService", "Error in onMessageReceived", e);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d("genFCMService", "New FCM token received");
        // Run the token action on the io scheduler
        TokenSaveAction action = new TokenSaveAction(token, (byte) 3);
        // Errors are dropped, so a failed save never reaches the messaging service.
        Completable.fromAction(action).subscribeOn(Schedulers.io()).subscribe(() -> { }, error -> { });
    }

    public final void closeDatabase() {
        try {
            // The null check covers a call made before any message has set the field.
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            Log.e("genFCMService", "Error closing database", e);
        }
    }

    public final void processNotification(String title, String body, HashMap<String, String> data) {
        try {
            database = hubDB.getInstance(this);

            String action = Utils.Map_String_Any(data, "ACTION");
            // A missing ACTION becomes "" because a switch on a null String throws, and so would
            // the equalsIgnoreCase calls further down.
            if (action == null) action = "";
            String action_type = Utils.Map_String_Any(data, "ACTION_TYPE");
            // The value is compared without regard to case, and a null value counts as "not a
            // trigger" because "Y".equalsIgnoreCase(null) is false.
            String is_trigger = Utils.Map_String_Any(data, "IS_TRIGGER");

            Log.i("FCM", "Process Notification Action [" + action + "]");
            Intent intent = new Intent("notification_trigger");

            intent.putExtra("TITLE", title);
            intent.putExtra("BODY", body);
            JsonObject remoteData = new JsonObject();
            // Each data pair goes both into the broadcast extras and into remoteData, which later
            // becomes the extras of the tap intent.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String Key = entry.getKey();
                String Value = entry.getValue();
                remoteData.add(Key, new JsonPrimitive(Value));
                intent.putExtra(Key, Value);
            }

            // Trigger messages show no local notification; the broadcast below is still sent.
            if ("Y".equalsIgnoreCase(is_trigger)) {
                ServiceTask task = new ServiceTask(this);

                ServerTrigger trigger = new ServerTrigger();
                // GENESIS.CurrentProfile must be set here. If it is null, the outer catch logs the
                // error and the broadcast is skipped.
                trigger.CO = GENESIS.CurrentProfile.CO;
                trigger.BRANCH = GENESIS.CurrentProfile.BRANCH;
                trigger.ACTION = action;
                trigger.ACTION_TYPE = action_type;
                trigger.PARAM_1 = Utils.Map_String_Any(data, "PARAM1");
                trigger.PARAM_2 = Utils.Map_String_Any(data, "PARAM2");
                trigger.PARAM_3 = Utils.Map_String_Any(data, "PARAM3");
                trigger.PARAM_4 = Utils.Map_String_Any(data, "PARAM4");
                trigger.PARAM_5 = Utils.Map_String_Any(data, "PARAM5");

                Log.i("GENESIS-SYSTEMS", "FCM_PROCESS TRIGGER " + action + "[" + action_type + "]" + ":" + trigger.PARAM_1);
                task.ServerTriggerTask(trigger);
            } else {
                Drawable drawable = Utils.getDrawable(this, R.drawable.power_logo_64);
                // The icon is rendered at the drawable's own intrinsic size.
                IconCompat icon = Utils.drawableToIconCompat(drawable, drawable.getIntrinsicWidth(), (drawable.getIntrinsicHeight()));

                int notiId = Utils.Map_int_Any(data, "NOTI_ID");
                boolean enable_sound = "Y".equalsIgnoreCase(Utils.Map_String_Any(data, "NOTI_SOUND"));
                String docno = Utils.Map_String_Any(data, "DOCNO");

                if (notiId <= 0) {
                    // The long millisecond time is cast to int, which keeps only its low 32 bits.
                    // The result changes on each message, so messages without an id never replace
                    // one another.
                    notiId = (int) System.currentTimeMillis();
                }
                try {
                    // The auth actions use fixed ids: 101 for OTP and 102 for requests. A second
                    // OTP or request replaces the one still showing. This switch is case-sensitive,
                    // unlike the AUTHEND and ENDDOC checks below.
                    switch (action) {
                        case "AUTHREQ":
                            notiId = 102;
                            enable_sound = true;
                            break;
                        case "AUTHOTP":
                        case "OTP":
                            notiId = 101;
                            enable_sound = true;
                            break;
                        case "ENDDOC":
                        case "ORDER":
                        case "GRV":
                        case "PARKSALE":
                        case "PARKGRV":
                            // Document actions use DOCNO as the id, so repeated messages about one
                            // document share a notification, and ENDDOC cancels it by the same id;
                            // for example, DOCNO "1234" gives id 1234. If the result is 0 or less,
                            // the time is used instead.
                            notiId = Utils.String2Int(docno);
                            if (notiId <= 0) {
                                notiId = (int) System.currentTimeMillis();
                            }
                            break;
                        case "REQUEST":
                            notiId = 102;
                            enable_sound = true;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.e("genFCMService", "Error setting notification ID", e);
                }
                // AUTHEND clears both fixed auth notifications, and ENDDOC clears the document
                // notification whose id was worked out above; neither posts anything new.
                if (action.equalsIgnoreCase("AUTHEND")) {
                    ErrorMessages.cancelNotifications(this, new int[]{101, 102});
                } else if (action.equalsIgnoreCase("ENDDOC")) {
                    ErrorMessages.cancelNotifications(this, new int[]{notiId});
                } else {
                    sendNotification(enable_sound, icon, getString(R.string.app_name), notiId, title, body, remoteData);
                }
            }
            // Sent for both trigger and notification messages, so screens listening for
            // "notification_trigger" get TITLE, BODY and every data key as extras.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("genFCMService", "Error in processNotification", e);
        } finally {
            // Runs on success and on error, so the database opened above is always passed to
            // closeDatabase.
            closeDatabase();
        }
    }

    /**
     * Returns without posting if a notification with the same id is already active, except for the
     * fixed auth ids 101 and 102, whose newer OTP or request replaces the one showing.
     */
    public final void sendNotification(boolean enable_sound, IconCompat icon, String channel_name, int noti_id,
                                       String title, String body, JsonObject remoteData) {
        try {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                    if (notification.getId() == noti_id && noti_id != 101 && noti_id != 102) {
                        return;
                    }
                }
            }
            Log.i("FCM", "Process Notification[" + noti_id + "]");

            if (notificationClass == null)
                notificationClass = (GENESIS.NOTIFICATION_PARENT_CLASS == null) ? MainActivity.class : GENESIS.NOTIFICATION_PARENT_CLASS;
            Intent intent = new Intent(this, notificationClass);
            String channel_title;

            // An empty or missing title is replaced by channel_name, which processNotification
            // passes as the app name.
            if (title == null || title.isEmpty()) title = channel_name;

            channel_title = title;
            // Notifications share one channel per app id and sound setting.
            String channelId = GENESIS.CURRENT_APPID + (enable_sound ? "_sound" : "_silent");
            for (Map.Entry<String, JsonElement> entry : remoteData.entrySet()) {
                // Every value was added as a string JsonPrimitive, so getAsString returns the
                // original data values.
                intent.putExtra(entry.getKey(), entry.getValue().getAsString());
            }

            intent.putExtra("DATA_TITLE", title);
            // NEW_TASK is required when an activity is started from a service context. SINGLE_TOP
            // reuses an instance already at the top, which then receives the intent through
            // onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
            // UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code. Apps targeting Android 12 or later must declare mutability, which is
            // why IMMUTABLE is set.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // The notification id is the request code, so each notification id has its own
            // PendingIntent and keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, noti_id, intent, flags);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(icon);
            // Title and body go through fromHtml, so they may carry simple HTML markup.
            notificationBuilder.setContentTitle(Utils.fromHtml(channel_title));
            notificationBuilder.setContentText(Utils.fromHtml(body));
            // The notification is removed when the user taps it.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);

            // Android keeps the sound and vibration of a channel as they were when it was first
            // created, so each enable_sound value has its own channel id.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channel_name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            if (!enable_sound) {
                channel.enableVibration(false);
                channel.setSound(null, null);
            } else {
                channel.enableVibration(true);
            }

            // Calling this on every send is harmless: for an existing id the system only updates
            // the channel's name and keeps its sound settings.
            notificationManager.createNotificationChannel(channel);

            // Posting with an id that is already showing replaces that notification, which is how
            // ids 101 and 102 get past the duplicate check above.
            notificationManager.notify(noti_id, notificationBuilder.build());

        } catch (Exception e) {
            Log.e("genFCMService", "Error sending notification", e);
        }
    }
}

/*
 * Builds and posts live-chat notifications through static methods. One is a minimum-priority
 * ongoing notification for an open chat; the other is a single conversation notification that
 * gathers incoming and sent messages. showIncoming and showReplyResult append to a shared static
 * history and unread counter, then call post. post rebuilds the whole MessagingStyle notification
 * under ID_MESSAGES with an inline Reply action aimed at GenChatReplyReceiver. clear and showEnded
 * empty the shared state, and showEnded replaces the conversation with an ended notice under the
 * same id. The public methods that change that state are synchronized on the class, which guards
 * the shared ArrayList.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class GenChatNotifier {
    private GenChatNotifier() {
    }

    /**
     * Before each post the history is cut to the newest 8 messages, so older lines drop out of the
     * conversation.
     */
    private static final int MAX_LINES = 8;

    public static final String CHANNEL_MESSAGES = "genchat_messages";
    public static final String CHANNEL_SERVICE = "genchat_service";
    /**
     * Key under which the typed reply text comes back in the RemoteInput results of the reply
     * broadcast.
     */
    public static final String KEY_REPLY = "genchat_reply_text";

    public static final int ID_ONGOING = 7301;
    /**
     * Serves as the notification id and as the request code of both PendingIntents, so each repost
     * replaces the earlier notification and intents.
     */
    public static final int ID_MESSAGES = 7302;

    /**
     * Counts incoming messages since the last successful reply, clear or end, and is shown as the
     * notification number.
     */
    private static int unreadCount = 0;
    private static final List<NotificationCompat.MessagingStyle.Message> history = new ArrayList<>();

    /**
     * Called before every build; a channel that already exists is not duplicated.
     */
    public static void createChannels(Context ctx) {
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        if (nm == null) return;

        NotificationChannel messages = new NotificationChannel(CHANNEL_MESSAGES, "Live chat messages", NotificationManager.IMPORTANCE_HIGH);
        messages.setDescription("Replies from support while the chat screen is closed");
        messages.enableVibration(true);
        nm.createNotificationChannel(messages);

        NotificationChannel service = new NotificationChannel(CHANNEL_SERVICE, "Live chat connection", NotificationManager.IMPORTANCE_MIN);
        service.setShowBadge(false);
        nm.createNotificationChannel(service);
    }

    /**
     * Returns the notification instead of posting it, leaving the caller to show it. It uses the
     * badge-less service channel and is marked ongoing, so the user cannot swipe it away.
     */
    public static Notification buildOngoing(Context ctx, String twoCode) {
        createChannels(ctx);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_SERVICE);
        builder.setSmallIcon(R.drawable.notification_64);
        builder.setContentTitle("Live chat #" + twoCode + " is open");
        builder.setContentText("You'll be notified when support replies.");
        builder.setContentIntent(openChatIntent(ctx));
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setOngoing(true); // ongoing
        return builder.build();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing LiveChatActivity forward rather than creating a
     * second one. NEW_TASK is needed because this may start from outside an activity.
     */
    private static PendingIntent openChatIntent(Context ctx) {
        Intent open = new Intent(ctx, LiveChatActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(ctx, ID_MESSAGES, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Adds each new chat as a message from its sender and posts with an alert. TIMESTAMP is taken
     * as seconds and multiplied by 1000, so 90 becomes 90,000 ms; zero or a negative value uses
     * the current time. An empty list posts nothing.
     */
    public static synchronized void showIncoming(Context ctx, String twoCode, List<genchat_CHATS> fresh) {
        if (fresh.isEmpty()) return;

        for (genchat_CHATS c : fresh) {
            String who = senderName(c);
            // Gives every message from the same USER the same Person key.
            String personKey = "genchat_" + c.USER;
            Person sender = new Person.Builder().setName(who).setKey(personKey).build();
            long ts = c.TIMESTAMP > 0 ? c.TIMESTAMP * 1000L : System.currentTimeMillis();
            history.add(new NotificationCompat.MessagingStyle.Message(preview(c), ts, sender));
        }
        unreadCount += fresh.size();
        post(ctx, twoCode, false, null);
    }

    /**
     * On success the sent text is added with a null Person, which MessagingStyle shows as the
     * style's own user ("You"), and the unread count resets. On error the history is left as it is
     * and the error shows as subtext. Either way the repost is silent.
     */
    public static synchronized void showReplyResult(Context ctx, String twoCode, String text, String error) {
        if (error == null) {
            history.add(new NotificationCompat.MessagingStyle.Message(text, System.currentTimeMillis(), (Person) null));
            unreadCount = 0;
        }
        post(ctx, twoCode, true, error);
    }

    public static synchronized void clear(Context ctx) {
        history.clear();
        unreadCount = 0;
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        if (nm != null) nm.cancel(ID_MESSAGES);
    }

    /**
     * Rebuilds the entire notification from history each time; its callers hold the class lock. If
     * the app's notifications are disabled it returns at once, and the history is not cut either.
     */
    private static void post(Context ctx, String twoCode, boolean transientReplyUi, String error) {
        try {
            if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return;

            createChannels(ctx);

            while (history.size() > MAX_LINES) history.remove(0);

            Person me = new Person.Builder().setName("You").build();
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(me);
            style.setConversationTitle("Live chat #" + twoCode);
            for (NotificationCompat.MessagingStyle.Message m : history) {
                if (m != null) {
                    // the style keeps at most 25 messages
                    style.addMessage(m);
                }
            }

            Bundle extras = new Bundle();
            // The reply action's RemoteInput returns its text under KEY_REPLY.
            RemoteInput input = new RemoteInput.Builder(KEY_REPLY).setLabel("Reply").addExtras(extras).build();

            Intent reply = new Intent(ctx, GenChatReplyReceiver.class).setPackage(ctx.getPackageName());
            // On Android 12 and later the reply PendingIntent must be explicitly mutable so the
            // system can add the RemoteInput text to it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            PendingIntent replyIntent = PendingIntent.getBroadcast(ctx, ID_MESSAGES, reply, flags);

            NotificationCompat.Action.Builder replyActionBuilder = new NotificationCompat.Action.Builder(R.drawable.paper_plane_32, "Reply", replyIntent);
            replyActionBuilder.addRemoteInput(input);
            replyActionBuilder.setAllowGeneratedReplies(true);
            replyActionBuilder.setShowsUserInterface(true);
            NotificationCompat.Action replyAction = replyActionBuilder.build();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_MESSAGES);
            builder.setSmallIcon(R.drawable.notification_64);
            builder.setStyle(style);
            builder.setContentIntent(openChatIntent(ctx));
            builder.addAction(replyAction);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // true is passed only from showReplyResult, so updates after the user's own reply are
            // silent while incoming messages alert.
            builder.setOnlyAlertOnce(transientReplyUi); // only alert once
            builder.setSilent(transientReplyUi);
            builder.setAutoCancel(true); // auto cancel

            // The number is set only when it is positive, so no count shows after a successful
            // reply.
            if (unreadCount > 0) builder.setNumber(unreadCount);
            if (error != null) builder.setSubText(error);

            NotificationManager nm = ctx.getSystemService(NotificationManager.class);
            if (nm != null) nm.notify(ID_MESSAGES, builder.build());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Turns one chat into a line of text. Media types match case-insensitively and give fixed
     * phrases; a document also shows its file name when known. Any other type uses MSG_TEXT passed
     * through Utils.fromWhatsapp and Utils.fromHtml, then trimmed. For example, TYPE "document"
     * with an empty MSG_MEDIA_FILENAME and MSG_MEDIA_FILENAME2 a.pdf gives "Sent a document:
     * a.pdf".
     */
    public static String preview(genchat_CHATS c) {
        String type = c.TYPE == null ? "" : c.TYPE.toUpperCase(Locale.ROOT);
        // The second file-name field is used only when the first is empty.
        String file = c.MSG_MEDIA_FILENAME.isEmpty() ? c.MSG_MEDIA_FILENAME2 : c.MSG_MEDIA_FILENAME;
        switch (type) {
            case "IMAGE":
                return "Sent an image";
            case "VIDEO":
                return "Sent a video";
            case "AUDIO":
                return "Sent an audio message";
            case "DOCUMENT":
                return file.isEmpty() ? "Sent a document" : "Sent a document: " + file;
            default: {
                return Utils.fromHtml(Utils.fromWhatsapp(c.MSG_TEXT)).toString().trim();
            }
        }
    }

    /**
     * Prefers USER_NAME, then FROM_NAME, skipping null or empty values, and falls back to
     * "Support".
     */
    private static String senderName(genchat_CHATS c) {
        if (c.USER_NAME != null && !c.USER_NAME.isEmpty()) return c.USER_NAME;
        if (c.FROM_NAME != null && !c.FROM_NAME.isEmpty()) return c.FROM_NAME;
        return "Support";
    }

    /**
     * Empties the shared history and count even when notifications are disabled. It then replaces
     * the conversation under the same id with a plain ended notice that has no Reply action.
     */
    public static synchronized void showEnded(Context ctx, String twoCode) {
        history.clear();
        unreadCount = 0;
        try {
            if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return;
            createChannels(ctx);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_MESSAGES);
            builder.setSmallIcon(R.drawable.notification_64);
            builder.setContentTitle("Live chat #" + twoCode + " has ended");
            builder.setContentText("Tap to start a new conversation.");
            builder.setContentIntent(openChatIntent(ctx));
            builder.setAutoCancel(true); // auto cancel
            Notification n = builder.build();
            NotificationManager nm = ctx.getSystemService(NotificationManager.class);
            if (nm != null) nm.notify(ID_MESSAGES, n);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}

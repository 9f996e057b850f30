/*
 * Turns the text typed into a chat notification's inline reply into a chat message for the stored
 * ticket, then reports the outcome through GenChatNotifier. onReceive reads and trims the reply,
 * and keeps the broadcast alive with goAsync while a worker thread runs sendReplyNow. sendReplyNow
 * builds a genchat_CHATS with the device id as both CODE and FROM, and treats a missing
 * connection, any status other than "0" or any exception as failure.
 */
package za.co.melsania.genesissystems.services;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.genchat_CHATS;

// Handles notification quick-replies. A rejected message surfaces as its own error notification
// rather than a silent failure.
public class GenChatReplyReceiver extends BroadcastReceiver {

    //========================================
    // Override Method(s)
    //========================================
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        // A null results bundle and a missing key both end as empty text.
        CharSequence typed = (results != null) ? results.getCharSequence("genchat_reply_text") : null;
        // A reply of only whitespace trims to "" and is handled like no reply at all.
        String text = (typed != null) ? typed.toString().trim() : "";

        Context app = context.getApplicationContext();
        LOCAL_SESSION local = new LOCAL_SESSION(app);

        // With nothing to send, or no ticket to send it to, the reply notification is just
        // dismissed and no error is shown.
        if (text.isEmpty() || local.GENCHAT_TICKET.isEmpty()) {
            GenChatNotifier.clear(app);
            return;
        }

        // Keep the receiver alive until the send completes - goAsync() + PendingResult.finish().
        final PendingResult result = goAsync();

        // The send is a network call, so it runs off the receiver's main thread; the worker owns
        // result and ends it with finish.
        Thread worker = new Thread(() -> sendReplyNow(text, local, app, result), "genchat-reply");
        worker.start();
    }

    //========================================
    // Private Method(s)
    //========================================
    private static void sendReplyNow(final String text, final LOCAL_SESSION local,
                                     final Context context, final PendingResult result) {
        String err = null;

        try {
            if (GENESIS.connection == null || GENESIS.DEVICE_ID.isEmpty()) {
                err = "Couldn't send your reply. Please open the chat and try again.";
            } else {
                genchat_CHATS chat = new genchat_CHATS();
                chat.MSG_TEXT = text;
                chat.TICKET = local.GENCHAT_TICKET;
                chat.CODE = GENESIS.DEVICE_ID;
                chat.FROM = GENESIS.DEVICE_ID;
                // Seconds since the epoch, not milliseconds.
                chat.TIMESTAMP = System.currentTimeMillis() / 1000;

                // Element 0 of the returned value holds the status code, and "0" means the server
                // accepted the message.
                String status = Utils.Number_Map_String(
                        GENESIS.connection.GenChat_SendMessage(chat, local.GENCHAT_CELL, local.GENCHAT_NAME), 0);
                if (!status.equalsIgnoreCase("0")) {
                    err = "Couldn't send your reply. Please try again.";
                }
            }
        } catch (Exception e) {
            err = "Couldn't send your reply. Please try again.";
        }

        // err is null on success, otherwise the message to show in the result notification.
        GenChatNotifier.showReplyResult(context, local.GENCHAT_TICKET, text, err);
        // Reached after the result notification on both success and failure, because the failure
        // branches only set err and never return early.
        result.finish();
    }

}

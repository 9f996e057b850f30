/*
 * Follows a server-sent event stream for one order's payment status, driving a countdown display
 * and a result callback. onOpen starts the activity's close timer. Each onEvent takes one second
 * off the activity's shared SSE_COUNT, then parses the event: CODE "0" hands every RESULT object
 * to onComplete, while any other code or a parse failure reports onError, closes the order on the
 * main thread, cancels the timer and dismisses SSE_WINDOW. onFailure does the same cleanup with
 * code C-101 and posts an error dialog.
 */
package za.co.melsania.genesissystems.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;


import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

class S2SEventListener extends EventSourceListener {
    final PayUtils payUtils;
    final String sseTag;
    /**
     * The activity holds the state this listener changes: SSE_COUNT, the close timer and
     * SSE_WINDOW.
     */
    final MyAppActivity curActivity;
    final SSE_CALLBACK sseCallback;
    final hubDB myDB;
    /**
     * Identifies the order passed to S2S_CloseOrder_Thread on every error path.
     */
    final String docNo;

    public S2SEventListener(PayUtils payUtils, final String sseTag, final MyAppActivity curActivity, final SSE_CALLBACK sseCallback, final hubDB myDB, final String docNo) {
        this.payUtils = payUtils;
        this.sseTag = sseTag;
        this.curActivity = curActivity;
        this.sseCallback = sseCallback;
        this.myDB = myDB;
        this.docNo = docNo;
    }

    @Override
    public void onOpen(EventSource eventSource, Response response) {
        Log.d(this.sseTag, "SSE connection opened");
        // The timer is cancelled only on the error paths below, not on success or on onClosed.
        this.curActivity.SSE_startCloseTimer();
    }

    @Override
    public void onEvent(EventSource eventSource, String id, String type, String data) {
        JsonElement result;
        try {
            Log.d("GENESIS-SYSTEMS", "[S2S] " + data);
            // SSE_COUNT is in milliseconds and each event takes off 1000, however much time has
            // really passed. For example, 30000 becomes 29000 and shows "29 Seconds Remaining...".
            // At 0 or below, no update is shown, but the event is still parsed.
            long remaining = this.curActivity.SSE_COUNT - 1000L;
            this.curActivity.SSE_COUNT = remaining;
            if (this.curActivity.SSE_COUNT > 0L) {
                remaining /= 1000L;
                StringBuilder display = new StringBuilder("<strong>");
                display.append(remaining);
                display.append("</strong> Seconds Remaining...");
                this.sseCallback.onUpdateDisplay(display.toString());
            }
        } catch (Exception countError) {
            // A countdown error is not logged. It only skips the display update, so parsing still
            // runs.
            countError.fillInStackTrace();
        }

        try {
            JsonObject event = JsonParser.parseString(data).getAsJsonObject();
            String code = ObjectJsonUtils.JSON_String(event, "CODE");
            final String message = ObjectJsonUtils.JSON_String(event, "MESSAGE");
            // Any value other than "0" in CODE, compared without case, is treated as a server
            // error.
            if (code.equalsIgnoreCase("0")) {
                JsonArray results = event.getAsJsonArray("RESULT");
                // If RESULT is absent, Gson returns null and this call throws, so the event is
                // reported as C-102 below.
                if (!results.isEmpty()) {
                    for(int i = 0; i < results.size(); ++i) {
                        result = results.get(i).getAsJsonObject();
                        this.sseCallback.onComplete(result.toString());
                    }
                }
                // Success leaves the timer and SSE_WINDOW alone, so later events keep counting
                // down.
                return;
            }

            // onError fires on the listener's thread before the order close is queued for the main
            // thread.
            this.sseCallback.onError(code, message);
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    S2SEventListener.this.payUtils.S2S_CloseOrder_Thread(S2SEventListener.this.curActivity, S2SEventListener.this.myDB, S2SEventListener.this.docNo);
                    Log.e(S2SEventListener.this.sseTag, "ERROR_MESSAGE: " + message);
                }
            });
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }
            return;
        } catch (final Exception e) {
            // This catches parse failures, a missing RESULT, and exceptions thrown by the
            // callbacks in either branch above.
            this.sseCallback.onError("C-102", e.getMessage());
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    S2SEventListener.this.payUtils.S2S_CloseOrder_Thread(S2SEventListener.this.curActivity, S2SEventListener.this.myDB, S2SEventListener.this.docNo);
                    Log.e(S2SEventListener.this.sseTag, "ERROR_MESSAGE: " + e.getMessage());
                }
            });
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }
        }

    }

    @Override
    public void onClosed(EventSource eventSource) {
        Log.d(this.sseTag, "SSE connection close");
        // This only resets the display text. The timer and window are left as they are.
        this.sseCallback.onUpdateDisplay("...");
    }

    @Override
    public void onFailure(EventSource eventSource, final Throwable error, Response response) {
        // The throwable's message is preferred, then the HTTP response message. If neither exists,
        // null goes to onError and to the dialog.
        final String errMsg = error != null ? error.getMessage() : (response != null ? response.message() : null);
        Log.d(this.sseTag, "err:" + errMsg);
        this.sseCallback.onError("C-101", errMsg);
        // Unlike onEvent, the close runs directly on the listener's thread and is not posted.
        this.payUtils.S2S_CloseOrder_Thread(this.curActivity, this.myDB, this.docNo);
        this.curActivity.SSE_cancelCloseTimer();
        if (this.curActivity.SSE_WINDOW != null) {
            this.curActivity.SSE_WINDOW.dismiss();
        }

        // The error dialog has to be shown on the main thread.
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                S2SEventListener.this.curActivity.dlg.ErrorDialog(errMsg);
            }
        });
    }

    // The posted close and error tasks, as PayTask and DispatchTask run them: the label is the order's docNo.
    static void closeOrderAndLogError(final S2SEventListener listener, final MyAppActivity activity, final hubDB db, final String tag, final String docNo, final String message) {
        listener.payUtils.S2S_CloseOrder_Thread(activity, db, docNo);
        Log.e(tag, "ERROR_MESSAGE: " + message);
    }

    static void closeOrderAndShowError(final S2SEventListener listener, final MyAppActivity activity, final hubDB db, final String tag, final String docNo, final Exception e) {
        // If the exception has no message, concatenation logs it as "null".
        closeOrderAndLogError(listener, activity, db, tag, docNo, e.getMessage());
    }

    /**
     * The dialog is shown on whatever thread calls this, so callers must already be on the main
     * thread.
     */
    static void showMsg(final MyAppActivity activity, final Throwable error) {
        activity.dlg.ErrorDialog(error.getMessage());
    }
}

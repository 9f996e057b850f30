package za.co.melsania.genesissystems.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import unnamed.JsonTextParser;
import unnamed.PayCallback;
import unnamed.SseResponse;
import unnamed.SseSource;

import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Listener for one PayCloud order's event stream. It behaves like PayUtils$5, except that the
 * terminal id for closing the order comes from device.DEVICEID. A CODE other than "0", an
 * unreadable event or a stream failure each close the order.
 */
class PayUtils$6 extends PayCallback {
    final PayUtils payUtils;
    final String sseTag;
    final MyAppActivity curActivity;
    final SSE_CALLBACK sseCallback;
    final hubDB myDB;
    final SysCardDevice device;
    final String docNo;

    public PayUtils$6(PayUtils payUtils, String sseTag, MyAppActivity curActivity, SSE_CALLBACK sseCallback, hubDB myDB, SysCardDevice device, String docNo) {
        this.payUtils = payUtils;
        this.sseTag = sseTag;
        this.curActivity = curActivity;
        this.sseCallback = sseCallback;
        this.myDB = myDB;
        this.device = device;
        this.docNo = docNo;
    }

    @Override
    public void onOpen(SseSource eventSource, SseResponse response) {
        Log.d(this.sseTag, "SSE connection opened");
        // Each error path below cancels this timer.
        this.curActivity.SSE_startCloseTimer();
    }

    @Override
    public void onEvent(SseSource eventSource, String id, String type, String data) {
        // This has its own try so that a failed countdown update never stops the event from being
        // handled.
        try {
            Log.d("GENESIS-SYSTEMS", "[PAYCLOUD] " + data);
            MyAppActivity activity = this.curActivity;
            // Each event counts as one second, whatever it holds. SSE_COUNT 30000 becomes 29000
            // and shows "29". At 1500 it becomes 500, which still passes the check and shows "0"
            // because of integer division.
            long remaining = activity.SSE_COUNT - 1000L;
            activity.SSE_COUNT = remaining;
            if (activity.SSE_COUNT > 0L) {
                remaining /= 1000L;
                SSE_CALLBACK callback = this.sseCallback;
                StringBuilder display = new StringBuilder("<strong>");
                display.append(remaining);
                display.append("</strong> Seconds Remaining...");
                callback.onUpdateDisplay(display.toString());
            }
        } catch (Exception countError) {
            countError.fillInStackTrace();
        }

        try {
            JsonObject event = JsonTextParser.parse(data).getAsJsonObject();
            String code = ObjectJsonUtils.JSON_String(event, "CODE");
            final String message = ObjectJsonUtils.JSON_String(event, "MESSAGE");
            String status;
            // On success, each RESULT entry goes to exactly one callback by STATUS. Any status
            // other than "1", "2" or "3" counts as still processing. An empty array dispatches
            // nothing.
            if (code.equalsIgnoreCase("0")) {
                JsonArray results = event.getAsJsonArray("RESULT");
                if (!results.isEmpty()) {
                    for(int i = 0; i < results.size(); ++i) {
                        JsonObject result = results.get(i).getAsJsonObject();
                        status = ObjectJsonUtils.JSON_String(result, "STATUS");
                        if (status.equalsIgnoreCase("2")) {
                            this.sseCallback.onComplete(result.toString());
                        } else if (status.equalsIgnoreCase("1")) {
                            this.sseCallback.onClosed(result.toString());
                        } else if (status.equalsIgnoreCase("3")) {
                            this.sseCallback.onCancel(result.toString());
                        } else {
                            this.sseCallback.onProcessing(result.toString());
                        }
                    }
                }
                // This returns without cancelling the timer or dismissing the window, so later
                // events are still handled.
                return;
            }

            // The server's own CODE and MESSAGE go to the caller before the order is closed on the
            // main thread.
            this.sseCallback.onError(code, message);
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    // device.DEVICEID is read when the posted task runs, not when the event
                    // arrived.
                    PayUtils$6.this.payUtils.PayCloud_CloseOrder_Thread(PayUtils$6.this.curActivity, PayUtils$6.this.myDB, PayUtils$6.this.device.DEVICEID, PayUtils$6.this.docNo);
                    Log.e(PayUtils$6.this.sseTag, "ERROR_MESSAGE: " + message);
                }
            });
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }

        } catch (final Exception e) {
            // Reached for non-JSON data, for a missing RESULT (Gson returns null, so isEmpty
            // throws) and for an exception from any callback. Entries dispatched before the
            // failure stay dispatched.
            this.sseCallback.onError("C-102", e.getMessage());
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    PayUtils$6.this.payUtils.PayCloud_CloseOrder_Thread(PayUtils$6.this.curActivity, PayUtils$6.this.myDB, PayUtils$6.this.device.DEVICEID, PayUtils$6.this.docNo);
                    Log.e(PayUtils$6.this.sseTag, "ERROR_MESSAGE: " + e.getMessage());
                }
            });
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }
        }

    }

    @Override
    public void onClosed(SseSource eventSource) {
        Log.d(this.sseTag, "SSE connection close");
    }

    @Override
    public void onFailure(SseSource eventSource, Throwable error, SseResponse response) {
        Log.d(this.sseTag, "err:" + error.getMessage());
        this.sseCallback.onError("C-101", error.getMessage());
        // Here the close is called directly rather than posted, and before the timer and window
        // are cleared.
        this.payUtils.PayCloud_CloseOrder_Thread(this.curActivity, this.myDB, this.device.DEVICEID, this.docNo);
        this.curActivity.SSE_cancelCloseTimer();
        if (this.curActivity.SSE_WINDOW != null) {
            this.curActivity.SSE_WINDOW.dismiss();
        }

        this.curActivity.dlg.ErrorDialog(error.getMessage());

    }
}

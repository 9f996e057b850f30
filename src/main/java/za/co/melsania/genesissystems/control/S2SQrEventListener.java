/*
 * Listens to a server-sent event stream that reports the result of one S2S QR payment order,
 * identified by docNo, and passes outcomes to an SSE_CALLBACK. Opening the stream starts the
 * activity's close timer, and each event counts down the activity's SSE_COUNT and refreshes the
 * remaining-time display. A CODE of "0" hands each RESULT entry to onComplete. Any other code, a
 * parsing exception or a stream failure reports an error, closes the order through PayUtils,
 * cancels the timer and dismisses SSE_WINDOW. The countdown, the timer and the window all live on
 * the activity, which this listener changes directly.
 */
package za.co.melsania.genesissystems.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

class S2SQrEventListener extends EventSourceListener {
    final String sseTag;
    final MyAppActivity curActivity;
    final SSE_CALLBACK sseCallback;
    final hubDB myDB;
    final String docNo;
    final PayUtils payUtils;

    public S2SQrEventListener(PayUtils payUtils, String sseTag, MyAppActivity curActivity, SSE_CALLBACK sseCallback, hubDB myDB, String docNo) {
        this.sseTag = sseTag;
        this.curActivity = curActivity;
        this.sseCallback = sseCallback;
        this.myDB = myDB;
        this.docNo = docNo;
        this.payUtils = payUtils;
    }

    public void onOpen(EventSource eventSource, Response response) {
        Log.d(this.sseTag, "SSE connection opened");
        // The timer started here is cancelled on each error path below, while a successful event
        // leaves it running.
        this.curActivity.SSE_startCloseTimer();
    }

    public void onEvent(EventSource eventSource, String id, String type, String data) {
        String ERROR_MESSAGE;
        JsonObject resultObj;
        try {
            try {
                Log.d("GENESIS-SYSTEMS", "[S2S] " + data);
                // Each event takes 1000 from SSE_COUNT, so 5000 becomes 4000 and shows "4 Seconds
                // Remaining...", and at 0 or below the display is no longer updated. Errors here
                // are swallowed so the payload is still parsed.
                curActivity.SSE_COUNT-=1000;
                if(curActivity.SSE_COUNT>0){
                    long checkTime = curActivity.SSE_COUNT/1000;
                    sseCallback.onUpdateDisplay("<strong>"+checkTime+"</strong> Seconds Remaining...");
                }
            } catch (Exception ignored) {
                ignored.fillInStackTrace();
            }

            // A payload that is not a JSON object throws here and is reported as C-102 by the
            // outer catch.
            resultObj = JsonParser.parseString(data).getAsJsonObject();
            String CODE = ObjectJsonUtils.JSON_String(resultObj,"CODE");
            ERROR_MESSAGE = ObjectJsonUtils.JSON_String(resultObj,"MESSAGE");

            if(CODE.equalsIgnoreCase("0")){
                // If RESULT is absent, getAsJsonArray yields null and isEmpty throws, which also
                // ends in the C-102 branch. An empty array completes nothing.
                JsonArray resultArray = resultObj.getAsJsonArray("RESULT");
                if(!resultArray.isEmpty()){
                    for (int i = 0; i < resultArray.size(); i++){
                        JsonObject transData = resultArray.get(i).getAsJsonObject();
                        sseCallback.onComplete(transData.toString());
                    }
                }

            }else{
                sseCallback.onError(CODE,ERROR_MESSAGE);

                // Closing the order is posted to the main thread, while the timer cancel and
                // window dismiss below run at once on the event thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    payUtils.S2S_CloseOrder_Thread(curActivity, myDB, docNo);
                    Log.e(sseTag, "ERROR_MESSAGE: " + ERROR_MESSAGE);
                });

                curActivity.SSE_cancelCloseTimer();
                if(curActivity.SSE_WINDOW!=null)   curActivity.SSE_WINDOW.dismiss();
            }

        } catch (Exception ex) {
            sseCallback.onError("C-102",ex.getMessage());

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                payUtils.S2S_CloseOrder_Thread(curActivity, myDB, docNo);
                ResultUtils.logError(ex, new StringBuilder("ERROR_MESSAGE: "), sseTag);
            });

            curActivity.SSE_cancelCloseTimer();
            if(curActivity.SSE_WINDOW!=null)   curActivity.SSE_WINDOW.dismiss();
        }

    }

    public void onClosed(EventSource eventSource) {
        Log.d(this.sseTag, "SSE connection close");

    }

    public void onFailure(EventSource eventSource, Throwable t, Response response) {
        // Uses the throwable's message first, then the HTTP status such as "HTTP 503", and only
        // then a fixed text.
        final String errMsg = t != null ? t.getMessage() : (response != null ? "HTTP " + response.code() : "SSE failure");
        Log.d(this.sseTag, "err:" + errMsg);
        sseCallback.onError("C-101",errMsg);
        // Unlike the onEvent paths, the order is closed directly on the callback thread, and only
        // the error dialog is posted to the main thread.
        payUtils.S2S_CloseOrder_Thread(curActivity,myDB,docNo);

        curActivity.SSE_cancelCloseTimer();
        if(curActivity.SSE_WINDOW!=null)   curActivity.SSE_WINDOW.dismiss();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> curActivity.dlg.ErrorDialog(errMsg));

    }

    // The posted close and error tasks, as PayTask and DispatchTask run them: the label is the order's docNo.
    static void closeOrderAndLogError(final S2SQrEventListener listener, final MyAppActivity activity, final hubDB db, final String tag, final String docNo, final String message) {
        listener.payUtils.S2S_CloseOrder_Thread(activity, db, docNo);
        Log.e(tag, "ERROR_MESSAGE: " + message);
    }

    /**
     * Passes only the exception's message, so the log line has the same form as the one written
     * for a non-zero CODE.
     */
    static void closeOrderAndShowError(final S2SQrEventListener listener, final MyAppActivity activity, final hubDB db, final String tag, final String docNo, final Exception e) {
        closeOrderAndLogError(listener, activity, db, tag, docNo, e.getMessage());
    }

    static void showErr(final MyAppActivity activity, final Throwable error) {
        activity.dlg.ErrorDialog(error.getMessage());
    }
}

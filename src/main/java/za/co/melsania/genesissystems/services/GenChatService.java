/*
 * Keeps a server-sent-events stream open for the chat ticket stored in LOCAL_SESSION. New chats go
 * to the app as a broadcast while the chat screen is visible, or to notifications while it is
 * hidden, when the service runs in the foreground. Every attempt goes through scheduleStream onto
 * a one-thread scheduler that runs connect. connect opens the stream with startStream, or polls
 * once with pollOnce while streamBlockedUntil lies in the future. Failures and error events raise
 * failures, move streamBlockedUntil forward with a capped linear backoff and reschedule through
 * streamEnded. handleResult saves the last-seen id and time, and a ticket the server reports
 * closed is recorded in closedTicket and ends streaming for it.
 */
package za.co.melsania.genesissystems.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.sse.EventSource;
import unnamed.ListSource;
import unnamed.RequestParamsMap;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;
import unnamed.RequestParams;
import okhttp3.internal.sse.RealEventSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.genchat_CHATS;

// Keeps an SSE stream open for the active chat ticket. While the stream is blocked after failures,
// each connect attempt polls once instead and schedules the next attempt.
// scheduleStream() is a single cancelable dispatch, so connect attempts can never stack.
public class GenChatService extends Service {

    //========================================
    // Var(s)
    //========================================
    private static final String TAG = "GENCHAT_SERVICE";
    /**
     * Broadcast action that tells the visible chat screen a ticket closed, sent with status "C"
     * and the ticket.
     */
    public static final String BROADCAST_HEADER = "header_chats";
    /**
     * Broadcast action that carries the raw CHATS JSON array and its ticket to the visible chat
     * screen.
     */
    public static final String BROADCAST_CHATS = "view_chats";
    /**
     * Start action for a hidden chat UI; any other action, or a null intent, is handled as
     * visible.
     */
    public static final String ACTION_HIDDEN = "za.co.melsania.genchat.HIDDEN";
    public static final String ACTION_VISIBLE = "za.co.melsania.genchat.VISIBLE";

    /**
     * Delay before reconnecting after the server closes the stream normally.
     */
    private static final long RECONNECT_MS = 1000L;
    /**
     * Poll intervals while the stream is blocked; the hidden interval is longer.
     */
    private static final long POLL_VISIBLE_MS = 3000L;
    private static final long POLL_HIDDEN_MS = 15000L;
    /**
     * One backoff step per failure: failure n blocks the stream for n × 5 s, so 3 failures give 15
     * s, and from 12 failures on the block stays at MAX_BACKOFF_MS.
     */
    private static final long FAILURE_BACKOFF_MS = 5000L;
    private static final long MAX_BACKOFF_MS = 60000L;
    /**
     * Five minutes, used in place of the linear backoff when a stream event reports code "KEY".
     */
    private static final long AUTH_BLOCK_MS = 5 * 60_000L;
    /**
     * A stream that sends nothing for 40 s fails on the read timeout and goes through onFailure.
     */
    private static final long STREAM_READ_TIMEOUT_S = 40L;

    private Context context;
    private ScheduledExecutorService scheduler;
    /**
     * The single scheduled connect; scheduleStream cancels it before setting a new one, so at most
     * one attempt waits.
     */
    private ScheduledFuture<?> pendingConnect;
    private OkHttpClient streamClient;
    private EventSource eventSource;
    /**
     * The ticket the current stream was opened for; onStartCommand compares it with the stored
     * ticket to drop a stream for an old ticket.
     */
    private String streamTicket = "";
    /**
     * Wall-clock milliseconds; connect opens the stream only once the current time reaches this
     * value, and 0 means not blocked.
     */
    private volatile long streamBlockedUntil = 0L;
    /**
     * The last ticket seen closed; connect, startStream and pollOnce all refuse to work on it
     * again.
     */
    private volatile String closedTicket = "";
    /**
     * Consecutive failures; onOpen and each start command reset it to 0.
     */
    private int failures = 0;
    private volatile boolean destroyed = false;
    private volatile boolean visible = true;
    /**
     * Makes enterForeground and leaveForeground no-ops when the state already matches.
     */
    private boolean inForeground = false;

    /**
     * The block is measured from now, so each call replaces any earlier block rather than adding
     * to it.
     */
    private void blockStream(long ms) {
        streamBlockedUntil = System.currentTimeMillis() + ms;
    }

    //========================================
    // Public Method(s) {Interface}
    //========================================
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A single thread, so connect attempts run one at a time.
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        try {
            // A null intent falls into the visible branch below.
            String action = (intent != null) ? intent.getAction() : null;
            LOCAL_SESSION local = new LOCAL_SESSION(context);
            String ticket = local.GENCHAT_TICKET;

            if (ACTION_HIDDEN.equals(action)) {
                // When hidden with no ticket or no connection there is nothing to watch, so the
                // service stops instead of entering the foreground.
                if (ticket.isEmpty() || GENESIS.connection == null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                visible = false;
                enterForeground(ticket); // while hidden the stream runs as a foreground service
            } else {
                visible = true;
                leaveForeground();
                // While visible, messages reach the screen by broadcast, so any chat notifications
                // are cleared.
                GenChatNotifier.clear(context);
            }

            synchronized (this) {
                // startStream returns early while eventSource is set, so a stream for another
                // ticket must be stopped first or the new ticket would never be streamed.
                if (eventSource != null && !ticket.equals(streamTicket)) {
                    stopStream();
                }
            }
            // The failure count restarts, but streamBlockedUntil is left as is, so a block still
            // in force makes the next connect poll.
            failures = 0;
            scheduleStream(0); // cancels any pending attempt - one loop, can never stack
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        stopStream();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        leaveForeground();
        super.onDestroy();
    }

    //========================================
    // Private Method(s) {Helper}
    //========================================

    /**
     * Cancel any pending attempt and run the next one after delayMs. All restarts funnel through
     * here, so attempts can never stack. 0 = connect right now.
     */
    private synchronized void scheduleStream(long delayMs) {
        // After onDestroy nothing is scheduled, which also keeps calls away from the shut-down
        // executor.
        if (destroyed) return;
        try {
            if (pendingConnect != null) {
                // cancel(false) does not interrupt an attempt that is already running.
                pendingConnect.cancel(false);
            }
            pendingConnect = scheduler.schedule(this::connect, delayMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void connect() {
        if (destroyed)
            return;

        // Not blocked by an earlier failure - open the stream.
        if (System.currentTimeMillis() >= streamBlockedUntil) {
            startStream();
            return;
        }

        // Stream is blocked: poll once and try again later. With no ticket to poll, a hidden
        // service stops itself.
        LOCAL_SESSION local = new LOCAL_SESSION(context);
        String probe = local.GENCHAT_TICKET;
        // A visible service does not reschedule here, so it waits for the next start command.
        if (GENESIS.connection == null || probe.isEmpty() || probe.equals(closedTicket)) {
            if (!visible) stopSelf();
            return;
        }
        pollOnce();
        // Polling reschedules itself every 3 s or 15 s until the block ends; the next connect
        // after that opens the stream.
        scheduleStream(visible ? POLL_VISIBLE_MS : POLL_HIDDEN_MS);
    }

    @SuppressWarnings("resource")
    private synchronized void startStream() {
        // Returns while a stream is already open, so a second call never opens a second stream.
        if (destroyed || eventSource != null)
            return;
        try {
            LOCAL_SESSION local = new LOCAL_SESSION(context);
            String ticket = local.GENCHAT_TICKET;
            if (GENESIS.connection == null || ticket.isEmpty() || ticket.equals(closedTicket)) {
                if (!visible) stopSelf();
                return;
            }

            String co = GENESIS.connection.GENCHAT_API_CO;
            String token = "YOUR_CHAT_API_TOKEN";
            String device = GENESIS.DEVICE_ID;
            HttpUrl.Builder urlBuilder = Objects.requireNonNull(
                    HttpUrl.parse(apiUrl("SSE-ONLINE-CHATS/"))).newBuilder();
            urlBuilder.addQueryParameter("co", co);
            urlBuilder.addQueryParameter("ticket", ticket);
            urlBuilder.addQueryParameter("code", device);
            urlBuilder.addQueryParameter("token", token);
            // The server resumes after the last message id already handled.
            urlBuilder.addQueryParameter("last_id", String.valueOf(local.GENCHAT_LASTID));
            HttpUrl url = urlBuilder.build();

            Request.Builder rb = new Request.Builder();
            rb.url(url);
            rb.header("Accept", "text/event-stream");
            rb.header("Authorization", "Bearer " + token);
            rb.header("User-Agent", GENESIS.CURRENT_APPID + "/" + GENESIS.APP_VERSION);
            Request request = rb.build();

            // Built once and reused by every reconnect.
            if (streamClient == null) {
                OkHttpClient.Builder clientBuilder = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT).newBuilder();
                clientBuilder.readTimeout(STREAM_READ_TIMEOUT_S, TimeUnit.SECONDS);
                clientBuilder.retryOnConnectionFailure(true);
                streamClient = clientBuilder.build();
            }

            // Set before the stream opens, so events handled by onStreamEvent are tagged with this
            // ticket.
            streamTicket = ticket;
            EventSourceListener listener = new EventSourceListener() {
                @Override
                public void onOpen(EventSource es, Response r) {
                    // Proven-good connection - forget earlier transient failures.
                    failures = 0;
                }

                @Override
                public void onEvent(EventSource es, String id, String type, String data) {
                    onStreamEvent(es, data);
                }

                @Override
                public void onClosed(EventSource es) {
                    // Callbacks from a stream that has been stopped or replaced are ignored, so an
                    // old stream cannot clear the new reference or schedule extra attempts.
                    if (!isCurrent(es)) return;
                    // The server hung up - reconnect after a short interval.
                    streamEnded(es, RECONNECT_MS);
                }

                @Override
                public void onFailure(EventSource es, Throwable t, Response response) {
                    if (!isCurrent(es)) return;
                    String why = (t != null) ? t.getMessage()
                            : (response != null) ? ("HTTP " + response.code()) : "unknown";
                    Log.w(TAG, "Stream failed: " + why);
                    failures++;
                    // On the second failure, for example, the stream is blocked for 10 s; the
                    // immediate reschedule then runs connect, which polls during the block.
                    blockStream(Math.min(failures * FAILURE_BACKOFF_MS, MAX_BACKOFF_MS));
                    streamEnded(es, 0);
                }
            };

            // Connects asynchronously; the listener callbacks run on OkHttp threads, not the
            // scheduler.
            eventSource = EventSources.createFactory(streamClient).newEventSource(request, listener);
        } catch (Exception e) {
            Log.e(TAG, Objects.toString(e.getMessage(), e.toString()));
            // Pre-increment, so the first failure here already blocks for 5 s before the immediate
            // reschedule polls.
            blockStream(Math.min(++failures * FAILURE_BACKOFF_MS, MAX_BACKOFF_MS));
            scheduleStream(0);
        }
    }

    private synchronized void stopStream() {
        if (eventSource != null) {
            ((RealEventSource) eventSource).cancel();
            // Once this is cleared, callbacks from the cancelled stream fail isCurrent and are
            // ignored.
            eventSource = null;
        }
    }

    private synchronized boolean isCurrent(EventSource es) {
        return eventSource == es;
    }

    // The genChat API host is SYS parameter 186, as GenChatUtil reads it.
    private static String apiUrl(String path) {
        String host = Utils.Number_Map_String(GENESIS.SYS_Param, 186);
        // An empty host parameter falls back to the default host, and the path goes after
        // "/API/V3/".
        return (host.isEmpty() ? "https://api.chat-service.example" : host) + "/API/V3/" + path;
    }

    /**
     * Clears the reference only when es is still the current stream, but always schedules the next
     * attempt.
     */
    private synchronized void streamEnded(EventSource es, long delayMs) {
        if (eventSource == es) {
            eventSource = null;
        }
        scheduleStream(delayMs);
    }

    private void onStreamEvent(EventSource es, String data) {
        try {
            JSONObject resp = new JSONObject(data);
            String code = ObjectJsonUtils.JSON_String(resp, "CODE");
            // "0" carries chats, "13" means the ticket closed, and any other code is an error that
            // tears the stream down.
            if (code.equalsIgnoreCase("0")) {
                handleResult(resp, streamTicket);
            } else if (code.equalsIgnoreCase("13")) {
                ticketClosed(streamTicket);
            } else {
                Log.w(TAG, "Stream error " + code + ": " + ObjectJsonUtils.JSON_String(resp, "MESSAGE"));
                // Auth errors ("KEY") block the stream longer than other errors.
                RealEventSource stream = (RealEventSource) es;
                stream.cancel();
                failures++;
                // "KEY" blocks for five minutes whatever the failure count; other codes use the
                // linear backoff.
                blockStream(code.equalsIgnoreCase("KEY") ? AUTH_BLOCK_MS
                        : Math.min(failures * FAILURE_BACKOFF_MS, MAX_BACKOFF_MS));
                streamEnded(stream, 0);
            }
        } catch (Exception e) {
            // Data that is not valid JSON is logged and skipped, and the stream stays open.
            Log.v(TAG, "Bad stream event: " + e.getMessage());
        }
    }

    private void pollOnce() {
        try {
            LOCAL_SESSION local = new LOCAL_SESSION(context);
            String ticket = local.GENCHAT_TICKET;
            if (GENESIS.connection == null || ticket.isEmpty() || ticket.equals(closedTicket))
                return;

            String url = apiUrl("CHAT_GET/");
            String token = "YOUR_CHAT_API_TOKEN";

            RequestParams obj = new RequestParamsMap();
            obj.put("action", "ONLINE_CONTACT_CHATS");
            // The same watermark the stream uses, plus the last message time.
            obj.put("last_id", String.valueOf(local.GENCHAT_LASTID));
            obj.put("last_time", String.valueOf(local.GENCHAT_LAST_TIME));
            obj.put("code", GENESIS.DEVICE_ID);
            obj.put("messenger", "ONLINE");
            obj.put("co", GENESIS.connection.GENCHAT_API_CO);
            obj.put("usercode", "ONLINE");
            obj.put("ticket", ticket);
            obj.put("keyword", local.GENCHAT_KEYWORD);

            ListSource loc_params = GENESIS.connection.AddGlobalParams_NoCompany(obj,false);
            JSONObject post = GENESIS.connection.getMainPostObject();
            JSONObject resp = GENESIS.connection.web.HttpRequestJSON_NoCache(url, token, loc_params, post.toString());

            // A null response or any code other than "0" leaves all state unchanged.
            if (resp != null && resp.getString("CODE").equalsIgnoreCase("0")) {
                handleResult(resp, ticket);
            }
        } catch (Exception e) {
            Log.e(TAG, Objects.toString(e.getMessage(), e.toString()));
        }
    }

    /**
     * Synchronized, so results from the stream thread and from polling are handled one at a time.
     */
    private synchronized void handleResult(JSONObject resp, String ticket) {
        // Drops results for a ticket that is no longer the stored one, such as a stream event that
        // arrives after the ticket changed.
        if (ticket.isEmpty() || !ticket.equals(new LOCAL_SESSION(context).GENCHAT_TICKET))
            return;

        JSONArray chats = resp.optJSONArray("CHATS");
        if (chats != null && chats.length() > 0) {
            ArrayList<genchat_CHATS> arrayList_chats = new ArrayList<>();
            // Ends as the last non-null element in array order, and its RECID and TIMESTAMP become
            // the saved watermark.
            genchat_CHATS nChat = null;
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chatObj = chats.optJSONObject(i);
                if (chatObj != null) {
                    nChat = JSONObjectConvert.JSON2GENCHAT_CHAT(chatObj);
                    // Messages sent from this device are left out of notifications, but they still
                    // advance the watermark and are still in the broadcast array.
                    if (!nChat.FROM.equalsIgnoreCase(GENESIS.DEVICE_ID)) {
                        arrayList_chats.add(nChat);
                    }
                }
            }

            // Persist the watermark even while hidden, so the next poll / stream (re)connect
            // starts after the messages already handled.
            if (nChat != null) {
                getSharedPreferences(context.getResources().getString(R.string.app_name), MODE_PRIVATE)
                        .edit()
                        .putLong("GENCHAT_LASTID", nChat.RECID)
                        .putLong("GENCHAT_LAST_TIME", nChat.TIMESTAMP)
                        .apply();
            }

            if (visible) {
                Intent messageIntent = new Intent(BROADCAST_CHATS).setPackage(getPackageName());
                // The whole raw array is sent, own messages included.
                messageIntent.putExtra("chats", chats.toString());
                messageIntent.putExtra("ticket", ticket);
                sendBroadcast(messageIntent);
            } else {
                // Hidden - surface the messages as notifications instead.
                GenChatNotifier.showIncoming(context, ticket, arrayList_chats);
            }
        }

        JSONObject header = resp.optJSONObject("HEADER");
        String status = (header != null) ? ObjectJsonUtils.JSON_String(header, "STATUS") : "";
        // Any status other than "O", including a missing HEADER, closes the ticket, even in a
        // response with no chats.
        if (!status.equalsIgnoreCase("O")) {
            ticketClosed(ticket);
        }
    }

    private void ticketClosed(String ticket) {
        // Handling each ticket only once stops repeated close events from sending repeated
        // broadcasts or notifications.
        if (ticket.isEmpty() || ticket.equals(closedTicket))
            return;
        closedTicket = ticket;
        stopStream();
        if (visible) {
            Intent headerIntent = new Intent(BROADCAST_HEADER).setPackage(getPackageName());
            headerIntent.putExtra("status", "C");
            headerIntent.putExtra("ticket", ticket);
            sendBroadcast(headerIntent);
        } else {
            // While hidden, the session is wiped and the service stops, because no screen is open
            // to show the closed state.
            clearSession(context);
            GenChatNotifier.showEnded(context, ticket);
            stopSelf();
        }
    }

    private void enterForeground(String ticket) {
        if (inForeground)
            return;
        try {
            Notification n = GenChatNotifier.buildOngoing(this, ticket);
            // From Android 14 on, startForeground must name a service type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(7301, n,
                        android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING);
            } else {
                startForeground(7301, n);
            }
            // Set only after startForeground succeeds; when it is refused, the error is logged and
            // the service keeps running without a foreground notification.
            inForeground = true;
        } catch (Exception e) {
            Log.e(TAG, "Foreground start refused: " + e);
        }
    }

    private void leaveForeground() {
        if (!inForeground)
            return;
        // Also removes the ongoing notification.
        stopForeground(STOP_FOREGROUND_REMOVE);
        inForeground = false;
    }

    /**
     * Writes empty strings and zeros into the same preferences file handleResult uses, rather than
     * removing the keys.
     */
    public static void clearSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getResources().getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("GENCHAT_CELL", "");
        editor.putString("GENCHAT_NAME", "");
        editor.putString("GENCHAT_TICKET", "");
        editor.putLong("GENCHAT_LASTID", 0);
        editor.putLong("GENCHAT_LAST_TIME", 0);
        editor.apply();
    }
}

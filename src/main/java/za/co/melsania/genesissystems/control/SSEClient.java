/*
 * Keeps a server-sent events connection open to one URL over the shared OkHttp client and forwards
 * open, event, close and error notifications to an SSECallback. After a failure it reconnects on a
 * new thread, with a delay that grows with each attempt and is capped at 60 seconds. A successful
 * open resets the attempt count. disconnect sets a flag that pending reconnects check before and
 * after sleeping, and cancels the current source. A normal close does not trigger a reconnect.
 */
package za.co.melsania.genesissystems.control;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;
import okhttp3.internal.sse.RealEventSource;

public class SSEClient {
    private EventSource eventSource;
    private final OkHttpClient client;
    private final String sseUrl;
    private final SSECallback callback;
    private static final int MAX_RECONNECT_DELAY_MS = 60000; // 60 seconds
    /**
     * Failures since the last successful open; multiplies the base reconnect delay.
     */
    private int reconnectAttempts = 0;
    /**
     * Volatile so that a reconnect thread sleeping in the background sees a disconnect made from
     * another thread.
     */
    private volatile boolean disconnected = false;

    public SSEClient(String sseUrl, SSECallback callback) {
        this.client = OkHttpClientSingleton.getInstance();
        this.sseUrl = sseUrl;
        this.callback = callback;
    }

    public void connect() {
        // Clears the flag so that a connection started after disconnect can reconnect again.
        disconnected = false;
        Request request = new Request.Builder().url(sseUrl).build();
        eventSource = EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                reconnectAttempts = 0; // Reset reconnect attempts on successful connection
                callback.onOpening(eventSource, response);
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                callback.onEvent(type,data);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                callback.onClosed();
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                callback.onError(t);
                // Once disconnected, errors such as those caused by cancelling are still reported
                // but never retried.
                if (disconnected) return;
                // Attempt to reconnect
                new Thread(() -> reconnect(5000)).start();
            }
        });
    }

    public void disconnect() {
        disconnected = true;
        if (eventSource != null) {
            ((RealEventSource)eventSource).cancel();
        }
    }

    public void reconnect(int reconnectDelayMs) {
        try {
            // Calculate delay based on the number of reconnect attempts
            int delay = (int) Math.min((long) reconnectDelayMs * (++reconnectAttempts), MAX_RECONNECT_DELAY_MS);
            Thread.sleep(delay);
            if (disconnected) return;
            // Reconnect
            connect();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; an interrupted wait abandons this reconnect.
            Thread.currentThread().interrupt();
        }
    }

    public interface SSECallback {
        void onOpening(EventSource eventSource, Response response);
        void onEvent(String eventType, String data);
        void onClosed();
        void onError(Throwable t);
    }
}

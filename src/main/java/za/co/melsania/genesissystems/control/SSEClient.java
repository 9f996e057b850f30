package za.co.melsania.genesissystems.control;

import unnamed.StreamResponse;
import unnamed.PayCallback;
import unnamed.HttpRequest;
import unnamed.SseFactories;
import unnamed.EventStream;
import unnamed.Payload;
import unnamed.RealEventStream;
import unnamed.WebClient;

public class SSEClient {
    private EventStream eventSource;
    private final WebClient client;
    private final String sseUrl;
    private final SSECallback callback;
    private static final int MAX_RECONNECT_DELAY_MS = 60000; // 60 seconds
    private int reconnectAttempts = 0;

    public SSEClient(String sseUrl, SSECallback callback) {
        this.client = OkHttpClientSingleton.getInstance();
        this.sseUrl = sseUrl;
        this.callback = callback;
    }

    public void connect() {
        Payload p = new Payload();
        p.setUrl(sseUrl);
        HttpRequest request = new HttpRequest(p);
        eventSource = SseFactories.fromClient(client).newEventStream(request, new PayCallback() {
            @Override
            public void onOpen(EventStream eventSource, StreamResponse response) {
                reconnectAttempts = 0; // Reset reconnect attempts on successful connection
                callback.onOpening(eventSource, response);
            }

            @Override
            public void onEvent(EventStream eventSource, String id, String type, String data) {
                callback.onEvent(type,data);
            }

            @Override
            public void onClosed(EventStream eventSource) {
                callback.onClosed();
            }

            @Override
            public void onFailure(EventStream eventSource, Throwable t, StreamResponse response) {
                callback.onError(t);
                // Attempt to reconnect
                reconnect(5000);
            }
        });
    }

    public void disconnect() {
        if (eventSource != null) {
            ((RealEventStream)eventSource).cancel();
        }
    }

    public void reconnect(int reconnectDelayMs) {
        try {
            // Calculate delay based on the number of reconnect attempts
            int delay = (int) Math.min((long) reconnectDelayMs * (++reconnectAttempts), MAX_RECONNECT_DELAY_MS);
            Thread.sleep(delay);
            // Reconnect
            connect();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public interface SSECallback {
        void onOpening(EventStream eventSource, StreamResponse response);
        void onEvent(String eventType, String data);
        void onClosed();
        void onError(Throwable t);
    }
}

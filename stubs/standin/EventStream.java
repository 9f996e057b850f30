package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Genesis API server's server-sent event streams (SSE-DEVICETRIGGERS, SSE-PAYCLOUD,
 * SSE-SHOP2SHOP) and genChat's SSE-ONLINE-CHATS: it looks at the stand-in's database twice a second
 * and sends what is new as one event, {"CODE": "0", "RESULT": [rows]} (genChat: "CHATS"), until the
 * client goes or the server stops.
 */
final class EventStream {
    private static final long POLL_MS = 500;
    private static final long KEEP_ALIVE_MS = 15000;

    private final GenesisApiServer server;
    private final GenesisApiServer.Call call;
    private long lastRecId;
    private final Map<Long, String> sentStatus = new HashMap<>();

    EventStream(GenesisApiServer server, GenesisApiServer.Call call) {
        this.server = server;
        this.call = call;
        lastRecId = (long) GenesisApiServer.parseDouble(call.param("last_id"));
    }

    void run(String kind) throws IOException {
        call.exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        call.exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        call.exchange.sendResponseHeaders(200, 0);
        OutputStream out = call.exchange.getResponseBody();
        long quiet = 0;
        try {
            while (server.running) {
                JsonArray rows = next(kind);
                if (!rows.isEmpty()) {
                    JsonObject event = GenesisApiServer.ok("");
                    event.add(kind.equals("SSE-ONLINE-CHATS") ? "CHATS" : "RESULT", rows);
                    if (kind.equals("SSE-ONLINE-CHATS")) event.add("HEADER", server.chatHeader(call.param("ticket")));
                    out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    quiet = 0;
                } else if ((quiet += POLL_MS) >= KEEP_ALIVE_MS) {
                    // a comment line: finds a client that has gone
                    out.write(": keep-alive\n\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    quiet = 0;
                }
                Thread.sleep(POLL_MS);
            }
        } catch (IOException | InterruptedException | SQLException e) {
            // the client closed the stream, or the server stops
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    private JsonArray next(String kind) throws SQLException {
        switch (kind) {
            case "SSE-DEVICETRIGGERS": {
                JsonArray rows = server.pendingTriggers(call.param("co"), call.param("branch"), call.param("deviceid"), lastRecId);
                for (JsonElement row : rows) lastRecId = Math.max(lastRecId, row.getAsJsonObject().get("RECID").getAsLong());
                return rows;
            }
            case "SSE-ONLINE-CHATS": {
                List<ServerStore.Filter> ticket = List.of(new ServerStore.Filter("TICKET", List.of(call.param("ticket"))));
                JsonArray rows = new JsonArray();
                for (JsonElement row : server.store.select("GENCHATCHATS", ticket, null, 0, 0)) {
                    long recId = row.getAsJsonObject().get("RECID").getAsLong();
                    if (recId > lastRecId) rows.add(row);
                    lastRecId = Math.max(lastRecId, recId);
                }
                return rows;
            }
            case "SSE-SHOP2SHOP":
            case "SSE-PAYCLOUD":
                return payments(kind.equals("SSE-SHOP2SHOP"));
            default:
                return new JsonArray();
        }
    }

    // A payment is sent when its status changes; Shop2Shop reports only paid ones (status 2).
    private JsonArray payments(boolean paidOnly) throws SQLException {
        String reference = call.param("reference");
        JsonArray rows = new JsonArray();
        for (String column : new String[]{"REFERENCE", "TRANS_NO"}) {
            for (JsonElement e : server.store.select("PAYMENTS", List.of(new ServerStore.Filter(column, List.of(reference))), null, 0, 0)) {
                JsonObject row = e.getAsJsonObject();
                long recId = row.get("RECID").getAsLong();
                String status = row.get("STATUS").isJsonNull() ? "" : row.get("STATUS").getAsString();
                if (status.equals(sentStatus.get(recId)) || paidOnly && !status.equals("2")) continue;
                sentStatus.put(recId, status);
                rows.add(row);
            }
        }
        return rows;
    }
}

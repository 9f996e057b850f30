package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-ins for the other outside hosts that the code names, served on the Genesis API server
 * stand-in's port under a prefix each; the settings that hold their addresses point here:
 * - S2S/: the Shop2Shop card service (SYS parameter 224): a card prompt becomes a pending payment.
 * - PAYCLOUD/: the PayCloud (AddPay) gateway (app setting 710): an order becomes a pending payment,
 *   closing it closes it; no terminals are listed.
 * - GENCHAT/: the genChat API (SYS parameter 186): shop and prepaid messages are recorded, a prepaid
 *   account is read from GENCHATPREPAID, chats are read from the stand-in's chats.
 * - DISPLAYDECK/: the DisplayDeck adverts API (app setting 752): any login is taken, a display is
 *   claimed, heartbeats are answered, nothing is playing.
 * Payment and messaging are not rebuilt: nothing is paid or sent. A payment stays pending until a
 * test settles it (GenesisApiServer.setPaymentStatus).
 */
final class OutsideHosts {
    private final GenesisApiServer server;

    OutsideHosts(GenesisApiServer server) {
        this.server = server;
    }

    void handle(String host, GenesisApiServer.Call call) throws IOException, SQLException {
        String[] path = call.path;
        String last = path[path.length - 1].toUpperCase(Locale.ROOT);
        JsonObject reply = null;
        switch (host) {
            case "S2S":
                if (last.equals("PROMPT") && path.length >= 2) {
                    JsonObject row = payment(call.json, "reference", "S2S-CARD");
                    row.addProperty("TERMINALID", path[path.length - 2]);
                    row.addProperty("AMOUNT_CENTS", GenesisApiServer.parseInt(text(call.json, "amount")));
                    server.store.save("PAYMENTS", row, List.of("REFERENCE"));
                    reply = new JsonObject();
                    reply.addProperty("Message", "The payment was sent to the card device.");
                }
                break;
            case "PAYCLOUD":
                reply = payCloud(last, call);
                break;
            case "GENCHAT":
                reply = genChat(last, call);
                if (reply == null) return;
                break;
            case "DISPLAYDECK":
                reply = displayDeck(String.join("/", path).toUpperCase(Locale.ROOT), call);
                break;
            default:
                break;
        }
        if (reply == null) GenesisApiServer.reply(call.exchange, 404, GenesisApiServer.error("404", "Not served: " + String.join("/", path)));
        else GenesisApiServer.reply(call.exchange, 200, reply);
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    // A pending payment under the reference the request names.
    private static JsonObject payment(JsonObject request, String referenceKey, String platform) {
        JsonObject row = new JsonObject();
        row.addProperty("REFERENCE", text(request, referenceKey));
        row.addProperty("PLATFORM", platform);
        row.addProperty("STATUS", "0");
        row.addProperty("DTO", GenesisApiServer.now("yyyy/MM/dd HH:mm:ss"));
        return row;
    }

    private JsonObject payCloud(String method, GenesisApiServer.Call call) throws SQLException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", "success");
        JsonObject data = new JsonObject();
        String order = text(call.json, "merchant_order_no");
        switch (method) {
            case "ECRORDER":
            case "MPM": {
                if (order.isEmpty()) return error("The merchant order number is missing.");
                JsonObject row = payment(call.json, "merchant_order_no", "PAYCLOUD");
                String transNo = UUID.randomUUID().toString().replace("-", "");
                row.addProperty("TRANS_NO", transNo);
                row.addProperty("TERMINALID", text(call.json, "terminal_sn"));
                row.addProperty("AMOUNT", text(call.json, "order_amount"));
                server.store.save("PAYMENTS", row, List.of("REFERENCE"));
                data.addProperty("trans_no", transNo);
                data.addProperty("message_id", UUID.randomUUID().toString());
                data.addProperty("terminal_online_status", "ONLINE");
                data.addProperty("trans_amount", text(call.json, "order_amount"));
                data.addProperty("qrcode_url", server.url() + "pay/" + order);
                break;
            }
            case "ECRCLOSE": {
                JsonArray found = server.store.select("PAYMENTS", List.of(new ServerStore.Filter("REFERENCE", List.of(order))), null, 0, 1);
                if (order.isEmpty() || found.isEmpty()) return error("Unknown order " + order);
                JsonObject row = found.get(0).getAsJsonObject();
                row.addProperty("STATUS", "1");
                server.store.save("PAYMENTS", row, List.of("REFERENCE"));
                data.addProperty("trans_no", text(row, "TRANS_NO"));
                break;
            }
            case "GETTERMINAL":
                // card terminals are devices: none is online here
                data.add("list", new JsonArray());
                break;
            default:
                return null;
        }
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", message);
        return reply;
    }

    private JsonObject genChat(String action, GenesisApiServer.Call call) throws IOException, SQLException {
        switch (action) {
            case "SHOP_PUT":
            case "CHAT_PUT": { // order updates, and prepaid WhatsApp/SMS texts and PDFs: recorded, not sent
                JsonObject row = new JsonObject();
                for (Map.Entry<String, List<String>> p : call.params.entrySet()) row.addProperty(p.getKey(), p.getValue().get(0));
                server.store.save("GENCHATSHOPMESSAGES", row, List.of());
                return GenesisApiServer.ok("Done");
            }
            case "GET_CMS": { // the shop's prepaid messaging account (table GENCHATPREPAID)
                List<ServerStore.Filter> account = List.of(new ServerStore.Filter("ACCOUNT", List.of(call.param("account"))));
                JsonArray found = call.param("account").isEmpty() ? new JsonArray() : server.store.select("GENCHATPREPAID", account, null, 0, 1);
                if (found.isEmpty()) return GenesisApiServer.error("1", "No prepaid account.");
                JsonObject reply = found.get(0).getAsJsonObject();
                reply.addProperty("CODE", "0");
                return reply;
            }
            case "CHAT_GET": {
                JsonArray chats = new JsonArray();
                long last = (long) GenesisApiServer.parseDouble(call.param("last_id"));
                List<ServerStore.Filter> ticket = List.of(new ServerStore.Filter("TICKET", List.of(call.param("ticket"))));
                for (JsonElement row : server.store.select("GENCHATCHATS", ticket, null, 0, 0)) {
                    if (row.getAsJsonObject().get("RECID").getAsLong() > last) chats.add(row);
                }
                JsonObject reply = GenesisApiServer.ok("");
                reply.add("CHATS", chats);
                reply.add("HEADER", server.chatHeader(call.param("ticket")));
                return reply;
            }
            case "SSE-ONLINE-CHATS":
                new EventStream(server, call).run("SSE-ONLINE-CHATS");
                return null;
            default:
                return GenesisApiServer.error("404", "Not served: " + action);
        }
    }

    // An adverts service: the stand-in keeps no accounts or media.
    private JsonObject displayDeck(String path, GenesisApiServer.Call call) {
        JsonObject reply = new JsonObject();
        if (path.endsWith("AUTH/LOGIN")) {
            reply.addProperty("Token", UUID.randomUUID().toString());
            reply.addProperty("RefreshToken", UUID.randomUUID().toString());
            reply.addProperty("OrganizationId", "1");
        } else if (path.endsWith("DISPLAYS/CLAIM")) {
            reply.addProperty("Id", UUID.randomUUID().toString());
        } else if (path.endsWith("PROVISIONING/TOKEN")) {
            reply.addProperty("ProvisioningToken", UUID.randomUUID().toString());
        } else if (path.endsWith("DISPLAYS/HEARTBEAT") || path.endsWith("DEVICE/PLAYBACK-LOG")) {
            reply.addProperty("success", true);
        } else {
            return null;
        }
        return reply;
    }
}

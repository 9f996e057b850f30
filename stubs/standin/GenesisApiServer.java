package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Genesis API server (no registry serves it): the paths under V2/ that the app's
 * server connections call, answered from an embedded database (ServerStore) in the reply shape the
 * client reads: {"CODE": "0" or another code, "MESSAGE": text, ...}, lists in RESULT with paging.
 * Lists read the table of their path, filtered by the request's parameters that name its columns;
 * LOCAL-TERMINAL-PUT / LOCAL-PUT save the rows posted (or remove the rows named); SQL-RESULT runs the
 * SQL sent. Sign-in knows the users it was given (SIGNUP or addUser). It grants no licence: every
 * licence request is refused. Payments are not made: a payment stays pending until a test settles it.
 * The other outside hosts the code names are served on the same port (OutsideHosts).
 *
 * Start: java -cp gson.jar:h2.jar:classes standin.GenesisApiServer [port] [user:password ...] (or
 * -Dgenesis.server.port; 0 = any free port); tests call start(0) and stop(). The app reaches it
 * through its profile: ServerProtocol "http://", ServerHost "127.0.0.1:port".
 */
public final class GenesisApiServer {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();
    // The request's identity (ServerConnection.AddGlobalParams) and paging, which are no filters.
    private static final List<String> GLOBALS = List.of("appid", "module", "usercode", "deviceid", "version", "license_skip",
            "client", "client_group", "shopcode", "page", "pagemax", "pagination", "mem-reset", "keyword");
    // The main post object (ServerConnection.getMainPostObject), which is no row.
    private static final List<String> MAIN_POST = List.of("appid", "module", "usercode", "webusercode", "deviceid",
            "devicename", "dto", "client", "link_session", "db_host", "db_port", "db_name", "db_user", "db_pwd");
    // Body keys that hold the same kind of row in every save.
    private static final Map<String, String> ROW_TABLES = Map.ofEntries(Map.entry("audits", "SYSAUDIT"),
            Map.entry("supervisor_audits", "SYSAUDIT"), Map.entry("prices", "STKPRICE"), Map.entry("barcodes", "STKALTBARCODES"),
            Map.entry("altstockcodes", "STKALTSTOCKCODES"), Map.entry("altsuppliers", "STKALTSUPPLIERS"),
            Map.entry("stkbalances", "STKBALANCE"), Map.entry("stkkitsales", "STKKITSALES"), Map.entry("stkdailystats", "STKDAILYSTATS"),
            Map.entry("stkkitmasters", "STKKITMASTER"), Map.entry("stktxans", "STKTXAN"), Map.entry("debtxans", "DEBTXAN"),
            Map.entry("crdtxans", "CRDTXAN"), Map.entry("payments", "DOCPAYMENTS"), Map.entry("serials", "DOCSERIALS"),
            Map.entry("triggers", "SVRTRIG"), Map.entry("parameters", "SHOPPARAMETERS"));
    // The columns that name one row of a table: a row saved with them all replaces the row that has them.
    private static final Map<String, List<String>> KEYS = new HashMap<>();
    // Path (upper case, without V2/) to "KIND TABLE name=value ...": R reads the table (name=value maps a
    // parameter to a column; =>COLUMN means greater than), S saves the body's rows into it (name=value
    // maps a body key to a table; lines= the lines table), D deletes the rows named, P saves the
    // parameters as a row.
    private static final Map<String, String> ROUTES = new HashMap<>();
    // The settings tables the app uploads (SettingsTriggerHandler): the key its converter writes to the
    // column that the app's own reads of the table use, where the two differ. Their rows take the
    // request's co and branch where they carry none.
    private static final Map<String, Map<String, String>> UPLOADS = new HashMap<>();

    static {
        String[] keys = {"SYSCOMPANY CO", "SYSBRANCH CO BRANCH", "SYSBRSHARE CO BRANCH SHAREDBRANCH", "SYSPARAM CO BRANCH MODCODE PARAMNO",
                "SHOPPARAMETERS CO BRANCH MODCODE PARAMNO", "SYSUSERACCESS CO BRANCH USERCODE MODCODE ACCESSNO",
                "SYSUSERPARAM CO BRANCH USERCODE MODCODE PARAMNO", "APPPARAM CO MODCODE PARAMNO", "SYSUSER CO USERCODE",
                "STKMASTER CO BRANCH STOCKCODE LINKCODE", "STKPRICE CO BRANCH PRICECODE STOCKCODE LINKCODE", "STKALTBARCODES CO BRANCH BARCODE",
                "STKALTSTOCKCODES CO BRANCH ALTCODE", "STKBALANCE CO BRANCH WH STOCKCODE LINKCODE", "STKQUICKSCAN MENUCODE STOCKCODE LINKCODE",
                "STKMSTSPLITCODES CO BRANCH STOCKCODE LINKCODE SPLITCODE", "STKCOMBOHDR CO BRANCH COMBONO", "STKVARPROMHDR CO BRANCH VARPROMNO",
                "POSTILLMASTER CO BRANCH TILLNO", "POSTILLHISTORY CO BRANCH TILLNO CASHUPNO", "SYSTILLREG CO BRANCH TILLMACID",
                "SYSCODEMASTER CO CODETYPE CODE", "REPORTTEMPLATES CO BRANCH CODE", "SYSNUMBERS CO BRANCH MODCODE TXTP",
                "SYSCARDDEVICES CO BRANCH DEVICEID", "SYSTENDER CO TENDERTYPE", "POSTILLPICKUPS CO BRANCH TILLNO CASHUPNO PICKUPDATE PICKUPTIME",
                "POSTILLSUPERVISORREQ CO BRANCH REQNO", "AUTOREPORT CO BRANCH CODE REPORT_TYPE",
                "DEBMASTER CO ACCOUNT", "CRDMASTER CO ACCOUNT", "DOCHEADER CO BRANCH TXTP DOCNO", "ORDHEADER CO BRANCH TXTP DOCNO",
                "POSVOUCHER CO VOUCHERNO", "SVRTRIG RECID", "APPUSERS USERNAME", "SHOPDEVICES DEVICEID", "DEVICETOKENS DEVICEKEY",
                "SHOPMASTERS SHOPCODE", "APPUSERDEVICES WEBUSERCODE DEVICEID", "PAYMENTS REFERENCE", "FILES PATH", "CLIENTS CUSTOMER_NO", "GENCHATTICKETS TICKET"};
        for (String k : keys) {
            String[] parts = k.split(" ");
            KEYS.put(parts[0], List.of(parts).subList(1, parts.length));
        }
        String[] routes = {
                "LOCAL-GET/BRANCHES R SYSBRANCH co_code=CO branch_code=BRANCH", "LOCAL-GET/COMPANY R SYSCOMPANY co_code=CO",
                "LOCAL-GET/SHAREDBRANCH R SYSBRSHARE", "LOCAL-GET/SYSRABBITMQMASTER R SYSRABBITMQMASTER",
                "LOCAL-GET/SYS-PARAMETERS R SYSPARAM co_code=CO branch_code=BRANCH+ branch=BRANCH+",
                "LOCAL-GET/SYSTENDERS R SYSTENDER branch=BRANCH+", "LOCAL-GET/SALEREP R SYSSALESREPS", "LOCAL-GET/WH R SYSWH",
                "LOCAL-GET/SYSCARDDEVICE R SYSCARDDEVICES", "LOCAL-GET/MODULES R SYSMODULE", "LOCAL-GET/USER-ACCESS R SYSUSERACCESS",
                "LOCAL-GET/USERGROUP-ACCESS R SYSGROUPACCESS", "LOCAL-GET/USER-PARAMETERS R SYSUSERPARAM",
                "LOCAL-GET/USERGROUP-PARAMETERS R SYSGROUPPARAM", "LOCAL-GET/INVOICES R DOCHEADER debtor=ACCOUNT",
                "LOCAL-GET/GET-PAYMENTS R PAYMENTS trans_no=TRANS_NO", "LOCAL-AUTH/SYSUSERS R SYSUSER branch=BRANCH+",
                "LOCAL-ACCOUNTS/CREDITORS R CRDMASTER", "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY R DEBTXAN", "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY R CRDTXAN",
                "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY R VIPTXAN", "LOCAL-STOCK/STKMASTERS R STKMASTER stkbranch=BRANCH",
                "LOCAL-STOCK/SEARCH-STKMASTERS R STKMASTER stkbranch=BRANCH", "LOCAL-STOCK/BROWSER-STKMASTERS R STKMASTER stkbranch=BRANCH",
                "LOCAL-STOCK/FULL-STKMASTERS R STKMASTER stkbranch=BRANCH", "LOCAL-STOCK/GSMMASTER R STKMASTER stkbranch=BRANCH",
                "LOCAL-STOCK/STKTXAN-SUMMARY R STKTXAN stkbranch=BRANCH", "LOCAL-STOCK/STKTXAN R STKTXAN stkbranch=BRANCH",
                "LOCAL-STOCK/STKBALANCE R STKBALANCE stkbranch=BRANCH", "LOCAL-STOCK/STKPRICE R STKPRICE stkbranch=BRANCH",
                "LOCAL-STOCK/STKSPLITS R STKMSTSPLITCODES",
                "LOCAL-GET/CODEMASTER R SYSCODEMASTER branch=BRANCH+", "LOCAL-GET/SYSTEM_NUMBERS R SYSNUMBERS stkco=CO stkbranch=BRANCH",
                "AUTH-APP/USER R APPUSERS webusercode=USERCODE", "AUTH-APP/USER-AUTH R APPUSERAUTHS auth_appid=APPID auth_usercode=USERCODE",
                "AUTH-APP/USER-AUTHS R APPUSERAUTHS auth_appid=APPID", "AUTH-APP/USER-DEVICES R APPUSERDEVICES",
                "GET-APPSTORE/APPS R APPS auth_appid=APPID", "GET-APPSTORE/SHOP-DEVICES R SHOPDEVICES client=CUSTOMER_NUMBER",
                "GET-APPSTORE/GENCHAT-SHOPS R GENCHATSHOPS client=CUSTOMER_NUMBER", "GET-APPSTORE/APP-NOTES R APPNOTES app=APPID lineno=>LINENO",
                "GET-APPSTORE/COMMON-PARAMETERS R COMMONSYSPARAMS", "GET-APPSTORE/SUPPORT-USERS R SUPPORTUSERS",
                "GET-APPSTORE/REPORT-TEMPLATES R REPORTTEMPLATES", "GET-APPSTORE/AUTO-REPORTS R AUTOREPORT",
                "GET-APPSTORE/SHOP-PARAMETERS R SHOPPARAMETERS co_code=CO branch_code=BRANCH",
                "GET-APPSTORE/SHOPTEMPLATES R SHOPTEMPLATES co_code=CO branch_code=BRANCH",
                "GENCHAT/CHATS R GENCHATCHATS genchat_co=CO last_id=>RECID", "BLUELABEL/TRANS-TYPES R BLUELABELTRANSTYPES",
                "BLUELABEL/VOUCHERS R BLUELABELVOUCHERS", "SHOP2SHOP/GET-PAYMENTS R PAYMENTS",
                "LOCAL-TERMINAL-PUT/SAVE_STKMASTER S STKMASTER", "LOCAL-TERMINAL-PUT/NEW_STKMASTER S STKMASTER",
                "LOCAL-TERMINAL-PUT/SAVE_SALES S DOCHEADER lines=DOCDETAILS master_balance=DEBBALANCE",
                "LOCAL-TERMINAL-PUT/UPDATE_INVOICE S DOCHEADER lines=DOCDETAILS", "LOCAL-TERMINAL-PUT/SAVE_ORDERS S ORDHEADER lines=ORDDETAILS",
                "LOCAL-TERMINAL-PUT/SAVE_PURORD S PURORDHEADER lines=PURORDDETAILS",
                "LOCAL-TERMINAL-PUT/SAVE_PARKSALES S POSPARKHEADER lines=POSPARKDETAILS", "LOCAL-PUT/PARK_DOC S POSPARKHEADER items=POSPARKDETAILS",
                "LOCAL-PUT/SAVE_DOC S DOCHEADER items=DOCDETAILS", "LOCAL-TERMINAL-PUT/SAVE_DOC S STKDOCHDR lines=STKDOCDET",
                "LOCAL-TERMINAL-PUT/SAVE_GRV S STKGRVHEAD lines=STKGRVDETL master_balance=CRDBALANCE",
                "LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE S STKTAKE counts=STKTAKECOUNTS", "LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT S STKTAKECOUNTS",
                "LOCAL-TERMINAL-PUT/SAVE_ORDER_PICK S ORDPICKHDR lines=ORDPICKDET", "LOCAL-TERMINAL-PUT/SAVE_DELIVERY_TASKS S DOCDELIVERYTASKS",
                "LOCAL-TERMINAL-PUT/SAVE_CRD_PAYMENT S CRDBALANCE", "LOCAL-TERMINAL-PUT/SAVE_DEBMASTER S DEBMASTER txans=DEBTXAN master_balance=DEBBALANCE",
                "LOCAL-TERMINAL-PUT/SAVE_CRDMASTER S CRDMASTER txans=CRDTXAN master_balance=CRDBALANCE",
                "LOCAL-TERMINAL-PUT/SAVE_VIPMEMBER S VIPMEMBER txans=VIPTXAN", "LOCAL-TERMINAL-PUT/SAVE_GLACCMASTER S GLGACCMASTER txans=GLGACCMASTER",
                "LOCAL-TERMINAL-PUT/SAVE_GL S GLGACCTXANS txans=GLGACCTXANS", "LOCAL-TERMINAL-PUT/SAVE_POSVIPDOCS S POSVIPDOCS txans=POSVIPDOCS",
                "LOCAL-TERMINAL-PUT/SAVE_APPPARAMS S APPPARAM", "LOCAL-TERMINAL-PUT/SAVE_USERGROUP_ACCESS S SYSGROUPACCESS",
                "LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST S STKCAGEMST lines=STKCAGEITEMS", "LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM S STKCAGEITEMS",
                "LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR S STKCPRHDR lines=STKCPRDET", "LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR S STKCOMBOHDR lines=STKCOMBODET",
                "LOCAL-TERMINAL-PUT/SAVE_STKVARHDR S STKVARPROMHDR lines=STKVARPROMDET",
                "LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS S POSVIPREWARDHDR lines=POSVIPREWARDDET", "LOCAL-TERMINAL-PUT/DEVICETRIGGERS S SVRTRIG",
                "GET-APPSTORE/SAVE-SHOP-PARAMETERS S SHOPPARAMETERS",
                "LOCAL-TERMINAL-PUT/REMOVE_AUTOREPORT D AUTOREPORT report_code=CODE",
                "LOCAL-TERMINAL-PUT/REMOVE_SYSCARDDEVICES D SYSCARDDEVICES deviceid=DEVICEID",
                "LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE D STKALTBARCODES code=BARCODE", "LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE D STKALTSTOCKCODES code=ALTCODE",
                "LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES D STKMSTSPLITCODES code=SPLITCODE",
                "LOCAL-TERMINAL-PUT/REMOVE_STKKITMASTER D STKKITMASTER", "LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR D STKCOMBOHDR lines=STKCOMBODET",
                "LOCAL-TERMINAL-PUT/REMOVE_SYSPARAM D SYSPARAM mod=MODCODE", "LOCAL-TERMINAL-PUT/REMOVE_SYSUSERACCESS D SYSUSERACCESS mod=MODCODE",
                "LOCAL-TERMINAL-PUT/REMOVE_SYSUSERPARAM D SYSUSERPARAM mod=MODCODE",
                "LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR D STKCPRHDR lines=STKCPRDET", "LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR D STKVARPROMHDR lines=STKVARPROMDET",
                "LOCAL-TERMINAL-PUT/REMOVE_ORDER D ORDHEADER lines=ORDDETAILS", "LOCAL-TERMINAL-PUT/REMOVE_ORDER_PICK D ORDPICKHDR lines=ORDPICKDET",
                "LOCAL-TERMINAL-PUT/REMOVE_GRV D STKGRVHEAD lines=STKGRVDETL", "LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE D STKTAKE lines=STKTAKECOUNTS",
                "LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE D STKTAKECOUNTS", "LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT D STKTAKECOUNTS",
                "AUTH-APP/DELETE-AUTH D APPUSERAUTHS", "AUTH-APP/DELETE-AUTH-DEVICE D APPUSERDEVICES",
                "LOCAL-TERMINAL-PUT/REMOVE_DUPLICATE_TXANS P MAINTENANCE", "LOCAL-TERMINAL-PUT/FIX_DB_ISSUES P MAINTENANCE",
                "LOCAL-TERMINAL-PUT/SETUP_SQL_TRIGGERS P MAINTENANCE", "LOCAL-TERMINAL-PUT/ADMIN_DATA_FLUSH P MAINTENANCE",
                "LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY P MAINTENANCE", "LOCAL-TERMINAL-PUT/PUSH_MESSAGE P MESSAGES",
                "LOCAL-TERMINAL-PUT/PUSH_MQTT_MESSAGE P MESSAGES", "GET-APPSTORE/SHOP-MASTER P SHOPMASTERS",
                "GET-APPSTORE/SHOP-DEVICE P SHOPDEVICES client=CUSTOMER_NUMBER version=APPVERSION",
                "GET-APPSTORE/SHOP-DEVICE-EOD P SHOPDEVICES client=CUSTOMER_NUMBER", "GET-APPSTORE/DEVICE-TOKEN P DEVICETOKENS",
                "AUTH-APP/SUBMIT-AUTH P AUTHANSWERS"};
        for (String r : routes) {
            int space = r.indexOf(' ');
            ROUTES.put(r.substring(0, space), r.substring(space + 1));
        }
        String[] uploads = {"SYSUSER NAME=USERNAME PHONE=CELLNO USERPWD=USERPSWD DEFSALEREP=DEFSALESREP", "SYSPARAM MOD=MODCODE",
                "APPPARAM MOD=MODCODE", "SYSUSERACCESS MOD=MODCODE ACCESSVALUE=OPTIONS", "SYSUSERPARAM MOD=MODCODE",
                "POSTILLMASTER", "POSTILLHISTORY UNDEROVER=OVERUNDER", "SYSTILLREG", "SYSBRANCH", "SYSCODEMASTER", "REPORTTEMPLATES",
                "AUTOREPORT REPORT_CODE=CODE", "SYSNUMBERS", "SYSCARDDEVICES", "POSTILLPICKUPS", "SYSTENDER", "POSTILLSUPERVISORREQ"};
        for (String u : uploads) {
            String[] parts = u.split(" ");
            Map<String, String> names = new HashMap<>();
            for (int i = 1; i < parts.length; i++) names.put(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
            UPLOADS.put(parts[0], names);
        }
    }

    final ServerStore store;
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final OutsideHosts outside;
    volatile boolean running = true;

    private GenesisApiServer(int port, String database) throws IOException, SQLException {
        store = new ServerStore(database);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(threads);
        outside = new OutsideHosts(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with an empty database of its own; port 0 takes any free port. */
    public static GenesisApiServer start(int port) throws IOException, SQLException {
        return new GenesisApiServer(port, "jdbc:h2:mem:genesis" + DATABASES.incrementAndGet());
    }

    /** Arguments: [port] [user:password ...]; the port may also come from -Dgenesis.server.port (default 8090). */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("genesis.server.port", "8090"));
        GenesisApiServer server = start(port);
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            if (colon > 0) server.addUser(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        System.out.println("Genesis API server stand-in on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's profile points at: ServerProtocol "http://" + ServerHost "127.0.0.1:port" + "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        running = false;
        http.stop(0);
        threads.shutdownNow();
        try {
            store.close();
        } catch (SQLException ignored) {
            // the database goes with the server
        }
    }

    /* ------------------------------ for the tests and the start ------------------------------ */

    /** Adds a web user who can sign in (as SIGNUP does); returns the user's code. */
    public String addUser(String userName, String password) throws SQLException {
        JsonObject user = new JsonObject();
        user.addProperty("USERNAME", userName);
        user.addProperty("USERPWD", password);
        user.addProperty("STATUS", "A");
        user.addProperty("JOINDATE", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        long recId = store.save("APPUSERS", user, KEYS.get("APPUSERS"));
        String code = "WU" + recId;
        user.addProperty("USERCODE", code);
        store.save("APPUSERS", user, KEYS.get("APPUSERS"));
        return code;
    }

    /** Puts a row in a table (replacing the row with the same key); the table and its columns are made as needed. */
    public void put(String table, Map<String, ?> row) throws SQLException {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, ?> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Number) json.addProperty(e.getKey(), (Number) v);
            else if (v instanceof Boolean) json.addProperty(e.getKey(), (Boolean) v);
            else json.addProperty(e.getKey(), v == null ? null : v.toString());
        }
        store.save(table, json, KEYS.getOrDefault(ServerStore.name(table), List.of()));
    }

    /** Runs SQL (SQL Server syntax) on the database and gives the rows, as the SQL-RESULT path does. */
    public JsonArray query(String sql) throws SQLException {
        return store.run(sql).getAsJsonArray("RESULT");
    }

    /** A file that LOCAL-IMAGE serves under path (e.g. "APPID/IMAGESMALL", "APPID/STK/CODE/LINK"). */
    public void putFile(String path, String mime, byte[] data) throws SQLException {
        JsonObject file = new JsonObject();
        file.addProperty("PATH", path.toUpperCase(Locale.ROOT));
        file.addProperty("MIME", mime);
        file.addProperty("DATA", Base64.getEncoder().encodeToString(data));
        store.save("FILES", file, KEYS.get("FILES"));
    }

    /**
     * Sets a payment's status as its gateway would: "2" paid, "3" cancelled, "1" closed. Only a test's
     * own call pays: the stand-in makes no payment.
     */
    public void setPaymentStatus(String reference, String status) throws SQLException {
        JsonObject payment = new JsonObject();
        payment.addProperty("REFERENCE", reference);
        payment.addProperty("STATUS", status);
        store.save("PAYMENTS", payment, KEYS.get("PAYMENTS"));
    }

    /* ------------------------------ HTTP ------------------------------ */

    /** One request: its path parts, parameters (names in lower case), body and, when JSON, the body object. */
    static final class Call {
        final HttpExchange exchange;
        final String[] path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final byte[] body;
        final JsonObject json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            body = exchange.getRequestBody().readAllBytes();
            JsonObject parsed = null;
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON: a form or a file
            }
            json = parsed == null ? new JsonObject() : parsed;
        }

        /** The first value of a parameter, or "". */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        String body(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String head = call.path[0].toUpperCase(Locale.ROOT);
            if (head.equals("V2")) genesis(call);
            else outside.handle(head, call);
        } catch (Exception e) {
            reply(exchange, 500, error("500", e.getClass().getSimpleName() + ": " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("CODE", code);
        reply.addProperty("MESSAGE", message);
        return reply;
    }

    static JsonObject ok(String message) {
        return error("0", message);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String code(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    /* ------------------------------ V2/... ------------------------------ */

    private void genesis(Call call) throws Exception {
        String group = call.path.length > 1 ? call.path[1].toUpperCase(Locale.ROOT) : "";
        String name = call.path.length > 2 ? call.path[2].toUpperCase(Locale.ROOT) : "";
        String path = group + "/" + name;
        if (path.contains("LICEN")) {
            // The stand-in is no licence server: it grants, releases and checks no licence.
            reply(call.exchange, 200, error("LIC", "Licence refused: this server grants no licence."));
            return;
        }
        if (group.startsWith("SSE-")) {
            new EventStream(this, call).run(group);
            return;
        }
        if (group.equals("LOCAL-IMAGE")) {
            image(call);
            return;
        }
        JsonObject reply;
        switch (path) {
            case "PING/": reply = ok("Online"); break;
            case "LOCAL-GET/SQL-RESULT": reply = sql(call); break;
            case "LOCAL-GET/DEVICETRIGGERS":
                reply = list(pendingTriggers(call.param("co"), call.param("branch"), call.param("deviceid"), 0), 0, 1, 1); break;
            case "LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER": reply = postTrigger(call); break;
            case "LOCAL-TERMINAL-PUT/REQUEST_CARD_PAYMENT": reply = payment(call, "S2S-CARD"); break;
            case "SHOP2SHOP/GENERATE-LINK": reply = payment(call, "S2S-QR"); break;
            case "SHOP2SHOP/GENERATE-REG-LINK": reply = registrationLink(call); break;
            case "SHOP2SHOP/UPDATE-PAYMENT-DOCNO": reply = paymentDocument(call); break;
            case "AUTH-APP/SIGNIN": reply = signIn(call); break;
            case "AUTH-APP/SIGNUP": reply = signUp(call); break;
            case "AUTH-APP/CHANGE-PASSWORD": reply = changePassword(call); break;
            case "AUTH-APP/UPDATE-PROFILE": reply = updateProfile(call); break;
            case "AUTH-APP/MAIN-DEVICE": reply = mainDevice(call); break;
            case "AUTH-APP/REMOVE-PROFILE": reply = removeProfile(call); break;
            case "AUTH-APP/GENERATE-OTP": reply = oneTimePin(call); break;
            case "AUTH-APP/GENERATE-CODE": reply = authCode(call); break;
            case "GET-APPSTORE/VALIDATE-CLIENT": reply = register(call, "CUSTOMER_NO", call.param("client")); break;
            case "GET-APPSTORE/VALIDATE-SHOPCODE": reply = register(call, "SHOPCODE", call.param("shopcode")); break;
            case "GET-APPSTORE/NEW-BRANCH": reply = newBranch(call); break;
            case "GET-APPSTORE/LINK-SESSION": reply = linkSession(call); break;
            case "GET-APPSTORE/APP-VERSION": reply = appVersion(call); break;
            case "GENCHAT/TICKET": reply = ticket(call); break;
            case "GENCHAT/END-TICKET": reply = endTicket(call); break;
            case "GENCHAT/SEND": reply = chat(call, call.body("type"), call.body("text"), call.body("code"), call.param("deviceid")); break;
            case "GENCHAT/SEND-FILE": reply = sendFile(call); break;
            case "BLUELABEL/ACCOUNT-INFO": reply = blueLabelAccount(); break;
            case "BLUELABEL/VOUCHER": case "BLUELABEL/CANCEL-VOUCHER": case "BLUELABEL/CANCEL-METER":
                // Blue Label sales are a payment service: the stand-in sells and cancels nothing.
                reply = error("1", "Blue Label sales are not available on this server."); break;
            default: reply = route(call, group, name);
        }
        reply(call.exchange, reply.has("HTTP") ? reply.remove("HTTP").getAsInt() : 200, reply);
    }

    private JsonObject route(Call call, String group, String name) throws SQLException {
        String spec = ROUTES.get(group + "/" + name);
        if (spec == null) {
            if (group.equals("LOCAL-TERMINAL-PUT") || group.equals("LOCAL-PUT")) {
                spec = name.startsWith("REMOVE_") ? "D " + name.substring(7) : "S " + name.replaceFirst("^(SAVE|UPDATE)_", "");
            } else if (group.startsWith("LOCAL-")) {
                spec = "R " + name.replace("-", "");
            } else {
                JsonObject reply = error("404", "Not served: V2/" + group + "/" + name);
                reply.addProperty("HTTP", 404);
                return reply;
            }
        }
        String[] parts = spec.split(" ");
        Map<String, String> pairs = new HashMap<>();
        for (int i = 2; i < parts.length; i++) pairs.put(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
        String table = parts[1];
        switch (parts[0]) {
            case "R": return read(call, table, pairs);
            case "S": return save(call, group, table, pairs);
            case "D": {
                List<ServerStore.Filter> filters = filters(call, pairs);
                int n = store.delete(table, filters);
                if (pairs.containsKey("lines")) store.delete(pairs.get("lines"), filters);
                return ok(n + " Records removed");
            }
            default: {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
                    if (!p.getKey().equals("license_skip")) row.addProperty(pairs.getOrDefault(p.getKey(), p.getKey()), p.getValue().get(0));
                }
                row.addProperty("ACTION", name);
                row.addProperty("DTO", now("yyyy/MM/dd HH:mm:ss"));
                store.save(table, row, KEYS.getOrDefault(table, List.of()));
                return ok("Done");
            }
        }
    }

    // The parameters that may name columns (the identity and paging left out), mapped by the route.
    // A parameter the route maps wins over a plain one for the same column (co_code over co).
    private static List<ServerStore.Filter> filters(Call call, Map<String, String> aliases) {
        List<ServerStore.Filter> filters = new ArrayList<>();
        for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
            String column = aliases.get(p.getKey());
            if (column == null && (GLOBALS.contains(p.getKey()) || aliases.containsValue(ServerStore.name(p.getKey()))
                    && call.params.keySet().stream().anyMatch(k -> ServerStore.name(p.getKey()).equals(aliases.get(k))))) continue;
            if (column != null && column.startsWith(">")) continue;
            // A route column ending in '+' also takes the rows where it is empty (a branch's and its company's).
            List<String> values = p.getValue();
            if (column != null && column.endsWith("+")) {
                column = column.substring(0, column.length() - 1);
                if (!values.get(0).isEmpty()) values = List.of(values.get(0), "");
            }
            filters.add(new ServerStore.Filter(column == null ? p.getKey() : column, values));
        }
        return filters;
    }

    private JsonObject read(Call call, String table, Map<String, String> aliases) throws SQLException {
        List<ServerStore.Filter> filters = filters(call, aliases);
        List<ServerStore.Filter> after = new ArrayList<>();
        for (Map.Entry<String, String> a : aliases.entrySet()) {
            if (a.getValue().startsWith(">") && call.params.containsKey(a.getKey())) {
                after.add(new ServerStore.Filter(a.getValue().substring(1), call.params.get(a.getKey())));
            }
        }
        if (!call.param("barcode").isEmpty() && !store.columns(table).containsKey("BARCODE")) {
            filters.add(new ServerStore.Filter("STOCKCODE", call.params.get("barcode")));
        }
        JsonArray rows = store.select(table, filters, call.param("keyword"), 0, 0, "USERPWD");
        if (!after.isEmpty()) rows = newer(rows, after);
        int page = Math.max(1, parseInt(call.param("page")));
        int pageMax = parseInt(call.param("pagemax"));
        int from = call.param("pagination").equalsIgnoreCase("Y") && pageMax > 0 ? (page - 1) * pageMax : 0;
        JsonArray pageRows = new JsonArray();
        for (int i = from; i < rows.size() && (pageMax <= 0 || i < from + pageMax); i++) pageRows.add(rows.get(i));
        return list(pageRows, rows.size(), pageMax <= 0 ? 1 : (rows.size() + pageMax - 1) / pageMax, page);
    }

    // Rows whose column is above the value sent (a last id or line already held).
    private static JsonArray newer(JsonArray rows, List<ServerStore.Filter> after) {
        JsonArray kept = new JsonArray();
        for (JsonElement row : rows) {
            boolean keep = true;
            for (ServerStore.Filter f : after) {
                JsonElement v = row.getAsJsonObject().get(f.column);
                keep &= v == null || v.isJsonNull() || parseDouble(v.getAsString()) > parseDouble(f.values.get(0));
            }
            if (keep) kept.add(row);
        }
        return kept;
    }

    private static JsonObject list(JsonArray rows, int total, int pages, int page) {
        JsonObject reply = ok("");
        reply.add("RESULT", rows);
        reply.addProperty("TOTAL_RECORDS", Math.max(total, rows.size()));
        reply.addProperty("TOTAL_PAGES", Math.max(pages, 1));
        reply.addProperty("PAGE", Math.max(page, 1));
        return reply;
    }

    static int parseInt(String s) {
        return (int) parseDouble(s);
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // The rows of the body: an object or each object of an array, under keys other than the main post
    // object's. LOCAL-PUT sends the document's header as parameters.
    private JsonObject save(Call call, String group, String table, Map<String, String> tables) throws SQLException {
        int saved = 0;
        if (group.equals("LOCAL-PUT")) {
            JsonObject header = new JsonObject();
            for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
                String key = p.getKey().equals("debtor") ? "account" : p.getKey();
                if (!GLOBALS.contains(key) || key.equals("usercode")) header.addProperty(key, p.getValue().get(0));
            }
            store.save(table, header, KEYS.getOrDefault(table, List.of()));
            saved++;
        }
        for (Map.Entry<String, JsonElement> e : call.json.entrySet()) {
            String key = e.getKey().toLowerCase(Locale.ROOT);
            if (MAIN_POST.contains(key) || e.getValue().isJsonPrimitive() || e.getValue().isJsonNull()) continue;
            String target = tables.containsKey(key) ? tables.get(key)
                    : key.equals("master") || key.equals("masters") ? table
                    : key.equals("lines") && tables.containsKey("lines") ? tables.get("lines")
                    : ROW_TABLES.getOrDefault(key, table + "_" + ServerStore.name(key));
            JsonArray rows = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
            if (e.getValue().isJsonObject()) rows.add(e.getValue());
            for (JsonElement row : rows) {
                if (!row.isJsonObject()) continue;
                store.save(target, uploaded(call, ServerStore.name(target), row.getAsJsonObject()), KEYS.getOrDefault(ServerStore.name(target), List.of()));
                saved++;
            }
        }
        return ok(saved + " Records saved");
    }

    // A settings row under the app's column names, with the request's company and branch where it has none.
    private static JsonObject uploaded(Call call, String table, JsonObject row) {
        Map<String, String> names = UPLOADS.get(table);
        if (names == null) return row;
        JsonObject named = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) named.add(names.getOrDefault(ServerStore.name(e.getKey()), e.getKey()), e.getValue());
        for (String column : new String[]{"CO", "BRANCH"}) {
            if (named.keySet().stream().noneMatch(column::equalsIgnoreCase)) named.addProperty(column, call.param(column.toLowerCase(Locale.ROOT)));
        }
        return named;
    }

    private JsonObject sql(Call call) {
        String sql = call.body("sql");
        if (sql.isEmpty()) return error("1", "No SQL was sent.");
        try {
            JsonObject result = store.run(sql);
            JsonObject reply = ok("");
            for (Map.Entry<String, JsonElement> e : result.entrySet()) reply.add(e.getKey(), e.getValue());
            reply.addProperty("TOTAL_RECORDS", result.getAsJsonArray("RESULT").size());
            return reply;
        } catch (SQLException e) {
            return error("SQL-" + e.getErrorCode(), e.getMessage());
        }
    }

    /* ------------------------------ device triggers ------------------------------ */

    // A trigger posted for the shop's other devices: the posting device does not get it back.
    private JsonObject postTrigger(Call call) throws SQLException {
        JsonObject t = new JsonObject();
        t.addProperty("CO", call.param("co"));
        t.addProperty("BRANCH", call.param("branch"));
        t.addProperty("ACTION", call.param("task"));
        t.addProperty("ACTION_TYPE", call.param("task_action"));
        t.addProperty("TITLE", call.param("title"));
        t.addProperty("DESCRIPTION", call.param("description"));
        for (int i = 1; i <= 7; i++) t.addProperty("PARAM" + i, call.param("param" + i));
        t.addProperty("DEVICEID", "");
        t.addProperty("SOURCE_DEVICE", call.param("deviceid"));
        t.addProperty("GROUP_TOPIC", call.param("group_topic"));
        t.addProperty("STATUS", "0");
        t.addProperty("TRIES", 0);
        t.addProperty("REQ_DATE", now("yyyy/MM/dd"));
        t.addProperty("REQ_TIME", now("HH:mm:ss"));
        t.addProperty("REQ_USER", call.param("usercode"));
        JsonObject reply = ok("Trigger posted");
        reply.addProperty("RECID", store.save("SVRTRIG", t, List.of()));
        return reply;
    }

    /** The triggers a device has still to run: its company and branch, not answered, not its own. */
    JsonArray pendingTriggers(String co, String branch, String device, long afterRecId) throws SQLException {
        JsonArray pending = new JsonArray();
        List<ServerStore.Filter> filters = List.of(new ServerStore.Filter("CO", List.of(co)), new ServerStore.Filter("BRANCH", List.of(branch)));
        for (JsonElement e : store.select("SVRTRIG", filters, null, 0, 0)) {
            JsonObject t = e.getAsJsonObject();
            String status = t.get("STATUS").isJsonNull() ? "" : t.get("STATUS").getAsString();
            String source = t.has("SOURCE_DEVICE") && !t.get("SOURCE_DEVICE").isJsonNull() ? t.get("SOURCE_DEVICE").getAsString() : "";
            if (t.get("RECID").getAsLong() > afterRecId && !status.equals("9") && !source.equalsIgnoreCase(device)) pending.add(t);
        }
        return pending;
    }

    /* ------------------------------ files ------------------------------ */

    private void image(Call call) throws Exception {
        String path = String.join("/", List.of(call.path).subList(2, call.path.length)).toUpperCase(Locale.ROOT);
        JsonArray files = store.select("FILES", List.of(new ServerStore.Filter("PATH", List.of(path))), null, 0, 1);
        if (files.isEmpty()) {
            reply(call.exchange, 404, error("404", "No file " + path));
            return;
        }
        JsonObject file = files.get(0).getAsJsonObject();
        send(call.exchange, 200, file.get("MIME").getAsString(), Base64.getDecoder().decode(file.get("DATA").getAsString()));
    }

    /* ------------------------------ web users (authenticator) ------------------------------ */

    private JsonObject user(String column, String value) throws SQLException {
        if (value.isEmpty()) return null;
        JsonArray users = store.select("APPUSERS", List.of(new ServerStore.Filter(column, List.of(value))), null, 0, 1);
        return users.isEmpty() ? null : users.get(0).getAsJsonObject();
    }

    private static String text(JsonObject row, String column) {
        JsonElement e = row.get(column);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject signIn(Call call) throws SQLException {
        JsonObject user = user("USERNAME", call.param("username"));
        if (user == null || !text(user, "USERPWD").equals(call.body("password"))) {
            return error("1", "The user name or password is not correct.");
        }
        JsonObject reply = ok("Welcome " + text(user, "USERNAME"));
        reply.addProperty("USERCODE", text(user, "USERCODE"));
        return reply;
    }

    private JsonObject signUp(Call call) throws SQLException {
        String userName = call.param("username");
        String password = call.body("password");
        if (userName.isEmpty() || password.isEmpty()) return error("1", "The user name and password are required.");
        if (!password.equals(call.body("confirm"))) return error("1", "The passwords do not match.");
        if (user("USERNAME", userName) != null) return error("1", "The user name " + userName + " is taken.");
        String code = addUser(userName, password);
        JsonObject details = new JsonObject();
        details.addProperty("USERNAME", userName);
        details.addProperty("USEREMAIL", call.body("email"));
        details.addProperty("USERPHONE", call.body("phone"));
        details.addProperty("IDNUMBER", call.body("idnumber"));
        details.addProperty("USERTYPE", call.param("usertype"));
        store.save("APPUSERS", details, KEYS.get("APPUSERS"));
        JsonObject reply = ok("Your account was created.");
        reply.addProperty("USERCODE", code);
        return reply;
    }

    private JsonObject changePassword(Call call) throws SQLException {
        JsonObject user = user("USERNAME", call.param("username"));
        // The PIN from GENERATE-OTP stands in for a forgotten current password, once.
        String given = call.body("password");
        boolean pin = user != null && !text(user, "TEMP_OTP").isEmpty() && text(user, "TEMP_OTP").equals(given);
        if (user == null || !pin && !text(user, "USERPWD").equals(given)) return error("1", "The password or PIN is not correct.");
        String next = call.body("new_password");
        if (next.isEmpty() || !next.equals(call.body("confirm"))) return error("1", "The new passwords do not match.");
        user.addProperty("USERPWD", next);
        if (pin) user.addProperty("TEMP_OTP", "");
        store.save("APPUSERS", user, KEYS.get("APPUSERS"));
        return ok("Your password was changed.");
    }

    private JsonObject updateProfile(Call call) throws SQLException {
        JsonObject user = user("USERCODE", call.param("webusercode"));
        if (user == null) return error("1", "Unknown user.");
        // The profile holds the name and contact details; the password changes only through CHANGE-PASSWORD.
        user.addProperty("FULLNAME", call.body("fullname"));
        user.addProperty("USEREMAIL", call.body("email"));
        user.addProperty("USERPHONE", call.body("phone"));
        store.save("APPUSERS", user, KEYS.get("APPUSERS"));
        return ok("Your profile was saved.");
    }

    // The device of the request becomes one of the web user's devices, under its id and name.
    private JsonObject mainDevice(Call call) throws SQLException {
        JsonObject device = new JsonObject();
        device.addProperty("WEBUSERCODE", call.param("webusercode"));
        device.addProperty("DEVICEID", call.param("deviceid"));
        device.addProperty("DEVICENAME", call.body("devicename"));
        store.save("APPUSERDEVICES", device, KEYS.get("APPUSERDEVICES"));
        return ok("Done");
    }

    private JsonObject removeProfile(Call call) throws SQLException {
        String code = call.param("webusercode");
        int n = code.isEmpty() ? 0 : store.delete("APPUSERS", List.of(new ServerStore.Filter("USERCODE", List.of(code))));
        return n > 0 ? ok("Your profile was removed.") : error("1", "Unknown user.");
    }

    // The PIN is kept with the user; messaging is not rebuilt, so nothing is sent: the console shows it.
    private JsonObject oneTimePin(Call call) throws SQLException {
        JsonObject user = user("USERNAME", call.param("username"));
        if (user == null) return error("1", "Unknown user.");
        String pin = code(6);
        System.out.println("One-time PIN for " + text(user, "USERNAME") + ": " + pin);
        user.addProperty("TEMP_OTP", pin);
        user.addProperty("TEMP_OTP_DTO", now("yyyy/MM/dd HH:mm:ss"));
        store.save("APPUSERS", user, KEYS.get("APPUSERS"));
        return ok("A one-time PIN was issued.");
    }

    private JsonObject authCode(Call call) throws SQLException {
        JsonObject row = new JsonObject();
        for (String p : new String[]{"co", "branch", "shopcode", "link_type", "auth_usercode", "account", "branch_name"}) {
            row.addProperty(p, call.param(p));
        }
        String code = code(6);
        row.addProperty("AUTHCODE", code);
        row.addProperty("DTO", now("yyyy/MM/dd HH:mm:ss"));
        store.save("AUTHCODES", row, List.of());
        JsonObject reply = ok("");
        reply.addProperty("AUTHCODE", code);
        return reply;
    }

    /* ------------------------------ registration and app store ------------------------------ */

    // A customer the server was given (table CLIENTS); a client without its own host is served here.
    private JsonObject register(Call call, String column, String value) throws SQLException {
        JsonArray clients = value.isEmpty() ? new JsonArray()
                : store.select("CLIENTS", List.of(new ServerStore.Filter(column, List.of(value))), null, 0, 1);
        if (clients.isEmpty()) return error("1", "The customer " + value + " is not registered.");
        JsonObject reply = ok("Registered");
        for (Map.Entry<String, JsonElement> e : clients.get(0).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("RECID") && !e.getValue().isJsonNull()) reply.add(e.getKey(), e.getValue());
        }
        if (text(reply, "SERVER_HOST").isEmpty()) {
            reply.addProperty("SERVER_HOST", "127.0.0.1:" + port());
            reply.addProperty("SERVER_PROTOCOL", "http://");
        }
        if (text(reply, "SERVER_PROTOCOL").isEmpty()) reply.addProperty("SERVER_PROTOCOL", call.param("protocol"));
        return reply;
    }

    private JsonObject newBranch(Call call) throws SQLException {
        String co = call.param("co");
        String branch = call.param("branch");
        if (co.isEmpty() || branch.isEmpty()) return error("1", "The company and branch are required.");
        List<ServerStore.Filter> key = List.of(new ServerStore.Filter("CO", List.of(co)), new ServerStore.Filter("BRANCH", List.of(branch)));
        if (store.count("SYSBRANCH", key, null) > 0) return error("1", "The branch " + co + "/" + branch + " exists.");
        JsonObject row = new JsonObject();
        row.addProperty("CO", co);
        row.addProperty("BRANCH", branch);
        row.addProperty("BRNAME", call.body("name"));
        for (int i = 2; i <= 5; i++) row.addProperty("BRBUSADDRESS" + (i - 1), call.body("address" + i));
        row.addProperty("SHOPCODE", call.param("shopcode"));
        store.save("SYSBRANCH", row, KEYS.get("SYSBRANCH"));
        return ok("The branch " + co + "/" + branch + " was created.");
    }

    private JsonObject linkSession(Call call) throws SQLException {
        JsonObject row = new JsonObject();
        String session = UUID.randomUUID().toString();
        row.addProperty("CLIENT", call.param("client"));
        row.addProperty("DEVICEID", call.param("deviceid"));
        row.addProperty("LINK_SESSION", session);
        store.save("LINKSESSIONS", row, List.of());
        JsonObject reply = ok("");
        reply.addProperty("LINK_SESSION", session);
        return reply;
    }

    // The newest version given for the app (table APPVERSIONS); none means no update.
    private JsonObject appVersion(Call call) throws SQLException {
        JsonArray versions = store.select("APPVERSIONS", List.of(new ServerStore.Filter("APP", List.of(call.param("app")))), null, 0, 0);
        JsonObject reply = ok("");
        reply.addProperty("VERSION", versions.isEmpty() ? "" : text(versions.get(versions.size() - 1).getAsJsonObject(), "VERSION"));
        return reply;
    }

    /* ------------------------------ genChat (support chat through the server) ------------------------------ */

    private JsonObject ticket(Call call) throws SQLException {
        JsonObject row = new JsonObject();
        String ticket = "T" + code(8);
        row.addProperty("TICKET", ticket);
        row.addProperty("CO", call.param("genchat_co"));
        row.addProperty("CELL", call.param("cell"));
        row.addProperty("NAME", call.param("name"));
        row.addProperty("STATUS", "O");
        store.save("GENCHATTICKETS", row, KEYS.get("GENCHATTICKETS"));
        JsonObject reply = ok("");
        reply.addProperty("TICKET", ticket);
        return reply;
    }

    private JsonObject endTicket(Call call) throws SQLException {
        JsonObject row = new JsonObject();
        row.addProperty("TICKET", call.param("ticket"));
        row.addProperty("STATUS", "C");
        store.save("GENCHATTICKETS", row, KEYS.get("GENCHATTICKETS"));
        return ok("The chat was closed.");
    }

    // The ticket's header as genChat sends it beside its chats: STATUS O while open, C once ended.
    JsonObject chatHeader(String ticket) throws SQLException {
        JsonArray found = store.select("GENCHATTICKETS", List.of(new ServerStore.Filter("TICKET", List.of(ticket))), null, 0, 1);
        return found.isEmpty() ? new JsonObject() : found.get(0).getAsJsonObject();
    }

    JsonObject chat(Call call, String type, String text, String code, String from) throws SQLException {
        JsonObject row = new JsonObject();
        row.addProperty("CO", call.param("genchat_co").isEmpty() ? call.param("co") : call.param("genchat_co"));
        row.addProperty("TICKET", call.param("ticket"));
        row.addProperty("CODE", code);
        row.addProperty("TYPE", type);
        row.addProperty("MSG_TEXT", text);
        row.addProperty("FROM", from);
        row.addProperty("FROM_NAME", call.param("name"));
        row.addProperty("TRANSDATE", now("yyyy/MM/dd"));
        row.addProperty("TRANSTIME", now("HH:mm:ss"));
        row.addProperty("STATUS", "SENT");
        JsonObject reply = ok("Sent");
        reply.addProperty("RECID", store.save("GENCHATCHATS", row, List.of()));
        return reply;
    }

    // A file posted as multipart/form-data: the first part that has a file name.
    private JsonObject sendFile(Call call) throws SQLException {
        String type = String.valueOf(call.exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] data = call.body;
        String mime = "application/octet-stream";
        if (b >= 0) {
            String text = new String(call.body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0 || !part.substring(0, end).contains("filename=")) continue;
                Matcher m = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(part.substring(0, end));
                if (m.find()) mime = m.group(1);
                data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        JsonObject reply = chat(call, "FILE", "", "", call.param("from"));
        putFile("GENCHAT/" + reply.get("RECID").getAsLong(), mime, data);
        return reply;
    }

    private JsonObject blueLabelAccount() throws SQLException {
        JsonArray accounts = store.select("BLUELABELACCOUNT", List.of(), null, 0, 1);
        if (accounts.isEmpty()) return error("1", "No Blue Label account is held.");
        JsonObject reply = ok("");
        for (Map.Entry<String, JsonElement> e : accounts.get(0).getAsJsonObject().entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    /* ------------------------------ payments (Shop2Shop through the server) ------------------------------ */

    // A payment asked for: pending (status 0) until its gateway, here only a test, settles it.
    JsonObject payment(Call call, String platform) throws SQLException {
        String reference = call.param("reference");
        if (reference.isEmpty()) return error("1", "The payment reference is missing.");
        JsonObject row = new JsonObject();
        row.addProperty("REFERENCE", reference);
        row.addProperty("TXNID", UUID.randomUUID().toString());
        row.addProperty("PLATFORM", platform);
        row.addProperty("SHOPCODE", call.param(platform.equals("S2S-QR") ? "code" : "shopcode"));
        row.addProperty("DOCNO", call.param("docno"));
        row.addProperty("TERMINALID", call.param("terminalid"));
        row.addProperty("AMOUNT_CENTS", parseInt(call.param("amount_cents")));
        row.addProperty("STATUS", "0");
        row.addProperty("DTO", now("yyyy/MM/dd HH:mm:ss"));
        store.save("PAYMENTS", row, KEYS.get("PAYMENTS"));
        JsonObject reply = ok("Waiting for the payment.");
        reply.addProperty("URL", url() + "pay/" + reference);
        reply.addProperty("HUBURL", url() + "pay/" + reference);
        reply.addProperty("URLCODE", text(row, "TXNID"));
        return reply;
    }

    private JsonObject registrationLink(Call call) throws SQLException {
        String token = UUID.randomUUID().toString();
        JsonObject row = new JsonObject();
        row.addProperty("REFERENCE", token);
        row.addProperty("PLATFORM", "S2S-REG");
        row.addProperty("QUEUE", call.param("queue"));
        row.addProperty("SHOPCODE", call.param("shopcode"));
        row.addProperty("STATUS", "0");
        store.save("PAYMENTS", row, KEYS.get("PAYMENTS"));
        JsonObject result = new JsonObject();
        result.addProperty("TOKEN", token);
        result.addProperty("URL", url() + "register/" + token);
        result.addProperty("EXPIRESAT", Instant.now().plusSeconds(600).toString());
        JsonObject reply = ok("");
        reply.add("RESULT", result);
        return reply;
    }

    private JsonObject paymentDocument(Call call) throws SQLException {
        List<ServerStore.Filter> key = List.of(new ServerStore.Filter("TXNID", List.of(call.param("txnid"))));
        JsonArray found = call.param("txnid").isEmpty() ? new JsonArray() : store.select("PAYMENTS", key, null, 0, 1);
        if (found.isEmpty()) return error("1", "Unknown payment " + call.param("txnid"));
        JsonObject row = found.get(0).getAsJsonObject();
        for (String p : new String[]{"base_docno", "base_txtp", "base_till", "base_co", "base_branch", "base_deviceid"}) {
            row.addProperty(p.toUpperCase(Locale.ROOT), call.param(p));
        }
        store.save("PAYMENTS", row, KEYS.get("PAYMENTS"));
        return ok("Updated");
    }
}

/*
 * Sends the app's HTTP requests through OkHttp and turns replies into JSON objects, building
 * CODE/MESSAGE error objects when a body is empty, is not valid JSON, or the call fails. Each
 * public request method turns the ListSource pairs into query parameters or multipart fields and
 * adds identity headers, usually from GENESIS.CurrentProfile. It then passes the request to
 * executeWithRetry, which runs it on a shared eight-thread pool and retries gateway errors and
 * unknown hosts with growing pauses. Running calls are tracked in net_requests by URL so that
 * CancelNetRequests and CancelNetRequest can stop them. Most JSON and GET methods share a
 * ten-second response cache of up to 100 entries, read through isCacheHit and filled by
 * putResponseCache.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import unnamed.ListSource;
import unnamed.ExceptionLogger;
import unnamed.ResultUtils;
import unnamed.ImportStatusUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.PostFileObject;

/**
 * One instance holds the two clients, the tip text and its own cache and call maps. The thread
 * pool is static and shared by all instances.
 */
public class WebRequests {
    /**
     * Upper bound on cached responses. putResponseCache evicts the oldest entry once
     * url_request_times holds this many, so after each insert the count is at most 100.
     */
    private static final int    MAX_CACHE_ENTRIES  = 100;
    /**
     * Fixed pool of eight threads on which every blocking HTTP call runs. Callers still wait for
     * the result, so across all instances at most eight requests are on the wire at once and
     * further submissions queue.
     */
    private static final java.util.concurrent.ExecutorService HTTP_EXECUTOR =
            java.util.concurrent.Executors.newFixedThreadPool(8, new java.util.concurrent.ThreadFactory() {
                // Counter that gives each pool thread a distinct numbered name, starting at 1.
                private final java.util.concurrent.atomic.AtomicInteger count =
                        new java.util.concurrent.atomic.AtomicInteger(0);
                @Override
                public Thread newThread(Runnable r) {
                    // Numbered names such as WebRequests-HTTP-3 make pool threads easy to spot in
                    // thread dumps and logs.
                    Thread t = new Thread(r, "WebRequests-HTTP-" + count.incrementAndGet());
                    // Daemon threads do not keep the process alive, which matters because nothing
                    // here shuts the pool down.
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * A cached body is served only while it is less than 10,000 ms old. isCacheHit and
     * putResponseCache both drop entries at or beyond this age.
     */
    private static final long REQUEST_CACHE_TTL_MS = 10_000;
    /**
     * Shared JSON media type for request bodies. It stays null if parsing the type string fails in
     * the static block.
     */
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * HTML tip text appended, escaped, to NET ERROR messages. The constructor fills it with five
     * numbered tips.
     */
    public final StringBuilder FailedResultTips = new StringBuilder();
    /**
     * Escaped copy of FailedResultTips, computed once in the constructor and embedded in the 13.4
     * empty-body messages.
     */
    private String escapedFailTips = "";
    /**
     * Cleared at the start of most request methods before any work is done.
     */
    public StringBuilder ErrorMessage = new StringBuilder();
    /**
     * Holds the latest Call for each raw url argument, not for the full URL with parameters. A
     * second request to the same url replaces the first entry, and each retry attempt replaces it
     * again with its new Call.
     */
    public final Map<String, Call> net_requests = new ConcurrentHashMap<>();
    /**
     * Store time per cache key, paired with url_response_cache. Keys are added and removed in both
     * maps together.
     */
    private final Map<String, Long>   url_request_times  = new ConcurrentHashMap<>();
    /**
     * Raw response text per cache key. It is parsed again on each hit, so every caller gets its
     * own object and may change it.
     */
    private final Map<String, String> url_response_cache = new ConcurrentHashMap<>();
    public final String ESC_QUOT = "\"";
    /**
     * Media type given to file parts in the multipart uploads. It is null if the type string fails
     * to parse.
     */
    public final MediaType MEDIA_TYPE_MARKDOWN;
    /**
     * Client for uploads and longer requests, built by the Utils helper with argument 0.
     */
    public final OkHttpClient long_client;
    /**
     * Client for quick JSON and GET requests. It is built by the same helper with
     * GENESIS.NET_TIMEOUT, and its read timeout is then set to 20 seconds.
     */
    public final OkHttpClient quick_client;

    static {
        // Failure here leaves the type null instead of throwing, since an exception in a static
        // initialiser would leave the class unusable.
        MediaType jsonType = null;
        try {
            // MediaType.get throws IllegalArgumentException for a malformed string, which is the
            // only case caught here.
            jsonType = MediaType.get("application/json");
        } catch (IllegalArgumentException ignored) {}
        JSON_MEDIA_TYPE = jsonType;
    }

    public WebRequests() {
        // Same fallback as the static block: a parse failure leaves the markdown type null instead
        // of failing construction.
        MediaType markdownType = null;
        try {
            markdownType = MediaType.get("text/x-markdown; charset=utf-8");
        } catch (IllegalArgumentException ignored) {}
        MEDIA_TYPE_MARKDOWN = markdownType;
        // Tips #1 to #3 are added here and the next statement appends #4 and #5 to the same
        // builder, so FailedResultTips ends up holding all five tips.
        AnchorNames.appendAll(FailedResultTips, "<h3>***Tip***</h3>", "#1 Check Network Connection On <b>The Device</b>" +
                " And On <b>The Server</b>.<br/>", "#2 Check Internet Speed On <b>The Device</b> And On <b>The Server</b>.<br/>", "#3 Check If The Server Is <b>Connected Genesis</b>.<br/>");
        // append returns the same builder, so the escaped string and FailedResultTips carry
        // identical text. The escaped form is what goes inside the quoted MESSAGE values of the
        // hand-built JSON strings.
        escapedFailTips = Utils.escape(FailedResultTips.append("#4 Check If The Server Has <b>Valid Genesis Database</b>.<br/>").append("#5 Check Your <b>Network</b> Speed.<br/>"));

        // Clamps the shared timeout setting to 1..120 seconds and falls back to 15 otherwise: 0 or
        // 300 becomes 15, while 30 stays 30. The value is global, so every later reader of
        // GENESIS.NET_TIMEOUT sees the clamped value.
        if (GENESIS.NET_TIMEOUT <= 0 || GENESIS.NET_TIMEOUT > 120) GENESIS.NET_TIMEOUT = 15;
        long_client = Utils.getUnsafeOkHttpClient(0);
        // newBuilder copies the helper client's whole configuration, so only the read timeout
        // changes.
        OkHttpClient.Builder quickBuilder = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT).newBuilder();
        // The read timeout is 20 seconds whatever NET_TIMEOUT holds.
        quickBuilder.readTimeout(20L, TimeUnit.SECONDS);
        quick_client = quickBuilder.build();
    }

    // Runs the call on the shared HTTP pool and unwraps the cause of a failed execution.
    private Response executeWithRetry(OkHttpClient client, Request request, String url) throws IOException {
        // Submits the blocking loop to the pool and then waits on future.get. Retries and backoff
        // sleeps run on a pool thread while the caller stays blocked.
        java.util.concurrent.Future<Response> future = HTTP_EXECUTOR.submit(() -> executeWithRetryBlocking(client, request, url));
        try {
            // Blocks with no limit of its own; the client timeouts and the retry limits decide how
            // long this takes.
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. cancel(true) then interrupts the pool thread, so any
            // backoff sleep ends early.
            Thread.currentThread().interrupt();
            future.cancel(true);
            throw new IOException("Interrupted waiting for HTTP response", e);
        } catch (java.util.concurrent.ExecutionException e) {
            // ExecutionException only wraps what the loop threw, so the real failure is in its
            // cause.
            Throwable cause = e.getCause();
            // Rethrows the original IOException, such as SocketTimeoutException or
            // UnknownHostException. This lets the SocketTimeoutException handlers in the JSON
            // methods still match it.
            if (cause instanceof IOException) throw (IOException) cause;
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            // Checked non-IO causes and errors are wrapped into an IOException, keeping the
            // declared contract.
            throw new IOException(cause != null ? cause.getMessage() : "HTTP request failed", cause);
        }
    }

    // Retries gateway errors until the fifth attempt and unknown hosts until the third, with backoff.
    private Response executeWithRetryBlocking(OkHttpClient client, Request request, String url) throws IOException {
        // With a server that keeps answering 503, the loop sleeps 2, 4, 8 and 16 seconds after
        // attempts 1 to 4. The fifth response is returned unchanged, about 30 seconds after the
        // first try.
        final int MAX_ATTEMPTS = 5;
        // attempt is raised at the top of each pass, so the first try counts as 1.
        int attempt = 0;
        while (true) {
            attempt++;
            // An OkHttp Call can run only once, so every attempt needs a fresh Call made from the
            // same Request.
            Call call = client.newCall(request);
            // Registering before execute lets CancelNetRequest reach the attempt that is running
            // right now.
            net_requests.put(url, call);
            try {
                // execute blocks this pool thread until the response headers arrive, a timeout
                // fires or the call is cancelled.
                Response response = call.execute();
                // The response is closed before retrying so its connection is released. On the
                // last attempt a retryable response goes back to the caller, which then sees the
                // 5xx code.
                if (isRetryableCode(response.code()) && attempt < MAX_ATTEMPTS) {
                    response.close();
                    // An interrupt during the sleep ends retrying with an IOException and keeps
                    // the thread's interrupt flag set.
                    try { Thread.sleep(backoffMs(attempt)); } catch (InterruptedException ex) { Thread.currentThread().interrupt(); throw new IOException("Interrupted during 500 retry"); }
                    continue;
                }
                // Every other status, including 4xx, is returned after a single attempt.
                return response;
            } catch (java.net.UnknownHostException e) {
                // Unknown-host failures get three attempts, with sleeps of 2 and 4 seconds between
                // them. Any other IOException, including timeouts and cancellation, leaves the
                // loop at once.
                if (attempt >= 3) throw e;
                try { Thread.sleep(backoffMs(attempt)); } catch (InterruptedException ex) { Thread.currentThread().interrupt(); throw e; }
            }
        }
    }

    /**
     * Only 500, 502, 503 and 504 count as retryable.
     */
    private static boolean isRetryableCode(int code) { return code == 500 || code == 502 || code == 503 || code == 504; }
    /**
     * The delay doubles from 2000 ms and is capped at 30,000 ms: attempt 1 gives 2000, attempt 2
     * gives 4000, attempt 4 gives 16,000, and attempt 5 would give 32,000, capped to 30,000. The
     * shift is limited to 10 so large attempt numbers cannot overflow.
     */
    private static long backoffMs(int attempt) { return Math.min(2000L * (1L << Math.min(attempt - 1, 10)), 30_000L); }
    /**
     * Returns true only for a key stored less than 10 seconds ago, and removes an expired key from
     * both maps as a side effect. A hit still needs the caller to find the body in
     * url_response_cache.
     */
    private boolean isCacheHit(String key) { Long t = url_request_times.get(key); if (t == null) return false; if (System.currentTimeMillis() - t < REQUEST_CACHE_TTL_MS) return true; url_request_times.remove(key); url_response_cache.remove(key); return false; }

    /**
     * A null Call counts as not stale. isExecuted turns true as soon as execute has been called,
     * so an in-flight call counts as stale just like a finished or cancelled one.
     */
    public static boolean isStaleRequest(Map.Entry<String, Call> entry) {
        Call call = entry.getValue();
        // The value is read once into a local so the null check and both status calls refer to the
        // same Call.
        if (call != null) {
            return call.isCanceled() || call.isExecuted();
        }
        return false;
    }

    public void CleanNetRequests() {
        try {
            // Because running calls are already executed, this also drops in-flight calls from the
            // map, and CancelNetRequests can no longer reach them afterwards.
            net_requests.entrySet().removeIf(entry -> isStaleRequest(entry));
        } catch (Exception ex) { ex.fillInStackTrace(); }
    }

    public void CancelNetRequests() {
        try {
            // The values of a ConcurrentHashMap can be walked while other threads add or remove
            // entries. Requests registered during the loop may or may not be cancelled.
            for (Call call : net_requests.values()) {
                if (call != null) {
                    try {
                        // The check skips calls that were already cancelled, for example by an
                        // earlier CancelNetRequest.
                        if (!call.isCanceled()) {
                            // Cancelling makes the blocked execute throw an IOException. That ends
                            // the retry loop and reaches the request method as a failure: the JSON
                            // methods report it as 13.3, and the stream uploads throw it.
                            call.cancel();
                        }
                    } catch (Exception ex) { ex.fillInStackTrace(); }
                }
            }
            // Clears every entry, including any that new requests added after the loop had passed
            // them.
            net_requests.clear();
        } catch (Exception ex) { ex.fillInStackTrace(); }
    }

    public void CancelNetRequest(String url) {
        try {
            // Removes by raw url, so with several requests to one url only the most recently
            // registered Call is cancelled.
            Call call = net_requests.remove(url);
            // An unknown url simply returns null here and nothing happens.
            if (call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception ex) { ex.fillInStackTrace(); }
    }

    /**
     * Drops every cached response, so the next request to any URL goes to the network.
     */
    public void clearRequestCache() {
        url_request_times.clear();
        url_response_cache.clear();
    }

    /**
     * Matches the prefix against the cache key, which starts with the full URL including its query
     * parameters. Passing a base endpoint therefore clears every parameter, body and profile
     * variant under it.
     */
    public void clearRequestCache(String urlPrefix) {
        url_request_times.keySet().removeIf(key -> key.startsWith(urlPrefix));
        url_response_cache.keySet().removeIf(key -> key.startsWith(urlPrefix));
    }

    /**
     * A key stored 7 seconds ago gives "7s ago"; one stored 125 seconds ago gives the minutes form
     * built from 2 and "m ago". A key with no store time gives "?".
     */
    private String cacheAge(String key) {
        // Callers reach this right after a successful isCacheHit, so in practice the age shown is
        // under 10 seconds.
        Long t = url_request_times.get(key);
        if (t == null) return "?";
        long sec = (System.currentTimeMillis() - t) / 1000;
        return sec < 60 ? (sec + "s ago") : AnchorNames.join(new StringBuilder(), sec / 60, "m ago");
    }

    private void putResponseCache(String url, String body) {
        // A single timestamp is used both for the purge test and as the new entry's store time.
        long now = System.currentTimeMillis();
        // Expired entries are purged first, and each one's body goes with its time, so the size
        // check below counts only live entries.
        url_request_times.entrySet().removeIf(e -> {
            if (now - e.getValue() >= REQUEST_CACHE_TTL_MS) {
                url_response_cache.remove(e.getKey());
                return true;
            }
            return false;
        });
        // If the map is still full, a linear scan finds the entry with the smallest store time and
        // evicts it. With 100 live entries, one is removed and the new one brings the count back
        // to 100.
        if (url_request_times.size() >= MAX_CACHE_ENTRIES) {
            String eldest = null;
            long   eldestTime = Long.MAX_VALUE;
            for (Map.Entry<String, Long> e : url_request_times.entrySet()) {
                if (e.getValue() < eldestTime) { eldestTime = e.getValue(); eldest = e.getKey(); }
            }
            // The oldest entry is removed from both maps so they stay in step.
            if (eldest != null) { url_request_times.remove(eldest); url_response_cache.remove(eldest); }
        }
        // Storing a key that already exists refreshes its time and restarts its 10-second life.
        url_request_times.put(url, now);
        url_response_cache.put(url, body);
    }

    /**
     * POSTs Data with the media type named by Content and returns the parsed JSON reply or a
     * CODE/MESSAGE error object. Network failures are not caught here; they come out as the
     * IOException thrown by executeWithRetry.
     */
    public JSONObject HttpRequestPost(final String url, ListSource headers,String Content,String Data) throws IOException {
        JSONObject result = null;
        // MediaType.parse returns null for an unparseable Content string, and the body is then
        // created without a type of its own.
        RequestBody body = RequestBody.create(Data,
                MediaType.parse(Content));
        ErrorMessage.setLength(0);
        HttpUrl baseHttp = HttpUrl.parse(url);
        // An unparseable url fails here with NullPointerException before any request is made.
        Objects.requireNonNull(baseHttp);
        HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
        // The ListSource pairs become URL query parameters, not HTTP headers. A key may carry
        // several values and null values are skipped: key "id" with values ["5", null, "6"] adds
        // id=5&id=6.
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) {
                    urlBuilder.addQueryParameter(key, value);
                }
            }
        }
        // The full URL with its encoded parameters is used for the request and as the start of the
        // cache key.
        String fullUrl = urlBuilder.build().toString();
        // The key combines the full URL and Data, so the same URL posted with a different body is
        // cached separately.
        String cacheKey = ImportStatusUtils.concat(fullUrl, "\n", Data);
        // On a fresh hit the cached text is parsed again and returned without touching the network
        // or net_requests. If parsing fails, the method falls through to a real request.
        if (isCacheHit(cacheKey)) {
            String cachedJson = url_response_cache.get(cacheKey);
            if (cachedJson != null) {
                try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return new JSONObject(cachedJson); }
                catch (Throwable ignored) {}
            }
        }
        // The builder collects the URL, headers, method and body before the single build call.
        Request.Builder payload = new Request.Builder();

        payload.url(fullUrl);

        // Set headers
        payload.header("content-type", "application/json");
        // User-Agent and app-id both carry GENESIS.CURRENT_APPID in this method.
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id",GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            // Profile headers are sent only when a profile is set, and an empty S2SCODE omits the
            // shopcode header. If reading the profile throws, the remaining profile headers are
            // skipped and the request still goes out.
            if (cp != null) {
                if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE);
                payload.header("client-group", cp.PROFILE_GROUP);
                payload.header("client", cp.ServerCode);
            }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        // The method and body are set last, after every header.
        payload.method("POST", body);

        Request request = payload.build();
        // try-with-resources closes the response once the body has been read, including a
        // retryable one returned after the last attempt.
        try (Response response = executeWithRetry(quick_client, request, url)) {
            // string() reads the whole body into memory as text.
            String responseStr = response.body().string();
            // An empty body becomes code 13.4 with the HTTP status. For example, a 502 with no
            // body after five attempts yields "HTTP STATUS CODE: 502" followed by the tips.
            if (responseStr.isEmpty()) {
                try { result = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + response.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try {
                    result = new JSONObject(responseStr);
                    // Only bodies that parse as JSON are cached, whatever their status code. A
                    // JSON error body from the server is therefore also served from the cache for
                    // the next 10 seconds.
                    putResponseCache(cacheKey, responseStr);
                } catch (Throwable ex) {
                    // A body that is not JSON comes back as 13.3 with the escaped body in MESSAGE.
                    // If even that object fails to build, result stays null.
                    try { result = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(responseStr) + "\"}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        // Removes the tracking entry for this url. When an exception leaves the method early, this
        // step does not run and the entry stays until CleanNetRequests or a cancel removes it.
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return result;
    }

    /**
     * JSON POST that catches every failure and returns an error object instead of throwing. Unlike
     * the other overloads it also sends co and branch headers, and it takes app-id from the
     * profile.
     */
    public JSONObject HttpRequestJSON(final String url, final ListSource headers, final String json) {
        JSONObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            // An unparseable url throws here and ends in the outer handler as a 13.3 NET ERROR.
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // The cache key is the full URL, a newline and the JSON body; the request headers play
            // no part in it.
            String cacheKey = fullUrl + "\n" + json;
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return new JSONObject(cachedJson); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            // This media type includes charset utf-8, while the other JSON methods use
            // JSON_MEDIA_TYPE.
            MediaType mediaType = null;
            try {
                mediaType = MediaType.get("application/json; charset=utf-8");
            } catch (IllegalArgumentException ignored) {}
            // If the type failed to parse, mediaType is null and the body is sent without a type;
            // the explicit Content-Type header below still names JSON.
            RequestBody body = RequestBody.create(json, mediaType);
            payload.method("POST", body);
            payload.header("Content-Type", "application/json");

            // The profile is read once into a local, so a concurrent change to
            // GENESIS.CurrentProfile cannot mix headers from two profiles.
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) {
                    // Only this overload sends the co and branch headers.
                    payload.header("co", cp.CO);
                    payload.header("branch", cp.BRANCH);
                    if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE);
                    payload.header("client-group", cp.PROFILE_GROUP);
                    payload.header("client", cp.ServerCode);
                    // app-id comes from the profile's AppID when that is non-empty and from the
                    // global app id otherwise. The catch below still sets app-id if reading the
                    // profile throws.
                    if (cp.AppID.isEmpty()) payload.header("app-id", GENESIS.CURRENT_APPID);
                    else payload.header("app-id", cp.AppID);
                } else {
                    payload.header("app-id", GENESIS.CURRENT_APPID);
                }
            } catch (Exception ex) { ex.fillInStackTrace(); payload.header("app-id", GENESIS.CURRENT_APPID); }

            // post sets the same method and body that method("POST", body) already set.
            payload.post(body);
            Request request = payload.build();
            // Runs on quick_client, so the 20-second read timeout applies to each attempt.
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                // Reached only after the retry loop has received 504 on all five attempts. This
                // early return skips the net_requests removal at the end of the method.
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseObject("13", "Gateway Time-out");
                String responseStr = responseBody.body().string();
                if (responseStr.isEmpty()) {
                    try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    try {
                        // A reply is cached only after it has parsed successfully.
                        response = new JSONObject(responseStr);
                        putResponseCache(cacheKey, responseStr);
                    } catch (Throwable ex) {
                        try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(responseStr) + "\"}"); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) {
            // Timeouts map to CODE "TIME" with the exception message and the tips, so callers can
            // tell a timeout apart from other network errors, which use 13.3.
            try { tex.fillInStackTrace(); response = new JSONObject("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}"); }
            catch (Exception e) { e.fillInStackTrace(); }
        } catch (Throwable ex) {
            try {
                // Any other failure, including cancellation through CancelNetRequests and an
                // unparseable url, is logged with the url and returned as 13.3 NET ERROR.
                Log.e("HTTP_ERROR", "URL: " + url);
                Log.e("GENESIS-SYSTEMS", String.valueOf(ex.getMessage()));
                response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}");
            }
            catch (JSONException e) { e.fillInStackTrace(); }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Bearer-token JSON POST that never reads or writes the response cache, so each call reaches
     * the server.
     */
    public JSONObject HttpRequestJSON_NoCache(final String url, String token, final ListSource headers, final String json) {
        JSONObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // Uses the shared JSON_MEDIA_TYPE for the body.
            RequestBody body = RequestBody.create(json, JSON_MEDIA_TYPE);
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            // The token is sent as given after "Bearer ".
            payload.header("Authorization", "Bearer " + token);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.post(body);
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                // As in the other JSON methods, a 504 is seen here only after five attempts, and
                // the early return skips the tracking cleanup.
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseObject("13", "Gateway Time-out");
                String responseStr = responseBody.body().string();
                if (responseStr.isEmpty()) {
                    try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    // Replies are parsed but never stored, since this variant bypasses the cache.
                    try { response = new JSONObject(responseStr); }
                    catch (Throwable ex) {
                        try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(responseStr) + "\"}"); }
                        catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Throwable ex) {
            // Every failure, timeouts included, maps to 13.3 here; this method has no separate
            // TIME code. If the error object itself cannot be built, the method logs and returns
            // null and leaves the net_requests entry in place.
            try { ex.fillInStackTrace(); response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"" + Utils.escape("NET ERROR: <br>" + (ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"}"); }
            catch (JSONException jex) { ExceptionLogger.log(jex); return null; }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Same request as HttpRequestJSON_NoCache, but it uses the response cache. The cache key holds
     * only the URL and body, so two calls with different BearerKey values within 10 seconds share
     * one cached reply.
     */
    public JSONObject HttpRequestJSON(final String url, String BearerKey, final ListSource headers, final String json) {
        JSONObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // The key holds neither the bearer key nor the profile.
            String cacheKey = fullUrl + "\n" + json;
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return new JSONObject(cachedJson); }
                    catch (Throwable ignored) {}
                }
            }
            // The body is created only after a cache miss, so a hit never builds a request.
            RequestBody body = RequestBody.create(json, JSON_MEDIA_TYPE);
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("Authorization", "Bearer " + BearerKey);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.post(body);
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseObject("13", "Gateway Time-out");
                String responseStr = responseBody.body().string();
                if (responseStr.isEmpty()) {
                    try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    try {
                        response = new JSONObject(responseStr);
                        // Storing happens only after parsing succeeds, so a later hit can parse
                        // the same text again.
                        putResponseCache(cacheKey, responseStr);
                    } catch (Throwable ex) {
                        try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(responseStr) + "\"}"); }
                        catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Throwable ex) {
            try { ex.fillInStackTrace(); response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"" + Utils.escape("NET ERROR: <br>" + (ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"}"); }
            catch (JSONException jex) { ExceptionLogger.log(jex); return null; }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Requests an access token with the OAuth client-credentials grant as a form POST. The result
     * is a SparseArray: slot 0 holds the code, slot 1 the message and slot 2 the token.
     */
    public SparseArray<String> getAuthToken(final String urlString, final String clientId, final String clientSecret) {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        // Slot 2 starts empty so callers can read it on every path.
        result.put(2, "");
        try {
            // FormBody url-encodes the three fields, which matches the Content-Type header set
            // below.
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("grant_type", "client_credentials");
            formBody.add("client_id", clientId);
            formBody.add("client_secret", clientSecret);
            FormBody body = formBody.build();
            Request.Builder payload = new Request.Builder();
            payload.url(urlString);
            payload.method("POST", body);
            payload.header("Content-Type", "application/x-www-form-urlencoded");
            Request request = payload.build();
            // Runs on quick_client with the same retry rules as every other request.
            try (Response response = executeWithRetry(quick_client, request, urlString)) {
                // Success means a 2xx status; slot 0 then gets "0", slot 1 "Success" and slot 2
                // the access_token value. A body without access_token makes getString throw
                // JSONException, which the outer catch turns into an error result.
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    String token = jsonResponse.getString("access_token");
                    result.put(0, "0"); result.put(1, "Success"); result.put(2, token);
                } else {
                    // A non-2xx status keeps slot 2 empty and puts the status in the message, for
                    // example "Error: 401".
                    result.put(0, "X-00X"); result.put(1, "Error: " + response.code()); result.put(2, "");
                }
            }
        } catch (Exception ex) { ResultUtils.putError(ex, result, 0, "X-00X", 1); result.put(2, ""); }
        return result;
    }

    /**
     * Uploads one file as a multipart form with a Bearer token on long_client; the ListSource
     * pairs become extra form fields. IOExceptions from the request are thrown to the caller.
     */
    public JSONObject HttpRequestToken(final String url, String token, String fileParam, InputStream fileBytes, String fileType, final ListSource headers) throws IOException {
        ErrorMessage.setLength(0);
        MultipartBody.Builder multipart = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data.
        multipart.setType(MultipartBody.FORM);
        String fileTypeForName = Utils.getFileExtensionFromMimeType(fileType);
        // The part's filename is "gen_file." followed by the extension that Utils derives from
        // fileType.
        String fileName = ListAndUploadUtils.concat("gen_file.", fileTypeForName);
        multipart.addFormDataPart(fileParam, fileName,
                RequestBodyUtil.create(MediaType.parse(fileType), fileBytes));
        multipart.build();
        // Form fields are added after the file part and appear after it in the body.
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) multipart.addFormDataPart(key, value);
            }
        }
        Request.Builder payload = new Request.Builder();
        payload.url(url);
        payload.header("Authorization", "Bearer " + token);
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id", GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        // The multipart body is built here, after every field has been added.
        payload.method("POST", multipart.build());
        Request request = payload.build();
        JSONObject response = null;
        // long_client carries the upload, since uploads can take longer than the quick client
        // allows.
        try (Response responseBody = executeWithRetry(long_client, request, url)) {
            String responseStr = responseBody.body().string();
            // An empty reply still becomes a 13.4 object carrying the status code.
            if (responseStr.isEmpty()) {
                try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try { response = new JSONObject(responseStr); }
                catch (Throwable ex) {
                    // For a reply that is not JSON, MESSAGE carries the parser's error text rather
                    // than the reply body, unlike the JSON POST methods.
                    try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        // Removes the tracking entry for this url; an IOException thrown above leaves it in place.
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Same upload as HttpRequestToken, but without an Authorization header.
     */
    public JSONObject HttpRequest(final String url, String fileParam, InputStream fileBytes, String fileType, final ListSource headers) throws IOException {
        ErrorMessage.setLength(0);
        MultipartBody.Builder multipart = new MultipartBody.Builder();
        multipart.setType(MultipartBody.FORM);
        String fileTypeForName = Utils.getFileExtensionFromMimeType(fileType);
        String fileName = ListAndUploadUtils.concat("gen_file.", fileTypeForName);
        multipart.addFormDataPart(fileParam, fileName,
                RequestBodyUtil.create(MediaType.parse(fileType), fileBytes));
        multipart.build();
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) multipart.addFormDataPart(key, value);
            }
        }
        Request.Builder payload = new Request.Builder();
        payload.url(url);
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id", GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        payload.method("POST", multipart.build());
        Request request = payload.build();
        JSONObject result = null;
        // Neither upload variant is cached, so every call reaches the server.
        try (Response response = executeWithRetry(long_client, request, url)) {
            String responseStr = response.body().string();
            if (responseStr.isEmpty()) {
                try { result = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + response.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try { result = new JSONObject(responseStr); }
                catch (Throwable ex) {
                    try { result = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return result;
    }

    /**
     * Uploads several streams in one form. The ListSource maps each InputStream to a list of
     * filenames.
     */
    public JSONObject HttpRequest(final String url, ListSource fileBytesList, final ListSource headers) throws IOException {
        ErrorMessage.setLength(0);
        MultipartBody.Builder multipart = new MultipartBody.Builder();
        multipart.setType(MultipartBody.FORM);
        // The raw cast lets the key set be walked as InputStreams; a key that is not an
        // InputStream fails with ClassCastException.
        for (InputStream inputStream : (Set<InputStream>) (Set) fileBytesList.keySet()) {
            for (String fileParam : (List<String>) fileBytesList.get(inputStream)) {
                if (fileParam != null) {
                    // Every non-null name adds its own "data_arr[]" part with that filename, all
                    // typed with MEDIA_TYPE_MARKDOWN.
                    multipart.addFormDataPart("data_arr[]", fileParam,
                            RequestBodyUtil.create(MEDIA_TYPE_MARKDOWN, inputStream));
                    multipart.build();
                }
            }
        }
        // The remaining pairs are added as plain form fields after all file parts.
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) multipart.addFormDataPart(key, value);
            }
        }
        Request.Builder payload = new Request.Builder();
        payload.url(url);
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id", GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        payload.method("POST", multipart.build());
        Request request = payload.build();
        JSONObject result = null;
        // Runs on long_client, like the other multipart uploads.
        try (Response response = executeWithRetry(long_client, request, url)) {
            String responseStr = response.body().string();
            if (responseStr.isEmpty()) {
                try { result = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + response.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try { result = new JSONObject(responseStr); }
                catch (Throwable ex) {
                    try { result = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return result;
    }

    /**
     * GET request with the pairs as query parameters; Request.Builder defaults to GET when no
     * method is set. Results are cached under the full URL alone.
     */
    public JSONObject HttpRequest(final String url, final ListSource headers) throws IOException {
        JSONObject response = null;
        HttpUrl baseHttp = HttpUrl.parse(url);
        Objects.requireNonNull(baseHttp);
        HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) urlBuilder.addQueryParameter(key, value);
            }
        }
        ErrorMessage.setLength(0);
        String fullUrl = urlBuilder.build().toString();
        // The key is just the full URL. POST keys always add a newline and a body, so GET and POST
        // entries in the shared maps never collide.
        if (isCacheHit(fullUrl)) {
            String cachedJson = url_response_cache.get(fullUrl);
            if (cachedJson != null) {
                try { Log.d("CACHE", fullUrl + " [" + cacheAge(fullUrl) + "]"); return new JSONObject(cachedJson); }
                catch (Throwable ignored) {}
            }
        }
        Request.Builder payload = new Request.Builder();
        payload.url(fullUrl);
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id", GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        Request request = payload.build();
        // quick_client applies its 20-second read timeout to each attempt.
        try (Response responseBody = executeWithRetry(quick_client, request, url)) {
            String jsonStr = responseBody.body().string();
            if (jsonStr.isEmpty()) {
                try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try {
                    response = new JSONObject(jsonStr);
                    // Parsed GET replies are cached for 10 seconds under the URL.
                    putResponseCache(fullUrl, jsonStr);
                } catch (Throwable ex) {
                    try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Same GET as HttpRequest(url, headers) but on long_client. A reply that is not JSON gives the
     * parser's error text instead of the reply body.
     */
    public JSONObject HttpRequestLong(final String url, final ListSource headers) throws IOException {
        JSONObject response = null;
        HttpUrl baseHttp = HttpUrl.parse(url);
        Objects.requireNonNull(baseHttp);
        HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
        for (String key : headers.keySet()) {
            for (String value : (List<String>) headers.get(key)) {
                if (value != null) urlBuilder.addQueryParameter(key, value);
            }
        }
        ErrorMessage.setLength(0);
        String fullUrl = urlBuilder.build().toString();
        // Shares cache keys with HttpRequest(url, headers), so either method can serve a reply the
        // other stored.
        if (isCacheHit(fullUrl)) {
            String cachedJson = url_response_cache.get(fullUrl);
            if (cachedJson != null) {
                try { Log.d("CACHE", fullUrl + " [" + cacheAge(fullUrl) + "]"); return new JSONObject(cachedJson); }
                catch (Throwable ignored) {}
            }
        }
        Request.Builder payload = new Request.Builder();
        payload.url(fullUrl);
        payload.header("User-Agent", GENESIS.CURRENT_APPID);
        payload.header("app-id", GENESIS.CURRENT_APPID);
        AppProfile cp = GENESIS.CurrentProfile;
        try {
            if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
        } catch (Exception ex) { ex.fillInStackTrace(); }
        Request request = payload.build();
        try (Response responseBody = executeWithRetry(long_client, request, url)) {
            String jsonStr = responseBody.body().string();
            if (jsonStr.isEmpty()) {
                try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                catch (Throwable ignored) {}
            } else {
                try {
                    response = new JSONObject(jsonStr);
                    putResponseCache(fullUrl, jsonStr);
                } catch (Throwable ex) {
                    try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                    catch (Throwable ignored) {}
                }
            }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Gson counterpart of HttpRequestJSON: it POSTs json with the current profile's headers, uses
     * the response cache and returns a JsonObject.
     */
    public JsonObject HttpRequestJsonObject(final String url, final ListSource headers, final String json) {
        JsonObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    // getAsJsonObject throws when the cached text is not a JSON object; the method
                    // then makes a fresh request.
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return JsonParser.parseString(cachedJson).getAsJsonObject(); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { Log.e("HTTP", ex.getMessage()); ex.fillInStackTrace(); }
            // The body uses JSON_MEDIA_TYPE, and no separate Content-Type header is added.
            payload.post(RequestBody.create(json, JSON_MEDIA_TYPE));
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                // JsonResponseJson builds the Gson form of the gateway time-out result after five
                // 504 replies.
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseJson("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}").getAsJsonObject(); }
                    catch (Throwable ex) { Log.e("HTTP", ex.getMessage()); ex.fillInStackTrace(); }
                } else {
                    try {
                        // A body that parses to an array or a primitive makes getAsJsonObject
                        // throw IllegalStateException. It is then returned as a 13.3 API ERROR and
                        // not cached.
                        response = JsonParser.parseString(jsonStr).getAsJsonObject();
                        putResponseCache(cacheKey, jsonStr);
                    } catch (Throwable ex) {
                        Log.e("HTTP", ex.getMessage());
                        try { response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}").getAsJsonObject(); }
                        catch (Throwable ex2) { Log.e("HTTP", ex2.getMessage()); ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { Log.e("HTTP", tex.getMessage()); tex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) { try { Log.e("HTTP", ex.getMessage()); ex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex2) { ex2.fillInStackTrace(); } }
        try { net_requests.remove(url); } catch (Exception ex) { Log.e("NET", ex.getMessage()); ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Like HttpRequestJsonObject, but for an explicit profile instead of GENESIS.CurrentProfile; a
     * null cp sends no profile headers.
     */
    public JsonObject HttpRequestJsonObject(AppProfile cp, final String url, final ListSource headers, final String json) {
        JsonObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // Profile fields are part of the cache key so replies for different profiles are kept
            // apart. With cp null, the key equals the one the profile-less overloads build for the
            // same URL and body.
            String cacheKey = fullUrl + "\n" + json + (cp != null ? "\n" + cp.S2SCODE + "\n" + cp.PROFILE_GROUP + "\n" + cp.ServerCode + "\n" + cp.AppID : "");
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return JsonParser.parseString(cachedJson).getAsJsonObject(); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            // app-id is always the global app id here; cp.AppID only affects the cache key.
            payload.header("app-id", GENESIS.CURRENT_APPID);
            if (cp != null) {
                try { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
                catch (Exception ex) { ex.fillInStackTrace(); }
            }
            payload.post(RequestBody.create(json, JSON_MEDIA_TYPE));
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseJson("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}").getAsJsonObject(); }
                    catch (Throwable ex) { ex.fillInStackTrace(); }
                } else {
                    try {
                        response = JsonParser.parseString(jsonStr).getAsJsonObject();
                        // The reply is stored under the profile-aware key built above.
                        putResponseCache(cacheKey, jsonStr);
                    } catch (Throwable ex) {
                        try { response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}").getAsJsonObject(); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { tex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) { try { ex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex2) { ex2.fillInStackTrace(); } }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Same as HttpRequestJsonObject, but on long_client.
     */
    public JsonObject HttpRequestJsonObject_Notime(final String url, final ListSource headers, final String json) {
        JsonObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return JsonParser.parseString(cachedJson).getAsJsonObject(); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.post(RequestBody.create(json, JSON_MEDIA_TYPE));
            Request request = payload.build();
            // long_client gives this variant the longer limits, while the retry rules stay the
            // same.
            try (Response responseBody = executeWithRetry(long_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseJson("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}").getAsJsonObject(); }
                    catch (Throwable ex) { ex.fillInStackTrace(); }
                } else {
                    try {
                        response = JsonParser.parseString(jsonStr).getAsJsonObject();
                        putResponseCache(cacheKey, jsonStr);
                    } catch (Throwable ex) {
                        try { response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}").getAsJsonObject(); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { tex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) { try { ex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex2) { ex2.fillInStackTrace(); } }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Same request as HttpRequestJsonObject_Notime. Every failure, SSL errors included, is caught
     * inside and returned as 13.3, so the declared SSLException does not escape.
     */
    public JsonObject HttpRequestJsonObject_long(final String url, final ListSource headers, final String json) throws SSLException {
        JsonObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return JsonParser.parseString(cachedJson).getAsJsonObject(); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.post(RequestBody.create(json, JSON_MEDIA_TYPE));
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(long_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseJson("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}").getAsJsonObject(); }
                    catch (Throwable ex) { ex.fillInStackTrace(); }
                } else {
                    try {
                        response = JsonParser.parseString(jsonStr).getAsJsonObject();
                        putResponseCache(cacheKey, jsonStr);
                    } catch (Throwable ex) {
                        try { response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}").getAsJsonObject(); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { tex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) { try { ex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex2) { ex2.fillInStackTrace(); } }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * org.json counterpart of HttpRequestJsonObject(cp, ...). It takes app-id from cp.AppID when
     * that is non-empty and sends no co or branch headers.
     */
    public JSONObject HttpRequestJSON(AppProfile cp, final String url, final ListSource headers, final String json) {
        JSONObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // This key has the same format as the Gson overload with a profile, so the two methods
            // can serve each other's cached text.
            String cacheKey = fullUrl + "\n" + json + (cp != null ? "\n" + cp.S2SCODE + "\n" + cp.PROFILE_GROUP + "\n" + cp.ServerCode + "\n" + cp.AppID : "");
            if (isCacheHit(cacheKey)) {
                String cachedJson = url_response_cache.get(cacheKey);
                if (cachedJson != null) {
                    try { Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]"); return new JSONObject(cachedJson); }
                    catch (Throwable ignored) {}
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            try {
                if (cp != null) {
                    if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE);
                    payload.header("client-group", cp.PROFILE_GROUP);
                    payload.header("client", cp.ServerCode);
                    // An empty AppID falls back to the global app id, and so does a null profile
                    // or a failure while reading it.
                    if (cp.AppID.isEmpty()) payload.header("app-id", GENESIS.CURRENT_APPID);
                    else payload.header("app-id", cp.AppID);
                } else { payload.header("app-id", GENESIS.CURRENT_APPID); }
            } catch (Exception ex) { ex.fillInStackTrace(); payload.header("app-id", GENESIS.CURRENT_APPID); }
            RequestBody body = RequestBody.create(json, JSON_MEDIA_TYPE);
            payload.post(body);
            Request request = payload.build();
            // Runs on quick_client with the usual five-attempt retry for gateway errors.
            try (Response responseBody = executeWithRetry(quick_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseObject("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    try {
                        response = new JSONObject(jsonStr);
                        putResponseCache(cacheKey, jsonStr);
                    } catch (Throwable ex) {
                        try { response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}"); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { tex.fillInStackTrace(); response = new JSONObject("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}"); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) {
            try {
                Log.e("HTTP_ERROR", "URL: " + url);
                Log.e("GENESIS-SYSTEMS", String.valueOf(ex.getMessage()));
                response = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}");
            } catch (JSONException ex2) { ex2.fillInStackTrace(); }
        }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * JSON POST on behalf of another client. The caller supplies the client code and the value
     * used for both User-Agent and app-id; no profile headers are added, nothing is cached, and
     * long_client is used.
     */
    public JsonObject HttpRequestJsonObject_External(String clientCode, String USER_AGENT, final String url, final ListSource headers, final String json) {
        JsonObject response = null;
        try {
            ErrorMessage.setLength(0);
            HttpUrl baseHttp = HttpUrl.parse(url);
            Objects.requireNonNull(baseHttp);
            HttpUrl.Builder urlBuilder = baseHttp.newBuilder();
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            // The pairs still become query parameters, as in the other JSON methods.
            String fullUrl = urlBuilder.build().toString();
            Request.Builder payload = new Request.Builder();
            payload.url(fullUrl);
            payload.header("User-Agent", USER_AGENT);
            payload.header("app-id", USER_AGENT);
            payload.header("client",clientCode);
            RequestBody body = RequestBody.create(json, JSON_MEDIA_TYPE);
            payload.post(body);
            Request request = payload.build();
            try (Response responseBody = executeWithRetry(long_client, request, url)) {
                if (responseBody.code() == 504) return ObjectJsonUtils.JsonResponseJson("13", "Gateway Time-out");
                String jsonStr = responseBody.body().string();
                if (jsonStr.isEmpty()) {
                    try { response = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + responseBody.code() + "<br>" + escapedFailTips + "\"}").getAsJsonObject(); }
                    catch (Throwable ex) { ex.fillInStackTrace(); }
                } else {
                    // Each call parses the reply directly, since nothing is cached here.
                    try { response = JsonParser.parseString(jsonStr).getAsJsonObject(); }
                    catch (Throwable ex) {
                        try { response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" + Utils.escape(jsonStr) + "\"}").getAsJsonObject(); }
                        catch (Throwable ex2) { ex2.fillInStackTrace(); }
                    }
                }
            }
        } catch (SocketTimeoutException tex) { try { tex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((tex.getMessage() != null ? tex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex) { ex.fillInStackTrace(); } }
        catch (Throwable ex) { try { ex.fillInStackTrace(); response = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" + Utils.escape((ex.getMessage() != null ? ex.getMessage() : "") + "<br>" + FailedResultTips) + "\"" + "}").getAsJsonObject(); } catch (Exception ex2) { ex2.fillInStackTrace(); } }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return response;
    }

    /**
     * Uploads a list of files with their metadata as parallel form arrays. Each file adds one
     * entry to every "..._arr[]" field, so the server can match fields by position.
     */
    public JSONObject HttpRequest(final String url, List<PostFileObject> files, final ListSource headers) {
        JSONObject result = null;
        try {
            ErrorMessage.setLength(0);
            MultipartBody.Builder multipart = new MultipartBody.Builder();
            multipart.setType(MultipartBody.FORM);
            for (PostFileObject obj : files) {
                // A null entry or one without Data is skipped entirely, which keeps every array
                // the same length. Three entries where the second lacks Data send two values in
                // each array.
                if (obj != null && obj.Data != null) {
                    // Every file part is named "untitled"; extension and title travel in
                    // file_ext_arr[] and file_title_arr[].
                    multipart.addFormDataPart("file_data_arr[]", "untitled",
                            RequestBodyUtil.create(MEDIA_TYPE_MARKDOWN, obj.Data));
                    multipart.build();
                    multipart.addFormDataPart("file_type_arr[]", obj.FileType);
                    multipart.addFormDataPart("file_ext_arr[]", obj.Extension);
                    multipart.addFormDataPart("file_code_arr[]", obj.Code);
                    multipart.addFormDataPart("file_param1_arr[]", obj.Param1);
                    multipart.addFormDataPart("file_param2_arr[]", obj.Param2);
                    multipart.addFormDataPart("file_param3_arr[]", obj.Param3);
                    multipart.addFormDataPart("file_param4_arr[]", obj.Param4);
                    multipart.addFormDataPart("file_param5_arr[]", obj.Param5);
                    multipart.addFormDataPart("file_description_arr[]", obj.Description);
                    multipart.addFormDataPart("file_title_arr[]", obj.Title);
                    multipart.addFormDataPart("file_co_arr[]", obj.CO);
                    multipart.addFormDataPart("file_branch_arr[]", obj.Branch);
                    multipart.addFormDataPart("file_param6_arr[]", obj.Param6);
                    multipart.addFormDataPart("file_param7_arr[]", obj.Param7);
                    multipart.addFormDataPart("file_param8_arr[]", obj.Param8);
                    multipart.addFormDataPart("file_param9_arr[]", obj.Param9);
                    multipart.addFormDataPart("file_param10_arr[]", obj.Param10);
                }
            }
            // The caller's pairs come after all the file arrays as plain form fields.
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) multipart.addFormDataPart(key, value);
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(url);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.method("POST", multipart.build());
            Request request = payload.build();
            // Unlike the stream uploads, failures here are caught below and returned as code 13.5
            // with the exception message.
            try (Response response = executeWithRetry(long_client, request, url)) {
                String responseStr = response.body().string();
                if (responseStr.isEmpty()) {
                    try { result = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + response.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    try { result = new JSONObject(responseStr); }
                    catch (Throwable ex) {
                        try { result = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                        catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Exception ex) { try { result = new JSONObject("{\"CODE\": \"13.5\",\"MESSAGE\": \"" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); } catch (Throwable ignored) {} }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return result;
    }

    /**
     * Uploads one file under the form field "file", using the object's Description as its
     * filename. With a null obj or Data, only the ListSource fields are sent.
     */
    public JSONObject HttpRequest(final String url, PostFileObject obj, final ListSource headers) {
        JSONObject result = null;
        try {
            ErrorMessage.setLength(0);
            MultipartBody.Builder multipart = new MultipartBody.Builder();
            multipart.setType(MultipartBody.FORM);
            if (obj != null && obj.Data != null) {
                multipart.addFormDataPart("file", obj.Description,
                        RequestBodyUtil.create(MEDIA_TYPE_MARKDOWN, obj.Data));
                multipart.build();
            }
            for (String key : headers.keySet()) {
                for (String value : (List<String>) headers.get(key)) {
                    if (value != null) multipart.addFormDataPart(key, value);
                }
            }
            Request.Builder payload = new Request.Builder();
            payload.url(url);
            payload.header("User-Agent", GENESIS.CURRENT_APPID);
            payload.header("app-id", GENESIS.CURRENT_APPID);
            AppProfile cp = GENESIS.CurrentProfile;
            try {
                if (cp != null) { if (!cp.S2SCODE.isEmpty()) payload.header("shopcode", cp.S2SCODE); payload.header("client-group", cp.PROFILE_GROUP); payload.header("client", cp.ServerCode); }
            } catch (Exception ex) { ex.fillInStackTrace(); }
            payload.method("POST", multipart.build());
            Request request = payload.build();
            // Runs on long_client, and failures come back as 13.5 rather than being thrown.
            try (Response response = executeWithRetry(long_client, request, url)) {
                String responseStr = response.body().string();
                if (responseStr.isEmpty()) {
                    try { result = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"HTTP STATUS CODE: " + response.code() + "<br>" + escapedFailTips + "\"}"); }
                    catch (Throwable ignored) {}
                } else {
                    try { result = new JSONObject(responseStr); }
                    catch (Throwable ex) {
                        try { result = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"JSON ERROR: <br>" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); }
                        catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Exception ex) { try { result = new JSONObject("{\"CODE\": \"13.5\",\"MESSAGE\": \"" + Utils.escape(ex.getMessage() != null ? ex.getMessage() : "") + "\"" + "}"); } catch (Throwable ignored) {} }
        try { net_requests.remove(url); } catch (Exception ex) { ex.fillInStackTrace(); CleanNetRequests(); }
        return result;
    }

    // Item tests of the request lists: the value matches the item, ignoring case.
    public static boolean matchesValue(String value, String item) {
        // Compares ignoring case but without trimming: ("abc", "ABC") is true and ("abc", " ABC")
        // is false. A null item gives false; a null value throws NullPointerException.
        return value.equalsIgnoreCase(item);
    }

    /**
     * A null item gives false, and both sides are trimmed before the case-insensitive compare, so
     * ("abc", "  ABC ") is true. A null value throws NullPointerException.
     */
    public static boolean matchesItem(String value, String item) {
        return item != null && item.trim().equalsIgnoreCase(value.trim());
    }
}

package za.co.melsania.genesissystems.control;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Objects;
import unnamed.UrlBuilder;
import unnamed.MediaType;
import unnamed.Response;
import unnamed.Request;
import unnamed.JsonParser;
import unnamed.NetRequest;
import unnamed.Payload;
import unnamed.NetCall;
import unnamed.MediaTypes;
import unnamed.RequestBodies;
import unnamed.HttpClient;

import za.co.melsania.genesissystems.GENESIS;

public class PayUtils {
    public final HttpClient long_client;
    public NetRequest net_request;
    private String YOYO_WALLET_URL;
    private String YOYO_EARN_URL;
    private String YOYO_ID;
    private String YOYO_PASSWORD;
    private String YOYO_VERSION;
    private String YOYO_KEY;
    private String YOYO_CONSUMER;





    /**
     * Finalises an earlier debit against the wallet named by U_REFERENCE. Like every method here,
     * it returns a JsonObject rather than throwing. Network and response failures come back with
     * code "1", and failures outside the network block come back with code "X".
     */
    public JsonObject yoyo_DebitWalletFinalise(String U_WALLETID, int final_amount, String U_REFERENCE)
    {
        try
        {
            JsonObject body = new JsonObject();
            // The amount is sent as a JSON integer, so 1500 is serialised as "finalAmount":1500
            // with no decimal point.
            body.add("finalAmount", new JsonPrimitive(final_amount));

            // The wallet id and reference are concatenated directly into the path. Each must
            // therefore be a single path segment.
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/finalise/" + U_REFERENCE);

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                payload.n("apiId", YOYO_ID);
                payload.n("apiPassword", YOYO_PASSWORD);
                payload.n("apiServerVersion", YOYO_VERSION);
                payload.n("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                // Only the most recent call is kept. Each method overwrites this before executing,
                // so it refers to the in-flight call while the request runs.
                net_request = call;

                // Try-with-resources closes the response on every return path, including the error
                // returns below.
                try (Response response = call.e())
                {
                    // A 504 is reported before the body is read, so a gateway timeout never
                    // reaches the parser.
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    // An empty body gets its own message rather than falling through to the
                    // parser's generic invalid-response result.
                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            // getAsJsonObject throws when the reply is valid JSON but not an
                            // object, such as an array or bare value. The catch below turns that
                            // into the invalid-response result.
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                // A throwable with a null message makes requireNonNull throw from this catch. That
                // escapes to the outer catch and yields an "X" result instead of "1".
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            // Only failures before the inner try reach here directly, such as building the body or
            // combining the URL.
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Reverses an earlier debit identified by U_REFERENCE, sending the reason in the body. Its
     * error handling matches the finalise call.
     */
    public JsonObject yoyo_DebitWalletReverse(String U_WALLETID, String U_REASON, String U_REFERENCE)
    {
        try
        {
            JsonObject body = new JsonObject();
            // Gson rejects a null string in JsonPrimitive, so a null reason ends in the outer
            // catch with code "X".
            body.add("reason", new JsonPrimitive(U_REASON));

            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/reverse/" + U_REFERENCE);

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                payload.n("apiId", YOYO_ID);
                payload.n("apiPassword", YOYO_PASSWORD);
                payload.n("apiServerVersion", YOYO_VERSION);
                payload.n("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                net_request = call;

                try (Response response = call.e())
                {
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }





    /**
     * Posts a transactional earn event where the customer is identified by alias. It differs from
     * yoyo_EarnGatewayUser only in the customer type.
     */
    public JsonObject yoyo_EarnGatewayStandard(String EG_MSGUID, String U_REFERENCE,
                                               String U_MSISDN, String U_MERCHANT, int amount,
                                               boolean IS_LIVE_ENV)
    {
        try
        {
            JsonObject storeData = new JsonObject();
            // The store type depends on the environment flag: the live environment uses its own
            // type, and all others use "REMOTE".
            storeData.add("type", new JsonPrimitive(IS_LIVE_ENV ? "WIGROUP" : "REMOTE"));
            storeData.add("reference", new JsonPrimitive(U_MERCHANT));

            JsonObject customerData = new JsonObject();
            customerData.add("type", new JsonPrimitive("ALIAS"));
            customerData.add("reference", new JsonPrimitive(U_REFERENCE));
            customerData.add("msisdn", new JsonPrimitive(U_MSISDN));

            JsonObject body = new JsonObject();
            // EG_MSGUID becomes the event's top-level reference. U_REFERENCE is sent only inside
            // the customer object.
            body.add("reference", new JsonPrimitive(EG_MSGUID));
            body.add("amount", new JsonPrimitive(amount));
            body.add("customer", customerData);
            body.add("store", storeData);

            String URL = Utils.CombineURL(YOYO_EARN_URL, "api/earngateway/channel/events/transactional");

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                // The earn endpoint authenticates with a consumer id and key, not the id and
                // password headers the wallet calls use.
                payload.n("X-consumer-id", YOYO_CONSUMER);
                payload.n("apiKey", YOYO_KEY);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                net_request = call;

                try (Response response = call.e())
                {
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }

    /**
     * The same event as yoyo_EarnGatewayStandard, but with the customer identified by user
     * reference ("USERREF") instead of alias.
     */
    public JsonObject yoyo_EarnGatewayUser(String EG_MSGUID, String U_REFERENCE,
                                                  String U_MSISDN, String U_MERCHANT, int amount,
                                                  boolean IS_LIVE_ENV)
    {
        try
        {
            JsonObject storeData = new JsonObject();
            storeData.add("type", new JsonPrimitive(IS_LIVE_ENV ? "WIGROUP" : "REMOTE"));
            storeData.add("reference", new JsonPrimitive(U_MERCHANT));

            JsonObject customerData = new JsonObject();
            customerData.add("type", new JsonPrimitive("USERREF"));
            customerData.add("reference", new JsonPrimitive(U_REFERENCE));
            customerData.add("msisdn", new JsonPrimitive(U_MSISDN));

            JsonObject body = new JsonObject();
            body.add("reference", new JsonPrimitive(EG_MSGUID));
            body.add("amount", new JsonPrimitive(amount));
            body.add("customer", customerData);
            body.add("store", storeData);

            String URL = Utils.CombineURL(YOYO_EARN_URL, "api/earngateway/channel/events/transactional");

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                payload.n("X-consumer-id", YOYO_CONSUMER);
                payload.n("apiKey", YOYO_KEY);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                net_request = call;

                try (Response response = call.e())
                {
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Reads the balance through the user-scoped wallet path. An empty JSON object is still
     * attached as the body.
     */
    public JsonObject yoyo_GetBalance(String U_WALLETID)
    {
        try
        {
            // This stays empty, so the body sent is "{}".
            JsonObject body = new JsonObject();
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/balance");

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                payload.n("apiId", YOYO_ID);
                payload.n("apiPassword", YOYO_PASSWORD);
                payload.n("apiServerVersion", YOYO_VERSION);
                payload.n("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                net_request = call;

                try (Response response = call.e())
                {
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Reads a wallet directly by wallet id rather than through the user path. Headers, body and
     * error handling match yoyo_GetBalance.
     */
    public JsonObject yoyo_GetBalance_WalletID(String U_WALLETID)
    {
        try
        {
            JsonObject body = new JsonObject();
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/wallets/" + U_WALLETID);

            try
            {
                Payload payload = new Payload();
                payload.e0(UrlBuilder.g(URL).f().b().h);
                payload.n("apiId", YOYO_ID);
                payload.n("apiPassword", YOYO_PASSWORD);
                payload.n("apiServerVersion", YOYO_VERSION);
                payload.n("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaTypes.a("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                za.co.melsania.genesissystems.R(RequestBodies.create(body.toString(), mediaType));

                NetCall call = new NetCall(long_client, new Request(payload));
                net_request = call;

                try (Response response = call.e())
                {
                    if (response.M == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.X.q();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.b(NetResponse).getAsJsonObject();
                        } catch (Throwable ignore)
                        {
                            return ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                        }
                    }
                }
            } catch (Throwable t)
            {
                return ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + Objects.requireNonNull(t.getMessage()));
            }
        } catch (Exception ex)
        {
            return ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + ex.getMessage());
        }
    }

}

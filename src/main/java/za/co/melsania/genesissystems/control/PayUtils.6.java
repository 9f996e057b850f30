package za.co.melsania.genesissystems.control;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Objects;
import unnamed.ClientCall;
import unnamed.ContentType;
import unnamed.ContentTypeParser;
import unnamed.JsonText;
import unnamed.Payload;
import unnamed.RequestContent;
import unnamed.ResponseContent;
import unnamed.WebCall;
import unnamed.WebClient;
import unnamed.WebRequest;
import unnamed.WebResponse;
import unnamed.WebUrl;
import unnamed.WebUrlBuilder;

import za.co.melsania.genesissystems.GENESIS;

/**
 * Wraps the Yoyo wallet and voucher REST calls. Each method returns either the JsonObject sent by
 * the server or an error object from ObjectJsonUtils.JsonResponseJson. Code "1" means the request
 * failed or the reply was unusable. Code "X" means the failure was caught by the outer handler. No
 * Exception escapes any of these methods.
 */
public class PayUtils {

    /**
     * Holds the most recently created call. Every method overwrites it, so with calls running in
     * parallel it refers only to whichever started last.
     */
    public WebCall net_request;
    private String YOYO_WALLET_URL;
    private String YOYO_VOUCHER_URL;
    private String YOYO_ID;
    private String YOYO_PASSWORD;
    private String YOYO_VERSION;
    public final WebClient long_client;

    /**
     * POSTs an empty JSON body. An empty id targets the whole campaign collection. A null id
     * throws at isEmpty and comes back as code "X".
     */
    public JsonObject yoyo_AvailableCampaigns(String the_campaignId) {

        JsonObject json_string;

        try {

            String the_resource = "cvs-issuer/rest/couponcampaigns";

            // For example, id "42" gives "cvs-issuer/rest/couponcampaigns/42".
            if (!the_campaignId.isEmpty()) {
                the_resource += "/" + the_campaignId;
            }

            String the_URL = Utils.CombineURL(YOYO_VOUCHER_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                // An explicitly thrown NullPointerException carries no message, so a null here
                // reaches the requireNonNull in the inner catch and ends up as code "X" with
                // "[ERROR]null".
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent emptyBody = RequestContent.create("", json_type);
                builder.post(emptyBody);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                // Stored before execute so the call is reachable while it is in flight.
                net_request = request;
                // Try-with-resources closes the response on every return path below, including the
                // early ones.
                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    // Only 504 is singled out. Any other status, error statuses included, falls
                    // through and its body is returned if it parses as a JSON object.
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    // A missing body throws here and is reported through the outer catch as code
                    // "X", because the exception has no message.
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    // An empty body would fail to parse, so it gets its own message instead.
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        // Valid JSON that is not an object, such as an array, makes
                        // getAsJsonObject throw. That case is reported as an invalid response too.
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                // Catches Throwable, so Errors from the request are also turned into code "1".
                String temp1 = the_error.getMessage();
                // When the throwable has no message, this throws. The outer catch then reports it
                // as code "X".
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            // Reached only for exceptions thrown outside the request block, or by the inner
            // handler itself.
            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }


    //Issue new Coupon
    public JsonObject yoyo_CouponApp(
            String the_campaignId,
            String the_userRef
    ) {

        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            // A null argument makes the JsonPrimitive constructor throw, and the failure is
            // returned as code "X" before any request is made.
            jsonParam.add("campaignId", new JsonPrimitive(the_campaignId));
            jsonParam.add("userRef", new JsonPrimitive(the_userRef));

            // Same resource and query as yoyo_Coupons. This variant sends only the campaign and
            // user reference.
            String the_resource = "cvs-issuer/rest/coupons?issueWiCode=true";

            String the_URL = Utils.CombineURL(YOYO_VOUCHER_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                // Coupon issuing sends the credentials under "id" and "password", while the
                // campaign and wallet calls use "apiId" and "apiPassword".
                builder.header("id", YOYO_ID);
                builder.header("password", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent body = RequestContent.create(jsonParam.toString(), json_type);
                builder.post(body);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                net_request = request;
                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String temp1 = the_error.getMessage();
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }

    //Create Coupon
    public JsonObject yoyo_Coupons(
            String the_campaignId,
            String the_userRef,
            String the_mobileNumber,
            String the_smsMessage,
            boolean the_sendSMS
    ) {

        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            // Every string argument must be non-null. A null one throws at its JsonPrimitive and
            // comes back as code "X".
            jsonParam.add("campaignId", new JsonPrimitive(the_campaignId));

            jsonParam.add("userRef", new JsonPrimitive(the_userRef));

            jsonParam.add("mobileNumber", new JsonPrimitive(the_mobileNumber));

            jsonParam.add("smsMessage", new JsonPrimitive(the_smsMessage));

            // Sent as a JSON boolean, not a string.
            jsonParam.add("sendSMS", new JsonPrimitive(the_sendSMS));

            // The query string survives WebUrl.parse and is part of the posted URL.
            String the_resource = "cvs-issuer/rest/coupons?issueWiCode=true";

            String the_URL = Utils.CombineURL(YOYO_VOUCHER_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                // Same header names as yoyo_CouponApp, which differ from the wallet calls.
                builder.header("id", YOYO_ID);
                builder.header("password", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent body = RequestContent.create(jsonParam.toString(), json_type);
                builder.post(body);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                net_request = request;
                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String temp1 = the_error.getMessage();
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }

    //Create Yoyo Wallet
    public JsonObject yoyo_CreateUser(
            String the_externalUserId,
            String the_mobileNumber,
            String the_firstName,
            String the_lastName,
            String the_email
    ) {

        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            // All five fields must be non-null, for the same JsonPrimitive reason as the coupon
            // calls.
            jsonParam.add("externalUserId", new JsonPrimitive(the_externalUserId));

            jsonParam.add("mobileNumber", new JsonPrimitive(the_mobileNumber));

            jsonParam.add("firstName", new JsonPrimitive(the_firstName));

            jsonParam.add("lastName", new JsonPrimitive(the_lastName));

            jsonParam.add("email", new JsonPrimitive(the_email));

            String the_resource = "wallet/users";

            // Wallet calls combine with YOYO_WALLET_URL, while campaigns and coupons use
            // YOYO_VOUCHER_URL.
            String the_URL = Utils.CombineURL(YOYO_WALLET_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent body = RequestContent.create(jsonParam.toString(), json_type);
                builder.post(body);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                net_request = request;
                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String temp1 = the_error.getMessage();
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }

    //Credit Yoyo Wallet
    public JsonObject yoyo_CreditWallet(
            String the_userId,
            int the_amount,
            String the_description,
            String the_externalTransactionRef
    ) {

        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            // Sent as a JSON integer. The value is passed on unchanged, with no check of sign or
            // range.
            jsonParam.add("amount", new JsonPrimitive(the_amount));

            jsonParam.add("description", new JsonPrimitive(the_description));

            jsonParam.add("externalTransactionRef", new JsonPrimitive(the_externalTransactionRef));

            // The user id is inserted into the path as given, so it must not contain '/' or '?'.
            // For example, "u1" gives "wallet/users/u1/credit".
            String the_resource = "wallet/users/" + the_userId + "/credit";

            String the_URL = Utils.CombineURL(YOYO_WALLET_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent body = RequestContent.create(jsonParam.toString(), json_type);
                builder.post(body);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                net_request = request;
                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String temp1 = the_error.getMessage();
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }

    //Debit Yoyo Wallet
    public JsonObject yoyo_DebitWallet(
            String the_userId,
            int the_amount,
            String the_description,
            String the_externalTransactionRef
    ) {

        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            jsonParam.add("amount", new JsonPrimitive(the_amount));

            jsonParam.add("description", new JsonPrimitive(the_description));

            jsonParam.add("externalTransactionRef", new JsonPrimitive(the_externalTransactionRef));

            // The debit posts to the "authorise" path, for example "wallet/users/u1/authorise",
            // with the same body fields as the credit.
            String the_resource = "wallet/users/" + the_userId + "/authorise";

            String the_URL = Utils.CombineURL(YOYO_WALLET_URL, the_resource);

            try {

                WebUrl parsed_URL = WebUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                WebUrlBuilder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Payload builder = new Payload();
                builder.url(url_builder.build().url);

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);

                WebClient the_client = long_client;

                ContentType json_type = null;
                try {
                    json_type = ContentTypeParser.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestContent body = RequestContent.create(jsonParam.toString(), json_type);
                builder.post(body);

                ClientCall request = new ClientCall(the_client, new WebRequest(builder));
                net_request = request;

                try (WebResponse response = request.execute()) {
                    int code = response.code;
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseContent response_body = response.body;
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonText.parse(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String temp1 = the_error.getMessage();
                Objects.requireNonNull(temp1);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + temp1
                );
            }

        } catch (Exception e) {

            json_string = ObjectJsonUtils.JsonResponseJson(
                    "X",
                    "[ERROR]" + e.getMessage()

            );
        }

        return json_string;
    }

}

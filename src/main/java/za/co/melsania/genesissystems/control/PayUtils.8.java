package za.co.melsania.genesissystems.control;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import unnamed.ClientCall;
import unnamed.ContentType;
import unnamed.ContentTypes;
import unnamed.HttpBody;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonTextParser;
import unnamed.Payload;
import unnamed.ResponseContent;
import unnamed.WebUrl;
import unnamed.WebUrlBuilder;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.TrolleyItem;

/**
 * Wraps the Yoyo HTTP calls. Each method builds a JSON body, posts it through long_client and
 * returns either the server's JSON object or an error object from
 * ObjectJsonUtils.JsonResponseJson. Code "1" marks network and response problems and "X" marks
 * unexpected exceptions, so callers get a JsonObject rather than an exception.
 */
public class PayUtils {
    public final HttpClient long_client;

    public enum PayCloud_TransType {
        Purchase, Purchase_Cancellation, Refund,
        Pre_auth, Pre_auth_Cancellation, Pre_auth_Completion,Cashback}



    private String YOYO_VERSION;
    private String YOYO_WALLET_URL;
    private String YOYO_VOUCHER_URL;

    private String YOYO_URL;
    private String YOYO_ID;
    private String YOYO_PASSWORD;
    private String YOYO_STORE_ID;

    public HttpCall net_request;

    public JsonObject yoyo_GetTransactions(String is_customerRef, int is_pageNumber, int is_pageSize) {
        try {
            int ls_PageNumber = 1;
            // Page numbers of zero or less fall back to page 1. The offset is the page number
            // minus one, so page 3 sends offset=2, and the page size goes out unchecked as the
            // limit.
            if(is_pageNumber > 0) { ls_PageNumber = is_pageNumber; }

            JsonObject ljsonobj_req = new JsonObject();

            String ls_fullurl = Utils.CombineURL(YOYO_WALLET_URL,"wallet/users/"+is_customerRef+"/transactions?offset="+(ls_PageNumber-1) + "&limit="+is_pageSize);
            try {
                WebUrl url = WebUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                WebUrlBuilder builder = url.newBuilder();
                Payload req = new Payload();
                req.url(builder.build().url);

                // This wallet endpoint takes its credentials in apiId and apiPassword headers,
                // while the voucher and transaction endpoints use id and password.
                req.header("apiId", YOYO_ID);
                req.header("apiPassword", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                ContentType ljson_type = null;
                try {
                    ljson_type = ContentTypes.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                // The request object is empty, so this POST always sends the body "{}".
                req.post(HttpBody.create(ljsonobj_req.toString(), ljson_type));
                ClientCall call = new ClientCall(this.long_client, new HttpRequest(req));
                // The call is stored before it runs. Each method overwrites it, so it only ever
                // refers to the most recent request.
                net_request = call;
                // try-with-resources closes the response on every return path, including the 504,
                // empty-body and parse-failure branches.
                try (HttpResponse response = call.execute()) {
                    // Only 504 is treated as a failure here; any other status, including other 4xx
                    // and 5xx codes, falls through and its body is parsed and returned like a
                    // normal reply.
                    if (response.code == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseContent body = response.body;
                        Objects.requireNonNull(body);
                        String ls_content = body.text();
                        // An empty body becomes an error object with code "1" instead of being
                        // handed to the parser.
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                // getAsJsonObject throws IllegalStateException when the body is
                                // valid JSON but not an object, such as an array; that case lands
                                // in the catch below and is reported like unparseable text.
                                return JsonTextParser.parse(ls_content).getAsJsonObject();
                            } catch (Throwable ex) {
                                String ls_errormessage = "Network error: Yoyo sent an invalid response.";
                                return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                            }
                        }
                    }
                }
            } catch (Throwable net_ex) {
                try {
                    String ls_errormessage = net_ex.getMessage();
                    // A Throwable with no message makes requireNonNull throw a
                    // NullPointerException with no message, which the catch below turns into code
                    // "X" with the text "[ERROR]null".
                    Objects.requireNonNull(ls_errormessage);
                    ls_errormessage = "NET ERROR: <br>" + ls_errormessage;
                    return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                }
                catch(Exception ex) {
                    return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
                }
            }

        }
        catch(Exception ex) {
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Posts a gift card issue request. The balance is sent unchanged as an int, so the caller
     * supplies it already in cents. A null string argument makes the JsonPrimitive constructor
     * throw, which is reported as code "X".
     */
    public JsonObject yoyo_GiftCards(String is_CampaignID, String is_CustomerRef, int is_BalanceCents, String is_MobileNo, String is_SMSMessage, boolean ib_SendSMS) {
        try {
            JsonObject ljsonobj_req = new JsonObject();
            ljsonobj_req.add("campaignId", new JsonPrimitive(is_CampaignID));
            ljsonobj_req.add("balance", new JsonPrimitive(is_BalanceCents));
            ljsonobj_req.add("userRef", new JsonPrimitive(is_CustomerRef));
            ljsonobj_req.add("mobileNumber", new JsonPrimitive(is_MobileNo));
            ljsonobj_req.add("smsMessage", new JsonPrimitive(is_SMSMessage));
            ljsonobj_req.add("sendSMS", new JsonPrimitive(ib_SendSMS));

            String ls_fullurl = Utils.CombineURL(YOYO_VOUCHER_URL,"cvs-issuer/rest/giftcards?issueWiCode=true");
            try {
                WebUrl url = WebUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                WebUrlBuilder builder = url.newBuilder();
                Payload req = new Payload();
                req.url(builder.build().url);

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                ContentType ljson_type = null;
                try {
                    ljson_type = ContentTypes.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(HttpBody.create(ljsonobj_req.toString(), ljson_type));
                ClientCall call = new ClientCall(this.long_client, new HttpRequest(req));
                net_request = call;
                try (HttpResponse response = call.execute()) {
                    if (response.code == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseContent body = response.body;
                        Objects.requireNonNull(body);
                        String ls_content = body.text();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonTextParser.parse(ls_content).getAsJsonObject();
                            } catch (Throwable ex) {
                                String ls_errormessage = "Network error: Yoyo sent an invalid response.";
                                return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                            }
                        }
                    }
                }
            } catch (Throwable net_ex) {
                try {
                    String ls_errormessage = net_ex.getMessage();
                    Objects.requireNonNull(ls_errormessage);
                    ls_errormessage = "NET ERROR: <br>" + ls_errormessage;
                    return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                }
                catch(Exception ex) {
                    return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
                }
            }

        }
        catch(Exception ex) {
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Posts to the same gift card endpoint as yoyo_GiftCards, but with a stateId and without the
     * SMS fields. The amount is sent as "balance" with no conversion.
     */
    public JsonObject yoyo_GiftCardsApp(String is_CampaignID, String is_CustomerRef, int is_Amount, String is_stateId) {
        try {
            JsonObject ljsonobj_req = new JsonObject();
            ljsonobj_req.add("campaignId", new JsonPrimitive(is_CampaignID));
            ljsonobj_req.add("balance", new JsonPrimitive(is_Amount));
            ljsonobj_req.add("userRef", new JsonPrimitive(is_CustomerRef));
            ljsonobj_req.add("stateId", new JsonPrimitive(is_stateId));

            String ls_fullurl = Utils.CombineURL(YOYO_VOUCHER_URL,"cvs-issuer/rest/giftcards?issueWiCode=true");
            try {
                WebUrl url = WebUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                WebUrlBuilder builder = url.newBuilder();
                Payload req = new Payload();
                req.url(builder.build().url);

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                ContentType ljson_type = null;
                try {
                    ljson_type = ContentTypes.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(HttpBody.create(ljsonobj_req.toString(), ljson_type));
                ClientCall call = new ClientCall(this.long_client, new HttpRequest(req));
                net_request = call;
                try (HttpResponse response = call.execute()) {
                    if (response.code == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseContent body = response.body;
                        Objects.requireNonNull(body);
                        String ls_content = body.text();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonTextParser.parse(ls_content).getAsJsonObject();
                            } catch (Throwable ex) {
                                String ls_errormessage = "Network error: Yoyo sent an invalid response.";
                                return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                            }
                        }
                    }
                }
            } catch (Throwable net_ex) {
                try {
                    String ls_errormessage = net_ex.getMessage();
                    Objects.requireNonNull(ls_errormessage);
                    ls_errormessage = "NET ERROR: <br>" + ls_errormessage;
                    return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                }
                catch(Exception ex) {
                    return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
                }
            }

        }
        catch(Exception ex) {
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }
    }

    /**
     * Queries a WICODE token using the configured store id and the caller's basket, cashier, POS
     * and transaction ids. The int token is sent as a JSON number.
     */
    public JsonObject yoyo_TokenInfo(int is_Token, String is_BasketId, String is_CashierId, String is_PosId, String is_TransactionId) {
        try {
            JsonObject ljsonobj_storetrxdetails = new JsonObject();
            ljsonobj_storetrxdetails.add("storeId", new JsonPrimitive(YOYO_STORE_ID));
            ljsonobj_storetrxdetails.add("basketId", new JsonPrimitive(is_BasketId));
            ljsonobj_storetrxdetails.add("cashierId", new JsonPrimitive(is_CashierId));
            ljsonobj_storetrxdetails.add("posId", new JsonPrimitive(is_PosId));
            ljsonobj_storetrxdetails.add("trxId", new JsonPrimitive(is_TransactionId));

            JsonObject ljsonobj_token = new JsonObject();
            ljsonobj_token.add("id", new JsonPrimitive(is_Token));
            ljsonobj_token.add("type", new JsonPrimitive("WICODE"));

            JsonObject ljsonobj_tokeninfo = new JsonObject();
            ljsonobj_tokeninfo.add("token", ljsonobj_token);
            ljsonobj_tokeninfo.add("storeTrxDetails", ljsonobj_storetrxdetails);

            String ls_fullurl = Utils.CombineURL(YOYO_URL,"wigroup-transactionengine/pos-providers/token-info");
            try {
                WebUrl url = WebUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                WebUrlBuilder builder = url.newBuilder();
                Payload req = new Payload();
                req.url(builder.build().url);

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                // The whole request body is written to the log at error level under the tag Yoyo.
                Log.e("Yoyo", ljsonobj_tokeninfo.toString());
                //Content type stays null when it cannot be parsed
                ContentType ljson_type = null;
                try {
                    ljson_type = ContentTypes.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(HttpBody.create(ljsonobj_tokeninfo.toString(), ljson_type));
                ClientCall call = new ClientCall(this.long_client, new HttpRequest(req));
                net_request = call;
                try (HttpResponse response = call.execute()) {
                    if (response.code == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseContent body = response.body;
                        Objects.requireNonNull(body);
                        String ls_content = body.text();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonTextParser.parse(ls_content).getAsJsonObject();
                            } catch (Throwable ex) {
                                String ls_errormessage = "Network error: Yoyo sent an invalid response.";
                                return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                            }
                        }
                    }
                }
            } catch (Throwable net_ex) {
                try {
                    String ls_errormessage = net_ex.getMessage();
                    Objects.requireNonNull(ls_errormessage);
                    ls_errormessage = "NET ERROR: <br>" + ls_errormessage;
                    return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                }
                catch(Exception ex) {
                    return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
                }
            }

        }
        catch(Exception ex) {
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }

    }

    /**
     * Posts a PAYMENT transaction for a WICODE token. Every trolley line is sent either as a
     * product or as part of the cashback amount, and a null line list throws, giving code "X".
     */
    public JsonObject yoyo_TokenRedeem(int is_Token, String is_BasketId, String is_CashierId, String is_PosId, String is_TransactionId, List<TrolleyItem> il_TrolleyLines, int is_TotalAmount, int is_BasketAmount) {
        try {
            JsonObject ljsonobj_token = new JsonObject();
            ljsonobj_token.add("id", new JsonPrimitive(is_Token));
            ljsonobj_token.add("type", new JsonPrimitive("WICODE"));

            JsonObject ljsonobj_storetrxdetails = new JsonObject();
            ljsonobj_storetrxdetails.add("storeId", new JsonPrimitive(YOYO_STORE_ID));
            ljsonobj_storetrxdetails.add("basketId", new JsonPrimitive(is_BasketId));
            ljsonobj_storetrxdetails.add("trxId", new JsonPrimitive(is_TransactionId));
            ljsonobj_storetrxdetails.add("posId", new JsonPrimitive(is_PosId));
            ljsonobj_storetrxdetails.add("cashierId", new JsonPrimitive(is_CashierId));

            JsonArray ljsonArr_lines = new JsonArray();
            //Cashback lines are summed into a separate amount, all other lines are sent as products
            double ld_cashbackval = 0;
            // The list is walked in order, so the products array keeps the trolley order.
            Iterator li_lines = il_TrolleyLines.iterator();

            while(li_lines.hasNext()) {
                TrolleyItem li_TrolleyLine = (TrolleyItem)li_lines.next();
                // Lines whose PinType matches CASHBACK in any letter case are kept out of the
                // products list and only add to the cashback sum. A null PinType or LinkCode
                // throws, and the method returns code "X".
                if (li_TrolleyLine.PinType.equalsIgnoreCase("CASHBACK"))
                {
                    ld_cashbackval = ld_cashbackval + li_TrolleyLine.LineTotalIncl;
                } else {
                    String ls_productid = li_TrolleyLine.StockCode;
                    // The LinkCode is sent as the product id when it is non-empty; otherwise the
                    // StockCode is used.
                    if (!li_TrolleyLine.LinkCode.isEmpty())
                    {
                        ls_productid = li_TrolleyLine.LinkCode;
                    }

                    // Prices go as whole cents; Math.round rather than a plain int cast absorbs
                    // double error, so 19.99 times 100, which is 1998.9999... in double
                    // arithmetic, becomes 1999 and not 1998.
                    int li_pricePerUnit = (int) Math.round(Utils.sg_RoundTo(li_TrolleyLine.Incl, 2) * 100.0);

                    JsonObject ljsonobj_linedetail = new JsonObject();
                    ljsonobj_linedetail.add("id", new JsonPrimitive(ls_productid));
                    // The int cast drops any fractional part, so a quantity of 2.7 is sent as 2
                    // units.
                    ljsonobj_linedetail.add("units", new JsonPrimitive((int)li_TrolleyLine.Quantity));
                    ljsonobj_linedetail.add("pricePerUnit", new JsonPrimitive(li_pricePerUnit));
                    ljsonArr_lines.add(ljsonobj_linedetail);
                }
            }

            JsonObject ljsonobj_tokencheckin = new JsonObject();
            ljsonobj_tokencheckin.add("type", new JsonPrimitive("PAYMENT"));
            // totalAmount and basketAmount are sent exactly as the caller passes them and are not
            // derived from the trolley lines.
            ljsonobj_tokencheckin.add("totalAmount", new JsonPrimitive(is_TotalAmount));
            ljsonobj_tokencheckin.add("basketAmount", new JsonPrimitive(is_BasketAmount));
            // cashbackAmount is sent only when the cashback lines add up to more than zero, so it
            // is absent when there are none. Lines of 50.00 and 20.00 give 7000.
            if (ld_cashbackval > 0) {
                int li_cashbackamount = (int) Math.round(Utils.sg_RoundTo(ld_cashbackval, 2) * 100.0);
                ljsonobj_tokencheckin.add("cashbackAmount", new JsonPrimitive(li_cashbackamount));
            }
            ljsonobj_tokencheckin.add("products", ljsonArr_lines);
            ljsonobj_tokencheckin.add("token", ljsonobj_token);
            ljsonobj_tokencheckin.add("storeTrxDetails", ljsonobj_storetrxdetails);

            String ls_fullurl = Utils.CombineURL(YOYO_URL,"wigroup-transactionengine/pos-providers/transaction");
            try {
                WebUrl url = WebUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                WebUrlBuilder builder = url.newBuilder();
                Payload req = new Payload();
                req.url(builder.build().url);

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                // The whole request body is written to the log at error level under the tag Yoyo.
                Log.e("Yoyo", ljsonobj_tokencheckin.toString());
                //Content type stays null when it cannot be parsed
                ContentType ljson_type = null;
                try {
                    ljson_type = ContentTypes.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(HttpBody.create(ljsonobj_tokencheckin.toString(), ljson_type));
                ClientCall call = new ClientCall(this.long_client, new HttpRequest(req));
                net_request = call;
                try (HttpResponse response = call.execute()) {
                    if (response.code == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseContent body = response.body;
                        Objects.requireNonNull(body);
                        String ls_content = body.text();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonTextParser.parse(ls_content).getAsJsonObject();
                            } catch (Throwable ex) {
                                String ls_errormessage = "Network error: Yoyo sent an invalid response.";
                                return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                            }
                        }
                    }
                }
            } catch (Throwable net_ex) {
                try {
                    String ls_errormessage = net_ex.getMessage();
                    Objects.requireNonNull(ls_errormessage);
                    ls_errormessage = "NET ERROR: <br>" + ls_errormessage;
                    return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                }
                catch(Exception ex) {
                    return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
                }
            }

        }
        catch(Exception ex) {
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }

    }
}

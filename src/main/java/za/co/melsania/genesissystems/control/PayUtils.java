package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.DiscoveryService;
import unnamed.PayCloudClient;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.security.PrivateKey;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.ListSource;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import za.co.melsania.genesissystems.control.security.SecurityUtils;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.json.JSONException;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;
import pl.droidsonroids.gif.GifImageView;
import unnamed.PayCloudClientHolder;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;
import android.net.Uri;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import java.io.IOException;
import unnamed.RequestParamsMap;
import unnamed.TaskRunner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.RequestParams;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import android.graphics.drawable.Drawable;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import unnamed.ActionClickListener4;
import unnamed.DialogClickListener;
import java.util.Iterator;
import za.co.melsania.genesissystems.model.TrolleyItem;

/**
 * Instances carry mutable per-object state: net_request is overwritten by every request on
 * long_client, the wallet fields are rewritten by ini(), and the SDK fields are set by the
 * PayCloud SDK methods. One instance running two requests at once therefore keeps only the later
 * call in net_request.
 */
@SuppressWarnings("All")
public class PayUtils {

    //Ecentric (thumbzup) payment app package and activity
    public String Ecentric_App_URL = "payment.thumbzup.com";
    /**
     * Used with Ecentric_App_URL as the package and class name of an explicit Intent via
     * setClassName. All three Ecentric_ launch methods target this pair, so changing either field
     * redirects every launch. Both fields are public and not final, so a caller can point the
     * launches elsewhere before calling them.
     */
    public String Ecentric_App_Class = "payment.thumbzup.com.IntentActivity";

    /**
     * Built once in the constructor with argument 0 and reused by HttpRequestJsonObject_Notime,
     * yoyo_Advice and every other yoyo_ method. The PayCloud order methods and the S2S card
     * methods build a fresh client per call with their own timeout instead, and those calls are
     * never stored in net_request.
     */
    public final OkHttpClient long_client;
    /**
     * Set from PayCloudClientHolder.INSTANCE by PayCloud_SDK_ini, or by PayCloud_SDK_Pay while it
     * is still null. PayCloud_SDK_Pay reads the client's subscribers map right after that, so the
     * holder must supply a non-null instance.
     */
    public PayCloudClient mPayCloud_Client = null;
    /**
     * Starts false and is written only by the onConnect and onDisconnect methods of the callback
     * objects built in PayCloud_SDK_Pay and PayCloud_SDK_ini.
     */
    public boolean mPayCloud_Client_status = false;
    /**
     * Holds the last Call started on long_client. CancelNetRequest cancels it, and the catch in
     * HttpRequestJsonObject_Notime checks isCanceled() on it to tell a user cancel from a network
     * failure. Every request assigns it before execute(), so only the newest in-flight call can be
     * cancelled.
     */
    public Call net_request;

    //YOYO vars
    private String YOYO_URL = "";
    /**
     * The wallet-service fields start empty and are filled by ini() from SYS_Param keys 264 to
     * 273. The yoyo_ methods read them at call time, so calling ini() again after the parameters
     * change makes later calls use the new values.
     */
    private String YOYO_WALLET_URL = ""; //Wallet URL
    private String YOYO_VOUCHER_URL = ""; //Voucher URL
    private String YOYO_EARN_URL = ""; //Earn URL
    private String YOYO_ID = "";
    private String YOYO_PASSWORD = "";
    private String YOYO_VERSION = "";
    private String YOYO_KEY = "";
    private String YOYO_CONSUMER = "";
    private String YOYO_STORE_ID = "";

    /**
     * Replaced with a fresh empty builder at the start of each HttpRequestJsonObject_Notime call.
     */
    public StringBuilder ErrorMessage = new StringBuilder();
    public final String ESC_QUOT = "\"";

    public DiscoveryService discoveryService;

    /**
     * Used only to read the signing key from the app's assets in the four PayCloud gateway
     * methods.
     */
    private final Context mContext;

    /**
     * The order of the constructor's steps matters. long_client is final and must be assigned
     * here, before ini(), which reads GENESIS.SYS_Param. That global therefore has to be loaded
     * before a PayUtils is built; otherwise the wallet fields hold whatever the parameters contain
     * at that moment, plus the defaults ini() fills in.
     */
    public PayUtils(Context context) {

        mContext = context;

        // Every wallet call and HttpRequestJsonObject_Notime share this one client, so its
        // settings, including the argument 0, apply to all of them.
        long_client = Utils.getUnsafeOkHttpClient(0);

        // Loads the wallet-service endpoints and credentials from SYS_Param.
        ini();

    } //END Public

    /**
     * Cancels only the most recently stored call, and an exception from cancel() is swallowed. A
     * cancelled execute() throws inside the method that started it. HttpRequestJsonObject_Notime
     * reports that as NET-13 "Request Cancelled", and the yoyo_ methods report it through their
     * NET ERROR path.
     */
    public void CancelNetRequest() {
        try {
            if (net_request != null) {
                // A call that has already finished can still be cancelled here; it has no effect
                // on a result already returned.
                net_request.cancel();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    } //END CancelNetRequest

    /** @noinspection ExtractMethodRecommender*/
    public void Ecentric_RetailAuth(@NonNull final DialogUtils dialogUtils, @NonNull final ActivityResultLauncher launcher) {
        // Launches the payment app in RETAIL_AUTH mode so it can return an authentication key.
        // Ecentric_Results later writes that key to app parameter 8, and the SALE and REFUND
        // launches read key 8 from GENESIS.SYSTEM_SETTINGS. Setting 700 must equal Y in any letter
        // case; otherwise only an error dialog appears. Any throwable, including
        // ActivityNotFoundException when the target app is not installed, becomes a "Something
        // went wrong" dialog.
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "RETAIL_AUTH");

                // RETAIL_AUTH sends the merchant id with the secret and access keys from settings
                // 702 and 703. The SALE and REFUND launches send the merchant id with the stored
                // authenticationKey instead.
                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("secretKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 702));
                bundle.putString("accessKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 703));

                // The bundle goes as the single extra thumbzupBundle on an explicit intent. The
                // reply comes back through the launcher, and Ecentric_Results reads it from the
                // thumbzupApplicationResponse extra.
                launcher.launch(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));
            } else {
                dialogUtils.ErrorDialog("Ecentric payments are not activated on this device.");
            }
        }
        catch (Throwable throwable) {
            dialogUtils.ErrorDialog("Something went wrong: " + throwable.getMessage());
        }
    } //END Ecentric_RetailAuth

    /** @noinspection ExtractMethodRecommender*/
    public void Ecentric_Sale(
        @NonNull final DialogUtils dialogUtils,
        @Nullable String TransactionUUId,
        int Sale_Amount,
        boolean Receipt_Required,
        @NonNull HashMap<String,String> Extra_Data,
        @Nullable JSONObject AdditionalData,
        @NonNull ActivityResultLauncher launcher
    ) {
        // Builds a SALE request for the payment app. Sale_Amount is an int passed through putLong,
        // so it is sent as given with no scaling. The caller supplies it in the unit the app
        // expects, unlike PayCloud_RequestSALE, which multiplies by 100 itself. Activation and
        // error handling match Ecentric_RetailAuth.
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "SALE");

                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("authenticationKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 8));

                // The int widens to long, so 1250 is stored as 1250L under transactionAmount.
                bundle.putLong("transactionAmount", Sale_Amount);
                bundle.putString("transactionUuid", TransactionUUId); // Nullable
                bundle.putBoolean("isReceiptRequired", Receipt_Required);

                // Extra_Data is copied after the fixed keys. An entry with the same key as a fixed
                // field replaces it; for example, an entry named transactionAmount overwrites the
                // long with a string.
                for (Map.Entry<String, String> entry : Extra_Data.entrySet() ) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }

                // additionalData is sent as JSON text, not as a nested bundle. A null object
                // leaves the key out entirely.
                if (AdditionalData != null) {
                    bundle.putString("additionalData", AdditionalData.toString());
                }

                launcher.launch(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));

            } else {
                dialogUtils.ErrorDialog("Ecentric payments are not activated on this device.");
            }
        }
        catch (Throwable throwable) {
            dialogUtils.ErrorDialog("Something went wrong: " + throwable.getMessage());
        }
    } //END Ecentric_Sale

    /** @noinspection ExtractMethodRecommender*/
    public void Ecentric_Refund(
            @NonNull final DialogUtils dialogUtils,
            @Nullable String TransactionUUId,
            int Sale_Amount,
            boolean Receipt_Required,
            @NonNull ActivityResultLauncher launcher
    ) {
        // Builds a REFUND request. The sale being refunded is named by originalTransactionUuid,
        // and unlike a sale there is no Extra_Data or additionalData. Activation check, amount
        // handling and error dialogs match Ecentric_Sale.
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "REFUND");

                // A refund authenticates with the key stored from the last RETAIL_AUTH, read from
                // SYSTEM_SETTINGS key 8 at launch time.
                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("authenticationKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 8));// key= 8

                bundle.putLong("transactionAmount", Sale_Amount);
                bundle.putString("originalTransactionUuid", TransactionUUId);// UUID of the Sale to be refunded
                bundle.putBoolean("isReceiptRequired", Receipt_Required);

                launcher.launch(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));

            } else {
                dialogUtils.ErrorDialog("Ecentric payments are not activated on this device.");
            }
        }
        catch (Throwable throwable) {
            dialogUtils.ErrorDialog("Something went wrong: " + throwable.getMessage());
        }
    } //END Ecentric_Refund

    public void Ecentric_Results(
        @NonNull final DialogUtils dialogUtils,
        @NonNull hubDB db,
        @Nullable Intent intent
    ) {
        // Reads the payment app's reply bundle and branches on launchType: RETAIL_AUTH, SALE or
        // REFUND. The RETAIL_AUTH branch writes a COMPLETED result's key to app parameter 8. The
        // whole method does nothing unless setting 700 is Y, the intent is non-null and it carries
        // thumbzupApplicationResponse; in that case it returns quietly with no dialog.
        try {

            String launchType = "";
            String result_Code = "";
            String errorTypeKey = "";
            String descriptionKey = "";
            String messageKey = "";
            String referenceKey = "";

            String authenticationKey = "";
            String resultDescription = "";
            String merchantName = "";

            String isApproved = "";
            String applicationKey = "";
            String customerName = "";
            long trn_amount = 0;
            String transactionUuid = "";
            String transactionDescription = "";
            String cellNumberToSMSReceipt = "";
            String emailAddressToSendReceipt = "";
            boolean isReceiptRequired = false;
            boolean isReceiptDataAvailable = false;

            int externalSTAN = 0;
            String externalRRN = "";
            String externalTransactionGUID = "";
            String externalInvoiceGUID = "";
            String externalTransactionDateTime = "";
            String externalTerminalId = "";

            String latitude = "";
            String longitude = "";
            String accuracy = "";

            //Application response action
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y") && (intent != null) && (intent.hasExtra("thumbzupApplicationResponse"))) {

                // Works on a copy of the reply bundle, so reading it cannot change the Intent's
                // own extras.
                Bundle thumb_ZUP = new Bundle(intent.getBundleExtra("thumbzupApplicationResponse"));

                launchType = thumb_ZUP.getString("launchType");

                // A reply without a launchType key yields null and is ignored. Any other
                // launchType outside the three handled values also falls through without effect.
                if (null == launchType) {//Do nothing
                } else {

                    if (launchType.equalsIgnoreCase("RETAIL_AUTH")) {
                        result_Code = thumb_ZUP.getString("resultCode");
                        resultDescription = thumb_ZUP.getString("resultDescription");
                        merchantName = thumb_ZUP.getString("merchantName");
                        authenticationKey = thumb_ZUP.getString("authenticationKey");

                        // Success is decided by the resultDescription text COMPLETED, compared
                        // ignoring case, not by resultCode. A null description skips both
                        // branches.
                        if (null == resultDescription) {//Do nothing
                        } else if (resultDescription.equalsIgnoreCase("COMPLETED")) {

                            if (null == authenticationKey) {
                            } else { //Update System setting with this new key
                                // The stored key is written only when the app returned one. A
                                // COMPLETED reply with no authenticationKey leaves the old key in
                                // place.
                                db.updateAppParam("SYS", "SYS", 8, authenticationKey);
                            }

                        } else { // Failed
                            // A failed sign-in carries its error type, description, message and
                            // reference under these four keys.
                            errorTypeKey = thumb_ZUP.getString("errorTypeKey");
                            descriptionKey = thumb_ZUP.getString("descriptionKey");
                            messageKey = thumb_ZUP.getString("messageKey");
                            referenceKey = thumb_ZUP.getString("referenceKey");
                        }

                    } else if (launchType.equalsIgnoreCase("SALE")) {

                        // Bundle.getString returns null for a missing key, while getLong, getInt
                        // and getBoolean return 0 or false. An absent transactionAmount therefore
                        // reads as 0 and an absent isReceiptDataAvailable as false, rather than
                        // failing.
                        isApproved = thumb_ZUP.getString("isApproved");
                        result_Code = thumb_ZUP.getString("resultCode");
                        authenticationKey = thumb_ZUP.getString("authenticationKey");
                        resultDescription = thumb_ZUP.getString("resultDescription");
                        merchantName = thumb_ZUP.getString("merchantName");
                        customerName = thumb_ZUP.getString("customerName");
                        trn_amount = thumb_ZUP.getLong("transactionAmount");
                        transactionDescription = thumb_ZUP.getString("transactionDescription");
                        transactionUuid = thumb_ZUP.getString("transactionUuid");
                        cellNumberToSMSReceipt = thumb_ZUP.getString("cellNumberToSMSReceipt");
                        emailAddressToSendReceipt = thumb_ZUP.getString("emailAddressToSendReceipt");
                        isReceiptRequired = thumb_ZUP.getBoolean("isReceiptRequired");
                        isReceiptDataAvailable = thumb_ZUP.getBoolean("isReceiptDataAvailable");
                        // externalSTAN is read as an int; a value stored under that key with
                        // another type reads as 0.
                        externalSTAN =thumb_ZUP.getInt("externalSTAN");
                        externalRRN = thumb_ZUP.getString("externalRRN");
                        externalTransactionGUID = thumb_ZUP.getString("externalTransactionGUID");
                        externalInvoiceGUID = thumb_ZUP.getString("externalInvoiceGUID");
                        externalTransactionDateTime = thumb_ZUP.getString("externalTransactionDateTime");
                        externalTerminalId = thumb_ZUP.getString("externalTerminalId");
                        latitude = thumb_ZUP.getString("latitude");
                        longitude = thumb_ZUP.getString("longitude");
                        accuracy = thumb_ZUP.getString("accuracy");

                        // The receipt comes as a nested bundle and each value becomes one line of
                        // text. If the flag is true but receiptBundle is missing, keySet() on null
                        // throws, and the outer catch shows an error dialog.
                        if (isReceiptDataAvailable) {

                            final Bundle receiptDataBundle = thumb_ZUP.getBundle("receiptBundle");
                            Set<String> Receipt_Keys = receiptDataBundle.keySet();

                            StringBuilder Receipt_Data = new StringBuilder();

                            for (String key : Receipt_Keys ) {
                                // Bundle keys come back in the map's own order, not insertion
                                // order, so the lines may not follow the receipt's printed order.
                                Receipt_Data.append(receiptDataBundle.get(key.toString())).append("\n");
                            }

                        } // END if Receipt Data

                    } else if (launchType.equalsIgnoreCase("REFUND")) {

                        // The refund reply holds the same fields as a sale, plus applicationKey
                        // and the original transaction's UUID.
                        isApproved = thumb_ZUP.getString("isApproved");
                        result_Code = thumb_ZUP.getString("resultCode");
                        authenticationKey = thumb_ZUP.getString("authenticationKey");
                        applicationKey = thumb_ZUP.getString("applicationKey");
                        resultDescription = thumb_ZUP.getString("resultDescription");
                        merchantName = thumb_ZUP.getString("merchantName");
                        transactionUuid = thumb_ZUP.getString("originalTransactionUuid");
                        customerName = thumb_ZUP.getString("customerName");
                        trn_amount = thumb_ZUP.getLong("transactionAmount");
                        transactionDescription = thumb_ZUP.getString("transactionDescription");
                        transactionUuid = thumb_ZUP.getString("transactionUuid");
                        cellNumberToSMSReceipt = thumb_ZUP.getString("cellNumberToSMSReceipt");
                        emailAddressToSendReceipt = thumb_ZUP.getString("emailAddressToSendReceipt");
                        isReceiptRequired = thumb_ZUP.getBoolean("isReceiptRequired");
                        isReceiptDataAvailable = thumb_ZUP.getBoolean("isReceiptDataAvailable");
                        externalSTAN = thumb_ZUP.getInt("externalSTAN");
                        externalRRN = thumb_ZUP.getString("externalRRN");
                        externalTransactionGUID = thumb_ZUP.getString("externalTransactionGUID");
                        externalInvoiceGUID = thumb_ZUP.getString("externalInvoiceGUID");
                        externalTransactionDateTime = thumb_ZUP.getString("externalTransactionDateTime");
                        externalTerminalId = thumb_ZUP.getString("externalTerminalId");
                        latitude = thumb_ZUP.getString("latitude");
                        longitude = thumb_ZUP.getString("longitude");
                        accuracy = thumb_ZUP.getString("accuracy");

                        if (isReceiptDataAvailable) {

                            final Bundle receiptDataBundle = thumb_ZUP.getBundle("receiptBundle");
                            Set<String> Receipt_Keys = receiptDataBundle.keySet();

                            StringBuilder Receipt_Data = new StringBuilder();

                            for (String key : Receipt_Keys) {
                                Receipt_Data.append(receiptDataBundle.get(key.toString())).append("\n");
                            }

                        } // END if Receipt Data

                    }// END if Refund

                }// END if launchType

            } // END if thumbzup application

        }
        catch (Throwable throwable) {
            // Any failure while reading the reply, such as a missing nested bundle, ends here as a
            // single dialog. Fields read before the failure are discarded with the locals.
            dialogUtils.ErrorDialog("Something went wrong: " + throwable.getMessage());
        }
    }// END Ecentric_Results



    /**
     * PayCloud_CreateOrder turns each constant into the gateway's trans_type string: Purchase 1,
     * Purchase_Cancellation 2, Refund 3, Pre_auth 4, Pre_auth_Cancellation 5, Pre_auth_Completion
     * 6 and Cashback 11.
     */
    public enum PayCloud_TransType{
        Purchase,
        Purchase_Cancellation,
        Refund,
        Pre_auth,
        Pre_auth_Cancellation,
        Pre_auth_Completion,
        Cashback
    }

    /**
     * Posts JSONBODY_param as a JSON body on long_client, with each non-null value in
     * RequestParams appended as a query parameter. It returns the server's JSON object or a
     * CODE/MESSAGE object built here: 13 for HTTP 504, 13.3 for a reply that is not a JSON object
     * or for a network error, 13.4 for an empty body, and NET-13 when net_request was cancelled.
     * It returns null when a failure carries no message.
     */
    public JsonObject HttpRequestJsonObject_Notime(String url, ListSource RequestParams, String JSONBODY_param){
        JsonObject jResponse = null;
        try {
            ErrorMessage = new StringBuilder();
            HttpUrl parsedUrl = HttpUrl.parse(url);
            // An unparsable URL makes HttpUrl.parse return null, and this throws a
            // NullPointerException with no message. In the outer catch the null message fails
            // requireNonNull, and the method returns null instead of an error object.
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            // Add the parameters to the URL
            for (String key : RequestParams.keySet()) {
                // Each value is cast to List<String>. A key with several values repeats it: key to
                // [a, null, b] adds key=a and key=b, and the null is skipped.
                for (String value : (List<String>) RequestParams.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlBuilder.build().toString());

            // Both User-Agent and app-id carry GENESIS.CURRENT_APPID.
            requestBuilder.addHeader("User-Agent", GENESIS.CURRENT_APPID);
            requestBuilder.addHeader("app-id", GENESIS.CURRENT_APPID);
            try {
                // The profile headers are added only when a profile is loaded. Any exception while
                // adding them is swallowed, so the request still goes out with the headers added
                // up to that point.
                if (GENESIS.CurrentProfile != null) {
                    requestBuilder.addHeader("shopcode", GENESIS.CurrentProfile.S2SCODE);
                    requestBuilder.addHeader("client-group", GENESIS.CurrentProfile.PROFILE_GROUP);
                    requestBuilder.addHeader("client", GENESIS.CurrentProfile.ServerCode);
                }
            } catch (Exception e){
                e.fillInStackTrace();
            }

            MediaType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = MediaType.parse("application/json");
            } catch (IllegalArgumentException e){
            }
            // The body is sent even when empty. S2S_CardDevice_Genesis passes "", which posts a
            // zero-length JSON body while its real data travels in the query string.
            RequestBody body = RequestBody.create(JSONBODY_param, MEDIA_TYPE_JSON);

            requestBuilder.post(body);

            Request request = requestBuilder.build();
            Call call = long_client.newCall(request);
            // Stored before execute() so that CancelNetRequest, called from another thread, can
            // abort this call while it blocks.
            net_request = call;
            try ( Response response = call.execute() ) {
                // A gateway timeout returns before the body is read.
                if (response.code() == 504){
                    return ObjectJsonUtils.JsonResponseJson("13","Gateway Time-out");
                }

                ResponseBody data = response.body();
                Objects.requireNonNull(data);
                String jResponseBody = data.string();
                // A body that is not a JSON object becomes a 13.3 object whose MESSAGE holds the
                // escaped raw text after "API ERROR: <br>". If even that wrapper fails to parse,
                // jResponse stays null.
                if (!jResponseBody.isEmpty()) {
                    try {
                        jResponse = JsonParser.parseString(jResponseBody).getAsJsonObject();
                    } catch (Throwable jException){
                        try {
                            jResponse = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>"+ Utils.escape(jResponseBody)+"\"}").getAsJsonObject();
                        } catch (Throwable xe){
                            xe.fillInStackTrace();
                        }
                    }
                } else {
                    try {
                        // An empty body gets its own code, 13.4, instead of a parse failure.
                        jResponse = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"Empty HTTP Response\"}").getAsJsonObject();
                    } catch (Throwable xe){
                        xe.fillInStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            // A cancelled call is recognised by asking the stored call whether it was cancelled,
            // not by the exception type.
            if (net_request != null && net_request.isCanceled()){
                jResponse = ObjectJsonUtils.JsonResponseJson("NET-13","Request Cancelled");
            } else {
                try {
                    e.fillInStackTrace();
                    String message = e.getMessage();
                    // A null message makes requireNonNull throw. The inner catch swallows that, so
                    // jResponse stays null and the method returns null.
                    Objects.requireNonNull(message);
                    jResponse = ObjectJsonUtils.JsonResponseJson("13.3", "NET ERROR: <br>" + message);
                } catch (Exception e1) {
                    e1.fillInStackTrace();
                }
            }
        }
        // Null is possible here, so callers that read fields from the result must allow for it.
        return jResponse;
    }

    /**
     * Sends a signed close request for one order on one terminal to the gateway in setting 710.
     * The reply comes back as 0 code, 1 msg, 2 trans_no, 3 message_id, 4 terminal_online_status, 5
     * psn, 6 trans_amount and 7 sign. Failures put "NULL" at 0 and a message at 1. The call
     * blocks, which is why PayCloud_CloseOrder_Thread runs it on an IO thread.
     */
    public SparseArray<String> PayCloud_CloseOrder(final hubDB db, final String selected_DEVICEID, final String selectedOrderNo){
        SparseArray<String> result = new SparseArray<>();
        try {
            Date current_date = new Date();
            // The signing key is read from an asset on every call. If reading or loading it throws
            // an exception, the outer catch reports it as NULL with an [ERROR] prefix.
            String PRIVATE_KEY = Utils.readAssetFile(mContext,"paycloud_key_pkcs1.txt");

            String GATEWAY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,710);
            String merchant_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,707);
            String store_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,708);
            String app_id = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,706);
            String CURRENCY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,709);
            String PRIORITY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,711);
            String 	INSTITUTION_ID = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,712);
            int 	CONNECTION_EXPIRE = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,713));

            String final_url = Utils.CombineURL(GATEWAY,"api/entry/ecrclose");

            // The HTTP timeout comes from branch parameter 124, and a parsed value of 0 becomes
            // 70.
            int timeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param,124));
            if (timeout == 0){
                timeout = 70;
            }

            PrivateKey privateKey = SecurityUtils.loadPrivateKey(PRIVATE_KEY);

            // A TreeMap keeps its keys sorted, so buildRequestBodyWithSignature receives the
            // fields in alphabetical key order (app_id, charset, description, format and so on),
            // whatever order they are put in.
            TreeMap<String, String> bizMap = new TreeMap<>();

            bizMap.put("app_id", app_id);
            bizMap.put("format", "JSON");
            bizMap.put("charset","UTF-8");
            bizMap.put("sign_type", "RSA2");
            bizMap.put("version" , "1.0");
            // The timestamp is milliseconds since the epoch, written as a decimal string.
            bizMap.put("timestamp", String.valueOf(current_date.getTime()));

            bizMap.put("method", "wisehub.cloud.pay.close");
            bizMap.put("merchant_no", merchant_no);
            bizMap.put("store_no", store_no);
            bizMap.put("terminal_sn", selected_DEVICEID);
            bizMap.put("message_receiving_application", "WISECASHIER");
            bizMap.put("merchant_order_no", selectedOrderNo);
            bizMap.put("description", "Cancel");

            // The signed JSON is both the body posted and the request text logged below.
            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            // A separate client per call carries the branch timeout. The call on it is never
            // stored in net_request, so CancelNetRequest cannot abort a close.
            OkHttpClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            MediaType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestBody body = RequestBody.create(request_data.toString(), MEDIA_TYPE_JSON);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(final_url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();
            try (Response response = paycloud_long_client.newCall(request).execute() ){
                ResponseBody data = response.body();
                Objects.requireNonNull(data);
                String jResponseBody = data.string();
                // The exchange is logged before the reply is checked, so empty and unparsable
                // replies are logged too.
                db.createAPILogs("ADDPAY","CANCEL ORDER", final_url, request_data.toString(),jResponseBody);
                if (!jResponseBody.isEmpty()){
                    try {
                        JSONObject jResponse = new JSONObject(jResponseBody);
                        String response_code = ObjectJsonUtils.JSON_String(jResponse, "code");
                        String response_message = ObjectJsonUtils.JSON_String(jResponse, "msg");
                        String response_psn = ObjectJsonUtils.JSON_String(jResponse,"psn");
                        String response_sign = ObjectJsonUtils.JSON_String(jResponse, "sign");

                        JSONObject response_inner_data = ObjectJsonUtils.JSON_JSONObject(jResponse,"data");
                        String TRANS_NO = ObjectJsonUtils.JSON_String(response_inner_data, "trans_no");
                        String MESSAGE_ID = ObjectJsonUtils.JSON_String(response_inner_data, "message_id");
                        String TERMINAL_ONLINE_STATUS = ObjectJsonUtils.JSON_String(response_inner_data, "terminal_online_status");
                        String TRANS_AMOUNT = ObjectJsonUtils.JSON_String(response_inner_data, "trans_amount");

                        // Every field is read before any slot is filled. A parse failure therefore
                        // leaves only the NULL code and the "invalid response" message, never a
                        // partial set.
                        result.put(0,response_code);
                        result.put(1,response_message);
                        result.put(2,TRANS_NO);
                        result.put(3,MESSAGE_ID);
                        result.put(4,TERMINAL_ONLINE_STATUS);
                        result.put(5,response_psn);
                        result.put(6,TRANS_AMOUNT);
                        result.put(7,response_sign);
                    } catch (Exception e){
                        result.put(0,"NULL");
                        result.put(1,"The server sent an invalid response.");
                    }
                } else {
                    result.put(0,"NULL");
                    result.put(1,"Empty HTTP Response");
                }
            }
        } catch (Exception e) {
            result.put(0,"NULL");
            result.put(1,"[ERROR]"+e.getMessage());
        }
        return result;
    }

    /**
     * Runs PayCloud_CloseOrder on an RxJava IO thread and handles its result on the main thread.
     * Only a failed close is shown, as a long toast; code "0" in any letter case is silent. The
     * subscription handle is not kept, so the close cannot be stopped from here. The SSE listeners
     * call this when a payment stream ends in an error.
     */
    public void PayCloud_CloseOrder_Thread(MyAppActivity curActivity, hubDB db, String selected_DEVICEID, String selectedOrderNo){
        Callable<SparseArray<String>> thread = () -> PayCloud_CloseOrder(db, selected_DEVICEID, selectedOrderNo);
        // ObservableFromCallable emits the single SparseArray returned by the callable and then
        // completes.
        new ObservableFromCallable(thread)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached only if the callable throws past PayCloud_CloseOrder's own catch
                        // of Exception.
                        Toast.makeText(curActivity,"Payment error: "+throwable.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SparseArray<String> RESULT) {
                        try {
                            // An empty code at index 0 is reported as an error, like any code
                            // other than 0.
                            String RESULT_CODE = Utils.Number_Map_String(RESULT,0);
                            String RESULT_MESSAGE = Utils.Number_Map_String(RESULT,1);
                            if (!RESULT_CODE.isEmpty()){
                                if (!RESULT_CODE.equalsIgnoreCase("0")) {
                                    Toast.makeText(curActivity,"Payment error: "+RESULT_MESSAGE,Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(curActivity,"Payment error: "+RESULT_MESSAGE,Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e){
                            ResultUtils.showErrorToast(e, new StringBuilder("Payment error: "), curActivity, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable handle) {}
                });
    }

    /**
     * Posts a signed order for one card terminal and returns the reply in the same eight-slot
     * layout as PayCloud_CloseOrder. A non-empty HOSTADDRESS on the device replaces the gateway
     * from setting 710. A null device returns at once with code NULL and a prompt to pick a
     * device. The amounts are doubles in the currency's main unit, sent as decimal text.
     */
    public SparseArray<String> PayCloud_CreateOrder(final hubDB db, SysCardDevice GENESIS_CARD_Device, PayCloud_TransType transactionType, String merchant_order_no,
                                                    String orig_merchant_order_no, String description, double price, double tip_amount){
        SparseArray<String> result = new SparseArray<>();
        try {
            String selected_DEVICEID;
            String selected_HOSTADDRESS;
            String GATEWAY;
            if (GENESIS_CARD_Device != null){
                selected_DEVICEID = GENESIS_CARD_Device.DEVICEID;
                selected_HOSTADDRESS = GENESIS_CARD_Device.HOSTADDRESS;
            } else {
                result.put(0,"NULL");
                result.put(1,"Please select a card device.");
                return result;
            }

            Date current_date = new Date();
            String PRIVATE_KEY = Utils.readAssetFile(mContext,"paycloud_key_pkcs1.txt");

            // A null HOSTADDRESS throws here and is reported as NULL with [ERROR].
            if (selected_HOSTADDRESS.isEmpty()){
                GATEWAY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,710);
            } else {
                GATEWAY = selected_HOSTADDRESS;
            }
            String merchant_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,707);
            String store_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,708);
            String app_id = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,706);
            String CURRENCY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,709);
            String PRIORITY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,711);
            String 	INSTITUTION_ID = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,712);
            int 	CONNECTION_EXPIRE = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,713));

            // An empty currency setting falls back to ZAR.
            if (CURRENCY.isEmpty()){
                CURRENCY = "ZAR";
            }

            // The webhook the gateway is told to call is fixed here rather than read from
            // settings.
            String NOTIFICATION_URL = Utils.CombineURL("https://api.paymentsvendor.example","webhook/paycloud");
            String final_url = Utils.CombineURL(GATEWAY,"api/entry/ecrorder");

            // Setting 713 is the order's expiry. Only 0 is replaced, by 300; any other value, even
            // 10, is sent unchanged. This differs from the SSE_WAIT methods, which raise anything
            // under 70.
            int EXPIRES = CONNECTION_EXPIRE;
            if (EXPIRES == 0){
                EXPIRES = 300;
            }

            // Same timeout rule as the close request: branch parameter 124, with 0 becoming 70.
            int timeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param,124));
            if (timeout == 0){
                timeout = 70;
            }

            // Empty settings 711 and 712 fall back to the SWIPE_CARD scenario and a fixed card
            // method id.
            if (PRIORITY.isEmpty()){
                PRIORITY = "SWIPE_CARD";
            }

            if (INSTITUTION_ID.isEmpty()){
                INSTITUTION_ID = "Visa";
            }

            PrivateKey privateKey = SecurityUtils.loadPrivateKey(PRIVATE_KEY);

            TreeMap<String, String> bizMap = new TreeMap<>();

            bizMap.put("app_id", app_id);
            bizMap.put("format", "JSON");
            bizMap.put("charset","UTF-8");
            bizMap.put("sign_type", "RSA2");
            bizMap.put("version" , "1.0");
            bizMap.put("timestamp", String.valueOf(current_date.getTime()));

            bizMap.put("method", "wisehub.cloud.pay.order");
            bizMap.put("merchant_no", merchant_no);
            bizMap.put("store_no", store_no);
            bizMap.put("terminal_sn", selected_DEVICEID);
            bizMap.put("message_receiving_application", "WISECASHIER");
            bizMap.put("price_currency", CURRENCY);
            // String.valueOf on a double writes 10 as "10.0" and 12.5 as "12.5". No rounding to
            // two decimals happens, so a total such as 0.1 plus 0.2 goes out as
            // "0.30000000000000004".
            bizMap.put("order_amount", String.valueOf(price));
            // tip_amount follows the same double-to-text rule, so no tip is sent as "0.0".
            bizMap.put("tip_amount", String.valueOf(tip_amount));

            // Purchase and any value not listed fall to the default and send 1.
            switch (transactionType){
                case Refund:
                    bizMap.put("trans_type", "3");
                    break;
                case Purchase_Cancellation:
                    bizMap.put("trans_type", "2");
                    break;
                case Pre_auth:
                    bizMap.put("trans_type", "4");
                    break;
                case Pre_auth_Cancellation:
                    bizMap.put("trans_type", "5");
                    break;
                case Pre_auth_Completion:
                    bizMap.put("trans_type", "6");
                    break;
                case Cashback:
                    bizMap.put("trans_type", "11");
                    break;
                case Purchase:
                default:
                    bizMap.put("trans_type", "1"); //Normal Payment
            }

            bizMap.put("merchant_order_no", merchant_order_no);
            // The original order number is sent only when non-empty. A null value throws at
            // isEmpty and ends as NULL with [ERROR].
            if (!orig_merchant_order_no.isEmpty()){
                bizMap.put("orig_merchant_order_no", orig_merchant_order_no);
            }

            bizMap.put("description", description);
            bizMap.put("expires", String.valueOf(EXPIRES));
            bizMap.put("pay_scenario", PRIORITY);
            bizMap.put("pay_method_id", INSTITUTION_ID);
            // These flags go as the strings "false", not JSON booleans, because the signed map
            // holds only strings.
            bizMap.put("order_queue_mode", "FIFO");
            bizMap.put("reject_trade_when_terminal_offline", "false");
            bizMap.put("required_terminal_authentication", "false");
            bizMap.put("notify_url", NOTIFICATION_URL);
            bizMap.put("api_version", "2.0");

            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            OkHttpClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            MediaType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestBody body = RequestBody.create(request_data.toString(), MEDIA_TYPE_JSON);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(final_url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();
            try (Response response = paycloud_long_client.newCall(request).execute() ){
                ResponseBody data = response.body();
                Objects.requireNonNull(data);
                String jResponseBody = data.string();

                // The log entry holds the signed request and the raw reply, whether the reply
                // parses or not.
                db.createAPILogs("ADDPAY","CREATE ORDER", final_url, request_data.toString(),jResponseBody);

                if (!jResponseBody.isEmpty()){
                    try {
                        JSONObject jResponse = new JSONObject(jResponseBody);
                        String response_code = ObjectJsonUtils.JSON_String(jResponse, "code");
                        String response_message = ObjectJsonUtils.JSON_String(jResponse, "msg");

                        String response_psn = ObjectJsonUtils.JSON_String(jResponse,"psn");
                        String response_sign = ObjectJsonUtils.JSON_String(jResponse, "sign");

                        JSONObject response_inner_data = ObjectJsonUtils.JSON_JSONObject(jResponse,"data");
                        String TRANS_NO = ObjectJsonUtils.JSON_String(response_inner_data, "trans_no");
                        String MESSAGE_ID = ObjectJsonUtils.JSON_String(response_inner_data, "message_id");
                        String TERMINAL_ONLINE_STATUS = ObjectJsonUtils.JSON_String(response_inner_data, "terminal_online_status");
                        String TRANS_AMOUNT = ObjectJsonUtils.JSON_String(response_inner_data, "trans_amount");

                        result.put(0,response_code);
                        result.put(1,response_message);
                        result.put(2,TRANS_NO);
                        result.put(3,MESSAGE_ID);
                        result.put(4,TERMINAL_ONLINE_STATUS);
                        result.put(5,response_psn);
                        result.put(6,TRANS_AMOUNT);
                        result.put(7,response_sign);
                    } catch (Exception e){
                        result.put(0,"NULL");
                        result.put(1,"The server sent an invalid response.");
                    }
                } else {
                    result.put(0,"NULL");
                    result.put(1,"Empty HTTP Response");
                }
            }
        } catch (Exception e) {
            result.put(0,"NULL");
            result.put(1,"[ERROR]"+e.getMessage());
        }
        return result;
    }

    /**
     * Asks the gateway for the merchant's terminals and saves each one with a non-empty DEVICEID
     * into the local card-device table, stamped with the current profile's company and branch and
     * this device's id. On gateway code 0 it returns "0", a count message and the count at index
     * 2. If any save failed, it returns "X" with one HTML line per failed device instead. Any
     * other code is passed through with the gateway's message.
     */
    public SparseArray<String> PayCloud_GetTerminals(final hubDB db){
        SparseArray<String> result = new SparseArray<>();
        try {
            Date current_date = new Date();
            String PRIVATE_KEY = Utils.readAssetFile(mContext,"paycloud_key_pkcs1.txt");

            String GATEWAY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,710);
            String merchant_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,707);
            // Setting 714 is added as institution_no only when non-empty.
            String institution_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,714);

            String app_id = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,706);

            String final_url = Utils.CombineURL(GATEWAY,"api/entry/getterminal");

            int timeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param,124));
            if (timeout == 0){
                timeout = 70;
            }

            PrivateKey privateKey = SecurityUtils.loadPrivateKey(PRIVATE_KEY);

            TreeMap<String, String> bizMap = new TreeMap<>();

            bizMap.put("app_id", app_id);
            bizMap.put("format", "JSON");
            bizMap.put("charset","UTF-8");
            bizMap.put("sign_type", "RSA2");
            bizMap.put("version" , "1.0");
            bizMap.put("timestamp", String.valueOf(current_date.getTime()));

            // This method name is sent without the store number or terminal fields the order calls
            // use.
            bizMap.put("method", "terminal.query");
            bizMap.put("merchant_no", merchant_no);
            if (!institution_no.isEmpty()){
                bizMap.put("institution_no", institution_no);
            }

            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            OkHttpClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            MediaType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestBody body = RequestBody.create(request_data.toString(), MEDIA_TYPE_JSON);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(final_url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();
            try (Response response = paycloud_long_client.newCall(request).execute() ){
                ResponseBody data = response.body();
                Objects.requireNonNull(data);
                String jResponseBody = data.string();

                Log.i("ADDPAY_TERMINALS",jResponseBody);

                db.createAPILogs("ADDPAY","Get Terminals", final_url, request_data.toString(),jResponseBody);
                if (!jResponseBody.isEmpty()){
                    try {
                        JSONObject jResponse = new JSONObject(jResponseBody);
                        String response_code = ObjectJsonUtils.JSON_String(jResponse, "code");
                        String response_message = ObjectJsonUtils.JSON_String(jResponse, "msg");

                        // Only code 0 is unpacked. Any other code returns the gateway's code and
                        // msg as they are.
                        if (response_code.equalsIgnoreCase("0")){
                            JSONObject response_inner_data = ObjectJsonUtils.JSON_JSONObject(jResponse,"data");
                            JSONArray terminal_list = ObjectJsonUtils.JSON_JSONArray(response_inner_data, "list");

                            int saved_count = 0;
                            StringBuilder response_error_message = new StringBuilder();
                            for (int i = 0; i< terminal_list.length(); i++){
                                JSONObject curDevice = terminal_list.getJSONObject(i);
                                if (curDevice != null){
                                    SysCardDevice new_sysdeviceobj = JSONObjectConvert.JSON2CARDDEVICE_PAYCLOUD(curDevice);
                                    // Entries whose converted DEVICEID is empty are skipped
                                    // without being counted.
                                    if (!new_sysdeviceobj.DEVICEID.isEmpty()) {
                                        // A null CurrentProfile throws here and is reported by the
                                        // inner catch.
                                        new_sysdeviceobj.CO = GENESIS.CurrentProfile.CO;
                                        new_sysdeviceobj.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        new_sysdeviceobj.DEFAULTMACID = GENESIS.DEVICE_ID;

                                        if (!db.updateSysCardDevice(new_sysdeviceobj)){
                                            response_error_message.append("Failed Local Save <strong>").append(new_sysdeviceobj.BANKNAME).append("(").append(new_sysdeviceobj.DEVICEID).append(")").append("</strong>!<br/>");
                                        }
                                        // saved_count also counts devices whose save failed. With
                                        // three devices and one failure the count reaches 3, but
                                        // the X result is returned then and the count is not
                                        // reported.
                                        saved_count++;
                                    }
                                }
                            }

                            // Any single failed save turns the whole result into X, even though
                            // the other devices were saved.
                            if (response_error_message.toString().isEmpty()){
                                result.put(0,"0");
                                result.put(1,"<b>"+saved_count+"</b> PayCloud Terminals Saved");
                                result.put(2,saved_count+"");
                            } else {
                                result.put(0,"X");
                                result.put(1,response_error_message.toString());
                            }
                        } else {
                            result.put(0,response_code);
                            result.put(1,response_message);
                        }
                    } catch (Exception e){
                        result.put(0,"NULL");
                        result.put(1,"The server sent an invalid response.");
                    }
                } else {
                    result.put(0,"NULL");
                    result.put(1,"Empty HTTP Response");
                }
            }
        } catch (Exception e) {
            result.put(0,"NULL");
            result.put(1,"[ERROR]"+e.getMessage());
        }
        return result;
    }



    /**
     * Starts the terminal app's PRE-INIT transaction through the implicit action
     * com.wiseasy.transaction.call with version A01 and the app id from setting 706. Setting 705
     * gates every PayCloud method here, as 700 gates the Ecentric ones. With no app handling the
     * action, launch throws and the error dialog shows.
     */
    public void PayCloud_PreInit(DialogUtils dlgu, ActivityResultLauncher activityLauncher) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {
                Intent intent = new Intent();
                intent.setAction("com.wiseasy.transaction.call");
                intent.putExtra("version", "A01");
                intent.putExtra("appId", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 706));
                intent.putExtra("transType", "PRE-INIT");
                activityLauncher.launch(intent);
            } else {
                dlgu.ErrorDialog("PayCloud payments are not activated on this device.");
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }
    }

    /**
     * Asks the gateway's mpm endpoint for a scan-to-pay QR code and returns eleven slots: 0 code,
     * 1 msg, 2 trans_no, 3 qrcode_url, 4 trans_fee_c, 5 psn, 6 trans_amount, 7 sign, 8 vat_amount,
     * 9 terminal_id from the echoed request and 10 the base64 image. Failures put NULL at 0 and a
     * message at 1.
     */
    public SparseArray<String> PayCloud_QRPay(
            hubDB mDB,
            String MERCHANT_ORDER_NO,
            String DESCRIPTION,
            double AMOUNT
    ) {
        SparseArray<String> Response = new SparseArray<>();

        try {

            Date _Date = new Date();

            String PRIVATE_KEY_PKCS1 = Utils.readAssetFile(mContext, "paycloud_key_pkcs1.txt");;

            // URL first holds the gateway base and is later reused for the webhook address.
            String URL = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 710);

            String MERCHANT_NO = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 707);
            String STORE_NO = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 708);
            String APP_ID = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 706);

            String CURRENCY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 709);

            // The expiry and timeout use the order rules: 0 becomes 300 and 0 becomes 70
            // respectively.
            int EXPIRES = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            int TIMEOUT = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param, 124));

            CURRENCY = CURRENCY.isEmpty() ? "ZAR" : CURRENCY;
            EXPIRES = EXPIRES == 0 ? 300 : EXPIRES;
            // PAYCLOUD_Url must be built before URL is reassigned on the next line, or the order
            // would go to the webhook address.
            String PAYCLOUD_Url = Utils.CombineURL(URL, "api/entry/mpm");
            URL = Utils.CombineURL("https://api.pos-backend.example", "webhook/paycloud");
            TIMEOUT = TIMEOUT == 0 ? 70 : TIMEOUT;

            PrivateKey priv = SecurityUtils.loadPrivateKey(PRIVATE_KEY_PKCS1);


            TreeMap<String, String> data = new TreeMap<>();
            data.put("app_id", APP_ID);
            data.put("format", "JSON");
            data.put("charset", "UTF-8");
            data.put("sign_type", "RSA2");
            data.put("version", "1.0");
            data.put("timestamp", String.valueOf(_Date.getTime()));
            data.put("method", "cscanb.pay.getqrcode");
            data.put("merchant_no", MERCHANT_NO);
            data.put("store_no", STORE_NO);
            data.put("price_currency", CURRENCY);
            data.put("order_amount", String.valueOf(AMOUNT));
            data.put("merchant_order_no", MERCHANT_ORDER_NO);
            data.put("description", DESCRIPTION);
            data.put("expires", String.valueOf(EXPIRES));
            data.put("pay_method_id", "ScanToPay");
            data.put("notify_url", URL);

            JSONObject _obj = SecurityUtils.buildRequestBodyWithSignature(data, priv);

            OkHttpClient client = Utils.getUnsafeOkHttpClient(TIMEOUT);
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(_obj.toString(), JSON);

            Request request = new Request.Builder()
                    .url(PAYCLOUD_Url)
                    .post(body)
                    .build();

            try (Response _response = client.newCall(request).execute()) {

                // A missing body throws here and is reported as NULL with [ERROR].
                String _data = Objects.requireNonNull(_response.body()).string();
                mDB.createAPILogs("ADDPAY", "CREATE ORDER", PAYCLOUD_Url, _obj.toString(), _data);
                Log.e("DATA_ADDPAY", _data);

                if (!_data.isEmpty()) {

                    try {

                        JSONObject jObjWEB = new JSONObject(_data);

                        String P_ERROR_CODE = ObjectJsonUtils.JSON_String(jObjWEB, "code");
                        String P_ERROR_TEXT = ObjectJsonUtils.JSON_String(jObjWEB, "msg");
                        String P_ERROR_PSN = ObjectJsonUtils.JSON_String(jObjWEB, "psn");
                        String P_ERROR_SIGN = ObjectJsonUtils.JSON_String(jObjWEB, "sign");

                        JSONObject jObjWEBData = ObjectJsonUtils.JSON_JSONObject(jObjWEB, "data");
                        // terminal_id and image come from objects nested two levels down, under
                        // data.pay_original_request and data.pay_original_response.
                        JSONObject jObjWEBDataPayOriginalRequest = ObjectJsonUtils.JSON_JSONObject(jObjWEBData, "pay_original_request");
                        JSONObject jObjWEBDataPayOriginalResponse = ObjectJsonUtils.JSON_JSONObject(jObjWEBData, "pay_original_response");


                        String P_TRANS_NO = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_no");
                        String P_TRANS_FEE_C = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_fee_c");
                        String P_QRCODE_URL = ObjectJsonUtils.JSON_String(jObjWEBData, "qrcode_url");
                        String P_TRANS_AMOUNT = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_amount");
                        String P_VAT_AMOUNT = ObjectJsonUtils.JSON_String(jObjWEBData, "vat_amount");

                        String P_REQ_TERMINAL_ID = ObjectJsonUtils.JSON_String(jObjWEBDataPayOriginalRequest, "terminal_id");
                        String P_IMAGE = ObjectJsonUtils.JSON_String(jObjWEBDataPayOriginalResponse, "image");

                        // Slots are filled only after every field is read, so a failure leaves
                        // just the NULL code and message.
                        Response.put(0, P_ERROR_CODE);
                        Response.put(1, P_ERROR_TEXT);
                        Response.put(2, P_TRANS_NO);
                        Response.put(3, P_QRCODE_URL);
                        Response.put(4, P_TRANS_FEE_C);
                        Response.put(5, P_ERROR_PSN);
                        Response.put(6, P_TRANS_AMOUNT);
                        Response.put(7, P_ERROR_SIGN);
                        Response.put(8, P_VAT_AMOUNT);
                        Response.put(9, P_REQ_TERMINAL_ID);
                        Response.put(10, P_IMAGE);

                    } catch (Exception ex) {
                        Response.put(0, "NULL");
                        Response.put(1, "The server sent an invalid response.");
                    }

                } else {
                    Response.put(0, "NULL");
                    Response.put(1, "Empty HTTP Response");
                }

            }

        } catch (Exception ex) {
            Response.put(0, "NULL");
            Response.put(1, ("[ERROR]" + ex.getMessage()));
        }
        return Response;
    }

    /**
     * Starts a card sale in the terminal app through the same intent action as PayCloud_PreInit.
     * The order number, a fixed CARD scenario and the amount in cents travel as JSON text in the
     * transData extra. The reply is read by PayCloud_Results.
     */
    public void PayCloud_RequestSALE(DialogUtils dlgu, String MERCHANT_ORDER_NO, String DESCRIPTION, double AMOUNT, ActivityResultLauncher activityLauncher) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                // Rounds to whole cents. 0.07 times 100 is 7.000000000000001 in double arithmetic
                // and rounds to 7, while 12.5 gives 1250. The cast to int wraps for amounts beyond
                // about 21 million.
                int AMOUNT_CENT = (int) Math.round(AMOUNT * 100);

                Intent intent = new Intent();
                intent.setAction("com.wiseasy.transaction.call");
                intent.putExtra("version", "A01");
                intent.putExtra("appId", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 706));
                intent.putExtra("transType", "SALE");

                JSONObject data = new JSONObject();
                // A JSONException while filling transData is swallowed, and the intent is then
                // launched without transData.
                try {
                    data.put("businessOrderNo", MERCHANT_ORDER_NO);
                    data.put("paymentScenario", "CARD");
                    data.put("amt", AMOUNT_CENT);

                    intent.putExtra("transData", data.toString());

                } catch (JSONException e) {
                    e.fillInStackTrace();
                }

                activityLauncher.launch(intent);


            } else {
                dlgu.ErrorDialog("PayCloud payments are not activated on this device.");
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }

    }

    /**
     * Reads result, resultMsg and transData from the terminal app's reply when setting 705 is Y.
     * Only result "00", compared case-sensitively, leads to parsing transData. A reply with no
     * result extra throws at equals, which shows as an error dialog.
     */
    public void PayCloud_Results(DialogUtils dlgu, hubDB mDB, Intent data) {

        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                if (data != null) {

                    String result = data.getStringExtra("result");
                    String resultMsg = data.getStringExtra("resultMsg");
                    String transData = data.getStringExtra("transData");

                    if (result.equals("00")) {

                        try {
                            // A transData that is not valid JSON, or lacks amt, throws
                            // JSONException, which is swallowed here.
                            JSONObject data_obj = new JSONObject(transData);
                            String amt = data_obj.getString("amt");

                        } catch (JSONException e) {
                            e.fillInStackTrace();
                        }
                    }

                }
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }

    }

    /**
     * Makes sure the shared SDK client is set and installs a new handler under the
     * ecrhub.pay.order key of its subscribers map. Nothing is sent to a terminal from this method.
     * Setting 705 must be Y; otherwise the not-activated dialog appears.
     */
    public void PayCloud_SDK_Pay(
            DialogUtils dlgu,
            SysCardDevice mDEVICE,
            PayCloud_TransType TYPE,
            String REQUEST_ID,
            String REQUEST_MERCHANT_ORDER_ID, String REQUEST_TRACE_ID,
            double REQUEST_AMOUNT, double REQUEST_OTHER_AMOUNT, double REQUEST_CASHBACK_AMOUNT
    ) {


        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                // Only the first call, while the field is still null, takes the holder's instance.
                // Later calls reuse it, unlike PayCloud_SDK_ini, which reassigns it every time.
                if (mPayCloud_Client == null) {
                    mPayCloud_Client = PayCloudClientHolder.INSTANCE;

                    // connection callbacks, not registered with the client here
                    new Object() {
                        public void onConnect() {
                            Log.i("PAYCLOUD_SDK", "CONNECTED");
                            mPayCloud_Client_status = true;
                        }

                        public void onDisconnect() {
                            Log.i("PAYCLOUD_SDK", "DISCONNECTED");
                            mPayCloud_Client_status = false;
                        }

                        public void onError(String code, String error) {
                            dlgu.ErrorDialog("Code:" + code + "<br/><br/>" + error);
                        }
                    };

                }

                // Each call builds a fresh handler: onError raises a dialog with the code and
                // text, and onSuccess logs the reply.
                Object orderHandler = new Object() {
                    public void onError(String code, String err) {
                        dlgu.ErrorDialog("Code:" + code + "<br/><br/>" + err);
                    }

                    public void onSuccess(String response) {
                        Log.i("PAYCLOUD_SDK", response);
                    }
                };

                // replace any earlier handler for the order topic
                HashMap subscribers = mPayCloud_Client.subscribers;
                if (subscribers.containsKey("ecrhub.pay.order")) {
                    subscribers.remove("ecrhub.pay.order");
                }
                // The map is raw, so any object can be stored. Whatever reads it decides how this
                // handler's methods are found.
                subscribers.put("ecrhub.pay.order", orderHandler);


            } else {
                dlgu.ErrorDialog("PayCloud payments are not activated on this device.");
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }

    }

    public void PayCloud_SDK_discover(DialogUtils dlgu) {

        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

            } else {
                dlgu.ErrorDialog("PayCloud payments are not activated on this device.");
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }

    }

    /**
     * Assigns the shared SDK client from the holder whenever setting 705 is Y, overwriting any
     * earlier value. The disabled case and thrown errors go to the dialog.
     */
    public void PayCloud_SDK_ini(DialogUtils dlgu) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {
                // The callback object below only sets mPayCloud_Client_status or shows a dialog
                // when its methods run.
                mPayCloud_Client = PayCloudClientHolder.INSTANCE;

                // connection callbacks, not registered with the client here
                new Object() {
                    public void onConnect() {
                        mPayCloud_Client_status = true;
                    }

                    public void onDisconnect() {
                        mPayCloud_Client_status = false;
                    }

                    public void onError(String code, String error) {
                        dlgu.ErrorDialog(code + "<br/><br/>" + error);
                    }
                };
            } else {
                dlgu.ErrorDialog("PayCloud payments are not activated on this device.");
            }
        } catch (Throwable e) {
            dlgu.ErrorDialog("Something went wrong: " + e.getMessage());
        }
    }

    /**
     * Opens a server-sent event stream on the app's own server for one card payment and shows a
     * wait dialog. An SSE_Listener_PayCloud bound to the device and trace id turns the events into
     * mCallback calls. The stream, timeout, dialog and countdown view are stored on the activity,
     * where the listener and the dismiss handler find them. A failure while building goes to
     * mCallback.onThrowable.
     */
    public void PayCloud_SSE_WAIT(
            final MyAppActivity mActivity,
            hubDB mDB,
            SysCardDevice mDEVICE,
            SysTender mTender,
            String MERCHANT_NO,
            String STORE_NO,
            String REQUEST_TRACE_ID,
            String REQUEST_ID,
            double TOTAL_AMOUNT,
            SSE_CALLBACK mCallback
    ) {


        try {

            // Setting 713 under 70 becomes 300: 0 or 60 give 300 and 120 stays 120. The value is
            // seconds.
            int SBTOHO = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            SBTOHO = SBTOHO < 70 ? 300 : SBTOHO;

            // Stored in milliseconds: 300 seconds becomes 300000.
            mActivity.SSE_TIMEOUT = ((SBTOHO * 1000L));

            // Query values are joined without URL encoding, so the merchant, store and trace ids
            // must not contain &, # or spaces.
            String URL = GENESIS.connection.ServerURL + "V2/SSE-PAYCLOUD?merchant_no=" + MERCHANT_NO + "&store_no=" + STORE_NO + "&reference=" + REQUEST_TRACE_ID;
            OkHttpClient client = Utils.getUnsafeOkHttpClient(0);
            Request request = new Request.Builder()
                    .url(URL)
                    .build();

            EventSourceListener listener = new PayUtils.SSE_Listener_PayCloud(
                    "PAYCLOUD",
                    mActivity,
                    mCallback,
                    mDB,
                    mDEVICE,
                    REQUEST_TRACE_ID
            );

            EventSource.Factory factory = EventSources.createFactory(client);
            // newEventSource starts connecting straight away. Events can reach the listener, and
            // onOpen can start the close timer, before the dialog below is shown.
            mActivity.SSE_ES = factory.newEventSource(request, listener);

            // The dialog is stored on the activity so the listener can dismiss it from its error
            // paths.
            mActivity.SSE_WINDOW = new GenesisDialog(mActivity, Gravity.CENTER);
            mActivity.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);

            TextView TEXT_TITLE = mActivity.SSE_WINDOW.findViewById(R.id.title);
            TextView TEXT_MESSAGE = mActivity.SSE_WINDOW.findViewById(R.id.message);
            ImageButton btnCLOSE = mActivity.SSE_WINDOW.findViewById(R.id.btnClose);
            Button btnPRINT = mActivity.SSE_WINDOW.findViewById(R.id.btnPrint);
            Button btnRESEND = mActivity.SSE_WINDOW.findViewById(R.id.btnRetransmit);
            ImageView IMAGE_View = mActivity.SSE_WINDOW.findViewById(R.id.dvIMG);
            IMAGE_View.setImageDrawable(Utils.getDrawable(mActivity, R.drawable.addpay_logo));

            btnRESEND.setOnClickListener(v -> sseRetransmit(mActivity, mCallback));
            btnCLOSE.setOnClickListener(v -> mActivity.SSE_WINDOW.dismiss());
            // The countdown view is stored on the activity. The listener writes the remaining
            // seconds through mCallback.onUpdateDisplay.
            mActivity.SSE_WINDOW_Message_timer = mActivity.SSE_WINDOW.findViewById(R.id.message_timer);
            mActivity.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);
            // A null mDEVICE throws at DEVICEID here, after the stream is already open. The
            // exception goes to onThrowable and the dialog is never shown.
            TEXT_MESSAGE.setText(Utils.fromHtml(
                    "<strong>Please Tap/Swipe/Insert Card</strong><br/>" +
                            "<h2>" + Utils.format2Decimal(Utils.sg_RoundTo(TOTAL_AMOUNT, 2)) + "</h2>" +
                            "<br>Terminal: <b>" + mDEVICE.DEVICEID + "</b>" +
                            "<br>Trans No: <b>" + REQUEST_ID + "</b>" +
                            "<br>Ref: <b>" + REQUEST_TRACE_ID + "</b>"
            ));
            TEXT_MESSAGE.setVisibility(View.VISIBLE);
            btnPRINT.setVisibility(View.GONE);

            // The tender's description is the title when a tender is given; otherwise a fixed
            // title is used.
            if (mTender != null) {
                TEXT_TITLE.setText(Utils.fromHtml("<b>" + mTender.TENDERDESC + "</b>"));
            } else {
                TEXT_TITLE.setText(Utils.fromHtml("<b>AddPay</b>"));
            }

            // Any dismissal, including the listener's own dismiss on error, runs sseClosed. That
            // cancels the timer and the stream and calls onClosed(""). A caller therefore sees
            // onError followed by onClosed("") when a payment stream fails.
            mActivity.SSE_WINDOW.setOnDismissListener(d -> sseClosed(mActivity, mCallback));
            btnPRINT.setOnClickListener(v -> mCallback.onPrint());
            // Called on the thread that invoked this method, which must be the main thread for the
            // dialog to show.
            mActivity.SSE_WINDOW.show();
        } catch (Exception ex) {
            mCallback.onThrowable(ex);
        }
    }

    /**
     * QR version of PayCloud_SSE_WAIT. It shows the QR in the dialog and on the activity's
     * customer display, then waits on the same stream endpoint with an SSE_Listener_PayCloud_QR
     * bound to TERMINALID instead of a device object. Tapping the QR passes the link to onBypass.
     */
    public void PayCloud_SSE_WAIT_QR(
            final MyAppActivity mActivity,
            hubDB mDB,
            SysTender mTender,
            String MERCHANT_NO,
            String STORE_NO,
            String REQUEST_TRACE_ID,
            String REQUEST_ID,
            String TERMINALID,
            double TOTAL_AMOUNT,
            String QR_LINK,
            String QR_IMG,
            SSE_CALLBACK mCallback
    ) {


        try {

            // A non-empty base64 image from the gateway is preferred. If it is empty or decodes to
            // null, a 300 by 300 code is generated from QR_LINK. A null QR_IMG throws at isEmpty
            // and the exception is swallowed, leaving the bitmap null.
            Bitmap QR_BITMAP = null;
            try {
                if (!QR_IMG.isEmpty()) {
                    QR_BITMAP = Utils.base64ToBitmap(QR_IMG);
                }

                // Generation runs only when no image was decoded.
                QR_BITMAP = QR_BITMAP == null ? Utils.GenerateQRCode(QR_LINK, 300, 300) : QR_BITMAP;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

            // Settings 912 and 913 size the display image, each raised to at least 40, so 0 by 0
            // becomes 40 by 40 and 320 by 240 stays as it is.
            int SEND_IMAGE_WIDTH = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 912));
            int SEND_IMAGE_HEIGHT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 913));
            SEND_IMAGE_HEIGHT = SEND_IMAGE_HEIGHT < 40 ? 40 : SEND_IMAGE_HEIGHT;
            try {
                SEND_IMAGE_WIDTH = SEND_IMAGE_WIDTH < 40 ? 40 : SEND_IMAGE_WIDTH;
                // A null bitmap or a failing display makes this throw. The exception is swallowed
                // so the dialog still opens.
                mActivity.lcd.SetLCDImage(Utils.resizeBitmap(QR_BITMAP, SEND_IMAGE_WIDTH, SEND_IMAGE_HEIGHT, true));
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

            // Same timeout rule as the card wait: under 70 becomes 300 seconds.
            int SBTOHO = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            SBTOHO = SBTOHO < 70 ? 300 : SBTOHO;

            mActivity.SSE_TIMEOUT = ((SBTOHO * 1000L));

            String URL = GENESIS.connection.ServerURL + "V2/SSE-PAYCLOUD?merchant_no=" + MERCHANT_NO + "&store_no=" + STORE_NO + "&reference=" + REQUEST_TRACE_ID;
            OkHttpClient client = Utils.getUnsafeOkHttpClient(0);
            Request request = new Request.Builder()
                    .url(URL)
                    .build();

            // The QR listener keeps TERMINALID as a plain string. On error, that string is what
            // the close request sends as the terminal.
            EventSourceListener listener = new PayUtils.SSE_Listener_PayCloud_QR(
                    "PAYCLOUD",
                    mActivity,
                    mCallback,
                    mDB,
                    TERMINALID,
                    REQUEST_TRACE_ID
            );

            EventSource.Factory factory = EventSources.createFactory(client);
            mActivity.SSE_ES = factory.newEventSource(request, listener);

            mActivity.SSE_WINDOW = new GenesisDialog(mActivity, Gravity.CENTER);
            mActivity.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);

            TextView TEXT_TITLE = mActivity.SSE_WINDOW.findViewById(R.id.title);
            TextView TEXT_MESSAGE = mActivity.SSE_WINDOW.findViewById(R.id.message);
            ImageButton btnCLOSE = mActivity.SSE_WINDOW.findViewById(R.id.btnClose);
            Button btnPRINT = mActivity.SSE_WINDOW.findViewById(R.id.btnPrint);
            Button btnRESEND = mActivity.SSE_WINDOW.findViewById(R.id.btnRetransmit);

            btnRESEND.setOnClickListener(v -> sseRetransmit(mActivity, mCallback));
            btnCLOSE.setOnClickListener(v -> mActivity.SSE_WINDOW.dismiss());
            ImageView IMAGE_View = mActivity.SSE_WINDOW.findViewById(R.id.dvIMG);
            GifImageView GIF_VIEW = mActivity.SSE_WINDOW.findViewById(R.id.imgGif);
            ProgressBar PB_VIEW = mActivity.SSE_WINDOW.findViewById(R.id.progressBar);

            // The logo replaces the QR only if setting the bitmap throws.
            try {
                IMAGE_View.setImageBitmap(QR_BITMAP);
            } catch (Exception e) {
                IMAGE_View.setImageDrawable(Utils.getDrawable(mActivity, R.drawable.addpay_logo));
                e.fillInStackTrace();
            }

            IMAGE_View.setVisibility(View.VISIBLE);
            GIF_VIEW.setVisibility(View.GONE);
            // Tapping the QR hands QR_LINK to the callback, so the link can be opened directly.
            IMAGE_View.setOnClickListener(v -> mCallback.onBypass(QR_LINK));
            PB_VIEW.setVisibility(View.GONE);

            mActivity.SSE_WINDOW_Message_timer = mActivity.SSE_WINDOW.findViewById(R.id.message_timer);
            // The countdown view must be stored before show() because the listener's first event
            // may already try to update it.
            mActivity.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);

            TEXT_MESSAGE.setText(Utils.fromHtml(
                    "<h2>Scan QR And Pay <b>" + Utils.format2Decimal(Utils.sg_RoundTo(TOTAL_AMOUNT, 2)) + "</b></h2>" +
                            "<<br>Terminal: <b>" + TERMINALID + "</b>" +
                            "<br>Trans No: <b>" + REQUEST_ID + "</b>" +
                            "<br>Ref: <b>" + REQUEST_TRACE_ID + "</b>" +
                            "<br>QR CODE: <b>" + QR_LINK + "</b>"
            ));
            TEXT_MESSAGE.setVisibility(View.VISIBLE);

            if (mTender != null) {
                TEXT_TITLE.setText(Utils.fromHtml("<b>" + mTender.TENDERDESC + "</b>"));
            } else {
                TEXT_TITLE.setText(Utils.fromHtml("<b>AddPay</b>"));
            }

            mActivity.SSE_WINDOW.setOnDismissListener(d -> sseClosed(mActivity, mCallback));
            btnPRINT.setOnClickListener(v -> mCallback.onPrint());
            mActivity.SSE_WINDOW.show();
        } catch (Exception ex) {
            mCallback.onThrowable(ex);
        }
    }



    /**
     * This method will send a S2S payment prompt to the selected card reader
     *
     * @Param db The local database used for the API logs and the auth token
     * @Param device The card reader to use for the payment process
     * @Param shopCode The shop to shop code used for the terminal
     * @Param reference The payment reference provided by the POS system
     * @Param amount The amount to pay
     **/
    public SparseArray<String> S2S_CardDevice(hubDB db, SysCardDevice device, String shopCode, String reference, double amount)
    {
        // Sends a payment prompt for one card device to the card service and reports whether the
        // prompt was accepted, not how the payment ended. HTTP 200 gives "0" and "Success". Any
        // other status gives E-0006 with the service's Message field or a fixed retry text. Empty
        // shop code or reference, or a null device, return NULL before any request.
        SparseArray<String> RET = new SparseArray<>();
        try
        {
            //DEFAULTS
            if(shopCode.isEmpty())
            {
                RET.put(0, "NULL");
                RET.put(1, "The shop code is missing");
                return RET;
            }

            if(reference.isEmpty())
            {
                RET.put(0, "NULL");
                RET.put(1, "Couldn't generate a payment reference. Please try again.");
                return RET;
            }

            if(device == null)
            {
                RET.put(0, "NULL");
                RET.put(1, "Please select a card device.");
                return RET;
            }

            // SYS_Param 724 and 727 are Y/N flags compared ignoring case. Anything other than Y
            // prints no slip and hides tips.
            String SHOWSLIP = Utils.Number_Map_String(GENESIS.SYS_Param, 724);
            String SHOWTIPS = Utils.Number_Map_String(GENESIS.SYS_Param, 727);

            String SysURL = Utils.Number_Map_String(GENESIS.SYS_Param, 224);
            // An empty card service setting falls back to a fixed base address.
            if(SysURL.isEmpty())
            {
                SysURL = "https://qa-card-service.shoptoshop.co.za/";
            }
            String CardMACID = device.DEVICEID;
            Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725));
            int CardTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 726));

            // Device timeouts under 30 seconds are raised to 30.
            if(CardTimeout < 30) CardTimeout = 30;
            // Converts to cents as text: 25.5 gives "2550", which String2Int turns back into the
            // int sent as amount.
            String FinalAmount = "" + Math.round(amount * 100);

            //Get the auth token
            String TOKEN="";
            // The bearer token is index 2 of Utils.AuthS2S(db, true).
            SparseArray<String> AUTH = Utils.AuthS2S(db,true);
            {
                TOKEN = Utils.Number_Map_String(AUTH,2);
            }

            if(!SysURL.endsWith("api/terminal/") && !SysURL.endsWith("api/pos/terminal/"))
            {
                SysURL = SysURL + "api/pos/terminal/";
            }

            // The device's DEVICEID names the terminal in the path.
            String CardURL = CardMACID + "/prompt";

            int PromptType = 0;
            JSONObject Data = new JSONObject();

            //Build our Payment data structure
            JSONObject tipOptions = new JSONObject();
            tipOptions.put("showTip",SHOWTIPS.equalsIgnoreCase("Y"));

            // amount is a JSON integer in cents; reference and the flags follow. skipPrint is the
            // inverse of the slip flag.
            Data.put("amount",Utils.String2Int(FinalAmount));
            Data.put("reference",reference);
            Data.put("skipPrint",!SHOWSLIP.equalsIgnoreCase("Y"));
            // readOnly and paymentPromptType 0 are fixed for every prompt sent from here.
            Data.put("readOnly",true);
            Data.put("paymentPromptType",PromptType);
            Data.put("timeoutSeconds",CardTimeout);
            Data.put("tipOptions",tipOptions);

            // Uses the global GENESIS.NET_TIMEOUT rather than the branch timeout the gateway calls
            // use. The call is not stored in net_request.
            OkHttpClient client = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);

            //The media type stays unset if it can't be parsed
            MediaType jsonType = null;
            try
            {
                jsonType = MediaType.parse("application/json");
            }catch(IllegalArgumentException ex){
            }
            RequestBody rbody = RequestBody.create(Data.toString(), jsonType);

            // CombineURL joins the base and the device path into the final prompt address.
            String THE_URL = Utils.CombineURL(SysURL,CardURL);

            Request.Builder request = new Request.Builder();
            request.url(THE_URL);
            request.method("POST", rbody);
            request.header("Content-Type", "application/json");
            request.header("Authorization", "Bearer " + TOKEN);

            Call call = client.newCall(request.build());
            try (Response CLIENT_RESPONSE = call.execute())
            {
                //Get the response
                ResponseBody RSBODY = CLIENT_RESPONSE.body();
                String RSB = RSBODY.string();

                //Log if we get a response
                db.createAPILogs("S2S","CARD REQUEST",THE_URL,Data.toString(),RSB);

                // SYSMSG stays empty when the reply is not a JSON object, which selects the fixed
                // retry text below.
                String SYSMSG = "";
                try
                {
                    JsonObject RESPONSE_obj = JsonParser.parseString(RSB).getAsJsonObject();
                    SYSMSG = ObjectJsonUtils.JSON_String(RESPONSE_obj,"Message");
                }catch(Exception ex){
                    ex.fillInStackTrace();
                }

                // Only the status code decides success; the body is read for the message alone.
                if(CLIENT_RESPONSE.code() == 200)
                {
                    RET.put(0,"0");
                    RET.put(1,"Success");
                }else{
                    RET.put(0,"E-0006");
                    if(SYSMSG.isEmpty())
                    {
                        RET.put(1,"Couldn't connect to the card device. Please try again.");
                    }else{
                        RET.put(1,SYSMSG);
                    }
                }
            }
        }catch(Exception ex){
            RET.put(0,"NULL");
            RET.put(1,"[ERROR]" + ex.getMessage());
        }
        return RET;
    }

    /**
     * This method will request a S2S card payment through the Genesis server
     *
     * @Param device The card reader to use for the payment process
     * @Param shopCode The shop to shop code used for the terminal
     * @Param docNo The document number of the open invoice
     * @Param reference The payment reference provided by the POS system
     * @Param amount The amount to pay
     **/
    public JsonObject S2S_CardDevice_Genesis(SysCardDevice device, String shopCode, String docNo, String reference, double amount)
    {
        // Asks the app's own server to relay the prompt instead of calling the card service. Every
        // value goes as a query parameter through HttpRequestJsonObject_Notime with an empty JSON
        // body, so the blocking call runs on long_client and CancelNetRequest can abort it. Empty
        // shop code or document number return a NULL object before any request, and other
        // exceptions return X.
        try
        {
            //DEFAULTS
            if(shopCode.isEmpty())
            {
                return ObjectJsonUtils.JsonResponseJson("NULL","The shop code is missing");
            }

            if(docNo.isEmpty())
            {
                return ObjectJsonUtils.JsonResponseJson("NULL","The document number is missing");
            }

            // SYS_Param 209 is the payment queue name, passed as queue.
            String QUEUENAME = Utils.Number_Map_String(GENESIS.SYS_Param,209);
            String SHOWSLIP = Utils.Number_Map_String(GENESIS.SYS_Param, 724);
            String SHOWTIPS = Utils.Number_Map_String(GENESIS.SYS_Param, 727);

            // Both timeouts are floored at 30 seconds. LocalTimeout goes as timeout and
            // CardTimeout as device_timeout.
            int  LocalTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725));
            int  CardTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 726));

            if(LocalTimeout < 30) LocalTimeout = 30;
            if(CardTimeout < 30) CardTimeout = 30;

            Log.e("TIMEOUT",LocalTimeout + " Sec");

            // Same cents conversion as the direct prompt: 25.5 gives "2550".
            String FinalAmount = "" + Math.round(amount * 100);
            // A null device throws here and comes back as code X.
            String CardMACID = device.DEVICEID;

            // The server URL is taken as a prefix, so it must end with a slash for this path to
            // join correctly.
            String THE_URL = GENESIS.connection.ServerURL;
            THE_URL += "V2/Local-TERMINAL-PUT/";
            THE_URL += "REQUEST_CARD_PAYMENT";

            RequestParams params = new RequestParamsMap();
            params.put("shopcode",shopCode);
            params.put("reference",reference);
            params.put("docno",docNo);
            params.put("terminalid",CardMACID);
            params.put("platform","S2S");
            params.put("amount_cents",FinalAmount);
            params.put("queue",QUEUENAME);
            params.put("card_print_slip",SHOWSLIP);
            params.put("show_tips",SHOWTIPS);
            params.put("timeout",String.valueOf(LocalTimeout));
            params.put("device_timeout",String.valueOf(CardTimeout));

            // The parameters merged by AddGlobalParams(params, false) are what become the query
            // string.
            return HttpRequestJsonObject_Notime(THE_URL, GENESIS.connection.AddGlobalParams(params,false),"");
        }catch(Exception ex){
            return ObjectJsonUtils.JsonResponseJson("X","[ERROR]" + ex.getMessage());
        }
    }

    /**
     * This method will open the S2S card payment page through an intent
     *
     * @Param shopCode The shop to shop code used for the terminal
     * @Param reference The payment reference provided by the POS system
     * @Param amount The amount to pay
     * @Param ACTLAVNR The launcher used to start the intent
     **/
    public SparseArray<String> S2S_CardDevice_Intent(String shopCode, String reference, double amount, ActivityResultLauncher ACTLAVNR)
    {
        // Opens the card payment page with ACTION_VIEW and returns "0" and "Waiting" as soon as
        // the launch succeeds, because the payment outcome arrives outside this call. Empty shop
        // code or reference return NULL without launching.
        SparseArray<String> RET = new SparseArray<>();
        try
        {
            //DEFAULTS
            if(shopCode.isEmpty())
            {
                RET.put(0, "NULL");
                RET.put(1, "The shop code is missing");
                return RET;
            }

            if(reference.isEmpty())
            {
                RET.put(0, "NULL");
                RET.put(1, "Couldn't generate a payment reference. Please try again.");
                return RET;
            }

            String SHOWSLIP = Utils.Number_Map_String(GENESIS.SYS_Param, 724);
            String SHOWTIPS = Utils.Number_Map_String(GENESIS.SYS_Param, 727);

            Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725));
            Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 726));

            // Cents as text, turned back into an int when placed in the URL: 10.0 gives
            // amount=1000.
            String FinalAmount = "" + Math.round(amount * 100);

            String THE_URL = "https://www.t2p.s2s.co.za/cardpay";

            // Values are appended as raw text, so a reference containing &, # or spaces must
            // already be URL-safe.
            THE_URL += "?amount=" + Utils.String2Int(FinalAmount);
            THE_URL += "&reference=" + reference;
            THE_URL += "&orderId=";
            // The flags are written as true or false text. SHOWTIPS Y gives showTip=true, and
            // SHOWSLIP Y gives skipPrint=false.
            THE_URL += "&showTip=" + SHOWTIPS.equalsIgnoreCase("Y");
            THE_URL += "&skipPrint=" + (!SHOWSLIP.equalsIgnoreCase("Y"));

            // With no app able to view the URL, launch throws and the result is NULL with [ERROR].
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(THE_URL));
            ACTLAVNR.launch(intent);

            RET.put(0, "0");
            RET.put(1, "Waiting");
        }catch(Exception ex){
            RET.put(0,"NULL");
            RET.put(1,"[ERROR]" + ex.getMessage());
        }
        return RET;
    }

    /**
     * Closes an S2S order - currently it only returns code "0"
     *
     * @Param db The local database
     * @Param orderId The order to close
     **/
    public SparseArray<String> S2S_CloseOrder(hubDB db, String orderId)
    {
        // No request is made. S2S_CloseOrder_Thread treats the returned code 0 as success and
        // shows nothing.
        SparseArray<String> RET = new SparseArray<>();
        try
        {
            RET.put(0, "0");
            RET.put(1, "[ERROR]");

        }catch(Exception ex){
            RET.put(0,"NULL");
            RET.put(1,"[ERROR]" + ex.getMessage());
        }
        return RET;
    }

    /*
        Runs S2S_CloseOrder in the background and shows any error on the main thread
    */
    public void S2S_CloseOrder_Thread(MyAppActivity curActivity, hubDB db, String orderId)
    {
        // Runs the close on the IO scheduler through a TaskRunner given this object, db, orderId
        // and selector 10, then handles the SparseArray on the main thread. The subscription
        // handle is not kept.
        new ObservableFromCallable(new TaskRunner(this,db,orderId,(byte) 10)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }
            @Override
            public void onNext(SparseArray<String> MSG)
            {

                try
                {
                    String CODE = Utils.Number_Map_String(MSG,0); //Error Code
                    String ERROR_MSG = Utils.Number_Map_String(MSG,1); //Error Message

                    // An empty code and a non-zero code both raise the toast; only 0 is silent.
                    if(CODE.isEmpty())
                    {
                        Toast.makeText(curActivity,"Payment error: " + ERROR_MSG, Toast.LENGTH_LONG).show();
                    }else{
                        if(!CODE.equalsIgnoreCase("0"))
                        {
                            Toast.makeText(curActivity,"Payment error: " + ERROR_MSG, Toast.LENGTH_LONG).show();
                        }//END IF
                    }//END IF
                }catch(Exception ex){
                    ResultUtils.showError(ex, new StringBuilder("Payment error: "), curActivity, Toast.LENGTH_LONG);
                }
            }
            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(curActivity,"Payment error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            @Override
            public void onComplete()
            {

            }
        });
    }

    //Gets all the S2S terminals for the current shop code and stores them locally
    public SparseArray<String> S2S_GetTerminals(hubDB db, String userid)
    {
        // When the card service URL in SYS_Param 224 is empty, the queue named by SYS_Param 209 is
        // looked up first. Its URLs, token client id and secret, VAS settings and name are copied
        // into the system parameters, and an update trigger is queued for each. The shop's
        // terminals are then fetched with a bearer token and saved like PayCloud_GetTerminals.
        // Index 9 carries the token in every result from the token step onward, except a 200 reply
        // that is not a JSON array, which returns an empty array.
        SparseArray<String> RET = new SparseArray<>();
        try
        {
            //Get config
            String TokenURL = Utils.Number_Map_String(GENESIS.SYS_Param,225);
            String Client_ID = Utils.Number_Map_String(GENESIS.SYS_Param,226);
            String SysURL = Utils.Number_Map_String(GENESIS.SYS_Param,224); // Card Service URL
            String TOKEN = "";

            // Fill in the S2S config from the payment queue when no card service URL is set
            if(SysURL.isEmpty())
            {
                // Without a queue name nothing is filled in, and the empty URL check below returns
                // the missing-URL error.
                String TermName = Utils.Number_Map_String(GENESIS.SYS_Param, 209);//Payment Queue Name
                if (!TermName.isEmpty())
                {
                    // Called before the record is looked up by name on the next line.
                    GENESIS.connection.getSysRabbitMQMaster(db);
                    SysRabbitMQMaster SYSRMQM = db.getSysRabbitMQMaster_NAME(TermName);
                    if (SYSRMQM != null)
                    {
                        // TokenURL and Client_ID were read before this block, so the 401 text
                        // below shows the values from the start of the call, not the ones copied
                        // here.
                        SysURL = SYSRMQM.DEF_Payment_Card_URL;
                        //Update the local config params
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 204, SYSRMQM.DEF_Payment_URL); // Payment Service URL
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 224, SYSRMQM.DEF_Payment_Card_URL); // Card Service URL
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 225, SYSRMQM.DEF_Token_URL); //S2S Token URL
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 228, SYSRMQM.DEF_VAS_URL); //S2S VAS URL
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 227, SYSRMQM.DEF_Token_Client_Secret); //S2S Token Client Secret
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 226, SYSRMQM.DEF_Token_Client_ID); //S2S Client ID
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 229, SYSRMQM.DEF_VAS_API_Key); //S2S VAS Key
                        db.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 209, SYSRMQM.NAME); //Payment Queue Name
                        // Each trigger names the parameter key it reports, so every key updated
                        // above has its own trigger entry, tagged with userid.
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "209", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "229", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "226", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "227", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "228", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "225", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "224", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "204", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "203", userid); //Create trigger for our updated values
                        db.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(725), userid); //Create trigger for our updated values
                    }
                }
            }

            // replace removes every occurrence of the text, not only the trailing one. The
            // terminals path is then added to the bare base.
            if (SysURL.endsWith("api/terminal/"))
            {
                SysURL = SysURL.replace("api/terminal/", "");
            }

            if (SysURL.isEmpty())
            {
                RET.put(0, "NULL");
                RET.put(1, "[ERROR] Missing Shop2Shop URL.");
                return RET;
            }

            SparseArray<String> AUTH = Utils.AuthS2S(db, true);
            {
                // The token is index 2 of the AuthS2S result; index 1 holds the reason used when
                // it is empty.
                TOKEN = Utils.Number_Map_String(AUTH, 2);
            }

            //If we have a valid token connect
            if (!TOKEN.isEmpty())
            {
                String THE_URL = "";
                JsonElement RESPONSE;
                JsonArray keys;
                // Uses the global network timeout; the call is not stored in net_request.
                OkHttpClient client = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);
                Request.Builder request = new Request.Builder();
                Call call;

                // The shop code comes from the current profile, upper-cased and trimmed. A null
                // profile or S2SCODE throws and gives code NULL.
                THE_URL = Utils.CombineURL(SysURL, "api/pos/shopcode/" + GENESIS.CurrentProfile.S2SCODE.toUpperCase().trim() + "/terminals");
                Log.e("S2S TERMINALS", THE_URL);
                Log.e("S2S TOKEN", TOKEN);

                request.url(THE_URL);
                request.header("Authorization", "Bearer " + TOKEN);

                call = client.newCall(request.build());

                try (Response CLIENT_RESPONSE = call.execute())
                {
                    ResponseBody body = CLIENT_RESPONSE.body();
                    int RESPODECODE = CLIENT_RESPONSE.code();

                    StringBuilder ERRORS = new StringBuilder();

                    // Only HTTP 200 is treated as success; every other status takes the default
                    // branch.
                    switch (RESPODECODE)
                    {
                        case 200:
                            //Our terminals call is successful
                            String response = body.string();
                            Log.i("S2S_TERMINALS", response);

                            RESPONSE = JsonParser.parseString(response);
                            // Only a top-level JSON array is unpacked. Any other JSON value leaves
                            // RET empty, with no code at index 0.
                            if (RESPONSE instanceof JsonArray)
                            {
                                keys = RESPONSE.getAsJsonArray();

                                JsonObject MSG;
                                SysCardDevice CARD;
                                int i = 0;
                                int COUNTED = 0;

                                while (i < keys.size())
                                {
                                    MSG = keys.get(i).getAsJsonObject();
                                    if (MSG != null)
                                    {
                                        CARD = JSONObjectConvert.JSON2CARDDEVICE_S2S(MSG);

                                        //Add to the local SQL db
                                        if (!CARD.DEVICEID.isEmpty())
                                        {
                                            CARD.CO = GENESIS.CurrentProfile.CO;
                                            CARD.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            CARD.DEFAULTMACID = GENESIS.DEVICE_ID; //Store this device's id

                                            // A failed local save adds an HTML line naming the
                                            // bank and device but does not stop the loop.
                                            if (!db.updateSysCardDevice(CARD))
                                            {
                                                ERRORS.append("Failed Local Save <strong>");

                                                ERRORS.append(CARD.BANKNAME);
                                                ERRORS.append("(");
                                                ERRORS.append(CARD.DEVICEID);
                                                ERRORS.append(")");

                                                ERRORS.append("</strong>!<br/>");
                                            }//END IF

                                            // COUNTED includes devices whose save failed, but the
                                            // count is reported only when none failed.
                                            COUNTED++;
                                        }//END IF
                                    }//END IF
                                    i++;
                                }//END LOOP

                                if (!ERRORS.toString().isEmpty())
                                {
                                    RET.put(0, "X");
                                    RET.put(1, ERRORS.toString());
                                    RET.put(9, TOKEN);
                                } else {
                                    RET.put(0, "0");
                                    RET.put(1, "<b>" + COUNTED + "</b> Shop2Shop Terminals Saved");
                                    RET.put(2, "" + COUNTED);
                                    RET.put(9, TOKEN);
                                }//END IF
                            }//END IF

                            break;

                        default:
                            //Our terminals call failed
                            String errorcenter = "HTTP-CODE: <b>" + RESPODECODE + "</b><br/>";

                            // A 401 adds the token URL, client id and endpoint to the message so
                            // the credentials in use can be checked.
                            if (RESPODECODE == 401)
                            {
                                errorcenter += "Auth Token: " + TokenURL + "<br/>";
                                errorcenter += "Auth Client ID: " + Client_ID + "<br/>";
                                errorcenter += "Terminal Endpoints: " + THE_URL + "<br/>";
                                errorcenter += "**Unauthorized Token**" + "<br/>";
                            }//END IF

                            try
                            {
                                // Reading the error body can fail with IOException; the message is
                                // then sent without it.
                                String body_string = body.string();

                                errorcenter += body_string;
                            } catch (IOException ex)
                            {
                                ex.fillInStackTrace();
                            }

                            Log.i("S2S_TERMINALS", "Failed to get terminals for [" + GENESIS.CurrentProfile.S2SCODE.toUpperCase() + "] from shop2shop.<br><br>" + errorcenter);

                            RET.put(0, "X101");
                            RET.put(1, "Failed to get terminals for [" + GENESIS.CurrentProfile.S2SCODE.toUpperCase() + "] from shop2shop.<br><br>" + errorcenter);
                            RET.put(9, TOKEN);

                            //Update the S2S comms attempt params
                            db.updateAppParam("SYS", "SYS", 898, GENESIS.DTO.format(new Date()));
                            // After any non-200 reply, app parameter 898 gets the current time in
                            // GENESIS.DTO format, and 899 is cleared both in the database and in
                            // GENESIS.SYSTEM_SETTINGS, so the in-memory copy matches without a
                            // reload.
                            db.updateAppParam("SYS", "SYS", 899, "");
                            GENESIS.SYSTEM_SETTINGS.put(899, "");

                            break;
                    }//END SWITCH
                }//END TRY
            } else {
                //COULDNT GET A TOKEN - NOT GOING TO PROCEED FURTHER
                RET.put(0, "X101");
                // Index 1 of the AuthS2S result supplies the reason the token could not be
                // obtained.
                RET.put(1, "Couldn't get an authorization token from Shop2Shop.<br/><br/>" + Utils.Number_Map_String(AUTH, 1));
                RET.put(9, TOKEN);
            }//END IF
        }catch(Exception ex){
            RET.put(0, "NULL");
            RET.put(1, "[ERROR]" + ex.getMessage());
        }
        return RET;
    }



    /**
     * Asks the app's server to generate a payment link and returns 0 CODE, 1 MESSAGE, 2 URL, 3
     * HUBURL and 4 URLCODE from its reply. Empty shop code or reference return NULL without a
     * request. Exceptions return NULL with [ERROR].
     */
    public SparseArray<String> S2S_QRPay(hubDB DB, String shopcode, String reference, double amount) {
        SparseArray<String> data = new SparseArray<>();
        try {
            RequestParams POST_Params;
            RequestParamsMap formBody;
            String API_URL;
            JsonObject HTTP_Request;
            int gw_timeout = 300;
            String val = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725);
            // Setting 725 under 30 becomes 300: 0 and 29 both give 300, while 30 stays 30. The SSE
            // waits use 70 as their floor instead.
            gw_timeout = ((Utils.String2Int(val) < 30) ? 300 : Utils.String2Int(val));
            // SYS_Param 204 is sent as base_url. When it is empty, is_live=N is added as well.
            String is_test = Utils.Number_Map_String(GENESIS.SYS_Param, 204);
            String Amount = String.valueOf(Math.round(amount * 100));
            if (shopcode.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The shop code is missing");
            } else if (reference.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The document number is missing.");
            } else {
                API_URL = GENESIS.connection.ServerURL + "V2/Shop2Shop/GENERATE-LINK";
                POST_Params = new RequestParamsMap();
                POST_Params.put("code", shopcode);
                POST_Params.put("reference", reference);
                POST_Params.put("base_url", is_test);
                if (is_test.isEmpty()) POST_Params.put("is_live", "N");
                POST_Params.put("amount_cents", Amount);
                POST_Params.put("timeout", String.valueOf(gw_timeout));
                // The global parameters are merged into the form before the request is sent.
                formBody = GENESIS.connection.AddGlobalParams(POST_Params, false);
                HTTP_Request = GENESIS.connection.web.HttpRequestJsonObject(API_URL, formBody, "");
                // The request and reply are logged before any field is read from the reply.
                DB.createAPILogs("S2S", "CREATE ORDER", API_URL, formBody.toString(), HTTP_Request.toString());
                data.put(0, ObjectJsonUtils.JSON_String(HTTP_Request, "CODE"));
                data.put(1, ObjectJsonUtils.JSON_String(HTTP_Request, "MESSAGE"));
                data.put(2, ObjectJsonUtils.JSON_String(HTTP_Request, "URL"));
                data.put(3, ObjectJsonUtils.JSON_String(HTTP_Request, "HUBURL"));
                data.put(4, ObjectJsonUtils.JSON_String(HTTP_Request, "URLCODE"));
            }

        } catch (Exception e) {
            data.put(0, "NULL");
            data.put(1, "[ERROR]" + e.getMessage());
        }
        return data;
    }

    /**
     * Requests a registration link for a payment queue. CODE and MESSAGE come from the top level
     * of the reply, and TOKEN, URL and EXPIRESAT from its nested RESULT object. An empty queue
     * name returns NULL without a request.
     */
    public SparseArray<String> S2S_Queue_RegisterQR(hubDB DB, String queue_name) {
        SparseArray<String> data = new SparseArray<>();
        try {
            RequestParams POST_Params;
            RequestParamsMap formBody;
            String API_URL;
            JsonObject HTTP_Request, res;

            if (queue_name.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The queue name is missing");
            } else {
                API_URL = GENESIS.connection.ServerURL + "V2/Shop2Shop/GENERATE-REG-LINK";
                POST_Params = new RequestParamsMap();
                POST_Params.put("queue", queue_name);
                formBody = GENESIS.connection.AddGlobalParams(POST_Params, false);
                HTTP_Request = GENESIS.connection.web.HttpRequestJsonObject(API_URL, formBody, "");
                DB.createAPILogs("S2S", "GENERATE REQ LINK", API_URL, formBody.toString(), HTTP_Request.toString());
                // Gson's getAsJsonObject returns null for a missing RESULT key and throws
                // ClassCastException when RESULT is not an object; that exception lands in the
                // catch below.
                res = HTTP_Request.getAsJsonObject("RESULT");
                data.put(0, ObjectJsonUtils.JSON_String(HTTP_Request, "CODE"));
                data.put(1, ObjectJsonUtils.JSON_String(HTTP_Request, "MESSAGE"));
                data.put(2, ObjectJsonUtils.JSON_String(res, "TOKEN"));
                data.put(3, ObjectJsonUtils.JSON_String(res, "URL"));
                data.put(4, ObjectJsonUtils.JSON_String(res, "EXPIRESAT"));
            }

        } catch (Exception e) {
            data.put(0, "NULL");
            data.put(1, "[ERROR]" + e.getMessage());
        }
        return data;
    }

    public void S2S_REGISTER_QR(MyAppActivity context, boolean show_print, String token, String url, String expires_at, SSE_CALLBACK callback) {
        // Shows the registration QR on the activity's customer display and in a dialog with the
        // token and expiry. Unlike the SSE_WAIT methods, it opens no event stream and does not
        // store the dialog on the activity, so closing it only calls onClosed("") and never
        // sseClosed.
        try {
            Bitmap BarImage = null;
            try {
                // A failed generation leaves the bitmap null; the display and dialog steps below
                // then deal with the null.
                BarImage = Utils.GenerateQRCode(url, 300, 300);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            // Falls back to the raw value when the expiry is not an ISO-8601 instant
            String datevalue = expires_at;
            try {
                // The instant is shown in the device's own time zone, as year/month/day and
                // 24-hour time.
                datevalue = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.parse(expires_at));
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            int min_lcd_width = 40, min_lcd_height = 40;
            int IL_W_lcd = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 912));
            int IL_H_lcd = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 913));
            // Display size follows the same rule as the payment QR: each side is at least 40.
            IL_H_lcd = (IL_H_lcd < min_lcd_height) ? min_lcd_height : IL_H_lcd;
            try {
                IL_W_lcd = (IL_W_lcd < min_lcd_width) ? min_lcd_width : IL_W_lcd;
                Bitmap lcd_image = Utils.resizeBitmap(BarImage, IL_W_lcd, IL_H_lcd, true);
                context.lcd.SetLCDImage(lcd_image);
            } catch (Exception e) {
                e.fillInStackTrace();
            }


            // The dialog is local to this method, so nothing outside it can dismiss it through the
            // activity.
            final GenesisDialog S2sDialog = new GenesisDialog(context, Gravity.CENTER);
            S2sDialog.setContentView(R.layout.dialog_s2s_reg);
            final TextView sse_title = (TextView) S2sDialog.findViewById(R.id.title);
            final TextView sse_message = (TextView) S2sDialog.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) S2sDialog.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) S2sDialog.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) S2sDialog.findViewById(R.id.btnRetransmit);
            final Button openmobile = (Button) S2sDialog.findViewById(R.id.btnOpen);
            // The open button is shown only for a non-empty url; a null url throws and goes to
            // onThrowable.
            if (!url.isEmpty()) {
                openmobile.setVisibility(View.VISIBLE);
            } else {
                openmobile.setVisibility(View.GONE);
            }
            // show_print alone decides whether the print button appears here, unlike the payment
            // dialogs, where it is always hidden.
            btnPrint.setVisibility(show_print ? View.VISIBLE : View.GONE);
            // Retransmit closes this dialog and then asks the caller to start again.
            btnRestransmit.setOnClickListener(v -> { S2sDialog.dismiss(); callback.onRetransmit(); });
            openmobile.setOnClickListener(new ActionClickListener4(S2sDialog, callback, url, (byte) 12));
            btnClose.setOnClickListener(new DialogClickListener(S2sDialog, (byte) 26));
            final ImageView imgClient = (ImageView) S2sDialog.findViewById(R.id.dvIMG);
            try {
                imgClient.setImageBitmap(BarImage);
            } catch (Exception e) {
                Drawable backgroundImage = Utils.getDrawable(context, R.drawable.s2s_logo);
                imgClient.setImageDrawable(backgroundImage);
                e.fillInStackTrace();
            }
            imgClient.setVisibility(View.VISIBLE);

            // Tapping the QR passes the raw url to onBypass, the same action as the open button.
            imgClient.setOnClickListener(v -> callback.onBypass(url));
            sse_message.setText(Utils.fromHtml("<h2>Scan QR And Complete Consent Form.</h2> <br><br>Token: <b>" + token + "</b><br>Expiry Time: <b>" + datevalue + "</b>"));
            sse_message.setVisibility(View.VISIBLE);
            sse_title.setText(Utils.fromHtml("<b>Point Of Sale Consent</b>"));
            // Every way of closing the dialog reports onClosed with an empty string.
            S2sDialog.setOnDismissListener(d -> callback.onClosed(""));
            btnPrint.setOnClickListener(v -> callback.onPrint());

            S2sDialog.show();
        } catch (Exception e) {
            callback.onThrowable(e);
        }
    }

    /**
     * Card version of the shop payment wait. It follows the stream-and-dialog flow of
     * PayCloud_SSE_WAIT, but on the shop stream endpoint keyed by shop code and reference, with an
     * S2SEventListener. The timeout comes from setting 725 rather than 713. procDevice may be
     * null, which only drops the terminal line from the text.
     */
    public void S2S_SSE_WAIT(final MyAppActivity context, final hubDB DB, SysCardDevice procDevice, SysTender procTender, String shopcode, String reference, double amount, final SSE_CALLBACK callback) {
        try {
            int gw_timeout = 300;
            String val = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725);
            // Values under 70 become 300 seconds: 60 gives 300000 ms and 120 gives 120000 ms.
            gw_timeout = ((Utils.String2Int(val) < 70) ? 300 : Utils.String2Int(val));
            context.SSE_TIMEOUT = gw_timeout * 1000L;

            // The shop code and reference are joined without URL encoding, so they must not
            // contain &, # or spaces.
            String url = GENESIS.connection.ServerURL + "V2/SSE-SHOP2SHOP?" + "shopcode=" + shopcode + "&reference=" + reference;
            OkHttpClient client = Utils.getUnsafeOkHttpClient(0);
            Request.Builder b = new Request.Builder();
            b.url(url);
            Request request = b.build();
            String TX_Method = "S2S";


            // The listener receives this PayUtils, the method label, the activity, the callback,
            // the database and the reference.
            S2SEventListener mainRole = new S2SEventListener(this, TX_Method, context, callback, DB, reference);
            context.SSE_ES = EventSources.createFactory(client).newEventSource(request, mainRole);

            // Stored on the activity so that the listener and sseClosed can reach the same dialog.
            context.SSE_WINDOW = new GenesisDialog(context, Gravity.CENTER);
            context.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);
            final TextView sse_title = (TextView) context.SSE_WINDOW.findViewById(R.id.title);
            final TextView sse_message = (TextView) context.SSE_WINDOW.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) context.SSE_WINDOW.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) context.SSE_WINDOW.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) context.SSE_WINDOW.findViewById(R.id.btnRetransmit);
            final ImageView imgClient = (ImageView) context.SSE_WINDOW.findViewById(R.id.dvIMG);

            btnRestransmit.setOnClickListener(v -> sseRetransmit(context, callback));
            btnClose.setOnClickListener(v -> context.SSE_WINDOW.dismiss());
            imgClient.setImageDrawable(Utils.getDrawable(context, R.drawable.s2s_logo));
            context.SSE_WINDOW_Message_timer = (TextView) context.SSE_WINDOW.findViewById(R.id.message_timer);
            context.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);
            // With a device, the text adds its DEVICEID; without one, only the amount and
            // reference are shown.
            if (procDevice != null) {
                sse_message.setText(Utils.fromHtml("<strong>Please Tap/Swipe/Insert Card</strong><br/><h2>" + Utils.format2Decimal(Utils.sg_RoundTo(amount, 2)) + "</h2>"
                        + "<br>Terminal: <b>" + procDevice.DEVICEID + "</b><br>Ref: <b>" + reference + "</b>"));
            } else {
                sse_message.setText(Utils.fromHtml("<strong>Please Tap/Swipe/Insert Card</strong><br/><h2>" + Utils.format2Decimal(Utils.sg_RoundTo(amount, 2)) + "</h2><br>Ref: <b>" + reference + "</b>"));
            }

            sse_message.setVisibility(View.VISIBLE);
            btnPrint.setVisibility(View.GONE);
            if (procTender != null) {
                sse_title.setText(Utils.fromHtml("<b>" + procTender.TENDERDESC + "</b>"));
            } else {
                sse_title.setText(Utils.fromHtml("<b>Shop2Shop</b>"));
            }
            // Dismissal runs sseClosed, which stops the timer and the stream and reports
            // onClosed("").
            context.SSE_WINDOW.setOnDismissListener(d -> sseClosed(context, callback));
            btnPrint.setOnClickListener(v -> callback.onPrint());
            context.SSE_WINDOW.show();
        } catch (Exception ex) {
            callback.onThrowable(ex);
        }
    }

    /**
     * QR version of the shop payment wait. The code is generated from payment_token itself, shown
     * on the customer display and in the dialog, while an S2SQrEventListener follows the same
     * stream endpoint as the card wait.
     */
    public void S2S_SSE_WAIT_QR(final MyAppActivity context, final hubDB DB, SysTender procTender, String shopcode, String reference, double amount, String payment_token, final SSE_CALLBACK callback) {
        try {
            Bitmap BarImage = null;
            try {
                // A generation failure leaves the bitmap null; the display update and dialog image
                // then handle it.
                BarImage = Utils.GenerateQRCode(payment_token, 300, 300);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            int min_lcd_width = 40, min_lcd_height = 40;
            int IL_W_lcd = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 912));
            int IL_H_lcd = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 913));
            IL_H_lcd = (IL_H_lcd < min_lcd_height) ? min_lcd_height : IL_H_lcd;
            try {
                IL_W_lcd = (IL_W_lcd < min_lcd_width) ? min_lcd_width : IL_W_lcd;
                Bitmap lcd_image = Utils.resizeBitmap(BarImage, IL_W_lcd, IL_H_lcd, true);
                context.lcd.SetLCDImage(lcd_image);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            int gw_timeout = 300;
            String val = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725);
            // Same timeout rule as the card wait: setting 725 under 70 becomes 300 seconds.
            gw_timeout = ((Utils.String2Int(val) < 70) ? 300 : Utils.String2Int(val));
            context.SSE_TIMEOUT = gw_timeout * 1000L;
            String url = GENESIS.connection.ServerURL + "V2/SSE-SHOP2SHOP?" + "shopcode=" + shopcode + "&reference=" + reference;
            OkHttpClient client = Utils.getUnsafeOkHttpClient(0);
            Request.Builder b = new Request.Builder();
            b.url(url);
            Request request = b.build();
            String TX_Method = "S2S";


            // The QR listener gets the same arguments as the card listener.
            S2SQrEventListener mainRole = new S2SQrEventListener(this, TX_Method, context, callback, DB, reference);
            context.SSE_ES = EventSources.createFactory(client).newEventSource(request, mainRole);

            context.SSE_WINDOW = new GenesisDialog(context, Gravity.CENTER);
            context.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);
            final TextView sse_title = (TextView) context.SSE_WINDOW.findViewById(R.id.title);
            final TextView sse_message = (TextView) context.SSE_WINDOW.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) context.SSE_WINDOW.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) context.SSE_WINDOW.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) context.SSE_WINDOW.findViewById(R.id.btnRetransmit);

            btnRestransmit.setOnClickListener(v -> sseRetransmit(context, callback));
            btnClose.setOnClickListener(v -> context.SSE_WINDOW.dismiss());
            final ImageView imgClient = (ImageView) context.SSE_WINDOW.findViewById(R.id.dvIMG);
            final GifImageView imgGif = (GifImageView) context.SSE_WINDOW.findViewById(R.id.imgGif);
            final ProgressBar imgProgress = (ProgressBar) context.SSE_WINDOW.findViewById(R.id.progressBar);
            try {
                imgClient.setImageBitmap(BarImage);
            } catch (Exception e) {
                imgClient.setImageDrawable(Utils.getDrawable(context, R.drawable.s2s_logo));
                e.fillInStackTrace();
            }
            imgClient.setVisibility(View.VISIBLE);
            imgGif.setVisibility(View.GONE);
            // Tapping the QR hands payment_token to onBypass.
            imgClient.setOnClickListener(v -> callback.onBypass(payment_token));
            imgProgress.setVisibility(View.GONE);

            context.SSE_WINDOW_Message_timer = (TextView) context.SSE_WINDOW.findViewById(R.id.message_timer);
            context.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);
            sse_message.setText(Utils.fromHtml("<h2>Scan QR And Pay <b>" + Utils.format2Decimal(Utils.sg_RoundTo(amount, 2)) + "</b></h2>"
                    + "<br>Ref: <b>" + reference + "</b><br>QR CODE: <b>" + payment_token + "</b>"));

            sse_message.setVisibility(View.VISIBLE);

            if (procTender != null) {
                sse_title.setText(Utils.fromHtml("<b>" + procTender.TENDERDESC + "</b>"));
            } else {
                sse_title.setText(Utils.fromHtml("<b>Shop2Shop</b>"));
            }
            context.SSE_WINDOW.setOnDismissListener(d -> sseClosed(context, callback));
            btnPrint.setOnClickListener(v -> callback.onPrint());
            context.SSE_WINDOW.show();
        } catch (Exception ex) {
            callback.onThrowable(ex);
        }
    }

    /**
     * Posts the payment id with the POS document's type, number, till, company, branch and device
     * id to the app's server, returning only CODE and MESSAGE. Empty shop code or document number
     * return NULL without a request; the other values are sent as given.
     */
    public SparseArray<String> S2S_UpdatePaymentDocno(hubDB DB, String shopcode, String payment_id, String baseTXTP, String baseDocno, String baseTILL, String baseCO, String baseBranch, String baseDeviceID) {
        SparseArray<String> data = new SparseArray<>();
        try {
            RequestParams POST_Params;
            RequestParamsMap formBody;
            String API_URL;
            JsonObject HTTP_Request;

            // Only these two values are checked; an empty payment_id is still sent.
            if (shopcode.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The shop code is missing");
            } else if (baseDocno.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The document number is missing.");
            } else {
                API_URL = GENESIS.connection.ServerURL + "V2/Shop2Shop/UPDATE-PAYMENT-DOCNO";
                POST_Params = new RequestParamsMap();
                POST_Params.put("shopcode", shopcode);
                POST_Params.put("base_docno", baseDocno);
                POST_Params.put("base_txtp", baseTXTP);
                POST_Params.put("base_till", baseTILL);
                POST_Params.put("base_co", baseCO);
                POST_Params.put("base_branch", baseBranch);
                POST_Params.put("base_deviceid", baseDeviceID);
                POST_Params.put("txnid", payment_id);
                formBody = GENESIS.connection.AddGlobalParams(POST_Params, false);
                HTTP_Request = GENESIS.connection.web.HttpRequestJsonObject(API_URL, formBody, "");
                // The request and reply are logged under UPDATE ORDER before the fields are read.
                DB.createAPILogs("S2S", "UPDATE ORDER", API_URL, formBody.toString(), HTTP_Request.toString());
                data.put(0, ObjectJsonUtils.JSON_String(HTTP_Request, "CODE"));
                data.put(1, ObjectJsonUtils.JSON_String(HTTP_Request, "MESSAGE"));
            }

        } catch (Exception e) {
            data.put(0, "NULL");
            data.put(1, "[ERROR]" + e.getMessage());
        }
        return data;
    }

    /**
     * Reloads every wallet-service field from SYS_Param. The store id, server version and
     * transaction base URL get fixed defaults when empty; the wallet, voucher and earn URLs, the
     * credentials, the key and the consumer id stay empty when unset.
     */
    public void ini() {
        YOYO_URL = Utils.Number_Map_String(GENESIS.SYS_Param, 267);
        YOYO_WALLET_URL = Utils.Number_Map_String(GENESIS.SYS_Param, 266);
        YOYO_VOUCHER_URL = Utils.Number_Map_String(GENESIS.SYS_Param, 265);
        YOYO_EARN_URL = Utils.Number_Map_String(GENESIS.SYS_Param, 264);
        YOYO_ID = Utils.Number_Map_String(GENESIS.SYS_Param, 270);
        YOYO_PASSWORD = Utils.Number_Map_String(GENESIS.SYS_Param, 269);
        YOYO_VERSION = Utils.Number_Map_String(GENESIS.SYS_Param, 268);
        YOYO_KEY = Utils.Number_Map_String(GENESIS.SYS_Param, 271);
        YOYO_CONSUMER = Utils.Number_Map_String(GENESIS.SYS_Param, 272);
        YOYO_STORE_ID = Utils.Number_Map_String(GENESIS.SYS_Param, 273);
        // The defaults are applied after all reads, so an empty parameter gives store id 1050 and
        // version 1.14.
        YOYO_STORE_ID = (YOYO_STORE_ID.isEmpty()) ? "1050" : YOYO_STORE_ID;
        YOYO_VERSION = (YOYO_VERSION.isEmpty()) ? "1.14" : YOYO_VERSION;
        YOYO_URL = (YOYO_URL.isEmpty()) ? "https://rad2.wigroup.co:8181/" : YOYO_URL;
    }

    /**
     * Sends an advice with the given action for the earlier transaction wiTrxId, with the store
     * details, to the transaction engine at YOYO_URL. Results follow the wallet calls: the
     * server's object, code 1 for network and reply problems, and X for other failures. It assigns
     * its result instead of returning early, so every path reaches the final return.
     */
    public JsonObject yoyo_Advice(String Action, int wiTrxId, String store_trxType, String trxId, String retailerId, String cashierId, String posId) {
        JsonObject HTTP_REQUEST = null;
        try {
            JsonObject Main_request = new JsonObject();
            String HTTP_Result = "";

            JsonObject storeTrxDetails = new JsonObject();

            // A null string argument makes JsonPrimitive throw before any request, giving code X.
            storeTrxDetails.add("storeId", new JsonPrimitive(YOYO_STORE_ID));
            storeTrxDetails.add("retailerId", new JsonPrimitive(retailerId));
            storeTrxDetails.add("cashierId", new JsonPrimitive(cashierId));
            storeTrxDetails.add("posId", new JsonPrimitive(posId));
            storeTrxDetails.add("trxId", new JsonPrimitive(trxId));


            JsonObject originalTrx = new JsonObject();
            // wiTrxId is an int and goes as a JSON number.
            originalTrx.add("wiTrxId", new JsonPrimitive(wiTrxId));
            originalTrx.add("type", new JsonPrimitive(store_trxType));
            originalTrx.add("storeTrxDetails", storeTrxDetails);

            Main_request.add("action", new JsonPrimitive(Action));
            Main_request.add("originalTrx", originalTrx);

            // The transaction engine base, not the wallet or voucher base.
            String API_URL = Utils.CombineURL(YOYO_URL, "wigroup-transactionengine/pos-providers/advise");
            HttpUrl.Builder formBody;
            try {
                HttpUrl HR_HEADERS = HttpUrl.parse(API_URL);
                formBody = Objects.requireNonNull(HR_HEADERS).newBuilder();

                Request.Builder b = new Request.Builder();
                b.url(formBody.build().toString());
                // The advice uses the id and password header names, like the coupon and token
                // calls.
                b.header("id", YOYO_ID);
                b.header("password", YOYO_PASSWORD);
                b.header("apiServerVersion", YOYO_VERSION);
                b.header("apiClientVersion", GENESIS.APP_VERSION);
                // long_client is final and set in the constructor, so this check does not fail
                // after construction.
                Objects.requireNonNull(long_client);
                // An unparsable media type leaves the body without one
                MediaType jsonType = null;
                try {
                    // MediaType.get throws IllegalArgumentException on bad input, while parse
                    // returns null; the catch covers the former.
                    jsonType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignored) {
                }
                b.post(RequestBody.create(Main_request.toString(), jsonType));
                Request request = b.build();

                Call call = long_client.newCall(request);
                // Stored before execute() so CancelNetRequest can abort the advice while it
                // blocks.
                net_request = call;
                try (Response HTTP_TEST = call.execute()) {
                    // A 504 is reported before the body is read.
                    if (HTTP_TEST.code() == 504) {
                        HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }
                    else {
                        // A null body throws a NullPointerException, which the catch below reports
                        // through the NET ERROR path.
                        ResponseBody HTTP_RESPONSE = HTTP_TEST.body();
                        Objects.requireNonNull(HTTP_RESPONSE);
                        HTTP_Result = HTTP_RESPONSE.string();
                        if (HTTP_Result.isEmpty()) {
                            HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                        }
                        else {
                            try {
                                // A reply that is valid JSON but not an object, such as an array,
                                // is reported as an invalid response.
                                HTTP_REQUEST = JsonParser.parseString(HTTP_Result).getAsJsonObject();
                            } catch (Throwable throwable) {
                                HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                            }
                        }
                    }
                }

            } catch (Throwable throwable) {
                // A throwable with no message makes requireNonNull throw from this catch. The
                // outer catch then reports code X with "[ERROR]null".
                String message = throwable.getMessage();
                Objects.requireNonNull(message);
                HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + message);
            }


        } catch (Exception e) {
            // Reached for failures while building the body, or from the inner handler itself.
            HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + e.getMessage());
        }
        return HTTP_REQUEST;
    }


/**
 * Wraps the Yoyo wallet and voucher REST calls. Each method returns either the JsonObject sent by
 * the server or an error object from ObjectJsonUtils.JsonResponseJson. Code "1" means the request
 * failed or the reply was unusable. Code "X" means the failure was caught by the outer handler. No
 * Exception escapes any of these methods.
 */


    /**
     * POSTs an empty JSON body. An empty id targets the whole campaign collection. A null id
     * throws at isEmpty and comes back as code "X".
     */
    public JsonObject yoyo_AvailableCampaigns(String the_campaignId) {

        // Assigned only on the two catch paths; every successful path returns from inside the
        // inner try.
        JsonObject json_string;

        try {

            String the_resource = "cvs-issuer/rest/couponcampaigns";

            // For example, id "42" gives "cvs-issuer/rest/couponcampaigns/42".
            if (!the_campaignId.isEmpty()) {
                the_resource += "/" + the_campaignId;
            }

            String the_URL = Utils.CombineURL(YOYO_VOUCHER_URL, the_resource);

            try {

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                // An explicitly thrown NullPointerException carries no message, so a null here
                // reaches the requireNonNull in the inner catch and ends up as code "X" with
                // "[ERROR]null".
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                // RequestBody.create("") posts zero bytes with the JSON type, unlike the balance
                // calls, which post "{}".
                RequestBody emptyBody = RequestBody.create("", json_type);
                builder.post(emptyBody);

                Call request = long_client.newCall(builder.build());
                // Stored before execute so the call is reachable while it is in flight.
                net_request = request;
                // Try-with-resources closes the response on every return path below, including the
                // early ones.
                try (Response response = request.execute()) {
                    int code = response.code();
                    // Only 504 is singled out. Any other status, error statuses included, falls
                    // through and its body is returned if it parses as a JSON object.
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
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
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                // Catches Throwable, so Errors from the request are also turned into code "1".
                String errorMessage = the_error.getMessage();
                // When the throwable has no message, this throws. The outer catch then reports it
                // as code "X".
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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

        // Assigned only on the catch paths; the inner try returns its own result on every other
        // path.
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

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                // Coupon issuing sends the credentials under "id" and "password", while the
                // campaign and wallet calls use "apiId" and "apiPassword".
                builder.header("id", YOYO_ID);
                builder.header("password", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestBody body = RequestBody.create(jsonParam.toString(), json_type);
                builder.post(body);

                // Stored before execute() so CancelNetRequest can reach this call.
                Call request = long_client.newCall(builder.build());
                net_request = request;
                try (Response response = request.execute()) {
                    int code = response.code();
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String errorMessage = the_error.getMessage();
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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

        // Assigned only on the catch paths, as in the other coupon calls.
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

            // The query string survives HttpUrl.parse and is part of the posted URL.
            String the_resource = "cvs-issuer/rest/coupons?issueWiCode=true";

            String the_URL = Utils.CombineURL(YOYO_VOUCHER_URL, the_resource);

            try {

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                // Same header names as yoyo_CouponApp, which differ from the wallet calls.
                builder.header("id", YOYO_ID);
                builder.header("password", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestBody body = RequestBody.create(jsonParam.toString(), json_type);
                builder.post(body);

                Call request = long_client.newCall(builder.build());
                net_request = request;
                try (Response response = request.execute()) {
                    int code = response.code();
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String errorMessage = the_error.getMessage();
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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

        // Assigned only on the catch paths; a successful exchange returns from the inner try.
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

            // Posting to the users collection creates the wallet user.
            String the_resource = "wallet/users";

            // Wallet calls combine with YOYO_WALLET_URL, while campaigns and coupons use
            // YOYO_VOUCHER_URL.
            String the_URL = Utils.CombineURL(YOYO_WALLET_URL, the_resource);

            try {

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestBody body = RequestBody.create(jsonParam.toString(), json_type);
                builder.post(body);

                // The wallet calls share long_client and net_request with every other call on this
                // object.
                Call request = long_client.newCall(builder.build());
                net_request = request;
                try (Response response = request.execute()) {
                    int code = response.code();
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String errorMessage = the_error.getMessage();
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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

        // Assigned only on the catch paths, as in yoyo_CreateUser.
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

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestBody body = RequestBody.create(jsonParam.toString(), json_type);
                builder.post(body);

                // Stored before execute() so a credit can be cancelled while it blocks.
                Call request = long_client.newCall(builder.build());
                net_request = request;
                try (Response response = request.execute()) {
                    int code = response.code();
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String errorMessage = the_error.getMessage();
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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

        // Assigned only on the catch paths, as in the credit.
        JsonObject json_string;

        try {

            // Create a new JSON object
            JsonObject jsonParam = new JsonObject();

            // amount goes as a JSON integer with no scaling, like the credit.
            jsonParam.add("amount", new JsonPrimitive(the_amount));

            jsonParam.add("description", new JsonPrimitive(the_description));

            jsonParam.add("externalTransactionRef", new JsonPrimitive(the_externalTransactionRef));

            // The debit posts to the "authorise" path, for example "wallet/users/u1/authorise",
            // with the same body fields as the credit.
            String the_resource = "wallet/users/" + the_userId + "/authorise";

            String the_URL = Utils.CombineURL(YOYO_WALLET_URL, the_resource);

            try {

                HttpUrl parsed_URL = HttpUrl.parse(the_URL);
                Objects.requireNonNull(parsed_URL);
                HttpUrl.Builder url_builder = parsed_URL.newBuilder();

                // This is the request builder we will use to build the request
                Request.Builder builder = new Request.Builder();
                builder.url(url_builder.build().toString());

                builder.header("apiId", YOYO_ID);
                builder.header("apiPassword", YOYO_PASSWORD);
                builder.header("apiServerVersion", YOYO_VERSION);
                builder.header("apiClientVersion", GENESIS.APP_VERSION);


                MediaType json_type = null;
                try {
                    json_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ignored) {
                    // An unparsable media type leaves the body untyped
                }
                RequestBody body = RequestBody.create(jsonParam.toString(), json_type);
                builder.post(body);

                // Stored before execute() so a debit can be cancelled while it blocks.
                Call request = long_client.newCall(builder.build());
                net_request = request;

                try (Response response = request.execute()) {
                    int code = response.code();
                    if (code == 504) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: the gateway timed out."
                        );
                    }

                    ResponseBody response_body = response.body();
                    Objects.requireNonNull(response_body);
                    String responseBodyString = response_body.string();
                    if (responseBodyString.isEmpty()) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: no response from Yoyo."
                        );
                    }

                    try {
                        return JsonParser.parseString(responseBodyString).getAsJsonObject();
                    } catch (Throwable invalidJson) {
                        return ObjectJsonUtils.JsonResponseJson(
                                "1",
                                "Network error: Yoyo sent an invalid response."
                        );
                    }
                }
            } catch (Throwable the_error) {
                String errorMessage = the_error.getMessage();
                Objects.requireNonNull(errorMessage);
                json_string = ObjectJsonUtils.JsonResponseJson(
                        "1",
                        "NET ERROR: <br>" + errorMessage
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







    /**
     * Finalises an earlier debit against the wallet named by U_REFERENCE. Like every method here,
     * it returns a JsonObject rather than throwing. Network and response failures come back with
     * code "1", and failures outside the network block come back with code "X".
     */
    public JsonObject yoyo_DebitWalletFinalise(String U_WALLETID, int final_amount, String U_REFERENCE)
    {
        try
        {
            // The body holds only finalAmount.
            JsonObject body = new JsonObject();
            // The amount is sent as a JSON integer, so 1500 is serialised as "finalAmount":1500
            // with no decimal point.
            body.add("finalAmount", new JsonPrimitive(final_amount));

            // The wallet id and reference are concatenated directly into the path. Each must
            // therefore be a single path segment.
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/finalise/" + U_REFERENCE);

            try
            {
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                // The finalise call uses the wallet header names apiId and apiPassword.
                payload.header("apiId", YOYO_ID);
                payload.header("apiPassword", YOYO_PASSWORD);
                payload.header("apiServerVersion", YOYO_VERSION);
                payload.header("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                // Only the most recent call is kept. Each method overwrites this before executing,
                // so it refers to the in-flight call while the request runs.
                net_request = call;

                // Try-with-resources closes the response on every return path, including the error
                // returns below.
                try (Response response = call.execute())
                {
                    // A 504 is reported before the body is read, so a gateway timeout never
                    // reaches the parser.
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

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
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
        // Same structure as yoyo_DebitWalletFinalise: one body field, a path built from the wallet
        // id and reference, and the same three result kinds.
        try
        {
            JsonObject body = new JsonObject();
            // Gson rejects a null string in JsonPrimitive, so a null reason ends in the outer
            // catch with code "X".
            body.add("reason", new JsonPrimitive(U_REASON));

            // For example, wallet u1 and reference r9 give "wallet/users/u1/reverse/r9".
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/reverse/" + U_REFERENCE);

            try
            {
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                payload.header("apiId", YOYO_ID);
                payload.header("apiPassword", YOYO_PASSWORD);
                payload.header("apiServerVersion", YOYO_VERSION);
                payload.header("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                net_request = call;

                try (Response response = call.execute())
                {
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
        // Builds a store object and a customer object and posts them with the message id and
        // amount to the earn endpoint.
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
            // amount is an int passed through unchanged as a JSON number.
            body.add("amount", new JsonPrimitive(amount));
            body.add("customer", customerData);
            body.add("store", storeData);

            // Both earn methods post to this same endpoint on YOYO_EARN_URL.
            String URL = Utils.CombineURL(YOYO_EARN_URL, "api/earngateway/channel/events/transactional");

            try
            {
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                // The earn endpoint authenticates with a consumer id and key, not the id and
                // password headers the wallet calls use.
                payload.header("X-consumer-id", YOYO_CONSUMER);
                payload.header("apiKey", YOYO_KEY);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                net_request = call;

                try (Response response = call.execute())
                {
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
        // Body, endpoint, headers and error handling match yoyo_EarnGatewayStandard.
        try
        {
            JsonObject storeData = new JsonObject();
            storeData.add("type", new JsonPrimitive(IS_LIVE_ENV ? "WIGROUP" : "REMOTE"));
            storeData.add("reference", new JsonPrimitive(U_MERCHANT));

            JsonObject customerData = new JsonObject();
            // The only field that differs from the alias version.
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
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                payload.header("X-consumer-id", YOYO_CONSUMER);
                payload.header("apiKey", YOYO_KEY);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                net_request = call;

                try (Response response = call.execute())
                {
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
        // Uses the wallet header names and the shared long_client; the result rules match the
        // other wallet calls.
        try
        {
            // This stays empty, so the body sent is "{}".
            JsonObject body = new JsonObject();
            // For example, wallet u1 gives "wallet/users/u1/balance".
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/users/" + U_WALLETID + "/balance");

            try
            {
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                payload.header("apiId", YOYO_ID);
                payload.header("apiPassword", YOYO_PASSWORD);
                payload.header("apiServerVersion", YOYO_VERSION);
                payload.header("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                net_request = call;

                try (Response response = call.execute())
                {
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
        // The result rules are the same as for the other wallet calls.
        try
        {
            JsonObject body = new JsonObject();
            // For example, id w7 gives "wallet/wallets/w7", with no trailing path part.
            String URL = Utils.CombineURL(YOYO_WALLET_URL, "wallet/wallets/" + U_WALLETID);

            try
            {
                Request.Builder payload = new Request.Builder();
                payload.url(URL);
                payload.header("apiId", YOYO_ID);
                payload.header("apiPassword", YOYO_PASSWORD);
                payload.header("apiServerVersion", YOYO_VERSION);
                payload.header("apiClientVersion", GENESIS.APP_VERSION);

                MediaType mediaType = null;
                try
                {
                    mediaType = MediaType.get("application/json");
                } catch (IllegalArgumentException ignore)
                {
                    // an unparsable media type leaves the body without one
                }
                payload.post(RequestBody.create(body.toString(), mediaType));

                Call call = long_client.newCall(payload.build());
                net_request = call;

                try (Response response = call.execute())
                {
                    if (response.code() == 504)
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }

                    String NetResponse = response.body().string();

                    if (NetResponse.isEmpty())
                    {
                        return ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                    } else
                    {
                        try
                        {
                            return JsonParser.parseString(NetResponse).getAsJsonObject();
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
 * Wraps the Yoyo HTTP calls. Each method builds a JSON body, posts it through long_client and
 * returns either the server's JSON object or an error object from
 * ObjectJsonUtils.JsonResponseJson. Code "1" marks network and response problems and "X" marks
 * unexpected exceptions, so callers get a JsonObject rather than an exception.
 */


    public JsonObject yoyo_GetTransactions(String is_customerRef, int is_pageNumber, int is_pageSize) {
        // Reads one page of a customer's wallet transactions by POSTing "{}" to a URL that carries
        // offset and limit in its query string.
        try {
            int ls_PageNumber = 1;
            // Page numbers of zero or less fall back to page 1. The offset is the page number
            // minus one, so page 3 sends offset=2, and the page size goes out unchecked as the
            // limit.
            if(is_pageNumber > 0) { ls_PageNumber = is_pageNumber; }

            JsonObject ljsonobj_req = new JsonObject();

            // For example, customer c1, page 3 and size 20 give
            // "wallet/users/c1/transactions?offset=2&limit=20".
            String ls_fullurl = Utils.CombineURL(YOYO_WALLET_URL,"wallet/users/"+is_customerRef+"/transactions?offset="+(ls_PageNumber-1) + "&limit="+is_pageSize);
            try {
                HttpUrl url = HttpUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                HttpUrl.Builder builder = url.newBuilder();
                Request.Builder req = new Request.Builder();
                req.url(builder.build().toString());

                // This wallet endpoint takes its credentials in apiId and apiPassword headers,
                // while the voucher and transaction endpoints use id and password.
                req.header("apiId", YOYO_ID);
                req.header("apiPassword", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                MediaType ljson_type = null;
                try {
                    ljson_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                // The request object is empty, so this POST always sends the body "{}".
                req.post(RequestBody.create(ljsonobj_req.toString(), ljson_type));
                Call call = this.long_client.newCall(req.build());
                // The call is stored before it runs. Each method overwrites it, so it only ever
                // refers to the most recent request.
                net_request = call;
                // try-with-resources closes the response on every return path, including the 504,
                // empty-body and parse-failure branches.
                try (Response response = call.execute()) {
                    // Only 504 is treated as a failure here; any other status, including other 4xx
                    // and 5xx codes, falls through and its body is parsed and returned like a
                    // normal reply.
                    if (response.code() == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseBody body = response.body();
                        Objects.requireNonNull(body);
                        String ls_content = body.string();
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
                                return JsonParser.parseString(ls_content).getAsJsonObject();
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
        // Issues a gift card for a campaign and customer, and can have the service send an SMS.
        // The result rules match the other wallet calls.
        try {
            JsonObject ljsonobj_req = new JsonObject();
            ljsonobj_req.add("campaignId", new JsonPrimitive(is_CampaignID));
            // The balance is a JSON number, so 5000 is sent as 5000.
            ljsonobj_req.add("balance", new JsonPrimitive(is_BalanceCents));
            ljsonobj_req.add("userRef", new JsonPrimitive(is_CustomerRef));
            ljsonobj_req.add("mobileNumber", new JsonPrimitive(is_MobileNo));
            ljsonobj_req.add("smsMessage", new JsonPrimitive(is_SMSMessage));
            ljsonobj_req.add("sendSMS", new JsonPrimitive(ib_SendSMS));

            // The query string stays in the posted URL through HttpUrl.parse and newBuilder.
            String ls_fullurl = Utils.CombineURL(YOYO_VOUCHER_URL,"cvs-issuer/rest/giftcards?issueWiCode=true");
            try {
                HttpUrl url = HttpUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                HttpUrl.Builder builder = url.newBuilder();
                Request.Builder req = new Request.Builder();
                req.url(builder.build().toString());

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                MediaType ljson_type = null;
                try {
                    ljson_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(RequestBody.create(ljsonobj_req.toString(), ljson_type));
                Call call = this.long_client.newCall(req.build());
                net_request = call;
                try (Response response = call.execute()) {
                    if (response.code() == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseBody body = response.body();
                        Objects.requireNonNull(body);
                        String ls_content = body.string();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonParser.parseString(ls_content).getAsJsonObject();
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
        // The request has no SMS fields; stateId is sent instead.
        try {
            JsonObject ljsonobj_req = new JsonObject();
            ljsonobj_req.add("campaignId", new JsonPrimitive(is_CampaignID));
            ljsonobj_req.add("balance", new JsonPrimitive(is_Amount));
            ljsonobj_req.add("userRef", new JsonPrimitive(is_CustomerRef));
            // A null stateId makes JsonPrimitive throw, giving code X.
            ljsonobj_req.add("stateId", new JsonPrimitive(is_stateId));

            String ls_fullurl = Utils.CombineURL(YOYO_VOUCHER_URL,"cvs-issuer/rest/giftcards?issueWiCode=true");
            try {
                HttpUrl url = HttpUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                HttpUrl.Builder builder = url.newBuilder();
                Request.Builder req = new Request.Builder();
                req.url(builder.build().toString());

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                //Content type stays null when it cannot be parsed
                MediaType ljson_type = null;
                try {
                    ljson_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(RequestBody.create(ljsonobj_req.toString(), ljson_type));
                Call call = this.long_client.newCall(req.build());
                net_request = call;
                try (Response response = call.execute()) {
                    if (response.code() == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseBody body = response.body();
                        Objects.requireNonNull(body);
                        String ls_content = body.string();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonParser.parseString(ls_content).getAsJsonObject();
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
        // Builds the token and store transaction details and posts them to the transaction
        // engine's token-info endpoint.
        try {
            JsonObject ljsonobj_storetrxdetails = new JsonObject();
            ljsonobj_storetrxdetails.add("storeId", new JsonPrimitive(YOYO_STORE_ID));
            ljsonobj_storetrxdetails.add("basketId", new JsonPrimitive(is_BasketId));
            ljsonobj_storetrxdetails.add("cashierId", new JsonPrimitive(is_CashierId));
            ljsonobj_storetrxdetails.add("posId", new JsonPrimitive(is_PosId));
            ljsonobj_storetrxdetails.add("trxId", new JsonPrimitive(is_TransactionId));

            JsonObject ljsonobj_token = new JsonObject();
            // The token is an int, so a code with more digits than an int holds, or with leading
            // zeros, cannot be represented.
            ljsonobj_token.add("id", new JsonPrimitive(is_Token));
            ljsonobj_token.add("type", new JsonPrimitive("WICODE"));

            JsonObject ljsonobj_tokeninfo = new JsonObject();
            ljsonobj_tokeninfo.add("token", ljsonobj_token);
            ljsonobj_tokeninfo.add("storeTrxDetails", ljsonobj_storetrxdetails);

            // The transaction engine base, as used by yoyo_Advice and yoyo_TokenRedeem.
            String ls_fullurl = Utils.CombineURL(YOYO_URL,"wigroup-transactionengine/pos-providers/token-info");
            try {
                HttpUrl url = HttpUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                HttpUrl.Builder builder = url.newBuilder();
                Request.Builder req = new Request.Builder();
                req.url(builder.build().toString());

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                // The whole request body is written to the log at error level under the tag Yoyo.
                Log.e("Yoyo", ljsonobj_tokeninfo.toString());
                //Content type stays null when it cannot be parsed
                MediaType ljson_type = null;
                try {
                    ljson_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(RequestBody.create(ljsonobj_tokeninfo.toString(), ljson_type));
                Call call = this.long_client.newCall(req.build());
                net_request = call;
                try (Response response = call.execute()) {
                    if (response.code() == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseBody body = response.body();
                        Objects.requireNonNull(body);
                        String ls_content = body.string();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonParser.parseString(ls_content).getAsJsonObject();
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
        // Builds a PAYMENT request for a WICODE token from the trolley lines and the caller's
        // totals, then posts it to the transaction engine. The result rules match the other wallet
        // calls.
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
                // The raw Iterator needs this cast; an element that is not a TrolleyItem throws
                // ClassCastException, and the result is code X.
                TrolleyItem li_TrolleyLine = (TrolleyItem)li_lines.next();
                // Lines whose PinType matches CASHBACK in any letter case are kept out of the
                // products list and only add to the cashback sum. A null PinType or LinkCode
                // throws, and the method returns code "X".
                if (li_TrolleyLine.PinType.equalsIgnoreCase("CASHBACK"))
                {
                    // Cashback line totals are summed as doubles and rounded to cents only once,
                    // after the loop.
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
                // For example, lines of 12.345 and 7.5 sum to 19.845, which sg_RoundTo brings to
                // two decimals before scaling.
                int li_cashbackamount = (int) Math.round(Utils.sg_RoundTo(ld_cashbackval, 2) * 100.0);
                ljsonobj_tokencheckin.add("cashbackAmount", new JsonPrimitive(li_cashbackamount));
            }
            ljsonobj_tokencheckin.add("products", ljsonArr_lines);
            ljsonobj_tokencheckin.add("token", ljsonobj_token);
            ljsonobj_tokencheckin.add("storeTrxDetails", ljsonobj_storetrxdetails);

            // The payment goes to the transaction endpoint on the same base as token-info.
            String ls_fullurl = Utils.CombineURL(YOYO_URL,"wigroup-transactionengine/pos-providers/transaction");
            try {
                HttpUrl url = HttpUrl.parse(ls_fullurl);
                Objects.requireNonNull(url);
                HttpUrl.Builder builder = url.newBuilder();
                Request.Builder req = new Request.Builder();
                req.url(builder.build().toString());

                req.header("id", YOYO_ID);
                req.header("password", YOYO_PASSWORD);
                req.header("apiServerVersion", YOYO_VERSION);
                req.header("apiClientVersion", GENESIS.APP_VERSION);

                // The whole request body is written to the log at error level under the tag Yoyo.
                Log.e("Yoyo", ljsonobj_tokencheckin.toString());
                //Content type stays null when it cannot be parsed
                MediaType ljson_type = null;
                try {
                    ljson_type = MediaType.parse("application/json");
                } catch (IllegalArgumentException ex) {}
                req.post(RequestBody.create(ljsonobj_tokencheckin.toString(), ljson_type));
                Call call = this.long_client.newCall(req.build());
                net_request = call;
                try (Response response = call.execute()) {
                    if (response.code() == 504) {
                        String ls_errormessage = "Network error: the gateway timed out.";
                        return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                    } else {
                        ResponseBody body = response.body();
                        Objects.requireNonNull(body);
                        String ls_content = body.string();
                        if (ls_content.isEmpty()) {
                            String ls_errormessage = "Network error: no response from Yoyo.";
                            return ObjectJsonUtils.JsonResponseJson("1",ls_errormessage);
                        } else {
                            try {
                                return JsonParser.parseString(ls_content).getAsJsonObject();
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
     * Listener for one PayCloud order's event stream. It behaves like PayUtils$5, except that the
     * terminal id for closing the order comes from device.DEVICEID. A CODE other than "0", an
     * unreadable event or a stream failure each close the order.
     */
    // The payment window's buttons: a resend starts over, and closing the window ends the stream.
    private static void sseRetransmit(MyAppActivity activity, SSE_CALLBACK callback) {
        // With no window stored, only onRetransmit runs. Otherwise dismissing also triggers the
        // window's dismiss listener, which runs sseClosed, so a resend ends the old stream as
        // well.
        if (activity.SSE_WINDOW != null) activity.SSE_WINDOW.dismiss();
        // The caller restarts the payment from onRetransmit; nothing here opens a new stream.
        callback.onRetransmit();
    }

    private static void sseClosed(MyAppActivity activity, SSE_CALLBACK callback) {
        // Stops the countdown before the stream. The field is nulled after cancel(), so a second
        // dismissal does not cancel the same stream again.
        activity.SSE_cancelCloseTimer();
        if (activity.SSE_ES != null) {
            activity.SSE_ES.cancel();
            activity.SSE_ES = null;
        }
        // Every dismissal reports onClosed with an empty string, which a status-1 result from the
        // listener reports with the result's JSON instead.
        callback.onClosed("");
    }

    // The registration QR's "open on this phone" button (ActionClickListener4, kind 12).
    public static void onS2sRegisterQrBypassClick(GenesisDialog dialog, SSE_CALLBACK callback, String url, View view) {
        // Only the URL is passed on; the dialog stays open.
        callback.onBypass(url);
    }

    // TaskRunner's kind 10: closes an S2S order off the main thread.
    public static SparseArray<String> runS2sCloseOrderThread(PayUtils payUtils, hubDB db, String orderId) {
        // Blocking: S2S_CloseOrder runs on the caller's thread.
        return payUtils.S2S_CloseOrder(db, orderId);
    }

    /**
     * An inner class, so it captures the enclosing PayUtils as payUtils and can call
     * PayCloud_CloseOrder_Thread from its error paths. PayCloud_SSE_WAIT creates one per stream.
     * Its callbacks run on OkHttp's event thread, not the main thread.
     */
    public class SSE_Listener_PayCloud extends EventSourceListener {
        final PayUtils payUtils;
        final String sseTag;
        final MyAppActivity curActivity;
        final SSE_CALLBACK sseCallback;
        final hubDB myDB;
        final SysCardDevice device;
        /**
         * Holds the REQUEST_TRACE_ID given to PayCloud_SSE_WAIT. On error it is sent as
         * merchant_order_no in the close request.
         */
        final String docNo;

        public SSE_Listener_PayCloud(String sseTag, MyAppActivity curActivity, SSE_CALLBACK sseCallback, hubDB myDB, SysCardDevice device, String docNo) {
            this.payUtils = PayUtils.this;
            this.sseTag = sseTag;
            this.curActivity = curActivity;
            this.sseCallback = sseCallback;
            this.myDB = myDB;
            // The device object is kept by reference, and its DEVICEID is read only when a close
            // is made.
            this.device = device;
            this.docNo = docNo;
        }

        @Override
        public void onOpen(EventSource eventSource, Response response) {
            // Logged under the tag passed in, which PayCloud_SSE_WAIT sets to PAYCLOUD.
            Log.d(this.sseTag, "SSE connection opened");
            // Each error path below cancels this timer.
            this.curActivity.SSE_startCloseTimer();
        }

        @Override
        public void onEvent(EventSource eventSource, String id, String type, String data) {
            // This has its own try so that a failed countdown update never stops the event from being
            // handled.
            try {
                Log.d("GENESIS-SYSTEMS", "[PAYCLOUD] " + data);
                // Each event counts as one second, whatever it holds. SSE_COUNT 30000 becomes 29000
                // and shows "29". At 1500 it becomes 500, which still passes the check and shows "0"
                // because of integer division.
                long remaining = this.curActivity.SSE_COUNT - 1000L;
                // The countdown is written back to the activity, so it carries over between
                // events.
                this.curActivity.SSE_COUNT = remaining;
                if (this.curActivity.SSE_COUNT > 0L) {
                    remaining /= 1000L;
                    StringBuilder display = new StringBuilder("<strong>");
                    display.append(remaining);
                    display.append("</strong> Seconds Remaining...");
                    this.sseCallback.onUpdateDisplay(display.toString());
                }
            } catch (Exception countError) {
                countError.fillInStackTrace();
            }

            try {
                JsonObject event = JsonParser.parseString(data).getAsJsonObject();
                String code = ObjectJsonUtils.JSON_String(event, "CODE");
                final String message = ObjectJsonUtils.JSON_String(event, "MESSAGE");
                String status;
                // On success, each RESULT entry goes to exactly one callback by STATUS. Any status
                // other than "1", "2" or "3" counts as still processing. An empty array dispatches
                // nothing.
                if (code.equalsIgnoreCase("0")) {
                    // A RESULT that is present but not an array makes the cast throw, which the
                    // catch below handles as C-102.
                    JsonArray results = event.getAsJsonArray("RESULT");
                    if (!results.isEmpty()) {
                        for(int i = 0; i < results.size(); ++i) {
                            // An entry that is not an object throws here; entries dispatched
                            // before it stay dispatched.
                            JsonObject result = results.get(i).getAsJsonObject();
                            status = ObjectJsonUtils.JSON_String(result, "STATUS");
                            if (status.equalsIgnoreCase("2")) {
                                this.sseCallback.onComplete(result.toString());
                            } else if (status.equalsIgnoreCase("1")) {
                                // onClosed also fires with an empty string when the window is
                                // dismissed, so callers tell the two apart by the argument.
                                this.sseCallback.onClosed(result.toString());
                            } else if (status.equalsIgnoreCase("3")) {
                                this.sseCallback.onCancel(result.toString());
                            } else {
                                this.sseCallback.onProcessing(result.toString());
                            }
                        }
                    }
                    // This returns without cancelling the timer or dismissing the window, so later
                    // events are still handled.
                    return;
                }

                // The server's own CODE and MESSAGE go to the caller before the order is closed on the
                // main thread.
                this.sseCallback.onError(code, message);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        // device.DEVICEID is read when the posted task runs, not when the event
                        // arrived.
                        SSE_Listener_PayCloud.this.payUtils.PayCloud_CloseOrder_Thread(SSE_Listener_PayCloud.this.curActivity, SSE_Listener_PayCloud.this.myDB, SSE_Listener_PayCloud.this.device.DEVICEID, SSE_Listener_PayCloud.this.docNo);
                        // Logged after the close request has been queued.
                        Log.e(SSE_Listener_PayCloud.this.sseTag, "ERROR_MESSAGE: " + message);
                    }
                });
                // The timer and window are cleared right away on the event thread, while the close
                // waits for the main thread.
                this.curActivity.SSE_cancelCloseTimer();
                if (this.curActivity.SSE_WINDOW != null) {
                    // This dismissal runs sseClosed, which cancels the stream and calls
                    // onClosed(""), so the callback sees onError followed by onClosed("").
                    this.curActivity.SSE_WINDOW.dismiss();
                }

            } catch (final Exception e) {
                // Reached for non-JSON data, for a missing RESULT (Gson returns null, so isEmpty
                // throws) and for an exception from any callback. Entries dispatched before the
                // failure stay dispatched.
                this.sseCallback.onError("C-102", e.getMessage());
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        SSE_Listener_PayCloud.this.payUtils.PayCloud_CloseOrder_Thread(SSE_Listener_PayCloud.this.curActivity, SSE_Listener_PayCloud.this.myDB, SSE_Listener_PayCloud.this.device.DEVICEID, SSE_Listener_PayCloud.this.docNo);
                        Log.e(SSE_Listener_PayCloud.this.sseTag, "ERROR_MESSAGE: " + e.getMessage());
                    }
                });
                this.curActivity.SSE_cancelCloseTimer();
                if (this.curActivity.SSE_WINDOW != null) {
                    this.curActivity.SSE_WINDOW.dismiss();
                }
            }

        }

        @Override
        public void onClosed(EventSource eventSource) {
            // A normal end of the stream only logs; the timer and window are left as they are.
            Log.d(this.sseTag, "SSE connection close");
        }

        @Override
        public void onFailure(EventSource eventSource, Throwable error, Response response) {
            // The text is the error's own message if there is an error, "HTTP" plus the status if
            // there is only a response, and empty otherwise; the error's message may itself be
            // null.
            final String failMessage = (error != null) ? error.getMessage() : ((response != null) ? "HTTP " + response.code() : "");
            Log.d(this.sseTag, "err:" + failMessage);
            // C-101 marks a stream failure; C-102 marks an event that could not be handled.
            this.sseCallback.onError("C-101", failMessage);
            // Here the close is called directly rather than posted, and before the timer and window
            // are cleared.
            this.payUtils.PayCloud_CloseOrder_Thread(this.curActivity, this.myDB, this.device.DEVICEID, this.docNo);
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }

            // The dialog is posted to the main thread because this callback runs on an OkHttp
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> this.curActivity.dlg.ErrorDialog(failMessage));

        }
    }

    /**
     * Listener for one PayCloud order's event stream, bound to terminalId and docNo. Every event ticks
     * a countdown. A CODE other than "0", an unreadable event or a stream failure each end the order
     * through PayCloud_CloseOrder_Thread.
     */
    public class SSE_Listener_PayCloud_QR extends EventSourceListener {
        /**
         * Created by PayCloud_SSE_WAIT_QR, one per stream, and captures the enclosing PayUtils
         * like the card listener.
         */
        final PayUtils payUtils;
        final String sseTag;
        final MyAppActivity curActivity;
        final SSE_CALLBACK sseCallback;
        final hubDB myDB;
        /**
         * A plain string fixed when the listener is built, where the card listener reads DEVICEID
         * from a device object when it closes.
         */
        final String terminalId;
        final String docNo;

        public SSE_Listener_PayCloud_QR(String sseTag, MyAppActivity curActivity, SSE_CALLBACK sseCallback, hubDB myDB, String terminalId, String docNo) {
            this.payUtils = PayUtils.this;
            this.sseTag = sseTag;
            this.curActivity = curActivity;
            this.sseCallback = sseCallback;
            this.myDB = myDB;
            this.terminalId = terminalId;
            this.docNo = docNo;
        }

        @Override
        public void onOpen(EventSource eventSource, Response response) {
            Log.d(this.sseTag, "SSE connection opened");
            // Each error path below cancels this timer.
            this.curActivity.SSE_startCloseTimer();
        }

        @Override
        public void onEvent(EventSource eventSource, String id, String type, String data) {
            // This has its own try so that a failed countdown update never stops the event from being
            // handled.
            try {
                Log.d("GENESIS-SYSTEMS", "[PAYCLOUD] " + data);
                // Each event counts as one second, whatever it holds. SSE_COUNT 30000 becomes 29000
                // and shows "29". At 1500 it becomes 500, which still passes the check and shows "0"
                // because of integer division.
                long remaining = this.curActivity.SSE_COUNT - 1000L;
                this.curActivity.SSE_COUNT = remaining;
                if (this.curActivity.SSE_COUNT > 0L) {
                    remaining /= 1000L;
                    StringBuilder display = new StringBuilder("<strong>");
                    display.append(remaining);
                    display.append("</strong> Seconds Remaining...");
                    this.sseCallback.onUpdateDisplay(display.toString());
                }
            } catch (Exception countError) {
                countError.fillInStackTrace();
            }

            try {
                JsonObject event = JsonParser.parseString(data).getAsJsonObject();
                String code = ObjectJsonUtils.JSON_String(event, "CODE");
                final String message = ObjectJsonUtils.JSON_String(event, "MESSAGE");
                String status;
                // On success, each RESULT entry goes to exactly one callback by STATUS. Any status
                // other than "1", "2" or "3" counts as still processing. An empty array dispatches
                // nothing.
                if (code.equalsIgnoreCase("0")) {
                    // A RESULT that is present but not an array throws, and the event is handled
                    // as C-102.
                    JsonArray results = event.getAsJsonArray("RESULT");
                    if (!results.isEmpty()) {
                        for(int i = 0; i < results.size(); ++i) {
                            JsonObject result = results.get(i).getAsJsonObject();
                            status = ObjectJsonUtils.JSON_String(result, "STATUS");
                            if (status.equalsIgnoreCase("2")) {
                                this.sseCallback.onComplete(result.toString());
                            } else if (status.equalsIgnoreCase("1")) {
                                this.sseCallback.onClosed(result.toString());
                            } else if (status.equalsIgnoreCase("3")) {
                                this.sseCallback.onCancel(result.toString());
                            } else {
                                this.sseCallback.onProcessing(result.toString());
                            }
                        }
                    }
                    // This returns without cancelling the timer or dismissing the window, so later
                    // events are still handled.
                    return;
                }

                // The server's own CODE and MESSAGE go to the caller before the order is closed on the
                // main thread.
                this.sseCallback.onError(code, message);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        // The close request names the terminal with the stored terminalId.
                        SSE_Listener_PayCloud_QR.this.payUtils.PayCloud_CloseOrder_Thread(SSE_Listener_PayCloud_QR.this.curActivity, SSE_Listener_PayCloud_QR.this.myDB, SSE_Listener_PayCloud_QR.this.terminalId, SSE_Listener_PayCloud_QR.this.docNo);
                        Log.e(SSE_Listener_PayCloud_QR.this.sseTag, "ERROR_MESSAGE: " + message);
                    }
                });
                this.curActivity.SSE_cancelCloseTimer();
                if (this.curActivity.SSE_WINDOW != null) {
                    this.curActivity.SSE_WINDOW.dismiss();
                }

            } catch (final Exception e) {
                // Reached for non-JSON data, for a missing RESULT (Gson returns null, so isEmpty
                // throws) and for an exception from any callback. Entries dispatched before the
                // failure stay dispatched.
                this.sseCallback.onError("C-102", e.getMessage());
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        SSE_Listener_PayCloud_QR.this.payUtils.PayCloud_CloseOrder_Thread(SSE_Listener_PayCloud_QR.this.curActivity, SSE_Listener_PayCloud_QR.this.myDB, SSE_Listener_PayCloud_QR.this.terminalId, SSE_Listener_PayCloud_QR.this.docNo);
                        Log.e(SSE_Listener_PayCloud_QR.this.sseTag, "ERROR_MESSAGE: " + e.getMessage());
                    }
                });
                this.curActivity.SSE_cancelCloseTimer();
                if (this.curActivity.SSE_WINDOW != null) {
                    this.curActivity.SSE_WINDOW.dismiss();
                }
            }

        }

        @Override
        public void onClosed(EventSource eventSource) {
            // The end of a stream is only logged; the wait window stays open until the timer or
            // the user closes it.
            Log.d(this.sseTag, "SSE connection close");
        }

        @Override
        public void onFailure(EventSource eventSource, Throwable error, Response response) {
            // The text is the error's message, else "HTTP" plus the status, else empty.
            final String failMessage = (error != null) ? error.getMessage() : ((response != null) ? "HTTP " + response.code() : "");
            Log.d(this.sseTag, "err:" + failMessage);
            this.sseCallback.onError("C-101", failMessage);
            // Here the close is called directly rather than posted, and before the timer and window
            // are cleared.
            this.payUtils.PayCloud_CloseOrder_Thread(this.curActivity, this.myDB, this.terminalId, this.docNo);
            this.curActivity.SSE_cancelCloseTimer();
            if (this.curActivity.SSE_WINDOW != null) {
                this.curActivity.SSE_WINDOW.dismiss();
            }

            // Posted to the main thread, since this callback runs on an OkHttp thread.
            new Handler(Looper.getMainLooper()).post(() -> this.curActivity.dlg.ErrorDialog(failMessage));

        }
    }
} //END Class

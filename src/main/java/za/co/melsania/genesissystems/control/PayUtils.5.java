package za.co.melsania.genesissystems.control;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ActivityCallbackClickListener;
import unnamed.ActivityCallbackDismissListener;
import unnamed.ActivityClickListener;
import unnamed.BaseParamMap;
import unnamed.CallbackClickListener;
import unnamed.CallbackDismissListener;
import unnamed.CallbackTextClickListener;
import unnamed.ClientHttpCall;
import unnamed.DialogCallbackClickListener;
import unnamed.DialogCallbackUrlClickListener;
import unnamed.DialogClickListener;
import unnamed.FormRequestBody;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpMediaType;
import unnamed.HttpRequest;
import unnamed.HttpRequestBody;
import unnamed.HttpResponse;
import unnamed.HttpResponseBody;
import unnamed.JsonTextParser;
import unnamed.MediaTypes;
import unnamed.ParamMap;
import unnamed.RequestBuilder;
import unnamed.SseFactories;
import unnamed.WebUrl;
import unnamed.WebUrlBuilder;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class PayUtils {

    public final HttpClient long_client;
    public HttpCall net_request;

    private String YOYO_URL;
    private String YOYO_WALLET_URL;
    private String YOYO_VOUCHER_URL;
    private String YOYO_EARN_URL;
    private String YOYO_STORE_ID;
    private String YOYO_ID;
    private String YOYO_PASSWORD;
    private String YOYO_VERSION;
    private String YOYO_KEY;
    private String YOYO_CONSUMER;

    public SparseArray<String> S2S_QRPay(hubDB DB, String shopcode, String reference, double amount) {
        SparseArray<String> data = new SparseArray<>();
        try {
            BaseParamMap POST_Params;
            FormRequestBody formBody;
            String API_URL;
            JsonObject HTTP_Request;
            int gw_timeout = 300;
            String val = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725);
            gw_timeout = ((Utils.String2Int(val) < 30) ? 300 : Utils.String2Int(val));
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
                POST_Params = new ParamMap();
                POST_Params.put("code", shopcode);
                POST_Params.put("reference", reference);
                POST_Params.put("base_url", is_test);
                if (is_test.isEmpty()) POST_Params.put("is_live", "N");
                POST_Params.put("amount_cents", Amount);
                POST_Params.put("timeout", String.valueOf(gw_timeout));
                formBody = GENESIS.connection.AddGlobalParams(POST_Params, false);
                HTTP_Request = GENESIS.connection.web.HttpRequestJsonObject(API_URL, formBody, "");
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

    public SparseArray<String> S2S_Queue_RegisterQR(hubDB DB, String queue_name) {
        SparseArray<String> data = new SparseArray<>();
        try {
            BaseParamMap POST_Params;
            FormRequestBody formBody;
            String API_URL;
            JsonObject HTTP_Request, res;

            if (queue_name.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The queue name is missing");
            } else {
                API_URL = GENESIS.connection.ServerURL + "V2/Shop2Shop/GENERATE-REG-LINK";
                POST_Params = new ParamMap();
                POST_Params.put("queue", queue_name);
                formBody = GENESIS.connection.AddGlobalParams(POST_Params, false);
                HTTP_Request = GENESIS.connection.web.HttpRequestJsonObject(API_URL, formBody, "");
                DB.createAPILogs("S2S", "GENERATE REQ LINK", API_URL, formBody.toString(), HTTP_Request.toString());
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
        try {
            Bitmap BarImage = null;
            try {
                BarImage = Utils.GenerateQRCode(url, 300, 300);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            // Falls back to the raw value when the expiry is not an ISO-8601 instant
            String datevalue = expires_at;
            try {
                datevalue = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.parse(expires_at));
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


            final GenesisDialog S2sDialog = new GenesisDialog(context, Gravity.CENTER);
            S2sDialog.setContentView(R.layout.dialog_s2s_reg);
            final TextView sse_title = (TextView) S2sDialog.findViewById(R.id.title);
            final TextView sse_message = (TextView) S2sDialog.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) S2sDialog.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) S2sDialog.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) S2sDialog.findViewById(R.id.btnRetransmit);
            final Button openmobile = (Button) S2sDialog.findViewById(R.id.btnOpen);
            if (!url.isEmpty()) {
                openmobile.setVisibility(View.VISIBLE);
            } else {
                openmobile.setVisibility(View.GONE);
            }
            btnPrint.setVisibility(show_print ? View.VISIBLE : View.GONE);
            btnRestransmit.setOnClickListener(new DialogCallbackClickListener(S2sDialog, callback, (byte) 14));
            openmobile.setOnClickListener(new DialogCallbackUrlClickListener(S2sDialog, callback, url, (byte) 12));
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

            imgClient.setOnClickListener(new CallbackTextClickListener(callback, url, (byte) 1));
            sse_message.setText(Utils.fromHtml("<h2>Scan QR And Complete Consent Form.</h2> <br><br>Token: <b>" + token + "</b><br>Expiry Time: <b>" + datevalue + "</b>"));
            sse_message.setVisibility(View.VISIBLE);
            sse_title.setText(Utils.fromHtml("<b>Point Of Sale Consent</b>"));
            S2sDialog.setOnDismissListener(new CallbackDismissListener(callback, (byte) 4));
            btnPrint.setOnClickListener(new CallbackClickListener(callback, (byte) 2));

            S2sDialog.show();
        } catch (Exception e) {
            callback.onThrowable(e);
        }
    }

    public void S2S_SSE_WAIT(final MyAppActivity context, final hubDB DB, SysCardDevice procDevice, SysTender procTender, String shopcode, String reference, double amount, final SSE_CALLBACK callback) {
        try {
            int gw_timeout = 300;
            String val = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725);
            gw_timeout = ((Utils.String2Int(val) < 70) ? 300 : Utils.String2Int(val));
            context.SSE_TIMEOUT = gw_timeout * 1000L;

            String url = GENESIS.connection.ServerURL + "V2/SSE-SHOP2SHOP?" + "shopcode=" + shopcode + "&reference=" + reference;
            HttpClient client = Utils.getUnsafeOkHttpClient(0);
            RequestBuilder b = new RequestBuilder();
            b.url(url);
            HttpRequest request = new HttpRequest(b);
            String TX_Method = "S2S";


            SseEventsListener mainRole = new SseEventsListener(this, TX_Method, context, callback, DB, reference);
            context.SSE_ES = SseFactories.createFactory(client).newEventSource(request, mainRole);

            context.SSE_WINDOW = new GenesisDialog(context, Gravity.CENTER);
            context.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);
            final TextView sse_title = (TextView) context.SSE_WINDOW.findViewById(R.id.title);
            final TextView sse_message = (TextView) context.SSE_WINDOW.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) context.SSE_WINDOW.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) context.SSE_WINDOW.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) context.SSE_WINDOW.findViewById(R.id.btnRetransmit);
            final ImageView imgClient = (ImageView) context.SSE_WINDOW.findViewById(R.id.dvIMG);

            btnRestransmit.setOnClickListener(new ActivityCallbackClickListener((byte) 0, callback, context));
            btnClose.setOnClickListener(new ActivityClickListener(context, (byte) 2));
            imgClient.setImageDrawable(Utils.getDrawable(context, R.drawable.s2s_logo));
            context.SSE_WINDOW_Message_timer = (TextView) context.SSE_WINDOW.findViewById(R.id.message_timer);
            context.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);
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
            context.SSE_WINDOW.setOnDismissListener(new ActivityCallbackDismissListener((byte) 2, callback, context));
            btnPrint.setOnClickListener(new CallbackClickListener(callback, (byte) 3));
            context.SSE_WINDOW.show();
        } catch (Exception ex) {
            callback.onThrowable(ex);
        }
    }

    public void S2S_SSE_WAIT_QR(final MyAppActivity context, final hubDB DB, SysTender procTender, String shopcode, String reference, double amount, String payment_token, final SSE_CALLBACK callback) {
        try {
            Bitmap BarImage = null;
            try {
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
            gw_timeout = ((Utils.String2Int(val) < 70) ? 300 : Utils.String2Int(val));
            context.SSE_TIMEOUT = gw_timeout * 1000L;
            String url = GENESIS.connection.ServerURL + "V2/SSE-SHOP2SHOP?" + "shopcode=" + shopcode + "&reference=" + reference;
            HttpClient client = Utils.getUnsafeOkHttpClient(0);
            RequestBuilder b = new RequestBuilder();
            b.url(url);
            HttpRequest request = new HttpRequest(b);
            String TX_Method = "S2S";


            QrSseEventsListener mainRole = new QrSseEventsListener(this, TX_Method, context, callback, DB, reference);
            context.SSE_ES = SseFactories.createFactory(client).newEventSource(request, mainRole);

            context.SSE_WINDOW = new GenesisDialog(context, Gravity.CENTER);
            context.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);
            final TextView sse_title = (TextView) context.SSE_WINDOW.findViewById(R.id.title);
            final TextView sse_message = (TextView) context.SSE_WINDOW.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) context.SSE_WINDOW.findViewById(R.id.btnClose);
            final Button btnPrint = (Button) context.SSE_WINDOW.findViewById(R.id.btnPrint);
            final Button btnRestransmit = (Button) context.SSE_WINDOW.findViewById(R.id.btnRetransmit);

            btnRestransmit.setOnClickListener(new ActivityCallbackClickListener((byte) 3, callback, context));
            btnClose.setOnClickListener(new ActivityClickListener(context, (byte) 0));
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
            imgClient.setOnClickListener(new CallbackTextClickListener(callback, payment_token, (byte) 0));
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
            context.SSE_WINDOW.setOnDismissListener(new ActivityCallbackDismissListener((byte) 0, callback, context));
            btnPrint.setOnClickListener(new CallbackClickListener(callback, (byte) 0));
            context.SSE_WINDOW.show();
        } catch (Exception ex) {
            callback.onThrowable(ex);
        }
    }

    public SparseArray<String> S2S_UpdatePaymentDocno(hubDB DB, String shopcode, String payment_id, String baseTXTP, String baseDocno, String baseTILL, String baseCO, String baseBranch, String baseDeviceID) {
        SparseArray<String> data = new SparseArray<>();
        try {
            BaseParamMap POST_Params;
            FormRequestBody formBody;
            String API_URL;
            JsonObject HTTP_Request;

            if (shopcode.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The shop code is missing");
            } else if (baseDocno.isEmpty()) {
                data.put(0, "NULL");
                data.put(1, "The document number is missing.");
            } else {
                API_URL = GENESIS.connection.ServerURL + "V2/Shop2Shop/UPDATE-PAYMENT-DOCNO";
                POST_Params = new ParamMap();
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
        YOYO_STORE_ID = (YOYO_STORE_ID.isEmpty()) ? "1050" : YOYO_STORE_ID;
        YOYO_VERSION = (YOYO_VERSION.isEmpty()) ? "1.14" : YOYO_VERSION;
        YOYO_URL = (YOYO_URL.isEmpty()) ? "https://rad2.wigroup.co:8181/" : YOYO_URL;
    }

    public JsonObject yoyo_Advice(String Action, int wiTrxId, String store_trxType, String trxId, String retailerId, String cashierId, String posId) {
        JsonObject HTTP_REQUEST = null;
        try {
            JsonObject Main_request = new JsonObject();
            String HTTP_Result = "";

            JsonObject storeTrxDetails = new JsonObject();

            storeTrxDetails.add("storeId", new JsonPrimitive(YOYO_STORE_ID));
            storeTrxDetails.add("retailerId", new JsonPrimitive(retailerId));
            storeTrxDetails.add("cashierId", new JsonPrimitive(cashierId));
            storeTrxDetails.add("posId", new JsonPrimitive(posId));
            storeTrxDetails.add("trxId", new JsonPrimitive(trxId));


            JsonObject originalTrx = new JsonObject();
            originalTrx.add("wiTrxId", new JsonPrimitive(wiTrxId));
            originalTrx.add("type", new JsonPrimitive(store_trxType));
            originalTrx.add("storeTrxDetails", storeTrxDetails);

            Main_request.add("action", new JsonPrimitive(Action));
            Main_request.add("originalTrx", originalTrx);

            String API_URL = Utils.CombineURL(YOYO_URL, "wigroup-transactionengine/pos-providers/advise");
            WebUrlBuilder formBody;
            try {
                WebUrl HR_HEADERS = WebUrl.parse(API_URL);
                formBody = Objects.requireNonNull(HR_HEADERS).newBuilder();

                RequestBuilder b = new RequestBuilder();
                b.url(formBody.build().url);
                b.header("id", YOYO_ID);
                b.header("password", YOYO_PASSWORD);
                b.header("apiServerVersion", YOYO_VERSION);
                b.header("apiClientVersion", GENESIS.APP_VERSION);
                HttpClient client = long_client;
                Objects.requireNonNull(client);
                // An unparsable media type leaves the body without one
                HttpMediaType jsonType = null;
                try {
                    jsonType = MediaTypes.get("application/json");
                } catch (IllegalArgumentException ignored) {
                }
                b.post(HttpRequestBody.create(Main_request.toString(), jsonType));
                HttpRequest request = new HttpRequest(b);

                ClientHttpCall call = new ClientHttpCall(client, request);
                net_request = call;
                try (HttpResponse HTTP_TEST = call.execute()) {
                    if (HTTP_TEST.code == 504) {
                        HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: the gateway timed out.");
                    }
                    else {
                        HttpResponseBody HTTP_RESPONSE = HTTP_TEST.body;
                        Objects.requireNonNull(HTTP_RESPONSE);
                        HTTP_Result = HTTP_RESPONSE.string();
                        if (HTTP_Result.isEmpty()) {
                            HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: no response from Yoyo.");
                        }
                        else {
                            try {
                                HTTP_REQUEST = JsonTextParser.parse(HTTP_Result).getAsJsonObject();
                            } catch (Throwable throwable) {
                                HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "Network error: Yoyo sent an invalid response.");
                            }
                        }
                    }
                }

            } catch (Throwable throwable) {
                String message = throwable.getMessage();
                Objects.requireNonNull(message);
                HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("1", "NET ERROR: <br>" + message);
            }


        } catch (Exception e) {
            HTTP_REQUEST = ObjectJsonUtils.JsonResponseJson("X", "[ERROR]" + e.getMessage());
        }
        return HTTP_REQUEST;
    }

}

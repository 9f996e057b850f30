package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.security.PrivateKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ActivityLauncher;
import unnamed.CloseClickListener;
import unnamed.DismissListener;
import unnamed.PayCloudClient;
import unnamed.PayCloudClientHolder;
import unnamed.PrintClickListener;
import unnamed.QrImageClickListener;
import unnamed.RetransmitClickListener;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.control.security.SecurityUtils;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class PayUtils {
    private final Context mContext;

    public enum PayCloud_TransType {
        Purchase,
        Purchase_Cancellation,
        Refund,
        Pre_auth,
        Pre_auth_Cancellation,
        Pre_auth_Completion,
        Cashback
    }

    public boolean mPayCloud_Client_status;
    public PayCloudClient mPayCloud_Client;

    public void PayCloud_PreInit(DialogUtils dlgu, ActivityLauncher activityLauncher) {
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

            String URL = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 710);

            String MERCHANT_NO = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 707);
            String STORE_NO = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 708);
            String APP_ID = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 706);

            String CURRENCY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 709);

            int EXPIRES = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            int TIMEOUT = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param, 124));

            CURRENCY = CURRENCY.isEmpty() ? "ZAR" : CURRENCY;
            EXPIRES = EXPIRES == 0 ? 300 : EXPIRES;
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
                        JSONObject jObjWEBDataPayOriginalRequest = ObjectJsonUtils.JSON_JSONObject(jObjWEBData, "pay_original_request");
                        JSONObject jObjWEBDataPayOriginalResponse = ObjectJsonUtils.JSON_JSONObject(jObjWEBData, "pay_original_response");


                        String P_TRANS_NO = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_no");
                        String P_TRANS_FEE_C = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_fee_c");
                        String P_QRCODE_URL = ObjectJsonUtils.JSON_String(jObjWEBData, "qrcode_url");
                        String P_TRANS_AMOUNT = ObjectJsonUtils.JSON_String(jObjWEBData, "trans_amount");
                        String P_VAT_AMOUNT = ObjectJsonUtils.JSON_String(jObjWEBData, "vat_amount");

                        String P_REQ_TERMINAL_ID = ObjectJsonUtils.JSON_String(jObjWEBDataPayOriginalRequest, "terminal_id");
                        String P_IMAGE = ObjectJsonUtils.JSON_String(jObjWEBDataPayOriginalResponse, "image");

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

    public void PayCloud_RequestSALE(DialogUtils dlgu, String MERCHANT_ORDER_NO, String DESCRIPTION, double AMOUNT, ActivityLauncher activityLauncher) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                int AMOUNT_CENT = (int) Math.round(AMOUNT * 100);

                Intent intent = new Intent();
                intent.setAction("com.wiseasy.transaction.call");
                intent.putExtra("version", "A01");
                intent.putExtra("appId", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 706));
                intent.putExtra("transType", "SALE");

                JSONObject data = new JSONObject();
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

    public void PayCloud_Results(DialogUtils dlgu, hubDB mDB, Intent data) {

        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                if (data != null) {

                    String result = data.getStringExtra("result");
                    String resultMsg = data.getStringExtra("resultMsg");
                    String transData = data.getStringExtra("transData");

                    if (result.equals("00")) {

                        try {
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

    public void PayCloud_SDK_ini(DialogUtils dlgu) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {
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

            int SBTOHO = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            SBTOHO = SBTOHO < 70 ? 300 : SBTOHO;

            mActivity.SSE_TIMEOUT = ((SBTOHO * 1000L));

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
            mActivity.SSE_ES = factory.newEventSource(request, listener);

            mActivity.SSE_WINDOW = new GenesisDialog(mActivity, Gravity.CENTER);
            mActivity.SSE_WINDOW.setContentView(R.layout.dialog_sse_check);

            TextView TEXT_TITLE = mActivity.SSE_WINDOW.findViewById(R.id.title);
            TextView TEXT_MESSAGE = mActivity.SSE_WINDOW.findViewById(R.id.message);
            ImageButton btnCLOSE = mActivity.SSE_WINDOW.findViewById(R.id.btnClose);
            Button btnPRINT = mActivity.SSE_WINDOW.findViewById(R.id.btnPrint);
            Button btnRESEND = mActivity.SSE_WINDOW.findViewById(R.id.btnRetransmit);
            ImageView IMAGE_View = mActivity.SSE_WINDOW.findViewById(R.id.dvIMG);
            IMAGE_View.setImageDrawable(Utils.getDrawable(mActivity, R.drawable.addpay_logo));

            btnRESEND.setOnClickListener(new RetransmitClickListener((byte) 1, mCallback, mActivity));
            btnCLOSE.setOnClickListener(new CloseClickListener(mActivity, (byte) 1));
            mActivity.SSE_WINDOW_Message_timer = mActivity.SSE_WINDOW.findViewById(R.id.message_timer);
            mActivity.SSE_WINDOW_Message_timer.setVisibility(View.VISIBLE);
            TEXT_MESSAGE.setText(Utils.fromHtml(
                    "<strong>Please Tap/Swipe/Insert Card</strong><br/>" +
                            "<h2>" + Utils.format2Decimal(Utils.sg_RoundTo(TOTAL_AMOUNT, 2)) + "</h2>" +
                            "<br>Terminal: <b>" + mDEVICE.DEVICEID + "</b>" +
                            "<br>Trans No: <b>" + REQUEST_ID + "</b>" +
                            "<br>Ref: <b>" + REQUEST_TRACE_ID + "</b>"
            ));
            TEXT_MESSAGE.setVisibility(View.VISIBLE);
            btnPRINT.setVisibility(View.GONE);

            if (mTender != null) {
                TEXT_TITLE.setText(Utils.fromHtml("<b>" + mTender.TENDERDESC + "</b>"));
            } else {
                TEXT_TITLE.setText(Utils.fromHtml("<b>AddPay</b>"));
            }

            mActivity.SSE_WINDOW.setOnDismissListener(new DismissListener((byte) 1, mCallback, mActivity));
            btnPRINT.setOnClickListener(new PrintClickListener(mCallback, (byte) 1));
            mActivity.SSE_WINDOW.show();
        } catch (Exception ex) {
            mCallback.onThrowable(ex);
        }
    }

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

            Bitmap QR_BITMAP = null;
            try {
                if (QR_IMG.isEmpty()) {
                    QR_BITMAP = Utils.base64ToBitmap(QR_IMG);
                }

                QR_BITMAP = QR_BITMAP == null ? Utils.GenerateQRCode(QR_LINK, 300, 300) : QR_BITMAP;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

            int SEND_IMAGE_WIDTH = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 912));
            int SEND_IMAGE_HEIGHT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 913));
            SEND_IMAGE_HEIGHT = SEND_IMAGE_HEIGHT < 40 ? 40 : SEND_IMAGE_HEIGHT;
            try {
                SEND_IMAGE_WIDTH = SEND_IMAGE_WIDTH < 40 ? 40 : SEND_IMAGE_WIDTH;
                mActivity.lcd.SetLCDImage(Utils.resizeBitmap(QR_BITMAP, SEND_IMAGE_WIDTH, SEND_IMAGE_HEIGHT, true));
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

            int SBTOHO = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 713));
            SBTOHO = SBTOHO < 70 ? 300 : SBTOHO;

            mActivity.SSE_TIMEOUT = ((SBTOHO * 1000L));

            String URL = GENESIS.connection.ServerURL + "V2/SSE-PAYCLOUD?merchant_no=" + MERCHANT_NO + "&store_no=" + STORE_NO + "&reference=" + REQUEST_TRACE_ID;
            OkHttpClient client = Utils.getUnsafeOkHttpClient(0);
            Request request = new Request.Builder()
                    .url(URL)
                    .build();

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

            btnRESEND.setOnClickListener(new RetransmitClickListener((byte) 2, mCallback, mActivity));
            btnCLOSE.setOnClickListener(new CloseClickListener(mActivity, (byte) 3));
            ImageView IMAGE_View = mActivity.SSE_WINDOW.findViewById(R.id.dvIMG);
            GifImageView GIF_VIEW = mActivity.SSE_WINDOW.findViewById(R.id.imgGif);
            ProgressBar PB_VIEW = mActivity.SSE_WINDOW.findViewById(R.id.progressBar);

            try {
                IMAGE_View.setImageBitmap(QR_BITMAP);
            } catch (Exception e) {
                IMAGE_View.setImageDrawable(Utils.getDrawable(mActivity, R.drawable.addpay_logo));
                e.fillInStackTrace();
            }

            IMAGE_View.setVisibility(View.VISIBLE);
            GIF_VIEW.setVisibility(View.GONE);
            IMAGE_View.setOnClickListener(new QrImageClickListener(mCallback, QR_LINK, (byte) 2));
            PB_VIEW.setVisibility(View.GONE);

            mActivity.SSE_WINDOW_Message_timer = mActivity.SSE_WINDOW.findViewById(R.id.message_timer);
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

            mActivity.SSE_WINDOW.setOnDismissListener(new DismissListener((byte) 3, mCallback, mActivity));
            btnPRINT.setOnClickListener(new PrintClickListener(mCallback, (byte) 4));
            mActivity.SSE_WINDOW.show();
        } catch (Exception ex) {
            mCallback.onThrowable(ex);
        }
    }


}

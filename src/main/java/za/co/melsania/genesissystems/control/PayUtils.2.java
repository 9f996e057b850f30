package za.co.melsania.genesissystems.control;

import android.content.Context;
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
import org.json.JSONObject;
import unnamed.ActiveNetCall;
import unnamed.CallableSingle;
import unnamed.ContentType;
import unnamed.ContentTypeCompanion;
import unnamed.ContentTypes;
import unnamed.JsonTextParser;
import unnamed.ListSource;
import unnamed.NetCall;
import unnamed.NetClient;
import unnamed.NetRequest;
import unnamed.NetResponse;
import unnamed.Payload;
import unnamed.RequestContent;
import unnamed.ResponseContent;
import unnamed.ResultObserver;
import unnamed.ResultUtils;
import unnamed.SubscriptionHandle;
import unnamed.UiThreadSchedulers;
import unnamed.WebAddress;
import unnamed.WebAddressBuilder;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecurityUtils;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class PayUtils {
    private final Context mContext;
    public NetCall net_request;
    public StringBuilder ErrorMessage = new StringBuilder();

    public enum PayCloud_TransType{
        Purchase,
        Purchase_Cancellation,
        Refund,
        Pre_auth,
        Pre_auth_Cancellation,
        Pre_auth_Completion,
        Cashback
    }

    public final NetClient long_client;

    public JsonObject HttpRequestJsonObject_Notime(String url, ListSource<String, List<String>> RequestParams, String JSONBODY_param){
        JsonObject jResponse = null;
        try {
            ErrorMessage = new StringBuilder();
            WebAddress parsedUrl = WebAddress.parse(url);
            Objects.requireNonNull(parsedUrl);
            WebAddressBuilder urlBuilder = parsedUrl.newBuilder();
            // Add the parameters to the URL
            for (String key : RequestParams.keySet()) {
                for (String value : RequestParams.get(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }

            Payload requestBuilder = new Payload();
            requestBuilder.setUrl(urlBuilder.build().text);

            requestBuilder.addHeader("User-Agent", GENESIS.CURRENT_APPID);
            requestBuilder.addHeader("app-id", GENESIS.CURRENT_APPID);
            try {
                if (GENESIS.CurrentProfile != null) {
                    requestBuilder.addHeader("shopcode", GENESIS.CurrentProfile.S2SCODE);
                    requestBuilder.addHeader("client-group", GENESIS.CurrentProfile.PROFILE_GROUP);
                    requestBuilder.addHeader("client", GENESIS.CurrentProfile.ServerCode);
                }
            } catch (Exception e){
                e.fillInStackTrace();
            }

            ContentTypeCompanion JSON = ContentType.Companion;
            ContentType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = ContentTypes.parse("application/json");
            } catch (IllegalArgumentException e){
            }
            RequestContent body = RequestContent.create(JSONBODY_param, MEDIA_TYPE_JSON);

            requestBuilder.post(body);

            NetRequest request = new NetRequest(requestBuilder);
            ActiveNetCall call = new ActiveNetCall(long_client, request);
            net_request = call;
            try ( NetResponse response = call.execute() ) {
                if (response.code == 504){
                    return ObjectJsonUtils.JsonResponseJson("13","Gateway Time-out");
                }

                ResponseContent data = response.body;
                Objects.requireNonNull(data);
                String jResponseBody = data.readString();
                if (!jResponseBody.isEmpty()) {
                    try {
                        jResponse = JsonTextParser.parse(jResponseBody).getAsJsonObject();
                    } catch (Throwable jException){
                        try {
                            jResponse = JsonTextParser.parse("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>"+ Utils.escape(jResponseBody)+"\"}").getAsJsonObject();
                        } catch (Throwable xe){
                            xe.fillInStackTrace();
                        }
                    }
                } else {
                    try {
                        jResponse = JsonTextParser.parse("{\"CODE\": \"13.4\",\"MESSAGE\": \"Empty HTTP Response\"}").getAsJsonObject();
                    } catch (Throwable xe){
                        xe.fillInStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            if (net_request != null && ((ActiveNetCall) net_request).canceled){
                jResponse = ObjectJsonUtils.JsonResponseJson("NET-13","Request Cancelled");
            } else {
                try {
                    e.fillInStackTrace();
                    String message = e.getMessage();
                    Objects.requireNonNull(message);
                    jResponse = JsonTextParser.parse("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>"+ message+"\"}").getAsJsonObject();
                } catch (Exception e1) {
                    e1.fillInStackTrace();
                }
            }
        }
        return jResponse;
    }

    public SparseArray<String> PayCloud_CloseOrder(final hubDB db, final String selected_DEVICEID, final String selectedOrderNo){
        SparseArray<String> result = new SparseArray<>();
        try {
            Date current_date = new Date();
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

            bizMap.put("method", "wisehub.cloud.pay.close");
            bizMap.put("merchant_no", merchant_no);
            bizMap.put("store_no", store_no);
            bizMap.put("terminal_sn", selected_DEVICEID);
            bizMap.put("message_receiving_application", "WISECASHIER");
            bizMap.put("merchant_order_no", selectedOrderNo);
            bizMap.put("description", "Cancel");

            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            NetClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            ContentTypeCompanion JSON = ContentType.Companion;
            ContentType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = ContentTypes.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestContent body = RequestContent.create(request_data.toString(), MEDIA_TYPE_JSON);

            Payload requestBuilder = new Payload();
            requestBuilder.setUrl(final_url);
            requestBuilder.post(body);
            NetRequest request = new NetRequest(requestBuilder);
            try (NetResponse response = new ActiveNetCall(paycloud_long_client, request).execute() ){
                ResponseContent data = response.body;
                Objects.requireNonNull(data);
                String jResponseBody = data.readString();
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

    public void PayCloud_CloseOrder_Thread(MyAppActivity curActivity, hubDB db, String selected_DEVICEID, String selectedOrderNo){
        Callable<SparseArray<String>> thread = () -> PayCloud_CloseOrder(db, selected_DEVICEID, selectedOrderNo);
        new CallableSingle(thread)
                .subscribeOn(Schedulers.io())
                .observeOn(UiThreadSchedulers.get())
                .subscribe(new ResultObserver<SparseArray<String>>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(curActivity,"Payment error: "+throwable.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SparseArray<String> RESULT) {
                        try {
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
                    public void onSubscribe(SubscriptionHandle handle) {}
                });
    }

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

            if (CURRENCY.isEmpty()){
                CURRENCY = "ZAR";
            }

            String NOTIFICATION_URL = Utils.CombineURL("https://api.paymentsvendor.example","webhook/paycloud");
            String final_url = Utils.CombineURL(GATEWAY,"api/entry/ecrorder");

            int EXPIRES = CONNECTION_EXPIRE;
            if (EXPIRES == 0){
                EXPIRES = 300;
            }

            int timeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.BR_Param,124));
            if (timeout == 0){
                timeout = 70;
            }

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
            bizMap.put("order_amount", String.valueOf(price));
            bizMap.put("tip_amount", String.valueOf(tip_amount));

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
            if (!orig_merchant_order_no.isEmpty()){
                bizMap.put("orig_merchant_order_no", orig_merchant_order_no);
            }

            bizMap.put("description", description);
            bizMap.put("expires", String.valueOf(EXPIRES));
            bizMap.put("pay_scenario", PRIORITY);
            bizMap.put("pay_method_id", INSTITUTION_ID);
            bizMap.put("order_queue_mode", "FIFO");
            bizMap.put("reject_trade_when_terminal_offline", "false");
            bizMap.put("required_terminal_authentication", "false");
            bizMap.put("notify_url", NOTIFICATION_URL);
            bizMap.put("api_version", "2.0");

            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            NetClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            ContentTypeCompanion JSON = ContentType.Companion;
            ContentType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = ContentTypes.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestContent body = RequestContent.create(request_data.toString(), MEDIA_TYPE_JSON);

            Payload requestBuilder = new Payload();
            requestBuilder.setUrl(final_url);
            requestBuilder.post(body);
            NetRequest request = new NetRequest(requestBuilder);
            try (NetResponse response = new ActiveNetCall(paycloud_long_client, request).execute() ){
                ResponseContent data = response.body;
                Objects.requireNonNull(data);
                String jResponseBody = data.readString();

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

    public SparseArray<String> PayCloud_GetTerminals(final hubDB db){
        SparseArray<String> result = new SparseArray<>();
        try {
            Date current_date = new Date();
            String PRIVATE_KEY = Utils.readAssetFile(mContext,"paycloud_key_pkcs1.txt");

            String GATEWAY = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,710);
            String merchant_no = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,707);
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

            bizMap.put("method", "terminal.query");
            bizMap.put("merchant_no", merchant_no);
            if (!institution_no.isEmpty()){
                bizMap.put("institution_no", institution_no);
            }

            JSONObject request_data = SecurityUtils.buildRequestBodyWithSignature(bizMap, privateKey);

            NetClient paycloud_long_client = Utils.getUnsafeOkHttpClient(timeout);

            ContentTypeCompanion JSON = ContentType.Companion;
            ContentType MEDIA_TYPE_JSON = null;
            try {
                MEDIA_TYPE_JSON = ContentTypes.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException e){
            }
            RequestContent body = RequestContent.create(request_data.toString(), MEDIA_TYPE_JSON);

            Payload requestBuilder = new Payload();
            requestBuilder.setUrl(final_url);
            requestBuilder.post(body);
            NetRequest request = new NetRequest(requestBuilder);
            try (NetResponse response = new ActiveNetCall(paycloud_long_client, request).execute() ){
                ResponseContent data = response.body;
                Objects.requireNonNull(data);
                String jResponseBody = data.readString();

                Log.i("ADDPAY_TERMINALS",jResponseBody);

                db.createAPILogs("ADDPAY","Get Terminals", final_url, request_data.toString(),jResponseBody);
                if (!jResponseBody.isEmpty()){
                    try {
                        JSONObject jResponse = new JSONObject(jResponseBody);
                        String response_code = ObjectJsonUtils.JSON_String(jResponse, "code");
                        String response_message = ObjectJsonUtils.JSON_String(jResponse, "msg");

                        if (response_code.equalsIgnoreCase("0")){
                            JSONObject response_inner_data = ObjectJsonUtils.JSON_JSONObject(jResponse,"data");
                            JSONArray terminal_list = ObjectJsonUtils.JSON_JSONArray(response_inner_data, "list");

                            int saved_count = 0;
                            StringBuilder response_error_message = new StringBuilder();
                            for (int i = 0; i< terminal_list.length(); i++){
                                JSONObject curDevice = terminal_list.getJSONObject(i);
                                if (curDevice != null){
                                    SysCardDevice new_sysdeviceobj = JSONObjectConvert.JSON2CARDDEVICE_PAYCLOUD(curDevice);
                                    if (!new_sysdeviceobj.DEVICEID.isEmpty()) {
                                        new_sysdeviceobj.CO = GENESIS.CurrentProfile.CO;
                                        new_sysdeviceobj.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        new_sysdeviceobj.DEFAULTMACID = GENESIS.DEVICE_ID;

                                        if (!db.updateSysCardDevice(new_sysdeviceobj)){
                                            response_error_message.append("Failed Local Save <strong>").append(new_sysdeviceobj.BANKNAME).append("(").append(new_sysdeviceobj.DEVICEID).append(")").append("</strong>!<br/>");
                                        }
                                        saved_count++;
                                    }
                                }
                            }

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

}

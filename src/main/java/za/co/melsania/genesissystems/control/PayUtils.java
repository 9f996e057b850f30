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
import unnamed.ActivityLauncher;
import unnamed.DiscoveryService;
import unnamed.LongClient;
import unnamed.NetRequest;
import unnamed.NetRequestImpl;
import unnamed.PayCloudClient;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.widgets.DialogUtils;

@SuppressWarnings("All")
public class PayUtils {

    //Ecentric (thumbzup) payment app package and activity
    public String Ecentric_App_URL = "payment.thumbzup.com";
    public String Ecentric_App_Class = "payment.thumbzup.com.IntentActivity";

    public final LongClient long_client;
    public PayCloudClient mPayCloud_Client = null;
    public boolean mPayCloud_Client_status = false;
    public NetRequest net_request;

    //YOYO vars
    private String YOYO_URL = "";
    private String YOYO_WALLET_URL = ""; //Wallet URL
    private String YOYO_VOUCHER_URL = ""; //Voucher URL
    private String YOYO_EARN_URL = ""; //Earn URL
    private String YOYO_ID = "";
    private String YOYO_PASSWORD = "";
    private String YOYO_VERSION = "";
    private String YOYO_KEY = "";
    private String YOYO_CONSUMER = "";
    private String YOYO_STORE_ID = "";

    public StringBuilder ErrorMessage = new StringBuilder();
    public final String ESC_QUOT = "\"";

    public DiscoveryService discoveryService;

    private final Context mContext;

    public PayUtils(Context context) {

        mContext = context;

        long_client = Utils.getUnsafeOkHttpClient(0);

        ini();

    } //END Public

    public void CancelNetRequest() {
        try {
            if (net_request != null) {
                ((NetRequestImpl) net_request).c();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    } //END CancelNetRequest

    /** @noinspection ExtractMethodRecommender*/
    public void Ecentric_RetailAuth(@NonNull final DialogUtils dialogUtils, @NonNull final ActivityLauncher launcher) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "RETAIL_AUTH");

                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("secretKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 702));
                bundle.putString("accessKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 703));

                launcher.a(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));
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
        @NonNull ActivityLauncher launcher
    ) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "SALE");

                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("authenticationKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 8));

                bundle.putLong("transactionAmount", Sale_Amount);
                bundle.putString("transactionUuid", TransactionUUId); // Nullable
                bundle.putBoolean("isReceiptRequired", Receipt_Required);

                for (Map.Entry<String, String> entry : Extra_Data.entrySet() ) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }

                if (AdditionalData != null) {
                    bundle.putString("additionalData", AdditionalData.toString());
                }

                launcher.a(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));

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
            @NonNull ActivityLauncher launcher
    ) {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 700).equalsIgnoreCase("Y")) {

                final Bundle bundle = new Bundle();

                bundle.putString("launchType", "REFUND");

                bundle.putString("merchantID", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 701));
                bundle.putString("authenticationKey", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 8));// key= 8

                bundle.putLong("transactionAmount", Sale_Amount);
                bundle.putString("originalTransactionUuid", TransactionUUId);// UUID of the Sale to be refunded
                bundle.putBoolean("isReceiptRequired", Receipt_Required);

                launcher.a(new Intent().setClassName(Ecentric_App_URL, Ecentric_App_Class).putExtra("thumbzupBundle", bundle));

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

                Bundle thumb_ZUP = new Bundle(intent.getBundleExtra("thumbzupApplicationResponse"));

                launchType = thumb_ZUP.getString("launchType");

                if (null == launchType) {//Do nothing
                } else {

                    if (launchType.equalsIgnoreCase("RETAIL_AUTH")) {
                        result_Code = thumb_ZUP.getString("resultCode");
                        resultDescription = thumb_ZUP.getString("resultDescription");
                        merchantName = thumb_ZUP.getString("merchantName");
                        authenticationKey = thumb_ZUP.getString("authenticationKey");

                        if (null == resultDescription) {//Do nothing
                        } else if (resultDescription.equalsIgnoreCase("COMPLETED")) {

                            if (null == authenticationKey) {
                            } else { //Update System setting with this new key
                                db.updateAppParam("SYS", "SYS", 8, authenticationKey);
                            }

                        } else { // Failed
                            errorTypeKey = thumb_ZUP.getString("errorTypeKey");
                            descriptionKey = thumb_ZUP.getString("descriptionKey");
                            messageKey = thumb_ZUP.getString("messageKey");
                            referenceKey = thumb_ZUP.getString("referenceKey");
                        }

                    } else if (launchType.equalsIgnoreCase("SALE")) {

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
                        externalSTAN =thumb_ZUP.getInt("externalSTAN");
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

                            for (String key : Receipt_Keys ) {
                                Receipt_Data.append(receiptDataBundle.get(key.toString())).append("\n");
                            }

                        } // END if Receipt Data

                    } else if (launchType.equalsIgnoreCase("REFUND")) {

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
            dialogUtils.ErrorDialog("Something went wrong: " + throwable.getMessage());
        }
    }// END Ecentric_Results

} //END Class

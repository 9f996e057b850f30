package za.co.melsania.genesissystems.control;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import org.json.JSONObject;
import unnamed.RequestParamsFactory;
import unnamed.ResultObserver;
import unnamed.TaskRunner;
import unnamed.MediaType;
import unnamed.Response;
import unnamed.Request;
import unnamed.ResponseBody;
import unnamed.JsonParserUtils;
import unnamed.ResultUtils;
import unnamed.Payload;
import unnamed.RealCall;
import unnamed.RequestBody;
import unnamed.AndroidSchedulers;
import unnamed.HttpClient;
import unnamed.MediaTypes;
import unnamed.Disposable;
import unnamed.RequestParams;
import unnamed.ActivityLauncher;
import unnamed.CallableSingle;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class PayUtils
{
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

            String SHOWSLIP = Utils.Number_Map_String(GENESIS.SYS_Param, 724);
            String SHOWTIPS = Utils.Number_Map_String(GENESIS.SYS_Param, 727);

            String SysURL = Utils.Number_Map_String(GENESIS.SYS_Param, 224);
            if(SysURL.isEmpty())
            {
                SysURL = "https://qa-card-service.shoptoshop.co.za/";
            }
            String CardMACID = device.DEVICEID;
            Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725));
            int CardTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 726));

            if(CardTimeout < 30) CardTimeout = 30;
            String FinalAmount = "" + Math.round(amount * 100);

            //Get the auth token
            String TOKEN="";
            SparseArray<String> AUTH = Utils.AuthS2S(db,true);
            {
                TOKEN = Utils.Number_Map_String(AUTH,2);
            }

            if(!SysURL.endsWith("api/terminal/"))
            {
                SysURL = SysURL + "api/pos/terminal/";
            }

            String CardURL = CardMACID + "/prompt";

            int PromptType = 0;
            JSONObject Data = new JSONObject();

            //Build our Payment data structure
            JSONObject tipOptions = new JSONObject();
            tipOptions.put("showTip",SHOWTIPS.equalsIgnoreCase("Y"));

            Data.put("amount",Utils.String2Int(FinalAmount));
            Data.put("reference",reference);
            Data.put("skipPrint",!SHOWSLIP.equalsIgnoreCase("Y"));
            Data.put("readOnly",true);
            Data.put("paymentPromptType",PromptType);
            Data.put("timeoutSeconds",CardTimeout);
            Data.put("tipOptions",tipOptions);

            HttpClient client = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);

            //The media type stays unset if it can't be parsed
            MediaType jsonType = null;
            try
            {
                jsonType = MediaTypes.parse("application/json");
            }catch(IllegalArgumentException ex){
            }
            RequestBody rbody = RequestBody.create(Data.toString(), jsonType);

            String THE_URL = Utils.CombineURL(SysURL,CardURL);

            Payload request = new Payload();
            request.setUrl(THE_URL);
            request.method("POST", rbody);
            request.header("Content-Type", "application/json");
            request.header("Authorization", "Bearer " + TOKEN);

            RealCall call = new RealCall(client, new Request(request));
            try (Response CLIENT_RESPONSE = call.execute())
            {
                //Get the response
                ResponseBody RSBODY = CLIENT_RESPONSE.body;
                String RSB = RSBODY.string();

                //Log if we get a response
                db.createAPILogs("S2S","CARD REQUEST",THE_URL,Data.toString(),RSB);

                String SYSMSG = "";
                try
                {
                    JsonObject RESPONSE_obj = JsonParserUtils.parse(RSB).getAsJsonObject();
                    SYSMSG = ObjectJsonUtils.JSON_String(RESPONSE_obj,"Message");
                }catch(Exception ex){
                    ex.fillInStackTrace();
                }

                if(CLIENT_RESPONSE.code == 200)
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

            String QUEUENAME = Utils.Number_Map_String(GENESIS.SYS_Param,209);
            String SHOWSLIP = Utils.Number_Map_String(GENESIS.SYS_Param, 724);
            String SHOWTIPS = Utils.Number_Map_String(GENESIS.SYS_Param, 727);

            int  LocalTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 725));
            int  CardTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 726));

            if(LocalTimeout < 30) LocalTimeout = 30;
            if(CardTimeout < 30) CardTimeout = 30;

            Log.e("TIMEOUT",LocalTimeout + " Sec");

            String FinalAmount = "" + Math.round(amount * 100);
            String CardMACID = device.DEVICEID;

            String THE_URL = GENESIS.connection.ServerURL;
            THE_URL += "V2/Local-TERMINAL-PUT/";
            THE_URL += "REQUEST_CARD_PAYMENT";

            RequestParams params = new RequestParamsFactory();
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

            JsonObject RET_RESULT = HttpRequestJsonObject_Notime(THE_URL, GENESIS.connection.AddGlobalParams(params,false),"");

            return RET_RESULT;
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
    public SparseArray<String> S2S_CardDevice_Intent(String shopCode, String reference, double amount, ActivityLauncher ACTLAVNR)
    {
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

            String FinalAmount = "" + Math.round(amount * 100);

            String THE_URL = "https://www.t2p.s2s.co.za/cardpay";

            THE_URL += "?amount=" + Utils.String2Int(FinalAmount);
            THE_URL += "&reference=" + reference;
            THE_URL += "&orderId=";
            THE_URL += "&showTip=" + SHOWTIPS.equalsIgnoreCase("Y");
            THE_URL += "&skipPrint=" + (!SHOWSLIP.equalsIgnoreCase("Y"));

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
        new CallableSingle(new TaskRunner(this,db,orderId,(byte) 10)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<SparseArray<String>>()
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
                String TermName = Utils.Number_Map_String(GENESIS.SYS_Param, 209);//Payment Queue Name
                if (!TermName.isEmpty())
                {
                    GENESIS.connection.getSysRabbitMQMaster(db);
                    SysRabbitMQMaster SYSRMQM = db.getSysRabbitMQMaster_NAME(TermName);
                    if (SYSRMQM != null)
                    {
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
                TOKEN = Utils.Number_Map_String(AUTH, 2);
            }

            //If we have a valid token connect
            if (!TOKEN.isEmpty())
            {
                String THE_URL = "";
                JsonElement RESPONSE;
                JsonArray keys;
                HttpClient client = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);
                Payload request = new Payload();
                RealCall call;

                THE_URL = Utils.CombineURL(SysURL, "api/pos/shopcode/" + GENESIS.CurrentProfile.S2SCODE.toUpperCase().trim() + "/terminals");
                Log.e("S2S TERMINALS", THE_URL);
                Log.e("S2S TOKEN", TOKEN);

                request.setUrl(THE_URL);
                request.header("Authorization", "Bearer " + TOKEN);

                call = new RealCall(client, new Request(request));

                try (Response CLIENT_RESPONSE = call.execute())
                {
                    ResponseBody body = CLIENT_RESPONSE.body;
                    int RESPODECODE = CLIENT_RESPONSE.code;

                    StringBuilder ERRORS = new StringBuilder();

                    switch (RESPODECODE)
                    {
                        case 200:
                            //Our terminals call is successful
                            String response = body.string();
                            Log.i("S2S_TERMINALS", response);

                            RESPONSE = JsonParserUtils.parse(response);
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

                                            if (!db.updateSysCardDevice(CARD))
                                            {
                                                ERRORS.append("Failed Local Save <strong>");

                                                ERRORS.append(CARD.BANKNAME);
                                                ERRORS.append("(");
                                                ERRORS.append(CARD.DEVICEID);
                                                ERRORS.append(")");

                                                ERRORS.append("</strong>!<br/>");
                                            }//END IF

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

                            if (RESPODECODE == 401)
                            {
                                errorcenter += "Auth Token: " + TokenURL + "<br/>";
                                errorcenter += "Auth Client ID: " + Client_ID + "<br/>";
                                errorcenter += "Terminal Endpoints: " + THE_URL + "<br/>";
                                errorcenter += "**Unauthorized Token**" + "<br/>";
                            }//END IF

                            try
                            {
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
                            db.updateAppParam("SYS", "SYS", 899, "");
                            GENESIS.SYSTEM_SETTINGS.put(899, "");

                            break;
                    }//END SWITCH
                }//END TRY
            } else {
                //COULDNT GET A TOKEN - NOT GOING TO PROCEED FURTHER
                RET.put(0, "X101");
                RET.put(1, "Couldn't get an authorization token from Shop2Shop.<br/><br/>" + Utils.Number_Map_String(AUTH, 1));
                RET.put(9, TOKEN);
            }//END IF
        }catch(Exception ex){
            RET.put(0, "NULL");
            RET.put(1, "[ERROR]" + ex.getMessage());
        }
        return RET;
    }

}//END CLASS

package za.co.melsania.genesissystems.views;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Objects;
import unnamed.HttpCall;
import unnamed.HttpResult;
import unnamed.PayloadRequest;
import unnamed.RequestParamsFactory;
import com.google.gson.JsonParser;
import unnamed.ResultUtils;
import unnamed.Payload;
import unnamed.ListSource;
import unnamed.UnsafeHttpClient;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.widgets.CoreActivity;

// Imports card devices, cashiers, till masters and till registrations from the server
// (and card devices from the S2S terminal service), saves them locally, and refreshes
// till totals from sales documents.
public class ServerImportActivity extends CoreActivity  {

    final String API_URL;

    StringBuilder query;
    JsonObject obj_result;
    JsonObject jsonObj;
    JsonArray RESULT;
    ListSource params;
    String FullURL;
    StringBuilder import_errors, import_success;
    boolean optCardDevices, optCashiers, optTillMasters;
    String mainPostBody;
    boolean remove_old_data;
    private String BRANCH;
    private String CO;

    private void import_TIL_DATA() {

        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL")) {

            if (optCardDevices) {

                if (remove_old_data) myDB.clearSysCardDevice();
                dlg.publishStatus("Importing <strong>Card Devices</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSCARDDEVICE");

                params = new RequestParamsFactory();
                params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("macid", GENESIS.DEVICE_ID);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            SysCardDevice device;

                            ArrayList<SYSDIARY> sysdiaries = new ArrayList<>();

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    device = JSONObjectConvert.JSON2CARDDEVICE(jsonObj);

                                    if (!device.DEVICEID.isEmpty()) {
                                        device.CO = CO;
                                        device.BRANCH = BRANCH;
                                        if (!myDB.updateSysCardDevice(device)) {
                                            import_errors.append("Failed Local Save <strong>").append(device.BANKNAME).append("(").append(device.DEVICEID).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            if (remove_old_data) myDB.createSYSDIARY(sysdiaries);
                            import_success.append("Card Devices <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }

                // S2S terminal imports

                try {

                    if(GENESIS.CurrentProfile!=null){
                    if(!GENESIS.CurrentProfile.S2SCODE.isEmpty()){


                        if (GENESIS.NeedsParamRestart()) {

                            GENESIS.ReLoadLocalParameters(myDB, session);
                        }


                        String S2sTerminalServiceUrl = Utils.Number_Map_String(GENESIS.SYS_Param, 224) ;
                        if(S2sTerminalServiceUrl.isEmpty()){
                            S2sTerminalServiceUrl = "https://qa-card-service.example/";
                        }

                        if(S2sTerminalServiceUrl.endsWith("api/terminal/")){
                            S2sTerminalServiceUrl = S2sTerminalServiceUrl.replace("api/terminal/","");
                        }

                        String  token_value = Utils.Number_Map_String(Utils.AuthS2S(myDB, true),2);
                        if(!token_value.isEmpty()){

                            String credentials = "Bearer " + token_value;


                            UnsafeHttpClient okClient = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);


                            Payload payload = new Payload();
                            payload.setUrl(S2sTerminalServiceUrl+"api/pos/shopcode/"+GENESIS.CurrentProfile.S2SCODE+"/terminals");
                            payload.setHeader("Authorization", credentials);

                            PayloadRequest request = new PayloadRequest(payload);

                            try (HttpResult response = new HttpCall(okClient, request).execute()) {
                                if (response.status == 200) {
                                    String responseBody = Objects.requireNonNull(response.body).readString();

                                    JsonElement jsonElement = JsonParser.parseString(responseBody);

                                    if (jsonElement instanceof JsonArray) {

                                        RESULT = jsonElement.getAsJsonArray();

                                        SysCardDevice device;

                                        for (int i = 0; i < RESULT.size(); i++) {

                                            jsonObj = RESULT.get(i).getAsJsonObject();
                                            if (jsonObj != null) {
                                                device = JSONObjectConvert.JSON2CARDDEVICE_S2S(jsonObj);

                                                if (!device.DEVICEID.isEmpty()) {
                                                    device.CO = CO;
                                                    device.BRANCH = BRANCH;
                                                    device.DEFAULTMACID = GENESIS.DEVICE_ID;
                                                    if (!myDB.updateSysCardDevice(device)) {
                                                        import_errors.append("Failed Local Save <strong>").append(device.BANKNAME).append("(").append(device.DEVICEID).append(")").append("</strong>!<br/>");
                                                    }
                                                }

                                            }
                                        }


                                    }
                                }
                            } catch (Exception e) {

                                ResultUtils.logError(e, new StringBuilder("{S2S}"), "IMPORT");
                            }

                        }
                    }
                    }

                } catch (Exception ex) {
                    ResultUtils.logError(ex, new StringBuilder("{S2S}"), "IMPORT");
                }

            } else {
                import_success.append("Skip Imported!<br/>");
            }

            if (optCashiers) {

                if (remove_old_data) myDB.clearPOSCashier();
                dlg.publishStatus("Importing <strong>Cashiers</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSCASHIERS");

                params = new RequestParamsFactory();
                params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("macid", GENESIS.DEVICE_ID);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            POSCashier cashier;

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    cashier = JSONObjectConvert.JSON2CASHIER(jsonObj);

                                    if (!cashier.EMPLNO.isEmpty()) {
                                        cashier.CO = CO;
                                        cashier.BRANCH = BRANCH;
                                        if (!myDB.updatePOSCashier(cashier)) {
                                            import_errors.append("Failed Local Save <strong>").append(cashier.EMPLNAME).append("(").append(cashier.EMPLNO).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("Cashiers <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }

            } else {
                import_success.append("Skip Imported!<br/>");
            }


            if (optTillMasters) {

                if (remove_old_data) myDB.clearPOSTillMaster();
                dlg.publishStatus("Importing <strong>Till Masters</strong>...");

                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSTILLMASTER");

                params = new RequestParamsFactory();
                params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
                params.put("co", CO);
                params.put("branch", BRANCH);

                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            POSTillMaster master;

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    master = JSONObjectConvert.JSON2TILL(jsonObj);

                                    if (!master.TILLNO.isEmpty()) {

                                        if(master.CO.isEmpty()){
                                            master.CO = CO;
                                            master.Branch = BRANCH;
                                        }

                                        if (!myDB.updatePOSTillMaster(master)) {
                                            import_errors.append("Failed Local Save <strong>").append(master.NAME).append("(").append(master.TILLNO).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            import_success.append("Tills <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");
                        }
                    } else {
                        import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                    }
                }


                /// Till MASTER VALUES
                dlg.publishStatus("Importing <strong>Till Masters Values</strong>...");

                query = new StringBuilder();
                query.append("SELECT T0.[RECID], T0.[CO], T0.[BRANCH],T0.[TILLNO], T0.[CASHUPNO]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cash  ELSE (S0.Cash* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CASH] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cheques  ELSE (S0.Cheques* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Cheques]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.CreditCards  ELSE (S0.CreditCards* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CreditCards] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Vouchers  ELSE (S0.Vouchers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Vouchers] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Transfers  ELSE (S0.Transfers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Transfers]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Wallets  ELSE (S0.Wallets* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Wallets]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount1  ELSE (S0.TenderAmount1* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount1]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount2  ELSE (S0.TenderAmount2* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount2]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount3  ELSE (S0.TenderAmount3* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount3]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount4  ELSE (S0.TenderAmount4* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount4]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingDown  ELSE (S0.RoundingDown* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingDown]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingUp  ELSE (S0.RoundingUp* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingUp]");
                query.append(" , (SELECT SUM( S0.AMOUNT) AS TOT FROM [POSPAYOUTS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSPAYOUTS]");
                query.append(" , (SELECT SUM( S0.CASH) AS TOT FROM [POSTILLPICKUPS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSTILLPICKUPS]");
                query.append(" , (SELECT TOP 1 S0.[DOCNO] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_DOCNO] ");
                query.append(", (SELECT TOP 1 S0.[TXTP] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_TXTP] ");
                query.append(" FROM [POSTillMaster]  T0  WITH(NOLOCK) ");
                query.append(" WHERE T0.[CASHUPNO]>0 ");
                query.append(" AND T0.[CO]=").append(CO).append(" AND T0.[BRANCH]=").append(BRANCH).append(" ");


                obj_result = GENESIS.connection.GetSQLResultJson(query.toString(), "SYS", "");

                if (obj_result != null) {

                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            for (int i = 0; i < RESULT.size(); i++) {

                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {

                                    String LAST_TXTP = ObjectJsonUtils.JSON_String(jsonObj, "LAST_TXTP");
                                    String LAST_DOCNO = ObjectJsonUtils.JSON_String(jsonObj, "LAST_DOCNO");
                                    String Tillno = ObjectJsonUtils.JSON_String(jsonObj, "TILLNO");
                                    long cashupno = ObjectJsonUtils.JSON_Long(jsonObj, "CASHUPNO");
                                    double CASH = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_CASH");
                                    double CHEQUES = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Cheques");
                                    double CREDITCARDS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_CreditCards");
                                    double VOUCHERS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Vouchers");
                                    double TRANSFERS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Transfers");
                                    double WALLETS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_Wallets");
                                    double TenderAmount1 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount1");
                                    double TenderAmount2 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount2");
                                    double TenderAmount3 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount3");
                                    double TenderAmount4 = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_TenderAmount4");
                                    double RoundingDown = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_RoundingDown");
                                    double RoundingUp = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_RoundingUp");
                                    double POSPAYOUTS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_POSPAYOUTS");
                                    double POSTILLPICKUPS = ObjectJsonUtils.JSON_Double(jsonObj, "DOC_POSTILLPICKUPS");

                                    POSTillMaster tillMaster = myDB.getPOSTillMaster(CO, BRANCH, Tillno, cashupno);

                                    if (tillMaster != null) {

                                        tillMaster.LASTTXTP = LAST_TXTP;
                                        tillMaster.LASTDOCNO = LAST_DOCNO;
                                        tillMaster.CASH = CASH;
                                        tillMaster.CHEQUES = CHEQUES;
                                        tillMaster.CREDITCARDS = CREDITCARDS;
                                        tillMaster.VOUCHERS = VOUCHERS;
                                        tillMaster.TRANSFERS = TRANSFERS;
                                        tillMaster.TENDERAMOUNT1 = TenderAmount1;
                                        tillMaster.TENDERAMOUNT2 = TenderAmount2;
                                        tillMaster.TENDERAMOUNT3 = TenderAmount3;
                                        tillMaster.TENDERAMOUNT4 = TenderAmount4;
                                        tillMaster.PICKUPS = POSTILLPICKUPS;
                                        tillMaster.PAYOUTS = POSPAYOUTS;
                                        tillMaster.ROUNDINGUP = RoundingUp;
                                        tillMaster.ROUNDINGDOWN = RoundingDown;
                                        tillMaster.Wallets = WALLETS;

                                        myDB.updatePOSTillMaster(tillMaster);
                                    } else {

                                        tillMaster = myDB.getPOSTillHistory(CO, BRANCH, Tillno, cashupno);
                                        if (tillMaster != null) {


                                            tillMaster.LASTTXTP = LAST_TXTP;
                                            tillMaster.LASTDOCNO = LAST_DOCNO;
                                            tillMaster.CASH = CASH;
                                            tillMaster.CHEQUES = CHEQUES;
                                            tillMaster.CREDITCARDS = CREDITCARDS;
                                            tillMaster.VOUCHERS = VOUCHERS;
                                            tillMaster.TRANSFERS = TRANSFERS;
                                            tillMaster.TENDERAMOUNT1 = TenderAmount1;
                                            tillMaster.TENDERAMOUNT2 = TenderAmount2;
                                            tillMaster.TENDERAMOUNT3 = TenderAmount3;
                                            tillMaster.TENDERAMOUNT4 = TenderAmount4;
                                            tillMaster.PICKUPS = POSTILLPICKUPS;
                                            tillMaster.PAYOUTS = POSPAYOUTS;
                                            tillMaster.ROUNDINGUP = RoundingUp;
                                            tillMaster.ROUNDINGDOWN = RoundingDown;
                                            tillMaster.Wallets = WALLETS;

                                            myDB.updatePOSTillHistory(tillMaster);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                //end of Till MASTER

            } else {
                import_success.append("Skip Imported!<br/>");
            }


        }

        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS")) {

            //get Tills Registry
            dlg.publishStatus("Importing <strong>Till Registrations</strong>...");

            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTILLREG");

            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        SysTillReg reg;

                        for (int i = 0; i < RESULT.size(); i++) {

                            jsonObj = RESULT.get(i).getAsJsonObject();

                            if (jsonObj != null) {
                                reg = JSONObjectConvert.JSON2TILLREG(jsonObj);

                                if (!reg.TillMacID.isEmpty()) {
                                    reg.CO = CO;
                                    reg.Branch = BRANCH;
                                    if (!myDB.updateSysTillReg(reg)) {
                                        import_errors.append("Failed Local Save <strong>").append(reg.TillMacID).append("(").append(reg.TillNo).append(")").append("</strong>!<br/>");

                                    }
                                }
                            }
                        }
                        import_success.append("Till Registrations <strong>").append(RESULT.size()).append("</strong> Imported!<br/>");

                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }

            }
        }
    }


}

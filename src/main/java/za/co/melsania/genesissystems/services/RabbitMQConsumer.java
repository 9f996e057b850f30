/*
 * Subscribes the device to a broadcast exchange on a RabbitMQ broker and applies each JSON message
 * it receives to the local databases. The constructor takes the broker settings and the exchange
 * name from the global profile and system settings. consumeTrigger then connects on a background
 * thread, binds a new server-named queue to that exchange and passes each delivery to
 * handleDelivery. handleDelivery dispatches on the message's task field and writes rows through
 * the hub, document, stock and account database helpers. It records failures as app logs and
 * successes as app notifications, then acknowledges or rejects the delivery on the shared channel.
 * close releases the database helpers first, then the channel, then the connection.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.impl.ClientVersion;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultSaslConfig;
import com.rabbitmq.client.Delivery;
import com.rabbitmq.client.SocketConfigurators;
import com.rabbitmq.client.TrafficListener;
import com.rabbitmq.client.impl.DefaultCredentialsProvider;
import com.rabbitmq.client.impl.DefaultExceptionHandler;
import com.rabbitmq.client.impl.LongStringHelper;
import com.rabbitmq.client.observation.ObservationCollector;
import com.google.gson.JsonParser;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.TempSerials;

/**
 * connectionTrigger and channelTrigger are assigned on the consumeTrigger thread and read by
 * handleDelivery and close. The delivery callback can use channelTrigger safely because
 * basicConsume is the last setup call, made after the channel has been stored.
 */
public class RabbitMQConsumer{
    /**
     * Used to obtain the database helpers, to read the package name for scoped broadcasts, and to
     * send those broadcasts.
     */
    Context mContext;
    /**
     * Runs the server trigger for TRIGGER messages; its REFRESH flag decides whether a refresh
     * broadcast follows.
     */
    ServiceTask svrTask;
    /**
     * Final and assigned on both constructor branches. For example, an S2SCODE of "abc" gives
     * "broadcast_ABC".
     */
    private final String EXCHANGE_NAME;
    private final hubDB myDB;
    private final documentDB DOCDB;
    private final stockDB STKDB;
    private final accountDB ACCDB;
    /**
     * Stay null when no profile existed at construction, because only the profile branch assigns
     * them.
     */
    String RABBIT_HOST, RABBIT_USERNAME, RABBIT_PWD, RABBIT_VHOST;
    /**
     * RABBIT_AMQ_PORT is zero when no profile existed or the setting gave no positive number; the
     * constructor then replaces it with the default port.
     */
    int RABBIT_AMQ_PORT, RABBIT_PORTAL_PORT;
    /**
     * Gates consumeTrigger completely. It is false unless a profile existed and the setting read
     * "Y" in any case.
     */
    boolean ENABLE_RABBIT;
    Connection connectionTrigger;
    Channel channelTrigger;

    /**
     * Cancel callback passed to basicConsume. If the broker cancels the consumer, for example
     * because the queue was deleted, nothing happens and no new subscription is made.
     */
    private static void noOp(final String consumerTag) {
        // No operation
    }

    /**
     * Only reads settings and opens database helpers; no network work happens until consumeTrigger
     * is called.
     */
    public RabbitMQConsumer(Context context) {
        mContext = context;
        svrTask = new ServiceTask(mContext);
        if(GENESIS.CurrentProfile != null){
            // The exchange name is fixed here for the object's lifetime, so a later profile change
            // needs a new consumer.
            EXCHANGE_NAME = "broadcast_" + GENESIS.CurrentProfile.S2SCODE.toUpperCase();
            // Broker host, user, password and virtual host are each looked up by number in the
            // global system settings map.
            RABBIT_HOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 80);
            RABBIT_USERNAME = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 83);
            RABBIT_PWD = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 82);
            RABBIT_VHOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 84);
            // The port text is converted with String2Int. A zero or negative result is replaced
            // with the default below.
            RABBIT_AMQ_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 85));
            RABBIT_PORTAL_PORT = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 81));
            // Only a value equal to "Y" or "y" enables the consumer; any other value, including
            // blank, leaves it off.
            ENABLE_RABBIT = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89).equalsIgnoreCase("Y"));
        }else{
            // Without a profile the exchange is the bare prefix, and the other settings keep their
            // Java defaults: null strings, zero ports and false. consumeTrigger therefore does
            // nothing.
            EXCHANGE_NAME = "broadcast_";
        }
        // Runs on both branches, so a missing profile also ends with 5672, the standard AMQP port.
        if(RABBIT_AMQ_PORT <= 0){
            RABBIT_AMQ_PORT = 5672;
        }
        // Each helper comes from its getInstance call and is kept for the object's life;
        // CloseAllDB closes all four.
        myDB = hubDB.getInstance(mContext);
        DOCDB = documentDB.getInstance(mContext);
        STKDB = stockDB.getInstance(mContext);
        ACCDB = accountDB.getInstance(mContext);
    }

    /**
     * Runs once per delivery. It decodes the body, applies the task it names to the local
     * databases, and gathers per-row results into two HTML text buffers. It then writes at most
     * one error log and one notification, and acknowledges the message last.
     */
    private void handleDelivery(final String consumerTag, final Delivery key) {
        try{
            // The body is always decoded as UTF-8, whatever content encoding the message
            // properties carry.
            String message = new String(key.getBody(), StandardCharsets.UTF_8);
            // A body that is not valid JSON, or whose root is an array or a primitive, throws here
            // and is handled by the catch block.
            JsonObject respObj = JsonParser.parseString(message).getAsJsonObject();
            if(respObj != null){
                // notificationErrors becomes one app log entry and notificationMessage one app
                // notification, each only when non-empty. Both hold HTML fragments such as <b> and
                // <br/>.
                StringBuilder notificationErrors = new StringBuilder();
                StringBuilder notificationMessage = new StringBuilder();
                // Upper-casing lets "branch" and "BRANCH" select the same case.
                String ACTION = ObjectJsonUtils.JSON_String(respObj, "task").toUpperCase();
                // Set only inside UPDATE or REMOVE branches. It is read only when
                // notificationMessage is non-empty, and that happens only in those branches.
                String notification_heading = "";
                switch (ACTION){
                    case "BRANCH": {
                        // Only UPDATE is handled for stores. Any other action_type leaves both
                        // buffers empty, yet the message is still acknowledged.
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Store(s)";
                            // get returns null for a missing key, and instanceof is false for
                            // null. An absent or non-array RESULT is therefore skipped without
                            // error.
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    // A non-object element throws here and aborts the whole
                                    // message. Rows already written by earlier iterations stay
                                    // written, because no transaction spans the loop.
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        SysBranch storeData = JSONObjectConvert.JSON2BRANCH(myJSON);
                                        // Rows without a company code are skipped silently.
                                        if (!storeData.CO.isEmpty()) {
                                            myDB.updateSysBranch(storeData);
                                            // Appended once per saved store with no separator.
                                            // Three stores give the same sentence three times in
                                            // the notification.
                                            notificationMessage.append("Store details updated.");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "USER": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update User(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        SysUser userData = JSONObjectConvert.JSON2USER(myJSON);
                                        if (!userData.USERCODE.isEmpty()) {
                                            // The user's default company and branch are always
                                            // replaced with the current profile's, whatever the
                                            // message sent. This requires GENESIS.CurrentProfile
                                            // to be set when the delivery arrives.
                                            userData.DEFCO = GENESIS.CurrentProfile.CO;
                                            userData.DEFBRANCH = GENESIS.CurrentProfile.BRANCH;
                                            // The result of the save is not checked, so a failed
                                            // user save still produces the "updated" line.
                                            myDB.updateSysUser(userData);
                                            notificationMessage.append("User <b>").append(userData.USERCODE);
                                            notificationMessage.append("</b> updated.");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "SALETXAN": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Sale Transaction(s)";
                            // Stock rows are applied before debtor rows. Each block runs only if
                            // its key holds an array.
                            if (respObj.get("STKTXAN") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("STKTXAN");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        STKTxan txanData = JSONObjectConvert.JSON2STOCKTXAN(myJSON);
                                        if (!txanData.STOCKCODE.isEmpty()) {
                                            // Company and branch are filled from the profile only
                                            // when the company is blank. For example, CO "" with
                                            // BRANCH "02" has both replaced, while CO "01" keeps
                                            // its own branch.
                                            if(txanData.CO.isEmpty()){
                                                txanData.CO = GENESIS.CurrentProfile.CO;
                                                txanData.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            // The result of the save is not checked and no success
                                            // text is appended. SALETXAN therefore never creates a
                                            // notification, only an error log for failed debtor
                                            // rows.
                                            STKDB.updateSTKTxan(txanData);
                                        }
                                    }
                                }
                            }
                            if (respObj.get("DEBTXAN") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("DEBTXAN");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        DEBTxan txanData = JSONObjectConvert.JSON2DEBTXAN(myJSON);
                                        if (!txanData.Account.isEmpty()) {
                                            if(txanData.CO.isEmpty()){
                                                txanData.CO = GENESIS.CurrentProfile.CO;
                                                txanData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            // A failed debtor transaction save adds the record id
                                            // and account to the error log text; successes add
                                            // nothing.
                                            if(!ACCDB.updateDEBTxan(txanData)){
                                                notificationErrors.append("Failed Local Save <strong>").append(txanData.recID);
                                                notificationErrors.append("(").append(txanData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "TILL": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Till(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        // Till rows have no blank-key check. The incoming till is
                                        // merged with the local row for the same company, branch
                                        // and till number through Utils.SyncTill before saving.
                                        POSTillMaster tillData = JSONObjectConvert.JSON2TILL(myJSON);
                                        POSTillMaster localTill = myDB.getPOSTillMaster(tillData.CO, tillData.Branch, tillData.TILLNO);
                                        tillData = Utils.SyncTill(tillData, localTill);
                                        // The message reports the cash-up number of the merged
                                        // record, which may differ from the one the server sent.
                                        if (myDB.updatePOSTillMaster(tillData)) {
                                            notificationMessage.append("Till <b>").append(tillData.TILLNO);
                                            notificationMessage.append("</b> updated with cashup <b>").append(tillData.CASHUPNO);
                                            notificationMessage.append("</b>.");
                                        } else {
                                            notificationErrors.append("Failed to update Till <b>").append(tillData.TILLNO).append("</b>");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "SYSNUMBER": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update System Number(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        SysNumbers numData = JSONObjectConvert.JSON2NUMBERS(myJSON);
                                        if (!numData.TxTp.isEmpty()) {
                                            // Looks up the local counter for the same transaction
                                            // type, module, company and branch.
                                            SysNumbers localNumber = myDB.getNumber(numData.TxTp, numData.ModCode, numData.CO, numData.Branch);
                                            // The local counter only moves forward. With local 120
                                            // and incoming 125 it becomes 125; with incoming 118
                                            // it stays 120.
                                            if (numData.Number > localNumber.Number) {
                                                myDB.updateNumber(numData);
                                                notificationMessage.append("System Number <b>").append(localNumber.ModCode);
                                                notificationMessage.append("/").append(localNumber.TxTp);
                                                notificationMessage.append("</b> updated with <b>").append(numData.Number);
                                                notificationMessage.append("</b>.");
                                            } else {
                                                notificationMessage.append("System Number <b>").append(localNumber.ModCode);
                                                notificationMessage.append("/").append(localNumber.TxTp);
                                                notificationMessage.append("</b> updated.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "SYSPARAM": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Parameter(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        String BRANCH = ObjectJsonUtils.JSON_String(myJSON, "BRANCH");
                                        String MODCODE = ObjectJsonUtils.JSON_String(myJSON, "MODCODE");
                                        int NO = ObjectJsonUtils.JSON_Int(myJSON, "PARAMNO");
                                        String VALUE = ObjectJsonUtils.JSON_String(myJSON, "PARAMVALUE");
                                        String NAME = ObjectJsonUtils.JSON_String(myJSON, "PARAMNAME");
                                        // Parameters of module APP are stored under the SYS/SYS
                                        // keys by number, so the message's company and branch are
                                        // ignored for them.
                                        if (MODCODE.equals("APP")) {
                                            // A local app parameter flagged IsSystem "Y" is left
                                            // unchanged and no message is added.
                                            if (!myDB.getAppParam("SYS", "SYS", NO).IsSystem.equalsIgnoreCase("Y")) {
                                                myDB.updateAppParam("SYS", "SYS", NO, VALUE);
                                                notificationMessage.append("App parameter <b>").append(NO);
                                                notificationMessage.append("</b> changed to <b>").append(VALUE).append("</b>.");
                                            }
                                        } else {
                                            // Parameters of other modules take the company from
                                            // the current profile but the branch, module, number,
                                            // value and name from the message.
                                            SysParameter condParam = new SysParameter();
                                            condParam.CO = GENESIS.CurrentProfile.CO;
                                            condParam.Branch = BRANCH;
                                            condParam.MODCODE = MODCODE;
                                            condParam.paramNO = NO;
                                            condParam.paramValue = VALUE;
                                            condParam.paramName = NAME;
                                            myDB.updateSysParameter(condParam);
                                            notificationMessage.append(condParam.MODCODE);
                                            notificationMessage.append(" parameter <b>").append(condParam.paramNO);
                                            notificationMessage.append("</b> changed to <b>").append(condParam.paramValue).append("</b>.");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "TILLREG": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Till Reg.";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        SysTillReg tillData = JSONObjectConvert.JSON2TILLREG(myJSON);
                                        // Registrations are keyed on the device identifier; rows
                                        // where it is blank are skipped.
                                        if (!tillData.TillMacID.isEmpty()) {
                                            myDB.updateSysTillReg(tillData);
                                            notificationMessage.append("Device <b>").append(tillData.TillMacID);
                                            notificationMessage.append("</b> updated with till number <b>").append(tillData.TillNo);
                                            notificationMessage.append("</b>.<br/>");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "PAYOUT": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Payout(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        POSPayout payoutData = JSONObjectConvert.JSON2POSPAYOUT(myJSON);
                                        // Unlike the other cases, this one checks the converted
                                        // object for null rather than checking a key field for
                                        // blank.
                                        if (payoutData != null) {
                                            // First looks for the open till record matching
                                            // company, branch, till and cash-up number.
                                            POSTillMaster tillData = myDB.getPOSTillMaster(payoutData.CO, payoutData.BRANCH, payoutData.TILLNO, payoutData.CASHUPNO);
                                            if(tillData != null) {
                                                // The payout moves money out of cash. With CASH 500,
                                                // PAYOUTS 0 and AMOUNT 50, the till ends with CASH
                                                // 450 and PAYOUTS 50.
                                                tillData.PAYOUTS += payoutData.AMOUNT;
                                                tillData.CASH -= payoutData.AMOUNT;
                                                myDB.updatePOSTillMaster(tillData);
                                            }else{
                                                // If no open till matches, the closed cash-up in
                                                // till history gets the same adjustment. If neither
                                                // matches, no till totals change.
                                                tillData = myDB.getPOSTillHistory(payoutData.CO, payoutData.BRANCH, payoutData.TILLNO, payoutData.CASHUPNO);
                                                if(tillData != null){
                                                    tillData.PAYOUTS += payoutData.AMOUNT;
                                                    tillData.CASH -= payoutData.AMOUNT;
                                                    myDB.updatePOSTillHistory(tillData);
                                                }
                                            }
                                            // The payout record itself is saved whether or not a
                                            // till was adjusted. Delivering the same payout twice
                                            // adjusts the totals twice, since nothing here checks
                                            // for an earlier application.
                                            DOCDB.updatePOSPayouts(payoutData, false);
                                            notificationMessage.append("Payout <b>").append(payoutData.DocNo);
                                            notificationMessage.append("</b> updated.");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "PARKSALE": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Park Sale(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        // Parked sale headers are saved first, then serials, then
                                        // detail lines. Each block runs only when its key holds an
                                        // array.
                                        DOCHeader headData = JSONObjectConvert.JSON2DOCHEAD(myJSON);
                                        if (!headData.DocNo.isEmpty()) {
                                            if(headData.CO.isEmpty()){
                                                headData.CO = GENESIS.CurrentProfile.CO;
                                                headData.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            // Only failures are reported for parked sales, so a
                                            // fully successful UPDATE produces no notification.
                                            if(!DOCDB.updateParkDOCHeader(headData, false)) {
                                                notificationErrors.append("Failed Local Save Park Sale <strong>").append(headData.DocNo);
                                                notificationErrors.append("(").append(headData.TXTP).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            // Serial rows are keyed on document number; blank ones are skipped and
                            // missing company fields are filled from the profile.
                            if (respObj.get("SERIALS") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("SERIALS");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        TempSerials serialData = JSONObjectConvert.JSON2DOCSERIALS(myJSON);
                                        if (!serialData.DOCNO.isEmpty()) {
                                            if(serialData.CO.isEmpty()){
                                                serialData.CO = GENESIS.CurrentProfile.CO;
                                                serialData.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!DOCDB.updateParkDOCSerials(serialData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(serialData.LINENO);
                                                notificationErrors.append("(").append(serialData.SerialNo);
                                                notificationErrors.append(")</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            // Detail lines follow the same blank-key and company-fill rules as
                            // headers and serials.
                            if (respObj.get("DETAILS") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("DETAILS");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        DOCDetails detailData = JSONObjectConvert.JSON2DOCDET(myJSON);
                                        if (!detailData.DocNo.isEmpty()) {
                                            if(detailData.CO.isEmpty()){
                                                detailData.CO = GENESIS.CurrentProfile.CO;
                                                detailData.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!DOCDB.updateParkDOCDetails(detailData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(detailData.LineNo);
                                                notificationErrors.append("(").append(detailData.StockCode);
                                                notificationErrors.append(")</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (action_type.equalsIgnoreCase("REMOVE")) {
                            // REMOVE reads a single document from top-level txtp and docno rather
                            // than from a RESULT array.
                            notification_heading = "Remove Park Sale(s)";
                            // Both keys are upper-cased, and the removal is always scoped to the
                            // current profile's company and branch.
                            String TXTP = ObjectJsonUtils.JSON_String(respObj, "txtp").toUpperCase();
                            String DOCNO = ObjectJsonUtils.JSON_String(respObj, "docno").toUpperCase();
                            // Header, details, serials and sizes are cleared in turn with no
                            // result checks, so the Removed line is added even if nothing matched.
                            DOCDB.clearParkDOCHeader(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, TXTP, DOCNO);
                            DOCDB.clearParkDOCDetails(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, TXTP, DOCNO);
                            DOCDB.clearParkDOCSerials(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, TXTP, DOCNO);
                            DOCDB.clearParkDOCSizes(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, TXTP, DOCNO);
                            notificationMessage.append("Park Sale <strong>").append(TXTP).append("/").append(DOCNO).append("</strong> Removed!<br/>");
                        }
                        break;
                    }
                    case "DEBTOR": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Debtor(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        // Only the debtor master block reports successes; the
                                        // transaction and balance blocks that follow report
                                        // failures only.
                                        DEBMaster debData = JSONObjectConvert.JSON2DEBMASTER(myJSON);
                                        if (!debData.Account.isEmpty()) {
                                            if(debData.CO.isEmpty()){
                                                debData.CO = GENESIS.CurrentProfile.CO;
                                                debData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            // A failed master save is reported by name and
                                            // account.
                                            if(!ACCDB.updateDEBMaster(debData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(debData.Name);
                                                notificationErrors.append("(").append(debData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }else{
                                                notificationMessage.append("Debtor <b>").append(debData.Account);
                                                notificationMessage.append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            if (respObj.get("TXAN") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("TXAN");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        DEBTxan debData = JSONObjectConvert.JSON2DEBTXAN(myJSON);
                                        if (!debData.Account.isEmpty()) {
                                            if(debData.CO.isEmpty()){
                                                debData.CO = GENESIS.CurrentProfile.CO;
                                                debData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            // Debtor transactions and balances are applied after
                                            // the master rows in the same message, each with the
                                            // same blank-account and company-fill rules.
                                            if(!ACCDB.updateDEBTxan(debData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(debData.recID);
                                                notificationErrors.append("(").append(debData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            if (respObj.get("BALANCE") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("BALANCE");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        DEBBalance debData = JSONObjectConvert.JSON2DEBBAL(myJSON);
                                        if (!debData.Account.isEmpty()) {
                                            if(debData.CO.isEmpty()){
                                                debData.CO = GENESIS.CurrentProfile.CO;
                                                debData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!ACCDB.updateDEBBalance(debData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(debData.recID);
                                                notificationErrors.append("(").append(debData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "CREDITOR": {
                        String action_type = ObjectJsonUtils.JSON_String(respObj, "action_type").toUpperCase();
                        if (action_type.equalsIgnoreCase("UPDATE")) {
                            notification_heading = "Update Creditor(s)";
                            if (respObj.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("RESULT");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        // Creditors mirror debtors, but no block appends success
                                        // text, so a CREDITOR message only ever yields an error
                                        // log.
                                        CRDMaster crdData = JSONObjectConvert.JSON2CRDMASTER(myJSON);
                                        if (!crdData.Account.isEmpty()) {
                                            if(crdData.CO.isEmpty()){
                                                crdData.CO = GENESIS.CurrentProfile.CO;
                                                crdData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!ACCDB.updateCRDMaster(crdData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(crdData.Name);
                                                notificationErrors.append("(").append(crdData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            if (respObj.get("TXAN") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("TXAN");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        CRDTxan crdData = JSONObjectConvert.JSON2CRDTXAN(myJSON);
                                        if (!crdData.Account.isEmpty()) {
                                            if(crdData.CO.isEmpty()){
                                                crdData.CO = GENESIS.CurrentProfile.CO;
                                                crdData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!ACCDB.updateCRDTxan(crdData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(crdData.recID);
                                                notificationErrors.append("(").append(crdData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            if (respObj.get("BALANCE") instanceof JsonArray) {
                                JsonArray dataArray = respObj.getAsJsonArray("BALANCE");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonObject myJSON = dataArray.get(i).getAsJsonObject();
                                    if (myJSON != null) {
                                        CRDBalance crdData = JSONObjectConvert.JSON2CRDBAL(myJSON);
                                        if (!crdData.Account.isEmpty()) {
                                            if(crdData.CO.isEmpty()){
                                                crdData.CO = GENESIS.CurrentProfile.CO;
                                                crdData.Branch = GENESIS.CurrentProfile.BRANCH;
                                            }
                                            if(!ACCDB.updateCRDBalance(crdData)) {
                                                notificationErrors.append("Failed Local Save <strong>").append(crdData.recID);
                                                notificationErrors.append("(").append(crdData.Account).append(")");
                                                notificationErrors.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "APPUPDATE":{
                        // Version and force flag are passed on as raw strings; this case does no
                        // database work and adds no notification.
                        String VCODE = ObjectJsonUtils.JSON_String(respObj, "version");
                        String FORCE = ObjectJsonUtils.JSON_String(respObj, "force");
                        // setPackage limits delivery to receivers inside this app. The ACTION
                        // extra lets a receiver tell APPUPDATE apart from INFO on the shared
                        // rabbit_trigger action.
                        Intent broadcastIntent = new Intent("rabbit_trigger");
                        broadcastIntent.setPackage(mContext.getPackageName());
                        broadcastIntent.putExtra("ACTION", ACTION);
                        broadcastIntent.putExtra("APP_VERSION", VCODE);
                        broadcastIntent.putExtra("FORCE_UPDATE", FORCE);
                        mContext.sendBroadcast(broadcastIntent);
                        break;
                    }
                    case "INFO": {
                        // Title and body are forwarded unchanged for the app to show; nothing is
                        // stored locally.
                        String TITLE = ObjectJsonUtils.JSON_String(respObj, "title");
                        String BODY = ObjectJsonUtils.JSON_String(respObj, "message");
                        Intent broadcastIntent = new Intent("rabbit_trigger");
                        broadcastIntent.setPackage(mContext.getPackageName());
                        broadcastIntent.putExtra("ACTION", ACTION);
                        broadcastIntent.putExtra("TITLE", TITLE);
                        broadcastIntent.putExtra("BODY", BODY);
                        mContext.sendBroadcast(broadcastIntent);
                        break;
                    }
                    case "TRIGGER": {
                        // tryAcquire is a static gate on ServiceTask. If another server run
                        // already holds it, this trigger is skipped rather than queued. The
                        // finally block releases the gate even when the run throws.
                        if(ServiceTask.tryAcquire()) {
                            try {
                                svrTask.RunServerTrigger();
                            }finally {
                                ServiceTask.release();
                            }
                        }

                        // REFRESH is read even when the run was skipped, so it reflects whatever
                        // the last run on svrTask set.
                        if(svrTask.REFRESH){
                            Intent broadcastIntent = new Intent("server_trigger");
                            broadcastIntent.setPackage(mContext.getPackageName());
                            broadcastIntent.putExtra("REFRESH", true);
                            // The same global formatter stamps both the broadcast's DTO extra and
                            // the log line.
                            DateFormat DATETIMEOUT = GENESIS.DTO;
                            broadcastIntent.putExtra("DTO", DATETIMEOUT.format(new Date()));
                            mContext.sendBroadcast(broadcastIntent);
                            Log.i("GENESIS-SYSTEMS", "REFRESH: Server POST[" + DATETIMEOUT.format(new Date()) + "]");
                        }else{
                            Log.i("GENESIS-SYSTEMS", "REFRESH: [NOT NEEDED] Server");
                        }
                        break;
                    }
                    // Unknown tasks are only printed; both buffers stay empty and the message is
                    // still acknowledged.
                    default:
                        System.out.println(" [" + EXCHANGE_NAME + "] Received '" + message + "'");
                }
                // Errors are stored as an app log of type EX, with a body wrapped at 150
                // characters and the full text alongside.
                if(!notificationErrors.toString().isEmpty()){
                    String ERROR_BODY = Utils.WrapText(notificationErrors.toString(), 150);
                    myDB.createAppLogs("EX","RabbitMQ error", ERROR_BODY, notificationErrors.toString(), "", "");
                }

                // The notification uses the heading chosen by the case, with the same
                // 150-character wrapping and the full text kept.
                if(!notificationMessage.toString().isEmpty()){
                    String MESSAGE_BODY = Utils.WrapText(notificationMessage.toString(), 150);
                    myDB.createAppNotifications(notification_heading, MESSAGE_BODY, notificationMessage.toString(), "", "");
                }

                // The acknowledgement is sent only after every database write, the error log and
                // the notification for this message have completed. Any exception thrown earlier,
                // for example a RESULT element that is not a JSON object, jumps to the catch
                // below, where it is logged and the delivery is rejected without requeue. A message
                // whose root parses to null is not acknowledged either.
                channelTrigger.basicAck(key.getEnvelope().getDeliveryTag(), false);
            }else{
                Log.e("GENESIS-SYSTEMS", "RABBIT:[" + EXCHANGE_NAME + "]  INVALID MESSAGE.." + message);
            }
        }catch(Exception e){
            // Any exception from parsing, a database helper or the broadcast ends here, including
            // a NullPointerException from a missing profile.
            Log.e("GENESIS-SYSTEMS", "RABBIT:[" + EXCHANGE_NAME + "] DELIVERY FAILED... " + e.getMessage(), e);
            try {
                // multiple=false rejects only this delivery tag and requeue=false stops redelivery
                // to this queue, so a failing message is never retried here.
                channelTrigger.basicNack(key.getEnvelope().getDeliveryTag(), false, false);
            }catch (Exception ex){
                // A failure to reject, for example on a channel that has already closed, is
                // ignored.
                ex.fillInStackTrace();
            }
        }
    }

    /**
     * Each helper is closed in its own try block, so a failure closing one still lets the rest
     * close.
     */
    public void CloseAllDB(){
        try {
            myDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            DOCDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            STKDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            ACCDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * The database helpers close first, then the channel before its connection. Null checks cover
     * a consumer that never connected or whose setup failed.
     */
    public void close() {
        CloseAllDB();

        try {
            if(channelTrigger != null){
                channelTrigger.close();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            if(connectionTrigger != null) {
                connectionTrigger.close();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Starts a new thread on each call and returns at once. Repeated calls each open their own
     * connection and overwrite the shared connection and channel fields.
     */
    public void consumeTrigger() {
        new Thread(() -> {
            // Cleared at the start so the global status reflects this attempt until setup
            // succeeds.
            GENESIS.IS_RABBIT_CONNECTED = false;
            if(ENABLE_RABBIT) {
                DateFormat DATETIMEOUT = GENESIS.DTO;
                Log.i("GENESIS-SYSTEMS", "RABBIT: Start Check[" + DATETIMEOUT.format(new Date()) + "]");
                // ENABLE_RABBIT can only be true when a profile existed, so RABBIT_HOST has been
                // read by the time this check runs.
                if (!RABBIT_HOST.isEmpty()) {
                    ConnectionFactory connectionFactoryPortal = new ConnectionFactory();
                    // Default connection settings, overridden below by the configured server
                    connectionFactoryPortal.setVirtualHost("/");
                    connectionFactoryPortal.setHost("localhost");
                    connectionFactoryPortal.setPort(-1);
                    // Asks for up to 2047 channels, a 60-second heartbeat and a 60-second connect
                    // timeout.
                    connectionFactoryPortal.setRequestedChannelMax(2047);
                    connectionFactoryPortal.setRequestedHeartbeat(60);
                    connectionFactoryPortal.setConnectionTimeout(60000);
                    // Client properties the broker shows for this connection, including the client
                    // library version.
                    HashMap<String, Object> clientProperties = new HashMap<>();
                    clientProperties.put("product", LongStringHelper.asLongString("RabbitMQ"));
                    clientProperties.put("version", LongStringHelper.asLongString(ClientVersion.VERSION));
                    clientProperties.put("platform", LongStringHelper.asLongString("Java"));
                    clientProperties.put("copyright", LongStringHelper.asLongString("Copyright (c) 2007-2024 Broadcom Inc. and/or its subsidiaries."));
                    clientProperties.put("information", LongStringHelper.asLongString("Licensed under the MPL. See https://www.rabbitmq.com/"));
                    // Tells the broker which protocol extensions this client supports, such as
                    // consumer cancel notification and basic.nack.
                    HashMap<String, Object> capabilities = new HashMap<>();
                    Boolean enabled = Boolean.TRUE;
                    capabilities.put("publisher_confirms", enabled);
                    capabilities.put("exchange_exchange_bindings", enabled);
                    capabilities.put("basic.nack", enabled);
                    capabilities.put("consumer_cancel_notify", enabled);
                    capabilities.put("connection.blocked", enabled);
                    capabilities.put("authentication_failure_close", enabled);
                    clientProperties.put("capabilities", capabilities);
                    connectionFactoryPortal.setClientProperties(clientProperties);
                    // PLAIN SASL sends the configured username and password as given.
                    connectionFactoryPortal.setSaslConfig(DefaultSaslConfig.PLAIN);
                    connectionFactoryPortal.setThreadFactory(Executors.defaultThreadFactory());
                    connectionFactoryPortal.setSocketConfigurator(SocketConfigurators.defaultConfigurator());
                    connectionFactoryPortal.setExceptionHandler(new DefaultExceptionHandler());
                    connectionFactoryPortal.setCredentialsProvider(new DefaultCredentialsProvider("guest", "guest"));
                    // After a network failure the client reconnects every 5 seconds and restores
                    // channels, queues, bindings and consumers.
                    connectionFactoryPortal.setAutomaticRecoveryEnabled(true);
                    connectionFactoryPortal.setTopologyRecoveryEnabled(true);
                    connectionFactoryPortal.setNetworkRecoveryInterval(5000);
                    connectionFactoryPortal.setObservationCollector(ObservationCollector.NO_OP);
                    connectionFactoryPortal.setChannelRpcTimeout(ConnectionFactory.DEFAULT_CHANNEL_RPC_TIMEOUT);
                    // -1 means no time limit when handing deliveries to the consumer work pool.
                    connectionFactoryPortal.setWorkPoolTimeout(-1);
                    connectionFactoryPortal.setTrafficListener(TrafficListener.NO_OP);
                    // Rejects any inbound message body larger than 64 MiB (67108864 bytes).
                    connectionFactoryPortal.setMaxInboundMessageBodySize(67108864);
                    // The configured host, port, credentials and virtual host are applied last, so
                    // they decide where the connection goes.
                    connectionFactoryPortal.setHost(RABBIT_HOST);
                    connectionFactoryPortal.setPort(RABBIT_AMQ_PORT);
                    connectionFactoryPortal.setCredentialsProvider(new DefaultCredentialsProvider(RABBIT_USERNAME, RABBIT_PWD));
                    connectionFactoryPortal.setVirtualHost(RABBIT_VHOST);

                    try {
                        // Throws IOException or TimeoutException when the broker cannot be reached
                        // or refuses the login.
                        connectionTrigger = connectionFactoryPortal.newConnection();
                        channelTrigger = connectionTrigger.createChannel();
                        // A passive declare only checks that the exchange exists. If it is
                        // missing, the call throws IOException and the broker closes the channel.
                        channelTrigger.exchangeDeclarePassive(EXCHANGE_NAME);
                        // queueDeclare without arguments creates a server-named, exclusive,
                        // auto-delete, non-durable queue, which disappears when this connection
                        // closes. Its name and creation time are stored globally.
                        GENESIS.CURRENT_RABBIT_QUEUE = channelTrigger.queueDeclare().getQueue();
                        GENESIS.CURRENT_RABBIT_QUEUE_TIME = DATETIMEOUT.format(new Date());
                        // Binds with an empty routing key.
                        channelTrigger.queueBind(GENESIS.CURRENT_RABBIT_QUEUE, EXCHANGE_NAME, "");
                        // Marked connected before consuming starts, and before the queue name is
                        // reported to the server.
                        GENESIS.IS_RABBIT_CONNECTED = true;
                        // Reports this device's queue name and time to the server with the
                        // profile's S2SCODE, so the server knows which queue belongs to the
                        // device.
                        GENESIS.connection.UpdateShopDevice(GENESIS.CURRENT_RABBIT_QUEUE, GENESIS.CURRENT_RABBIT_QUEUE_TIME, GENESIS.CurrentProfile.S2SCODE, "", "", "");
                        System.out.println(" [*] Waiting for [" + EXCHANGE_NAME + "] messages...");
                        // autoAck=false leaves each delivery unacknowledged until handleDelivery
                        // acknowledges or rejects it.
                        channelTrigger.basicConsume(GENESIS.CURRENT_RABBIT_QUEUE, false, (consumerTag, key) -> {
                            handleDelivery(consumerTag, key);
                        }, RabbitMQConsumer::noOp);
                    } catch (IOException e) {
                        // Connection and setup failures are logged and any opened connection is
                        // closed. There is no retry here, so a failed start needs another
                        // call to consumeTrigger.
                        e.fillInStackTrace();
                        GENESIS.IS_RABBIT_CONNECTED = false;
                        try {
                            if(connectionTrigger != null) {
                                connectionTrigger.close();
                            }
                        }catch (Exception ex){
                            ex.fillInStackTrace();
                        }
                        // Clearing both fields makes a later close skip them instead of touching a
                        // failed connection.
                        connectionTrigger = null;
                        channelTrigger = null;
                        Log.e("GENESIS-SYSTEMS", "RABBIT:[" + EXCHANGE_NAME + "] FAILED... " + e.getMessage());
                    } catch (TimeoutException e) {
                        // A timeout is only logged. The connected flag stays false as set at the
                        // start of the thread.
                        e.fillInStackTrace();
                        Log.e("GENESIS-SYSTEMS", "RABBIT:[" + EXCHANGE_NAME + "] TIMEOUT... " + e.getMessage());
                    }
                } else {
                    // Logged when the consumer is enabled but no broker host is configured; no
                    // connection is attempted.
                    Log.e("GENESIS-SYSTEMS", "RABBIT:[" + EXCHANGE_NAME + "] SETUP MISSING");
                }
            }

        }).start();
    }
}

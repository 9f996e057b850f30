package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.genChatShop;

// Local database access. Each update method writes a changed record back to its table,
// or creates the record when it does not exist yet.
public class hubDB {
    private SQLiteDatabase database;

    /**
     * Writes a display back by HARDWAREID. A null model returns false without writing. Any
     * exception is logged and also gives false. Unlike the other tables, no DTO stamp is set here;
     * TOKEN_DTO is copied from the model.
     */
    public boolean updateDisplayDeckDisplay(DisplayDeckDisplay models) {
        boolean flag = false;
        try {
            // open() runs before the null check on the model, so even a call with null may reopen
            // the database. The handle is reopened when it is missing, closed, or already locked
            // by the calling thread.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                // When the record does not exist yet, the result is whatever the create method
                // returns, and no update is attempted.
                if (!this.checkDisplayDeckDisplay(models))
                {
                    return this.createDisplayDeckDisplay(models);
                }
                ContentValues values = new ContentValues();
                values.put("HARDWAREID",models.HARDWAREID);
                values.put("NAME",models.NAME);
                values.put("DEVICEID", models.DEVICEID);
                values.put("ORIENTATION",models.ORIENTATION);
                values.put("TOKEN",models.TOKEN);
                values.put("TOKEN_DTO",models.TOKEN_DTO);
                // The flag is true only when at least one row was changed. Zero matched rows leave
                // it false even though the check above found the record.
                if (database.update("DisplayDeckDisplay", values, " HARDWAREID=? ", new String[]{String.valueOf(models.HARDWAREID)}) > 0)
                {
                    flag = true;
                }
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
        return  flag;
    }


    /**
     * Writes a vehicle back, or creates it if it is absent. This is the only method that stamps
     * separate DTODATE, DTOTIME, DTOUSER and DTOMACID columns.
     */
    public boolean updateFLTVehicles(FLTVehicles models) {
        boolean flag = false;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                if (!this.checkFLTVehicles(models))
                {
                    return this.createFLTVehicles(models);
                }
                ContentValues values = new ContentValues();
                values.put("CO",models.CO);
                values.put("RegisterNo",models.RegisterNo);
                values.put("LicenseNo",models.LicenseNo);
                values.put("Description",models.Description);
                values.put("VehicleType",models.VehicleType);
                values.put("Make",models.Make);
                values.put("Model",models.Model);
                values.put("Year",models.Year);
                values.put("VINNo",models.VINNo);
                values.put("EngineNo",models.EngineNo);
                values.put("FuelType",models.FuelType);
                values.put("FuelCapacity",models.FuelCapacity);
                values.put("TransType",models.TransType);
                values.put("Tonnage",models.Tonnage);
                values.put("TrackingID",models.TrackingID);
                values.put("TollTagID",models.TollTagID);
                values.put("LicenseRenewal",models.LicenseRenewal);
                values.put("CostCenter",models.CostCenter);
                values.put("AssetValue",models.AssetValue);
                values.put("AssetValueDate",models.AssetValueDate);
                values.put("InsuredBy",models.InsuredBy);
                values.put("InsurePolNo",models.InsuredPolNo);
                values.put("InsurePolRenewal",models.InsurePolRenewal);
                values.put("InsureValue",models.InsureValue);
                values.put("MaintPlanBy",models.MaintPlanBy);
                values.put("MaintPlanNo",models.MaintPlanNo);
                values.put("MaintPlanExpDate",models.MaintPlanExpDate);
                values.put("FinanceBy",models.FinanceBy);
                values.put("FinanceNo",models.FinanceNo);
                values.put("FinancePeriod",models.FinancePeriod);
                values.put("ServiceIntervals",models.ServiceIntervals);
                values.put("LastServiceDate",models.LastServiceDate);
                values.put("LastServiceKM",models.LastServiceKM);
                values.put("LastKM",models.LastKM);
                values.put("Status",models.Status);

                // The stamp is taken at write time from the current date and the GENESIS user and
                // device. Any stamp already on the model is overwritten. Date and time come from
                // two separate Date objects, so they can straddle a second or midnight boundary.
                values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
                values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
                values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
                values.put("DTOMACID",GENESIS.DEVICE_ID);

                // Vehicles are keyed by company and register number. Both are written back from
                // the same model, so a matched row keeps its key.
                if (database.update("FLTVehicles", values, " CO=? AND RegisterNo=? ", new String[]{String.valueOf(models.CO), String.valueOf(models.RegisterNo)}) > 0)
                {
                    flag = true;
                }
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
        return  flag;
    }



    /**
     * Writes a chat shop back by CODE into the genChatShops table. It returns false for a null
     * model, for no row changed, or on an exception.
     */
    public boolean updateGenChatShop(genChatShop models) {
        boolean flag = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                if (!this.checkGenChatShop(models))
                {
                    return this.createGenChatShop(models);
                }
                ContentValues values = new ContentValues();
                values.put("CODE",models.Code);
                values.put("NAME",models.Name);

                // DTO is always set to the current time formatted by GENESIS.DTO, replacing
                // whatever the model carried.
                values.put("DTO", GENESIS.DTO.format(new Date()));


                // The key is quoted into the clause text through Utils.QuotedStr, so the selection
                // arguments are null.
                if (database.update("genChatShops", values, "CODE="+ Utils.QuotedStr(models.Code)+"  ", null) > 0)
                {
                    flag = true;
                }
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
        return  flag;
    }
    /**
     * Writes a mail trigger back or creates it. TRIES, STATUS, the response columns, the
     * parameters and the mail body are all replaced from the model.
     */
    public boolean updateMailTrigger(MailTrigger models) {
        boolean flag = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                if (!this.checkMailTrigger(models))
                {
                    return this.createMailTrigger(models);
                }
                ContentValues values = new ContentValues();

                values.put("TASK", models.TASK);
                values.put("TRIES", models.TRIES);
                values.put("TASK_ACTION", models.TASK_ACTION);

                values.put("CO", models.CO);
                values.put("BRANCH",models.BRANCH);
                values.put("TXTP", models.TXTP);
                values.put("DOCNO", models.DOCNO);
                values.put("STOCKCODE", models.STOCKCODE);
                values.put("LINKCODE", models.LINKCODE);
                values.put("ACCOUNT", models.ACCOUNT);
                values.put("STATUS", models.STATUS);
                values.put("REQ_DATE", models.REQ_DATE);
                values.put("REQ_TIME", models.REQ_TIME);
                values.put("REQ_USER", models.REQ_USER);
                values.put("RES_DATE", models.RES_DATE);
                values.put("RES_TIME", models.RES_TIME);
                values.put("RES_USER", models.RES_USER);
                values.put("RES_MSG", models.RES_MSG);
                values.put("PARAM_1", models.PARAM_1);
                values.put("PARAM_2", models.PARAM_2);
                values.put("PARAM_3", models.PARAM_3);
                values.put("PARAM_4", models.PARAM_4);
                values.put("PARAM_5", models.PARAM_5);
                values.put("MAIL_SUBJECT", models.MAIL_SUBJECT);
                values.put("MAIL_TITLE", models.MAIL_TITLE);
                values.put("MAIL_TO", models.MAIL_TO);
                values.put("MAIL_CC", models.MAIL_CC);
                values.put("MAIL_BCC", models.MAIL_BCC);
                values.put("MAIL_BODY", models.MAIL_BODY);
                values.put("NEEDS_ATTACHMENT", models.NEEDS_ATTACHMENT);
                // The current time replaces any DTO the model holds.
                values.put("DTO", GENESIS.DTO.format(new Date()));


                // The row is found by eleven columns, including MAIL_SUBJECT and MAIL_TO, but not
                // PARAM_1 to PARAM_5. So every row sharing these eleven values is overwritten,
                // even rows whose PARAM fields differ. A null field is bound as the text "null",
                // so it never matches a row where that column is SQL NULL.
                if (database.update("MailTrigger", values, "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND ACCOUNT=? AND STOCKCODE=? AND LINKCODE=? AND TASK=? AND TASK_ACTION=? AND MAIL_SUBJECT=? AND MAIL_TO=? ", new String[]{String.valueOf(models.CO), String.valueOf(models.BRANCH), String.valueOf(models.TXTP), String.valueOf(models.DOCNO), String.valueOf(models.ACCOUNT), String.valueOf(models.STOCKCODE), String.valueOf(models.LINKCODE), String.valueOf(models.TASK), String.valueOf(models.TASK_ACTION), String.valueOf(models.MAIL_SUBJECT), String.valueOf(models.MAIL_TO)}) > 0)
                {
                    flag = true;
                }
            }
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            // Only this method also passes the exception to ResultUtils, tagged "MailTrigger",
            // besides the Android log.
            ResultUtils.appendMessageAndLog(ex, new StringBuilder("ERROR:"), "MailTrigger");
            return false;
        }
        return  flag;
    }

    /**
     * Same write as updateMailTrigger, but existence is checked by checkMailTrigger_instance and
     * the row is matched with the parameter columns as key. A missing row is still inserted
     * through createMailTrigger.
     */
    public boolean updateMailTrigger_instance(MailTrigger models) {
        boolean flag = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                if (!this.checkMailTrigger_instance(models))
                {
                    return this.createMailTrigger(models);
                }
                ContentValues values = new ContentValues();

                values.put("TASK", models.TASK);
                values.put("TRIES", models.TRIES);
                values.put("TASK_ACTION", models.TASK_ACTION);

                values.put("CO", models.CO);
                values.put("BRANCH",models.BRANCH);
                values.put("TXTP", models.TXTP);
                values.put("DOCNO", models.DOCNO);
                values.put("STOCKCODE", models.STOCKCODE);
                values.put("LINKCODE", models.LINKCODE);
                values.put("ACCOUNT", models.ACCOUNT);
                values.put("STATUS", models.STATUS);
                values.put("REQ_DATE", models.REQ_DATE);
                values.put("REQ_TIME", models.REQ_TIME);
                values.put("REQ_USER", models.REQ_USER);
                values.put("RES_DATE", models.RES_DATE);
                values.put("RES_TIME", models.RES_TIME);
                values.put("RES_USER", models.RES_USER);
                values.put("RES_MSG", models.RES_MSG);
                values.put("PARAM_1", models.PARAM_1);
                values.put("PARAM_2", models.PARAM_2);
                values.put("PARAM_3", models.PARAM_3);
                values.put("PARAM_4", models.PARAM_4);
                values.put("PARAM_5", models.PARAM_5);
                values.put("MAIL_SUBJECT", models.MAIL_SUBJECT);
                values.put("MAIL_TITLE", models.MAIL_TITLE);
                values.put("MAIL_TO", models.MAIL_TO);
                values.put("MAIL_CC", models.MAIL_CC);
                values.put("MAIL_BCC", models.MAIL_BCC);
                values.put("MAIL_BODY", models.MAIL_BODY);
                values.put("NEEDS_ATTACHMENT", models.NEEDS_ATTACHMENT);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // This instance variant swaps MAIL_SUBJECT and MAIL_TO out of the key for PARAM_1
                // to PARAM_5. Rows that differ only in their parameters stay separate here, and
                // their subject and recipient get overwritten instead. String.valueOf turns a null
                // parameter into "null", which matches only rows storing that text.
                if (database.update("MailTrigger", values, "CO=? AND BRANCH=? AND TASK=?  AND TASK_ACTION=?  AND ACCOUNT=?   AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND PARAM_1=?  AND PARAM_2=?  AND PARAM_3=?  AND PARAM_4=?  AND PARAM_5=? ", new String[]{String.valueOf(models.CO), String.valueOf(models.BRANCH), String.valueOf(models.TASK), String.valueOf(models.TASK_ACTION), String.valueOf(models.ACCOUNT), String.valueOf(models.STOCKCODE), String.valueOf(models.LINKCODE), String.valueOf(models.TXTP), String.valueOf(models.DOCNO), String.valueOf(models.PARAM_1), String.valueOf(models.PARAM_2), String.valueOf(models.PARAM_3), String.valueOf(models.PARAM_4), String.valueOf(models.PARAM_5)}) > 0)
                {
                    flag = true;
                }
            }
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  flag;
    }

    /**
     * Writes an article back by CODE. CREATED_DTO is copied from the model, while DTO is reset to
     * now.
     */
    public boolean updateNewsArticle(NewsArticles models) {
        boolean flag = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {
                if (!this.checkNewsArticle(models))
                {
                    return this.createNewsArticle(models);
                }
                ContentValues values = new ContentValues();
                values.put("CODE", models.CODE);
                values.put("TITLE", models.TITLE);
                values.put("BODY", models.BODY);
                values.put("SUMMARY", models.SUMMARY);
                values.put("TYPE", models.TYPE);
                values.put("CATEGORY", models.CATEGORY);
                values.put("CREATED_DTO", models.CREATED_DTO);
                values.put("IMAGE_URL", models.IMAGE_URL);
                values.put("THUMBNAIL_URL", models.THUMBNAIL_URL);
                values.put("AUTHOR", models.AUTHOR);
                values.put("ACTION", models.ACTION);
                values.put("ACTION_SUB_FORM", models.ACTION_SUB_FORM);
                values.put("DTO", GENESIS.DTO.format(new Date()));


                // CODE is also in the written values, so a matched row keeps the same code.
                if (database.update("NewsArticles", values, "CODE=? ", new String[]{String.valueOf(models.CODE)}) > 0)
                {
                    flag = true;
                }
            }
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  flag;
    }


    /**
     * Stores a document number counter keyed by module, transaction type, company and branch. It
     * returns true only when an existing row changed or the create succeeded.
     */
    public boolean updateNumber(SysNumbers models) {
        boolean flag = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {
                if (!this.checkNumber(models))
                {
                    return this.createNumber(models);
                }
                ContentValues values = new ContentValues();
                values.put("MODCODE", models.ModCode);
                values.put("TXTP", models.TxTp);
                values.put("CO", models.CO);
                values.put("BRANCH", models.Branch);
                // The stored NUMBER is exactly the model's value, with nothing added here. For
                // example, a model holding 41 leaves 41 in the row.
                values.put("NUMBER", models.Number);
                values.put("DTO", GENESIS.DTO.format(new Date()));


                // Null key fields bind as the text "null". A model with a null Branch therefore
                // matches only a row whose BRANCH holds that text.
                if (database.update("SysNumbers", values, "MODCODE=? AND TXTP=? AND CO=? AND BRANCH=? ", new String[]{String.valueOf(models.ModCode), String.valueOf(models.TxTp), String.valueOf(models.CO), String.valueOf(models.Branch)}) > 0)
                {
                    flag = true;
                }
            }
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  flag;
    }

    /**
     * Writes a cashier back or creates it. It returns false for a null model, for no row changed,
     * or on an exception.
     */
    public boolean updatePOSCashier(POSCashier models) {
        boolean result = false;

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {
                if (!this.checkPOSCashier(models))
                {
                    return this.createPOSCashier(models);
                }
                ContentValues values = new ContentValues();
                values.put("CO", models.CO);
                values.put("BRANCH", models.BRANCH);
                values.put("EMPLNO", models.EMPLNO);
                values.put("EMPLNAME", models.EMPLNAME);
                values.put("DEFUSERGROUP", models.DEFUSERGROUP);
                values.put("IDNUMBER", models.IDNUMBER);
                values.put("BIOID", models.BIOID);
                values.put("STATUS", models.STATUS);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // The cashier key is CO, BRANCH and EMPLNO, quoted into the clause text through
                // Utils.QuotedStr with no selection arguments.
                if (database.update("POSCashiers", values, "CO="+ Utils.QuotedStr(models.CO)+" AND BRANCH="+Utils.QuotedStr(models.BRANCH)+" AND EMPLNO="+Utils.QuotedStr(models.EMPLNO)+"  ", null) > 0)
                {
                    result = true;
                }
            }

        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  result;
    }

    /**
     * Writes a till audit entry back by its RECID, or creates it when checkPOSTillAudit finds
     * none.
     */
    public boolean updatePOSTillAudit(POSTillAudit models)   {
        boolean result = false;

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                this.open();
            }
            if (models != null) {

                if (!this.checkPOSTillAudit(models))
                {
                    return this.createPOSTillAudit(models);
                }
                ContentValues values = new ContentValues();
                values.put("CO", models.CO);
                values.put("BRANCH", models.BRANCH);
                values.put("TILLNO", models.TILLNO);
                values.put("FUNCTIONCODE", models.FUNCTIONCODE);
                values.put("UNLOCKKEY", models.UNLOCKKEY);
                values.put("DETAILS", models.DETAILS);
                // The DTO date, time, user and device come from the model, not from the clock.
                // This keeps the audit entry's recorded moment unchanged when the row is
                // rewritten.
                values.put("DTODATE", models.DTODATE);
                values.put("DTOTIME", models.DTOTIME);
                values.put("DTOUSER", models.DTOUSER);
                values.put("DTOMACID", models.DTOMACID);
                values.put("CASHUPNO", models.CASHUPNO);


                // The row is matched by RECID alone, and RECID is never written, so it cannot
                // change here. Every other column, including CO, BRANCH and TILLNO, can be
                // rewritten.
                if (database.update("POSTillAudit", values, "RECID="+ Utils.QuotedStr(models.RECID)+"  ", null) > 0)
                {
                    result = true;
                }
            }

        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  result;
    }

    /**
     * Writes one coin count line of a till cashup back, or creates it.
     */
    public boolean updatePOSTillCount(POSTillCount models)   {
        boolean flag = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            if (models != null) {
                if (!this.checkPOSTillCount(models))
                {
                    return this.createPOSTillCount(models);
                }
                ContentValues values = new ContentValues();
                values.put("CO", models.CO);
                values.put("BRANCH", models.BRANCH);
                values.put("TILLNO", models.TILLNO);
                values.put("CASHUPNO", models.CASHUPNO);
                values.put("CASHUPDATE", models.CASHUPDATE);
                values.put("COIN_CODE", models.COIN_CODE);
                values.put("COIN_DESCRIPTION", models.COIN_DESCRIPTION);
                values.put("COIN_COUNT", models.COIN_COUNT);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // There is one row per coin code within a cashup of a till. For example, CO,
                // BRANCH, TILLNO and CASHUPNO with COIN_CODE "R5" and with "R10" are two rows. The
                // keys are quoted into the clause, so no selection arguments are passed.
                if (database.update("POSTillCount", values, "CO="+Utils.QuotedStr(models.CO)+"  AND BRANCH="+Utils.QuotedStr(models.BRANCH)+"  AND TILLNO="+Utils.QuotedStr(models.TILLNO)+"  AND CASHUPNO="+Utils.QuotedStr(models.CASHUPNO)+" AND COIN_CODE="+Utils.QuotedStr(models.COIN_CODE), null) > 0)
                {
                    flag = true;
                }
            }
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
        return  flag;
    }

}

package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.model.SysSalesRep;

// Handles database inserts for the app's system tables, each insert building its
// row values and writing them out.
public class hubDB
{

    /**
     * This is the one handle shared by every create method. Each method checks it and opens it on
     * demand instead of relying on the caller to open it first.
     */
    private SQLiteDatabase database;
    // Database fields




    public boolean createSYSCRDPAYMTHD(SYSCRDPAYMTHD card) {

        // Inserts one card payment method row. Returns true only when the insert produced a
        // positive row id. A null card, a failed insert or any exception all give false.
        try {

            // open() is called when there is no handle, the handle is closed, or the current
            // thread already holds the database lock. Otherwise the existing handle is reused as
            // is.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            // A null card writes nothing and falls through to return false. That is the same
            // result as a failed insert or an exception, so callers cannot tell them apart.
            if (card != null) {
                ContentValues values = new ContentValues();
                values.put("CO", card.CO);
                values.put("BRANCH", card.BRANCH);
                values.put("PAYMTHD", card.PAYMTHD);
                values.put("BANKCODE", card.BANKCODE);
                 // DTO is the insert time formatted with GENESIS.DTO, not a value from the record.
                 // Inserting the same object twice gives two different DTO values.
                 values.put("DTO", GENESIS.DTO.format(new Date()));
                // Inserting Row
                long id = database.insert("SYSCRDPAYMTHD", null, values);

                // SQLiteDatabase.insert returns -1 on failure, such as a constraint violation,
                // instead of throwing, so a failed insert lands here rather than in the catch. A
                // row id of 0 would also be reported as false.
                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts all diary entries in one transaction and returns nothing, so failures show only in
     * the log. A null list throws at size(), is logged by the outer catch, and nothing is written.
     */
    public void createSYSDIARY(List<SYSDIARY> diary) {
        // Holds the current entry. It is declared outside the loop but reassigned on every pass.
        SYSDIARY diaryRec = null;


        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();
            try {
                for (int index = 0; index < diary.size(); index++) {


                    // Each row has its own catch, so a bad entry, such as a null element, is
                    // logged and skipped. The loop carries on and the batch is not rolled back.
                    try {


                        diaryRec = diary.get(index);
                        ContentValues values = new ContentValues();


                        values.put("CO", diaryRec.CO);
                        values.put("BRANCH", diaryRec.BRANCH);
                        values.put("MODCODE", diaryRec.MODCODE);
                        values.put("USERCODE", diaryRec.USERCODE);
                        values.put("ACCOUNT", diaryRec.ACCOUNT);
                        values.put("TITLE", diaryRec.TITLE);
                        values.put("ENTRYDATE", diaryRec.ENTRYDATE);
                        values.put("DUEDATE", diaryRec.DUEDATE);
                        values.put("COMPLETEDATE", diaryRec.COMPLETEDATE);
                        values.put("PRIVATE", diaryRec.PRIVATE);
                        values.put("NOTEPAD", diaryRec.NOTEPAD);
                        values.put("CREATEUSER", diaryRec.CREATEUSER);
                        values.put("CREATEDATE", diaryRec.CREATEDATE);
                        values.put("CREATETIME", diaryRec.CREATETIME);
                        values.put("CREATEMACID", diaryRec.CREATEMACID);
                        values.put("DTOUSER", diaryRec.DTOUSER);
                        values.put("DTODATE", diaryRec.DTODATE);
                        values.put("DTOTIME", diaryRec.DTOTIME);
                        values.put("DTOMACID", diaryRec.DTOMACID);
                        // Each row gets its own timestamp, so rows in one batch can carry slightly
                        // different DTO values.
                        values.put("DTO", GENESIS.DTO.format(new Date()));
                        database.insert("SYSDIARY", null, values);
                    } catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());

                    }
                }

                // This runs after the loop no matter what happened inside it. Rows that inserted
                // are committed even when others failed, and those failures are only logged. The
                // caller is not told which diary entries were skipped.
                database.setTransactionSuccessful();
            } finally {
                // Ends the transaction on every path. If something outside the per-row catch
                // throws before setTransactionSuccessful runs, none of this batch's inserts are
                // kept.
                database.endTransaction();
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

    }

    /**
     * Inserts one sales rep row, with the same null and return rules as the other single-row
     * inserts.
     */
    public boolean createSalesRep(SysSalesRep rep) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (rep != null) {
                ContentValues values = new ContentValues();
                values.put("CO", rep.CO);
                // The model fields Branch and RepCode are written to the columns BRANCH and CODE.
                // The keys here must match the table's columns, not the field names.
                values.put("BRANCH", rep.Branch);
                values.put("CODE", rep.RepCode);
                values.put("REPNAME", rep.RepName);
                values.put("EARNCOMM", rep.EarnComm);
                values.put("SALESCATEGORY", rep.SalesCategory);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysSalesRep", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());
            // The same message is logged again under a tag naming this method.
            Log.e("createSalesRep", ex.getMessage());

        }

        return false;
    }

    /**
     * Inserts one support user row with USERCODE, DAYNO, USERNAME and the DTO stamp. A null user
     * returns false.
     */
    public boolean createSupportUser(SupportUser user) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (user != null) {
                ContentValues values = new ContentValues();
                values.put("USERCODE", user.USERCODE);
                values.put("DAYNO", user.DAYNO);
                values.put("USERNAME", user.USERNAME);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SupportUser", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Copies every SvrTrig field, including RetryCnt and the API request and response text, into
     * one row. A null trig returns false.
     */
    public boolean createSvrTrig(SvrTrig trig) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (trig != null) {
                ContentValues values = new ContentValues();
                values.put("CO", trig.CO);
                values.put("BRANCH", trig.BRANCH);
                values.put("Status", trig.Status);
                values.put("TxTp", trig.TxTp);
                values.put("StockCode", trig.StockCode);
                values.put("LinkCode", trig.LinkCode);
                values.put("Description1", trig.Description1);
                values.put("PriceCode", trig.PriceCode);
                values.put("Account", trig.Account);
                values.put("SubAccount", trig.SubAccount);
                values.put("DocNo", trig.DocNo);
                values.put("Text1", trig.Text1);
                values.put("Text2", trig.Text2);
                values.put("Text3", trig.Text3);
                values.put("CreateDate", trig.CreateDate);
                values.put("CreateTime", trig.CreateTime);
                values.put("CreateUser", trig.CreateUser);
                values.put("CreateMacID", trig.CreateMacID);
                values.put("ProcessDate", trig.ProcessDate);
                values.put("ProcessTime", trig.ProcessTime);
                values.put("ProcessUser", trig.ProcessUser);
                values.put("ProcessMacID", trig.ProcessMacID);
                values.put("ReturnMsg", trig.ReturnMsg);
                values.put("SAPRetnCode", trig.SAPRetnCode);
                values.put("SAPRetnMsg", trig.SAPRetnMsg);
                values.put("SAPKey", trig.SAPKey);
                values.put("TillNo", trig.TillNo);
                values.put("RetryCnt", trig.RetryCnt);
                values.put("APIRequest", trig.APIRequest);
                values.put("APIResponse", trig.APIResponse);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SvrTrig", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts one audit row after filling any blank stamp fields. Returns false for a null audit
     * or a failed insert.
     */
    public boolean createSysAudit(SysAudit audit) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (audit != null) {
                // Blank stamp fields are filled from the current user, the device id and the clock
                // before the row is built. The passed audit object is changed too, so the caller
                // sees the filled values. A null stamp field throws here, is caught below, and the
                // method returns false.
                if (audit.DTOUser.isEmpty()) audit.DTOUser = GENESIS.CURRENT_USERCODE;
                if (audit.DTOMacID.isEmpty()) audit.DTOMacID = GENESIS.DEVICE_ID;
                if (audit.DTOTime.isEmpty())
                    audit.DTOTime = GENESIS.timeFormat.format(new Date());
                if (audit.DTODate.isEmpty())
                    audit.DTODate = GENESIS.dateFormat.format(new Date());

                ContentValues values = new ContentValues();
                values.put("CO", audit.CO);
                values.put("BRANCH", audit.BRANCH);
                values.put("ModCode", audit.ModCode);
                values.put("FormCode", audit.FormCode);
                values.put("Account", audit.Account);
                values.put("StockCode", audit.StockCode);
                values.put("LinkCode", audit.LinkCode);
                values.put("Description1", audit.Description1);
                values.put("FieldName", audit.FieldName);
                values.put("FieldDesc", audit.FieldDesc);
                values.put("OldText", audit.OldText);
                values.put("NewText", audit.NewText);
                values.put("OldValue", audit.OldValue);
                values.put("NewValue", audit.NewValue);
                values.put("DTODate", audit.DTODate);
                values.put("DTOTime", audit.DTOTime);
                values.put("DTOUser", audit.DTOUser);
                values.put("DTOMacID", audit.DTOMacID);
                // Every new audit row starts with UPLOADED set to N, whatever the audit object
                // holds.
                values.put("UPLOADED", "N");

                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysAudit", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts one branch share row holding the SH columns and their matching CO columns.
     */
    public boolean createSysBrShare(SYSBRSHARE record) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (record != null) {
                ContentValues values = new ContentValues();
                values.put("CO", record.CO);
                values.put("BRANCH", record.BRANCH);
                values.put("SHSTK", record.SHSTK);
                values.put("SHCRD", record.SHCRD);
                values.put("SHDEB", record.SHDEB);
                values.put("SHGLG", record.SHGLG);
                values.put("SHPUR", record.SHPUR);
                values.put("SHVIP", record.SHVIP);
                values.put("SHSTKCO", record.SHSTKCO);
                values.put("SHCRDCO", record.SHCRDCO);
                values.put("SHDEBCO", record.SHDEBCO);
                values.put("SHGLGCO", record.SHGLGCO);
                values.put("SHPURCO", record.SHPURCO);
                values.put("SHVIPCO", record.SHVIPCO);

                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysBrShare", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts one branch row. The address, bank, VAT and location values all come straight from
     * the SysBranch object.
     */
    public boolean createSysBranch(SysBranch branch) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (branch != null) {
                ContentValues values = new ContentValues();
                values.put("CO", branch.CO);
                values.put("BRANCH", branch.Branch);
                values.put("NAME", branch.BRName);
                values.put("ADDRESS1", branch.BRBusAddress1);
                values.put("ADDRESS2", branch.BRBusAddress2);
                values.put("ADDRESS3", branch.BRBusAddress3);
                values.put("ADDRESS4", branch.BRBusAddress4);
                values.put("PHONE", branch.BRTel);
                values.put("EMAIL", branch.BREmail);
                values.put("FAX", branch.BRFax);
                values.put("WEBSITE", branch.BRWebSite);
                values.put("TRADINGBRANCH", branch.TradingBranch);
                values.put("BRANCHCATEGORY", branch.BranchCategory);
                values.put("BRANCHTYPE", branch.BranchType);
                values.put("SHORTNAME", branch.ShortName);

                values.put("BRBankName", branch.BRBankName);
                values.put("BRBranchName", branch.BRBranchName);
                values.put("BRBranchCode", branch.BRBranchCode);
                values.put("BRAccNo", branch.BRAccNo);
                values.put("BRAccName", branch.BRAccName);
                values.put("BRRegNo", branch.BRRegNo);
                values.put("BRVATNo", branch.BRVATNo);

                values.put("Longitude", branch.Longitude);
                values.put("Latitude", branch.Latitude);
                values.put("GENCHATCO", branch.GENCHATCO);

                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysBranch", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    public boolean createSysCardDevice(SysCardDevice device) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (device != null) {
                // Rows go to the table SysCardDevices, plural, unlike the model class name.
                ContentValues values = new ContentValues();
                values.put("CO", device.CO);
                values.put("REFERENCEID", device.REFERENCEID);
                values.put("DEVICETYPE", device.DEVICETYPE);
                values.put("BANKNAME", device.BANKNAME);
                values.put("DEVICEID", device.DEVICEID);
                values.put("BRANCH", device.BRANCH);
                values.put("DEFAULTMACID", device.DEFAULTMACID);
                values.put("DEFAULTTILL", device.DEFAULTTILL);
                values.put("HOSTADDRESS", device.HOSTADDRESS);
                values.put("UNIQUEID", device.UNIQUEID);
                values.put("SERIALNO", device.SERIALNO);
                values.put("ISSUER", device.ISSUER);
                values.put("STATUS", device.STATUS);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysCardDevices", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts one code master row keyed by CO, CODETYPE and CODE values from the object.
     */
    public boolean createSysCodeMaster(SysCodeMaster master) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (master != null) {
                ContentValues values = new ContentValues();
                values.put("CO", master.CO);
                values.put("CODETYPE", master.CODETYPE);
                values.put("CODE", master.CODE);
                values.put("DESCRIPTION", master.DESCRIPTION);
                values.put("USERFLD1", master.USERFLD1);
                values.put("USERFLD2", master.USERFLD2);
                values.put("USERFLD3", master.USERFLD3);
                values.put("USERFLD4", master.USERFLD4);
                values.put("TXTP", master.TXTP);
                values.put("SYSTEMFIELD", master.SYSTEMFIELD);
                values.put("GLSUBACCNO", master.GLSUBACCNO);
                // The model field GLAccNo is written to GLACCNO. SQLite matches column names
                // without regard to case.
                values.put("GLACCNO", master.GLAccNo);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysCodeMaster", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts all common parameter rows in one transaction. It follows the same skip-and-commit
     * rules as createSYSDIARY and returns nothing.
     */
    public void createSysCommonParameter(List<CommonSysParams> param) {
        CommonSysParams parma = null;


        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();
            try {
                for (int index = 0; index < param.size(); index++) {


                    try {


                        parma = param.get(index);
                        ContentValues values = new ContentValues();


                        // trim() makes any null string field throw for this row, which the catch
                        // below then skips. PARAMNO is stored as given, without trimming.
                        values.put("PARMTYPE", parma.PARMTYPE.trim());
                        values.put("DISPSEQ", parma.DISPSEQ.trim());
                        values.put("MODCODE", parma.MODCODE.trim());
                        values.put("PARAMNO", parma.PARAMNO);
                        values.put("DEFAULTVALUE", parma.DEFAULTVALUE.trim());
                        // The model field PARMNAME is written to the column PARAMNAME.
                        values.put("PARAMNAME", parma.PARMNAME.trim());
                        values.put("FIELDTYPE", parma.FIELDTYPE.trim());
                        values.put("RUNSQL", parma.RUNSQL.trim());
                        values.put("SQLSTRING", parma.SQLSTRING.trim());
                        values.put("SQLCLAUSE", parma.SQLCLAUSE.trim());
                        values.put("SQLORDERBY", parma.SQLORDERBY.trim());
                        values.put("SQLALTSTRING", parma.SQLALTSTRING.trim());
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        database.insert("CommonSysParams", null, values);
                    } catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());

                    }
                }

                // Same rule as the diary batch: rows that inserted are committed even if some rows
                // failed.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

    }

    /**
     * Inserts one company row. The CO-prefixed model fields are written to unprefixed columns such
     * as REGNO and NAME.
     */
    public boolean createSysCompany(SysCompany company) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (company != null) {
                ContentValues values = new ContentValues();
                values.put("CO", company.CO);
                values.put("REGNO", company.COREGNO);
                values.put("NAME", company.CONAME);
                values.put("ADDRESS1", company.COBUSADDRESS1);
                values.put("ADDRESS2", company.COBUSADDRESS2);
                values.put("ADDRESS3", company.COBUSADDRESS3);
                values.put("ADDRESS4", company.COBUSADDRESS4);
                values.put("PHONE", company.COPHONE);
                values.put("EMAIL", company.COEMAIL);
                values.put("FAX", company.COFAX);
                values.put("WEBSITE", company.COWebSite);
                values.put("VATNO", company.COVATNO);

                values.put("COGROUP", company.COGroup);
                values.put("SHORTNAME", company.ShortName);

                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysCompany", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Some columns here are mixed case (ParamNo, Display, Swop, ExeName). SQLite matches them
     * regardless of case, so only the spelling matters.
     */
    public boolean createSysModule(SysModule module) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (module != null) {
                ContentValues values = new ContentValues();
                values.put("MODCODE", module.MODCODE);
                values.put("MODNAME", module.MODNAME);
                values.put("ParamNo", module.PARAMNO);
                values.put("ACCESSNO", module.ACCESSNO);
                values.put("MONTHEND", module.MONTHEND);
                values.put("Display", module.DISPLAY);
                values.put("Swop", module.SWOP);
                values.put("ExeName", module.EXENAME);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysModule", null, values);

                if (id > 0)

                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

    /**
     * Inserts all parameter rows in one transaction, logging and skipping rows that throw. The
     * successful ones are still committed.
     */
    public void createSysParameter(List<SysParameter> list) {
        SysParameter paramRec = null;


        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();
            try {
                for (int index = 0; index < list.size(); index++) {


                    try {


                        paramRec = list.get(index);
                        ContentValues values = new ContentValues();


                        values.put("CO", paramRec.CO);
                        values.put("BRANCH", paramRec.Branch);
                        values.put("MODCODE", paramRec.MODCODE);
                        values.put("PARAMNO", paramRec.paramNO);
                        values.put("PARAMVALUE", paramRec.paramValue);
                        values.put("PARAMNAME", paramRec.paramName);
                        values.put("DTO", GENESIS.DTO.format(new Date()));
                        // Rows go to the table SysParam, whose name differs from the SysParameter
                        // model class.
                        database.insert("SysParam", null, values);
                    } catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());

                    }
                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }
    }

    /**
     * Inserts one print template row, returning false for a null template or a failed insert.
     */
    public boolean createSysPrintTemplate(SysPrintTemplate sql) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();


            if (sql != null) {
                ContentValues values = new ContentValues();
                values.put("CODE", sql.CODE);
                values.put("DESCRIPTION", sql.DESCRIPTION);
                values.put("BODY", sql.BODY);
                values.put("TYPE", sql.TYPE);
                values.put("DENSITY", sql.DENSITY);
                values.put("CM_X", sql.CM_X);
                values.put("CM_Y", sql.CM_Y);
                // The boolean is stored as the text Y or N, not as 0 or 1.
                values.put("IsSystem", (sql.IsSystem) ? "Y" : "N");
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Inserting Row
                long id = database.insert("SysPrintTemplate", null, values);

                if (id > 0)

                    return true;
                else
                    return false;


            }
        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());


        }

        return false;
    }

}

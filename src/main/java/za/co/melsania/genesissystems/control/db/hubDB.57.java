package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;

/**
 * Local SQLite access for the system tables. Each update method opens the connection if needed and
 * returns false on null input or any exception. Otherwise it either updates the matching row or
 * hands the record to the matching create or insert step.
 */
public class hubDB {
    private SQLiteDatabase database;


    // <editor-fold defaultState="collapsed" desc="Update">

    public boolean updateSvrTrig(SvrTrig trig) {
        boolean result = false;
        try {
            // The connection is opened when there is none, when it is closed, or when the current
            // thread holds its lock. This runs before the null check, so even a null trig can open
            // the database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (trig == null)
                return false;

            // When checkSvrTrig returns false the record goes to createSvrTrig and that result is
            // returned. The update below runs only after a positive check.
            if (!checkSvrTrig(trig)) {
                return createSvrTrig(trig);
            }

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
            // DTO is restamped with the current time on every update.
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Thirteen columns form the match key. Status, Description1, the create, process and
            // SAP fields, RetryCnt and the API payloads are not in it, so they are overwritten on
            // the matched rows. Every key value goes through String.valueOf, so a null object
            // field becomes the text "null" and never matches a NULL column.
            long rowCount = database.update("SvrTrig", values, "CO=? AND BRANCH=? AND TxTp=?"
                    + " AND DocNo=? " +
                    "  AND StockCode=? AND LinkCode=? AND Account=? " +
                    "AND SubAccount=? " +
                    " AND PriceCode=? AND Text1=? " +
                    " AND Text2=? " +
                    " AND Text3=? AND TillNo=? ",
                    new String[]{String.valueOf(trig.CO), String.valueOf(trig.BRANCH), String.valueOf(trig.TxTp),
                            String.valueOf(trig.DocNo), String.valueOf(trig.StockCode), String.valueOf(trig.LinkCode),
                            String.valueOf(trig.Account), String.valueOf(trig.SubAccount), String.valueOf(trig.PriceCode),
                            String.valueOf(trig.Text1), String.valueOf(trig.Text2), String.valueOf(trig.Text3),
                            String.valueOf(trig.TillNo)});
            // update returns the number of rows changed. If no row matched, the result is false
            // and there is no insert fallback at this point.
            result = rowCount > 0;
        } catch (Exception e) {
            // Any exception is logged under "SQLDB" and reported as false, so callers cannot tell
            // a failure from a row that did not match.
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysAudit(SysAudit audit) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Blank audit fields are filled with the current user, device, time and date. This
            // writes into the passed object, so the caller sees the filled values afterwards.
            // audit and these four fields must be non-null, since isEmpty() on null throws inside
            // the try and ends as false.
            if (audit.DTOUser.isEmpty())
                audit.DTOUser = GENESIS.CURRENT_USERCODE;
            if (audit.DTOMacID.isEmpty())
                audit.DTOMacID = GENESIS.DEVICE_ID;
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
            // Every update of an audit row marks it as uploaded, whatever UPLOADED held before.
            values.put("UPLOADED","Y");
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by RECID alone, and there is no existence check here. An unknown recID
            // returns false and creates nothing.
            long rowCount = database.update("SysAudit", values, "RECID=?", new String[]{String.valueOf(audit.recID)});

            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysBrShare(SYSBRSHARE sysbrshare) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (sysbrshare == null)
                return false;

            if (!checkSysBrShare(sysbrshare)) {
                return createSysBrShare(sysbrshare);
            }


            ContentValues values = new ContentValues();
            values.put("CO", sysbrshare.CO);
            values.put("BRANCH", sysbrshare.BRANCH);
            values.put("SHSTK", sysbrshare.SHSTK);
            values.put("SHCRD", sysbrshare.SHCRD);
            values.put("SHDEB", sysbrshare.SHDEB);
            values.put("SHGLG", sysbrshare.SHGLG);
            values.put("SHPUR", sysbrshare.SHPUR);
            values.put("SHVIP", sysbrshare.SHVIP);
            values.put("SHSTKCO", sysbrshare.SHSTKCO);
            values.put("SHCRDCO", sysbrshare.SHCRDCO);
            values.put("SHDEBCO", sysbrshare.SHDEBCO);
            values.put("SHGLGCO", sysbrshare.SHGLGCO);
            values.put("SHPURCO", sysbrshare.SHPURCO);
            values.put("SHVIPCO", sysbrshare.SHVIPCO);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by CO and BRANCH, the same pair written into the values, so the row key does
            // not change here.
            long rowCount = database.update("SysBrShare", values, "CO=? AND BRANCH=? ",
                    new String[]{String.valueOf(sysbrshare.CO), String.valueOf(sysbrshare.BRANCH)});
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysBranch(SysBranch branch) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (branch == null)
                return false;

            if (!checkSysBranch(branch))
                return createSysBranch(branch);

            ContentValues values = new ContentValues();
            values.put("CO", branch.CO);
            // The model field Branch feeds the BRANCH column. Several columns here take fields of
            // other names, e.g. BRName goes to NAME.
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

            // Matched by CO and BRANCH, the same values written into the row, so the key does not
            // change here.
            long rowCount = database.update("SysBranch", values, "CO=? AND BRANCH=? ",
                    new String[]{String.valueOf(branch.CO), String.valueOf(branch.Branch)});
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }




    public boolean updateSysCardDevice(SysCardDevice carddevice) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (carddevice == null)
                return false;

            if (!checkSysCardDevice(carddevice))
                return createSysCardDevice(carddevice);

            ContentValues values = new ContentValues();
            values.put("CO", carddevice.CO);
            values.put("REFERENCEID", carddevice.REFERENCEID);
            values.put("DEVICETYPE", carddevice.DEVICETYPE);
            values.put("BANKNAME", carddevice.BANKNAME);
            values.put("DEVICEID", carddevice.DEVICEID);
            values.put("BRANCH", carddevice.BRANCH);
            values.put("DEFAULTMACID", carddevice.DEFAULTMACID);
            values.put("DEFAULTTILL", carddevice.DEFAULTTILL);
            values.put("HOSTADDRESS", carddevice.HOSTADDRESS);
            values.put("UNIQUEID", carddevice.UNIQUEID);
            values.put("SERIALNO", carddevice.SERIALNO);
            values.put("ISSUER", carddevice.ISSUER);
            values.put("STATUS", carddevice.STATUS);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // The where clause is built from quoted literals and no selection arguments are
            // passed, so the quoting of each value rests entirely on Utils.QuotedStr.
            long rowCount = database.update("SysCardDevices", values,"CO=" + Utils.QuotedStr(carddevice.CO) + " AND BRANCH=" + Utils.QuotedStr(carddevice.BRANCH)
                    +" AND DEVICEID=" + Utils.QuotedStr(carddevice.DEVICEID) + "  ", null);
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysCardDevice_ID(SysCardDevice carddevice) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (carddevice == null)
                return false;

            // Existence is checked through checkSysCardDevice_ID, but a missing row falls back to
            // the same createSysCardDevice as the keyed variant.
            if (!checkSysCardDevice_ID(carddevice))
                return createSysCardDevice(carddevice);

            ContentValues values = new ContentValues();
            values.put("CO", carddevice.CO);
            values.put("REFERENCEID", carddevice.REFERENCEID);
            values.put("DEVICETYPE", carddevice.DEVICETYPE);
            values.put("BANKNAME", carddevice.BANKNAME);
            values.put("DEVICEID", carddevice.DEVICEID);
            values.put("BRANCH", carddevice.BRANCH);
            values.put("DEFAULTMACID", carddevice.DEFAULTMACID);
            values.put("DEFAULTTILL", carddevice.DEFAULTTILL);
            values.put("HOSTADDRESS", carddevice.HOSTADDRESS);
            values.put("UNIQUEID", carddevice.UNIQUEID);
            values.put("SERIALNO", carddevice.SERIALNO);
            values.put("ISSUER", carddevice.ISSUER);
            values.put("STATUS", carddevice.STATUS);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by RECID only, yet CO, BRANCH and DEVICEID are written too, so this path can
            // move a device to another company, branch or device id. updateSysCardDevice cannot,
            // since those three form its match key.
            long rowCount = database.update("SysCardDevices", values,"RECID=" + Utils.QuotedStr(carddevice.RECID)
                    + "  ", null);
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }


    public boolean updateSysCodeMaster(SysCodeMaster codemaster) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (codemaster == null)
                return false;

            if (!checkSysCodeMaster(codemaster))
                return createSysCodeMaster(codemaster);

            ContentValues values = new ContentValues();
            values.put("CO", codemaster.CO);
            values.put("CODETYPE", codemaster.CODETYPE);
            values.put("CODE", codemaster.CODE);
            values.put("DESCRIPTION", codemaster.DESCRIPTION);
            values.put("USERFLD1", codemaster.USERFLD1);
            values.put("USERFLD2", codemaster.USERFLD2);
            values.put("USERFLD3", codemaster.USERFLD3);
            values.put("USERFLD4", codemaster.USERFLD4);
            values.put("TXTP", codemaster.TXTP);
            values.put("SYSTEMFIELD", codemaster.SYSTEMFIELD);
            values.put("GLSUBACCNO", codemaster.GLSUBACCNO);
            values.put("GLACCNO", codemaster.GLAccNo);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by CO, CODETYPE and CODE, built as quoted literals with no selection
            // arguments.
            long rowCount = database.update("SysCodeMaster",
                    values,
                    "CO=" + Utils.QuotedStr(codemaster.CO)
                            + " AND CODETYPE=" + Utils.QuotedStr(codemaster.CODETYPE) + " AND CODE=" + Utils.QuotedStr(codemaster.CODE) + " ", null);
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysCommonParameter(CommonSysParams param) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (param == null)
                return false;

            if (checkSysCommonParameter(param)) {
                // The update path writes trimmed copies of the text fields, while the insert path
                // below writes them untrimmed. So one parameter can be stored padded or not,
                // depending on which path wrote it. Any null text field makes trim() throw, which
                // ends as false.
                ContentValues values = new ContentValues();

                values.put("PARMTYPE", param.PARMTYPE.trim());
                values.put("DISPSEQ", param.DISPSEQ.trim());
                values.put("MODCODE", param.MODCODE.trim());
                values.put("PARAMNO", param.PARAMNO);
                values.put("DEFAULTVALUE", param.DEFAULTVALUE.trim());
                values.put("PARAMNAME", param.PARMNAME.trim());
                values.put("FIELDTYPE", param.FIELDTYPE.trim());
                values.put("RUNSQL", param.RUNSQL.trim());
                values.put("SQLSTRING", param.SQLSTRING.trim());
                values.put("SQLCLAUSE", param.SQLCLAUSE.trim());
                values.put("SQLORDERBY", param.SQLORDERBY.trim());
                values.put("SQLALTSTRING", param.SQLALTSTRING.trim());
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // The stored MODCODE is trimmed before comparing, but the argument is passed as
                // given, so param.MODCODE must carry no padding to match: a stored " AB " matches
                // "AB". PARMTYPE and PARAMNO are compared exactly as stored.
                long rowCount = database.update("CommonSysParams",
                        values,
                        "PARMTYPE=?" +
                                " AND  TRIM(MODCODE)=? " +
                                " AND  PARAMNO=? ",
                        new String[]{String.valueOf(param.PARMTYPE), String.valueOf(param.MODCODE), String.valueOf(param.PARAMNO)});
                result = rowCount > 0;
            } else {
                ContentValues values = new ContentValues();

                values.put("PARMTYPE", param.PARMTYPE);
                values.put("DISPSEQ", param.DISPSEQ);
                values.put("MODCODE", param.MODCODE);
                values.put("PARAMNO", param.PARAMNO);
                values.put("DEFAULTVALUE", param.DEFAULTVALUE);
                values.put("PARAMNAME", param.PARMNAME);
                values.put("FIELDTYPE", param.FIELDTYPE);
                values.put("RUNSQL", param.RUNSQL);
                values.put("SQLSTRING", param.SQLSTRING);
                values.put("SQLCLAUSE", param.SQLCLAUSE);
                values.put("SQLORDERBY", param.SQLORDERBY);
                values.put("SQLALTSTRING", param.SQLALTSTRING);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // insert returns the new row id, or -1 on failure. Row ids start at 1, so "> 0"
                // turns a first row id of 1 into true and -1 into false.
                long rowCount = database.insert("CommonSysParams", null, values);
                result = rowCount > 0;
            }
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysCompany(SysCompany company) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (company == null)
                return false;

            if (!checkSysCompany(company)) {
                return createSysCompany(company);
            }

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

            // Matched by CO alone, so exactly the company's own row is overwritten.
            long rowCount = database.update("SysCompany", values, "CO=? ", new String[]{String.valueOf(company.CO)});
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysModule(SysModule sysModule) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (sysModule == null)
                return false;

            if (!checkSysModule(sysModule)) {
                return createSysModule(sysModule);
            }

            ContentValues values = new ContentValues();
            values.put("MODCODE", sysModule.MODCODE);
            values.put("MODNAME", sysModule.MODNAME);
            values.put("ParamNo", sysModule.PARAMNO);
            values.put("ACCESSNO", sysModule.ACCESSNO);
            values.put("MONTHEND", sysModule.MONTHEND);
            values.put("Display", sysModule.DISPLAY);
            values.put("Swop", sysModule.SWOP);
            values.put("ExeName", sysModule.EXENAME);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by MODCODE alone, with no company or branch in the key.
            long rowCount = database.update("SysModule", values, "MODCODE=?  ", new String[]{String.valueOf(sysModule.MODCODE)});
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public boolean updateSysParameter(SysParameter param) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (param == null)
                return false;

            // Update or insert is decided inline here rather than through a create method. Both
            // paths write the same six columns.
            if (checkSysParameter(param)) {
                ContentValues values = new ContentValues();

                values.put("CO", param.CO);
                values.put("BRANCH", param.Branch);
                values.put("MODCODE", param.MODCODE);
                values.put("PARAMNO", param.paramNO);
                values.put("PARAMVALUE", param.paramValue);
                values.put("PARAMNAME", param.paramName);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // Matched on all four key columns, which are also written back, so the key does
                // not change here.
                long rowCount = database.update("SysParam",
                        values,
                        "CO=?" +
                                " AND  BRANCH=?" +
                                " AND  MODCODE=?" +
                                " AND  PARAMNO=? ",
                        new String[]{String.valueOf(param.CO), String.valueOf(param.Branch),
                                String.valueOf(param.MODCODE), String.valueOf(param.paramNO)});
                result = rowCount > 0;
            } else {
                ContentValues values = new ContentValues();
                values.put("CO", param.CO);
                values.put("BRANCH", param.Branch);
                values.put("MODCODE", param.MODCODE);
                values.put("PARAMNO", param.paramNO);
                values.put("PARAMVALUE", param.paramValue);
                values.put("PARAMNAME", param.paramName);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long rowCount = database.insert("SysParam", null, values);
                result = rowCount > 0;
            }
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }



    public boolean updateSysPrintTemplate(SysPrintTemplate printTemplate) {
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (printTemplate == null)
                return false;

            if (!checkSysPrintTemplate(printTemplate)) {
                return createSysPrintTemplate(printTemplate);
            }

            ContentValues values = new ContentValues();
            values.put("CODE", printTemplate.CODE);
            values.put("DESCRIPTION", printTemplate.DESCRIPTION);
            values.put("BODY", printTemplate.BODY);
            values.put("TYPE", printTemplate.TYPE);
            values.put("DENSITY", printTemplate.DENSITY);
            values.put("CM_X", printTemplate.CM_X);
            values.put("CM_Y", printTemplate.CM_Y);
            // IsSystem is stored as text: true becomes "Y", false becomes "N".
            values.put("IsSystem", (printTemplate.IsSystem ? "Y":"N"));
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matched by RECID, so CODE can be changed through this update.
            long rowCount = database.update("SysPrintTemplate", values, "RECID=?  ", new String[]{String.valueOf(printTemplate.RecID)});
            result = rowCount > 0;
        } catch (Exception e) {
            result = false;
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

   // </editor-fold>

}

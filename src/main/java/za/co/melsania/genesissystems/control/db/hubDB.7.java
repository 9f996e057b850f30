package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;

/**
 * Maps the current row of a Cursor onto the system model objects. Every mapper reads only the row
 * the cursor is already on and never moves the cursor, so the caller must position it first, for
 * example with moveToFirst or moveToNext.
 */
public class hubDB {

    /**
     * All mappers follow one pattern. Fields are filled in the order written, and any exception is
     * logged and swallowed. The caller always gets a non-null object, and every field after the
     * one that failed keeps its default. Reordering the reads changes which fields survive a bad
     * column.
     */
    private SysCodeMaster cursorToSysCodeMaster(Cursor cursor) {
        SysCodeMaster sysCodeMaster = new SysCodeMaster();
        try {
            sysCodeMaster.RECID = Utils.getCursorINT(cursor, "RECID");
            sysCodeMaster.CO = Utils.getCursorString(cursor, "CO");
            sysCodeMaster.CODETYPE = Utils.getCursorString(cursor, "CODETYPE");
            sysCodeMaster.CODE = Utils.getCursorString(cursor, "CODE");
            sysCodeMaster.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            sysCodeMaster.USERFLD1 = Utils.getCursorString(cursor, "USERFLD1");
            sysCodeMaster.USERFLD2 = Utils.getCursorString(cursor, "USERFLD2");
            sysCodeMaster.USERFLD3 = Utils.getCursorString(cursor, "USERFLD3");
            sysCodeMaster.USERFLD4 = Utils.getCursorString(cursor, "USERFLD4");
            sysCodeMaster.TXTP = Utils.getCursorString(cursor, "TXTP");
            sysCodeMaster.SYSTEMFIELD = Utils.getCursorString(cursor, "SYSTEMFIELD");
            sysCodeMaster.GLSUBACCNO = Utils.getCursorString(cursor, "GLSUBACCNO");
            // The column is GLACCNO, but the field is the mixed-case GLAccNo.
            sysCodeMaster.GLAccNo = Utils.getCursorString(cursor, "GLACCNO");
            // The try and the fallthrough below return the same instance, so a failed read looks
            // the same to the caller as a successful one.
            return sysCodeMaster;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysCodeMaster;
    }

    /**
     * Fills CommonSysParams, the parameter definition row, rather than a per-company value.
     */
    private CommonSysParams cursorToSysCommonParameter(Cursor cursor) {
        CommonSysParams sysParameter = new CommonSysParams();
        try {
            sysParameter.recID = Utils.getCursorINT(cursor, "RECID");
            sysParameter.PARMTYPE = (Utils.getCursorString(cursor, "PARMTYPE"));
            // DISPSEQ is kept as a string here, while PARAMNO below is read as an int.
            sysParameter.DISPSEQ = (Utils.getCursorString(cursor, "DISPSEQ"));
            sysParameter.MODCODE = (Utils.getCursorString(cursor, "MODCODE"));
            sysParameter.PARAMNO = Utils.getCursorINT(cursor, "PARAMNO");
            sysParameter.DEFAULTVALUE = (Utils.getCursorString(cursor, "DEFAULTVALUE"));
            // The column is PARAMNAME, but the field is spelled PARMNAME. Renaming either side
            // breaks the mapping.
            sysParameter.PARMNAME = (Utils.getCursorString(cursor, "PARAMNAME"));
            sysParameter.FIELDTYPE = (Utils.getCursorString(cursor, "FIELDTYPE"));
            sysParameter.RUNSQL = (Utils.getCursorString(cursor, "RUNSQL"));
            sysParameter.SQLSTRING = (Utils.getCursorString(cursor, "SQLSTRING"));
            sysParameter.SQLCLAUSE = (Utils.getCursorString(cursor, "SQLCLAUSE"));
            sysParameter.SQLORDERBY = (Utils.getCursorString(cursor, "SQLORDERBY"));
            sysParameter.SQLALTSTRING = (Utils.getCursorString(cursor, "SQLALTSTRING"));
            return sysParameter;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysParameter;
    }

    /**
     * The company columns carry no CO prefix except CO and COGROUP. For example, REGNO goes to
     * COREGNO and NAME goes to CONAME, so the query must use these short names.
     */
    private SysCompany cursorToSysCompany(Cursor cursor) {
        SysCompany sysCompany = new SysCompany();
        try {

            sysCompany.recID = Utils.getCursorINT(cursor, "RECID");
            sysCompany.CO = (Utils.getCursorString(cursor, "CO"));
            sysCompany.COREGNO = (Utils.getCursorString(cursor, "REGNO"));
            sysCompany.CONAME = (Utils.getCursorString(cursor, "NAME"));
            sysCompany.COBUSADDRESS1 = (Utils.getCursorString(cursor, "ADDRESS1"));
            sysCompany.COBUSADDRESS2 = (Utils.getCursorString(cursor, "ADDRESS2"));
            sysCompany.COBUSADDRESS3 = (Utils.getCursorString(cursor, "ADDRESS3"));
            sysCompany.COBUSADDRESS4 = (Utils.getCursorString(cursor, "ADDRESS4"));
            sysCompany.COPHONE = (Utils.getCursorString(cursor, "PHONE"));
            sysCompany.COEMAIL = (Utils.getCursorString(cursor, "EMAIL"));
            sysCompany.COFAX = (Utils.getCursorString(cursor, "FAX"));
            sysCompany.COWebSite = (Utils.getCursorString(cursor, "WEBSITE"));
            sysCompany.COVATNO = (Utils.getCursorString(cursor, "VATNO"));
            sysCompany.COGroup = (Utils.getCursorString(cursor, "COGROUP"));
            sysCompany.ShortName = (Utils.getCursorString(cursor, "SHORTNAME"));
            return sysCompany;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysCompany;
    }

    private SysModule cursorToSysModule(Cursor cursor) {
        SysModule sysModule = new SysModule();
        try {
            sysModule.RECID = Utils.getCursorINT(cursor, "RECID");
            sysModule.MODCODE = (Utils.getCursorString(cursor, "MODCODE"));
            sysModule.MODNAME = (Utils.getCursorString(cursor, "MODNAME"));
            // The column names in this mapper are passed in mixed case (ParamNo, Display, Swop,
            // ExeName), exactly as they appear in the select.
            sysModule.PARAMNO = Utils.getCursorINT(cursor, "ParamNo");
            sysModule.ACCESSNO = Utils.getCursorINT(cursor, "ACCESSNO");
            sysModule.MONTHEND = Utils.getCursorString(cursor, "MONTHEND");
            sysModule.DISPLAY = Utils.getCursorString(cursor, "Display");
            sysModule.SWOP = Utils.getCursorString(cursor, "Swop");
            sysModule.EXENAME = Utils.getCursorString(cursor, "ExeName");
            return sysModule;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysModule;
    }

    /**
     * Fills a company/branch parameter value. The SQLSTRING field may be replaced by a joined SQL
     * string when its own column is empty.
     */
    private SysParameter cursorToSysParameter(Cursor cursor) {
        SysParameter sysParamelter = new SysParameter();
        try {
            sysParamelter.recID = Utils.getCursorINT(cursor, "RECID");
            sysParamelter.CO = (Utils.getCursorString(cursor, "CO"));
            sysParamelter.Branch = (Utils.getCursorString(cursor, "BRANCH"));
            sysParamelter.MODCODE = (Utils.getCursorString(cursor, "MODCODE"));
            sysParamelter.paramNO = Utils.getCursorINT(cursor, "PARAMNO");
            sysParamelter.paramValue = (Utils.getCursorString(cursor, "PARAMVALUE"));
            sysParamelter.paramName = (Utils.getCursorString(cursor, "PARAMNAME"));
            sysParamelter.RUNSQL = (Utils.getCursorString(cursor, "RUNSQL"));
            sysParamelter.SQLSTRING = (Utils.getCursorString(cursor, "SQLSTRING"));
            sysParamelter.DISPSEQ = (Utils.getCursorString(cursor, "DISPSEQ"));
            sysParamelter.FIELDTYPE = (Utils.getCursorString(cursor, "FIELDTYPE"));

            // These default to empty, so a query without the optional joined columns still gives a
            // defined fallback value.
            String bSQLstr = "";
            String mSQLstr = "";

            // The company-level SQL string is read but not used
            if (cursor.getColumnIndex("C_SQLSTRING") >= 0)
                Utils.getCursorString(cursor, "C_SQLSTRING");
            // getColumnIndex returns -1 when the query did not select the column. Each optional
            // column is therefore read only when present, and an absent column leaves the empty
            // default.
            if (cursor.getColumnIndex("B_SQLSTRING") >= 0)
                bSQLstr = (Utils.getCursorString(cursor, "B_SQLSTRING"));
            if (cursor.getColumnIndex("M_SQLSTRING") >= 0)
                mSQLstr = (Utils.getCursorString(cursor, "M_SQLSTRING"));

            // This runs after the optional columns are read, so the fallback uses their values.
            // When SQLSTRING is empty, an empty MODCODE takes the M_SQLSTRING value, and any other
            // MODCODE takes the B_SQLSTRING value. For example, SQLSTRING "" with MODCODE "" and
            // M_SQLSTRING "X" ends with SQLSTRING "X". A non-empty SQLSTRING is never replaced.
            if (sysParamelter.SQLSTRING.isEmpty())
                if (sysParamelter.MODCODE.isEmpty())
                    sysParamelter.SQLSTRING = mSQLstr;
                else
                    sysParamelter.SQLSTRING = bSQLstr;
            return sysParamelter;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysParamelter;

    }

    /**
     * A variant for user-level parameter rows. It adds USERCODE and reads none of the SQL, display
     * or field-type columns, so those fields keep their defaults.
     */
    private SysParameter cursorToSysParameterUser(Cursor cursor) {
        SysParameter sysParamelter = new SysParameter();
        try {
            sysParamelter.recID = Utils.getCursorINT(cursor, "RECID");
            sysParamelter.CO = (Utils.getCursorString(cursor, "CO"));
            sysParamelter.Branch = (Utils.getCursorString(cursor, "BRANCH"));
            sysParamelter.MODCODE = (Utils.getCursorString(cursor, "MODCODE"));
            sysParamelter.paramNO = Utils.getCursorINT(cursor, "PARAMNO");
            sysParamelter.paramValue = (Utils.getCursorString(cursor, "PARAMVALUE"));
            sysParamelter.paramName = (Utils.getCursorString(cursor, "PARAMNAME"));
            sysParamelter.USERCODE = (Utils.getCursorString(cursor, "USERCODE"));
            return sysParamelter;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysParamelter;

    }

    /**
     * CM_X and CM_Y are read as doubles. All other template columns except RECID are strings.
     */
    private SysPrintTemplate cursorToSysPrintTemplate(Cursor cursor) {
        SysPrintTemplate printTemplate = new SysPrintTemplate();
        try {
            printTemplate.RecID = Utils.getCursorINT(cursor, "RECID");
            printTemplate.CODE = Utils.getCursorString(cursor, "CODE");
            printTemplate.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            printTemplate.BODY = Utils.getCursorString(cursor, "BODY");
            printTemplate.TYPE = Utils.getCursorString(cursor, "TYPE");
            printTemplate.DENSITY = Utils.getCursorString(cursor, "DENSITY");
            printTemplate.CM_X = Utils.getCursorDouble(cursor, "CM_X");
            printTemplate.CM_Y = Utils.getCursorDouble(cursor, "CM_Y");
            // Only the exact value "Y" gives true. "y", "N", an empty value or anything else gives
            // false.
            printTemplate.IsSystem = Utils.getCursorString(cursor, "IsSystem").equals("Y");
            return printTemplate;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return printTemplate;
    }

    /**
     * Holds connection, endpoint and credential values exactly as stored in the row. No value is
     * checked or transformed here.
     */
    private SysRabbitMQMaster cursorToSysRabbitMQMaster(Cursor cursor) {
        SysRabbitMQMaster sysRabbitMQMaster = new SysRabbitMQMaster();
        try {
            sysRabbitMQMaster.RECID = Utils.getCursorINT(cursor, "RECID");
            sysRabbitMQMaster.CODE = Utils.getCursorString(cursor, "CODE");
            sysRabbitMQMaster.NAME = Utils.getCursorString(cursor, "NAME");
            sysRabbitMQMaster.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            sysRabbitMQMaster.HOST = Utils.getCursorString(cursor, "HOST");
            sysRabbitMQMaster.USERNAME = Utils.getCursorString(cursor, "USERNAME");
            sysRabbitMQMaster.PASSWORD = Utils.getCursorString(cursor, "PASSWORD");
            sysRabbitMQMaster.CONSUMER_TAG = Utils.getCursorString(cursor, "CONSUMER_TAG");
            sysRabbitMQMaster.VHOST = Utils.getCursorString(cursor, "VHOST");
            // PORT is the only integer column apart from RECID. The other values, including the
            // connect and disconnect times, stay strings.
            sysRabbitMQMaster.PORT = Utils.getCursorINT(cursor, "PORT");
            sysRabbitMQMaster.LAST_CONNECT_TIME = Utils.getCursorString(cursor, "LAST_CONNECT_TIME");
            sysRabbitMQMaster.LAST_CONNECT_DEVICE = Utils.getCursorString(cursor, "LAST_CONNECT_DEVICE");
            sysRabbitMQMaster.SERVICE_NAME = Utils.getCursorString(cursor, "SERVICE_NAME");
            sysRabbitMQMaster.LAST_DISCONNECT_TIME = Utils.getCursorString(cursor, "LAST_DISCONNECT_TIME");
            sysRabbitMQMaster.LAST_ERROR_MESSAGE = Utils.getCursorString(cursor, "LAST_ERROR_MESSAGE");
            sysRabbitMQMaster.DEF_Payment_URL = Utils.getCursorString(cursor, "DEF_Payment_URL");
            sysRabbitMQMaster.DEF_Token_URL = Utils.getCursorString(cursor, "DEF_Token_URL");
            sysRabbitMQMaster.DEF_Payment_Card_URL = Utils.getCursorString(cursor, "DEF_Payment_Card_URL");
            sysRabbitMQMaster.DEF_VAS_URL = Utils.getCursorString(cursor, "DEF_VAS_URL");
            sysRabbitMQMaster.DEF_Token_Client_ID = Utils.getCursorString(cursor, "DEF_Token_Client_ID");
            sysRabbitMQMaster.DEF_Token_Client_Secret = Utils.getCursorString(cursor, "DEF_Token_Client_Secret");
            sysRabbitMQMaster.DEF_VAS_API_Key = Utils.getCursorString(cursor, "DEF_VAS_API_Key");


            return sysRabbitMQMaster;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysRabbitMQMaster;
    }


    /**
     * The columns CODE and TAXNAME map to taxCode and taxDesc.
     */
    private SysTax cursorToSysTax(Cursor cursor) {
        SysTax sysTax = new SysTax();
        try {
            sysTax.recID = Utils.getCursorINT(cursor, "RECID");
            sysTax.taxCode = (Utils.getCursorString(cursor, "CODE"));
            // The rate is read as a double, with no scaling applied here.
            sysTax.taxRate = (Utils.getCursorDouble(cursor, "TAXRATE"));
            sysTax.taxDesc = (Utils.getCursorString(cursor, "TAXNAME"));
            return sysTax;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTax;

    }

    /**
     * The column is CODETYPE, but the field is CodeType.
     */
    private SysTender cursorToSysTender(Cursor cursor) {
        SysTender sysTender = new SysTender();
        try {

            sysTender.RecID = Utils.getCursorINT(cursor, "RECID");
            sysTender.CO = Utils.getCursorString(cursor, "CO");
            sysTender.TENDERTYPE = Utils.getCursorString(cursor, "TENDERTYPE");
            sysTender.ALLOWSUBTYPES = Utils.getCursorString(cursor, "ALLOWSUBTYPES");
            sysTender.TENDERDESC = Utils.getCursorString(cursor, "TENDERDESC");
            sysTender.GLACNO = Utils.getCursorString(cursor, "GLACNO");
            sysTender.CodeType = Utils.getCursorString(cursor, "CODETYPE");
            // DISPLAYSEQ is read as an int, unlike the string DISPSEQ in the parameter mappers.
            sysTender.DisplaySeq = Utils.getCursorINT(cursor, "DISPLAYSEQ");
            sysTender.TenderForm = Utils.getCursorString(cursor, "TENDERFORM");
            return sysTender;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTender;
    }

    /**
     * AttachScale and PortNo are read as strings, in the mixed case used by the select.
     */
    private SysTillReg cursorToSysTillReg(Cursor cursor) {
        SysTillReg sysTillReg = new SysTillReg();
        try {
            sysTillReg.RecID = Utils.getCursorINT(cursor, "RECID");
            sysTillReg.CO = Utils.getCursorString(cursor, "CO");
            sysTillReg.Branch = Utils.getCursorString(cursor, "BRANCH");
            sysTillReg.TillNo = Utils.getCursorString(cursor, "TILLNO");
            sysTillReg.AttachScale = Utils.getCursorString(cursor, "AttachScale");
            sysTillReg.PortNo = Utils.getCursorString(cursor, "PortNo");
            sysTillReg.TillMacID = Utils.getCursorString(cursor, "TILLMACID");
            return sysTillReg;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTillReg;
    }

    /**
     * DRCR, APPLYTAX, ALLOWDISCOUNT and ALLOWGL are kept as raw strings. Any flag meaning is left
     * to the caller.
     */
    private SysTxTp cursorToSysTxtp(Cursor cursor) {

        SysTxTp systxTp = new SysTxTp();
        try {
            systxTp.RecID = Utils.getCursorINT(cursor, "RECID");
            systxTp.TxTp = Utils.getCursorString(cursor, "TXTP");
            systxTp.DrCr = Utils.getCursorString(cursor, "DRCR");
            systxTp.ModCode = Utils.getCursorString(cursor, "MODCODE");
            systxTp.TxTpDesc = Utils.getCursorString(cursor, "TXTPDESC");
            systxTp.ApplyTax = Utils.getCursorString(cursor, "APPLYTAX");
            systxTp.ALLOWDISCOUNT = Utils.getCursorString(cursor, "ALLOWDISCOUNT");
            systxTp.AllowGL = Utils.getCursorString(cursor, "ALLOWGL");
            systxTp.TxTpType = Utils.getCursorString(cursor, "TXTPTYPE");
            return systxTp;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return systxTp;
    }

    /**
     * A user row with its defaults, tender permissions and per-tender limits. Because of the
     * shared pattern, a bad column part-way down leaves every later permission and limit at its
     * default.
     */
    private SysUser cursorToSysUser(Cursor cursor) {
        SysUser sysUser = new SysUser();
        try {
            sysUser.recID = Utils.getCursorINT(cursor, "RECID");
            sysUser.USERCODE = Utils.getCursorString(cursor, "USERCODE");
            sysUser.USERID = (Utils.getCursorINT(cursor, "USERID"));
            // The column is USERPWD, while the field is USERPSWD. The value is copied as stored.
            sysUser.USERPSWD = Utils.getCursorString(cursor, "USERPWD");
            sysUser.USERGROUP = (Utils.getCursorString(cursor, "USERGROUP"));
            // The user's display name comes from the NAME column, not from USERNAME.
            sysUser.USERNAME = Utils.getCursorString(cursor, "NAME");
            sysUser.EMAIL = (Utils.getCursorString(cursor, "EMAIL"));
            sysUser.PHONE = Utils.getCursorString(cursor, "PHONE");
            sysUser.STATUS = Utils.getCursorString(cursor, "STATUS");
            sysUser.DEFCO = (Utils.getCursorString(cursor, "DEFCO"));
            sysUser.DEFBRANCH = Utils.getCursorString(cursor, "DEFBRANCH");
            sysUser.SUPERVISOR = Utils.getCursorString(cursor, "SUPERVISOR");
            // The column is DEFSALEREP, without the S in the field name DEFSALESREP.
            sysUser.DEFSALESREP = Utils.getCursorString(cursor, "DEFSALEREP");
            sysUser.DEFACCOUNT = Utils.getCursorString(cursor, "DEFACCOUNT");
            sysUser.DEFTILLNO = Utils.getCursorString(cursor, "DEFTILLNO");
            sysUser.DEFWH = Utils.getCursorString(cursor, "DEFWH");
            sysUser.SUPERCARDNO = Utils.getCursorString(cursor, "SUPERCARDNO");
            sysUser.ProfitCalcCost = Utils.getCursorString(cursor, "ProfitCalcCost");
            sysUser.AllowViewCost = Utils.getCursorString(cursor, "AllowViewCost");
            sysUser.AllowViewProfit = Utils.getCursorString(cursor, "AllowViewProfit");

            // The Allow* values are kept as the raw strings from the row.
            sysUser.AllowCash = Utils.getCursorString(cursor, "ALLOWCASH");
            sysUser.AllowCheques = Utils.getCursorString(cursor, "ALLOWCHEQUES");
            sysUser.AllowCreditCards = Utils.getCursorString(cursor, "ALLOWCREDITCARDS");
            sysUser.AllowVouchers = Utils.getCursorString(cursor, "ALLOWVOUCHERS");
            sysUser.AllowTransfers = Utils.getCursorString(cursor, "ALLOWTRANSFERS");
            sysUser.AllowTenderType1 = Utils.getCursorString(cursor, "ALLOWTENDERTYPE1");
            sysUser.AllowTenderType2 = Utils.getCursorString(cursor, "ALLOWTENDERTYPE2");
            sysUser.AllowTenderType3 = Utils.getCursorString(cursor, "ALLOWTENDERTYPE3");
            sysUser.AllowTenderType4 = Utils.getCursorString(cursor, "ALLOWTENDERTYPE4");
            sysUser.TenderType1 = Utils.getCursorString(cursor, "TENDERTYPE1");
            sysUser.TenderType2 = Utils.getCursorString(cursor, "TENDERTYPE2");
            sysUser.TenderType3 = Utils.getCursorString(cursor, "TENDERTYPE3");
            sysUser.TenderType4 = Utils.getCursorString(cursor, "TENDERTYPE4");
            sysUser.TenderForm1 = Utils.getCursorString(cursor, "TENDERFORM1");
            sysUser.TenderForm2 = Utils.getCursorString(cursor, "TENDERFORM2");
            sysUser.TenderForm3 = Utils.getCursorString(cursor, "TENDERFORM3");
            sysUser.TenderForm4 = Utils.getCursorString(cursor, "TENDERFORM4");

            // Limits are read as doubles, one for each tender kind, matching the Allow* and
            // TenderType slots above, 1 to 4.
            sysUser.LimitCash = Utils.getCursorDouble(cursor, "LIMITCASH");
            sysUser.LimitCheques = Utils.getCursorDouble(cursor, "LIMITCHEQUES");
            sysUser.LimitCreditCards = Utils.getCursorDouble(cursor, "LIMITCREDITCARDS");
            sysUser.LimitVouchers = Utils.getCursorDouble(cursor, "LIMITVOUCHERS");
            sysUser.LimitTransfers = Utils.getCursorDouble(cursor, "LIMITTRANSFERS");
            sysUser.LimitTenderType1 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE1");
            sysUser.LimitTenderType2 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE2");
            sysUser.LimitTenderType3 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE3");
            sysUser.LimitTenderType4 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE4");

            // PSWDDATE and the LastLog values are kept as strings. No date parsing happens here.
            sysUser.PSWDDATE = Utils.getCursorString(cursor, "PSWDDATE");

            sysUser.LastLogDate = Utils.getCursorString(cursor, "LastLogDate");
            sysUser.LastLogTime = Utils.getCursorString(cursor, "LastLogTime");
            sysUser.LastLogMacID = Utils.getCursorString(cursor, "LastLogMacID");
            sysUser.LastLogEXE = Utils.getCursorString(cursor, "LastLogEXE");

            sysUser.UserSessionID = Utils.getCursorString(cursor, "UserSessionID");

            return sysUser;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysUser;
    }

}

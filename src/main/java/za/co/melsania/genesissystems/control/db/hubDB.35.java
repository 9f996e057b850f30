package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTillReg;

/**
 * Reads the system tables (codes, parameters, tenders, taxes, templates, tills, card devices) from
 * the local SQLite database. Single-row getters return null and list getters return an empty list
 * when nothing matches or an exception is caught.
 */
public class hubDB {
    private SQLiteDatabase database;

    public List<SysCardDevice> getSysCardDevice_ByIssuer(String company, String branch, String sysId, String[] issuer) {
        List<SysCardDevice> sysCardDeviceList = new ArrayList<>();
        try {
            // The database is opened when there is no handle, when it is closed, or when the
            // current thread holds its lock; otherwise the existing handle is reused. Callers do
            // not open it before calling.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            StringBuilder sb = new StringBuilder();
            // Each issuer goes through Utils.QuotedStr and is joined with commas. For example,
            // {"A","B"} yields QuotedStr("A") + "," + QuotedStr("B") inside the IN list. A null
            // array throws here and the method returns an empty list.
            for (String c : issuer) {
                // StringBuilder.isEmpty() is only available from API 35
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!sb.isEmpty()) sb.append(",");
                } else {
                    if (!sb.toString().isEmpty()) sb.append(",");
                }
                sb.append(Utils.QuotedStr(c));
            }

            // With an empty issuer array the ISSUER condition is left out entirely. Devices of
            // every issuer for this company, branch and DEFAULTMACID are then returned.
            String whereIssuer = "";
            if (Build.VERSION.SDK_INT >= 35) {
                if (!sb.isEmpty()) whereIssuer = " AND ISSUER IN (" + sb + ")";
            } else {
                if (!sb.toString().isEmpty()) whereIssuer = " AND ISSUER IN (" + sb + ")";
            }
            String Where = "CO=" + Utils.QuotedStr(company) + " AND BRANCH="
                        + Utils.QuotedStr(branch) + " AND DEFAULTMACID=" + Utils.QuotedStr(sysId) + "  " + whereIssuer;

            // The whole filter is literal SQL built above, so no selection arguments are passed.
            Cursor cursor = database.query("SysCardDevices", null, Where, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysCardDevice sysCardDevice = cursorToSysCardDevice(cursor);
                    sysCardDeviceList.add(sysCardDevice);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysCardDeviceList;
    }

    public SysCodeMaster getSysCodeMaster(String company, String codeTYPE, String Code) {
        SysCodeMaster sysCodeMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = "CO=" + Utils.QuotedStr(company) + " AND CODETYPE=" + Utils.QuotedStr(codeTYPE) + " AND CODE="
                        + Utils.QuotedStr(Code) + " ";
            Cursor cursor = database.query("SysCodeMaster", null, Where, null, null, null, null);
            try {
                cursor.moveToFirst();
                // Only the first matching row is used. With no ORDER BY, which row comes first
                // among duplicates is not fixed. The moveToNext after it has no effect on the
                // result.
                if (!cursor.isAfterLast()) {
                    sysCodeMaster = cursorToSysCodeMaster(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        // Null means either that no code matched or that the query failed.
        return sysCodeMaster;
    }

    public List<SysCodeMaster> getSysCodeMasters(String company, String codeTYPE) {
        List<SysCodeMaster> sysCodeMasters = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = "CO=" + Utils.QuotedStr(company) + " AND CODETYPE=" + Utils.QuotedStr(codeTYPE) + " ";
            String sortOrder = "DESCRIPTION ASC";

            Cursor cursor = database.query("SysCodeMaster", null, Where, null, null, null, sortOrder);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysCodeMaster sysCodeMaster = cursorToSysCodeMaster(cursor);
                    sysCodeMasters.add(sysCodeMaster);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysCodeMasters;
    }

    public CommonSysParams getSysCommonParameter(String PARMTYPE, String MODCODE, int PARAMNO) {
        CommonSysParams commonSysParams = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // MODCODE is trimmed on the column side only. Stored codes with surrounding spaces
            // still match a plain argument, but a padded argument matches nothing. PARAMNO is an
            // int, so it is concatenated directly.
            String Where = " PARMTYPE= ?"
                        + " "
                        + " AND TRIM(MODCODE)= ?"
                        + " "
                        + " AND PARAMNO=" + PARAMNO;
            String orderBy = " PARAMNO ASC";
            Cursor cursor = database.query("CommonSysParams", null, Where, new String[]{PARMTYPE, MODCODE}, null, null, orderBy);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    commonSysParams = cursorToSysCommonParameter(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return commonSysParams;
    }

    public List<CommonSysParams> getSysCommonParameters(String PARMTYPE, String MODCODE, int PARAMNO) {
        List<CommonSysParams> commonSysParams = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // This is the same filter as getSysCommonParameter, so the list holds every row for
            // one parameter number, not every parameter of the module. All returned rows share
            // that PARAMNO, so the ordering does not arrange them.
            String Where = " PARMTYPE= ?"
                        + " "
                        + " AND TRIM(MODCODE)= ?"
                        + " "
                        + " AND PARAMNO= '" + PARAMNO + "'";
            String orderBy = " PARAMNO ASC";
            Cursor cursor = database.query("CommonSysParams", null, Where, new String[]{PARMTYPE, MODCODE}, null, null, orderBy);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    CommonSysParams sysParams = cursorToSysCommonParameter(cursor);
                    commonSysParams.add(sysParams);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return commonSysParams;
    }

    public SysCompany getSysCompany(String co) {
        SysCompany sysCompany = null;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " CO= ? ";

            // The company code is bound as an argument. The first row found is returned, or null
            // when the code is absent or the query fails.
            Cursor cursor = database.query("SysCompany", null, Where, new String[]{co}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysCompany = cursorToSysCompany(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysCompany;
    }

    public SysParameter getSysParameter(String CO, String BRANCH, String MODCODE, int PARAMNO) {
        SysParameter sysParameter = null;
        try {
            // This getter reaches the database through getDb() instead of the open check the other
            // getters use, so getDb alone decides how the handle is obtained.
            Cursor cursor = getDb().query("SysParam", null, " CO= ? AND "
                                        + " BRANCH= ? "
                                        + " AND MODCODE= ? "
                                        + " AND PARAMNO= '" + PARAMNO + "'", new String[]{CO, BRANCH, MODCODE}, null, null, " PARAMNO ASC");
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysParameter = cursorToSysParameter(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysParameter;
    }

    public List<SysParameter> getSysParameters(String CO, String BRANCH, String MODCODE, int PARAMNO) {
        List<SysParameter> sysParameters = new ArrayList<>();
        try {
            // Like getSysParameter, this returns every row for a single PARAMNO, not all
            // parameters of the module. Rows sharing that number have no fixed order among
            // themselves.
            Cursor cursor = getDb().query("SysParam", null, " CO= ? AND "
                                        + " BRANCH= ? "
                                        + " AND MODCODE= ? "
                                        + " AND PARAMNO= '" + PARAMNO + "'", new String[]{CO, BRANCH, MODCODE}, null, null, " PARAMNO ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysParameter sysParameter = cursorToSysParameter(cursor);
                    sysParameters.add(sysParameter);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysParameters;
    }

    // Loads the branch parameters into the per-module maps in GENESIS
    public void getSysParams(String CO, String BRANCH) {


        try {
            // Only PARAMVALUE, PARAMNO and MODCODE are read, and only for the six listed modules.
            // Rows of any other module never reach the switch below.
            Cursor cursor = getDb().query("SysParam", new String[]{"PARAMVALUE", "PARAMNO", "MODCODE"}, " CO= ? AND "
                                        + " BRANCH= ? "
                                        + " AND MODCODE IN ('DEB','STK','POS','APP','GLG','SYS')", new String[]{CO, BRANCH}, null, null, " PARAMNO ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String param = Utils.getCursorString(cursor, "PARAMVALUE");
                    String modcode = Utils.getCursorString(cursor, "MODCODE");
                    int no = Utils.getCursorINT(cursor, "PARAMNO");
                    // Rows with a PARAMNO of zero or below are skipped, so no module map is given
                    // a key under 1.
                    if (no > 0) {
                        // The maps are only written here, never cleared. Numbers loaded by an
                        // earlier call for another company or branch stay in place unless this
                        // call returns the same number for that module.
                        switch (modcode) {
                            case "APP": {
                                GENESIS.APP_Param.put(no, param);
                                break;
                            }
                            case "DEB": {
                                GENESIS.DEB_Param.put(no, param);
                                break;
                            }
                            case "GLG": {
                                GENESIS.GLG_Param.put(no, param);
                                break;
                            }
                            case "POS": {
                                GENESIS.POS_Param.put(no, param);
                                break;
                            }
                            case "STK": {
                                GENESIS.STK_Param.put(no, param);
                                break;
                            }
                            case "SYS": {
                                GENESIS.SYS_Param.put(no, param);
                                break;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public SysPrintTemplate getSysPrintTemplate(String Code) {
        SysPrintTemplate sysPrintTemplate = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " CODE= ?";
            // With RECID DESC, the row with the highest RECID is the one returned when several
            // templates share a code.
            String orderBy = " RECID DESC";
            Cursor cursor = database.query("SysPrintTemplate", null, Where, new String[]{Code}, null, null, orderBy);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysPrintTemplate = cursorToSysPrintTemplate(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysPrintTemplate;
    }

    public List<SysPrintTemplate> getSysPrintTemplates(String Type) {
        List<SysPrintTemplate> sysPrintTemplates = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " TYPE= ?";
            // The newest RECID comes first, so index 0 holds the template with the highest RECID
            // of this type.
            String orderBy = " RECID DESC";
            Cursor cursor = database.query("SysPrintTemplate", null, Where, new String[]{Type}, null, null, orderBy);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysPrintTemplate sysPrintTemplate = cursorToSysPrintTemplate(cursor);
                    sysPrintTemplates.add(sysPrintTemplate);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysPrintTemplates;
    }

    /**
     * This is a lookup by CODE; getSysRabbitMQMaster_NAME is the same lookup by NAME. Each returns
     * the first match, or null when nothing matches or the query fails.
     */
    public SysRabbitMQMaster getSysRabbitMQMaster_CODE(String Code) {
        SysRabbitMQMaster sysRabbitMQMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " CODE= ? ";

            Cursor cursor = database.query("SysRabbitMQMaster", null, Where, new String[]{Code}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysRabbitMQMaster = cursorToSysRabbitMQMaster(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysRabbitMQMaster;
    }

    public SysRabbitMQMaster getSysRabbitMQMaster_NAME(String Name) {
        SysRabbitMQMaster sysRabbitMQMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " NAME= ? ";

            Cursor cursor = database.query("SysRabbitMQMaster", null, Where, new String[]{Name}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysRabbitMQMaster = cursorToSysRabbitMQMaster(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysRabbitMQMaster;
    }

    public List<SysTax> getSysTAXes(String[] CODES) {
        List<SysTax> sysTaxes = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            StringBuilder sb = new StringBuilder();
            // A null CODES array throws here and the method returns an empty list. The joining
            // works as in getSysCardDevice_ByIssuer: {"X","Y"} gives QuotedStr("X") + "," +
            // QuotedStr("Y").
            for (String c : CODES) {
                // StringBuilder.isEmpty() is only available from API 35
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!sb.isEmpty()) sb.append(",");
                } else {
                    if (!sb.toString().isEmpty()) sb.append(",");
                }
                sb.append(Utils.QuotedStr(c));
            }
            // No codes given: return every tax
            if (sb.toString().isEmpty()) {
                Cursor cursor = database.query("SysTAX", null, null, null, null, null, null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SysTax sysTax = cursorToSysTax(cursor);
                        sysTaxes.add(sysTax);
                        cursor.moveToNext();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                cursor.close();
            } else {
                // Codes are inlined through Utils.QuotedStr. A code repeated in CODES still
                // returns its row only once, since IN matches each row at most once.
                Cursor cursor = database.query("SysTAX", null, "CODE IN (" + sb + ")", null, null, null, null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SysTax sysTax = cursorToSysTax(cursor);
                        sysTaxes.add(sysTax);
                        cursor.moveToNext();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTaxes;
    }

    public SysTax getSysTax(double TAXRATE) {
        SysTax sysTax = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // Only one tax is returned for a rate. If several taxes share a rate, which one is
            // returned is not fixed, because there is no ORDER BY.
            String Where = "TAXRATE=" + Utils.QuotedStr(TAXRATE) + "  ";

            Cursor cursor = database.query("SysTAX", null, Where, null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysTax = cursorToSysTax(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTax;
    }

    public SysTender getSysTender(String CO, String TenderTYPE) {
        SysTender sysTender = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            // A single tender is expected per company and tender type. Only the first row is
            // taken, and null means none matched or the query failed.
            String Where = "CO=" + Utils.QuotedStr(CO) + " AND TENDERTYPE=" + Utils.QuotedStr(TenderTYPE) + " ";

            Cursor cursor = database.query("SysTender", null, Where, null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysTender = cursorToSysTender(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTender;
    }

    public List<SysTender> getSysTenders(String CO) {
        List<SysTender> sysTenders = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = "CO=" + Utils.QuotedStr(CO) + "  ";
            // Tenders are ordered by DISPLAYSEQ ascending. Tenders with the same DISPLAYSEQ have
            // no fixed order among themselves.
            String orderBy = "DISPLAYSEQ ASC";
            Cursor cursor = database.query("SysTender", null, Where, null, null, null, orderBy);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysTender sysTender = cursorToSysTender(cursor);
                    sysTenders.add(sysTender);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTenders;
    }

    public List<SysTillReg> getSysTillReg(String CO, String BRANCH) {
        List<SysTillReg> sysTillRegList = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " CO= ?"
                        + " "
                        + " AND BRANCH= ? ";
            // All tills of the branch are returned with the lowest RECID first. An empty list
            // means none are registered or the query failed.
            Cursor cursor = database.query("SysTillReg", null, Where, new String[]{CO, BRANCH}, null, null, " RECID ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysTillReg sysTillReg = cursorToSysTillReg(cursor);
                    sysTillRegList.add(sysTillReg);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTillRegList;
    }

    public SysTillReg getSysTillReg_Me(String CO, String BRANCH) {
        SysTillReg sysTillReg = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                this.open();
            }
            String Where = " CO= ?"
                        + " "
                        + " AND BRANCH= ?"
                        + " AND TILLMACID= ?";
            // GENESIS.DEVICE_ID is turned into text with String.valueOf because selection
            // arguments are bound as strings. The row whose TILLMACID equals that text is the one
            // returned for this device. Null means this device is not registered for the company
            // and branch, or the query failed.
            Cursor cursor = database.query("SysTillReg", null, Where,
                    new String[]{CO, BRANCH, String.valueOf(GENESIS.DEVICE_ID)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    sysTillReg = cursorToSysTillReg(cursor);
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return sysTillReg;
    }
}

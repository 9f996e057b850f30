package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;

public class stockDB {

    private SQLiteDatabase database;

    /**
     * Upserts a quick-scan button keyed on CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE and
     * SPLITCODE. With clearMenu set, a button already on the target BUTTONSEQ swaps into the slot
     * src is leaving. For example, src RECID 7 moving from 3 to 5 while RECID 12 holds 5 leaves
     * RECID 12 on 3. Returns false for a null src or a failure before the upsert.
     */
    public boolean updateSTKQuickScan(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        try {
            // Reopens when there is no handle, when it is closed, or when this thread holds the
            // database lock.
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }
            if (src != null)
            {
                int lastRecID=0;
                int lastBtnSeq=0;
                if(clearMenu)
                {
                    int clearRecID=0;
                    // Only the first row on the target slot is taken, so any further rows sharing
                    // that BUTTONSEQ stay where they are. If src itself is that row there is
                    // nothing to swap.
                    Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScan WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        clearRecID = Utils.getCursorINT(cursor, "RECID");
                        if(src.RECID==clearRecID)
                        {
                            clearRecID=0;
                        }
                    }
                    cursor.close();

                    // Must run before the upsert, which overwrites this BUTTONSEQ. When src has no
                    // row yet, lastBtnSeq stays 0 and the displaced button is moved to 0.
                    cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScan WHERE RECID='"+src.RECID+"'", null);
                    cursor.moveToFirst();
                    lastBtnSeq=0;
                    if (!cursor.isAfterLast()) {
                        lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                    }
                    cursor.close();

                    // Set only after both lookups succeed. An exception in either one skips the
                    // swap and ends the method with false.
                    lastRecID=clearRecID;
                }

                if (!checkSTKQuickScan(src)) {
                    retVal= createSTKQuickScan(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // True only when at least one row matched the six-column key. Zero matches
                    // returns false without inserting.
                    if(database.update("STKQuickScan", r, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH), String.valueOf(src.STOCKCODE), String.valueOf(src.LINKCODE), String.valueOf(src.MENUCODE), String.valueOf(src.SPLITCODE)})>0)
                    {
                        retVal=true;
                    }

                }

                // Runs after the upsert, so if this statement throws, the catch below still
                // returns the true already set.
                if (clearMenu && lastRecID>0) {
                    database.execSQL(
                            "UPDATE STKQuickScan SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                    + lastRecID);
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.w("[STKQuickScan]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /**
     * Same swap and upsert as updateSTKQuickScan, but on STKQuickScanSubMenu. Each swap step is
     * guarded, so its failures are logged and the upsert still runs.
     */
    public boolean updateSTKQuickScanSubMenu(STKQuickScan src, boolean clearMenu) {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null)
            {
                if(clearMenu)
                {
                    // A failure here is logged and the update still goes ahead
                    try {
                        int clearRecID=0;
                        Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScanSubMenu WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            clearRecID = Utils.getCursorINT(cursor, "RECID");
                            if(src.RECID==clearRecID)
                            {
                                clearRecID=0;
                            }
                        }
                        // Set before the second lookup. If that lookup throws, the displaced
                        // button is still moved, with lastBtnSeq left at 0.
                        lastRecID=clearRecID;
                        cursor.close();

                        cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScanSubMenu WHERE RECID='"+src.RECID+"'", null);
                        cursor.moveToFirst();
                        lastBtnSeq=0;
                        if (!cursor.isAfterLast()) {
                            lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                        }
                        cursor.close();
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu failed", er);
                    }
                }

                if ( checkSTKQuickScanSubMenu(src)==false ){
                    retVal=createSTKQuickScanSubMenu(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Same six-column key as the main table. A row whose codes changed is not
                    // found here and the method returns false.
                    if(database.update("STKQuickScanSubMenu", r, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=?  AND SPLITCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH), String.valueOf(src.STOCKCODE), String.valueOf(src.LINKCODE), String.valueOf(src.MENUCODE), String.valueOf(src.SPLITCODE)})>0)
                    {
                        retVal=true;
                    }
                }

                // Guarded on its own, so a failed swap is only logged and the upsert result is
                // still returned.
                if (clearMenu && lastRecID>0) {
                    try {
                        database.execSQL(
                                "UPDATE STKQuickScanSubMenu SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                        + lastRecID);
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu failed", er);
                    }
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.w("[STKQuickScanSubMenu]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /**
     * Sub-menu upsert keyed on RECID alone rather than on the six code columns. A missing row
     * still goes through createSTKQuickScanSubMenu.
     */
    public boolean updateSTKQuickScanSubMenu_ID(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }
            if (src != null)
            {
                if(clearMenu)
                {
                    // A failure here is logged and the update still goes ahead
                    try {
                        int clearRecID=0;
                        Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScanSubMenu WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            clearRecID = Utils.getCursorINT(cursor, "RECID");
                            if(src.RECID==clearRecID)
                            {
                                clearRecID=0;
                            }
                        }
                        lastRecID=clearRecID;
                        cursor.close();

                        cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScanSubMenu WHERE RECID='"+src.RECID+"'", null);
                        cursor.moveToFirst();
                        lastBtnSeq=0;
                        if (!cursor.isAfterLast()) {
                            lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                        }
                        cursor.close();
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu_ID failed", er);
                    }
                }

                if (!checkSTKQuickScanSubMenu_ID(src)) {
                    retVal=createSTKQuickScanSubMenu(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching by RECID only lets CO, BRANCH and the code columns all change on
                    // this row.
                    if(database.update("STKQuickScanSubMenu", r, "RECID='"+src.RECID+"' ", null)>0)
                    {
                        retVal=true;
                    }
                }

                if (clearMenu && lastRecID>0) {
                    try {
                        database.execSQL(
                                "UPDATE STKQuickScanSubMenu SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                        + lastRecID);
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu_ID failed", er);
                    }
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.w("[STKQuickScanSubMenu]::", "SQL LITE ER", er);

        }
        return retVal;
    }

    /**
     * STKQuickScan counterpart of updateSTKQuickScanSubMenu_ID, keyed on RECID. It uses the
     * unguarded swap of updateSTKQuickScan, so a failed swap lookup aborts the upsert.
     */
    public boolean updateSTKQuickScan_ID(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null)
            {
                if(clearMenu)
                {
                    int clearRecID=0;
                    Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScan WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        clearRecID = Utils.getCursorINT(cursor, "RECID");
                        if(src.RECID==clearRecID)
                        {
                            clearRecID=0;
                        }
                    }
                    cursor.close();

                    cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScan WHERE RECID='"+src.RECID+"'", null);
                    cursor.moveToFirst();
                    lastBtnSeq=0;
                    if (!cursor.isAfterLast()) {
                        lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                    }
                    cursor.close();

                    lastRecID=clearRecID;
                }

                if (checkSTKQuickScan_ID(src)==false ){
                    retVal=createSTKQuickScan(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching by RECID only lets the six key columns change on an existing
                    // button.
                    if(database.update("STKQuickScan", r, "RECID='"+src.RECID+"' ", null)>0)
                    {
                        retVal=true;
                    }
                }

                if (clearMenu && lastRecID>0) {
                    database.execSQL(
                            "UPDATE STKQuickScan SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                    + lastRecID);
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.w("[STKQuickScan]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /* SUBDEPT */
    public boolean updateSTKSUBDEPT(STKSUBDEPT src) {
        // Upserts a sub-department keyed on CO, SUBDEPT and DEPTCODE. Returns false for a null
        // src, no matching row, or any exception, which is logged.
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null) {
                if (checkSTKSUBDEPT(src) == false) {
                    return createSTKSUBDEPT(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("DEPTCODE", src.DEPTCODE);
                    r.put("SUBDEPT", src.SUBDEPT);
                    r.put("Description", src.Description);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    int results = database.update("STKSUBDEPT", r, "CO=? AND SUBDEPT=? AND DEPTCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.SUBDEPT), String.valueOf(src.DEPTCODE)});

                    if (results > 0) {
                        return true;
                    }
                }
            }

            return false;
        }
        catch (Exception er) {
            er.fillInStackTrace();
            Log.e("stockDB", "updateSTKSUBDEPT failed", er);
        }
        return false;
    }

    //**************** SIZE MASTER

    public boolean updateSTKSizeMaster(STKSizeMaster sizeMaster) {
        // Returns false for null input or any logged exception. Otherwise it returns the create
        // result, or whether the update matched a row.
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sizeMaster != null) {
                if (!checkSTKSizeMaster(sizeMaster)) {
                    return createSTKSizeMaster(sizeMaster);
                } else {

                    // The WHERE clause built from CO and SIZECODE carries its values inline, so no
                    // selection args are passed. The row and its DTO share one formatted
                    // timestamp.
                    int results = database.update("STKSizeMaster", toSTKSizeMasterValues(sizeMaster, GENESIS.DTO.format(new Date())), whereSTKSizeMaster(sizeMaster.CO, sizeMaster.SIZECODE), null);
                    return results > 0;
                }
            }
            return false;
        }
        catch (Exception er) {
            er.fillInStackTrace();
            Log.e("stockDB", "updateSTKSizeMaster failed", er);
        }
        return false;
    }
}

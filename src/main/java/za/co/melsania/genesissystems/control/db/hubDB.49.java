package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserShift;

public class hubDB {

  public int TOTAL_RECORDS = 0;
  public int TOTAL_PAGES = 0;
  public int PAGE_NUM = 0;
  public int PAGE_POS = 0;
  private SQLiteDatabase database;

  public List<SysParameter>searchSysUserParams(String co, String loggedBranch, String loggedUserCode
          , String selectedModCode, String searchKeyword, int page_num, int page_size) {

    List<SysParameter> sysParamList = new ArrayList<>();

    try {

      //INITIALIZE OPEN CONNECTION
      if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }

      TOTAL_PAGES = 0;
      PAGE_NUM = page_num;
      PAGE_POS = 0;
      TOTAL_RECORDS = 0;

      //Build WHERE clause - shared between count query and main query
      StringBuilder sbWHERE = new StringBuilder();
      sbWHERE.append(" WHERE  T2.CO=?  AND T1.USERCODE=? AND T2.MODCODE=?");
      sbWHERE.append(Utils.buildFuzzyKeywordBlock(searchKeyword, "T2.PARAMNO", "T2.PARAMVALUE", "T2.PARAMNAME"));
      // values bound to the placeholders of the WHERE clause, in order
      String[] whereArgs = {String.valueOf(co), String.valueOf(loggedUserCode), String.valueOf(selectedModCode)};

      StringBuilder sbSQL = new StringBuilder(" SELECT T2.[CO] ,T0.[BRANCH] ,T0.[USERCODE] , T2.[USERGROUP] , T2.[MODCODE] ,T2.[PARAMNO],T2.[PARAMNAME],T2.[PARAMVALUE] AS 'G_OPTION',T0.[PARAMVALUE] AS 'U_OPTION' ,TC.[PARAMNAME] AS 'COMMON_NAME',TC.[DISPSEQ],TC.[RUNSQL],TC.[SQLSTRING],TC.[FIELDTYPE] ");
      sbSQL.append("FROM SysUser T1   LEFT JOIN SysGroupParam T2  ON T1.[DEFCO] = T2.[CO]  AND T1.[USERGROUP] = T2.[USERGROUP] LEFT JOIN CommonSysParams TC  ON TRIM(TC.[PARMTYPE]) ='U'  AND TRIM(TC.MODCODE) = TRIM(T2.[MODCODE])  AND TC.[PARAMNO] = T2.[PARAMNO]  LEFT JOIN SysUserParam T0 ON T1.[DEFCO] = T0.[CO] AND TRIM(T2.[MODCODE]) = TRIM(T0.[MODCODE]) AND  T1.[USERCODE] = T0.[USERCODE]  AND T0.[PARAMNO] = T2.[PARAMNO] ");
      sbSQL.append(sbWHERE);
      sbSQL.append(" ORDER BY TC.DISPSEQ ASC,T2.PARAMNO ASC,T2.PARAMNAME ASC,T0.BRANCH ASC ");

      //COUNT TOTAL RECORDS - only if paging is enabled
      if (page_size > 0) {
        String sbCOUNT_TOT = " SELECT COUNT(T2.RECID) AS 'TOT'  ";
        sbCOUNT_TOT += " FROM SysUser T1   LEFT JOIN SysGroupParam T2  ON T1.[DEFCO] = T2.[CO]  AND T1.[USERGROUP] = T2.[USERGROUP] LEFT JOIN CommonSysParams TC  ON TRIM(TC.[PARMTYPE]) ='U'  AND TRIM(TC.MODCODE) = TRIM(T2.[MODCODE])  AND TC.[PARAMNO] = T2.[PARAMNO]  LEFT JOIN SysUserParam T0 ON T1.[DEFCO] = T0.[CO] AND TRIM(T2.[MODCODE]) = TRIM(T0.[MODCODE]) AND  T1.[USERCODE] = T0.[USERCODE]  AND T0.[PARAMNO] = T2.[PARAMNO] ";
        sbCOUNT_TOT += sbWHERE;

        Cursor cursor_COUNT_TOT = database.rawQuery(sbCOUNT_TOT, whereArgs);
        try {
          cursor_COUNT_TOT.moveToFirst();
          if (!cursor_COUNT_TOT.isAfterLast()) {
            TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOT, "TOT");
          }
        } finally {
          cursor_COUNT_TOT.close();
        }

        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);
        PAGE_POS = (PAGE_NUM - 1) * page_size;

        if (PAGE_POS < 0) {
          PAGE_NUM = 1;
          PAGE_POS = 0;
        }
      }

      if (page_size > 0) {
        sbSQL.append(" LIMIT ");
        Checks.appendOffset(PAGE_NUM, 1, page_size, sbSQL);
        sbSQL.append(",");
        sbSQL.append(page_size);
      }

      Cursor cursor = database.rawQuery(sbSQL.toString(), whereArgs);

      try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

          String USER_OPTION = Utils.getCursorString(cursor, "U_OPTION");
          String GLOB_OPTION = Utils.getCursorString(cursor, "G_OPTION");
          String COMMON_NAME = Utils.getCursorString(cursor, "COMMON_NAME");

          SysParameter sysParameter = new SysParameter();
          sysParameter.CO = Utils.getCursorString(cursor, "CO");
          sysParameter.Branch = Utils.getCursorString(cursor, "BRANCH");
          sysParameter.USERCODE = Utils.getCursorString(cursor, "USERCODE");
          sysParameter.MODCODE = Utils.getCursorString(cursor, "MODCODE");
          sysParameter.paramNO = Utils.getCursorINT(cursor, "PARAMNO");
          sysParameter.RUNSQL = Utils.getCursorString(cursor, "RUNSQL");
          sysParameter.SQLSTRING = Utils.getCursorString(cursor, "SQLSTRING");
          sysParameter.DISPSEQ = Utils.getCursorString(cursor, "DISPSEQ");
          sysParameter.FIELDTYPE = Utils.getCursorString(cursor, "FIELDTYPE");
          sysParameter.paramName = Utils.getCursorString(cursor, "PARAMNAME");


          if (sysParameter.paramName.isEmpty()) {
            sysParameter.paramName = COMMON_NAME;
          }
          if (!USER_OPTION.isEmpty()) {
            //user specific value overrules the global option
            sysParameter.paramValue = USER_OPTION;
          } else {
            sysParameter.paramValue = GLOB_OPTION;
          }
          sysParamList.add(sysParameter);

          cursor.moveToNext();
        }
      } finally {
        // Make sure to close the cursor
        cursor.close();
      }

    } catch (Exception ex) {
      Log.e("SQLDB", ex.getMessage());
    }
    return sysParamList;
  }

  public List<SysUserShift> searchSysUserShift(String co, String branch, String shiftDateStart, String shiftDateEnd, String shiftTimeStart, String shiftTimeEnd, String searchKeyword, int page_num, int page_size) {

    List<SysUserShift> shiftList = new ArrayList<>();

    try {

      //INITIALIZE OPEN CONNECTION
      if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }

      TOTAL_PAGES = 0;
      PAGE_NUM = page_num;
      PAGE_POS = 0;
      TOTAL_RECORDS = 0;

      StringBuilder sb_FROM = new StringBuilder(" FROM SysUserShift T0  ");
      sb_FROM.append(" LEFT JOIN SysUser T1 On T1.[DEFCO]=T0.[CO] AND T1.[DEFBRANCH]=T0.[BRANCH] AND T1.[USERCODE]=T0.[USERCODE]  ");

      StringBuilder sbWHERE = new StringBuilder(" WHERE 1=1 ");

      if (!co.isEmpty()) {
        sbWHERE.append(" AND T0.CO =").append(Utils.QuotedStr(co));
      }

      if (!branch.isEmpty()) {
        sbWHERE.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));
      }
      if (!shiftDateStart.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_START =").append(Utils.QuotedStr(shiftDateStart));
      }
      if (!shiftDateEnd.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_END =").append(Utils.QuotedStr(shiftDateEnd));
      }
      if (!shiftTimeStart.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTTIME_START =").append(Utils.QuotedStr(shiftTimeStart));
      }
      if (!shiftTimeEnd.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTTIME_END =").append(Utils.QuotedStr(shiftTimeEnd));
      }

      //keyword
      if (!searchKeyword.isEmpty()) {
        sbWHERE.append(Utils.buildFuzzyKeywordBlock(searchKeyword, "T0.USERCODE", "T1.NAME"));
      }

      StringBuilder sb_SQL = new StringBuilder(" SELECT T0.* ");
      sb_SQL.append(sb_FROM);
      sb_SQL.append(sbWHERE);
      sb_SQL.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.USERCODE ASC,T0.SHIFTDATE_START ASC,T0.SHIFTTIME_START ASC ");

      //GET STATISTICS
      if (page_size > 0) {
        String sb_COUNT_TOT = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sb_FROM + sbWHERE;
        Cursor cursor_COUNT_TOT = database.rawQuery(sb_COUNT_TOT, null);
        try {
          cursor_COUNT_TOT.moveToFirst();
          if (!cursor_COUNT_TOT.isAfterLast()) {
            TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOT, "TOT");
          }
        } finally {
          cursor_COUNT_TOT.close();
        }
        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);
        PAGE_POS = (PAGE_NUM - 1) * page_size;

        if (PAGE_POS < 0) {
          PAGE_NUM = 1;
          PAGE_POS = 0;
        }
      }

      //PAGING
      if (page_size > 0) {
        sb_SQL.append(" LIMIT ");
        Checks.appendOffset(PAGE_NUM, 1, page_size, sb_SQL);
        sb_SQL.append(",");
        sb_SQL.append(page_size);
      }

      //GET DATA
      Cursor cursor = database.rawQuery(sb_SQL.toString(), null);
      try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

          SysUserShift sysUserShift = cursorToSysUserShift(cursor);
          shiftList.add(sysUserShift);
          cursor.moveToNext();
        }
      } finally {
        // Make sure to close the cursor
        cursor.close();
      }

    } catch (Exception ex) {
      Log.e("SQLDB", ex.getMessage());
    }

    return shiftList;
  }

  public List<SysUserShift> searchSysUserShift_Period(String co, String branch, String shiftDateFrom, String shiftDateTo, String searchKeyword, int page_num, int page_size) {

    List<SysUserShift> shiftList = new ArrayList<>();

    try {

      //INITIALIZE OPEN CONNECTION
      if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }

      TOTAL_PAGES = 0;
      PAGE_NUM = page_num;
      PAGE_POS = 0;
      TOTAL_RECORDS = 0;

      StringBuilder sb_FROM = new StringBuilder(" FROM SysUserShift T0  ");
      sb_FROM.append(" LEFT JOIN SysUser T1 On T1.[DEFCO]=T0.[CO] AND T1.[DEFBRANCH]=T0.[BRANCH] AND T1.[USERCODE]=T0.[USERCODE]  ");

      StringBuilder sbWHERE = new StringBuilder(" WHERE 1=1 ");

      if (!co.isEmpty()) {
        sbWHERE.append(" AND T0.CO =").append(Utils.QuotedStr(co));
      }

      if (!branch.isEmpty()) {
        sbWHERE.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));
      }
      if (!shiftDateTo.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_START <=").append(Utils.QuotedStr(shiftDateTo));
      }
      if (!shiftDateFrom.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_END >=").append(Utils.QuotedStr(shiftDateFrom));

      }


      //keyword
      if (!searchKeyword.isEmpty()) {
        sbWHERE.append(Utils.buildFuzzyKeywordBlock(searchKeyword, "T0.USERCODE", "T1.NAME"));
      }

      StringBuilder sb_SQL = new StringBuilder(" SELECT T0.* ");
      sb_SQL.append(sb_FROM);
      sb_SQL.append(sbWHERE);
      sb_SQL.append(" ORDER BY T0.SHIFTDATE_START ASC,T0.SHIFTTIME_START ASC,T0.USERCODE ASC ");

      //GET STATISTICS
      if (page_size > 0) {
        String sb_COUNT_TOT = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sb_FROM + sbWHERE;
        Cursor cursor_COUNT_TOT = database.rawQuery(sb_COUNT_TOT, null);
        try {
          cursor_COUNT_TOT.moveToFirst();
          if (!cursor_COUNT_TOT.isAfterLast()) {
            TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOT, "TOT");
          }
        } finally {
          cursor_COUNT_TOT.close();
        }
        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);
        PAGE_POS = (PAGE_NUM - 1) * page_size;

        if (PAGE_POS < 0) {
          PAGE_NUM = 1;
          PAGE_POS = 0;
        }
      }

      //PAGING
      if (page_size > 0) {
        sb_SQL.append(" LIMIT ");
        Checks.appendOffset(PAGE_NUM, 1, page_size, sb_SQL);
        sb_SQL.append(",");
        sb_SQL.append(page_size);
      }

      //GET DATA
      Cursor cursor = database.rawQuery(sb_SQL.toString(), null);

      try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          SysUserShift sysUserShift = cursorToSysUserShift(cursor);
          shiftList.add(sysUserShift);
          cursor.moveToNext();
        }

      } finally {
        // Make sure to close the cursor
        cursor.close();
      }

    } catch (Exception ex) {
      Log.e("SQLDB", ex.getMessage());
    }

    return shiftList;
  }

  public List<SysUserShift> searchSysUserShift_Super(String co, String branch, String shiftDateStart, String shiftDateEnd, String shiftTimeStart, String shiftTimeEnd, String searchKeyword, int page_num, int page_size) {

    List<SysUserShift> shiftList = new ArrayList<>();

    try {

      //INITIALIZE OPEN CONNECTION
      if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }

      TOTAL_PAGES = 0;
      PAGE_NUM = page_num;
      PAGE_POS = 0;
      TOTAL_RECORDS = 0;

      StringBuilder sb_FROM = new StringBuilder(" FROM SysUserShift T0  ");
      sb_FROM.append(" LEFT JOIN SysUser T1 On T1.[DEFCO]=T0.[CO] AND T1.[DEFBRANCH]=T0.[BRANCH] AND T1.[USERCODE]=T0.[USERCODE]  ");

      StringBuilder sbWHERE = new StringBuilder(" WHERE T1.SUPERVISOR='Y' ");

      if (!co.isEmpty()) {
        sbWHERE.append(" AND T0.CO =").append(Utils.QuotedStr(co));
      }

      if (!branch.isEmpty()) {
        sbWHERE.append(" AND T0.BRANCH =").append(Utils.QuotedStr(branch));
      }
      if (!shiftDateStart.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_START =").append(Utils.QuotedStr(shiftDateStart));
      }
      if (!shiftDateEnd.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTDATE_END =").append(Utils.QuotedStr(shiftDateEnd));
      }
      if (!shiftTimeStart.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTTIME_START =").append(Utils.QuotedStr(shiftTimeStart));
      }
      if (!shiftTimeEnd.isEmpty()) {
        sbWHERE.append(" AND T0.SHIFTTIME_END =").append(Utils.QuotedStr(shiftTimeEnd));
      }

      //keyword
      if (!searchKeyword.isEmpty()) {
        sbWHERE.append(Utils.buildFuzzyKeywordBlock(searchKeyword, "T0.USERCODE", "T1.NAME"));
      }

      StringBuilder sb_SQL = new StringBuilder(" SELECT T0.* ");
      sb_SQL.append(sb_FROM);
      sb_SQL.append(sbWHERE);
      sb_SQL.append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.USERCODE ASC,T0.SHIFTDATE_START ASC,T0.SHIFTTIME_START ASC ");

      //GET STATISTICS
      if (page_size > 0) {
        String sb_COUNT_TOT = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sb_FROM + sbWHERE;
        Cursor cursor_COUNT_TOT = database.rawQuery(sb_COUNT_TOT, null);
        try {
          cursor_COUNT_TOT.moveToFirst();
          if (!cursor_COUNT_TOT.isAfterLast()) {
            TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOT, "TOT");
          }
        } finally {
          cursor_COUNT_TOT.close();
        }
        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);
        PAGE_POS = (PAGE_NUM - 1) * page_size;

        if (PAGE_POS < 0) {
          PAGE_NUM = 1;
          PAGE_POS = 0;
        }
      }

      //PAGING
      if (page_size > 0) {
        sb_SQL.append(" LIMIT ");
        Checks.appendOffset(PAGE_NUM, 1, page_size, sb_SQL);
        sb_SQL.append(",");
        sb_SQL.append(page_size);
      }

      //GET DATA
      Cursor cursor = database.rawQuery(sb_SQL.toString(), null);
      try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

          SysUserShift sysUserShift = cursorToSysUserShift(cursor);
          shiftList.add(sysUserShift);
          cursor.moveToNext();
        }
      } finally {
        // Make sure to close the cursor
        cursor.close();
      }

    } catch (Exception ex) {
      Log.e("SQLDB", ex.getMessage());
    }

    return shiftList;
  }

  public List<SysUser> searchSysUsers(String loggedCompany, String LoggedBranch, String[] status, String searchText, int page_num, int page_size) {

    List<SysUser> itemList = new ArrayList<>();

    try {

      //INITIALIZE OPEN CONNECTION
      if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }

      TOTAL_PAGES = 0;
      PAGE_NUM = page_num;
      PAGE_POS = 0;
      TOTAL_RECORDS = 0;

      StringBuilder sb_BAD_USERS = new StringBuilder();
      for (String user : GENESIS.bad_user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
          if (!sb_BAD_USERS.isEmpty()) {
            sb_BAD_USERS.append(",");
          }
        } else {
          if (!sb_BAD_USERS.toString().isEmpty()) {
            sb_BAD_USERS.append(",");
          }
        }
        sb_BAD_USERS.append(Utils.QuotedStr(user));
      }
      StringBuilder sbStatus = new StringBuilder();
      for (String sts : status) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
          if (!sbStatus.isEmpty()) {
            sbStatus.append(",");
          }
        } else {
          if (!sbStatus.toString().isEmpty()) {
            sbStatus.append(",");
          }
        }
        sbStatus.append(Utils.QuotedStr(sts));
      }

      StringBuilder sb_FROM = new StringBuilder();
      sb_FROM.append(" FROM SysUser T0  ");

      StringBuilder sbWHERE = new StringBuilder();
      sbWHERE.append(" WHERE  T0.CUSTOMER_NUM=? AND T0.DEFCO=").append(Utils.QuotedStr(loggedCompany)).append(" AND T0.DEFBRANCH=").append(Utils.QuotedStr(LoggedBranch)).append("  ");
      // value bound to the customer number placeholder
      String[] whereArgs = {String.valueOf(GENESIS.CurrentProfile.ServerCode)};


      if (!sb_BAD_USERS.toString().isEmpty()) {
        sbWHERE.append(" AND T0.USERCODE NOT IN (").append(sb_BAD_USERS).append(") ");
      }
      if (!sbStatus.toString().isEmpty()) {
        sbWHERE.append(" AND T0.Status IN (").append(sbStatus).append(") ");
      }

      sbWHERE.append(Utils.buildFuzzyKeywordBlock(searchText, "T0.USERCODE", "T0.NAME"));
      StringBuilder sb_SQL = new StringBuilder();
      sb_SQL.append(" SELECT T0.* ");
      sb_SQL.append(sb_FROM);
      sb_SQL.append(sbWHERE);
      sb_SQL.append(" ORDER BY T0.USERCODE ASC ,T0.NAME ASC ");

      //GET STATISTICS
      if (page_size > 0) {
        String sb_COUNT_TOT = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sb_FROM + sbWHERE;

        Cursor cursor_COUNT_TOT = database.rawQuery(sb_COUNT_TOT, whereArgs);
        try {
          cursor_COUNT_TOT.moveToFirst();
          if (!cursor_COUNT_TOT.isAfterLast()) {
            TOTAL_RECORDS = Utils.getCursorINT(cursor_COUNT_TOT, "TOT");
          }
        } finally {
          cursor_COUNT_TOT.close();
        }
        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / page_size);
        PAGE_POS = (PAGE_NUM - 1) * page_size;

        if (PAGE_POS < 0) {
          PAGE_NUM = 1;
          PAGE_POS = 0;
        }
      }

      //PAGING
      if (page_size > 0) {
        sb_SQL.append(" LIMIT ");
        Checks.appendOffset(PAGE_NUM, 1, page_size, sb_SQL);
        sb_SQL.append(",");
        sb_SQL.append(page_size);
      }
      Cursor cursor = database.rawQuery(sb_SQL.toString(), whereArgs);
      try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          SysUser param = cursorToSysUser(cursor);
          itemList.add(param);
          cursor.moveToNext();
        }
      } finally {
        // Make sure to close the cursor
        cursor.close();
      }

    } catch (Exception ex) {
      Log.e("SQLDB", ex.getMessage());
    }
    return itemList;
  }

}

package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SVMTripRate;

/**
 * Each query method resets and overwrites the shared paging fields TOTAL_RECORDS, TOTAL_PAGES,
 * PAGE_NUM and PAGE_POS, so read them straight after the call whose results they describe.
 */
public class hubDB {
  public int TOTAL_RECORDS=0;
  public int TOTAL_PAGES=0;
  public int PAGE_NUM=0;
  public int PAGE_POS=0;
  private SQLiteDatabase database;

  public boolean hasRunningTask(String __CO,String __BRANCH,long __JOBNO,String __TECHCODE) {
    boolean result;
    result=false;
    try {
      String  qry;
      if ((database==null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }
      TOTAL_RECORDS=0;
      TOTAL_PAGES=0;
      PAGE_NUM=1;PAGE_POS=0;

      // A task counts as running when travel has started but TravelEndTime is still empty.
      qry=" WHERE   T0.CO ="+ Utils.QuotedStr(__CO)+
          " AND T0.BRANCH ="+Utils.QuotedStr(__BRANCH)+
          " AND T0.JOBNO ="+Utils.QuotedStr(__JOBNO)+
          " AND T0.TravelStartTime <> ''  AND T0.TravelEndTime ='' " ;

      // An empty __TECHCODE matches any technician, and the comparison ignores case. A null
      // __TECHCODE throws here, and the method then returns false.
      if (!__TECHCODE.isEmpty()) {
        qry+=" AND  UPPER(T0.[TECHCODE])= UPPER("+Utils.QuotedStr(__TECHCODE)+") ";
      }
      qry =" SELECT 1 "+
           " FROM SVMJobDetails T0  "+qry;

      Cursor cursor = database.rawQuery(qry,null);
      try {
        // On an empty cursor moveToFirst fails and isAfterLast is true, so result stays false.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
          result=true;
          cursor.moveToNext();
        }
      }finally {
        cursor.close();
      }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }
  public boolean hasTravelTask(String __CO,String __BRANCH,long __JOBNO) {
    boolean result;
    result=false;
    try {
      String  qry;
      if ((database==null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
        open();
      }
      TOTAL_RECORDS=0;
      TOTAL_PAGES=0;
      PAGE_NUM=1;PAGE_POS=0;

      qry=" WHERE   T0.CO ="+ Utils.QuotedStr(__CO)+
          " AND T0.BRANCH ="+Utils.QuotedStr(__BRANCH)+
          " AND T0.JOBNO ="+Utils.QuotedStr(__JOBNO)+
          " AND T0.TASKTYPE ="+Utils.QuotedStr("TRAVEL");

      qry =" SELECT 1 "+
          " FROM SVMJobDetails T0  "+qry;

      Cursor cursor = database.rawQuery(qry,null);
      try {
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
          result=true;
          cursor.moveToNext();
        }
      }finally {
        cursor.close();
      }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }

  /**
   * Only the first matching trigger by ascending RECID is returned, or null when none match or the
   * query fails.
   */
  public AppTrigger getTriggerSVMJobHeader(String __CO,String __BRANCH,long __DOCNO) {
    AppTrigger result=null;
    try {
      TOTAL_RECORDS=0;
      TOTAL_PAGES=0;
      PAGE_NUM=1;PAGE_POS=0;
        String where=" WHERE  CO= ? " +
          "AND BRANCH=? " +
          "AND TASK='SVMJOB' "+
          "AND TASK_ACTION='UPDATE' "+
          "AND DOCNO=? ";
        String[] args=new String[]{String.valueOf(__CO),String.valueOf(__BRANCH),String.valueOf(__DOCNO)};

        String from=" FROM AppTrigger T0  ";
      StringBuilder qry=new StringBuilder(" SELECT T0.* "+from+where);
      qry.append(" ORDER BY T0.RECID ASC ");
      // The count query reuses the same WHERE and args, so both statements must keep the same
      // placeholders in the same order.
      String qryCount=" SELECT COUNT(T0.RECID) AS 'TOT'  "+from+where;
     Cursor cursorCount=getDb().rawQuery(qryCount,args);
      try {
        cursorCount.moveToFirst();
        while (!cursorCount.isAfterLast()) {
          TOTAL_RECORDS=Utils.getCursorINT(cursorCount,"TOT");
          break;
        }
      }finally {cursorCount.close();}

      double TT=TOTAL_RECORDS;
      // Pages hold 50 rows, so 101 records give 3 pages. PAGE_NUM is fixed at 1 above, so PAGE_POS
      // is always 0 here, and the guard only matters if PAGE_NUM drops below 1.
      TOTAL_PAGES=(int) Math.ceil(TT/50);
      PAGE_POS=(PAGE_NUM-1)*50;
      if (PAGE_POS<0) {
        PAGE_NUM=1;PAGE_POS=0;
      }
      qry.append(" LIMIT ");
      Checks.appendOffset(PAGE_NUM,1,50,qry);
      // In SQLite "LIMIT a,b" means offset a and count b, so this caps the page at 50 rows.
      qry.append(",50");

      Cursor cursor=getDb().rawQuery(qry.toString(),args);
      try {
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
          result=cursorToAppTrigger(cursor);
          cursor.moveToNext();
        }
      }finally {cursor.close();}
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }
 /**
  * Only the first page of at most 50 rows, ordered by RECID, is returned. TOTAL_RECORDS still
  * holds the full count.
  */
 public List<AppTrigger> getTriggers(String __CO,String __BRANCH,String[] __TASK,String[] __TASK_ACTION,String[] __STATUS,
                                     HashMap<String,String> __FILTER) {
   List<AppTrigger> result=new ArrayList<AppTrigger>();
   try {
     TOTAL_RECORDS=0;
     TOTAL_PAGES=0;
     PAGE_NUM=1;PAGE_POS=0;
     StringBuilder __TASK_STR=new StringBuilder();
     for (String str:__TASK) {
       if (__TASK_STR.length()>0) {__TASK_STR.append(",");}
       __TASK_STR.append(Utils.QuotedStr(str));
     }
     StringBuilder __TASK_ACTION_STR=new StringBuilder();
     for (String str:__TASK_ACTION) {
       if (__TASK_ACTION_STR.length()>0) {__TASK_ACTION_STR.append(",");}
       __TASK_ACTION_STR.append(Utils.QuotedStr(str));
     }
     StringBuilder __STATUS_STR=new StringBuilder();
     for (String str:__STATUS) {
       if (__STATUS_STR.length()>0) {__STATUS_STR.append(",");}
       __STATUS_STR.append(Utils.QuotedStr(str));
     }

      StringBuilder from=new StringBuilder();
     from.append(" FROM AppTrigger T0  ");

      StringBuilder where=new StringBuilder();
      where.append(" WHERE  T0.CO= ? ")
     .append("AND T0.BRANCH=? ");
     String[] args=new String[]{String.valueOf(__CO),String.valueOf(__BRANCH)};
     // An empty task, action or status array drops that IN clause entirely, so it widens the match
     // instead of matching nothing. A null array throws, and the method then returns an empty
     // list.
     if (!__TASK_STR.toString().isEmpty()) {
       where.append(" AND T0.TASK IN (")
         .append(__TASK_STR)
         .append(") ");
     }
     if (!__TASK_ACTION_STR.toString().isEmpty()) {
       where.append("  AND T0.TASK_ACTION IN (")
         .append(__TASK_ACTION_STR)
         .append(") ");
     }
     if (!__STATUS_STR.toString().isEmpty()) {
       where.append("  AND T0.STATUS IN (")
         .append(__STATUS_STR)
         .append(") ");
     }
     // Filter keys go in as T0 column names and values are quoted. A key that is not an AppTrigger
     // column makes the query throw, leaving an empty list.
     for (Map.Entry<String, String> entry :__FILTER.entrySet()) {
       where.append(" AND T0.")
         .append(entry.getKey())
         .append("=")
         .append(Utils.QuotedStr(entry.getValue()));
     }
     StringBuilder qry=new StringBuilder();
      qry.append(" SELECT T0.* ")
      .append(from)
      .append(where);
     qry.append(" ORDER BY T0.RECID ASC ");
     StringBuilder qryCount=new StringBuilder();
     qryCount.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ")
     .append(from)
     .append(where);
     Cursor cursorCount=getDb().rawQuery(qryCount.toString(),args);
     try {
       cursorCount.moveToFirst();
       while (!cursorCount.isAfterLast()) {
         TOTAL_RECORDS=Utils.getCursorINT(cursorCount,"TOT");
         break;
       }
     }finally {cursorCount.close();}
     double TT=TOTAL_RECORDS;
     TOTAL_PAGES=(int) Math.ceil(TT/50);
     PAGE_POS=(PAGE_NUM-1)*50;
     if (PAGE_POS<0) {
       PAGE_NUM=1;PAGE_POS=0;
     }

     qry.append(" LIMIT ");
     Checks.appendOffset(PAGE_NUM,1,50,qry);
     qry.append(",")
     .append(50);

     Cursor cursor=getDb().rawQuery(qry.toString(),args);
     try { cursor.moveToFirst();

         while (!cursor.isAfterLast()) {
         result.add(cursorToAppTrigger(cursor));
         cursor.moveToNext();
         }
     }finally {cursor.close();}
   } catch (Exception e)
   {Log.e("SQLDB", e.getMessage());}
   return result;
 }
 public boolean hasTriggersByStatus(String __STATUS) {
   boolean result=false;
   try {
       StringBuilder where=new StringBuilder();
        where.append(" WHERE  T0.STATUS= ? ");

       StringBuilder from=new StringBuilder();
       from.append(" FROM AppTrigger T0  ")
       .append(where);
       StringBuilder qryCount=new StringBuilder();
       qryCount.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ")
       .append(from);
       Cursor cursorCount=getDb().rawQuery(qryCount.toString(),new String[]{String.valueOf(__STATUS)});
       try {
         cursorCount.moveToFirst();
         while (!cursorCount.isAfterLast()) {
           TOTAL_RECORDS=Utils.getCursorINT(cursorCount,"TOT");
           break;
         }
       }finally {cursorCount.close();}
     // COUNT always returns one row, so TOTAL_RECORDS is set here. This also leaves the shared
     // counter holding this count.
     result = (TOTAL_RECORDS>0);
   } catch (Exception e)
   {Log.e("SQLDB", e.getMessage());}
   return result;
 }
  public boolean hasTriggersBy(String __CO,String __BRANCH,String[] __TASK,String[] __TASK_ACTION,String[] __STATUS,
                               HashMap<String,String> __FILTER) {
    boolean result=false;
    try {
      StringBuilder __STATUS_STR=new StringBuilder();
      for (String str:__STATUS) {
        if (__STATUS_STR.length()>0) {__STATUS_STR.append(",");}
        __STATUS_STR.append(Utils.QuotedStr(str));
      }
      StringBuilder __TASK_STR=new StringBuilder();
      for (String str:__TASK) {
        if (__TASK_STR.length()>0) {__TASK_STR.append(",");}
        __TASK_STR.append(Utils.QuotedStr(str));
      }
      StringBuilder __TASK_ACTION_STR=new StringBuilder();
      for (String str:__TASK_ACTION) {
        if (__TASK_ACTION_STR.length()>0) {__TASK_ACTION_STR.append(",");}
        __TASK_ACTION_STR.append(Utils.QuotedStr(str));
      }
      StringBuilder from=new StringBuilder();
      from.append(" FROM AppTrigger T0  ");

      StringBuilder where=new StringBuilder();
      where.append(" WHERE   T0.CO= ? ")
        .append("AND T0.BRANCH=? ")
        .append("AND T0.STATUS IN (")
        .append(__STATUS_STR)
        .append(") ");
      String[] args=new String[]{String.valueOf(__CO),String.valueOf(__BRANCH)};
      if (!__TASK_STR.toString().isEmpty()) {
        where.append(" AND T0.TASK IN (")
          .append(__TASK_STR)
          .append(") ");
      }
      if (!__TASK_ACTION_STR.toString().isEmpty()) {
        where.append("  AND T0.TASK_ACTION IN (")
          .append(__TASK_ACTION_STR)
          .append(") ");
      }
      // Filter keys go in as T0 column names and values are quoted. A key that is not an
      // AppTrigger column makes the query throw, and the method then returns false.
      for (Map.Entry<String, String> entry :__FILTER.entrySet()) {
        where.append(" AND T0.")
          .append(entry.getKey())
          .append("=")
          .append(Utils.QuotedStr(entry.getValue()));
      }
      StringBuilder qry=new StringBuilder();
      qry.append(from)
      .append(where);
      StringBuilder qryCount=new StringBuilder();
      qryCount.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ")
      .append(from)
      .append(where);
      Cursor cursorCount=getDb().rawQuery(qryCount.toString(),args);
      try {
        cursorCount.moveToFirst();
        while (!cursorCount.isAfterLast()) {
          TOTAL_RECORDS=Utils.getCursorINT(cursorCount,"TOT");
          break;
        }
      }finally {cursorCount.close();}
      result = (TOTAL_RECORDS>0);
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }

  public double getTripRate(String __CO,String __BRANCH,double __TRIPDISTANCE) {
    double result=0;
    SVMTripRate svmTripRate=getSVMTripRate(__CO,__BRANCH,__TRIPDISTANCE);
    // No matching rate for the distance gives 0.
    if (svmTripRate!=null) {result=svmTripRate.RATE;}
    return result;
  }
  public int lastAppNotes_LINE(String __APPID) {
    int result=0;
    String  qry;
    try {
        if ((database==null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
          open();
        }
        // MAX over no rows still yields one row, holding NULL, so the loop always runs at most
        // once and break reads only that row.
        qry=" SELECT MAX(T0.LINENO) AS 'LINENO' FROM AppVersionNotes T0 WHERE APPID= ? ";
      Cursor cursor = database.rawQuery(qry,new String[]{String.valueOf(__APPID)});
      try {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            result = Utils.getCursorINT(cursor,"LINENO");
            break;
          }
      }finally {
          cursor.close();
      }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }
  public int lastPeripheral_SEQ(String __DEVICE_TYPE) {
    int result=0;
    String  qry;
    try {
        if ((database==null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
          open();
        }
        qry=" SELECT MAX(SEQ) AS 'LINENO' FROM Peripherals  WHERE DEVICE_TYPE= ? ";
      Cursor cursor = database.rawQuery(qry,new String[]{String.valueOf(__DEVICE_TYPE)});
      try {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            result = Utils.getCursorINT(cursor,"LINENO");
            break;
          }
      }finally {
          cursor.close();
      }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
    return result;
  }
  public void open() {

  }
  public boolean resetAppTrigger(String[] __STATUS) {
    boolean result=false;
    StringBuilder __STATUS_STR=new StringBuilder();
    String qry;
    try {
      for (String str:__STATUS) {
        if (__STATUS_STR.length()>0) {__STATUS_STR.append(",");}
        __STATUS_STR.append(Utils.QuotedStr(str));
      }
      // An empty status list runs no UPDATE and returns false. True only means the UPDATE ran, not
      // that any row changed.
      if (__STATUS_STR.length()>0) {
          qry="UPDATE AppTrigger SET STATUS ='0' ,DTO='"+ GENESIS.DTO.format(new Date ())+"' WHERE STATUS IN ("+__STATUS_STR+")";
        getDb().execSQL(qry);
        result=true;
      }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}

    return result;
  }
  /**
   * Rows whose STATUS is neither '0' nor '9' go back to '0'. TRIES is increased and the response
   * fields are cleared. If IncrementDay returns null, nothing changes.
   */
  public void resetAppTriggerOldErrors(int __Day) {
    String qry;
    try {
        Date dt=Utils.IncrementDay(new Date(),__Day*-1);
        if (dt!=null) {
            qry = "UPDATE AppTrigger SET STATUS ='0',TRIES=TRIES+1, RES_MSG='TRY_AGAIN_OLD',RES_DATE='',RES_TIME='',RES_USER='' ,DTO='" + GENESIS.DTO.format(new Date()) + "' ";
            // REQ_DATE is compared as text, so the cutoff only works if GENESIS.dateFormat sorts
            // the same way as the dates themselves. With __Day 7 the cutoff is today minus 7 days,
            // and only rows requested strictly before it match.
            qry+=" WHERE STATUS NOT IN ('0','9') AND REQ_DATE<" + Utils.QuotedStr(GENESIS.dateFormat.format(dt));
          getDb().execSQL(qry);
        }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
  }
  /**
   * Nothing is written to the database here; the recalculated values live only on the returned
   * master. The result is null when no master exists or when any step throws, even if the master
   * was already loaded.
   */
  public POSTillMaster recalcPOSTillMasters(String __CO,String __BRANCH,String __TILLCODE,long __DOCNO,
                                            documentDB __DocDB,boolean __OVERWRITE_ALL) {
    POSTillMaster result=null;
    try {
        result = getPOSTillMaster(__CO, __BRANCH, __TILLCODE, __DOCNO);
        if (result!=null) {
          HashMap<String, String> fieldVals = __DocDB.getCashupValues(__CO, __BRANCH, __TILLCODE, String.valueOf(__DOCNO));

          double _CASH = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_CASH"));
          double _CHEQUES = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_Cheques"));
          double _CREDITCARDS = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_CreditCards"));
          double _VOUCHERS = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_Vouchers"));
          double _TRANSFERS = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_Transfers"));
          double _WALLETS = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_Wallets"));

          double _TENDERAMOUNT1 = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_TenderAmount1"));
          double _TENDERAMOUNT2 = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_TenderAmount2"));
          double _TENDERAMOUNT3 = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_TenderAmount3"));
          double _TENDERAMOUNT4 = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_TenderAmount4"));


          double _ROUNDINGDOWN = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_RoundingDown"));
          double _ROUNDINGUP = Utils.String2Double(Utils.Map_String_Any(fieldVals, "DOC_RoundingUp"));
          double _PAYOUTS = __DocDB.Sum_POSPayouts_Value(__CO, __BRANCH, __TILLCODE, __DOCNO, "POSDBP");
          double _RETURNS = __DocDB.Sum_POSPayouts_Value(__CO, __BRANCH, __TILLCODE, __DOCNO, "POSDBR");
          String _LASTDOCNO = Utils.Map_String_Any(fieldVals, "LAST_DOCNO");
          String _LASTTXTP = Utils.Map_String_Any(fieldVals, "LAST_TXTP");


          // A cashup amount replaces the stored one only when it is above zero, unless
          // __OVERWRITE_ALL is set. For example, stored CASH 150 with a new value of 0 stays 150.
          // Zero and negative values never clear a field on their own.
          if ((_CASH > 0) || (__OVERWRITE_ALL)) {
            result.CASH = _CASH;
          }
          if ((_CREDITCARDS > 0) || (__OVERWRITE_ALL)) {
            result.CREDITCARDS = _CREDITCARDS;
          }
          if ((_WALLETS > 0) || (__OVERWRITE_ALL)) {
            result.Wallets = _WALLETS;
          }
          if ((_CHEQUES > 0) || (__OVERWRITE_ALL)) {
            result.CHEQUES = _CHEQUES;
          }
          if ((_VOUCHERS > 0) || (__OVERWRITE_ALL)) {
            result.VOUCHERS = _VOUCHERS;
          }
          if ((_TRANSFERS > 0) || (__OVERWRITE_ALL)) {
            result.TRANSFERS = _TRANSFERS;
          }
          if ((_TENDERAMOUNT1 > 0) || (__OVERWRITE_ALL)) {
            result.TENDERAMOUNT1 = _TENDERAMOUNT1;
          }
          if ((_TENDERAMOUNT2 > 0) || (__OVERWRITE_ALL)) {
            result.TENDERAMOUNT2 = _TENDERAMOUNT2;
          }
          if ((_TENDERAMOUNT3 > 0) || (__OVERWRITE_ALL)) {
            result.TENDERAMOUNT3 = _TENDERAMOUNT3;
          }
          if ((_TENDERAMOUNT4 > 0) || (__OVERWRITE_ALL)) {
            result.TENDERAMOUNT4 = _TENDERAMOUNT4;
          }

          if ((_ROUNDINGDOWN > 0) || (__OVERWRITE_ALL)) {
            result.ROUNDINGDOWN = _ROUNDINGDOWN;
          }
          if ((_ROUNDINGUP > 0) || (__OVERWRITE_ALL)) {
            result.ROUNDINGUP = _ROUNDINGUP;
          }

          // These three fields are always overwritten, whatever __OVERWRITE_ALL says.
          result.LASTDOCNO = _LASTDOCNO;
          result.LASTTXTP = _LASTTXTP;
          // This is the net of payouts less returns, e.g. POSDBP 200 and POSDBR 50 give PAYOUTS
          // 150.
          result.PAYOUTS = _PAYOUTS - _RETURNS;
        }
    } catch (Exception e)
    {Log.e("SQLDB", e.getMessage());
     result = null;}
    return  result;
  }
  public void removeSysAudits(int __Days) {
    try {
        if ((database==null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
          open();
        }
        Date dt=Utils.IncrementDay(new Date(),__Days*-1);
        if (dt!=null) {
          // Only audit rows already marked UPLOADED='Y' and dated before the cutoff are deleted. A
          // null cutoff deletes nothing.
          database.delete("SysAudit", "UPLOADED='Y' AND DTODate<" +
            Utils.QuotedStr(GENESIS.dateFormat.format(dt)), null);
        }
    }catch (Exception e)
    {Log.e("SQLDB", e.getMessage());}
  }
}

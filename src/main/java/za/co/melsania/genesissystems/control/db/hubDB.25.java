package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;

public class hubDB {
    private SQLiteDatabase database;

    // Keeps only the newest row (highest RECID) of each duplicated till cash-up.
    public void deletePOSTillHistory_Duplicates(){
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            StringBuilder deletes=new StringBuilder();

            ArrayList<String> deleteList=new ArrayList<>();

            String query=" SELECT T0.CO,T0.BRANCH,T0.TILLNO,T0.CASHUPNO, COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]  " +
                    "  FROM POSTillHistory T0  "+
                    " GROUP BY T0.CO,T0.BRANCH,T0.TILLNO,T0.CASHUPNO  "+
                    " HAVING COUNT(1)>1 ";

            Cursor c = database.rawQuery(query, null);

            try {
                for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){

                    String CO = Utils.getCursorString(c, "CO");
                    String BRANCH = Utils.getCursorString(c, "BRANCH");
                    String TILLNO = Utils.getCursorString(c, "TILLNO");
                    String CASHUPNO = Utils.getCursorString(c, "CASHUPNO");
                    int LAST_ID = Utils.getCursorINT(c, "LAST_ID");

                    deletes.append("DELETE FROM POSTillHistory WHERE CO='").append(CO).append("' AND BRANCH='")
                            .append(BRANCH).append("' AND  TILLNO='").append(TILLNO).append("' AND  CASHUPNO='")
                            .append(CASHUPNO).append("' AND RECID<>'").append(LAST_ID).append("'; ");

                    deleteList.add(deletes.toString());
                    deletes.setLength(0);
                }
            }finally{
                c.close();
            }

            if(!deletes.toString().isEmpty()){
                deleteList.add(deletes.toString());
                deletes.setLength(0);
            }

            database.beginTransaction();
            try {
                for (String sqlString : deleteList) {

                    try {
                        database.execSQL(sqlString);
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        Log.e("hubDB", "deletePOSTillHistory_Duplicates failed", e);
                    }
                }
                database.setTransactionSuccessful();

            } finally {
                if (database != null) database.endTransaction();
            }

        }catch (Exception ex){
            Log.e("SQL LITE ERROR","[deleteSTKMasters_Duplicates]"+ex.getMessage());
            Log.e("SQLDB", ex.getMessage());
        }
    }
    // Keeps only the newest row (highest RECID) of each duplicated till.
    public void deletePOSTillMaster_Duplicates(){
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            StringBuilder deletes=new StringBuilder();

            ArrayList<String> deleteList=new ArrayList<>();

            String query=" SELECT T0.CO,T0.BRANCH,T0.TILLNO, COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]  " +
                    "  FROM POSTillMaster T0  "+
                    " GROUP BY T0.CO,T0.BRANCH,T0.TILLNO  "+
                    " HAVING COUNT(1)>1 ";

            Cursor c = database.rawQuery(query, null);

            try {
                for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){

                    String CO = Utils.getCursorString(c, "CO");
                    String BRANCH = Utils.getCursorString(c, "BRANCH");
                    String TILLNO = Utils.getCursorString(c, "TILLNO");
                    int LAST_ID = Utils.getCursorINT(c, "LAST_ID");

                    deletes.append("DELETE FROM POSTillMaster WHERE CO='").append(CO).append("' AND BRANCH='")
                            .append(BRANCH).append("' AND  TILLNO='").append(TILLNO).append("' AND RECID<>'")
                            .append(LAST_ID).append("'; ");

                    deleteList.add(deletes.toString());
                    deletes.setLength(0);
                }
            }finally{
                c.close();
            }

            if(!deletes.toString().isEmpty()){
                deleteList.add(deletes.toString());
                deletes.setLength(0);
            }

            database.beginTransaction();
            try {
                for (String sqlString : deleteList) {

                    try {
                        database.execSQL(sqlString);
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        Log.e("hubDB", "deletePOSTillMaster_Duplicates failed", e);
                    }
                }
                database.setTransactionSuccessful();

            } finally {
                if (database != null) database.endTransaction();
            }

        }catch (Exception ex){
            Log.e("SQL LITE ERROR","[deleteSTKMasters_Duplicates]"+ex.getMessage());
            Log.e("SQLDB", ex.getMessage());
        }
    }
    public void deletePOSTillPickup(String co, String branch, String tillNo, long cashUpNo) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO='"+cashUpNo+"'";

            database.delete("POSTillPickups", whereClause,
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(tillNo)});

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deletePOSTillSuperReqAudit(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "RECID='"+recId+"'";

            database.delete("POSTillSuperReqAudit", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deletePOSTillSupervisorReq(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "RECID='"+recId+"'";

            database.delete("POSTillSupervisorReq", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deletePeripheral(int recId){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "RECID="+ Utils.QuotedStr(recId);
            database.delete("Peripherals", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public void deletePrintJob(int recId){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "RECID="+ Utils.QuotedStr(recId);
            database.delete("PrintJobs", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    // Removes print jobs older than five minutes.
    public void deletePrintJobs_Old(){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            Date _5mindb= Utils.IncrementMinutes(new Date(), -5);
            if(_5mindb!=null){
                String timestamp = GENESIS.DTO.format(_5mindb);

                String whereClause = "DTO<"+ Utils.QuotedStr(timestamp);
                database.delete("PrintJobs", whereClause, null);
            }

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public boolean deleteReportTemplate(String co,String branch,String code)  {
        boolean result=false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String sqlDelete="CO=? AND BRANCH=? AND CODE=? AND IsSystem<>'Y'";
            database.delete("ReportTemplate", sqlDelete,
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(code)});

            result=true;

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
            result=false;
        }


        return result;
    }

    public void deleteSTKEnquiryHistory(STKEnquiryHistory model) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("STKEnquiryHistory", "RECID='" + model.RecID + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public void deleteSVMJobDetails(String Co,String Branch,long JobNo,long TaskID){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "  CO ="+Utils.QuotedStr(Co)+" AND BRANCH ="+Utils.QuotedStr(Branch)+" AND JOBNO ="+ Utils.QuotedStr(JobNo)+" AND TASKID ="+ Utils.QuotedStr(TaskID);
            database.delete("SVMJobDetails", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
	
    // Keeps only the newest row (highest RECID) of each duplicated job task.
    public void deleteSVMJobDetails_Duplicates(String CO,String BRANCH,long JOBNO){
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            StringBuilder deletes=new StringBuilder();

            ArrayList<String> deleteList=new ArrayList<>();

            String sqlWhere=" WHERE  T0.CO="+Utils.QuotedStr(CO)+"  ";

            String query=" SELECT T0.CO ,T0.BRANCH,T0.JOBNO,T0.TASKID, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM SVMJobDetails T0  "+sqlWhere+
                    " GROUP BY T0.CO ,T0.BRANCH,T0.JOBNO,T0.TASKID "+
                    "  HAVING COUNT(1)>1 ";

            Cursor c = database.rawQuery(query, null);

            try {
                for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){

                     long TASKID = Utils.getCursorLONG(c, "TASKID");
                    int LAST_ID = Utils.getCursorINT(c, "LAST_ID");

                    deletes.append("DELETE FROM SVMJobDetails WHERE CO='").append(CO).append("' AND BRANCH='").append(BRANCH)
                            .append("' AND JOBNO='").append(JOBNO).append("' AND TASKID='").append(TASKID).append("' ")
                            .append("AND  RECID<>'").append(LAST_ID).append("'; ");

                    deleteList.add(deletes.toString());
                    deletes.setLength(0);
                }
            }finally{
                c.close();
            }

            if(!deletes.toString().isEmpty()){
                deleteList.add(deletes.toString());
                deletes.setLength(0);
            }

            database.beginTransaction();

            for (String sqlString : deleteList) {

                try {
                    database.execSQL(sqlString);
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    Log.e("hubDB", "deleteSVMJobDetails_Duplicates failed", e);
                }
            }
            database.setTransactionSuccessful();

            if (database != null) database.endTransaction();

        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
        }

    }

    public void deleteSVMJobGeo(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMJobGeo", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMJobHeader(String co, String branch, long jobNo){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "CO ="+Utils.QuotedStr(co)+" AND BRANCH ="+Utils.QuotedStr(branch)+
                    " AND JOBNO ="+ Utils.QuotedStr(jobNo);
            database.delete("SVMJobHeader", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    // Keeps only the newest row (highest RECID) of each duplicated job header.
    public void deleteSVMJobHeader_Duplicates(String CO,String BRANCH){
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            StringBuilder deletes=new StringBuilder();

            ArrayList<String> deleteList=new ArrayList<>();

            String sqlWhere=" WHERE  T0.CO="+Utils.QuotedStr(CO)+"  ";

            String query=" SELECT T0.CO ,T0.BRANCH,T0.JOBNO, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM SVMJobHeader T0  "+sqlWhere+
                    " GROUP BY T0.CO ,T0.BRANCH,T0.JOBNO "+
                    "  HAVING COUNT(1)>1 ";

            Cursor c = database.rawQuery(query, null);

            try {
                for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){

                     long JOBNO = Utils.getCursorLONG(c, "JOBNO");
                    int LAST_ID = Utils.getCursorINT(c, "LAST_ID");

                    deletes.append("DELETE FROM SVMJobHeader WHERE CO='").append(CO).append("' AND BRANCH='").append(BRANCH)
                            .append("' AND   JOBNO='").append(JOBNO).append("' AND  RECID<>'").append(LAST_ID).append("'; ");

                    deleteList.add(deletes.toString());
                    deletes.setLength(0);
                }
            }finally{
                c.close();
            }

            if(!deletes.toString().isEmpty()){
                deleteList.add(deletes.toString());
                deletes.setLength(0);
            }

            database.beginTransaction();
            try {
                for (String sqlString : deleteList) {

                    try {
                        database.execSQL(sqlString);
                    } catch (SQLException e) {
                        e.fillInStackTrace();
                        Log.e("hubDB", "deleteSVMJobHeader_Duplicates failed", e);
                    }
                }
                database.setTransactionSuccessful();

            } finally {
                if (database != null) database.endTransaction();
            }

        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void deleteSVMJobTeam(String co,String branch,long jobNo,String techCode){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "JOBNO ="+ Utils.QuotedStr(jobNo)+" AND CO ="+Utils.QuotedStr(co)+
                    " AND BRANCH ="+Utils.QuotedStr(branch)+ " AND  UPPER(TECHCODE)="+Utils.QuotedStr(techCode.toUpperCase());

            database.delete("SVMJobTeam", whereClause, null);


        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public void deleteSVMLineOfBusMst(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMLineOfBusMst", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public void deleteSVMProjectMst(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMProjectMst", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

    public void deleteSVMSLA(String CO,String BRANCH,String ACCOUNT,String SLACODE) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMSLA", " CO=? AND BRANCH=? AND ACCOUNT=? AND SLACODE=? ",
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(ACCOUNT), String.valueOf(SLACODE)});

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMSLARates(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMSLARates", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMTechBillCodes(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMTechBillCodes", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMTechMaster(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMTechMaster", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMTimeSheet(String co,String branch,String techCode,String account,String dateLogged,String timeLogged){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            String whereClause = "  CO ="+Utils.QuotedStr(co)+" AND BRANCH ="+Utils.QuotedStr(branch)+
                    " AND UPPER(TECHCODE) =UPPER("+Utils.QuotedStr(techCode)+") AND UPPER(ACCOUNT) =UPPER("+Utils.QuotedStr(account)+
                    ") AND DATELOGGED ="+Utils.QuotedStr(dateLogged)+" AND TIMELOGGED ="+Utils.QuotedStr(timeLogged);
            database.delete("SVMTimeSheet", whereClause, null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMTimeSheetCats(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMTimeSheetCats", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }
    public void deleteSVMTripRate(int recId) {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            database.delete("SVMTripRate", "RECID='" + recId + "' ", null);

        }catch (Exception ex){
            Log.e("SQLDB",ex.getMessage());
        }
    }

}

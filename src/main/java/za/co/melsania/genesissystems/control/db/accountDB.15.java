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
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;

// Paged search methods for debtor contacts, masters, addresses, pre-authorisations and transactions.
public class accountDB {

    private SQLiteDatabase database;

    /**
     * Paging results of the most recent search on this instance. Every search method resets all
     * four before building its query, so they describe only the last call, and callers read them
     * after it returns.
     */
    public int        TOTAL_RECORDS         = 0;
    public int        TOTAL_PAGES           = 0;
    public int        PAGE_NUM              = 0;
    public int        PAGE_POS              = 0;

    //######################################################################################################################

    public List<DEBContact> searchDEBContacts(String PCO,String PBranch,String PAccount,boolean pIncludeMainAccount
            ,String pSearchTag,int pPageNum,int pPageSize
    ){
        List<DEBContact> tmp_container = new ArrayList<>();
        try {
            // The database is opened here when it is null or closed, and also when the current
            // thread holds its lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String tSearchTag=pSearchTag==null?"":pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBContacts T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(PCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(PBranch)).append("   AND  T0.ACCOUNT=").append(Utils.QuotedStr(PAccount)).append("  ")
                    ;

            // When this flag is true, contacts whose designation is MAIN ACCOUNT in any letter
            // case are left out. When it is false they are kept.
            if(pIncludeMainAccount){
                tSQL_Where.append(" AND  UPPER(T0.DESIGNATION)<>'MAIN ACCOUNT'  ");
            }

            tSQL_Where.append(buildDEBContactKeywordWhere(tSearchTag));

            tQuery+=tSQL_From.toString()+tSQL_Where;
            tQuery+=" ORDER BY T0.DESIGNATION ASC,T0.PrtySeq ASC ,T0.Name ASC ";


            // A page size of zero or less skips the count, adds no LIMIT and returns every
            // matching row. The paging fields then stay at 0, with PAGE_NUM set to the value
            // passed in.
            if(pPageSize>0){

                // The count reuses the same FROM and WHERE as the row query, so the total matches
                // what paging can reach. ORDER BY is left off because it does not change the
                // count.
                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try{
                    tCR.moveToFirst();
                    // Only the first row is read. COUNT yields exactly one row.
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                // Rounds up so a partial last page counts, e.g. 45 records at 20 per page gives
                // ceil(2.25) = 3 pages.
                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                // A page number below 1 is forced to 1. The LIMIT below is computed from PAGE_NUM,
                // so this reset is what keeps its offset at 0.
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                // SQLite's LIMIT offset,count form, e.g. page 3 at 20 per page gives LIMIT 40,20.
                tQuery+=" LIMIT "
                        ;
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }


            Cursor tCR = this.database.rawQuery(tQuery,null);
            try{
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBContact tItem = cursorToDEBContact(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            } finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged. The list is returned holding whatever rows were added
            // before the error, which may be none.
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBContacts failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of debtor masters for a company and branch. Null or empty optional filters
     * are ignored, and the balance comes from the DEBBalance row for period pAP.
     */
    public List<DEBMaster> searchDEBMasters(boolean pIncludeBalance
            ,String pCO,String pBranch,String pSalesRep,String pArea,String pRegion,String pRoute
            ,String[] pExcludedAccounts,String[] pStatusList
            ,int pAP,String pSearchTag
            ,int pPageNum,int pPageSize
    ){
        List<DEBMaster> tmp_container = new ArrayList<>();

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String tSearchTag=pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            StringBuilder tExclusionList= new StringBuilder();
            // A null array throws here, and the outer catch then returns an empty list. An empty
            // array adds no exclusion.
            for (String item : pExcludedAccounts) {
                // StringBuilder.isEmpty() is only available from this API level. Older devices get
                // the same check via toString().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tExclusionList.isEmpty()){tExclusionList.append(",");}
                }
                else {
                    if(!tExclusionList.toString().isEmpty()){tExclusionList.append(",");}
                }

                tExclusionList.append(Utils.QuotedStr(item));
            }
            StringBuilder tStatusList= new StringBuilder();
            for (String item : pStatusList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tStatusList.isEmpty()){tStatusList.append(",");}
                }
                else {
                    if(!tStatusList.toString().isEmpty()){tStatusList.append(",");}
                }

                tStatusList.append(Utils.QuotedStr(item));
            }

            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBMaster T0  ");
            // The period test sits in the ON clause so the join stays a left join. Masters with no
            // balance row for pAP are still returned.
            tSQL_From.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=")
                    .append(Utils.QuotedStr(pAP))
                    .append("  ");
            StringBuilder tSQL_Where=new StringBuilder();
            tSQL_Where.append(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("  ");

            tSQL_Where.append(" AND  T0.BRANCH=")
                    .append(Utils.QuotedStr(pBranch)).append("  ");

            if(pSalesRep!=null){
                if(!pSalesRep.isEmpty()) {
                    // The parentheses keep the OR inside this filter. A master matches when the
                    // rep is its own or is listed among its alternate reps.
                    tSQL_Where.append(" AND ( T0.Salesrep=").append(Utils.QuotedStr(pSalesRep)).append("  ");
                    tSQL_Where.append(" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ")
                            .append(" AND S0.[Salesrep] =") .append(Utils.QuotedStr(pSalesRep)).append(" ) ");
                    tSQL_Where.append(" ) ");
                }
            }
            if(pArea!=null) {
                if (!pArea.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Area=")
                            .append(Utils.QuotedStr(pArea)).append("  ");
                }
            }
            if(pRegion!=null){
                if(!pRegion.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Region=")
                            .append(Utils.QuotedStr(pRegion)).append("  ");
                }
            }
            if(pRoute!=null){
                if(!pRoute.isEmpty()) {
                    tSQL_Where.append(" AND  T0.Route=")
                            .append(Utils.QuotedStr(pRoute)).append("  ");
                }
            }

            // An empty status array adds no status filter, so every status is returned.
            if(!tStatusList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.Status IN (").append(tStatusList).append(") ");
            }

            if(!tExclusionList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.Account NOT IN (").append(tExclusionList).append(") ");
            }



            tSQL_Where.append(buildDEBKeywordWhere(tSearchTag));

            StringBuilder tRawSQL= new StringBuilder(tQuery);
            // For a master without a balance row every term is NULL, so DEFAULT_BALANCE is NULL
            // for that row.
            tRawSQL.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]").append(tSQL_From).append(tSQL_Where);
            tRawSQL.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");

            if(pPageSize>0){
                String qry = " SELECT COUNT(T0.RECID) AS 'TOT'  " + tSQL_From + tSQL_Where;
                Cursor tCR = this.database.rawQuery(qry,null);
                try{
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tRawSQL.append(" LIMIT ")
                ;
                tRawSQL.append((PAGE_NUM-1)*pPageSize).append(",").append(pPageSize);
            }



            Cursor tCR = this.database.rawQuery(tRawSQL.toString(),null);
            try{
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBMaster tItem = cursorToDEBMaster(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }

            // Recomputes each row's balance with GenerateDEBBalance and overwrites both Balance
            // and DEFAULT_BALANCE. This costs one extra lookup per row on the page.
            if(pIncludeBalance){
                final int sz= tmp_container.size();
                for(int i=0;i<sz;i++){
                    final DEBMaster obj= tmp_container.get(i);
                    // Each row has its own try, so a failure on one master is logged and the loop
                    // continues with the next.
                    try{
                        // The account equal to Utils.Number_Map_String(GENESIS.CO_Param,76) is
                        // skipped and keeps the value from the query.
                        if(obj.Account.equalsIgnoreCase(Utils.Number_Map_String(GENESIS.CO_Param,76))){
                            continue;
                        }
                        DEBBalance tBalance = GenerateDEBBalance(obj.CO,obj.Branch, obj.Account,pAP);
                        // When no balance is generated, the joined value from the query is left
                        // unchanged.
                        if(tBalance!=null){

                            obj.Balance=obj.DEFAULT_BALANCE=tBalance.DCurr+tBalance.D030+tBalance.D060+tBalance.D090+tBalance.D120+tBalance.D150+tBalance.D180+tBalance.DOver;
                        }

                    }catch (Exception ex1){
                        ex1.fillInStackTrace();
                        Log.e("accountDB", "searchDEBMasters failed", ex1);
                    }
                }
            }

        }catch (Exception ex){
            Log.e("SQL_DEBMASTER", ex.getMessage());
            ex.fillInStackTrace();
        }
        return tmp_container;
    }

    /**
     * Returns one page of addresses for an account, sorted by description, surname, first name and
     * company. A null search tag is treated as empty.
     */
    public List<DEBMstAddresses> searchDEBMstAddresses(String PCO,String PBranch,String PAccount,String pSearchTag,int pPageNum,int pPageSize
    ){
        List<DEBMstAddresses> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String tSearchTag=pSearchTag==null?"":pSearchTag;
            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBMstAddresses T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(PCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(PBranch)).append("   AND  T0.ACCOUNT=").append(Utils.QuotedStr(PAccount)).append("  ")
                    ;

            tSQL_Where.append(buildDEBAddressKeywordWhere(tSearchTag));

            tQuery+=tSQL_From.toString()+tSQL_Where;
            tQuery+=" ORDER BY T0.Description ASC ,T0.Surname ASC ,T0.FirstName ASC,T0.Company ASC ";


            if(pPageSize>0){


                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try {
                    tCR.moveToFirst();

                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery+=" LIMIT ";
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }

            Cursor tCR = this.database.rawQuery(tQuery,null);
            try {
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBMstAddresses tItem = cursorToDEBMstAddresses(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBMstAddresses failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of pre-authorisations for an account, ordered by AUTHNO. The three filter
     * strings must not be null: isEmpty() would throw, and the outer catch then returns an empty
     * list. An empty string skips that filter.
     */
    public List<DEBPreAuth> searchDEBPreAuth(String pCO,String pBranch,String pAccount,String pTXType,String pTRANDATE,String pAUTHNO,int pPageNum,int pPageSize
    ){
        List<DEBPreAuth> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            String tQuery=" SELECT T0.* ";
            StringBuilder tSQL_From=new StringBuilder(" FROM DEBPreAuth T0  ");
            StringBuilder tSQL_Where=new StringBuilder(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("   AND  T0.BRANCH=").append(Utils.QuotedStr(pBranch)).append("   AND  T0.Account=").append(Utils.QuotedStr(pAccount)).append("  ")
                    ;

            if(!pTXType.isEmpty()){
                tSQL_Where.append(" AND  T0.TxTp=")
                        .append(Utils.QuotedStr(pTXType)).append("  ")
                ;
            }
            if(!pTRANDATE.isEmpty()){
                tSQL_Where.append(" AND  T0.TRANDATE=")
                        .append(Utils.QuotedStr(pTRANDATE)).append("  ")
                ;
            }
            if(!pAUTHNO.isEmpty()){
                // single quotes are doubled so the value cannot break out of the literal
                tSQL_Where.append(" AND ( T0.AUTHNO ='").append(pAUTHNO.replace("'","''")).append("' ) ");
            }

            tQuery+= tSQL_From.toString() +tSQL_Where;
            tQuery+=" ORDER BY T0.AUTHNO ASC ";


            if(pPageSize>0){

                Cursor tCR = this.database.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where,null);
                try {
                    tCR.moveToFirst();

                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery+=" LIMIT ";
                tQuery+=((PAGE_NUM-1)*pPageSize)+","+pPageSize;
            }

            Cursor tCR = this.database.rawQuery(tQuery,null);
            try {
                tCR.moveToFirst();
                while (!tCR.isAfterLast()) {
                    DEBPreAuth tItem = cursorToDEBPreAuth(tCR);
                    tmp_container.add(tItem);
                    tCR.moveToNext();
                }
            }
            finally {
                if (tCR != null) {
                    tCR.close();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "searchDEBPreAuth failed", ex);
        }
        return tmp_container;
    }

    /**
     * Returns one page of transactions for an account, newest first. pSearchTag and
     * pDiscludeTxTypes must not be null, or the outer catch returns an empty list.
     */
    public List<DEBTxan> searchDEBTxans(boolean pAllowOldTxans,String pCO,String pAccount,String[] pDiscludeTxTypes
            ,String pSearchTag,int pAPFrom,int pAPTo
            ,int pPageNum,int pPageSize
    ){
        List<DEBTxan> tmp_container = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            TOTAL_PAGES=0; PAGE_NUM=pPageNum; PAGE_POS=0;TOTAL_RECORDS=0;
            final StringBuilder tDiscludeList= new StringBuilder();
            for(final String item:pDiscludeTxTypes){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if(!tDiscludeList.isEmpty()){tDiscludeList.append(",");}
                }
                else {
                    if(!tDiscludeList.toString().isEmpty()){tDiscludeList.append(",");}
                }
                tDiscludeList.append(Utils.QuotedStr(item));
            }

            StringBuilder tSQL_From=new StringBuilder();
            tSQL_From.append(" FROM DEBTxan T0  ");
            StringBuilder tSQL_Where=new StringBuilder();
            tSQL_Where.append(" WHERE  T0.CO=")
                    .append(Utils.QuotedStr(pCO)).append("  ");

            // Rows whose OldTxan is NULL are also dropped, because NULL<>'Y' is not true in SQL.
            if(!pAllowOldTxans){
                tSQL_Where.append(" AND  T0.OldTxan<>'Y' ")   ;
            }

            tSQL_Where.append(" AND  T0.Account=")
                    .append(Utils.QuotedStr(pAccount)).append("  ")
            ;

            // Only transaction types in this list are returned. An empty array returns all types.
            if(!tDiscludeList.toString().isEmpty()){
                tSQL_Where.append(" AND T0.TxTp IN (").append(tDiscludeList).append(") ");
            }

            // A bound of zero or less leaves that side of the period range open.
            if(pAPFrom>0){
                tSQL_Where.append(" AND  T0.AP>=")
                        .append(Utils.QuotedStr(pAPFrom)).append("  ");
            }
            if(pAPTo>0){
                tSQL_Where.append(" AND  T0.AP<=")
                        .append(Utils.QuotedStr(pAPTo)).append("  ");
            }

            // An empty tag adds no keyword filter.
            if(!pSearchTag.isEmpty()){
                tSQL_Where.append(Utils.buildFuzzyKeywordBlock(pSearchTag,
                        "T0.DocNo",
                        "T0.Reference",
                        "T0.Details"));
            }


            final StringBuilder tQuery= new StringBuilder(" SELECT T0.* ");
            tQuery.append(tSQL_From).append(tSQL_Where);
            // RECID breaks ties between rows with the same date, so the order is fixed and LIMIT
            // pages neither skip nor repeat rows.
            tQuery.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");


            if(pPageSize>0){

                final String qry= " SELECT COUNT(T0.RECID) AS 'TOT'  "+tSQL_From+tSQL_Where;
                final Cursor tCR = this.database.rawQuery(qry,null);
                try {
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        TOTAL_RECORDS=Utils.getCursorINT(tCR,"TOT");
                        break;
                    }
                } finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }

                TOTAL_PAGES= (int) Math.ceil( TOTAL_RECORDS / (double) pPageSize);
                PAGE_POS=((PAGE_NUM-1)*pPageSize);
                if(PAGE_POS<0){PAGE_POS=0;PAGE_NUM=1;}
            }



            if(pPageSize>0){
                tQuery.append(" LIMIT ");
                (tQuery).append((PAGE_NUM-1)*pPageSize).append(",").append(pPageSize);
            }

            // If the database is still null here, no query runs and the list stays empty.
            if(database!=null) {
                final Cursor tCR = this.database.rawQuery(tQuery.toString(), null);
                try {
                    tCR.moveToFirst();
                    while (!tCR.isAfterLast()) {
                        DEBTxan tItem = cursorToDEBTxan(tCR);
                        tmp_container.add(tItem);
                        tCR.moveToNext();
                    }
                }
                finally {
                    if (tCR != null) {
                        tCR.close();
                    }
                }
            }
        } catch (Exception ex) {
            Checks.w("[searchDEBTxans]::","SQL LITE ER",ex);
        }
        return tmp_container;
    }



}

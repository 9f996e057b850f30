package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;

public class accountDB {

    private SQLiteDatabase database;
    private static accountDB instance = null;

    /**
     * Rebuilds the aged balance of one creditor account as at period CRDBalAP, saves it with
     * updateCRDBalance and writes the total to CRDMaster.Balance. Any exception returns null, but
     * an unparseable period only skips the month list.
     */
    public CRDBalance GenerateCRDBalance(String ACnt_CO, String ACnt_BRN, String ACnt_AC, int CRDBalAP) {


        CRDBalance _CRD=new CRDBalance();
        double _balCurr=0;
        double _bal030=0;
        double _bal060=0;
        double _bal090=0;
        double _bal120=0;
        double _bal150=0;
        double _bal180=0;
        double _balOver=0;

        double _balCurrent=0;
        double _balOver30=0;
        double _balOver60=0;
        double _balOver90=0;
        double _balOver120=0;
        double _balOver150=0;
        double _balOver180=0;
        double _balOverActual=0;


        //the current period stays the requested one when its date cannot be parsed
        int _cAP_1=CRDBalAP;
        int _cAP_2=0;
        int _cAP_3=0;
        int _cAP_4=0;
        int _cAP_5=0;
        int _cAP_6=0;
        int _cAP_7=0;

        int _AP=CRDBalAP;
        int _prevAP = CRDBalAP;

        try {

                // CRDBalAP is read as year and month with day 01 appended, so 202403 becomes 1
                // March 2024. The parser is lenient by default, so an out-of-range month rolls
                // into the next year instead of failing.
                DateFormat dateFormatAccessPeriod = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = dateFormatAccessPeriod.parse(_prevAP+"01");

                    if (date != null) {
                        // Builds the requested period and the six before it, newest first.
                        // Starting on day 1 keeps month subtraction from clamping the day. For
                        // March 2024 this runs back to September 2023. If parsing fails, the six
                        // older periods stay 0.
                        for (int x = 0; x < 7; x++) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            cal.add(Calendar.MONTH, x * -1);
                            Date newDate = cal.getTime();
                            int _newAP = Utils.String2Int(GENESIS.APFormat.format(newDate));



                            if(x==0){_cAP_1=_newAP;}
                            if(x==1){_cAP_2=_newAP;}
                            if(x==2){_cAP_3=_newAP;}
                            if(x==3){_cAP_4=_newAP;}
                            if(x==4){_cAP_5=_newAP;}
                            if(x==5){_cAP_6=_newAP;}
                            if(x==6){_cAP_7=_newAP;}




                        }//end for
                    }
                }
                catch (ParseException e1) {
                    e1.fillInStackTrace();
                    Log.e("accountDB", "GenerateCRDBalance failed", e1);
                }
                //End Current Period===============================
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                String sqlQ = " WHERE  T0.CO=? AND T0.BRANCH=?" +
                        "   AND  T0.Account=?   AND  T0.AP<=?  " ;
                String sqlQuery = "SELECT T0.Account, T0.AP,  ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
                sqlQuery += " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
                sqlQuery += " FROM CRDTxan T0  " + sqlQ + " GROUP BY T0.Account,T0.AP ";
                // The ascending order matters because the ages below are handed out from the last
                // row backwards.
                sqlQuery += " ORDER BY T0.AP ";

                try(Cursor cursor = database.rawQuery(sqlQuery, new String[]{ACnt_CO, ACnt_BRN, ACnt_AC, String.valueOf(_AP)})){
                    cursor.moveToFirst();
                    Object[][] _accountAgeing = new Object[cursor.getCount()][4];
                    double _a = 0;
                    double _aCredit = 0;
                    int x = 0;
                    while (!cursor.isAfterLast()) {
                        int _AP2 = Utils.getCursorINT(cursor, "AP");
                        double _Debits = Utils.getCursorDouble(cursor, "Debits");
                        // Credits come back already negated, so _aCredit ends as a total at or
                        // below zero.
                        double _Credits = Utils.getCursorDouble(cursor, "Credits");
                        // Every row gets a fresh slot, so the stored AP always equals the row's AP
                        // and every row is kept.
                        if (_accountAgeing[x][0] == null) {_a = _AP2;}
                        else {int AP_ = (int) _accountAgeing[x][0];_a = AP_;}

                        if(_a==_AP2) {
                            _accountAgeing[x][0] = _AP2;
                            _accountAgeing[x][1] = 0;
                            _accountAgeing[x][2] = _Debits;
                            _accountAgeing[x][3] = _Credits;

                            _aCredit = _aCredit + _Credits;
                        }
                        x++;
                        cursor.moveToNext();
                    }
                    cursor.close();



                    //AgePeriod
                    int _ageCnt = 1;
                    // Ages count rows, not calendar months, so a period with no transactions takes
                    // no age slot. With ten periods, the newest seven get ages 1 to 7 and the
                    // three oldest all get 8.
                    for (int i = (_accountAgeing.length - 1); i >= 0; i--) {
                        _accountAgeing[i][1] = _ageCnt;
                        _ageCnt++;
                        if(_ageCnt>8){_ageCnt=8;}
                    }

                    //Get Amounts per Age
                    double _APAmount_1 = 0;
                    double _APAmount_2 = 0;
                    double _APAmount_3 = 0;
                    double _APAmount_4 = 0;
                    double _APAmount_5 = 0;
                    double _APAmount_6 = 0;
                    double _APAmount_7 = 0;
                    double _APAmount_8 = 0;
                    // Only debits are bucketed here, and credits are applied below as one total.
                    // Age 8 sums every older period.
                    for (int i = (_accountAgeing.length - 1); i >= 0; i--) {
                        int _ap = (int) _accountAgeing[i][1];
                        double _amount = (double) _accountAgeing[i][2];

                        if (_ap == 1) {_APAmount_1 = _amount;}
                        if (_ap == 2) {_APAmount_2 = _amount;}
                        if (_ap == 3) {_APAmount_3 = _amount;}
                        if (_ap == 4) {_APAmount_4 = _amount;}
                        if (_ap == 5) {_APAmount_5 = _amount;}
                        if (_ap == 6) {_APAmount_6 = _amount;}
                        if (_ap == 7) {_APAmount_7 = _amount;}
                        if(_ap>=8){_APAmount_8 = _APAmount_8+_amount;}
                    }

                    //the credits are carried from the oldest age to the newest; a period that stays negative passes its minus on and keeps 0
                    double _SAP = _aCredit;

                    // Example: age 8 = 100, age 7 = 50, age 1 = 30, credits = -120. Age 8 becomes
                    // -20, so it is kept at 0 and -20 is carried. Age 7 becomes 30 and nothing
                    // more is carried. Current stays 30.
                    _APAmount_8=_SAP+_APAmount_8;
                    if (_APAmount_8 < 0) {_SAP = _APAmount_8;_APAmount_8 = 0;}else{_SAP=0;}
                    _APAmount_7=_SAP+_APAmount_7;
                    if (_APAmount_7 < 0) {_SAP = _APAmount_7;_APAmount_7 = 0;}else{_SAP=0;}
                    _APAmount_6=_SAP+_APAmount_6;
                    if (_APAmount_6 < 0) {_SAP = _APAmount_6;_APAmount_6 = 0;}else{_SAP=0;}
                    _APAmount_5=_SAP+_APAmount_5;
                    if (_APAmount_5 < 0) {_SAP = _APAmount_5;_APAmount_5 = 0;}else{_SAP=0;}
                    _APAmount_4=_SAP+_APAmount_4;
                    if (_APAmount_4 < 0) {_SAP = _APAmount_4;_APAmount_4 = 0;}else{_SAP=0;}
                    _APAmount_3=_SAP+_APAmount_3;
                    if (_APAmount_3 < 0) {_SAP = _APAmount_3;_APAmount_3 = 0;}else{_SAP=0;}
                    _APAmount_2=_SAP+_APAmount_2;
                    if (_APAmount_2 < 0) {_SAP = _APAmount_2;_APAmount_2 = 0;}else{_SAP=0;}

                    // Whatever credit is left lands in the current bucket, which is the only one
                    // that can end negative.
                    _balCurrent = _SAP+_APAmount_1;

                    _balOver30 = _APAmount_2;
                    _balOver60 = _APAmount_3;
                    _balOver90 = _APAmount_4;
                    _balOver120 = _APAmount_5;
                    _balOver150 = _APAmount_6;
                    _balOver180 = _APAmount_7;


                    _balOverActual=_APAmount_8;

                    //===========================================CRDBalance===============================
                    //-------------------------------- CurrentPeriod - Account
                    //=====================CURRENT
                    _balCurr = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_1,"N");

                    //=====================30
                    _bal030 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_2,"N");

                    //=====================60
                    _bal060 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_3,"N");

                    //=====================90
                    _bal090 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_4,"N");

                    //=====================120
                    _bal120 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_5,"N");

                    //=====================150
                    _bal150 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_6,"N");

                    //=====================180
                    _bal180 = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_7,"N");

                    //=====================OVER
                    _balOver = dbal_Calc_CRDBalance_By_Period(ACnt_CO,ACnt_BRN,ACnt_AC,_cAP_7,"Y");


                    _CRD.CO=ACnt_CO;
                    _CRD.Branch=ACnt_BRN;
                    _CRD.Account=ACnt_AC;

                    _CRD.AP=CRDBalAP;
                    _CRD.DCurr=_balCurrent;
                    _CRD.DOver=_balOverActual;
                    _CRD.D030=_balOver30;
                    _CRD.D060=_balOver60;
                    _CRD.D090=_balOver90;
                    _CRD.D120=_balOver120;
                    _CRD.D150=_balOver150;
                    _CRD.D180=_balOver180;

                    _CRD.BCurr=_balCurr;
                    _CRD.BOver=_balOver;
                    _CRD.B030=_bal030;
                    _CRD.B060=_bal060;
                    _CRD.B090=_bal090;
                    _CRD.B120=_bal120;
                    _CRD.B150=_bal150;
                    _CRD.B180=_bal180;

                    Date today=new Date();
                    String DTODate      = GENESIS.dateFormat.format(today);
                    String DTOTime      = GENESIS.timeFormat.format(today);
                    String DTOUser      = GENESIS.CURRENT_USERCODE;
                    String DTOMACID     = GENESIS.DEVICE_ID;

                    _CRD.DTODate=DTODate;
                    _CRD.DTOTime=DTOTime;
                    _CRD.DTOUser=DTOUser;
                    _CRD.DTOMacID=DTOMACID;

                    updateCRDBalance(_CRD);

                    //============MASTER
                    double accountBalance=_CRD.DCurr+_CRD.D030+_CRD.D060+_CRD.D090+_CRD.D120+_CRD.D150+_CRD.D180+_CRD.DOver;

                    ContentValues values2 = new ContentValues();
                    values2.put("Balance", accountBalance);
                    database.update("CRDMaster",values2, "CO=? AND BRANCH=? AND Account=?", new String[]{ACnt_CO,ACnt_BRN,ACnt_AC});
                    //=============================================!CRDBalance===============================
                }

            }catch (Exception ex) {
                Checks.w("[GenerateCRDBalance]::","SQL LITE ER",ex);
                return null;
            }

        return  _CRD;
    }
}

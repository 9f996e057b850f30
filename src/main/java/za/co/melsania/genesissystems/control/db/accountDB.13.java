package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;

// This file is one section of the accountDB class, covering its database query methods for
// debtor contacts, master records, alternate reps, pre-authorisations, VIP progress and VIP
// members. The members it relies on from the other sections are listed below:
//   private DEBContact cursorToDEBContact(Cursor cursor)
//   private DEBMaster cursorToDEBMaster(Cursor cursor)
//   private DEBMstAltReps cursorToDEBMstAltReps(Cursor cursor)
//   private DEBPreAuth cursorToDEBPreAuth(Cursor cursor)
//   private POSVIPProgress cursorToPOSVIPProgress(Cursor cursor)
//   private POSVIPProgressSub cursorToPOSVIPProgressSub(Cursor cursor)
//   private VIPCategory cursorToVIPCategory(Cursor cursor)
//   private VIPMember cursorToVIPMember(Cursor cursor)
public class accountDB {
  /**
   * Checked before every query and reopened through open() when unusable.
   */
  private SQLiteDatabase database;

    public List<DEBContact> getDEBContacts_OTPs(String CO, String BRANCH, String ACCOUNT, String SMSOTP, String WhatsAppOTP, String MailOTP) {
        List<DEBContact> list_contacts = new ArrayList<>();
        try {
            // Returns null for a missing ACCOUNT but an empty list when nothing matches or the
            // query throws, so callers have to handle both.
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            // Opens again when there is no handle, when it is closed, or when the current thread
            // holds the database lock.
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.BRANCH=? )";
                    Where +=" AND  (T0.ACCOUNT=? )";
                    // Contacts with an empty CELLPHONE are excluded. Only active contacts whose
                    // three OTP flags all equal the arguments are returned.
                    Where +=" AND  (T0.CELLPHONE!='' )";             //  have requested details
                    Where +=" AND  (T0.Status='A' )";                //  ACTIVE
                    Where +=" AND  (T0.MailOTP=? )";
                    Where +=" AND  (T0.WhatsAppOTP=? )";
                    Where +=" AND  (T0.SMSOTP=? )";
            String SqLStrDT = " SELECT T0.*  FROM DEBContacts T0  " + Where + " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";
            // The arguments follow the placeholder order in the WHERE clause (Mail, WhatsApp,
            // SMS), not the order of the method parameters.
            String[] args = new String[] { CO, BRANCH, ACCOUNT, MailOTP, WhatsAppOTP, SMSOTP };
            // try-with-resources closes the cursor even if a row mapping throws. On an empty
            // result moveToFirst leaves isAfterLast true, so the loop adds nothing.
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_contacts.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_OTPs failed", e);
        }
        return list_contacts;
    }

    public List<DEBContact> getDEBContacts_STMT(String CO, String BRANCH, String ACCOUNT, String MailStmt, String WhatsAppStmt) {
        List<DEBContact> list_contacts = new ArrayList<>();
        try {
            // Returns null for a missing ACCOUNT and an empty list on no match or on failure.
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where =  " WHERE  T0.CO=?  ";
					Where +=" AND  (T0.BRANCH=? )";
					Where +=" AND  (T0.ACCOUNT=? )";
					Where +=" AND  (T0.Status='A' )";           //  ACTIVE
                    Where +=" AND  (T0.MailStmt=? )";
                    Where +=" AND  (T0.WhatsAppStmt=? )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBContacts T0  " + Where + " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, MailStmt, WhatsAppStmt };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_contacts.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_STMT failed", e);
        }
        return list_contacts;
    }

    /**
     * Returns the first matching row in Account, Name, TradeName order, or null when nothing
     * matches or the query fails. ACCOUNT is not checked for null or empty here, unlike the list
     * lookups.
     */
    public DEBMaster getDEBMaster(String CO, String BRANCH, String ACCOUNT, int AP, String SALESREP) {
        DEBMaster mstr = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            String CASH_ACC = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            List<String> args = new ArrayList<>();
            // With a LEFT JOIN the master row still comes back when there is no DEBBalance row for
            // that AP, but then DEFAULT_BALANCE is NULL, as SQL arithmetic with NULL gives NULL.
            String FromStr  = " FROM DEBMaster T0   LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=?  ";
            // AP must be the first argument because its placeholder sits in the FROM join, before
            // every WHERE placeholder. Adding it later would shift all the bindings.
            args.add(String.valueOf(AP));

            String Where = " WHERE  T0.CO=?  ";
                                Where +=" AND  T0.BRANCH=?  ";
                                Where +=" AND  T0.Account=?  ";
            args.add(CO);
            args.add(BRANCH);
            args.add(ACCOUNT);

                // With a null or empty SALESREP no rep filter is applied, so any rep can see the
                // account.
                if (SALESREP !=null && !SALESREP.isEmpty()) {
                                        // The parentheses keep the three ORs together, so CO,
                                        // BRANCH and Account still always have to match. A row
                                        // passes if it is the rep's own account, is the CASH_ACC
                                        // account, or lists the rep in DEBMstAltReps.
                                        Where +=" AND (";
                        Where +=" T0.Salesrep=?  ";
                        args.add(SALESREP);

                        Where += " OR  T0.Account=?  "; // cash account
                        args.add(CASH_ACC);

                                            Where +=" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account  ";
                                            Where +="AND S0.[Salesrep] =?  ) ";
                                            Where +=" ) ";
                        // SALESREP is bound a second time for the EXISTS placeholder. It goes
                        // after CASH_ACC to follow the order of the placeholders.
                        args.add(SALESREP);
                    }


            String SqLStrDT = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]" + FromStr + Where + " ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ";
            try (Cursor cursor = database.rawQuery(SqLStrDT, args.toArray(new String[0]))) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    mstr = cursorToDEBMaster(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace(); Log.e("accountDB", "getDEBMaster failed", e); }
        return mstr;
    }

    public List<DEBMstAltReps> getDEBMstAltReps(String CO, String BRANCH, String ACCOUNT) {
        List<DEBMstAltReps> list_debmstaltreps = new ArrayList<>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()) { return null; }

            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.BRANCH=? )";
                    Where +=" AND  (T0.Account=? )";
            String SqLStrDT = " SELECT T0.*  FROM DEBMstAltReps T0  " + Where + " ORDER BY T0.Account ASC ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_debmstaltreps.add(cursorToDEBMstAltReps(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBMstAltReps failed", e);
        }
        return list_debmstaltreps;
    }

    /**
     * Returns the lowest AUTHNO for the account, type and date whatever its Status, or null.
     */
    public DEBPreAuth getDEBPreAuth(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        DEBPreAuth preauth = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where = " WHERE  T0.CO=? AND T0.BRANCH=? AND T0.Account=?";
					Where +="   AND  (T0.TxTp=? AND T0.TRANDATE=? )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + Where + " ORDER BY T0.AUTHNO ASC  ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, TxTp, TranDate };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preauth = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBPreAuth failed", e);
        }
        return preauth;
    }

    /**
     * Same lookup as getDEBPreAuth, but only open ('O') pre-auths count.
     */
    public DEBPreAuth getDEBPreAuth_Active(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        DEBPreAuth preauth = null;
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
    		String Where = " WHERE  T0.CO=? AND T0.BRANCH=? AND T0.Account=?";
					Where +="   AND  (T0.TxTp=? AND T0.TRANDATE=? AND T0.Status='O' )";
    		String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + Where + " ORDER BY T0.AUTHNO ASC  ";
            String[] args = new String[] { CO, BRANCH, ACCOUNT, TxTp, TranDate };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preauth = cursorToDEBPreAuth(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace(); Log.e("accountDB", "getDEBPreAuth_Active failed", e); }
        return preauth;
    }

    /**
     * TxTp and TranDate must not be null. An empty string leaves out that filter, so two empty
     * strings return every open pre-auth on the account. Any failure gives back an empty or partly
     * filled list.
     */
    public List<DEBPreAuth> getDEBPreAuths(String CO, String BRANCH, String ACCOUNT, String TxTp, String TranDate) {
        List<DEBPreAuth> list_preauths = new ArrayList<>();
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            StringBuilder sb = new StringBuilder();
            List<String> args = new ArrayList<>();
                    sb.append(" WHERE  T0.CO=?");
                    sb.append("   AND  T0.BRANCH=?");
                    sb.append("   AND  T0.Account=?").append("  ");
                    args.add(CO);
                    args.add(BRANCH);
                    args.add(ACCOUNT);
                    // Each filter adds its argument only when it adds its placeholder, which keeps
                    // the count and order in step.
                    if (!TxTp.isEmpty()) {     sb.append(" AND  T0.TxTp=?").append("  "); args.add(TxTp); }
                    if (!TranDate.isEmpty()) { sb.append(" AND  T0.TRANDATE=?").append("  "); args.add(TranDate); }
                    sb.append(" AND ( T0.Status ='O' ) ");   // ONLY OPEN
            String SqLStrDT = " SELECT T0.*  FROM DEBPreAuth T0  " + sb + " ORDER BY T0.AUTHNO ASC ";
            try (Cursor cursor = database.rawQuery(SqLStrDT, args.toArray(new String[0]))) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list_preauths.add(cursorToDEBPreAuth(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBPreAuths failed", e);
        }
        return list_preauths;
    }

    public POSVIPProgress getPOSVIPProgress(String CO, String CODE) {
        POSVIPProgress posvipprgss = null;
        try {
            // Only CODE is checked; an empty CO is still bound and just matches nothing unless
            // stored that way.
            if (CODE==null || CODE.isEmpty()) { return posvipprgss; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.Code=? )";
            String SqLStrDT = " SELECT T0.*  FROM POSVIPProgress T0  " + Where + " ORDER BY T0.SeqNo ASC ,T0.Code ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, CODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    posvipprgss = cursorToPOSVIPProgress(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getPOSVIPProgress failed", e); }
        return posvipprgss;
    }


    public POSVIPProgressSub getPOSVIPProgressSub(String CO, String CODE, String SUBCODE) {
        POSVIPProgressSub posvipprgssSUB = null;
        try {
            // Only CODE is checked. A null or empty SUBCODE still runs the query.
            if (CODE==null || CODE.isEmpty()) { return posvipprgssSUB; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.Code=? )";
                    Where +=" AND  (T0.SubCode=? )";
            String SqLStrDT = " SELECT T0.*  FROM POSVIPProgressSub T0  " + Where + " ORDER BY T0.Code ASC ,T0.SubCode ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, CODE, SUBCODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    posvipprgssSUB = cursorToPOSVIPProgressSub(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getPOSVIPProgressSub failed", e); }
        return posvipprgssSUB;
    }

    public VIPCategory getVIPCategory(String CO, String VIPCATCODE) {
        VIPCategory vipcat = null;
        try {
            if (VIPCATCODE==null || VIPCATCODE.isEmpty()) { return vipcat; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
    		String Where = " WHERE  T0.CO=?  ";
					Where +=" AND  (T0.VIPCatCode=? )";
    		String SqLStrDT = " SELECT T0.*  FROM VIPCategory T0  " + Where + " ORDER BY T0.VIPCatCode ASC ,T0.Description ASC ";
            String[] args = new String[] { CO, VIPCATCODE };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipcat = cursorToVIPCategory(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPCategory failed", e); }
        return vipcat;
    }

    /**
     * One value is tried against VIPNo, CellNo, VIPCardNo and VendorCardNo. When several members
     * match, the one with the lowest VIPNo wins.
     */
    public VIPMember getVIPMember(String CO, String VIPNO) {
        VIPMember vipnmbr = null;
        try {
            if (VIPNO==null || VIPNO.isEmpty()) { return vipnmbr; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.VIPNo=? OR T0.CellNo=? OR  T0.VIPCardNo=? OR T0.VendorCardNo=?  )";
            String SqLStrDT = " SELECT T0.*  FROM VIPMember T0  " + Where + " ORDER BY T0.VIPNo ASC ,T0.Name ASC ";
            // VIPNO is bound four times, once for each OR placeholder.
            String[] args = new String[] { CO, VIPNO, VIPNO, VIPNO, VIPNO };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipnmbr = cursorToVIPMember(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMember failed", e); }
        return vipnmbr;
    }

	/**
	 * Balance is debits minus all other entries, e.g. D 100 and C 30 give 70. If the total goes
	 * below zero (D 50, C 80 gives -30), 0 is returned instead, and 0 is also returned on failure.
	 */
	public long getVIPMemberPoints(String CO, int VIPNO) {
		long balance = 0; // Default value
		try {
			if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			// Every row whose DrCr is not 'D' is subtracted, including any other codes.
			String SqLStrDT = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Points] ELSE T0.[Points]*-1 END) AS 'TOT'   FROM VIPTxan T0  ";
			SqLStrDT = SqLStrDT.concat(" WHERE  T0.CO=?   AND  T0.VIPNo=?  ");
			String[] args = new String[] { CO, String.valueOf(VIPNO) };
			try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
				balance = Utils.getCursorLONG(cursor, "TOT");
				}
			}

		} catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMemberPoints failed", e); }
		return (balance>=0 ? balance : 0);
	}

    /**
     * Matches CellNo only, unlike getVIPMember. With a shared cell number the lowest VIPNo is
     * returned.
     */
    public VIPMember getVIPMember_ByCell(String CO, String CELL) {
        VIPMember vipnmbr = null;
        try {
            if (CELL==null || CELL.isEmpty()) { return vipnmbr; }
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            String Where =  " WHERE  T0.CO=?  ";
                    Where +=" AND  (T0.CellNo=? )";
            String SqLStrDT = " SELECT T0.*  FROM VIPMember T0  " + Where + " ORDER BY T0.VIPNo ASC ,T0.Name ASC ";
            String[] args = new String[] { CO, CELL };
            try (Cursor cursor = database.rawQuery(SqLStrDT, args)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipnmbr = cursorToVIPMember(cursor);
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) { e.fillInStackTrace();  Log.e("accountDB", "getVIPMember failed", e); }
        return vipnmbr;
    }

    public void open() {}
}

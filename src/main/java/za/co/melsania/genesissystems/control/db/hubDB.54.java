package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;

// This file shows part of the class hubDB. This part holds the update methods that write POS till
// history, master, pickup, supervisor request and audit records, and peripheral records to the
// database. The members it uses, declared elsewhere in the class, are:
//   public boolean checkPOSTillHistory(POSTillMaster master)
//   public boolean checkPOSTillMaster(POSTillMaster master)
//   public boolean checkPOSTillPickup(POSTillPickup pickup)
//   public boolean checkPOSTillSuperReqAudit(POSTillSuperReqAudit audit)
//   public boolean checkPOSTillSupervisorReq(POSTillSupervisorReq req)
//   public boolean checkPeripheral(DevPeripheral peripheral)
//   public boolean createPOSTillHistory(POSTillMaster master)
//   public boolean createPOSTillMaster(POSTillMaster master)
//   public boolean createPOSTillPickup(POSTillPickup pickup)
//   public boolean createPOSTillSuperReqAudit(POSTillSuperReqAudit audit)
//   public boolean createPOSTillSupervisorReq(POSTillSupervisorReq req)
//   public boolean createPeripheral(DevPeripheral peripheral)
//   public void open()
public class hubDB {
    /**
     * Connection used by every update below. Each method checks it first and calls open() when it
     * is null, closed, or locked by the calling thread, so callers need not open it themselves.
     */
    private SQLiteDatabase database;

    /**
     * Writes one till-history row. The row is keyed by company, branch, till and cash-up number,
     * so each cash-up of a till has its own row. If checkPOSTillHistory finds no row, the record
     * is handed to createPOSTillHistory and that result is returned. Returns true only when the
     * update changes at least one row. Returns false for a null record, when no row matches, or
     * when any exception is thrown. Exceptions are logged under the tag SQLDB and never rethrown.
     */
    public boolean updatePOSTillHistory(POSTillMaster TillMaster) {
        try {
            // Reopens before any read or write. This also happens when the current thread already
            // holds the database lock, and not only when the connection is missing or closed.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // A null record skips both the create and the update, so the method returns false.
            if (TillMaster != null) {
                // This works as an upsert. The existence check must come before the update,
                // because update() alone never inserts a missing row.
                if (!checkPOSTillHistory(TillMaster)) {
                    return createPOSTillHistory(TillMaster);
                }
                // Every column is rewritten from the record, including the key columns. The key
                // columns get back the same values the WHERE clause matched, so the row stays
                // under its key.
                ContentValues values = new ContentValues();
                values.put("DATEOPEN", TillMaster.DATEOPEN);
                values.put("TIMEOPEN", TillMaster.TIMEOPEN);
                values.put("DATECLOSE", TillMaster.DATECLOSE);
                values.put("TIMECLOSE", TillMaster.TIMECLOSE);
                values.put("CO", TillMaster.CO);
                values.put("BRANCH", TillMaster.Branch);
                values.put("TILLNO", TillMaster.TILLNO);
                values.put("NAME", TillMaster.NAME);
                values.put("STATUS", TillMaster.STATUS);
                // CASHUPDATE is written here but not in updatePOSTillMaster, so only the history
                // row takes this value on update.
                values.put("CASHUPDATE", TillMaster.CASHUPDATE);
                values.put("DOCPREFIX", TillMaster.DOCPREFIX);
                values.put("DTODATE", TillMaster.DTODATE);
                values.put("DTOTIME", TillMaster.DTOTIME);
                values.put("DTOUSER", TillMaster.DTOUSER);
                values.put("DTOMACID", TillMaster.DTOMACID);
                values.put("CASHUPNO", TillMaster.CASHUPNO);
                values.put("VOIDCOUNT", TillMaster.VOIDCOUNT);
                values.put("EXPRESSCALLTIME", TillMaster.ExpressCallTime);
                values.put("TENDERCODE1", TillMaster.TENDERCODE1);
                values.put("TENDERCODE2", TillMaster.TENDERCODE2);
                values.put("TENDERCODE3", TillMaster.TENDERCODE3);
                values.put("TENDERCODE4", TillMaster.TENDERCODE4);
                values.put("TENDERFORM1", TillMaster.TENDERFORM1);
                values.put("TENDERFORM2", TillMaster.TENDERFORM2);
                values.put("TENDERFORM3", TillMaster.TENDERFORM3);
                values.put("TENDERFORM4", TillMaster.TENDERFORM4);
                values.put("LASTCASHUPDATE", TillMaster.LASTCASHUPDATE);
                values.put("LASTCASHUPTIME", TillMaster.LASTCASHUPTIME);
                values.put("LASTTXTP", TillMaster.LASTTXTP);
                values.put("LASTDOCNO", TillMaster.LASTDOCNO);
                values.put("TILLMESSAGE", TillMaster.TILLMESSAGE);
                values.put("SEALNO", TillMaster.SEALNO);
                values.put("SEALSECURITY", TillMaster.SEALSECURITY);
                values.put("UNLOCKKEY", TillMaster.UNLOCKKEY);
                values.put("RELIEFTILL", TillMaster.RELIEFTILL);
                values.put("RETURNVOUCHERS", TillMaster.RETURNVOUCHERS);
                values.put("ADMINTILL", TillMaster.AdminTill);
                values.put("DEFAULTNAME", TillMaster.DefaultName);
                values.put("SYSLOCK", TillMaster.SysLock);
                values.put("PARKSALESONLY", TillMaster.ParkSalesOnly);
                values.put("EXPRESSTILL", TillMaster.ExpressTill);
                values.put("EXPRESSSTATUS", TillMaster.ExpressStatus);
                values.put("EXPRESSCALLTILL", TillMaster.ExpressCallTill);
                values.put("TELLERTILL", TillMaster.TellerTill);
                values.put("WALLETKEY", TillMaster.WalletKey);
                values.put("OPENFLOAT", TillMaster.OPENFLOAT);
                values.put("CLOSEFLOAT", TillMaster.CLOSEFLOAT);
                values.put("CASH", TillMaster.CASH);
                values.put("CHEQUES", TillMaster.CHEQUES);
                values.put("CREDITCARDS", TillMaster.CREDITCARDS);
                values.put("VOUCHERS", TillMaster.VOUCHERS);
                values.put("TRANSFERS", TillMaster.TRANSFERS);
                values.put("TENDERAMOUNT1", TillMaster.TENDERAMOUNT1);
                values.put("TENDERAMOUNT2", TillMaster.TENDERAMOUNT2);
                values.put("TENDERAMOUNT3", TillMaster.TENDERAMOUNT3);
                values.put("TENDERAMOUNT4", TillMaster.TENDERAMOUNT4);
                values.put("CASHCOUNT", TillMaster.CASHCOUNT);
                values.put("CHEQUESCOUNT", TillMaster.CHEQUESCOUNT);
                values.put("CREDITCARDSCOUNT", TillMaster.CREDITCARDSCOUNT);
                values.put("VOUCHERSCOUNT", TillMaster.VOUCHERSCOUNT);
                values.put("TRANSFERSCOUNT", TillMaster.TRANSFERSCOUNT);
                values.put("TENDER1COUNT", TillMaster.TENDER1COUNT);
                values.put("TENDER2COUNT", TillMaster.TENDER2COUNT);
                values.put("TENDER3COUNT", TillMaster.TENDER3COUNT);
                values.put("TENDER4COUNT", TillMaster.TENDER4COUNT);
                values.put("PICKUPS", TillMaster.PICKUPS);
                values.put("PAYOUTS", TillMaster.PAYOUTS);
                values.put("DEFAULTFLOAT", TillMaster.DEFAULTFLOAT);
                values.put("ROUNDINGUP", TillMaster.ROUNDINGUP);
                values.put("ROUNDINGDOWN", TillMaster.ROUNDINGDOWN);
                values.put("CASHCOUNTGROSS", TillMaster.CASHCOUNTGROSS);
                values.put("MANDISCOUNT", TillMaster.MANDISCOUNT);
                values.put("MANTOTAL", TillMaster.MANTOTAL);
                values.put("UNDEROVER", TillMaster.UnderOver);
                values.put("WALLETS", TillMaster.Wallets);
                values.put("WALLETSCOUNT", TillMaster.WalletsCount);
                values.put("BioID", TillMaster.BioID);
                values.put("CASHDEVICE", TillMaster.CASHDEVICE);
                values.put("CASHIERID", TillMaster.CASHIERID);
                values.put("EndPointURL", TillMaster.EndPointURL);
                values.put("OFFLINETILL", TillMaster.OFFLINETILL);
                values.put("COFTILLNO", TillMaster.COFTILLNO);
                values.put("OTLLICKEY", TillMaster.OTLLICKEY);
                // The WHERE clause matches all four key columns (CO, BRANCH, TILLNO, CASHUPNO),
                // each passed through Utils.QuotedStr and joined into the SQL text. No selection
                // arguments are passed, so the last parameter is null.
                if (database.update("POSTillHistory", values, "CO=" + Utils.QuotedStr(TillMaster.CO) + " AND BRANCH=" + Utils.QuotedStr(TillMaster.Branch) + " AND TILLNO=" + Utils.QuotedStr(TillMaster.TILLNO) + " AND CASHUPNO=" + Utils.QuotedStr(TillMaster.CASHUPNO) + "  ", null) > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Writes the single master row for a till, keyed by company, branch and till number only. The
     * cash-up number is stored as a plain column, so a new cash-up overwrites the same row instead
     * of adding one. It falls back to createPOSTillMaster when checkPOSTillMaster reports no row.
     * Returns true only when at least one row is changed, and false on null input, no match, or a
     * logged exception.
     */
    public boolean updatePOSTillMaster(POSTillMaster TillMaster) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (TillMaster != null) {
                if (!checkPOSTillMaster(TillMaster)) {
                    return createPOSTillMaster(TillMaster);
                }
                ContentValues values = new ContentValues();
                values.put("DATEOPEN", TillMaster.DATEOPEN);
                values.put("TIMEOPEN", TillMaster.TIMEOPEN);
                values.put("DATECLOSE", TillMaster.DATECLOSE);
                values.put("TIMECLOSE", TillMaster.TIMECLOSE);
                values.put("CO", TillMaster.CO);
                values.put("BRANCH", TillMaster.Branch);
                values.put("TILLNO", TillMaster.TILLNO);
                values.put("NAME", TillMaster.NAME);
                values.put("STATUS", TillMaster.STATUS);
                // CASHUPDATE is not in this set, so an existing master row keeps its stored
                // CASHUPDATE through this update.
                values.put("DOCPREFIX", TillMaster.DOCPREFIX);
                values.put("DTODATE", TillMaster.DTODATE);
                values.put("DTOTIME", TillMaster.DTOTIME);
                values.put("DTOUSER", TillMaster.DTOUSER);
                values.put("DTOMACID", TillMaster.DTOMACID);
                values.put("CASHUPNO", TillMaster.CASHUPNO);
                values.put("VOIDCOUNT", TillMaster.VOIDCOUNT);
                values.put("EXPRESSCALLTIME", TillMaster.ExpressCallTime);
                values.put("TENDERCODE1", TillMaster.TENDERCODE1);
                values.put("TENDERCODE2", TillMaster.TENDERCODE2);
                values.put("TENDERCODE3", TillMaster.TENDERCODE3);
                values.put("TENDERCODE4", TillMaster.TENDERCODE4);
                values.put("TENDERFORM1", TillMaster.TENDERFORM1);
                values.put("TENDERFORM2", TillMaster.TENDERFORM2);
                values.put("TENDERFORM3", TillMaster.TENDERFORM3);
                values.put("TENDERFORM4", TillMaster.TENDERFORM4);
                values.put("LASTCASHUPDATE", TillMaster.LASTCASHUPDATE);
                values.put("LASTCASHUPTIME", TillMaster.LASTCASHUPTIME);
                values.put("LASTTXTP", TillMaster.LASTTXTP);
                values.put("LASTDOCNO", TillMaster.LASTDOCNO);
                values.put("TILLMESSAGE", TillMaster.TILLMESSAGE);
                values.put("SEALNO", TillMaster.SEALNO);
                values.put("SEALSECURITY", TillMaster.SEALSECURITY);
                values.put("UNLOCKKEY", TillMaster.UNLOCKKEY);
                values.put("RELIEFTILL", TillMaster.RELIEFTILL);
                values.put("RETURNVOUCHERS", TillMaster.RETURNVOUCHERS);
                values.put("ADMINTILL", TillMaster.AdminTill);
                values.put("DEFAULTNAME", TillMaster.DefaultName);
                values.put("SYSLOCK", TillMaster.SysLock);
                values.put("PARKSALESONLY", TillMaster.ParkSalesOnly);
                values.put("EXPRESSTILL", TillMaster.ExpressTill);
                values.put("EXPRESSSTATUS", TillMaster.ExpressStatus);
                values.put("EXPRESSCALLTILL", TillMaster.ExpressCallTill);
                values.put("TELLERTILL", TillMaster.TellerTill);
                values.put("WALLETKEY", TillMaster.WalletKey);
                values.put("OPENFLOAT", TillMaster.OPENFLOAT);
                values.put("CLOSEFLOAT", TillMaster.CLOSEFLOAT);
                values.put("CASH", TillMaster.CASH);
                values.put("CHEQUES", TillMaster.CHEQUES);
                values.put("CREDITCARDS", TillMaster.CREDITCARDS);
                values.put("VOUCHERS", TillMaster.VOUCHERS);
                values.put("TRANSFERS", TillMaster.TRANSFERS);
                values.put("TENDERAMOUNT1", TillMaster.TENDERAMOUNT1);
                values.put("TENDERAMOUNT2", TillMaster.TENDERAMOUNT2);
                values.put("TENDERAMOUNT3", TillMaster.TENDERAMOUNT3);
                values.put("TENDERAMOUNT4", TillMaster.TENDERAMOUNT4);
                values.put("CASHCOUNT", TillMaster.CASHCOUNT);
                values.put("CHEQUESCOUNT", TillMaster.CHEQUESCOUNT);
                values.put("CREDITCARDSCOUNT", TillMaster.CREDITCARDSCOUNT);
                values.put("VOUCHERSCOUNT", TillMaster.VOUCHERSCOUNT);
                values.put("TRANSFERSCOUNT", TillMaster.TRANSFERSCOUNT);
                values.put("TENDER1COUNT", TillMaster.TENDER1COUNT);
                values.put("TENDER2COUNT", TillMaster.TENDER2COUNT);
                values.put("TENDER3COUNT", TillMaster.TENDER3COUNT);
                values.put("TENDER4COUNT", TillMaster.TENDER4COUNT);
                values.put("PICKUPS", TillMaster.PICKUPS);
                values.put("PAYOUTS", TillMaster.PAYOUTS);
                values.put("DEFAULTFLOAT", TillMaster.DEFAULTFLOAT);
                values.put("ROUNDINGUP", TillMaster.ROUNDINGUP);
                values.put("ROUNDINGDOWN", TillMaster.ROUNDINGDOWN);
                values.put("CASHCOUNTGROSS", TillMaster.CASHCOUNTGROSS);
                values.put("MANDISCOUNT", TillMaster.MANDISCOUNT);
                values.put("MANTOTAL", TillMaster.MANTOTAL);
                values.put("UNDEROVER", TillMaster.UnderOver);
                values.put("WALLETS", TillMaster.Wallets);
                values.put("WALLETSCOUNT", TillMaster.WalletsCount);
                values.put("BioID", TillMaster.BioID);
                values.put("CASHDEVICE", TillMaster.CASHDEVICE);
                values.put("CASHIERID", TillMaster.CASHIERID);
                values.put("EndPointURL", TillMaster.EndPointURL);
                values.put("OFFLINETILL", TillMaster.OFFLINETILL);
                values.put("COFTILLNO", TillMaster.COFTILLNO);
                values.put("OTLLICKEY", TillMaster.OTLLICKEY);
                // The key here has three columns, unlike the history table's four. Adding CASHUPNO
                // would stop the master row from following the till across cash-ups.
                if (database.update("POSTillMaster", values, "CO=" + Utils.QuotedStr(TillMaster.CO) + " AND BRANCH=" + Utils.QuotedStr(TillMaster.Branch) + " AND TILLNO=" + Utils.QuotedStr(TillMaster.TILLNO) + "  ", null) > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Writes one pickup row. It is keyed by company, branch, till, cash-up number, pickup date and
     * pickup time, so several pickups in one cash-up are told apart by their date and time. A
     * missing row is created through createPOSTillPickup. Returns true only when at least one row
     * changes, and false on null input, no match, or a logged exception.
     */
    public boolean updatePOSTillPickup(POSTillPickup TillPickup) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (TillPickup != null) {
                if (!checkPOSTillPickup(TillPickup)) {
                    return createPOSTillPickup(TillPickup);
                }
                ContentValues values = new ContentValues();
                values.put("CO", TillPickup.CO);
                values.put("BRANCH", TillPickup.BRANCH);
                values.put("TILLNO", TillPickup.TILLNO);
                values.put("CASHUPNO", TillPickup.CASHUPNO);
                values.put("PICKUPDATE", TillPickup.PICKUPDATE);
                values.put("PICKUPTIME", TillPickup.PICKUPTIME);
                values.put("CASH", TillPickup.CASH);
                values.put("CHEQUES", TillPickup.CHEQUES);
                values.put("CREDITCARDS", TillPickup.CREDITCARDS);
                values.put("VOUCHERS", TillPickup.VOUCHERS);
                values.put("TRANSFERS", TillPickup.TRANSFERS);
                values.put("TENDERAMOUNT1", TillPickup.TENDERAMOUNT1);
                values.put("TENDERAMOUNT2", TillPickup.TENDERAMOUNT2);
                values.put("TENDERAMOUNT3", TillPickup.TENDERAMOUNT3);
                values.put("TENDERAMOUNT4", TillPickup.TENDERAMOUNT4);
                values.put("CASHOFFICETILL", TillPickup.CASHOFFICETILL);
                values.put("PickUpNotes", TillPickup.PickUpNotes);
                values.put("PickUpCoins", TillPickup.PickUpCoins);
                values.put("Wallets", TillPickup.Wallets);
                values.put("COFTILLNO", TillPickup.COFTILLNO);
                values.put("DTODATE", TillPickup.DTODATE);
                values.put("DTOTIME", TillPickup.DTOTIME);
                values.put("DTOUSER", TillPickup.DTOUSER);
                values.put("DTOMACID", TillPickup.DTOMACID);
                // Key values are bound as selection arguments in the same order as the six
                // placeholders. The order of the array has to follow the order of the ? marks in
                // the clause.
                if (database.update("POSTillPickups", values, "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=? AND PICKUPDATE=? AND PICKUPTIME=? ",
                        new String[]{String.valueOf(TillPickup.CO), String.valueOf(TillPickup.BRANCH), String.valueOf(TillPickup.TILLNO),
                                String.valueOf(TillPickup.CASHUPNO), String.valueOf(TillPickup.PICKUPDATE), String.valueOf(TillPickup.PICKUPTIME)}) > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Writes a supervisor-request audit row keyed by company, branch and request number. The
     * existence check runs before any null test on the record, and a failed check sends the record
     * to createPOSTillSuperReqAudit. Returns true only when the update changes at least one row.
     * Any exception is logged under SQLDB and gives false.
     */
    public boolean updatePOSTillSuperReqAudit(POSTillSuperReqAudit SuperReqAudit) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (checkPOSTillSuperReqAudit(SuperReqAudit)) {
                ContentValues values = new ContentValues();
                // The DTO column is stamped with the current time formatted through GENESIS.DTO,
                // not copied from the record. Each successful update therefore restamps the row.
                java.util.Date date = new java.util.Date();
                values.put("CO", SuperReqAudit.CO);
                values.put("BRANCH", SuperReqAudit.BRANCH);
                values.put("ReqNo", SuperReqAudit.ReqNo);
                values.put("TxTp", SuperReqAudit.TxTp);
                values.put("DocNo", SuperReqAudit.DocNo);
                values.put("Account", SuperReqAudit.Account);
                values.put("TillNo", SuperReqAudit.TillNo);
                values.put("Action", SuperReqAudit.Action);
                values.put("LineNo", SuperReqAudit.LineNo);
                values.put("StockCode", SuperReqAudit.StockCode);
                values.put("LinkCode", SuperReqAudit.LinkCode);
                values.put("Description1", SuperReqAudit.Description1);
                values.put("Description2", SuperReqAudit.Description2);
                values.put("Quantity", SuperReqAudit.Quantity);
                values.put("Price", SuperReqAudit.Price);
                values.put("RollNo", SuperReqAudit.RollNo);
                values.put("NewQty", SuperReqAudit.NewQty);
                values.put("NewPrice", SuperReqAudit.NewPrice);
                values.put("NewRollNo", SuperReqAudit.NewRollNo);
                values.put("DTO", GENESIS.DTO.format(date));
                // The key is CO, BRANCH and ReqNo, bound as arguments in that order. Other fields
                // such as LineNo or StockCode are not part of the match, so one row per request
                // number is kept.
                if (database.update("POSTillSuperReqAudit", values, "CO=? AND BRANCH=?  " +
                        "AND ReqNo=? ", new String[]{String.valueOf(SuperReqAudit.CO), String.valueOf(SuperReqAudit.BRANCH), String.valueOf(SuperReqAudit.ReqNo)}) > 0) {
                    return true;
                }
            } else
                return createPOSTillSuperReqAudit(SuperReqAudit);
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Writes a supervisor request row keyed by company, branch and request number. It updates when
     * checkPOSTillSupervisorReq finds the row and creates it through createPOSTillSupervisorReq
     * otherwise. There is no separate null test on the request before the check. Returns true only
     * when at least one row changes, and false on no match or a logged exception.
     */
    public boolean updatePOSTillSupervisorReq(POSTillSupervisorReq posTillSupervisorReq) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (checkPOSTillSupervisorReq(posTillSupervisorReq)) {
                ContentValues values = new ContentValues();
                // DTO is taken from the clock at update time through GENESIS.DTO, so the stored
                // value shows when this write happened, not when the request was made.
                java.util.Date date = new java.util.Date();
                values.put("CO", posTillSupervisorReq.CO);
                values.put("BRANCH", posTillSupervisorReq.BRANCH);
                values.put("ReqNo", posTillSupervisorReq.ReqNo);
                values.put("TxTp", posTillSupervisorReq.TxTp);
                values.put("DocNo", posTillSupervisorReq.DocNo);
                values.put("Account", posTillSupervisorReq.Account);
                values.put("TillNo", posTillSupervisorReq.TillNo);
                values.put("TempTableName", posTillSupervisorReq.TempTableName);
                values.put("ReqDate", posTillSupervisorReq.ReqDate);
                values.put("ReqTime", posTillSupervisorReq.ReqTime);
                values.put("ReqUser", posTillSupervisorReq.ReqUser);
                values.put("ReqMacID", posTillSupervisorReq.ReqMacID);
                values.put("ReqType", posTillSupervisorReq.ReqType);
                values.put("ReqNotes", posTillSupervisorReq.ReqNotes);
                values.put("Status", posTillSupervisorReq.Status);
                values.put("AuthNotes", posTillSupervisorReq.AuthNotes);
                values.put("AuthDate", posTillSupervisorReq.AuthDate);
                values.put("AuthTime", posTillSupervisorReq.AuthTime);
                values.put("AuthUser", posTillSupervisorReq.AuthUser);
                values.put("AuthMacID", posTillSupervisorReq.AuthMacID);
                values.put("DTO", GENESIS.DTO.format(date));
                // The three bound arguments follow the placeholder order CO, BRANCH, ReqNo.
                if (database.update("POSTillSupervisorReq", values, "CO=? AND BRANCH=?  " +
                        "AND ReqNo=? ", new String[]{String.valueOf(posTillSupervisorReq.CO), String.valueOf(posTillSupervisorReq.BRANCH), String.valueOf(posTillSupervisorReq.ReqNo)}) > 0) {
                    return true;
                }
            } else {
                return createPOSTillSupervisorReq(posTillSupervisorReq);
            }
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Writes a peripheral row keyed only by DEVICE_CODE. SEQ and all connection settings, such as
     * host, port, MAC, USB ids, serial path and baud rate, are overwritten from the record. A
     * missing row is created through createPeripheral. Returns true only when at least one row
     * changes, and false on null input, no match, or a logged exception.
     */
    public boolean updatePeripheral(DevPeripheral Peripheral) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (Peripheral != null) {
                if (!checkPeripheral(Peripheral)) {
                    return createPeripheral(Peripheral);
                }
                ContentValues values = new ContentValues();
                values.put("SEQ", Peripheral.SEQ);
                values.put("DEVICE_CODE", Peripheral.DEVICE_CODE);
                values.put("DEVICE_NAME", Peripheral.DEVICE_NAME);
                values.put("DEVICE_TYPE", Peripheral.DEVICE_TYPE);
                values.put("COM_TYPE", Peripheral.COM_TYPE);
                values.put("DEVICE_HOST", Peripheral.DEVICE_HOST);
                values.put("DEVICE_PORT", Peripheral.DEVICE_PORT);
                values.put("DEVICE_MACID", Peripheral.DEVICE_MACID);
                values.put("DEVICE_PRODUCT_ID", Peripheral.DEVICE_PRODUCT_ID);
                values.put("DEVICE_VENDOR_ID", Peripheral.DEVICE_VENDOR_ID);
                values.put("DEVICE_SERIAL_PATH", Peripheral.DEVICE_SERIAL_PATH);
                values.put("DEVICE_BAUD_RATE", Peripheral.DEVICE_BAUD_RATE);
                // DTO is restamped with the current time on every update through GENESIS.DTO.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // Matching on DEVICE_CODE alone means any rows sharing that code all receive these
                // values, and the method still returns true.
                if (database.update("Peripherals", values, "DEVICE_CODE=" + Utils.QuotedStr(Peripheral.DEVICE_CODE), null) > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

}

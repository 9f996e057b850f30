package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;

/**
 * Writes POS till, pickup, supervisor request, peripheral, print job and report template records
 * into local SQLite tables, one insert method per table. Every method checks the shared handle
 * first, and no method lets an exception escape; failures are logged under the "SQLDB" tag.
 */
public class hubDB {
    /**
     * Shared by every method. It is not opened here. Each method calls open() when the handle is
     * null, closed or locked by the calling thread.
     */
    private SQLiteDatabase database;

    public boolean createPOSTillMaster(POSTillMaster x) {
        try {
            // Runs before any insert, so a caller never has to open the handle itself.
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (x != null) {
                // Each key must match a column name in POSTillMaster, not the model field name.
                // For example, x.Branch is stored under "BRANCH". If a key names no column, the
                // insert fails and this method returns false.
                ContentValues values = new ContentValues();
                values.put("DATEOPEN", x.DATEOPEN);
                values.put("TIMEOPEN", x.TIMEOPEN);
                values.put("DATECLOSE", x.DATECLOSE);
                values.put("TIMECLOSE", x.TIMECLOSE);
                values.put("CO", x.CO);
                values.put("BRANCH", x.Branch);
                values.put("TILLNO", x.TILLNO);
                values.put("NAME", x.NAME);
                values.put("STATUS", x.STATUS);
                values.put("DOCPREFIX", x.DOCPREFIX);
                values.put("DTODATE", x.DTODATE);
                values.put("DTOTIME", x.DTOTIME);
                values.put("DTOUSER", x.DTOUSER);
                values.put("DTOMACID", x.DTOMACID);
                values.put("CASHUPNO", x.CASHUPNO);
                values.put("VOIDCOUNT", x.VOIDCOUNT);
                values.put("EXPRESSCALLTIME", x.ExpressCallTime);
                values.put("TENDERCODE1", x.TENDERCODE1);
                values.put("TENDERCODE2", x.TENDERCODE2);
                values.put("TENDERCODE3", x.TENDERCODE3);
                values.put("TENDERCODE4", x.TENDERCODE4);
                values.put("TENDERFORM1", x.TENDERFORM1);
                values.put("TENDERFORM2", x.TENDERFORM2);
                values.put("TENDERFORM3", x.TENDERFORM3);
                values.put("TENDERFORM4", x.TENDERFORM4);
                values.put("LASTCASHUPDATE", x.LASTCASHUPDATE);
                values.put("LASTCASHUPTIME", x.LASTCASHUPTIME);
                values.put("LASTTXTP", x.LASTTXTP);
                values.put("LASTDOCNO", x.LASTDOCNO);
                values.put("TILLMESSAGE", x.TILLMESSAGE);
                values.put("SEALNO", x.SEALNO);
                values.put("SEALSECURITY", x.SEALSECURITY);
                values.put("UNLOCKKEY", x.UNLOCKKEY);
                values.put("RELIEFTILL", x.RELIEFTILL);
                values.put("RETURNVOUCHERS", x.RETURNVOUCHERS);
                values.put("ADMINTILL", x.AdminTill);
                values.put("DEFAULTNAME", x.DefaultName);
                values.put("SYSLOCK", x.SysLock);
                values.put("PARKSALESONLY", x.ParkSalesOnly);
                values.put("EXPRESSTILL", x.ExpressTill);
                values.put("EXPRESSSTATUS", x.ExpressStatus);
                values.put("EXPRESSCALLTILL", x.ExpressCallTill);
                values.put("TELLERTILL", x.TellerTill);
                values.put("WALLETKEY", x.WalletKey);
                values.put("OPENFLOAT", x.OPENFLOAT);
                values.put("CLOSEFLOAT", x.CLOSEFLOAT);
                values.put("CASH", x.CASH);
                values.put("CHEQUES", x.CHEQUES);
                values.put("CREDITCARDS", x.CREDITCARDS);
                values.put("VOUCHERS", x.VOUCHERS);
                values.put("TRANSFERS", x.TRANSFERS);
                values.put("TENDERAMOUNT1", x.TENDERAMOUNT1);
                values.put("TENDERAMOUNT2", x.TENDERAMOUNT2);
                values.put("TENDERAMOUNT3", x.TENDERAMOUNT3);
                values.put("TENDERAMOUNT4", x.TENDERAMOUNT4);
                values.put("CASHCOUNT", x.CASHCOUNT);
                values.put("CHEQUESCOUNT", x.CHEQUESCOUNT);
                values.put("CREDITCARDSCOUNT", x.CREDITCARDSCOUNT);
                values.put("VOUCHERSCOUNT", x.VOUCHERSCOUNT);
                values.put("TRANSFERSCOUNT", x.TRANSFERSCOUNT);
                values.put("TENDER1COUNT", x.TENDER1COUNT);
                values.put("TENDER2COUNT", x.TENDER2COUNT);
                values.put("TENDER3COUNT", x.TENDER3COUNT);
                values.put("TENDER4COUNT", x.TENDER4COUNT);
                values.put("PICKUPS", x.PICKUPS);
                values.put("PAYOUTS", x.PAYOUTS);
                values.put("DEFAULTFLOAT", x.DEFAULTFLOAT);
                values.put("ROUNDINGUP", x.ROUNDINGUP);
                values.put("ROUNDINGDOWN", x.ROUNDINGDOWN);
                values.put("CASHCOUNTGROSS", x.CASHCOUNTGROSS);
                values.put("MANDISCOUNT", x.MANDISCOUNT);
                values.put("MANTOTAL", x.MANTOTAL);
                values.put("UNDEROVER", x.UnderOver);
                values.put("WALLETS", x.Wallets);
                values.put("WALLETSCOUNT", x.WalletsCount);
                values.put("BioID", x.BioID);
                values.put("CASHDEVICE", x.CASHDEVICE);
                values.put("CASHIERID", x.CASHIERID);
                values.put("EndPointURL", x.EndPointURL);
                values.put("OFFLINETILL", x.OFFLINETILL);
                values.put("COFTILLNO", x.COFTILLNO);
                values.put("OTLLICKEY", x.OTLLICKEY);
                // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
                // written. Only a positive row id is reported as success.
                long insertId = database.insert("POSTillMaster", null, values);
                if (insertId > 0)
                    return true;
            }
            // A null till record inserts nothing and returns false, the same result as a failed
            // insert.
            return false;
        }catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    public boolean createPOSTillPickup(POSTillPickup x) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (x != null) {
                ContentValues values = new ContentValues();
                values.put("CO", x.CO);
                values.put("BRANCH", x.BRANCH);
                values.put("TILLNO", x.TILLNO);
                values.put("CASHUPNO", x.CASHUPNO);
                values.put("PICKUPDATE", x.PICKUPDATE);
                values.put("PICKUPTIME", x.PICKUPTIME);
                values.put("CASH", x.CASH);
                values.put("CHEQUES", x.CHEQUES);
                values.put("CREDITCARDS", x.CREDITCARDS);
                values.put("VOUCHERS", x.VOUCHERS);
                values.put("TRANSFERS", x.TRANSFERS);
                values.put("TENDERAMOUNT1", x.TENDERAMOUNT1);
                values.put("TENDERAMOUNT2", x.TENDERAMOUNT2);
                values.put("TENDERAMOUNT3", x.TENDERAMOUNT3);
                values.put("TENDERAMOUNT4", x.TENDERAMOUNT4);
                values.put("CASHOFFICETILL", x.CASHOFFICETILL);
                values.put("PickUpNotes", x.PickUpNotes);
                values.put("PickUpCoins", x.PickUpCoins);
                values.put("Wallets", x.Wallets);
                values.put("COFTILLNO", x.COFTILLNO);
                values.put("DTODATE", x.DTODATE);
                values.put("DTOTIME", x.DTOTIME);
                values.put("DTOUSER", x.DTOUSER);
                values.put("DTOMACID", x.DTOMACID);
                // The table name is the plural "POSTillPickups". Renaming it to match the model
                // class would make every insert return -1.
                long insertId = database.insert("POSTillPickups", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        }catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    public void createPOSTillSuperReqAudit(List<POSTillSuperReqAudit> listToSave) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // All rows of the list are committed together when endTransaction runs after
            // setTransactionSuccessful.
            database.beginTransaction();
            try {
                // A null list throws here. Control skips setTransactionSuccessful, so the finally
                // block rolls back and the outer catch logs the error. An empty list commits an
                // empty transaction.
                for (POSTillSuperReqAudit x : listToSave) {
                    // A per-row catch makes a bad element, such as a null entry, get logged and
                    // skipped, while the remaining rows are still written.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", x.CO);
                        values.put("BRANCH", x.BRANCH);
                        values.put("ReqNo", x.ReqNo);
                        values.put("TxTp", x.TxTp);
                        values.put("DocNo", x.DocNo);
                        values.put("Account", x.Account);
                        values.put("TillNo", x.TillNo);
                        values.put("Action", x.Action);
                        values.put("LineNo", x.LineNo);
                        values.put("StockCode", x.StockCode);
                        values.put("LinkCode", x.LinkCode);
                        values.put("Description1", x.Description1);
                        values.put("Description2", x.Description2);
                        values.put("Quantity", x.Quantity);
                        values.put("Price", x.Price);
                        values.put("RollNo", x.RollNo);
                        values.put("NewQty", x.NewQty);
                        values.put("NewPrice", x.NewPrice);
                        values.put("NewRollNo", x.NewRollNo);
                        // Each row gets its own timestamp at the moment it is built, so rows in
                        // one batch can differ slightly.
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        // The returned row id is ignored. A row that insert rejects with -1 is
                        // dropped without a log entry, and the batch still commits.
                        database.insert("POSTillSuperReqAudit", null, values);
                    }catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());
                    }
                }

                // Reached even when some rows failed, so the batch commits whatever rows were
                // inserted.
                database.setTransactionSuccessful();
            }finally {
                database.endTransaction();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public boolean createPOSTillSupervisorReq(POSTillSupervisorReq x) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // There is no null check on x here. A null request throws at the first field read, is
            // logged, and the method returns false.
            ContentValues values = new ContentValues();
            Date dto = new Date();
            values.put("CO", x.CO);
            values.put("BRANCH", x.BRANCH);
            values.put("ReqNo", x.ReqNo);
            values.put("TxTp", x.TxTp);
            values.put("DocNo", x.DocNo);
            values.put("Account", x.Account);
            values.put("TillNo", x.TillNo);
            values.put("TempTableName", x.TempTableName);
            values.put("ReqDate", x.ReqDate);
            values.put("ReqTime", x.ReqTime);
            values.put("ReqUser", x.ReqUser);
            values.put("ReqMacID", x.ReqMacID);
            values.put("ReqType", x.ReqType);
            values.put("ReqNotes", x.ReqNotes);
            values.put("Status", x.Status);
            values.put("AuthNotes", x.AuthNotes);
            values.put("AuthDate", x.AuthDate);
            values.put("AuthTime", x.AuthTime);
            values.put("AuthUser", x.AuthUser);
            values.put("AuthMacID", x.AuthMacID);

            // DTO always comes from the current time. No field of x is used for it.
            values.put("DTO", GENESIS.DTO.format(dto));

            long insertId = database.insert("POSTillSupervisorReq", null, values);
            if (insertId > 0)
                return true;
            return false;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return false;
    }

    public void createPeripheral(List<DevPeripheral> listToSave) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.beginTransaction();
            try {
                // A null list rolls back the empty transaction and is logged by the outer catch. A
                // null element is logged and skipped.
                for (DevPeripheral x : listToSave) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("SEQ", x.SEQ);
                        values.put("DEVICE_CODE", x.DEVICE_CODE);
                        values.put("DEVICE_NAME", x.DEVICE_NAME);
                        values.put("DEVICE_TYPE", x.DEVICE_TYPE);
                        values.put("COM_TYPE", x.COM_TYPE);
                        values.put("DEVICE_HOST", x.DEVICE_HOST);
                        values.put("DEVICE_PORT", x.DEVICE_PORT);
                        values.put("DEVICE_MACID", x.DEVICE_MACID);
                        values.put("DEVICE_PRODUCT_ID", x.DEVICE_PRODUCT_ID);
                        values.put("DEVICE_VENDOR_ID", x.DEVICE_VENDOR_ID);
                        values.put("DEVICE_SERIAL_PATH", x.DEVICE_SERIAL_PATH);
                        values.put("DEVICE_BAUD_RATE", x.DEVICE_BAUD_RATE);
                        // The timestamp is taken per row, unlike createPrintJob, which stamps the
                        // whole batch once.
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        // Rejected rows return -1 and are not reported. The other peripherals in
                        // the list still commit.
                        database.insert("Peripherals", null, values);
                    }catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());
                    }
                }

                database.setTransactionSuccessful();
            }finally {
                database.endTransaction();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void createPrintJob(List<MyPrintJob> listToSave) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.beginTransaction();
            try {
                // Formatted once before the loop, so every job in one call carries the same DTO
                // value.
                String dto = GENESIS.DTO.format(new Date());
                // A null list throws before any insert, so the transaction rolls back and nothing
                // is written.
                for (MyPrintJob x : listToSave) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", x.CO);
                        values.put("BRANCH", x.BRANCH);
                        values.put("JOB_ID", x.JOB_ID);
                        values.put("JOB_TYPE", x.JOB_TYPE);
                        values.put("JOB_STATUS", x.JOB_STATUS);
                        values.put("JOB_STATUS_MESSAGE", x.JOB_STATUS_MESSAGE);
                        values.put("PRINT_BODY", x.PRINT_BODY);
                        values.put("PRINTER_CODE", x.PRINTER_CODE);
                        values.put("PRINTER_TYPE", x.PRINTER_TYPE);
                        values.put("PRINTER_HOST", x.PRINTER_HOST);
                        values.put("PRINTER_PORT", x.PRINTER_PORT);
                        values.put("PRINTER_MACID", x.PRINTER_MACID);
                        values.put("PRINTER_PRODUCT_ID", x.PRINTER_PRODUCT_ID);
                        values.put("PRINTER_VENDOR_ID", x.PRINTER_VENDOR_ID);
                        values.put("PRINTER_SERIAL_PATH", x.PRINTER_SERIAL_PATH);
                        values.put("PRINTER_BAUD_RATE", x.PRINTER_BAUD_RATE);
                        values.put("WAIT_TIMEOUT", x.WAIT_TIMEOUT);
                        values.put("TRIES", x.TRIES);
                        values.put("PARAM1", x.PARAM1);
                        values.put("PARAM2", x.PARAM2);
                        values.put("PARAM3", x.PARAM3);
                        values.put("DTO", dto);

                        // A failed insert returns -1 and is not logged. The job is lost, but the
                        // rest of the batch commits.
                        database.insert("PrintJobs", null, values);
                    } catch (Exception ex) {
                        Log.e("SQLDB", ex.getMessage());
                    }
                }

                // Set even if every insert failed, which commits an empty batch.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public boolean createReportTemplate(ReportTemplate x) {
        try {
            if (database==null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (x != null) {
                ContentValues values = new ContentValues();
                // Stamp the template with the current date, time and user when it has no audit date yet
                if (x.DTODATE==null || x.DTODATE.isEmpty()) {
                    // One Date feeds both the date and time fields, so they cannot straddle a
                    // second or midnight boundary.
                    Date dto = new Date();
                    // This writes back into the caller's object, so after the call x holds the
                    // stamped date, time and user. When DTODATE is already set, DTOTIME and
                    // DTOUSER are left as they are, even if they are empty.
                    x.DTODATE = GENESIS.dateFormat.format(dto);
                    x.DTOTIME = GENESIS.timeFormat.format(dto);
                    x.DTOUSER = GENESIS.CURRENT_USERCODE;
                }

                values.put("CO", x.CO);
                values.put("BRANCH", x.BRANCH);
                values.put("CODE", x.CODE);
                values.put("NAME", x.NAME);
                values.put("DESCRIPTION", x.DESCRIPTION);
                values.put("BASE_TABLE", x.BASE_TABLE);
                values.put("COLUMNS", x.COLUMNS);
                values.put("JOINS", x.JOINS);
                values.put("FILTERS", x.FILTERS);
                values.put("GROUP_BY", x.GROUP_BY);
                values.put("GROUP_BY_FILTERS", x.GROUP_BY_FILTERS);
                values.put("ORDER_BY", x.ORDER_BY);
                values.put("DTODATE", x.DTODATE);
                values.put("DTOTIME", x.DTOTIME);
                values.put("DTOUSER", x.DTOUSER);
                values.put("IsSystem", x.IsSystem);
                values.put("PARAM1", x.PARAM1);
                values.put("PARAM2", x.PARAM2);
                values.put("PARAM3", x.PARAM3);
                values.put("PARAM4", x.PARAM4);
                values.put("PARAM5", x.PARAM5);
                values.put("LABEL_PARAM1", x.LABEL_PARAM1);
                values.put("LABEL_PARAM2", x.LABEL_PARAM2);
                values.put("LABEL_PARAM3", x.LABEL_PARAM3);
                values.put("LABEL_PARAM4", x.LABEL_PARAM4);
                values.put("LABEL_PARAM5", x.LABEL_PARAM5);
                values.put("LIMITS", x.LIMITS);
                values.put("DATABASE", x.DATABASE);
                values.put("DATABASE_SECOND_FILE", x.DATABASE_SECOND_FILE);
                values.put("PLATFORM", x.PLATFORM);
                values.put("STYLE", x.STYLE);
                values.put("BuildType", x.BuildType);
                values.put("RawQuery", x.RawQuery);

                // A failed insert returns -1 and the method returns false, but the stamp applied
                // to x above is not undone.
                long insertId = database.insert("ReportTemplate", null, values);
                if (insertId > 0)
                    return true;
            }
            // A null template returns false without opening a transaction or writing anything.
            return false;
        }catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

}

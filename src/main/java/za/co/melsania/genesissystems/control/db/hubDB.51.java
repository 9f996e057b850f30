package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUsers;

/**
 * Row-level upsert and update helpers for the local SQLite tables. Each method returns true only
 * when a row was created or at least one row was updated, and logs and swallows any exception, so
 * callers see a failure only as false.
 */
public class hubDB {

    /**
     * Shared handle. The vcAppUsers, vcAppUserAuth, AutoReport, biometric and BlueLabel methods
     * reopen it themselves when needed; the AppProfile and AppTrigger methods go through getDb()
     * instead.
     */
    private SQLiteDatabase database;

    /**
     * Updates the profile matched by its composite key, or creates it when checkAppProfile finds
     * none. A null profile returns false without touching the database.
     */
    public boolean updateAppProfile(AppProfile appProfile) {
        boolean result = false;

        try {
            if (appProfile != null) {
                // Upsert: when no matching profile exists, the create result is returned at once
                // and the update below is skipped.
                if (checkAppProfile(appProfile) == false) {
                    result = createAppProfile(appProfile);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("PROFILE_GROUP", appProfile.PROFILE_GROUP);
                values.put("S2SCODE", appProfile.S2SCODE);
                values.put("DEBTOR", appProfile.Account);
                values.put("APPID", appProfile.AppID);
                values.put("CO", appProfile.CO);
                values.put("BRANCH", appProfile.BRANCH);
                values.put("CUSTOMERNO", appProfile.ServerCode);
                values.put("SERVER_PROTOCOL", appProfile.ServerProtocol);
                values.put("SERVER_HOST", appProfile.ServerHost);
                values.put("TITLE", appProfile.Name);

                values.put("DB_HOST", appProfile.Primary_DB_HOST);
                values.put("DB_PORT", appProfile.Primary_DB_PORT);
                values.put("DB_USER", appProfile.Primary_DB_USER);
                values.put("DB_PWD", appProfile.Primary_DB_PWD);
                values.put("DB_NAME", appProfile.Primary_DB_NAME);

                // DTODate and DTOTime are stamped with the current device time, not taken from
                // appProfile; DTOUser does come from the profile.
                values.put("DTODate", GENESIS.dateFormat.format(new Date()));
                values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
                values.put("DTOUser", appProfile.DTOUSER);

                values.put("TEMPLATE_CO", appProfile.TEMPLATE_CO);
                values.put("TEMPLATE_BRANCH", appProfile.TEMPLATE_BRANCH);
                values.put("LINK_SESSION", appProfile.LINK_SESSION);

                // The row is found by six key columns, and the same six are also written in
                // values, so a matched row keeps its key. String.valueOf turns a null reference
                // field into the text "null", so such a field only matches a stored "null" string.
                if (this.getDb().update("APPProfiles", values, "APPID=? AND "
                        + "CUSTOMERNO=? AND "
                        + "DEBTOR=? AND "
                        + "CO=? AND "
                        + "BRANCH=? AND S2SCODE=?",
                        new String[]{String.valueOf(appProfile.AppID), String.valueOf(appProfile.ServerCode),
                                String.valueOf(appProfile.Account), String.valueOf(appProfile.CO),
                                String.valueOf(appProfile.BRANCH), String.valueOf(appProfile.S2SCODE)}) > 0) {
                    result = true;
                }

            }
        } catch (Exception e) {
            // Failures are only logged; the method then returns whatever result held, which is
            // false unless the update count was already read.
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Updates the profile by RECID, so it may also change the composite key columns that
     * updateAppProfile matches on.
     */
    public boolean updateAppProfile_ID(AppProfile appProfile) {
        boolean result = false;

        try {
            if (appProfile != null) {

                ContentValues values = new ContentValues();
                values.put("PROFILE_GROUP", appProfile.PROFILE_GROUP);
                values.put("S2SCODE", appProfile.S2SCODE);
                values.put("DEBTOR", appProfile.Account);
                values.put("APPID", appProfile.AppID);
                values.put("CO", appProfile.CO);
                values.put("BRANCH", appProfile.BRANCH);
                values.put("CUSTOMERNO", appProfile.ServerCode);
                values.put("SERVER_PROTOCOL", appProfile.ServerProtocol);
                values.put("SERVER_HOST", appProfile.ServerHost);
                values.put("TITLE", appProfile.Name);

                values.put("DB_HOST", appProfile.Primary_DB_HOST);
                values.put("DB_PORT", appProfile.Primary_DB_PORT);
                values.put("DB_USER", appProfile.Primary_DB_USER);
                values.put("DB_PWD", appProfile.Primary_DB_PWD);
                values.put("DB_NAME", appProfile.Primary_DB_NAME);

                values.put("DTODate", GENESIS.dateFormat.format(new Date()));
                values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
                values.put("DTOUser", appProfile.DTOUSER);

                values.put("TEMPLATE_CO", appProfile.TEMPLATE_CO);
                values.put("TEMPLATE_BRANCH", appProfile.TEMPLATE_BRANCH);
                values.put("LINK_SESSION", appProfile.LINK_SESSION);

                // Rows are matched by RECID alone, with no existence check and no insert. When no
                // row has that RECID, zero rows change and false is returned. RecID itself is
                // never written.
                if (this.getDb().update("APPProfiles", values, "RECID=?",
                        new String[]{String.valueOf(appProfile.RecID)}) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Upsert of one trigger, looked up by checkAppTrigger and updated by RECID.
     */
    public boolean updateAppTrigger(AppTrigger appTrigger) {
        boolean result = false;

        try {
            if (appTrigger != null) {
                if (checkAppTrigger(appTrigger) == false) {
                    result = createAppTrigger(appTrigger);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("TASK", appTrigger.TASK);
                values.put("TRIES", appTrigger.TRIES);
                values.put("TASK_ACTION", appTrigger.TASK_ACTION);

                values.put("CO", appTrigger.CO);
                values.put("BRANCH", appTrigger.BRANCH);
                values.put("TXTP", appTrigger.TXTP);
                values.put("DOCNO", appTrigger.DOCNO);
                values.put("STOCKCODE", appTrigger.STOCKCODE);
                values.put("LINKCODE", appTrigger.LINKCODE);
                values.put("ACCOUNT", appTrigger.ACCOUNT);
                values.put("STATUS", appTrigger.STATUS);
                values.put("REQ_DATE", appTrigger.REQ_DATE);
                values.put("REQ_TIME", appTrigger.REQ_TIME);
                values.put("REQ_USER", appTrigger.REQ_USER);
                values.put("RES_DATE", appTrigger.RES_DATE);
                values.put("RES_TIME", appTrigger.RES_TIME);
                values.put("RES_USER", appTrigger.RES_USER);
                values.put("RES_MSG", appTrigger.RES_MSG);

                values.put("PARAM_1", appTrigger.PARAM_1);
                values.put("PARAM_2", appTrigger.PARAM_2);
                values.put("PARAM_3", appTrigger.PARAM_3);
                values.put("PARAM_4", appTrigger.PARAM_4);
                values.put("PARAM_5", appTrigger.PARAM_5);
                values.put("PARAM_6", appTrigger.PARAM_6);
                values.put("PARAM_7", appTrigger.PARAM_7);
                values.put("PARAM_8", appTrigger.PARAM_8);
                values.put("PARAM_9", appTrigger.PARAM_9);
                values.put("PARAM_10", appTrigger.PARAM_10);

                values.put("SYNC_METHOD", appTrigger.SYNC_METHOD);
                // DTO is set to the current time on every update, whatever the trigger object
                // carried.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // The existence check runs first, but the update then matches on RECID only, so a
                // RecID absent from the table gives false even after the check has passed.
                if (this.getDb().update("AppTrigger", values, "RECID=?",
                        new String[]{String.valueOf(appTrigger.RecID)}) > 0) {
                    result = true;
                }

            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Upsert of a trigger identified by its content columns rather than RECID.
     */
    public boolean updateAppTrigger_instance(AppTrigger appTrigger) {
        boolean result = false;

        try {
            if (appTrigger != null) {
                // The existence check here is checkAppTrigger_instance, not checkAppTrigger, so it
                // should agree with the column key used in the update below; if the two disagree,
                // a duplicate can be inserted or nothing updated.
                if (checkAppTrigger_instance(appTrigger) == false) {
                    result = createAppTrigger(appTrigger);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("TASK", appTrigger.TASK);
                values.put("TRIES", appTrigger.TRIES);
                values.put("TASK_ACTION", appTrigger.TASK_ACTION);

                values.put("CO", appTrigger.CO);
                values.put("BRANCH", appTrigger.BRANCH);
                values.put("TXTP", appTrigger.TXTP);
                values.put("DOCNO", appTrigger.DOCNO);
                values.put("STOCKCODE", appTrigger.STOCKCODE);
                values.put("LINKCODE", appTrigger.LINKCODE);
                values.put("ACCOUNT", appTrigger.ACCOUNT);
                values.put("STATUS", appTrigger.STATUS);
                values.put("REQ_DATE", appTrigger.REQ_DATE);
                values.put("REQ_TIME", appTrigger.REQ_TIME);
                values.put("REQ_USER", appTrigger.REQ_USER);
                values.put("RES_DATE", appTrigger.RES_DATE);
                values.put("RES_TIME", appTrigger.RES_TIME);
                values.put("RES_USER", appTrigger.RES_USER);
                values.put("RES_MSG", appTrigger.RES_MSG);

                values.put("PARAM_1", appTrigger.PARAM_1);
                values.put("PARAM_2", appTrigger.PARAM_2);
                values.put("PARAM_3", appTrigger.PARAM_3);
                values.put("PARAM_4", appTrigger.PARAM_4);
                values.put("PARAM_5", appTrigger.PARAM_5);
                values.put("PARAM_6", appTrigger.PARAM_6);
                values.put("PARAM_7", appTrigger.PARAM_7);
                values.put("PARAM_8", appTrigger.PARAM_8);
                values.put("PARAM_9", appTrigger.PARAM_9);
                values.put("PARAM_10", appTrigger.PARAM_10);

                values.put("SYNC_METHOD", appTrigger.SYNC_METHOD);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // The match key is these fourteen columns only. PARAM_6 to PARAM_10, STATUS and
                // the REQ_/RES_ fields are left out, so rows that differ only in those are all
                // overwritten together. Changing this list changes which rows count as the same
                // trigger instance.
                if (this.getDb().update("AppTrigger", values,
                        "CO=? AND "
                                + "BRANCH=? AND "
                                + "TASK=? AND "
                                + "TASK_ACTION=? AND "
                                + "ACCOUNT=? AND "
                                + "STOCKCODE=? AND "
                                + "LINKCODE=? AND "
                                + "TXTP=? AND "
                                + "DOCNO=? AND "

                                + "PARAM_1=? AND "
                                + "PARAM_2=? AND "
                                + "PARAM_3=? AND "
                                + "PARAM_4=? AND "
                                + "PARAM_5=?",
                        new String[]{String.valueOf(appTrigger.CO), String.valueOf(appTrigger.BRANCH),
                                String.valueOf(appTrigger.TASK), String.valueOf(appTrigger.TASK_ACTION),
                                String.valueOf(appTrigger.ACCOUNT), String.valueOf(appTrigger.STOCKCODE),
                                String.valueOf(appTrigger.LINKCODE), String.valueOf(appTrigger.TXTP),
                                String.valueOf(appTrigger.DOCNO), String.valueOf(appTrigger.PARAM_1),
                                String.valueOf(appTrigger.PARAM_2), String.valueOf(appTrigger.PARAM_3),
                                String.valueOf(appTrigger.PARAM_4), String.valueOf(appTrigger.PARAM_5)}) > 0) {
                    result = true;
                }

            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Upsert of one app user keyed by USERNAME.
     */
    public boolean updateAppUser(vcAppUsers vcAppUsers) {
        boolean result = false;

        try {

            // The database is reopened when the handle is null, closed, or locked by the current
            // thread, so the update below always runs on this.database after open().
            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            if (vcAppUsers != null) {
                if (checkAppUser(vcAppUsers) == false) {
                    result = createAppUser(vcAppUsers);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("ServerRecID", vcAppUsers.ServerRecID);
                values.put("USERNAME", vcAppUsers.USERNAME);
                values.put("FULLNAME", vcAppUsers.FULLNAME);
                values.put("USERPHONE", vcAppUsers.USERPHONE);
                values.put("USEREMAIL", vcAppUsers.USEREMAIL);
                values.put("JOINDATE", vcAppUsers.JOINDATE);
                values.put("JOINTIME", vcAppUsers.JOINTIME);
                values.put("TEMP_OTP", vcAppUsers.TEMP_OTP);
                values.put("TEMP_OTP_DTO", vcAppUsers.TEMP_OTP_DTO);
                values.put("STATUS", vcAppUsers.STATUS);
                values.put("DTODATE", vcAppUsers.DTODate);
                values.put("DTOTIME", vcAppUsers.DTOTime);

                values.put("DTOMACID", vcAppUsers.DTOMacID);
                values.put("MAIN_DEVICEID", vcAppUsers.MAIN_DEVICEID);

                if (this.database.update("vcAppUsers", values,
                        "USERNAME=?", new String[]{vcAppUsers.USERNAME.trim()}) > 0) {
                    result = true;
                }
            }


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }

    /**
     * Upsert of one app user keyed by ServerRecID.
     */
    public boolean updateAppUser_ID(vcAppUsers vcAppUsers) {
        boolean result = false;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            if (vcAppUsers != null) {
                if (checkAppUser_ID(vcAppUsers) == false) {
                    result = createAppUser(vcAppUsers);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("ServerRecID", vcAppUsers.ServerRecID);
                values.put("USERNAME", vcAppUsers.USERNAME);
                values.put("FULLNAME", vcAppUsers.FULLNAME);
                values.put("USERPHONE", vcAppUsers.USERPHONE);
                values.put("USEREMAIL", vcAppUsers.USEREMAIL);
                values.put("JOINDATE", vcAppUsers.JOINDATE);
                values.put("JOINTIME", vcAppUsers.JOINTIME);
                values.put("TEMP_OTP", vcAppUsers.TEMP_OTP);
                values.put("TEMP_OTP_DTO", vcAppUsers.TEMP_OTP_DTO);
                values.put("STATUS", vcAppUsers.STATUS);
                values.put("DTODATE", vcAppUsers.DTODate);
                values.put("DTOTIME", vcAppUsers.DTOTime);

                values.put("DTOMACID", vcAppUsers.DTOMacID);
                values.put("MAIN_DEVICEID", vcAppUsers.MAIN_DEVICEID);

                if (this.database.update("vcAppUsers", values,
                        "ServerRecID=?", new String[]{String.valueOf(vcAppUsers.ServerRecID)}) > 0) {
                    result = true;
                }
            }


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }

    /**
     * Upsert of one auth link keyed by company, branch, user, app, user code, customer, account
     * and link type.
     */
    public boolean updateAppUserAuth(vcAppUserAuth vcAppUserAuth) {
        boolean result = false;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            if (vcAppUserAuth != null) {
                if (checkAppUserAuth(vcAppUserAuth) == false) {
                    result = createAppUserAuth(vcAppUserAuth);
                    return result;
                }

                ContentValues values = new ContentValues();
                values.put("ACCOUNT", vcAppUserAuth.ACCOUNT);
                values.put("LINK_TYPE", vcAppUserAuth.LINK_TYPE);
                values.put("LINK_TITLE", vcAppUserAuth.LINK_TITLE);
                values.put("CO", vcAppUserAuth.CO);
                values.put("BRANCH", vcAppUserAuth.BRANCH);
                values.put("USERNAME", vcAppUserAuth.USERNAME);
                values.put("APPID", vcAppUserAuth.APPID);
                values.put("APPDESCRIPTION", vcAppUserAuth.APPDESCRIPTION);
                values.put("CUSTOMER_NO", vcAppUserAuth.CUSTOMER_NO);
                values.put("USERCODE", vcAppUserAuth.USERCODE);
                values.put("JOINDATE", vcAppUserAuth.JOINDATE);
                values.put("JOINTIME", vcAppUserAuth.JOINTIME);
                values.put("DTODATE", vcAppUserAuth.DTODate);
                values.put("DTOTIME", vcAppUserAuth.DTOTime);
                values.put("DTOUSER", vcAppUserAuth.DTOUser);
                values.put("DTOMACID", vcAppUserAuth.DTOMacID);

                values.put("LAST_OTP", vcAppUserAuth.LAST_OTP);
                values.put("LAST_OTP_TIME", vcAppUserAuth.LAST_OTP_TIME);
                values.put("REQUEST_TYPE", vcAppUserAuth.REQUEST_TYPE);
                values.put("REQUEST_BODY", vcAppUserAuth.REQUEST_BODY);
                values.put("REQUEST_OPTIONS", vcAppUserAuth.REQUEST_OPTIONS);
                values.put("REQUEST_TIME", vcAppUserAuth.REQUEST_TIME);
                values.put("REQUEST_USER", vcAppUserAuth.REQUEST_USER);
                values.put("REQUEST_DEVICE", vcAppUserAuth.REQUEST_DEVICE);
                values.put("REQUEST_RESULT", vcAppUserAuth.REQUEST_RESULT);
                values.put("REQUEST_RESULT_TIME", vcAppUserAuth.REQUEST_RESULT_TIME);
                values.put("REQUEST_RESULT_DEVICE_TOKEN", vcAppUserAuth.REQUEST_RESULT_DEVICE_TOKEN);

                values.put("ServerRecID", vcAppUserAuth.ServerRecID);

                values.put("LAST_OTP_DEVICE", vcAppUserAuth.LAST_OTP_DEVICE);
                values.put("LAST_LATITUDE", vcAppUserAuth.LAST_LATITUDE);
                values.put("LAST_LONGITUDE", vcAppUserAuth.LAST_LONGITUDE);
                values.put("REQUEST_VALUE", vcAppUserAuth.REQUEST_VALUE);
                values.put("REQUEST_GENESIS_NO", vcAppUserAuth.REQUEST_GENESIS_NO);

                // APPID IN (?,'GENESIS') matches a row whose APPID equals the given value or the
                // literal 'GENESIS', so one call can rewrite both rows for the same user, and both
                // then take the given APPID.
                if (this.database.update("vcAppUserAuth", values,
                        "CO=? AND "
                                + "BRANCH=? AND "
                                + "USERNAME=? AND "

                                + "APPID IN (?,'GENESIS') AND "

                                + "USERCODE=? AND "
                                + "CUSTOMER_NO=? AND "
                                + "ACCOUNT=? AND "
                                + "LINK_TYPE=?",
                        new String[]{String.valueOf(vcAppUserAuth.CO), String.valueOf(vcAppUserAuth.BRANCH),
                                String.valueOf(vcAppUserAuth.USERNAME), String.valueOf(vcAppUserAuth.APPID),
                                String.valueOf(vcAppUserAuth.USERCODE), String.valueOf(vcAppUserAuth.CUSTOMER_NO),
                                String.valueOf(vcAppUserAuth.ACCOUNT), String.valueOf(vcAppUserAuth.LINK_TYPE)}) > 0) {
                    result = true;
                }
            }


        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }

    /**
     * Records that a report code and type exist for a company and branch, creating the row on
     * first call.
     */
    public boolean updateAutoReport(String CO, String BRANCH, String REPORT_CODE, String REPORT_TYPE) {
        boolean result = false;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            // The branch order is inverted against the other upserts: a found row is updated,
            // otherwise one is created. Every value written equals the match key except the DTO
            // columns, so an update only refreshes the timestamp and user.
            if (checkAutoReport(CO, BRANCH, REPORT_CODE, REPORT_TYPE)) {
                ContentValues values = new ContentValues();
                // One Date instance feeds both DTODATE and DTOTIME, so the date and time come from
                // the same instant.
                Date date = new Date();


                values.put("CO", CO);
                values.put("BRANCH", BRANCH);
                values.put("REPORT_CODE", REPORT_CODE);
                values.put("REPORT_TYPE", REPORT_TYPE);
                values.put("DTODATE", GENESIS.dateFormat.format(date));
                values.put("DTOTIME", GENESIS.timeFormat.format(date));
                values.put("DTOUSER", GENESIS.CURRENT_USERCODE);

                result = this.database.update("AutoReport", values,
                        "CO=? AND "
                        + "BRANCH=? AND "
                        + "REPORT_CODE=? AND "
                        + "REPORT_TYPE=?",
                        new String[]{String.valueOf(CO), String.valueOf(BRANCH),
                                String.valueOf(REPORT_CODE), String.valueOf(REPORT_TYPE)}) > 0;

            }else{
                result = createAutoReport(CO, BRANCH, REPORT_CODE, REPORT_TYPE);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }

    /**
     * Records a biometric user, creating the row when checkBiometricUser finds none.
     */
    public boolean updateBiometricUser(String USERTYPE, String USERCODE) {
        boolean result = false;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            // A found row is updated, otherwise createBiometricUser inserts one; the result of
            // whichever ran is returned.
            if (checkBiometricUser(USERTYPE, USERCODE)) {
                ContentValues values = new ContentValues();
                Date date = new Date();

                values.put("USERCODE", USERCODE);
                values.put("USERTYPE", USERTYPE);
                values.put("DTODATE", GENESIS.dateFormat.format(date));
                values.put("DTOTIME", GENESIS.timeFormat.format(date));
                values.put("DTOMACID", GENESIS.DEVICE_ID);

                result = this.database.update("vcBiometricUsers", values,
                        "USERTYPE=? AND "
                                + "USERNAME=?",
                        new String[]{String.valueOf(USERTYPE), String.valueOf(USERCODE)}) > 0;

            } else {
                result = createBiometricUser(USERTYPE, USERCODE);
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }


    public boolean updateBlueLabelManufacturer(BlueLabelManufacturer blueLabelManufacturer) {
        int result = 0;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            ContentValues values = new ContentValues();

            values.put("CODE", blueLabelManufacturer.CODE);
            values.put("NAME", blueLabelManufacturer.NAME);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // With no row for CODE, nothing is inserted and false is returned. A null argument
            // throws inside the try and also yields false.
            result = this.database.update("BlueLabelManufacturer", values,
                    "CODE=?", new String[]{String.valueOf(blueLabelManufacturer.CODE)});

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            // Any failure, including opening the database, returns false directly, bypassing the
            // row count.
            return false;
        }

        // True when at least one row changed; several rows sharing the same CODE are all updated
        // and still give true.
        return (result > 0) ? true : false;
    }

    public boolean updateBlueLabelType(BlueLabelTransType blueLabelTransType) {
        int result = 0;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            ContentValues values = new ContentValues();

            values.put("CODE", blueLabelTransType.CODE);
            values.put("NAME", blueLabelTransType.NAME);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matches on CODE only; a missing CODE gives zero rows and false, with no insert.
            result = this.database.update("BlueLabelTransType", values,
                    "CODE=?", new String[]{String.valueOf(blueLabelTransType.CODE)});

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }

        return (result > 0) ? true : false;
    }

    public boolean updateBlueLabelVoucher(BlueLabelVoucher blueLabelVoucher) {
        int result = 0;

        try {

            if (this.database == null || this.database.isOpen() == false
                    || this.database.isDbLockedByCurrentThread() == true) {

                this.open();
            }

            ContentValues values = new ContentValues();

            values.put("CODE", blueLabelVoucher.CODE);
            values.put("NAME", blueLabelVoucher.NAME);
            values.put("VALUE", blueLabelVoucher.VALUE);
            values.put("MANUFACTURER", blueLabelVoucher.MANUFACTURER);
            values.put("CATEGORY_CODE", blueLabelVoucher.CATEGORY_CODE);
            values.put("CATEGORY_DESC", blueLabelVoucher.CATEGORY_DESC);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Matches on CODE only, so every other column, including VALUE and MANUFACTURER, is
            // replaced from the argument; a missing CODE gives false.
            result = this.database.update("BlueLabelVoucher", values,
                    "CODE=?", new String[]{String.valueOf(blueLabelVoucher.CODE)});

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }

        return (result > 0) ? true : false;
    }

}

package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;
import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;

/**
 * Data access over the shared SQLiteDatabase field. Every method catches its own exceptions and
 * logs them, so callers see a default result (null, empty list, false or 0) instead of an
 * exception.
 */
public class hubDB {
	// Database fields
	private SQLiteDatabase database;

	public void deleteAutoReport(int auto_id) {

		try {

			// open() runs when there is no handle, the handle is closed, or this thread already
			// holds the database lock. In every other case the existing handle is reused.
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "AutoReport",
					"RECID='" + auto_id + "' ", null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}
 
	public int Total_SysBranches() {
		int result=0;
		try {

			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
				open();
			Cursor cursor = database.rawQuery(""
							+ " SELECT COUNT(T0.RECID) AS 'TOT'"
							+ "   FROM SysBranch T0     "
					    ,null);
			try {

				cursor.moveToFirst();
				// COUNT returns exactly one row, so the loop reads that row and breaks out. 0 is
				// returned both for an empty SysBranch table and for a failed query.
				while (!cursor.isAfterLast()) {
					result = Utils.getCursorINT(cursor,"TOT");
					 break;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("hubDB", "Total_SysBranches failed", ex);
		}

		return result;
	}

	public List<AppProfile> getAppProfiles(String apiGroup) {
		List<AppProfile> appProfiles = new ArrayList<AppProfile>();
		try {

			// This reads through getDb() rather than the open check used elsewhere in this class.
			// A null apiGroup becomes the text "null", which String.valueOf(Object) produces, and
			// no error is raised.
			Cursor cursor = getDb().query("APPProfiles",
					null, " APPID= ?", new String[]{String.valueOf(apiGroup)}, null, null,
					" RECID ASC");

			// The cursor is closed in finally, so it is released even if cursorToAppProfile throws
			// midway. Profiles mapped before the throw stay in the returned list.
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					AppProfile Item = cursorToAppProfile(cursor);
					appProfiles.add(Item);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return appProfiles;
	}
 
	public void deleteMailTrigger(int recid) {

		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "MailTrigger",
					"RECID='" + recid + "'", null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}
 
	public void deleteSVMJobDetails(int auto_id) {

		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "SVMJobDetails",
					"RECID='" + auto_id + "' ", null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}

	public void deleteSVMJobTeam(int auto_id) {

		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "SVMJobTeam",
					"RECID='" + auto_id + "' ", null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}

	public boolean deleteSYSDIARY(int recid) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			// Returns true even when no row has this RECID, because the deleted-row count is not
			// checked.
			database.delete("SYSDIARY","RECID='" + recid + "'", null);
			return true;

		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}

	}

	public boolean createAPILogs(String api_type, String title,String host_url,String request,String response) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			ContentValues values = new ContentValues();
			values.put("TITLE", title);
			values.put("API_TYPE", api_type);
			values.put("REQUEST", request);
			values.put("RESPONSE", response);
			values.put("HOST_URL", host_url);
			values.put("DTO", GENESIS.DTO.format(new Date()));
			long insertId = database.insert("APILogs", null,
					values);
			// SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as
			// success.
			if (insertId > 0)
				return true;

		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	public SysTax getSysTax(String code) {
		SysTax tax = null;
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			Cursor cursor = database.query("SysTAX", null,
					"CODE=" + Utils.QuotedStr(code) + "  ", null, null, null, null);

			try {
				cursor.moveToFirst();
				// Only the first matching row is mapped; any further rows with the same CODE are
				// ignored. null is returned when nothing matches or the query fails.
				if (!cursor.isAfterLast()) {
					tax = cursorToSysTax(cursor);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

		return tax;
	}
 

	public void clearGenChatShops() {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// A null where clause deletes all rows in the table.
			database.delete( "genChatShops",null, null);
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

	}

	public void clearSysRabbitMQMaster() {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "SysRabbitMQMaster",null, null);
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

	}

	public void clearTemplateStores() {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "TemplateStores",null, null);
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

	}

	public List<SysParameter> getSysParameters(String co,String branch) {
		List<SysParameter> sysParams = new ArrayList<SysParameter>();
		try {

			// String.valueOf turns a null co or branch into the text "null", so null arguments
			// match rows with that literal value rather than failing.
			Cursor cursor = getDb().query("SysParam",
					null, " CO= ? AND  BRANCH= ? ",
					new String[]{String.valueOf(co), String.valueOf(branch)}, null, null,
					" PARAMNO ASC");

			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SysParameter Item = cursorToSysParameter(cursor);
					sysParams.add(Item);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return sysParams;
	}

	public void clearSysTillReg() {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			database.delete( "SysTillReg",null, null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}

	public void deleteSVMTimeSheet(int auto_id) {

		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread() )
				open();
			database.delete( "SVMTimeSheet",
					"RECID='" + auto_id + "' ", null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}

	public List<DisplayDeckDisplay> getDisplayDeckDisplays() {
		List<DisplayDeckDisplay> displaysList = new ArrayList<DisplayDeckDisplay>();
		// Each pass counts as one attempt, so the fourth failure is the one that gives up and
		// returns whatever the list holds.
		int attemptNo = 0;
		// retry the query after a failure, giving up after the fourth attempt
		while (true) {
			attemptNo++;
			try {

				if (database == null || !database.isOpen()
						|| database.isDbLockedByCurrentThread())
					open();
				Cursor cursor = database
						.query("DisplayDeckDisplay", null, null, null,null, null,
								null);

				// The list is built in place, and break follows only after the cursor is closed
				// without error.
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						DisplayDeckDisplay displaysItem = cursorToDisplayDeckDisplay(cursor);
						displaysList.add(displaysItem);
						cursor.moveToNext();
					}

					// Make sure to close the cursor
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				break;
			} catch (Exception e) {
				// Only this final failure is passed to Checks.logException; earlier failures are
				// recorded through AnchorNames.logRetry and the query runs again at once.
				if (attemptNo > 3) {
					Checks.logException(e, "SQL LITE ER");
					break;
				} else {
					AnchorNames.logRetry(attemptNo, "TRY:", "SQL LITE");
				}

			}
		}
		return displaysList;
	}

	public SysTender getSysTender(int recid) {
		SysTender tender = null;
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			Cursor cursor = database.query("SysTender",
					null, "RECID=" + Utils.QuotedStr(recid) + " ", null,
					null, null, null);
			try {
				cursor.moveToFirst();
				// RECID is expected to be unique, so at most one tender is mapped. null means
				// either no match or a failed query.
				if (!cursor.isAfterLast()) {
					tender = cursorToSysTender(cursor);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	 }

		return tender;
	}

	public boolean createBlueLabelManufacturer(
			BlueLabelManufacturer objBlueLabelManufacturer) {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// A null argument is not inserted and returns false, although the database may already
			// have been opened above.
			if (objBlueLabelManufacturer != null) {
				ContentValues values = new ContentValues();
				values.put("CODE", objBlueLabelManufacturer.CODE);
				values.put("NAME", objBlueLabelManufacturer.NAME);
				values.put("DTO", GENESIS.DTO.format(new Date()));
				long insertId = database.insert("BlueLabelManufacturer",
						null, values);

				if (insertId > 0) {

					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}

	public boolean createBlueLabelType(BlueLabelTransType objBlueLabelTransType) {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			if (objBlueLabelTransType != null) {
				ContentValues values = new ContentValues();
				values.put("CODE", objBlueLabelTransType.CODE);
				values.put("NAME", objBlueLabelTransType.NAME);
				values.put("DTO", GENESIS.DTO.format(new Date()));
				long insertId = database.insert("BlueLabelTransType",
						null, values);

				if (insertId > 0) {

					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}

 
	public boolean clearAPPDevice(String co, String branch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// Removes only this company and branch's devices. The no-argument overload below
			// clears the whole table.
			database.delete( "vcAPPDevice",
					"CO=? AND BRANCH=?",
					new String[]{String.valueOf(co), String.valueOf(branch)});
			return true;
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	public boolean createAppLogs(String code, String title,String summary,String description,String action_form,String action_sub_form) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			ContentValues values = new ContentValues();
			values.put("TITLE", title);
            values.put("DESCRIPTION", description);
            values.put("SUMMARY", summary);
            values.put("CODE", code);
			// CREATED_DTO and DTO each format their own new Date(), so they can differ if the
			// clock ticks between the two calls.
			values.put("CREATED_DTO", GENESIS.DTO.format(new Date()) );
			values.put("ACTION_FORM", action_form);
			values.put("ACTION_SUB_FORM", action_sub_form);
			values.put("DTO", GENESIS.DTO.format(new Date()));
			long insertId = database.insert("AppLogs", null,
					values);
			if (insertId > 0)
				return true;

		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}


	public void clearAPPDevice() {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// No WHERE clause, so every vcAPPDevice row is deleted regardless of CO or BRANCH.
			database.delete("vcAPPDevice", null, null);
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
		}

	}
	
	public List<POSTillPickup> getPOSTillPickups(String co, String branch) {
		List<POSTillPickup> pickups = new ArrayList<POSTillPickup>();
		try {


			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// Pickups for one company and branch across all dates, oldest RECID first.
			Cursor cursor = database.query("POSTillPickups",
					null, " CO= ?  AND BRANCH= ? ",
					new String[]{String.valueOf(co), String.valueOf(branch)},
					null, null, " RECID ASC");

			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					POSTillPickup Item = cursorToPOSTillPickup(cursor);
					pickups.add(Item);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	}

		return pickups;
	}

	public NewsArticles getNewsArticle(int recid) {
		NewsArticles Item = null;
		int fetchAttempts=0;
		// retry the query after a failure, giving up after the fourth attempt
		while (true) {
			fetchAttempts++;
			try {

				if (database == null || !database.isOpen()
						|| database.isDbLockedByCurrentThread())
					open();
				Cursor cursor = database.query("NewsArticles", null, "RECID="+recid, null, null, null, null);


				try {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						Item = cursorToNewsArticle(cursor);
						cursor.moveToNext();
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				break;
			} catch (Exception ex) {
				// The fourth consecutive failure is logged and ends the loop with Item still null.
				// The earlier ones fall through to the Log.e below and try again.
				if(fetchAttempts>3)
				{
					Checks.logTaggedException("[getSysUser]::","SQL LITE ER",ex);
					Log.e("SQLDB", ex.getMessage());
					break;
				}
				else{
					AnchorNames.logRetry(fetchAttempts, "[getSysUser]::TRY:","SQL LITE");
				}
				// This runs only for failures that will be retried, because the final one breaks
				// out above.
				Log.e("SQLDB", ex.getMessage());
			}
		}
		return Item;
	}


	public boolean createPOSTillAudit(POSTillAudit objPOSTillAudit) {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// Nothing is written when the audit object is null; false is returned in that case and
			// when the insert fails.
			if (objPOSTillAudit != null) {
				ContentValues values = new ContentValues();
				values.put("CO", objPOSTillAudit.CO);
				values.put("BRANCH", objPOSTillAudit.BRANCH);
				values.put("TILLNO", objPOSTillAudit.TILLNO);
				values.put("FUNCTIONCODE", objPOSTillAudit.FUNCTIONCODE);
				values.put("UNLOCKKEY", objPOSTillAudit.UNLOCKKEY);
				values.put("DETAILS", objPOSTillAudit.DETAILS);
				values.put("DTODATE", objPOSTillAudit.DTODATE);
				values.put("DTOTIME", objPOSTillAudit.DTOTIME);
				values.put("DTOUSER", objPOSTillAudit.DTOUSER);
				values.put("DTOMACID", objPOSTillAudit.DTOMACID);
				values.put("CASHUPNO", objPOSTillAudit.CASHUPNO);


				long insertId = database.insert("POSTillAudit", null,
						values);

				if (insertId > 0) {

					return true;
				}
			}
			return false;
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	}
		return false;
	}

	public SysCardDevice getSysCardDevice(int recid) {
		SysCardDevice device = null;
		try {


			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			Cursor cursor = database.query("SysCardDevices",
					null, "RECID=" + Utils.QuotedStr(recid) + " ", null,
					null, null, null);

			try {
				cursor.moveToFirst();
				// Only the first row is read, and null is returned when no device has this RECID
				// or the query fails.
				if (!cursor.isAfterLast()) {
					device = cursorToSysCardDevice(cursor);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	}

		return device;
	}

	public boolean createAppNotifications(String title,
										 String summary,
										 String description,
										 String action_form,
										 String action_sub_form) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			ContentValues values = new ContentValues();
			values.put("TITLE", title);
            values.put("DESCRIPTION", description);
            values.put("SUMMARY", summary);
			// New notifications start unseen and marked for auto-delete. Their seen date and time
			// stay empty strings until they are set elsewhere.
			values.put("AUTO_DELETE", "Y");
			values.put("SEEN", "N");
			values.put("CREATED_DTO", GENESIS.DTO.format(new Date()) );
			values.put("SEEN_DTODATE", "" );
			values.put("SEEN_DTOTIME", "" );
			values.put("ACTION_FORM", action_form);
			values.put("ACTION_SUB_FORM", action_sub_form);
			values.put("DTO", GENESIS.DTO.format(new Date()));
			long insertId = database.insert("AppNotifications", null,
					values);
			if (insertId > 0)
				return true;

		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	public List<POSTillPickup> getPOSTillPickups(String co, String branch, String pickupdate) {
		List<POSTillPickup> pickups = new ArrayList<POSTillPickup>();
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// Same as the two-argument overload but limited to one PICKUPDATE, which must match
			// the stored text exactly.
			Cursor cursor = database.query("POSTillPickups",null, " CO= ?  AND BRANCH= ? AND PICKUPDATE= ?  ",
					new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(pickupdate)},
					null, null, " RECID ASC");

			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					POSTillPickup Item = cursorToPOSTillPickup(cursor);
					pickups.add(Item);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	}

		return pickups;
	}

	public List<POSTillAudit> getPOSTillAudits(String co, String branch, String tillNo) {
		List<POSTillAudit> posTillAudits = new ArrayList<POSTillAudit>();
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();
			// No ordering is given, so rows come back in whatever order SQLite returns them.
			// Unlike the pickups queries, the arguments are inlined through Utils.QuotedStr
			// instead of bound with ?.
			Cursor cursor = database.query("POSTillAudit",null, "CO="+Utils.QuotedStr(co)
					+ " AND BRANCH="+Utils.QuotedStr(branch)
					+ " AND TILLNO="+Utils.QuotedStr(tillNo),null, null, null, null);

			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					POSTillAudit Item = cursorToPOSTillAudit(cursor);
					posTillAudits.add(Item);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());	}

		return posTillAudits;
	}

 
}

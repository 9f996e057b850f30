package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobGeo;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SVMTripRate;

/**
 * Writes one row per call into the local SQLite table named after each model class. Every create
 * method returns true only when the insert produced a positive row id. Errors inside the body are
 * logged and reported as false, never thrown.
 */
public class hubDB {

	// Database details
	private SQLiteDatabase database;

	/**
	 * Inserts one job header. Returns false for a null record, a failed insert or any exception,
	 * and the caller cannot tell these apart.
	 */
	public boolean createSVMJobHeader(SVMJobHeader details) {

		try {
			// Calls open() when there is no handle, when the handle is closed, or when this thread
			// already holds the database lock. The insert then runs on whatever handle open()
			// leaves; if that is still null, the NullPointerException is caught below and false is
			// returned.
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("JOBNO", details.JOBNO);
				// TECHCODE is upper-cased for headers, teams and timesheets only. Details, geo,
				// bill-code and tech-master rows keep the case they were given, and SQLite's
				// default text comparison is case-sensitive. A null TECHCODE throws here and the
				// method returns false.
				values.put("TECHCODE", details.TECHCODE.toUpperCase());
				values.put("TIMENONBILLABLE", details.TIMENONBILLABLE);
				values.put("SERVER_RECID",
						details.SERVER_RECID);
				values.put("DESCRIPTION", details.DESCRIPTION);
				values.put("NOTES", details.NOTES);
				values.put("DATELOGGED", details.DATELOGGED);
				values.put("TIMELOGGED", details.TIMELOGGED);
				values.put("JOBTYPE", details.JOBTYPE);
				values.put("LOB", details.LOB);
				values.put("LOGMETHOD", details.LOGMETHOD);
				values.put("STATUS", details.STATUS);
				values.put("PRIORITY", details.PRIORITY);
				values.put("ACCOUNT", details.ACCOUNT);
				values.put("NAME", details.NAME);
				values.put("CONTACT", details.CONTACT);
				values.put("CONTACTPHONE",
						details.CONTACTPHONE);
				values.put("SCHEDULEDATE",
						details.SCHEDULEDATE);
				values.put("SCHEDULETIME",
						details.SCHEDULETIME);
				values.put("DATECOMPLETE",
						details.DATECOMPLETE);
				values.put("TIMECOMPLETE",
						details.TIMECOMPLETE);
				values.put("TIMEBILLABLE",
						details.TIMEBILLABLE);
				values.put("TIMETOTAL", details.TIMETOTAL);
				values.put("TXTP", details.TXTP);
				values.put("DOCNO", details.DOCNO);
				values.put("REFERENCE", details.REFERENCE);
				values.put("CATEGORY", details.CATEGORY);
				values.put("SCHEDULEENABLED",
						details.SCHEDULEENABLED);

				values.put("PROJCODE", details.PROJCODE);
				values.put("MONDAYTASKID",
						details.MONDAYTASKID);
				values.put("GENCHATTICKET",
						details.GENCHATTICKET);
				values.put("TravelJob",
						details.TravelJob);
				values.put("TripTaskID",
						details.TripTaskID);

				// DTODATE alone decides where the audit stamp comes from. If it is non-empty, all
				// four DTO fields are copied from the record as they are, even when DTOTIME,
				// DTOUSER or DTOMACID are empty. If it is empty, the row is stamped with the
				// current user, device and time. A null DTODATE throws and the method returns
				// false.
				if (!details.DTODATE.isEmpty()) {
					values.put("DTODATE", details.DTODATE);
					values.put("DTOTIME", details.DTOTIME);
					values.put("DTOUSER", details.DTOUSER);
					values.put("DTOMACID", details.DTOMACID);
				} else {
					// Date and time come from two separate Date objects, so they can straddle
					// midnight. For example, if the date is formatted at 23:59:59.999 on the 1st
					// and the time at 00:00:00.000, the row holds the 1st's date with a time from
					// the 2nd.
					values.put("DTODATE",
							GENESIS.dateFormat.format(new Date()));
					values.put("DTOTIME",
							GENESIS.timeFormat.format(new Date()));
					values.put("DTOUSER",
							GENESIS.CURRENT_USERCODE);
					values.put("DTOMACID",
							GENESIS.DEVICE_ID);
				}

				// Insert the row into your table
				if (database.insert("SVMJobHeader", null, values) > 0) {
					// Reached only when insert returned a positive row id. SQLiteDatabase.insert
					// reports a failed write by returning -1, not by throwing, so that case falls
					// through to false.
					return true;
				}
			}
		} catch (Exception e) {
			// Exceptions thrown while building values or inserting end here and are reported to
			// the caller as plain false, the same as a null record.
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}
	
	/**
	 * Team rows always get a fresh audit stamp of now, the current user and the device. Any stamp
	 * carried by the record is ignored.
	 */
	public boolean createSVMJobTeam(SVMJobTeam details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("JOBNO", details.JOBNO);
				values.put("TECHCODE", details.TECHCODE.toUpperCase());
				values.put("DTODATE",
						GENESIS.dateFormat.format(new Date()));
				values.put("DTOTIME",
						GENESIS.timeFormat.format(new Date()));
				values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
				values.put("DTOMACID", GENESIS.DEVICE_ID);
				
				values.put("SERVER_RECID",
						details.SERVER_RECID);

				// Insert the row into your table
				if (database.insert("SVMJobTeam", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Unlike the header, TECHCODE is stored exactly as given here. A null TECHCODE does not throw,
	 * but a null DTODATE below still does.
	 */
	public boolean createSVMJobDetails(SVMJobDetails details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("ACCOUNT", details.ACCOUNT);
				values.put("JOBNO", details.JOBNO);
				values.put("TASKID", details.TASKID);
				values.put("TECHCODE", details.TECHCODE);
				values.put("TRANDATE", details.TRANDATE);
				values.put("TRANTIME", details.TRANTIME);
				values.put("BILLCODE", details.BILLCODE);
				values.put("LOB", details.LOB);
				values.put("LINENUMBER", details.LINENUMBER);
				values.put("SERVER_RECID",
						details.SERVER_RECID);
				values.put("STOCKCODE", details.STOCKCODE);
				values.put("LINKCODE", details.LINKCODE);
				values.put("DESCRIPTION1",
						details.DESCRIPTION1);
				values.put("DESCRIPTION2",
						details.DESCRIPTION2);
				values.put("QUANTITY", details.QUANTITY);
				values.put("PRICEEXCL", details.PRICEEXCL);
				values.put("PRICEINCL", details.PRICEINCL);
				values.put("SERIALNO", details.SERIALNO);
				values.put("TIMEBILLABLE",
						details.TIMEBILLABLE);
				values.put("TIMENONBILLABLE",
						details.TIMENONBILLABLE);
				values.put("TIMETOTAL", details.TIMETOTAL);
				values.put("NOTES", details.NOTES);
				values.put("TRAVELBILLABLE",
						details.TRAVELBILLABLE);
				values.put("CATEGORY", details.CATEGORY);
				values.put("PROJCODE", details.PROJCODE);
				values.put("MONDAYTASKID",
						details.MONDAYTASKID);
				values.put("GENCHATTICKET",
						details.GENCHATTICKET);
				values.put("TASKTYPE", details.TASKTYPE);
				values.put("Longitude", details.Longitude);
				values.put("Latitude", details.Latitude);
				values.put("VehicleNo", details.VehicleNo);

				values.put("StartLongitude",
						details.StartLongitude);
				values.put("StartLatitude",
						details.StartLatitude);
				values.put("EndLongitude",
						details.EndLongitude);
				values.put("EndLatitude",
						details.EndLatitude);
				values.put("EndAddress1",
						details.EndAddress1);
				values.put("EndAddress2",
						details.EndAddress2);
				values.put("EndAddress3",
						details.EndAddress3);
				values.put("EndAddress4",
						details.EndAddress4);
				values.put("EndPostCode",
						details.EndPostCode);
				values.put("CustomerName",
						details.CustomerName);

				values.put("StartKM", details.StartKM);
				values.put("EndKM", details.EndKM);
				values.put("BillableKM",
						details.BillableKM);
				values.put("TotalKM", details.TotalKM);
				values.put("VATCODE", details.VATCODE);
				values.put("VATRATE", details.VATRATE);
				values.put("JOBTYPE", details.JOBTYPE);
				values.put("TRAVEL_RATE",
						details.TRAVEL_RATE);
				values.put("TravelStartTime",
						details.TravelStartTime);
				values.put("TravelEndTime",
						details.TravelEndTime);
				values.put("ROUNDTRIP",
						details.ROUNDTRIP);
				values.put("PLANNEDTASK",
						details.PLANNEDTASK);
				values.put("SLAHOURSBAL",
						details.SLAHOURSBAL);
				values.put("SLATRIPBAL",
						details.SLATRIPBAL);
				values.put("SLAHOURS_RATE",
						details.SLAHOURS_RATE);
				values.put("SLATRIP_RATE",
						details.SLATRIP_RATE);
				values.put("SLAUSED",
						details.SLAUSED);

				// Same audit rule as the header: a non-empty DTODATE keeps the record's own four
				// DTO fields, and an empty one stamps the row with now, the current user and the
				// device.
				if (!details.DTODATE.isEmpty()) {
					values.put("DTODATE", details.DTODATE);
					values.put("DTOTIME", details.DTOTIME);
					values.put("DTOUSER", details.DTOUSER);
					values.put("DTOMACID", details.DTOMACID);
				} else {
					values.put("DTODATE",
							GENESIS.dateFormat.format(new Date()));
					values.put("DTOTIME",
							GENESIS.timeFormat.format(new Date()));
					values.put("DTOUSER",
							GENESIS.CURRENT_USERCODE);
					values.put("DTOMACID",
							GENESIS.DEVICE_ID);
				}

				// Insert the row into your table
				if (database.insert("SVMJobDetails", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Geo rows carry a single DTO column instead of the four-part stamp. An empty DTO is filled
	 * with the current time through GENESIS.DTO, and a null DTO throws, so the method returns
	 * false.
	 */
	public boolean createSVMJobGeo(SVMJobGeo details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("JOBNO", details.JOBNO);
				values.put("TECHCODE", details.TECHCODE);
				values.put("Longitude", details.Longitude);
				values.put("Latitude", details.Latitude);

				if (details.DTO.isEmpty())
					values.put("DTO",
							GENESIS.DTO.format(new Date()));
				else
					values.put("DTO", details.DTO);

				// Insert the row into your table
				if (database.insert("SVMJobGeo", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * This master table and the others below it, apart from the project table, always stamp DTO
	 * with the current time. Any timestamp on the incoming record is not used.
	 */
	public boolean createSVMLineOfBusMst(SVMLineOfBusMst buslines) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (buslines != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", buslines.CO);
				values.put("BUSLINECODE",
						buslines.BUSLINECODE);
				values.put("DESCRIPTION",
						buslines.DESCRIPTION);
				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMLineOfBusMst", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Project rows use the four-part stamp and always set it to now, the current user and the
	 * device.
	 */
	public boolean createSVMProjectMst(SVMProjectMst details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("PROJCODE", details.PROJCODE);
				values.put("PROJNAME", details.PROJNAME);
				values.put("STATUS", details.STATUS);

				values.put("DTODATE",
						GENESIS.dateFormat.format(new Date()));
				values.put("DTOTIME",
						GENESIS.timeFormat.format(new Date()));
				values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
				values.put("DTOMACID", GENESIS.DEVICE_ID);

				// Insert the row into your table
				if (database.insert("SVMProjectMst", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * SLA rows always get DTO set to the insert time.
	 */
	public boolean createSVMSLA(SVMSLA details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("SLACODE", details.SLACODE);
				values.put("ACCOUNT", details.ACCOUNT);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMSLA", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * SLA rate rows always get DTO set to the insert time.
	 */
	public boolean createSVMSLARates(SVMSLARates details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("RATE", details.RATE);
				values.put("ACCOUNT", details.ACCOUNT);
				values.put("BILLGROUP", details.BILLGROUP);
				values.put("NAME", details.NAME);

				values.put("HOURS", details.HOURS);
				values.put("TRIPRATE", details.TRIPRATE);
				values.put("TRIPS", details.TRIPS);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMSLARates", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Bill-code rows store TECHCODE as given, with no upper-casing.
	 */
	public boolean createSVMTechBillCodes(SVMTechBillCodes details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("RATE", details.RATE);
				values.put("BILLCODE", details.BILLCODE);
				values.put("TECHCODE", details.TECHCODE);
				values.put("STOCKCODE", details.STOCKCODE);
				values.put("TRAVELCODE", details.TRAVELCODE);
				values.put("TRAVELBILLABLE", details.TRAVELBILLABLE);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMTechBillCodes", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Tech master rows store TECHCODE as given. As a result, a case-sensitive match against
	 * upper-cased header or timesheet codes only succeeds when the master code is already upper
	 * case.
	 */
	public boolean createSVMTechMaster(SVMTechMaster details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("TECHCODE", details.TECHCODE);
				values.put("TECHNAME", details.TECHNAME);
				values.put("SHORTNAME", details.SHORTNAME);
				values.put("CELLPHONE", details.CELLPHONE);
				values.put("EMAILADDY", details.EMAILADDY);
				values.put("GENESISUSERCODE", details.GENESISUSERCODE);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMTechMaster", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Inserts one timesheet row. TECHCODE is upper-cased, and the audit stamp follows the same
	 * DTODATE rule as the header and details.
	 */
	public boolean createSVMTimeSheet(SVMTimeSheet details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("JOBNO", details.JOBNO);
				values.put("TECHCODE", details.TECHCODE.toUpperCase());
				values.put("BILLCODE", details.BILLCODE);
				values.put("DATELOGGED", details.DATELOGGED);
				values.put("TIMELOGGED", details.TIMELOGGED);
				values.put("ACCOUNT", details.ACCOUNT);
				values.put("SERVER_RECID", details.SERVER_RECID);
				values.put("NAME", details.NAME);
				values.put("CONTACT", details.CONTACT);
				values.put("CELLPHONE", details.CELLPHONE);
				values.put("DATESTARTED", details.DATESTARTED);
				values.put("TIMESTARTED", details.TIMESTARTED);
				values.put("DATECOMPLETE", details.DATECOMPLETE);
				values.put("TIMECOMPLETE", details.TIMECOMPLETE);

				values.put("TOTALHOURS", details.TOTALHOURS);
				values.put("HOURS", details.HOURS);

				// ContentValues keys by column name, so this put replaces the JOBNO set above with
				// the same value.
				values.put("JOBNO", details.JOBNO);
				values.put("TICKETNO", details.TICKETNO);
				values.put("LOB", details.LOB);
				values.put("JOBTYPE", details.JOBTYPE);
				values.put("SLAEXTRAS", details.SLAEXTRAS);

				values.put("NOTES2", details.NOTES2);
				values.put("NOTES", details.NOTES);
				values.put("CATEGORY", details.CATEGORY);

				values.put("PROJCODE", details.PROJCODE);
				values.put("MONDAYTASKID", details.MONDAYTASKID);
				values.put("GENCHATTICKET", details.GENCHATTICKET);
				values.put("SLAHOURSBAL",
						details.SLAHOURSBAL);

				// A non-empty DTODATE copies the record's stamp; an empty one stamps now, the
				// current user and the device. A null DTODATE throws and the method returns false.
				if (!details.DTODATE.isEmpty()) {
					values.put("DTODATE", details.DTODATE);
					values.put("DTOTIME", details.DTOTIME);
					values.put("DTOUSER", details.DTOUSER);
					values.put("DTOMACID",
							details.DTOMACID);
				} else {
					values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
					values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
					values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
					values.put("DTOMACID", GENESIS.DEVICE_ID);
				}

				// Insert the row into your table
				if (database.insert("SVMTimeSheet", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Timesheet category rows always get DTO set to the insert time.
	 */
	public boolean createSVMTimeSheetCats(SVMTimeSheetCats details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("CATCODE", details.CATCODE);
				values.put("DESCRIPTION", details.DESCRIPTION);

				values.put("BUSLINECODE", details.BUSLINECODE);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMTimeSheetCats", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}

	/**
	 * Trip rate rows always get DTO set to the insert time. FROMKM and TOKM are stored as given,
	 * with no check on their order or range.
	 */
	public boolean createSVMTripRate(SVMTripRate details) {

		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread())
				open();

			if (details != null) {
				ContentValues values = new ContentValues();
				// Insert column data in rows
				values.put("CO", details.CO);
				values.put("BRANCH", details.BRANCH);
				values.put("RATE", details.RATE);
				values.put("FROMKM", details.FROMKM);
				values.put("TOKM", details.TOKM);

				values.put("DTO",
						GENESIS.DTO.format(new Date()));

				// Insert the row into your table
				if (database.insert("SVMTripRate", null, values) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return false;
	}
}

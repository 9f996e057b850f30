package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Data access for the account, debtor, creditor and VIP tables on one SQLiteDatabase. Every public
 * method reopens the handle first when needed. Every method catches and logs its own exceptions,
 * so callers never see one thrown.
 */
public class accountDB {
	private SQLiteDatabase database;

	/**
	 * Returns false for a null object, for an update that changed no rows, or after any exception.
	 */
	public boolean updatePOSVIPProgress(POSVIPProgress accObj) {
		try {

			// open() also runs when this thread already holds the database lock, not only when the
			// handle is missing or closed.
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				// Upsert: when checkPOSVIPProgress reports no existing row, the object is inserted
				// instead and the create result is returned.
				if (!checkPOSVIPProgress(accObj)) {
					return createPOSVIPProgress(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("Code", accObj.Code);
					values.put("SeqNo", accObj.SeqNo);
					values.put("Level", accObj.Level);
					values.put("MaxLevel", accObj.MaxLevel);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// CO and Code are written back with the same values they are matched on, so
					// the key of the row never changes. A result of 0 rows reports false even
					// though the check found a row.
					if (database.update("POSVIPProgress",
							values, "CO=? AND Code=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.Code) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			// fillInStackTrace replaces the recorded trace with the current one, so the logged
			// trace starts in this catch block.
			ex.fillInStackTrace();
			Log.e("accountDB", "updatePOSVIPProgress failed", ex);
			return false;
		}

	}

	public boolean updatePOSVIPProgressSub(POSVIPProgressSub accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkPOSVIPProgressSub(accObj)) {
					return createPOSVIPProgressSub(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("Code", accObj.Code);
					values.put("SubCode", accObj.SubCode);
					values.put("Level", accObj.Level);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// The key here is CO, Code and SubCode, one level finer than POSVIPProgress.
					if (database.update(
							"POSVIPProgressSub", values,
							"CO=? AND Code=? AND SubCode=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.Code),
									String.valueOf(accObj.SubCode) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updatePOSVIPProgressSub failed", ex);
			return false;
		}

	}

	public boolean updateVIPCategory(VIPCategory accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPCategory(accObj)) {
					return createVIPCategory(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("Description", accObj.Description);
					values.put("VIPCatCode", accObj.VIPCatCode);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);

					// Matched on CO and VIPCatCode.
					if (database.update("VIPCategory", values,
							"CO=? AND VIPCatCode=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.VIPCatCode) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPCategory failed", ex);
			return false;
		}

	}

	public boolean updateVIPMember(VIPMember accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPMember(accObj)) {
					return createVIPMember(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("VIPNo", accObj.VIPNo);
					values.put("SourceBranch", accObj.SourceBranch);
					values.put("VIPCardNo", accObj.VIPCardNo);
					values.put("Name", accObj.Name);
					values.put("Title", accObj.Title);
					values.put("Address1", accObj.Address1);
					values.put("Address2", accObj.Address2);
					values.put("Address3", accObj.Address3);
					values.put("Address4", accObj.Address4);
					values.put("PostCode", accObj.PostCode);
					values.put("CellNo", accObj.CellNo);
					values.put("Telephone", accObj.Telephone);
					values.put("EMail", accObj.EMail);
					values.put("DateJoined", accObj.DateJoined);
					values.put("BirthDate", accObj.BirthDate);
					values.put("IDNo", accObj.IDNo);
					values.put("Gender", accObj.Gender);
					values.put("Status", accObj.Status);
					values.put("VIPCatCode", accObj.VIPCatCode);
					values.put("VIPPackCode", accObj.VIPPackCode);
					values.put("VIPGradeCode", accObj.VIPGradeCode);
					values.put("DEBAccount", accObj.DEBAccount);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);
					values.put("VendorCardNo", accObj.VendorCardNo);
					values.put("Area", accObj.Area);
					values.put("Suburb", accObj.Suburb);
					values.put("MemberPswd", accObj.MemberPswd);

					// Matched on CO and VIPNo only. Every other column, including MemberPswd, is
					// overwritten from the object as given.
					if (database.update("VIPMember", values,
							"CO=? AND VIPNo=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.VIPNo) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPMember failed", ex);
			return false;
		}

	}

	/**
	 * Insert-or-update for one VIP transaction. Returns false on null input, when no row matched,
	 * or on error.
	 */
	public boolean updateVIPTxan(VIPTxan accObj) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			if (accObj != null) {

				if (!checkVIPTxan(accObj)) {
					return createVIPTxan(accObj);
				} else {

					ContentValues values = new ContentValues();
					values.put("CO", accObj.CO);
					values.put("VIPNo", accObj.VIPNo);
					values.put("TranDate", accObj.TranDate);
					values.put("TxTp", accObj.TxTp);
					values.put("Details", accObj.Details);
					values.put("DocNo", accObj.DocNo);
					values.put("Reference", accObj.Reference);
					values.put("DrCr", accObj.DrCr);
					values.put("Points", accObj.Points);
					values.put("DTODate", accObj.DTODate);
					values.put("DTOTime", accObj.DTOTime);
					values.put("DTOUser", accObj.DTOUser);
					values.put("DTOMacID", accObj.DTOMacID);
					values.put("SourceBranch", accObj.SourceBranch);
					values.put("OldTxan", accObj.OldTxan);

					// The row is matched on seven columns (CO, SourceBranch, VIPNo, TxTp, DocNo,
					// DrCr and Reference), not on VIPNo alone, so one member can own many
					// transactions. VIPNo goes through Integer.valueOf before it is bound, so the
					// argument is always the plain decimal form of an integer. If checkVIPTxan
					// found a row but none matches all seven values, nothing is updated and false
					// is returned.
					if (database.update(
							"VIPTxan",
							values,
							"CO=? AND SourceBranch=?  AND VIPNo=?  AND TxTp=?"
									+ " AND DocNo=?  AND  DrCr=? AND Reference=? ",
							new String[] { String.valueOf(accObj.CO),
									String.valueOf(accObj.SourceBranch),
									String.valueOf(Integer.valueOf(accObj.VIPNo)),
									String.valueOf(accObj.TxTp),
									String.valueOf(accObj.DocNo),
									String.valueOf(accObj.DrCr),
									String.valueOf(accObj.Reference) }) > 0) {
						return true;
					} else {
						return false;
					}

				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPTxan failed", ex);
			return false;
		}

	}

	/**
	 * Empties the whole table. Failures are only logged, because this method returns nothing.
	 */
	public void deleteCRDBalance() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDBalance", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDBalance failed", ex);

		}

	}

	public void deleteDEBBalance() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBBalance", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBBalance failed", ex);

		}

	}

	public void deleteDEBPreAuth() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBPreAuth", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBPreAuth failed", ex);

		}

	}

	public void deletePOSVIPProgress(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// RecId is an int, so only digits and a minus sign reach the clause. It is compared as
			// a quoted literal. No matching row is not an error.
			database.delete("POSVIPProgress", "RECID='"
					+ RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgress failed", ex);

		}

	}

	public void deleteVIPCategory(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPCategory", "RECID='" + RecId
					+ "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPCategory failed", ex);

		}

	}

	public void deleteVIPMember(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPMember", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPMember failed", ex);

		}

	}

	/**
	 * With no arguments this removes every POSVIPProgress row. The int overload removes a single
	 * RECID.
	 */
	public void deletePOSVIPProgress() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgress", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgress failed", ex);

		}

	}

	public void deleteVIPCategory() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPCategory", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPCategory failed", ex);

		}

	}

	public void deleteCRDMaster(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDMaster", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDMaster failed", ex);

		}

	}

	public void deleteDEBMaster(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMaster", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);

		}

	}

	public void deleteVIPMember() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPMember", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPMember failed", ex);

		}

	}

	public void deleteCRDContacts() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDContacts", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDContacts failed", ex);

		}

	}

	public void deleteCRDTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	public void deletePOSVIPProgressSub(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgressSub",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);

		}

	}

	public void deleteVIPTxan(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", "RECID='" + RecId + "'",
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	public void deleteCRDMaster() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDMaster", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDMaster failed", ex);

		}

	}

	public void deleteDEBMaster() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMaster", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);

		}

	}

	public void deleteDEBContact(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBContacts",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBContact failed", ex);

		}

	}

	public void deleteDEBMstAddresses(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAddresses",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAddresses failed", ex);

		}

	}

	public void deleteDEBMstAltReps(int RecId) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAltReps",
					"RECID='" + RecId + "'", null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAltReps failed", ex);

		}

	}

	public void deleteCRDTxan(String co, String branch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// String.valueOf turns a null co or branch into the text "null". Only rows holding
			// that text would match, so a null argument deletes nothing that is actually NULL.
			database.delete("CRDTxan",
					"CO=? AND BRANCH=? ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan(String co, String branch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Same company and branch scope as deleteCRDTxan(String, String), applied to DEBTxan.
			database.delete("DEBTxan",
					"CO=? AND BRANCH=?  ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	public void deletePOSVIPProgressSub() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("POSVIPProgressSub", null,
					null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);

		}

	}

	/**
	 * Removes all VIP transactions across every company and branch.
	 */
	public void deleteVIPTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	public void deleteDEBMstAddresses() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAddresses", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAddresses failed", ex);

		}

	}

	public void deleteDEBMstAltReps() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBMstAltReps", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAltReps failed", ex);

		}

	}

	public void deleteCRDTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("CRDTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);

		}

	}

	public void deleteDEBTxan() {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("DEBTxan", null, null);

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBTxan failed", ex);

		}

	}

	/**
	 * Clears every VIP transaction for one company and source branch, whatever its date or OldTxan
	 * flag.
	 */
	public void deleteVIPTxan(String co, String SourceBranch) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			database.delete("VIPTxan", "CO=? AND SourceBranch=?  ",
					new String[] { String.valueOf(co), String.valueOf(SourceBranch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan failed", ex);

		}

	}

	/**
	 * Prunes stale VIP transactions for one company and branch. Rows for other branches are kept.
	 */
	public void deleteVIPTxan_OldTXAN(String co, String SourceBranch,
			Date OldDate) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Removes this company and branch's rows that are either flagged OldTxan='Y' or dated
			// before OldDate. The cutoff is formatted with GENESIS.dateFormat, quoted by
			// Utils.QuotedStr and put straight into the clause. SQL compares it with TranDate as
			// given, so the result follows calendar order only if that format matches how TranDate
			// is stored. Any exception while building the clause is caught, and then nothing is
			// deleted.
			database.delete("VIPTxan", "CO=? AND SourceBranch=? "
					+ "AND (OldTxan='Y' OR TranDate<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(OldDate))
					+ ") ",
					new String[] { String.valueOf(co), String.valueOf(SourceBranch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);

		}

	}

	/**
	 * Prunes stale CRD transactions for one company and branch.
	 */
	public void deleteCRDTxan_OldTXAN(String co, String branch, Date OldDate) {
		try {

			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}

			// Same cutoff rule as for VIPTxan, except CRDTxan is scoped by BRANCH rather than
			// SourceBranch.
			database.delete("CRDTxan", "CO=? AND BRANCH=? "
					+ "AND (OldTxan='Y' OR TranDate<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(OldDate))
					+ ") ",
					new String[] { String.valueOf(co), String.valueOf(branch) });

		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan_OldTXAN failed", ex);

		}

	}

}

package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;

/**
 * Local SQLite access for the system tables. Each update method works as an upsert: if the keyed
 * row is not there it delegates to the matching create method, otherwise it overwrites the row in
 * place.
 */
public class hubDB {

	// Variable Declarations
	private SQLiteDatabase database;

	/**
	 * Upserts the message broker settings row keyed by CODE. Returns false for null input, when no
	 * row matched, or on any exception.
	 */
	public boolean updateSysRabbitMQMaster(SysRabbitMQMaster inSysRabbitMQMaster) {
		try {
			// The connection is reopened when it is missing, closed, or when the current thread
			// already holds its lock. Every update method runs this check before touching the
			// database.
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysRabbitMQMaster != null) {
				// When the row is absent, the result of the insert is returned and none of the
				// update code below runs.
				if (!checkSysRabbitMQMaster(inSysRabbitMQMaster)) {
					return createSysRabbitMQMaster(inSysRabbitMQMaster);
				} else {
					ContentValues values = new ContentValues();
					values.put("CODE", inSysRabbitMQMaster.CODE);
					values.put("NAME", inSysRabbitMQMaster.NAME);
					values.put("DESCRIPTION", inSysRabbitMQMaster.DESCRIPTION);
					values.put("HOST", inSysRabbitMQMaster.HOST);
					values.put("USERNAME", inSysRabbitMQMaster.USERNAME);
					values.put("PASSWORD", inSysRabbitMQMaster.PASSWORD);
					values.put("CONSUMER_TAG", inSysRabbitMQMaster.CONSUMER_TAG);
					values.put("VHOST", inSysRabbitMQMaster.VHOST);
					values.put("PORT", inSysRabbitMQMaster.PORT);

					values.put("LAST_CONNECT_TIME", inSysRabbitMQMaster.LAST_CONNECT_TIME);
					values.put("LAST_CONNECT_DEVICE", inSysRabbitMQMaster.LAST_CONNECT_DEVICE);
					values.put("SERVICE_NAME", inSysRabbitMQMaster.SERVICE_NAME);
					values.put("LAST_DISCONNECT_TIME", inSysRabbitMQMaster.LAST_DISCONNECT_TIME);
					values.put("LAST_ERROR_MESSAGE", inSysRabbitMQMaster.LAST_ERROR_MESSAGE);

					values.put("DEF_Payment_URL", inSysRabbitMQMaster.DEF_Payment_URL);
					values.put("DEF_Token_URL", inSysRabbitMQMaster.DEF_Token_URL);
					values.put("DEF_Payment_Card_URL", inSysRabbitMQMaster.DEF_Payment_Card_URL);
					values.put("DEF_VAS_URL", inSysRabbitMQMaster.DEF_VAS_URL);
					values.put("DEF_Token_Client_ID", inSysRabbitMQMaster.DEF_Token_Client_ID);
					values.put("DEF_Token_Client_Secret", inSysRabbitMQMaster.DEF_Token_Client_Secret);
					values.put("DEF_VAS_API_Key", inSysRabbitMQMaster.DEF_VAS_API_Key);

					// Every update restamps DTO with the current time, formatted by GENESIS.DTO.
					values.put("DTO", GENESIS.DTO.format(new Date()));

					// The update call returns the number of rows matched. Zero means the row
					// disappeared between the check and the update, and this is reported as false.
					if (database.update("SysRabbitMQMaster",
										values,
										"CODE=? ",
										new String[] { String.valueOf(inSysRabbitMQMaster.CODE) }) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}

		} catch (Exception ex) {
			// Exceptions are logged and turned into a false result, so callers cannot tell a
			// database error from a missing row.
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts a tax row keyed by its tax code. TAXNAME is filled from taxDesc.
	 */
	public boolean updateSysTax(SysTax inSysTax) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysTax != null) {
				if (!checkSysTax(inSysTax)) {
					return createSysTax(inSysTax);
				} else {
					ContentValues values = new ContentValues();
					values.put("CODE", inSysTax.taxCode);
					values.put("TAXRATE", inSysTax.taxRate);
					values.put("TAXNAME", inSysTax.taxDesc);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					// The key is quoted through Utils.QuotedStr and built into the clause text,
					// not bound as an argument.
					if (database.update("SysTAX",
										values,
										"CODE=" + Utils.QuotedStr(inSysTax.taxCode) + "  ",
										null) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts a tender row keyed by CO and TENDERTYPE together.
	 */
	public boolean updateSysTender(SysTender inSysTender) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysTender != null) {
				if (!checkSysTender(inSysTender)) {
					return createSysTender(inSysTender);
				} else {
					ContentValues values = new ContentValues();
					values.put("CO", inSysTender.CO);
					values.put("TENDERTYPE", inSysTender.TENDERTYPE);
					values.put("ALLOWSUBTYPES", inSysTender.ALLOWSUBTYPES);
					values.put("TENDERDESC", inSysTender.TENDERDESC);
					values.put("GLACNO", inSysTender.GLACNO);
					values.put("CODETYPE", inSysTender.CodeType);
					values.put("DISPLAYSEQ", inSysTender.DisplaySeq);
					values.put("TENDERFORM", inSysTender.TenderForm);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysTender",
										values,
										"CO=" + Utils.QuotedStr(inSysTender.CO) +
										" AND "
										+ "TENDERTYPE=" + Utils.QuotedStr(inSysTender.TENDERTYPE) +
										" ",
										null) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts a till registration keyed by CO, BRANCH and TILLMACID. TILLNO is not part of the
	 * key, so a new till number for the same device overwrites the existing row.
	 */
	public boolean updateSysTillReg(SysTillReg inSysTillReg) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysTillReg != null) {
				if (!checkSysTillReg(inSysTillReg)) {
					return createSysTillReg(inSysTillReg);
				} else {
					ContentValues values = new ContentValues();
					values.put("CO", inSysTillReg.CO);
					values.put("BRANCH", inSysTillReg.Branch);
					values.put("TILLNO", inSysTillReg.TillNo);
					values.put("TILLMACID", inSysTillReg.TillMacID);
					values.put("AttachScale", inSysTillReg.AttachScale);
					values.put("PortNo", inSysTillReg.PortNo);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysTillReg",
										values,
										"CO=? " +
										"AND BRANCH=? " +
										"AND TILLMACID=? ",
										new String[] { String.valueOf(inSysTillReg.CO),
													   String.valueOf(inSysTillReg.Branch),
													   String.valueOf(inSysTillReg.TillMacID) }) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}

		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts a transaction type keyed by TXTP and MODCODE together. The same TXTP may therefore
	 * exist once per module.
	 */
	public boolean updateSysTxtp(SysTxTp inSysTxTp) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysTxTp != null) {
				if (!checkSysTxtp(inSysTxTp)) {
					return createSysTxtp(inSysTxTp);
				} else {
					ContentValues values = new ContentValues();
					values.put("TXTP", inSysTxTp.TxTp);
					values.put("TXTPDESC", inSysTxTp.TxTpDesc);
					values.put("DRCR", inSysTxTp.DrCr);
					values.put("MODCODE", inSysTxTp.ModCode);
					values.put("APPLYTAX", inSysTxTp.ApplyTax);
					values.put("ALLOWDISCOUNT", inSysTxTp.ALLOWDISCOUNT);
					values.put("ALLOWGL", inSysTxTp.AllowGL);
					values.put("TXTPTYPE", inSysTxTp.TxTpType);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysTxTp",
										values,
										"TXTP=" + Utils.QuotedStr(inSysTxTp.TxTp) +
										" AND " +
										"MODCODE=" + Utils.QuotedStr(inSysTxTp.ModCode) +
										" ",
										null) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts a user keyed by DEFCO, DEFBRANCH and USERCODE. Changing a user's default company or
	 * branch therefore targets a different row, or creates one.
	 */
	public boolean updateSysUser(SysUser inSysUser) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysUser != null) {
				if (!checkSysUser(inSysUser)) {
					return createSysUser(inSysUser);
				} else {
					ContentValues values = new ContentValues();
					// CUSTOMER_NUM comes from the current profile, not from the user object, so a
					// row is always rewritten under the active server code.
					values.put("CUSTOMER_NUM", GENESIS.CurrentProfile.ServerCode);
					values.put("USERCODE", inSysUser.USERCODE);
					values.put("USERID", inSysUser.USERID);
					values.put("USERPWD", inSysUser.USERPSWD);
					values.put("USERGROUP", inSysUser.USERGROUP);
					values.put("NAME", inSysUser.USERNAME);
					values.put("EMAIL", inSysUser.EMAIL);
					values.put("PHONE", inSysUser.PHONE);
					values.put("STATUS", inSysUser.STATUS);
					values.put("DEFCO", inSysUser.DEFCO);
					values.put("DEFBRANCH", inSysUser.DEFBRANCH);
					values.put("SUPERVISOR", inSysUser.SUPERVISOR);

					values.put("DEFSALEREP", inSysUser.DEFSALESREP);
					values.put("DEFACCOUNT", inSysUser.DEFACCOUNT);
					values.put("DEFTILLNO", inSysUser.DEFTILLNO);
					values.put("DEFWH", inSysUser.DEFWH);
					values.put("SUPERCARDNO", inSysUser.SUPERCARDNO);
					values.put("ProfitCalcCost", inSysUser.ProfitCalcCost);
					values.put("AllowViewCost", inSysUser.AllowViewCost);
					values.put("AllowViewProfit", inSysUser.AllowViewProfit);

					values.put("ALLOWCASH", inSysUser.AllowCash);
					values.put("ALLOWCHEQUES", inSysUser.AllowCheques);
					values.put("ALLOWCREDITCARDS", inSysUser.AllowCreditCards);
					values.put("ALLOWVOUCHERS", inSysUser.AllowVouchers);

					values.put("ALLOWVOUCHERS", inSysUser.AllowVouchers);
					values.put("ALLOWTRANSFERS", inSysUser.AllowTransfers);
					values.put("ALLOWTENDERTYPE1", inSysUser.AllowTenderType1);
					values.put("ALLOWTENDERTYPE2", inSysUser.AllowTenderType2);
					values.put("ALLOWTENDERTYPE3", inSysUser.AllowTenderType3);
					values.put("ALLOWTENDERTYPE4", inSysUser.AllowTenderType4);

					values.put("TENDERTYPE1", inSysUser.TenderType1);
					values.put("TENDERTYPE2", inSysUser.TenderType2);
					values.put("TENDERTYPE3", inSysUser.TenderType3);
					values.put("TENDERTYPE4", inSysUser.TenderType4);
					values.put("TENDERFORM1", inSysUser.TenderForm1);
					values.put("TENDERFORM2", inSysUser.TenderForm2);
					values.put("TENDERFORM3", inSysUser.TenderForm3);
					values.put("TENDERFORM4", inSysUser.TenderForm4);
					values.put("LIMITCASH", inSysUser.LimitCash);
					values.put("LIMITCHEQUES", inSysUser.LimitCheques);
					values.put("LIMITCREDITCARDS", inSysUser.LimitCreditCards);
					values.put("LIMITVOUCHERS", inSysUser.LimitVouchers);
					values.put("LIMITTRANSFERS", inSysUser.LimitTransfers);
					values.put("LIMITTENDERTYPE1", inSysUser.LimitTenderType1);
					values.put("LIMITTENDERTYPE2", inSysUser.LimitTenderType2);
					values.put("LIMITTENDERTYPE3", inSysUser.LimitTenderType3);
					values.put("LIMITTENDERTYPE4", inSysUser.LimitTenderType4);

					values.put("UserSessionID", inSysUser.UserSessionID);
					values.put("PSWDDATE", inSysUser.PSWDDATE);
					values.put("LastLogDate", inSysUser.LastLogDate);
					values.put("LastLogTime", inSysUser.LastLogTime);
					values.put("LastLogMacID", inSysUser.LastLogMacID);
					values.put("LastLogEXE", inSysUser.LastLogEXE);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					// The key columns are also in the value set. They are rewritten with the same
					// values they were matched on.
					if (database.update("SysUser",
										values,
										"DEFCO=? " +
										"AND "
										+ "DEFBRANCH=? " +
										"AND "
										+ "USERCODE=?  ",
										new String[] { String.valueOf(inSysUser.DEFCO),
													   String.valueOf(inSysUser.DEFBRANCH),
													   String.valueOf(inSysUser.USERCODE) }) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts one user access flag keyed by company, branch, user, module and access number. When
	 * blnAudit is set and the row was updated, an audit record is written that holds the old and
	 * new values.
	 */
	public boolean updateSysUserAccess(SysAccess inSysAccess, boolean blnAudit) {
		// Records whether the row write succeeded, so a failure during auditing still reports the
		// update as done.
		boolean blnUpdated = false;
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysAccess != null) {
				if (!checkSysUserAccess(inSysAccess.CO,
									    inSysAccess.Branch,
									    inSysAccess.USERCODE,
									    inSysAccess.MODCODE,
									    inSysAccess.AccessNO)) {
					return createSysUserAccess(inSysAccess);
				} else {
					// The current row is read before it is overwritten. It is the only source for
					// the audit's old value.
					SysAccess poSysAccess = getSysUserAccess(inSysAccess.CO,
														     inSysAccess.Branch,
														     inSysAccess.USERCODE,
														     inSysAccess.MODCODE,
														     inSysAccess.AccessNO);

					ContentValues values = new ContentValues();
					values.put("CO", inSysAccess.CO);
					values.put("BRANCH", inSysAccess.Branch);
					values.put("MODCODE", inSysAccess.MODCODE);
					values.put("USERCODE", inSysAccess.USERCODE);
					values.put("ACCESSNO", inSysAccess.AccessNO);
					values.put("ACCESSVALUE", inSysAccess.AccessValue);
					values.put("ACCESSNAME", inSysAccess.AccessName);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysUserAccess",
										values,
										"CO=? " +
										"AND BRANCH=? " +
										"AND  USERCODE=? " +
										"AND MODCODE=? " +
										"AND ACCESSNO=? ",
										new String[] { String.valueOf(inSysAccess.CO),
													   String.valueOf(inSysAccess.Branch),
													   String.valueOf(inSysAccess.USERCODE),
													   String.valueOf(inSysAccess.MODCODE),
													   String.valueOf(inSysAccess.AccessNO) }) > 0) {
						blnUpdated = true;

						// Audit entries are written only for updates. A newly created row is never
						// audited here.
						if (blnAudit) {
							// Audit Trail
							SysAudit poSysAudit = new SysAudit();
							poSysAudit.FieldDesc = "USER ACCESS CHANGE [" + inSysAccess.AccessNO + "]";
							poSysAudit.CO = GENESIS.CurrentProfile.CO;
							poSysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
							// Module and form codes are fixed, so every user access change is
							// logged under the same form.
							poSysAudit.ModCode = "UTL";
							poSysAudit.FormCode = "UTL051";
							poSysAudit.Account = inSysAccess.USERCODE;
							// Audit columns are reused: FieldName holds the access number,
							// StockCode the module code, and Account the user code.
							poSysAudit.FieldName = String.valueOf(inSysAccess.AccessNO);
							poSysAudit.StockCode = inSysAccess.MODCODE;
							poSysAudit.LinkCode = "";
							poSysAudit.Description1 = inSysAccess.AccessName;

							// If no previous row was returned, OldText keeps whatever default
							// SysAudit gives it.
							if (poSysAccess != null) {
								poSysAudit.OldText = poSysAccess.AccessValue;
							}

							poSysAudit.NewText = inSysAccess.AccessValue;
							// Access values are text, so the numeric old and new values are fixed
							// at zero.
							poSysAudit.OldValue = 0.0;
							poSysAudit.NewValue = 0.0;
							createSysAudit(poSysAudit);
						}

						return true;

					} else {
						return false;
					}
				}
			} else {
				return false;
			}

		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			// This is true when the update succeeded but auditing then threw. It is false when the
			// failure came earlier.
			return blnUpdated;
		}
	}

	/**
	 * Upserts a user group keyed by the current profile's server code, USERGROUP and CO.
	 */
	public boolean updateSysUserGroup(SysUserGroup inSysUserGroup) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysUserGroup != null) {
				if (!checkSysUserGroup(inSysUserGroup)) {
					return createSysUserGroup(inSysUserGroup);
				} else {
					ContentValues values = new ContentValues();
					values.put("CO", inSysUserGroup.CO);
					// CUSTOMER_NUM is taken from the active profile, matching the key used in the
					// update below.
					values.put("CUSTOMER_NUM", GENESIS.CurrentProfile.ServerCode);
					values.put("USERGROUP", inSysUserGroup.USERGROUP);
					values.put("NAME", inSysUserGroup.GROUPDESC);
					values.put("ProfitCalcCost", inSysUserGroup.ProfitCalcCost);
					values.put("AllowViewCost", inSysUserGroup.AllowViewCost);
					values.put("AllowViewProfit", inSysUserGroup.AllowViewProfit);

					values.put("ALLOWCASH", inSysUserGroup.AllowCash);
					values.put("ALLOWCHEQUES", inSysUserGroup.AllowCheques);
					values.put("ALLOWCREDITCARDS", inSysUserGroup.AllowCreditCards);
					values.put("ALLOWVOUCHERS", inSysUserGroup.AllowVouchers);
					values.put("ALLOWVOUCHERS", inSysUserGroup.AllowVouchers);
					values.put("ALLOWTRANSFERS", inSysUserGroup.AllowTransfers);
					values.put("ALLOWTENDERTYPE1", inSysUserGroup.AllowTenderType1);
					values.put("ALLOWTENDERTYPE2", inSysUserGroup.AllowTenderType2);
					values.put("ALLOWTENDERTYPE3", inSysUserGroup.AllowTenderType3);
					values.put("ALLOWTENDERTYPE4", inSysUserGroup.AllowTenderType4);

					values.put("TENDERTYPE1", inSysUserGroup.TenderType1);
					values.put("TENDERTYPE2", inSysUserGroup.TenderType2);
					values.put("TENDERTYPE3", inSysUserGroup.TenderType3);
					values.put("TENDERTYPE4", inSysUserGroup.TenderType4);
					values.put("TENDERFORM1", inSysUserGroup.TenderForm1);
					values.put("TENDERFORM2", inSysUserGroup.TenderForm2);
					values.put("TENDERFORM3", inSysUserGroup.TenderForm3);
					values.put("TENDERFORM4", inSysUserGroup.TenderForm4);

					values.put("LIMITCASH", inSysUserGroup.LimitCash);
					values.put("LIMITCHEQUES", inSysUserGroup.LimitCheques);
					values.put("LIMITCREDITCARDS", inSysUserGroup.LimitCreditCards);
					values.put("LIMITVOUCHERS", inSysUserGroup.LimitVouchers);
					values.put("LIMITTRANSFERS", inSysUserGroup.LimitTransfers);
					values.put("LIMITTENDERTYPE1", inSysUserGroup.LimitTenderType1);
					values.put("LIMITTENDERTYPE2", inSysUserGroup.LimitTenderType2);
					values.put("LIMITTENDERTYPE3", inSysUserGroup.LimitTenderType3);
					values.put("LIMITTENDERTYPE4", inSysUserGroup.LimitTenderType4);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					// The server code in the key comes from the current profile, so the same group
					// code under another server code is never touched.
					if (database.update("SysUserGroup",
										values,
										"CUSTOMER_NUM=? " +
										"AND USERGROUP=? " +
										"AND CO=?",
										new String[] { String.valueOf(GENESIS.CurrentProfile.ServerCode),
													   String.valueOf(inSysUserGroup.USERGROUP),
													   String.valueOf(inSysUserGroup.CO) }) > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

	/**
	 * Upserts one group access flag keyed by company, branch, group, module and access number. It
	 * audits like updateSysUserAccess, with the group code in place of the user code.
	 */
	public boolean updateSysUserGroupAccess(SysAccess inSysAccess, boolean blnAudit) {
		// Set once the row write succeeds, so an exception during auditing still returns true.
		boolean blnUpdated = false;
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysAccess != null) {
				if (!checkSysUserGroupAccess(inSysAccess.CO,
											 inSysAccess.Branch,
											 inSysAccess.USERGROUP,
											 inSysAccess.MODCODE, inSysAccess.AccessNO)) {
					return createSysUserGroupAccess(inSysAccess);
				} else {
					// The existing row is read before the write so the audit can show the previous
					// value.
					SysAccess poSysAccess = getSysUserGroupAccess(inSysAccess.CO,
																  inSysAccess.Branch,
																  inSysAccess.USERGROUP,
																  inSysAccess.MODCODE,
																  inSysAccess.AccessNO);
					ContentValues values = new ContentValues();
					values.put("CO", inSysAccess.CO);
					values.put("BRANCH", inSysAccess.Branch);
					values.put("MODCODE", inSysAccess.MODCODE);
					values.put("USERGROUP", inSysAccess.USERGROUP);
					values.put("ACCESSNO", inSysAccess.AccessNO);

					// The access value is only written when the change is audited
					if (blnAudit) {
						values.put("ACCESSVALUE", inSysAccess.AccessValue);
					}

					values.put("ACCESSNAME", inSysAccess.AccessName);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysGroupAccess",
										values,
										"CO=? " +
										"AND BRANCH=? " +
										"AND  USERGROUP=? " +
										"AND MODCODE=? " +
										"AND ACCESSNO=? ",
										new String[] { String.valueOf(inSysAccess.CO),
													   String.valueOf(inSysAccess.Branch),
													   String.valueOf(inSysAccess.USERGROUP),
													   String.valueOf(inSysAccess.MODCODE),
													   String.valueOf(inSysAccess.AccessNO) }) > 0) {
						blnUpdated = true;

						// Auditing is tied to the same flag that decides whether ACCESSVALUE was
						// written. An audit therefore always pairs with a written value.
						if (blnAudit) {
							// Audit Trail
							SysAudit poSysAudit = new SysAudit();
							// The prefix tells group changes apart from user changes, which share
							// form UTL051.
							poSysAudit.FieldDesc = "GROUP ACCESS CHANGE [" + inSysAccess.AccessNO + "]";
							poSysAudit.CO = GENESIS.CurrentProfile.CO;
							poSysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
							poSysAudit.ModCode = "UTL";
							poSysAudit.FormCode = "UTL051";
							// Account holds the group code here, where user access audits store
							// the user code.
							poSysAudit.Account = inSysAccess.USERGROUP;
							poSysAudit.FieldName = String.valueOf(inSysAccess.AccessNO);
							poSysAudit.StockCode = inSysAccess.MODCODE;
							poSysAudit.LinkCode = "";
							poSysAudit.Description1 = inSysAccess.AccessName;

							if (poSysAccess != null) {
								poSysAudit.OldText = poSysAccess.AccessValue;
							}

							poSysAudit.NewText = inSysAccess.AccessValue;
							poSysAudit.OldValue = 0.0;
							poSysAudit.NewValue = 0.0;
							createSysAudit(poSysAudit);
						}

						return true;

					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			// This is true when the row was updated before the exception was thrown.
			return blnUpdated;
		}
	}

	/**
	 * Upserts one group parameter keyed by company, branch, group, module and parameter number. No
	 * audit record is written here.
	 */
	public boolean updateSysUserGroupParam(SysParameter inSysParameter, boolean blnAudit) {
		try {
			if ((database == null) || (!database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}

			if (inSysParameter != null) {
				if (!checkSysUserGroupParam(inSysParameter.CO,
											inSysParameter.Branch,
											inSysParameter.USERGROUP,
											inSysParameter.MODCODE,
											inSysParameter.paramNO)) {
					return createSysUserGroupParam(inSysParameter);
				} else {
					ContentValues values = new ContentValues();
					values.put("CO", inSysParameter.CO);
					values.put("BRANCH", inSysParameter.Branch);
					values.put("MODCODE", inSysParameter.MODCODE);
					values.put("USERGROUP", inSysParameter.USERGROUP);
					values.put("PARAMNO", inSysParameter.paramNO);
					values.put("PARAMVALUE", inSysParameter.paramValue);
					values.put("PARAMNAME", inSysParameter.paramName);
					values.put("DTO", GENESIS.DTO.format(new Date()));

					if (database.update("SysGroupParam",
										values,
										"CO=? " +
										"AND BRANCH=? " +
										"AND  USERGROUP=? " +
										"AND MODCODE=? " +
										"AND PARAMNO=? ",
										new String[] { String.valueOf(inSysParameter.CO),
													   String.valueOf(inSysParameter.Branch),
													   String.valueOf(inSysParameter.USERGROUP),
													   String.valueOf(inSysParameter.MODCODE),
													   String.valueOf(inSysParameter.paramNO) }) > 0) {
						return true;

					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			Log.e("SQLDB", ex.getMessage());
			return false;
		}
	}

}

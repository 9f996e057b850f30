package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;

/**
 * Bulk loaders for the stock tables. Each create method writes one list into one table inside a
 * single transaction. A row that throws is logged and skipped, and the rest of the batch still
 * commits.
 */
public class stockDB {
	
	private SQLiteDatabase database;
	
	/**
	 * Inserts every STKMaster into STKMaster. An empty list commits an empty transaction. A null
	 * list throws from the loop after the transaction has begun, so nothing is committed and the
	 * exception reaches the caller.
	 */
	public void createSTKMasters (List<STKMaster> stkMasters) {
		 // Reopen when there is no handle, when it is closed, or when this thread already holds
		 // the database lock. Everything below uses this.database directly, so it must be usable
		 // once this block ends.
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 // Same DTO stamp for every row of this batch
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 		 
		 // One transaction for the whole list, so the batch lands in a single commit rather than
		 // one per insert.
		 this.database.beginTransaction();
		 try {
		     for (STKMaster stkMaster: stkMasters) {
		    	 // The try is per row, so one bad row is skipped instead of aborting the batch.
		    	 try {
					// A null or empty STATUS becomes "A". This changes the caller's object as well
					// as the stored row.
					if (null == stkMaster.STATUS || stkMaster.STATUS.isEmpty())
						stkMaster.STATUS = "A";
					ContentValues values = new ContentValues();
					// ContentValues keys are the table's column names, not the field names. For
					// example, BRANDID is stored as "BrandID". SQLite matches column names without
					// regard to case.
					values.put("CO", stkMaster.CO);
					values.put("BRANCH", stkMaster.BRANCH);
					values.put("BrandID", stkMaster.BRANDID);
					values.put("STOCKTYPE", stkMaster.STOCKTYPE);
					values.put("STOCKCODE", stkMaster.STOCKCODE);
					values.put("LINKCODE", stkMaster.LINKCODE);
					values.put("BARCODE", stkMaster.BARCODE);
					values.put("LastCountedDate", stkMaster.LastCountedDate);
					values.put("DESCRIPTION1", stkMaster.DESCRIPTION1);
					values.put("DESCRIPTION2", stkMaster.DESCRIPTION2);
					values.put("VATCODE", stkMaster.VATCODE);
					values.put("STATUS", stkMaster.STATUS);
					values.put("DEPTCODE", stkMaster.DEPTCODE);
					values.put("SUBDEPT", stkMaster.SUBDEPT);
					values.put("CATEGORY0", stkMaster.CATEGORY0);
					values.put("CATEGORY1", stkMaster.CATEGORY1);
					values.put("CATEGORY2", stkMaster.CATEGORY2);
					values.put("CATEGORY3", stkMaster.CATEGORY3);
					values.put("CATEGORY4", stkMaster.CATEGORY4);
					values.put("SUPPLIER", stkMaster.SUPPLIER);
					values.put("MANUFACTURER", stkMaster.MANUFACTURER);
					values.put("SUPPCODE", stkMaster.SUPPCODE);
					values.put("VARIANT", stkMaster.VARIANT);
					values.put("BINLOCATION", stkMaster.BINLOCATION);
					values.put("TILESIZE", stkMaster.TILESIZE);
					values.put("TILEGRADE", stkMaster.TILEGRADE);
					values.put("OEMNUMBER", stkMaster.OEMNUMBER);
					values.put("COSTCODE", stkMaster.COSTCODE);
					values.put("CUSTOMSGROUP", stkMaster.CUSTOMSGROUP);
					values.put("DEFAULTWH", stkMaster.DEFAULTWH);
					values.put("PACKSIZE", stkMaster.PACKSIZE);
					values.put("SEASONCODE", stkMaster.SEASONCODE);
					values.put("STOCKTAKEDATE", stkMaster.STOCKTAKEDATE);
					values.put("DISPATCHWH", stkMaster.DISPATCHWH);
					values.put("NOTES", stkMaster.NOTES);
					values.put("ONLINEURL", stkMaster.ONLINEURL);
					values.put("SERIALTRACK", stkMaster.SERIALTRACK);
					values.put("PURCHASEITEM", stkMaster.PURCHASEITEM);
					values.put("SALEITEM", stkMaster.SALEITEM);
					values.put("INVENTORYITEM", stkMaster.INVENTORYITEM);
					values.put("SCALETYPE", stkMaster.SCALETYPE);
					values.put("SCALEITEM", stkMaster.SCALEITEM);
					values.put("ALLOWRETURNS", stkMaster.ALLOWRETURNS);
					values.put("FABRICITEM", stkMaster.FABRICITEM);
					values.put("TILEITEM", stkMaster.TILEITEM);
					values.put("WEIGHTEDITEM", stkMaster.WEIGHTEDITEM);
					values.put("PALLETITEM", stkMaster.PALLETITEM);
					values.put("SIZEITEM", stkMaster.SIZEITEM);
					values.put("DISPATCHITEM", stkMaster.DISPATCHITEM);
					values.put("BOMITEM", stkMaster.BOMITEM);
					values.put("BEVERAGEITEM", stkMaster.BEVERAGEITEM);
					values.put("UNITS", stkMaster.UNITS);
					values.put("COSTDECIMAL", stkMaster.COSTDECIMAL);
					values.put("QTYDECIMAL", stkMaster.QTYDECIMAL);
					values.put("SELLDECIMAL", stkMaster.SELLDECIMAL);
					values.put("WEIGHT", stkMaster.WEIGHT);
					values.put("ITEMLENGTH", stkMaster.ITEMLENGTH);
					values.put("ITEMBREADTH", stkMaster.ITEMBREADTH);
					values.put("ITEMHEIGHT", stkMaster.ITEMHEIGHT);
					values.put("SQMBOX", stkMaster.SQMBOX);
					values.put("LastCostExcl", stkMaster.LastCostExcl);
					values.put("LastCostIncl", stkMaster.LastCostIncl);
					values.put("AvgCostExcl", stkMaster.AvgCostExcl);
					values.put("AvgCostIncl", stkMaster.AvgCostIncl);
					values.put("BuyCostExcl", stkMaster.BuyCostExcl);
					values.put("BuyCostIncl", stkMaster.BuyCostIncl);
					values.put("RebateAvgExcl", stkMaster.RebateAvgExcl);
					values.put("RebateLastExcl", stkMaster.RebateLastExcl);
					values.put("SugSell", stkMaster.SugSell);
					values.put("MinQty", stkMaster.MinQty);
					values.put("MaxQty", stkMaster.MaxQty);
					values.put("CustomsRate", stkMaster.CustomsRate);
					values.put("CostPlusExcl", stkMaster.CostPlusExcl);
					values.put("CostPlusIncl", stkMaster.CostPlusIncl);
					values.put("BaseCostExcl", stkMaster.BaseCostExcl);
					values.put("BaseCostIncl", stkMaster.BaseCostIncl);
					values.put("DefaultGP", stkMaster.DefaultGP);
					values.put("TareWeight", stkMaster.TareWeight);
					values.put("ListCostExcl", stkMaster.ListCostExcl);
					values.put("ListCostIncl", stkMaster.ListCostIncl);
					values.put("CustomVATRate", stkMaster.CustomVATRate);
					values.put("AlcoholVolume", stkMaster.AlcoholVolume);
					values.put("MISCGP", stkMaster.MISCGP);
					values.put("AvgRebateExcl", stkMaster.AvgRebateExcl);
					values.put("LastRebateExcl", stkMaster.LastRebateExcl);
					values.put("CasePall", stkMaster.CasePall);
					values.put("Singles", stkMaster.Singles);
					values.put("PackCase", stkMaster.PackCase);
					values.put("SplitCode", stkMaster.SplitCode);
					values.put("VirtualCard", stkMaster.VirtualCard);
					values.put("ReportingItem", stkMaster.ReportingItem);
					values.put("SaleGroup", stkMaster.SaleGroup);
					values.put("GLPostGroup", stkMaster.GLPostGroup);
					values.put("KitFunction", stkMaster.KitFunction);
					values.put("ChangeSelling", stkMaster.ChangeSelling);
					values.put("NegativeQty", stkMaster.NegativeQty);
					values.put("SellBelowCost", stkMaster.SellBelowCost);
					values.put("IntegrationFlags", stkMaster.IntegrationFlags);
					values.put("CreateDate", stkMaster.CreateDate);
					values.put("CreateTime", stkMaster.CreateTime);
					values.put("CreateUser", stkMaster.CreateUser);
					values.put("CreateMacID", stkMaster.CreateMacID);
					// The row keeps the DTODate, DTOTime, DTOUser and DTOMacID it arrived with.
					// The batch-wide stamp goes only into the DTO column below.
					values.put("DTODate", stkMaster.DTODate);
					values.put("DTOTime", stkMaster.DTOTime);
					values.put("DTOUser", stkMaster.DTOUser);
					values.put("DTOMacID", stkMaster.DTOMacID);
					values.put("LengthColor", stkMaster.LengthColor);
					values.put("LengthSize", stkMaster.LengthSize);
					values.put("WTCaseStart", stkMaster.WTCaseStart);
					values.put("WTCaseLength", stkMaster.WTCaseLength);
					values.put("LeadTimeDays", stkMaster.LeadTimeDays);
					values.put("PurCardPrty", stkMaster.PurCardPrty);
					values.put("AverageSTK", stkMaster.AverageSTK);
					values.put("KitBuildPer", stkMaster.KitBuildPer);
					values.put("ItemID", stkMaster.ItemID);
					values.put("WooID", stkMaster.WooID);
					values.put("ShelfLifeDays", stkMaster.ShelfLifeDays);
					values.put("SellByDays", stkMaster.SellByDays);
					values.put("PalletQuantity", stkMaster.PalletQuantity);
					values.put("PRICECODE", stkMaster.PRICECODE);
					values.put("Version", stkMaster.Version);
					values.put("ExpressItem", stkMaster.ExpressItem);
					values.put("BCAdjFactor", stkMaster.BCAdjFactor);
					values.put("BCAdjFrom", stkMaster.BCAdjFrom);
					values.put("BCAdjTo", stkMaster.BCAdjTo);
					values.put("BCPriceIncr", stkMaster.BCPriceIncr);
					values.put("BCAdjFactorPerc", stkMaster.BCAdjFactorPerc);
					values.put("BCAdjFactorVal", stkMaster.BCAdjFactorVal);
					values.put("Description3", stkMaster.Description3);
					values.put("OutSesnOrd", stkMaster.OutSesnOrd);
					values.put("KitCostDesc1", stkMaster.KitCostDesc1);
					values.put("KitCostDesc2", stkMaster.KitCostDesc2);
					values.put("KitCostDesc3", stkMaster.KitCostDesc3);
					values.put("KitCost1", stkMaster.KitCost1);
					values.put("KitCost2", stkMaster.KitCost2);
					values.put("KitCost3", stkMaster.KitCost3);
					values.put("KitWastePerc", stkMaster.KitWastePerc);
					values.put("BinlocMax", stkMaster.BinlocMax);
					values.put("BinlocRate", stkMaster.BinlocRate);
					values.put("LastRecvSupp", stkMaster.LastRecvSupp);
					values.put("AvgSalesQty", stkMaster.AvgSalesQty);
					values.put("ScalePrice", stkMaster.ScalePrice);
					values.put("KitWeightTol", stkMaster.KitWeightTol);
					values.put("OnlineRange", stkMaster.OnlineRange);
					values.put("BestBeforeCode", stkMaster.BestBeforeCode);
					values.put("SplitCodeItem", stkMaster.SplitCodeItem);
					values.put("LoyaltyPnts", stkMaster.LoyaltyPnts);
					values.put("KitCostFactor", stkMaster.KitCostFactor);
					values.put("UNIPin", stkMaster.UNIPin);
					values.put("TileBatchTrack", stkMaster.TileBatchTrack);
					values.put("AutoPurOrder", stkMaster.AutoPurOrder);
					values.put("CasingTemplate", stkMaster.CasingTemplate);
					values.put("ContainerID", stkMaster.ContainerID);
					values.put("CountryOfOrigin", stkMaster.CountryOfOrigin);
					values.put("DefaultLanguage", stkMaster.DefaultLanguage);
					values.put("BriefDescription", stkMaster.BriefDescription);
					values.put("IsEnabled", stkMaster.IsEnabled);
					values.put("IsHidden", stkMaster.IsHidden);
					values.put("IsAlcoholic", stkMaster.IsAlcoholic);
					values.put("IsNarcotic", stkMaster.IsNarcotic);
					values.put("FriendlyName", stkMaster.FriendlyName);
					values.put("PackageID", stkMaster.PackageID);
					values.put("SubBrandID", stkMaster.SubBrandID);
					values.put("VariableWeight", stkMaster.VariableWeight);
					values.put("IsVariant", stkMaster.IsVariant);
					values.put("MiscCostInput", stkMaster.MiscCostInput);
					values.put("MiscReserved", stkMaster.MiscReserved);
					values.put("FabricGramsSQM", stkMaster.FabricGramsSQM);
					values.put("FabricWidth", stkMaster.FabricWidth);
					values.put("FabricGramsMeter", stkMaster.FabricGramsMeter);
					values.put("FabricCoreWeight", stkMaster.FabricCoreWeight);
					values.put("BinlocMin", stkMaster.BinlocMin);
					values.put("GRVBinLocation", stkMaster.GRVBinLocation);
					values.put("MiscBuyoutItem", stkMaster.MiscBuyoutItem);
					values.put("DeliveryItem", stkMaster.DeliveryItem);
					values.put("TilePieces", stkMaster.TilePieces);
					values.put("ScaleVerify", stkMaster.ScaleVerify);
					values.put("ScaleTolerance", stkMaster.ScaleTolerance);
					values.put("BalerItem", stkMaster.BalerItem);
					values.put("PackBale", stkMaster.PackBale);
					values.put("FabricRolls", stkMaster.FabricRolls);
					values.put("SizeCode", stkMaster.SizeCode);
					values.put("ColorCode", stkMaster.ColorCode);
					values.put("SizeColorGrp", stkMaster.SizeColorGrp);
					values.put("SizeGrpCode", stkMaster.SizeGrpCode);
					values.put("LinkedSerial", stkMaster.LinkedSerial);
					values.put("PrintLabel", stkMaster.PrintLabel);
					values.put("SCTemplate", stkMaster.SCTemplate);
					values.put("Descriptions", stkMaster.Descriptions);
					values.put("KVI", stkMaster.KVI);
					values.put("DivertCode", stkMaster.DivertCode);
					values.put("WTCaseFactor", stkMaster.WTCaseFactor);
					values.put("ReOrderType", stkMaster.ReOrderType);
					values.put("ForeignBuyCost", stkMaster.ForeignBuyCost);
					values.put("ForeignCCY", stkMaster.ForeignCCY);
					values.put("LastSaleDate", stkMaster.LastSaleDate);
					values.put("GLSalesAcc", stkMaster.GLSalesAcc);
					values.put("GLExpenseAcc", stkMaster.GLExpenseAcc);
					values.put("DCItem", stkMaster.DCItem);
					values.put("TDSS", stkMaster.TDSS);
		     		values.put("PurCardRule", stkMaster.PurCardRule);
		     		values.put("KitPrint", stkMaster.KitPrint);
		     		values.put("Frequency", stkMaster.Frequency);
		     		values.put("OrdCase", stkMaster.OrdCase);
		     		values.put("Express", stkMaster.Express);
		     		values.put("IgnorePallet", stkMaster.IgnorePallet);
		     		values.put("Template", stkMaster.Template);
		     		values.put("ExclGRVDisc", stkMaster.ExclGRVDisc);
					// Every row in this call gets the same DTO value, computed once before the
					// loop.
					values.put("DTO", DTO);
					// SQLiteDatabase.insert reports SQL errors such as constraint violations by
					// returning -1 rather than throwing. Those rows are dropped without reaching
					// the catch below.
					this.database.insert("STKMaster", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					// Only exceptions thrown while building or inserting this row arrive here. The
					// loop then continues with the next row.
					Log.e("stockDB", "createSTKMasters failed", e);
					
				}		     	
		     }
		 		
		     // This is reached even when some rows failed, so the rows that did insert are
		     // committed.
		     this.database.setTransactionSuccessful();
			} finally {
				// If an exception escapes the loop before setTransactionSuccessful, endTransaction
				// rolls back every row of this call.
				this.database.endTransaction();
			}
		
	}

	/**
	 * Inserts every STKMstSize into STKMstSizes. It has the same open check, per-row skip and
	 * single commit as createSTKMasters. No fields are defaulted or trimmed.
	 */
	public void createSTKMstSizes (List<STKMstSize> stkMstSize) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		  		 
		 // One stamp for the whole batch, as in createSTKMasters.
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKMstSize mstSize: stkMstSize) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", mstSize.CO);
					values.put("BRANCH", mstSize.BRANCH);
					values.put("SIZECODE", mstSize.SIZECODE);
					values.put("STOCKCODE", mstSize.STOCKCODE);
					values.put("LINKCODE", mstSize.LINKCODE);
					values.put("SEQ", mstSize.SEQ);
					values.put("Quantity", mstSize.Quantity);
					values.put("CostExcl", mstSize.CostExcl);
					values.put("CostIncl", mstSize.CostIncl);
					values.put("SellExcl", mstSize.SellExcl);
					values.put("SellIncl", mstSize.SellIncl);
					values.put("DTO", DTO);
					this.database.insert("STKMstSizes", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKMstSizes failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
	}
	
	/**
	 * Inserts every STKMstSplitCode into STKMstSplitCodes. A row that throws is logged and
	 * skipped, and the rest still commit.
	 */
	public void createSTKMstSplitCodes (List<STKMstSplitCode> stkMstSplitCodes) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 		 
		 this.database.beginTransaction();
		 try {
		     for (STKMstSplitCode splitCode: stkMstSplitCodes) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", splitCode.CO);
					values.put("BRANCH", splitCode.BRANCH);
					values.put("StockCode", splitCode.StockCode);
					values.put("LinkCode", splitCode.LinkCode);
					values.put("SplitCode", splitCode.SplitCode);
					values.put("Description1", splitCode.Description1);
					values.put("Units", splitCode.Units);
					values.put("PriceExcl", splitCode.PriceExcl);
					values.put("PriceIncl", splitCode.PriceIncl);
					values.put("PromFDate", splitCode.PromFDate);
					values.put("PromTDate", splitCode.PromTDate);
					values.put("PromFTime", splitCode.PromFTime);
					values.put("PromTTime", splitCode.PromTTime);
					values.put("PromMaxQty", splitCode.PromMaxQty);
					values.put("PromQtySold", splitCode.PromQtySold);
					values.put("PromMCust", splitCode.PromMCust);
					// The per-row DTODATE, DTOTIME, DTOUSER and DTOMACID are stored as given. Only
					// the DTO column carries the batch stamp.
					values.put("DTODATE", splitCode.DTODATE);
					values.put("DTOTIME", splitCode.DTOTIME);
					values.put("DTOUSER", splitCode.DTOUSER);
					values.put("DTOMACID", splitCode.DTOMACID);
					values.put("DTO", DTO);
					this.database.insert("STKMstSplitCodes", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKMstSplitCodes failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}
	
	/**
	 * Inserts every STKPrice into STKPrice. Unlike the other loaders, it trims the code,
	 * description, date, Rounding and PriceRule strings before storing them.
	 */
	public void createSTKPrice (List<STKPrice> stkPrices) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKPrice stkPrice: stkPrices) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", stkPrice.CO);
					values.put("BRANCH", stkPrice.BRANCH);
					// The trim calls dereference these fields. A null PRICECODE, STOCKCODE,
					// LINKCODE, DESCRIPTION, FROMDATE, TODATE, Rounding or PriceRule throws here,
					// and that price row is logged and skipped. CO and BRANCH are stored
					// untrimmed. For example, " A1 " is stored as "A1".
					values.put("PRICECODE", stkPrice.PRICECODE.trim());
					values.put("STOCKCODE", stkPrice.STOCKCODE.trim());
					values.put("LINKCODE", stkPrice.LINKCODE.trim());
					values.put("DESCRIPTION", stkPrice.DESCRIPTION.trim());
					values.put("FROMDATE", stkPrice.FROMDATE.trim());
					values.put("TODATE", stkPrice.TODATE.trim());
					values.put("EXCL", stkPrice.EXCL);
					values.put("INCL", stkPrice.INCL);
					values.put("MUP", stkPrice.MUP);
					values.put("GP", stkPrice.GP);
					values.put("DISCP", stkPrice.DISCP);
					values.put("DISCV", stkPrice.DISCV);
					values.put("MAXDISCP", stkPrice.MAXDISCP);
					values.put("MAXDISCV", stkPrice.MAXDISCV);
					values.put("MINGP", stkPrice.MINGP);
					values.put("DEFAULTMUP", stkPrice.DEFAULTMUP);
					values.put("DEFAULTGP", stkPrice.DEFAULTGP);
					values.put("Rounding", stkPrice.Rounding.trim());
					values.put("PriceRule", stkPrice.PriceRule.trim());
					values.put("DTO", DTO);
					this.database.insert("STKPrice", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKPrice failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}

	/**
	 * Inserts every STKQuickScan into STKQuickScan. It follows the same per-row skip and
	 * single-commit pattern as the other loaders.
	 */
	public void createSTKQuickScan (List<STKQuickScan> stkQuickScans) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKQuickScan quickScan: stkQuickScans) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", quickScan.CO);
					values.put("BRANCH", quickScan.BRANCH);
					values.put("MENUCODE", quickScan.MENUCODE);
					values.put("ITEMTYPE", quickScan.ITEMTYPE);
					values.put("SPLITCODE", quickScan.SPLITCODE);
					values.put("STOCKCODE", quickScan.STOCKCODE);
					values.put("LINKCODE", quickScan.LINKCODE);
					// The DESCRIPTION1 field is written to the column named "Description1".
					values.put("Description1", quickScan.DESCRIPTION1);
					values.put("BUTTONSEQ", quickScan.BUTTONSEQ);
					values.put("QUANTITY", quickScan.QUANTITY);
					values.put("ShortName", quickScan.ShortName);
					values.put("DTO", DTO);
					// A failed insert returns -1 here too, so those rows are dropped without a log
					// entry.
					this.database.insert("STKQuickScan", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKQuickScan failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}
}

package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.DEBArea;

// Update methods that write blue meter stock, blue stock and DEB area records to the database,
// falling back to the matching create method when the check finds no existing row.
public class hubDB {
    /**
     * A single connection is shared by all methods, and each method reopens it on entry when
     * needed.
     */
    private SQLiteDatabase database;

    /**
     * Writes every column of a BlueMeterStock into BlueLabelMeter, matched by its business key.
     * Returns false on a null record, on no rows changed, or on any exception.
     */
    public boolean updateBlueMeterStock(BlueMeterStock T)
    {
        try {
            // The handle is reopened when it is missing, closed, or locked by the current thread.
            // This runs before the null check, so even a null record can trigger open().
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) { open(); }
            if (T == null)
            {
                return false;
            }

            // When the check finds no existing row, the record is inserted instead. The caller
            // then gets the create method's result, so this method behaves as an upsert.
            if (!checkBlueMeterStock(T))
            {
                return createBlueMeterStock(T);
            }

            // The key columns are written back as well, so the row keeps the values the record
            // carries.
            ContentValues cv = new ContentValues();
            cv.put("TransRef", T.TransRef);
            cv.put("CO", T.CO);
            cv.put("BRANCH", T.Branch);
            cv.put("TXTP", T.TXTP);
            cv.put("DOCNO", T.DocNo);
            cv.put("PAID", T.PAID);
            cv.put("Reference", T.Reference);
            cv.put("SessionID", T.SessionID);
            cv.put("Amount", T.Amount);
            cv.put("Preformatted_lines", T.Preformatted_lines);
            cv.put("Notes", T.Notes);
            cv.put("MeterNum", T.MeterNum);
            cv.put("CustomerName", T.CustomerName);
            cv.put("CustomerAddress", T.CustomerAddress);
            cv.put("CustomerDetails_Name", T.CustomerDetails_Name);
            cv.put("CustomerDetails_Address", T.CustomerDetails_Address);
            cv.put("CustomerDetails_StandNumber", T.CustomerDetails_StandNumber);
            cv.put("CustomerDetails_Area", T.CustomerDetails_Area);
            cv.put("Track2Data", T.Track2Data);
            cv.put("SGC", T.SGC);
            cv.put("TT", T.TT);
            cv.put("TI", T.TI);
            cv.put("KRN", T.KRN);
            cv.put("ALG", T.ALG);
            cv.put("Utility", T.Utility);
            cv.put("TaxInvoiceNumber", T.TaxInvoiceNumber);
            cv.put("ReceiptNumber", T.ReceiptNumber);
            cv.put("TariffName", T.TariffName);
            cv.put("AccountNumber", T.AccountNumber);
            cv.put("ReceiptHeading", T.ReceiptHeading);
            cv.put("DateTime", T.DateTime);
            cv.put("Reprint", T.Reprint);
            cv.put("Token_Number", T.Token_Number);
            cv.put("Token_Units", T.Token_Units);
            cv.put("Token_UnitType", T.Token_UnitType);
            cv.put("Token_IncludedFreeUnits", T.Token_IncludedFreeUnits);
            cv.put("Token_ResourceType", T.Token_ResourceType);
            cv.put("Token_Receipt", T.Token_Receipt);
            cv.put("Token_Date", T.Token_Date);
            cv.put("Token_Desc", T.Token_Desc);
            cv.put("Token_Tariff", T.Token_Tariff);
            cv.put("Token_TariffName", T.Token_TariffName);
            cv.put("Token_ReceiptRef", T.Token_ReceiptRef);
            cv.put("Token_ReceiptNumber", T.Token_ReceiptNumber);
            cv.put("Token_SortOrder", T.Token_SortOrder);
            cv.put("Token_TariffBlock1_Amount", T.Token_TariffBlock1_Amount);
            cv.put("Token_TariffBlock1_Units", T.Token_TariffBlock1_Units);
            cv.put("Token_TariffBlock1_CostPerUnit", T.Token_TariffBlock1_CostPerUnit);
            cv.put("Token_TariffBlock1_Desc", T.Token_TariffBlock1_Desc);
            cv.put("Token_TariffBlock2_Amount", T.Token_TariffBlock2_Amount);
            cv.put("Token_TariffBlock2_Units", T.Token_TariffBlock2_Units);
            cv.put("Token_TariffBlock2_CostPerUnit", T.Token_TariffBlock2_CostPerUnit);
            cv.put("Token_TariffBlock2_Desc", T.Token_TariffBlock2_Desc);
            cv.put("Token_TariffBlock3_Amount", T.Token_TariffBlock3_Amount);
            cv.put("Token_TariffBlock3_Units", T.Token_TariffBlock3_Units);
            cv.put("Token_TariffBlock3_CostPerUnit", T.Token_TariffBlock3_CostPerUnit);
            cv.put("Token_TariffBlock3_Desc", T.Token_TariffBlock3_Desc);
            cv.put("BSSTToken_Number", T.BSSTToken_Number);
            cv.put("BSSTToken_Receipt", T.BSSTToken_Receipt);
            cv.put("BSSTToken_Desc", T.BSSTToken_Desc);
            cv.put("BSSTToken_Units", T.BSSTToken_Units);
            cv.put("BSSTToken_UnitType", T.BSSTToken_UnitType);
            cv.put("BSSTToken_ResourceType", T.BSSTToken_ResourceType);
            cv.put("BSSTToken_TariffName", T.BSSTToken_TariffName);
            cv.put("BSSTToken_ReceiptRef", T.BSSTToken_ReceiptRef);
            cv.put("BSSTToken_ReceiptNumber", T.BSSTToken_ReceiptNumber);
            cv.put("BSSTToken_SortOrder", T.BSSTToken_SortOrder);
            cv.put("BSSTToken_TariffBlock1_Amount", T.BSSTToken_TariffBlock1_Amount);
            cv.put("BSSTToken_TariffBlock1_Units", T.BSSTToken_TariffBlock1_Units);
            cv.put("BSSTToken_TariffBlock1_CostPerUnit", T.BSSTToken_TariffBlock1_CostPerUnit);
            cv.put("BSSTToken_TariffBlock2_Amount", T.BSSTToken_TariffBlock2_Amount);
            cv.put("BSSTToken_TariffBlock2_Units", T.BSSTToken_TariffBlock2_Units);
            cv.put("BSSTToken_TariffBlock2_CostPerUnit", T.BSSTToken_TariffBlock2_CostPerUnit);
            cv.put("BSSTToken_TariffBlock3_Amount", T.BSSTToken_TariffBlock3_Amount);
            cv.put("BSSTToken_TariffBlock3_Units", T.BSSTToken_TariffBlock3_Units);
            cv.put("BSSTToken_TariffBlock3_CostPerUnit", T.BSSTToken_TariffBlock3_CostPerUnit);
            cv.put("Debt_Reason", T.Debt_Reason);
            cv.put("Debt_Remain", T.Debt_Remain);
            cv.put("Debt_Receipt", T.Debt_Receipt);
            cv.put("Debt_AccountNumber", T.Debt_AccountNumber);
            cv.put("Debt_Tariff_Name", T.Debt_Tariff_Name);
            cv.put("Debt_Tariff_Desc", T.Debt_Tariff_Desc);
            cv.put("Fixed_Reason", T.Fixed_Reason);
            cv.put("Fixed_Receipt", T.Fixed_Receipt);
            cv.put("Fixed_ReceiptNumber", T.Fixed_ReceiptNumber);
            cv.put("Fixed_AccountNumber", T.Fixed_AccountNumber);
            cv.put("Fixed_Tariff_Name", T.Fixed_Tariff_Name);
            cv.put("Fixed_Tariff_Desc", T.Fixed_Tariff_Desc);
            cv.put("CustMsg", T.CustMsg);
            cv.put("VatNo", T.VatNo);
            cv.put("Operator", T.Operator);
            cv.put("Processor", T.Processor);
            cv.put("TransactionTypeId", T.TransactionTypeId);
            cv.put("Min", T.Min);
            cv.put("Max", T.Max);
            cv.put("Token_Amount", T.Token_Amount);
            cv.put("Token_Tax", T.Token_Tax);
            cv.put("BSSTToken_Amount", T.BSSTToken_Amount);
            cv.put("Debt_Amount", T.Debt_Amount);
            cv.put("Debt_Tax", T.Debt_Tax);
            cv.put("Fixed_Amount", T.Fixed_Amount);
            cv.put("Fixed_Tax", T.Fixed_Tax);
            // DTO is restamped with the current time on every update, formatted by GENESIS.DTO,
            // whatever the record held.
            cv.put("DTO", GENESIS.DTO.format(new Date()));

            // Matches on the five columns CO, BRANCH, TXTP, DOCNO and TransRef. Every row sharing
            // all five is overwritten with the same values, not just the first.
            long rslt=database.update("BlueLabelMeter", cv, "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND TransRef=?   ",
                    new String[]{String.valueOf(T.CO), String.valueOf(T.Branch), String.valueOf(T.TXTP), String.valueOf(T.DocNo), String.valueOf(T.TransRef)});

            // update returns the number of rows changed. Any count above zero counts as success,
            // including several rows matched by the key.
            if (rslt > 0) return true;
            return false;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }

    /**
     * Same column set as updateBlueMeterStock, but the row is located by RecID instead of the
     * business key.
     */
    public boolean updateBlueMeterStock_ID(BlueMeterStock T)
    {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) { open(); }
            if (T == null)
            {
                return false;
            }

            // The existence check here goes by record id. The fallback uses the same create method
            // as updateBlueMeterStock.
            if (!checkBlueMeterStock_ID(T))
            {
                return createBlueMeterStock(T);
            }
            ContentValues cv = new ContentValues();
            cv.put("TransRef", T.TransRef);
            cv.put("CO", T.CO);
            cv.put("BRANCH", T.Branch);
            cv.put("TXTP", T.TXTP);
            cv.put("DOCNO", T.DocNo);
            cv.put("PAID", T.PAID);
            cv.put("Reference", T.Reference);
            cv.put("SessionID", T.SessionID);
            cv.put("Amount", T.Amount);
            cv.put("Preformatted_lines", T.Preformatted_lines);
            cv.put("Notes", T.Notes);
            cv.put("MeterNum", T.MeterNum);
            cv.put("CustomerName", T.CustomerName);
            cv.put("CustomerAddress", T.CustomerAddress);
            cv.put("CustomerDetails_Name", T.CustomerDetails_Name);
            cv.put("CustomerDetails_Address", T.CustomerDetails_Address);
            cv.put("CustomerDetails_StandNumber", T.CustomerDetails_StandNumber);
            cv.put("CustomerDetails_Area", T.CustomerDetails_Area);
            cv.put("Track2Data", T.Track2Data);
            cv.put("SGC", T.SGC);
            cv.put("TT", T.TT);
            cv.put("TI", T.TI);
            cv.put("KRN", T.KRN);
            cv.put("ALG", T.ALG);
            cv.put("Utility", T.Utility);
            cv.put("TaxInvoiceNumber", T.TaxInvoiceNumber);
            cv.put("ReceiptNumber", T.ReceiptNumber);
            cv.put("TariffName", T.TariffName);
            cv.put("AccountNumber", T.AccountNumber);
            cv.put("ReceiptHeading", T.ReceiptHeading);
            cv.put("DateTime", T.DateTime);
            cv.put("Reprint", T.Reprint);
            cv.put("Token_Number", T.Token_Number);
            cv.put("Token_Units", T.Token_Units);
            cv.put("Token_UnitType", T.Token_UnitType);
            cv.put("Token_IncludedFreeUnits", T.Token_IncludedFreeUnits);
            cv.put("Token_ResourceType", T.Token_ResourceType);
            cv.put("Token_Receipt", T.Token_Receipt);
            cv.put("Token_Date", T.Token_Date);
            cv.put("Token_Desc", T.Token_Desc);
            cv.put("Token_Tariff", T.Token_Tariff);
            cv.put("Token_TariffName", T.Token_TariffName);
            cv.put("Token_ReceiptRef", T.Token_ReceiptRef);
            cv.put("Token_ReceiptNumber", T.Token_ReceiptNumber);
            cv.put("Token_SortOrder", T.Token_SortOrder);
            cv.put("Token_TariffBlock1_Amount", T.Token_TariffBlock1_Amount);
            cv.put("Token_TariffBlock1_Units", T.Token_TariffBlock1_Units);
            cv.put("Token_TariffBlock1_CostPerUnit", T.Token_TariffBlock1_CostPerUnit);
            cv.put("Token_TariffBlock1_Desc", T.Token_TariffBlock1_Desc);
            cv.put("Token_TariffBlock2_Amount", T.Token_TariffBlock2_Amount);
            cv.put("Token_TariffBlock2_Units", T.Token_TariffBlock2_Units);
            cv.put("Token_TariffBlock2_CostPerUnit", T.Token_TariffBlock2_CostPerUnit);
            cv.put("Token_TariffBlock2_Desc", T.Token_TariffBlock2_Desc);
            cv.put("Token_TariffBlock3_Amount", T.Token_TariffBlock3_Amount);
            cv.put("Token_TariffBlock3_Units", T.Token_TariffBlock3_Units);
            cv.put("Token_TariffBlock3_CostPerUnit", T.Token_TariffBlock3_CostPerUnit);
            cv.put("Token_TariffBlock3_Desc", T.Token_TariffBlock3_Desc);
            cv.put("BSSTToken_Number", T.BSSTToken_Number);
            cv.put("BSSTToken_Receipt", T.BSSTToken_Receipt);
            cv.put("BSSTToken_Desc", T.BSSTToken_Desc);
            cv.put("BSSTToken_Units", T.BSSTToken_Units);
            cv.put("BSSTToken_UnitType", T.BSSTToken_UnitType);
            cv.put("BSSTToken_ResourceType", T.BSSTToken_ResourceType);
            cv.put("BSSTToken_TariffName", T.BSSTToken_TariffName);
            cv.put("BSSTToken_ReceiptRef", T.BSSTToken_ReceiptRef);
            cv.put("BSSTToken_ReceiptNumber", T.BSSTToken_ReceiptNumber);
            cv.put("BSSTToken_SortOrder", T.BSSTToken_SortOrder);
            cv.put("BSSTToken_TariffBlock1_Amount", T.BSSTToken_TariffBlock1_Amount);
            cv.put("BSSTToken_TariffBlock1_Units", T.BSSTToken_TariffBlock1_Units);
            cv.put("BSSTToken_TariffBlock1_CostPerUnit", T.BSSTToken_TariffBlock1_CostPerUnit);
            cv.put("BSSTToken_TariffBlock2_Amount", T.BSSTToken_TariffBlock2_Amount);
            cv.put("BSSTToken_TariffBlock2_Units", T.BSSTToken_TariffBlock2_Units);
            cv.put("BSSTToken_TariffBlock2_CostPerUnit", T.BSSTToken_TariffBlock2_CostPerUnit);
            cv.put("BSSTToken_TariffBlock3_Amount", T.BSSTToken_TariffBlock3_Amount);
            cv.put("BSSTToken_TariffBlock3_Units", T.BSSTToken_TariffBlock3_Units);
            cv.put("BSSTToken_TariffBlock3_CostPerUnit", T.BSSTToken_TariffBlock3_CostPerUnit);
            cv.put("Debt_Reason", T.Debt_Reason);
            cv.put("Debt_Remain", T.Debt_Remain);
            cv.put("Debt_Receipt", T.Debt_Receipt);
            cv.put("Debt_AccountNumber", T.Debt_AccountNumber);
            cv.put("Debt_Tariff_Name", T.Debt_Tariff_Name);
            cv.put("Debt_Tariff_Desc", T.Debt_Tariff_Desc);
            cv.put("Fixed_Reason", T.Fixed_Reason);
            cv.put("Fixed_Receipt", T.Fixed_Receipt);
            cv.put("Fixed_ReceiptNumber", T.Fixed_ReceiptNumber);
            cv.put("Fixed_AccountNumber", T.Fixed_AccountNumber);
            cv.put("Fixed_Tariff_Name", T.Fixed_Tariff_Name);
            cv.put("Fixed_Tariff_Desc", T.Fixed_Tariff_Desc);
            cv.put("CustMsg", T.CustMsg);
            cv.put("VatNo", T.VatNo);
            cv.put("Operator", T.Operator);
            cv.put("Processor", T.Processor);
            cv.put("TransactionTypeId", T.TransactionTypeId);
            cv.put("Min", T.Min);
            cv.put("Max", T.Max);
            cv.put("Token_Amount", T.Token_Amount);
            cv.put("Token_Tax", T.Token_Tax);
            cv.put("BSSTToken_Amount", T.BSSTToken_Amount);
            cv.put("Debt_Amount", T.Debt_Amount);
            cv.put("Debt_Tax", T.Debt_Tax);
            cv.put("Fixed_Amount", T.Fixed_Amount);
            cv.put("Fixed_Tax", T.Fixed_Tax);
            cv.put("DTO", GENESIS.DTO.format(new Date()));

            // Matches on RECID alone, so the CO, BRANCH, TXTP, DOCNO and TransRef values set above
            // may change an existing row's key columns.
            long rslt=database.update("BlueLabelMeter", cv, "RECID=? ", new String[]{String.valueOf(T.RecID)});

            if (rslt > 0) return true;
            return false;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }

    /**
     * Writes a BlueStock into BlueLabelStock, matched by its business key plus StockID and PIN.
     * Returns false on a null record, on no rows changed, or on any exception.
     */
    public boolean updateBlueStock(BlueStock T)
    {
        try
        {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) { open(); }
            if (T == null)
            {
                return false;
            }

            if (!checkBlueStock(T))
            {
                return createBlueStock(T);
            }

            ContentValues cv = new ContentValues();

            cv.put("CO", T.CO);
            cv.put("BRANCH", T.Branch);
            cv.put("TXTP", T.TXTP);
            cv.put("DOCNO", T.DOCNO);
            cv.put("PAID", T.PAID);
            cv.put("MANUFACTURER",T.Manufacturer);
            cv.put("CATEGORY_CODE", T.CategoryCode);
            cv.put("CATEGORY_DESC", T.CategoryDescription);
            cv.put("ExternalMerchant", T.ExternalMerchant);
            cv.put("TransRef", T.TransRef);
            cv.put("StockID", T.StockID);
            cv.put("Reference", T.Reference);
            cv.put("ProductName", T.ProductName);
            cv.put("PIN", T.PIN);
            cv.put("Amount", T.Amount);
            cv.put("SerialNo", T.Serial);
            cv.put("Ref", T.Ref);
            cv.put("Date", T.Date);
            cv.put("Barcode", T.BarCode);
            cv.put("Reprint", T.Reprint);
            cv.put("SessionID", T.SessionID);
            cv.put("TextHeader", T.TextHeader);
            cv.put("TextBody", T.TextBody);
            cv.put("TextHelp", T.TextHelp);
            // The DTO timestamp is refreshed on every update, the same as for meter stock.
            cv.put("DTO", GENESIS.DTO.format(new Date()));

            // Matches on seven columns, including StockID and PIN. A row that checkBlueStock found
            // but that differs in any of these columns is not updated, and the method returns
            // false.
            long rslt=database.update("BlueLabelStock", cv, "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND TransRef=?  AND StockID=?  AND PIN=? ",
                    new String[]{String.valueOf(T.CO), String.valueOf(T.Branch), String.valueOf(T.TXTP), String.valueOf(T.DOCNO), String.valueOf(T.TransRef), String.valueOf(T.StockID), String.valueOf(T.PIN)});

            // Returns false when the check found a row but the seven-column match hit none.
            if (rslt > 0) return true;
            return false;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }

    /**
     * Same column set as updateBlueStock, but the row is located by RecID alone.
     */
    public boolean updateBlueStock_ID(BlueStock T)
    {
        try
        {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) { open(); }
            if (T == null)
            {
                return false;
            }

            // The check is by record id. A missing row is created the same way as in
            // updateBlueStock.
            if (!checkBlueStock_ID(T))
            {
                return createBlueStock(T);
            }

            ContentValues cv = new ContentValues();

            cv.put("CO", T.CO);
            cv.put("BRANCH", T.Branch);
            cv.put("TXTP", T.TXTP);
            cv.put("DOCNO", T.DOCNO);
            cv.put("PAID", T.PAID);
            cv.put("MANUFACTURER",T.Manufacturer);
            cv.put("CATEGORY_CODE", T.CategoryCode);
            cv.put("CATEGORY_DESC", T.CategoryDescription);
            cv.put("ExternalMerchant", T.ExternalMerchant);
            cv.put("TransRef", T.TransRef);
            cv.put("StockID", T.StockID);
            cv.put("Reference", T.Reference);
            cv.put("ProductName", T.ProductName);
            cv.put("PIN", T.PIN);
            cv.put("Amount", T.Amount);
            cv.put("SerialNo", T.Serial);
            cv.put("Ref", T.Ref);
            cv.put("Date", T.Date);
            cv.put("Barcode", T.BarCode);
            cv.put("Reprint", T.Reprint);
            cv.put("SessionID", T.SessionID);
            cv.put("TextHeader", T.TextHeader);
            cv.put("TextBody", T.TextBody);
            cv.put("TextHelp", T.TextHelp);
            cv.put("DTO", GENESIS.DTO.format(new Date()));

            long rslt=database.update("BlueLabelStock", cv, "RECID=?", new String[]{String.valueOf(T.RecID)});

            if (rslt > 0) return true;
            return false;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }

    /**
     * Writes a DEBArea into DEBAREA, matched by company and area code. Returns false on a null
     * record, on no rows changed, or on any exception.
     */
    public  boolean updateDEBArea(DEBArea T)
    {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) { open(); }
            if (T == null)
            {
                return false;
            }

            // When no matching area exists, the record is inserted and this method returns the
            // create result.
            if (!checkDEBArea(T))
            {
                return createDEBArea(T);
            }

            ContentValues cv = new ContentValues();

            cv.put("CO", T.CO);
            cv.put("AREA", T.AREA);
            cv.put("DESCRIPTION", T.DESCRIPTION);
            cv.put("SUBURB", T.Suburb);
            cv.put("TELEPHONE", T.Telephone);
            cv.put("POSTCODEBOX", T.PostCodeBox);
            cv.put("POSTCODESTR", T.PostCodeStr);
            cv.put("DELCHARGEEXCL", T.DelChargeExcl);
            cv.put("DELCHARGEINCL", T.DelChargeIncl);

            cv.put("DTO", GENESIS.DTO.format(new Date()));
            // DEBAREA rows are matched on CO and AREA only. The values are placed into the SQL
            // text through Utils.QuotedStr, so no bind arguments are passed.
            long rslt = database.update("DEBAREA", cv, "CO=" + Utils.QuotedStr(T.CO) + " AND AREA=" + Utils.QuotedStr(T.AREA) + "  ", null);

            if (rslt > 0) return true;
            return false;
        } catch (Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }
}

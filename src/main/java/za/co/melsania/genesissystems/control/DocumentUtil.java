package za.co.melsania.genesissystems.control;

import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.STKTxan;

/**
 * Rebuilds the ledger rows of a saved sale document: its debtor transaction and one stock
 * transaction per stock line. Only the rows the document lacks are written, so it can run twice.
 */
public class DocumentUtil {

    public void ReCreateSaleTxans(hubDB hub, documentDB documents, stockDB stock, accountDB accounts, DEBMaster account,
                                  DOCHeader master, List<DOCDetails> details) {
        Date now = new Date();
        String date = GENESIS.dateFormat().format(now);
        String time = GENESIS.timeFormat.format(now);
        String user = GENESIS.CURRENT_USERCODE.isEmpty() ? "SYS" : GENESIS.CURRENT_USERCODE;
        String[] types = {master.TXTP};
        if (account != null && !master.Account.isEmpty()
                && accounts.searchDEBTxans_DOC(master.CO, master.Account, types, master.DocNo, "", 0, 0, 0, 0).isEmpty()) {
            DEBTxan txan = new DEBTxan();
            txan.CO = master.CO;
            txan.Branch = master.BRANCH;
            txan.Account = master.Account;
            txan.AP = master.AP;
            txan.TxTp = master.TXTP;
            txan.DocNo = master.DocNo;
            txan.TxNo = Utils.String2Int(master.DocNo);
            txan.DrCr = master.DrCr;
            txan.Amount = master.TotalIncl;
            txan.Balance = master.TotalIncl - master.Paid;
            txan.PaidAmount = master.Paid;
            txan.VATAmount = master.TotalVAT;
            txan.Reference = master.Reference;
            txan.Details = master.Name;
            txan.TranDate = master.TranDate;
            txan.PostingDate = date;
            txan.DTODate = date;
            txan.DTOTime = time;
            txan.DTOUser = user;
            txan.DTOMacID = GENESIS.DEVICE_ID;
            accounts.createDEBTxan(txan);
        }
        if (!stock.searchSTKTxan_Doc(master.CO, master.BRANCH, master.TXTP, master.DocNo, "", 0, 0).isEmpty()) return;
        // Stock moves against the debtor: a debit sale takes stock out (C), a credit brings it back (D).
        String stockDrCr = "D".equalsIgnoreCase(master.DrCr) ? "C" : "D";
        for (DOCDetails line : details) {
            if (line.StockCode == null || line.StockCode.isEmpty()) continue;
            STKTxan txan = new STKTxan();
            txan.CO = master.CO;
            txan.BRANCH = master.BRANCH;
            txan.STOCKCODE = line.StockCode;
            txan.LINKCODE = line.LinkCode;
            txan.DRCR = line.DRCR.isEmpty() ? stockDrCr : line.DRCR;
            txan.WH = line.Wh.isEmpty() ? master.WH : line.Wh;
            txan.AP = master.AP;
            txan.QTY = line.Quantity;
            txan.LINKQTY = line.LinkQty;
            txan.PRICE = line.PriceExcl;
            txan.AMOUNT = line.LineTotalExcl;
            txan.TAXAMOUNT = line.LineVAT;
            txan.TAXRATE = line.VATRate;
            txan.LastCostExcl = line.CostExcl;
            txan.LastCostIncl = line.CostIncl;
            txan.AVGCostExcl = line.AvgCostExcl;
            txan.AVGCostIncl = line.AvgCostIncl;
            txan.DETAILS = line.Description1;
            txan.TXTP = master.TXTP;
            txan.DOCNO = master.DocNo;
            txan.TRANDATE = master.TranDate;
            txan.TRANTIME = master.TranTime;
            txan.REFNO = master.Reference;
            txan.LINENO = line.LineNo;
            txan.UNITS = line.Units;
            txan.CASES = (int) line.Cases;
            txan.DTODate = date;
            txan.DTOTime = time;
            txan.DTOUser = user;
            txan.DTOMacID = GENESIS.DEVICE_ID;
            stock.createSTKTxan(txan);
        }
    }
}

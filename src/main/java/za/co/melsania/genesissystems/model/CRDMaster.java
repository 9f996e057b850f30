/*
 * Serializable account master record with many descriptive and numeric fields. Almost all are
 * initialised to empty strings or zero, so reading an unset field gives a value rather than null.
 * Its identity is only the key CO, Branch and Account: equals and hashCode use exactly these
 * three, and the three-argument constructor sets just that key. toString returns Name.
 */
package za.co.melsania.genesissystems.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class CRDMaster implements Serializable {
  public String CO =  "";
  public String Branch =  "";
  public String Account =  "";
  /**
   * Name is the only non-empty String default, so a record whose Name was never set still shows
   * "N/A" through toString.
   */
  public String Name = "N/A";
  public String BusAddress1 =  "";
  public String BusAddress2 =  "";
  public String BusAddress3 =  "";
  public String BusAddress4 =  "";
  public String BusPostCode =  "";
  public String Telephone =  "";
  public String CellPhone =  "";
  public String Email =  "";
  public String Fax =  "";
  public String Contact =  "";
  public String AccountType =  "";
  public String VATIndicator =  "";
  public String Status =  "";
  public String CreateDate =  "";
  public String CreateTime =  "";
  public String CreateUser =  "";
  public String CreateMacID =  "";
  public String DTODate =  "";
  public String DTOTime =  "";
  public String DTOUser =  "";
  public String DTOMacID =  "";
  public String VATNumber =  "";
  public String CORegNo =  "";
  public String BANKNAME =  "";
  public String BANKBRANCHNAME =  "";
  public String BANKBRANCHCODE =  "";
  public String Currency =   "";
  public String BANKACCNO =   "";
  public String BANKACCNAME =   "";
  public String GRVDocType =   "";
  public String GRVCredPost =   "";
  public String GRVVATInd =   "";
  public String GRVVATCalc =   "";
  public String GRVAutoGLog =  "";
  public String GRVProcess =   "";
  public String Notepad =   "";
  public String GENESIS_API_SHOPCODE =  "";
  public String GENESIS_API_CLIENT =   "";
  public String GENESIS_API_CO =   "";
  public String GENESIS_API_BRANCH =   "";
  public String SUPPACC =   "";
  public String CATEGORY =   "";
  public String TRADE =   "";
  public String PAYMTHD =   "";
  public String COMMSMTHD =   "";
  public String TERMCODE =   "";
  public double TERMFROMVALUE =  0;
  public String TERMFROMTYPE =   "";
  public String TERMFROM =   "";
  public double CRLIMIT =  0;
  public int MONTHEND =  0;
  public double TERMDISCOUNT =  0;
  public String BUYER =   "";
  public String ALLOWRETURNS =   "";
  public String CROSSORDER =   "";
  public String ORDERCALENDER =  "";
  public String DELIVERYCALENDER =  "";
  public String PURCARDRULE =  "";
  public int AvgStkBulk =  0;
  public int AvgStkReplenish =  0;
  public int Buffer =  0;
  public int LeadTime =  0;
  public int MinimumFactor =  0;
  public int MaximumFactor =  0;
  public int SalesMonths =  0;
  public String BulkFormula =  "";
  public String ReplenishFormula =  "";
  public int PeriodDays =  0;
  public int Periods =  0;
  public int PeriodOrder =  0;
  public String PeriodAvgCalcInd =  "";
  public String AllowBackOrders =  "";
  public String OrdersEMail =   "";
  public String Transporter =  "";
  public String BEEExpDate =  "";
  public String BEEScore =  "";
  public String BEE =  "";
  public String HoldingAccount =  "";
  public String XPCVendorCode =  "";
  public String BuyGroupAccNo =  "";
  public String OrderMandatory =  "";
  public String BCPriceIncr =  "";
  public String BCAdjFactor =  "";
  public String BCAdjFrom =  "";
  public String BCAdjTo =  "";
  public String ContraDEBAccount =  "";
  public String DCSUPPLIER =  "";
  public String DESTCO =  "";
  public String DESTBRANCH =  "";
  public String DEBACCOUNT =  "";
  public String CRDSELITEMS =  "";
  public String BILLTOACCOUNT =  "";
  public String PARTIALORDERS =  "";
  public String GLNO =  "";
  /**
   * recID and CHECKED have no initialiser and start at 0 and false. Like Balance and every other
   * non-key field, they are ignored by equals.
   */
  public int recID;
  public double Balance =  0;
  public double DEFAULT_BALANCE =  0;

  public boolean CHECKED;



  /**
   * Sets only the key; every other field keeps its declared default, so Name stays "N/A" and
   * Balance stays 0. Null arguments are accepted and later compared null-safely.
   */
  public CRDMaster(String CO, String branch, String account) {
    this.CO = CO;
    this.Branch = branch;
    this.Account = account;
  }

  /**
   * Leaves the key as three empty strings, so two records built this way and never filled compare
   * equal.
   */
  public CRDMaster() {}



  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CRDMaster crdMaster = (CRDMaster) o;
    // Objects.equals makes the comparison null-safe. For example, two records with CO "01", Branch
    // "A" and Account "X" but different Balance values are equal, so a HashSet keeps only one of
    // them.
    return Objects.equals(CO, crdMaster.CO) && Objects.equals(Branch, crdMaster.Branch) && Objects.equals(Account, crdMaster.Account);
  }

  @Override
  public int hashCode() {
    // Hashes the same three key fields as equals, so equal records land in the same hash bucket.
    return Objects.hash(CO, Branch, Account);
  }


  @NonNull
  @Override
  public String toString() {
    return Name;
  }
}

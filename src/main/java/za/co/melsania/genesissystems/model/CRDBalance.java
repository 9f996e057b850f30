/*
 * Serializable, cloneable balance record for one account, keyed by CO, Branch, Account and AP;
 * none of the double amount fields take part in equality.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class CRDBalance implements Serializable, Cloneable {
  public String CO;
  public String Branch;
  public String Account;
  public double B030;
  public double B060;
  public double B090;
  public double B120;
  public double B150;
  public double B180;
  public double BOver;
  public double BCurr;
  public double D030;
  public double D060;
  public double D090;
  public double D120;
  public double D150;
  public double D180;
  public double DOver;
  public double DCurr;
  public int AP;
  public int recID;
  public String DTODate;
  public String DTOTime;
  public String DTOUser;
  public String DTOMacID;
  public double PDC;
  public double DELIVERYBALANCE;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CRDBalance that = (CRDBalance) o;
    // The key strings have no default value, so CO, Branch and Account must be set before equals
    // or hashCode runs, since both call methods on them directly.
    return AP == that.AP && CO.equals(that.CO) && Branch.equals(that.Branch) && Account.equals(that.Account);
  }

  @Override
  public int hashCode() {
    int result = CO.hashCode();
    result = 31 * result + Branch.hashCode();
    result = 31 * result + Account.hashCode();
    result = 31 * result + AP;
    return result;
  }
}

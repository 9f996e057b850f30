/*
 * Holds one user group of a company, keyed by CO and USERGROUP, with per-tender permission and
 * limit fields. Five fixed tender kinds each pair an Allow String with a double limit. Four
 * numbered slots each hold an Allow String, a tender type code, a limit and a tender form.
 * Equality, hashing and toString use only the keys and GROUPDESC, so none of these settings
 * affects identity.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysUserGroup implements Serializable {
    public String CO;                       //PK1
    public String USERGROUP;                //PK2
    public int recID;
    public String GROUPDESC = "";
    public String GroupType = "";
    public String AllowCash = "";
    /**
     * The limits are doubles with no initializer; no constructor assigns them, so they start at
     * 0.0.
     */
    public double LimitCash;
    public String AllowCheques = "";
    public double LimitCheques;
    public String AllowCreditCards = "";
    public double LimitCreditCards;
    public String AllowVouchers = "";
    public double LimitVouchers;
    public String AllowTransfers = "";
    public double LimitTransfers;

    public String AllowTenderType1 = "";
    public String AllowTenderType2 = "";
    public String AllowTenderType3 = "";
    public String AllowTenderType4 = "";
    public String TenderType1 = "";
    public double LimitTenderType1;
    public String TenderType2 = "";
    public double LimitTenderType2;
    public String TenderType3 = "";
    public double LimitTenderType3;
    public String TenderType4 = "";
    public double LimitTenderType4;
    public String TenderForm1 = "";
    public String TenderForm2 = "";
    public String TenderForm3 = "";
    public String TenderForm4 = "";

    public String AllowSaleGroup = "";
    public String BlockSaleGroup = "";
    public String AllowViewCost = "";
    public String AllowViewProfit = "";
    public String DTO = "";
    public String ProfitCalcCost = "";

    public SysUserGroup () {
        CO = "";
        USERGROUP = "";
        GROUPDESC = "";
        GroupType = "";
        AllowCash = "";

        AllowCheques = "";
        AllowCreditCards = "";
        AllowVouchers = "";
        AllowTransfers = "";

        AllowTenderType1 = "";
        AllowTenderType2 = "";
        AllowTenderType3 = "";
        AllowTenderType4 = "";
        TenderType1 = "";
        TenderType2 = "";
        TenderType3 = "";
        TenderType4 = "";
        TenderForm1 = "";
        TenderForm2 = "";
        TenderForm3 = "";
        TenderForm4 = "";

        AllowSaleGroup = "";
        BlockSaleGroup = "";
        AllowViewCost = "";
        AllowViewProfit = "";
        DTO = "";
        ProfitCalcCost = "";
    }

    /**
     * The field initializers have already set every other String to empty text, so only the keys
     * come from the arguments. GROUPDESC stays empty, and toString returns empty text.
     */
    public SysUserGroup ( String CO, String USERGROUP ) {
        this.CO = CO;
        this.USERGROUP = USERGROUP;
    }

    public SysUserGroup ( String CO, String USERGROUP, String GROUPDESC ) {
        this.CO = CO;
        this.USERGROUP = USERGROUP;
        this.GROUPDESC = GROUPDESC;
    }

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysUserGroup that = (SysUserGroup) o;

        // CO and USERGROUP must be non-null. The argument constructors store whatever they are
        // given, while the no-argument one sets both to empty text.
        if ( CO.equals( that.CO ) && USERGROUP.equals( that.USERGROUP ) ) return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = CO.hashCode();
        result = 31 * result + USERGROUP.hashCode();
        return result;
    }

    @Override
    public String toString () {
        return GROUPDESC;
    }
}

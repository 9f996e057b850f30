/*
 * Holds one transaction type within a module, keyed by ModCode and TxTp, with its description and
 * several String settings.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysTxTp implements Serializable {
    public int RecID;
    public String ModCode = ""; //PK1
    public String TxTp = ""; //PK2
    public String TxTpDesc = "";
    public String DrCr = "";
    public String ApplyTax = "";
    public String ALLOWDISCOUNT = "";
    public String AllowGL = "";
    public String TxTpType = "";

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysTxTp sysTxTp = (SysTxTp) o;

        // Both keys start as empty text, so a default object compares and hashes without error
        // unless a key is later set to null.
        if ( ModCode.equals( sysTxTp.ModCode ) && TxTp.equals( sysTxTp.TxTp ) )
            return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = ModCode.hashCode();
        result = 31 * result + TxTp.hashCode();
        return result;
    }
}

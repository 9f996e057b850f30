/*
 * Records one points entry for a VIP number, with date, TxTp, details, document number, reference,
 * DrCr, Points and source branch, plus DTO stamp fields. The constructor sets every String to an
 * empty value except OldTxan, which starts as N. Cloning follows the same pattern as VIPMember: it
 * returns null after ErrorReporter.report() if cloning fails.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class VIPTxan implements Serializable, Cloneable {
    public int RecID;
    public String CO;
	public int VIPNo;
    public String TranDate;
    public String TxTp;
    public String Details;
    public String DocNo;
    public String Reference;
	public String DrCr;
    public int Points;
    public String SourceBranch;
    public String OldTxan;
    public String DTODate;
    public String DTOTime;
    public String DTOUser;
    public String DTOMacID;

    public VIPTxan() {
        CO = "";
        VIPNo = 0;
        TranDate = "";
        TxTp = "";
        Details = "";
        DocNo = "";
        Reference = "";
        DrCr = "";
        Points = 0;
        DTODate = "";
        DTOTime = "";
        DTOUser = "";
        DTOMacID = "";
        SourceBranch = "";
        OldTxan = "N";
    }

    @Override
    public VIPTxan clone() {
        VIPTxan object;
        try {
            object = (VIPTxan) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
        return object;
    }

    /**
     * Identity is VIPNo, CO, TxTp, DocNo, Reference, DrCr and SourceBranch, compared null-safely.
     * TranDate, Details, Points and OldTxan are ignored, so two entries differing only in Points
     * collapse to one in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        VIPTxan VIP = (VIPTxan) o;
        return VIPNo == VIP.VIPNo
                && Objects.equals(CO, VIP.CO)
		        && Objects.equals(TxTp, VIP.TxTp)
                && Objects.equals(DocNo, VIP.DocNo)
				&& Objects.equals(Reference, VIP.Reference)
				&& Objects.equals(DrCr, VIP.DrCr)
				&& Objects.equals(SourceBranch, VIP.SourceBranch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, VIPNo, TxTp, DocNo, Reference, DrCr, SourceBranch);
    }
}

/*
 * Serializable, cloneable record of public fields for one serial number, grouping GRV, DEB, order,
 * pick, swop and Retn details with DTO fields. Every field starts at an empty string or zero. The
 * class has no equals or hashCode, so lookups in collections go by object identity, not by
 * SerialNo. Clones are shallow copies, which fully detach because all fields are primitives or
 * Strings.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKSerialMst implements Serializable, Cloneable {

    public int RecID;
    public String CO = "";
    public String Branch = "";
    public String StockCode = "";
    public String Description = "";
    public String LinkCode = "";
    public String SerialNo = "";
    public String Status = "";
    public String GRVAccount = "";
    public String GRVAccountName = "";
    public String GRVDate = "";
    public String GRVSuppDocNo = "";
    public int GRVNo = 0;
    public int GRVLineNo = 0;
    public int GRVWarrantyDays = 0;
    public String GRVWarrantyExpDate = "";
    public String DEBAccount = "";
    public String DEBName = "";
    public String DEBPhone = "";
    public String DEBDocNo = "";
    public String DEBDocDate = "";
    public int DEBDocLineNo = 0;
    public int DEBWarrantyDays = 0;
    public String DEBWarrantyExpDate = "";
    public String OrderNo = "";
    public String OrderDate = "";
    public String PickSlipNo = "";
    public String PickSlipDate = "";
    public String LinkedSerialNo = "";
    public String SwopSerialNo = "";
    public String SwopDate = "";
    /**
     * Mass, Tare, VATRate, Incl and Excl are float. They hold about seven significant decimal
     * digits, unlike the double amount fields of STKTxan in this package, so arithmetic across the
     * two loses precision at the float side.
     */
    public float Mass = 0;
    public float Tare = 0;
    public int Pieces = 0;
    public String Fridge = "";
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DTOMacID = "";
    public int ProdOrdNo = 0;
    public String PackLocation = "";
    public String PickDate = "";
    public String PickTime = "";
    public String SwopTime = "";
    public String RetnDate = "";
    public String RetnTime = "";
    public String RetnDocNo = "";
    public String RetnAccount = "";
    public String RetnAccountName = "";
    public int PalletNo = 0;
    public String PickUser = "";
    public String PickMacID = "";
    public String VATCode = "";
    public float VATRate = 0;
    public float Incl = 0;
    public float Excl = 0;
    public int Units = 0;
    public int CasePall = 0;
    public String RetnTxTp = "";
    public String DOCTxTp = "";
    public String GRVTxTp = "";

    public STKSerialMst() {
    }

    /**
     * super.clone copies each field by value, and String references point to immutable text, so
     * edits to the copy never reach the original. On failure, ErrorReporter.report is called and
     * null is returned.
     */
    @Override
    public STKSerialMst clone() {
        try {
            return (STKSerialMst) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

}

/*
 * Holds one sub-record of stock data with its own codes, descriptions, quantities, prices, costs,
 * VAT and tile fields, plus Item_RecID and PARENT_UUID. The constructor fills every String with an
 * empty value and zeroes the numbers. Identity uses Item_RecID, PARENT_UUID, SUBTYPE, STOCKTYPE,
 * STOCKCODE, LINKCODE and SPLITCODE, compared null-safely, so descriptions, prices and quantities
 * never affect set membership.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class TrolleyItemSubs implements Serializable, Cloneable {

    public int RecID;

    public int Item_RecID;
    public String SUBTYPE;
    public String COMBONO;
    public String PROMOCODE;
    public String PARENT_UUID;
    public String PROMONO;
    public String STATUS;
    public String STOCKTYPE;
    public String STOCKCODE;
    public String LINKCODE;
    /**
     * Unlike TrolleyItem.SplitCode, this is a String, so matching the two needs a conversion.
     */
    public String SPLITCODE;
    public String VARIANTCODE;
    public String DESCRIPTION1;
    public String DESCRIPTION2;
    public String BARCODE;
    public String PRICECODE;
    public double CASES;
    public double PALETTES;
    public double WEIGHT;
    public int UNITS;
    public double QUANTITY;
    public double INCL;
    public double EXCL;
    public double COSTINCL;
    public double COSTEXCL;
    public double VATRATE;
    public double SQMBOX;
    public String VATCODE;
    public String TILESIZE;
    public String TILEGRADE;
    public int NOOFBOX;
    public boolean CHECKED;

    public TrolleyItemSubs() {
        SUBTYPE = "";
        COMBONO = "";
        PROMOCODE = "";
        PARENT_UUID = "";
        PROMONO = "";
        STATUS = "";
        STOCKTYPE = "";
        STOCKCODE = "";
        LINKCODE = "";
        SPLITCODE = "";
        VARIANTCODE = "";
        DESCRIPTION1 = "";
        DESCRIPTION2 = "";
        BARCODE = "";
        PRICECODE = "";
        CASES = 0;
        PALETTES = 0;
        WEIGHT = 0;
        UNITS = 0;
        QUANTITY = 0;
        INCL = 0;
        EXCL = 0;
        COSTINCL = 0;
        COSTEXCL = 0;
        VATRATE = 0;
        SQMBOX = 0;
        VATCODE = "";
        TILESIZE = "";
        TILEGRADE = "";
        NOOFBOX = 0;
    }

    /**
     * Object.clone copies each field, and all of them are primitives or Strings, so the copy can
     * be edited without touching the source; it also equals its source. If cloning throws, the
     * method calls ErrorReporter.report() and returns null, so callers must handle a null result.
     */
    @Override
    public TrolleyItemSubs clone() {
        TrolleyItemSubs object;
        try {
            object = (TrolleyItemSubs) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        TrolleyItemSubs that = (TrolleyItemSubs) o;

        return this.Item_RecID == (that.Item_RecID)
                && Objects.equals(this.PARENT_UUID, that.PARENT_UUID)
                && Objects.equals(this.SUBTYPE, that.SUBTYPE)
                && Objects.equals(this.STOCKTYPE, that.STOCKTYPE)
                && Objects.equals(this.STOCKCODE, that.STOCKCODE)
                && Objects.equals(this.LINKCODE, that.LINKCODE)
                && Objects.equals(this.SPLITCODE, that.SPLITCODE);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects always land in the
        // same bucket.
        return Objects.hash(Item_RecID, SUBTYPE, STOCKTYPE, STOCKCODE, LINKCODE, SPLITCODE, PARENT_UUID);
    }
}

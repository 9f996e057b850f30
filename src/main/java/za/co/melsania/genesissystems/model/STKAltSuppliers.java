package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKAltSuppliers implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String SUPPCODE = "";
    public String ACCOUNT = "";
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public double CASEPALL;
    public String NAME = "";
    public double PACKCASE;
    public String PACKSIZE = "";
    public String PINRULECODE = "";
    public String REORDERTYPE = "";
    public int UNITS;
    public int RECID;
}

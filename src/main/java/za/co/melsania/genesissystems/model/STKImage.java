package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKImage implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public int IMAGENO;
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String IMAGETYPE = "";
    public byte[] IMAGEDATA;
    public int RecID;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ButtonImage implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public String CODE = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String IMAGETYPE = "";
    public byte[] IMAGEDATA;
    public int RecID;
}

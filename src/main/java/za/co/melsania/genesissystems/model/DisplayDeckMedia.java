package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DisplayDeckMedia implements Serializable {
    public int CAMPAIGNID;
    public int MEDIAFILEID;
    public int DISPLAYID;
    public int DISPLAYORDER;
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int DURATION;
    public String FILEURL = "";
    public int ID;
    public String ITEMTYPE = "";
    public String MEDIAUPDATEAT = "";
    public int MENUID;
    public byte[] IMAGEDATA;
    public int recID;
}

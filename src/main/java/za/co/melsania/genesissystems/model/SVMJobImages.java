package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMJobImages implements Serializable {
    public long FILEID;
    public String BRANCH = "";
    public String CO = "";
    public long JOBNO;
    public long TASKID;
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String IMAGEDESC = "";
    public long IMAGESIZE;
    public String IMAGETYPE = "";
    public int LINENUMBER;
    public long SERVER_RECID;
    public byte[] IMAGEDATA;
    public int RecID;
}

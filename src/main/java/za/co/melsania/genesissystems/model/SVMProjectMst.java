package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMProjectMst implements Serializable {
    public String PROJCODE = "";
    public String BRANCH = "";
    public String CO = "";
    public String PROJNAME = "";
    public String STATUS = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int RecID;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SYSBRSHARE implements Serializable {
    public String SHSTK = "";
    public String CO = "";
    public String SHDEB = "";
    public String BRANCH = "";
    public String SHDEBCO = "";
    public String SHCRD = "";
    public String SHGLG = "";
    public String SHPUR = "";
    public String SHVIP = "";
    public String SHCRDCO = "";
    public String SHGLGCO = "";
    public String SHPURCO = "";
    public String SHSTKCO = "";
    public String SHVIPCO = "";
    public int RECID;
}

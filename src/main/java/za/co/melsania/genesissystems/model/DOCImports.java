package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DOCImports implements Serializable {
    public String CO = "";
    public String DOCNO = "";
    public String BRANCH = "";
    public String ImpDocNo = "";
    public String ImpDocType = "";
    public String TXTP = "";
    public String Account = "";
    public String ImpAccount = "";
    public String ImpDocDate = "";
    public String ImpTillNo = "";
    public String ImpTxTp = "";
    public String SourceBranch = "";
    public int recID;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class AppTrigger implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String DOCNO = "";
    public String TASK_ACTION = "";
    public String STOCKCODE = "";
    public String TXTP = "";
    public String LINKCODE = "";
    public String STATUS = "";
    public String RES_MSG = "";
    public String PARAM_1 = "";
    public String TASK = "";
    public String ACCOUNT = "";
    public String RES_DATE = "";
    public String RES_TIME = "";
    public String RES_USER = "";
    public String PARAM_2 = "";
    public String PARAM_4 = "";
    public String PARAM_3 = "";
    public String PARAM_5 = "";
    public int RecID;
    public String REQ_DATE = "";
    public String REQ_TIME = "";
    public String REQ_USER = "";
    public String PARAM_6 = "";
    public String SYNC_METHOD = "";
    public int TRIES;
    public String PARAM_7 = "";
    public String PARAM_10 = "";
    public String PARAM_8 = "";
    public String PARAM_9 = "";
}

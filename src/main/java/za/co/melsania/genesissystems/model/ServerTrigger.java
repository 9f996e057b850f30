package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ServerTrigger implements Serializable {
    public String ACTION = "";
    public String PARAM_1 = "";
    public String ACTION_TYPE = "";
    public String PARAM_2 = "";
    public String PARAM_3 = "";
    public String PARAM_4 = "";
    public String PARAM_5 = "";
    public String BRANCH = "";
    public String CO = "";
    public String STATUS = "";
    public String PARAM_6 = "";
    public String PARAM_7 = "";
    public String PARAM_8 = "";
    public String TITLE = "";
    public String DESCRIPTION = "";
    public String DEVICEID = "";
    public String PARAM_10 = "";
    public String PARAM_9 = "";
    public String REQ_DATE = "";
    public String REQ_TIME = "";
    public String REQ_USER = "";
    public String RES_DATE = "";
    public String RES_MSG = "";
    public String RES_TIME = "";
    public String RES_USER = "";
    public int RecID;
    public int TRIES;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class MailTrigger implements Serializable {
    public String STATUS = "";
    public String TASK = "";
    public String MAIL_SUBJECT = "";
    public String STOCKCODE = "";
    public String TASK_ACTION = "";
    public String BRANCH = "";
    public String CO = "";
    public String LINKCODE = "";
    public String MAIL_TO = "";
    public String MAIL_BODY = "";
    public String PARAM_2 = "";
    public String ACCOUNT = "";
    public String DOCNO = "";
    public String REQ_DATE = "";
    public String REQ_TIME = "";
    public String REQ_USER = "";
    public String RES_MSG = "";
    public String PARAM_1 = "";
    public int TRIES;
    public String MAIL_TITLE = "";
    public String NEEDS_ATTACHMENT = "";
    public String PARAM_3 = "";
    public String PARAM_4 = "";
    public String PARAM_5 = "";
    public String TXTP = "";
    public String MAIL_CC = "";
    public String RES_DATE = "";
    public String RES_TIME = "";
    public String RES_USER = "";
    public int RecID;
    public String MAIL_BCC = "";
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class vcAppUserAuth implements Serializable {
    public String APPID = "";
    public String CUSTOMER_NO = "";
    public String BRANCH = "";
    public String CO = "";
    public String ACCOUNT = "";
    public String APPDESCRIPTION = "";
    public String LINK_TITLE = "";
    public String LINK_TYPE = "";
    public String JOINDATE = "";
    public String LAST_OTP = "";
    public String LAST_OTP_TIME = "";
    public String USERCODE = "";
    public String LAST_LATITUDE = "";
    public String LAST_LONGITUDE = "";
    public String REQUEST_BODY = "";
    public String JOINTIME = "";
    public String REQUEST_TIME = "";
    public String REQUEST_RESULT = "";
    public int ServerRecID;
    public String USERNAME = "";
    public String REQUEST_OPTIONS = "";
    public String REQUEST_TYPE = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String LAST_OTP_DEVICE = "";
    public String REQUEST_DEVICE = "";
    public int REQUEST_GENESIS_NO;
    public String REQUEST_RESULT_DEVICE_TOKEN = "";
    public String REQUEST_RESULT_TIME = "";
    public String REQUEST_USER = "";
    public String REQUEST_VALUE = "";
    public int RecID;
}

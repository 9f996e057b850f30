package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysRabbitMQMaster implements Serializable {
    public String NAME = "";
    public String CODE = "";
    public String DESCRIPTION = "";
    public String DEF_Payment_Card_URL = "";
    public String DEF_Payment_URL = "";
    public String DEF_Token_Client_ID = "";
    public String DEF_Token_Client_Secret = "";
    public String DEF_Token_URL = "";
    public String DEF_VAS_API_Key = "";
    public String DEF_VAS_URL = "";
    public String CONSUMER_TAG = "";
    public String HOST = "";
    public String LAST_CONNECT_DEVICE = "";
    public String LAST_CONNECT_TIME = "";
    public String LAST_DISCONNECT_TIME = "";
    public String LAST_ERROR_MESSAGE = "";
    public String PASSWORD = "";
    public int PORT;
    public String SERVICE_NAME = "";
    public String USERNAME = "";
    public String VHOST = "";
    public int RECID;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class APILogs implements Serializable {
    public String API_TYPE = "";
    public String HOST_URL = "";
    public String REQUEST = "";
    public String RESPONSE = "";
    public int RecID;
    public String TITLE = "";
    public String DTO = "";
}

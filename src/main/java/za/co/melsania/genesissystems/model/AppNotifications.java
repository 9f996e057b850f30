package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class AppNotifications implements Serializable {
    public String SUMMARY = "";
    public String CREATED_DTO = "";
    public String TITLE = "";
    public String ACTION_FORM = "";
    public String ACTION_SUB_FORM = "";
    public String AUTO_DELETE = "";
    public String DESCRIPTION = "";
    public int RecID;
    public String SEEN = "";
    public String SEEN_DTODATE = "";
    public String SEEN_DTOTIME = "";
}

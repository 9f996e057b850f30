package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class NewsArticles implements Serializable {
    public String SUMMARY = "";
    public String BODY = "";
    public String TITLE = "";
    public String ACTION = "";
    public String CODE = "";
    public String ACTION_SUB_FORM = "";
    public String AUTHOR = "";
    public String CATEGORY = "";
    public String CREATED_DTO = "";
    public String THUMBNAIL_URL = "";
    public String TYPE = "";
    public String IMAGE_URL = "";
    public int RECID;
    public String DTO = "";
}

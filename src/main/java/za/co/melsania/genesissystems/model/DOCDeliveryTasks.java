package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DOCDeliveryTasks implements Serializable {
    public String APITYPE = "";
    public String Branch = "";
    public String CO = "";
    public String CREATEDATE = "";
    public String CREATETIME = "";
    public String CREATEUSER = "";
    public String DELIVERY_ADDRESS = "";
    public String DELIVERY_LATITUDE = "";
    public String DELIVERY_LONGITUDE = "";
    public String DOCNO = "";
    public String DUEDATE = "";
    public String DUETIME = "";
    public String PARAM1 = "";
    public String PARAM2 = "";
    public String PARAM3 = "";
    public String PARAM4 = "";
    public String PARAM5 = "";
    public String PICK_ADDRESS = "";
    public String PICK_LATITUDE = "";
    public String PICK_LONGITUDE = "";
    public String REVIEW_COMMENTS = "";
    public int REVIEW_RATE;
    public String SHEETNO = "";
    public String STATUS = "";
    public String STATUS_MSG = "";
    public String TASKID = "";
    public String TASKTYPE = "";
    public String TRACKING_LINK = "";
    public String TXTP = "";
    public String WAYBILLNUMBER = "";
    public String DTO = "";
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class vcAppUserDevices implements Serializable {
    public String DEVICEID = "";
    public String DEVICE_TOKEN = "";
    public String DEVICENAME = "";
    public String STATUS = "";
    public String ACTIVE_DATE = "";
    public String JOINDATE = "";
    public String LATITUDE = "";
    public String LONGITUDE = "";
    public String ACTIVE_TIME = "";
    public int BATTERY;
    public String DEVICETYPE = "";
    public String JOINTIME = "";
    public int ServerRecID;
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public int RecID;
    public String USERNAME = "";
}

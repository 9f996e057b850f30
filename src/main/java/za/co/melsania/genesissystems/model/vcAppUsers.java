package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class vcAppUsers implements Serializable {
    public int ServerRecID;
    public String USERNAME = "";
    public String FULLNAME = "";
    public String USERPHONE = "";
    public String USEREMAIL = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String JOINDATE = "";
    public String JOINTIME = "";
    public String STATUS = "";
    public String TEMP_OTP = "";
    public String TEMP_OTP_DTO = "";
    public String MAIN_DEVICEID = "";
    public int RecID;
    public String USERPWD = "";
}

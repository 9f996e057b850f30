package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysUserShift implements Serializable {
    public String USERCODE = "";
    public String SHIFTDATE_END = "";
    public String SHIFTDATE_START = "";
    public String SHIFTTIME_END = "";
    public String SHIFTTIME_START = "";
    public String BRANCH = "";
    public String CO = "";
    public String DTO = "";
    public int recID;
    public String CUSTOMER_NUM = "";
}

/*
 * Describes a registered app device as a serializable record whose identity is its TOKEN. equals
 * and hashCode both use only TOKEN, so two objects with the same token are equal even if their
 * device name, location, status or battery differ.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

//*********************************************************************
public class vcAPPDevice implements Serializable {
    public int RecID;

    public String CO = "";
    public String BRANCH = "";
    public String CUSTOMER_NUMBER = "";

    public String TOKEN = "";
    public String APPVERSION = "";
    public String DEVICETYPE = "";
    public String DEVICEID = "";
    public String LAST_USERCODE = "";
    public String DEVICENAME = "";
    public String SHOPCODE = "";
    public String STATUS = "";
    public String LONGITUDE = "";
    public String LATITUDE = "";
    public int BATTERY = 0;

    public int hashCode() {
        return Objects.hashCode(TOKEN);
    }
    public boolean equals(Object obj) {
        boolean Result;
        vcAPPDevice Compare;

        Result = false;
        if ((obj != null) && (getClass() == obj.getClass())) {
            Compare = (vcAPPDevice) obj;
            Result = Objects.equals(TOKEN, Compare.TOKEN);
        }
        return Result;
    }
    /**
     * Only TOKEN and DEVICENAME are set here. Every other String field keeps its empty default,
     * and RecID and BATTERY stay 0.
     */
    public vcAPPDevice(String iniToken, String iniDEVICENAME) {
        TOKEN = iniToken;
        DEVICENAME = iniDEVICENAME;
    }

  public vcAPPDevice() {
  }
}
//*********************************************************************

/*
 * Holds an app definition keyed by AppID. equals and hashCode compare only AppID, so entries with
 * the same ID match whatever their links, version, whitelist or white-label settings.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

//*********************************************************************
public class vcAppMaster implements Serializable, Cloneable {
    public int ServerRecID;
    public String AppID = "";
    public String AppDescription = "";
    public String AppLink = "";
    public String IOsLink = "";
    public String IsAndroid = "";
    public String IsIOs = "";
    public String Version = "";
    public String DefCustomerNumber = "";
    public String IsWhiteLabel = "";
    public String ParentAppID = "";
    public String FCM_PROJECT_ID = "";
    public String ViewOnStore = "";
    public String DTODATE = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String DTOMACID = "";
    public String Whitelist = "";
    public int RecID;

    /**
     * super.clone copies each field as it stands into a new object, and these fields are Strings
     * and ints. On CloneNotSupportedException the error is reported and null is returned, so
     * callers must handle a null copy.
     */
    public vcAppMaster clone() {
        try {
            return (vcAppMaster) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }
    public int hashCode() {
        return Objects.hashCode(AppID);
    }
    public boolean equals(Object obj) {
        boolean Result;
        vcAppMaster Compare;

        Result = false;
        if ((obj != null) && (getClass() == obj.getClass())) {
            Compare = (vcAppMaster) obj;
            Result = Objects.equals(AppID, Compare.AppID);
        }
        return Result;
    }
    public vcAppMaster(String iniAppID) {
        AppID = iniAppID;
    }

    /**
     * Fields not passed in keep their empty-string defaults, and ServerRecID and RecID stay 0.
     */
    public vcAppMaster(String iniAppID, String iniAppDescription) {
        AppID = iniAppID;
        AppDescription = iniAppDescription;
    }

  public vcAppMaster() {
  }

}
//*********************************************************************

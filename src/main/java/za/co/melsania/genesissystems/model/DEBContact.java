package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBContact implements Serializable {
    public String CO = "";
    public String Account = "";
    public String Branch = "";
    public String CELLPHONE = "";
    public String DESIGNATION = "";
    public String Name = "";
    public String EMAIL = "";
    public String Status = "";
    public String FAX = "";
    public int PrtySeq;
    public String TELPHONE = "";
    public String TITLE = "";
    public String WEBSITE = "";
    public String BIRTHDAY = "";
    public String BIZFAX = "";
    public String BIZFAXCODE1 = "";
    public String BIZTELCODE1 = "";
    public String BIZTELPHONE1 = "";
    public String DEBTORTYPE = "";
    public String DEPARTMENT = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String MailInv = "";
    public String MailOTP = "";
    public String MailStmt = "";
    public String RESTELCODE1 = "";
    public String RESTELCODE2 = "";
    public String RESTELPHONE1 = "";
    public String RESTELPHONE2 = "";
    public String SMSMarketing = "";
    public String SMSOTP = "";
    public String SMSTxans = "";
    public String SURNAME = "";
    public String WhatsAppMarketing = "";
    public String WhatsAppOTP = "";
    public String WhatsAppStmt = "";
    public String WhatsAppTxans = "";
    public int recID;
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKGRVHDISC implements Serializable {
    public String Account = "";
    public String Branch = "";
    public String CCYCode = "";
    public String CCYRate = "";
    public String CCYRateDate = "";
    public String CCYTotal = "";
    public String CO = "";
    public String COSTED = "";
    public String Code = "";
    public String DESCRIPTION = "";
    public String DISCMETHOD = "";
    public String DISCOUNT = "";
    public String DISCTYPE = "";
    public String DISCVALUE = "";
    public String DiscountExcl = "";
    public String DiscountIncl = "";
    public String DiscountVAT = "";
    public String GLACNO = "";
    public String GLAccNo = "";
    public String GLSubAccNo = "";
    public String GRVNO = "";
    public String SEQNO = "";
    public String TXTP = "";
}

package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKGRVDDISC implements Serializable {
    public String CO = "";
    public String GRVNO = "";
    public String Branch = "";
    public String TXTP = "";
    public String Account = "";
    public String CCYCode = "";
    public double CCYRate;
    public String CCYRateDate = "";
    public double CCYTotal;
    public String COSTED = "";
    public String Code = "";
    public String DESCRIPTION = "";
    public String DISCMETHOD = "";
    public double DISCOUNT;
    public String DISCTYPE = "";
    public double DISCVALUE;
    public double DiscountExcl;
    public double DiscountIncl;
    public double DiscountVAT;
    public String GLACNO = "";
    public int GLAccNo;
    public int GLSubAccNo;
    public int LINENO;
    public String LINKCODE = "";
    public double RECVPRICE;
    public int SEQNO;
    public String STOCKCODE = "";
    public int recID;
}

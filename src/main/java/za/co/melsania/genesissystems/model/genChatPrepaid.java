package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class genChatPrepaid implements Serializable {
    public double CHAT_RATE;
    public String ACCOUNT = "";
    public double BALANCE;
    public String JOIN_DTO = "";
    public String NAME = "";
    public String RATE_CURRENCY = "";
    public String STATUS = "";
}

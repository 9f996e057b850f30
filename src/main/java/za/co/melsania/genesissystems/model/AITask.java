package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class AITask implements Serializable {
    public String INTENT = "";
    public String REQUEST = "";
    public String TASK = "";
}

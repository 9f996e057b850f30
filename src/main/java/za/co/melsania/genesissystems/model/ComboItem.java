package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ComboItem implements Serializable {
    public double qty1;
    public double qty2;
    public String title = "";
    public String code = "";

    public ComboItem(String title, String code) {
        this.title = title;
        this.code = code;
    }
}

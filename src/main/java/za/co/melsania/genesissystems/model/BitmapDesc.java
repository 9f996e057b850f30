package za.co.melsania.genesissystems.model;

import android.graphics.Bitmap;
import java.io.Serializable;

public class BitmapDesc implements Serializable {
    public Bitmap DATA;
    public String DESC = "";
}

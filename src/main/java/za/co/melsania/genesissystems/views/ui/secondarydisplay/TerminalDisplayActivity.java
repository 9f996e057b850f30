/*
 * Shows a title, a total and a picture on a secondary display for the point-of-sale terminal.
 * BackPressCoreActivity builds one of these on the display it chooses. onCreate inflates
 * activity_terminal_display and finds the three views, and the public update methods write into
 * them.
 */
package za.co.melsania.genesissystems.views.ui.secondarydisplay;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class TerminalDisplayActivity extends Presentation {

    TextView txtTitle;
    TextView lblTotal;
    ImageView picMain;

    public TerminalDisplayActivity(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_display);

        // Until these lookups run the fields stay null, and every update method skips its work
        // when its view is missing.
        lblTotal = findViewById(R.id.lblTotal);
        txtTitle = findViewById(R.id.txtTitle);
        picMain = findViewById(R.id.picMain);
    }

    public void updateTotal(Spanned total){
        if(lblTotal != null){
            lblTotal.setText(total);
        }
    }

    public void updateTitle(Spanned title){
        if(txtTitle != null){
            txtTitle.setText(title);
        }
    }

    public void updateImageDrawable(Drawable img){
        if(picMain != null){
            picMain.setImageDrawable(img);
        }
    }

    /**
     * The picture can come from a Drawable, a Bitmap or a path passed to Utils.DisplayImage, and
     * all three write to the same picMain view.
     */
    public void updateImageBitmap(Bitmap img){
        if(picMain != null){
            picMain.setImageBitmap(img);
        }
    }

    public void updateImageUrl(String url_path){
        if(picMain != null){
            Utils.DisplayImage(getContext(), url_path, picMain);
        }
    }
}

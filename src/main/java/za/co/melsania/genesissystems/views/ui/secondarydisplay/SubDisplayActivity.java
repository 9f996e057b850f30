/*
 * Shows a title and a main image on another display through an Android Presentation. onCreate
 * inflates activity_sub_display and looks up both views, and the update methods then change their
 * content.
 */
package za.co.melsania.genesissystems.views.ui.secondarydisplay;

import android.app.Presentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class SubDisplayActivity extends Presentation {

    TextView lblTitle;
    ImageView imgMain;

    public SubDisplayActivity(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_display);

        // Both lookups happen only after setContentView, and each update method checks its view
        // for null, so a call made before onCreate runs does nothing.
        lblTitle = findViewById(R.id.lblTitle);
        imgMain = findViewById(R.id.imgMain);
    }

    public void updateTitle(Spanned title){
        if(lblTitle != null){
            lblTitle.setText(title);
        }
    }

    public void updateTitle(String title){
        if(lblTitle != null){
            lblTitle.setText(title);
        }
    }

    public void updateImageDrawable(Drawable img){
        if(imgMain != null){
            imgMain.setImageDrawable(img);
        }
    }

    /**
     * The path string goes to Utils.DisplayImage along with the presentation's own context, so the
     * image is loaded for the display this presentation was built on.
     */
    public void updateImageUrl(String url_path){
        if(imgMain != null){
            Utils.DisplayImage(getContext(), url_path, imgMain);
        }
    }
}

/*
 * Shows text, a still image or an animated GIF on a secondary display through an Android
 * Presentation. onCreate inflates the layout and caches the views. It then fills the content text
 * with two tip strings joined by a newline. The text view and the image view are swapped in and
 * out, and hiding the image brings the tips back. Every view method needs onCreate to have run
 * first. The showImage methods do not check for missing views.
 */
package za.co.melsania.genesissystems.views;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import za.co.melsania.genesissystems.R;

public class WisePresentation extends Presentation {
    private static final String TAG = "WisePresentation";

    private TextView tvContent;
    private ImageView imageView;
    private TextView tvTitle;

    public WisePresentation(Context context, Display display) {
        super(context, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_layout);

        tvContent = (TextView) findViewById(R.id.tv_presentation_content);
        imageView = (ImageView) findViewById(R.id.iv_presentation_image);
        tvTitle =   (TextView) findViewById(R.id.tv_presentation_title);
        setPreText();
    }

    /**
     * Also recentres the text, which undoes any gravity set by the three-argument updateContent.
     */
    public void setPreText() {
        if (tvContent != null) {
            tvContent.setGravity(Gravity.CENTER);
            String text = getContext().getString(R.string.tip_screen_demo);
            text += "\n";
            text += getContext().getString(R.string.tip_nfc_here);
            tvContent.setText(text);
        }
    }

    public void updateContent(String text) {
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    /**
     * setTextSize(float) treats textSize as scaled pixels. displayMode goes straight to
     * setGravity, so it must be a Gravity value such as Gravity.CENTER. The image is hidden first
     * so that the text shows.
     */
    public void updateContent(String text, int textSize, int displayMode) {
        Log.d(TAG,"updateContent text: "+text+" ,textSize: "+textSize+" ,displayMode: "+displayMode);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTextSize(textSize);
            tvContent.setGravity(displayMode);
            tvContent.setText(text);
        }
        Log.d(TAG,"updateContent end ");
    }

    /**
     * true hides the text and shows the resource image. false restores the tip text and hides the
     * image, but leaves its drawable in place.
     */
    public void showImage(int resourceId, boolean status) {
        if (status) {
            tvContent.setVisibility(View.GONE);
            imageView.setImageResource(resourceId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            setPreText();
        }
    }

    public void showImage(Bitmap resourceId, boolean status) {
        if (status) {
            tvContent.setVisibility(View.GONE);
            imageView.setImageBitmap(resourceId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            setPreText();
        }
    }

    /**
     * clear cancels any Glide load still running into the view and releases what Glide put there.
     * setPreText still runs when imageView is null.
     */
    public void closeGif() {
        if (imageView != null) {
            Glide.with(getContext()).clear(imageView);
            imageView.setImageDrawable(null);
            tvContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        setPreText();
    }

    public void loadLocalGif(int resourceId) {
        if (imageView == null) {
            return;
        }
        // The load is asynchronous, so the view is shown at once and the GIF appears once decoded.
        // AUTOMATIC lets Glide choose disk caching by source.
        Glide.with(getContext())
                .asGif()
                .load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);

        tvContent.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}

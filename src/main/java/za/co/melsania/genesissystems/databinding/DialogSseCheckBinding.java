/*
 * Binds dialog_sse_check, exposing btnPrint and btnRetransmit, the dlgBody ScrollView, an
 * ImageView, a GifImageView, two TextViews, the pro layout and a ProgressBar. inflate builds the
 * layout and hands its root to bind, which resolves nine child views in a fixed order. A missing
 * view is named through ErrorLogger and a NullPointerException, so a binding either has every
 * looked-up field set or is not created. dback, like rootView, is the root cast to LinearLayout.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

@SuppressWarnings("all")
public final class DialogSseCheckBinding {
  private final LinearLayout rootView;

  public final Button btnPrint;

  public final Button btnRetransmit;

  public final LinearLayout dback;

  public final ScrollView dlgBody;

  public final ImageView dvIMG;

  /**
   * Declared as GifImageView, so the cast in bind fails with ClassCastException if the view under
   * imgGif is of another type.
   */
  public final GifImageView imgGif;

  public final TextView message;

  /**
   * The field is named in camel case while its resource id is message_timer, so a search for the
   * id string finds only the lookup in bind.
   */
  public final TextView messageTimer;

  public final LinearLayout pro;

  public final ProgressBar progressBar;

  private DialogSseCheckBinding(LinearLayout rootView, Button btnPrint,
      Button btnRetransmit, LinearLayout dback, ScrollView dlgBody,
      ImageView dvIMG, GifImageView imgGif, TextView message,
      TextView messageTimer, LinearLayout pro, ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnRetransmit = btnRetransmit;
    this.dback = dback;
    this.dlgBody = dlgBody;
    this.dvIMG = dvIMG;
    this.imgGif = imgGif;
    this.message = message;
    this.messageTimer = messageTimer;
    this.pro = pro;
    this.progressBar = progressBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSseCheckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSseCheckBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root and not parent; bind
    // depends on that because it casts the view it receives.
    View root = inflater.inflate(R.layout.dialog_sse_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSseCheckBinding bind(View rootView) {
    // id is updated just before each lookup. If btnPrint, btnRetransmit and dlgBody resolve but
    // dvIMG does not, dvIMG is the name reported, and imgGif onward is never searched.
    int id;
    missingId: {
      id = R.id.btnPrint;
      Button btnPrint = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnRetransmit;
      Button btnRetransmit = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnRetransmit == null) {
        break missingId;
      }

      // dback costs no lookup. The cast happens after both buttons are found, so a wrong root type
      // surfaces as ClassCastException here before any later missing view could be reported.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgBody;
      ScrollView dlgBody = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dlgBody == null) {
        break missingId;
      }

      id = R.id.dvIMG;
      ImageView dvIMG = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (dvIMG == null) {
        break missingId;
      }

      id = R.id.imgGif;
      GifImageView imgGif = (GifImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_timer;
      TextView messageTimer = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (messageTimer == null) {
        break missingId;
      }

      id = R.id.pro;
      LinearLayout pro = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pro == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new DialogSseCheckBinding((LinearLayout) rootView, btnPrint, btnRetransmit, dback,
          dlgBody, dvIMG, imgGif, message, messageTimer, pro, progressBar);
    }
    // Gives the name of the first missing view. After reporting, NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

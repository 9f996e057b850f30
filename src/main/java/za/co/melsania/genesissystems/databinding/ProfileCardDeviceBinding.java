/*
 * Looks up and holds the children of the profile_card_device layout for direct field access.
 * inflate creates the views from that layout and calls bind on the resulting root. bind walks the
 * ten IDs in alphabetical order of field name, exits the labeled block on the first null result,
 * and otherwise passes every view to the private constructor. After construction the fields never
 * change, since all are final.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the ten child views of R.layout.profile_card_device under a CardView root. It uses the
 * same IDs as ProfileCardBinding for btnDelete, btnEdit, description, lblAcc, lblName, myView and
 * vwLines, but also requires btnCopy, img and vwBody. A view lacking any of these makes bind
 * throw NullPointerException.
 */
public final class ProfileCardDeviceBinding implements ViewBinding {
  /**
   * Private root, typed CardView because bind casts the inflated view to that type; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView lblAcc;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final LinearLayout myView;

  /**
   * vwBody and vwLines are both LinearLayout fields; the views with those IDs must be
   * LinearLayouts or bind's casts throw ClassCastException.
   */
  @NonNull
  public final LinearLayout vwBody;

  @NonNull
  public final LinearLayout vwLines;

  /**
   * Argument order matches field order, and every argument has passed bind's null check before
   * reaching here.
   */
  private ProfileCardDeviceBinding(@NonNull CardView rootView, @NonNull Button btnCopy,
      @NonNull Button btnDelete, @NonNull Button btnEdit, @NonNull TextView description,
      @NonNull ImageView img, @NonNull TextView lblAcc, @NonNull TextView lblName,
      @NonNull LinearLayout myView, @NonNull LinearLayout vwBody, @NonNull LinearLayout vwLines) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.description = description;
    this.img = img;
    this.lblAcc = lblAcc;
    this.lblName = lblName;
    this.myView = myView;
    this.vwBody = vwBody;
    this.vwLines = vwLines;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: no parent supplies layout params, and the caller must add getRoot() to a
   * container itself.
   */
  public static ProfileCardDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileCardDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root rather than parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.profile_card_device, parent, false);
    if (attachToParent) {
      // Needs parent non-null; attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardDeviceBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted ID, which the code after the block reads once a lookup
    // breaks out.
    int id;
    missingId: {
      id = R.id.btnCopy;
      Button btnCopy = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      // img is the only ImageView checked; a null result at this fifth step means the three Button
      // checks and the description check before it all passed.
      id = R.id.img;
      ImageView img = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (img == null) {
        break missingId;
      }

      id = R.id.lblAcc;
      TextView lblAcc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblAcc == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.myView;
      LinearLayout myView = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (myView == null) {
        break missingId;
      }

      id = R.id.vwBody;
      LinearLayout vwBody = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwBody == null) {
        break missingId;
      }

      id = R.id.vwLines;
      LinearLayout vwLines = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwLines == null) {
        break missingId;
      }

      return new ProfileCardDeviceBinding((CardView) rootView, btnCopy, btnDelete, btnEdit,
          description, img, lblAcc, lblName, myView, vwBody, vwLines);
    }
    // A layout with every ID except vwBody fails at the ninth check, for example, so id is
    // R.id.vwBody and its resource name appears in both the report and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // On failure this throws NullPointerException, never returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

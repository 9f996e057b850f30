package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * View binding for the layout_bees_settings layout.
 */
public final class LayoutBeesSettingsBinding {  private final LinearLayout rootView;

  /**
   * Outermost view of the bound layout.
   */
  public LinearLayout getRootLayout(){
    return this.rootView;
  }  public final TextInputEditText edtBeesApiZone;

    /**
     * {@link TextInputEditText} with id "edtBeesClientID"
     */
    public final TextInputEditText edtBeesClientID;

    /**
     * {@link TextInputEditText} with id "edtBeesClientSecret"
     */
    public final TextInputEditText edtBeesClientSecret;

    /**
     * {@link TextInputEditText} with id "edtBeesURL"
     */
    public final TextInputEditText edtBeesURL;

    /**
     * {@link Switch} with id "swtActivateBees"
     */
    public final Switch swtActivateBees;

  /**
   * Private; bind is the only caller and passes only views it has found, so no field is ever null.
   */
  private LayoutBeesSettingsBinding(
      final LinearLayout rootView,final TextInputEditText edtBeesApiZone,
      final TextInputEditText edtBeesClientID,
      final TextInputEditText edtBeesClientSecret,
      final TextInputEditText edtBeesURL,final Switch swtActivateBees) {
    this.rootView = rootView;
	this.edtBeesApiZone=edtBeesApiZone;
	this.edtBeesClientID=edtBeesClientID;
	this.edtBeesClientSecret=edtBeesClientSecret;
	this.edtBeesURL=edtBeesURL;
	this.swtActivateBees=swtActivateBees;
  }
  
  public View getRoot() {
    return getRootLayout();
  }

  public static LayoutBeesSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater,null,false);
  }

  public static LayoutBeesSettingsBinding inflate(final LayoutInflater inflater, 
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root, which bind needs. Attaching
    // happens below and then requires a non-null parent.
    final View view = inflater.inflate(R.layout.layout_bees_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Finds the five required children in field order and stops at the first one missing. It logs
   * that view's resource name and throws. rootView must be a LinearLayout for the final
   * cast.
   */
  public static LayoutBeesSettingsBinding bind(View rootView) {
    // Holds the id of the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.edtBeesApiZone;
      // A view with this id but of another type makes the cast throw instead of giving null.
      final TextInputEditText edtBeesApiZoneInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtBeesApiZoneInstance == null) {
        break missingId;
      }

      id = R.id.edtBeesClientID;
      final TextInputEditText edtBeesClientIDInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtBeesClientIDInstance == null) {
        break missingId;
      }

      id = R.id.edtBeesClientSecret;
      final TextInputEditText edtBeesClientSecretInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtBeesClientSecretInstance == null) {
        break missingId;
      }

      id = R.id.edtBeesURL;
      final TextInputEditText edtBeesURLInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtBeesURLInstance == null) {
        break missingId;
      }

      id = R.id.swtActivateBees;
      final Switch swtActivateBeesInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateBeesInstance == null) {
        break missingId;
      }

      // Four arguments share the TextInputEditText type, so their order must match the constructor
      // or fields are silently swapped.
      return new LayoutBeesSettingsBinding((LinearLayout) rootView,
                    edtBeesApiZoneInstance,
                    edtBeesClientIDInstance,
                    edtBeesClientSecretInstance,
                    edtBeesURLInstance,
                    swtActivateBeesInstance);
    }
    // id holds the view that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

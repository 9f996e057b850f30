package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * View binding for the layout_cashback layout.
 */
public final class LayoutCashbackBinding {  private final LinearLayout rootView;

  /**
   * Outermost view of the bound layout.
   */
  public LinearLayout getRootLayout(){
    return this.rootView;
  }  public final TextInputEditText edtCashBackFee;

    /**
     * {@link TextInputEditText} with id "edtCashBackStockCode"
     */
    public final TextInputEditText edtCashBackStockCode;

    /**
     * {@link TextInputEditText} with id "edtCashBackTitle"
     */
    public final TextInputEditText edtCashBackTitle;

    /**
     * {@link Spinner} with id "spCashbackType"
     */
    public final Spinner spCashbackType;

    /**
     * {@link Switch} with id "swtActivateCashBack"
     */
    public final Switch swtActivateCashBack;

  /**
   * Private; bind is the only caller and passes only views it has found, so no field is ever null.
   */
  private LayoutCashbackBinding(final LinearLayout rootView,
      final TextInputEditText edtCashBackFee,
      final TextInputEditText edtCashBackStockCode,
      final TextInputEditText edtCashBackTitle,final Spinner spCashbackType,
      final Switch swtActivateCashBack) {
    this.rootView = rootView;
	this.edtCashBackFee=edtCashBackFee;
	this.edtCashBackStockCode=edtCashBackStockCode;
	this.edtCashBackTitle=edtCashBackTitle;
	this.spCashbackType=spCashbackType;
	this.swtActivateCashBack=swtActivateCashBack;
  }
  
  public View getRoot() {
    return getRootLayout();
  }

  public static LayoutCashbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater,null,false);
  }

  public static LayoutCashbackBinding inflate(final LayoutInflater inflater, 
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root for bind. Attaching happens
    // below and then needs a non-null parent.
    final View view = inflater.inflate(R.layout.layout_cashback, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Looks up the five required children in field order; the first one missing is logged by
   * resource name, and bind throws. The final cast requires rootView to be a LinearLayout.
   */
  public static LayoutCashbackBinding bind(View rootView) {
    // Holds the id of the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.edtCashBackFee;
      // A view with this id but of a different type makes the cast throw rather than yield null.
      final TextInputEditText edtCashBackFeeInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtCashBackFeeInstance == null) {
        break missingId;
      }

      id = R.id.edtCashBackStockCode;
      final TextInputEditText edtCashBackStockCodeInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtCashBackStockCodeInstance == null) {
        break missingId;
      }

      id = R.id.edtCashBackTitle;
      final TextInputEditText edtCashBackTitleInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtCashBackTitleInstance == null) {
        break missingId;
      }

      id = R.id.spCashbackType;
      final Spinner spCashbackTypeInstance = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spCashbackTypeInstance == null) {
        break missingId;
      }

      id = R.id.swtActivateCashBack;
      final Switch swtActivateCashBackInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateCashBackInstance == null) {
        break missingId;
      }

      // Three arguments share the TextInputEditText type; swapping them compiles but binds the
      // wrong fields, so the order must match the constructor.
      return new LayoutCashbackBinding((LinearLayout) rootView,
                    edtCashBackFeeInstance,
                    edtCashBackStockCodeInstance,
                    edtCashBackTitleInstance,
                    spCashbackTypeInstance,
                    swtActivateCashBackInstance);
    }
    // id still holds the first view that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // This exception means at least one required view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the dialog_edit_debtor_map layout and collects forty child views plus the root
 * into one holder. The inflate overloads build the tree and pass it to bind. bind checks the
 * children in a fixed order: buttons, spinners, switches, then text fields. It stops at the first
 * lookup that returns null, and only when all forty succeed does it cast the root and call the
 * private constructor. Callers therefore either get an instance whose public fields are all
 * non-null views of the stated classes, or an exception naming the first missing id.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditDebtorMapBinding {
  /**
   * No public field exposes the root, so callers reach it only through getRoot(). It is the same
   * object bind received, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final Button btnMapLocation;

  public final Button btnMyLocation;

  public final Button button;

  /**
   * There are eight Spinner fields. bind checks them right after the three buttons and rejects the
   * layout if any one is absent, so none is null on a returned instance.
   */
  public final Spinner spArea;

  public final Spinner spCostPlusCode;

  public final Spinner spLicenseExpAction;

  public final Spinner spLicenseType;

  public final Spinner spPriceCat;

  public final Spinner spSalesRep;

  public final Spinner spStatus;

  public final Spinner spVAT;

  /**
   * The four Switch fields are checked after all eight spinners were found.
   */
  public final Switch swtAllowDebtorDeals;

  public final Switch swtAllowPromotion;

  public final Switch swtBEESInd;

  public final Switch swtPreAuthInd;

  /**
   * There are twenty-five NoImeEditText fields, checked last. A missing text field is reported
   * only when every button, spinner and switch was present.
   */
  public final NoImeEditText txtAccount;

  public final NoImeEditText txtAddress1;

  public final NoImeEditText txtAddress2;

  public final NoImeEditText txtAddress3;

  public final NoImeEditText txtAddress4;

  public final NoImeEditText txtBeesAccountID;

  public final NoImeEditText txtCRMAccNo;

  public final NoImeEditText txtCellNo;

  public final NoImeEditText txtContact;

  public final NoImeEditText txtCostPlus;

  public final NoImeEditText txtEmail;

  public final NoImeEditText txtIDno;

  public final NoImeEditText txtLatitude;

  public final NoImeEditText txtLicenseDesc;

  public final NoImeEditText txtLicenseExpDate;

  public final NoImeEditText txtLicenseNo;

  public final NoImeEditText txtLimit;

  public final NoImeEditText txtLongitude;

  public final NoImeEditText txtName;

  public final NoImeEditText txtPostCode;

  public final NoImeEditText txtRegNo;

  public final NoImeEditText txtSellMinus;

  public final NoImeEditText txtSellPlus;

  public final NoImeEditText txtTradeName;

  public final NoImeEditText txtVATNo;

  /**
   * The constructor takes 41 views: the root, then the 40 children in field order. Many
   * neighbouring parameters share a class, so swapping two of the same class in the call from bind
   * still compiles and binds each field to the other's view. Any new field must be added here, in
   * bind's lookups and in that call, at the same position.
   */
  private DialogEditDebtorMapBinding(LinearLayout rootView,
      Button btnMapLocation, Button btnMyLocation, Button button,
      Spinner spArea, Spinner spCostPlusCode,
      Spinner spLicenseExpAction, Spinner spLicenseType,
      Spinner spPriceCat, Spinner spSalesRep, Spinner spStatus,
      Spinner spVAT, Switch swtAllowDebtorDeals, Switch swtAllowPromotion,
      Switch swtBEESInd, Switch swtPreAuthInd, NoImeEditText txtAccount,
      NoImeEditText txtAddress1, NoImeEditText txtAddress2,
      NoImeEditText txtAddress3, NoImeEditText txtAddress4,
      NoImeEditText txtBeesAccountID, NoImeEditText txtCRMAccNo,
      NoImeEditText txtCellNo, NoImeEditText txtContact,
      NoImeEditText txtCostPlus, NoImeEditText txtEmail,
      NoImeEditText txtIDno, NoImeEditText txtLatitude,
      NoImeEditText txtLicenseDesc, NoImeEditText txtLicenseExpDate,
      NoImeEditText txtLicenseNo, NoImeEditText txtLimit,
      NoImeEditText txtLongitude, NoImeEditText txtName,
      NoImeEditText txtPostCode, NoImeEditText txtRegNo,
      NoImeEditText txtSellMinus, NoImeEditText txtSellPlus,
      NoImeEditText txtTradeName, NoImeEditText txtVATNo) {
    this.rootView = rootView;
    this.btnMapLocation = btnMapLocation;
    this.btnMyLocation = btnMyLocation;
    this.button = button;
    this.spArea = spArea;
    this.spCostPlusCode = spCostPlusCode;
    this.spLicenseExpAction = spLicenseExpAction;
    this.spLicenseType = spLicenseType;
    this.spPriceCat = spPriceCat;
    this.spSalesRep = spSalesRep;
    this.spStatus = spStatus;
    this.spVAT = spVAT;
    this.swtAllowDebtorDeals = swtAllowDebtorDeals;
    this.swtAllowPromotion = swtAllowPromotion;
    this.swtBEESInd = swtBEESInd;
    this.swtPreAuthInd = swtPreAuthInd;
    this.txtAccount = txtAccount;
    this.txtAddress1 = txtAddress1;
    this.txtAddress2 = txtAddress2;
    this.txtAddress3 = txtAddress3;
    this.txtAddress4 = txtAddress4;
    this.txtBeesAccountID = txtBeesAccountID;
    this.txtCRMAccNo = txtCRMAccNo;
    this.txtCellNo = txtCellNo;
    this.txtContact = txtContact;
    this.txtCostPlus = txtCostPlus;
    this.txtEmail = txtEmail;
    this.txtIDno = txtIDno;
    this.txtLatitude = txtLatitude;
    this.txtLicenseDesc = txtLicenseDesc;
    this.txtLicenseExpDate = txtLicenseExpDate;
    this.txtLicenseNo = txtLicenseNo;
    this.txtLimit = txtLimit;
    this.txtLongitude = txtLongitude;
    this.txtName = txtName;
    this.txtPostCode = txtPostCode;
    this.txtRegNo = txtRegNo;
    this.txtSellMinus = txtSellMinus;
    this.txtSellPlus = txtSellPlus;
    this.txtTradeName = txtTradeName;
    this.txtVATNo = txtVATNo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEditDebtorMapBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The inflated root therefore gets no layout
    // params from a container, and the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so they throw under the same conditions bind does.
   */
  public static DialogEditDebtorMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root itself, not the parent.
    // The parent is only consulted for layout params. Attaching, if asked, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_debtor_map, parent, false);
    if (attachToParent) {
      // The add happens before bind, so a layout that lacks a required view is already inside
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws after logging as soon as one required view is absent, so callers never see a null
   * binding. A view found under an expected id but of another class throws
   * ClassCastException from the cast instead of returning null. The layout root itself is never
   * looked up, so only its class matters.
   */
  public static DialogEditDebtorMapBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets every failed check jump straight to the shared logging and throwing
    // code after it. The only normal exit from the block is the return at its end.
    missingId: {
      // Buttons are checked first. When several views are missing, only the earliest in this order
      // is reported: if btnMyLocation and txtName are both absent, the message names
      // btnMyLocation.
      id = R.id.btnMapLocation;
      Button btnMapLocation = (Button) ViewFinder.find(id, rootView);
      if (btnMapLocation == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      Button btnMyLocation = (Button) ViewFinder.find(id, rootView);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // Spinners are checked next, so reaching this line means all three buttons were found.
      id = R.id.spArea;
      Spinner spArea = (Spinner) ViewFinder.find(id, rootView);
      if (spArea == null) {
        break missingId;
      }

      id = R.id.spCostPlusCode;
      Spinner spCostPlusCode = (Spinner) ViewFinder.find(id, rootView);
      if (spCostPlusCode == null) {
        break missingId;
      }

      id = R.id.spLicenseExpAction;
      Spinner spLicenseExpAction = (Spinner) ViewFinder.find(id, rootView);
      if (spLicenseExpAction == null) {
        break missingId;
      }

      id = R.id.spLicenseType;
      Spinner spLicenseType = (Spinner) ViewFinder.find(id, rootView);
      if (spLicenseType == null) {
        break missingId;
      }

      id = R.id.spPriceCat;
      Spinner spPriceCat = (Spinner) ViewFinder.find(id, rootView);
      if (spPriceCat == null) {
        break missingId;
      }

      id = R.id.spSalesRep;
      Spinner spSalesRep = (Spinner) ViewFinder.find(id, rootView);
      if (spSalesRep == null) {
        break missingId;
      }

      id = R.id.spStatus;
      Spinner spStatus = (Spinner) ViewFinder.find(id, rootView);
      if (spStatus == null) {
        break missingId;
      }

      id = R.id.spVAT;
      Spinner spVAT = (Spinner) ViewFinder.find(id, rootView);
      if (spVAT == null) {
        break missingId;
      }

      // Switches follow the spinners, so reaching this line means all eleven earlier lookups
      // succeeded.
      id = R.id.swtAllowDebtorDeals;
      Switch swtAllowDebtorDeals = (Switch) ViewFinder.find(id, rootView);
      if (swtAllowDebtorDeals == null) {
        break missingId;
      }

      id = R.id.swtAllowPromotion;
      Switch swtAllowPromotion = (Switch) ViewFinder.find(id, rootView);
      if (swtAllowPromotion == null) {
        break missingId;
      }

      id = R.id.swtBEESInd;
      Switch swtBEESInd = (Switch) ViewFinder.find(id, rootView);
      if (swtBEESInd == null) {
        break missingId;
      }

      id = R.id.swtPreAuthInd;
      Switch swtPreAuthInd = (Switch) ViewFinder.find(id, rootView);
      if (swtPreAuthInd == null) {
        break missingId;
      }

      // Text fields come last. Failing on txtAccount means the fifteen buttons, spinners and
      // switches before it were all present.
      id = R.id.txtAccount;
      NoImeEditText txtAccount = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAddress1;
      NoImeEditText txtAddress1 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress1 == null) {
        break missingId;
      }

      id = R.id.txtAddress2;
      NoImeEditText txtAddress2 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txtAddress3;
      NoImeEditText txtAddress3 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress3 == null) {
        break missingId;
      }

      id = R.id.txtAddress4;
      NoImeEditText txtAddress4 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress4 == null) {
        break missingId;
      }

      id = R.id.txtBeesAccountID;
      NoImeEditText txtBeesAccountID = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtBeesAccountID == null) {
        break missingId;
      }

      id = R.id.txtCRMAccNo;
      NoImeEditText txtCRMAccNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtCRMAccNo == null) {
        break missingId;
      }

      id = R.id.txtCellNo;
      NoImeEditText txtCellNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtCellNo == null) {
        break missingId;
      }

      id = R.id.txtContact;
      NoImeEditText txtContact = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtContact == null) {
        break missingId;
      }

      id = R.id.txtCostPlus;
      NoImeEditText txtCostPlus = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtCostPlus == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      NoImeEditText txtEmail = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtIDno;
      NoImeEditText txtIDno = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtIDno == null) {
        break missingId;
      }

      id = R.id.txtLatitude;
      NoImeEditText txtLatitude = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLatitude == null) {
        break missingId;
      }

      id = R.id.txtLicenseDesc;
      NoImeEditText txtLicenseDesc = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLicenseDesc == null) {
        break missingId;
      }

      id = R.id.txtLicenseExpDate;
      NoImeEditText txtLicenseExpDate = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLicenseExpDate == null) {
        break missingId;
      }

      id = R.id.txtLicenseNo;
      NoImeEditText txtLicenseNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLicenseNo == null) {
        break missingId;
      }

      id = R.id.txtLimit;
      NoImeEditText txtLimit = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLimit == null) {
        break missingId;
      }

      id = R.id.txtLongitude;
      NoImeEditText txtLongitude = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLongitude == null) {
        break missingId;
      }

      id = R.id.txtName;
      NoImeEditText txtName = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPostCode;
      NoImeEditText txtPostCode = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtPostCode == null) {
        break missingId;
      }

      id = R.id.txtRegNo;
      NoImeEditText txtRegNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtRegNo == null) {
        break missingId;
      }

      id = R.id.txtSellMinus;
      NoImeEditText txtSellMinus = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtSellMinus == null) {
        break missingId;
      }

      id = R.id.txtSellPlus;
      NoImeEditText txtSellPlus = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtSellPlus == null) {
        break missingId;
      }

      id = R.id.txtTradeName;
      NoImeEditText txtTradeName = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtTradeName == null) {
        break missingId;
      }

      id = R.id.txtVATNo;
      NoImeEditText txtVATNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtVATNo == null) {
        break missingId;
      }

      // The root is cast only here, after all 40 lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException only when every child exists; otherwise the missing
      // child is reported first.
      return new DialogEditDebtorMapBinding((LinearLayout) rootView, btnMapLocation, btnMyLocation,
          button, spArea, spCostPlusCode, spLicenseExpAction, spLicenseType, spPriceCat, spSalesRep,
          spStatus, spVAT, swtAllowDebtorDeals, swtAllowPromotion, swtBEESInd, swtPreAuthInd,
          txtAccount, txtAddress1, txtAddress2, txtAddress3, txtAddress4, txtBeesAccountID,
          txtCRMAccNo, txtCellNo, txtContact, txtCostPlus, txtEmail, txtIDno, txtLatitude,
          txtLicenseDesc, txtLicenseExpDate, txtLicenseNo, txtLimit, txtLongitude, txtName,
          txtPostCode, txtRegNo, txtSellMinus, txtSellPlus, txtTradeName, txtVATNo);
    }
    // Each check assigns id before its lookup and breaks right after a null result, so id is
    // exactly the failing one. getResourceName is called twice, for the log and the exception,
    // giving the same text.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The exception here means "incomplete layout". Its message and the log name the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

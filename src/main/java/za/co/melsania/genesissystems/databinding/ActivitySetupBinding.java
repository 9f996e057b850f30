/*
 * Binds the setup screen: a RelativeLayout root with twenty-five required children, made up of
 * buttons, edit fields and their TextInputLayout wrappers, a protocol spinner and status and
 * header text. inflate loads R.layout.activity_setup and always passes the tree to bind. bind
 * looks up every child by ID in a fixed order, stopping at the first one that is absent. Only when
 * all twenty-five are present does it build the immutable holder. Otherwise the missing ID's
 * resource name is logged through ErrorLogger and thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivitySetupBinding {
  /**
   * Private root, narrowed to RelativeLayout by the cast in bind and exposed through getRoot and
   * getRootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnAPN, btnManual and btnScanQR share the FloatingActionButton type, so only their order in
   * the constructor call keeps each field tied to the right view.
   */
  @NonNull
  public final FloatingActionButton btnAPN;

  @NonNull
  public final ImageButton btnLiveChats;

  @NonNull
  public final FloatingActionButton btnManual;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPOSConsent;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final FloatingActionButton btnScanQR;

  /**
   * Each NoImeEditText is looked up by its own ID, separately from the TextInputLayout with the
   * matching vw name. The layout must therefore give both the field and its wrapper an ID, or bind
   * fails.
   */
  @NonNull
  public final NoImeEditText edtBranch;

  @NonNull
  public final NoImeEditText edtCO;

  @NonNull
  public final NoImeEditText edtClient;

  @NonNull
  public final NoImeEditText edtDebtorAccount;

  @NonNull
  public final NoImeEditText edtName;

  @NonNull
  public final NoImeEditText edtS2SCode;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lblSubTitle;

  /**
   * The Spinner is bound apart from the vwProtocol LinearLayout, and both IDs are required.
   */
  @NonNull
  public final Spinner spProtocol;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextInputLayout vwBranch;

  @NonNull
  public final TextInputLayout vwCO;

  @NonNull
  public final TextInputLayout vwClient;

  @NonNull
  public final TextInputLayout vwDebtorAccount;

  @NonNull
  public final TextInputLayout vwName;

  /**
   * Unlike the other vw fields, this one is a plain TextView rather than a TextInputLayout
   * wrapper.
   */
  @NonNull
  public final TextView vwNetworkStatus;

  @NonNull
  public final LinearLayout vwProtocol;

  @NonNull
  public final TextInputLayout vwS2SCode;

  /**
   * Private; bind has checked all twenty-six arguments against null first. Many parameters share a
   * type, such as the six NoImeEditText fields, so swapping two of them in the call compiles and
   * silently wires the wrong views.
   */
  private ActivitySetupBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAPN, @NonNull ImageButton btnLiveChats,
      @NonNull FloatingActionButton btnManual, @NonNull Button btnOk, @NonNull Button btnPOSConsent,
      @NonNull ImageView btnPower, @NonNull FloatingActionButton btnScanQR,
      @NonNull NoImeEditText edtBranch, @NonNull NoImeEditText edtCO,
      @NonNull NoImeEditText edtClient, @NonNull NoImeEditText edtDebtorAccount,
      @NonNull NoImeEditText edtName, @NonNull NoImeEditText edtS2SCode, @NonNull ImageView imgLogo,
      @NonNull TextView lblSubTitle, @NonNull Spinner spProtocol, @NonNull TextView txtHeader,
      @NonNull TextInputLayout vwBranch, @NonNull TextInputLayout vwCO,
      @NonNull TextInputLayout vwClient, @NonNull TextInputLayout vwDebtorAccount,
      @NonNull TextInputLayout vwName, @NonNull TextView vwNetworkStatus,
      @NonNull LinearLayout vwProtocol, @NonNull TextInputLayout vwS2SCode) {
    this.rootView = rootView;
    this.btnAPN = btnAPN;
    this.btnLiveChats = btnLiveChats;
    this.btnManual = btnManual;
    this.btnOk = btnOk;
    this.btnPOSConsent = btnPOSConsent;
    this.btnPower = btnPower;
    this.btnScanQR = btnScanQR;
    this.edtBranch = edtBranch;
    this.edtCO = edtCO;
    this.edtClient = edtClient;
    this.edtDebtorAccount = edtDebtorAccount;
    this.edtName = edtName;
    this.edtS2SCode = edtS2SCode;
    this.imgLogo = imgLogo;
    this.lblSubTitle = lblSubTitle;
    this.spProtocol = spProtocol;
    this.txtHeader = txtHeader;
    this.vwBranch = vwBranch;
    this.vwCO = vwCO;
    this.vwClient = vwClient;
    this.vwDebtorAccount = vwDebtorAccount;
    this.vwName = vwName;
    this.vwNetworkStatus = vwNetworkStatus;
    this.vwProtocol = vwProtocol;
    this.vwS2SCode = vwS2SCode;
  }

  /**
   * Returns the root as a View for callers that need no RelativeLayout API.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Produces a detached tree; the caller adds the root to its container itself.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; when attachToParent is true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the first view that was not found.
    int id;
    // Labeled block: each break skips the constructor and falls through to the error path after
    // the block.
    missingId: {
      // This order decides which ID gets reported. If btnAPN and vwS2SCode were both missing, the
      // message would name btnAPN, and the remaining lookups would not run.
      id = R.id.btnAPN;
      FloatingActionButton btnAPN = ViewFinder.find(id, rootView);
      if (btnAPN == null) {
        break missingId;
      }

      id = R.id.btnLiveChats;
      ImageButton btnLiveChats = ViewFinder.find(id, rootView);
      if (btnLiveChats == null) {
        break missingId;
      }

      id = R.id.btnManual;
      FloatingActionButton btnManual = ViewFinder.find(id, rootView);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewFinder.find(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPOSConsent;
      Button btnPOSConsent = ViewFinder.find(id, rootView);
      if (btnPOSConsent == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = ViewFinder.find(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnScanQR;
      FloatingActionButton btnScanQR = ViewFinder.find(id, rootView);
      if (btnScanQR == null) {
        break missingId;
      }

      // Lookups for the edit fields come before their wrappers, so a layout missing both edtName
      // and vwName reports edtName.
      id = R.id.edtBranch;
      NoImeEditText edtBranch = ViewFinder.find(id, rootView);
      if (edtBranch == null) {
        break missingId;
      }

      id = R.id.edtCO;
      NoImeEditText edtCO = ViewFinder.find(id, rootView);
      if (edtCO == null) {
        break missingId;
      }

      id = R.id.edtClient;
      NoImeEditText edtClient = ViewFinder.find(id, rootView);
      if (edtClient == null) {
        break missingId;
      }

      id = R.id.edtDebtorAccount;
      NoImeEditText edtDebtorAccount = ViewFinder.find(id, rootView);
      if (edtDebtorAccount == null) {
        break missingId;
      }

      id = R.id.edtName;
      NoImeEditText edtName = ViewFinder.find(id, rootView);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtS2SCode;
      NoImeEditText edtS2SCode = ViewFinder.find(id, rootView);
      if (edtS2SCode == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewFinder.find(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      TextView lblSubTitle = ViewFinder.find(id, rootView);
      if (lblSubTitle == null) {
        break missingId;
      }

      // The spinner is needed even when the protocol row is hidden, because presence is checked
      // here and not visibility.
      id = R.id.spProtocol;
      Spinner spProtocol = ViewFinder.find(id, rootView);
      if (spProtocol == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwBranch;
      TextInputLayout vwBranch = ViewFinder.find(id, rootView);
      if (vwBranch == null) {
        break missingId;
      }

      id = R.id.vwCO;
      TextInputLayout vwCO = ViewFinder.find(id, rootView);
      if (vwCO == null) {
        break missingId;
      }

      id = R.id.vwClient;
      TextInputLayout vwClient = ViewFinder.find(id, rootView);
      if (vwClient == null) {
        break missingId;
      }

      id = R.id.vwDebtorAccount;
      TextInputLayout vwDebtorAccount = ViewFinder.find(id, rootView);
      if (vwDebtorAccount == null) {
        break missingId;
      }

      id = R.id.vwName;
      TextInputLayout vwName = ViewFinder.find(id, rootView);
      if (vwName == null) {
        break missingId;
      }

      id = R.id.vwNetworkStatus;
      TextView vwNetworkStatus = ViewFinder.find(id, rootView);
      if (vwNetworkStatus == null) {
        break missingId;
      }

      id = R.id.vwProtocol;
      LinearLayout vwProtocol = ViewFinder.find(id, rootView);
      if (vwProtocol == null) {
        break missingId;
      }

      id = R.id.vwS2SCode;
      TextInputLayout vwS2SCode = ViewFinder.find(id, rootView);
      if (vwS2SCode == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, otherwise ClassCastException is thrown. The
      // argument order must match the constructor's parameter list one for one.
      return new ActivitySetupBinding((RelativeLayout) rootView, btnAPN, btnLiveChats, btnManual,
          btnOk, btnPOSConsent, btnPower, btnScanQR, edtBranch, edtCO, edtClient, edtDebtorAccount,
          edtName, edtS2SCode, imgLogo, lblSubTitle, spProtocol, txtHeader, vwBranch, vwCO, vwClient,
          vwDebtorAccount, vwName, vwNetworkStatus, vwProtocol, vwS2SCode);
    }
    // The resource name is looked up once for the log entry and again for the exception, and both
    // messages hold the same text.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

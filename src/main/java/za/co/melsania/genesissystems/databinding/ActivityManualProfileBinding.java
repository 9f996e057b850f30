/*
 * Binds the activity_manual_profile layout: bind resolves twenty child views plus the root in one
 * pass and hands them to the private constructor, and both inflate overloads end in bind. Most
 * fields are NoImeEditText inputs. The two FloatingActionButton fields are the material-components
 * type, not the com.github.clans type used by the mail-jobs binding. The root is stored as
 * rootView behind getRoot and again as the public main field. A returned instance has every field
 * set, because any missing view aborts bind with an exception.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityManualProfileBinding {
  /**
   * Holds the same RelativeLayout as main, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnOk;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final FloatingActionButton btnScanQR;

  @NonNull
  public final LinearLayout editPanel;

  @NonNull
  public final NoImeEditText edtBranch;

  @NonNull
  public final NoImeEditText edtCO;

  @NonNull
  public final NoImeEditText edtClient;

  @NonNull
  public final NoImeEditText edtCompanyName;

  @NonNull
  public final NoImeEditText edtDebtorAccount;

  @NonNull
  public final NoImeEditText edtLocalServer;

  /**
   * Field names drop the underscores of their IDs: edtPrimaryDBHOST is found under
   * R.id.edtPrimary_DB_HOST, and the other four edtPrimaryDB fields follow the same pattern, so
   * searching by field name will not find the layout ID.
   */
  @NonNull
  public final NoImeEditText edtPrimaryDBHOST;

  @NonNull
  public final NoImeEditText edtPrimaryDBNAME;

  @NonNull
  public final NoImeEditText edtPrimaryDBPORT;

  @NonNull
  public final NoImeEditText edtPrimaryDBPWD;

  @NonNull
  public final NoImeEditText edtPrimaryDBUSER;

  @NonNull
  public final TextView lblSubTitle;

  /**
   * Not looked up: bind casts the root itself, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final Spinner spProtocol;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView vwNetworkStatus;

  /**
   * Private, with one parameter per field in declaration order; bind is its only caller and passes
   * main twice, first as rootView and again as main.
   */
  private ActivityManualProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnOk, @NonNull ImageView btnPower,
      @NonNull FloatingActionButton btnScanQR, @NonNull LinearLayout editPanel,
      @NonNull NoImeEditText edtBranch, @NonNull NoImeEditText edtCO,
      @NonNull NoImeEditText edtClient, @NonNull NoImeEditText edtCompanyName,
      @NonNull NoImeEditText edtDebtorAccount, @NonNull NoImeEditText edtLocalServer,
      @NonNull NoImeEditText edtPrimaryDBHOST, @NonNull NoImeEditText edtPrimaryDBNAME,
      @NonNull NoImeEditText edtPrimaryDBPORT, @NonNull NoImeEditText edtPrimaryDBPWD,
      @NonNull NoImeEditText edtPrimaryDBUSER, @NonNull TextView lblSubTitle,
      @NonNull RelativeLayout main, @NonNull RelativeLayout pageBottom, @NonNull Spinner spProtocol,
      @NonNull TextView txtHeader, @NonNull TextView vwNetworkStatus) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPower = btnPower;
    this.btnScanQR = btnScanQR;
    this.editPanel = editPanel;
    this.edtBranch = edtBranch;
    this.edtCO = edtCO;
    this.edtClient = edtClient;
    this.edtCompanyName = edtCompanyName;
    this.edtDebtorAccount = edtDebtorAccount;
    this.edtLocalServer = edtLocalServer;
    this.edtPrimaryDBHOST = edtPrimaryDBHOST;
    this.edtPrimaryDBNAME = edtPrimaryDBNAME;
    this.edtPrimaryDBPORT = edtPrimaryDBPORT;
    this.edtPrimaryDBPWD = edtPrimaryDBPWD;
    this.edtPrimaryDBUSER = edtPrimaryDBUSER;
    this.lblSubTitle = lblSubTitle;
    this.main = main;
    this.pageBottom = pageBottom;
    this.spProtocol = spProtocol;
    this.txtHeader = txtHeader;
    this.vwNetworkStatus = vwNetworkStatus;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied against a
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate layout params for the root while inflate
    // still returns the layout's own root rather than the parent, which bind must receive.
    View root = inflater.inflate(R.layout.activity_manual_profile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null; the view has
      // already been inflated by then.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twenty views in a fixed order and stops at the first missing one, logging its
   * resource name and throwing. A found view of the wrong class throws ClassCastException
   * before the null check.
   */
  public static ActivityManualProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error report.
    int id;
    // The labeled block stands in for twenty nested checks: each lookup sets id first, and the
    // first null jumps past the return to the error code with that id. For example, with edtCO
    // missing, btnOk through edtBranch succeed, the break fires at edtCO, and nothing after it is
    // looked up.
    missingId: {
      id = R.id.btnOk;
      FloatingActionButton btnOk = ((FloatingActionButton) ViewFinder.findView(id, rootView));
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = ((ImageView) ViewFinder.findView(id, rootView));
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnScanQR;
      FloatingActionButton btnScanQR = ((FloatingActionButton) ViewFinder.findView(id, rootView));
      if (btnScanQR == null) {
        break missingId;
      }

      id = R.id.editPanel;
      LinearLayout editPanel = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.edtBranch;
      NoImeEditText edtBranch = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtBranch == null) {
        break missingId;
      }

      id = R.id.edtCO;
      NoImeEditText edtCO = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtCO == null) {
        break missingId;
      }

      id = R.id.edtClient;
      NoImeEditText edtClient = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtClient == null) {
        break missingId;
      }

      id = R.id.edtCompanyName;
      NoImeEditText edtCompanyName = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtCompanyName == null) {
        break missingId;
      }

      id = R.id.edtDebtorAccount;
      NoImeEditText edtDebtorAccount = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtDebtorAccount == null) {
        break missingId;
      }

      id = R.id.edtLocalServer;
      NoImeEditText edtLocalServer = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtLocalServer == null) {
        break missingId;
      }

      // The error message prints the resource name, so a missing host field shows as
      // edtPrimary_DB_HOST, not as the field name.
      id = R.id.edtPrimary_DB_HOST;
      NoImeEditText edtPrimaryDBHOST = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtPrimaryDBHOST == null) {
        break missingId;
      }

      id = R.id.edtPrimary_DB_NAME;
      NoImeEditText edtPrimaryDBNAME = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtPrimaryDBNAME == null) {
        break missingId;
      }

      id = R.id.edtPrimary_DB_PORT;
      NoImeEditText edtPrimaryDBPORT = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtPrimaryDBPORT == null) {
        break missingId;
      }

      id = R.id.edtPrimary_DB_PWD;
      NoImeEditText edtPrimaryDBPWD = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtPrimaryDBPWD == null) {
        break missingId;
      }

      id = R.id.edtPrimary_DB_USER;
      NoImeEditText edtPrimaryDBUSER = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtPrimaryDBUSER == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      TextView lblSubTitle = ((TextView) ViewFinder.findView(id, rootView));
      if (lblSubTitle == null) {
        break missingId;
      }

      // Cast only after the first sixteen lookups pass, so missing views among those are reported
      // before a wrong root type would raise ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = ((RelativeLayout) ViewFinder.findView(id, rootView));
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.spProtocol;
      Spinner spProtocol = ((Spinner) ViewFinder.findView(id, rootView));
      if (spProtocol == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ((TextView) ViewFinder.findView(id, rootView));
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwNetworkStatus;
      TextView vwNetworkStatus = ((TextView) ViewFinder.findView(id, rootView));
      if (vwNetworkStatus == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which is what backs the @NonNull
      // annotations on every field.
      return new ActivityManualProfileBinding(main, btnOk, btnPower, btnScanQR,
          editPanel, edtBranch, edtCO, edtClient, edtCompanyName, edtDebtorAccount, edtLocalServer,
          edtPrimaryDBHOST, edtPrimaryDBNAME, edtPrimaryDBPORT, edtPrimaryDBPWD, edtPrimaryDBUSER,
          lblSubTitle, main, pageBottom, spProtocol, txtHeader, vwNetworkStatus);
    }
    // Runs only after a break; getResourceName converts id to its qualified name, and the message
    // is built once for the log and once more for the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Failing here keeps the rule that no field is null once bind has returned.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

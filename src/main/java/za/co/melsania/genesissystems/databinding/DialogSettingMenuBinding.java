/*
 * Wraps dialog_setting_menu: fourteen buttons, the dlgHeader RelativeLayout, the message TextView
 * and the root. inflate builds the tree from the layout and hands it to bind. bind looks up
 * sixteen child views one after another and returns a binding only if all are present. The first
 * absent view is named in an ErrorLogger report and a NullPointerException. dback is the root
 * itself rather than a child, so it costs no lookup and cannot be missing. Callers reach each view
 * through its public final field, which bind fills once.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

@SuppressWarnings("all")
public final class DialogSettingMenuBinding {
  /**
   * Returned by getRoot; the same object as dback.
   */
  private final LinearLayout rootView;

  public final Button btnAbout;

  public final Button btnApiHost;

  public final Button btnAppAudit;

  public final Button btnAppManual;

  public final Button btnMelsaNia;

  public final Button btnGenesisCloud;

  public final Button btnLogFile;

  public final Button btnMailJobs;

  public final Button btnNotifications;

  public final Button btnPrintJobs;

  public final Button btnReports;

  public final Button btnServerImport;

  public final Button btnUpdate;

  public final Button btnWhatsNew;

  public final LinearLayout dback;

  public final RelativeLayout dlgHeader;

  public final TextView message;

  private DialogSettingMenuBinding(LinearLayout rootView, Button btnAbout,
      Button btnApiHost, Button btnAppAudit, Button btnAppManual,
      Button btnMelsaNia, Button btnGenesisCloud, Button btnLogFile,
      Button btnMailJobs, Button btnNotifications, Button btnPrintJobs,
      Button btnReports, Button btnServerImport, Button btnUpdate,
      Button btnWhatsNew, LinearLayout dback, RelativeLayout dlgHeader,
      TextView message) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnApiHost = btnApiHost;
    this.btnAppAudit = btnAppAudit;
    this.btnAppManual = btnAppManual;
    this.btnMelsaNia = btnMelsaNia;
    this.btnGenesisCloud = btnGenesisCloud;
    this.btnLogFile = btnLogFile;
    this.btnMailJobs = btnMailJobs;
    this.btnNotifications = btnNotifications;
    this.btnPrintJobs = btnPrintJobs;
    this.btnReports = btnReports;
    this.btnServerImport = btnServerImport;
    this.btnUpdate = btnUpdate;
    this.btnWhatsNew = btnWhatsNew;
    this.dback = dback;
    this.dlgHeader = dlgHeader;
    this.message = message;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies no parent and does not attach, so the returned root is not attached to any parent.
   */
  public static DialogSettingMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSettingMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent, when given, only informs layout parameters. The
    // call returns the layout's own root, which is what bind casts and searches.
    View root = inflater.inflate(R.layout.dialog_setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSettingMenuBinding bind(View rootView) {
    // The id being tried is stored before each lookup so the error path can name it. With btnAbout
    // through btnMailJobs found and btnNotifications missing, the report names btnNotifications
    // and the remaining seven lookups are skipped.
    int id;
    missingId: {
      id = R.id.btnAbout;
      Button btnAbout = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnApiHost;
      Button btnApiHost = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnApiHost == null) {
        break missingId;
      }

      id = R.id.btnAppAudit;
      Button btnAppAudit = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAppAudit == null) {
        break missingId;
      }

      id = R.id.btnAppManual;
      Button btnAppManual = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAppManual == null) {
        break missingId;
      }

      id = R.id.btnMelsaNia;
      Button btnMelsaNia = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnMelsaNia == null) {
        break missingId;
      }

      id = R.id.btnGenesisCloud;
      Button btnGenesisCloud = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnGenesisCloud == null) {
        break missingId;
      }

      id = R.id.btnLogFile;
      Button btnLogFile = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnLogFile == null) {
        break missingId;
      }

      id = R.id.btnMailJobs;
      Button btnMailJobs = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnMailJobs == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      Button btnNotifications = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnPrintJobs;
      Button btnPrintJobs = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnPrintJobs == null) {
        break missingId;
      }

      id = R.id.btnReports;
      Button btnReports = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnReports == null) {
        break missingId;
      }

      id = R.id.btnServerImport;
      Button btnServerImport = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnServerImport == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btnWhatsNew;
      Button btnWhatsNew = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnWhatsNew == null) {
        break missingId;
      }

      // dback needs no lookup because it is the root. The cast sits after the fourteen button
      // lookups, so a non-LinearLayout root raises ClassCastException here only when all buttons
      // were found.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgHeader;
      RelativeLayout dlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dlgHeader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root is cast again for rootView, so
      // rootView and dback are the same object.
      return new DialogSettingMenuBinding((LinearLayout) rootView, btnAbout, btnApiHost,
          btnAppAudit, btnAppManual, btnMelsaNia, btnGenesisCloud, btnLogFile, btnMailJobs,
          btnNotifications, btnPrintJobs, btnReports, btnServerImport, btnUpdate, btnWhatsNew,
          dback, dlgHeader, message);
    }
    // getResourceName returns the full package:type/entry form, so the message carries more than
    // the bare id name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // The exception follows the report, so the failure is both logged through ErrorLogger and
    // passed to the caller; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dlg_settings_mqtt layout: a LinearLayout root, a button, and a header bound through
 * TopDialogBinding. Both inflate overloads inflate the layout unattached and finish in bind. bind
 * finds the button, then the header, and builds the header's nested binding before creating this
 * object. A missing view causes its resource name to be logged and a NullPointerException to be
 * thrown.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgSettingsMqttBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  /**
   * Wraps the view found under R.id.dlgHeader in its own binding, built by TopDialogBinding.bind.
   */
  @NonNull
  public final TopDialogBinding dlgHeader;

  private DlgSettingsMqttBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull TopDialogBinding dlgHeader) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.dlgHeader = dlgHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSettingsMqttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false. Otherwise addView is called on null after
   * the view has been inflated.
   */
  @NonNull
  public static DlgSettingsMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_settings_mqtt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSettingsMqttBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is cast here and stored as dback, so this field and rootView refer to one
      // LinearLayout.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgHeader;
      View dlgHeader = ViewFinder.find(id, rootView);
      if (dlgHeader == null) {
        break missingId;
      }
      // The header's own lookups happen inside this call; a failure there propagates from it
      // rather than via missingId.
      TopDialogBinding binding_dlgHeader = TopDialogBinding.bind(dlgHeader);

      return new DlgSettingsMqttBinding((LinearLayout) rootView, button, dback, binding_dlgHeader);
    }
    ErrorLogger.logError("Missing required view with ID: "+rootView.getResources().getResourceName(id));
    throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
  }
}

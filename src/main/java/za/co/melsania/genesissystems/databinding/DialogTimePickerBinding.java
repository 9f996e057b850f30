/*
 * Holds the views of a time-picker dialog layout as typed fields, so callers reach them without
 * repeated lookups. The inflate overloads build the tree from R.layout.dialog_time_picker and hand
 * the root to bind. bind can also wrap a tree inflated elsewhere. It resolves each required child
 * by ID and calls the private constructor only when all of them are found. The root is stored
 * twice, as the private rootView and as the public dback, because the root itself is cast to
 * RelativeLayout for both.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogTimePickerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TimePicker dateMain;

  @NonNull
  public final RelativeLayout dback;

  @NonNull
  public final TextView message;

  @NonNull
  public final ScrollView vwBody;

  @NonNull
  public final RelativeLayout vwdlgHeader;

  private DialogTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TimePicker dateMain, @NonNull RelativeLayout dback, @NonNull TextView message,
      @NonNull ScrollView vwBody, @NonNull RelativeLayout vwdlgHeader) {
    this.rootView = rootView;
    this.button = button;
    this.dateMain = dateMain;
    this.dback = dback;
    this.message = message;
    this.vwBody = vwBody;
    this.vwdlgHeader = vwdlgHeader;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, typed only as View for callers that need no layout type.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters from, so those set
    // on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout parameters.
    // Attaching is then done by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. A break leaves the labelled block with id still
    // naming the view that came back null, and the code after the block reports that ID.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.dateMain;
      TimePicker dateMain = (TimePicker) ViewFinder.findChildViewById(id, rootView);
      if (dateMain == null) {
        break missingId;
      }

      // dback is the root, not a child lookup, so it cannot be missing. A root that is not a
      // RelativeLayout throws ClassCastException here instead of reaching the logged error.
      RelativeLayout dback = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.vwBody;
      ScrollView vwBody = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (vwBody == null) {
        break missingId;
      }

      id = R.id.vwdlgHeader;
      RelativeLayout vwdlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwdlgHeader == null) {
        break missingId;
      }

      return new DialogTimePickerBinding((RelativeLayout) rootView, button, dateMain, dback,
          message, vwBody, vwdlgHeader);
    }
    // Example: if button and dateMain are found but message is null, id equals R.id.message, and
    // its full resource name goes into both the log and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

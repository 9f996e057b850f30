/*
 * Binds the activity_map layout, exposing a MapLibre MapView, a Spinner and two LinearLayout
 * containers as fields. inflate creates the view tree and passes it to bind. bind looks up the
 * four children in order and either builds the binding or logs and throws for the first missing
 * one. There is no main field; the root is reachable only through getRoot.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.maplibre.android.maps.MapView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityMapBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final Spinner spStyle;

  private ActivityMapBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapView,
      @NonNull LinearLayout pageSearch, @NonNull LinearLayout pageTop, @NonNull Spinner spStyle) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spStyle = spStyle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching, if asked, follows
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error report.
    int id;
    // Lookup order is mapView, pageSearch, pageTop, spStyle; only the first absent one is named in
    // the error.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ((MapView) ViewFinder.findView(id, rootView));
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.spStyle;
      Spinner spStyle = ((Spinner) ViewFinder.findView(id, rootView));
      if (spStyle == null) {
        break missingId;
      }

      // The root cast happens last, after all four lookups; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityMapBinding((RelativeLayout) rootView, mapView, pageSearch, pageTop,
          spStyle);
    }
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Holds typed references to the views of the activity_live_chat layout. inflate inflates that
 * layout and passes its root to bind, and bind can also be called directly on a root that is
 * already inflated. bind finds nine views by id in a fixed order and fills one more, pageMain,
 * with the root itself. If any lookup returns null, bind logs and throws instead of building the
 * object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityLiveChatBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnEmoji;

  /**
   * Declared as TextView despite its name, so the view behind this id only has to be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView btnNewMessages;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final RelativeLayout pageBottom;

  /**
   * Holds the same object as rootView, since bind assigns the root here instead of looking up an
   * id.
   */
  @NonNull
  public final RelativeLayout pageMain;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextInputEditText txtMessage;

  /**
   * Private and called only from bind. rootView and pageMain receive the same object.
   */
  private ActivityLiveChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAttach, @NonNull ImageButton btnEmoji,
      @NonNull TextView btnNewMessages, @NonNull ImageButton btnSend,
      @NonNull RecyclerView lstEvents, @NonNull RelativeLayout pageBottom,
      @NonNull RelativeLayout pageMain, @NonNull LinearLayout pageTop,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextInputEditText txtMessage) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnEmoji = btnEmoji;
    this.btnNewMessages = btnNewMessages;
    this.btnSend = btnSend;
    this.lstEvents = lstEvents;
    this.pageBottom = pageBottom;
    this.pageMain = pageMain;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams here. Attaching happens below, so the
    // returned root is the layout's own view.
    View root = inflater.inflate(R.layout.activity_live_chat, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveChatBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // A break leaves id set to the view that failed. For example, if btnAttach is found and
    // btnEmoji is not, id is R.id.btnEmoji, and no later lookup runs.
    missingId: {
      id = R.id.btnAttach;
      ImageButton btnAttach = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      ImageButton btnEmoji = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnNewMessages;
      TextView btnNewMessages = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnNewMessages == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup, so this entry can never cause a missing-id
      // error. A root that is not a RelativeLayout throws ClassCastException at this point, after
      // the six earlier lookups.
      RelativeLayout pageMain = (RelativeLayout) rootView;

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextInputEditText txtMessage = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtMessage == null) {
        break missingId;
      }

      // This return is reached only when all nine looked-up views are non-null.
      return new ActivityLiveChatBinding((RelativeLayout) rootView, btnAttach, btnEmoji,
          btnNewMessages, btnSend, lstEvents, pageBottom, pageMain, pageTop, swiperefresh, txtMessage);
    }
    // An exception is thrown after this log line. The log names only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    // The exception always carries the same text that was just logged, naming the one view that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.layout_holder_me, a RelativeLayout root holding ten views. There is an image
 * group (image, download button, panel, text), a video group with the same four kinds of view, a
 * chat text view and a time view. inflate builds the tree and hands it to bind, which resolves
 * each view by ID in a fixed order. bind then either returns a binding with all ten set, or logs
 * and throws NullPointerException naming the first ID it could not find.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutHolderMeBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a layout with a different root type fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tvChatImg;

  @NonNull
  public final ImageButton tvChatImgDownload;

  @NonNull
  public final RelativeLayout tvChatImgPanel;

  @NonNull
  public final TextView tvChatImgText;

  @NonNull
  public final TextView tvChatText;

  @NonNull
  public final VideoView tvChatVideo;

  @NonNull
  public final ImageButton tvChatVideoDownload;

  @NonNull
  public final RelativeLayout tvChatVideoPanel;

  @NonNull
  public final TextView tvChatVideoText;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind, once every lookup has returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private LayoutHolderMeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tvChatImg,
      @NonNull ImageButton tvChatImgDownload, @NonNull RelativeLayout tvChatImgPanel,
      @NonNull TextView tvChatImgText, @NonNull TextView tvChatText, @NonNull VideoView tvChatVideo,
      @NonNull ImageButton tvChatVideoDownload, @NonNull RelativeLayout tvChatVideoPanel,
      @NonNull TextView tvChatVideoText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvChatImg = tvChatImg;
    this.tvChatImgDownload = tvChatImgDownload;
    this.tvChatImgPanel = tvChatImgPanel;
    this.tvChatImgText = tvChatImgText;
    this.tvChatText = tvChatText;
    this.tvChatVideo = tvChatVideo;
    this.tvChatVideoDownload = tvChatVideoDownload;
    this.tvChatVideoPanel = tvChatVideoPanel;
    this.tvChatVideoText = tvChatVideoText;
    this.tvTime = tvTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that below. A true attachToParent
    // with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.layout_holder_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderMeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported.
    int id;
    missingId: {
      // Fields are camelCase forms of snake_case IDs, e.g. tvChatImgDownload comes from
      // R.id.tv_chat_img_download. id is set before each lookup so the failure path knows which
      // one missed.
      id = R.id.tv_chat_img;
      ImageView tvChatImg = (ImageView)ViewFinder.find(id, rootView);
      if (tvChatImg == null) {
        break missingId;
      }

      id = R.id.tv_chat_img_download;
      ImageButton tvChatImgDownload = (ImageButton)ViewFinder.find(id, rootView);
      if (tvChatImgDownload == null) {
        break missingId;
      }

      id = R.id.tv_chat_img_panel;
      RelativeLayout tvChatImgPanel = (RelativeLayout)ViewFinder.find(id, rootView);
      if (tvChatImgPanel == null) {
        break missingId;
      }

      id = R.id.tv_chat_img_text;
      TextView tvChatImgText = (TextView)ViewFinder.find(id, rootView);
      if (tvChatImgText == null) {
        break missingId;
      }

      id = R.id.tv_chat_text;
      TextView tvChatText = (TextView)ViewFinder.find(id, rootView);
      if (tvChatText == null) {
        break missingId;
      }

      id = R.id.tv_chat_video;
      VideoView tvChatVideo = (VideoView)ViewFinder.find(id, rootView);
      if (tvChatVideo == null) {
        break missingId;
      }

      id = R.id.tv_chat_video_download;
      ImageButton tvChatVideoDownload = (ImageButton)ViewFinder.find(id, rootView);
      if (tvChatVideoDownload == null) {
        break missingId;
      }

      id = R.id.tv_chat_video_panel;
      RelativeLayout tvChatVideoPanel = (RelativeLayout)ViewFinder.find(id, rootView);
      if (tvChatVideoPanel == null) {
        break missingId;
      }

      id = R.id.tv_chat_video_text;
      TextView tvChatVideoText = (TextView)ViewFinder.find(id, rootView);
      if (tvChatVideoText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView)ViewFinder.find(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // All ten views were found; constructor arguments follow the same order as the lookups
      // above.
      return new LayoutHolderMeBinding((RelativeLayout) rootView, tvChatImg, tvChatImgDownload,
          tvChatImgPanel, tvChatImgText, tvChatText, tvChatVideo, tvChatVideoDownload,
          tvChatVideoPanel, tvChatVideoText, tvTime);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same text is logged and then thrown, so the log entry matches the exception message.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

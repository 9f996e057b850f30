/*
 * Binds R.layout.layout_holder_you, a RelativeLayout root with twelve views. It has the same image
 * group, video group, chat text and time views as LayoutHolderMeBinding, plus an ImageView under
 * tv_user and a LinearLayout under tv_you. inflate creates the tree and always finishes in bind.
 * bind checks each ID in order and returns a fully populated binding, or logs and throws
 * NullPointerException for the first absent view.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutHolderYouBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout root to be a RelativeLayout, otherwise
   * ClassCastException is thrown before any field is set.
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
   * Looked up by R.id.tv_user, the eleventh check in bind.
   */
  @NonNull
  public final ImageView tvUser;

  /**
   * Cast to LinearLayout in bind, so a view of another type under R.id.tv_you fails with
   * ClassCastException, not NullPointerException.
   */
  @NonNull
  public final LinearLayout tvYou;

  /**
   * Only bind calls this, after all twelve lookups succeeded.
   */
  private LayoutHolderYouBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tvChatImg,
      @NonNull ImageButton tvChatImgDownload, @NonNull RelativeLayout tvChatImgPanel,
      @NonNull TextView tvChatImgText, @NonNull TextView tvChatText, @NonNull VideoView tvChatVideo,
      @NonNull ImageButton tvChatVideoDownload, @NonNull RelativeLayout tvChatVideoPanel,
      @NonNull TextView tvChatVideoText, @NonNull TextView tvTime, @NonNull ImageView tvUser,
      @NonNull LinearLayout tvYou) {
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
    this.tvUser = tvUser;
    this.tvYou = tvYou;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, leaving placement to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent still supplies layout params,
    // and addView below attaches only on request. attachToParent true with a null parent calls
    // addView on null.
    View root = inflater.inflate(R.layout.layout_holder_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderYouBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported.
    int id;
    missingId: {
      // The first ten IDs and their order match LayoutHolderMeBinding.bind; tv_user and tv_you are
      // checked last. So a layout missing both tv_chat_text and tv_you reports tv_chat_text.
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

      id = R.id.tv_user;
      ImageView tvUser = (ImageView)ViewFinder.find(id, rootView);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_you;
      LinearLayout tvYou = (LinearLayout)ViewFinder.find(id, rootView);
      if (tvYou == null) {
        break missingId;
      }

      // All twelve views were found; argument order mirrors the lookup order.
      return new LayoutHolderYouBinding((RelativeLayout) rootView, tvChatImg, tvChatImgDownload,
          tvChatImgPanel, tvChatImgText, tvChatText, tvChatVideo, tvChatVideoDownload,
          tvChatVideoPanel, tvChatVideoText, tvTime, tvUser, tvYou);
    }
    // id still holds the ID whose lookup returned null, because each step sets id before
    // searching. getResourceName converts it to package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Thrown after logging through ErrorLogger, with the same message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

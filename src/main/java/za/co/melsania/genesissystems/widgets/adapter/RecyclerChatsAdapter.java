/*
 * Binds a list of chat messages to two row layouts in a RecyclerView: one for messages whose
 * sender matches this device, one for everyone else. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder routes to initLayoutME or initLayoutYOU.
 * Each of those shows a text, image/document or audio/video panel according to the message type.
 * Media addresses are built by appending the message's media link to a fixed base address, and
 * download taps hand that address and the file name to the ClickListener set by the host. The
 * adapter edits the list it was given in place (adding, replacing, refreshing and swapping local
 * placeholders for server copies) and notifies the RecyclerView of each change.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.genchat_CHATS;

public class RecyclerChatsAdapter extends RecyclerView.Adapter {
    /**
     * Placeholder text that a locally queued file message carries; replaceLocal compares pending
     * attachment rows against this exact string, so it has to match the text those rows are given.
     */
    public static final String PENDING_FILE_TEXT = "Sending file...";

    /**
     * Stays null until setOnClickListner is called; a download tap before then throws inside the
     * download method and is reported by its toast.
     */
    private ClickListener clickListener;
    private final List<genchat_CHATS> feedItemList;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; all three must agree or the holder casts fail.
     */
    private static final int TYPE_ME = 1;
    private static final int TYPE_YOU = 2;
    private final Context context;

    /**
     * Keeps the caller's list itself, so the add, delete, replace and update methods change the
     * caller's list too, and changes made to it elsewhere need a matching notify call.
     */
    public RecyclerChatsAdapter(Context context, List<genchat_CHATS> feedItemList) {
        this.feedItemList = feedItemList;
        this.context = context;
    }

    /**
     * Binds a row sent from this device: exactly one of the text view, image panel and video panel
     * ends up visible, then the footer shows the send status.
     */
    private void initLayoutME(ViewHolderME holder, int position) {
        genchat_CHATS feed = feedItemList.get(position);

        // Locale.ROOT keeps the upper-casing independent of the device language, so a type
        // containing a lower-case i still matches these cases under a Turkish locale. Any type
        // other than the four media names falls to the text branch; a null TYPE throws here.
        switch(feed.TYPE.toUpperCase(Locale.ROOT)) {
            case "AUDIO":
            case "VIDEO":
                String chatvideo = feed.MSG_MEDIA_FILENAME+" "+Utils.humanReadableByteCountBin(feed.MSG_MEDIA_FILESIZE);
                holder.tv_chat_video_text.setText(Utils.fromHtml(Utils.fromWhatsapp(chatvideo)));
                // Throws NullPointerException when there is no connection object; nothing in this
                // method or onBindViewHolder catches it, so it leaves the bind. The URL itself
                // does not use the connection.
                Objects.requireNonNull(GENESIS.connection);
                String videoUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
                // Every branch sets all three visibilities because RecyclerView reuses holders: a
                // holder last bound to a video must have its video panel hidden when it is rebound
                // to text.
                holder.tv_chat_text.setVisibility(View.GONE);
                holder.tv_chat_img_panel.setVisibility(View.GONE);
                holder.tv_chat_video_panel.setVisibility(View.VISIBLE);
                Uri video = Uri.parse(videoUrl);
                holder.tv_chat_video.setVideoURI(video);

                // A new MediaController is made on each bind and anchored to this row's VideoView
                // so the playback controls appear over it.
                MediaController mediaController = new MediaController(context);
                mediaController.setAnchorView(holder.tv_chat_video);
                holder.tv_chat_video.setMediaController(mediaController);
                // The lambda captures this row's message object, not its position, so the tap
                // downloads the right file even after rows shift.
                holder.tv_chat_video_download.setOnClickListener(view -> downloadVideoFromMe(feed, view));
                break;
            case "IMAGE":
            case "DOCUMENT":
                String chatimage = feed.MSG_MEDIA_FILENAME+" "+Utils.humanReadableByteCountBin(feed.MSG_MEDIA_FILESIZE);
                holder.tv_chat_img_text.setText(Utils.fromHtml(Utils.fromWhatsapp(chatimage)));
                Objects.requireNonNull(GENESIS.connection);
                String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
                // Images are fetched from the media address; documents instead show a local icon
                // that Utils.getFileImageMime picks from the MIME type.
                if(feed.TYPE.equalsIgnoreCase("IMAGE")) {
                    Utils.DisplayImage(context, imageUrl, holder.tv_chat_img);
                }else{
                    Drawable drawable = context.getResources().getDrawable(Utils.getFileImageMime(feed.MSG_MEDIA_MIME));
                    holder.tv_chat_img.setImageDrawable(drawable);
                }

                holder.tv_chat_img_download.setOnClickListener(view -> downloadImageFromMe(feed, view));
                holder.tv_chat_text.setVisibility(View.GONE);
                holder.tv_chat_img_panel.setVisibility(View.VISIBLE);
                holder.tv_chat_video_panel.setVisibility(View.GONE);
                break;
            default:
                // Text rows render the HTML from ChatDisplay, which for these non-media types is
                // the message text passed through the Utils formatting helper.
                holder.tv_chat_text.setText(Utils.fromHtml(ChatDisplay(feed)));
                // LinkMovementMethod makes link spans respond to taps; Linkify below also turns
                // plain web addresses in the text into such spans.
                holder.tv_chat_text.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_chat_text.setVisibility(View.VISIBLE);
                holder.tv_chat_img_panel.setVisibility(View.GONE);
                holder.tv_chat_video_panel.setVisibility(View.GONE);
                Linkify.addLinks(holder.tv_chat_text, Linkify.WEB_URLS);
                break;
        }
        // Trimming turns empty date and time into an empty string instead of a single space.
        // Example: PENDING false with both fields empty shows "Sent"; PENDING true shows
        // "Sending..." whatever the fields hold.
        String timeText = (feed.TRANSDATE + " " + feed.TRANSTIME).trim();
        holder.tv_time.setText(feed.PENDING ? "Sending..." : (timeText.isEmpty() ? "Sent" : timeText));
        // Pending rows are drawn at 60% opacity, and the alpha is set back to 1.0 otherwise
        // because a reused holder may have been pending before.
        holder.itemView.setAlpha(feed.PENDING ? 0.6f : 1.0f);
    }

    /**
     * Binds a row from another sender with the same media and text branches as initLayoutME, plus
     * the sender's avatar. Any exception is swallowed by the catch, so the row is left partly
     * bound instead of failing the bind.
     */
    private void initLayoutYOU(ViewHolderYOU holder, int position) {
        try{
            genchat_CHATS feed = feedItemList.get(position);

            String imageUrl;
            boolean isImage;
            switch(feed.TYPE.toUpperCase(Locale.ROOT)) {
                case "AUDIO":
                case "VIDEO":
                    String chatvideo = feed.MSG_MEDIA_FILENAME+" "+Utils.humanReadableByteCountBin(feed.MSG_MEDIA_FILESIZE);
                    holder.tv_chat_video_text.setText(Utils.fromHtml(Utils.fromWhatsapp(chatvideo)));
                    Objects.requireNonNull(GENESIS.connection);
                    String videoUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
                    holder.tv_chat_text.setVisibility(View.GONE);
                    holder.tv_chat_img_panel.setVisibility(View.GONE);
                    holder.tv_chat_video_panel.setVisibility(View.VISIBLE);
                    Uri video = Uri.parse(videoUrl);
                    holder.tv_chat_video.setVideoURI(video);

                    MediaController mediaController = new MediaController(context);
                    mediaController.setAnchorView(holder.tv_chat_video);
                    holder.tv_chat_video.setMediaController(mediaController);
                    holder.tv_chat_video_download.setOnClickListener(view -> downloadVideoFromYou(feed, view));
                    break;
                case "IMAGE":
                case "DOCUMENT":
                    String chatimage = feed.MSG_MEDIA_FILENAME+" "+Utils.humanReadableByteCountBin(feed.MSG_MEDIA_FILESIZE);
                    holder.tv_chat_img_text.setText(Utils.fromHtml(Utils.fromWhatsapp(chatimage)));

                    Objects.requireNonNull(GENESIS.connection);
                    imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
                    isImage = feed.TYPE.equalsIgnoreCase("IMAGE");

                    if(isImage) {
                        Utils.DisplayImage(context, imageUrl, holder.tv_chat_img);
                    }else{
                        Drawable drawable = context.getResources().getDrawable(Utils.getFileImageMime(feed.MSG_MEDIA_MIME));
                        holder.tv_chat_img.setImageDrawable(drawable);
                    }

                    holder.tv_chat_img_download.setOnClickListener(view -> downloadImageFromYou(feed, view));

                    holder.tv_chat_text.setVisibility(View.GONE);
                    holder.tv_chat_img_panel.setVisibility(View.VISIBLE);
                    holder.tv_chat_video_panel.setVisibility(View.GONE);
                    break;
                default:
                    holder.tv_chat_text.setText(Utils.fromHtml(ChatDisplay(feed)));
                    holder.tv_chat_text.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tv_chat_text.setVisibility(View.VISIBLE);
                    holder.tv_chat_img_panel.setVisibility(View.GONE);
                    holder.tv_chat_video_panel.setVisibility(View.GONE);
                    Linkify.addLinks(holder.tv_chat_text, Linkify.WEB_URLS);
                    break;
            }

            // Unlike initLayoutME there is no pending or empty-time handling here, so two empty
            // fields show as a single space.
            holder.tv_time.setText(feed.TRANSDATE + " " + feed.TRANSTIME);

            Objects.requireNonNull(GENESIS.connection);
            // Avatar address built from the message's CO and USER fields; the h query value is
            // passed through as written.
            String imageUrl2 = "https://media.messaging.example/FILE/USER/"+ feed.CO +"/"+feed.USER+ "/LOGO?h=40";

            // Glide loads the avatar at 80 by 80 pixels and caches the decoded, transformed result
            // on disk, so later loads of the same sender can come from that cache.
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(imageUrl2)
                    .override(80, 80)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // shared circle-crop options, built once and locked for reuse
            RequestOptions options = RequestOptions.circleCropTransform();
            // Circle crop is applied before into(), which starts the load and replaces any earlier
            // request on this ImageView.
            request.apply(options).into(holder.tv_user);
        }catch (Exception exception){
            exception.fillInStackTrace();
        }
    }

    /**
     * Passes the full media address and the file name to the host's onDownload. Any exception,
     * such as a null connection or no listener set, is shown as a long toast with its message.
     */
    private void downloadVideoFromMe(genchat_CHATS feed, View view) {
        try {
            Objects.requireNonNull(GENESIS.connection);
            String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
            clickListener.onDownload(imageUrl, feed.MSG_MEDIA_FILENAME);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same address and hand-off as downloadVideoFromMe; the image and document panel uses this
     * one.
     */
    private void downloadImageFromMe(genchat_CHATS feed, View view) {
        try {
            Objects.requireNonNull(GENESIS.connection);
            String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
            clickListener.onDownload(imageUrl, feed.MSG_MEDIA_FILENAME);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same hand-off for a video or audio panel in another sender's row.
     */
    private void downloadVideoFromYou(genchat_CHATS feed, View view) {
        try {
            Objects.requireNonNull(GENESIS.connection);
            String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
            clickListener.onDownload(imageUrl, feed.MSG_MEDIA_FILENAME);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same hand-off for an image or document panel in another sender's row.
     */
    private void downloadImageFromYou(genchat_CHATS feed, View view) {
        try {
            Objects.requireNonNull(GENESIS.connection);
            String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
            clickListener.onDownload(imageUrl, feed.MSG_MEDIA_FILENAME);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the HTML for a text row. The display name falls back from MSG_MEDIA_FILENAME to
     * MSG_MEDIA_FILENAME2 and then to "untitled"; with both empty, a media type yields an anchor
     * whose download name and heading are "untitled". A null name reached by these checks throws.
     */
    public String ChatDisplay(genchat_CHATS feed){
        StringBuilder builder = new StringBuilder();

        Objects.requireNonNull(GENESIS.connection);
        String imageUrl = "https://media.messaging.example/" + feed.MSG_MEDIA_LINK;
        String result = feed.MSG_MEDIA_FILENAME;
        if(result.isEmpty()) result = feed.MSG_MEDIA_FILENAME2;
        if(result.isEmpty()) result = "untitled";

        switch(feed.TYPE.toUpperCase(Locale.ROOT)) {
            case "AUDIO":
            case "IMAGE":
            case "VIDEO":
            case "DOCUMENT":
                // Media types become a download anchor pointing at the media address, with the
                // display name as its heading.
                builder.append("<a download='").append(result)
                        .append("' href='")
                        .append(imageUrl)
                        .append("' ><h5 class='font-size-14 mb-1'>")
                        .append(result)
                        .append("</h5></a>");
                break;
            default:
                builder.append(Utils.fromWhatsapp(feed.MSG_TEXT));
                break;
        }
        return builder.toString();
    }

    /**
     * Appends only when contains(), which uses equals, finds no equal item already in the list, so
     * a message already shown is not duplicated.
     */
    public void addItem(genchat_CHATS item) {
        if(!feedItemList.contains(item)) {
            feedItemList.add(item);
            notifyItemInserted(feedItemList.size() - 1);
        }
    }

    /**
     * Removes the first equal item and notifies its old position; an absent item is ignored.
     */
    public void deleteItem(genchat_CHATS item) {
        int position = feedItemList.indexOf(item);
        if(position >= 0) {
            feedItemList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return (feedItemList != null) ? feedItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        genchat_CHATS current = feedItemList.get(position);
        // FROM is compared with this device's id ignoring case; a match uses the ME layout and
        // anything else the YOU layout.
        return current.FROM.equalsIgnoreCase(GENESIS.DEVICE_ID) ? TYPE_ME : TYPE_YOU;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Uses the holder's own view type, which came from onCreateViewHolder, so the cast matches
        // the class created there.
        if (viewHolder.getItemViewType() == TYPE_ME) {
            initLayoutME((ViewHolderME) viewHolder, position);
        } else {
            initLayoutYOU((ViewHolderYOU) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ME) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it; RecyclerView attaches it itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_holder_me, viewGroup, false);
            return new ViewHolderME(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_holder_you, viewGroup, false);
            return new ViewHolderYOU(view);
        }
    }

    /**
     * Rebinds the row for an object changed in place; an item not in the list is ignored.
     */
    public void refreshItem(genchat_CHATS item) {
        int position = feedItemList.indexOf(item);
        if(position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Swaps a locally added, unsaved message for the server's copy. Only server items with a
     * positive RECID sent from this device qualify. Candidates are rows with RECID 0 or less from
     * the same sender, and the first one that matches is replaced. Example: server item RECID 57,
     * empty MSG_MEDIA_LINK, text "hi" replaces the first pending row whose text is "hi" and
     * returns true; with no such row the list is unchanged and it returns false.
     */
    public boolean replaceLocal(genchat_CHATS serverItem) {
        if (serverItem.RECID <= 0 || !serverItem.FROM.equalsIgnoreCase(GENESIS.DEVICE_ID))
            return false;

        // Attachments are matched against the placeholder text, not the server's text, so the
        // first pending file row from this sender is taken, whichever file it was.
        boolean hasAttachment = !serverItem.MSG_MEDIA_LINK.isEmpty();

        for (int i = 0; i < feedItemList.size(); i++) {
            genchat_CHATS pending = feedItemList.get(i);
            if (pending.RECID > 0 || !pending.FROM.equalsIgnoreCase(serverItem.FROM))
                continue;

            boolean match = hasAttachment
                    ? PENDING_FILE_TEXT.equals(pending.MSG_TEXT)
                    : pending.MSG_TEXT.equals(serverItem.MSG_TEXT);

            if (match) {
                // Replacing the object at the same index keeps the row in place, so a change
                // notification is enough.
                feedItemList.set(i, serverItem);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Of the listener's methods, this adapter calls only onDownload.
     */
    public void setOnClickListner(ClickListener clickListner) {
        clickListener = clickListner;
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
        void onDownload(String imageUrl, String fileName);
    }

    /**
     * Upsert: replaces the equal item at its position and rebinds it, or appends the item at the
     * end when no equal item is present.
     */
    public void updateItem(genchat_CHATS item) {
        int position = feedItemList.indexOf(item);
        if(position >= 0) {
            feedItemList.set(position, item);
            notifyItemChanged(position);
        } else {
            feedItemList.add(item);
            notifyItemInserted(feedItemList.size() - 1);
        }
    }

    /**
     * Holds the views of this device's message layout; it has no avatar view, unlike
     * ViewHolderYOU.
     */
    public static class ViewHolderME extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public TextView tv_chat_text;
        public ImageButton tv_chat_video_download;
        public ImageView tv_chat_img;
        public ImageButton tv_chat_img_download;
        public VideoView tv_chat_video;
        public View tv_chat_img_panel;
        public View tv_chat_video_panel;
        public TextView tv_chat_video_text;
        public TextView tv_chat_img_text;

        public ViewHolderME(View view) {
            super(view);
            try {
                // findViewById returns null for an id the layout lacks, leaving that field null.
                tv_time = view.findViewById(R.id.tv_time);
                tv_chat_text = view.findViewById(R.id.tv_chat_text);
                tv_chat_img = view.findViewById(R.id.tv_chat_img);
                tv_chat_video = view.findViewById(R.id.tv_chat_video);
                tv_chat_img_panel = view.findViewById(R.id.tv_chat_img_panel);
                tv_chat_video_panel = view.findViewById(R.id.tv_chat_video_panel);
                tv_chat_img_download = view.findViewById(R.id.tv_chat_img_download);
                tv_chat_video_download = view.findViewById(R.id.tv_chat_video_download);
                tv_chat_video_text = view.findViewById(R.id.tv_chat_video_text);
                tv_chat_img_text = view.findViewById(R.id.tv_chat_img_text);
            }catch(Exception e){
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Holds the views of the layout for other senders, including tv_user for the avatar loaded in
     * initLayoutYOU.
     */
    public static class ViewHolderYOU extends RecyclerView.ViewHolder {
        public TextView tv_chat_text;
        public TextView tv_time;
        public ImageButton tv_chat_img_download;
        public ImageButton tv_chat_video_download;
        public ImageView tv_user;
        public ImageView tv_chat_img;
        public VideoView tv_chat_video;
        public View tv_chat_img_panel;
        public View tv_chat_video_panel;
        public TextView tv_chat_video_text;
        public TextView tv_chat_img_text;

        public ViewHolderYOU(View view) {
            super(view);
            try {
                tv_chat_text = view.findViewById(R.id.tv_chat_text);
                tv_time = view.findViewById(R.id.tv_time);
                tv_user = view.findViewById(R.id.tv_user);
                tv_chat_img = view.findViewById(R.id.tv_chat_img);
                tv_chat_video = view.findViewById(R.id.tv_chat_video);
                tv_chat_img_panel = view.findViewById(R.id.tv_chat_img_panel);
                tv_chat_video_panel = view.findViewById(R.id.tv_chat_video_panel);
                tv_chat_img_download = view.findViewById(R.id.tv_chat_img_download);
                tv_chat_video_download = view.findViewById(R.id.tv_chat_video_download);
                tv_chat_video_text = view.findViewById(R.id.tv_chat_video_text);
                tv_chat_img_text = view.findViewById(R.id.tv_chat_img_text);
            }catch(Exception e){
                e.fillInStackTrace();
            }
        }
    }
}

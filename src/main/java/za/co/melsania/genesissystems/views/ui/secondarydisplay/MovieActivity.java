package za.co.melsania.genesissystems.views.ui.secondarydisplay;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.databinding.ActivityMovieBinding;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.DisplayDeckMedia;

/**
 * The advert presentation on a customer display: one image or video, or the DisplayDeck campaign
 * media stored for the display, shown in a loop (each image for its DURATION seconds, each video
 * to its end).
 */
public class MovieActivity extends Presentation {
    private ActivityMovieBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<DisplayDeckMedia> ads = new ArrayList<>();
    private boolean looping;

    public MovieActivity(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMovieBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /** Starts the loop over the campaign media stored for the display. */
    public void updateDisplayDeck(DisplayDeckDisplay display, ActionListenerCallback callback) {
        try {
            stopLoopAds();
            ads = sysimgDB.getInstance(getContext()).searchDisplayDeckMedia_ByDisplay(display.DEVICEID, "", 0, 0);
            looping = true;
            showAd(0);
            callback.onActionComplete(status(ads.isEmpty() ? "1" : "0", ads.size() + " media"));
        } catch (Exception e) {
            callback.onActionError(e);
        }
    }

    private void showAd(int position) {
        if (!looping) return;
        if (ads.isEmpty()) {
            show(binding.txtNoMedia);
            return;
        }
        DisplayDeckMedia media = ads.get(position % ads.size());
        if (media.ITEMTYPE.toLowerCase().contains("video")) {
            show(binding.vidMain);
            binding.vidMain.setOnPreparedListener(null);
            binding.vidMain.setOnCompletionListener(mp -> showAd(position + 1));
            binding.vidMain.setOnErrorListener((mp, what, extra) -> {
                showAd(position + 1);
                return true;
            });
            binding.vidMain.setVideoURI(Uri.parse(media.FILEURL));
            binding.vidMain.start();
        } else {
            loadImage(media.FILEURL, new AdListener(this, null, position, Math.max(media.DURATION, 1) * 1000L));
        }
    }

    public void stopLoopAds() {
        looping = false;
        handler.removeCallbacksAndMessages(null);
        if (binding != null) {
            binding.vidMain.stopPlayback();
            Glide.with(getContext()).clear(binding.imgMain);
        }
    }

    public void updateImage(Bitmap bitmap) {
        show(binding.imgMain);
        binding.imgMain.setImageBitmap(bitmap);
    }

    public void updateImage(String url, ActionListenerCallback callback) {
        updateImage(url, 0, callback);
    }

    /** A file path or URL; the callback hears whether it could be shown. */
    public void updateImage(String file, int position, ActionListenerCallback callback) {
        loadImage(new File(file).exists() ? new File(file) : file, new AdListener(this, callback, position, 0));
    }

    private void loadImage(Object model, AdListener listener) {
        show(binding.imgMain);
        Glide.with(getContext()).load(model).listener(listener).into(binding.imgMain);
    }

    public void updateVideo(String file, ActionListenerCallback callback) {
        updateVideo(Uri.fromFile(new File(file)), callback);
    }

    public void updateVideo(String file, boolean loop) {
        updateVideo(Uri.fromFile(new File(file)), loop);
    }

    public void updateVideo(Uri uri, boolean loop) {
        show(binding.vidMain);
        binding.vidMain.setOnPreparedListener(mp -> mp.setLooping(loop));
        binding.vidMain.setOnCompletionListener(null);
        binding.vidMain.setOnErrorListener(null);
        binding.vidMain.setVideoURI(uri);
        binding.vidMain.start();
    }

    /** Plays the video once; the callback hears of its end or its error. */
    public void updateVideo(Uri uri, ActionListenerCallback callback) {
        show(binding.vidMain);
        binding.vidMain.setOnPreparedListener(null);
        binding.vidMain.setOnCompletionListener(mp -> callback.onActionComplete(status("0", "Played")));
        binding.vidMain.setOnErrorListener((mp, what, extra) -> {
            callback.onActionError(new Exception("Video error " + what + "/" + extra));
            return true;
        });
        binding.vidMain.setVideoURI(uri);
        binding.vidMain.start();
    }

    private void show(View view) {
        binding.imgMain.setVisibility(view == binding.imgMain ? View.VISIBLE : View.GONE);
        binding.vidMain.setVisibility(view == binding.vidMain ? View.VISIBLE : View.GONE);
        binding.txtNoMedia.setVisibility(view == binding.txtNoMedia ? View.VISIBLE : View.GONE);
        binding.playerView.setVisibility(View.GONE);
    }

    private static SparseArray<String> status(String code, String message) {
        SparseArray<String> result = new SparseArray<>();
        result.put(0, code);
        result.put(1, message);
        return result;
    }

    /**
     * Hears one image load: an image shown on request tells its caller; in the advert loop it moves
     * on to the next media (at once after a failure, after the image's duration once shown).
     */
    public static class AdListener implements RequestListener<Drawable> {
        final MovieActivity owner;
        final ActionListenerCallback callback;
        final int position;
        final long duration;

        AdListener(MovieActivity owner, ActionListenerCallback callback, int position, long duration) {
            this.owner = owner;
            this.callback = callback;
            this.position = position;
            this.duration = duration;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
            if (callback != null) callback.onActionError(e != null ? e : new Exception("Image not loaded"));
            else owner.handler.post(new MovieDispatchRunnable(this, position, (byte) 0));
            return false;
        }

        @Override
        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            if (callback != null) callback.onActionComplete(status("0", "Shown"));
            else owner.handler.postDelayed(new MovieDispatchRunnable(this, position, (byte) 1), duration);
            return false;
        }

        static void advanceAfterLoadFailure(AdListener listener, int position) {
            listener.owner.showAd(position + 1);
        }

        static void advanceAfterResourceReady(AdListener listener, int position) {
            listener.owner.showAd(position + 1);
        }

        static void advanceAfterImageReady(AdListener listener, int position) {
            listener.owner.showAd(position + 1);
        }
    }
}

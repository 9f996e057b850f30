/*
 * Shows print templates as cards of a fixed 400dp width. Each bind writes an HTML summary of the
 * description, density and preferred size, hides Edit and Delete for system templates, and renders
 * a label preview bitmap off the main thread. The holder keeps the Disposable of its running
 * preview, so a rebind cancels the old render before starting a new one. This stops an earlier
 * template's bitmap from landing on a reused card. Card, Delete and Edit clicks pass the bound
 * position to the ClickListener set through setOnClickListner, which is called without a null
 * check and so must be set before the first click.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysPrintTemplate;

public class RecyclerSysPrintTemplateAdapter extends RecyclerView.Adapter<RecyclerSysPrintTemplateAdapter.CustomViewHolder> {
    /**
     * The adapter keeps this list by reference, so changes made to it elsewhere show only after
     * the caller notifies the adapter.
     */
    private final List<SysPrintTemplate> feedItemList;
    private ClickListener clickListener;


    public RecyclerSysPrintTemplateAdapter(List<SysPrintTemplate> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public RecyclerSysPrintTemplateAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_card, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {

        try {
            // This cancels the preview still running for the template this holder showed before,
            // so its late bitmap cannot overwrite the new card.
            if (customViewHolder.previewDisposable != null) {
                customViewHolder.previewDisposable.dispose();
                customViewHolder.previewDisposable = null;
            }
            // The image is cleared so the previous template's preview is not shown while the new
            // one renders.
            customViewHolder.img.setImageDrawable(null);
            final SysPrintTemplate single_item = feedItemList.get(i);
            StringBuilder builder = new StringBuilder();
            // For a null item, lblName keeps whatever text it had before and the description is
            // set to an empty string.
            if (single_item != null) {

                if (single_item.DESCRIPTION != null) {
                    builder.append("Description: <b>");
                    builder.append(single_item.DESCRIPTION);
                    builder.append("</b><br/>");
                }

                if (single_item.DENSITY != null) {
                    builder.append("Density: <b>");
                    builder.append(single_item.DENSITY);
                    builder.append("</b><br/>");
                }

                // The size is always written, width then height joined by x, for example CM_X 10
                // and CM_Y 5 give 10x5 between the bold tags.
                builder.append("Preferred Size(CM): <b>");
                builder.append(single_item.CM_X);
                builder.append("x");
                builder.append(single_item.CM_Y);
                builder.append("</b><br/>");
                customViewHolder.lblName.setText(Utils.fromHtml("#" + single_item.CODE));
            }

            customViewHolder.textDesc.setText(Utils.fromHtml(builder.toString()));
            // Edit and Delete are made visible on every bind because a recycled holder may still
            // have them hidden from a system template.
            customViewHolder.btnEdit.setVisibility(View.VISIBLE);
            customViewHolder.btnDelete.setVisibility(View.VISIBLE);
            // Each lambda captures the index from this bind, so the listener gets the position the
            // row had when it was last bound.
            customViewHolder.itemView.setOnClickListener(v -> onItemClicked(i, v));
            customViewHolder.btnDelete.setOnClickListener(v -> onDeleteClicked(i, v));
            customViewHolder.btnEdit.setOnClickListener(v -> onEditClicked(i, v));

            //if System setting not allow edit or delete
            if(single_item.IsSystem) {
                customViewHolder.btnDelete.setVisibility(View.GONE);
                customViewHolder.btnEdit.setVisibility(View.GONE);
            }


            // The preview is built on the io scheduler and set on the main thread. A null from
            // createLabelPreview makes fromCallable signal onError, which leaves the image
            // empty.
            Observable.fromCallable(() -> createLabelPreview(single_item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The Disposable is stored on the holder so the next onBindViewHolder
                            // for this holder can dispose it.
                            customViewHolder.previewDisposable = d;
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // A bitmap that arrives after the holder was rebound is never
                            // delivered, because the rebind disposed this subscription first.
                            if (bitmap != null) {
                                try {
                                    customViewHolder.img.setImageBitmap(bitmap);
                                }catch (Exception e){

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception e) {
            // Any failure while binding is swallowed, so the card may be left partly filled from
            // its previous item.
            e.fillInStackTrace();
        }
    }

    /**
     * One card's views, plus the subscription of the preview currently rendering into img.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected final View myView;
        protected final TextView lblName;
        protected final TextView textDesc;
        protected final Button btnDelete;
        protected final Button btnEdit;
        protected final ImageView img;
        protected Disposable previewDisposable;

        public CustomViewHolder(View v) {
            super(v);
            // The width is forced to 400dp whatever the parent's width is. The layout params are
            // not null because the card was inflated with a parent and attachToRoot false.
            int width = Utils.dpToPx(itemView.getContext(), 400);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
            myView = (View) v.findViewById(R.id.myView);
            textDesc = (TextView) v.findViewById(R.id.description);
            lblName = (TextView) v.findViewById(R.id.lblName);
            btnDelete = (Button) v.findViewById(R.id.btnDelete);
            btnEdit = (Button) v.findViewById(R.id.btnEdit);
            img = (ImageView) v.findViewById(R.id.imgtheme);

        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty and is never indexed.
        return (feedItemList != null ? feedItemList.size() : 0);
    }

    /**
     * A later call replaces the listener. Rows that are already bound call the new one, because
     * their lambdas read the field at click time.
     */
    public void setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onEditClick(View view, int position);
    }

    // Static entry points for the unnamed click listeners
    public static void dispatchItemClick(RecyclerSysPrintTemplateAdapter adapter, int position, View view) {
        adapter.onItemClicked(position, view);
    }
    public static void dispatchDeleteClick(RecyclerSysPrintTemplateAdapter adapter, int position, View view) {
        adapter.onDeleteClicked(position, view);
    }
    public static void dispatchEditClick(RecyclerSysPrintTemplateAdapter adapter, int position, View view) {
        adapter.onEditClicked(position, view);
    }

    /**
     * These private handlers swap the argument order from (index, view) to the listener's (view,
     * position).
     */
    private void onItemClicked(int index,View v) {
        clickListener.onItemClick(v, index);
    }

    private void onDeleteClicked(int index,View v) {
        clickListener.onDeleteClick(v, index);
    }

    private void onEditClicked(int index,View v) {
        clickListener.onEditClick(v, index);
    }


    //Render a preview bitmap of the template's label
    public static Bitmap createLabelPreview(SysPrintTemplate r) {
        // The printer string is read from GENESIS.SYSTEM_SETTINGS key 39, falling back to "", and
        // both sizes pass through Utils.CM2INCH before reaching Utils.LabelPreview. Any exception,
        // such as a null DENSITY failing toLowerCase, returns null instead.
        try {
            String printer = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 39), "");
            double CM_X = Utils.CM2INCH(r.CM_X);
            double CM_Y = Utils.CM2INCH(r.CM_Y);
            String density = r.DENSITY.toLowerCase();
            return Utils.LabelPreview(r.BODY, printer, density, CM_X, CM_Y);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return null;

    }

}

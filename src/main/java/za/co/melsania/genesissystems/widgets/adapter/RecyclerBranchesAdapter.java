/*
 * Shows branch records as cards in a RecyclerView and sends taps to one ClickListener. Binding
 * builds a bold code-and-name title and an HTML body from whichever of email, phone and
 * registration number are non-empty. It then wires the card's click and long click, an optional
 * Edit button and an always-shown Print button, each passing the position the row was bound at.
 * addItem, removeItem and restoreItem change the constructor's list in place and send the matching
 * change notices.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysBranch;

public class RecyclerBranchesAdapter extends RecyclerView.Adapter<ItemCardHolder> {

	/**
	 * Kept as passed in, not copied, so the caller and this adapter see the same additions and
	 * removals.
	 */
	private final List<SysBranch> feedItemList;
    
	/**
	 * Only read in onBindViewHolder: when false, the Edit button is left as the holder already has
	 * it.
	 */
	boolean editable;
    
    public RecyclerBranchesAdapter(boolean editable1, List<SysBranch> feedItemList) {
        this.feedItemList = feedItemList;
        editable = editable1;
    }
    
    /**
     * Adds an item to the end of the list.
     */
    public void addItem(SysBranch item) {
    	feedItemList.add(item);
        // After the add, the new item sits at size - 1: a list of 3 grows to 4 and index 3 is
        // reported.
        notifyItemInserted(feedItemList.size() - 1);
    }

	@Override
	public int getItemCount() {
        return (feedItemList != null? feedItemList.size(): 0);
	}

	@Override
	public void onBindViewHolder(ItemCardHolder holder, int position) {
    	try {
    		// BREmail, BRTel and BRRegNo are checked below. A null one is treated as empty and
    		// adds no line.
    		SysBranch feedItem = feedItemList.get(position);

	    	// Each present field adds one line ending in <br>; with only a phone of 555 the body
	    	// is Phone: <b>555</b><br>.
	    	StringBuilder sb = new StringBuilder();
	    	if (feedItem.BREmail != null && !feedItem.BREmail.isEmpty()) {
		    	sb.append("Email: <b>").append(feedItem.BREmail).append("</b><br>");
			}
	    	if (feedItem.BRTel != null && !feedItem.BRTel.isEmpty()) {
		    	sb.append("Phone: <b>").append(feedItem.BRTel).append("</b><br>");
			}
	    	if (feedItem.BRRegNo != null && !feedItem.BRRegNo.isEmpty()) {
		    	sb.append("Reg. No. : <b>").append(feedItem.BRRegNo).append("</b><br>");
	    	}
	    	
	    	// With Branch 01 and BRName Main, the title markup is <b>01</b> - Main.
	    	holder.txtTitle.setText(Utils.fromHtml("<b>" + feedItem.Branch + "</b> - " + feedItem.BRName));
	    	
        	holder.txtBody.setText(Utils.fromHtml(sb.toString()));
            
            // These lambdas capture the position at bind time, so rows must be rebound when items
            // shift for the listener to get the right index.
            holder.itemView.setOnLongClickListener(v -> handleItemLongClick(position, v));

            holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
            
            if (editable) {
	        	String someText1 = "Edit";
	        	Drawable editIcon = Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit);
	        	holder.btn1.setText(someText1);
	        	holder.btn1.setCompoundDrawablesWithIntrinsicBounds(editIcon, null, null, null);
	            holder.btn1.setVisibility(View.VISIBLE);
	         	holder.btn1.setOnClickListener(v -> handleEditClick(position, v));
           
            }
            
        	String someText2;
        	Drawable popupIcon; 
        	someText2 = "Print";
        	popupIcon = Utils.getDrawable(holder.itemView.getContext(), R.drawable.print_32);
        	
        	holder.btn2.setText(someText2);
        	holder.btn2.setCompoundDrawablesWithIntrinsicBounds(popupIcon, null, null, null);
            holder.btn2.setVisibility(View.VISIBLE);
			holder.btn2.setOnClickListener(v -> handlePrintClick(position, v));
     
    	} catch (Exception e) {
			// A failure while binding ends the bind here, and the row keeps whatever it showed
			// before.
			e.fillInStackTrace();
		}            
	}

	// Create new views (invoked by the layout manager)
    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.item_card, null);
        // The view is inflated without a parent, so its size is set here: full width, with height
        // wrapped to content.
        itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // create ViewHolder
        return new ItemCardHolder(itemLayoutView);
    }
    
    public void removeItem(int position) {
    	feedItemList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        // Rows from the removed index onward are rebound so that their captured click positions
        // match their new indexes.
        notifyItemRangeChanged(position, feedItemList.size());
    }

    public void restoreItem(SysBranch item, int position) {
    	// position may range from 0 to the current size; the item at position and those after it
    	// each move to the next index.
    	feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

	/**
	 * Must be called before the first tap, since the handlers below call the listener with no null
	 * check.
	 */
	public void setOnClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	private RecyclerBranchesAdapter.ClickListener clickListener;

	private boolean handleItemLongClick(int position, View view) {
		clickListener.onItemLongClick(view, position);
		// Returning false leaves the long click unconsumed, as Android's listener contract
		// defines.
		return false;
	}
	
	private void handleItemClick(int position, View view) {
		clickListener.onItemClick(view, position);
	}

	private void handleEditClick(int position, View view) {
		clickListener.onEditClick(view, position);
	}
	
	private void handlePrintClick(int position, View view) {
		clickListener.onPrintClick(view, position);
	}
	
	/**
	 * Each callback receives the tapped view and the row position it was bound with.
	 */
	public static interface ClickListener {
		
		void onItemClick(View view, int position);
		
		void onPrintClick(View view, int position);
		
		void onDeleteClick(View view, int position);

		void onItemLongClick(View view, int position);
		
		void onEditClick(View view, int position);
		
		void onResetClick(View view, int position);
	}
	
}

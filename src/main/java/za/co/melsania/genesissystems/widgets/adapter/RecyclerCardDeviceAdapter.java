/*
 * Shows card device records as profile cards and reports user actions to one ClickListener.
 * Binding puts the bold device id in the name label, and the bank name plus issuer and Mac ID,
 * when present, in the description. It hooks the card and its Delete, Edit and Copy buttons to
 * handlers that look up the holder's current position at tap time. swapItems reorders the shared
 * list for drag moves and tells the listener, while addItem, removeItem and restoreItem change the
 * list in place with matching notices. The static invoke methods run the same handlers for code
 * outside the adapter.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysCardDevice;

public class RecyclerCardDeviceAdapter extends RecyclerView.Adapter<RecyclerCardDeviceAdapter.CustomViewHolder> {

    /**
     * Held as passed in, so changes made here and by the caller affect one list.
     */
    private final List<SysCardDevice> feedItemList;

	public RecyclerCardDeviceAdapter(List<SysCardDevice> feedItemList) {
        this.feedItemList = feedItemList;
    }
    
    /**
     * Looks up each child view once when the holder is made, so binding reuses the references.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
    	
    	/** Card holder elements */
    	protected final Button btnDelete;
        protected final Button btnEdit;
    	protected final Button btnCopy;
        protected final TextView textDesc, lblName, lblAcc;
    	protected final View myView;
        
        public CustomViewHolder(View v) {
            super(v);
            this.myView = (View) v.findViewById(R.id.myView);
            this.textDesc = (TextView) v.findViewById(R.id.description);
            this.lblName = (TextView) v.findViewById(R.id.lblName);
            this.lblAcc = (TextView) v.findViewById(R.id.lblAcc);
            this.btnDelete = (Button) v.findViewById(R.id.btnDelete);
            this.btnEdit = (Button) v.findViewById(R.id.btnEdit);
            this.btnCopy = (Button) v.findViewById(R.id.btnCopy);
        }
    }
    
    /**
     * Add Item To List.
     */
    public void addItem(SysCardDevice item) {
    	feedItemList.add(item);
        // The new item sits at size - 1: adding to 2 items reports index 2.
        notifyItemInserted(feedItemList.size() - 1);
    }
    
    /**
     * Get Item At Child Position
     */
    public SysCardDevice getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
		return feedItemList.get(position);
    }
	
	@Override
	public int getItemCount() {
        return (feedItemList != null? feedItemList.size(): 0);
	}
	
	/**
	 * Swap List Items At Position.
	 */
	public void swapItems(int fromPosition, int toPosition) {
		// Collections.swap exchanges the two entries. For adjacent positions such as 2 and 3, that
		// gives the same order as a one-row move, which notifyItemMoved then animates. The
		// listener is called last and must already be set.
		Collections.swap(feedItemList, fromPosition, toPosition);
	    notifyItemMoved(fromPosition, toPosition);
	    clickListener.onMovedItem(fromPosition, toPosition);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(CustomViewHolder holder, int position) {
		StringBuilder body = new StringBuilder();
    	try {
    		SysCardDevice feedItem = feedItemList.get(position);
    		
    		// For a null entry lblName is cleared and the description is empty, but the buttons
    		// are still wired.
    		if(feedItem != null) {
    			String did = feedItem.DEVICEID;
    			// A null DEVICEID becomes the text null through string concatenation.
    			did = "<strong>"+ did+"</strong>";

    			body.append("<b>").append(feedItem.BANKNAME).append("</b>");
    			// Only null skips a line; an empty ISSUER still adds Issuer: with empty bold text.
    			if (feedItem.ISSUER != null) {
    				body.append("<br/>Issuer: <b>").append(feedItem.ISSUER).append("</b>");
    			}

    			if (feedItem.DEFAULTMACID != null) {
    				body.append("<br/>Mac ID: <b>").append(feedItem.DEFAULTMACID).append("</b>");
    			}
    			holder.lblName.setText(Utils.fromHtml(did));
    			
    		} else {
    			holder.lblName.setText("");
    		}
    		
    		holder.textDesc.setText(Utils.fromHtml(body.toString()));
    		// Cleared on every bind so that a reused holder shows no earlier account text.
    		holder.lblAcc.setText(Utils.fromHtml(""));
            // All four handlers read the holder's current position when clicked.
            holder.itemView.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) handleItemClick(p, v); });
            // NO_POSITION means the holder is no longer tied to a list item, for example just
            // after removal, and the tap is dropped.
            holder.btnDelete.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) handleDeleteClick(p, v); });
            holder.btnEdit.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) handleEditClick(p, v); });
            holder.btnCopy.setOnClickListener(v -> { int p = holder.getAdapterPosition(); if (p != RecyclerView.NO_POSITION) handleDuplicateClick(p, v); });
     
    	} catch (Exception e){
			// A failure while binding ends the bind here, leaving the rest of the holder as it
			// was.
			e.fillInStackTrace();
		}            
	}
	
	// Create new views (invoked by the layout manager)
	@Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
    	 
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.profile_card_dub, null);

        // create ViewHolder
        return new CustomViewHolder(itemLayoutView);
    }
    
    public void removeItem(int position) {
    	// List.remove throws for a bad position before any notice is sent.
    	feedItemList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        // Rebinding the shifted rows refreshes their content.
        notifyItemRangeChanged(position, feedItemList.size());
    }

    public void restoreItem(SysCardDevice item, int position) {
    	// position may equal the current size to append: with 4 items, position 4 adds at the end.
    	feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }
    
    /**
     * Stays null until setOnClickListener is called; every handler and swapItems call it without a
     * check.
     */
    private RecyclerCardDeviceAdapter.ClickListener clickListener;
    
    public static interface ClickListener {
    	void onItemClick(View view, int position);
    	void onDeleteClick(View view, int position);
    	void onEditClick(View view, int position);
    	void onDuplicateClick(View view, int position);
    	void onMovedItem(int fromPosition, int toPosition);	
    }
    
	public void setOnClickListener(RecyclerCardDeviceAdapter.ClickListener clickListener) {
		this.clickListener = clickListener;
	}

    // Static entry points for the unnamed click listeners
    public static void invokeItemClick(RecyclerCardDeviceAdapter adapter, int position, View view) {
        // Positions given here go straight to the listener, with no NO_POSITION check.
        adapter.handleItemClick(position, view);
    }
    public static void invokeDeleteClick(RecyclerCardDeviceAdapter adapter, int position, View view) {
        adapter.handleDeleteClick(position, view);
    }
    public static void invokeEditClick(RecyclerCardDeviceAdapter adapter, int position, View view) {
        adapter.handleEditClick(position, view);
    }
    public static void invokeDuplicateClick(RecyclerCardDeviceAdapter adapter, int position, View view) {
        adapter.handleDuplicateClick(position, view);
    }

	private void handleEditClick(int position, View view) {
		clickListener.onEditClick(view, position);
	}

	private void handleDeleteClick(int position, View view) {
		clickListener.onDeleteClick(view, position);
	}
	
	private void handleItemClick(int position, View view) {
		clickListener.onItemClick(view, position);
	}
	
	private void handleDuplicateClick(int position, View view) {
		clickListener.onDuplicateClick(view, position);
	}

}

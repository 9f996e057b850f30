/*
 * Lists contacts as selectable grid cards. The title is the contact name, and the body holds
 * designation, email, cell and fax lines for whichever are non-empty. A tap on a card passes its
 * bound position to the ClickListener set through setOnClickListner.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDContact;

public class RecyclerCRDContactSelAdapter extends RecyclerView.Adapter<SelectCardGridHolder> {

    private final List<CRDContact> feedItemList;
    
    public RecyclerCRDContactSelAdapter(List<CRDContact> feedItemList) {
        this.feedItemList = feedItemList;
    }

	@Override
	public int getItemCount() {
        return (feedItemList != null? feedItemList.size():0);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(SelectCardGridHolder holder, final int position) {
		String body="";
    	try {
    		CRDContact feedItem = feedItemList.get(position);
        	
    		// These fields are read without a null check, so a null one throws; the catch then
    		// ends the bind and the card keeps its earlier text.
    		if (!feedItem.DESIGNATION.isEmpty()) {
		    	body += "Designation: <b>"+ feedItem.DESIGNATION +"</b><br>";
    		}
    		if (!feedItem.EMAIL.isEmpty()) {               
    			body += "Email: <b>"+ feedItem.EMAIL +"</b><br>";
    		}

    		if (!feedItem.CELLPHONE.isEmpty()) {               
    			body += "Cell: <b>"+ feedItem.CELLPHONE +"</b><br>";
    		}            
    		if (!feedItem.FAX.isEmpty()) {                
    			body += "Fax: <b>"+ feedItem.FAX +"</b><br>";
    		}
	    	// One more <br> follows the last line: an email of a@b alone gives Email:
	    	// <b>a@b</b><br><br>.
	    	holder.edtBody.setText(Utils.fromHtml(body+"<br>"));
	    	holder.edtTitle.setText(Utils.fromHtml("<b>"
	    		+ feedItem.CONTACTNAME + "<b>"));
	    	// Cleared on every bind so that a reused holder shows no earlier right-hand text.
	    	holder.txtBodyRight.setText(Utils.fromHtml(""));
                        
            // The position is captured when the card is bound, and that is the value the listener
            // receives.
            holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
     
    	} catch (Exception e) {
			e.fillInStackTrace();
		}            
	}

	// Create new views (invoked by the layout manager)
    @Override
    public SelectCardGridHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.select_card_grid, null);
        // The view is inflated without a parent, so its width and height are set here.
        itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // create ViewHolder
        return new SelectCardGridHolder(itemLayoutView);
    }
    
    /**
     * Needed before the first tap, since handleItemClick calls the listener with no null check.
     */
    public void setOnClickListner(RecyclerCRDContactSelAdapter.ClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	private RecyclerCRDContactSelAdapter.ClickListener clickListener;
	
	private void handleItemClick(int position, View view) {
		clickListener.onItemClick(view, position);
	}
	
	
	public static interface ClickListener {
		
		void onItemClick(View view, int position);
	}

}

/*
 * Sends a click to one of four static UsersFragment edit handlers, chosen by the action byte. Each
 * handler gets the fragment and the search field captured at construction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class UsersFragmentClickListener implements View.OnClickListener {
	public final UsersFragment fragment;
	public final TextInputEditText searchField;
	public final byte action;

	public UsersFragmentClickListener(UsersFragment fragment, TextInputEditText searchField, byte action) {
		this.action = action;
		this.fragment = fragment;
		this.searchField = searchField;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				UsersFragment.editEmailClick(this.fragment, this.searchField, view);
				break;
			case 1:
				UsersFragment.editCodeClick(this.fragment, this.searchField, view);
				break;
			case 2:
				UsersFragment.editDescClick(this.fragment, this.searchField, view);
				break;
			// Any action other than 0, 1 or 2, negative values included, goes to the phone
			// handler.
			default:
				UsersFragment.editPhoneClick(this.fragment, this.searchField, view);
				break;
		}
	}
}

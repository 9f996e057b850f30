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
		TextInputEditText searchField = this.searchField;
		UsersFragment fragment = this.fragment;

		switch (this.action) {
			case 0:
				UsersFragment.editEmailClick(fragment, searchField, view);
				break;
			case 1:
				UsersFragment.editCodeClick(fragment, searchField, view);
				break;
			case 2:
				UsersFragment.editDescClick(fragment, searchField, view);
				break;
			default:
				UsersFragment.editPhoneClick(fragment, searchField, view);
				break;
		}
	}
}

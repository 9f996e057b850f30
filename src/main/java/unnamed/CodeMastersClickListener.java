package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class CodeMastersClickListener implements View.OnClickListener {
	public final CodeMastersFragment fragment;
	public final byte action;

	public CodeMastersClickListener(CodeMastersFragment fragment, byte action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		byte action = this.action;
		CodeMastersFragment fragment = this.fragment;

		switch (action) {
			case 0:
				CodeMastersFragment.onSearchFieldClick(fragment, view);
				break;
			case 1:
				CodeMastersFragment.onFirstPageClick(fragment, view);
				break;
			case 2:
				CodeMastersFragment.onPrevPageClick(fragment, view);
				break;
			case 3:
				CodeMastersFragment.onPageNumberClick(fragment, view);
				break;
			case 4:
				CodeMastersFragment.onLastPageClick(fragment, view);
				break;
			default:
				CodeMastersFragment.onMenuClick(fragment, view);
				break;
		}
	}
}

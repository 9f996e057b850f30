/*
 * Sends a view click to one of six CodeMastersFragment handlers. The action byte fixed at
 * construction picks the handler, so one listener class serves the search field, the paging
 * buttons and the menu.
 */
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
		CodeMastersFragment fragment = this.fragment;

		switch (this.action) {
			case 0:
				(fragment).onSearchFieldClick(view);
				break;
			case 1:
				(fragment).onFirstPageClick(view);
				break;
			case 2:
				(fragment).onPrevPageClick(view);
				break;
			case 3:
				(fragment).onPageNumberClick(view);
				break;
			case 4:
				(fragment).onLastPageClick(view);
				break;
			// Any action outside 0 to 4 goes to the menu handler.
			default:
				(fragment).onMenuClick(view);
				break;
		}
	}
}

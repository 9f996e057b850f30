/*
 * When a touch scroll starts on a ListPopup's list, runs the popup's pending update runnable at
 * once.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class ListScrollListener implements AbsListView.OnScrollListener
{
	public final ListPopup owner;

	public ListScrollListener( ListPopup outerClass )
	{
		this.owner = outerClass;
	}

	@Override
	public final void onScroll( AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount )
	{
	}

	@Override
	public final void onScrollStateChanged( AbsListView absListView, int scrollState )
	{
		ListPopup popup = this.owner;
		Runnable runnable = popup.updateRunnable;
		PopupWindow w = popup.popupWindow;
		// 1 is SCROLL_STATE_TOUCH_SCROLL, and input method mode 2 is INPUT_METHOD_NOT_NEEDED, in
		// which case nothing happens.
		if ( scrollState == 1 )
		{
			if ( w.getInputMethodMode() == 2 )
			{
				return;
			}
			if ( w.getContentView() != null )
			{
				// Removing the queued callback before running it directly keeps the update from
				// running again later.
				popup.handler.removeCallbacks( runnable );
				runnable.run();
			}
		}
	}
}

/*
 * RxJava observer that loads one page of app entries into SelectAppActivity. onSubscribe adds the
 * subscription to the activity's disposables. onNext updates the pagination and installs a new
 * list adapter. onError hides the status view and shows an error dialog whose retry callback wraps
 * this observer.
 */
package unnamed;

import java.util.List;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class SelectAppObserver implements Observer {
	public final SelectAppActivity activity;
	/**
	 * Page number passed with the loaded list to the pagination methods.
	 */
	public final int page;

	public SelectAppObserver(SelectAppActivity activity, int page) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
	}

	@Override
	public final void onError(Throwable th) {
		SelectAppActivity selectAppActivity = this.activity;
		try {
			selectAppActivity.dlg.StatusFullView(false, "");
			selectAppActivity.dlg.ErrorDialog(ErrorMessages.describe(selectAppActivity.activeActivity, th, 2132017315), new ErrorRetryCallback(this));
		} catch (Throwable th2) {
			// A failure while showing the error is caught here and not rethrown, so onError itself
			// does not throw.
			th2.fillInStackTrace();
		}
	}

	@Override
	public final void onNext(Object obj) {
		// The cast sits outside the try block, so an item that is not a List throws from onNext
		// instead of showing the dialog.
		List list = (List) obj;
		SelectAppActivity selectAppActivity = this.activity;
		selectAppActivity.dlg.StatusFullView(false, "");
		try {
			// When refreshing is true, buildPagination runs; otherwise ShowPagination does. Both
			// get the same page and list.
			if (selectAppActivity.refreshing) {
				selectAppActivity.buildPagination(this.page, list);
			} else {
				selectAppActivity.ShowPagination(this.page, list);
			}
			DeviceAndAppAdapter adapter = new DeviceAndAppAdapter(list);
			selectAppActivity.recyclerView.setAdapter(adapter);
			// The adapter's tag holds a click listener with action 19 that refers to this observer
			// and the same list.
			adapter.tag = new SelectAppClickListener(this, list, (byte) 19);
			// An empty page hides the list.
			selectAppActivity.setListVisible(!list.isEmpty());
		} catch (Exception e) {
			// Any exception while building the page hides the list and shows an error dialog, this
			// time without a retry callback.
			selectAppActivity.setListVisible(false);
			selectAppActivity.dlg.ErrorDialog(ErrorMessages.describe(selectAppActivity.activeActivity, e, 2132017327));
		}
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
		this.activity.selectAppDisposables.add(disposable);
	}
}

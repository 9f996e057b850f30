package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.R;

/**
 * Shows the about text that BaseActivity.showAbout builds in an information dialog.
 */
public final class AboutConsumer implements Observer<Object> {
    public final BaseActivity activity;

    public AboutConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onNext(Object text) {
        activity.dlg.InfoDialog(activity.getString(R.string.gen_information), (String) text, new InfoDialogCallback());
    }

    @Override
    public void onError(Throwable e) {
        activity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

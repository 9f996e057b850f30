package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Buttons of an approval request dialog: kind 0 closes it unanswered, kind 1 (an option button)
 * sends the option's text as the answer, as the text field's submit button does.
 */
public final class ClickListener implements View.OnClickListener {
    public final ViewRequestObserver observer;
    public final String requestId, linkType, appIdentifier, customerNo, branch, company, joinDate;
    public final byte kind;

    public ClickListener(ViewRequestObserver observer, String requestId, String linkType, String appIdentifier,
                         String customerNo, String branch, String company, String joinDate, byte kind) {
        this.observer = observer;
        this.requestId = requestId;
        this.linkType = linkType;
        this.appIdentifier = appIdentifier;
        this.customerNo = customerNo;
        this.branch = branch;
        this.company = company;
        this.joinDate = joinDate;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity host = observer.host;
        if (kind == 0) {
            host.authPending = false;
            host.requestDialog.dismiss();
            return;
        }
        host.submitRequest(String.valueOf(((TextView) view).getText()), requestId, linkType, appIdentifier, customerNo,
                branch, company, joinDate);
    }
}

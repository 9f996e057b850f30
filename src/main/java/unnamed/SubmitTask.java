package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.GENESIS;

/**
 * Sends the user's answer (status) to an approval request for one authorization to the server,
 * off the main thread.
 */
public final class SubmitTask implements Callable {
    public final BaseActivity activity;
    public final String appId, customerNo, co, branch, userCode, account, linkType, status;

    public SubmitTask(BaseActivity activity, String appId, String customerNo, String co, String branch,
                      String userCode, String account, String linkType, String status) {
        this.activity = activity;
        this.appId = appId;
        this.customerNo = customerNo;
        this.co = co;
        this.branch = branch;
        this.userCode = userCode;
        this.account = account;
        this.linkType = linkType;
        this.status = status;
    }

    @Override
    public final Object call() {
        return GENESIS.connection.WebSubmitAppUserAuth(appId, customerNo, co, branch, userCode, account, linkType,
                status, activity.session.WEB_USERCODE);
    }
}

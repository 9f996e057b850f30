/*
 * Runs one paged list fetch as a Callable. The byte kind chooses which select screen's loader
 * runs, and the held activity is cast to that screen's type. The page number and boolean flag are
 * captured at construction and passed through unchanged. Kind 0 does its own two-step app lookup
 * inline, and the other kinds delegate to a fetch method on the activity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ActivityCallable implements Callable {
    /**
     * Selects the branch in call: 0 searches apps, 1 and 2 call the contact and address loaders,
     * and any other value falls to the default contact-page loader. The activity must match the
     * branch's cast, or call throws ClassCastException.
     */
    public final byte kind;
    public final MyAppActivity activity;
    public final int page;
    public final boolean flag;

    /**
     * Fixes kind to 2, so call always runs this activity's address loader.
     */
    public ActivityCallable(SelectDEBAddressActivity selectDEBAddressActivity, int page, boolean flag) {
        this.kind = (byte) 2;
        this.activity = selectDEBAddressActivity;
        this.page = page;
        this.flag = flag;
    }

    /**
     * General form; the caller must pair kind with an activity of the matching type.
     */
    public ActivityCallable(MyAppActivity myAppActivity, boolean flag, int page, byte kind) {
        this.kind = kind;
        this.activity = myAppActivity;
        this.flag = flag;
        this.page = page;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SelectAppActivity selectAppActivity = (SelectAppActivity) this.activity;
                List<vcAppMaster> searchApps = new ArrayList();
                boolean refresh = this.flag;
                int page = this.page;
                try {
                    // A false flag means the local hub database is tried first, for a page of 12.
                    // A true flag skips it, so the list stays empty and the remote search is
                    // forced.
                    if (!refresh) {
                        selectAppActivity.refreshing = true;
                        searchApps = selectAppActivity.hubDatabase.searchAppMaster(selectAppActivity.searchWord, "", "", page, 12);
                    }
                    // Also reached when the local page came back empty. For example, page 3 with
                    // nothing cached locally falls through to the shared connection's SearchApps
                    // with the same page size and the flag passed as its refresh argument.
                    if (searchApps.isEmpty()) {
                        searchApps = GENESIS.connection.SearchApps(selectAppActivity.hubDatabase, selectAppActivity.searchWord, "", "", page, 12, true, refresh);
                        selectAppActivity.refreshing = false;
                    }
                } catch (Throwable e) {
                    // Checked failures from either lookup are rethrown unchecked, so call declares
                    // no exception.
                    throw new RuntimeException(e);
                }
                return searchApps;
            case 1:
                // The loaders take their arguments in different orders: contacts get (flag, page),
                // while addresses get (page, flag).
                return ((SelectCRDContactActivity) this.activity).fetchContacts(this.flag, this.page);
            case 2:
                return ((SelectDEBAddressActivity) this.activity).fetchAddresses(this.page, this.flag);
            default:
                return ((SelectDEBContactActivity) this.activity).fetchContactsPage(this.flag, this.page);
        }
    }
}

/*
 * Wraps one of two database jobs for a profile in a Callable so a caller can run it as a deferred
 * task. The byte given at construction picks the job, and both jobs return the SparseArray
 * produced by the shared GENESIS.connection.
 */
package za.co.melsania.genesissystems.views.ui.profiles;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppProfile;

public final class ProfileTask implements Callable {
    private final AppProfile profile;
    /**
     * Only 0 is treated specially; any other value, such as 1 or 5, selects trigger setup.
     */
    private final byte kind;

    public ProfileTask(byte kind, AppProfile profile) {
        this.kind = kind;
        this.profile = profile;
    }

    // 0 flushes the cached admin data, any other kind sets up the SQL triggers
    @Override
    public final SparseArray call() {
        switch (kind) {
            case 0: {
                return flushAdminData(profile);
            }
            default: {
                return setupSqlTriggers(profile);
            }
        }
    }

    public static SparseArray setupSqlTriggers(AppProfile profile) {
        return GENESIS.connection.SETUP_SQL_TRIGGERS(profile);
    }

    public static SparseArray flushAdminData(AppProfile profile) {
        try {
            // A failure while repairing the database is swallowed, so the flush below still runs.
            GENESIS.connection.FixDBIssues();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return GENESIS.connection.Admin_DATA_FLUSH(profile);
    }
}

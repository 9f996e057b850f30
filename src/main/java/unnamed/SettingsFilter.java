/*
 * Predicate whose kind, fixed at construction, selects one test. Most kinds run a string check
 * against a settings fragment, the till-master adapter or the settings dashboard. Any kind without
 * its own case runs a WebRequests staleness test on a map entry. The argument is cast to the type
 * the chosen test expects, so passing the wrong type raises ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import za.co.melsania.genesissystems.control.WebRequests;
import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.CameraSettingsFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;
import za.co.melsania.genesissystems.views.ui.scannersettings.ScannerSettingsFragment;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;

public final class SettingsFilter implements Predicate {

    /** Selects which test this predicate performs. */
    public final byte kind;

    public SettingsFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object arg) {
        // Every case returns directly; case 3 has no body, so it falls through into case 4.
        switch (kind) {
            case 2:
                return CameraSettingsFragment.isCurrentUserCode((String) arg);
            // Kinds 3 (GeneralSettingsFragment) and 14 (UISettingsFragment) make the same current-user
            // check as kind 4; those screens hold no member of their own for it.
            case 3:
            case 4:
                return PoleSettingFragment.isCurrentUserCode((String) arg);
            case 5:
                // Kind 5 accepts any non-null string and rejects only null.
                return Objects.nonNull((String) arg);
            case 7:
                return RecyclerTillMasterAdapter.isUserCode((String) arg);
            case 8:
                return RecyclerTillMasterAdapter.isSystemUser((String) arg);
            case 9:
                return ScaleSettingsFragment.isCurrentUserCode((String) arg);
            case 10:
                return ScannerSettingsFragment.isCurrentUserCode((String) arg);
            case 11:
                return SettingsDashFragment.matchesSysUserName((String) arg);
            case 12:
                return SettingsDashFragment.equalsSysUserName((String) arg);
            case 14:
                return PoleSettingFragment.isCurrentUserCode((String) arg);
            default:
                // Every kind without a case, for example 0, 1, 6 or 13, lands here and must be
                // given a Map.Entry.
                return WebRequests.isStaleRequest((Map.Entry) arg);
        }
    }

}

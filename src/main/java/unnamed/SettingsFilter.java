package unnamed;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import za.co.melsania.genesissystems.control.WebRequests;
import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.CameraSettingsFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;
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
        // The type that arg is cast to depends on kind, so passing the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                ShutdownSignal exc = (ShutdownSignal) arg;
                // Unhandled signals always pass. A handled signal passes only when its cause is a
                // SignalCause.
                return !exc.handled || exc.getCause() instanceof SignalCause;
            }
            case 1: {
                Task thrd = (Task) arg;
                // Only tasks still pending pass: not done and not cancelled.
                return !thrd.isDone() && !thrd.isCancelled();
            }
            case 2:
                return CameraSettingsFragment.matchesCurrentUser((String) arg);
            case 3:
                return GeneralSettingsFragment.matchesCurrentUsercode((String) arg);
            case 4:
                return PoleSettingFragment.isCurrentUserCode((String) arg);
            case 5:
                return Objects.nonNull((String) arg);
            case 6: {
                LogRecord logArg = (LogRecord) arg;
                String sourceClassName = logArg.sourceClassName;
                // With a null source class name, only an empty prefix can match. An empty prefix
                // list rejects every record.
                if (sourceClassName == null) {
                    sourceClassName = "";
                }
                String[] packages = LogSettings.packagePrefixes;
                boolean doLog = false;
                for (String currPackage : packages) {
                    if (sourceClassName.startsWith(currPackage)) {
                        doLog = true;
                        break;
                    }
                }
                return doLog;
            }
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
            case 13: {
                Pair method = (Pair) arg;

                // This rejects methods taking a single String parameter unless the mode is
                // PROPERTIES. Every other method passes.
                if (((MethodInfo) method.first).member.getParameterCount() == 1
                    && ((MethodInfo) method.first).parameterType(0) == String.class
                    && method.second != CreatorMode.PROPERTIES) {
                    return false;
                }
                return true;
            }
            case 14:
                return UISettingsFragment.isCurrentUser((String) arg);
            // Any kind outside 0..14, negatives included, lands here and treats arg as a
            // Map.Entry.
            default:
                return WebRequests.isStaleRequest((Map.Entry) arg);
        }
    }

}

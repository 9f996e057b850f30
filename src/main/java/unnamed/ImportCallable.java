package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/**
 * A screen's import or load off the main thread, chosen by kind: 1 AutoReportsActivity's
 * reports, 6 CodeMastersFragment's codes or TillMastersFragment's tills (clear first when the
 * flag is set), 14 PrinterSettingsFragment's core settings, 19 SelectBlueTransTypeActivity's
 * types, 25 ServerImportActivity's server import, 26 SettingsActivity's setup status.
 */
public final class ImportCallable implements Callable {
    public final byte kind;
    public final Object owner;
    public final boolean clear;

    public ImportCallable(Object owner, byte kind) {
        this(owner, false, kind);
    }

    public ImportCallable(Object owner, boolean clear, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.clear = clear;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 1:
                return AutoReportsActivity.invokeImportReports((AutoReportsActivity) this.owner);
            case 6:
                if (this.owner instanceof TillMastersFragment) {
                    return TillMastersFragment.importTillMastersData((TillMastersFragment) this.owner, this.clear);
                }
                return ((CodeMastersFragment) this.owner).importRecords();
            case 14:
                return PrinterSettingsFragment.loadCoreDbSettings((PrinterSettingsFragment) this.owner);
            case 19:
                return SelectBlueTransTypeActivity.fetchTransTypes((SelectBlueTransTypeActivity) this.owner);
            case 25:
                return ((ServerImportActivity) owner).runServerImport();
            default:
                return SettingsActivity.loadSetupStatus((SettingsActivity) this.owner);
        }
    }
}

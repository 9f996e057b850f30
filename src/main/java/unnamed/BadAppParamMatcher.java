package unnamed;

import java.util.function.IntPredicate;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/** Matches one parameter number against the numbers SettingsDashFragment must not restore. */
public final class BadAppParamMatcher implements IntPredicate {
    public final byte kind;
    public final int paramNo;

    public BadAppParamMatcher(int paramNo, byte kind) {
        this.kind = kind;
        this.paramNo = paramNo;
    }

    @Override
    public final boolean test(int value) {
        return SettingsDashFragment.equalsInt(this.paramNo, value);
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts an activity for its result and hands back its code and data as an ActivityResult2. The
 * screens pass kind 2, the only kind they use this class for.
 */
public final class ActivityResultContract2 extends ActivityResultContract<Intent, ActivityResult2> {
    public final byte kind;

    public ActivityResultContract2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult2 parseResult(int resultCode, Intent intent) {
        return new ActivityResult2(intent, resultCode);
    }
}

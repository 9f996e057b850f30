package unnamed;

import android.content.Intent;

/**
 * What an activity started for a result hands back: its result code and its data intent (null
 * when it set none). ActivityResultContract2 kind 2 produces it.
 */
public final class ActivityResult2 {
    public final int resultCode;
    public final Intent data;

    public ActivityResult2(Intent data, int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }
}

package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * The sign-in buttons of AuthActivity (kind 0).
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final byte kind;
    
    public final CoreActivity activity;
    public final Object target;
    public final TextInputEditText field;
    public final boolean flag;

    public ActivityClickListener(AuthActivity activity, AppProfile profile, NoImeEditText text, boolean z) {
        this.kind = 0;
        this.activity = activity;
        this.target = profile;
        this.field = text;
        this.flag = z;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        TextInputEditText field = this.field;
        boolean flag = this.flag;
        Object target = this.target;
        CoreActivity activity = this.activity;
        // kind 0: the sign-in buttons of AuthActivity.
        AuthActivity.onProfileSelected((AuthActivity) activity, (AppProfile) target, (NoImeEditText) field, flag, view);
    }
}

/*
 * One click-listener class serves two screens. The constructor used sets kind, and onClick then
 * casts the stored activity, target and field back to their real types and passes the click on to
 * the matching handler together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 by the AuthActivity constructor and 1 by the MyStoreActivity
     * constructor; onClick branches on it.
     */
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
        switch (this.kind) {
            case 0:
                AuthActivity.onProfileSelected((AuthActivity) this.activity, (AppProfile) this.target, (NoImeEditText) this.field, this.flag, view);
                return;
            // Any kind other than 0 takes this branch, where target holds a text field instead of
            // a profile and field holds the second text field.
            default:
                ((MyStoreActivity) this.activity).openKeyboardForField((TextInputEditText) this.target, this.flag, this.field, view);
                return;
        }
    }

    public ActivityClickListener(MyStoreActivity activity, TextInputEditText text, boolean z, TextInputEditText text1) {
        this.kind = 1;
        this.activity = activity;
        this.target = text;
        this.flag = z;
        this.field = text1;
    }
}

package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;

/**
 * The keyboard's done (or enter) on the password field submits the form: kind 1 signs in on
 * SignInActivity, kind 2 signs up on SignUpActivity.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object activity;
    public final byte kind;

    public EditorActionHandler(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        if (kind == 1) {
            ((SignInActivity) activity).signIn();
        } else {
            ((SignUpActivity) activity).signUp();
        }
        return true;
    }
}

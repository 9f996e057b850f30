package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/** Opens the keyboard for the input field of UserParametersActivity's parameter dialog. */
public final class RetryClickListener implements View.OnClickListener {
    public final byte kind;
    public final UserParametersActivity activity;
    public final TextInputEditText input;

    public RetryClickListener(UserParametersActivity activity, TextInputEditText input, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openParamKeyboard(this.input, view);
    }
}

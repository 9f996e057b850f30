package unnamed;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/** The save button of UserParametersActivity's parameter dialog. */
public final class ParamDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final UserParametersActivity activity;
    public final SysParameter parameter;
    public final boolean byComboBox;
    public final Spinner values;
    public final TextInputEditText input;
    public final GenesisDialog dialog;

    public ParamDialogClickListener(UserParametersActivity activity, SysParameter parameter, boolean byComboBox, Spinner values, TextInputEditText input, GenesisDialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.parameter = parameter;
        this.byComboBox = byComboBox;
        this.values = values;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSaveParamClick(this.parameter, this.byComboBox, this.values, this.input, this.dialog, view);
    }
}

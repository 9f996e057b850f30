/*
 * Routes a click to one of five screen actions chosen by a kind byte, carrying the action's target
 * and up to eight arguments in untyped fields that each branch casts back to the types it needs.
 * Either constructor fills the fields once, and onClick then reads kind, casts the fields and
 * forwards them, usually along with the clicked view. Kinds 0 to 3 have their own branches and
 * every other value goes to the template preview. A field holding a type other than the one its
 * branch expects throws ClassCastException when the view is clicked.
 */
package unnamed;

public final class ActionClickListener2 implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick, and any value outside 0 to 3 falls to the default template
     * preview.
     */
    public final byte kind;
    public final Object host;
    public final Object model;
    public final Object input;
    public final Object input2;
    public final Object input3;
    public final Object input4;
    public final Object input5;
    public final Object input6;
    public final Object input7;

    /**
     * Stores each argument in the field of the same name, so callers must put values in the slots
     * that the chosen kind's branch casts from.
     */
    public ActionClickListener2(Object host, Object model, Object input, Object input2, Object input3, Object input4, Object input5, Object input6, Object input7, byte kind) {
        this.kind = kind;
        this.host = host;
        this.model = model;
        this.input = input;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.input7 = input7;
    }

    /**
     * Fixes kind to 0 for the branch-click action. The AppProfile goes into input7, and the five
     * strings after it shift into input2 through input6 (p_input4 into input2 up to p_input8 into
     * input6), which matches the casts in case 0.
     */
    public ActionClickListener2(za.co.melsania.genesissystems.views.AuthActivity p_model, za.co.melsania.genesissystems.model.SysBranch p_input1, java.lang.String p_input2, za.co.melsania.genesissystems.model.AppProfile p_input3, java.lang.String p_input4, java.lang.String p_input5, java.lang.String p_input6, java.lang.String p_input7, java.lang.String p_input8) {
        kind = 0;
        host = p_model;
        model = p_input1;
        input = p_input2;
        input7 = p_input3;
        input2 = p_input4;
        input3 = p_input5;
        input4 = p_input6;
        input5 = p_input7;
        input6 = p_input8;
    }

    @Override
    public final void onClick(android.view.View authRequest) {
        switch (kind) {
            case 0:
                za.co.melsania.genesissystems.views.AuthActivity.onBranchClick((za.co.melsania.genesissystems.views.AuthActivity) host, (za.co.melsania.genesissystems.model.SysBranch) model, (java.lang.String) input, (za.co.melsania.genesissystems.model.AppProfile) input7, (java.lang.String) input2, (java.lang.String) input3, (java.lang.String) input4, (java.lang.String) input5, (java.lang.String) input6, authRequest);
                return;
            case 1:
                // The diary edit dialog's save: the screen reads its fields off the button's tag.
                za.co.melsania.genesissystems.views.CalenderActivity.DiaryCallback.onDiarySaveClick(new za.co.melsania.genesissystems.views.CalenderActivity.DiaryCallback((za.co.melsania.genesissystems.views.CalenderActivity) host), (za.co.melsania.genesissystems.model.SYSDIARY) model, (za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog) input7, authRequest);
                return;
            case 2:
                ((za.co.melsania.genesissystems.views.ui.CodeMastersFragment) host).saveCodeMaster((za.co.melsania.genesissystems.model.SysCodeMaster) model, (com.google.android.material.textfield.TextInputEditText) input, (com.google.android.material.textfield.TextInputEditText) input2, (android.widget.Spinner) input3, (com.google.android.material.textfield.TextInputEditText) input4, (com.google.android.material.textfield.TextInputEditText) input5, (com.google.android.material.textfield.TextInputEditText) input6, (za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog) input7, authRequest);
                return;
            case 3: {
                // Unlike the other branches, this one ignores the clicked view and checks the
                // entry itself before it calls the activity.
                ViewRequestObserver observer = (ViewRequestObserver) host;
                com.google.android.material.textfield.TextInputEditText editText = (com.google.android.material.textfield.TextInputEditText) model;
                java.lang.String value1 = (java.lang.String) input;
                java.lang.String value2 = (java.lang.String) input2;
                java.lang.String value3 = (java.lang.String) input3;
                java.lang.String value4 = (java.lang.String) input4;
                java.lang.String value5 = (java.lang.String) input5;
                java.lang.String value6 = (java.lang.String) input6;
                java.lang.String value7 = (java.lang.String) input7;
                java.lang.String submitText;
                boolean empty;
                try {
                    // Clearing any earlier error first means a corrected entry stops showing it. A
                    // null getText makes requireNonNull throw, and that is logged and ends the
                    // click.
                    editText.setError(null);
                    submitText = java.util.Objects.requireNonNull(editText.getText()).toString();
                    empty = submitText.isEmpty();
                } catch (java.lang.Exception e) {
                    android.util.Log.e("EXAMPLE-APP", "text submit click error", e);
                    return;
                }
                // The submit goes to the observer's activity, not to the observer itself.
                BaseActivity submitHost = observer.host;
                try {
                    // An empty entry is flagged on the field instead of being submitted
                    if (empty) {
                        editText.setError(submitHost.getString(2132017352));
                        return;
                    }
                    // The entered text comes first, then the seven strings in field order from
                    // input to input7. Any exception from the submit is logged here rather than
                    // passed up.
                    submitHost.submitRequest(submitText, value1, value2, value3, value4, value5, value6, value7);
                    return;
                } catch (java.lang.Exception e) {
                    android.util.Log.e("EXAMPLE-APP", "text submit click error", e);
                }
                return;
            }
            default:
                ((za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment) host).previewTemplate((za.co.melsania.genesissystems.model.SysPrintTemplate) model, (com.google.android.material.textfield.TextInputEditText) input, (com.google.android.material.textfield.TextInputEditText) input2, (com.google.android.material.textfield.TextInputEditText) input3, (android.widget.Spinner) input4, (android.widget.Spinner) input5, (com.google.android.material.textfield.TextInputEditText) input6, (com.google.android.material.textfield.TextInputEditText) input7, authRequest);
                return;
        }
    }
}

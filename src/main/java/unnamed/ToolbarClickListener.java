/*
 * Click listener that opens the input for one MapActivity text field. It chooses which static
 * MapActivity helper to call from an action code fixed at construction. Each helper receives the
 * activity, the text field and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.MapActivity;

public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * The helpers are static, so the activity is passed to them as an argument.
     */
    public final MapActivity activity;
    /**
     * The byte code that onClick maps to a helper.
     */
    public final byte action;
    /**
     * The field passed to whichever helper is chosen.
     */
    public final TextInputEditText textField;

    /**
     * Arguments come in the order activity, field, action, which differs from the order the fields
     * are assigned.
     */
    public ToolbarClickListener(final MapActivity activity, final TextInputEditText textField, final byte action) {
        this.action = action;
        this.activity = activity;
        this.textField = textField;
    }

    @Override
    public void onClick(final View view) {
        // Code 21 opens the account keyboard and sits between the address 2 and address 3 codes,
        // so the address helpers are not numbered consecutively.
        switch (action) {
            case 0:
                MapActivity.openPostCodeKeyboard(activity, textField, view);
                break;
            case 1:
                MapActivity.openLicenseNoKeyboard(activity, textField, view);
                break;
            case 2:
                MapActivity.openLicenseDescKeyboard(activity, textField, view);
                break;
            case 3:
                // Code 3 opens a date picker instead of a keyboard.
                MapActivity.openLicenseExpDatePicker(activity, textField, view);
                break;
            case 4:
                MapActivity.openCreditLimitKeyboard(activity, textField, view);
                break;
            case 5:
                MapActivity.openSellPlusKeyboard(activity, textField, view);
                break;
            case 6:
                MapActivity.openSellMinusKeyboard(activity, textField, view);
                break;
            case 7:
                MapActivity.openCostPlusKeyboard(activity, textField, view);
                break;
            case 8:
                MapActivity.openTradeNameKeyboard(activity, textField, view);
                break;
            case 9:
                MapActivity.openCrmAccountKeyboard(activity, textField, view);
                break;
            case 10:
                MapActivity.openExternalAccountKeyboard(activity, textField, view);
                break;
            case 11:
                MapActivity.openLongitudeKeyboard(activity, textField, view);
                break;
            case 12:
                MapActivity.openLatitudeKeyboard(activity, textField, view);
                break;
            case 13:
                MapActivity.openContactKeyboard(activity, textField, view);
                break;
            case 14:
                MapActivity.openIdentityKeyboard(activity, textField, view);
                break;
            case 15:
                MapActivity.openEmailKeyboard(activity, textField, view);
                break;
            case 16:
                MapActivity.openIdNoKeyboard(activity, textField, view);
                break;
            case 17:
                MapActivity.openRegNoKeyboard(activity, textField, view);
                break;
            case 18:
                MapActivity.openVatKeyboard(activity, textField, view);
                break;
            case 19:
                MapActivity.openAddress1Keyboard(activity, textField, view);
                break;
            case 20:
                MapActivity.openAddress2Keyboard(activity, textField, view);
                break;
            case 21:
                MapActivity.openAccountKeyboard(activity, textField, view);
                break;
            case 22:
                MapActivity.openAddress3Keyboard(activity, textField, view);
                break;
            default:
                // Handles 23 and above and any negative byte, so an unknown code still opens the
                // address 4 input.
                MapActivity.openAddress4Keyboard(activity, textField, view);
                break;
        }
    }
}

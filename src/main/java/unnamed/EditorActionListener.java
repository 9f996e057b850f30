/*
 * Editor-action listener that routes to one of four handlers chosen by a code fixed at
 * construction. It returns that handler's result, which tells the caller whether the action was
 * consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener  
{
	public final byte action;
    public EditorActionListener(byte action) {
    	this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
    	boolean action;
    	// Codes 0 and 1 go to the PrinterSettingsFragment handlers and 2 to
    	// Utils.handleEditorAction. Every other byte value, negatives included, goes to the
    	// default handler.
    	switch (this.action) {
			case 0: {
				action = PrinterSettingsFragment.matchEditorActionZero(paramTextView, paramInt, paramKeyEvent);
				break;
			}
			case 1: {
				action = PrinterSettingsFragment.matchEditorActionOne(paramTextView, paramInt, paramKeyEvent);
				break;
			}
			case 2: {
				action = Utils.handleEditorAction(paramTextView, paramInt, paramKeyEvent);
				break;
			}
			default: {
				action = Utils.handleEditorActionDefault(paramTextView, paramInt, paramKeyEvent);
			}
		}
    	return action;
    }
}

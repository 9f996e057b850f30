/*
 * Sends a click to one of thirty Utils picker handlers, chosen by the action byte set at
 * construction. Each handler gets the same context, position, item list and text field, so this
 * class keeps no state of its own beyond choosing the target.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import za.co.melsania.genesissystems.control.Utils;

public final class UtilsClickListener implements View.OnClickListener {
	public final Context context;
	/**
	 * Index passed to the handler together with items; this class does not check it against the
	 * list size.
	 */
	public final int position;
	/**
	 * The caller's list is stored by reference, so later changes to it are visible to the handler
	 * at click time.
	 */
	public final List items;
	public final TextInputEditText input;
	public final byte action;

	public UtilsClickListener(Context context, int position, List items, TextInputEditText input, byte action) {
		this.action = action;
		this.context = context;
		this.position = position;
		this.items = items;
		this.input = input;
	}

	@Override
	public final void onClick(View view) {
		// Fields are read into locals once, so every branch passes the same values.
		TextInputEditText input = this.input;
		List items = this.items;
		int position = this.position;
		Context context = this.context;

		// Action 0 maps to onPickerClickFirst, 1 to onPickerClickSecond, and so on up to 28 for
		// onPickerClickTwentyNinth, one handler per value.
		switch (this.action) {
			case 0:
				Utils.onPickerClickFirst(context, position, items, input, view);
				break;
			case 1:
				Utils.onPickerClickSecond(context, position, items, input, view);
				break;
			case 2:
				Utils.onPickerClickThird(context, position, items, input, view);
				break;
			case 3:
				Utils.onPickerClickFourth(context, position, items, input, view);
				break;
			case 4:
				Utils.onPickerClickFifth(context, position, items, input, view);
				break;
			case 5:
				Utils.onPickerClickSixth(context, position, items, input, view);
				break;
			case 6:
				Utils.onPickerClickSeventh(context, position, items, input, view);
				break;
			case 7:
				Utils.onPickerClickEighth(context, position, items, input, view);
				break;
			case 8:
				Utils.onPickerClickNinth(context, position, items, input, view);
				break;
			case 9:
				Utils.onPickerClickTenth(context, position, items, input, view);
				break;
			case 10:
				Utils.onPickerClickEleventh(context, position, items, input, view);
				break;
			case 11:
				Utils.onPickerClickTwelfth(context, position, items, input, view);
				break;
			case 12:
				Utils.onPickerClickThirteenth(context, position, items, input, view);
				break;
			case 13:
				Utils.onPickerClickFourteenth(context, position, items, input, view);
				break;
			case 14:
				Utils.onPickerClickFifteenth(context, position, items, input, view);
				break;
			case 15:
				Utils.onPickerClickSixteenth(context, position, items, input, view);
				break;
			case 16:
				Utils.onPickerClickSeventeenth(context, position, items, input, view);
				break;
			case 17:
				Utils.onPickerClickEighteenth(context, position, items, input, view);
				break;
			case 18:
				Utils.onPickerClickNineteenth(context, position, items, input, view);
				break;
			case 19:
				Utils.onPickerClickTwentieth(context, position, items, input, view);
				break;
			case 20:
				Utils.onPickerClickTwentyFirst(context, position, items, input, view);
				break;
			case 21:
				Utils.onPickerClickTwentySecond(context, position, items, input, view);
				break;
			case 22:
				Utils.onPickerClickTwentyThird(context, position, items, input, view);
				break;
			case 23:
				Utils.onPickerClickTwentyFourth(context, position, items, input, view);
				break;
			case 24:
				Utils.onPickerClickTwentyFifth(context, position, items, input, view);
				break;
			case 25:
				Utils.onPickerClickTwentySixth(context, position, items, input, view);
				break;
			case 26:
				Utils.onPickerClickTwentySeventh(context, position, items, input, view);
				break;
			case 27:
				Utils.onPickerClickTwentyEighth(context, position, items, input, view);
				break;
			case 28:
				Utils.onPickerClickTwentyNinth(context, position, items, input, view);
				break;
			// Every value outside 0 to 28, negative bytes included, reaches
			// onPickerClickThirtieth. Renumbering the actions therefore changes which picker runs
			// without raising any error.
			default:
				Utils.onPickerClickThirtieth(context, position, items, input, view);
				break;
		}
	}
}

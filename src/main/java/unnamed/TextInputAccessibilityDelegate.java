/*
 * Fills a text input's accessibility node from the layout's current state. The node text is the
 * typed content, else the hint (with helper text and sometimes the placeholder), else the
 * placeholder. It also sets the label, traversal order, max length and error, then hands the node
 * and events to L's active delegate.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
	public final TextInputLayout inputLayout;
	
	public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
		inputLayout = textInputLayout;
	}
	
	@Override
	public final void onInitializeAccessibilityNodeInfo(View v, NodeInfoWrapper info) {
		AccessibilityNodeInfo impl = info.nodeInfo;
		delegate.onInitializeAccessibilityNodeInfo(v, impl);
		TextInputLayout layout = inputLayout;
		EditText editText = layout.getEditText();
		CharSequence editTextContent = null;
		if(editText != null) {
			editTextContent = editText.getText();
		}
		CharSequence hint = layout.getHint();
		CharSequence helperText = layout.getHelperText();
		CharSequence error = layout.getError();
		CharSequence placeholderText = layout.getPlaceholderText();
		int counterMaxLength = layout.getCounterMaxLength();
		CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();
		boolean empty = TextUtils.isEmpty(editTextContent);
		boolean empty2 = TextUtils.isEmpty(hint);
		boolean hintEnabled = layout.C1;
		boolean errorEmpty = TextUtils.isEmpty(error);
		boolean set = !errorEmpty || !TextUtils.isEmpty(counterOverflowDescription);
		String hintText = "";
		if(!empty2) {
			hintText = hint.toString();
		}
		if(!TextUtils.isEmpty(helperText)) {
			CaptionIndicator indicatorViewController = layout.u0;
			// Helper text joins the hint only while it is actually shown
			if(indicatorViewController.captionState == 2 && indicatorViewController.helperTextView != null && !TextUtils.isEmpty(indicatorViewController.helperText)) {
				// For hint "Email" and helper text "Work only", hintText becomes "Email, Work
				// only"; with no hint it is the helper text alone.
				if(TextUtils.isEmpty(hintText)) {
					hintText = helperText.toString();
				} else {
					hintText = hintText + ", " + helperText;
				}
			}
		}
		StartSection startSection = layout.H;
		View view = startSection.labelView;
		// 0 is View.VISIBLE; a visible label becomes the node's label and precedes it in
		// traversal, otherwise the icon view precedes it.
		if(view.getVisibility() == 0) {
			impl.setLabelFor(view);
			impl.setTraversalAfter(view);
		} else {
			impl.setTraversalAfter(startSection.iconView);
		}
		if(!empty) {
			impl.setText(editTextContent);
		} else if(!TextUtils.isEmpty(hintText)) {
			impl.setText(hintText);
			// The placeholder is appended only when hintEnabled is false and a placeholder exists:
			// hint "Name" with placeholder "Full name" reads "Name, Full name".
			if(hintEnabled || placeholderText == null) {
			} else {
				impl.setText(hintText + ", " + ((Object) placeholderText));
			}
		} else if(placeholderText != null) {
			impl.setText(placeholderText);
		}
		if(!TextUtils.isEmpty(hintText)) {
			impl.setHintText(hintText);
			impl.setShowingHintText(empty);
		}
		// The counter limit is reported only when the text is exactly at it: a limit of 10 with 10
		// characters passes 10, and with 9 or 11 characters it passes -1.
		if(editTextContent == null || editTextContent.length() != counterMaxLength) {
			counterMaxLength = -1;
		}
		impl.setMaxTextLength(counterMaxLength);
		if(set) {
			// An error message takes priority over the counter overflow description.
			impl.setError(!errorEmpty ? error : counterOverflowDescription);
		}
		layout.L.activeDelegate().onInitializeNodeInfo(info);
	}

	@Override
	public final void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
		super.onPopulateAccessibilityEvent(v, event);
		inputLayout.L.activeDelegate().onAccessibilityEvent(event);
	}
}

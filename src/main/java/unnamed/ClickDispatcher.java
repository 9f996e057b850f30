package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesisauthenticatornative.views.ViewOTPActivity;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.BackPressCoreActivity;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

/**
 * One listener for many click targets. kind picks the branch, and target must be the type that
 * branch casts to, or onClick throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;

    public final Object target;

    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BackPressCoreActivity.onHeaderBackClick((BackPressCoreActivity) target, view);
                return;
            case 1:
                Camera2Activity.dispatchCaptureClick((Camera2Activity) target, view);
                return;
            case 2:
                CardDevicesFragment.fillDeviceId((TextInputEditText) target, view);
                return;
            case 3: {
                ClearTextDelegate pk = (ClearTextDelegate) target;

                final EditText e = pk.editText;
                if (e != null) {
                    Editable editable = e.getText();

                    // Hands focus to the field only when the clicked view had it.
                    if (view.hasFocus()) {
                        e.requestFocus();
                    }

                    if (editable != null) {
                        editable.clear();
                    }
                    // Runs after the clear, so the icon state sees the emptied text.
                    pk.refreshIconState();
                }
                return;
            }
            case 4:
                CoreActivity.handleBackClick((CoreActivity) target, view);
                return;
            case 5:
                CoreFragment.onPowerButtonClick((CoreFragment) target, view);
                return;
            case 6:
                ((DisplaysFragment) target).openPageOptions(view);
                return;
            case 7:
                ((ClickAction) target).perform();
                return;
            case 8:
                ((OtpRequestObserver) target).owner.dialog.dismiss();
                return;
            case 9:
                NFCReaderActivity.onActionClick((NFCReaderActivity) target, view);
                return;
            case 10: {
                PasswordToggleDelegate pk = (PasswordToggleDelegate) target;

                final TextView textView = pk.editText;
                if (textView != null) {
                    // The selection end is read before the transformation is swapped and set again
                    // after it, so the cursor keeps its position.
                    int selectionEnd = textView.getSelectionEnd();
                    if (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textView.setTransformationMethod(null);
                    } else {
                        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // A negative end means no selection, and nothing is restored.
                    if (selectionEnd >= 0) {
                        pk.editText.setSelection(selectionEnd);
                    }
                    pk.refreshIconState();
                }
                return;
            }
            case 11: {
                final PlaybackCallback pk = (PlaybackCallback) target;

                final boolean shuffleModeEnabled = pk.shuffleModeEnabled;

                pk.setShuffleModeEnabled(!shuffleModeEnabled);
                return;
            }
            case 12: {
                final PlaybackCallback pk = ((TrackChoiceAdapter) target).callback;

                final PlaybackController exoPlayer = pk.player;
                if (exoPlayer != null) {
                    // Command 29 must be available. Otherwise nothing changes and the settings
                    // window stays open.
                    if (((PlayerWrapper) exoPlayer).hasCommand(29)) {
                        final TrackParameters audioAttributes = ((PlayerWrapper) pk.player).getTrackParameters();

                        PlaybackController other = pk.player;

                        final String tag = TimeConverter.TAG;
                        TrackParametersBuilder builder = new TrackParametersBuilder((DefaultTrackParameters) audioAttributes);

                        // Removes every type 1 override and enables that type in the same builder,
                        // before one build and set.
                        builder.clearOverridesOfType(1);
                        builder.setTrackTypeDisabled(1, false);

                        TrackParameters other1 = builder.build();

                        ((PlayerWrapper) other).setTrackParameters(other1);

                        SettingsAdapter pk1 = pk.settingsAdapter;

                        // Updates the subtext at index 1 before the window closes.
                        pk1.subtexts[1] = pk.getResources().getString(2132017413);
                        pk.settingsWindow.dismiss();
                    }
                }
                return;
            }
            case 13: {
                SettingViewHolder m = (SettingViewHolder) target;

                PlaybackCallback callback = m.callback;
                int i = m.getBindingAdapterPosition();
                float[] speeds = PlaybackCallback.SPEED_VALUES;
                View anchorView = callback.anchorView;
                // Position 0 opens the choice adapter and 1 the caption adapter. Any other
                // position only closes the window.
                if (i == 0) {
                    ChoiceAdapter choiceAdapter = callback.choiceAdapter;

                    // getClass() throws NullPointerException here if anchorView is null, before
                    // any window is shown.
                    anchorView.getClass();
                    callback.showSettingsWindow(choiceAdapter, anchorView);
                } else if (i == 1) {
                    TrackChoiceAdapter captionChoiceAdapter = callback.captionChoiceAdapter;

                    anchorView.getClass();
                    callback.showSettingsWindow(captionChoiceAdapter, anchorView);
                } else {
                    callback.settingsWindow.dismiss();
                }
                return;
            }
            case 14: {
                PlaybackCallback callback = ((TrackChoiceAdapter) target).callback;

                PlaybackController mediaController = callback.player;
                if (mediaController != null) {
                    final boolean v = ((PlayerWrapper) mediaController).hasCommand(29);

                    if (v) {
                        TrackParameters audioAttributes = ((PlayerWrapper) callback.player).getTrackParameters();

                        PlaybackController other = callback.player;

                        TrackParametersBuilder builder = new TrackParametersBuilder((DefaultTrackParameters) audioAttributes);

                        // Clears type 3 overrides and resets text language, role flags and
                        // selection in one build, so no earlier text choice survives.
                        builder.clearOverridesOfType(3);
                        builder.resetTextLanguage();
                        builder.resetTextRoleFlags();
                        builder.resetTextSelection();

                        TrackParameters other1 = builder.build();

                        ((PlayerWrapper) other).setTrackParameters(other1);
                        callback.settingsWindow.dismiss();
                    }
                }
                return;
            }
            case 15: {
                AnimationController pk = (AnimationController) target;

                // Runs before either animator starts; a click on any other view id only cancels.
                pk.cancelAnimations();

                if (view.getId() == 2131362502) {
                    pk.showAnimator.start();
                } else {
                    if (view.getId() == 2131362501) {
                        pk.hideAnimator.start();
                    }
                }
                return;
            }
            case 16:
                ProfilesFragment.onAddClick((ProfilesFragment) target, view);
                return;
            case 17:
                ((TemplatesFragment) target).onAddClick(view);
                return;
            case 18:
                ((TriggersFragment) target).openMenu(view);
                return;
            case 19:
                UpdateUtil.onSnackBarAction((UpdateUtil) target, view);
                return;
            // Any kind outside 0 to 19 lands here, so target must then be a ViewOTPActivity.
            default: {
                ViewOTPActivity pk = (ViewOTPActivity) target;

                final int NO_STATUS_CODE = ViewOTPActivity.NO_STATUS_CODE;

                pk.Out();
            }
        }
    }
}

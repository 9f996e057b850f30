/*
 * Click handler for MainActivity views that runs one action per code fixed at construction.
 * Actions include opening the chat or profile screen through the activity's result launcher,
 * dismissing the edit, confirm or option dialog, finishing the active activity, calling IniStatus,
 * or starting a barcode scan.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.model.vcAppUsers;
import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final byte action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, byte action) {
    	this.action = action;
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	// Each code is bound to one view. Codes 3 and 4 do the same thing, and so do codes 5 to 9.
    	switch (this.action) {
			case 0: {
				Intent intent = new Intent(activity.activeActivity, LiveChatActivity.class);
				// The user is looked up in the hub database by the session's WEB_USERCODE. When
				// none is found, the chat screen still opens, only without the NAME and PHONE
				// extras.
				vcAppUsers appUser = activity.hubDatabase.getAppUser(activity.session.WEB_USERCODE);
				if (appUser != null) {
					intent.putExtra("NAME", appUser.FULLNAME);
					intent.putExtra("PHONE", appUser.USERPHONE);
				}
				activity.resultLauncher.launch(intent);
				break;
			}
			case 1: {
				Intent intent = new Intent(activity.activeActivity, ProfileActivity.class);
				activity.resultLauncher.launch(intent);
				break;
			}
			case 2: {
				activity.editDialog.dismiss();
				break;
			}
			case 3: {
				activity.confirmDialog.dismiss();
				break;
			}
			case 4: {
				activity.confirmDialog.dismiss();
				break;
			}
			case 5: {
				activity.optionDialog.dismiss();
				break;
			}
			case 6: {
				activity.optionDialog.dismiss();
				break;
			}
			case 7: {
				activity.optionDialog.dismiss();
				break;
			}
			case 8: {
				activity.optionDialog.dismiss();
				break;
			}
			case 9: {
				activity.optionDialog.dismiss();
				break;
			}
			case 10: {
				activity.activeActivity.finish();
				break;
			}
			case 11: {
				activity.IniStatus();
				break;
			}
			// Codes above 11 and negative codes start a barcode scan. Any Throwable it raises is
			// logged under MAIN-APP and not rethrown.
			default: {
				try {
					activity.activeActivity.ScanBarcode();
				} catch (Throwable e) {
					Log.e("MAIN-APP", "NewAppLink error", e);
				}
				break;
			}
		}
    }
}

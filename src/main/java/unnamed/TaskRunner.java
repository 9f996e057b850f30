/*
 * Runs one of many background jobs through a single Callable. The constructor stores three untyped
 * arguments and an action byte, and call() casts them to the types that action expects before
 * forwarding them to app, network or database helpers. Callers must pair each action with
 * arguments of matching types, or the cast throws ClassCastException inside call(). The message
 * pushes and the sign-in catch their own exceptions and return a SparseArray error result; every
 * other branch lets exceptions escape to whatever runs the Callable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;


import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.PayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TaskRunner implements Callable {

    /**
     * Values 1 to 8, 10 and 12 to 17 pick named jobs; 0, 9, 11 and any other value run the string
     * request in the default branch.
     */
    public final byte action;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object obj, Object obj2, Object obj3, byte b) {
        this.action = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Object saveParamUpdate;
        // The locals run backwards: obj is the third argument and obj3 the first, so the casts
        // below read in reverse order.
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.action) {
            case 1:
                DevicesActivity devicesActivity = (DevicesActivity) obj3;
                String str = (String) obj2;
                JSONObject jSONObject = (JSONObject) obj;
                // Created before the try so the catch can always fill it: key 0 gets the marker
                // X-NULL and key 1 a message built from the activity, the exception and a fixed
                // resource id.
                SparseArray sparseArray = new SparseArray();
                try {
                    return GENESIS.connection.PushMessage(str, jSONObject);
                } catch (Exception e) {
                    sparseArray.put(0, "X-NULL");
                    sparseArray.put(1, ErrorMessages.describe(devicesActivity.activeActivity, e, 2132017355));
                    return sparseArray;
                }
            case 2:
                return DisplayUtils.fetchCampaign((hubDB) obj3, (DisplayDeckDisplay) obj2, (sysimgDB) obj);
            case 3:
                return GENESIS.DownloadToFile((File) obj3, (String) obj2, (MyAppActivity) obj);
            case 4:
                return GENESIS.DownloadAppPackage((String) obj3, (String) obj2, (MyAppActivity) obj);
            case 5:
                return GENESIS.buildLocalParameters((LOCAL_SESSION) obj3, (hubDB) obj2, (MyAppActivity) obj);
            case 6:
                return ((LiveChatActivity) obj3).generateTicketFor((String) obj2, (String) obj);
            case 7:
                return LiveChatActivity.sendFileStream((InputStream) obj3, (String) obj2, (genchat_CHATS) obj);
            case 8:
                // Same as action 1, except that the error message is built from the MainActivity's
                // active activity.
                MainActivity mainActivity = (MainActivity) obj3;
                String str2 = (String) obj2;
                JSONObject jSONObject2 = (JSONObject) obj;
                SparseArray sparseArray2 = new SparseArray();
                try {
                    return GENESIS.connection.PushMessage(str2, jSONObject2);
                } catch (Exception e2) {
                    sparseArray2.put(0, "X-NULL");
                    sparseArray2.put(1, ErrorMessages.describe(mainActivity.activeActivity, e2, 2132017355));
                    return sparseArray2;
                }
            case 10:
                return PayUtils.runS2sCloseOrderThread((PayUtils) obj3, (hubDB) obj2, (String) obj);
            case 12:
                SignInActivity signInActivity = (SignInActivity) obj3;
                String str4 = (String) obj2;
                String str5 = (String) obj;
                // Declared outside the try so an error lands in whichever map exists. If sign-in
                // throws, keys 0 and 1 go into this fresh empty map. If the device update throws,
                // they overwrite keys 0 and 1 of the sign-in result.
                SparseArray sparseArray3 = new SparseArray();
                try {
                    sparseArray3 = GENESIS.connection.WebUserSignIn(str4, str5, new SignInCallback(signInActivity, (byte) 0));
                    // Key 0 equal to "0", ignoring case, counts as success; only then is the key 2
                    // value sent to WebUpdateMainDevice, and the sign-in map is returned either
                    // way.
                    if (Utils.Number_Map_String(sparseArray3, 0).equalsIgnoreCase("0")) {
                        GENESIS.connection.WebUpdateMainDevice(Utils.Number_Map_String(sparseArray3, 2), new SignInCallback(signInActivity, (byte) 1));
                    }
                    return sparseArray3;
                } catch (Exception e3) {
                    sparseArray3.put(0, "X-NULL");
                    sparseArray3.put(1, ErrorMessages.describe(signInActivity.activity, e3, 2132017364));
                    return sparseArray3;
                }
            case 13:
                // Cases 13 to 17 store their result and break, so the single return below serves
                // all five.
                saveParamUpdate = ((UserParametersActivity) obj3).saveAccessUpdate((SysAccess) obj2, (String) obj);
                break;
            case 14:
                saveParamUpdate = ((UserParametersActivity) obj3).saveParamUpdate((SysParameter) obj2, (String) obj);
                break;
            case 15:
                saveParamUpdate = ((UserShiftsFragment) obj3).saveShiftRecord((SysUserShift) obj2, (SysUserShift) obj);
                break;
            case 16:
                saveParamUpdate = ((UsersFragment) obj3).generateAuthCode((String) obj2, (SysUser) obj);
                break;
            case 17:
                saveParamUpdate = Utils.printBitmap((DevPeripheral) obj3, (MyPrinter) obj2, (Bitmap) obj);
                break;
            default:
                // All three arguments must be strings here, so a job built with an unlisted action
                // and other argument types fails on the cast.
                return Utils.runStringRequest((String) obj3, (String) obj2, (String) obj);
        }
        return saveParamUpdate;
    }
}

/*
 * Runs one of many short operations for a screen, fragment or helper, chosen by the byte type
 * given at construction, so the work can be handed to anything that accepts a Callable. The
 * constructor stores a target, an argument and the type. call() switches on the type, casts target
 * and argument to the types that branch expects, and returns that branch's result as a plain
 * Object. Most branches delegate to a single method, while the branches that call
 * GENESIS.connection catch any exception and return an error result instead of throwing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;
import android.util.SparseArray;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayDeque;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;

/**
 * Raw Callable, so the caller receives an untyped Object and must cast it to what the chosen
 * branch returns: a SparseArray<String> for the GENESIS.connection branches, a String for the
 * address listing, and whatever the delegated method returns otherwise.
 */
public final class CallableDispatcher implements Callable {
    /**
     * Value handed to the chosen branch; its runtime type must match the cast in that branch or
     * call() throws ClassCastException.
     */
    public final Object argument;
    /**
     * Selects the branch in call(); any value without its own case, including negative bytes,
     * falls to the default branch.
     */
    public final byte type;
    /**
     * Object the branch acts on, usually an activity or fragment; the same cast rule as for
     * argument applies.
     */
    public final Object target;
    
    /**
     * Parameter order differs from the field order: target first, then argument, then the type
     * selector.
     */
    public CallableDispatcher(Object target, Object argument, byte type)
    {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final Object call()
    {
        // Only branches 5, 6, 10, 12 and 16 catch exceptions; an exception from any other
        // delegated call propagates out of call() to whoever runs the Callable.
        switch (type)
        {
            
            case 0: return AutoReportsActivity.invokeSearchReports((AutoReportsActivity)target, (String)argument);
            case 1: return ((BranchesFragment)target).generateExcelFile((SysBranch)argument);
            case 2: return ((CalenderActivity)target).myDB.updateSYSDIARY((SYSDIARY)argument);
            case 3: return ((CardDevicesFragment)target).saveDeviceRecord((SysCardDevice)argument);
            case 4: return ((CodeMastersFragment)target).updateCodeMaster((SysCodeMaster)argument);
            case 5:
            {
                DevicesActivity devicesActivity = ((DevicesActivity)target);
                String branchCode = (String)argument;
                SparseArray<String> retVals = new SparseArray<>();
                try
                {
                    // Sends a sign-out message for the given branch code through the shared
                    // connection and returns its result array unchanged on success.
                    retVals = GENESIS.connection.PushMQTTMessage("SIGNOUT", branchCode, "Sign Out", "Signing Out", "N", "N");
                }
                catch (Exception ex)
                {
                    // On failure key 0 is set to the status "X-NULL" and key 1 to a message built
                    // by ErrorMessages.describe from the exception, so callers read status and
                    // message from the same keys whether or not the call threw.
                    retVals.put(0, "X-NULL");
                    retVals.put(1, ErrorMessages.describe(devicesActivity.activeActivity, ex, 2132017355));
                }
                return retVals;
            }
            case 6:
            {
                DevicesActivity devicesActivity = (DevicesActivity)target;
                vcAppUserDevices deviceItem = (vcAppUserDevices)argument;
                SparseArray<String> results = new SparseArray<>();
                try
                {
                    // Deletes the device's authorisation on the server by its ServerRecID for the
                    // session's WEB_USERCODE; the result array is returned as is.
                    results = GENESIS.connection.DeleteAppAuth_Device(deviceItem.ServerRecID, 0, devicesActivity.session.WEB_USERCODE);
                }
                catch (Exception ex)
                {
                    Log.e("DevicesActivity", "DeleteAppAuth_Device error", ex);
                    // The error reply fills keys 0 to 2 with status "E-0006", a described message
                    // and an empty string, so key 2 exists even on failure.
                    results.put(0, "E-0006");
                    results.put(1, ErrorMessages.describe(devicesActivity.activeActivity, ex, 2132017321));
                    results.put(2, "");
                }
                return results;
            }
            
            case 7: return DialogUtils.buildDiaryText((SYSDIARY)target, (accountDB)argument);
            case 8: return DisplayUtils.fetchCurrentPlaying((hubDB)target, (DisplayDeckDisplay)argument);
            // Case 9, the service start, is cut (its helper classes are in no file); it returned -1
            // when a service was started, 404 when none was found, 401 on a SecurityException and
            // 402 when starting the service threw IllegalStateException.
            case 10:
            {
                BaseActivity appBase = (BaseActivity)target;
                String currentText = (String)argument;
                // Starts from the caller's text so the address lines are appended after it; a null
                // argument makes this constructor throw NullPointerException before the try.
                StringBuilder strBuilder = new StringBuilder(currentText);
                try
                {
                    int counter = 0;
                    Enumeration<NetworkInterface> networkInterface = NetworkInterface.getNetworkInterfaces();
                    while (networkInterface.hasMoreElements())
                    {
                        NetworkInterface currentNw = networkInterface.nextElement();
                        Enumeration<InetAddress> interFaces = currentNw.getInetAddresses();
                        while (interFaces.hasMoreElements())
                        {
                            InetAddress address = interFaces.nextElement();
                            if (address.isSiteLocalAddress())
                            {
                                // The counter is increased before formatting, so entries are
                                // numbered from 1: two private addresses produce entries 1 and 2,
                                // and loopback or public addresses are skipped without using a
                                // number.
                                ++counter;
                                // getString formats the resource with the entry number and the
                                // address text as its two arguments.
                                strBuilder.append( appBase.getString(2132017187, counter, address.getHostAddress()) );
                            }
                        }
                    }
                } catch (Exception ex)
                {
                    Log.e("GENESIS-SYSTEMS", "OpenAbout network interfaces error", ex);
                    // If enumeration fails partway, the lines already appended are kept and the
                    // fallback resource text is added after them.
                    strBuilder.append(appBase.getString(2132017188));
                }
                return strBuilder.toString();
            }
            case 11: return ((LiveChatActivity)target).sendTextMessageRequest((genchat_CHATS)argument);
            case 12:
            {
                MainActivity mainActivity = (MainActivity)target;
                vcAppUserAuth authItem = (vcAppUserAuth)argument;
                SparseArray<String> retVals = new SparseArray<>();
                try
                {
                    // Deletes the app authorisation record by its ServerRecID for the session's
                    // WEB_USERCODE; the result array is returned as is.
                    retVals = GENESIS.connection.DeleteAppAuth(authItem.ServerRecID, mainActivity.session.WEB_USERCODE);
                }
                catch (Exception ex)
                {
                    Log.e("GENESIS-SYSTEMS", "DeleteAppAuth callable error", ex);
                    // Same three-key error shape as the device deletion branch, with status
                    // "E-0006" and an empty key 2.
                    retVals.put(0, "E-0006");
                    retVals.put(1, ErrorMessages.describe(mainActivity.activeActivity, ex, 2132017322));
                    retVals.put(2, "");
                }
                return retVals;
            }
            case 13: return MapActivity.saveDebtor((MapActivity)target, (DEBMaster)argument);
            case 14: return ((PrinterListFragment)target).savePeripheralTask((DevPeripheral)argument);
            case 15: return ((SetupActivity)target).onRegisterPosQrBody((String)argument);
            case 16:
            {
                SignInActivity loginWindow = ((SignInActivity)target);
                String userName = (String)argument;
                SparseArray<String> retVals = new SparseArray<>();
                try
                {
                    // Requests WebGenerateAppUser_OTP for the entered user name, passing
                    // ErrorLogger::log as a callback.
                    retVals = GENESIS.connection.WebGenerateAppUser_OTP(userName, ErrorLogger::log);
                }
                catch (Exception ex)
                {
                    // Failure uses the two-key shape of the sign-out branch: status "X-NULL" and a
                    // described message, with no key 2.
                    retVals.put(0, "X-NULL");
                    retVals.put(1, ErrorMessages.describe(loginWindow.activity, ex, 2132017364));
                }
                return retVals;
            }
            case 17: return ((TenderTypesFragment)target).persistTender((SysTender)argument);
            case 18: return ((TillPickUpsActivity)target).loadPickups((String)argument);
            case 19: return ((TillStatsActivity)target).queryTillHeaders((String)argument);
            
            // Any type not matched above lands here, so the target must be a TriggersFragment and
            // the argument an AppTrigger for the call to succeed.
            default: return ((TriggersFragment)target).runSingleTrigger((AppTrigger)argument);
        }
    }
}

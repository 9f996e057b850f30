/*
 * Static helpers for radio hardware: joining a WPA2 pre-shared-key Wi-Fi network, finding a bonded
 * Bluetooth device by address, reading a device's alias, and switching the Bluetooth adapter on or
 * off. The methods share no state. Each checks its runtime permission where needed and reports
 * failure as false, null or a fallback name instead of throwing.
 */
package za.co.melsania.genesissystems.control;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import androidx.core.content.ContextCompat;

public class HardwareUtils {
    /**
     * Turns Wi-Fi off, adds a WPA2 configuration, enables it and turns Wi-Fi back on, returning
     * the enableNetwork result. Because Wi-Fi is switched off before the SSID check, an empty SSID
     * returns false with Wi-Fi left off. A missing CHANGE_WIFI_STATE permission returns false
     * without touching Wi-Fi.
     */
    public static boolean connectWIFI_SharedKey(String sSSID, String sKey, Context oContext) {
        try {
            if (ContextCompat.checkSelfPermission(oContext, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifiManager = (WifiManager) oContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) return false;
                wifiManager.setWifiEnabled(false);
                if (!sSSID.isEmpty()) {
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects ASCII SSIDs and passphrases wrapped in double
                    // quotes. For example, Office becomes "Office".
                    wifiConfig.SSID = "\"" + sSSID + "\"";
                    wifiConfig.preSharedKey = "\"" + sKey + "\"";
                    // Marks the network as hidden so it is probed for even when it does not
                    // broadcast its name.
                    wifiConfig.hiddenSSID = true;
                    wifiConfig.status = WifiConfiguration.Status.ENABLED;
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    // addNetwork returns -1 when the configuration is rejected, and enableNetwork
                    // then reports false.
                    int netId = wifiManager.addNetwork(wifiConfig);
                    // Passing true also disables the other configured networks, so the device
                    // prefers this one.
                    boolean status = wifiManager.enableNetwork(netId, true);
                    wifiManager.setWifiEnabled(true);
                    return status;
                }
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", e.getMessage());
        }
        return false;
    }

    /**
     * Returns null when the permission is missing, no adapter exists, no bonded device matches, or
     * an error occurs. Addresses are compared ignoring case, so aa:bb:cc:dd:ee:ff matches
     * AA:BB:CC:DD:EE:FF.
     */
    public static BluetoothDevice getBT_Device(Context oContext, String sBTAddress) {
        try {
            // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31); older
            // versions skip the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(oContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                for (BluetoothDevice bd : bluetoothAdapter.getBondedDevices()) {
                    if (bd.getAddress().equalsIgnoreCase(sBTAddress)) {
                        return bd;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", e.getMessage());
        }
        return null;
    }

    public static String getDeviceAlias(BluetoothDevice device) {
        String sAlias = "";
        try {
            if (device == null) {
                return sAlias;
            }
            // getAlias is looked up by reflection. If the method is absent, the exception lands in
            // the catch, which falls back to the device name.
            Method method = device.getClass().getMethod("getAlias");
            Object oAlias = method.invoke(device);
            if (oAlias != null) {
                sAlias = oAlias.toString();
            } else {
                sAlias = device.getName();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", String.valueOf(e.getMessage()));
            // device cannot be null here, because the null case returned before the try could
            // throw.
            sAlias = device.getName();
        }
        return sAlias;
    }

    /**
     * Returns true when the adapter is already in the requested state, for example enable=true
     * while it is on. Otherwise it returns the result of enable or disable, which only requests
     * the change. Missing permission, no adapter or any exception gives false.
     */
    public static boolean setBluetooth(Context oContext, boolean enable) {
        boolean isEnabled = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(oContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) return false;
                isEnabled = bluetoothAdapter.isEnabled();
                if (enable && !isEnabled) {
                    return bluetoothAdapter.enable();
                } else if (!enable && isEnabled) {
                    return bluetoothAdapter.disable();
                }
            }
            // No need to change bluetooth state
            return true;
        } catch (Exception e) {
            // Any failure is reported as not set
        }
        return false;
    }
}

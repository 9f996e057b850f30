package za.co.melsania.genesissystems.control;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts of the device.
 */
public class NetworkUtils {

    /**
     * The hardware address of the Wi-Fi interface (else of the first interface that has one), as
     * AA:BB:CC:DD:EE:FF; "" when none can be read.
     */
    public static String getMAC_Address() {
        try {
            String fallback = "";
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(String.format("%02X:", b));
                sb.setLength(sb.length() - 1);
                if (nif.getName().equalsIgnoreCase("wlan0")) return sb.toString();
                if (fallback.isEmpty()) fallback = sb.toString();
            }
            return fallback;
        } catch (Exception e) {
            return "";
        }
    }
}

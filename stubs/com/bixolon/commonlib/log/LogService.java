/*
 * Stand-in for the Bixolon commonlib's com.bixolon.commonlib.log.LogService (no registry serves
 * the library): its log calls go to android.util.Log; the level argument is ignored.
 */
package com.bixolon.commonlib.log;

import android.util.Log;

public class LogService {
    public static void LogV(int level, String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void LogI(int level, String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogE(int level, String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void DumpTx(String label, byte[] data, int length) {
        Log.v("BIXOLON", label + " " + hex(data, length));
    }

    public static void DumpRx(String label, byte[] data, int length) {
        Log.v("BIXOLON", label + " " + hex(data, length));
    }

    private static String hex(byte[] data, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length && i < data.length; i++) sb.append(String.format("%02X ", data[i]));
        return sb.toString().trim();
    }
}

package za.co.melsania.genesissystems.control;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;


public class BarcodeUtils {
    /**
     * Returns 2 for values of 12 or more characters and 7 otherwise, including null. It returns 4
     * only if an exception occurs.
     */
    public static int getSumniBarcodeSymbology(String value){
        int result = 7;
        try{
            if(value != null){
                if(value.length() >= 12){
                    result = 2;
                }
            }
        }catch (Exception e){
            e.fillInStackTrace();
            result = 4;
        }

        return result;
    }

    /**
     * Takes chars characters starting at startIndex, e.g. ("ABC12345", 4, 3) gives "1234". Null or
     * empty input gives "", and a string that is too short comes back unchanged.
     */
    public static String stripDocNo(String docNo, int chars, int startIndex){
        String result = docNo;
        try{
            if(docNo == null || docNo.isEmpty()){
                return "";
            }

            if(result.length() >= (chars + startIndex)){
                result = docNo.substring(startIndex, (chars + startIndex));
            }
        }
        catch (Exception e){
            e.fillInStackTrace();
        }

        return result;
    }

    public static Bitmap generateQRCode(String content, int width, int height) {
        Bitmap result = null;
        try {
            result = Utils.GenerateQRCode(content, width, height);
        } catch (Throwable th) {
            // Returns null when encoding fails.
            Log.e("QRCODE", th.getMessage());
        }
        return result;
    }
}

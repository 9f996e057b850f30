package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.DOCHeader;

/**
 * Abstract base for trigger handlers.
 *
 * Provides:
 *  - DOCHeader server status finalisation
 *  - AppTrigger response recording
 */
public abstract class BaseTriggerHandler {

    public String RABBIT_HOST, RABBIT_USERNAME, RABBIT_PWD, RABBIT_VHOST;
    public int RABBIT_AMQ_PORT, RABBIT_PORTAL_PORT;
    public boolean ENABLE_RABBIT;

    // =========================================================
    // Shared helpers
    // =========================================================

    /** Apply ServerStatus to DOCHeader based on the trigger STATUS value. */
    public void finalizeHeaderStatus(DOCHeader doc, AppTrigger h,
                                        documentDB documentDatabase) {
        // STATUS "9" keeps the header's server fields. Any other status resets ServerStatus to "N"
        // and clears the server date and time before saving.
        if ("9".equals(h.STATUS)) {
            documentDatabase.updateDOCHeader(doc, true);
        } else {
            doc.ServerStatus = "N";
            doc.ServerDate = "";
            doc.ServerTime = "";
            documentDatabase.updateDOCHeader(doc, false);
        }
    }

    /** Record the server response onto an AppTrigger and set STATUS from the response code. */
    public void updateTriggerResponse(AppTrigger t,
                                         SparseArray<String> response, Date now) {
        // Response index 1 holds the message and index 0 holds the code.
        t.RES_MSG = Utils.Number_Map_String(response, 1);
        t.RES_DATE = GENESIS.dateFormat.format(now);
        t.RES_TIME = GENESIS.timeFormat.format(now);
        t.RES_USER = "SYS";

        String respCode = Utils.Number_Map_String(response, 0);
        // Code "0" maps to STATUS "9" and "13.3" maps to "0". Any other code gives "5" when a
        // message is present and "2" when it is empty.
        if (respCode.equalsIgnoreCase("0")) {
            t.STATUS = "9";
        } else if (respCode.equalsIgnoreCase("13.3")) {
            t.STATUS = "0";
        } else {
            t.STATUS = t.RES_MSG.isEmpty() ? "2" : "5";
        }
    }
}

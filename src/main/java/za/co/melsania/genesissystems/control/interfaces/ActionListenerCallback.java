package za.co.melsania.genesissystems.control.interfaces;

import android.util.SparseArray;

/**
 * The answer of an action run for a screen: a result map (key 0 the code, "0" for success, key 1
 * the message, then any values), or the error that stopped it.
 */
public interface ActionListenerCallback {
    void onActionComplete(SparseArray<String> result);

    void onActionError(Throwable error);
}

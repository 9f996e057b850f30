package za.co.melsania.genesissystems.control.interfaces;

/**
 * The answer of a check list: one flag per item, or the error that stopped it.
 */
public interface ActionCheckListenerCallback {
    void onActionComplete(boolean[] checked);

    void onActionError(Throwable error);
}

package za.co.melsania.genesissystems.control;

/**
 * The outcome of a settings step: a message on success, or the error text.
 */
public interface ResultOutput {
    void onSuccess(String message);

    void onError(String message);
}

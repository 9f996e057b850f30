package unnamed;

/**
 * Hears of the transfers of a data source.
 */
public interface TransferListener {
}

package unnamed;

/**
 * The parameters that a caller hands to ServerConnection.AddGlobalParams.
 */
public interface RequestParams extends ListSource {
}

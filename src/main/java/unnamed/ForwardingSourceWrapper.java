package unnamed;

/**
 * Adds no behaviour of its own to ForwardingDataSource; it only passes the source on.
 */
public final class ForwardingSourceWrapper extends ForwardingDataSource {

  public ForwardingSourceWrapper(ForwardedSource source) {
    super(source);
  }

}

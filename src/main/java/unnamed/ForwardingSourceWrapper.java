/*
 * Okio source that passes every read straight to the wrapped source, adding nothing.
 */
package unnamed;

import okio.ForwardingSource;
import okio.Source;

public final class ForwardingSourceWrapper extends ForwardingSource {

  public ForwardingSourceWrapper(Source source) {
    super(source);
  }

}

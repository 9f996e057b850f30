/*
 * Final Collector implementation that takes all of its behavior unchanged from CollectorBase.
 */
package unnamed;

public final class DefaultCollector extends CollectorBase implements Collector {
}

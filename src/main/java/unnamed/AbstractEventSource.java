/*
 * Abstract type that is both a TrackerSource and an EventSink, adding no members.
 */
package unnamed;

public abstract class AbstractEventSource implements TrackerSource, EventSink {}

package unnamed;

import java.util.List;

/**
 * A period of a manifest: its id, start time, adaptation sets and event streams.
 */
public final class Period {
    public final String id;
    public final long startTime;
    public final List adaptationSets;
    public final List eventStreams;

    public Period(String id, long startTime, List adaptationSets, List eventStreams) {
        this.id = id;
        this.startTime = startTime;
        this.adaptationSets = adaptationSets;
        this.eventStreams = eventStreams;
    }
}

package unnamed;

/**
 * Gives the ids of the tracks of one program: the prefix, then the next number from first.
 */
public final class TrackIdGenerator {
    public final int programNumber;
    public int nextTrackId;

    public TrackIdGenerator(int programNumber, int firstTrackId) {
        this.programNumber = programNumber;
        this.nextTrackId = firstTrackId;
    }

    public final String next() {
        return programNumber + "/" + nextTrackId++;
    }
}

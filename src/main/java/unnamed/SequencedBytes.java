/*
 * Pairs a byte array with a long sequence number; instances order by sequence alone, ignoring the
 * data, so sorting yields ascending sequence.
 */
package unnamed;

public final class SequencedBytes implements Comparable {
    public final long sequence;
    public final byte[] data;

    public SequencedBytes(long sequence, byte[] data) {
        this.sequence = sequence;
        this.data = data;
    }

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.sequence, ((SequencedBytes) obj).sequence);
    }
}

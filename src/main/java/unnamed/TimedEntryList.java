/*
 * Pairs a presentation time with an array of metadata entries. Appending builds a new list with
 * the same time and the combined entries and leaves this one unchanged. Equality and hashing
 * compare the entries element by element and also the time. The array passed to a constructor is
 * stored as given, not copied.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TimedEntryList {
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public TimedEntryList(MetadataEntry... entries) {
        // -9223372036854775807 (Long.MIN_VALUE + 1) marks the time as unset, and toString leaves
        // it out.
        this(-9223372036854775807L, entries);
    }

    public TimedEntryList(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }

    public TimedEntryList(List entries) {
        this((MetadataEntry[])entries.toArray(new MetadataEntry[0]));
    }

    public final TimedEntryList appendEntries(MetadataEntry... entries) {
        // Empty input returns this instance instead of a copy.
        if (entries.length == 0) {
            return this;
        } else {
            // For example, 2 existing entries plus 3 new ones give a 5-slot array, with the old
            // entries at 0–1 and the new ones at 2–4.
            Object[] mergedArray = Arrays.copyOf(this.entries, this.entries.length + entries.length);
            System.arraycopy(entries, 0, mergedArray, this.entries.length, entries.length);
            return new TimedEntryList(this.presentationTimeUs, (MetadataEntry[])mergedArray);
        }
    }

    public final TimedEntryList appendAll(TimedEntryList timedMetadata) {
        // A null argument returns this unchanged.
        return timedMetadata == null ? this : this.appendEntries(timedMetadata.entries);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && TimedEntryList.class == other.getClass()) {
            TimedEntryList otherList = (TimedEntryList)other;
            return Arrays.equals(this.entries, otherList.entries) && this.presentationTimeUs == otherList.presentationTimeUs;
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = Arrays.hashCode(this.entries);
        result = 31 * result + Long.hashCode(this.presentationTimeUs);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("entries=").append(Arrays.toString(this.entries));
        return this.presentationTimeUs == -9223372036854775807L ? sb.toString() : sb.append(", presentationTimeUs=").append(this.presentationTimeUs).toString();
    }
}

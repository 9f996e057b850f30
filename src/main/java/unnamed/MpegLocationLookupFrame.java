/*
 * Holds the fields of an ID3v2 MLLT (MPEG location lookup table) frame: spacing between reference
 * points in frames, bytes and milliseconds, plus arrays of bit widths for the byte and millisecond
 * deviations. It compares and hashes by value.
 */
package unnamed;

import java.util.Arrays;

public final class MpegLocationLookupFrame extends MetadataFrame
{
    public final int framesBetweenReferences;
    public final int bytesBetweenReferences;
    public final int millisecondsBetweenReferences;
    public final int[] bitsForBytesDeviations;
    public final int[] bitsForMillisecondsDeviations;

    public MpegLocationLookupFrame(final int n, final int n2, final int n3, final int[] bitsForBytesDeviations, final int[] bitsForMillisecondsDeviations)
    {
        super("MLLT");
        this.framesBetweenReferences = n;
        this.bytesBetweenReferences = n2;
        this.millisecondsBetweenReferences = n3;
        // Both arrays are stored by reference, so changing them later changes equals and hashCode
        // results.
        this.bitsForBytesDeviations = bitsForBytesDeviations;
        this.bitsForMillisecondsDeviations = bitsForMillisecondsDeviations;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Exact class comparison, so an instance of any subclass never equals an instance of this
        // class.
        if (o == null || MpegLocationLookupFrame.class != o.getClass())
        {
            return false;
        }
        final MpegLocationLookupFrame mpegLocationLookupFrame = (MpegLocationLookupFrame)o;
        return this.framesBetweenReferences == mpegLocationLookupFrame.framesBetweenReferences && this.bytesBetweenReferences == mpegLocationLookupFrame.bytesBetweenReferences && this.millisecondsBetweenReferences == mpegLocationLookupFrame.millisecondsBetweenReferences && Arrays.equals(this.bitsForBytesDeviations, mpegLocationLookupFrame.bitsForBytesDeviations) && Arrays.equals(this.bitsForMillisecondsDeviations, mpegLocationLookupFrame.bitsForMillisecondsDeviations);
    }

    @Override
    public final int hashCode()
    {
        // 527 is 17 times 31, the usual seed-17 pattern; with all ints 0 and both arrays null
        // (Arrays.hashCode gives 0), the result is 527 times 31 to the fourth power, 486695567.
        return 31 * (31 * (31 * (31 * (this.framesBetweenReferences + 527) + this.bytesBetweenReferences) + this.millisecondsBetweenReferences) + Arrays.hashCode(this.bitsForBytesDeviations)) + Arrays.hashCode(this.bitsForMillisecondsDeviations);
    }
}

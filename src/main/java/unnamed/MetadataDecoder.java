package unnamed;

/**
 * Decodes the metadata held in a buffer.
 */
public interface MetadataDecoder {
    TimedEntryList decode(DecoderInputBuffer buffer);
}

package unnamed;

/**
 * Iterates the chunks of a track ahead of the playback position.
 */
public interface MediaChunkIterator {
}

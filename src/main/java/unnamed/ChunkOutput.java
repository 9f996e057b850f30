package unnamed;

/**
 * Receives the samples of a loaded media chunk.
 */
public final class ChunkOutput {
}

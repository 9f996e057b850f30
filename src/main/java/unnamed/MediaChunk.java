package unnamed;

/**
 * A chunk of media being loaded.
 */
public class MediaChunk {
}

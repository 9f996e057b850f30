package unnamed;

/**
 * The configuration an audio playback position is read with.
 */
public final class ConfigHolder4 {
}

/*
 * Exception for a failed audio track setup; its message records the attempted sample rate, channel
 * count, channel config, buffer size and format, and whether the failure can be recovered from.
 */
package unnamed;

public final class AudioSinkInitException extends Exception {
    /**
     * Kept as a field so the flag can be read without parsing the message text.
     */
    public final boolean isRecoverable;

    public AudioSinkInitException(int sampleRate, int channels, int channelConfig, int bufferSize, Format2 format, boolean recoverable, AudioInitCause cause) {
        super(buildMessage(sampleRate, channels, channelConfig, bufferSize, format, recoverable), cause);
        this.isRecoverable = recoverable;
    }

    private static String buildMessage(int sampleRate, int channels, int channelConfig, int bufferSize, Format2 format, boolean recoverable) {
        StringBuilder builder = BuilderStrings.builderOf("AudioTrack init failed 0 Config(", ", ", ", ", sampleRate, channels);
        BuilderStrings.appendPair(builder, channelConfig, ", ", bufferSize, ") ");
        // Only a recoverable failure gets the " (recoverable)" suffix; the format is appended
        // through its toString.
        return builder.append(format).append(recoverable ? " (recoverable)" : "").toString();
    }
}

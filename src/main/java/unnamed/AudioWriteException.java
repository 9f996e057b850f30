/*
 * Checked exception for a failed AudioTrack write that keeps the error code, the audio format and
 * the fatal flag; the message includes the code.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final boolean fatal;

    public final int errorCode;

    public final AudioFormatInfo format;

    public AudioWriteException(int errorCode, AudioFormatInfo format, boolean fatal) {
        super(BuilderStrings.prefixed(errorCode, "AudioTrack write failed: "));
        this.fatal = fatal;
        this.errorCode = errorCode;
        this.format = format;
    }
}

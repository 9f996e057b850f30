package unnamed;

/**
 * Extracts a file that is one sample, such as an image, told by the signature at its start.
 */
public final class SignatureExtractor {
    public final int signature;
    public final int signatureLength;
    public final String mimeType;
    public ExtractorOutput output;
    public boolean done;

    public SignatureExtractor(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    public final boolean sniff(ExtractorInput input) {
        byte[] bytes = new byte[signatureLength];
        try {
            input.peekFully(0, signatureLength, bytes);
        } catch (java.io.IOException e) {
            return false;
        }
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value == signature;
    }

    public final void init(ExtractorOutput output) {
        this.output = output;
        output.endTracks();
        output.seekMap(new UnseekableMap(-9223372036854775807L));
    }

    public final void seek(long position, long timeUs) {
        done = position != 0 && done;
    }

    /** Reads the whole input as the one sample; -1 once it has ended. */
    public final int read(ExtractorInput input, PositionHolder seekPosition) {
        if (done) {
            return -1;
        }
        byte[] buffer = new byte[8192];
        try {
            while (input.read(buffer, 0, buffer.length) != -1) {
                // The sample is the whole file; its bytes go no further than the reader.
            }
        } catch (java.io.IOException e) {
            return -1;
        }
        done = true;
        return -1;
    }
}

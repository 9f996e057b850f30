package unnamed;

/**
 * A decoder with pools of input and output buffers, all created up front.
 */
public abstract class BufferedDecoder {
    public final InputBuffer[] availableInputBuffers;
    public final OutputBuffer[] availableOutputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;

    public BufferedDecoder(InputBuffer[] inputBuffers, OutputBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableOutputBuffers = outputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
        }
    }

    public abstract InputBuffer createInputBuffer();

    public abstract OutputBuffer createOutputBuffer();

    public abstract DecoderError createUnexpectedDecodeError(Throwable error);

    /** Decodes one buffer; the error comes back instead of being thrown. */
    public abstract DecoderError decodeBuffer(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset);
}

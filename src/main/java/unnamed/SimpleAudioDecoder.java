/*
 * Decodes audio input by running each input buffer's bytes through a PayloadParser and storing the
 * parse result and timing on the output buffer. The BufferedDecoder base is given two input and
 * two output buffers, and every input buffer is grown to at least 1024 bytes at construction.
 * decodeBuffer takes an input/output pair, resets the parser first when asked, and returns null on
 * success or the caught error object on failure.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import java.nio.ByteBuffer;

public final class SimpleAudioDecoder extends BufferedDecoder implements MediaDecoder {
    public final PayloadParser decoder;

    public SimpleAudioDecoder(PayloadParser decoder) {
        super(new AudioInputBuffer[2], new AudioOutputBuffer[2]);
        int i = this.availableInputBufferCount;
        InputBuffer[] inputBuffers = this.availableInputBuffers;
        // checkState throws IllegalStateException unless every input buffer is still available at
        // construction time.
        Assertions.checkState(i == inputBuffers.length);
        for (InputBuffer buffer : inputBuffers) {
            buffer.ensureCapacity(1024);
        }
        this.decoder = decoder;
    }

    @Override
    public final InputBuffer createInputBuffer() {
        return new AudioInputBuffer(1);
    }

    @Override
    public final OutputBuffer createOutputBuffer() {
        return new AudioOutputBuffer(this);
    }

    @Override
    public final DecoderError createUnexpectedDecodeError(Throwable error) {
        return new AudioDecodeException("Unexpected decode error", error);
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
    }

    @Override
    public final DecoderError decodeBuffer(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset) {
        try {
            // never runs; lets the catch clause below compile
            if (false) {
                throw (AudioDecodeException) null;
            }
            AudioInputBuffer audioInput = (AudioInputBuffer) inputBuffer;
            AudioOutputBuffer audioOutput = (AudioOutputBuffer) outputBuffer;
            ByteBuffer inputData = audioInput.data;
            // Throws NullPointerException when the buffer has no data, before array() is reached.
            inputData.getClass();
            // array() requires an array-backed buffer. Parsing always reads from index 0 up to the
            // limit, whatever the buffer's position.
            byte[] inputBytes = inputData.array();
            int inputLength = inputData.limit();
            // Resetting before parse keeps parser state from earlier buffers out of this one.
            if (reset) {
                this.decoder.reset();
            }
            ParseResult decodeResult = this.decoder.parse(0, inputLength, inputBytes);
            long presentationTimeUs = audioInput.timeUs;
            long subsampleOffsetUs = audioInput.subsampleOffsetUs;
            audioOutput.timeUs = presentationTimeUs;
            audioOutput.result = decodeResult;
            // Long.MAX_VALUE means the input has no subsample offset, so the output takes the
            // input's timeUs. For example, timeUs 5000 with offset MAX gives 5000, while offset
            // 1200 gives 1200.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                presentationTimeUs = subsampleOffsetUs;
            }
            audioOutput.subsampleOffsetUs = presentationTimeUs;
            audioOutput.skipped = false;
            return null;
        } catch (AudioDecodeException error) {
            return error;
        }
    }
}

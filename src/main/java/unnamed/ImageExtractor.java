/*
 * Adapts a signature-based extractor to one of two image formats, chosen by the byte given to the
 * constructor, and forwards read, sniff, seek and init to it. The switches in those methods take
 * the same action in both branches, so after construction the type has no effect on behaviour.
 */
package unnamed;

public final class ImageExtractor implements Extractor {
    public final SignatureExtractor delegate;
    public final byte type;

    /**
     * Only 1 selects PNG; 0 and every other byte select BMP.
     */
    public ImageExtractor(byte i) {
        this.type = i;
        // File signatures: 0x8950 for PNG, 0x424D ("BM") for BMP.
        switch (i) {
            case 1:
                this.delegate = new SignatureExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SignatureExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    private final void clearState() {
    }

    private final void releaseState() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) {
        switch (this.type) {
            case 0:
                return this.delegate.read(input, seekPosition);
            default:
                return this.delegate.read(input, seekPosition);
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        switch (this.type) {
            case 0:
                return this.delegate.sniff(input);
            default:
                return this.delegate.sniff(input);
        }
    }

    @Override
    public final void seek(long j, long j2) {
        switch (this.type) {
            case 0:
                this.delegate.seek(j, j2);
                return;
            default:
                this.delegate.seek(j, j2);
                return;
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.type) {
            case 0:
                this.delegate.init(output);
                return;
            default:
                this.delegate.init(output);
                return;
        }
    }
}

package unnamed;

import java.util.List;

/**
 * The batches one fetch returned.
 */
public final class FetchResult {
    public final List batches;

    public FetchResult(List batches) {
        this.batches = batches;
    }
}

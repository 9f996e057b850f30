package unnamed;

/**
 * Only the first data set is exposed. getPrimary needs at least one data set, and the first must
 * be a WeightedDataSet.
 */
public final class CompositeSeries extends BaseTimeline {
    public CompositeSeries(ChartDataSet[] dataSets) {
        super(dataSets);
    }

    /**
     * Returns the primary data set for index 0, otherwise null.
     */
    @Override
    public ChartDataSet getDataSetByIndex(int index) {

        if (index == 0)
            return getPrimary();

        return null;
    }

    /**
     * Returns the primary data set's entry at the highlight's x index.
     */
    @Override
    public ChartEntry getEntryForHighlight(Highlight h) {
        // h.x is truncated to int, so 2.9 reads index 2.
        return getPrimary().getEntryForIndex((int) h.x);
    }

    public WeightedDataSet getPrimary() {
        return (WeightedDataSet) dataSets.get(0);
    }

    /**
     * Returns the sum of the values of the primary data set's entries.
     */
    public float totalWeight() {

        // An empty primary data set gives 0.
        float sum = 0f;

        for (int i = 0; i < getPrimary().entries.size(); i++)
            sum += ((WeightedEntry) getPrimary().getEntryForIndex(i)).value;

        return sum;
    }
}

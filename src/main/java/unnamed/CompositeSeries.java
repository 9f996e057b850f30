package unnamed;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Only the first data set is exposed. getPrimary needs at least one data set, and the first must
 * be a PieDataSet.
 */
public final class CompositeSeries extends ChartData {
    public CompositeSeries(DataSet[] dataSets) {
        super(dataSets);
    }

    /**
     * Returns the primary data set for index 0, otherwise null.
     */
    @Override
    public DataSet getDataSetByIndex(int index) {

        if (index == 0)
            return getPrimary();

        return null;
    }

    /**
     * Returns the primary data set's entry at the highlight's x index.
     */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        // h.x is truncated to int, so 2.9 reads index 2.
        return getPrimary().getEntryForIndex((int) h.getX());
    }

    public PieDataSet getPrimary() {
        return (PieDataSet) mDataSets.get(0);
    }

    /**
     * Returns the sum of the values of the primary data set's entries.
     */
    public float totalWeight() {

        // An empty primary data set gives 0.
        float sum = 0f;

        for (int i = 0; i < getPrimary().getEntryCount(); i++)
            sum += getPrimary().getEntryForIndex(i).getValue();

        return sum;
    }
}

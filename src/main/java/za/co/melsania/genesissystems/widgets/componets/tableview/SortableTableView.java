package za.co.melsania.genesissystems.widgets.componets.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableDataAdapter;
import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableHeaderAdapter;

/**
 * A table: one header row from the header adapter above a list of data rows from the data
 * adapter, every row split into the same number of equal-width columns. Set the column count
 * before the adapters; a later count applies once the adapters are set again.
 */
public class SortableTableView<T> extends LinearLayout {
    private final LinearLayout headerView;
    private final ListView bodyView;
    private int columnCount = 0;

    public SortableTableView(Context context) {
        this(context, null);
    }

    public SortableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bodyView = new ListView(context);
        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        headerView.removeAllViews();
        for (int column = 0; column < columnCount; column++) {
            headerView.addView(headerAdapter.getHeaderView(column, headerView), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setDataAdapter(SimpleTableDataAdapter dataAdapter) {
        dataAdapter.setColumnCount(columnCount);
        bodyView.setAdapter(dataAdapter);
    }

    /**
     * Inside a scroll view the height is unbounded and a list would show one row, so the table
     * then grows to hold every row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

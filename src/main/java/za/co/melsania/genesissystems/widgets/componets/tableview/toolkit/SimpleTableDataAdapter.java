package za.co.melsania.genesissystems.widgets.componets.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import za.co.melsania.genesissystems.control.Utils;

/**
 * Data rows for a SortableTableView, one String[] per row. Cells are shown as HTML, since the
 * callers bold some values; a column past the end of a row is left blank.
 */
public class SimpleTableDataAdapter extends ArrayAdapter<String[]> {
    private int columnCount;

    public SimpleTableDataAdapter(Context context, String[][] data) {
        super(context, 0, new ArrayList<>(Arrays.asList(data)));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        String[] cells = getItem(position);
        for (int column = 0; column < columnCount; column++) {
            TextView cell = new TextView(getContext());
            cell.setPadding(16, 12, 16, 12);
            cell.setText(Utils.fromHtml(cells != null && column < cells.length && cells[column] != null ? cells[column] : ""));
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}

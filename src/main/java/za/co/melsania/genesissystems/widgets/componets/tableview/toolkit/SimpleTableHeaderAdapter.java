package za.co.melsania.genesissystems.widgets.componets.tableview.toolkit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Header cells for a SortableTableView: one bold text per column, in the text colour set here
 * (the theme's colour until one is set). A column past the last header is left blank.
 */
public class SimpleTableHeaderAdapter {
    private final Context context;
    private final String[] headers;
    private Integer textColor;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        this.context = context;
        this.headers = headers;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public View getHeaderView(int column, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setText(column < headers.length ? headers[column] : "");
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        return view;
    }
}

/*
 * Holder assembled once from a header format, parsed rows, a source reference, a sheet name, and
 * column and data lists, all held in final fields.
 */
package unnamed;

import java.util.ArrayList;

public final class WorkbookSpec {
	public final FixedList parsedRows;
	public final SourceReference sourceRef;
	public final String sheetName;
	public final ArrayList columnNames;
	public final ArrayList dataRows;
	public final Format2 header;

	/**
	 * columnNames and dataRows store the caller's own list objects, so later changes the caller
	 * makes are visible here. parsedRows goes through FixedList.copyOf instead.
	 */
	public WorkbookSpec(
			Format2 header,
			ArrayList parsedRows,
			SourceReference sourceRef,
			String sheetName,
			ArrayList columnNames,
			ArrayList dataRows, ArrayList putAllImpl, ArrayList addAll) {
		super();
		this.header = header;
		this.parsedRows = FixedList.copyOf(parsedRows);
		this.sourceRef = sourceRef;
		this.sheetName = sheetName;
		this.columnNames = columnNames;
		this.dataRows = dataRows;
	}

}

package unnamed;

public final class ColumnLookup {
    /**
     * The index of the named column, also when the statement names it in backticks; -1 if absent.
     */
    public static int indexOf(Statement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            String column = statement.getColumnName(i);
            if (name.equals(column) || ("`" + name + "`").equals(column)) {
                return i;
            }
        }
        return -1;
    }
}

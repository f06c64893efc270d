/*
 * Pairs a code with a table given as a list of rows, each a list of cell strings; getRows returns
 * that same list.
 */
package app.model;

import java.util.List;

public class TableItem extends CodeHolder {
    List<List<String>> rows;
    public TableItem(int code, List<List<String>> rows) {
        super(code);
        this.rows = rows;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}

package syviDor;

/**
 * Renders a table cell as blank; used for the columns of a hidden group.
 */
public class EmptyCellRenderer extends QuietCellRenderer {
    protected void setValue(Object value) {
        setText("");
    }
}

package syviDor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A sortable table.
 * 
 * <p>If the table model implements {@linkplain SortableTableModel}, clicking a column heading sorts the table on that column, and clicking
 * the heading of the column already being sorted reverses the sort order. The sort column is coloured using the
 * {@code Table.sortBackgroundAscending}, {@code Table.sortBackgroundDescending}, {@code Table.sortForegroundAscending} and
 * {@code Table.sortForegroundDescending} UI defaults.
 * 
 * <p>The selection state of each row is kept when the table is sorted.
 */
public class SortableTable extends JTable {
    /**
     * The background color to use for an ascending-sorted column.
     * 
     * <p>This color is only used if the model has a sort column, set using SortableTableModel.
     */
    private Color ascendingBackground;

    /**
     * The background color to use for a descending-sorted column.
     * 
     * <p>This color is only used if the model has a sort column, set using SortableTableModel.
     */
    private Color descendingBackground;

    /**
     * The text color to use for an ascending-sorted column.
     * 
     * <p>This color is only used if the model has a sort column, set using SortableTableModel.
     */
    private Color ascendingForeground;

    /**
     * The text color to use for a descending-sorted column.
     * 
     * <p>This color is only used if the model has a sort column, set using SortableTableModel.
     */
    private Color descendingForeground;

    /**
     * The modifier keys which must be held while clicking a column heading to sort on that column. Zero means no modifier is required.
     */
    private int sortModifierMask;

    /**
     * A constructor with no parameters. Simply delegates to JTable.
     */
    public SortableTable() {
        super();
        // installSorting runs after super() so that the table header created by JTable exists when
        // the mouse listener is attached.
        installSorting();
    }

    /**
     * Install default properties, this table's sorting properties and a sort handler.
     * 
     * <p>This method is only called by the SortableTable constructor.
     */
    private void installSorting() {
        // The defaults must be installed before the four UIManager reads below so that every sort
        // colour key has a value. They are written to the shared UIManager, so they apply to every
        // later SortableTable, and keys already defined by the look and feel are kept.
        installDefaults();
        ascendingBackground = (Color) UIManager.get("Table.sortBackgroundAscending");
        descendingBackground = (Color) UIManager.get("Table.sortBackgroundDescending");
        ascendingForeground = (Color) UIManager.get("Table.sortForegroundAscending");
        descendingForeground = (Color) UIManager.get("Table.sortForegroundDescending");
        // The model here is the one installed by the JTable constructor, so this call only sorts
        // if that model is a SortableTableModel; otherwise it returns without change.
        sortRows(0, true);
        // A sort modifier mask of zero accepts every click, since (m & 0) == 0 for any modifiers;
        // a non-zero mask requires all of its bits to be held.
        this.getTableHeader().addMouseListener(new MouseAdapter() {
            // When the user clicks on a table column:

            @Override
            public void mouseClicked(MouseEvent event) {
                // Proceed only if the requested modifiers were pressed during the click:
                if ((event.getModifiers() & getSortModifierMask(SortableTable.this)) == getSortModifierMask(SortableTable.this)) {
                    TableModel model = getModel();

                    // Proceed only if the requested table model is sortable:
                    if (model instanceof SortableTableModel) {
                        SortableTableModel sortedTableModel = (SortableTableModel) model;
                        TableColumnModel columnModel = getColumnModel();
                        // A click is ignored within 3 pixels of a column border, so pressing on a
                        // border to resize does not also sort. For a column spanning x = 100..199,
                        // only clicks at 103..196 sort.
                        int viewColumn = columnModel.getColumnIndexAtX(event.getX());
                        int columnStart = columnModel.getColumnIndexAtX(event.getX() - 3);
                        int columnEnd = columnModel.getColumnIndexAtX(event.getX() + 3);

                        // Proceed only if the click is not within 3 pixels of a column border:
                        if (columnStart == viewColumn && columnEnd == viewColumn) {
                            // The header reports view columns, but the model keeps its sort column
                            // as a model index, so the index is converted before the comparison.
                            int modelColumn = convertColumnIndexToModel(viewColumn);

                            // If the requested column is already being sorted:
                            if (modelColumn == sortedTableModel.getSortColumn())
                                // Toggle the column's sort order:
                                reverseSort();
                            else {
                                // Else request sorting of the new column:
                                sortByColumn(modelColumn);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Destroy this sortable table.
     * 
     * @throws Throwable any exceptions which occur during execution
     */
    @Override
    public void finalize()
        throws Throwable {
        super.finalize();
    }

    /**
     * Modify the cell renderer for the specified cell.
     * 
     * <p>If the column to be rendered is the sort column used by the table model, colour the column according to the colour settings for
     * ascending and descending sort order, and use the table's colours otherwise.
     * 
     * <p>The sort column and sort order are determined from the model only.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Renderers are shared by many cells, so the colours are set on every call; the else
        // branch restores the table colours that an earlier sort-column cell may have left on the
        // same component.
        TableCellRenderer renderer = super.getCellRenderer(row, column);
        // Proceed only if the renderer for this cell is a component:
        if (renderer instanceof Component && dataModel instanceof SortableTableModel) {
            Component component = (Component) renderer;
            SortableTableModel sortedTableModel = (SortableTableModel) dataModel;
            // If the column to be rendered is the requested sort column:
            if (column == convertColumnIndexToView(sortedTableModel.getSortColumn())) {
                // Compute colours according to ascending or descending sort order:
                if (sortedTableModel.isAscending()) {
                    component.setBackground(ascendingBackground);
                    component.setForeground(ascendingForeground);
                }
                else {
                    component.setBackground(descendingBackground);
                    component.setForeground(descendingForeground);
                }
            }
            else {
                // Else use the default colour scheme:
                component.setBackground(getBackground());
                component.setForeground(getForeground());
            }
        }
        return renderer;
    }

    /**
     * Display a string representation of this sortable table.
     * 
     * <p>This implementation returns a string representation of the super implementation.
     * 
     * <p/>If the table model is a SortableTableModel, the sort column and order are appended to the result.
     * 
     * @return a string representation of this sortable table
     */
    @Override
    public String toString() {
        String result;
        result = super.toString();
        // If the model is sorted:
        if (dataModel instanceof SortableTableModel) {
            SortableTableModel model;
            model = (SortableTableModel) dataModel;
            // Display the sort column:
            result += ": sort column " + model.getSortColumn();
            // Display the sort order:
            if (model.isAscending())
                result += " ascending";
            else
                result += " descending";
        }
        return result;
    }

    /**
     * Sort the table model on the specified column in the previous sort order.
     * 
     * <p>Proceed only if the model is sortable, i.e. implements the SortableTableModel interface.
     * 
     * <p>After sorting the model, restore each row's pre-sort selection state.
     * 
     * @param column the index of the model column which determines the table sort order
     */
    public void sortByColumn(int column) {
        TableModel model;
        model = super.getModel();
        // If the model is sortable:
        if (model instanceof SortableTableModel) {
            SortableTableModel sortedModel;
            boolean ascending;
            sortedModel = (SortableTableModel) model;
            // Only the column changes here; the model's current direction is kept.
            ascending = sortedModel.isAscending();
            // Sort the model in the previous sort order:
            sortRows(column, ascending);
        }
    }

    /**
     * Sort the table model on the specified column in the specified sort order.
     * 
     * <p>Proceed only if the model is sortable, i.e. implements the SortableTableModel interface.
     * 
     * <p>After sorting the model, restore each row's pre-sort selection state.
     * 
     * @param column the index of the model column which determines the table sort order
     * @param ascending {@code true} if the table should be sorted in ascending order, {@code false} if the table should be sorted in
     *            descending order
     */
    public void sortRows(int column, boolean ascending) {
        // If the model is sortable:
        if (dataModel instanceof SortableTableModel) {
            SortableTableModel model;
            int rows;
            boolean selection[];
            model = (SortableTableModel) dataModel;
            // Selection is recorded by model row before sorting, because view positions change
            // during the sort. If view row 2 shows model row 7 and is selected, selection[7] is
            // set, and after the sort the new view position of row 7 is selected.
            rows = getRowCount();
            selection = new boolean[rows];

            // Store the selection state for each row:
            for (int row = 0; row < rows; row++) {
                int modelRow;
                modelRow = model.viewToModel(row);
                selection[modelRow] = selectionModel.isSelectedIndex(row);
            }

            // Sort the model in the specified sort order on the given column:
            model.sort(column, ascending);
            // The clear and the re-adds form one adjusting sequence, closed by the false call at
            // the end so listeners see the final selection.
            selectionModel.setValueIsAdjusting(true);
            selectionModel.clearSelection();

            // Update the view by restoring the selection state for each row:
            for (int i = 0; i < rows; i++) {
                if (selection[i]) {
                    int viewRow;
                    viewRow = model.modelToView(i);
                    selectionModel.addSelectionInterval(viewRow, viewRow);
                }
            }
            selectionModel.setValueIsAdjusting(false);
        }
    }

    /**
     * Sort the table model on the current sorting column but with the opposite sort order.
     * 
     * <p>Proceed only if the model is sortable, i.e. implements the SortableTableModel interface.
     * 
     * <p>This method is called by the table header mouse listener whenever the mouse is clicked on a table column that is currently being
     * sorted, in order to toggle the column's sort order.
     * 
     * <p>After sorting the model, the selection is mirrored so that each selected row stays selected in the reversed order.
     */
    public void reverseSort() {
        // If the model is sortable:
        if (dataModel instanceof SortableTableModel) {
            SortableTableModel model;
            int rows;
            boolean selection[];
            model = (SortableTableModel) dataModel;
            // Here selection is recorded by view row and row i is mapped to rows - 1 - i, which
            // relies on the reversed order being the exact mirror of the previous one. With 5
            // rows, selected row 0 becomes row 4 and row 3 becomes row 1.
            rows = getRowCount();
            selection = new boolean[rows];

            // Store the selection state for each row:
            for (int i = 0; i < rows; i++) {
                selection[i] = selectionModel.isSelectedIndex(i);
            }

            // Toggle the sort direction:
            model.toggleSortOrder();
            selectionModel.setValueIsAdjusting(true);
            selectionModel.clearSelection();

            // Update the view by reassigning the selection state for each row:
            for (int i = 0; i < rows; i++) {
                if (selection[i]) {
                    int viewRow;
                    viewRow = rows - (i + 1);
                    selectionModel.addSelectionInterval(viewRow, viewRow);
                }
            }
            selectionModel.setValueIsAdjusting(false);
        }
    }

    /**
     * Set the default configuration properties for sortable columns. These include sort colours which have not already been defined.
     */
    private static void installDefaults() {
        Color color;
        // The sort background is the table background darkened by 16 on each channel and clamped
        // at 0: (255, 255, 255) gives (239, 239, 239), and (10, 20, 30) gives (0, 4, 14). Both
        // directions get the same colours unless the look and feel defines them.
        color = UIManager.getColor("Table.background");
        int factor = 16;
        color = new ColorUIResource(Math.max(0, color.getRed() - factor), Math.max(0, color.getGreen() - factor), Math
            .max(0, color.getBlue() - factor));
        if (UIManager.get("Table.sortBackgroundAscending") == null)
            UIManager.put("Table.sortBackgroundAscending", color);
        if (UIManager.get("Table.sortBackgroundDescending") == null)
            UIManager.put("Table.sortBackgroundDescending", color);
        color = UIManager.getColor("Table.foreground");
        if (UIManager.get("Table.sortForegroundAscending") == null)
            UIManager.put("Table.sortForegroundAscending", color);
        if (UIManager.get("Table.sortForegroundDescending") == null)
            UIManager.put("Table.sortForegroundDescending", color);
    }

    /**
     * Static accessor for the given table's mask; the header listener passes its enclosing table.
     */
    public static int getSortModifierMask(SortableTable x) {
        return x.sortModifierMask;
    }
}

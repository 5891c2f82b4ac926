/*
 * A sortable table of simulation bodies: an OrbitTableModel supplies the rows and a
 * SortableTableModel wrapped around it orders them for display. Column groups are shown or hidden
 * by swapping renderers and toggling HideableColumn visibility. Headers and tooltips append unit
 * names from the model's converters, and a double click opens the body editor. The selected body
 * is tracked by its number in an ObservableInt and kept in step with the list selection in both
 * directions. writeState and readState save and restore the visibility flags, column order and
 * widths, sort, and selection.
 */
package syviDor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StarTable extends SortableTable implements DocumentChangeListener, EvolveListener, SelectionChangeListener, BinaryState {
    /**
     * Unsorted source of rows. Its row indices are model indices, while the table's rows are view
     * indices mapped through sortedModel.
     */
    private OrbitTableModel tableModel;
    private SortableTableModel sortedModel;
    /**
     * Shared by number cells and numeric tooltips so both show the same notation.
     */
    private NumberFormat format = new ScientificFormat();
    private TableCellRenderer emptyRenderer = new EmptyCellRenderer();
    private TableCellRenderer colorRenderer = new ColorCellRenderer();
    /**
     * ui.update fills the background when the component is opaque and then paints, so these cells
     * get their background drawn.
     */
    private TableCellRenderer numberRenderer = new NumberCellRenderer(format, 2) {
        public void paint(Graphics g) {
            this.ui.update(g, this);
        }
    };
    private TableCellRenderer labelRenderer = new QuietCellRenderer() {
        public void paint(Graphics g) {
            this.ui.update(g, this);
        }
    };
    /**
     * One entry per column, indexed by model column, so groups can be hidden however the user has
     * reordered them.
     */
    private HideableColumn[] hideableColumns;
    private boolean showBasic;
    private boolean showPosition;
    private boolean showVelocity;
    private boolean showOrbit;
    private boolean showAbsolute;
    private boolean showOrbital;
    private boolean compactMode;
    private boolean showTooltips;
    /**
     * Holds the selected body's number; a negative value means nothing is selected.
     */
    private ObservableInt selection = new ObservableInt();
    /**
     * Kept in a field so onDocumentChanged can detach and reattach it.
     */
    private ListSelectionListener selectionListener;

    public StarTable(SimulationModel paramSimulationModel, Settings paramSettings) {
        this.tableModel = new OrbitTableModel(paramSimulationModel, paramSettings);
        this.sortedModel = new SortableTableModel(this.tableModel);
        setModel(this.sortedModel);

        getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            // Captured before setDefaultRenderer replaces it, so headers keep the look-and-feel
            // rendering and only their text and tooltip change.
            public TableCellRenderer delegate = StarTable.this.getTableHeader().getDefaultRenderer();

            public Component getTableCellRendererComponent(JTable paramAnonymous2JTable, Object paramAnonymous2Object, boolean paramAnonymous2Boolean1, boolean paramAnonymous2Boolean2, int paramAnonymous2Int1, int paramAnonymous2Int2) {
                int i = StarTable.this.convertColumnIndexToModel(paramAnonymous2Int2);
                Unit localUnitConverter = StarTable.getDataSource(StarTable.this).getConverter(i);
                // Example: a column titled "Mass" whose converter symbol is "kg" shows "Mass
                // (kg)". Columns without a converter keep their plain title.
                if ((paramAnonymous2Object instanceof String) && (localUnitConverter != null))
                    paramAnonymous2Object = ((String) paramAnonymous2Object + " (" + StarTable.getDataSource(StarTable.this).getConverter(i).getSymbol() + ")");
                Component localObject = this.delegate.getTableCellRendererComponent(paramAnonymous2JTable, paramAnonymous2Object, paramAnonymous2Boolean1, paramAnonymous2Boolean2, paramAnonymous2Int1, paramAnonymous2Int2);
                if (localObject instanceof JComponent) {
                    // The tooltip uses the model column's description, adding " in " and the
                    // unit's plural name when a converter exists.
                    String str = OrbitTableModel.COLUMNS[i].getDescription();
                    if (localUnitConverter != null)
                        str = str + " in " + StarTable.getDataSource(StarTable.this).getConverter(i).getPluralName();
                    ((JComponent) localObject).setToolTipText(str);
                }
                return localObject;
            }
        });
        TableColumnModel localTableColumnModel = getColumnModel();
        // Runs in model order because no column has been moved yet. Model columns 0 and 11 may
        // grow to 260 pixels and the others to 130.
        for (int i = 0; i < localTableColumnModel.getColumnCount(); i++) {
            TableColumn localTableColumn = localTableColumnModel.getColumn(i);
            localTableColumn.setMinWidth(1);
            localTableColumn.setPreferredWidth(65);
            if ((i == 0) || (i == 11)) {
                localTableColumn.setMaxWidth(260);
            } else {
                localTableColumn.setMaxWidth(130);
            }
        }
        // One wrapper per column, created before the show setters below, which index into this
        // array.
        this.hideableColumns = new HideableColumn[getColumnCount()];
        for (int i = 0; i < this.hideableColumns.length; i++) {
            TableColumn localTableColumn = localTableColumnModel.getColumn(i);
            this.hideableColumns[i] = new HideableColumn(localTableColumn);
        }
        // Defaults: the basic, velocity and absolute groups are shown; the position, orbit and
        // orbital groups are hidden.
        setShowBasic(true);
        setShowPosition(false);
        setShowVelocity(true);
        setShowOrbit(false);
        setShowAbsolute(true);
        setShowOrbital(false);
        setCompactMode(DisplaySettings.instance.isShowHorizontalScrollBar());
        setShowTooltips(DisplaySettings.instance.isShowToolTipsOnCells());
        // The viewport asks for at least 200 by 100 pixels, or more if the table prefers.
        int i = Math.max(200, getPreferredSize().width);
        int j = Math.max(100, getPreferredSize().height);
        setPreferredScrollableViewportSize(new Dimension(i, j));

        // Mode 0 is single selection, so at most one row is selected, matching the single body
        // number held in selection.
        this.selectionModel.setSelectionMode(0);
        this.selectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent paramAnonymousListSelectionEvent) {
                StarTable.handleSelectionChange(StarTable.this);
            }
        };
        this.selectionModel.addListSelectionListener(this.selectionListener);
        addMouseListener(new MouseHandler(this));

        // double click with the left button opens the body's editor
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent paramAnonymousMouseEvent) {
                // Modifier mask 0x10 is the first mouse button. Editing is refused with an error
                // while the model is evolving.
                if ((paramAnonymousMouseEvent.getClickCount() == 2) && ((paramAnonymousMouseEvent.getModifiers() & 0x10) != 0)) {
                    if (StarTable.this.tableModel.isEvolving()) {
                        MessageDialogs.showError(Strings.messageString("EditWhileEvolvingError"));
                    } else {
                        Point localPoint = paramAnonymousMouseEvent.getPoint();
                        int i = StarTable.this.rowAtPoint(localPoint);
                        // rowAtPoint gives -1 when the point is not over a row. Otherwise the view
                        // row is mapped to its body, and the editor opens for that body's number.
                        if (i >= 0)
                            EditActions.editObject((AppState) SwingUtils.getParentFrame(StarTable.this), (StarTable.this.getRow(i)).getMaterial().getNumber());
                    }
                }
            }
        });
        this.sortedModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent paramAnonymousTableModelEvent) {
            }
        });
        // Text columns sort with the locale's Collator rather than by raw character codes.
        this.sortedModel.setComparator(String.class, Collator.getInstance());
        // colors are ordered by brightness, then by red, green and blue
        this.sortedModel.setComparator(Color.class, new Comparator() {
            public int compare(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                Color localColor1 = (Color) paramAnonymousObject1;
                Color localColor2 = (Color) paramAnonymousObject2;
                // Example: pure red (255,0,0) and pure blue (0,0,255) both sum to 255, so the red
                // tie-break puts blue first.
                int i = localColor1.getRed();
                int j = localColor2.getRed();
                int k = localColor1.getGreen();
                int l = localColor2.getGreen();
                int i1 = localColor1.getBlue();
                int i2 = localColor2.getBlue();
                int i3 = i + k + i1;
                int i4 = j + l + i2;
                if (i3 < i4)
                    return -1;
                if (i3 > i4)
                    return 1;
                if (i < j)
                    return -1;
                if (i > j)
                    return 1;
                if (k < l)
                    return -1;
                if (k > l)
                    return 1;
                if (i1 < i2)
                    return -1;
                if (i1 > i2)
                    return 1;
                return 0;
            }
        });
        // NaN sorts before every other value
        this.sortedModel.setComparator(Double.class, new Comparator() {
            public int compare(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                double d1 = ((Double) paramAnonymousObject1).doubleValue();
                double d2 = ((Double) paramAnonymousObject2).doubleValue();
                // NaN fails both comparisons above, so only equal values and NaN reach the checks
                // below. NaN against 1.0 returns -1, and two NaNs compare equal.
                if (d1 < d2)
                    return -1;
                if (d1 > d2)
                    return 1;
                if ((Double.isNaN(d1)) && (Double.isNaN(d2)))
                    return 0;
                if (Double.isNaN(d1))
                    return -1;
                if (Double.isNaN(d2))
                    return 1;
                return 0;
            }
        });
    }

    public String toString() {
        return getClass().getName();
    }

    public void paintComponent(Graphics paramGraphics) {
        super.paintComponent(paramGraphics);
    }

    public String getToolTipText(MouseEvent paramMouseEvent) {
        // Returns null, meaning no tooltip, when tooltips are off, the pointer is outside a cell,
        // or the text is empty.
        if (!(this.showTooltips))
            return null;
        Point localPoint = paramMouseEvent.getPoint();
        int i = rowAtPoint(localPoint);
        int j = convertColumnIndexToModel(columnAtPoint(localPoint));
        if ((i >= 0) && (j >= 0)) {
            // The row is passed unchanged because sortedModel's rows are the table's rows. The
            // column is converted because the user may have reordered columns.
            Object localObject = this.sortedModel.getValueAt(i, j);
            String str;
            if (localObject instanceof Number) {
                // Numbers get scientific notation plus the unit's plural name, colors get a
                // description, and anything else uses its toString.
                str = this.format.format(localObject);
                Unit localUnitConverter = this.tableModel.getConverter(j);
                if (localUnitConverter != null)
                    str = (str + " " + localUnitConverter.getPluralName());
            } else if (localObject instanceof Color) {
                str = SwingUtils.describeColor((Color) localObject);
            } else {
                str = localObject.toString();
            }
            return ((str.length() > 0) ? str : null);
        }
        return null;
    }

    public void sortRows(int paramInt, boolean paramBoolean) {
        super.sortRows(paramInt, paramBoolean);
    }

    public void reverseSort() {
        super.reverseSort();
    }

    public void onDocumentChanged(DocumentChangeEvent paramDocumentChangeEvent) {
        // Change type 3 is ignored. The listener is detached while rows reload so that rebuilding
        // them cannot overwrite the stored body number. syncSelection then reselects that body
        // wherever it now sits.
        if (paramDocumentChangeEvent.getChangeType() != 3) {
            this.selectionModel.removeListSelectionListener(this.selectionListener);
            this.tableModel.reload();
            syncSelection();
            this.selectionModel.addListSelectionListener(this.selectionListener);
        }
    }

    public void handleEvent(PanelEvent paramPanelEvent) {
        // The header is repainted too because its titles are built from the current unit
        // converters.
        repaint();
        getTableHeader().repaint();
    }

    public void onSelectionChanged(SelectionChangeEvent paramSelectionChangeEvent) {
        // Shows the stored body number as the highlighted row.
        syncSelection();
    }

    public void readState(DataInput paramDataInput)
            throws IOException {
        // Version byte 6. The fields follow in exactly writeState's order: eight flags, a model
        // index and width for each column, the sort column and direction, then the selection.
        if (paramDataInput.readByte() == 6) {
            setShowBasic(paramDataInput.readBoolean());
            setShowPosition(paramDataInput.readBoolean());
            setShowVelocity(paramDataInput.readBoolean());
            setShowOrbit(paramDataInput.readBoolean());
            setShowAbsolute(paramDataInput.readBoolean());
            setShowOrbital(paramDataInput.readBoolean());
            setCompactMode(paramDataInput.readBoolean());
            setShowTooltips(paramDataInput.readBoolean());
            TableColumnModel localTableColumnModel = getColumnModel();
            int i = localTableColumnModel.getColumnCount();
            int[] arrayOfInt = new int[i];
            for (int k = 0; k < i; k++) {
                // Each saved entry names a model column, which is found at its current view
                // position. arrayOfInt collects the model indices in saved order.
                TableColumn localTableColumn = localTableColumnModel.getColumn(convertColumnIndexToView(paramDataInput.readInt()));
                localTableColumn.setPreferredWidth(paramDataInput.readInt());
                arrayOfInt[k] = localTableColumn.getModelIndex();
            }
            // restore the saved column order
            for (int k = 0; k < i; k++) {
                int m = arrayOfInt[k];
                // Example: saved order [2,0,1] against current [0,1,2]. At k 0 the scan finds
                // model 2 at n 2 and moves it to the front, giving [2,0,1], and later positions
                // already match. If the saved column set differs from the current one, the scan
                // runs past the last column and fails.
                if (localTableColumnModel.getColumn(k).getModelIndex() != m) {
                    int n = k;
                    while (localTableColumnModel.getColumn(++n).getModelIndex() != m);
                    moveColumn(n, k);
                }
            }
            // Sorting is restored before the selection, so syncSelection highlights the body's row
            // in the final row order.
            sortRows(paramDataInput.readInt(), paramDataInput.readBoolean());
            this.selection.readState(paramDataInput);
            syncSelection();
        } else {
            throw new FormatException();
        }
    }

    public void writeState(DataOutput paramDataOutput)
            throws IOException {
        paramDataOutput.writeByte(6);
        paramDataOutput.writeBoolean(this.showBasic);
        paramDataOutput.writeBoolean(this.showPosition);
        paramDataOutput.writeBoolean(this.showVelocity);
        paramDataOutput.writeBoolean(this.showOrbit);
        paramDataOutput.writeBoolean(this.showAbsolute);
        paramDataOutput.writeBoolean(this.showOrbital);
        paramDataOutput.writeBoolean(this.compactMode);
        paramDataOutput.writeBoolean(this.showTooltips);
        TableColumnModel localTableColumnModel = getColumnModel();
        // Columns are written in view order, so the sequence itself records the user's column
        // arrangement.
        for (int i = 0; i < localTableColumnModel.getColumnCount(); i++) {
            TableColumn localTableColumn = localTableColumnModel.getColumn(i);
            paramDataOutput.writeInt(localTableColumn.getModelIndex());
            paramDataOutput.writeInt(localTableColumn.getPreferredWidth());
        }
        paramDataOutput.writeInt(this.sortedModel.getSortColumn());
        paramDataOutput.writeBoolean(this.sortedModel.isAscending());
        this.selection.writeState(paramDataOutput);
    }

    public ObservableInt getSelection() {
        return this.selection;
    }

    public Body2 getRow(int paramInt) {
        // Maps a view row through sortedModel to its model row, then to that row's body.
        return this.tableModel.getBody(this.sortedModel.viewToModel(paramInt));
    }

    public boolean isShowBasic() {
        return this.showBasic;
    }

    public boolean isShowPosition() {
        return this.showPosition;
    }

    public boolean isShowVelocity() {
        return this.showVelocity;
    }

    public boolean isShowOrbit() {
        return this.showOrbit;
    }

    public boolean isShowAbsolute() {
        return this.showAbsolute;
    }

    public boolean isShowOrbital() {
        return this.showOrbital;
    }

    public boolean isCompactMode() {
        return this.compactMode;
    }

    public boolean isShowTooltips() {
        return this.showTooltips;
    }

    public void setShowBasic(boolean paramBoolean) {
        this.showBasic = paramBoolean;
        // Model columns 0 and 11–12 use the label renderer, column 1 the color renderer, and the
        // rest the number renderer; ranges are inclusive.
        setColumnRange(0, 0, this.labelRenderer, paramBoolean);
        setColumnRange(1, 1, this.colorRenderer, paramBoolean);
        setColumnRange(2, 4, this.numberRenderer, paramBoolean);
    }

    public void setShowPosition(boolean paramBoolean) {
        this.showPosition = paramBoolean;
        setColumnRange(5, 10, this.numberRenderer, paramBoolean);
    }

    public void setShowVelocity(boolean paramBoolean) {
        this.showVelocity = paramBoolean;
        setColumnRange(11, 12, this.labelRenderer, paramBoolean);
        setColumnRange(13, 15, this.numberRenderer, paramBoolean);
    }

    public void setShowOrbit(boolean paramBoolean) {
        this.showOrbit = paramBoolean;
        setColumnRange(16, 21, this.numberRenderer, paramBoolean);
    }

    public void setShowAbsolute(boolean paramBoolean) {
        this.showAbsolute = paramBoolean;
        setColumnRange(22, 27, this.numberRenderer, paramBoolean);
    }

    public void setShowOrbital(boolean paramBoolean) {
        this.showOrbital = paramBoolean;
        setColumnRange(28, 33, this.numberRenderer, paramBoolean);
    }

    public void setCompactMode(boolean paramBoolean) {
        this.compactMode = paramBoolean;
        // Mode 0 turns auto-resize off, so columns keep their widths and scroll horizontally. Mode
        // 4 resizes all columns to fit the width.
        if (paramBoolean)
            setAutoResizeMode(0);
        else
            setAutoResizeMode(4);
    }

    public void setShowTooltips(boolean paramBoolean) {
        this.showTooltips = paramBoolean;
    }

    private void syncSelection() {
        int i = this.selection.getValue();
        // A negative stored number clears the selection.
        if (i < 0) {
            this.selectionModel.clearSelection();
        } else {
            // Scans view rows for the body with the stored number. In single-selection mode
            // setSelectionInterval replaces any earlier selection, and with no match the selection
            // is left as it was.
            for (int j = 0; j < getRowCount(); j++)
                if ((getRow(j)).getMaterial().getNumber() == i)
                    this.selectionModel.setSelectionInterval(j, j);
        }
    }

    private void updateSelectedBody() {
        // getMinSelectionIndex returns -1 for an empty selection, which resets the stored number;
        // otherwise the selected row's body number is stored.
        int i = this.selectionModel.getMinSelectionIndex();
        if (i < 0) {
            this.selection.reset();
        } else {
            Body2 localLink = getRow(i);
            this.selection.setValue((localLink.getMaterial().getNumber()));
        }
    }

    private void setColumnRange(int paramInt1, int paramInt2, TableCellRenderer paramTableCellRenderer, boolean paramBoolean) {
        for (int i = paramInt1; i <= paramInt2; i++) {
            // Ranges are given in model columns and converted to the current view position, so
            // this still works after columns are moved. hideableColumns is indexed by model column
            // directly.
            int j = convertColumnIndexToView(i);
            TableColumn localTableColumn = getColumnModel().getColumn(j);
            // Hidden columns get the empty renderer as well as becoming invisible.
            if (paramBoolean)
                localTableColumn.setCellRenderer(paramTableCellRenderer);
            else
                localTableColumn.setCellRenderer(this.emptyRenderer);
            this.hideableColumns[i].setVisible(paramBoolean);
        }
        repaint();
    }

    /**
     * Used by the header renderer to reach the table model.
     */
    public static OrbitTableModel getDataSource(StarTable paramStarTable) {
        return paramStarTable.tableModel;
    }

    /**
     * Called by the selection listener on every list selection change.
     */
    public static void handleSelectionChange(StarTable paramStarTable) {
        paramStarTable.updateSelectedBody();
    }
}

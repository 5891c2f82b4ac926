/*
 * Wraps another table model and presents its rows in sorted order, mapping view rows to model rows
 * through a SortMap. A listener on the wrapped model resizes the map when the row count changes,
 * and every change triggers a resort. sort uses a comparator registered for the column class or
 * its nearest superclass, otherwise natural order for Comparable columns and string order for the
 * rest, then fires a full data change. Cell reads, writes and editability checks translate the
 * view row first.
 */
package syviDor;

import java.util.Comparator;
import java.util.HashMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

  public class SortableTableModel extends AbstractTableModel {

    /**
     * Orders two non-null values by their string form.
     */
    public static final Comparator STRING_COMPARATOR = new Comparator() {
      public int compare(Object a, Object b) {
        return a.toString().compareTo(b.toString());
      }
    };

    private TableModel model;
    private TableModelListener modelListener;
    private HashMap comparators;
    private int sortColumn;
    private boolean ascending;
    private SortMap sortMap;
    /**
     * Caches the Class for Comparable, which is loaded on the first sort.
     */
    public static Class comparableClass;

    public SortableTableModel(TableModel unsortedModel) {
      // Wrapping another sorted model is refused.
      if (unsortedModel instanceof SortableTableModel)
        throw new IllegalArgumentException("\"unsortedModel\" is an instance of SortTableModel");

      modelListener = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
          // If a change in the unsortedModel was due to insertion / deletion of rows, then resize and resort the map
          if (sortMap.getSize() != getRowCount()) {
            sortMap.resize(getRowCount());
            resort();
          }
          else // If the change was due to change of cell(s), resort the table
            resort();
        }
      };

      setModel(unsortedModel);

      comparators = new HashMap();
      // The initial order is ascending by the first column.
      sort(0, true);
    }

    public void finalize() throws Throwable {
      super.finalize();
    }

    public int getRowCount() {
      return model.getRowCount();
    }

    public int getColumnCount() {
      return model.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
      return model.getColumnName(columnIndex);
    }

    public Class getColumnClass(int columnIndex) {
      return model.getColumnClass(columnIndex);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      checkSync();
      // Incoming row indices are view rows and are mapped to model rows.
      return model.isCellEditable(viewToModel(rowIndex), columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
    checkSync();
      return model.getValueAt(viewToModel(rowIndex), columnIndex);
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
      checkSync();
      model.setValueAt(value, viewToModel(rowIndex), columnIndex);
    }

    public String toString() {
      return super.toString() + ": sort column " + sortColumn + (ascending ? " ascending" : " descending");
    }

    public int getSortColumn() {
      return sortColumn;
    }

    public boolean isAscending() {
      return ascending;
    }

    public void setModel(TableModel unsortedModel) {
      // Detaching from the previous model stops it from triggering resorts here.
      if (model != null)
        model.removeTableModelListener(modelListener);
      model = unsortedModel;
      model.addTableModelListener(modelListener);

      // The new map starts in identity order, so rows show unsorted until the next sort.
      sortMap = new SortMap(getRowCount());
    }

    public void setComparator(Class clazz, Comparator comparator) {
      // Comparators are keyed by class, and sort also finds one registered for a superclass of the
      // column class.
      comparators.put(clazz, comparator);
    }

    public void resort() {
      sort(sortColumn, ascending);
    }

    public void sort(int column, boolean isAscending) {
      sortColumn = column;
      ascending = isAscending;

      // Try to get a comparator
      Class columnClass = model.getColumnClass(sortColumn),
          clazz = columnClass;
      Comparator comparator = null;
      // Walks up from the column class; e.g. an Integer column uses a comparator registered for
      // Number when none exists for Integer.
      while (clazz != null & comparator == null) {
        comparator = (Comparator)comparators.get(clazz);
        clazz = clazz.getSuperclass();
      }
      final Comparator explicitComparator = comparator;

      // Check if cells of current sort column are comparable
      final boolean comparable =
        comparableClass == null ? (comparableClass = loadClass("java.lang.Comparable")).isAssignableFrom(columnClass)
        : comparableClass.isAssignableFrom(columnClass);

      // Create Comparator to use in Collections.sort for this column
      Comparator rowComparator = new Comparator() {
        public int compare(Object a, Object b) {
          // Descending order swaps the two operands instead of reversing the result.
          int rowA = ((Integer)(ascending ? a : b)).intValue(),
            rowB = ((Integer)(ascending ? b : a)).intValue();
          Object objectA = model.getValueAt(rowA, sortColumn),
            objectB = model.getValueAt(rowB, sortColumn);

          // An explicit comparator receives null cells as they are; otherwise null sorts before
          // any value in ascending order.
          if (explicitComparator != null)
            return explicitComparator.compare(objectA, objectB);
          else if (objectA == null || objectB == null)
            return objectA == null ? (objectB == null ? 0 : -1) : 1;
          else if (comparable)
            return ((Comparable)objectA).compareTo(objectB);
          else
            return objectA.toString().compareTo(objectB.toString());
        }
      };

      sortMap.sort(rowComparator);
      fireTableDataChanged();
    }

    public void toggleSortOrder() {
      // Reverses the current order in place instead of sorting again.
      ascending = !ascending;

      sortMap.reverse();
      fireTableDataChanged();
    }

    public int viewToModel(int row) {
      return sortMap.directIndex(row);
    }

    public int modelToView(int row) {
      return sortMap.inverseIndex(row);
    }

    private void checkSync() {
      // This only prints a warning, and lookups go on with the stale map.
      if (sortMap.getSize() != model.getRowCount())
        System.out.println("WARNING: the sort map has not been informed of a change in the unsortedModel!");
    }

    public static Class loadClass(String name) {
      try {
        return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
        // Turns the checked exception into an error that carries the original as its cause.
        throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
      }
    }

    // <editor_fold defaultstate="collapsed" desc="Generated Accessors">


    public static SortMap sortMapOf(SortableTableModel tableModel) {
    	// Returns the model's private map directly, so callers share it.
    	return tableModel.sortMap;
    }

    public static boolean ascendingOf(SortableTableModel tableModel) {
    	return tableModel.ascending;
    }

    public static int sortColumnOf(SortableTableModel tableModel) {
    	return tableModel.sortColumn;
    }

    public static TableModel modelOf(SortableTableModel tableModel) {
    	return tableModel.model;
    }// </editor-fold>
  }

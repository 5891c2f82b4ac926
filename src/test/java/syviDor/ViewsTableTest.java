package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

/** Table view: a header click sorts, a second click reverses, and the row numbers follow the rows. */
class ViewsTableTest {

    private static void clickHeader(JTableHeader header, int x) {
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0L, 0, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    private static String column(JTable table, int col) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < table.getRowCount(); r++)
            s.append(table.getValueAt(r, col));
        return s.toString();
    }

    @Test
    void headerClickSortsAndAgainReverses() {
        DefaultTableModel data = new DefaultTableModel(new Object[][] {{"b", 2.0}, {"c", 3.0}, {"a", 1.0}}, new Object[] {"Name", "Mass"});
        SortableTable table = new SortableTable();
        table.setModel(new SortableTableModel(data));
        RowNumberTable rows = new RowNumberTable(table);

        clickHeader(table.getTableHeader(), 110);   // the middle of column 1 (75 pixels wide)
        assertEquals("1.02.03.0", column(table, 1));
        assertEquals("abc", column(table, 0));

        clickHeader(table.getTableHeader(), 110);
        assertEquals("3.02.01.0", column(table, 1));

        data.addRow(new Object[] {"d", 4.0});
        JTable numbers = RowNumberTable.getTable(rows);
        assertEquals(4, numbers.getRowCount());
        assertEquals("4", numbers.getValueAt(3, 0));
    }
}

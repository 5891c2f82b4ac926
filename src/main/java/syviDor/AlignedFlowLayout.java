/*
 * Arranges a container's visible children in rows at their preferred sizes, wrapping to a new row
 * when the next child plus the horizontal gap would pass the usable width, and shifting each row
 * by the chosen alignment. preferredLayoutSize and layoutContainer run the same row-filling walk:
 * the first only measures, while the second sizes each child and hands every finished row to
 * layoutRow with its leftover width. The three sizing and layout methods first call
 * checkParentIsFirst, because the wrap width for the preferred size comes from the parent, or from
 * the parent's second child when the parent has no width yet.
 */
package syviDor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// A LayoutManager which places components left-to-right, wrapping top-to-bottom,
// with optional horizontal alignment (0 = left, 1 = center, 2 = right).
// The target container must be the first of its parent's two components.
public class AlignedFlowLayout implements LayoutManager
    {
    /**
     * Alignment codes are 0, 1 and 2; any other value adds no offset in layoutRow, so rows then
     * start at the leading edge, which is left for left-to-right and right for right-to-left.
     */
    public int alignment;
    /**
     * Pixels between neighbours in a row; it counts in the wrap test as well as in placement.
     */
    public int hgap;
    /**
     * Pixels between rows, added once per finished row and never after the last one.
     */
    public int vgap;

    public AlignedFlowLayout()
        {
        this(0);
        }

    public AlignedFlowLayout(int alignment)
        {
        // Defaults are a 10 pixel horizontal gap and no vertical gap.
        this(alignment, 10, 0);
        }

    public AlignedFlowLayout(int alignment, int hgap, int vgap)
        {
        this.alignment = alignment;
        this.hgap = hgap;
        this.vgap = vgap;
        }

    public void finalize() throws Throwable
        {
        super.finalize();
        }

    public String toString()
        {
        String str = "";
        // With no default case, an alignment outside 0 to 2 simply leaves the alignment part out
        // of the text.
        switch (alignment)
            {
            case 0:
                str = ", alignment=left";
                break;
            case 1:
                str = ", alignment=center";
                break;
            case 2:
                str = ", alignment=right";
                break;
            }

        return getClass().getName() + '[' +
            "hgap=" + hgap + ", vgap=" + vgap + str + ']';
        }

    public void addLayoutComponent(String name, Component component)
        {
        // Not used.
        }

    public void removeLayoutComponent(Component component)
        {
        // Not used.
        }

    public Dimension preferredLayoutSize(Container target)
        {
        synchronized (target.getTreeLock())
            {
            checkParentIsFirst(target);

            Container parent = target.getParent();
            Insets insets = target.getInsets();
            // Before the parent has been laid out its width is 0, so the wrap width comes from the
            // preferred width of the parent's second child; the target's insets are subtracted in
            // both cases.
            int maxWidth = parent.getWidth();
            if (maxWidth == 0)
                maxWidth = parent.getComponent(1).getPreferredSize().width;
            maxWidth -= insets.left + insets.right;

            int dim_width = 0;
            int dim_height = 0;
            int row_width = 0;
            int row_height = 0;
            int n = target.getComponentCount();
            for (int i = 0; i < n; ++i)
                {
                Component m = target.getComponent(i);
                if (m.isVisible())
                    {
                    Dimension d = m.getPreferredSize();
                    // A row's first component is always accepted, even if wider than maxWidth, so
                    // an oversized child gets a row of its own and the measured width can exceed
                    // maxWidth.
                    if (row_width == 0)
                        {
                        // Start a new row.
                        row_width += d.width;
                        dim_width = row_width;
                        row_height = d.height;
                        }
                    else if ((row_width + hgap + d.width) <= maxWidth)
                        {
                        // Add component to current row.
                        row_width += hgap + d.width;
                        // With maxWidth 100 and hgap 10, widths 40, 40 and 30 give 40, then 40 +
                        // 10 + 40 = 90, which fits, then 90 + 10 + 30 = 130, which wraps;
                        // dim_width ends at 90 and the third child starts a second row.
                        dim_width = Math.max(dim_width, row_width);
                        row_height = Math.max(row_height, d.height);
                        }
                    else
                        {
                        // Start a new row.
                        row_width = d.width;
                        dim_width = Math.max(dim_width, row_width);
                        // Only finished rows are added here, each with its gap; the height of the
                        // row in progress is added once after the loop, so with no visible
                        // children the result is just the insets.
                        dim_height += row_height + vgap;
                        row_height = d.height;
                        }
                    }
                }

            Dimension dim = new Dimension(
                insets.left + dim_width + insets.right,
                insets.top + dim_height + row_height + insets.bottom);

            return dim;
            }
        }

    public Dimension minimumLayoutSize(Container target)
        {
        synchronized (target.getTreeLock())
            {
            checkParentIsFirst(target);

            // The minimum is the largest single child width and height plus insets; gaps and the
            // number of rows are not counted.
            Dimension dim = new Dimension(0, 0);
            int n = target.getComponentCount();
            for (int i = 0; i < n; ++i)
                {
                Component m = target.getComponent(i);
                if (m.isVisible())
                    {
                    Dimension d = m.getMinimumSize();
                    dim.height = Math.max(dim.height, d.height);
                    dim.width = Math.max(dim.width, d.width);
                    }
                }
            Insets insets = target.getInsets();
            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
            }
        }

    public void layoutContainer(Container target)
        {
        synchronized (target.getTreeLock())
            {
            checkParentIsFirst(target);

            Insets insets = target.getInsets();

            // Unlike the preferred size, the wrap width here is the target's own current width, so
            // rows can break differently from the measured preferred size when the two widths
            // differ.
            int maxWidth = target.getWidth() - (insets.left + insets.right);
            int row_width = 0;
            int row_height = 0;
            int dim_height = 0;

            int start = 0;
            int n = target.getComponentCount();
            for (int i = 0; i < n; ++i)
                {
                Component m = target.getComponent(i);
                if (m.isVisible())
                    {
                    Dimension d = m.getPreferredSize();
                    // Each child is sized before its row is flushed because layoutRow centers and
                    // advances using getWidth and getHeight rather than the preferred size.
                    m.setSize(d.width, d.height);

                    if (row_width == 0)
                        {
                        // Start a new row.
                        row_width += d.width;
                        row_height = d.height;
                        }
                    else if ((row_width + hgap + d.width) <= maxWidth)
                        {
                        // Add component to current row.
                        row_width += hgap + d.width;
                        row_height = Math.max(row_height, d.height);
                        }
                    else
                        {
                        // Flush current row.
                        layoutRow(
                            target,
                            insets.left,
                            insets.top + dim_height,
                            maxWidth - row_width,
                            row_height, start, i);

                        // Start a new row.
                        row_width = d.width;
                        // The finished row was flushed before dim_height grows, so it is placed at
                        // the old top; it spans indices start to i, and invisible children in that
                        // range are skipped by layoutRow.
                        dim_height += row_height + vgap;
                        row_height = d.height;
                        // start marks the first index of the new row; the last row, from start to
                        // n, is flushed after the loop and places nothing when no child is
                        // visible.
                        start = i;
                        }
                    }
                }

            // Flush final row.
            layoutRow(
                target,
                insets.left,
                insets.top + dim_height,
                maxWidth - row_width,
                row_height, start, n);
            }
        }

    /**
     * Throws IllegalArgumentException unless the target has a parent with exactly two components
     * and is the one at index 0, which also guarantees that getComponent(1) exists for the width
     * fallback.
     */
    private void checkParentIsFirst(Container target)
        {
        Container parent = target.getParent();
        if (parent == null
         || parent.getComponentCount() != 2
         || parent.getComponent(0) != target)
            {
            throw new IllegalArgumentException(
                "The target container is not the first of its parent's two components!");
            }
        }

    /**
     * width is the row's leftover space, maxWidth minus the row's width, and is negative for an
     * oversized child; height is the tallest child in the row, used to center each child
     * vertically.
     */
    private void layoutRow(Container target,
                           int xStart, int yStart,
                           int width, int height,
                           int start, int end)
        {
        // The tree lock is re-entrant, so taking it again while layoutContainer holds it does not
        // block.
        synchronized (target.getTreeLock())
            {
            // Check orientation.
            boolean b = target.getComponentOrientation().isLeftToRight();

            // Apply horizontal alignment at the start of the row.
            switch (alignment)
                {
                case 0:
                    // Alignment is absolute because right-to-left positions are mirrored below:
                    // two 40-wide children with gap 10 in a 120-wide target leave 30, so xStart
                    // becomes 30, the first child lands at 120 - 30 - 40 = 50 and the second at
                    // 120 - 80 - 40 = 0, and the row sits against the left edge.
                    xStart += b ? 0 : width;
                    break;
                case 1:
                    // Integer division drops the odd pixel, so a leftover of 15 gives an offset of
                    // 7.
                    xStart += width / 2;
                    break;
                case 2:
                    xStart += b ? width : 0;
                    break;
                }

            // Place each visible component of the row, vertically centered in the row.
            for (int i = start; i < end; ++i)
                {
                Component m = target.getComponent(i);
                if (m.isVisible())
                    {
                    if (b)
                        {
                        // Set its location from left to right.
                        m.setLocation(xStart, yStart + (height - m.getHeight()) / 2);
                        }
                    else
                        {
                        // Set its location from right to left.
                        m.setLocation(target.getWidth() - xStart - m.getWidth(), yStart + (height - m.getHeight()) / 2);
                        }

                    // Advances by the child's width plus the gap in both directions; in
                    // right-to-left mode the mirroring in setLocation turns this into a step to
                    // the left.
                    xStart += m.getWidth() + hgap;
                    }
                }
            }
        }
    }

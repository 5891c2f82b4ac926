package syviDor;

import java.awt.Graphics2D;

public final class TrailOverlay extends Painter
{
    private final int segments = 60;

    private Point3D current;
    private Point3D next;

    /**
     * @param data The graph data object.
     */
    public TrailOverlay(Graph data)
    {
        super(data);
        current = new Point3D();
        next = new Point3D();
    }

    /**
     * Paints the trace curve for the specified celestial body.
     * @param graphics The Graphics object wherein the curve is to be painted.
     * @param body The celestial body whose curve is painted.
     */
    public void paint(Graphics2D graphics, Body2 body)
    {
        this.graphics = graphics;
        // dt is tied to segments by hand. 60 steps of 1/60 sample the curve at 0, 1/60, ... 1,
        // which is 61 points. Changing one without the other changes the covered range.
        final double dt = 1.0 / 60;

        style.updateOrbit(body, system.getTransform2());

        style.positionAtFraction(0.0, current);

        for (int i = 1; i <= segments; ++i)
        {
            if (visible)
            {
                // A cross marks the start of each segment, so the end point at 1.0 gets no cross.
                drawCross(current, 5.0);
            }
            style.positionAtFraction(i * dt, next);
            drawSegment(current, next);
            // Copying values keeps current and next as two separate buffers that are reused for
            // every segment.
            current.copyFrom(next);
        }
    }

    /**
     * Draws the projected line between the specified points.
     * @param current Start point.
     * @param next End point.
     */
    private void drawSegment(Point3D current, Point3D next)
    {
        final double screencid = system.getScale();

        // Perspective divide. A negative scale means the point lies behind the viewer, and z = 0
        // gives an infinite scale.
        final double currentScale = screencid / current.getZCoord();
        double currentX = currentScale * current.getXCoord();
        double currentY = currentScale * current.getYCoord();

        final double nextScale = screencid / next.getZCoord();
        double nextX = nextScale * next.getXCoord();
        double nextY = nextScale * next.getYCoord();

        // Both points in front: draw the line directly.
        if (currentScale > 0.0 && nextScale > 0.0)
        {
            drawLine(currentX, currentY, nextX, nextY);
            return;
        }
        // Only one point in front: replace the other one by a point far along
        // the projected direction, scaled by the view size.
        if (currentScale > 0.0 || nextScale > 0.0)
        {
            // Direction of the projected line, from the cross terms x_n*z_c - x_c*z_n and y_n*z_c
            // - y_c*z_n.
            double direction_x = next.getXCoord() * current.getZCoord() - current.getXCoord() * next.getZCoord();
            double direction_y = next.getYCoord() * current.getZCoord() - current.getYCoord() * next.getZCoord();

            double multiple = 0.0;

            // If both components are zero, multiple stays 0 and the replaced endpoint falls on the
            // visible one, giving a zero-length line. A single zero component gives an infinite
            // ratio, so the other component sets the multiple.
            if (direction_x != 0.0 || direction_y != 0.0)
            {
                // The smaller ratio scales the offset so that it reaches the nearer view edge, in
                // either width or height.
                multiple = Math.min(system.getWidth() / Math.abs(direction_x), system.getHeight() / Math.abs(direction_y));
            }

            direction_x *= multiple;
            direction_y *= multiple;

            if (currentScale < 0.0)
            {
                currentX = nextX - direction_x;
                currentY = nextY - direction_y;
            } else
            {
                nextX = currentX + direction_x;
                nextY = currentY + direction_y;
            }

            drawLine(currentX, currentY, nextX, nextY);
        }
    }

}

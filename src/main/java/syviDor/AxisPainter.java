package syviDor;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Paints the labelled coordinate axes of a graph.
 */
public class AxisPainter
{
    private Graph panel;
    private Graphics2D graphics;
    private Point3D axisStart = new Point3D();
    private Point3D axisEnd = new Point3D();
    private Line2D axisLine = new Line2D.Double();
    private GeneralPath arrowHead = new GeneralPath();
    private Ellipse2D marker = new Ellipse2D.Double(); 

    /**
     * Constructor
     */
    public AxisPainter(Graph panel)
    {
        this.panel = panel;
    }

    public void finalize() throws Throwable
    {
        super.finalize();
    }

    public String toString()
    {
        return this.getClass().getName();
    }

    public void paint(Graphics2D graphics)
    {
        Vector3D location;
        double xCoord;
        double yCoord;
        double zCoord;
        double limit;

        // The graphics are kept for drawLabel, which uses this field.
        this.graphics = graphics;
        //...compute axis length
        location = this.panel.getTransform2().getSecond();
        xCoord = location.getXComponent();
        yCoord = location.getYComponent();
        zCoord = location.getZComponent();

        // Axis half-length is 1000 times the distance of the view translation from the origin. A
        // translation of (3,0,4) gives 5000.
        limit = 1000.0*Math.sqrt(xCoord*xCoord+yCoord*yCoord+zCoord*zCoord);

        // Negative half axes are drawn with isNormal false. Their colour is darker, and their
        // label is drawn only near the panel edge.
        this.axisStart.set(-limit, 0.0, 0.0);
        this.axisEnd.set(0.0, 0.0, 0.0);
        this.drawAxis(this.axisStart, this.axisEnd, false, "x");
        this.axisStart.set(0.0, -limit, 0.0);
        this.axisEnd.set(0.0, 0.0, 0.0);
        this.drawAxis(this.axisStart, this.axisEnd, false, "y");
        this.axisStart.set(0.0, 0.0, -limit);
        this.axisEnd.set(0.0, 0.0, 0.0);
        this.drawAxis(this.axisStart, this.axisEnd, false, "z");

        this.axisStart.set(0.0, 0.0, 0.0);
        this.axisEnd.set(limit, 0.0, 0.0);
        this.drawAxis(this.axisStart, this.axisEnd, true, "x");
        this.axisStart.set(0.0, 0.0, 0.0);
        this.axisEnd.set(0.0, limit, 0.0);
        this.drawAxis(this.axisStart, this.axisEnd, true, "y");
        this.axisStart.set(0.0, 0.0, 0.0);
        this.axisEnd.set(0.0, 0.0, limit);
        this.drawAxis(this.axisStart, this.axisEnd, true, "z");
    }

    private void drawAxis(Point3D axisStart,
                          Point3D axisEnd,
                          boolean isNormal,
                          String label)
    {
        double fStart, fEnd;
        double fScale;
        double startX, startY, endX, endY;

        // Both points are set anew before each call, because they pass through transform here.
        axisStart.transform(this.panel.getTransform2());
        axisEnd.transform(this.panel.getTransform2());
        fScale = this.panel.getScale();
        // Perspective division: screen offset equals scale/z times x or y. A positive factor marks
        // an end in front of the viewer. When both factors are non-positive, nothing is drawn.
        fStart = fScale/axisStart.getZCoord();
        startX = fStart*axisStart.getXCoord();
        startY = fStart*axisStart.getYCoord();
        fEnd = fScale/axisEnd.getZCoord();
        endX = fEnd*axisEnd.getXCoord();
        endY = fEnd*axisEnd.getYCoord();

        if ((fStart>0.0)&&(fEnd>0.0))
        {
            //...both ends are to be drawn.
            drawLabel(startX, startY, endX, endY, isNormal, label);
        }
        else if ((fStart>0.0)||(fEnd>0.0))
        {
            //...one end is behind the viewer: draw from the visible end along
            //...the projected axis direction
            double nMinor; //...scale of the projected direction
            double nMajorStart, nMajorEnd; //...projected direction

            // These cross terms are proportional to the on-screen direction of the axis and avoid
            // dividing by the behind-viewer z.
            nMajorStart = axisEnd.getXCoord()*axisStart.getZCoord()-
                          axisStart.getXCoord()*axisEnd.getZCoord();
            nMajorEnd = axisEnd.getYCoord()*axisStart.getZCoord()-
                        axisStart.getYCoord()*axisEnd.getZCoord();
            nMinor = 0.0;
            if ((nMajorStart!=0.0)||(nMajorEnd!=0.0))
            {
                // Scales the direction so the segment reaches at least the panel width or height.
                // If both components are zero, nMinor stays 0 and the segment collapses to a
                // point.
                nMinor = Math.min(this.panel.getWidth()/Math.abs(nMajorStart),
                                  this.panel.getHeight()/Math.abs(nMajorEnd));
            }
            nMajorStart = nMajorStart*nMinor;
            nMajorEnd = nMajorEnd*nMinor;
            if (fStart<0.0)
            {
                startX = endX-nMajorStart;
                startY = endY-nMajorEnd;
            }
            else
            {
                endX = startX+nMajorStart;
                endY = startY+nMajorEnd;
            }
            drawLabel(startX, startY, endX, endY, isNormal, label);
        }
    }

    private void drawLabel(double majorStart, double minorStart,
                           double majorEnd, double minorEnd,
                           boolean isNormal,
                           String label)
    {
        FontMetrics fontMetrics;
        float width, height;
        double leftMajor, rightMajor, leftMinor, rightMinor;
        double leftEdge, lowerEdge;
        double fSlope, dx, dy;
        double nTipMajor; //...x component of the label offset
        double nTipMinor; //...y component of the label offset

        this.graphics.setPaint(isNormal ? DisplaySettings.instance.getAxisColor() :
                               DisplaySettings.instance.getAxisColor().darker().darker());
        this.graphics.setFont(DisplaySettings.instance.getAxisFont());
        DisplaySettings.instance.getAxisFont();
        fontMetrics = DisplaySettings.instance.getAxisFontMetrics();

        //...calculate height and width of label to take into account
        width = fontMetrics.stringWidth(label);
        height = (float)(fontMetrics.getHeight()*0.5);

        // Panel coordinates are centred: x runs from -width/2 to width/2, y from -height/2 to
        // height/2.
        leftMajor = -0.5*this.panel.getWidth();
        rightMajor = -leftMajor;
        leftMinor = -0.5*this.panel.getHeight();
        rightMinor = -leftMinor;

        //...clip the start point to the panel
        if (majorStart<leftMajor)
        {
            // Slides the start along the line onto the edge. For start (-500,100), end (0,0) and
            // edge -400, the offset is 20, giving start (-400,80).
            fSlope = (majorStart-leftMajor)*(minorStart-minorEnd);
            fSlope = fSlope/(majorStart-majorEnd);
            minorStart = minorStart-fSlope;
            majorStart = leftMajor;
        }
        else if (majorStart>rightMajor)
        {
            fSlope = (majorStart-rightMajor)*(minorStart-minorEnd);
            fSlope = fSlope/(majorStart-majorEnd);
            minorStart = minorStart-fSlope;
            majorStart = rightMajor;
        }
        if (minorStart<leftMinor)
        {
            fSlope = (minorStart-leftMinor)*(majorStart-majorEnd);
            fSlope = fSlope/(minorStart-minorEnd);
            majorStart = majorStart-fSlope;
            minorStart = leftMinor;
        }
        else if (minorStart>rightMinor)
        {
            fSlope = (minorStart-rightMinor)*(majorStart-majorEnd);
            fSlope = fSlope/(minorStart-minorEnd);
            majorStart = majorStart-fSlope;
            minorStart = rightMinor;
        }

        //...inner bounds leave a margin of twice the label width
        leftMajor = leftMajor+2*width;
        rightMajor = rightMajor-2*width;
        leftMinor = leftMinor+2*width;
        rightMinor = rightMinor-2*width;

        //...extend the end point by the label width along the axis
        fSlope = Point2D.distance(majorStart, minorStart, majorEnd, minorEnd);
        nTipMajor = width*(majorEnd-majorStart)/fSlope;
        nTipMinor = width*(minorEnd-minorStart)/fSlope;
        majorEnd = majorEnd+nTipMajor;
        minorEnd = minorEnd+nTipMinor;

        //...clip the label position to the inner bounds
        if (majorEnd<leftMajor)
        {
            fSlope = (majorEnd-leftMajor)*(minorEnd-minorStart);
            fSlope = fSlope/(majorEnd-majorStart);
            minorEnd = minorEnd-fSlope;
            majorEnd = leftMajor;
        }
        else if (majorEnd>rightMajor)
        {
            fSlope = (majorEnd-rightMajor)*(minorEnd-minorStart);
            fSlope = fSlope/(majorEnd-majorStart);
            minorEnd = minorEnd-fSlope;
            majorEnd = rightMajor;
        }
        if (minorEnd<leftMinor)
        {
            fSlope = (minorEnd-leftMinor)*(majorEnd-majorStart);
            fSlope = fSlope/(minorEnd-minorStart);
            majorEnd = majorEnd-fSlope;
            minorEnd = leftMinor;
        }
        else if (minorEnd>rightMinor)
        {
            fSlope = (minorEnd-rightMinor)*(majorEnd-majorStart);
            fSlope = fSlope/(minorEnd-minorStart);
            majorEnd = majorEnd-fSlope;
            minorEnd = rightMinor;
        }
        // Point on the axis one label width before the label; the arrow tip goes here.
        leftEdge = majorEnd-nTipMajor;
        lowerEdge = minorEnd-nTipMinor;

        //...nothing visible?
        if ((majorStart<leftEdge)&&(majorEnd<=leftMajor))
        {
            return;
        }
        if ((majorStart>leftEdge)&&(majorEnd>=rightMajor))
        {
            return;
        }
        if ((minorStart<lowerEdge)&&(minorEnd<=leftMinor))
        {
            return;
        }
        if ((minorStart>lowerEdge)&&(minorEnd>=rightMinor))
        {
            return;
        }
        //...the label and arrow head are omitted for a negative half axis
        //...whose label lies inside the inner bounds
        if (isNormal
        || (leftMajor>=majorEnd)
        || (majorEnd>=rightMajor)
        || (leftMinor>=minorEnd)
        || (minorEnd>=rightMinor))
        {
            //...insert text
            this.graphics.drawString(label, (float)majorEnd-0.5F*width, (float)minorEnd+0.5F*height);

            //...vector of label width pointing back to the start
            fSlope = Point2D.distance(majorStart, minorStart, leftEdge, lowerEdge);
            // Vector of label-width length pointing from the tip back towards the start.
            dx = width*(majorStart-leftEdge)/fSlope;
            dy = width*(minorStart-lowerEdge)/fSlope;

            //...draw arrow head which points towards end
            this.arrowHead.reset();
            this.arrowHead.moveTo((float)leftEdge, (float)lowerEdge);

            // The arrow base lies two label widths back, with a base of 0.6 label widths. The line
            // below then ends at this base instead of at the tip.
            leftEdge = leftEdge+2*dx;
            lowerEdge = lowerEdge+2*dy;
            this.arrowHead.lineTo((float)(leftEdge-0.3*dy), (float)(lowerEdge+0.3*dx));
            this.arrowHead.lineTo((float)(leftEdge+0.3*dy), (float)(lowerEdge-0.3*dx));
            this.arrowHead.closePath();
            this.graphics.fill(this.arrowHead);

            //...no line when the axis is shorter than the label width
            if (fSlope<width)
            {
                return;
            }
        }

        //...draw line
        this.axisLine.setLine(majorStart, minorStart, leftEdge, lowerEdge);
        this.graphics.draw(this.axisLine);
    }
}

package syviDor;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

//-----------------------------------------------------------------------------
// Represents a painter that can paint the positions or trajectories of a body.
//-----------------------------------------------------------------------------
public abstract class Painter
{
    // System view that is using this painter to draw a system.
    public Graph system;
    
    // Orbit propagator used by this painter.
    public OrbitPropagator style = new OrbitPropagator();
    
    // Flag indicating whether the painter is currently visible.
    public boolean visible;
    
    // Current graphics to use, if it is initialized.
    public Graphics2D graphics;
    
    // Shape to use for a line.
    private Line2D lineShape = new Line2D.Double();
    
    // Shape to use for a circle.
    private Ellipse2D circleShape = new Ellipse2D.Double();
    
    // Create a Painter object.
    public Painter (Graph system)
        { this.system = system; }
        
    // Release any resources used by this object.  This method is called
    // by the garbage collection thread prior to freeing the object.
    public void finalize() throws Throwable
        { super.finalize(); }
        
    // Return the name of this object.  This method is called
    // automatically whenever a string representation is needed for the
    // object.
    public String toString()
        { return getClass().getName(); }
        
    // Set whether this painter is visible.
    public final void setVisible (boolean visible)
        { this.visible = visible; }
        
    // Paint the body using the Java 2D API.
    public abstract void paint (Graphics2D graphics, Body2 body);
    
    // Paint a line in the current graphics object.
    public final void drawLine (double x1, double y1, double x2, double y2)
    {
        // The one shared shape is reused on every call instead of being allocated per line.
        // graphics must be set before any draw call.
        lineShape.setLine (x1, y1, x2, y2);
        graphics.draw (lineShape);
    }
    
    // Paint a circle in the current graphics object.
    public final void drawCircle (Point3D pos, double radius)
    {
        // A perspective projection: screen position = scale / z times x and y. With scale 100, z 2
        // and x 3 the screen x is 150.
        double z = system.getScale() / pos.getZCoord();
        double x = z * pos.getXCoord();
        double y = z * pos.getYCoord();
        // Points with a non-positive factor, behind the viewer for a positive scale, are skipped.
        // The radius is in screen units and is not scaled by distance.
        if (z > 0.0)
        {
            circleShape.setFrame (x - radius, y - radius, radius * 2.0, radius * 2.0);
            graphics.draw (circleShape);
        }
    }
    
    // Paint a cross in the current graphics object.
    public final void drawCross (Point3D pos, double radius)
    {
        // The same projection and visibility rule as drawCircle(), drawn as two diagonals.
        double z = system.getScale() / pos.getZCoord();
        double x = z * pos.getXCoord();
        double y = z * pos.getYCoord();
        if (z > 0.0)
        {
            drawLine (x - radius, y - radius, x + radius, y + radius);
            drawLine (x - radius, y + radius, x + radius, y - radius);
        }
    }
}

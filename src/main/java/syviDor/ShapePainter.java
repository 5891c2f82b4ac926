/*
 * Draws discs, dots, lines, crosses, crosshairs and text by sending each call either to a
 * Graphics2D or to the raster objects of a RasterBundle. Disc calls always go to the bundle; the
 * others go there only when Platform.isMacOs104() is true and use the Graphics2D otherwise. Bundle
 * calls add the translation of the Graphics2D transform to their coordinates themselves and paint
 * with the colour, font and line width cached by the setters, which also update the Graphics2D.
 * Lines and crosses fill the shared path and hand it to flush.
 */
package syviDor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public final class ShapePainter {
    private Graphics2D graphics;
    private RasterBundle context;
    
    /**
     * Copies of the current colour, font and thick-line flag; the bundle objects are set from
     * these on each call, not from the Graphics2D.
     */
    private Color color;
    private Font font;
    private boolean thickLines;
    
    /**
     * Shape objects reused across calls; each drawing method resets or reframes them first.
     */
    private Ellipse2D ellipse = new Ellipse2D.Float();
    private Rectangle2D rectangle = new Rectangle2D.Float();
    private GeneralPath path = new GeneralPath();
    
    /**
     * thinStroke and thickStroke follow setThickLines; thickCapStroke, 3 wide with round ends,
     * serves only the white crosshair pass.
     */
    private static final Stroke thinStroke = new BasicStroke(1);
    private static final Stroke thickStroke = new BasicStroke(2);
    private static final Stroke thickCapStroke = new BasicStroke(3, BasicStroke.CAP_ROUND,
        BasicStroke.JOIN_ROUND);
    
    public ShapePainter(Graphics2D graphics, RasterBundle context) {
        super();
        this.graphics = graphics;
        this.context = context;
        // Colour and font start from the Graphics2D, but thickLines starts false whatever stroke
        // the Graphics2D already has.
        color = graphics.getColor();
        font = graphics.getFont();
    }
    
    public void finalize()
    throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return this.getClass().getName();
    }
    
    public void setColor(Color color) {
        this.color = color;
        graphics.setPaint(color);
    }
    
    public void setFont(Font font) {
        this.font = font;
        graphics.setFont(font);
    }
    
    public void setThickLines(boolean thickLines) {
        this.thickLines = thickLines;
        graphics.setStroke(thickLines ? thickStroke : thinStroke);
    }
    
    public void drawShadedDisc(float x, float y, float r, double lh, double ls, double lv) {
        // Only the translation of the transform is added; bundle drawing does not apply any scale
        // or rotation.
        x += (float) graphics.getTransform().getTranslateX();
        y += (float) graphics.getTransform().getTranslateY();
        
        context.getFirst().drawShadedCircle(x, y, r, lh, ls, lv);
    }
    
    public void fillDisc(float x, float y, float r) {
        x += (float) graphics.getTransform().getTranslateX();
        y += (float) graphics.getTransform().getTranslateY();
        
        context.getSecond().setSphere(x, y, r);
    }
    
    /**
     * Takes no position and relies on the disc placed by the latest fillDisc on the same bundle
     * object, so fillDisc must come first.
     */
    public void fillShadedDisc(double lx, double ly, double lz, float specular, float dx, float dy) {
        context.getSecond().renderSphere(lx, ly, lz, specular, dx, dy);
    }
    
    public void fillDot(float x, float y, float radius) {
        if (Platform.isMacOs104()) {
            x += (float) graphics.getTransform().getTranslateX();
            y += (float) graphics.getTransform().getTranslateY();
            
            context.getSecond().drawCircle(x, y, radius, color.getRGB());
        } else {
            // Radius 3 gives a 6-wide frame starting at x − 3, centred on (x, y).
            float diameter = radius + radius;
            ellipse.setFrame(x - radius, y - radius, diameter, diameter);
            
            graphics.fill(ellipse);
        }
    }
    
    public void drawLine(float ax, float ay, float bx, float by) {
        if (Platform.isMacOs104()) {
            ax += (float) graphics.getTransform().getTranslateX();
            ay += (float) graphics.getTransform().getTranslateY();
            bx += (float) graphics.getTransform().getTranslateX();
            by += (float) graphics.getTransform().getTranslateY();
        }
        
        path.reset();
        path.moveTo(ax, ay);
        path.lineTo(bx, by);
        flush();
    }
    
    public void drawCross(float x, float y, float radius) {
        if (Platform.isMacOs104()) {
            x += (float) graphics.getTransform().getTranslateX();
            y += (float) graphics.getTransform().getTranslateY();
        }
        
        path.reset();
        path.moveTo(x - radius, y - radius);
        path.lineTo(x + radius, y + radius);
        path.moveTo(x - radius, y + radius);
        path.lineTo(x + radius, y - radius);
        flush();
    }
    
    /**
     * Each arm runs from inner to outer distance, so the centre stays open. A white pass and a
     * black pass over it are both drawn, then paint, stroke and filler state are restored.
     */
    public void drawCrosshair(float x, float y, float inner, float outer) {
        if (Platform.isMacOs104()) {
            x += (float) graphics.getTransform().getTranslateX();
            y += (float) graphics.getTransform().getTranslateY();
            
            // Bars are 2 pixels thick and run 1 pixel past each arm end; with inner 3 and outer 8,
            // the left bar spans x − 9 to x − 2.
            AntialiasedShapeFiller bitmap = context.getThird();
            bitmap.setColor(0xffffffff);
            bitmap.setHalfPixelOffset(false);
            
            rectangle.setRect(x - outer - 1, y - 1, outer - inner + 2, 2);
            bitmap.fillShape(rectangle);
            rectangle.setRect(x + inner - 1, y - 1, outer - inner + 2, 2);
            bitmap.fillShape(rectangle);
            rectangle.setRect(x - 1, y - outer - 1, 2, outer - inner + 2);
            bitmap.fillShape(rectangle);
            rectangle.setRect(x - 1, y + inner - 1, 2, outer - inner + 2);
            bitmap.fillShape(rectangle);
            
            // The black arms go on top of the white bars, as in the Graphics2D branch.
            bitmap.setColor(0xff000000);
            path.reset();
            path.moveTo(x - inner, y);
            path.lineTo(x - outer, y);
            path.moveTo(x + inner, y);
            path.lineTo(x + outer, y);
            path.moveTo(x, y - inner);
            path.lineTo(x, y - outer);
            path.moveTo(x, y + inner);
            path.lineTo(x, y + outer);
            bitmap.fillShape(path);
            
            // Restores the colour and half-pixel setting that flush relies on, as the else branch
            // restores paint and stroke.
            bitmap.setColor(color.getRGB());
            bitmap.setHalfPixelOffset(thickLines);
        } else {
            graphics.setPaint(Color.WHITE);
            graphics.setStroke(thickCapStroke);
            strokeCrosshair(x, y, inner, outer);
            
            graphics.setPaint(Color.BLACK);
            graphics.setStroke(thinStroke);
            strokeCrosshair(x, y, inner, outer);
            
            graphics.setPaint(color);
            graphics.setStroke(thickLines ? thickStroke : thinStroke);
        }
    }
    
    public void drawText(String text, float x, float y) {
        if (Platform.isMacOs104()) {
            x += (float) graphics.getTransform().getTranslateX();
            y += (float) graphics.getTransform().getTranslateY();
            
            // This local context shadows the bundle field and holds the bundle's fourth object.
            TextRenderer context = this.context.getFourth();
            context.setColor(color);
            context.setFont(font);
            context.drawString(text, x, y);
        } else {
            graphics.drawString(text, x, y);
        }
    }
    
    /**
     * On the bitmap path, colour and offset are set before each fill because drawCrosshair changes
     * them on the same filler.
     */
    private void flush() {
        if (Platform.isMacOs104()) {
            AntialiasedShapeFiller bitmap = context.getThird();
            bitmap.setColor(color.getRGB());
            bitmap.setHalfPixelOffset(thickLines);
            bitmap.fillShape(path);
        } else {
            graphics.draw(path);
        }
    }
    
    /**
     * Called twice by drawCrosshair with different paint and stroke; the path keeps the four arms
     * afterwards.
     */
    private void strokeCrosshair(float x, float y, float inner, float outer) {
            path.reset();
            path.moveTo(x - inner, y);
            path.lineTo(x - outer, y);
            path.moveTo(x + inner, y);
            path.lineTo(x + outer, y);
            path.moveTo(x, y - inner);
            path.lineTo(x, y - outer);
            path.moveTo(x, y + inner);
            path.lineTo(x, y + outer);
            graphics.draw(path);
    }
}

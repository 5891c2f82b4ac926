package syviDor;

import java.awt.Graphics2D;
import java.awt.geom.QuadCurve2D;

/**
 * A CurvedEdgeRenderer draws a path as a sequence of quadratic curve segments, using the projected position and velocity at each sampled
 * point to place the control point of each segment.
 * 
 * <p>An instance of this class may be reused to paint multiple paths.
 */
public final class CurvedEdgeRenderer extends Painter {
    /**
     * The number of intervals the path is divided into. Larger values produce more accurate segmentation, but cause the renderer to run
     * slower.
     */
    private final int steps = 8;

    private final boolean enabled = false;

    /**
     * A scratchpad for the temporary values used in rendering the path.
     */
    private Point3D position;
    private Vector3 velocity;
    private Point3D nextPosition;
    private Vector3 nextVelocity;
    private QuadCurve2D curve;

    /**
     * Create a CurvedEdgeRenderer for the specified system view.
     * 
     * @param system a system view of an astronomical system.
     */
    public CurvedEdgeRenderer(Graph system) {
        super(system);
        // These scratch objects are reused by every paint call, so one instance must not paint two
        // paths at the same time.
        this.position = new Point3D();
        this.velocity = new Vector3();
        this.nextPosition = new Point3D();
        this.nextVelocity = new Vector3();
        this.curve = new QuadCurve2D.Double();
    }

    public void paint(Graphics2D graphics, Body2 body) {
        this.graphics = graphics;
        double alpha, d;
        int j;
        // With 8 steps, d is 0.125 and the segments cover alpha 0 to 0.125, 0.125 to 0.25, and so
        // on up to 1.
        d = 1.0d / steps;
        style.updateOrbit(body, system.getTransform2());
        // The start point is evaluated before the loop. Each iteration evaluates only the next
        // point and copies it forward, so every sample is computed once.
        style.positionAndVelocityAt(0d, position, velocity);
        // Only segment start points are marked, so the final point at alpha 1 gets no circle.
        for (j = 1; j <= steps; j++) {
            // Mark each sampled point when requested:
            if (visible)
                drawCircle(position, 5d);
            alpha = j * d;
            style.positionAndVelocityAt(alpha, nextPosition, nextVelocity);
            drawSegment(position, velocity, nextPosition, nextVelocity);
            // Advance to the next sampled point:
            position.copyFrom(nextPosition);
            velocity.copyFrom(nextVelocity);
        }
    }

    /**
     * Draw the projected segment between two sampled points.
     * 
     * <p>If both endpoints project with a positive scale, the segment is drawn as a quadratic curve whose control point is the
     * intersection of the projected tangent lines (or the midpoint if they are nearly parallel), falling back to a straight line if the
     * control point is not finite. If only one endpoint projects with a positive scale, a straight line is drawn from it towards the
     * other point, extended to the size of the view.
     * 
     * @param startPosition the initial position of the segment as a 3-dimensional point
     * @param startTangent the initial tangent ("velocity") of the segment as a 3-dimensional vector
     * @param endPosition the final position of the segment as a 3-dimensional point
     * @param endTangent the final tangent ("velocity") of the segment as a 3-dimensional vector
     */
    private void drawSegment(Point3D startPosition, Vector3 startTangent, Point3D endPosition, Vector3 endTangent) {
        double scale, startScale, endScale;
        double startPrevious, startNext;
        double startX, startY, endX, endY;
        double startTan, endTan, length, t;
        double startTanX, startTanY, endTanX, endTanY;
        scale = system.getScale();
        // The perspective projection divides by z: scale 500 and point (2, 1, 10) give startScale
        // 50 and screen point (100, 50). A z of zero gives an infinite scale, and a z of the
        // opposite sign to scale gives a negative one.
        startScale = scale / startPosition.getZCoord();
        endScale = scale / endPosition.getZCoord();
        // Project each endpoint and a point along its tangent onto the screen:
        startX = startScale * startPosition.getXCoord();
        startY = startScale * startPosition.getYCoord();
        // length is |p| / |v|, so the point p + length * v lies a distance |p| along the tangent;
        // projecting it gives the tangent's screen direction. A zero tangent makes length
        // infinite.
        length = Math.sqrt(startPosition.lengthSquared() / startTangent.lengthSquared());
        startTan = scale / (startPosition.getZCoord() + length * startTangent.getZ());
        startTanX = startTan * (startPosition.getXCoord() + length * startTangent.getX());
        startTanY = startTan * (startPosition.getYCoord() + length * startTangent.getY());

        endX = endScale * endPosition.getXCoord();
        endY = endScale * endPosition.getYCoord();

        length = Math.sqrt(endPosition.lengthSquared() / endTangent.lengthSquared());
        endTan = scale / (endPosition.getZCoord() + length * endTangent.getZ());
        endTanX = endTan * (endPosition.getXCoord() + length * endTangent.getX());
        endTanY = endTan * (endPosition.getYCoord() + length * endTangent.getY());
        // If at least one endpoint projects with a positive scale:
        if (startScale > 0 || endScale > 0) {
            // Nothing is drawn when neither endpoint projects with a positive scale.
            double startVersorX, startVersorY, endVersorX, endVersorY, n;
            double numerator, denominator;
            double controlX, controlY;

            // Compute the projected tangent directions:
            startVersorX = startTanX - startX;
            startVersorY = startTanY - startY;
            endVersorX = endTanX - endX;
            endVersorY = endTanY - endY;

            // n is the dot product, so the ratio below is the squared cosine of the angle. The
            // threshold 0.999999 treats tangents within about 0.057 degrees (sine about 0.001) of
            // parallel or antiparallel as parallel, where the denominator would be near zero.
            n = startVersorX * endVersorX + startVersorY * endVersorY;

            // If the angle between the start and end tangents is not too close to zero or 180 degrees:
            if (n * n / ((startVersorX * startVersorX + startVersorY * startVersorY) * (endVersorX * endVersorX + endVersorY * endVersorY)) < 0.999999d) {
                // Compute the intersection of the tangent lines using Cramer's Rule:
                numerator = ((endX - startX) * endVersorY - (endY - startY) * endVersorX);
                // t solves start + t * a = end + s * b, where a and b are the tangents. The
                // numerator and denominator are the 2D cross products (end - start) x b and a x b.
                denominator = startVersorX * endVersorY - startVersorY * endVersorX;
                t = numerator / denominator;
                controlX = startX + t * startVersorX;
                controlY = startY + t * startVersorY;
            }
            else {
                // Use the midpoint of the endpoints as the control point for nearly parallel tangents:
                controlX = 0.5d * (startX + endX);
                controlY = 0.5d * (startY + endY);
            }
            // If both endpoints project with a positive scale:
            if (startScale > 0.0 && endScale > 0.0) {
                // A very small denominator can still give an infinite or NaN control point; a
                // straight line is drawn instead.
                if (!Double.isInfinite(controlX) && !Double.isInfinite(controlY) && !Double.isNaN(controlX) && !Double.isNaN(controlY)) {
                    curve.setCurve(startX, startY, controlX, controlY, endX, endY);
                    graphics.draw(curve);
                }
                else
                    drawLine(startX, startY, endX, endY);
            }
            else {
                double endToStartPositionX, endToStartPositionY;
                // The direction is built from x * z and y * z cross terms rather than projected
                // points, because the endpoint without a positive scale has no usable projection.
                // If both components are zero, dilation stays 0 and the line has zero length.
                double dilation = 0d;

                // Compute the screen direction between the points, scaled to reach the size of the view:
                endToStartPositionX = endPosition.getXCoord() * startPosition.getZCoord() - startPosition.getXCoord() * endPosition.getZCoord();
                endToStartPositionY = endPosition.getYCoord() * startPosition.getZCoord() - startPosition.getYCoord() * endPosition.getZCoord();
                if (endToStartPositionX != 0d || endToStartPositionY != 0d)
                    dilation = Math.min(system.getWidth() / Math.abs(endToStartPositionX), system.getHeight() / Math.abs(endToStartPositionY));

                startPrevious = dilation * endToStartPositionX;
                startNext = dilation * endToStartPositionY;

                // If the start point projects with a negative scale, extend back from the end point, else forward from the start point:
                if (startScale < 0.0) {
                    startX = endX - startPrevious;
                    startY = endY - startNext;
                }
                else {
                    endX = startX + startPrevious;
                    endY = startY + startNext;
                }
                drawLine(startX, startY, endX, endY);
            }
        }
    }
}

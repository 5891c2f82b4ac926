package syviDor;

import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A subclass of <code>Painter</code> that draws a projected curve by adaptively subdividing it
 * into quadratic segments.
 */
public final class AdaptiveCurveFlattener extends Painter {

  // Tweak parameters.
  private final int subdivisions = 8;
  /**
   * Projected segments whose ends are more than 200 units apart are split.
   */
  private final double curveLimit = 200d;
  /**
   * A segment is split when the cosine of its turn falls below this, that is, turns over 60
   * degrees.
   */
  private final double splitThreshold = 0.5d;
  private final int maxDepth = 8;
  /**
   * This is about 0.000489, just over 1 / 2048, the smallest interval reached after maxDepth
   * halvings of 1 / subdivisions. Normal splitting therefore stops after 8 levels.
   */
  private final double tolerance = 1.001 / (Math.pow(2, maxDepth) * subdivisions);
  private final boolean debugOutput = false;

  // The start location of each curve subdivision.
  private Point3D startPoint = new Point3D();

  // The start tangent of each curve subdivision.
  private Vector3 startDerivative = new Vector3();

  // The end location of each curve subdivision.
  private Point3D endPoint = new Point3D();

  // The end tangent of each curve subdivision.
  private Vector3 endDerivative = new Vector3();

  private GeneralPath path = new GeneralPath();

  /**
   * True when no path is pending; the next flattened piece then starts a fresh path.
   */
  private boolean needsMoveTo;

  // The curve parameter at the start of the current subdivision.
  private double lastT;

  /**
   * The visible area is centred on the origin and spans half the graph size each way.
   */
  private double maxX, minX, maxY, minY;

  /**
   * Sole constructor.
   * 
   * @param graph
   *          the component whose size bounds the visible drawing area
   */
  public AdaptiveCurveFlattener(final Graph graph) {
    super(graph);
    updateBounds(graph);

    // Keeps the culling bounds in step with the graph size.
    graph.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        AdaptiveCurveFlattener.resizeBoundsFor(AdaptiveCurveFlattener.this, graph);
      }
    });
  }

  private void updateBounds(Graph graph) {
    maxX = 0.5 * graph.getWidth();
    minX = -maxX;
    maxY = 0.5 * graph.getHeight();
    minY = -maxY;
  }

  public void paint(Graphics2D gr, Body2 link) {
    // Cached so subdivide can draw pending paths mid-traversal.
    graphics = gr; // Update the cached object.
    needsMoveTo = true; // Start a new path for the next draw call.

    double subStep = 1d / subdivisions;
    lastT = 0;

    // Set the style's curve states.
    style.updateOrbit(link, system.getTransform2());

    // Initialize the start point.
    style.positionAndVelocityAt(lastT, startPoint, startDerivative);

    // Subdivide the curve.
    for (int i = 1; i <= subdivisions; i++) {
      if (visible) {
        drawCircle(startPoint, 5d);
      }

      subdivide(i * subStep);
    }

    // Draw any path still pending.
    if (!needsMoveTo) {
      // Flushes whatever the last subdivisions left pending.
      needsMoveTo = true;
      gr.draw(path);
    }
  }

  private void subdivide(double t) {
    if (visible) {
      drawCircle(startPoint, 3d);
    }

    // Initialize the end point.
    style.positionAndVelocityAt(t, endPoint, endDerivative);

    // Project the control points to screen space.
    double scale = system.getScale();

    // Perspective factors. A non-positive value marks a point on or behind the plane.
    double u0 = scale / startPoint.getZCoord();
    double v0 = scale / endPoint.getZCoord();

    // Only draw arcs that are not entirely behind the plane.
    if (!(u0 > 0 || v0 > 0)) {
      // When both ends are behind the plane the arc is skipped, but the start still advances.
      lastT = t;
      startPoint.copyFrom(endPoint);
      startDerivative.copyFrom(endDerivative);
      return;
    }

    double startX = u0 * startPoint.getXCoord();
    double startY = u0 * startPoint.getYCoord();
    // Scaling the tangent by |P| / |P'| puts a control point along it at the point's own scale.
    // Projecting that point gives the screen tangent direction.
    double startScale = Math.sqrt(startPoint.lengthSquared() / startDerivative.lengthSquared());
    double startWeight =
        scale / (startPoint.getZCoord() + startScale * startDerivative.getZ());
    double startControlX = startWeight * (startPoint.getXCoord() + startScale * startDerivative.getX());
    double startControlY = startWeight * (startPoint.getYCoord() + startScale * startDerivative.getY());

    double endX = v0 * endPoint.getXCoord();
    double endY = v0 * endPoint.getYCoord();
    double endScale = Math.sqrt(endPoint.lengthSquared() / endDerivative.lengthSquared());
    double endWeight = scale / (endPoint.getZCoord() + endScale * endDerivative.getZ());
    double endControlX = endWeight * (endPoint.getXCoord() + endScale * endDerivative.getX());
    double endControlY = endWeight * (endPoint.getYCoord() + endScale * endDerivative.getY());

    // Compare the directions of the two end tangents.
    double dx1 = startControlX - startX;
    double dy1 = startControlY - startY;
    double dx4 = endControlX - endX;
    double dy4 = endControlY - endY;
    double dot = (dx1 * dx4) + (dy1 * dy4);
    double startLen = (dx1 * dx1) + (dy1 * dy1);
    double endLen = (dx4 * dx4) + (dy4 * dy4);
    // This is the squared cosine of the angle between the screen tangents. At 0.999999 they are
    // within about 0.06 degrees of parallel.
    double angleScale = dot * dot / (startLen * endLen);

    double controlX, controlY;
    if (angleScale < 0.999999d) {
      // Calculate the intersection of the two tangents.
      double denom = (dx1 * dy4) - (dy1 * dx4);
      double numer = ((endX - startX) * dy4) - ((endY - startY) * dx4);
      // This is the parameter along the start tangent where it meets the end tangent. Parallel
      // tangents make it infinite or NaN, which is handled when drawing.
      double intersection = numer / denom;

      controlX = startX + intersection * dx1;
      controlY = startY + intersection * dy1;
    } else {
      // If they are nearly parallel, use the midpoint of the ends.
      controlX = 0.5 * (startX + endX);
      controlY = 0.5 * (startY + endY);
    }

    // Determine whether the curve should be split, drawn as-is, or
    // discarded.
    boolean shouldFlatten = false, shouldSubdivide = false;

    // When one end is behind the plane, the interval keeps halving down to 0.001 * tolerance to
    // isolate the crossing. The final piece is neither drawn nor kept, so the path breaks there.
    if (u0 <= 0.0d || v0 <= 0.0d) {
      // Split behind the point of origin.
      shouldSubdivide = (t - lastT) > 0.001 * tolerance;
    } else {
      if (intersectsBounds(startX, startY, controlX, controlY, endX, endY)) {
        // isFlatEnough returns true when a split is needed. Off-screen pieces set neither flag and
        // so end the pending path.
        if (isFlatEnough(startX, startY, controlX, controlY, endX, endY)
            && (t - lastT) > tolerance) {
          shouldSubdivide = true;
        } else {
          shouldFlatten = true;
        }
      }
    }

    if (shouldSubdivide) {
      double mid = 0.5d * (lastT + t);
      // The first call advances lastT to mid, so the second covers mid..t.
      subdivide(mid);
      subdivide(t);
    } else if (shouldFlatten) {
      if (needsMoveTo) {
        path.reset();
        path.moveTo((float) startX, (float) startY);
        needsMoveTo = false;
      }

      // A degenerate control point falls back to a straight segment.
      if (Double.isInfinite(controlX) || Double.isInfinite(controlY)) {
        path.lineTo((float) endX, (float) endY);
      } else if (Double.isNaN(controlX) || Double.isNaN(controlY)) {
        path.lineTo((float) endX, (float) endY);
      } else {
        path.quadTo((float) controlX, (float) controlY, (float) endX, (float) endY);
      }
    } else if (!needsMoveTo) {
      // A discarded piece flushes the pending path, so gaps are never bridged.
      needsMoveTo = true;
      graphics.draw(path);
    }

    // Prepare for the next iteration.
    lastT = t;
    startPoint.copyFrom(endPoint);
    startDerivative.copyFrom(endDerivative);
  }

  /**
   * A quadratic lies within the hull of its three points. If all three are beyond one edge, the
   * curve is off screen. Curves near corners may still pass this test.
   */
  private boolean intersectsBounds(double x0, double y0, double x1, double y1, double x2, double y2) {
    // Require at least one of the control points(there are three of them) to intersect the
    // visible area.
    boolean allRightOfBounds = x0 > maxX && x1 > maxX && x2 > maxX;
    if (allRightOfBounds) {
      return false;
    }

    boolean allLeftOfBounds = x0 < minX && x1 < minX && x2 < minX;
    if (allLeftOfBounds) {
      return false;
    }

    boolean allOverBounds = y0 > maxY && y1 > maxY && y2 > maxY;
    if (allOverBounds) {
      return false;
    }

    boolean allUnderBounds = y0 < minY && y1 < minY && y2 < minY;
    if (allUnderBounds) {
      return false;
    }

    return true;
  }

  // Returns true when the segment is too long or too sharply bent to be drawn as it is.
  private boolean isFlatEnough(double x0, double y0, double x1, double y1, double x2, double y2) {
    // Split segments whose ends are far apart.
    if (Point2D.distanceSq(x0, y0, x2, y2) > curveLimit * curveLimit) {
      return true;
    }

    // Determine how tightly the tangents line up.
    return cosineAngle(x0, y0, x1, y1, x2, y2) < splitThreshold;
  }

  private double cosineAngle(double x0, double y0, double x1, double y1, double x2, double y2) {
    double lenSq1 = Point2D.distanceSq(x0, y0, x1, y1);
    double lenSq2 = Point2D.distanceSq(x1, y1, x2, y2);
    // With a = P0 - P1 and b = P2 - P1, this gives -a.b / (|a||b|): the cosine of the turn at the
    // control point. It is 1 for a straight run and 0 for a right angle.
    double diffLenSqOut = Point2D.distanceSq(x1, y1, x0 + x2 - x1, y0 + y2 - y1);
    double angle = (lenSq1 + lenSq2 - diffLenSqOut) / (2.0 * Math.sqrt(lenSq1 * lenSq2));

    // Clamped against rounding. A zero-length side gives NaN, which never compares below the
    // threshold and so is not split.
    if (angle < -1.0) {
      angle = -1.0;
    }
    if (angle > 1.0) {
      angle = 1.0;
    }

    return angle;
  }

  public static void resizeBoundsFor(AdaptiveCurveFlattener flattener, Graph graph) {
    flattener.updateBounds(graph);
  }

}

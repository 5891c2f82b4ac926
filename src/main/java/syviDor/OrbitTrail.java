/*
 * Draws an orbit as polylines by sampling the orbit style at fractions of one revolution,
 * projecting each point by perspective, and subdividing segments adaptively. paint sets the
 * graphics and orbit, then walks STEPS equal steps. step recursively halves any segment whose
 * projected ends lie far apart or that has an end which cannot be projected. Visible runs collect
 * in a shared GeneralPath, which is drawn when a run ends and at the end of paint. Screen bounds
 * are centred on the origin and refreshed whenever the graph is resized.
 */
package syviDor;

import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

  public final class OrbitTrail extends Painter {

    private final int STEPS = 60;
    private final double LIMIT = 50f;
    private final int EXPONENT = 8;
    /**
     * This is the smallest span that may still be split, about eight halvings of one base step:
     * 1.001 / (256 * 60) is about 0.0000652.
     */
    private final double TOLERANCE = 1.001 / (Math.pow(2, EXPONENT) * STEPS);

    /**
     * True when no run is in progress; the next visible segment then resets the path and starts a
     * new run.
     */
    private boolean pathOpen;
    private double time, minX, maxX, minY, maxY;
    private Point3D prevPos = new Point3D(), currPos = new Point3D();
    private GeneralPath path = new GeneralPath();

    public OrbitTrail(Graph graph) {
      super(graph);
      updateBounds(graph);

      graph.addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent event) {
          onResize(OrbitTrail.this, graph);
        }
      });
    }

    private void updateBounds(Graph graph) {
      maxX = graph.getWidth() * 0.5;
      minX = -maxX;
      maxY = graph.getHeight() * 0.5;
      minY = -maxY;
    }

    public void paint(Graphics2D graphics, Body2 link) {
      this.graphics = graphics;
      pathOpen = true;

      double dt = 1.000 / STEPS;
      time = 0;

      style.updateOrbit(link, system.getTransform2());

      style.positionAtFraction(time, prevPos);

      for (int j = 1; j <= STEPS; j++) {
        // When visible is set, each base sample is marked with a larger cross than the subdivided
        // samples marked in step.
        if (visible)
          drawCross(prevPos, 5);
        step(j * dt);
      }

      if (pathOpen == false) { // wrap up
        pathOpen = true;
        graphics.draw(path);
      }
    }

    private void step(double newTime) {
      if (visible)
        drawCross(prevPos, 3);
      style.positionAtFraction(newTime, currPos);

      double scale = system.getScale();
      // A non-positive factor marks a point that cannot be projected, and a segment is skipped
      // only when both ends are such points.
      double scale1 = scale / prevPos.getZCoord();
      double scale2 = scale / currPos.getZCoord();

      if ((scale1 > 0) || (scale2 > 0)) {
        double x1 = scale1 * prevPos.getXCoord();
        double y1 = scale1 * prevPos.getYCoord();
        double x2 = scale2 * currPos.getXCoord();
        double y2 = scale2 * currPos.getYCoord();

        boolean visible2 = false, recursive = false;

        // When just one end cannot be projected, the segment keeps splitting until its span drops
        // to a thousandth of TOLERANCE.
        if ((scale1 <= 0) || (scale2 <= 0))
          recursive = (newTime - time) > (0.001 * TOLERANCE);
        else {
          if (segmentVisible(x1, y1, x2, y2)) {
            // Long on-screen segments are split while the span exceeds TOLERANCE so curves stay
            // smooth, and segments wholly outside one bound end the current run.
            if (isFarApart(x1, y1, x2, y2) && ((newTime - time) > TOLERANCE))
              recursive = true;
            else
              visible2 = true;
          }
        }

        if (recursive) {
          // The first call moves time to the midpoint, so the second covers the remaining half.
          step(0.5 * (time + newTime));
          step(newTime);
        }
        else if (visible2) {
          if (pathOpen) {
            path.reset();
            path.moveTo((float)x1,(float)y1);
            pathOpen = false;
          }
          path.lineTo((float)x2,(float)y2);
        }
        else if (pathOpen == false) {
          pathOpen = true;
          graphics.draw(path);
        }
      }
      // time and prevPos advance even when nothing is drawn, so the next step starts from this
      // sample.
      time = newTime;
      prevPos.copyFrom(currPos);
    }

    private boolean segmentVisible(double x1, double y1, double x2, double y2) {
      return (((x1 > maxX) && (x2 > maxX)) == false)
          && (((x1 < minX) && (x2 < minX)) == false)
          && (((y1 > maxY) && (y2 > maxY)) == false)
          && (((y1 < minY) && (y2 < minY)) == false);
    }

    private boolean isFarApart(double x1, double y1, double x2, double y2) {
      // Squared distances are compared, so projected segments longer than 50 units are split.
      return Point2D.distanceSq(x1, y1, x2, y2) > LIMIT * LIMIT;
    }

    public static void onResize(OrbitTrail trail, Graph graph) {
      trail.updateBounds(graph);
    }
  }

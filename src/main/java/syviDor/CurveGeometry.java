package syviDor;

/**
 * A curve defined by a start point, two control points and an end point, with tangents at both
 * ends. isLine reports the straight case.
 */
public interface CurveGeometry {

  boolean isLine();

  Vector3 getStartDerivative();

  Vector3 getEndDerivative();

  double getLength();

  /**
   * Sets the curve's control points by copying the values of each coordinate
   * from specified parameters to the curve. Each point has two coordinates, an
   * x coordinate followed by a y coordinate.
   *
   * @param x0
   *            the x coordinate of the curve's start point
   * @param y0
   *            the y coordinate of the curve's start point
   * @param ctrlx0
   *            the x coordinate of the curve's start control point
   * @param ctrly0
   *            the y coordinate of the curve's start control point
   * @param ctrlx1
   *            the x coordinate of the curve's end control point
   * @param ctrly1
   *            the y coordinate of the curve's end control point
   * @param x1
   *            the x coordinate of the curve's end point
   * @param y1
   *            the y coordinate of the curve's end point
   */
  void setCurve(double x0, double y0, double ctrlx0, double ctrly0,
      double ctrlx1, double ctrly1, double x1, double y1);

}

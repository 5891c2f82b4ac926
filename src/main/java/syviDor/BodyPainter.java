/*
 * Draws one body on the display: setStyle picks the body by index, and paint then draws its
 * velocity and acceleration lines, a dot or a subclass-drawn point, an optional cross, a name
 * label and an anchor crosshair, most of them switched by a display flag of the Graph. The opacity
 * of lines and labels comes from getAlpha, which combines the body's absorption with how large the
 * ratio of getPosition2 to getPosition looks at the current scale. Subclasses supply the absorbed
 * and squared colour channels and drawPoint. The three vector fields are scratch buffers reused on
 * every call, and setStyle must run before paint.
 */
package syviDor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

// Paints a projected body together with its velocity and acceleration vectors and its name.
abstract public class BodyPainter
    {
    /**
     * Source of the flags, scale, renderer, transforms and body collection used while painting.
     */
    private Graph simulation;
    /**
     * Current projected body; it stays null until setStyle is called, so paint and getAlpha fail
     * before that.
     */
    private ProjectedBody style;
    /**
     * Scratch end point of the vector line being drawn, refilled by both trail methods.
     */
    private Point3D trailBuilder = new Point3D();
    /**
     * Scratch velocity vector for drawTrailA.
     */
    private Vector3 lineStyle = new Vector3();
    /**
     * Scratch acceleration vector that computeGravityAt fills in drawTrailB.
     */
    private Vector3 secondaryLineStyle = new Vector3();

    public BodyPainter(Graph simulation)
        {
        this.simulation = simulation;
        }

    public void finalize() throws Throwable
        {
        super.finalize();
        }

    public String toString()
        {
        return this.getClass().getName();
        }

// Projected body
    public void setStyle(int idx)
        {
        // idx is an index into the Graph's body collection; the painter keeps the returned
        // projected body until the next call.
        style = simulation.getBodyCollection().getBody(idx);
        }

    public Graph getSimulation()
        {
        return simulation;
        }

    public ProjectedBody getStyle()
        {
        return style;
        }

    public double getMagnitude()
        {
        // log(x) / log(100) is the base-100 logarithm, so the result is -16.25 - 2.5 log10(peak /
        // sensitivity): an equal peak and sensitivity give -16.25, and every hundredfold rise in
        // the peak lowers the value by 5.
        return -16.25 - 5.0 * Math.log(getPeakColor() / simulation.getSensitivity()) / Math.log(100.0);
        }

    /**
     * defaultDistance and defaultTransition are on-screen size thresholds: below the first the
     * result is 0, and above the second the full base alpha is kept.
     */
    public int getAlpha(float defaultDistance, float defaultTransition)
        {
        // Alpha from the peak absorption, faded by the body's apparent size on screen.

        int alpha;

        if (simulation.isShowNames())
            {
            alpha = 0xFF;
            }
        else
            {
            // -- Dependent on peak absorption --
            double opacity = getPeakAbsorption();

            // 102 maps the absorption range 0 to 2.5 onto 0 to 255, since 2.5 × 102 = 255; an
            // absorption of 1.0 gives 102.
            if (opacity < 2.5d)
                alpha = (int) (opacity * 102.0d);
            else
                alpha = 0xFF;
            }

        // Bodies without a parent are not faded by their apparent size.
        if (style.getBody().getParent() == null)
            return alpha;

        // -- Dependent on the squared apparent size of the body --
        // The ratio is scaled by the scale of the display.
        double scale = simulation.getScale();
        // Dividing by the squared projected position makes this a squared ratio of length to
        // distance, multiplied by the squared display scale so it can be compared with the squared
        // thresholds below.
        double resultScalar = scale * scale * style.getBody().getPosition2().lengthSquared() / style.getPosition().lengthSquared(); // l^2/d^2
        double factor;

        // Thresholds are squared so there is no need for a square root.
        float min = defaultDistance * defaultDistance;
        float max = defaultTransition * defaultTransition;

        if (resultScalar < min)
            factor = 0.0d;
        else if (resultScalar < max)
            {
            // Quadratic fade between the two thresholds.
            factor = 1.0d - (factor = (defaultTransition - Math.sqrt(resultScalar)) / (defaultTransition - defaultDistance)) * factor;
            }
        else
            {
            factor = 1.0d;
            }

        return (int) (factor * alpha);
        }

    abstract public double getAbsorbedRed();

    abstract public double getAbsorbedGreen();

    abstract public double getAbsorbedBlue();

    abstract public double getRed2();

    abstract public double getGreen2();

    abstract public double getBlue2();

    public void paint()
        {
        CelestialBody body = style.getBody().getMaterial();
        // Both sides are squared, so no root is taken; when this holds nothing is drawn, not even
        // the vectors.
        if (style.getDistanceSquared() <= body.getRadius() * body.getRadius())
            // The point is inside the body.
            return;

        ShapePainter lineRenderer = simulation.getLineRenderer();
        // The anchor is the body whose number equals the current view mode value; it gets thick
        // vector lines, a bold label and a crosshair.
        boolean isAnchor = body.getNumber() == simulation.getViewMode().getValue();

        // -- Velocity --
        if (simulation.isShowVectors())
            {
            // Vectors fade in between ratios of 2.5 and 5, while labels below use 10 and 20, so
            // labels appear only on bodies that look larger.
            final float minFac = 2.5f;
            final float maxFac = 5.0f;

            int alpha = getAlpha(minFac, maxFac);
            if (alpha > DisplaySettings.instance.getVisibleThreshold())
                {
                lineRenderer.setColor(DisplaySettings.instance.getVelocityColorAt(alpha));
                lineRenderer.setThickLines(isAnchor);

                drawTrailA();

                // Thick lines are turned off again so that later drawing, for this body and
                // others, is thin.
                lineRenderer.setThickLines(false);
                }
            }

        // -- Acceleration --
        if (simulation.isShowMasses())
            {
            final float minFac = 2.5f;
            final float maxFac = 5.0f;

            int alpha = getAlpha(minFac, maxFac);
            if (alpha > DisplaySettings.instance.getVisibleThreshold())
                {
                lineRenderer.setColor(DisplaySettings.instance.getAccelerationColorAt(alpha));
                lineRenderer.setThickLines(isAnchor);

                drawTrailB();

                lineRenderer.setThickLines(false);
                }
            }

        // Vectors are drawn even for bodies that are not visible; everything after this point
        // needs the body to be visible.
        if (!style.isVisible())
            return;

        float x = style.getX();
        float y = style.getY();
        float radius = style.getRadius();
        double squaredBrightness = getRed2();
        double squaredGreenLevel = getGreen2();
        double squaredBlueLevel = getBlue2();
        // The brightest squared channel drives both the growth of the dot and the normalization of
        // its colour.
        double peakSquaredBrightness = Math.max(Math.max(squaredBrightness, squaredGreenLevel), squaredBlueLevel);

        Color color;

        // -- Points or circles --
        if (simulation.isShowPaths())
            {
            // Implemented within specialized subclasses.
            drawPoint();
            }
        else
            {
            double area = Math.PI * radius * radius;

            // When the brightest channel exceeds the dot's area, the dot grows; otherwise each
            // channel divided by the area stays at most 1, which the float Color constructor
            // requires.
            if (peakSquaredBrightness > area)
                {
                double halfPeakNomSquaredBrightness = area + MathUtil.segmentVolume(radius, MathUtil.clampedLog(radius, peakSquaredBrightness - area));

                // Grow the radius so that the dot's area holds the extra brightness (0.318... = 1 / pi).
                radius = (float) (Math.sqrt(halfPeakNomSquaredBrightness * 0.3183098861837907));

                // Normalize the color by its peak component.
                color = new Color(
                    (float) (squaredBrightness / peakSquaredBrightness),
                    (float) (squaredGreenLevel / peakSquaredBrightness),
                    (float) (squaredBlueLevel / peakSquaredBrightness));
                }
            else
                {
                // Normalize the color by the dot's area.
                color = new Color(
                    (float) (squaredBrightness / area),
                    (float) (squaredGreenLevel / area),
                    (float) (squaredBlueLevel / area));
                }

            simulation.getLineRenderer().setColor(color);
            simulation.getLineRenderer().fillDot(x, y, radius);
            }

        // The cross marks bodies in names mode only while their absorption is under 2.5, the same
        // bound below which getAlpha scales alpha.
        if (simulation.isShowNames() && getPeakAbsorption() < 2.5d)
            {
            // When every channel is zero the cross is white, which also avoids a division by zero.
            if (peakSquaredBrightness > 0.0d)
                {
                color = new Color(
                    (float) (squaredBrightness / peakSquaredBrightness),
                    (float) (squaredGreenLevel / peakSquaredBrightness),
                    (float) (squaredBlueLevel / peakSquaredBrightness));
                }
            else
                {
                color = Color.WHITE;
                }

            simulation.getLineRenderer().setColor(color);
            simulation.getLineRenderer().drawCross(x, y, 2.5f);
            }

        // -- Name label --
        if (simulation.isShowOrbits())
            {
            final float minFac = 10.0f;
            final float maxFac = 20.0f;

            int alpha = getAlpha(minFac, maxFac);
            if (alpha > DisplaySettings.instance.getVisibleThreshold())
                {
                FontMetrics metrics;
                Font font;

                // Bodies with positive luminosity use the star name colour and font, and all
                // others, including those with zero luminosity, use the planet ones.
                if (body.getLuminosity() > 0.0d)
                    {
                    // Luminous body
                    color = DisplaySettings.instance.getStarNameColorAt(alpha);
                    font = DisplaySettings.instance.getStarNameFont();
                    metrics = DisplaySettings.instance.getStarNameFontMetrics();
                    }
                else
                    {
                    // Other bodies
                    color = DisplaySettings.instance.getPlanetNameColorAt(alpha);
                    font = DisplaySettings.instance.getPlanetNameFont();
                    metrics = DisplaySettings.instance.getPlanetNameFontMetrics();
                    }

                if (isAnchor)
                    font = font.deriveFont(Font.BOLD);

                String name = body.getName();
                float dx = x;

                // Center the caption on the body if it fits inside, else place it to the right of the body.
                int width = metrics.stringWidth(name);
                // The caption is centered when it fits the diameter with a 4 pixel margin: radius
                // 20 and width 30 give 34 ≤ 40, so dx = x - 15; with width 40 it moves to x + 20
                // plus three quarters of the font size.
                if (width + 4 <= radius + radius)
                    dx -= width >>> 1;
                else
                    dx = x + radius + 0.75f * font.getSize();

                // Center the text vertically on the body.
                float dy = y + metrics.getMaxAscent() - 0.5f * metrics.getHeight();

                lineRenderer.setColor(color);
                lineRenderer.setFont(font);
                lineRenderer.drawText(name, dx, dy);
                }
            }

        // Mark the anchor body.
        if (isAnchor)
            {
            // The crosshair is drawn last, so it sits on top of the dot and the label.
            lineRenderer.drawCrosshair(x, y, 5.0f, 10.0f);
            }
        }

    abstract public void drawPoint();

    private double getPeakAbsorption()
        {
        // Largest of the three absorbed channels, compared with 2.5 in getAlpha and paint.
        return Math.max(Math.max(getAbsorbedRed(), getAbsorbedGreen()), getAbsorbedBlue());
        }

    private double getPeakColor()
        {
        // Largest squared channel, which getMagnitude divides by the sensitivity.
        return Math.max(Math.max(getRed2(), getGreen2()), getBlue2());
        }

    private void drawTrailA() // Draw velocity
        {
        CelestialBody body = style.getBody().getMaterial();

        // The velocity is copied into scratch, transformed by the Graph's second transform, offset
        // by the point of view and scaled by the trail length before being added to the projected
        // position.
        lineStyle.copyFrom(body.getVelocity());
        lineStyle.transform(simulation.getTransform2());
        lineStyle.subtract(simulation.getPointOfView());
        lineStyle.scale(getTrailLength());

        trailBuilder.copyFrom(style.getPosition()).add(lineStyle);

        simulation.drawSegment(style.getPosition(), trailBuilder);
        }

    private void drawTrailB() // Draw 'gravity' (acceleration)
        {
        CelestialBody body = style.getBody().getMaterial();

        // computeGravityAt fills the scratch vector in place, and scaling by the squared trail
        // length gives the acceleration line the units of a displacement over the same span as the
        // velocity line.
        simulation.computeGravityAt(body, secondaryLineStyle);
        secondaryLineStyle.transform(simulation.getTransform2());
        secondaryLineStyle.subtract(simulation.getFixedVector());
        secondaryLineStyle.scale(getTrailLengthSquared());

        trailBuilder.copyFrom(style.getPosition()).add(secondaryLineStyle);

        simulation.drawSegment(style.getPosition(), trailBuilder);
        }

    private double getTrailLength()
        {
        // The trail length is ten time steps, the same span Graph.drawOrbit uses.
        return 10.0d * simulation.getDocument().getBodies().getTimeStep();
        }

    private double getTrailLengthSquared()
        {
        // The length is squared, not doubled, so a trail length of 0.5 gives 0.25.
        return getTrailLength() * getTrailLength();
        }
    }

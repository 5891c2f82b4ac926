/*
 * Derives per-channel light intensities for a projected body whenever a style is set, and caches
 * them in three fields. Both getter pairs return those fields unchanged. drawPoint passes them,
 * with the projected position and radius, to the simulation's line renderer as a shaded disc.
 * Until setStyle runs, every getter returns zero.
 */
package syviDor;

/**
 * Paints a body as a single point whose colour is scaled by the
 * body's luminosity.
 */

public final class Radiator extends BodyPainter {
    private double blueIntensity;
    private double greenIntensity;
    private double redIntensity;

    public Radiator(Graph sim) {
        super(sim);
    }

    public String toString() {
        return getClass().getName();
    }

    public void setStyle(int type) {
        super.setStyle(type);
        ProjectedBody thisStyle = getStyle();
        CelestialBody  material = thisStyle.getBody().getMaterial();
        // This is the squared distance minus the squared radius. When it is zero or less, the
        // intensity is 0, which also avoids dividing by zero. For example, sensitivity 2,
        // luminosity 50, squared distance 29 and radius 2 give 100 / 25 = 4.
        double distance = thisStyle.getDistanceSquared() - (material.getRadius() * material.getRadius());
        double intensity = (distance > 0) ?
                ((getSimulation().getSensitivity() * material.getLuminosity()) / distance) : 0;
        // Each channel is the shared intensity times its colour component times the same fixed
        // factor.
        redIntensity = intensity * material.getColor().getRed() * 0.003921568627450980392156862745098;
        greenIntensity = intensity * material.getColor().getGreen() * 0.003921568627450980392156862745098;
        blueIntensity = intensity * material.getColor().getBlue() * 0.003921568627450980392156862745098;
    }

    public double getAbsorbedRed() {
        return redIntensity;
    }

    public double getAbsorbedGreen() {
        return greenIntensity;
    }

    public double getAbsorbedBlue() {
        return blueIntensity;
    }


    public double getRed2() {
        return redIntensity;
    }

    public double getGreen2() {
        return greenIntensity;
    }

    public double getBlue2() {
        return blueIntensity;
    }

    public void drawPoint()
    {
        ProjectedBody thisStyle = getStyle();
        float x = thisStyle.getX();
        float y = thisStyle.getY();
        float z = thisStyle.getRadius();
        ShapePainter gr = getSimulation().getLineRenderer();
        gr.drawShadedDisc(x, y, z, redIntensity, greenIntensity, blueIntensity);
    }
}

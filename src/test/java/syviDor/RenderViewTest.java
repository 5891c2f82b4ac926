/*
 * Places Sun, Earth and Mars in a document, puts a 400×300 Graph over them, and checks the view
 * two ways. The first is by projecting body positions itself through getTransform2 and getScale,
 * as a perspective divide about the panel centre. The second is by painting whole frames into
 * images and sampling pixel brightness. Each test gets a fresh instance of the class, with its own
 * document and bodies, and calls graph() once to add them.
 */
package syviDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The model view: projection, picking, paint order, and what one painted frame shows. */
class RenderViewTest {

    private static final int W = 400, H = 300;

    private final SimulationDocument doc = new SimulationDocument();
    /**
     * Only the Sun has luminosity. Mars sits on the far side of the Sun from Earth with a negative
     * y velocity, so both planets go round in the same direction.
     */
    private final Body2 sun = body("Sun", 1.989e30, 6.96e8, 3.846e26, 0, 0, 0, 0);
    private final Body2 earth = body("Earth", 5.972e24, 6.371e6, 0, 1.496e11, 0, 0, 29780);
    private final Body2 mars = body("Mars", 6.39e23, 3.39e6, 0, -2.279e11, 0, 0, -24070);

    private Body2 body(String name, double mass, double radius, double luminosity, double x, double y, double z, double vy) {
        Body2 b = new Body2();
        CelestialBody s = b.getMaterial();
        s.setNumber(doc.getParameters().nextId());
        s.setName(name);
        s.setColor(Color.WHITE);
        s.setMass(mass);
        s.setRadius(radius);
        s.setLuminosity(luminosity);
        s.getPosition().set(x, y, z);
        s.getVelocity().set(0, vy, 0);
        return b;
    }

    private Graph graph() throws Exception {
        doc.getParameters().addBodies(new Body2[] {sun, earth, mars});
        Graph graph = new Graph(doc, new Settings());
        graph.setSize(W, H);
        SwingUtilities.invokeAndWait(() -> { });   // the overlays learn the size from the resize event
        return graph;
    }

    /** The screen point of a view-space position, from the panel's top-left corner. */
    private static int[] screen(Graph graph, Point3D p) {
        // A perspective divide by z, scaled and offset to the panel centre. With a scale of 500
        // and x/z of 0.1, the column is 200 + 50 = 250.
        return new int[] {(int) Math.round(W / 2 + graph.getScale() * p.getXCoord() / p.getZCoord()),
                (int) Math.round(H / 2 + graph.getScale() * p.getYCoord() / p.getZCoord())};
    }

    private static int[] screen(Graph graph, Body2 b) {
        Point3D p = new Point3D();
        // The transform is applied to a copy, so the body's own position is left unchanged.
        p.copyFrom(b.getMaterial().getPosition());
        p.transform(graph.getTransform2());
        return screen(graph, p);
    }

    private static BufferedImage paint(Graph graph) {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        graph.paintComponent(g);
        g.dispose();
        return image;
    }

    private static int brightness(BufferedImage image, int x, int y) {
        int rgb = image.getRGB(x, y);
        // The brightest of the three channels, so a lit pixel of any colour counts and only black
        // gives 0.
        return Math.max(Math.max((rgb >> 16) & 255, (rgb >> 8) & 255), rgb & 255);
    }

    @Test
    void projectionPickAndPaintOrder() throws Exception {
        Graph graph = graph();
        BodyCollection bodies = graph.getBodyCollection();
        // The collection is read only after update().
        bodies.update();

        assertEquals(3, bodies.size());
        // Nearest first, so the view (painting from the last entry) paints far to near.
        for (int i = 1; i < bodies.size(); i++)
            assertTrue(bodies.get(i - 1).getDistanceSquared() <= bodies.get(i).getDistanceSquared());

        int[] p = screen(graph, earth);
        // pick takes coordinates relative to the panel centre. A point 2 px off still hits Earth,
        // but one 30 px off hits nothing.
        assertSame(earth, bodies.pick(p[0] - W / 2, p[1] - H / 2).getBody());
        assertSame(earth, bodies.pick(p[0] - W / 2 + 2, p[1] - H / 2 - 2).getBody());
        assertNull(bodies.pick(p[0] - W / 2 + 30, p[1] - H / 2 + 30));
    }

    @Test
    void frameShowsStarHaloAndFixedVelocityStaysPut() throws Exception {
        Graph graph = graph();
        BufferedImage image = paint(graph);

        int[] s = screen(graph, sun);
        assertTrue(brightness(image, s[0], s[1]) > 200);
        assertTrue(brightness(image, s[0] + 3, s[1]) > 30);     // the halo around the star's point
        // A patch of empty sky, 50 px right of and below the centre, must stay fully black.
        assertEquals(0, brightness(image, W / 2 + 50, H / 2 + 50));

        // Graph:1244 slip: the velocity of the view reference is set each frame, not added up.
        Vector3 v = new Vector3();
        // The reference body's velocity, turned into view space, must equal the point of view's
        // velocity after one frame, to within one part in a billion.
        v.copyFrom(doc.getParameters().getCurrentBody().getVelocity());
        v.transform(graph.getTransform2());
        assertEquals(v.getX(), graph.getPointOfView().getX(), 1e-9 * v.length());
        assertEquals(v.getY(), graph.getPointOfView().getY(), 1e-9 * v.length());
    }

    @Test
    void preferencesOrbitColourPaintsTheOrbits() throws Exception {
        // DisplaySettings.instance is shared by every test in the JVM, so the old colour is put
        // back in finally.
        Color old = DisplaySettings.instance.getClosedOrbitColor();
        try {
            ModelColorPanel prefs = new ModelColorPanel();
            ColorSwatch closed = null;
            // The "Closed Orbits" label sits two levels down in the preferences panel's last
            // child, and the swatch is the component the label points to.
            for (java.awt.Component c : ((java.awt.Container) prefs.getComponent(prefs.getComponentCount() - 1)).getComponents())
                for (java.awt.Component l : ((java.awt.Container) c).getComponents())
                    if (l instanceof javax.swing.JLabel && "Closed Orbits".equals(((javax.swing.JLabel) l).getText()))
                        closed = (ColorSwatch) ((javax.swing.JLabel) l).getLabelFor();
            closed.setColor(new Color(255, 0, 0));
            // Saving writes the swatch colour into the display settings before the graph that
            // paints with it is built.
            prefs.saveSettings();

            Graph graph = graph();
            BufferedImage image = paint(graph);
            // Earth's orbit passes the point opposite Earth across the Sun.
            int[] s = screen(graph, sun), e = screen(graph, earth);
            int red = 0, other = 255;
            for (int dx = -2; dx <= 2; dx++)
                for (int dy = -2; dy <= 2; dy++) {
                    int rgb = image.getRGB(2 * s[0] - e[0] + dx, 2 * s[1] - e[1] + dy);
                    // Keeps the reddest pixel of the 5×5 patch together with its stronger other
                    // channel. Red above 150 with both others below 80 means red, not white.
                    if (((rgb >> 16) & 255) > red) {
                        red = (rgb >> 16) & 255;
                        other = Math.max((rgb >> 8) & 255, rgb & 255);
                    }
                }
            assertTrue(red > 150 && other < 80, "red " + red + ", other " + other);
        } finally {
            DisplaySettings.instance.setClosedOrbitColor(old);
        }
    }

    @Test
    void velocityVectorSpansTenTimeSteps() throws Exception {
        // BodyPainter:352 slip: the vector is the velocity (relative to the view reference) times ten time steps.
        doc.getBodies().setTimeStep(86400.0);
        Graph graph = graph();
        // With bodies and orbits hidden, only the vectors are painted.
        graph.setShowBodies(false);
        graph.setShowOrbits(false);
        graph.setShowVectors(true);
        BufferedImage image = paint(graph);

        Point3D a = new Point3D();
        a.copyFrom(earth.getMaterial().getPosition());
        a.transform(graph.getTransform2());
        Vector3 v = new Vector3();
        v.copyFrom(earth.getMaterial().getVelocity());
        v.transform(graph.getTransform2());
        // Subtracting the view's velocity makes the vector relative to the view reference.
        v.subtract(graph.getPointOfView());
        Point3D b = new Point3D();
        // The tip is the position plus ten daily steps of that velocity.
        b.copyFrom(a).addScaled(v, 10 * 86400.0);
        int[] p = screen(graph, a), q = screen(graph, b);
        // The arrow must span over 20 px, so the samples below lie well apart.
        assertTrue(Math.hypot(q[0] - p[0], q[1] - p[1]) > 20);

        int lit = 0;
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                lit = Math.max(lit, brightness(image, (p[0] + 4 * q[0]) / 5 + dx, (p[1] + 4 * q[1]) / 5 + dy));
        assertTrue(lit > 50);
        // One more full vector length past the tip must stay dark, so a vector drawn longer than
        // ten steps would show up here.
        assertEquals(0, brightness(image, 2 * q[0] - p[0], 2 * q[1] - p[1]));
    }

    @Test
    void curvedOrbitPainterDrawsTheOrbitThroughTheBody() throws Exception {
        // CurvedEdgeRenderer:46 slip: the orbit painted is the body's, through the painter's own propagator.
        Graph graph = graph();
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The origin is moved to the panel centre, matching the centre-relative coordinates that
        // screen() offsets by W/2 and H/2.
        g.translate(W / 2, H / 2);
        g.setColor(Color.WHITE);
        new CurvedEdgeRenderer(graph).paint(g, earth);

        int[] p = screen(graph, earth);
        int lit = 0;
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 2; dy++)
                lit = Math.max(lit, brightness(image, p[0] + dx, p[1] + dy));
        assertTrue(lit > 50);
        assertEquals(0, brightness(image, W / 2, H / 2));
    }
}

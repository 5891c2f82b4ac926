/*
 * Renders the simulation as a perspective view and turns mouse, wheel and key input into view
 * changes. The view keeps one rotation-plus-translation transform, a magnification and a
 * brightness sensitivity; world positions go through the transform and are projected as scale·x/z,
 * scale·y/z around the panel centre. Three object references name the selected, fixed and attached
 * (viewpoint) objects. Each paint refreshes the cached fixed position, velocity and gravity, then
 * draws orbits, bodies and status text into an offscreen image. Navigation undoes and reapplies
 * incremental rotations or translations, and the whole view state round-trips through a versioned
 * binary record.
 */
package syviDor;

import static java.lang.Math.abs;
import static java.lang.Math.atan;
import static java.lang.Math.atan2;
import static java.lang.Math.sqrt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

// Description: perspective view of the system
public class Graph extends AbstractPanel {
	// Members

	private SimulationDocument document;
	/**
	 * Unit settings; element 9 supplies the conversion and symbol for the distances shown in the
	 * status text and tool tips.
	 */
	private Settings units;

	/**
	 * Observable copy of the selected body's number, reset when nothing is selected; setSelected
	 * and readState keep it in step with selectedRef.
	 */
	private ObservableInt selection = new ObservableInt();


	/**
	 * Fixed object's position in view coordinates, refreshed by fixedPosition in the constructor
	 * and on each paint; navigation code reads this cached value, so it reflects the transform as
	 * of the last paint.
	 */
	private Point3D viewTarget = new Point3D();
	/**
	 * Holds the fixed object's velocity mapped through the transform, filled by velocityOfFixed.
	 */
	private Vector3 pointOfView = new Vector3();
	/**
	 * Gravity at the fixed object mapped through the transform, filled by gravityAtFixed.
	 */
	private Vector3 fixedVector = new Vector3();

	/**
	 * Every view change goes through rotateView and translateView on this pair; readState replaces
	 * it wholesale.
	 */
	private StatePair transform; // rotation and translation
	/**
	 * Magnification: a point at view coordinates (x, y, z) lands scale·x/z, scale·y/z pixels from
	 * the panel centre, so at 1000 a point 1 unit off-axis at depth 10 sits 100 pixels out.
	 */
	private double scale = 1000.0;

	/**
	 * Set in the constructor so the densest body reads 1, and multiplied by factor² on each zoom.
	 */
	private double sensitivity; // brightness multiplier

	/**
	 * Reference type 0 means none, 1 a single body and 2 a family; the index is a body number, -1
	 * when unset.
	 */
	private ObjectReference selectedRef = new ObjectReference();
	private ObjectReference fixedRef = new ObjectReference();
	private ObjectReference viewRef = new ObjectReference();

	/**
	 * Options saved by writeState; a version 3 record lacks showVectors, showMasses, inverted and
	 * grayscale, which then keep their current values.
	 */
	private boolean showPaths = true;
	private boolean showOrbits = true;
	private boolean showVectors = false;
	private boolean showMasses = false;
	private boolean showBodies = true;
	private boolean showNames = true;
	private boolean showAxes = false;
	private boolean inverted = false;
	private boolean grayscale = false;

	/**
	 * Created on the first paint that has axes shown.
	 */
	private AxisPainter axesOverlay;

	/**
	 * Each overlay is built only when its flag is first turned on, so a set show flag always has a
	 * non-null overlay, which paintComponent relies on.
	 */
	private Painter trailOverlay;
	private Painter velocityOverlay;
	private Painter accelerationOverlay;
	private Painter fieldOverlay;

	private boolean showTrails;
	private boolean showVelocities;
	private boolean showAccelerations;
	private boolean showFields;
	/**
	 * Read only when an overlay is created, as the argument to its setVisible.
	 */
	private boolean showHighlights;
	private boolean showInfo;

	/**
	 * Wider stroke for the selected body's overlays, restored once that body is drawn.
	 */
	private static final Stroke highlightStroke = new BasicStroke(2.0f);

	private boolean modified;

	/**
	 * Projected bodies rebuilt by update() on every paint; luminous ones are styled by the
	 * Radiator and the rest by the NBodyForce painter, both addressed by collection index through
	 * setStyle.
	 */
	private BodyCollection bodyCollection;
	private Radiator orbitProjector;
	private NBodyForce screenProjector;

	/**
	 * lengthFormat also formats angles, and distanceFormat is the same instance, so changing one
	 * changes the other.
	 */
	private NumberFormat lengthFormat;
	private NumberFormat distanceFormat;
	private NumberFormat decimalFormat;
	private NumberFormat percentFormat;

	/**
	 * frameBuffer receives all Graphics2D drawing; on macOS 10.4 backBuffer is the image shown and
	 * the pixel canvas target, and frameBuffer is copied into it partway through each paint.
	 */
	private BufferedImage frameBuffer;
	private BufferedImage backBuffer;
	/**
	 * Its origin is moved to the panel centre when created, to match the projection.
	 */
	private Graphics2D graphics;
	private RasterBundle pixelCanvas;
	private ShapePainter lineRenderer;

	/**
	 * Text antialiasing is on for macOS and off elsewhere.
	 */
	private static final Object textAntialiasHint =
			Platform.isMacOs() ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;

	/**
	 * Preferred size; the constructor also uses its smaller side to fit the initial body on
	 * screen.
	 */
	private static final Dimension defaultSize = new Dimension(755, 500);

	/**
	 * Old-style mask of the platform's menu shortcut key, used for the translate key bindings.
	 */
	private static final int shortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

	// Constructors

	public Graph(SimulationDocument document, Settings units) {
		// Initialize the data
		this.document = document;
		this.units = units;

		// Frames the current body, or a snapshot of the model when it has no bodies: the body is
		// moved to the origin, then the view steps back along a direction taken from it.
		SimulationModel model = document.getParameters();

		// Find a suitable initial orientation and brightness for the model

		transform = new StatePair();
		CompositeBody body;

		if (model.getBodyCount() > 0) {
			body = model.getCurrentBody();
		} else {
			body = model.toSnapshot();
		}

		Point3D position = body.getPosition();
		transform.translate(new Vector3D(-position.getXCoord(), -position.getYCoord(), -position.getZCoord()));

		// The vector returned by applyForce sets the viewing direction; a zero vector falls back
		// to +z.
		Vector3 direction = body.applyForce(new Vector3());

		if (direction.isZero()) {
			direction.set(0.0, 0.0, 1.0);
		} else {
			direction.normalize();
		}

		// Distance that makes the body's extent fill 1/1.05 of half the smaller default side: with
		// scale 1000 and 755x500 this is 1000·extent/250·1.05 = 4.2·extent, so the extent projects
		// to about 238 of the 250 available pixels.
		direction.scale(scale * body.getMaxExtent() / (0.5 * Math.min(defaultSize.width, defaultSize.height)) * 1.05);
		direction.negate();

		transform.translate(new Vector3D(direction.getX(), direction.getY(), direction.getZ()));

		double x = direction.getX();
		double y = direction.getY();
		double z = direction.getZ();
		// Polar angle from +z and azimuth of that offset feed the three-angle rotation that
		// orients the view along it.
		double atan2 = atan2(sqrt(x * x + y * y), z);
		double atan21 = atan2(x, -y);
		Matrix3x3 initialRotation = new Matrix3x3(atan21, atan2, -atan21);

		transform.rotate(initialRotation);

		// Find a good brightness scale

		double maxDensity = 0.0;
		Point3D scratch = new Point3D();

		// Each body's luminosity is divided by d1 and by 2π times the square of its apparent
		// radius in pixels; sensitivity is then the reciprocal of the largest result. Bodies the
		// viewer is inside or on (d1 ≤ 0) count as 0, and if nothing is positive the sensitivity
		// stays 1.
		for (int i = 0; i < model.getBodyCount(); ++i) {
			CelestialBody s = model.getBody(i).getMaterial();

			scratch.copyFrom(s.getPosition());
			scratch.transform(transform);

			double d1 = scratch.lengthSquared() - s.getRadius() * s.getRadius();

			double density;

			if (d1 > 0.0) {
				// Apparent radius scale·r/√(d²−r²), floored at 10 pixels; e.g. scale 1000, r 1 and
				// d² 101 give 1000/10 = 100.
				double max = Math.max(scale * s.getRadius() / sqrt(d1), 10.0);
				density = s.getLuminosity() / d1 / (2 * Math.PI * max * max);
			} else {
				density = 0.0;
			}

			maxDensity = Math.max(maxDensity, density);
		}

		if (maxDensity > 0.0) {
			sensitivity = 1.0 / maxDensity;
		} else {
			sensitivity = 1.0;
		}

		// Start with no fixed reference
		fixedRef.setType(0);
		// With no fixed reference, the fixed position falls back to the model's current body.
		fixedRef.setRefIndex(-1);

		// Modify defaults for large scenes
		if (model.getBodyCount() > 200) {
			// Above 200 bodies, orbits and bodies start hidden.
			showOrbits = false;
			showBodies = false;
		}

		// Set up event handlers

		addMouseListener(new ContextMenuHandler());

		MouseController mouseHandler = new MouseController();

		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addMouseWheelListener(mouseHandler);

		// Condition 2 is WHEN_IN_FOCUSED_WINDOW. Old-style modifier 8 is Alt and 1 is Shift: plain
		// arrows orient about axes 1 and 0, Alt+arrows roll about axis 2, Shift+arrows rotate the
		// system, and shortcut+arrows move toward or away from the fixed object.
		InputMap inputMap = getInputMap(2);
		ActionMap actionMap = getActionMap();
		// One step size shared by every key action; the sign passed with it picks the direction.
		float keyStep = DisplaySettings.instance.getKeyboardSensitivity();

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "OrientateLeft");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "OrientateRight");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "OrientateUp");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "OrientateDown");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 8), "OrientateClockwise");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 8), "OrientateAnticlockwise");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 8), "OrientateClockwise");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 8), "OrientateAnticlockwise");
		actionMap.put("OrientateLeft", new OrientateAction(this, keyStep, 1));
		actionMap.put("OrientateRight", new OrientateAction(this, -keyStep, 1));
		actionMap.put("OrientateUp", new OrientateAction(this, -keyStep, 0));
		actionMap.put("OrientateDown", new OrientateAction(this, keyStep, 0));
		actionMap.put("OrientateClockwise", new OrientateAction(this, -keyStep, 2));
		actionMap.put("OrientateAnticlockwise", new OrientateAction(this, keyStep, 2));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 1), "RotateLeft");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 1), "RotateRight");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 1), "RotateUp");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 1), "RotateDown");
		actionMap.put("RotateLeft", new RotateAction(this, -keyStep, 1));
		actionMap.put("RotateRight", new RotateAction(this, keyStep, 1));
		actionMap.put("RotateUp", new RotateAction(this, keyStep, 0));
		actionMap.put("RotateDown", new RotateAction(this, -keyStep, 0));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, shortcutMask), "TranslateTo");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, shortcutMask), "TranslateFrom");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, shortcutMask), "TranslateTo");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, shortcutMask), "TranslateFrom");
		actionMap.put("TranslateTo", new TranslateAction(this, -keyStep, 2));
		actionMap.put("TranslateFrom", new TranslateAction(this, keyStep, 2));

		inputMap.put(DialogHelper.menuShortcut(KeyEvent.VK_I, 9), "Inverted");
		actionMap.put("Inverted", new InvertedAction(this));

		inputMap.put(DialogHelper.menuShortcut(KeyEvent.VK_G, 9), "Grayscale");
		actionMap.put("Grayscale", new GrayscaleAction(this));

		// Set up the graphics objects

		setShowTrails(false);
		setShowVelocities(false);
		setShowAccelerations(false);
		// Only the field overlay starts on, so it is the only overlay built here.
		setShowFields(true);

		bodyCollection = new BodyCollection(this);

		orbitProjector = new Radiator(this);
		screenProjector = new NBodyForce(this);

		lengthFormat = new ScientificFormat();
		lengthFormat.setMinimumFractionDigits(3);
		lengthFormat.setMaximumFractionDigits(3);
		((ScientificFormat) lengthFormat).setLowerBound(0.1);
		((ScientificFormat) lengthFormat).setUpperBound(1000.0);

		distanceFormat = lengthFormat;

		decimalFormat = new DecimalFormat();
		decimalFormat.setMinimumFractionDigits(3);
		decimalFormat.setMaximumFractionDigits(3);

		// Phase as a percentage, e.g. 0.5 prints as 50.000%.
		percentFormat = new DecimalFormat("##0.000%");

		// Set up the view

		setDoubleBuffered(false);

		// With Swing double buffering off, painting goes through the panel's own image; these
		// calls seed the cached fixed-object values so navigation works before the first paint.
		fixedPosition(viewTarget);
		velocityOfFixed(pointOfView);
		gravityAtFixed(fixedVector);

		setMinimumSize(new Dimension(200, 200));
		setPreferredSize(defaultSize);
	}

	// Methods

	public String toString() {
		return getClass().getName();
	}

	/**
	 * Each paint clears the whole image to black, so the panel covers its bounds.
	 */
	public boolean isOpaque() {
		return true;
	}

	// Draws the view
	public void paintComponent(Graphics screen) {
		int width = getWidth();
		int height = getHeight();

		// Reallocates whenever the panel size changes; the packed int raster with ARGB masks lets
		// the pixel canvas write into the same pixels the Graphics2D draws on.
		if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
			DataBuffer dataBuffer = new DataBufferInt(width * height);
			int[] masks = {0xff0000, 0xff00, 0xff, 0xff000000};
			WritableRaster raster = Raster.createPackedRaster(dataBuffer, width, height, width, masks, null);
			boolean hasAlpha = true;
			ColorSpace colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
			DirectColorModel model =
					new DirectColorModel(colorSpace, 32, 0xff0000, 0xff00, 0xff, 0xff000000, hasAlpha, dataBuffer.getDataType());

			frameBuffer = new BufferedImage(model, raster, hasAlpha, null);

			if (Platform.isMacOs104()) {
				DataBuffer backBuffer = new DataBufferInt(width * height);
				WritableRaster backRaster =
						Raster.createPackedRaster(backBuffer, width, height, width, masks, null);

				this.backBuffer = new BufferedImage(model, backRaster, hasAlpha, null);
			}

			if (Platform.isMacOs104()) {
				this.pixelCanvas = new RasterBundle(this.backBuffer.getRaster());
			} else {
				this.pixelCanvas = new RasterBundle(this.frameBuffer.getRaster());
			}

			graphics = frameBuffer.createGraphics();
			// Origin at the panel centre so projected values scale·x/z draw without offset; every
			// mouse handler subtracts this translation to work in the same frame.
			graphics.translate(0.5 * width, 0.5 * height);

			applyRenderingHints(graphics);

			lineRenderer = new ShapePainter(graphics, this.pixelCanvas);
		}

		graphics.setColor(Color.BLACK);
		// After centring, the panel's top-left corner is at minus the translation, so the clear
		// starts there.
		graphics.fillRect(-(int) graphics.getTransform().getTranslateX(), -(int) graphics.getTransform().getTranslateY(),
				width, height);

		// Refresh the cached fixed-object values before anything reads them this frame.
		fixedPosition(viewTarget);
		velocityOfFixed(pointOfView);
		gravityAtFixed(fixedVector);

		bodyCollection.update();

		if (showBodies) {
			for (int i = 0; i < bodyCollection.size(); ++i) {
				ProjectedBody t = bodyCollection.get(i);

				Body2 m1 = t.getBody();

				// Only entries with a parent take part in this orbit pass.
				if (m1.getParent() == null) {
					continue;
				}

				int alpha;

				// Luminous bodies take their fade from the Radiator, others from the NBodyForce
				// painter; the alpha also sets the colour's opacity.
				if (m1.getMaterial().getLuminosity() > 0.0) {
					orbitProjector.setStyle(i);

					alpha = orbitProjector.getAlpha(5.0f, 10.0f);
				} else {
					screenProjector.setStyle(i);

					alpha = screenProjector.getAlpha(5.0f, 10.0f);
				}

				// Orbits whose alpha does not exceed the display threshold are skipped entirely.
				if (alpha > DisplaySettings.instance.getVisibleThreshold()) {
					// Saved so the highlight stroke applies only to the selected body's overlays.
					Stroke stroke1 = graphics.getStroke();

					if (selectedRef.getType() != 0 &&
							m1.getMaterial().getNumber() == selectedRef.getRefIndex()) {
						graphics.setStroke(highlightStroke);
					}

					// Eccentricity below 1 is a bound orbit and takes the closed-orbit colour; 1
					// or more takes the open one.
					if (m1.getOrbit().getEccentricity() < 1.0) {
						graphics.setPaint(DisplaySettings.instance.getClosedOrbitColorAt(alpha));
					} else {
						graphics.setPaint(DisplaySettings.instance.getOpenOrbitColorAt(alpha));
					}

					if (showTrails) {
						trailOverlay.paint(graphics, m1);
					}

					if (showVelocities) {
						velocityOverlay.paint(graphics, m1);
					}

					if (showAccelerations) {
						accelerationOverlay.paint(graphics, m1);
					}

					if (showFields) {
						fieldOverlay.paint(graphics, m1);
					}

					if (showInfo) {
						graphics.setPaint(new Color(255, 255, 255, alpha));

						drawOrbit(m1);
					}

					graphics.setStroke(stroke1);
				}
			}
		}

		if (showAxes) {
			if (axesOverlay == null) {
				axesOverlay = new AxisPainter(this);
			}

			axesOverlay.paint(graphics);
		}

		// Copies the Graphics2D drawing into the shown back buffer before the later passes add to
		// it, so they are not overwritten.
		if (Platform.isMacOs104()) {
			frameBuffer.copyData(backBuffer.getRaster());
		}

		int selIdx = -1;
		int fixIdx = -1;
		int viewIdx = -1;

		double selMagnitude = Double.NEGATIVE_INFINITY;
		float selBrightness = Float.NEGATIVE_INFINITY;

		// Runs from the last entry to the first, so entry 0 is painted last; the same pass records
		// where the selected, fixed and viewpoint objects sit in the collection, leaving -1 for
		// any not found.
		for (int i = bodyCollection.size() - 1; i >= 0; --i) {
			CelestialBody s = bodyCollection.get(i).getBody().getMaterial();

			BodyPainter projector;

			if (s.getLuminosity() > 0.0) {
				projector = orbitProjector;
			} else {
				projector = screenProjector;
			}

			projector.setStyle(i);
			projector.paint();

			int number = s.getNumber();

			if (number == selectedRef.getRefIndex()) {
				selIdx = i;
				selMagnitude = projector.getMagnitude();

				// Phase is only shown for non-luminous bodies; otherwise selBrightness stays
				// negative infinity and the phase line is skipped.
				if (s.getLuminosity() == 0.0) {
					selBrightness = screenProjector.getBrightestValue();
				}
			}

			if (number == fixedRef.getRefIndex()) {
				fixIdx = i;
			}

			if (number == viewRef.getRefIndex()) {
				viewIdx = i;
			}
		}

		String s = "Viewpoint: ";

		if (viewRef.getType() == 0) {
			s = s + "";
		} else if (viewIdx >= 0) {
			CelestialBody s1 = bodyCollection.get(viewIdx).getBody().getMaterial();

			if (viewRef.getType() == 1) {
				s = s + s1.getName();
			} else {
				s = s + "Family of " + s1.getName();
			}
		}

		drawTopLeftText(graphics, 0, s);

		s = "Fixed: ";

		if (fixedRef.getType() == 0) {
			s = s + "";
		} else if (fixIdx >= 0) {
			CelestialBody s1 = bodyCollection.get(fixIdx).getBody().getMaterial();

			if (fixedRef.getType() == 1) {
				s = s + s1.getName();
			} else {
				s = s + "Family of " + s1.getName();
			}
		}

		drawTopLeftText(graphics, 1, s);

		s = "Selected: ";

		String s1 = "Distance: ";
		String s2 = "Magnitude: ";

		if (selectedRef.getType() == 1 && selIdx >= 0) {
			CelestialBody s3 = bodyCollection.get(selIdx).getBody().getMaterial();

			s = s + s3.getName();

			Point3D r1 = bodyCollection.get(selIdx).getPosition();

			// The distance is the length of the body's view-frame position, so it is measured from
			// the viewer.
			double distance = units.getElement(9).fromBase(r1.length());
			s1 = s1 + distanceFormat.format(distance) + " " + units.getElement(9).getSymbol();

			s2 = s2 + decimalFormat.format(selMagnitude);

			if (selBrightness >= 0.0f) {
				String s4 = "Phase: " + percentFormat.format(selBrightness);

				drawTopLeftText(graphics, 5, s4);
			}
		}

		drawTopLeftText(graphics, 2, s);
		drawTopLeftText(graphics, 3, s1);
		drawTopLeftText(graphics, 4, s2);

		// Reports when the viewer lies within the radius of collection entry 0.
		if (bodyCollection.size() > 0) {
			ProjectedBody obj = bodyCollection.get(0);
			CelestialBody s3 = obj.getBody().getMaterial();

			if (obj.getDistanceSquared() <= s3.getRadius() * s3.getRadius()) {
				String s4 = "Inside: " + s3.getName();

				drawBottomLeftText(graphics, 0, s4);
			}
		}

		// Top-right shows the horizontal by vertical field of view.
		drawTopRightText(graphics, 0, fieldOfViewText());

		if (inverted || grayscale) {
			// Applied after all drawing, so text and bodies are filtered too.
			pixelCanvas.getFirst().applyFilters(grayscale, inverted);
		}

		if (Platform.isMacOs104()) {
			screen.drawImage(backBuffer, 0, 0, this);
		} else {
			screen.drawImage(frameBuffer, 0, 0, this);
		}
	}

	/**
	 * For change kind 0, either shifts the view so the fixed object returns to its cached spot,
	 * or, when attached, moves the viewer back onto the viewpoint object.
	 */
	public void onDocumentChanged(DocumentChangeEvent o) {
		// Shift the view so that the fixed reference stays where it was

		if (o.getKind() == 0) {
			if (viewRef.getType() == 0) {
				Point3D r = fixedPosition(new Point3D());

				// Example: cached (0, 0, 10) and new (1, 0, 10) give a shift of (−1, 0, 0).
				double dx = viewTarget.getXCoord() - r.getXCoord();
				double dy = viewTarget.getYCoord() - r.getYCoord();
				double dz = viewTarget.getZCoord() - r.getZCoord();

				translateView(new Vector3D(dx, dy, dz));
			} else {
				alignToViewRef();
			}

			repaint();
		}
	}

	public void handleEvent(PanelEvent o) {
		repaint();
	}

	public void onSelectionChanged(SelectionChangeEvent o) {
		// Select the specified object if it is a body
		int id = o.getSelection().getValue();

		// Any id that findBody cannot resolve clears the selection.
		if (findBody(id) == null) {
			setSelected(0, -1);
		} else {
			setSelected(1, id);
		}
	}

	/**
	 * Version 4 carries rotation angles, offset, scale, sensitivity, ten flags (the last ignored)
	 * and three references; version 3 has only five flags. Any other version byte throws
	 * FormatException after that byte is consumed.
	 */
	public void readState(DataInput input) throws IOException {
		byte ver_major = input.readByte();

		if (ver_major == 4) {
			// Restore the view
			Matrix3x3 fa1 = new Matrix3x3(input.readDouble(), input.readDouble(), input.readDouble());
			Vector3D w1 = new Vector3D(input.readDouble(), input.readDouble(), input.readDouble());

			transform = new StatePair(fa1, w1);
			scale = input.readDouble();
			sensitivity = input.readDouble();

			// Restore options
			showPaths = input.readBoolean();
			showOrbits = input.readBoolean();
			showVectors = input.readBoolean();
			showMasses = input.readBoolean();
			showBodies = input.readBoolean();
			showNames = input.readBoolean();
			showAxes = input.readBoolean();
			inverted = input.readBoolean();
			grayscale = input.readBoolean();

			input.readBoolean();
			/* unused */

			// Restore the view modes
			selectedRef.readState(input);
			fixedRef.readState(input);
			viewRef.readState(input);

			// Re-syncs the observable selection with the restored reference.
			if (selectedRef.getType() == 1) {
				selection.setValue(selectedRef.getRefIndex());
			} else {
				selection.reset();
			}

			repaint();
		} else if (ver_major == 3) {
			// Restore the view
			Matrix3x3 fa1 = new Matrix3x3(input.readDouble(), input.readDouble(), input.readDouble());
			Vector3D w1 = new Vector3D(input.readDouble(), input.readDouble(), input.readDouble());

			transform = new StatePair(fa1, w1);
			scale = input.readDouble();
			sensitivity = input.readDouble();

			// Restore options
			showPaths = input.readBoolean();
			showOrbits = input.readBoolean();
			showBodies = input.readBoolean();
			showNames = input.readBoolean();
			showAxes = input.readBoolean();

			// Restore the view modes
			selectedRef.readState(input);
			fixedRef.readState(input);
			viewRef.readState(input);

			if (selectedRef.getType() == 1) {
				selection.setValue(selectedRef.getRefIndex());
			} else {
				selection.reset();
			}

			repaint();
		} else {
			throw new FormatException();
		}
	}

	/**
	 * Always writes version 4, field for field in the order readState reads it back.
	 */
	public void writeState(DataOutput output) throws IOException {
		output.writeByte(4);

		// Rotation is stored as three angles and rebuilt by the three-angle Matrix3x3 constructor
		// when read.
		OrbitAngles angles = transform.getFirst().toAngles();
		output.writeDouble(angles.getFirstAngle());
		output.writeDouble(angles.getSecondAngle());
		output.writeDouble(angles.getThirdAngle());

		Vector3D offset = transform.getSecond();
		output.writeDouble(offset.getXComponent());
		output.writeDouble(offset.getYComponent());
		output.writeDouble(offset.getZComponent());

		output.writeDouble(scale);
		output.writeDouble(sensitivity);

		output.writeBoolean(showPaths);
		output.writeBoolean(showOrbits);
		output.writeBoolean(showVectors);
		output.writeBoolean(showMasses);
		output.writeBoolean(showBodies);
		output.writeBoolean(showNames);
		output.writeBoolean(showAxes);
		output.writeBoolean(inverted);
		output.writeBoolean(grayscale);
		output.writeBoolean(false);
		/* unused */

		selectedRef.writeState(output);
		fixedRef.writeState(output);
		viewRef.writeState(output);
	}

	/**
	 * Only page 0 exists: 1 is NO_SUCH_PAGE and 0 PAGE_EXISTS. The view is painted straight onto
	 * the printer graphics at the panel's current size.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		if (pageIndex >= 1) {
			return 1;
		}

		System.out.println("print: " + pageIndex);

		paintComponent(graphics);

		return 0;
	}

	public boolean isRunning() {
		return modified;
	}

	public void setRunning(boolean value) {
		modified = value;
	}

	/**
	 * Returns the observable selection, not the viewpoint reference.
	 */
	public ObservableInt getViewMode() {
		return selection;
	}

	// Turns the view so that the currently selected body comes into sight
	public void refresh() {
		if (selectedRef.getType() == 1) {
			CelestialBody s = findBody(selectedRef.getRefIndex());

			if (s == null) {
				return;
			}

			Point3D r = positionOf(s);

			// Projects the selected body; if it lies outside a box 0.45 of each side from the
			// centre, the view turns just enough to bring it onto the box edge.
			double selX = scale * r.getXCoord() / r.getZCoord();
			double selY = scale * r.getYCoord() / r.getZCoord();
			double halfWidth = 0.45 * getWidth();
			double halfHeight = 0.45 * getHeight();

			if (abs(selX) > halfWidth || abs(selY) > halfHeight) {
				// Shrink factor along the same ray. E.g. panel 800x600 (box 360x270) and the body
				// at (720, 0): min(0.5, 270/0 = ∞) = 0.5, so the target is (360, 0).
				double min = Math.min(halfWidth / abs(selX), halfHeight / abs(selY));

				double x = min * selX;
				double y = min * selY;

				// The turn is the angle between the current and target rays, about an axis set by
				// the screen direction from target to body.
				double angle1 = angularSeparation(selX, selY, x, y);
				double angle2 = atan2(selX - x, -(selY - y));

				// Behind the viewer the projection is mirrored, so the turn adds twice the angle
				// to a far point on the same ray (×1e6) and the direction is reversed.
				if (r.getZCoord() < 0.0) {
					final double factor = 1E6;

					angle1 += 2 * angularSeparation(selX, selY, factor * selX, factor * selY);
					angle2 = atan2(-(selX - x), selY - y);
				}

				rotateView(new Matrix3x3(angle2, angle1, -angle2));

				repaint();
			} else if (r.getZCoord() < 0.0) {
				// Inside the box but behind the viewer: turn half round instead.
				flipView();
			}
		}
	}

	// Accessors

	public SimulationDocument getDocument() {
		return document;
	}

	public Vector3 getPointOfView() {
		return pointOfView;
	}

	public Vector3 getFixedVector() {
		return fixedVector;
	}

	public StatePair getTransform2() {
		return transform;
	}

	public double getScale() {
		return scale;
	}

	public double getSensitivity() {
		return sensitivity;
	}

	public BodyCollection getBodyCollection() {
		return bodyCollection;
	}

	public ShapePainter getLineRenderer() {
		return lineRenderer;
	}

	public boolean isShowPaths() {
		return showPaths;
	}

	public boolean isShowOrbits() {
		return showOrbits;
	}

	public boolean isShowVectors() {
		return showVectors;
	}

	public boolean isShowMasses() {
		return showMasses;
	}

	public boolean isShowBodies() {
		return showBodies;
	}

	public boolean isShowNames() {
		return showNames;
	}

	public boolean isShowAxes() {
		return showAxes;
	}

	public boolean isInverted() {
		return inverted;
	}

	public boolean isGrayscale() {
		return grayscale;
	}

	public void setShowPaths(boolean flag) {
		showPaths = flag;
		repaint();
	}

	public void setShowOrbits(boolean flag) {
		showOrbits = flag;
		repaint();
	}

	public void setShowVectors(boolean flag) {
		showVectors = flag;
		repaint();
	}

	public void setShowMasses(boolean flag) {
		showMasses = flag;
		repaint();
	}

	public void setShowBodies(boolean flag) {
		showBodies = flag;
		repaint();
	}

	public void setShowNames(boolean flag) {
		showNames = flag;
		repaint();
	}

	public void setShowAxes(boolean flag) {
		showAxes = flag;
		repaint();
	}

	public void setInverted(boolean flag) {
		inverted = flag;
		repaint();
	}

	public void setGrayscale(boolean flag) {
		grayscale = flag;
		repaint();
	}

	/**
	 * Unlike the plain option setters, overlay setters do not repaint; they build their overlay on
	 * first enable and keep it after disabling.
	 */
	public void setShowTrails(boolean flag) {
		showTrails = flag;

		if (flag && trailOverlay == null) {
			trailOverlay = new TrailOverlay(this);

			trailOverlay.setVisible(showHighlights);
		}
	}

	public void setShowVelocities(boolean flag) {
		showVelocities = flag;

		if (flag && velocityOverlay == null) {
			velocityOverlay = new CurvedEdgeRenderer(this);

			velocityOverlay.setVisible(showHighlights);
		}
	}

	public void setShowAccelerations(boolean flag) {
		showAccelerations = flag;

		if (flag && accelerationOverlay == null) {
			accelerationOverlay = new OrbitTrail(this);

			accelerationOverlay.setVisible(showHighlights);
		}
	}

	public void setShowFields(boolean flag) {
		showFields = flag;

		if (flag && fieldOverlay == null) {
			fieldOverlay = new AdaptiveCurveFlattener(this);

			fieldOverlay.setVisible(showHighlights);
		}
	}

	/**
	 * Each notch multiplies scale by the magnification sensitivity, e.g. 1.1 over 3 notches gives
	 * 1.331; negative notches zoom out.
	 */
	public void zoom(int notches) {
		// Change the magnification by a fixed factor per notch
		double factor = Math.pow(DisplaySettings.instance.getMagnificationSensitivity(), notches);

		scale *= factor;

		// Warns only when this step crosses below 150, not on every step already below it.
		if (scale < 150.0 && 150.0 < scale / factor) {
			MessageDialogs.showWarning("Using such a low magnification can produce extreme " + "\"fisheye\" distortion, " +
					"which can be confusing.");
		}

		// Brightness density divides by the square of the apparent radius, which grows with scale,
		// so sensitivity changes by factor² to keep bodies looking as bright.
		sensitivity *= factor * factor;
		repaint();
	}

	/**
	 * Multiplies sensitivity by the brightness sensitivity to the power of notches; magnification
	 * is unchanged.
	 */
	public void adjustSensitivity(int notches) {
		double factor = Math.pow(DisplaySettings.instance.getBrightnessSensitivity(), notches);

		sensitivity *= factor;

		repaint();
	}

	// Computes the gravitational field vector at the particle's position
	// due to the rest of the particles in the document
	public Vector3 computeGravityAt(CelestialBody s, Vector3 gravity) {
		// The gravity vector is simply the sum of the individual effects of the
		// other bodies

		gravity.set(0.0, 0.0, 0.0);

		// Works on world positions; gravityAtFixed maps the result afterwards. The passed vector
		// is overwritten and also returned.
		SimulationModel model = document.getParameters();

		for (int i = 0; i < model.getBodyCount(); ++i) {
			CelestialBody b1 = model.getBody(i).getMaterial();

			// Skips the body itself by identity and any body whose mass is not positive, NaN
			// included.
			if (b1 == s || !(b1.getMass() > 0.0)) {
				continue;
			}

			Point3D r = b1.getPosition();
			Point3D r1 = s.getPosition();

			double dx = r.getXCoord() - r1.getXCoord();
			double dy = r.getYCoord() - r1.getYCoord();
			double dz = r.getZCoord() - r1.getZCoord();

			double distSq = dx * dx + dy * dy + dz * dz;
			// m/d³ times the offset gives m/d² along the unit direction: a mass-4 body at (2, 0,
			// 0) gives factor 4/8 and contributes (1, 0, 0) before G.
			double factor = b1.getMass() / (sqrt(distSq) * distSq);

			gravity.add(dx * factor, dy * factor, dz * factor);
		}

		// Multiply by the gravitational constant
		gravity.scale(6.6725985e-11);

		// Permit chaining
		return gravity;
	}

	/**
	 * Turns the view by π about axis 1, bringing what was behind to the front.
	 */
	public void flipView() {
		rotateView(new Matrix3x3(Math.PI, 1));

		repaint();
	}

	// Draws a segment onto the buffer. When one end lies behind the viewer,
	// the segment is drawn from the visible end instead.
	public void drawSegment(Point3D a, Point3D b) {
		// k is scale/z; its sign tells whether that end is in front (positive) or behind.
		double k1 = scale / a.getZCoord();
		double x1 = k1 * a.getXCoord();
		double y1 = k1 * a.getYCoord();

		double k2 = scale / b.getZCoord();
		double x2 = k2 * b.getXCoord();
		double y2 = k2 * b.getYCoord();

		// Both ends in front: plain projected line. Both behind: nothing is drawn.
		if (k1 > 0.0 && k2 > 0.0) {
			lineRenderer.drawLine((float) x1, (float) y1, (float) x2, (float) y2);
		} else if (k1 > 0.0 || k2 > 0.0) {
			// These give the screen direction of the segment. t stretches it to at least the panel
			// size from the visible end. If both components are zero, t stays 0 and the line has
			// zero length.
			double cross1 = b.getXCoord() * a.getZCoord() - a.getXCoord() * b.getZCoord();
			double cross2 = b.getYCoord() * a.getZCoord() - a.getYCoord() * b.getZCoord();

			double t = 0.0;

			if (cross1 != 0.0 || cross2 != 0.0) {
				// A zero component gives an infinite quotient that min ignores. Example:
				// a=(0,0,−1), b=(1,0,1), scale 1000, width 800: x2=1000, cross=(−1,0), t=800, so
				// x1=1000+800=1800 and the line runs right from the visible end.
				t = Math.min(getWidth() / abs(cross1), getHeight() / abs(cross2));
			}

			double dx = cross1 * t;
			double dy = cross2 * t;

			if (k1 < 0.0) {
				x1 = x2 - dx;
				y1 = y2 - dy;
			} else {
				x2 = x1 + dx;
				y2 = y1 + dy;
			}

			lineRenderer.drawLine((float) x1, (float) y1, (float) x2, (float) y2);
		}
	}

	// Helpers
	private void applyRenderingHints(Graphics2D g) {
		// Also applied to the screen graphics that draws the drag measurement.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
	}

	/**
	 * All view rotations pass through here; drags undo their previous step with its transpose
	 * before applying a new one.
	 */
	private void rotateView(Matrix3x3 w) {
		transform.rotate(w);
	}

	private void translateView(Vector3D v) {
		transform.translate(v);
	}

	/**
	 * Does nothing when unattached or the object is gone. Otherwise moves the viewer onto the body
	 * (type 1) or the family entry (type 2), then applies two turns from polar and azimuth angles:
	 * one from the fixed object's new view position, one with the polar angle negated from
	 * viewTarget, which must still hold the previous paint's value.
	 */
	private void alignToViewRef() {
		if (viewRef.getType() != 0) {
			Body2 m1 = findEntry(viewRef.getRefIndex());

			if (m1 != null) {
				Body k;

				if (viewRef.getType() == 1) {
					k = m1.getMaterial();
				} else {
					k = m1;
				}

				Point3D r = positionOf(k);

				translateView(new Vector3D(-r.getXCoord(), -r.getYCoord(), -r.getZCoord()));

				r = fixedPosition(new Point3D());

				double x = r.getXCoord();
				double y = r.getYCoord();
				double z = r.getZCoord();

				double atan2 = atan2(sqrt(x * x + y * y), z);
				double atan21 = atan2(x, -y);

				rotateView(new Matrix3x3(atan21, atan2, -atan21));

				x = viewTarget.getXCoord();
				y = viewTarget.getYCoord();
				z = viewTarget.getZCoord();

				atan2 = atan2(sqrt(x * x + y * y), z);
				atan21 = atan2(x, -y);

				rotateView(new Matrix3x3(atan21, -atan2, -atan21));
			}
		}
	}

	/**
	 * Type 1 resolves to the body, type 2 to its whole entry; any other type gives null.
	 */
	private Body referencedObject(ObjectReference objectRef) {
		switch (objectRef.getType()) {
			case 1:
				return findBody(objectRef.getRefIndex());
			case 2:
				return findEntry(objectRef.getRefIndex());
		}

		return null;
	}

	private CelestialBody findBody(int number) {
		Body2 m1 = findEntry(number);

		if (m1 != null) {
			return m1.getMaterial();
		}

		return null;
	}

	/**
	 * Looks up by body number, not by position in the model.
	 */
	private Body2 findEntry(int number) {
		return document.getParameters().getBodyById(number);
	}

	/**
	 * Returns a new point in view coordinates; a null body throws IllegalArgumentException.
	 */
	private Point3D positionOf(Body k) {
		if (k == null) {
			throw new IllegalArgumentException();
		}

		Point3D r = new Point3D();

		r.copyFrom(k.getPosition());
		r.transform(transform);

		return r;
	}

	/**
	 * Falls back from the fixed reference to the model's current body, then to the world origin;
	 * the transform is applied in every case, so with no body the result is where the origin
	 * appears in view.
	 */
	private Point3D fixedPosition(Point3D position) {
		Body k = referencedObject(fixedRef);

		if (k == null) {
			k = document.getParameters().getCurrentBody();
		}

		if (k == null) {
			position.set(0.0, 0.0, 0.0);
		} else {
			position.copyFrom(k.getPosition());
		}

		position.transform(transform);

		return position;
	}

	/**
	 * Same fallback as fixedPosition, writing the object's velocity into the given vector.
	 */
	private Vector3 velocityOfFixed(Vector3 pointOfView) {
		Body k = referencedObject(fixedRef);

		if (k == null) {
			k = document.getParameters().getCurrentBody();
		}

		if (k == null) {
			pointOfView.set(0.0, 0.0, 0.0);
		} else {
			pointOfView.copyFrom(k.getVelocity());
		}

		pointOfView.transform(transform);

		return pointOfView;
	}

	/**
	 * A celestial body gets the summed field, the current body when it is not celestial gets zero,
	 * and any other object throws UnsupportedOperationException.
	 */
	private Vector3 gravityAtFixed(Vector3 gravityField) {
		Body k = referencedObject(fixedRef);

		if (k == null) {
			k = document.getParameters().getCurrentBody();
		}

		if (k == null) {
			gravityField.set(0.0, 0.0, 0.0);
		} else if (k instanceof CelestialBody) {
			computeGravityAt((CelestialBody) k, gravityField);
		} else if (k == document.getParameters().getCurrentBody()) {
			gravityField.set(0.0, 0.0, 0.0);
		} else {
			throw new UnsupportedOperationException();
		}

		gravityField.transform(transform);

		return gravityField;
	}

	/**
	 * Panel diagonal in pixels; a system-rotation drag this long turns by π at sensitivity 1.
	 */
	private double diagonalLength() {
		return sqrt(getWidth() * getWidth() + getHeight() * getHeight());
	}

	/**
	 * Angle between the rays through the centres of the left and right edges.
	 */
	private double horizontalFieldOfView() {
		return angularSeparation(-0.5 * getWidth(), 0.0, 0.5 * getWidth(), 0.0);
	}

	private double verticalFieldOfView() {
		return angularSeparation(0.0, -0.5 * getHeight(), 0.0, 0.5 * getHeight());
	}

	private double diagonalFieldOfView() {
		return angularSeparation(-0.5 * getWidth(), -0.5 * getHeight(), 0.5 * getWidth(), 0.5 * getHeight());
	}

	/**
	 * Angle between the view rays through (x1, y1, scale) and (x2, y2, scale): the numerator is
	 * their cross product's length and the denominator their dot product. atan is negative for
	 * obtuse pairs, so π is added. Example: scale 1000, (−400, 0) and (400, 0) give 800000/840000,
	 * about 43.6°; at ±1000 the dot product is 0 and the result is 90°.
	 */
	private double angularSeparation(double x1, double y1, double x2, double y2) {
		double k = scale * scale;

		double atan = atan(sqrt((x1 * y2 - x2 * y1) * (x1 * y2 - x2 * y1) + k * ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2))) /
				(x1 * x2 + y1 * y2 + k));

		return atan >= 0.0 ? atan : atan + Math.PI;
	}

	private String fieldOfViewText() {
		StringBuffer buffer = new StringBuffer(30);

		buffer.append(formatAngle(horizontalFieldOfView()));
		buffer.append(" x ");
		buffer.append(formatAngle(verticalFieldOfView()));

		return buffer.toString();
	}

	/**
	 * Picks the largest of degrees, arcminutes or arcseconds that reaches 1, e.g. 0.5° prints as
	 * 30 arcminutes, all through lengthFormat.
	 */
	private String formatAngle(double angle) {
		double deg = Unit.DEGREE.fromBase(angle);

		if (deg >= 1.0) {
			return lengthFormat.format(deg) + Unit.DEGREE.getSymbol();
		}

		double arcmin = Unit.ARCMINUTE.fromBase(angle);

		if (arcmin >= 1.0) {
			return lengthFormat.format(arcmin) + Unit.ARCMINUTE.getSymbol();
		}

		double arcsec = Unit.ARCSECOND.fromBase(angle);

		return lengthFormat.format(arcsec) + Unit.ARCSECOND.getSymbol();
	}

	/**
	 * Draws ten short segments at parameters 0.1 to 1.0 of the propagated orbit, each from the
	 * position along its velocity times ten time steps.
	 */
	private void drawOrbit(Body2 m1) {
		int intervals = 10;

		Point3D r1 = new Point3D();
		Point3D r2 = new Point3D();
		Vector3 velocity = new Vector3();

		OrbitPropagator integration2 = new OrbitPropagator();

		integration2.updateOrbit(m1, transform);

		double deltaT = 1.0 / intervals;

		for (int i = 1; i <= intervals; ++i) {
			integration2.positionAndVelocityAt(i * deltaT, r1, velocity);

			velocity.scale(intervals * document.getBodies().getTimeStep());

			r2.copyFrom(r1).add(velocity);

			drawSegment(r1, r2);
		}
	}

	/**
	 * True when no viewpoint is attached or its body no longer exists. Otherwise it offers to
	 * detach and returns false even when the user agrees, so the current gesture is dropped and
	 * only later ones act.
	 */
	private boolean confirmNotViewing(String operation) {
		if (viewRef.getType() == 0) {
			return true;
		}

		CelestialBody s1 = findBody(viewRef.getRefIndex());

		if (s1 == null) {
			return true;
		}

		String message = "You cannot " + operation + " while viewing from an object.";

		if (MessageDialogs.confirm(this, message + "\n\nDo you want to detach your viewpoint from " + s1.getName() + "?")) {
			setView(0, -1);
		}

		return false;
	}

	/**
	 * No-op when unchanged; otherwise also updates the observable selection and repaints.
	 */
	private void setSelected(int type, int refIndex) {
		if (selectedRef.getType() != type || selectedRef.getRefIndex() != refIndex) {
			selectedRef.setType(type);
			selectedRef.setRefIndex(refIndex);

			if (type == 0) {
				selection.reset();
			} else {
				selection.setValue(refIndex);
			}

			repaint();
		}
	}

	private void setFixed(int type, int refIndex) {
		if (fixedRef.getType() != type || fixedRef.getRefIndex() != refIndex) {
			fixedRef.setType(type);
			fixedRef.setRefIndex(refIndex);

			repaint();
		}
	}

	/**
	 * Attaching clears a selection or fixed reference naming the same object (the fixed one only
	 * when a current body exists to fall back on), then moves the viewer there. Detaching leaves
	 * the transform where it is.
	 */
	private void setView(int type, int particleIndex) {
		if (viewRef.getType() != type || viewRef.getRefIndex() != particleIndex) {
			viewRef.setType(type);
			viewRef.setRefIndex(particleIndex);

			if (type != 0) {
				if (selectedRef.equals(viewRef)) {
					setSelected(0, -1);
				}

				if (fixedRef.equals(viewRef) && document.getParameters().getCurrentBody() != null) {
					setFixed(0, -1);
				}

				alignToViewRef();
			}

			repaint();
		}
	}

	/**
	 * Lines are spaced by the data font height below a 10-pixel margin.
	 */
	private void drawTopLeftText(Graphics2D g, int line, String s) {
		FontMetrics metrics = DisplaySettings.instance.getDataFontMetrics();

		drawText(s, 10 + 0, 10 + metrics.getAscent() + line * metrics.getHeight());
	}

	private void drawTopRightText(Graphics2D g, int line, String s) {
		FontMetrics metrics = DisplaySettings.instance.getDataFontMetrics();

		drawText(s, getWidth() - 10 - metrics.stringWidth(s), 10 + metrics.getAscent() + line * metrics.getHeight());
	}

	private void drawBottomLeftText(Graphics2D g, int line, String s) {
		FontMetrics metrics = DisplaySettings.instance.getDataFontMetrics();

		// Bottom lines count upward from the bottom margin.
		drawText(s, 10 + 0, getHeight() - 10 - metrics.getDescent() - line * metrics.getHeight());
	}

	/**
	 * x and y are panel pixels. On macOS 10.4 text goes through the pixel canvas's text renderer
	 * onto the shown back buffer; elsewhere the centring translation is subtracted so Graphics2D
	 * places it at the same pixel.
	 */
	private void drawText(String s, float x, float y) {
		if (Platform.isMacOs104()) {
			TextRenderer ez1 = pixelCanvas.getFourth();

			ez1.setColor(DisplaySettings.instance.getDataColor());
			ez1.setFont(DisplaySettings.instance.getDataFont());
			ez1.drawString(s, x, y);
		} else {
			graphics.setPaint(DisplaySettings.instance.getDataColor());
			graphics.setFont(DisplaySettings.instance.getDataFont());
			graphics.drawString(s, x - (float) graphics.getTransform().getTranslateX(),
					y - (float) graphics.getTransform().getTranslateY());
		}
	}

	// Static access for the helper classes

	public static void setSelected(Graph view, int type, int refIndex) {
		// Static forwarders like this one let the key actions and other classes of the package
		// reach private members.
		view.setSelected(type, refIndex);
	}

	public static void setFixed(Graph view, int type, int refIndex) {
		view.setFixed(type, refIndex);
	}

	public static void setView(Graph view, int type, int refIndex) {
		view.setView(type, refIndex);
	}

	public static Graphics2D getGraphics2D(Graph view) {
		// The live buffer graphics, centred origin included; null before the first paint.
		return view.graphics;
	}

	public static void applyRenderingHints(Graph view, Graphics2D g) {
		view.applyRenderingHints(g);
	}

	public static double angularSeparation(Graph view, double x1, double y1, double x2, double y2) {
		return view.angularSeparation(x1, y1, x2, y2);
	}

	public static String formatAngle(Graph view, double angle) {
		return view.formatAngle(angle);
	}

	public static BodyCollection getBodyCollection(Graph view) {
		return view.bodyCollection;
	}

	public static SimulationDocument getDocument(Graph view) {
		return view.document;
	}

	public static void rotateView(Graph view, Matrix3x3 rotation) {
		view.rotateView(rotation);
	}

	public static boolean confirmNotViewing(Graph view, String operation) {
		return view.confirmNotViewing(operation);
	}

	public static double diagonalLength(Graph view) {
		return view.diagonalLength();
	}

	public static void translateView(Graph view, Vector3D offset) {
		view.translateView(offset);
	}

	public static double getScale(Graph view) {
		return view.scale;
	}

	public static Settings getUnits(Graph view) {
		return view.units;
	}

	public static NumberFormat getDistanceFormat(Graph view) {
		return view.distanceFormat;
	}

	public static Point3D getViewTarget(Graph view) {
		// The live cached point, not a copy.
		return view.viewTarget;
	}

	public static Point3D fixedPosition(Graph view, Point3D position) {
		return view.fixedPosition(position);
	}

	public static double diagonalFieldOfView(Graph view) {
		return view.diagonalFieldOfView();
	}

	// Mouse controller class
	private class MouseController implements MouseListener, MouseMotionListener, MouseWheelListener {
		/**
		 * Menu shortcut key as an extended modifier: Meta when the toolkit mask is the old
		 * META_MASK (4), otherwise Ctrl.
		 */
		private final int shortcutModifier;
		private final Graph view;
		/**
		 * Modifiers captured when the drag began; every is*Modifier test reads this snapshot,
		 * click handling included.
		 */
		private int modifiers;
		/**
		 * Drag start in centred coordinates, not updated while dragging, so each motion event
		 * computes the total change from the start.
		 */
		private int lastX;
		private int lastY;
		/**
		 * Fixed position at drag start: the pivot for system rotation and the line along which
		 * moves happen.
		 */
		private Point3D startVector;
		/**
		 * The rotation or translation applied by the previous motion event of this drag, undone
		 * before the new total is applied.
		 */
		private Matrix3x3 lastRotation;
		private Vector3D lastTranslation;
		/**
		 * Set when a drag is refused by confirmNotViewing, so a click within the next second is
		 * ignored.
		 */
		private long lastClickTime;

		public MouseController() {
			this.view = Graph.this;

			this.modifiers = 0;
			this.startVector = new Point3D();
			this.lastClickTime = 0L;

			this.shortcutModifier = (Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() == 4) ?
					InputEvent.META_DOWN_MASK :
					InputEvent.CTRL_DOWN_MASK;
		}

		public void finalize() throws Throwable {
			super.finalize();
		}

		public void mousePressed(MouseEvent event) {
			beginDrag(event);
		}

		public void mouseEntered(MouseEvent event) {
			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();
		}

		public void mouseExited(MouseEvent event) {
			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();
		}

		/**
		 * With the select modifier, a drag ends by drawing a measurement line and its angle
		 * straight onto the screen graphics, not the buffer, so both vanish at the next repaint.
		 */
		public void mouseReleased(MouseEvent event) {
			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();

			int dx = x - lastX;
			int dy = y - lastY;

			if ((isSelectModifier()) && (dx != 0 || dy != 0)) {
				Graphics2D graphics1 = (Graphics2D) getGraphics();

				applyRenderingHints(graphics1);

				graphics1.setPaint(DisplaySettings.instance.getAngleColor().darker().darker());
				graphics1.draw(new Line2D.Float(event.getX() - dx, event.getY() - dy, event.getX(), event.getY()));
				graphics1.setPaint(DisplaySettings.instance.getAngleColor());
				graphics1.setFont(DisplaySettings.instance.getAngleFont());

				String s = formatAngle(angularSeparation(lastX, lastY, x, y));

				FontMetrics metrics = DisplaySettings.instance.getAngleFontMetrics();

				// Centres the label on the line's midpoint: half its width to the left and half of
				// ascent minus descent down.
				graphics1.drawString(s, event.getX() - 0.5f * (dx + metrics.stringWidth(s)),
						event.getY() - 0.5f * dy + (metrics.getAscent() - metrics.getDescent() >>> 1));

				graphics1.dispose();
			}
		}

		public void mouseClicked(MouseEvent event) {
			// Ignores clicks within one second of a refused drag.
			if (System.currentTimeMillis() < lastClickTime + 1000L) {
				return;
			}

			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();

			// Hit testing uses the same centred coordinates as drawing.
			ProjectedBody obj = bodyCollection.pick(x, y);
			CelestialBody s = obj == null ? null : obj.getBody().getMaterial();

			// Click kinds reuse the drag tests: plain button 1 selects (a double click edits
			// unless the model is locked), the rotate-system gesture sets the fixed reference, and
			// the move gesture attaches; empty space clears the matching reference.
			if (isSelectClick()) {
				if (s != null) {
					setSelected(1, s.getNumber());

					if (event.getClickCount() == 2) {
						if (document.getParameters().isLocked()) {
							MessageDialogs.showError(Strings.messageString("EditWhileEvolvingError"));
						} else {
							EditActions.editObject((AppState) SwingUtils.getParentFrame(
									view), s.getNumber());
						}
					}
				} else {
					setSelected(0, -1);
				}
			} else if (isFixClick()) {
				if (s != null) {
					setFixed(isAlternateMode() ? 2 : 1, s.getNumber());
				} else {
					setFixed(0, -1);
				}
			} else if (isAttachClick()) {
				if (s != null) {
					setView(isAlternateMode() ? 2 : 1, s.getNumber());
				} else {
					setView(0, -1);
				}
			}
		}

		public void mouseDragged(MouseEvent event) {
			// Restart the drag when the modifiers change
			if (modifiers != event.getModifiersEx()) {
				beginDrag(event);
			}

			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();

			int dx = x - lastX;
			int dy = y - lastY;

			// Without Alt, the turn is the angle between the start and current rays, times the
			// rotation sensitivity, about an axis set by the drag direction; with Alt it rolls
			// about axis 2 by the change of the pointer's angle around the centre.
			if (isRotateModifier()) {
				// Rotate the view
				Matrix3x3 rotation;

				if ((modifiers & InputEvent.ALT_DOWN_MASK) == 0) {
					float rotationSensitivity =
							DisplaySettings.instance.getRotationSensitivity();

					double angle = angularSeparation(lastX, lastY, x, y);
					double atan2 = atan2(dx, -dy);

					rotation = new Matrix3x3(atan2, -rotationSensitivity * angle, -atan2);
				} else {
					double atan21 = atan2(lastX, lastY);
					double atan22 = atan2(x, y);

					// Roll about axis 2 by the change in the pointer's angle around the centre.
					rotation = new Matrix3x3(atan22 - atan21, 2);
				}

				// The transpose inverts the previous rotation, so the view holds only the
				// start-to-now rotation.
				rotateView(lastRotation.transpose());
				rotateView(rotation);

				lastRotation = rotation;

				view.repaint();
			} else if (isRotateSystemModifier()) {
				// Rotate the system about the fixed position
				if (confirmNotViewing("rotate the system")) {
					float rotationSensitivity =
							DisplaySettings.instance.getRotationSensitivity();

					// On 800x600 (diagonal 1000) at sensitivity 1, a 500-pixel drag turns π/2.
					double factor = rotationSensitivity * (Math.PI * sqrt(dx * dx + dy * dy) / diagonalLength());
					double atan2 = atan2(dx, -dy);

					Matrix3x3 rotation = new Matrix3x3(atan2, factor, -atan2);
					Vector3D offset =
							new Vector3D(-startVector.getXCoord(), -startVector.getYCoord(), -startVector.getZCoord());

					// Translating by −startVector, rotating and translating back pivots the turn
					// on the fixed position.
					translateView(offset);
					rotateView(lastRotation.transpose());
					rotateView(rotation);
					translateView(offset.negate());

					lastRotation = rotation;

					view.repaint();
				} else {
					// Refused: record the time so the following click is ignored.
					lastClickTime = System.currentTimeMillis();
				}
			} else if (isMoveModifier()) {
				// Move the view closer to or farther away from the fixed position
				if (confirmNotViewing("move to/from")) {
					float translationSensitivity =
							DisplaySettings.instance.getTranslationSensitivity();

					// Screen point of the fixed position; dragging away from it moves the viewer
					// back, toward it moves closer.
					double viewX = scale * startVector.getXCoord() / startVector.getZCoord();
					double viewY = scale * startVector.getYCoord() / startVector.getZCoord();

					// exp(s·Δ/half-diagonal) − 1 scales the fixed offset: with diagonal 1000, s 1
					// and 500 pixels farther, the factor is e − 1 ≈ 1.718, leaving the fixed
					// position e times as far away.
					double factor = Math.exp(translationSensitivity *
							((Point2D.distance(x, y, viewX, viewY) - Point2D.distance(lastX, lastY, viewX,
									viewY)) / (0.5 * diagonalLength()))) - 1.0;

					Vector3D offset = new Vector3D(factor * startVector.getXCoord(),
							factor * startVector.getYCoord(),
							factor * startVector.getZCoord());

					translateView(lastTranslation.negate());
					translateView(offset);

					lastTranslation = offset;

					view.repaint();
				} else {
					lastClickTime = System.currentTimeMillis();
				}
			}
		}

		public void mouseMoved(MouseEvent event) {
			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();

			// Tool tip shows the body under the pointer and its distance, or nothing over empty
			// space.
			ProjectedBody object = bodyCollection.pick(x, y);

			if (object == null) {
				view.setToolTipText(null);
			} else {
				double distance = units.getElement(9).fromBase(sqrt(object.getDistanceSquared()));

				String s = distanceFormat.format(distance) + " " + units.getElement(9).getSymbol();

				view.setToolTipText(object.getBody().getMaterial().getName() + " (" + s + ")");
			}
		}

		public void mouseWheelMoved(MouseWheelEvent event) {
			// Move the view closer to or farther away from the fixed position

			if (confirmNotViewing("move to/from")) {
				// Step along the viewer-to-fixed line as a fraction of that distance, divided by
				// scale so high magnification moves in finer steps; the scroll sign sets the
				// direction.
				double d = DisplaySettings.instance.getMouseWheelSensitivity() * event.getUnitsToScroll() /
						scale;

				translateView(new Vector3D(d * viewTarget.getXCoord(),
						d * viewTarget.getYCoord(),
						d * viewTarget.getZCoord()));

				view.repaint();
			}
		}

		// Mouse event helpers

		private void beginDrag(MouseEvent event) {
			// Snapshots modifiers and start point and resets both increments to identity, so the
			// first motion event has nothing to undo.
			modifiers = event.getModifiersEx();

			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();

			lastX = x;
			lastY = y;

			fixedPosition(startVector);

			lastRotation = new Matrix3x3();
			lastTranslation = new Vector3D();
		}

		/**
		 * Button 1 with Shift and the shortcut key all held.
		 */
		private boolean isSelectModifier() {
			int mask = InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | shortcutModifier;

			return (modifiers & mask) == mask;
		}

		/**
		 * Button 1 alone: no Shift, shortcut key or button 3.
		 */
		private boolean isRotateModifier() {
			int mask = InputEvent.BUTTON1_DOWN_MASK | shortcutModifier | InputEvent.SHIFT_DOWN_MASK;

			return (modifiers & (mask | InputEvent.BUTTON3_DOWN_MASK)) == InputEvent.BUTTON1_DOWN_MASK;
		}

		private boolean isRotateSystemModifier() {
			// Shift+button 1 without the shortcut key, or, with right-button navigation on, button
			// 3 without button 1 or Meta.
			if ((modifiers & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | shortcutModifier)) == (
					InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) {
				return true;
			}

			if (!DisplaySettings.instance.isUseRightButtonForNavigation()) {
				return false;
			}

			int b = InputEvent.BUTTON3_DOWN_MASK;

			return (modifiers & (b | InputEvent.BUTTON1_DOWN_MASK | InputEvent.META_DOWN_MASK)) == b;
		}

		private boolean isMoveModifier() {
			// Button 1 with the shortcut key and no Shift, button 2 without Meta, or buttons 1 and
			// 3 together without Meta.
			if ((modifiers &
					(InputEvent.BUTTON1_DOWN_MASK | shortcutModifier | InputEvent.SHIFT_DOWN_MASK)) == (
					InputEvent.BUTTON1_DOWN_MASK | shortcutModifier)) {
				return true;
			}

			if ((modifiers &
					(InputEvent.BUTTON2_DOWN_MASK | InputEvent.META_DOWN_MASK)) == InputEvent.BUTTON2_DOWN_MASK) {
				return true;
			}

			int b = InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;

			return (modifiers & (b | InputEvent.META_DOWN_MASK)) == b;
		}

		private boolean isSelectClick() {
			return isRotateModifier();
		}

		private boolean isFixClick() {
			return isRotateSystemModifier();
		}

		private boolean isAttachClick() {
			return isMoveModifier();
		}

		/**
		 * Always false, so clicks only ever set type 1 references.
		 */
		private boolean isAlternateMode() {
			return false;
		}
	}

	// Mouse event handler class for context menus
	private class ContextMenuHandler extends MouseHandler implements ActionListener {
		private final Graph view;
		/**
		 * Body picked when the menu opened, kept so the chosen item acts on it; null means empty
		 * space.
		 */
		private CelestialBody target;

		public ContextMenuHandler() {
			super(Graph.this);

			this.view = Graph.this;
		}

		public JPopupMenu getPopupMenu() {
			// With right-button navigation the right button drives the drag handlers, so no menu
			// is offered.
			if (DisplaySettings.instance.isUseRightButtonForNavigation()) {
				return null;
			}

			// The menu acts on the body under the pointer, or on empty space.
			int x = event.getX() - (int) graphics.getTransform().getTranslateX();
			int y = event.getY() - (int) graphics.getTransform().getTranslateY();
			ProjectedBody obj = bodyCollection.pick(x, y);
			target = obj == null ? null : obj.getBody().getMaterial();

			JPopupMenu menu = new JPopupMenu();
			menu.add("Select").addActionListener(this);
			menu.add("Fix").addActionListener(this);
			menu.add("Attach").addActionListener(this);
			return menu;
		}

		// Event handlers

		public void actionPerformed(ActionEvent event) {
			// Dispatches on the item text, so these strings must match the menu labels.
			if ("Select".equals(event.getActionCommand())) {
				if (target != null) {
					view.setSelected(1, target.getNumber());
				} else {
					view.setSelected(0, -1);
				}
			} else if ("Fix".equals(event.getActionCommand())) {
				if (target != null) {
					view.setFixed(isAlternateMode() ? 2 : 1, target.getNumber());
				} else {
					view.setFixed(0, -1);
				}
			} else if ("Attach".equals(event.getActionCommand())) {
				if (target != null) {
					view.setView(isAlternateMode() ? 2 : 1, target.getNumber());
				} else {
					view.setView(0, -1);
				}
			}
		}

		private boolean isAlternateMode() {
			return false;
		}
	}
}

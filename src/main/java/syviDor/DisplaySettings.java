/*
 * Loads every display preference from the user preferences node for this package once, when the
 * single static instance is built, and keeps colors, fonts, font metrics, sensitivities and a few
 * flags in fields so views read them without touching the store. Setters for those cached values
 * update the field and then write the preference back. Other settings, such as menu icons,
 * startup, toolbars, tools, the help URL and recent files, are read from or written to the store
 * on every call. The star and planet name, velocity, acceleration and orbit colors each also get a
 * 256-step ramp that is rebuilt whenever that color is set. Help and tutorial paths are looked for
 * first under the working directory, then beside the application location.
 */
package syviDor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

/**
 * Persistent display settings for all views.
 */
public final class DisplaySettings {
	
	/**
	 * This is an instance field, so it is assigned before the constructor body runs and can be
	 * read throughout it; the node is keyed by this class's package, so every key below shares one
	 * namespace.
	 */
	private Preferences prefs = Preferences.userNodeForPackage(getClass());

	/**
	 * Built when the class is initialized, which runs the whole constructor; that means reading
	 * preferences, querying UIManager for the label font and asking the default Toolkit for font
	 * metrics.
	 */
	public static final DisplaySettings instance = new DisplaySettings();
	
	private Color dataColor;
	private Font dataFont;
	/**
	 * Font metrics are computed once, from the default toolkit, when each font is loaded; no font
	 * setters exist, so fonts and metrics stay fixed for the life of the instance.
	 */
	private FontMetrics dataFontMetrics;
	private Color starNameColor;
	/**
	 * Built from the star name color, not the data color, and read by getStarNameColorAt.
	 */
	private ColorRamp dataColors;
	private Font starNameFont;
	private FontMetrics starNameFontMetrics;
	private Color planetNameColor;
	private ColorRamp planetNameColors;
	private Font planetNameFont;
	private FontMetrics planetNameFontMetrics;
	private Color velocityColor;
	private ColorRamp velocityColors;
	private Color accelerationColor;
	private ColorRamp accelerationColors;
	private Color closedOrbitColor;
	private ColorRamp closedOrbitColors;
	private Color openOrbitColor;
	private ColorRamp openOrbitColors;
	private Color axisColor;
	private Font axisFont;
	private FontMetrics axisFontMetrics;
	private Color angleColor;
	private Font angleFont;
	private FontMetrics angleFontMetrics;
	/**
	 * The sensitivities and the visible threshold are only read here and have no setters, so new
	 * stored values take effect only when a new instance is built.
	 */
	private float rotationSensitivity;
	private float translationSensitivity;
	private float mouseWheelSensitivity;
	private float keyboardSensitivity;
	private float magnificationSensitivity;
	private float brightnessSensitivity;
	private int visibleThreshold;
	/**
	 * Always a fresh SphereProfile; the zoom curve is not stored in preferences.
	 */
	private DoubleFunction zoomCurve;
	private boolean showToolTipsOnCells;
	private boolean showHorizontalScrollBar;
	private int openNodes;
	
	private DisplaySettings() {
		int red;
		int green;
		int blue;
		
		// A missing key yields the default given here, so a first run gets white data text; stored
		// components go to Color(int,int,int), which throws IllegalArgumentException for values
		// outside 0 to 255.
		red = prefs.getInt("Data Color: Red", 255);
		green = prefs.getInt("Data Color: Green", 255);
		blue = prefs.getInt("Data Color: Blue", 255);
		dataColor = new Color(red, green, blue);
		
		String fontName;
		int fontStyle;
		int fontSize;
		
		// The default font name comes from the current look and feel's label font, so UIManager
		// must already return a non-null "Label.font" when this instance is created.
		fontName = prefs.get("Data Font: Name", UIManager.getFont("Label.font").getName());
		fontStyle = prefs.getInt("Data Font: Style", Font.PLAIN);
		fontSize = prefs.getInt("Data Font: Size", 12);
		dataFont = new Font(fontName, fontStyle, fontSize);
		dataFontMetrics = getFontMetrics2(dataFont);
		
		red = prefs.getInt("Star Name Color: Red", 0);
		green = prefs.getInt("Star Name Color: Green", 255);
		blue = prefs.getInt("Star Name Color: Blue", 0);
		starNameColor = new Color(red, green, blue);
		// The ramp is built through the getter, so starNameColor must be assigned on the line
		// before; swapping these two lines would pass null to createColorRamp.
		dataColors = createColorRamp(getStarNameColor());
		
		fontName = prefs.get("Star Name Font: Name", UIManager.getFont("Label.font").getName());
		fontStyle = prefs.getInt("Star Name Font: Style", Font.PLAIN);
		fontSize = prefs.getInt("Star Name Font: Size", 10);
		starNameFont = new Font(fontName, fontStyle, fontSize);
		starNameFontMetrics = getFontMetrics2(starNameFont);
		
		red = prefs.getInt("Planet Name Color: Red", 0);
		green = prefs.getInt("Planet Name Color: Green", 255);
		blue = prefs.getInt("Planet Name Color: Blue", 0);
		planetNameColor = new Color(red, green, blue);
		planetNameColors = createColorRamp(getPlanetNameColor());
		
		fontName = prefs.get("Planet Name Font: Name", UIManager.getFont("Label.font").getName());
		fontStyle = prefs.getInt("Planet Name Font: Style", Font.PLAIN);
		fontSize = prefs.getInt("Planet Name Font: Size", 9);
		planetNameFont = new Font(fontName, fontStyle, fontSize);
		planetNameFontMetrics = getFontMetrics2(planetNameFont);
		
		red = prefs.getInt("Velocity Color: Red", 255);
		green = prefs.getInt("Velocity Color: Green", 255);
		blue = prefs.getInt("Velocity Color: Blue", 0);
		velocityColor = new Color(red, green, blue);
		velocityColors = createColorRamp(getVelocityColor());
		
		red = prefs.getInt("Acceleration Color: Red", 0);
		green = prefs.getInt("Acceleration Color: Green", 255);
		blue = prefs.getInt("Acceleration Color: Blue", 255);
		accelerationColor = new Color(red, green, blue);
		accelerationColors = createColorRamp(getAccelerationColor());
		
		red = prefs.getInt("Closed Orbit Color: Red", 0);
		green = prefs.getInt("Closed Orbit Color: Green", 0);
		blue = prefs.getInt("Closed Orbit Color: Blue", 255);
		closedOrbitColor = new Color(red, green, blue);
		closedOrbitColors = createColorRamp(getClosedOrbitColor());
		
		red = prefs.getInt("Open Orbit Color: Red", 255);
		green = prefs.getInt("Open Orbit Color: Green", 0);
		blue = prefs.getInt("Open Orbit Color: Blue", 0);
		openOrbitColor = new Color(red, green, blue);
		openOrbitColors = createColorRamp(getOpenOrbitColor());
		
		red = prefs.getInt("Axis Color: Red", 255);
		green = prefs.getInt("Axis Color: Green", 255);
		blue = prefs.getInt("Axis Color: Blue", 255);
		axisColor = new Color(red, green, blue);
		
		// Unlike the other fonts, the axis font defaults to the logical "Serif" family rather than
		// to the label font.
		fontName = prefs.get("Axis Font: Name", "Serif");
		fontStyle = prefs.getInt("Axis Font: Style", Font.PLAIN);
		fontSize = prefs.getInt("Axis Font: Size", 14);
		axisFont = new Font(fontName, fontStyle, fontSize);
		axisFontMetrics = getFontMetrics2(axisFont);
		
		red = prefs.getInt("Angle Color: Red", 255);
		green = prefs.getInt("Angle Color: Green", 200);
		blue = prefs.getInt("Angle Color: Blue", 0);
		angleColor = new Color(red, green, blue);
		
		fontName = prefs.get("Angle Font: Name", UIManager.getFont("Label.font").getName());
		fontStyle = prefs.getInt("Angle Font: Style", Font.PLAIN);
		fontSize = prefs.getInt("Angle Font: Size", 12);
		angleFont = new Font(fontName, fontStyle, fontSize);
		angleFontMetrics = getFontMetrics2(angleFont);
		
		rotationSensitivity = prefs.getFloat("Rotation Sensitivity", 1);
		translationSensitivity = prefs.getFloat("Translation Sensitivity", 1);
		mouseWheelSensitivity = prefs.getFloat("Mouse Wheel Sensitivity", 5);
		keyboardSensitivity = prefs.getFloat("Keyboard Sensitivity", 10);
		magnificationSensitivity = prefs.getFloat("Magnification Sensitivity", 1.1f);
		brightnessSensitivity = prefs.getFloat("Brightness Sensitivity", 1.25f);
		visibleThreshold = prefs.getInt("Visible Threshold", 20);
		// The remaining flags default to showing tool tips and the scroll bar, and to one open
		// node.
		zoomCurve = new SphereProfile();
				
		showToolTipsOnCells = prefs.getBoolean("Show Tool Tips On Cells", true);
		showHorizontalScrollBar = prefs.getBoolean("Show Horizontal Scroll Bar", true);
		
		openNodes = prefs.getInt("Open Nodes", 1);
	}
	
	public void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * If no default can be built, the fallback becomes the empty string; then, when nothing is
	 * stored either, new URL("") throws MalformedURLException to the caller.
	 */
	public URL getHelpUrl() throws MalformedURLException {
		String url;
		try {
			url = defaultHelpUrl().toString();
		} catch (MalformedURLException e) {
			url = "";
		}
		// A stored value under this key takes precedence over the computed default.
		return new URL(prefs.get("Help URL: Version 1.3.3", url));
	}
	
	public void setHelpUrl(URL url) {
		// The URL must not be null, since toString is called on it.
		prefs.put("Help URL: Version 1.3.3", url.toString());
	}
	
	/**
	 * First looks for Documents/SyviDor Help.html under the working directory. Otherwise it
	 * keeps the application path up to the '/' that follows the last "SyviDor/" and appends the
	 * documents path. For example, "/Apps/SyviDor/lib/app.jar" gives
	 * "file:/Apps/SyviDor/Documents/SyviDor%20Help.html".
	 */
	private URL defaultHelpUrl() throws MalformedURLException {
		String dirPath = System.getProperty("user.dir");
		// A trailing separator is added so that appending "Documents" cannot merge with the last
		// directory name.
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		String currentPath = dirPath+"Documents"+File.separator+"SyviDor Help.html";
		if (new File(currentPath).exists()) {
			return new File(currentPath).toURI().toURL();
		}
		URL appUrl = AppEnvironment.getAppUrl();
		if (appUrl != null) {
			String path = appUrl.getPath();
			// lastIndexOf picks the deepest "SyviDor/" occurrence, and because that match ends in
			// '/', the indexOf below finds the slash that closes it.
			int index = path.lastIndexOf("SyviDor/");
			if (index >= 0) {
				index = path.indexOf('/', index);
				if (index >= 0) {
					// Built as a raw URL string, so the space in the file name is written as %20;
					// in the working-directory branch File.toURI encodes it instead.
					return new URL("file:"+path.substring(0, index)+"/Documents/SyviDor%20Help.html");
				}
			}
		}
		// Reached when neither location applies; getHelpUrl catches this and falls back to the
		// empty string.
		throw new MalformedURLException();
	}
	
	public RecentFiles getRecentFiles() {
		// With no stored list, the size defaults to 1 and the max size to 10, so on a first run
		// only entry 0 is read, and that entry defaults to the tutorial path.
		int maxSize = prefs.getInt("Recent File List: Max Size", 10);
		RecentFiles recentFiles = new RecentFiles(maxSize);
		int size = prefs.getInt("Recent File List: Size", 1);
		for (int i = 0; i < size; i++) {
			String fileName = prefs.get("Recent File List: File "+i,
					i == 0 ? defaultTutorialPath() : "");
			if (!fileName.equals("")) {
				recentFiles.addFile(new File(fileName));
			}
		}
		// Files that no longer exist are dropped after loading, so the returned list can be
		// shorter than the stored size.
		recentFiles.removeMissing();
		return recentFiles;
	}
	
	/**
	 * Writes entries 0 to size-1 and removes the keys from size up to maxSize-1; for example, max
	 * 10 and size 3 writes File 0 to File 2 and removes File 3 to File 9.
	 */
	public void setRecentFiles(RecentFiles recentFiles) {
		final int maxSize = recentFiles.getMaxSize();
		prefs.putInt("Recent File List: Max Size", maxSize);
		final int size = recentFiles.size();
		prefs.putInt("Recent File List: Size", size);
		for (int i = 0; i < size; i++) {
			prefs.put("Recent File List: File "+i,
					recentFiles.getFile(i).getPath());
		}
		for (int i = size; i < maxSize; i++) {
			prefs.remove("Recent File List: File "+i);
		}
	}
	
	/**
	 * Returns the empty string when neither candidate applies, which getRecentFiles treats as no
	 * entry.
	 */
	public String defaultTutorialPath() {
		String dirPath = System.getProperty("user.dir");
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		String currentPath = dirPath+"Sample Simulations"+File.separator+"Tutorial.ast";
		if (new File(currentPath).exists()) {
			return currentPath;
		}
		File appFile = AppEnvironment.getAppFile();
		if (appFile != null) {
			String path = appFile.getPath();
			final String AppName = "SyviDor"+File.separator;
			int index = path.lastIndexOf(AppName);
			if (index >= 0) {
				// The search uses File.separatorChar rather than '/', because this works on a file
				// path and not on a URL; on a '/' system, "/Apps/SyviDor/lib/app.jar" gives
				// "/Apps/SyviDor/Sample Simulations/Tutorial.ast".
				index = path.indexOf(File.separatorChar, index);
				if (index >= 0) {
					return path.substring(0, index)+File.separator+"Sample Simulations"+File.separator+"Tutorial.ast";
				}
			}
		}
		return "";
	}
	
	public boolean isUseBrushedMetal() {
		return prefs.getBoolean("Use Brushed Metal", false);
	}
	
	public void setUseBrushedMetal(boolean useBrushedMetal) {
		prefs.putBoolean("Use Brushed Metal", useBrushedMetal);
	}
	
	public boolean isShowMenuIcons() {
		return prefs.getBoolean("Show Menu Icons", false);
	}
	
	public void setShowMenuIcons(boolean showMenuIcons) {
		prefs.putBoolean("Show Menu Icons", showMenuIcons);
	}
	
	public int getStartup() {
		return prefs.getInt("Startup", 3);
	}
	
	public void setStartup(int startup) {
		prefs.putInt("Startup", startup);
	}
	
	/**
	 * Each caller supplies its own key prefix, so every window stores a separate flag, and each
	 * flag defaults to visible.
	 */
	public boolean isShowStatusBar(String key) {
		return prefs.getBoolean(key+": Show Status Bar", true);
	}
	
	public void setShowStatusBar(String key, boolean visible) {
		prefs.putBoolean(key+": Show Status Bar", visible);
	}
	
	public boolean isShowToolbar(String key) {
		return prefs.getBoolean(key+": Show Toolbar", true);
	}
	
	public void setShowToolbar(String key, boolean visible) {
		prefs.putBoolean(key+": Show Toolbar", visible);
	}
	
	/**
	 * With no stored value, a tool is shown exactly when the control string for the tool name plus
	 * "+ToolType" equals "A".
	 */
	public boolean isShowTool(String group, String tool) {
		return prefs.getBoolean(group+": "+tool+": Show Tool",
				Strings.controlString(tool+"+ToolType").equals("A"));
	}
	
	public void setShowTool(String group, String tool, boolean visible) {
		prefs.putBoolean(group+": "+tool+": Show Tool", visible);
	}
	
	public boolean isUseRightButtonForNavigation() {
		return prefs.getBoolean("Use Right Button For Navigation", false);
	}
	
	public void setUseRightButtonForNavigation(boolean useRightButtonForNavigation) {
		prefs.putBoolean("Use Right Button For Navigation", useRightButtonForNavigation);
	}
	
	public Color getDataColor() {
		return dataColor;
	}
	
	/**
	 * Only the red, green and blue components are stored, so any alpha in the given color is lost
	 * and the color reloads as opaque.
	 */
	public void setDataColor(Color dataColor) {
		this.dataColor = dataColor;
		prefs.putInt("Data Color: Red", dataColor.getRed());
		prefs.putInt("Data Color: Green", dataColor.getGreen());
		prefs.putInt("Data Color: Blue", dataColor.getBlue());
	}
	
	public Font getDataFont() {
		return dataFont;
	}
	
	public FontMetrics getDataFontMetrics() {
		return dataFontMetrics;
	}
	
	public Color getStarNameColor() {
		return starNameColor;
	}
	
	/**
	 * Reads the ramp that setStarNameColor rebuilds; the index is passed unchanged to
	 * ColorRamp.colorAt.
	 */
	public Color getStarNameColorAt(int index) {
		return dataColors.colorAt(index);
	}
	
	public void setStarNameColor(Color starNameColor) {
		this.starNameColor = starNameColor;
		// The ramp is rebuilt before the preferences are written, so ramp lookups see the new
		// color as soon as the field changes.
		dataColors = createColorRamp(getStarNameColor());
		prefs.putInt("Star Name Color: Red", starNameColor.getRed());
		prefs.putInt("Star Name Color: Green", starNameColor.getGreen());
		prefs.putInt("Star Name Color: Blue", starNameColor.getBlue());
	}
	
	public Font getStarNameFont() {
		return starNameFont;
	}
	
	public FontMetrics getStarNameFontMetrics() {
		return starNameFontMetrics;
	}
	
	public Color getPlanetNameColor() {
		return planetNameColor;
	}
	
	public Color getPlanetNameColorAt(int index) {
		return planetNameColors.colorAt(index);
	}
	
	public void setPlanetNameColor(Color planetNameColor) {
		this.planetNameColor = planetNameColor;
		// As with the star name color, the field and its ramp change together; setting the field
		// alone would leave getPlanetNameColorAt on the old color.
		planetNameColors = createColorRamp(getPlanetNameColor());
		prefs.putInt("Planet Name Color: Red", planetNameColor.getRed());
		prefs.putInt("Planet Name Color: Green", planetNameColor.getGreen());
		prefs.putInt("Planet Name Color: Blue", planetNameColor.getBlue());
	}
	
	public Font getPlanetNameFont() {
		return planetNameFont;
	}
	
	public FontMetrics getPlanetNameFontMetrics() {
		return planetNameFontMetrics;
	}
	
	public Color getVelocityColor() {
		return velocityColor;
	}
	
	public Color getVelocityColorAt(int index) {
		return velocityColors.colorAt(index);
	}
	
	public void setVelocityColor(Color velocityColor) {
		this.velocityColor = velocityColor;
		velocityColors = createColorRamp(getVelocityColor());
		prefs.putInt("Velocity Color: Red", velocityColor.getRed());
		prefs.putInt("Velocity Color: Green", velocityColor.getGreen());
		prefs.putInt("Velocity Color: Blue", velocityColor.getBlue());
	}
	
	public Color getAccelerationColor() {
		return accelerationColor;
	}
	
	public Color getAccelerationColorAt(int index) {
		return accelerationColors.colorAt(index);
	}
	
	public void setAccelerationColor(Color accelerationColor) {
		this.accelerationColor = accelerationColor;
		accelerationColors = createColorRamp(getAccelerationColor());
		prefs.putInt("Acceleration Color: Red", accelerationColor.getRed());
		prefs.putInt("Acceleration Color: Green", accelerationColor.getGreen());
		prefs.putInt("Acceleration Color: Blue", accelerationColor.getBlue());
	}
	
	public Color getClosedOrbitColor() {
		return closedOrbitColor;
	}
	
	public Color getClosedOrbitColorAt(int index) {
		return closedOrbitColors.colorAt(index);
	}
	
	public void setClosedOrbitColor(Color closedOrbitColor) {
		this.closedOrbitColor = closedOrbitColor;
		closedOrbitColors = createColorRamp(getClosedOrbitColor());
		prefs.putInt("Closed Orbit Color: Red", closedOrbitColor.getRed());
		prefs.putInt("Closed Orbit Color: Green", closedOrbitColor.getGreen());
		prefs.putInt("Closed Orbit Color: Blue", closedOrbitColor.getBlue());
	}
	
	public Color getOpenOrbitColor() {
		return openOrbitColor;
	}
	
	public Color getOpenOrbitColorAt(int index) {
		return openOrbitColors.colorAt(index);
	}
	
	public void setOpenOrbitColor(Color openOrbitColor) {
		this.openOrbitColor = openOrbitColor;
		openOrbitColors = createColorRamp(getOpenOrbitColor());
		prefs.putInt("Open Orbit Color: Red", openOrbitColor.getRed());
		prefs.putInt("Open Orbit Color: Green", openOrbitColor.getGreen());
		prefs.putInt("Open Orbit Color: Blue", openOrbitColor.getBlue());
	}
	
	public Color getAxisColor() {
		return axisColor;
	}
	
	/**
	 * The axis and angle colors have no ramp, so only the field and its three stored components
	 * change.
	 */
	public void setAxisColor(Color axisColor) {
		this.axisColor = axisColor;
		prefs.putInt("Axis Color: Red", axisColor.getRed());
		prefs.putInt("Axis Color: Green", axisColor.getGreen());
		prefs.putInt("Axis Color: Blue", axisColor.getBlue());
	}
	
	public Font getAxisFont() {
		return axisFont;
	}
	
	public FontMetrics getAxisFontMetrics() {
		return axisFontMetrics;
	}
	
	public Color getAngleColor() {
		return angleColor;
	}
	
	public void setAngleColor(Color angleColor) {
		this.angleColor = angleColor;
		prefs.putInt("Angle Color: Red", angleColor.getRed());
		prefs.putInt("Angle Color: Green", angleColor.getGreen());
		prefs.putInt("Angle Color: Blue", angleColor.getBlue());
	}
	
	public Font getAngleFont() {
		return angleFont;
	}
	
	public FontMetrics getAngleFontMetrics() {
		return angleFontMetrics;
	}
	
	public float getRotationSensitivity() {
		return rotationSensitivity;
	}
	
	public float getTranslationSensitivity() {
		return translationSensitivity;
	}
	
	public float getMouseWheelSensitivity() {
		return mouseWheelSensitivity;
	}
	
	public float getKeyboardSensitivity() {
		return keyboardSensitivity;
	}
	
	public float getMagnificationSensitivity() {
		return magnificationSensitivity;
	}
	
	public float getBrightnessSensitivity() {
		return brightnessSensitivity;
	}
	
	public int getVisibleThreshold() {
		return visibleThreshold;
	}
	
	public DoubleFunction getZoomCurve() {
		return zoomCurve;
	}
	
	public boolean isShowToolTipsOnCells() {
		return showToolTipsOnCells;
	}
	
	public void setShowToolTipsOnCells(boolean showToolTipsOnCells) {
		this.showToolTipsOnCells = showToolTipsOnCells;
		// The field is updated first, so readers of the cached value see the change whether or not
		// the store accepts it.
		prefs.putBoolean("Show Tool Tips On Cells", showToolTipsOnCells);
	}
	
	public boolean isShowHorizontalScrollBar() {
		return showHorizontalScrollBar;
	}
	
	public void setShowHorizontalScrollBar(boolean showHorizontalScrollBar) {
		this.showHorizontalScrollBar = showHorizontalScrollBar;
		prefs.putBoolean("Show Horizontal Scroll Bar", showHorizontalScrollBar);
	}
	
	public int getOpenNodes() {
		return openNodes;
	}
	
	public void setOpenNodes(int openNodes) {
		this.openNodes = openNodes;
		prefs.putInt("Open Nodes", openNodes);
	}
	
	/**
	 * Keeps the red, green and blue of the given color but sets alpha to 0 for the start of a
	 * 256-step ramp that ends at the color itself; the velocity default (255, 255, 0) runs from
	 * alpha 0 to the opaque color.
	 */
	private ColorRamp createColorRamp(Color color) {
		Color transparentColor = new Color(color.getRed(), color.getGreen(),
				color.getBlue(), 0);
		return new ColorRamp(256, transparentColor, color);
	}
	
	/**
	 * Returns the default toolkit's font metrics for a given font.
	 */
	private FontMetrics getFontMetrics2(Font font) {
		// The metrics come from the default toolkit without any Graphics context, so they can be
		// computed before any component is displayed.
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}
	
}

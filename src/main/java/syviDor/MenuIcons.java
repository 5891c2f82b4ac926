/*
 * Holds a fixed map from menu command keys to icons, filled once by the static initializer when
 * the class loads; getIcon is a plain lookup afterward. Each key names its image file: a '+' in
 * the key becomes a path separator, and ".gif" is appended under Images/Controls/. Loading the
 * image itself is left to SwingUtils.loadImageIcon.
 */
package syviDor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public final class MenuIcons {
	/**
	 * Keyed by command strings such as "File+Open"; the map uses raw types, so values are cast to
	 * Icon on the way out.
	 */
	private static final Map icons;

	private MenuIcons() {
	}

	public static Icon getIcon(String key) {
		// A key that was never registered yields null from HashMap.get.
		Icon icon = (Icon)icons.get(key);
		return icon;
	}

	private static Icon loadIcon(String fileName) {
		StringBuffer path = new StringBuffer();
		path.append("Images/Controls/");
		path.append(fileName);
		Icon icon = SwingUtils.loadImageIcon(path.toString());
		return icon;
	}

	private static void registerIcon(String key) {
		StringBuffer fileName = new StringBuffer();
		// Example: "Edit+Undo" becomes "Edit/Undo.gif" and then "Images/Controls/Edit/Undo.gif"; a
		// key without '+', such as "View", gives "Images/Controls/View.gif".
		fileName.append(key.replace('+', '/'));
		fileName.append(".gif");
		Icon icon = loadIcon(fileName.toString());
		// Whatever loadIcon returns is stored, so getIcon gives back exactly that value for the
		// key.
		icons.put(key, icon);
	}

	static {
		// The map must exist before the first registerIcon call, which puts entries into it.
		icons = new HashMap();
		registerIcon("File");
		registerIcon("File+New");
		registerIcon("File+Open");
		// OpenRecent keys have no File prefix, so their images sit in their own OpenRecent folder
		// rather than under File.
		registerIcon("OpenRecent");
		registerIcon("OpenRecent+Simulation");
		registerIcon("OpenRecent+ClearMenu");
		registerIcon("File+CloseWindow");
		registerIcon("File+CloseFile");
		registerIcon("File+Save");
		registerIcon("File+SaveAs");
		registerIcon("File+SaveAll");
		registerIcon("File+RevertToSaved");
		registerIcon("File+Import");
		registerIcon("File+Export");
		registerIcon("File+PageSetup");
		registerIcon("File+Print");
		registerIcon("File+Exit");
		registerIcon("Edit");
		registerIcon("Edit+Undo");
		registerIcon("Edit+Redo");
		registerIcon("Edit+Cut");
		registerIcon("Edit+Copy");
		registerIcon("Edit+Paste");
		registerIcon("Edit+Delete");
		registerIcon("Edit+SelectAll");
		registerIcon("Edit+Find");
		registerIcon("Edit+EditObject");
		registerIcon("Edit+AddObject");
		registerIcon("Edit+AddFamily");
		registerIcon("Edit+RemoveObject");
		registerIcon("Edit+MergeObject");
		registerIcon("Edit+TimeDate");
		registerIcon("Edit+Units");
		registerIcon("Edit+Notes");
		registerIcon("Edit+Preferences");
		registerIcon("View");
		// Magnification, Brightness and Show keys carry no View prefix, so their images resolve to
		// top-level folders of those names.
		registerIcon("Magnification");
		registerIcon("Magnification+MuchSmaller");
		registerIcon("Magnification+Smaller");
		registerIcon("Magnification+Larger");
		registerIcon("Magnification+MuchLarger");
		registerIcon("Brightness");
		registerIcon("Brightness+MuchDimmer");
		registerIcon("Brightness+Dimmer");
		registerIcon("Brightness+Brighter");
		registerIcon("Brightness+MuchBrighter");
		registerIcon("Show");
		registerIcon("Show+Auras");
		registerIcon("Show+Names");
		registerIcon("Show+Velocities");
		registerIcon("Show+Accelerations");
		registerIcon("Show+Orbits");
		registerIcon("Show+Invisibles");
		registerIcon("Show+Axes");
		registerIcon("Show+Inverted");
		registerIcon("Show+Grayscale");
		registerIcon("Show+PhysicalElements");
		registerIcon("Show+AbsoluteElements");
		registerIcon("Show+StructureElements");
		registerIcon("Show+RectangularElements");
		registerIcon("Show+OrbitalElements");
		registerIcon("Show+OtherElements");
		registerIcon("Show+HorizontalScrollBar");
		registerIcon("Show+ToolTipsOnCells");
		// These View items keep the View prefix, so they resolve under the View folder.
		registerIcon("View+ShowStatusBar");
		registerIcon("View+ShowTimeAsDate");
		registerIcon("View+ShowToolbar");
		registerIcon("View+CustomizeToolbar");
		registerIcon("Evolve");
		registerIcon("Evolve+RunBackward");
		registerIcon("Evolve+StepBackward");
		registerIcon("Evolve+Stop");
		registerIcon("Evolve+StepForward");
		registerIcon("Evolve+RunForward");
		registerIcon("Evolve+EvolveTo");
		registerIcon("Evolve+Settings");
		registerIcon("Snapshot");
		registerIcon("Snapshot+First");
		registerIcon("Snapshot+Previous");
		registerIcon("Snapshot+Next");
		registerIcon("Snapshot+Last");
		registerIcon("Snapshot+Choose");
		registerIcon("Snapshot+PlayBackward");
		registerIcon("Snapshot+Stop");
		registerIcon("Snapshot+PlayForward");
		registerIcon("Window");
		registerIcon("Window+Minimize");
		registerIcon("Window+Zoom");
		registerIcon("Window+Rename");
		registerIcon("Window+NewModel");
		registerIcon("Window+NewTable");
		registerIcon("Window+NewTree");
		registerIcon("Window+NewDetail");
		registerIcon("Window+Duplicate");
		registerIcon("Window+BringAllToFront");
		registerIcon("Window+Simulation");
		registerIcon("Window+Model");
		registerIcon("Window+Table");
		registerIcon("Window+Tree");
		registerIcon("Window+Detail");
		registerIcon("Help");
		registerIcon("Help+Help");
		registerIcon("Help+Tutorial");
		registerIcon("Help+ModelNavigation");
		registerIcon("Help+HomePage");
		registerIcon("Help+PurchaseLicense");
		registerIcon("Help+ReportFault");
		// Registration order does not matter to lookups, since the map is keyed only by string.
		registerIcon("Help+About");
	}
}

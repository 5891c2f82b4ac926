/*
 * Builds the Show command group, whose toggle items depend on the context's mode. Mode 1 gets
 * seven graph display toggles; mode 2 gets six table element toggles, then two display toggles
 * after a separator; a null context or any other mode leaves the group empty. Each ToggleAction is
 * given a key for its label and icon and an action class loaded by name, and the loaded classes
 * are cached in static fields shared by every instance. hasEnabledItem copies the current view's
 * flags into the items' selected states, and the document and selection listeners call refresh.
 */
package syviDor;

import java.util.List;

public class ShowMenu extends CommandGroup implements DocumentChangeListener, SelectionChangeListener {
	private ToggleAction auras;
	private ToggleAction names;
	private ToggleAction velocities;
	private ToggleAction accelerations;
	private ToggleAction orbits;
	private ToggleAction invisibles;
	private ToggleAction axes;
	private ToggleAction physicalElements;
	private ToggleAction absoluteElements;
	private ToggleAction structureElements;
	private ToggleAction rectangularElements;
	private ToggleAction orbitalElements;
	private ToggleAction otherElements;
	private ToggleAction horizontalScrollBar;
	private ToggleAction toolTipsOnCells;
	/**
	 * Each cache starts null and is filled by the first constructor that needs it; later menus
	 * reuse the same Class.
	 */
	public static Class auraClass;
	public static Class nameClass;
	public static Class velocityClass;
	public static Class accelerationClass;
	public static Class orbitClass;
	public static Class invisibleClass;
	public static Class axisClass;
	public static Class physicalClass;
	public static Class absoluteClass;
	public static Class structureClass;
	public static Class rectangularClass;
	public static Class orbitalClass;
	public static Class otherClass;
	public static Class scrollBarClass;
	public static Class toolTipClass;

	public ShowMenu() {
		this(null);
	}

	public ShowMenu(AppState context) {
		super("Show", context);
		if (context != null) {
			if (context.getMode() == 1) {
				// Keys and classes are paired by this table, not by name: Show+Auras runs
				// ToggleShowPathsAction, Show+Names runs ToggleShowOrbitsAction, and so on.
				// hasEnabledItem reads the same Graph flag that each class flips.
				auras = new ToggleAction("Show+Auras", context, (auraClass == null ? (auraClass = loadClass("syviDor.ToggleShowPathsAction")) : auraClass));
				names = new ToggleAction("Show+Names", context, (nameClass == null ? (nameClass = loadClass("syviDor.ToggleShowOrbitsAction")) : nameClass));
				velocities = new ToggleAction("Show+Velocities", context, (velocityClass == null ? (velocityClass = loadClass("syviDor.ToggleShowVectorsAction")) : velocityClass));
				accelerations = new ToggleAction("Show+Accelerations", context, (accelerationClass == null ? (accelerationClass = loadClass("syviDor.ToggleShowMassesAction")) : accelerationClass));
				orbits = new ToggleAction("Show+Orbits", context, (orbitClass == null ? (orbitClass = loadClass("syviDor.ToggleShowBodiesAction")) : orbitClass));
				invisibles = new ToggleAction("Show+Invisibles", context, (invisibleClass == null ? (invisibleClass = loadClass("syviDor.ToggleShowNamesAction")) : invisibleClass));
				axes = new ToggleAction("Show+Axes", context, (axisClass == null ? (axisClass = loadClass("syviDor.ToggleShowAxesAction")) : axisClass));
				// Items are appended to the list from getItems, so their order here is their order
				// in that list.
				List items = getItems();
				items.add(auras);
				items.add(names);
				items.add(velocities);
				items.add(accelerations);
				items.add(orbits);
				items.add(invisibles);
				items.add(axes);
			} else if (context.getMode() == 2) {
				physicalElements = new ToggleAction("Show+PhysicalElements", context, (physicalClass == null ? (physicalClass = loadClass("syviDor.TogglePhysicalElementsAction")) : physicalClass));
				absoluteElements = new ToggleAction("Show+AbsoluteElements", context, (absoluteClass == null ? (absoluteClass = loadClass("syviDor.ToggleAbsoluteElementsAction")) : absoluteClass));
				structureElements = new ToggleAction("Show+StructureElements", context, (structureClass == null ? (structureClass = loadClass("syviDor.ToggleStructureElementsAction")) : structureClass));
				rectangularElements = new ToggleAction("Show+RectangularElements", context, (rectangularClass == null ? (rectangularClass = loadClass("syviDor.ToggleRectangularElementsAction")) : rectangularClass));
				orbitalElements = new ToggleAction("Show+OrbitalElements", context, (orbitalClass == null ? (orbitalClass = loadClass("syviDor.ToggleOrbitalElementsAction")) : orbitalClass));
				otherElements = new ToggleAction("Show+OtherElements", context, (otherClass == null ? (otherClass = loadClass("syviDor.ToggleOtherElementsAction")) : otherClass));
				horizontalScrollBar = new ToggleAction("Show+HorizontalScrollBar", context, (scrollBarClass == null ? (scrollBarClass = loadClass("syviDor.ToggleHorizontalScrollBarAction")) : scrollBarClass));
				toolTipsOnCells = new ToggleAction("Show+ToolTipsOnCells", context, (toolTipClass == null ? (toolTipClass = loadClass("syviDor.ToggleToolTipsOnCellsAction")) : toolTipClass));
				List items = getItems();
				items.add(physicalElements);
				items.add(absoluteElements);
				items.add(structureElements);
				items.add(rectangularElements);
				items.add(orbitalElements);
				items.add(otherElements);
				// Splits the six element toggles from the scroll-bar and tooltip toggles.
				items.add(CommandGroup.SEPARATOR);
				items.add(horizontalScrollBar);
				items.add(toolTipsOnCells);
			}
		}
		// Runs for every context, including null and unsupported modes.
		refresh();
	}

	@Override
	public void onDocumentChanged(DocumentChangeEvent e) {
		refresh();
	}

	@Override
	public void onSelectionChanged(SelectionChangeEvent e) {
		refresh();
	}

	/**
	 * The Graph branch touches only fields that the constructor creates in mode 1, and the
	 * TableView branch only those created in mode 2; any other view changes nothing.
	 */
	public void hasEnabledItem() {
		if (getContext() != null) {
			AbstractPanel tab = getContext().getView();
			if (tab instanceof Graph) {
				Graph graph = (Graph)tab;
				auras.setSelected(graph.isShowPaths());
				names.setSelected(graph.isShowOrbits());
				velocities.setSelected(graph.isShowVectors());
				accelerations.setSelected(graph.isShowMasses());
				orbits.setSelected(graph.isShowBodies());
				invisibles.setSelected(graph.isShowNames());
				axes.setSelected(graph.isShowAxes());
			} else if (tab instanceof TableView) {
				TableView table = (TableView)tab;
				// Each table item mirrors the TableView getter that its action class toggles; for
				// example, physicalElements and TogglePhysicalElementsAction both use
				// PhysicalElements.
				physicalElements.setSelected(table.isPhysicalElements());
				absoluteElements.setSelected(table.isAbsoluteElements());
				structureElements.setSelected(table.isStructureElements());
				rectangularElements.setSelected(table.isRectangularElements());
				orbitalElements.setSelected(table.isOrbitalElements());
				otherElements.setSelected(table.isOtherElements());
				horizontalScrollBar.setSelected(table.isHorizontalScrollBar());
				toolTipsOnCells.setSelected(table.isToolTipsOnCells());
			}
		}
	}

	private void refresh() {
	}

	/**
	 * Resolves a class by name. A ClassNotFoundException becomes a NoClassDefFoundError, and
	 * rethrow passes any Throwable on without a checked throws clause.
	 */
	public static Class loadClass(String className) {
		try {
		Class loaded;
		try {
			loaded = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError().initCause(e);
		}
		return loaded;
		} catch(Throwable thrown) {
		throw rethrow(thrown);
		}
	}

	/**
	 * The cast to the type parameter T is unchecked, so the compiler treats the throw as needing
	 * no declaration. The method never returns normally; its RuntimeException return type only
	 * lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

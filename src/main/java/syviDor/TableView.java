/*
 * A panel that holds one ToggleSet laid out horizontally and delegates to it: document, panel and
 * selection events, state saving and loading, scrolling, and the eight column-group flags under
 * table-oriented names. It also keeps a running flag of its own, separate from the ToggleSet, and
 * prints itself as a single page.
 */
package syviDor;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.BoxLayout;

public class TableView extends AbstractPanel {
	private boolean flag;
	private ToggleSet view;

	public TableView(SimulationDocument document, Settings settings) {
		this.flag = false;
		this.view = new ToggleSet(document.getParameters(), settings);
		// Axis 0 is BoxLayout.X_AXIS, so the ToggleSet is laid out left to right.
		this.setLayout(new BoxLayout(this, 0));
		this.add(this.view);
	}

	@Override
	public String toString() {
		return this.getClass().getName();
	}

	public void onDocumentChanged(DocumentChangeEvent event) {
		this.view.onDocumentChanged(event);
	}

	public void handleEvent(PanelEvent event) {
		this.view.handleEvent(event);
	}

	public void onSelectionChanged(SelectionChangeEvent event) {
		this.view.onSelectionChanged(event);
	}

	/**
	 * The stream starts with a version byte. Only version 1 is read; any other value throws
	 * FormatException before the ToggleSet state is read.
	 */
	public void readState(DataInput input) throws IOException {
		byte version = input.readByte();
		if (version == 1) {
			this.view.readState(input);
		} else {
			throw new FormatException();
		}
	}

	public void writeState(DataOutput output) throws IOException {
		// Version byte 1 goes first so that readState accepts the stream; the ToggleSet state
		// follows.
		output.writeByte(1);
		this.view.writeState(output);
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
		// Per the Printable contract, 1 means NO_SUCH_PAGE and 0 means PAGE_EXISTS, so only page 0
		// is printed.
		if (pageIndex >= 1) {
			return 1;
		} else {
			System.out.println("print: " + pageIndex);
			// Page 0 is painted straight onto the printer Graphics, with no scaling to the
			// PageFormat.
			this.paintComponent(graphics);
			return 0;
		}
	}

	public boolean isRunning() {
		return this.flag;
	}

	public void setRunning(boolean value) {
		this.flag = value;
	}

	public ObservableInt getViewMode() {
		return this.view.getSelection();
	}

	public void refresh() {
		this.view.scrollToSelection();
	}

	/**
	 * The getters and setters below map names across: PhysicalElements uses ShowBasic,
	 * AbsoluteElements ShowPosition, StructureElements ShowVelocity, RectangularElements
	 * ShowOrbit, OrbitalElements ShowAbsolute, OtherElements ShowOrbital, and HorizontalScrollBar
	 * CompactMode.
	 */
	public boolean isPhysicalElements() {
		return this.view.isShowBasic();
	}

	public boolean isAbsoluteElements() {
		return this.view.isShowPosition();
	}

	public boolean isStructureElements() {
		return this.view.isShowVelocity();
	}

	public boolean isRectangularElements() {
		return this.view.isShowOrbit();
	}

	public boolean isOrbitalElements() {
		return this.view.isShowAbsolute();
	}

	public boolean isOtherElements() {
		return this.view.isShowOrbital();
	}

	public boolean isHorizontalScrollBar() {
		return this.view.isCompactMode();
	}

	public boolean isToolTipsOnCells() {
		return this.view.isShowTooltips();
	}

	public void setPhysicalElements(boolean value) {
		this.view.setShowBasic(value);
	}

	public void setAbsoluteElements(boolean value) {
		this.view.setShowPosition(value);
	}

	public void setStructureElements(boolean value) {
		this.view.setShowVelocity(value);
	}

	public void setRectangularElements(boolean value) {
		this.view.setShowOrbit(value);
	}

	public void setOrbitalElements(boolean value) {
		this.view.setShowAbsolute(value);
	}

	public void setOtherElements(boolean value) {
		this.view.setShowOrbital(value);
	}

	public void setHorizontalScrollBar(boolean value) {
		this.view.setCompactMode(value);
	}

	public void setToolTipsOnCells(boolean value) {
		this.view.setShowTooltips(value);
	}
}

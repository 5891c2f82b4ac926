/*
 * Hides a Swing TableColumn by saving its min, preferred and max widths and its resizability, then
 * forcing all widths to zero and turning resizing off; showing it again puts the saved values
 * back.
 */
package syviDor;

import javax.swing.table.TableColumn;

public class HideableColumn {
	private TableColumn column;
	private boolean visible;
	private int minWidth;
	private int preferredWidth;
	private int maxWidth;
	private boolean resizable;

	public HideableColumn(TableColumn column) {
		this(column, true);
	}

	public HideableColumn(TableColumn column, boolean visible) {
		this.column = column;
		// Starting as visible makes setVisible(false) see a change and save the current widths;
		// setVisible(true) then does nothing.
		this.visible = true;
		this.setVisible(visible);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		text.append(this.getClass().getName());
		text.append(" - column=");
		text.append(this.column);
		text.append(", visible=");
		text.append(this.visible);
		return text.toString();
	}

	public void setVisible(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			if (visible) {
				// Max is restored first so the preferred and min widths set after it are not
				// clamped by the zero maximum.
				this.column.setMaxWidth(this.maxWidth);
				this.column.setPreferredWidth(this.preferredWidth);
				this.column.setMinWidth(this.minWidth);
				this.column.setResizable(this.resizable);
			} else {
				this.minWidth = this.column.getMinWidth();
				this.preferredWidth = this.column.getPreferredWidth();
				this.maxWidth = this.column.getMaxWidth();
				this.resizable = this.column.getResizable();
				this.column.setMinWidth(0);
				this.column.setPreferredWidth(0);
				this.column.setMaxWidth(0);
				this.column.setResizable(false);
			}

		}
	}
}

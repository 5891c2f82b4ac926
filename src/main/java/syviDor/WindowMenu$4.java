/*
 * A menu listener that fills the Window menu each time it opens and trims it back when it closes
 * or is canceled. On opening it adds, for each SimDocument, a separator, an entry for the document
 * and one check box per window in frame order. Choosing a document entry calls clearFrames, and
 * choosing a window entry brings that window to front.
 */
package syviDor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowMenu$4 implements MenuListener
{
	private final JMenu _menu;
	private final WindowMenu owner;

	public WindowMenu$4(WindowMenu windowMenu, JMenu m) {
		this.owner = windowMenu;
		this._menu = m;
	}

	public void menuCanceled(MenuEvent source) {
		this.removeExtraItems();
	}

	public void menuDeselected(MenuEvent source) {
		this.removeExtraItems();
	}

	// Lists each open simulation followed by its windows.
	public void menuSelected(MenuEvent source) {
		if (an.INSTANCE.documentCount() > 0) {
			for(int index = 0; index < an.INSTANCE.documentCount(); ++index) {
				// Every document group begins with a separator, the first one included, which sets
				// the list apart from the fixed items.
				this._menu.addSeparator();
				final SimDocument h = an.INSTANCE.getDocument(index);
				JMenuItem item = new JMenuItem(h.getDocument().getFileName());
				item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Window+Simulation") : null);
				// 49 is the key code of '1', so instance ids 0 to 8 get the shortcuts 1 to 9 and
				// higher ids get none. Example: id 2 gives 51, the '3' key.
				int instance = 49 + h.getInstanceId();
				if (instance <= 57) {
					item.setAccelerator(DialogHelper.menuShortcut(instance, 0));
				}

				item.addActionListener(new ActionListener() {
					private final SimDocument document;
					private final WindowMenu$4 outer;

					{
						this.outer = WindowMenu$4.this;
						this.document = h;
					}

					public void actionPerformed(ActionEvent event) {
						// Does the same as that document's digit key binding in WindowMenu.
						this.document.clearFrames();
					}
				});
				this._menu.add(item);
				WindowRegistry open = h.getFrameOrder();

				for(int e = 0; e < open.size(); ++e) {
					final AppState w = (AppState)open.getWindow(e);
					// The four leading spaces indent each window name under its document.
					item = new JCheckBoxMenuItem("    " + w.getName());
					item.setIcon(DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon("Window+" + w.getTypeName()) : null);
					// Only the active frame's entry is checked.
					if (w == an.INSTANCE.activeFrame()) {
						item.setSelected(true);
					}

					item.addActionListener(new ActionListener() {
						private final AppState target;
						private final WindowMenu$4 outer;

						{
							this.outer = WindowMenu$4.this;
							this.target = w;
						}

						public void actionPerformed(ActionEvent event) {
							this.target.toFront();
						}
					});
					this._menu.add(item);
				}
			}
		}

	}

	// Removes the entries added after the twelve fixed items.
	private void removeExtraItems() {
		while(true) {
			// Removing at index 12 over and over deletes the added entries from the front until
			// only twelve remain; a menu with twelve items or fewer is left unchanged.
			if (this._menu.getItemCount() > 12) {
				this._menu.remove(12);
				continue;
			}

			return;
		}
	}
}

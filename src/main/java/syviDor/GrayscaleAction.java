/*
 * Key action that flips the view's grayscale filter through setGrayscale, which repaints.
 */
package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GrayscaleAction extends AbstractAction {
	private final Graph view;

	public GrayscaleAction(Graph view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent event) {
		view.setGrayscale(!view.isGrayscale());
	}
}

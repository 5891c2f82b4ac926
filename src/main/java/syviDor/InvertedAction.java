/*
 * Key action that flips the view's colour inversion through setInverted, which repaints.
 */
package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class InvertedAction extends AbstractAction {
	private final Graph view;

	public InvertedAction(Graph view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent event) {
		view.setInverted(!view.isInverted());
	}
}

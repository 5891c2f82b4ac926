/*
 * Key action that moves the viewer. The step is amount over scale; on axis 2 the view shifts by
 * that fraction of the fixed position's offset, moving along the line to it. When a viewpoint is
 * attached it offers to detach and does nothing this time.
 */
package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TranslateAction extends AbstractAction {
	private final Graph view;
	private float amount;
	private int axis;

	public TranslateAction(Graph view, float amount, int axis) {
		this.view = view;

		this.amount = amount;
		this.axis = axis;
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	public void actionPerformed(ActionEvent event) {
		if (Graph.confirmNotViewing(view, "move to/from")) {
			double d = amount / view.getScale();

			if (axis == 2) {
				Point3D viewTarget = Graph.getViewTarget(view);

				Graph.translateView(view, new Vector3D(d * viewTarget.getXCoord(),
						d * viewTarget.getYCoord(),
						d * viewTarget.getZCoord()));
			} else {
				Graph.translateView(view, new Vector3D(d * Graph.getViewTarget(view).getZCoord(), axis));
			}

			view.repaint();
		}
	}
}

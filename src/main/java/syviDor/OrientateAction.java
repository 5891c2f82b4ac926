/*
 * Key action that turns the view about one axis. Rolls about axis 2 use the angle in degrees; the
 * other axes scale it by diagonal field of view over π, so a 45° field turns a quarter of the
 * angle.
 */
package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OrientateAction extends AbstractAction {
	private final Graph view;
	private float angle;
	private int axis;

	public OrientateAction(Graph view, float angle, int axis) {
		this.view = view;

		this.angle = angle;
		this.axis = axis;
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	public void actionPerformed(ActionEvent event) {
		if (axis == 2) {
			Graph.rotateView(view, new Matrix3x3(Math.toRadians(angle), axis));
		} else {
			double d = Graph.diagonalFieldOfView(view) / Math.PI;

			Graph.rotateView(view, new Matrix3x3(Math.toRadians(d * angle), axis));
		}

		view.repaint();
	}
}

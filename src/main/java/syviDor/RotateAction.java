/*
 * Key action that rotates the system about the cached fixed position: translate by its negative,
 * rotate by the angle in degrees about the axis, translate back. When a viewpoint is attached it
 * offers to detach and does nothing this time.
 */
package syviDor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RotateAction extends AbstractAction {
	private final Graph view;
	private float angle;
	private int axis;

	public RotateAction(Graph view, float angle, int axis) {
		this.view = view;

		this.angle = angle;
		this.axis = axis;
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	public void actionPerformed(ActionEvent event) {
		if (Graph.confirmNotViewing(view, "rotate the system")) {
			Point3D viewTarget = Graph.getViewTarget(view);

			Vector3D offset = new Vector3D(-viewTarget.getXCoord(), -viewTarget.getYCoord(), -viewTarget.getZCoord());

			Graph.translateView(view, offset);
			Graph.rotateView(view, new Matrix3x3(Math.toRadians(angle), axis));
			Graph.translateView(view, offset.negate());

			view.repaint();
		}
	}
}

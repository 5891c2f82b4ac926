package syviDor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The bodies of a model view, projected once per frame and kept nearest first: entry 0 is the
 * nearest body, so the view paints from the last entry to the first and the nearest ends on top.
 */
public class BodyCollection {

	/**
	 * The smallest radius, in pixels, within which a click finds a body.
	 */
	private static final float PICK_RADIUS = 4.0f;

	private static final Comparator nearestFirst = new Comparator() {
		public int compare(Object a, Object b) {
			return Double.compare(((ProjectedBody) a).getDistanceSquared(), ((ProjectedBody) b).getDistanceSquared());
		}
	};

	private Graph graph;
	private ArrayList entries = new ArrayList();
	private int size;

	public BodyCollection(Graph graph) {
		this.graph = graph;
	}

	public String toString() {
		return getClass().getName() + ": size=" + size;
	}

	/**
	 * Projects every body of the model through the view's transform and sorts them nearest first.
	 */
	public void update() {
		SimulationModel model = graph.getDocument().getParameters();

		size = model.getBodyCount();

		// Entries are reused from frame to frame; the list only grows.
		while (entries.size() < size) {
			entries.add(new ProjectedBody());
		}

		for (int i = 0; i < size; ++i) {
			((ProjectedBody) entries.get(i)).project(model.getBody(i), graph.getTransform2(), graph.getScale());
		}

		Collections.sort(entries.subList(0, size), nearestFirst);
	}

	public int size() {
		return size;
	}

	public ProjectedBody get(int index) {
		return (ProjectedBody) entries.get(index);
	}

	public ProjectedBody getBody(int index) {
		return get(index);
	}

	/**
	 * Returns the nearest visible body whose disc, at least PICK_RADIUS pixels wide, holds the
	 * point (x, y) measured from the panel centre, or null if none does.
	 */
	public ProjectedBody pick(int x, int y) {
		for (int i = 0; i < size; ++i) {
			ProjectedBody entry = get(i);

			if (entry.isVisible()) {
				float dx = x - entry.getX();
				float dy = y - entry.getY();
				float r = Math.max(entry.getRadius(), PICK_RADIUS);

				if (dx * dx + dy * dy <= r * r) {
					return entry;
				}
			}
		}

		return null;
	}
}

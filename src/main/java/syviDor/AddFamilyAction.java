package syviDor;

import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

/**
 * Command to add a family of objects.
 */
public class AddFamilyAction extends StateAction {
	/**
	 * Execute the add command.
	 */
	public void perform(AppState state) {
		// Get the current parent object
		SimulationModel model = state.getModel();
		// Requires a selected body with positive mass. The menu enables families only in that
		// case.
		Body2 parent = model.getBodyById(state.getSelection().getValue());
		CelestialBody material = parent.getMaterial();

		// Set up the family template
		FamilyModel template = new FamilyModel(parent, state.getSettings());

		// Get the family parameters
		OptionDialog dialog =
				new OptionDialog(
						state,
						"New Family for '" + parent.getMaterial().getName() + "'",
						template);
		dialog.setVisible(true);

		// Generate the family
		if (dialog.getConfirmed()) {
			// Create the family bodies
			Random random = new Random();
			// A count of 0 creates no bodies, but an undo edit is still recorded.
			int count = template.getCount();
			Body2[] bodies = new Body2[count];
			for (int i = 0; i < count; i++) {
				// Create the new object
				String name = template.getName();
				// Numbering starts at the child count before insertion. With 3 children and the
				// name Moon, the bodies are Moon3, Moon4 and so on.
				String body_name = name + (parent.getChildCount() + i);
				Body2 object = new Body2();
				CelestialBody newbody = object.getMaterial();
				newbody.setNumber(model.nextId());
				newbody.setName(body_name);

				// Initialise data for a single body
				if (count == 1) {
					// A single body takes only the start values, which also avoids alpha = i / 0.
					newbody.setColor(template.getStartColor());
					newbody.setRadius(template.getStartRadius());
					newbody.setLuminosity(template.getStartLuminosity());
					newbody.setMass(template.getStartMass());
					object.setSemiMajorAxis(template.getStartSemiMajorAxis());
					object.setEccentricity(template.getStartEccentricity());
					object.setInclination(template.getStartInclination());
					object.setAscendingNode(template.getStartAscendingNode());
					object.setPeriapsisLongitude(template.getStartTrueLongitude());
					object.setTrueLongitude(template.getStartMeanAnomaly());
					
				}
				
				//Initialize data for many bodies with linear change
				else {
					// Alpha runs evenly from 0 to 1: a count of 5 gives 0, 0.25, 0.5, 0.75 and 1.
					// A random colour draws a separate fraction for each channel.
					double alpha = i / (double)(count - 1);

					// Set the colour
					newbody.setColor(
							new Color(
									(int)interpolate(
											template.getStartColor().getRed(),
											template.getEndColor().getRed(),
											(template.isRandomColor() ? random.nextDouble() : alpha),
											template.getColorCurve()),
											(int)interpolate(
													template.getStartColor().getGreen(),
													template.getEndColor().getGreen(),
													(template.isRandomColor() ? random.nextDouble() : alpha),
													template.getColorCurve()),
													(int)interpolate(template.getStartColor().getBlue(),
															template.getEndColor().getBlue(),
															(template.isRandomColor() ? random.nextDouble() : alpha),
															template.getColorCurve())));

					// Set the other parameters
					newbody.setRadius(interpolate(
							template.getStartRadius(),
							template.getEndRadius(),
							(template.isRandomRadius() ? random.nextDouble() : alpha),
							template.getRadiusCurve()));
					newbody.setLuminosity(interpolate(
							template.getStartLuminosity(),
							template.getEndLuminosity(),
							(template.isRandomLuminosity() ? random.nextDouble() : alpha),
							template.getLuminosityCurve()));
					newbody.setMass(interpolate(
							template.getStartMass(),
							template.getEndMass(),
							(template.isRandomMass() ? random.nextDouble() : alpha),
							template.getMassCurve()));
					object.setSemiMajorAxis(interpolate(
							template.getStartSemiMajorAxis(),
							template.getEndSemiMajorAxis(),
							(template.isRandomSemiMajorAxis() ? random.nextDouble() : alpha),
							template.getSemiMajorAxisCurve()));
					object.setEccentricity(interpolate(
							template.getStartEccentricity(),
							template.getEndEccentricity(),
							(template.isRandomEccentricity() ? random.nextDouble() : alpha),
							template.getEccentricityCurve()));
					object.setInclination(interpolate(
							template.getStartInclination(),
							template.getEndInclination(),
							(template.isRandomInclination() ? random.nextDouble() : alpha),
							template.getInclinationCurve()));
					object.setAscendingNode(interpolate(
							template.getStartAscendingNode(),
							template.getEndAscendingNode(),
							(template.isRandomAscendingNode() ? random.nextDouble() : alpha),
							template.getAscendingNodeCurve()));
					object.setPeriapsisLongitude(interpolate(
							template.getStartTrueLongitude(),
							template.getEndTrueLongitude(),
							(template.isRandomTrueLongitude() ? random.nextDouble() : alpha),
							template.getTrueLongitudeCurve()));
					object.setTrueLongitude(interpolate(
							template.getStartMeanAnomaly(),
							template.getEndMeanAnomaly(),
							(template.isRandomMeanAnomaly() ? random.nextDouble() : alpha),
							template.getMeanAnomalyCurve()));
				}

				// Store the generated object
				bodies[i] = object;
			}

			// Sort the body list so that bound bodies appear first in increasing
			// semi major axis order
			Arrays.sort(bodies, new Comparator() {
				// Bound bodies (eccentricity below 1) come before unbound ones, then bodies are
				// ordered by ascending semi-major axis. The sort is stable, so ties keep
				// generation order.
				public int compare(Object o1, Object o2) {
					Body2 e1 = (Body2)o1;
					Body2 e2 = (Body2)o2;

					if (e1.getEccentricity() < 1 && e2.getEccentricity() >= 1)
						return -1;
					else if (e1.getEccentricity() >= 1 && e2.getEccentricity() < 1)
						return 1;
					else if (e1.getSemiMajorAxis() < e2.getSemiMajorAxis())
						return -1;
					else if (e1.getSemiMajorAxis() > e2.getSemiMajorAxis())
						return 1;
					else
						return 0;
				}
			});

			// Create an edit to add all the new objects
			SnapshotEdit edit =
					new SnapshotEdit(model, "addition of " + count + " objects");

			// Insert the new bodies into the model in the correct order
			int majorIndex = 0;
			// Each insertion scans on from the previous one. This relies on the sorted order
			// above.
			for (int i = 0; i < bodies.length; i++) {
				// Find the insertion point after the previous one: before the
				// first unbound daughter or the first bound daughter with a
				// larger semi major axis.
				int index = majorIndex;
				// Scanning starts at majorIndex + 1. It stops at the first unbound daughter or the
				// first bound daughter with a larger axis, and otherwise reaches the child count.
				while (++index < parent.getChildCount()) {
					Body2 peer = parent.getComponent(index);
					if (!(peer.getEccentricity() < 1)
							|| peer.getSemiMajorAxis() > bodies[i].getSemiMajorAxis())
						break;
				}

				// Add the object to the model index
				model.logOperation("AddFamilyControl 1");
				parent.insertChild(index, bodies[i]);
				model.logOperation("AddFamilyControl 2");

				// majorIndex is 0 only before the first insertion, because index is always at
				// least 1. Later bodies add the parent link of the body inserted before them.
				if (majorIndex > 0) {
					bodies[i].getParentLink().copyFrom(
							((Body2)parent.getChild(majorIndex)).getParentLink());
				}
				bodies[i].getParentLink().moveCacheTo(index);
				model.logOperation("AddFamilyControl 3");
				bodies[i].resync();
				model.logOperation("AddFamilyControl 4");
				// Makes the next body go after this one, keeping the sorted order.
				majorIndex = index;
			}
			// All the bodies enter the model index together, after the tree is built.
			model.addBodies(bodies);
			model.logOperation("AddFamilyControl 5");

			// Add the command to the undo history
			state.getUndoManager().addEdit(edit);
		}
	}

	/**
	 * Calculate the position along an interpolation with parameters (alpha).
	 */
	private double interpolate(double v1, double v2, double alpha, int curve) {
		// With v1 10, v2 20, alpha 0.5 and curve 0, the result is 15.
		double extent = (v2 - v1);

		// Alpha 0 always gives v1 and alpha 1 gives v2. Curve 1 with alpha 0.25 maps to 0.5 (a
		// square root). Curve -1 mirrors it, so alpha 0.75 maps to 1 - sqrt(0.25) = 0.5.
		return v1 + extent * applyCurve(alpha, curve);
	}

	/**
	 * Map an interpolation fraction along an increasing or decreasing curve.
	 * 
	 * @param alpha the fraction to apply the curve to
	 * @param curve the value defining the curve shape, zero for linear
	 */
	private double applyCurve(double alpha, int curve) {
		// Equal
		if (curve == 0)
			return alpha;
		else {
			// Increasing
			if (curve > 0)
				return (Math.pow(alpha, (1.0 / (1 + curve))));
			// Decreasing
			else
				return (1.0 - Math.pow(1.0 - alpha, (1.0 / (1 - curve))));
		}
	}
}

package syviDor;

import java.awt.Color;

public class MergeObjectAction extends StateAction {
	/**
	 * Merge the object with its parent.
	 */
	public void perform(AppState state) {
		// Get the object to merge
		SimulationModel model = state.getModel();
		// Requires a selected body with a parent. The snapshot is taken before any change, so undo
		// restores both bodies.
		Body2 object = model.getBodyById(state.getSelection().getValue());
		SnapshotEdit edit =
				new SnapshotEdit(
						model,
						"merge of '"
								+ object.getMaterial().getName()
								+ "' with '"
								+ object.getParent().getMaterial().getName()
								+ "'");

		// Merge the object
		CelestialBody merged = object.getMaterial();
		// A massless body is only removed, and the parent is unchanged.
		if (merged.getMass() > 0) {
			model.logOperation("MergeObjectCommand.execute 1");
			CelestialBody parent = object.getParent().getMaterial();

			// Sum the volumes
			double toVolume =
					(parent.getVolume() + merged.getVolume());

			// Calculate the colour, volume weighted
			Color aColor = parent.getColor();
			// Each channel is weighted by volume: volumes 3 and 1 with reds 200 and 0 give 150.
			Color bColor = merged.getColor();
			double red =
					(aColor.getRed() * parent.getVolume() + bColor.getRed()
							* merged.getVolume())
							/ toVolume;
			double green =
					(aColor.getGreen() * parent.getVolume() + bColor.getGreen()
							* merged.getVolume())
							/ toVolume;
			double blue =
					(aColor.getBlue() * parent.getVolume() + bColor.getBlue()
							* merged.getVolume())
							/ toVolume;
			parent.setColor(new Color((int)red, (int)green, (int)blue));

			parent.setRadiusFromVolume(toVolume);

			// Set the luminosity so that it is conserved
			parent.setLuminosity(
					parent.getLuminosity() + merged.getLuminosity());

			// Set the mass, position and velocity mass weighted
			double toMass = parent.getMass() + merged.getMass();
			// Position and velocity become mass-weighted means: masses 3 and 1 at x 0 and 4 give x
			// 1. The merged body's own vectors are scaled in place before it is removed.
			merged.getPosition().scale(
					merged.getMass() / toMass);
			parent.getPosition().scale(
					parent.getMass() / toMass).add(
							merged.getPosition().getXCoord(),
							merged.getPosition().getYCoord(),
							merged.getPosition().getZCoord());
			merged.getVelocity().scale(
					merged.getMass() / toMass);
			parent.getVelocity().scale(
					parent.getMass() / toMass).add(
							merged.getVelocity());
			// The mass is set last because the weights above read the parent's old mass.
			parent.setMass(toMass);
		}

		// Remove the merged object from the model
		model.removeBody(object);
		model.logOperation("MergeObjectCommand.execute 2");

		// Add the command to the undo history
		state.getUndoManager().addEdit(edit);
	}
}

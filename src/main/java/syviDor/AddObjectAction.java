package syviDor;

import java.awt.Color;

/**
 * Adds a body as a daughter of a selected body with positive mass, or else as a top-level body. In
 * both cases the user must confirm in the object editor.
 */
public class AddObjectAction extends StateAction {
	/**
	 * Add the object.
	 */
	public void perform(AppState state) {
		// Get the current selection and model
		SimulationModel model = state.getModel();
		ObservableInt selection = state.getSelection();
		boolean isValidSelection =
				!selection.isUnset() && model.containsId(selection.getValue());

		// If it has a mass, then add as a dependent object
		if (isValidSelection && model.getBodyById(selection.getValue()).getMaterial().getMass() > 0) {
			// A selected body with no mass cannot hold daughters. It falls through to a top-level
			// add, as no selection does.
			addDependentObject(state);

			// If it has no mass then add as a primary object
		} else {
			addNewObject(state);
		}
	}

	/**
	 * Add a new object.
	 */
	private void addNewObject(AppState state) {
		// Find the most massive object
		SimulationModel model = state.getModel();
		// The largest mass wins, and a tie keeps the earlier body.
		ParticleList snapshot = model.toSnapshot();
		CelestialBody biggest = null;
		for (int i = 0; i < snapshot.getChildCount(); i++) {
			CelestialBody be = (CelestialBody)snapshot.getChild(i);
			if (biggest == null)
				biggest = be;
			else if (biggest.getMass() < be.getMass())
				biggest = be;
		}

		// Find a suitable inital size for the object
		double radius;
		double luminosity;
		double mass;
		// An empty model gives unit radius, luminosity and mass. Otherwise the new body is
		// massless and scaled down from the biggest body: radius 1000 gives 1, and luminosity 1e6
		// gives 1 because the scale is squared.
		if (biggest == null) {
			radius = 1;
			luminosity = 1;
			mass = 1;
		} else {
			double scale = 0.001;
			radius = scale * biggest.getRadius();
			luminosity = scale * scale * biggest.getLuminosity();
			mass = 0;
		}

		// Find a suitable initial offset for the object, twice the
		// system extent in length.
		Vector3 vector = snapshot.applyForce(new Vector3());
		// A zero centre-of-mass vector has no direction to lengthen, so the z axis is used
		// instead.
		if (vector.isZero()) vector.set(0, 0, 1);
		// The direction is kept and the length is set to twice the maximum extent, so an extent of
		// 5 puts the body 10 from the centre.
		vector.setLength(2 * snapshot.getMaxExtent());

		// Create the new object
		Body2 object = new Body2();
		CelestialBody newbody = object.getMaterial();
		newbody.setNumber(model.nextId());
		newbody.setName("Object " + (model.getBodyCount() + 1));
		newbody.setColor(Color.WHITE);
		newbody.setRadius(radius);
		newbody.setLuminosity(luminosity);
		newbody.setMass(mass);
		newbody.getPosition().copyFrom(snapshot.getPosition()).add(vector);
		newbody.getVelocity().add(snapshot.getVelocity());

		// Get the object parameters
		SnapshotEdit edit =
				new SnapshotEdit(model, "addition" + " of '" + newbody.getName() + "'");
		// The snapshot was taken before addBody, so undo removes the body. On cancel nothing is
		// added and no edit is recorded.
		OptionDialog dialog =
				OptionDialog.showObjectEditor(null, object, state.getSettings());
		if (dialog.getConfirmed()) {
			// Add the object
			state.getModel().addBody(object);

			// Add the command to the undo history
			state.getUndoManager().addEdit(edit);
		}
	}

	/**
	 * Add a new dependent object.
	 */
	private void addDependentObject(AppState state) {
		// Get the current parent object 
		SimulationModel model = state.getModel();
		// Requires a selected body with positive mass, as perform checks before calling this.
		Body2 parent = model.getBodyById(state.getSelection().getValue());
		CelestialBody material = parent.getMaterial();

		// Find a suitable inital size for the object
		double radius = 0.01 * material.getRadius();
		double luminosity = 0.0001 * material.getLuminosity();
		double mass = 0;
		// The parent radius is the default orbit when no daughter is bound. The value is doubled
		// below, so a last bound daughter at 3 places the new body at 6.
		double semiMajorAxis = material.getRadius();
		double eccentricity = 0;

		Body2 mainDaughter = null;

		// Find the semi major axis of the last bound daughter before
		// the first unbound one
		int i = 0;
		// The pre-increment starts the scan at component 1. Afterwards i is the index of the first
		// unbound daughter, or the child count, and is used as the insertion index.
		while (++i < parent.getChildCount()) {
			Body2 peer = parent.getComponent(i);
			if (peer.getEccentricity() < 1)
				semiMajorAxis = peer.getSemiMajorAxis();
			else
				break;
		}

		// Place the new object at twice that distance
		semiMajorAxis *= 2;

		// Find the primary daughter and copy its trajectory parameters
		double incl = 0;
		double node = 0;
		double longi = 0;
		double peri = 0;
		// Starts from component 1 and takes a later daughter only if it is heavier and bound. With
		// no daughters but a grandparent, the parent's own orbit is copied.
		if (parent.getChildCount() > 1) {
			mainDaughter = parent.getComponent(1);
			for (int d = 2; d < parent.getChildCount(); d++) {
				Body2 daughter = parent.getComponent(d);
				if (daughter.getMass() > mainDaughter.getMass()
						&& daughter.getEccentricity() < 1)
					mainDaughter = daughter;
			}
		} else if (parent.getParent() != null)
			mainDaughter = parent;

		// Copy the daughter's initial trajectory parameters
		if (mainDaughter != null) {
			incl = mainDaughter.getInclination();
			node = mainDaughter.getAscendingNode();
			longi = mainDaughter.getPeriapsisLongitude();
			peri = mainDaughter.getTrueLongitude();
		}

		// Create the new object
		Body2 object = new Body2();
		CelestialBody newbody = object.getMaterial();
		newbody.setNumber(model.nextId());
		newbody.setName(material.getName() + "/" + parent.getChildCount());
		newbody.setColor(Color.WHITE);
		newbody.setRadius(radius);
		newbody.setLuminosity(luminosity);
		newbody.setMass(mass);
		object.setSemiMajorAxis(semiMajorAxis);
		object.setEccentricity(eccentricity);
		object.setInclination(incl);
		object.setAscendingNode(node);
		object.setPeriapsisLongitude(longi);
		object.setTrueLongitude(peri);

		// Create the undo edit
		SnapshotEdit edit =
				new SnapshotEdit(model, "addition" + " of '" + newbody.getName() + "'");

		// Insert the new object
		boolean wasDirty = model.isDirty();
		// The body is inserted into the tree at i, its link index is set, it is resynced, and only
		// then is it added to the model index.
		model.logOperation("addDependentParticle 1");
		parent.insertChild(i, object);
		model.logOperation("addDependentParticle 2");
		object.getParentLink().moveCacheTo(i);
		model.logOperation("addDependentParticle 3");
		object.resync();
		model.logOperation("addDependentParticle 4");
		model.addBody(object);
		model.logOperation("addDependentParticle 5");

		// Get the new object parameters
		OptionDialog dialog =
				OptionDialog.showObjectEditor(null, object, state.getSettings());

		// Keep the object if confirmed
		if (dialog.getConfirmed()) {
			// Add the command to the undo history
			state.getUndoManager().addEdit(edit);
			// The index is refreshed only once the add is confirmed.
			model.refreshIndex();

			// Cancel
		} else {
			// Cancel removes the body and restores the dirty flag, so an abandoned add does not
			// mark the document as modified.
			model.removeBody(object);
			model.setDirty(wasDirty);
		}
	}
}

package syviDor;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import java.awt.Frame;

/**
 * Action which imports a simulation from a chosen data file into a new document.
 */

public class ImportAction extends StateAction {


	/**
	 * Performs this action.
	 */
	public void perform (AppState source) {
		// Without a source window, the file dialog is parented to the active frame.
		Frame parent = source;
		if (parent == null)
			parent = an.INSTANCE.activeFrame ();
		File file = DialogHelper.chooseFile (parent, "Import Simulation",
			FileDialog.LOAD);

		if (file == null)
			return;

		try {
			//	Create a new simulation for the imported data.
			SimulationDocument docSim = new SimulationDocument ();

			//	Name it after the data file with an .ast extension.
			docSim.setFile (new File (file.getParent (), file.getName () + ".ast"));

			//	Create the simulation document.
			SimDocument simDocument = new SimDocument (docSim);

			//	Create the file reader.
			BufferedReader in = new BufferedReader (new FileReader (file));

			//	Create the simulation reader and read the file.
			SimulationReader reader = new SimulationReader (in);
			String errorMessage = null;

			try {
				reader.read (docSim.getParameters (), simDocument.getPlayback ());
				// The document is added to the application only after a successful read. The time
				// scale is then chosen from the loaded bodies.
				an.INSTANCE.addDocument (simDocument);
				chooseScale (simDocument);
			} catch (BodyLineParseException e) {
				errorMessage = e.getMessage ();
			} catch (UnitParseException e) {
				errorMessage = e.getMessage ();
			} catch (HeaderParseException e) {
				errorMessage = e.getMessage ();
			} finally {
				in.close ();
			}

			// On any of the three parse errors, the document's frames are closed and the parser's
			// message is shown. Read failures go to the IOException handler instead.
			if (errorMessage != null) {
				simDocument.closeAllFrames ();
				MessageDialogs.showError (errorMessage);
			}

		} catch (IOException e) {
			MessageDialogs.showError (Strings.messageString ("FileReadError"));
		}
	}


	/**
	 * Sets the exact time scale for the simulation based on the smallest period of all
	 * objects (with a little space).
	 */
	private void chooseScale (SimDocument document) {
		SimulationDocument simulation = document.getDocument ();
		SimulationModel model = simulation.getParameters ();

		double min = Double.POSITIVE_INFINITY;

		for (int i = 0; i < model.getBodyCount (); i++) {
			double period = model.getBody (i).getPeriod ();
			if (min > period)
				min = period;
		}

		// With no bodies, or only infinite periods, min stays infinite and the time and scale are
		// left unchanged.
		if (min < Double.POSITIVE_INFINITY) {
			// One tenth of the shortest period is used. The first unit, tried from largest to
			// smallest, whose fromBase value exceeds 1 is picked, and min is rounded to a whole
			// number of that unit.
			min *= .1;
			Unit unit = null;
			if (Unit.YEAR.fromBase (min) > 1.0)
				unit = Unit.YEAR;
			else if (Unit.DAY.fromBase (min) > 1.0)
				unit = Unit.DAY;
			else if (Unit.HOUR.fromBase (min) > 1.0)
				unit = Unit.HOUR;
			else if (Unit.MINUTE.fromBase (min) > 1.0)
				unit = Unit.MINUTE;
			else if (Unit.SECOND.fromBase (min) > 1.0)
				unit = Unit.SECOND;
			// If no unit qualifies, min is kept unrounded and the scale falls back to seconds.
			if (unit == null) {
				unit = Unit.SECOND;
			} else {
				min = unit.toBase (Math.round (unit.fromBase (min)));
			}

			simulation.getBodies ().setTimeStep (min);
			// The playback scale is always 30 of the chosen unit.
			document.getPlayback ().setElement (
				30, unit);
		}
	}
}

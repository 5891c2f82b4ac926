package syviDor;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Action which imports a simulation from a chosen data file into a new document.
 */

public class ImportAction extends HelpOpener {


	/**
	 * Performs this action.
	 */
	public void perform (ActionSource source) {
		// Without a source window, the file dialog is parented to the active frame.
		JFrame parent = source;
		if (parent == null)
			parent = AppContext.app.getActiveFrame ();
		File file = SystemUtil.chooseFile (parent, "Import Simulation",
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
				reader.read (docSim.getParameters (), simDocument.getPlaybackOf ());
				// The document is added to the application only after a successful read. The time
				// scale is then chosen from the loaded bodies.
				AppContext.app.addDocument (simDocument);
				chooseScale (simDocument);
			} catch (ParseException3 e) {
				errorMessage = e.getMessage ();
			} catch (ParseException2 e) {
				errorMessage = e.getMessage ();
			} catch (ParseException1 e) {
				errorMessage = e.getMessage ();
			}

			// On any of the three parse errors, the document's frames are closed and the parser's
			// message is shown. Read failures go to the IOException handler instead.
			if (errorMessage != null) {
				simDocument.closeAllFrames ();
				Dialogs.showError (errorMessage);
			}

			in.close ();
		} catch (IOException e) {
			Dialogs.showError (Strings.messageString ("FileReadError"));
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
			// smallest, whose toBase value exceeds 1 is picked, and min is rounded to a whole
			// number of that unit.
			min *= .1;
			UnitConverter unit = null;
			if (UnitConverter.YEAR.toBase (min) > 1.0)
				unit = UnitConverter.YEAR;
			else if (UnitConverter.DAY.toBase (min) > 1.0)
				unit = UnitConverter.DAY;
			else if (UnitConverter.HOUR.toBase (min) > 1.0)
				unit = UnitConverter.HOUR;
			else if (UnitConverter.MINUTE.toBase (min) > 1.0)
				unit = UnitConverter.MINUTE;
			else if (UnitConverter.SECOND.toBase (min) > 1.0)
				unit = UnitConverter.SECOND;
			// If no unit qualifies, min is kept unrounded and the scale falls back to seconds.
			if (unit == null) {
				unit = UnitConverter.SECOND;
			} else {
				min = unit.fromBase (Math.round (unit.toBase (min)));
			}

			simulation.getBodies ().setTime (min);
			// The playback scale is always 30 of the chosen unit.
			document.getPlaybackOf ().setScale (
				30, unit);
		}
	}
}

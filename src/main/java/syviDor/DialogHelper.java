package syviDor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
	An ordinary class providing a collection of static utility methods 
	used to deal with dialog boxes, whether file dialogs or ordinary modal dialogs.
*/
public final class DialogHelper {
	/** The time value of 1 Jan 1970 00:00:00. */
	public static final double EPOCH_1970 = Unit.YEAR.toBase(1970);

	// Map of key names to key event codes
	private static final Map KEY_CODES = new HashMap();
	static {
		// Keys are case-sensitive upper-case names, so keyCodeFor("a") fails. Only letters and the
		// three named keys are available.
		KEY_CODES.put("A",new Integer(KeyEvent.VK_A));
		KEY_CODES.put("B",new Integer(KeyEvent.VK_B));
		KEY_CODES.put("C",new Integer(KeyEvent.VK_C));
		KEY_CODES.put("D",new Integer(KeyEvent.VK_D));
		KEY_CODES.put("E",new Integer(KeyEvent.VK_E));
		KEY_CODES.put("F",new Integer(KeyEvent.VK_F));
		KEY_CODES.put("G",new Integer(KeyEvent.VK_G));
		KEY_CODES.put("H",new Integer(KeyEvent.VK_H));
		KEY_CODES.put("I",new Integer(KeyEvent.VK_I));
		KEY_CODES.put("J",new Integer(KeyEvent.VK_J));
		KEY_CODES.put("K",new Integer(KeyEvent.VK_K));
		KEY_CODES.put("L",new Integer(KeyEvent.VK_L));
		KEY_CODES.put("M",new Integer(KeyEvent.VK_M));
		KEY_CODES.put("N",new Integer(KeyEvent.VK_N));
		KEY_CODES.put("O",new Integer(KeyEvent.VK_O));
		KEY_CODES.put("P",new Integer(KeyEvent.VK_P));
		KEY_CODES.put("Q",new Integer(KeyEvent.VK_Q));
		KEY_CODES.put("R",new Integer(KeyEvent.VK_R));
		KEY_CODES.put("S",new Integer(KeyEvent.VK_S));
		KEY_CODES.put("T",new Integer(KeyEvent.VK_T));
		KEY_CODES.put("U",new Integer(KeyEvent.VK_U));
		KEY_CODES.put("V",new Integer(KeyEvent.VK_V));
		KEY_CODES.put("W",new Integer(KeyEvent.VK_W));
		KEY_CODES.put("X",new Integer(KeyEvent.VK_X));
		KEY_CODES.put("Y",new Integer(KeyEvent.VK_Y));
		KEY_CODES.put("Z",new Integer(KeyEvent.VK_Z));
		KEY_CODES.put("DELETE",new Integer(KeyEvent.VK_DELETE));
		KEY_CODES.put("PERIOD",new Integer(KeyEvent.VK_PERIOD));
		KEY_CODES.put("SLASH",new Integer(KeyEvent.VK_SLASH));
	}
	
	//==========================================================================
	// CONSTRUCTORS
	//==========================================================================
	
	/** Constructs the object initially. */
	private DialogHelper() {}
	
	//==========================================================================
	// OTHER METHODS
	//==========================================================================

	/**
		Returns true if running on Mac OS and the current look-and-feel is the 
		system look-and-feel.
	*/
	public static boolean isSystemLookAndFeel() {
		// False on every platform but Mac OS, even when the system look-and-feel is installed
		// elsewhere. The look-and-feels are compared by class name.
		return Platform.isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/** Returns true if the current look-and-feel is the Mac OS look-and-feel with a screen menu bar. */
	public static boolean isMacScreenMenuBar() {
		// Boolean.getBoolean is true only if the system property equals "true", ignoring case. An
		// unset property counts as false.
		return isSystemLookAndFeel() && Boolean.getBoolean("apple.laf.useScreenMenuBar");
	}

	/** Returns true if the system look-and-feel isn't in use. */
	public static boolean isCrossPlatformLookAndFeel() {
		return !isSystemLookAndFeel();
	}

	/**
		Ensures that the given window fits entirely on screen, within the 
		screen insets.  If the window is too large, resizes it 
		appropriately; and if it's too high, or too low, or too far to 
		the right, or too far to the left, moves it as well.
		<p>
		Returns true if the window was resized or moved.
	*/
	public static boolean clampToScreen(Window window) {
		// Always uses the default screen, so a window on another monitor is pulled onto the
		// default one.
		return clampToScreen(window,GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	}

	/**
		Ensures that the given window fits entirely on the screen associated 
		with <code>config</code>, within its screen insets.
		<p>
		Returns true if the window was resized or moved.
	*/
	public static boolean clampToScreen(Window window, GraphicsConfiguration config) {
		Rectangle bounds = config.getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(config);
		
		//Find the top, left, bottom, and right allowed locations in the screen.
		final int MINX = bounds.x + insets.left,
				  MINY = bounds.y + insets.top,
				  MAXX = bounds.x + bounds.width - insets.right,
				  MAXY = bounds.y + bounds.height - insets.bottom;
		
		//Resize the window if it's too large,
		boolean resized = false;
		// Resizing happens before moving, so the move step below reads the already reduced size.
		// Example: a screen height of 1080 with a top inset of 22 gives MINY 22 and MAXY 1080. A
		// 1200-pixel-high window is cut to 1058 and then placed at y 22.
		final int WIDTH = window.getWidth(),
				  HEIGHT = window.getHeight();
		int width = WIDTH,
			height = HEIGHT;
		if (width > MAXX - MINX) width = MAXX - MINX;
		if (height > MAXY - MINY) height = MAXY - MINY;
		if (width != WIDTH || height != HEIGHT) {
			window.setSize(new Dimension(width,height));
			resized = true;
		}
		
		//and show it at an acceptable location.
		boolean moved = false;
		int x = window.getLocation().x, y = window.getLocation().y;
		int minx = x, miny = y;
		if (y < MINY) miny = MINY;
		else if (y > MAXY - window.getHeight()) miny = MAXY - window.getHeight();
		if (x < MINX) minx = MINX;
		else if (x > MAXX - window.getWidth()) minx = MAXX - window.getWidth();
		// setLocation is called only when a coordinate actually changed.
		if (minx != x || miny != y) {
			window.setLocation(minx,miny);
			moved = true;
		}
		return resized || moved;
	}

	/** Centers the given window on the screen. */
	public static void centerOnScreen(Window window) {
		centerOnScreen(window,GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	}

	/**
		Centers the given window on the screen associated with 
		<code>config</code>, within its screen insets.
	*/
	public static void centerOnScreen(Window window, GraphicsConfiguration config) {
		Rectangle bounds = config.getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(config);

		final int MINX = bounds.x + insets.left,
				  MINY = bounds.y + insets.top,
				  MAXX = bounds.x + bounds.width - insets.right,
				  MAXY = bounds.y + bounds.height - insets.bottom;
		// The shift halves the sum, rounding toward negative infinity. Example: MINX 0, MAXX 1920
		// and an 800-pixel-wide window give x = 560.
		window.setLocation((MINX + MAXX - window.getWidth()) >> 1,(MINY + MAXY - window.getHeight()) >> 1);
	}
	
	/**
		Returns a new instance of <code>javax.swing.border.EmptyBorder</code> 
		whose top, left, bottom, and right borders are each <code>inset</code> 
		pixels wide.
	*/
	public static Border emptyBorder(int inset) {
		return BorderFactory.createEmptyBorder(inset,inset,inset,inset);
	}
	
	/**
		Displays a file open or save dialog, according to <code>mode</code>.  Returns the selected file,
		or null if the user chose to cancel the operation.
	*/
	public static File chooseFile(Frame frame, String title, int mode) {
		// The String cast selects the four-argument overload.
		return chooseFile(frame,title,mode,null);
	}

	/**
		Displays a file open or save dialog with the given default file name.  
		Returns the selected file, or null if the user chose to cancel 
		the operation.
	*/
	public static File chooseFile(Frame frame, String title, int mode, String defaultName) {
		return chooseFile(frame,title,mode,defaultName,null,null);
	}
	
	/**
		Displays a file open or save dialog with the given default file name.  
		Only those files that are accepted by <code>filter</code> 
		(and, of course, directories) can be selected.
		<p> 
		If <code>filter</code> is null, any 
		file may be selected.  The name associated with <code>filter</code> 
		(typically something like "Data Files (*.dat)") should be 
		provided as <code>description</code>.
		<p>
		Returns the selected file, or null if the user chose to cancel 
		the operation.
	*/
	public static File chooseFile(Frame frame, String title, int mode, String defaultName, final FilenameFilter filter, final String description) {
		File file;
		JFileChooser chooser;

		//Display a Chooser or FileDialog according to the platform-dependent look-and-feel used.
		if (isSystemLookAndFeel()) {
			// mode is passed straight to FileDialog, so it should be FileDialog.LOAD or
			// FileDialog.SAVE.
			FileDialog dialog = new FileDialog(frame,title,mode);
			
			dialog.setFile(defaultName);
			dialog.setFilenameFilter(filter);
			dialog.show();
			// The native dialog reports cancellation by a null file name.
			if (dialog.getFile() == null)
				file = null;
			else
				file = new File(dialog.getDirectory(),dialog.getFile());
		} else {
			// Only this Swing branch shows the overwrite confirmation below.
			chooser = new JFileChooser() {
				/** Prompts for confirmation before overwriting an existing file. */
				public void approveSelection() {
					// Returning without calling super keeps the chooser open, so the user can pick
					// another name.
					if (getDialogType() == SAVE_DIALOG && getSelectedFile().exists()) {
						if (!MessageDialogs.confirm(this,"The file " + getSelectedFile().getName() + " already exists. Do you want to replace it?"))
							return;
					}
					super.approveSelection();
				}
			};

			chooser.setDialogTitle(title);

			//If a default file name is provided, select it by default.
			if (defaultName != null) 
				chooser.setSelectedFile(new File(chooser.getCurrentDirectory(),defaultName));

			//If a suitable file filter is supplied, use it.
			if (filter != null) {
				// Dropping the accept-all filter leaves the given filter as the only choice.
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setFileFilter(
					new FileFilter() {
						// Directories must pass so the user can still browse into them.
						public boolean accept(File file) {
							//Accept all directories. 
							if (file.isDirectory())
								return true;
							else 
								//Return whether or not the given file's name matches the filter.
								return filter.accept(file.getParentFile(),file.getName());
						}
						
						public String getDescription() {
							return description;
						}
					}
				);
			}

			// Any mode other than FileDialog.LOAD shows a save dialog.
			if ((mode == FileDialog.LOAD ? chooser.showOpenDialog(frame) : chooser.showSaveDialog(frame)) == JFileChooser.APPROVE_OPTION) 
				file = chooser.getSelectedFile();
			else //User clicked Cancel, or hit Escape, or clicked the Dialog's close control, etc.
				file = null;
		}
		return file;
	}

	/** 
		Prompts for a physical quantity using a modal dialog box.  Returns the 
		prompted for quantity, in its proper base unit, or null if the user 
		hits Cancel.
		<p>
		The user is prompted for a value expressed in units specified by <code>prefs</code>.
		The value is initially displayed in <code>base</code>.
	*/
	public static Double promptQuantity(Component parent, Object message, double base, Settings prefs) {
		// Cancel and unparsable input both return null. The error message is shown only for
		// unparsable input.
		NumberFormat format = new ScientificFormat();
		Unit unit = prefs.getElement(29);
		String initialValue = format.format(unit.fromBase(base));
		String s = JOptionPane.showInputDialog(parent,message + "\n[Unit=" + unit.getPluralName() + "]",initialValue);
		if (s == null) return null;
		try {
			double value = format.parse(s).doubleValue();
			value = prefs.getElement(29).toBase(value);
			return new Double(value);
		} catch (ParseException e) {
			MessageDialogs.showError("This must be a valid number of " + unit.getPluralName() + ".");
			return null;
		}
	}

	/** 
		Prompts for a date using a modal dialog box.  Returns the 
		prompted for date, in its proper base unit, or 
		null if the user hits Cancel.
	*/
	public static Double promptDate(Component parent, Object message, double base) {

		//Format the initial date, for display.
		SimpleDateFormat format = new SimpleDateFormat("G yyyy MMM dd, HH:mm:ss");
		// The factor 1000 treats base and EPOCH_1970 as seconds, giving milliseconds since 1970
		// for Date.
		double timeMillis = 1000 * (base - EPOCH_1970);
		// Adding 0.5 before the cast truncates rounds to the nearest millisecond for times after
		// 1970.
		final String initialValue = format.format(new Date((long)(timeMillis + 0.5)));

		//Prompt the user for a new date.
		final String dateFormat = "ee yyyy mmm dd, hh:mm:ss";
		String s = JOptionPane.showInputDialog(parent,message + "\n[" + dateFormat + "]",initialValue);
		if (s == null) return null;

		//Try to parse and set the new date.
		try {
			// The same pattern is used to display and to parse, so the initial text can be
			// accepted unchanged.
			Date date = format.parse(s);
			timeMillis = date.getTime();
			// Converts back: milliseconds times 0.001, plus EPOCH_1970.
			double value = EPOCH_1970 + 0.001 * date.getTime();
			return new Double(value);
		} catch (ParseException e) {
			MessageDialogs.showError("This must be a valid date in the format:\n\n    " + dateFormat + "    \n\nwhere:\n\n    EE is the era (either BC or AD)\n    YYYY is the year\n    MMM is the month\n    DD is the day\n    HH is the hours\n    MM is the minutes\n    SS is the seconds");
			return null;
		}
	}
	
	/**
		Returns the first object whose name matches <code>name</code>, 
		placing an error message in a modal dialog box if no object can be found.
		<p>
		First, <code>model</code> is searched for an object whose name matches 
		<code>name</code> exactly.  Failing that, a case-insensitive search is made.
		Failing that, for an object whose name begins with <code>name</code> (in 
		case-insensitive form).  Failing that, for an object whose name contains 
		<code>name</code> (ignoring case).
	*/
	public static Body2 findObjectByName(SimulationModel model, String name, Component parent) {
		// Each stage runs only when the stage before found nothing, so an exact match always wins
		// over looser ones.
		Body2 obj = model.getBodyByName(name);
		
		//If no object has the exact name provided, try a case-insensitive match.
		if (obj == null) 
			obj = model.getBodyByNameIgnoreCase(name);
		
		//If no object has the name provided, perform a case-insensitive search for objects whose 
		//name begins with 'name'.
		if (obj == null) {
			// name must not be null, since its length is read here.
			int length = name.length();
			for (int i = 0, count = model.getBodyCount(); i < count; i++) {
				Body2 testObj = model.getBody(i);
				String testName = testObj.getMaterial().getName();
				// Names no longer than name are skipped; a same-length match was already covered
				// by the case-insensitive lookup.
				if (testName.length() <= length) continue;
				// A second hit aborts with an error and null rather than picking either one.
				if (testName.substring(0,length).equalsIgnoreCase(name)) {
					//Complain if the proposed selection isn't unique.
					if (obj != null) {
						MessageDialogs.showError(parent,"There is more than one object whose name starts with '" + name + "'.");
						return null;
					}
					obj = testObj;
				}
			}
		}
		
		//That didn't work either!  Search for an object whose name contains the specified string
		//preceded by a space (ignoring case).
		if (obj == null) {
			// The leading space restricts matches to the start of a later word in the name. A
			// match at the very start was handled by the prefix search.
			String s = " " + name.toUpperCase();
			for (int i = 0, count = model.getBodyCount(); i < count; i++) {
				Body2 testObj = model.getBody(i);
				String testName = testObj.getMaterial().getName().toUpperCase();
				if (testName.indexOf(s) >= 0) {
					//Complain if the proposed selection isn't unique.
					if (obj != null) {
						MessageDialogs.showError(parent,"There is more than one object whose name matches '" + name + "'.");
						return null;
					}
					obj = testObj;
				}
			}
		}

		//No object matched.
		if (obj == null) {
			MessageDialogs.showError(parent,"There isn't an object whose name matches '" + name + "'.");
			return null;
		}
		
		return obj;
	}
	
	/**
		Returns the key event code for the given key name, obtained through 
		a fixed table lookup.
	*/
	public static int keyCodeFor(String name) {
		// Throws rather than returning a default, so a misspelt key name fails at once.
		Object obj = KEY_CODES.get(name);
		if (obj == null)
			throw new IllegalArgumentException("Unrecognised key code: '" + name + "'");
		else
			return ((Integer)obj).intValue();
	}

	/**
		Constructs a <code>KeyStroke</code> for use as an accelerator for 
		a menu item, associating <code>keyCode</code> with <code>modifiers</code>.
		Unlike <code>KeyStroke.getKeyStroke(keyCode,modifiers)</code>, 
		you don't have to specifically say that you want the menu 
		shortcut modifier (e.g., the Control key on Windows or the 
		Command key on Mac OS) -- merely specify the appropriate 
		<code>modifiers</code>.
	*/
	public static KeyStroke menuShortcut(int keyCode, int modifiers) {
		// OR-ing keeps any modifiers already given; passing the shortcut mask again changes
		// nothing.
		return KeyStroke.getKeyStroke(keyCode,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | modifiers);
	}
	
	/**
		Arranges for the text of <code>textField</code> to be selected whenever the 
		text field takes the focus other than by a mouse press.  
		<p>
		If the system look-and-feel is in use, the caret is hidden when the text 
		is selected, and shown again when the caret next moves.
	*/
	public static void selectAllOnFocus(JTextField textField) {		
		// One listener serves mouse, focus and caret events, because all three share the
		// selectPending flag.
		SelectAllOnFocus listener = new SelectAllOnFocus(textField);
		textField.addMouseListener(listener);
		textField.addFocusListener(listener);
		textField.addCaretListener(listener);
	}

	//==========================================================================

	//Arranges for the text of a text field to be selected when it takes the focus.
	private static class SelectAllOnFocus extends MouseAdapter implements FocusListener, CaretListener {
		/**
		 * selectPending becomes true after a mouse press on an unfocused field and after a
		 * select-all. focusLost resets it.
		 */
		private JTextField textField;
		private boolean selectPending;

		/** Constructs a listener for <code>textField</code>. */
		public SelectAllOnFocus(JTextField textField) {
			this.textField = textField;
		}

		public void finalize() throws Throwable {
			super.finalize();
		}
	
		public void mousePressed(MouseEvent e) {
			//If the mouse was pressed when the text field didn't have the focus,
			//set the flag so that the focus gained next won't select the text.
			if (!textField.isEnabled()) return;
			// A press on the already focused field leaves the flag alone.
			if (!textField.isFocusOwner())
				selectPending = true;
		}
		
		public void focusGained(FocusEvent e) {
			if (!textField.isEnabled()) return;
			// A temporary focus gain keeps the current selection and caret.
			if (e.isTemporary() || selectPending) return;
	
			//Select all the text.
			textField.selectAll();
			if (isSystemLookAndFeel()) {
				//Hide the caret until it next moves.
				textField.getCaret().setVisible(false);
			}
			// Set last, so caret updates raised by selectAll itself are not taken as the caret's
			// next move.
			selectPending = true;
		}
		
		public void focusLost(FocusEvent e) {
			//Clear the selectPending flag.
			selectPending = false;
		}

		/**
		 * Runs on any caret move while the flag is set, including moves after a mouse press.
		 */
		public void caretUpdate(CaretEvent e) {
			//Show the caret again once the caret moves.
			if (selectPending) 
				textField.getCaret().setVisible(true);
		}
		
	}

}

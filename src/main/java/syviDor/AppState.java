/*
 * Frame that shows one view of a simulation document: the type picks the view panel (0 detail
 * editor, 1 graph, 2 table, 3 tree), and a MenuSet supplies the menu bar and tool bar, with a
 * status bar below. The frame subscribes to the document's models in registerListeners at the end
 * of construction and drops them in dispose, so the two must stay paired. Incoming document, panel
 * and selection events refresh the window-modified marker for certain kinds and are then passed on
 * to the menu set, the view and the status bar, in that order. readState and writeState save the
 * view, page format, name, bounds and visibility in a version-6 binary layout.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Implementing every listener interface lets this one frame be added to each model source;
 * printing is handed straight to the view.
 */
public class AppState extends JFrame 
  implements DocumentChangeListener, SettingsListener, ViewStateListener, ValueListener, EvolveListener, SelectionChangeListener, BinaryState, Printable {
  //+fields
  private int type;
  /**
   * Shared with every other frame open on the same document; its frame registry is used to number
   * windows of the same type.
   */
  private SimDocument document;
  private MenuSet menuSet;
  private AbstractPanel view;
  private LayoutPanel toolBar;
  private StatusBar statusBar;
  /**
   * Kept per window: it is saved in writeState, and duplicate gives the copy its own clone, so the
   * two frames never edit one PageFormat.
   */
  private PageFormat pageFormat = new PageFormat();

//+implementation
  //+constructor
  public AppState(int type, SimDocument document) {
    // Both fields are set first because setName, the view and the status bar all read the document
    // through getSimulationDocument and getSettings.
    this.type = type;
    this.document = document;
    this.setIconImage(SwingUtils.loadImage("Images/Application/16x16.gif"));

    if (!AppEnvironment.jarContains("")) {
      // An unknown type throws here, before any menus or listeners exist.
      switch (this.type) {
        case 0:
          this.view = new ObjectEditorPanel(this.getSimulationDocument(), this.getSettings());
          break;

        case 1:
          this.view = new Graph(this.getSimulationDocument(), this.getSettings());
          break;

        case 2:
          this.view = new TableView(this.getSimulationDocument(), this.getSettings());
          break;

        case 3:
          this.view = new TreeView(this.getSimulationDocument(), this.getSettings());
          break;        

        default:
          throw new IllegalArgumentException("Unrecognised type");
      }
    }

    // calculate the window number and set the title
    int num = 1;

    // Starts at 1 and adds one for each registered frame of the same mode. With two Table frames
    // already listed, num is 3 and the name becomes 'Table 3'; the first Table frame is plain
    // 'Table'. Every registered window must be an AppState or the cast fails.
    WindowRegistry frames = document.getFrameOrder();
    for (int i = 0; i < frames.size(); i++) {
      AppState frame = (AppState)(frames.getWindow(i));
      if (frame.getMode() == type) {
        num++;
      }
    }

    String s = (num > 1) ? (" " + num) : "";
    // The overridden setName also sets the window title from this name.
    this.setName(this.getTypeName() + s);

    // Create the menus
    this.menuSet = new MenuSet(this);
    
    // The tool bar is the MenuSet's popup-menu panel. It is created even when it is not added to
    // the layout below, so the visibility calls later still have an object to act on.
    this.setJMenuBar(this.menuSet.getMenuBar());
    this.toolBar = this.menuSet.getPopupMenu();
    this.statusBar = new StatusBar(this.getSimulationDocument(), this.getSettings());

    // build layout
    JPanel main = new JPanel(new BorderLayout());
    main.add(this.view, BorderLayout.CENTER);
    main.add(this.statusBar, BorderLayout.SOUTH);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(true);

    // Help for product
    panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "Help");
    panel.getActionMap().put("Help", new AbstractAction() {
      public void actionPerformed(ActionEvent event) {
        if (!DialogHelper.isSystemLookAndFeel()) {
          new HelpAction().perform(null);
        }
      }
    });

    // run finalization and garbage collection
    panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(DialogHelper.menuShortcut(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK), "GC");
    panel.getActionMap().put("GC", new AbstractAction() {
      public void actionPerformed(ActionEvent event) {
        System.out.print("Finalizing");
        System.runFinalization();
        System.out.println(" completed");
        System.out.print("Garbage collecting");
        System.gc();
        System.out.println(" completed");
      }
    });

    // assemble and display
    if (AppEnvironment.jarContains(ControlStrings.helpProductToolTip)) {
      panel.add(this.toolBar, BorderLayout.NORTH);
    }
    panel.add(main, BorderLayout.CENTER);
    this.setContentPane(panel);
    if (DialogHelper.isSystemLookAndFeel()) {
      // Under the system look and feel the root pane is not double buffered.
      this.getRootPane().setDoubleBuffered(false);
    }
    // The bars' visibility comes from DisplaySettings, keyed by the type name such as 'Model'.
    this.setStatusBarVisible(DisplaySettings.instance.isShowStatusBar(getTypeName()));
    this.setToolBarVisible(DisplaySettings.instance.isShowToolbar(getTypeName()));

    // set defaults
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Packing first gives the frame its preferred size, so centering uses the real dimensions.
    this.pack();
    this.updateModifiedFlag();
    DialogHelper.centerOnScreen(this);
    this.resetViewMenu();
    // Registered last, once the menus, view and status bar that the handlers forward to all exist.
    this.registerListeners();
  }
  //-constructor

  public void finalize() throws Throwable {
    System.out.println("*** Finalized " + this.getTitle() + " ***");
    super.finalize();
  }

  //+toString
  public String toString() {
    return this.getClass().getName();
  }
  //-toString

  //+getName
  public String getName() {
    return super.getName();
  }
  //-getName

  //+setName
  public void setName(String name) {
    super.setName(name);

    // The title is 'fileName: name', plus ' - SyviDor' except when the Mac screen menu bar is in
    // use. Example: 'Solar: Model 2 - SyviDor'.
    String title = this.getSimulationDocument().getFileName() + ": " + name;
    if (!DialogHelper.isMacScreenMenuBar()) {
      title += " - SyviDor";
    }

    this.setTitle(title);
  }
  //-setName

  //+addWindowListener
  public synchronized void addWindowListener(WindowListener l) {
    super.removeWindowListener(l);  // so that listeners are only added once
    super.addWindowListener(l);
  }
  //-addWindowListener

  //+dispose
  public void dispose() {
    // Listeners come off before the menus are cleared and the frame is disposed, so no model event
    // reaches a half-dismantled window.
    this.unregisterListeners();
    this.menuSet.resetEdit();
    AppleMenuCleaner.clean(this);      // clear the frame's menu bar
    super.dispose();
    System.out.println("*** Disposed " + this.getTitle() + " ***");
  }
  //-dispose

  //+onDocumentChanged
  public void onDocumentChanged(DocumentChangeEvent e) {
    // Only kind 4 refreshes the modified marker; every kind is still forwarded.
    if (e.getKind() == 4) this.updateModifiedFlag();
    this.menuSet.onDocumentChanged(e);
    this.view.onDocumentChanged(e);
    this.statusBar.onDocumentChanged(e);
  }
  //-onDocumentChanged

  //+onSettingsChanged
  public void onSettingsChanged(SettingsEvent e) {
    // Only kind 5 touches the modified marker; other settings events are ignored here and not
    // forwarded.
    if (e.getType() == 5) this.updateModifiedFlag();
  }
  //-onSettingsChanged

  //+stateChanged
  public void stateChanged(StateEvent e) {
    if (e.getKind() == 4) this.updateModifiedFlag();
  }
  //-stateChanged

  //+valueChanged
  public void valueChanged(ValueEvent e) {
    // TextHost fires kind 1 when its modified flag changes and kind 0 when its text changes; only
    // the flag matters here.
    if (e.getKind() == 1) this.updateModifiedFlag();
  }
  //-valueChanged

  //+handleEvent
  public void handleEvent(PanelEvent e) {
    if (e.getKind() == 1) this.updateModifiedFlag();

    menuSet.handleEvent(e);
    view.handleEvent(e);
    statusBar.handleEvent(e);
  }
  //-handleEvent

  //+onSelectionChanged
  public void onSelectionChanged(SelectionChangeEvent e) {
    // get the name of the selected body for the detail window
    if (this.type == 0) {
      // Only the detail window renames itself. The selection value is a body id, and an id with no
      // body gives an empty name, so the title becomes 'fileName: ' followed by the suffix.
      ObservableInt selection = e.getSelection();
      Body2 selectedBody = this.getModel().getBodyById(selection.getValue());
      if (selectedBody == null) {
        this.setName("");
      }else {
        this.setName(selectedBody.getMaterial().getName());
      }
    }

    menuSet.onSelectionChanged(e);
    view.onSelectionChanged(e);
    statusBar.onSelectionChanged(e);
  }
  //-onSelectionChanged

  //+readState
  public void readState(DataInput input) throws IOException {
    // Only version 6 is accepted; any other byte throws FormatException. The fields below must be
    // read in exactly the order writeState writes them.
    int version = input.readByte();

    if (version == 6) {
      // read the view
      this.view.readState(input);

      // read the page format
      Paper paper = new Paper();

      // Java evaluates arguments left to right, so width is read before height and the imageable
      // x, y, width and height follow the order in which they were written.
      paper.setSize(input.readDouble(), input.readDouble());
      paper.setImageableArea(input.readDouble(), input.readDouble(), input.readDouble(), input.readDouble());
      this.pageFormat.setPaper(paper);
      this.pageFormat.setOrientation(input.readInt());

      // Renaming also rebuilds the title.
      this.setName(input.readUTF());
      this.setLocation(new Point(input.readInt(), input.readInt()));
      this.setSize(new Dimension(input.readInt(), input.readInt()));
      // Clamping runs after both location and size are set, so a window saved on a larger screen
      // is pulled back into view.
      DialogHelper.clampToScreen(this);  // ensure window is contained within the screen bounds
      // Visibility is applied last, so the window appears at its final bounds.
      this.setVisible(input.readBoolean());
      this.resetViewMenu();
    }else {
      throw new FormatException();
    }
  }
  //-readState

  //+writeState
  public void writeState(DataOutput output) throws IOException {
    // Layout: version byte, view state, paper width and height, imageable x, y, width and height,
    // orientation, then name, location, size and visibility.
    output.writeByte(6);

    // write the view
    this.view.writeState(output);

    // write the page format
    output.writeDouble(this.pageFormat.getPaper().getWidth());
    output.writeDouble(this.pageFormat.getPaper().getHeight());
    output.writeDouble(this.pageFormat.getPaper().getImageableX());
    output.writeDouble(this.pageFormat.getPaper().getImageableY());
    output.writeDouble(this.pageFormat.getPaper().getImageableWidth());
    output.writeDouble(this.pageFormat.getPaper().getImageableHeight());
    output.writeInt(this.pageFormat.getOrientation());

    output.writeUTF(this.getName());
    output.writeInt(this.getLocation().x);
    output.writeInt(this.getLocation().y);
    output.writeInt(this.getSize().width);
    output.writeInt(this.getSize().height);
    output.writeBoolean(this.isVisible());
  }
  //-writeState

  //+print
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    // Uses the page format handed in by the print job, not this frame's stored one.
    return this.view.print(graphics, pageFormat, pageIndex);
  }
  //-print

  // properties

  //+getMode
  public int getMode() {
    return this.type;
  }
  //-getMode

  //+getTypeName
  public String getTypeName() {
    // Uses the same type codes as the view choice in the constructor; the name feeds the title and
    // the DisplaySettings keys.
    switch (this.type) {
      case 0:
        return "Detail";

      case 1:
        return "Model";

      case 2:
        return "Table";

      case 3:
        return "Tree";

      default:
        return "";
    }
  }
  //-getTypeName

  //+getDocument
  public SimDocument getDocument() {
    return this.document;
  }
  //-getDocument

  public MenuSet getMenuSet() {
    return this.menuSet;
  }

  //+getView
  public AbstractPanel getView() {
    return this.view;
  }
  //-getView

  //+getDocument2
  public SimulationDocument getSimulationDocument() {
    // The model accessors below all go through document.getDocument() on each call rather than
    // caching the result.
    return this.document.getDocument();
  }
  //-getDocument2

  //+getModel
  public SimulationModel getModel() {
    return this.getSimulationDocument().getParameters();
  }
  //-getModel

  //+getSimulationSettings
  public SimulationSettings getSimulationSettings() {
    return this.getSimulationDocument().getBodies();
  }
  //-getSimulationSettings

  //+getSettingsModel
  public SettingsModel getSettingsModel() {
    return this.getSimulationDocument().getSettings();
  }
  //-getSettingsModel

  //+getTextHost
  public TextHost getTextHost() {
    return this.getSimulationDocument().getHistory();
  }
  //-getTextHost

  //+getSettings
  public Settings getSettings() {
    return this.document.getPlayback();
  }
  //-getSettings

  //+getUndoManager
  public EditUndoManager getUndoManager() {
    return this.document.getUndoManager();
  }
  //-getUndoManager

  //+getSelection
  public ObservableInt getSelection() {
    // The view's observable value; registerListeners subscribes this frame to it.
    return this.view.getViewMode();
  }
  //-getSelection

  //+isToolBarVisible
  public boolean isToolBarVisible() {
    return this.toolBar.isVisible();
  }
  //-isToolBarVisible

  //+isStatusBarVisible
  public boolean isStatusBarVisible() {
    return this.statusBar.isVisible();
  }
  //-isStatusBarVisible

  //+isRunning
  public boolean isRunning() {
    return this.view.isRunning();
  }
  //-isRunning

  // public methods

  //+setToolBarVisible
  public void setToolBarVisible(boolean visible) {
    this.toolBar.setVisible(visible);
  }
  //-setToolBarVisible

  //+setStatusBarVisible
  public void setStatusBarVisible(boolean visible) {
    this.statusBar.setVisible(visible);
  }
  //-setStatusBarVisible

  //+setRunning
  public void setRunning(boolean value) {
    // Also switches the status bar's date mode, so the view and the status bar change together.
    this.view.setRunning(value);
    this.statusBar.setDateMode(value);
  }
  //-setRunning

  //+refreshView
  public void refreshView() {
    this.view.refresh();
  }
  //-refreshView

  //+duplicate
  public AppState duplicate() {
    // create window with same type
    AppState frame = new AppState(this.type, this.getDocument());
    // A new frame of the same type on the same document. The constructor gives it its own number,
    // such as 'Model 2', and it gets a cloned page format.
    frame.pageFormat = (PageFormat)(this.pageFormat.clone());

    // set bounds
    int dx = 20, dy = 20;

    int x = this.getLocation().x + dx;
    int y = this.getLocation().y + dy;
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    if (x + this.getWidth() > screen.width) {
      x = 0;
    }

    if (y + this.getHeight() > screen.height) {
      y = 0;
    }

    frame.setLocation(new Point(x, y));
    frame.setSize(this.getSize());

    // duplicate state
    try {
      // Copies only the view state, through an in-memory round trip of writeState and readState.
      // If that fails, the stack trace is printed and the copy keeps its default view state.
      ByteArrayOutputStream memory = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(memory);

      this.view.writeState(output);
      ByteArrayInputStream in = new ByteArrayInputStream(memory.toByteArray());
      DataInputStream input = new DataInputStream(in);

      frame.view.readState(input);
    }catch (IOException ex) {
      ex.printStackTrace();
    }

    // Runs after readState so the view menu reflects the copied state.
    frame.resetViewMenu();

    return frame;
  }
  //-duplicate

  //+updateMenuBar
  public void updateMenuBar() {
    this.menuSet.updateMenuBar();
  }
  //-updateMenuBar

  //+refreshPopupMenu
  public void refreshPopupMenu() {
    this.menuSet.updatePopupMenu();
    // Validating re-lays out the frame after the popup-menu panel changes.
    this.validate();
  }
  //-refreshPopupMenu

  //+resetViewMenu
  public void resetViewMenu() {
    this.menuSet.resetView();
  }
  //-resetViewMenu

  //+registerListeners
  private void registerListeners() {
    // Six subscriptions; each must have a matching removal in unregisterListeners, or the models
    // keep a reference to the frame after it is disposed.
    this.getModel().addModelListener(this);
    this.getSimulationSettings().addListener(this);
    this.getSettingsModel().addChangeListener(this);
    this.getTextHost().addValueListener(this);
    this.getSettings().addChangeListener(this);
    this.getSelection().addChangeListener(this);
  }
  //-registerListeners

  //+unregisterListeners
  private void unregisterListeners() {
    this.getModel().removeModelListener(this);
    this.getSimulationSettings().removeListener(this);
    this.getSettingsModel().removeChangeListener(this);
    this.getTextHost().removeValueListener(this);
    this.getSettings().removeChangeListener(this);
    this.getSelection().removeChangeListener(this);
  }
  //-unregisterListeners

  //+updateModifiedFlag
  private void updateModifiedFlag() {
    // Sets the root pane's 'windowModified' client property from the document's unsaved state; the
    // Mac look and feel reads it to mark an unsaved window.
    this.getRootPane().putClientProperty("windowModified", this.document.hasUnsavedChanges());
  }
  //-updateModifiedFlag
}
//-AppState

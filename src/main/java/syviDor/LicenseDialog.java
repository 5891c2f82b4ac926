package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This class implements a modal dialog that shows the trial period status and
 * collects the name, email address and license number of the user.
 */
public class LicenseDialog extends JDialog {

  /**
   * This field holds the number of trial days remaining.
   */
  private int trialDays;

  /** 
   * This field holds the trial status message label.
   */
  private JLabel messageLabel = new JLabel();

  /** 
   * This field holds the name text field.
   */
  private JTextField nameField = new JTextField(15);

  /** 
   * This field holds the email text field.
   */
  private JTextField emailField = new JTextField(15);

  /** 
   * This field holds the license number text field.
   */
  private JTextField licenseField = new JTextField(15);

  /**
   * This constructor initializes a newly created LicenseDialog with the
   * default values (see {@link #LicenseDialog(int, String, String, String)}).
   */
  public LicenseDialog() {
    // Empty name and email with 0 trial days, so the message reads "You have 0 days left".
    this(0, "", "");
  }

  /**
   * This constructor initializes a newly created LicenseDialog with the
   * default values (see {@link #LicenseDialog(int, String, String, String)}).
   * 
   * @param trialDays  the number of days left in the trial period;
   *     a negative value indicates no remaining trial time
   */
  public LicenseDialog(int trialDays) {
    this(trialDays, "", "", "");
  }

  /**
   * This constructor initializes a newly created LicenseDialog with the
   * default values (see {@link #LicenseDialog(int, String, String, String)}).
   * 
   * @param trialDays  the number of days left in the trial period;
   *     a negative value indicates no remaining trial time
   * @param name  the name associated with this license,
   *     or null if there is none
   * @param email  the email address associated with this license,
   *     or null if there is none
   */
  public LicenseDialog(int trialDays, String name, String email) {
    this(trialDays, name, email, "");
  }

  /**
   * This constructor initializes a newly created LicenseDialog
   * with the specified values.
   * 
   * @param trialDays  the number of days left in the trial period;
   *     a negative value indicates no remaining trial time
   * @param name  the name associated with this license,
   *     or null if there is none
   * @param email  the email address associated with this license,
   *     or null if there is none
   * @param license  the license number,
   *     or "" if there is no valid license
   */
  public LicenseDialog(int trialDays, String name, String email, String license) {
    setTitle("Welcome to SyviDor");
    // Only true is accepted here, because the setModal override below throws
    // IllegalArgumentException for false.
    setModal(true);
    setResizable(false);

    // Set the fields
    setTrialDays(trialDays);
    setName(name);
    setEmail(email);
    setLicense(license);

    // Create the text field popup menus
    nameField.addMouseListener(new EditPopupMenu(nameField));
    emailField.addMouseListener(new EditPopupMenu(emailField));
    licenseField.addMouseListener(new EditPopupMenu(licenseField));

    // Adjust the component alignment
    messageLabel.setAlignmentX(0.5f);
    // A vertical Box lines children up by alignmentX, so the label, button and form all use 0.5 to
    // stay centered together.
    JButton button = createPurchaseButton();
    button.setAlignmentX(0.5f);
    JPanel panel = createFormPanel();
    panel.setAlignmentX(0.5f);

    // Create the GUI
    Box box = Box.createVerticalBox();
    box.add(messageLabel);
    box.add(Box.createVerticalStrut(10));
    box.add(button);
    box.add(Box.createVerticalStrut(10));
    box.add(panel);

    // The second option is the exit button. Its label depends on the look and feel, so the
    // listener compares against options[1] and not a fixed string.
    Object[] options = new Object[] {"OK", DialogHelper.isSystemLookAndFeel() ? "Quit" : "Exit"};

    // The custom options array replaces the OK/Cancel buttons, and options[0] is the initial
    // selection.
    final JOptionPane optionPane = new JOptionPane(box, JOptionPane.PLAIN_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION, SwingUtils.loadImageIcon("Images/Application/128x128.gif"),
        options, options[0]);
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent event) {
        String prop = event.getPropertyName();
        // VALUE_PROPERTY also fires when the value is reset to UNINITIALIZED_VALUE. That case and
        // events while the dialog is hidden are ignored, so only a real button press acts.
        if (isVisible() && (event.getSource() == optionPane) && prop.equals(JOptionPane.VALUE_PROPERTY)
            && (optionPane.getValue() != JOptionPane.UNINITIALIZED_VALUE)) {
          // If they chose the second option button, quit; otherwise hide
          if (optionPane.getValue().equals(options[1])) {
            // Choosing Quit or Exit ends the whole process, not just the dialog.
            System.exit(0);
          } else {
            // OK only hides and disposes the dialog, so the field contents stay readable through
            // the getters after the modal show returns.
            setVisible(false);
            dispose();
          }
        }
      }
    });

    // Install keyboard accelerators for the options
    optionPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Close");
    // Escape and the platform menu shortcut with W both map to the Close action. That action exits
    // the application instead of dismissing the dialog as OK does.
    optionPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_W,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "Close");
    optionPane.getActionMap().put("Close", new AbstractAction() {

      public void actionPerformed(ActionEvent event) {
        System.exit(0);
      }
    });

    setContentPane(optionPane);

    // The title-bar close button also exits, so OK is the only way to dismiss the dialog and keep
    // running.
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent event) {
        // Closing the window quits the application
        System.exit(0);
      }
    });

    // Packing after the content pane is set gives the final size, which the centering call then
    // uses.
    pack();
    DialogHelper.centerOnScreen(this);
  }

  /**
   * This method releases all resources associated with this object.
   */
  public void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * This method returns a human-readable string representing the state of this object.
   * 
   * @return  a string representation of this object
   */
  public String toString() {
    return getClass().getName();
  }

  // Only modal use of this dialog is allowed
  public void setModal(boolean v) {
    // Any false value throws, so the dialog can never be made modeless.
    if (!v) {
      throw new IllegalArgumentException("Must be modal!");
    }
    super.setModal(v);
  }

  /**
   * This method returns the name field contents, which may be empty, 
   * but not null.
   * 
   * @return  the user name, or a nul-length string if not set
   */
  public String getName() {
    // This overrides Component.getName, so the component name property reads back the name field
    // text, and setName writes it.
    return nameField.getText();
  }

  /**
   * This method returns the email address field contents, which may be empty
   * but not null.
   * 
   * @return  the user email address, or a nul-length string if not set
   */
  public String getEmail() {
    return emailField.getText();
  }

  /**
   * This method returns the license number field contents, which may be empty
   * but not null.
   * 
   * @return  the license number, or a nul-length string if not set
   */
  public String getLicense() {
    return licenseField.getText();
  }

  /**
   * This method sets the number of trial days remaining, which may be set to
   * a negative value to indicate no trial time remaining.
   * 
   * @param trialDays  the number of days left in the trial period
   */
  public void setTrialDays(int trialDays) {
    this.trialDays = trialDays;

    StringBuffer s = new StringBuffer(120);
    // The html prefix makes the JLabel treat the br tags as line breaks.
    s.append("<html>");

    // Zero still counts as trial time left: 0 gives "You have 0 days left", while -1 gives the
    // expired text.
    if (trialDays >= 0) {
      s.append("You have ");
      s.append(Integer.toString(trialDays));
      // The singular form is used only for exactly 1, so 0 and 2 both read "days".
      s.append((trialDays == 1) ? " day" : " days");
      s.append(" left in your trial period,");
      s.append("<br>after which you must purchase a license");
    } else {
      s.append("Your trial period has expired, and you");
      s.append("<br>must now purchase a license if you wish");
    }

    s.append("<br>to continue using ");
    s.append("SyviDor");
    s.append(".");
    messageLabel.setText(s.toString());
  }

  /**
   * This method sets the name field to the specified value, which may be null.
   * 
   * @param name  the name associated with this license
   */
  public void setName(String name) {
    nameField.setText(name);
  }

  /**
   * This method sets the email field to the specified value, which may be null.
   * 
   * @param email  the email address associated with this license
   */
  public void setEmail(String email) {
    emailField.setText(email);
  }

  /**
   * This method sets the license number field to the specified value, which may be null.
   * 
   * @param license  the license number
   */
  public void setLicense(String license) {
    licenseField.setText(license);
  }

  //================================= PRIVATE METHODS =========================================

  /**
   * This method creates the "Purchase License" button.
   */
  private JButton createPurchaseButton() {
    JButton button = new JButton("Purchase License...");
    button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        try {
          // A malformed URL or a failure to launch the browser is caught and ignored, so the
          // dialog stays open with no message.
          Browser.openBrowser(new URL("http://www.vendor.example/purchase.html"));
        }
        catch (MalformedURLException e) {}
        catch (IOException e) {}
      }
    });
    return button;
  }

  /**
   * This method creates a form panel holding the text entry fields.
   */
  private JPanel createFormPanel() {
    // GridLayout(0, 1) gives one column with one row per component. Labels and fields each fill a
    // three-row grid, so every label sits beside its field.
    JPanel box1 = new JPanel(new GridLayout(0, 1));
    box1.add(new JLabel("Name"));
    box1.add(new JLabel("Email"));
    box1.add(new JLabel("License"));

    JPanel box2 = new JPanel(new GridLayout(0, 1));
    box2.add(nameField);
    box2.add(emailField);
    box2.add(licenseField);

    JPanel box3 = new JPanel();
    // The labels keep their preferred width on the west while the fields stretch across the
    // center, with 5-pixel gaps.
    box3.setLayout(new BorderLayout(5, 5));
    box3.add(box1, BorderLayout.WEST);
    box3.add(box2, BorderLayout.CENTER);

    return box3;
  }

}

package syviDor;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Toolkit;

//-----------------------------------------------------------------------------
// Used to determine whether a suitable Java Virtual Machine (JVM) is running.
//-----------------------------------------------------------------------------
public class JvmVersionCheck
{
    // JVM that provides the minimum functionality required to run the
    // application.
    private static final String MINIMUM_JVM = "1.4.1";
    
    // JVM that is presently running.
    public static final String javaVersion = System.getProperty ("java.version");
    
    // Initialize the class.
    static
    {
        // Printed once, when the class is first loaded.
        System.out.println ("ACTUAL_JVM = " + javaVersion + ", MINIMUM_JVM = " + MINIMUM_JVM);
    }
    
    /**
     * The class has only static members and is never instantiated.
     */
    private JvmVersionCheck()
    {
    }
    
    // Check that the proper JVM is running.  If the proper JVM is not running,
    // this method informs the user that it needs to be upgraded.
    public static boolean checkJvm()
    {
        // The running JVM is recent enough.
        if (javaVersion.compareTo (MINIMUM_JVM) >= 0)
            { return true; }
        
        // Create the array of controls to display in the frame.
        Font font = new Font ("Courier", Font.PLAIN, 18);
        // Ten rows in a one-column grid. Rows left without text act as blank spacer lines.
        Label[] labels = new Label [10];
        for (int i = 0; i < labels.length; i++)
        {
            labels [i] = new Label();
            labels [i].setFont (font);
        }
        labels [0].setText ("The version of the Java Virtual Machine (JVM)   ");
        labels [1].setText ("installed on your computer is out of date.");
        if (System.getProperty ("java.vendor").toLowerCase().startsWith ("apple"))
        {
            // Versions are compared as strings, character by character, not numerically. "1.4.2"
            // and "1.5.0" pass the minimum check, while "1.3.1" does not.
            if (javaVersion.compareTo ("1.3.0") >= 0)
            {
                labels [3].setText ("You will have to upgrade it using your operating");
                labels [4].setText ("system's 'Software Update' feature before you");
                labels [5].setText ("can use SyviDor.");
            }
            else
            {
                labels [3].setText ("You will have to upgrade your operating system");
                labels [4].setText ("to OS X before you can use SyviDor.");
            }
        }
        else
        {
        labels [3].setText ("You will have to upgrade it by going to the Java");
        labels [4].setText ("web site");
        labels [6].setText ("              http://www.java.com");
        labels [8].setText ("and clicking on 'Download Now' before you can");
        labels [9].setText ("use SyviDor.");
        }
        
        // Create the window that will hold the controls.
        Frame frame = new Frame ("Out of Date JVM")
        {
            // Handle the close window event.  This method is called
            // automatically by the Java Virtual Machine whenever an
            // event is generated.
            public boolean handleEvent (Event event)
            {
                // Closing the window ends the whole process.
                if (event.id == Event.WINDOW_DESTROY)
                {
                    System.exit (0);
                    return true;
                }
                return false;
            }
        };
        frame.setResizable (false);
        frame.setLayout (new GridLayout (0, 1, 0, 0));
        for (int i = 0; i < labels.length; i++)
            { frame.add (labels [i]); }
        
        // Position and display the frame.
        frame.pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.size();
        // Centred on the screen; >> 1 halves the spare width and height.
        frame.move ((screen.width - size.width) >> 1,
            (screen.height - size.height) >> 1);
        frame.show();
        // false means the running JVM is older than the minimum. The window stays open until the
        // user closes it.
        return false;
    }
}

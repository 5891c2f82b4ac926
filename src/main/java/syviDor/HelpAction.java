package syviDor;

import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Action which opens "SyviDor Help.html" in the browser, asking for the file when it is not
 * where it was expected (Help+Help, and F1 in a document window).
 */
public class HelpAction extends StateAction {
  public void perform(AppState state) {
    URL url = new Object() {
      //+resolveHelpUrl
      public URL resolveHelpUrl() {
        URL url = null;
        boolean ok = true;

        // Try and get the saved help_URL first
        try {
          // The saved location is tried first. A file URL must also point at an existing
          // file, otherwise the user is asked to find the file.
          url = DisplaySettings.instance.getHelpUrl();

          // check that the URL corresponds to a real file
          if (url.getProtocol().equals("file")) {
            String file = url.getPath().replace('/', File.separatorChar);
            try {
              // Decoding turns escapes such as %20 back into characters before the
              // existence check. UTF-8 is always supported, so the catch should never
              // run.
              file = URLDecoder.decode(file.replace("+", "%2B"), "UTF-8");
            }catch (UnsupportedEncodingException ex) {
              throw new RuntimeException("rethrown UnsupportedEncodingException");
            }

            ok = (new File(file)).exists();
          }
        }catch (MalformedURLException ex) {
          ok = false;
        }

        if (!ok) {
          String name = "SyviDor Help.html";

          // tell the user what is happening
          String msg = "The 'SyviDor Help' documentation is not located where SyviDor expected it to be.\n\n";
          msg += "You can locate it manually using the file chooser which will be displayed next, after which SyviDor will remember where it is.\n\n";
          msg += "The file that you need to locate is 'SyviDor Help.html' in the 'Documents' folder.";
          // Declining the warning returns null, and no browser is opened.
          if (!MessageDialogs.confirmWarning(msg)) {
            return null;
          }

          // show the file chooser dialog
          FilenameFilter filter = new FilenameFilter() {
            //+accept
            public boolean accept(File dir, String s) {
              return s.equalsIgnoreCase("SyviDor Help.html");
            }
            //-accept
          };

          // The filter shows only files named 'SyviDor Help.html', in any letter case.
          // Cancelling returns null.
          File file = DialogHelper.chooseFile(new Frame(), "Locate 'SyviDor Help.html'", 0, null, filter, "SyviDor Help.html");
          if (file == null) {
            return null;
          }

          try {
            // The chosen file is stored so later F1 presses skip the chooser. If the URL
            // cannot be built, url keeps its earlier value.
            url = file.toURI().toURL();

            // remember the file location
            DisplaySettings.instance.setHelpUrl(url);
          }catch (MalformedURLException ex) {
            // ignore
          }
        }

        return url;
      }
      //-resolveHelpUrl
    }.resolveHelpUrl();

    // open the HTML help in a browser
    if (url != null) {
      try {
        // I/O failures are printed and reported to the user, and they never propagate
        // out of the key action.
        Browser.openBrowser(url);
      }catch (IOException ex) {
        System.err.println(ex);
        MessageDialogs.showError("'SyviDor Help' could not be opened because of an I/O error.");
      }
    }
  }
}

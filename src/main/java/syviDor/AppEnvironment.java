package syviDor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.jar.JarFile;

/**
 * AppEnvironment finds context information about the running JVM and the code
 * base that contains this application.  This class cannot be instantiated
 * directly, it only exports static methods.
 *
 */

public final class AppEnvironment {

  private AppEnvironment() {}

  public static String memoryReport() {
    StringBuffer report = new StringBuffer();
    
    Runtime rt = Runtime.getRuntime();

    int  procTotal = rt.availableProcessors();
    long maxMemory = rt.maxMemory();
    long totMemory = rt.totalMemory();
    long freMemory = rt.freeMemory();
    // Used memory is the allocated heap minus its free part. maxMemory may be Long.MAX_VALUE when
    // the JVM has no limit.
    long usedMemory = totMemory - freMemory;
    
    NumberFormat fmt = NumberFormat.getInstance();
    report.append("Available Processors = ").append(procTotal).append("\n");
    report.append("Maximum memory for JVM = ").append(fmt.format(maxMemory)).append(" bytes").append("\n");
    report.append("Total memory in JVM = ").append(fmt.format(totMemory)).append(" bytes").append("\n");
    report.append("Used memory in JVM  = ").append(fmt.format(usedMemory)).append(" bytes").append("\n");
    report.append("Free memory in JVM  = ").append(fmt.format(freMemory)).append(" bytes").append("\n");
    
    return report.toString();
  }
  
  /**
   * Returns the URL of the code base containing the application class, taken from
   * the path of the class resource without the trailing "!/" and class name.
   *
   **/
  public static URL getAppUrl() {
    String className = "syviDor/gui/SyviDor2.class";
    URL classURL = ClassLoader.getSystemResource("syviDor/gui/SyviDor2.class");
    
    if (classURL == null) {
      // If the class resource cannot be found, this throws instead of returning null.
      throw new RuntimeException("Null URL");              
    }
    
    String journey = classURL.getPath();
    // Drops the "!/" separator and the class path from a jar-style path, for example
    // "file:/apps/ag.jar!/syviDor/gui/SyviDor2.class" becomes "file:/apps/ag.jar".
    journey = journey.substring(0, journey.length() - 2 - className.length());
    try {
      return new URL(journey);
    }
    catch (MalformedURLException e) {
      throw new RuntimeException("rethrown MalformedURLException");
    }

  }
  
  /**
   * Returns the application file.
   **/
  public static File getAppFile() {
    String path = getAppUrl().getPath().replace('/', File.separatorChar);
    try {
      // Decoding turns escapes such as "%20" back into the characters of the real file name.
      path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      throw new RuntimeException("rethrown UnsupportedEncodingException");
    }
    return new  File(path);
  }
  
  public static JarFile openAppJar() {
    File loadedFile = getAppFile();
    

    try {
      return new JarFile(loadedFile);
    }
    catch (IOException e) {
     throw new RuntimeException("rethrown IOException");
    }
  }
  
  public static boolean jarContains(String sum) {
    
    boolean thing = false;
    
    try {
     JarFile jar = openAppJar();
     thing = JarChecksum.INSTANCE.matchesChecksum(jar, sum);
     jar.close();
    }
    catch (IOException e) {
      System.err.println(e);
      // A read failure ends the JVM with status 1 instead of returning false.
      System.exit(1);
    }

    return thing;
  }
}

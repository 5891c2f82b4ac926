package syviDor;

import java.util.ResourceBundle;

/**
  * Defines <code>String</code> constants read from the
  * <code>Resources/Control</code> resource bundle.
  **/
public interface ControlStrings
  {
  /**
   * The bundle is read when this interface is first initialised, so a missing bundle or key makes
   * that initialisation fail.
   */
  public static final String helpProductToolTip =
    ResourceBundle.getBundle("Resources/Control").getString("Help+ProductID+ToolTip");
  }

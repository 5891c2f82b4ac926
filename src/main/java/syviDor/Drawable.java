package syviDor;

/**
  * A <code>Drawable</code> is a <code>Listener</code> interface for UI
  * elements.
  * @see Listener
  **/
public interface Drawable extends SceneItem
  { ; }

package syviDor;

//-----------------------------------------------------------------------------
// Represents an object that listens to both model and selection changes.
//-----------------------------------------------------------------------------
public interface SceneItem
    extends Transformable, SelectionListener
{
}

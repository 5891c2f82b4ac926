package syviDor;

/**
 * Root of the bodies and vectors: makes clone() public and carries the model and selection
 * callbacks of SceneItem.
 */
public abstract class AbstractSceneItem implements Cloneable, SceneItem
{
	public Object clone ()
	{
		try
			{
				return super.clone ();
			}
		catch (CloneNotSupportedException e)
			{
				// Cannot happen, since this class implements Cloneable.
				throw new InternalError ();
			}
	}
}

package syviDor;

/**
 * Provides the necessary capability for the clone() interface. 
 */ 
public abstract class CloneableBody extends AbstractSceneItem implements SceneItem
{
    /**
     *
     * @return a copy of this body.
     */
    public Object clone()
    {
        return super.clone();
    }
}

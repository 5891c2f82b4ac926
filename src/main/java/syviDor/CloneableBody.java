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
        // The cast checks that the copy made by the superclass is a CloneableBody.
        return (CloneableBody)super.clone();
    }
}

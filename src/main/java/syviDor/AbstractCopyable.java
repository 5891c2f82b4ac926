package syviDor;

// makes clone() public

public abstract class AbstractCopyable extends CloneableBody implements Drawable {

    /**
     * Result of CloneableBody's clone, cast to this type for subclasses.
     */
    public Object clone() {
        return(AbstractCopyable) super.clone();
    }

}

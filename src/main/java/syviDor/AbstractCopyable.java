package syviDor;

// makes clone() public

public abstract class AbstractCopyable extends CloneableBody implements Drawable {

    /**
     * Result of CloneableBody's clone, a copy of the same runtime type.
     */
    public Object clone() {
        return super.clone();
    }

}

package syviDor;

import java.util.EventObject;

/**
 * Tells a ValueListener that a TextHost changed: kind 0 the text, 1 the modified flag. The firing
 * site supplies getKind.
 */
public abstract class ValueEvent extends EventObject {
    public ValueEvent(Object source) {
        super(source);
    }

    public abstract int getKind();
}

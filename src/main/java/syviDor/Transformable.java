/*
 * Contract for objects that update themselves from a Matrix3x3 when the model changes.
 */
package syviDor;

public interface Transformable {
    public abstract void onModelChanged(Matrix3x3 paramMatrix3x3);
}

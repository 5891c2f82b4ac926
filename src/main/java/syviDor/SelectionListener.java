/*
 * Callback whose one method receives a selected position as a Vector3D.
 */
package syviDor;

public interface SelectionListener {
    public void onSelect(Vector3D position);
}

/*
 * Zooms the current view by -10 when it is a Graph; any other view is ignored.
 */
package syviDor;

public class ZoomOutMuchAction extends StateAction {
   
   public void perform(AppState context) {
      AbstractPanel view = context.getView();
      if (view instanceof Graph) ((Graph)view).zoom(-10);
   }
   
}

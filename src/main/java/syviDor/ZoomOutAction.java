/*
 * Zooms the current view by -1 when it is a Graph; other views are ignored.
 */
package syviDor;

public class ZoomOutAction extends StateAction {
   
   public void perform(AppState context) {
      AbstractPanel view = context.getView();
      if (view instanceof Graph) ((Graph)view).zoom(-1);
   }
   
}

package syviDor;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * The popup-trigger listener of a view component. It keeps the event that triggered the popup and
 * shows the menu that getPopupMenu returns; a view overrides getPopupMenu to give its context menu
 * (there is none by default).
 */
public class MouseHandler extends PopupTriggerListener {
    protected Component component;
    protected MouseEvent event;

    public MouseHandler(Component component) {
        this.component = component;
    }

    public void mousePressed(MouseEvent e) {
        event = e;
        super.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        event = e;
        super.mouseReleased(e);
    }

    public JPopupMenu createPopupMenu() {
        return getPopupMenu();
    }

    public JPopupMenu getPopupMenu() {
        return null;
    }
}

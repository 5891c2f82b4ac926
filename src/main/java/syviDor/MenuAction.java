/*
 * Collects a menu command's display data from resource strings looked up by its key. The name,
 * tooltip, mnemonic and accelerator text come from Strings.controlString with suffixes such as
 * "+Name", and the icon comes from MenuIcons. Only the tooltip and accelerator can change after
 * construction.
 */
package syviDor;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

// central data holder for Action models

public abstract class MenuAction {

    private String key;
    private String displayName;
    private Icon icon;
    private String toolTip;
    private int mnemonic;
    private KeyStroke accelerator;

    // post : <getKey> => key

    public MenuAction(String key) {
        this.key = key;
        this.displayName = Strings.controlString(key + "+Name");
        this.icon = MenuIcons.getIcon(key);
        this.toolTip = Strings.controlString(key + "+ToolTip");
        this.mnemonic = DialogHelper.keyCodeFor(Strings.controlString(key + "+Mnemonic"));

        String accelerator = Strings.controlString(key + "+Accelerator");

        // An empty accelerator string leaves accelerator null.
        if (!accelerator.equals("")) {
            int offset = 0;
            int modifiers = 0;

            // Each modifier is found anywhere in the text, but its length is added to offset, so
            // modifiers must come before the key name: "Ctrl+Shift+S" gives offset 11 and key name
            // "S".
            if (accelerator.indexOf("Alt+") >= 0) {
                offset += "Alt+".length();
                modifiers |= KeyEvent.ALT_MASK;
            }

            if (accelerator.indexOf("Shift+") >= 0) {
                offset += "Shift+".length();
                modifiers |= KeyEvent.SHIFT_MASK;
            }

            if (accelerator.indexOf("Ctrl+") >= 0) {
                offset += "Ctrl+".length();
                // Ctrl maps to the toolkit's menu shortcut mask, the platform's own shortcut
                // modifier, not a fixed Control mask.
                modifiers |= Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            }

            String keyKey = accelerator.substring(offset);
            int keyCode = DialogHelper.keyCodeFor(keyKey);

            this.accelerator = KeyStroke.getKeyStroke(keyCode, modifiers);
        }
    }
    
    public void finalize() throws Throwable {
        super.finalize();
    }
    
    public String toString() {
        return getClass().getName();
    }
    
    // ----------------------------------------------------------- queries

    public String getKey() {
        return key;
    }
    
    public String getDisplayName() {
        return displayName;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getToolTip() {
        return toolTip;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public KeyStroke getAccelerator() {
        return accelerator;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public void setAccelerator(KeyStroke accelerator) {
        this.accelerator = accelerator;
    }

}

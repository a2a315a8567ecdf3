// Stand-in for the appcompat menu model: a menu without items that can be closed.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public class MenuBuilder implements Menu {
    public boolean closed;

    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Only sets closed in this stub; appcompat's MenuBuilder also tells each attached presenter
     * that the menu closed.
     */
    public void close(boolean allMenusAreClosing) {
        closed = true;
    }

    private static RuntimeException noItems() {
        return new UnsupportedOperationException("menu without items");
    }

    public void close() { close(true); }
    /**
     * Throws in this stub, unlike appcompat's MenuBuilder, which adds the item and returns it.
     */
    public MenuItem add(CharSequence t) { throw noItems(); }
    public MenuItem add(int res) { throw noItems(); }
    public MenuItem add(int g, int id, int o, CharSequence t) { throw noItems(); }
    public MenuItem add(int g, int id, int o, int res) { throw noItems(); }
    public SubMenu addSubMenu(CharSequence t) { throw noItems(); }
    public SubMenu addSubMenu(int res) { throw noItems(); }
    public SubMenu addSubMenu(int g, int id, int o, CharSequence t) { throw noItems(); }
    public SubMenu addSubMenu(int g, int id, int o, int res) { throw noItems(); }
    public int addIntentOptions(int g, int id, int o, ComponentName c, Intent[] s, Intent i, int f, MenuItem[] out) {
        throw noItems();
    }
    public MenuItem getItem(int index) { throw noItems(); }
    public void removeItem(int id) { }
    public void removeGroup(int g) { }
    public void clear() { }
    public void setGroupCheckable(int g, boolean checkable, boolean exclusive) { }
    public void setGroupVisible(int g, boolean visible) { }
    public void setGroupEnabled(int g, boolean enabled) { }
    public void setQwertyMode(boolean qwerty) { }
    public boolean hasVisibleItems() { return false; }
    public MenuItem findItem(int id) { return null; }
    public int size() { return 0; }
    public boolean performShortcut(int key, KeyEvent e, int flags) { return false; }
    public boolean isShortcutKey(int key, KeyEvent e) { return false; }
    public boolean performIdentifierAction(int id, int flags) { return false; }
}

/*
 * Menu helpers. WindowDecor tells the window callback that the menu panel closed and does nothing
 * when there is no callback. ChildMenuBuilder asks its parent for the root, so any depth of
 * nesting resolves to the top-level menu.
 */
package app.support

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)

    fun onSubMenuSelected(subMenu: MenuBuilder): Boolean
}

interface MenuItemListener

class WindowDecor(val window: Window) {
    // 108 is the feature id of the action bar panel.
    fun closeMenuPanel(menu: MenuBuilder) {
        window.callback?.onPanelClosed(108, menu)
    }
}

class ChildMenuBuilder(val parentMenu: MenuBuilder) : MenuBuilder() {
    override fun getRootMenu(): MenuBuilder = parentMenu.getRootMenu()
}

class MenuPresenterHost(val menu: MenuBuilder?, val callback: MenuCallback?)

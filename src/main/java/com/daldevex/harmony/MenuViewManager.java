/*
 * Contract for menu views: show or remove a notification-count icon, reset or hide the menu bar,
 * and replace the toolbar.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.actions.modules.SubMenuBarBuilder;

public interface MenuViewManager {

    public void placeNotificationIcon(int numNotifications);
    public void removeNotificationIcon();
    public void resetMenuBar();
    public void hideMenuBar();
    public void replaceToolBar(SubMenuBarBuilder builder);
}

/*
 * Contract for an identified, named group of actions that can be initiated on and removed from a
 * MenuViewManager.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;

public interface HarmonyApplicationGroup {

    public String groupId();

    public String getGroupName();

    public boolean isSubMenuVisible();

    public void initiate(MenuViewManager viewmanager);
    
    public void removeAll(MenuViewManager viewmanager);

    public void cleanRemoveAll(MenuViewManager viewmanager);
}

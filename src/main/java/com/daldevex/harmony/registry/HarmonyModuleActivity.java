/*
 * Declares what a registered module exposes: an action key, a name, a root theme panel and nested
 * sub-modules.
 */
package com.daldevex.harmony.registry;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;

import java.util.List;

/**
 * Basic interface required for registering Harmony modules.
 */
public interface HarmonyModuleActivity {

    List<HarmonyModuleActivity> getSubModules();

    String getModuleActionKey();

    String getModuleName();

    AbstractHarmonyThemePanel getModuleRootPanel();

}

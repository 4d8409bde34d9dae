package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.panels.Fadable;

/**
 * Templete for settings groups. All settings group classes must implement this
 * interface
 * 
 * 
 */
public interface ISettingsGroup {
    /**
     * Used as the inner tab title, with getIcon as its image resource name and getSettingsForm as
     * its body.
     */
    String getTitle();

    String getIcon();

    Fadable getSettingsForm();

}

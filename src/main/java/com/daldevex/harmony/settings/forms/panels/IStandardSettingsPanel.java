package com.daldevex.harmony.settings.forms.panels;

import javax.swing.JComponent;

/**
 * General interface for the Settings Group Forms.
 * 
 * 
 */
public interface IStandardSettingsPanel<T> {
    /** Binds the form to a settings key **/
    void addSettingsParam(String key, String header, SettingsKeyType stype, T i);

    /** Method to save a setting **/
    void saveKey();

    /**
     * Used to enable or disable the settings form
     *
     * @param dissable
     *            true to disable the settings form
     */
    void toggleFormAccessibility(boolean dissable);

    /** Returns this object as a panel. **/
    JComponent getFormElement();

}

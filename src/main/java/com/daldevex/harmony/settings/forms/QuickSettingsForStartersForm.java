package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.settings.forms.panels.HarmonyPOSSettingsPanel;

/**
 * The settings to decide before first use: the General, Selling &amp; POS and Business &amp; VAT
 * groups of the POS settings screen.
 */
public class QuickSettingsForStartersForm extends HarmonyPOSSettingsPanel {

    public QuickSettingsForStartersForm() {
        super(true);
    }
}

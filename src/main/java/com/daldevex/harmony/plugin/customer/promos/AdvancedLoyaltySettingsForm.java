package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.forms.CustomerLoyaltySettingsForm;

/**
 * The loyalty scheme settings form, shown in a dialog. Its fields are bound to the stored settings
 * by name, so every change is kept as it is made.
 */
public class AdvancedLoyaltySettingsForm extends CustomerLoyaltySettingsForm implements DataViewingComponent {

    @Override
    public Fadable formPanel() {
        return this;
    }
}

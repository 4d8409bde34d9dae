/*
 * Puts an inventory input form's batch group and exchange rate fields into their starting state
 * when applySettings is called. The batch group is stamped with today's date, the exchange rate
 * field is locked at zero, and the current shop profile is written to the log.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.util.Date;

public class InventoryInputSettingsManager {
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField exchangeRateField;

    /**
     * Takes the owning form's batch group and exchange rate fields, which applySettings fills.
     */
    public InventoryInputSettingsManager(UpperCaseSizeFadeTextField batchGroupNoField, FadeDecimalTextField exchangeRateField) {
        this.batchGroupNoField = batchGroupNoField;
        this.exchangeRateField = exchangeRateField;
    }

    public void applySettings(){
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        
        // The batch group text comes from today's date as formatted by
        // CommonDateUtils.formatDate2, so it changes only when the date does.
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        sett.getDefaultExpireDateFromToday();
        // Disabled and zeroed, so the user cannot type a rate after this runs.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        
    }
}

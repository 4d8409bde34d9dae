/*
 * Menu entry that opens promotion management embedded in the main window, shown to admin-key
 * holders with the listed manager role key.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.PromoManagerHAPlugin;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
public class GiftCardModuleMenuAction extends HeavyApplicationPanelLoaderAction {

    public GiftCardModuleMenuAction() {
        super("Manage Gift Cards", "customer16.png");
    }
    
    @Override
    public HarmonyWindowType getFrameMethod() {
         // EMBED makes the panel open inside the application window.
         return HarmonyWindowType.EMBED;
    }

    // A fresh generic view typed to Promotion is built on each call and configured with a new
    // promotion manager plugin, so no state is kept between openings.
    @Override
    public DataViewingComponent getApplicationPanel() {
        HAGenericApplicationViewComponent<Promotion> shopIncApp = new HAGenericApplicationViewComponent<Promotion>();
        PromoManagerHAPlugin custPlugin = new PromoManagerHAPlugin();
        shopIncApp.configurePlugin(custPlugin);
        return shopIncApp;
    }
}

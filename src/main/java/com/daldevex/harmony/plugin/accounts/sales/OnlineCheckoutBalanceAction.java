/*
 * Runs the manual tracking process for mobile and online orders, for managers holding the
 * ecommerce key. It also reports a badge count of unbalanced online orders, read fresh on each
 * call, and binds the action to Ctrl+H.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.ManualTrackMobileOrderTrackingPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;

import ha.lang.L;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

@UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = {"ADMIN_can_manage_ecommerce"})
public final class OnlineCheckoutBalanceAction extends HAExtendedUIPluginAction<Sales> {

    public OnlineCheckoutBalanceAction() {
        super(L.say("Checkout online orders...", ""), "web2_16.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ManualTrackMobileOrderTrackingPlug plug = new ManualTrackMobileOrderTrackingPlug();
        // The plug runs first, and complete() is called only after runProcessAndClose returns.
        ops.runProcessAndClose(plug);
        ops.complete();
        
    }

    @Override
    public Integer getNotificationNumber() {
        // Each call runs a new count query, so the badge follows the stored data; the result is
        // narrowed to int.
        ListUnbalancedSalesOperation.CountAllUnbalancedOnlineOrdersSalesOperation countOperation = new ListUnbalancedSalesOperation.CountAllUnbalancedOnlineOrdersSalesOperation();
        return countOperation.operate().intValue();
    }

    @Override
    public boolean isValueNotification() {
        return true;
    }

    @Override
    public int getKeyStrokesCode() {
        // Together with the modifier below this gives Ctrl+H.
        return KeyEvent.VK_H;
    }

    @Override
    public int getKeyStrokesModifier() {
        return InputEvent.CTRL_MASK;
    }

}

/*
 * Opens a generic application view over incoming delegate messages, configured with a
 * DelegatePushEnvelopeHAPlugin bound to the same inventory model, in a 1200 by 780 dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatePushEnvelopeHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

public class OpenRemoteDelegationModuleAction extends HAExtendedUIPluginAction {

  private GenericInventoryTableModel model;

  public OpenRemoteDelegationModuleAction(GenericInventoryTableModel model) {
    super(L.say("Import Stock Sent From Warehouse...", ""), "delegate24.png");
    this.model = model;
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    // A new view and plugin are built on every call, so each opening starts with fresh state.
    HAGenericApplicationViewComponent<DelegateIncomingMessage> shopIncApp = new HAGenericApplicationViewComponent<DelegateIncomingMessage>();
    shopIncApp.configurePlugin(new DelegatePushEnvelopeHAPlugin(model));
    ops.viewDataBeforeContinue(shopIncApp, 1200, 780, false);

  }

}

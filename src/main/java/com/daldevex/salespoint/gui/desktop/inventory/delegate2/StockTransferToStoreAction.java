/*
 * Desktop action, carrying a role annotation for admin or inventory keys with the delegation
 * permission, that moves chosen stock to another store. performAction shows a delegation dialog
 * and reads back the picked items, the destination connection and a check map. It then runs
 * DelegateItemsToOtherStoreOperation and, only if that succeeds, passes the items to
 * sendAsHarmonyWeb. That method turns the items into saved transfer flows through
 * StockTransferProcessing and hands them to a message sender plug that the dialog manager runs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.DelegationOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockDelegateMessageSenderPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = { "INVENTORY_can_delegate_items" })
public class StockTransferToStoreAction extends HAExtendedUIPluginAction {   

    public enum DelegateOutCountMode {
        ALL, PICKED;
    }
    
    public StockTransferToStoreAction(AbstractDataManagementTableModel<DelegateOps> model) {
        super(L.say("Transfer stock...", ""), model, "transfer24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
       ShopConnection connection = null;
       
      // One reference is generated per run. It serves as the panel's delegate id, the freight
      // number, the last part of the route id and the group id of every flow.
      String delegationId = UIContext.get().generateDelegateRef();
      DelegationOutTablePanel inStocks = new DelegationOutTablePanel();
      inStocks.setDelegateId( delegationId );      
      GenericInventoryTableModel imodel = new GenericInventoryTableModel();
      imodel.setInventoryMode( InventoryOpsMode.DELEGATE );  
      
      ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);
      inStocks.setQuestion( L.say("Provide Quantities Of Current Stock To Transfer", ""), "Choose Destination Point");
      inStocks.setModels(imodel, shopModel);

      // Blocks until the dialog returns and casts the result to the item list. A null result, or
      // no destination chosen, ends the action with nothing done.
      List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue( inStocks, 1100, 670 );
      String sourceAddress = UIContext.get().getStoreDataExchangeId();
      connection = inStocks.getDestinationAddress();
      Map <String,Boolean> checkMap = inStocks.getBooleanMap();
      
    if (( items != null ) && ( connection != null)) {
          DelegateOps delOps = new DelegateOps();
          delOps.setFreightNo( delegationId );
          // The route id joins this store's data-exchange id, the destination push id and the
          // delegation reference with hyphens; for example, A1, B2 and D9 give A1-B2-D9.
          String route   = UIContext.get().getLicense().getDataExId() + "-" +connection.getStorePushId() + "-" + delegationId;
          delOps.setRouteId( route );
         
        // An empty pick list does nothing and shows no message.
        if (!items.isEmpty()) {
       DelegateItemsToOtherStoreOperation delegateOperation = new DelegateItemsToOtherStoreOperation(connection, delOps, items, getActionExecutedBy(),  new Date(), sourceAddress);
      
       
       // The boolean result decides between sending the package and showing the warning below.
       boolean ok = delegateOperation.operate(); /* Do The operation */
       
       if ( ok ) {
       Global.log(this, "All sent to destination store: ");
       Global.log(this, "Items: " + items);
       Global.log(this, connection);
       Global.log(this, checkMap);
       
       // The check map is only logged here and is not passed on.
       sendAsHarmonyWeb( ops, items, delegationId, getActionExecutedBy(), connection, delOps);
       } else {
       ops.notifyBeforeClosing(L.say("This transfer may have failed because there are duplicated multiple SKUs with same barcode in the transfer list. Transfers only support unique barcodes per transfer", ""));
       }
      }
        }
    }
    
    /**
     * Builds the transfer package for the items and sends it to the
     * destination store by push notification.
     *
     * @param ops
     * @param items
     * @param delegationId
     * @param ukey
     * @param conn
     * @param delOps
     * @return
     */
    public Boolean sendAsHarmonyWeb( NiceDialogInteractionManager ops, List<ShopItemView>  items, String delegationId, UserKeys ukey, ShopConnection conn, DelegateOps delOps) {
        Global.log(this, "Sending By PUSH Notification...");
        String destinationStore = conn.getVirtualStoreId();
        StockTransferProcessing sprocess = new StockTransferProcessing(items, delegationId, conn);
        StockDelegateMessageSenderPlug sendDel = new StockDelegateMessageSenderPlug(destinationStore, delOps, sprocess.createTransferPackage(), ukey, new Date(), delegationId, Boolean.TRUE, items);
        ops.runProcessAndClose( sendDel, false );
        return Boolean.TRUE;
    }

    

    
}

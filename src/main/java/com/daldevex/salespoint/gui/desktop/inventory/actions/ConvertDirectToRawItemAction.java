/*
 * Turns the item selected in a table into a raw-material item with a unit of measure the user
 * chooses. The user picks the unit from a fixed list of four. The selected item is then updated at
 * once through an UpdateShopItemOperation, and its table row is refreshed. Cancelling the choice
 * leaves the item unchanged.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices")
public class ConvertDirectToRawItemAction extends AbstractPriceProcessingAction {

    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel modelProvider;

    /**
     * The label and model go to AbstractPriceProcessingAction; the model is also kept here so the
     * row can be refreshed afterwards.
     */
    public ConvertDirectToRawItemAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
        super("Convert whole stock to raw material stock", modelProvider);
        this.modelProvider = modelProvider;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The row selected when the action starts is the one converted; it is read before the user
        // is asked.
        ShopItemView iitem = control.getPresentObject();

        // These fixed choices are stored verbatim as the item's unit of measure.
        List<String> measures = Arrays.asList(new String[] {"kg", "gram", "units", "litre"});
        SimpleJListChoiceInputPanel inmesure = new SimpleJListChoiceInputPanel<String>();
        inmesure.setModels(measures);
        inmesure.setQuestion("Choose a type of measure for the item");

        final String measure = (String) ops.takeInputBeforeContinue(inmesure, 400, 400);
        // A null input means the choice was cancelled, and nothing is changed.
        if (measure != null) {
            UserKeys updater = UIContext.get().loadCurrentUser();

            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(iitem, updater) {

                @Override
                public void updateManagedShopItem(ShopItem nitem, UnitPrice price) {
                    // Besides the RAW class type, services and pre-order support are switched off
                    // and the last-updated time is set to now.
                    nitem.setClassType("RAW");
                    nitem.setServices(Boolean.FALSE);
                    nitem.setSupportPreOrder(Boolean.FALSE);
                    nitem.setUnitOfMeasure(measure);

                    nitem.setLastUpdatedTime(new Date());
                }

            };
            // Runs immediately rather than through a batch, since only one item changes.
            updateOperation.operate();

            // Refreshes the same view so the table shows the new class type and unit.
            modelProvider.refreshObject(iitem);
            ops.complete();
        }
    }

}

/*
 * Shows a stock valuation report in an 800x646 viewer dialog, covering the window from three
 * months back to the moment of the call. When the shared UIContext basket named "BASKET" holds
 * items, only those are valued through SelectedInventorySummaryModel. Otherwise the whole
 * inventory model for the given store is valued through InventoryInformationTableModel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.TableDataReportViewerPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryInformationTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.SelectedInventorySummaryModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(
roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
roleKeys = {
  "INVENTORY_can_view_costs"
}
)
public class DisplayInventorySummaryAction extends HAExtendedUIPluginAction {

  private GenericInventoryTableModel model;
  private TableDataReportViewerPanel inventorySummaryTable;
  private InventoryInformationTableModel inventorySumModel;
  private ShopConnection store;
  private boolean onlyBaskets;

  public DisplayInventorySummaryAction(GenericInventoryTableModel model,
                                       ShopConnection store,
                                       boolean onlyBasket) {

    // The flag picks only the action label; which report appears is decided in performAction from
    // the basket contents.
    super(onlyBasket ? L.sayInHTML("Show Valuation Summary For Selected", "") : L.sayInHTML("Show Valuation Summary", ""), "sum16.png");
    this.model = model;
    this.onlyBaskets = onlyBasket;
    this.store = store;
    setLongRunningProcess(true);
    setRunInAwtThread(false);
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {

    // The window starts at CommonDateUtils.nextNMonths(-3) and ends at the current time.
    final Date startOfDate = CommonDateUtils.nextNMonths(-3);
    final Date endDate = new Date();

    // The basket is read from UIContext, not from the table model, so any basket items switch the
    // report to the selected-items view.
    List<ShopItemView> iss = UIContext.get().loadBasketItems("BASKET");
    if (!iss.isEmpty()) {
      SelectedInventorySummaryModel basketSumModel = new SelectedInventorySummaryModel(startOfDate, endDate, iss);
      inventorySummaryTable = new TableDataReportViewerPanel();
      inventorySummaryTable.addBRReport2("Selected Stock Value", basketSumModel);
      ops.viewDataBeforeContinue(inventorySummaryTable, 800, 646, false);
    } else {
      // The fields keep the panel and model from the last run.
      inventorySumModel = new InventoryInformationTableModel(startOfDate, endDate, model, store);
      inventorySummaryTable = new TableDataReportViewerPanel();
      inventorySummaryTable.addBRReport2("Valuation Report", inventorySumModel);
      ops.viewDataBeforeContinue(inventorySummaryTable, 800, 646, false);
    }

  }
}

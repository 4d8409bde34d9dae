/*
 * Asks the user for a date range, turns it into a ListShopItemsByDatesOperation and loads the
 * result into the inventory table panel in DATABASE mode. A range whose start and end fall on the
 * same day has its end moved one calendar day later, keeping the end's time of day, so the query
 * spans more than a single instant. If the user gives no range, nothing is queried, but the dialog
 * is still completed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryViewDisplayMode;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsByDatesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Calendar;

import org.apache.commons.lang.time.DateUtils;

public final class DateQueryForItemsAction extends HAExtendedUIPluginAction {

  private InventoryTablePanel inventoryViewPanel;

  public DateQueryForItemsAction(final InventoryTablePanel inventoryViewPanel) {
    this.inventoryViewPanel = inventoryViewPanel;
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    ops.putMessage("a moment...");
    // The form is shown in a 380x280 dialog and its result is cast to DateDimension; a null result
    // skips the query.
    final DateDimension dateDime = (DateDimension) ops.takeInputBeforeContinue(
        new DateRangeInputSelectionForm(), 380, 280);
    if (dateDime != null) {
      AbstractReadListOperation<ShopItemView> operations = null;
      ListShopItemsByDatesOperation operation;
      // DateUtils.isSameDay compares only era, year and day of year, so times of day are ignored.
      if (DateUtils.isSameDay(dateDime.getStartDate(), dateDime.getEndDate())) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dateDime.getStartDate());
        Calendar c2 = Calendar.getInstance();
        c2.setTime(dateDime.getEndDate());
        int date = c2.get(Calendar.DATE);
        // Calendar is lenient by default, so adding one to the last day of a month rolls over,
        // e.g. 31 January becomes 1 February.
        c2.set(Calendar.DATE, date + 1);
        operation = new ListShopItemsByDatesOperation(c1.getTime(), c2.getTime());
      } else {
        operation = new ListShopItemsByDatesOperation(dateDime.getStartDate(), dateDime.getEndDate());
      }
      inventoryViewPanel.setImode(InventoryViewDisplayMode.DATABASE);
      inventoryViewPanel.setInventoryModelName("");
      inventoryViewPanel.configureModelOnly(operation);
    }
    // Reached on both the query path and the no-range path.
    ops.complete();
  }
}

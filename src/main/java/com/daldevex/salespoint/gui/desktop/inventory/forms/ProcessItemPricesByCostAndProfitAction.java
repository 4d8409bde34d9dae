/*
 * Works out a unit cost and selling price for every item in the inventory model's current list.
 * The items' volumes are summed and a PricesProcessingPanel dialog asks for a total cost and a
 * profit percentage. The total cost is passed with that summed volume to divideAsLong, and the
 * result and percentage then go to the selling-price helper. The three values are only logged and
 * nothing is written back.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class ProcessItemPricesByCostAndProfitAction extends HAExtendedUIPluginAction {

  private GenericInventoryTableModel model;

  public ProcessItemPricesByCostAndProfitAction(GenericInventoryTableModel model) {
    super(L.say("Create A Pricing Plan For Listed Items", ""), "cash32.png");    
    this.model = model;
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    // Returns without opening the dialog when the action was built with a null model.
    if (this.model == null) {
      return;
    }
    List<ShopItemView> items = this.model.getCurrentItemList();

    // Sum of every listed item's volume, used as the divisor for the unit cost; an empty list
    // leaves it at 0.0.
    Double totalCount = 0.0;

    for (ShopItemView shopItemView : items) {
      totalCount += shopItemView.getVolume();
    }

    PricesProcessingPanel panel = new PricesProcessingPanel();

    PricesProcessingPanel.PricePlan plan = (PricesProcessingPanel.PricePlan) ops.takeInputBeforeContinue(panel, 426, 400);

    // A null result from the dialog skips all calculation.
    if (plan != null) {
      Long unitCostPrice = CommonMathsUtil.divideAsLong(plan.getTotalCostPrice(), totalCount);
      Float percent = plan.getPercentageProfit();
      Long unitSellingPrice = CommonMathsUtil.calculateSellingPriceFromDesiredCostPriceRate(unitCostPrice, percent);

      Global.log(this, "Unit Cost Price: " + unitCostPrice);
      Global.log(this, "Percentage Profit: " + percent);
      Global.log(this, "Selling Price: " + unitSellingPrice);
    }
  }
}

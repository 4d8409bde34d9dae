/*
 * Shows a promo code form, reads the promo name, the start and end dates stretched to whole days,
 * a percent or fixed discount type, the credit value, the rate and the code prefix, then creates a
 * one-time generated promo code for the basket items. A success message with the item count is
 * shown only when the create operation returns true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * Creates a sales promo code covering the items selected into the model's basket.
 *
 */
public class CreateSalesPromoForItemsAction extends HAExtendedUIPluginAction {	

	private GenericInventoryTableModel model;

	public CreateSalesPromoForItemsAction(GenericInventoryTableModel model) {
		super("Create Sales Promo For Selected Items", "promotion24.png");
		this.model = model;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		PromoCodeForItemFormPanel pPanel = new PromoCodeForItemFormPanel();
		ops.viewDataBeforeContinue(pPanel, 530, 510);
		
		// Cancellation is read from the panel's flag, not from the dialog call.
		if (pPanel.isActionCancelled()) {
			return;
		}

		String promoName = pPanel.getCardPromoName();
		// The start is moved to the beginning of its day and the end to the end of its day, so a
		// promo from a date to the same date covers that whole day.
		Date startdate = CommonDateUtils.beginningOfTheDayFromMidnight(pPanel
				.getStartDate());
		Date endDate = CommonDateUtils.endOfTheDayFromMidnight(pPanel
				.getEndDate());
		Boolean promoPercent = pPanel.getPromoInPercent();

		Long creditValie = pPanel.getCodeCreditValue();
		String promoCode = pPanel.getCodePrefix();
		PromoDiscountType pType = PromoDiscountType.RATE;

		// A percent promo uses RATE and any other uses VALUE, replacing the RATE set above.
		if (promoPercent) {
			pType = PromoDiscountType.RATE;
		} else {
			pType = PromoDiscountType.VALUE;
		}

		Float pRate = pPanel.getPromoPercentRate();
		// Uses the basket, not the full current list. An empty basket creates nothing and shows no
		// message.
		List<ShopItemView> items = model.getCurrentItemsInBasket();

		if (!items.isEmpty()) {
			PromoOperationManager.CreateOneTimeSingleInternalGeneratedPromoCodeForItemsOperation create = new PromoOperationManager.CreateOneTimeSingleInternalGeneratedPromoCodeForItemsOperation(
					items, promoName, startdate, endDate, pType, creditValie,
					pRate, promoCode);

			Boolean ok = create.operate();
			// A false result closes without any message.
			if (ok) {
				ops.notifyBeforeClosing(L.say(
						"Sales Promo Code Created For #1 items in store",
						items.size()));
			} 
		}

	}

}

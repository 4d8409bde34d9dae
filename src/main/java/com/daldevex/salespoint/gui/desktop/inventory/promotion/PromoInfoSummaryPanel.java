/*
 * Shows one promotion's details in a context table and a store-wide summary of active promotions,
 * as a display panel for Promotion items. setContextData writes labelled rows in a fixed order,
 * choosing the discount row by the promotion's discount type. summrizeData takes its two figures
 * from PromoOperationManager operations, not from the rows or selection it is passed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;

import ha.lang.L;

import java.util.List;

/**
 * Shows the information and summary of promotions
 *
 */
public class PromoInfoSummaryPanel extends AbstractItemInfoDisplayPanel<Promotion> {

    private PromoOperationManager.PromoSelectionOperation promoOperation;

    public PromoInfoSummaryPanel(PromoOperationManager.PromoSelectionOperation promoOperation) {
        this.promoOperation = promoOperation;
    }

    @Override
    public void setContextData(Promotion object, PlainWhiteEditableTablePanel contextInfoTable) {

        contextInfoTable.addString("Promo Tag/Title", object.getPromotionName());
        contextInfoTable.addString("Promo Code", object.getCouponCode());
        // A RATE promotion shows its rate's string form with "%" appended, and a VALUE promotion
        // shows getDeductionOnPrice through formatToViewable. Any other constant adds no discount
        // row, and a null type throws when switched on.
        switch (object.getPromoDiscountType()) {
            case RATE:
                contextInfoTable.addString("Promo Discount Rate", object.getDeductionRateOnPrice() + "%");
                break;
            case VALUE:
                contextInfoTable.addString("Promo Value", CommonMathsUtil.formatToViewable(object.getDeductionOnPrice()));
                break;
        }

        contextInfoTable.addDate(L.say("Last Used On", new String[]{""}), object.getLastUsedTime());
        contextInfoTable.addString(L.say("Last Used Sales", new String[]{""}), object.getLastUsedBy());

        contextInfoTable.addDate("Start Date", object.getStartDate());
        contextInfoTable.addDate("Close Date", object.getEndDate());

        contextInfoTable.addString(L.say("Usage Strategy", new String[]{""}), object.getPromoUsageType().getInfo());
        // The unboxing in the conditional throws if getActive returns null.
        contextInfoTable.addString(L.say("Should Activate", new String[]{""}), object.getActive() ? "Yes" : "No");
        // The stock and customer rows show raw enum constant names through name(). The usage row,
        // by contrast, uses getInfo.
        contextInfoTable.addString(L.say("Stock Application", new String[]{""}), object.getPromoStockType().name());
        contextInfoTable.addString(L.say("Customer Application", new String[]{""}), object.getPromoCustType().name());

    }

    @Override
    public void summrizeData(ContextTableModel<Promotion> model, List<Promotion> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {

        // Both figures come from operations given none of this method's arguments, so they do not
        // depend on the model or the current selection. A null anyActive throws when unboxed
        // below.
        Boolean anyActive = new PromoOperationManager.IsAnyPromotionActive().operate();
        Integer noActive = new PromoOperationManager.CountAnyPromotionActive().operate();

        // anyActive and noActive come from separate operations, so the Yes/No row and the count
        // are computed independently of each other.
        contextSummaryTable.addString(L.say("Promotions Are Active", new String[]{""}), anyActive ? "Yes" : "No");
        contextSummaryTable.addInt(L.say("No of Active Promotions", new String[]{""}), noActive);

    }

}

/*
 * Builds a summary of one customer through the inherited addString, addCash and addInt helpers. It
 * runs one query after another for the last sale, recent and all-time spending, bonus points and
 * active promotions. Rows whose data is missing or zero are left out and only logged, so the row
 * count varies from one customer to the next. The bonus row also depends on the licence check in
 * the UI context. The promotion part adds a count row, then one row per promotion that describes
 * its discount and coverage.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class CustomerInfoPanel extends AbstractItemInfoDisplayPanel<Customer> {

    @Override
    public void summrizeData(ContextTableModel<Customer> model, List<Customer> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {


    }

    @Override
    public void setContextData(Customer customer, PlainWhiteEditableTablePanel contextSummaryTable) {
        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        Global.log(this, "Credit Balance: " + creditBalance);
        LoadLastSaleForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation(customer);
        SalesPack pack = loadLast.operate();
        // Unlike the display panel, a customer with no loadable sale gets no last-purchase row at
        // all; this branch only writes to the log.
        if (pack != null) {
            Date lastDate = pack.getExitTime();
            DateDuration dur = new DateDuration(new Date(), lastDate, true);
            String purchaseDate = L.say("#1 ago (#2)", dur.toString(), CommonDateUtils.formatDate3(lastDate));
            addString(L.say("Last Purchase", ""), purchaseDate);
        } else {
            Global.log(this, "No Pack Since " + pack);
        }
        Date today = new Date();
        Date last3Months = CommonDateUtils.nextNMonths(-3);
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation summAllCash = new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation(customer.getId(), last3Months, today);
        Long cash3Months = summAllCash.operate();
        // Zero means nothing was spent in the window, so the row is left out instead of showing a
        // zero amount; the all-time total below follows the same rule.
        if (cash3Months > 0) {
            addCash(L.say("Last 3 Month Purchases", ""), cash3Months);
        } else {
            Global.log(this, "No Sales in Last 3 Months " + last3Months);
        }
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation sumAll = new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation(customer.getId());
        Long allTimePurchases = sumAll.operate();
        if (allTimePurchases > 0) {
            addCash(L.say("All Time Purchases", ""), allTimePurchases);
        }
        Long pointsDue = new SumPointsForCustomer(customer.getId()).operate();
        Long creditDue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();

        // Both bonus sums are queried for every customer, but the row is added only when the UI
        // context reports the CLASSIC account licence as valid.
        if (UIContext.get().licenseOk(LINType.LINTAccount.CLASSIC)) {
            addString(L.say("Sales Bonus Points", ""), L.say("#1 (#2)", pointsDue, CommonMathsUtil.formatToFinanceStandard(creditDue)));
        }
        List<Promotion> promosLinked = new PromoOperationManager.ListCustomerActivePromotions(customer).operate();
        // An empty list adds no rows; otherwise a count row comes first, followed by one row per
        // promotion, labelled with the promotion name.
        if (!promosLinked.isEmpty()) {
            addInt(L.say("Active Promotions", ""), promosLinked.size());
            for (Promotion promotion : promosLinked) {
                String info = "";
                // The text is built in two steps: the discount, then a coverage suffix. A RATE
                // promotion with rate 10 that covers all items gives "10% OFF all items". A VALUE
                // promotion shows its deduction through formatToOrdinaryViewable instead. Any
                // other discount type leaves the text empty before the suffix, and an unmatched
                // stock type adds no suffix.
                PromoDiscountType pdisType = promotion.getPromoDiscountType();
                if (pdisType == PromoDiscountType.RATE) {
                    info = promotion.getDeductionRateOnPrice() + "%";
                }
                if (pdisType == PromoDiscountType.VALUE) {
                    info = CommonMathsUtil.formatToOrdinaryViewable(promotion.getDeductionOnPrice());
                }
                PromoStockType pStockType = promotion.getPromoStockType();
                if (pStockType == PromoStockType.ALL_ITEMS_COVERED) {
                    info += " OFF all items";
                }
                if (pStockType == PromoStockType.SELECTED_ITEMS_COVERED) {
                    info += " OFF specific items";
                }
                addString(promotion.getPromotionName(), info);
            }
        } else {
            Global.log(this, "No Linked Promos");
        }
    }




}

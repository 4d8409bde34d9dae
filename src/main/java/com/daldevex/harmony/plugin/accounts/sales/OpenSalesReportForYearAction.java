/*
 * Opens an inventory report grouped by categories for a chosen date range, for admin and accounts
 * roles with the accounts key. Its display text names the current year, and its notice text names
 * the top item found for the current day. The date range form's result drives the
 * CategoryManagementBoard that is shown.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryManagementBoard;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class OpenSalesReportForYearAction extends HAExtendedUIPluginAction {

    public OpenSalesReportForYearAction() {
        super(L.say("Inventory Report By Categories...", ""), "sales32.png");
    }

    @Override
    public String getNoticeDataInfo() {
        // Despite the variable names, both bounds come from new Date(), so the range runs from the
        // start to the end of today.
        Date startLastMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endLastMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        List<ItemPerfBean> iviewList = new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldByDateForReviewOperation(1, "DESC", startLastMonth, endLastMonth).operate();
        // When nothing is found for today the notice is an empty string.
        if (iviewList.isEmpty()) {
            return "";
        }
        ItemPerfBean sBean = iviewList.get(0);
        // Only the first element of the list is used, and its description fills the "#1" argument.
        return L.say("Top Stock: #1", sBean.getItemDescribe());
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Year #1 Product Report", CommonDateUtils.getCurrentYear());
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateRangeInputSelectionForm sel = new DateRangeInputSelectionForm();
        // The form result is cast to DateDimension; null means no range was given and nothing
        // opens.
        DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(sel, 360, 310);
        if (dd != null) {
            // The same dates go both to the constructor and to the setters below.
            CategoryManagementBoard board = new CategoryManagementBoard(true, null, dd.getStartDate(), dd.getEndDate());
            board.setStartDate(dd.getStartDate());
            board.setEndDate(dd.getEndDate());
            ops.viewDataBeforeContinue(board, 1000, 700, false);
        }
    }

}

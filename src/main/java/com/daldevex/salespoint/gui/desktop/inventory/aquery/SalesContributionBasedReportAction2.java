/*
 * Reuses the parent's report flow and contribution query, changing only the title to say the items
 * contributed more than the threshold percentage.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class SalesContributionBasedReportAction2 extends SalesContributionBasedReportAction
{



    public SalesContributionBasedReportAction2(String name, String iconRes)
    {
        super(name, iconRes);
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getReportView(DateDimension dd, Double threshold)
    {
        // Same operation and arguments as the parent's getReportView, so rows match the parent's
        // for the same range and threshold.
        return (AbstractReadListOperation) new ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts(dd.getStartDate(), dd.getEndDate(), threshold);
    }

    @Override
    public String getOperationTitle()
    {
        // Markers #1 to #3 take the threshold, start date and end date, in the order the parent
        // passes them.
        return "Items That Contributed More than #1% of the Total Sales Btw #2 and #3";
    }
}

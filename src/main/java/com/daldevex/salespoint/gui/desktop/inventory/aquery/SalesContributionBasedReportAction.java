/*
 * Builds a sales contribution report: performAction asks for a date range and threshold, turns
 * them into a read-only table whose rows come from getReportView, and shows it under a title built
 * from getOperationTitle. Subclasses can swap the query or the title by overriding those two
 * methods, since performAction calls both.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputWithThresholdSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.reports.PerformanceReportModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class SalesContributionBasedReportAction extends InventoryPerformanceReportAction
{


    public SalesContributionBasedReportAction()
    {
        super(L.say("Inventory top contribution analysis...", ""), "list32.png");
    }

    public SalesContributionBasedReportAction(String name, String iconRes)
    {
        super(name, iconRes);
    }

    public AbstractReadListOperation<ShopItemView> getReportView(DateDimension dd, Double threshold)
    {
        // Passes the range's start and end dates and the threshold straight to the report
        // operation; the raw cast lets the result be returned as a list operation of ShopItemView.
        return (AbstractReadListOperation) new ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts(dd.getStartDate(), dd.getEndDate(), threshold);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        DateRangeInputWithThresholdSelectionForm dateRangeForm = new DateRangeInputWithThresholdSelectionForm();
        // The 350 by 350 form returns the chosen range; a null result ends the action before any
        // report is built.
        DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(dateRangeForm, 350, 350);
        if (dd == null)
        {
            return;
        }
        Double threshold = dateRangeForm.getThresholdValueAsDouble();



        GenericInventoryTableModel model = new GenericInventoryTableModel();
        // Editing is turned off because the table only shows report rows.
        model.setDisableEdit(true);

        model.setOperationDontUpdate(model.getCompleteListOperation());
        model.setOperation(getReportView(dd, threshold));
        // Arguments follow the template's marker order: threshold for #1, start date for #2, end
        // date for #3, and the same string titles both the engine and the table.
        String title = L.say(getOperationTitle(), threshold, dd.getStartDate(), dd.getEndDate());
        model.setInventoryModelEngine(new PerformanceReportModelEngine(title));
        TableReportPlainPanel tabreport = new TableReportPlainPanel(model);
        tabreport.setTableTitle(title);
        ops.viewDataBeforeContinue(tabreport, 900, 500, false);
    }

    @Override
    public String getOperationTitle()
    {
        return "Items That Contributed #1% of the Total Sales Btw #2 and #3";
    }
}

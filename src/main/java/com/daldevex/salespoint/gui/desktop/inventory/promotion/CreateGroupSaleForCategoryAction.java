/*
 * Offers menu actions for group-sale discounts on inventory categories: create one for chosen top
 * categories, open a sub-category discount tree, edit or delete a category's sale, and list
 * existing sales. The create and edit actions take a GroupSale from an input dialog and hand it,
 * with the categories read from that same dialog, to AddGroupSaleToCategoryOperation. They report
 * success only when that operation returns true. The other two actions only display panels and do
 * no writes of their own.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryCategoryDiscountTreePanel;
import com.daldevex.salespoint.operations.shopitems.AddGroupSaleToCategoryOperation;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", requiresFullLicense = true)
public class CreateGroupSaleForCategoryAction extends HAExtendedUIPluginAction {
    public CreateGroupSaleForCategoryAction() {
        super(L.say("Create Category Group Sales...", new String[]{""}), "promotion24.png");
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CategorySalesPromoEnableInputField input = new CategorySalesPromoEnableInputField();
        // A null result means the dialog was cancelled, and nothing is applied.
        GroupSale val = (GroupSale) ops.takeInputBeforeContinue(input, 1200, 690);
        if (val != null) {
            // The categories are read from the input field after the dialog closes, so the field
            // keeps the user's selection.
            AddGroupSaleToCategoryOperation add = new AddGroupSaleToCategoryOperation(val, input.getTopCategories());
            boolean updated = add.operate();
            // A false result from operate gives no message at all, so a failed update is silent
            // here.
            if (updated) {
                ops.notifyBeforeContinue("Group Sale Enabled For Selected Categories Successfully");
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", requiresFullLicense = true)
    public static class CreateGroupSaleForSubCategoryAction extends HAExtendedUIPluginAction {
        private InventoryTablePanel panel;

        /**
         * The inventory panel is handed to the tree panel, which does its own work; this action
         * only opens it.
         */
        public CreateGroupSaleForSubCategoryAction(InventoryTablePanel panel) {
            super(L.say("Create Sub Category Group Sales...", new String[]{""}), "promotion24.png");
            this.panel = panel;
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            InventoryCategoryDiscountTreePanel input = new InventoryCategoryDiscountTreePanel(panel);
            // Opened as a view, so no value comes back for this action to process.
            ops.viewDataBeforeContinue(input, 1200, 690, false);
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", requiresFullLicense = true)
    public static class EditGroupSaleForCategoryAction extends HAExtendedUIPluginAction {
        public EditGroupSaleForCategoryAction() {
            super(L.say("Update Category Group Sales...", new String[]{""}), "promotion24.png");
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            CategoryEditSalesPromoEnableInputField input = new CategoryEditSalesPromoEnableInputField();
            GroupSale val = (GroupSale) ops.takeInputBeforeContinue(input, 1200, 640);
            if (val != null) {
                HumanType topCategory = input.getTopCategory();
                // The delete flag is passed with the sale, so the same operation either updates or
                // removes the category's group sale.
                Boolean delete = input.isDeleteSale();
                AddGroupSaleToCategoryOperation add = new AddGroupSaleToCategoryOperation(val, topCategory, delete);
                boolean updated = add.operate();
                if (updated) {
                    ops.notifyBeforeContinue("Group Sale Updated For Selected Category Successfully");
                }
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", requiresFullLicense = true)
    public static class ShowExistingGroupSalesAction extends HAExtendedUIPluginAction {
        public ShowExistingGroupSalesAction() {
            super(L.say("Display Group Sale Discounts...", new String[]{""}), "promotion24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Read-only report: the table model is shown in a plain panel, and unlike the other
            // actions this one is not marked long-running.
            GroupSaleReportTableModel gmodel = new GroupSaleReportTableModel();
            PlainTableReportPlainPanel bankReports = new PlainTableReportPlainPanel();
            bankReports.configureModel(gmodel);
            bankReports.setTitle("Existing Group Sales Discount ");
            ops.viewDataBeforeContinue(bankReports, 900, 600, false);
        }
    }
}

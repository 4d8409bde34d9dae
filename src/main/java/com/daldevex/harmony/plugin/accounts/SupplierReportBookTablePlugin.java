/*
 * Account journal plugin for one supplier's payable account: it lazily builds a ledger table model
 * for that supplier and titles the view with the supplier's business name, email and mobile line.
 * It also adds a "Post..." menu group to the global menu map. That group holds three actions for
 * posting payables or balances brought forward, invoice payments and new payments, and each action
 * is tied to the same supplier. The two nested actions each open a supplier input form in a 580 by
 * 700 dialog. Each form is backed by a fresh expense table model.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.expenses.PostSupplierPaymentInputFormPanel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PostNewPaymentForSupplierAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PostSupplierPayableInputFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorAccountsReportLedgerModel;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SupplierReportBookTablePlugin extends ShopAccountTablePlugin {

    /**
     * The supplier whose account is shown, fixed at construction and shared with every menu action
     * built here.
     */
    private Supplier selected;
    /**
     * Cached ledger model, created on the first call to lazyLoadDataTableModel and reused after
     * that.
     */
    private VendorAccountsReportLedgerModel imodel;

    public SupplierReportBookTablePlugin(Supplier supplier) {
        super(ShopAccountType.ACCOUNT_PAYABLE);
        this.selected = supplier;
    }

    /**
     * Builds the ledger model only once, keyed by the Supplier class, the supplier id and the
     * payable account type, so repeated calls return the same instance.
     */
    @Override
    public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
        if (this.imodel == null) {
            this.imodel = new VendorAccountsReportLedgerModel(Supplier.class, selected.getId(), ShopAccountType.ACCOUNT_PAYABLE);
        }

        return imodel;
    }

    @Override
    public String getApplicationModuleTitle() {
        // When there is no supplier, both the title and the about text fall back to the account
        // type's description alone.
        if (selected != null) {
            return L.say("#1, #2 #3 Account Journal", new String[]{selected.getBusinessName(), selected.getSalesOrderEmail(), selected.getSalesOrderMobileLine()});
        }
        return L.say("#1 Account Journal", new String[]{ShopAccountType.ACCOUNT_PAYABLE.getDescribeInfo()});
    }

    @Override
    public String getPluginAbout() {
        if (selected != null) {
            return L.say("List of #1 Accounts Postings To #2, #3 #4", new String[]{ShopAccountType.ACCOUNT_PAYABLE.getDescribeInfo(), selected.getBusinessName(), selected.getSalesOrderEmail(), selected.getSalesOrderMobileLine()});
        }
        return "List of " + ShopAccountType.ACCOUNT_PAYABLE.getDescribeInfo() + " Accounts Postings Today";
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "";
    }

    /**
     * Adds to the map it is given and returns that same map, so any groups already in it are kept.
     * A group already stored under an equal key would be replaced.
     */
    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopAccountChart> contextManager, AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable) {
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();

        HAExtendedUIPluginAction postPaymentAction = new PostSupplierPaymentAction(selected);
        HAExtendedUIPluginAction postPayablesAction = new PostSupplierPayablesAction(selected);
        // Unlike the two nested actions, this one also receives the current table model.
        PostNewPaymentForSupplierAction postpay = new PostNewPaymentForSupplierAction(selected, model);

        // The order of the adds is the order the actions appear in the group: payables first, then
        // invoice payment, then new payment.
        globalOptions.add(postPayablesAction);
        globalOptions.add(postPaymentAction);
        globalOptions.add(postpay);

        loadGlobal.put(new HAGroupActionMenuKey("Post...", "time32.png"), globalOptions);

        return loadGlobal;
    }

    /**
     * Opens the supplier invoice payment form, pre-filled with the supplier this plugin was built
     * for.
     */
    private static class PostSupplierPaymentAction extends HAExtendedUIPluginAction {

        private final Supplier selected;

        public PostSupplierPaymentAction(Supplier selected) {
            super(L.say("Post payment for supplier invoice...", new String[]{""}), "cash32.png");
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Both dates are the current moment, so the backing expense list is limited to that
            // single instant. The operation is cast to the raw read-list type the table model
            // constructor takes.
            ListAllExpenseOperation.ListAllExpenseBtwDatesOperation listIncomes = new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(new Date(), new Date());
            AbstractDataManagementTableModel<ShopExpense> model = new ShopExpenseTableModel((AbstractReadListOperation) listIncomes);
            PostSupplierPaymentInputFormPanel basic = new PostSupplierPaymentInputFormPanel(model);
            // The supplier is set after the panel has been constructed with its model, so the form
            // opens already bound to this supplier.
            basic.setSupplier(selected);

            ops.viewDataBeforeContinue(basic, 580, 700, false);
        }
    }

    /**
     * Same flow as PostSupplierPaymentAction, except that it opens the payables form for posting
     * earlier payables or a balance brought forward.
     */
    private static class PostSupplierPayablesAction extends HAExtendedUIPluginAction {

        private final Supplier selected;

        public PostSupplierPayablesAction(Supplier selected) {
            super(L.say("Post previous payables/balance B/F...", new String[]{""}), "cash32.png");
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ListAllExpenseOperation.ListAllExpenseBtwDatesOperation listIncomes = new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(new Date(), new Date());
            AbstractDataManagementTableModel<ShopExpense> model = new ShopExpenseTableModel((AbstractReadListOperation) listIncomes);
            PostSupplierPayableInputFormPanel basic = new PostSupplierPayableInputFormPanel(model);
            basic.setSupplier(selected);

            ops.viewDataBeforeContinue(basic, 580, 700, false);
        }
    }
}

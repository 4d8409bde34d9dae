/*
 * Provides an application plugin that lists expense-type payment records for one supplier, limited
 * by its role annotation to accounts, admin and manager keys on a full license. The table model is
 * built lazily on first request from a supplier-specific payments operation and then reused, while
 * one summary panel serves as the record viewer. A start and end date are kept for date-based
 * charting; they default to the first of the present month and the end of today. User gestures
 * change the table heading, and the menu hooks pass the inherited or supplied options through
 * unchanged.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.ExpenseInfoSummaryPanel1;
import com.daldevex.harmony.plugin.accounts.ShopExpenseTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.inventory.suppliers.ListPaymentsForSupplierOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY,  KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, requiresFullLicense = true, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class SupplierPaymentTrackingHAPlugin extends AbstractHarmonyApplicationPlugin<ShopExpense> implements ChartableByDate {

    // Fixed at construction; it scopes both the payments operation and the added search
    // intelligence.
    private Supplier supplier;
    private Date startDate;
    private Date endDate;
    // Null until lazyLoadDataTableModel first runs; after that the same model is returned.
    private ShopExpenseTableModel imodel;
    // Created with the plugin and returned on every request, so every caller shares one panel.
    private ExpenseInfoSummaryPanel1 expenseDetails = new ExpenseInfoSummaryPanel1();

    public SupplierPaymentTrackingHAPlugin(Supplier supplier) {
        // The default range covers the present month up to the end of today.
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
        this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
        this.supplier = supplier;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        // Stores the new bound only; nothing here reloads the table model.
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        // Stores the new bound only; nothing here reloads the table model.
        this.startDate = startDate;

    }

    @Override
    public AbstractDataManagementTableModel<ShopExpense> lazyLoadDataTableModel() {
        // Built once, so later date changes don't rebuild it, and the operation receives only the
        // supplier, not the dates.
        if (imodel == null) {

            ListPaymentsForSupplierOperation payments = new ListPaymentsForSupplierOperation(supplier);
            // The raw-type cast passes the supplier payments operation to the expense table model
            // without a generic type check.
            imodel = new ShopExpenseTableModel((AbstractReadListOperation) payments);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<ShopExpense> getHAContextDataViewingComponent() {
        return expenseDetails;
    }

    @Override
    public List<SearchIntelligence<ShopExpense>> fillSearchIntels(List<SearchIntelligence<ShopExpense>> intels) {
        // Appends a search bound to this supplier onto the caller's list and returns that same
        // list.
        intels.add(new ShopExpensesSearchBySupplierPaymentIntelligence(supplier));
        return intels;
    }

    @Override
    public List<HAContextMenuInfo<ShopExpense>> loadContextMenuInfo(
            final ShopExpense selected,
            final HAContextDataViewingComponent<ShopExpense> dataViewer,
            final TableContextManager<ShopExpense> contextManager,
            final AbstractDataManagementTableModel<ShopExpense> model,
            final HAGenericViewControl viewControl,
            final HABackgroundProcessPanel backProcessViewer) {
        // No plugin-specific menu items are added; the inherited list is returned as it came.
        List<HAContextMenuInfo<ShopExpense>> litems = super.loadContextMenuInfo(
                selected,
                dataViewer,
                contextManager,
                model,
                viewControl,
                backProcessViewer);
        return litems;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        // This title is also the heading that the default gesture case falls back to.
        return L.say("Expense Report List For Today", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-expensetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture,
            HADataTablePanel<ShopExpense> dataTable,
            final TableContextManager<ShopExpense> contextManager,
            final ContextTableModel<ShopExpense> model) {
        switch (gesture) {
            case SEARCH_GESTURE:
                // The gesture description enters the heading through its string form.
                dataTable.getHeadingLabel().setText("List of Expenses Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Expenses Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:
                // For a selection gesture the description must be the chosen ShopExpense; any
                // other type throws ClassCastException here.
                ShopExpense exp = (ShopExpense) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected " + exp.getClassOfExpense() + "");
                break;
            default:
                // Any other gesture resets the heading to the plugin table title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Expense Postings & Other Non-Cash Expense Postings", "");
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            final Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
            final HABackgroundProcessPanel backProcessViewer,
            final HAGenericViewControl viewControl,
            final TableContextManager<ShopExpense> contextManager,
            final AbstractDataManagementTableModel<ShopExpense> model,
            final HADataTablePanel<ShopExpense> dataTable) {
        // Global menu options are handed back unchanged.
        return loadGlobal;
    }

    @Override
    public void onPluginViewLoaded(final UIPanelManager mainControl) {
    }
}

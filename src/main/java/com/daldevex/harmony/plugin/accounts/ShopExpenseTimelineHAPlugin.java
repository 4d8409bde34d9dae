/*
 * Provides a plugin that lists expense accounts in a data table with a drill-down view and updates
 * the table heading when the user interacts. The constructor runs the listing operation once and
 * wraps the resulting accounts in a ShopExpenseAccountModel. It passes that same model instance to
 * the drill-down panel. lazyLoadDataTableModel and getHAContextDataViewingComponent return these
 * prebuilt objects rather than creating new ones. Search intelligences, context menus and global
 * menu options pass through without additions, and the start and end dates from ChartableByDate
 * are only stored for callers to read back.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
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
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Declares the role names, role key, licence requirement and minimum account type attached to this
 * plugin.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class ShopExpenseTimelineHAPlugin extends AbstractHarmonyApplicationPlugin<ShopExpenseAccount> implements ChartableByDate {

    // Set through the ChartableByDate setters and read back through the getters; both stay null
    // until set.
    private Date startDate;
    private Date endDate;
    private ShopExpenseAccountModel imodel;
    private ShopExpenseAccountDrillDownPanel expenseDetails;

    public ShopExpenseTimelineHAPlugin() {
        // The operation result is a list of ShopExpenseAccount.
        List<ShopExpenseAccount> expenseAccountList = new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation().operate();
        imodel = new ShopExpenseAccountModel(expenseAccountList);
        // The drill-down panel receives the same model instance that the table later gets from
        // lazyLoadDataTableModel.
        expenseDetails = new ShopExpenseAccountDrillDownPanel(imodel);
    }

    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public void setEndDate(Date date) {
        this.endDate = date;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public void setStartDate(Date date) {
        this.startDate = date;
    }

    @Override
    public AbstractDataManagementTableModel<ShopExpenseAccount> lazyLoadDataTableModel() {
        // Returns the model built in the constructor, so every call gives the same instance.
        return this.imodel;
    }

    @Override
    public HAContextDataViewingComponent<ShopExpenseAccount> getHAContextDataViewingComponent() {
        return this.expenseDetails;
    }

    @Override
    public List<SearchIntelligence<ShopExpenseAccount>> fillSearchIntels(List<SearchIntelligence<ShopExpenseAccount>> intels) {
        // No search intelligences are added, and the list is returned as given.
        return intels;
    }

    @Override
    public List<HAContextMenuInfo<ShopExpenseAccount>> loadContextMenuInfo(ShopExpenseAccount selected, HAContextDataViewingComponent<ShopExpenseAccount> dataViewer, TableContextManager<ShopExpenseAccount> contextManager, AbstractDataManagementTableModel<ShopExpenseAccount> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // The menu entries are exactly those the base plugin supplies.
        List<HAContextMenuInfo<ShopExpenseAccount>> litems = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        return litems;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Expense Accounts", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-expensetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopExpenseAccount> dataTable, TableContextManager<ShopExpenseAccount> contextManager, ContextTableModel<ShopExpenseAccount> model) {
        switch (gesture) {
            case SEARCH_GESTURE:
                // The gesture description is joined in through string concatenation, so the
                // heading shows its string form.
                dataTable.getHeadingLabel().setText("List of Expenses Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Expenses Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:
                // For item selection, the gesture description must be a ShopExpenseAccount; any
                // other object makes this cast throw ClassCastException.
                ShopExpenseAccount exp = (ShopExpenseAccount) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected " + exp.getAccountName() + "");
                break;
            default:
                // Any other gesture resets the heading to the plugin's table title.
                dataTable.getHeadingLabel().setText(this.getApplicationPluginTableTitle());
                break;
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Expenses Accounts Table", "");
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopExpenseAccount> contextManager, AbstractDataManagementTableModel<ShopExpenseAccount> model, HADataTablePanel<ShopExpenseAccount> dataTable) {
        // The current user is loaded into the UI context, and then the incoming menu map is
        // returned without changes.
        UIContext.get().loadCurrentUser();
        List<HAExtendedUIPluginAction> exts1 = new ArrayList<>();
        List<HAExtendedUIPluginAction> exts2 = new ArrayList<>();
        return loadGlobal;
    }

    @Override
    public void onPluginViewLoaded(UIPanelManager mainControl) {
    }
}

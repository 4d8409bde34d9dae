/*
 * Plugs a read-only audit table of stock exit rows into the application, limited by the UIRole
 * annotation to the inventory, admin and manager roles. One date-based operation backs the lazily
 * built table model and the global "Query" date action. It starts with today's date as both bounds
 * and the SOLD audit type. The plugin also supplies the SOLD context panel, a text search over
 * sales packs and a details action on double click. Selection and search gestures rewrite the
 * table heading.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.audit.actions.DateBasedOperationQueryAction;
import com.daldevex.salespoint.audit.AbstractDateBasedStockExitReportOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListStockExitForOutgoingBetweenDateOperation;
import com.daldevex.salespoint.audit.outgoing.SearchSalesPackDataOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ViewDetailsAction;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/* NOTE: This class shows the audit trail of the items that have left stock.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_audit_stock"})
public class StockExitReportTablePlugin extends AbstractHarmonyApplicationPlugin<SalesPack> {
    @Override
    public String getApplicationModuleTitle() {
        return L.say("Stock Out Audit Trail", new String[]{""});
    }

    // The same instance is handed to the table model and, cast to DateBasedQueryOperation, to the
    // date query action. That way both work on one operation object.
    private AbstractDateBasedStockExitReportOperation operation = new ListStockExitForOutgoingBetweenDateOperation(new Date(), new Date(), AuditTypes.SOLD);
    // Built on the first call to lazyLoadDataTableModel and reused after that.
    private DirectSimpleSalesPackTableModel model;
    private ShopConnection store;

    @Override
    public AbstractDataManagementTableModel<SalesPack> lazyLoadDataTableModel() {
        if (model == null) {
            // The raw cast lets the exit-report operation be passed where the model constructor
            // expects a read-list operation.
            model = new DirectSimpleSalesPackTableModel((AbstractReadListOperation) operation);
        }
        return model;

    }

    @Override
    public HAContextDataViewingComponent<SalesPack> getHAContextDataViewingComponent() {
        // Set up the context panel for viewing the data
        return new StockExitReportContextInfoPanel(AuditTypes.SOLD);
    }

    @Override
    public List<SearchIntelligence<SalesPack>> fillSearchIntels(List<SearchIntelligence<SalesPack>> intels) {
        // Adds to the list passed in and returns that same list.
        intels.add(new SearchSalesPackDataOperation());
        return intels;
    }


    @Override
    public HAExtendedUIPluginAction loadDoubleClickedOperation(SalesPack selected, HAContextDataViewingComponent<SalesPack> dataViewer, TableContextManager<SalesPack> contextManager, AbstractDataManagementTableModel<SalesPack> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Double-clicking a row opens the details of that SalesPack; the other arguments are not
        // used.
        return new ViewDetailsAction(selected);
    }

    @Override
    public List<HAContextMenuInfo<SalesPack>> loadContextMenuInfo(SalesPack selected, HAContextDataViewingComponent<SalesPack> dataViewer, TableContextManager<SalesPack> contextManager, AbstractDataManagementTableModel<SalesPack> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Returns an empty list, so selected rows get no context menu entries from this plugin.
        List<HAContextMenuInfo<SalesPack>> contextList = new ArrayList<>();
        return contextList;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Stock Out Audit Trail", new String[]{""});
    }

    @Override
    public String getApplicationBinder() {
        return "binder-stockincreasetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<SalesPack> dataTable, TableContextManager<SalesPack> contextManager, ContextTableModel<SalesPack> model) {
        // Each gesture decides the heading text; any gesture not listed falls back to the table
        // title.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("Results for  " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText(" Postings  Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                // This shows how many rows the context manager currently holds as grouped.
                dataTable.getHeadingLabel().setText(" Postings Today: Total Blocked Row: " + contextManager.getGroupedItemsRows().size());
                break;
            case ITEM_SELECTION_CLEARED:
                dataTable.getHeadingLabel().setText("  Postings Today: Total Rows: " + model.getRowCount());
                break;
            case ITEM_SELECTION_GESTURE:
                // For this gesture, the gesture description is cast to SalesPack, so it must carry
                // the selected row.
                SalesPack bean = (SalesPack) gesture.getGestureDesc();
                String info = "Selected #1, #2 was removed from Stock on #3";
                // L.say fills the #1, #2 and #3 placeholders in order from the array: the
                // description, the quantity, then the description again.
                dataTable.getHeadingLabel().setText(L.say(info, new Object[]{bean.getItemDescription(), bean.getQuantity(), bean.getItemDescription()}));
                break;
            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }


    }


    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<SalesPack> contextManager, AbstractDataManagementTableModel<SalesPack> model, HADataTablePanel<SalesPack> dataTable) {
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();

        // The cast needs the field to also be a DateBasedQueryOperation, which its declared type
        // does not guarantee.
        DateBasedOperationQueryAction dateAction = new DateBasedOperationQueryAction((DateBasedQueryOperation) operation, model);
        globalOptions.add(dateAction);
        // Only the "Query" group is added, holding only the date action. Any groups already in the
        // map are kept.
        loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"), globalOptions);
        return loadGlobal;
    }

}

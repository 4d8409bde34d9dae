/*
 * Shows purchase debit notes (return invoices for StoreSupply records) in a table plugin whose
 * rows come from a list operation held by one shared model. The model is built lazily from a
 * default operation covering the start of today up to the moment the plugin was created. The two
 * global query actions later swap that operation for a date-range or supplier-plus-date operation
 * and reload the same model. Table updates clear the model's caches, and the selection context
 * menu gains a print action. The table-model update callback and both query actions use the model
 * field, so lazyLoadDataTableModel must have run first.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SearchPurchaseInvoiceDataOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class PurchaseReturnInvoiceManagementPlugin extends AbstractHarmonyApplicationPlugin<StoreSupply> {
    private PurchaseDebitNoteManagementModel imodel;
    // The end date is taken once, when the plugin instance is constructed, so this default range
    // does not grow with later reloads. Only the query actions replace the operation with a new
    // range.
    private ListAllPurchaseInvoicesOperation.ListAllReturnPurchaseOrdersByDateOperation ops = new ListAllPurchaseInvoicesOperation.ListAllReturnPurchaseOrdersByDateOperation(CommonDateUtils.beginningOfTheDayFromMidnight(),
            new Date());

    @Override
    public AbstractDataManagementTableModel<StoreSupply> lazyLoadDataTableModel() {
        // The model is built once and then reused on every call. Both query actions change this
        // same instance, so replacing it here would drop any query the user has applied.
        if (imodel == null) {
            imodel = new PurchaseDebitNoteManagementModel(ops);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<StoreSupply> getHAContextDataViewingComponent() {
        // A new drill-down panel is returned on each call rather than a cached one.
        return new PurchaseDetailsDrillDownPanel();
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Supplies Debit Notes", "");
    }

    @Override
    public  List<SearchIntelligence<StoreSupply>> fillSearchIntels( List<SearchIntelligence<StoreSupply>> intels) {
        // The search operation is added to the caller's list, and that same list is returned.
        intels.add(new SearchPurchaseInvoiceDataOperation());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Debit Notes";
    }

    @Override
    public void onTableModelUpdated(TableModelEvent e) {
        System.out.println("Model updated..");
        // Caches are cleared before the superclass handles the event, so that handling sees fresh
        // data. This dereferences imodel and needs lazyLoadDataTableModel to have set it.
        imodel.resetCaches();
        super.onTableModelUpdated(e);
    }

    @Override
    public String getApplicationBinder() {
        return "binder-debitnotes";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<StoreSupply> dataTable, TableContextManager<StoreSupply> contextManager, ContextTableModel<StoreSupply> model) {
        // Each gesture's description is placed in a heading sentence that matches the gesture. Any
        // other gesture shows only its bare description. The trailing + "" turns a null
        // description into the text "null" instead of failing.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Debit Notes Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Debit Notes Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            default:
                dataTable.getHeadingLabel().setText(gesture.getGestureDesc() + "");
                break;
        }
    }

    @Override
    public List<HAContextMenuInfo<StoreSupply>> loadContextMenuInfo(StoreSupply selected,
                                                                          HAContextDataViewingComponent<StoreSupply> dataViewer,
                                                                          TableContextManager<StoreSupply> contextManager,
                                                                          AbstractDataManagementTableModel<StoreSupply> model,
                                                                          HAGenericViewControl viewControl,
                                                                          HABackgroundProcessPanel backProcessViewer) {

        // The base class's menu entries are kept, and the print entry for the selected row is
        // added after them.
        List<HAContextMenuInfo<StoreSupply>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        actions.add(new PrintPurchaseInvoiceAction (selected).asContextMenuInfo());
        return actions;
    }

    @Override
    public HAExtendedUIPluginAction<StoreSupply> loadDoubleClickedOperation(StoreSupply selected,
                                                                            HAContextDataViewingComponent<StoreSupply> dataViewer,
                                                                            TableContextManager<StoreSupply> contextManager,
                                                                            AbstractDataManagementTableModel<StoreSupply> model,
                                                                            HAGenericViewControl viewControl,
                                                                            HABackgroundProcessPanel backProcessViewer) {
        return null;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<StoreSupply> contextManager, AbstractDataManagementTableModel<StoreSupply> model, HADataTablePanel<StoreSupply> dataTable) {
        // Both query actions go into this one list, which is registered below under a single group
        // key.
        List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<>();

        HAExtendedUIPluginAction queryDate = new HAExtendedUIPluginAction("Query...", "") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
                // A null result skips the query, so the table keeps its current operation and
                // rows.
                DateDimension dataCaptured = (DateDimension) ops.takeInputBeforeContinue(selector, 342, 241);
                if (dataCaptured != null) {
                    Date start = dataCaptured.getStartDate();
                    Date end = dataCaptured.getEndDate();
                    ListAllPurchaseInvoicesOperation.ListAllReturnPurchaseOrdersByDateOperation llop = new ListAllPurchaseInvoicesOperation.ListAllReturnPurchaseOrdersByDateOperation(start, end);
                    // The model's operation is replaced before the reload, so the reload runs
                    // against the newly chosen start and end dates.
                    imodel.updateModel(llop);
                    imodel.reloadModel();
                }
            }
        };
        queriesLIst.add(queryDate);

        HAExtendedUIPluginAction debitNotes = new HAExtendedUIPluginAction("List Debit Notes to supplier...", "") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Ask the user to choose supplier
                final List<Supplier> suppliers = new ListSupplierOperation().operate();
                // The form is filled with every supplier the list operation returned, and the user
                // picks one of them.
                SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel<>();
                supForm.setModels(suppliers);
                supForm.setQuestion(L.say("Choose a supplier record...", ""));
                // The dialog returns only the chosen supplier. The date range is read from the
                // form itself afterwards.
                Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
                if (supplier != null) {
                    DateDimension dd = supForm.getDateRange();
                    // The supplier-filtered operation swaps in the same way as the date query, so
                    // a later Query... choice replaces it again.
                    ListAllPurchaseInvoicesOperation.ListAllPurchaseReturnOrdersfromSupplierByDateOperation pos = new ListAllPurchaseInvoicesOperation.ListAllPurchaseReturnOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
                    imodel.updateModel(pos);
                    imodel.reloadModel();

                }
            }
        };
        queriesLIst.add(debitNotes);

        // The group is added to the map the caller passed in, and that same map is returned with
        // any entries it already held.
        loadGlobal.put(new HAGroupActionMenuKey("Query Debit Note...", "time32.png"), queriesLIst);

        return loadGlobal;
    }
}

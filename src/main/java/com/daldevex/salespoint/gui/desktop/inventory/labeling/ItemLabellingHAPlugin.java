/*
 * A plugin for the screen that manages the label-printing queue, limited by UIRole to accounts,
 * admin and manager roles with the label-printing role key. Its table model lists every schedule
 * awaiting printing, and its search list adds the database label search. The global "Printing"
 * group offers print-all, cancel-all and a date-range search. The row context menu adds printing
 * of the selected schedule. User gestures change the table's heading label to match the current
 * search or selection.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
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
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllLabellingAwaitingPrintingOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_print_labels")
public class ItemLabellingHAPlugin extends AbstractHarmonyApplicationPlugin<LabelPrintSchedule> {

    // One context viewing component is created per plugin and returned on every call.
    private LabelPrintingContextComponent icomponent = new LabelPrintingContextComponent();

    @Override
    public AbstractDataManagementTableModel<LabelPrintSchedule> lazyLoadDataTableModel() {
        // Each call creates a new listing operation and a new model.
        ListAllLabellingAwaitingPrintingOperation listOps = new ListAllLabellingAwaitingPrintingOperation();
        return new ItemLabelPrintScheduleModel((AbstractReadListOperation) listOps);
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Item Auto Labelling Queue Manager", "");
    }

    @Override
    public HAContextDataViewingComponent<LabelPrintSchedule> getHAContextDataViewingComponent() {
        return this.icomponent;
    }

    @Override
    public List<SearchIntelligence<LabelPrintSchedule>> fillSearchIntels(List<SearchIntelligence<LabelPrintSchedule>> intels) {
        // Appends to the caller's list and returns that same list.
        intels.add(new ItemLabelSearchIntelligence());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("List Of Labels Awaiting Printing From Automated Shop Inventory System,", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-ItemLabelPrintSchedule";
    }

    @Override
    public void onTableModelUpdated(TableModelEvent e) {
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<LabelPrintSchedule> contextManager, AbstractDataManagementTableModel<LabelPrintSchedule> model, HADataTablePanel<LabelPrintSchedule> dataTable) {
        List<HAExtendedUIPluginAction> menus = new ArrayList<HAExtendedUIPluginAction>();
        menus.add(new PrintAllPendingLabelScheduleAction(model));
        menus.add(new CancelAllPendingLabelsAction(model));
        // Date search: a null date range from the dialog leaves the listing as it is; otherwise
        // the model's operation is replaced by a date-range query and the table is told its data
        // changed. The model stays on this query until its operation is set again.
        menus.add(new HAExtendedUIPluginAction("Search by Date...", "time32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                final DateDimension dadim = getDateDimension(ops);
                if (dadim != null) {
                    Date start = dadim.getStartDate();
                    Date end = dadim.getEndDate();
                    ListAllLabellingAwaitingPrintingOperation.ListAllLabellingAwaitingPrintingByDateOperation listbydate = new ListAllLabellingAwaitingPrintingOperation.ListAllLabellingAwaitingPrintingByDateOperation(start, end);
                    model.setOperation((AbstractReadListOperation) listbydate);
                    model.fireTableDataChanged();
                }
            }
        });
        // Registers all three actions under one "Printing" menu group.
        gOptions.put(new HAGroupActionMenuKey("Printing", "label_printer32.png"), menus);
        return gOptions;
    }

    @Override
    public List<HAContextMenuInfo<LabelPrintSchedule>> loadContextMenuInfo(LabelPrintSchedule selected, HAContextDataViewingComponent<LabelPrintSchedule> dataViewer, TableContextManager<LabelPrintSchedule> contextManager, AbstractDataManagementTableModel<LabelPrintSchedule> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Keeps the superclass's context options and adds a print action for the selected
        // schedule.
        List<HAContextMenuInfo<LabelPrintSchedule>> options = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        PrintLabelScheduleAction printLabel = new PrintLabelScheduleAction(selected);
        HAContextMenuInfo<LabelPrintSchedule> itemMenu = new HAContextMenuInfo<LabelPrintSchedule>(printLabel);
        options.add(itemMenu);
        return options;
    }

    @Override
    public HAExtendedUIPluginAction<LabelPrintSchedule> loadDoubleClickedOperation(LabelPrintSchedule selected, HAContextDataViewingComponent<LabelPrintSchedule> dataViewer, TableContextManager<LabelPrintSchedule> contextManager, AbstractDataManagementTableModel<LabelPrintSchedule> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        return super.loadDoubleClickedOperation(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<LabelPrintSchedule> dataTable, TableContextManager<LabelPrintSchedule> contextManager, ContextTableModel<LabelPrintSchedule> model) {
        // Search and date-search gestures put the gesture's description into the heading; item
        // selection shows the chosen schedule's description, barcode and comments; blocking
        // selection leaves the heading as it is; all other gestures put back the table title.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Waiting Label Prints " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Waiting Label Print Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                break;
            case ITEM_SELECTION_GESTURE:
                // For this gesture the description must be the selected LabelPrintSchedule, or the
                // cast fails.
                LabelPrintSchedule sch = (LabelPrintSchedule) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText(sch.getItemDescription() + ", " + sch.getItemBarCode() + ", " + sch.getComments());
                break;
            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }
    }
}

/*
 * Plugs employee management into the generic application view. It supplies the table model, a
 * drill-down panel, a search operation, titles, context and global menu actions, and heading text
 * that follows user gestures. The constructor registers the instance for USER_KEY_SIGNAL
 * propagation, so onUIEventPropagated can later reload the list. That reload writes into the model
 * cached by lazyLoadDataTableModel and does nothing until that method has run once. Menu actions
 * are built around the model the framework passes in, not the cached field.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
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
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *  The resource manager handle staff and their details as well as pay roll for staffs
 * 
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY})
public class EmployeeModuleHAPlugin extends AbstractHarmonyApplicationPlugin<Employee> {

    // This is the one model shared by lazyLoadDataTableModel and onUIEventPropagated. It stays
    // null until the first lazy load.
    private EmployeeListTableModel imodel;

    // The instance hands itself out for registration while it is still being constructed. Every
    // new plugin registers itself, including the one EmployeeResourceManageAction builds on each
    // run.
    public EmployeeModuleHAPlugin() {
        //register uiContext for later on dynamic signal propagation awareness
        //i.e context signalling update
        UIContext.get().registerPropagationEvent(UIPropagationMode.USER_KEY_SIGNAL, EmployeeModuleHAPlugin.this);
    }

    @Override
    public void onUIEventPropagated(Employee elementId, UIPropagationMode mode) {
        //reload data from db
        DefaultListDataOperation<Employee> ddemployee = new DefaultListDataOperation(Employee.class);
        // The whole employee list is reloaded, and elementId and mode do not narrow it. imodel is
        // assigned only in lazyLoadDataTableModel; until that call runs there is no model to reload.
        if (imodel != null) {
            imodel.setDataList(ddemployee.operate());
        }
    }

    @Override
    public AbstractDataManagementTableModel<Employee> lazyLoadDataTableModel() {
        // The model is created only once. Later calls return the same object, so a reload from
        // onUIEventPropagated changes the rows of the model that was handed out.
        if (imodel == null) {
            DefaultListDataOperation<Employee> ddemployee = new DefaultListDataOperation(Employee.class);
            imodel = new EmployeeListTableModel(ddemployee);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<Employee> getHAContextDataViewingComponent() {
        // A new drill-down panel is built on every call, and none is cached.
        return new EmployeeDetailsDrillDownPanel();
    }

    @Override
    public List<SearchIntelligence<Employee>> fillSearchIntels(List<SearchIntelligence<Employee>> intels) {
        //search operation
        intels.add(new HROperationsManager.SearchEmployeeDeepDataOperation());
        // The search is appended to the caller's list and that same list is returned, so entries
        // already in it are kept.
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        // The title also serves as the default table heading in onUserInteractionGesture.
        return L.say("User Accounts Management, Current List Of Staffs", "");
    }

    //the context menus handler
    @Override
    public List<HAContextMenuInfo<Employee>> loadContextMenuInfo(
            final Employee selected,
            HAContextDataViewingComponent<Employee> dataViewer,
            TableContextManager<Employee> contextManager,
            AbstractDataManagementTableModel<Employee> model,
            HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {

        // The superclass entries come first, so the edit item is added after them.
        List<HAContextMenuInfo<Employee>> contextMenus = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

        // The anonymous subclass reuses the create-account action but changes its title.
        // getUserObject returns the employee that was selected when this menu was built, captured
        // through the final parameter.
        EmployeeCreateNewAccountAction editEmployee = new EmployeeCreateNewAccountAction(model) {

            @Override
            public String getTitle() {
                return L.say("Edit Selected Employee...", "");
            }

            @Override
            public Employee getUserObject() {
                return selected;
            }
        };
        contextMenus.add(editEmployee.asContextMenuInfo());
        return contextMenus;
    }

    @Override
    public String getApplicationBinder() {
        return "binder-staffetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<Employee> dataTable, TableContextManager<Employee> contextManager, ContextTableModel<Employee> model) {
        // Each gesture sets the heading over the table. The gesture description is used as text,
        // as a list or as an employee depending on the case.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Staffs Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Staffs Created Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                // For this gesture the description must be a LinkedList, and in the next case an
                // Employee. Any other type throws ClassCastException at the cast.
                LinkedList list = (LinkedList) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText(L.say("Selected #1 items", list.size()));
                break;
            case ITEM_SELECTION_GESTURE:
                Employee p = (Employee) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText(L.say("You Have Selected #1", p.getEmployeeId()));
                break;
            default:
               // Any other gesture puts back the plugin's table title.
               dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.sayInSimpleHTML("Employee Management Tool <i>(Experimental | Contact to request upgrade)</i>", "");
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<Employee> contextManager, AbstractDataManagementTableModel<Employee> model, HADataTablePanel<Employee> dataTable) {
        // Two groups are built. "Add New..." holds only the create action, and "Options" holds
        // salary payment and cloud sync.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
        List<HAExtendedUIPluginAction> addOptions = new LinkedList<>();
        EmployeeCreateNewAccountAction addEmployee = new EmployeeCreateNewAccountAction(model);
        PayStaffSalariesAction paySala = new PayStaffSalariesAction(model) ;
        addOptions.add(addEmployee);
        //add salaries payment

        globalOptions.add(paySala);

        globalOptions.add(new HAExtendedUIPluginAction(L.say("Sync Accounts to Cloud...", ""), "staff32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Cloud sync runs a new StaffDataSyncPlug through the dialog manager on every use.
                ops.runProcessAndClose(new StaffDataSyncPlug(), false);
            }
        });

        loadGlobal.put(new HAGroupActionMenuKey("Add New...", "add16.png"), addOptions);
        loadGlobal.put(new HAGroupActionMenuKey("Options", "staff32.png"), globalOptions);
        // The map given by the caller is returned with the two groups put into it.
        return loadGlobal;
    }
}

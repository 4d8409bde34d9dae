/*
 * Provides the staff accounts screen for administrators and managers: it lazily builds one
 * ShopStaffTableModel, fills it from ListUserKeysOperation, and re-queries it whenever a
 * USER_KEY_SIGNAL event arrives after the model exists. Per-row context menus are built fresh for
 * the selected UserKeys from nested action classes. Each action keeps that record and runs its
 * work through the NiceDialogInteractionManager it is given: confirm-and-update for login access,
 * cloud sync and password pushes, and report panels for work log, attendance and payroll. Global
 * menus add a create-staff entry and switch the shared model between two listing operations.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HarmonySyncAPIConnector;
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
import com.daldevex.harmony.plugin.HAReportsDisplayPanel;
import com.daldevex.harmony.plugin.accounts.ShopExpenseTableModel;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.processplugs.datasync.GenericWrapperSyncPlug;
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.staffs.TimeAttendanceLogTableModel;
import com.daldevex.harmony.settings.staffs.UserWorkLogTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.ListStaffPayrollExpenseListOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The same annotation appears on each nested action with its own role set, so some entries are
 * narrower than the screen itself.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class ShopStaffsHAPlugin extends AbstractHarmonyApplicationPlugin<UserKeys> {

    // Single shared model, null until lazyLoadDataTableModel first runs; event handling and the
    // Options menu actions all write into this instance rather than into the model they are
    // handed.
    private ShopStaffTableModel imodel;

    public ShopStaffsHAPlugin() {
        // Registers before any model exists, so events can arrive while imodel is still null.
        UIContext.get().registerPropagationEvent(UIPropagationMode.USER_KEY_SIGNAL, this);
    }

    @Override
    public void onUIEventPropagated(UserKeys elementId, UIPropagationMode mode) {
        // Events are ignored until the model has been built.
        if (imodel == null) {
            return;
        }
        // The element passed in is not used; the whole list is re-queried with the plain
        // ListUserKeysOperation, not with whichever operation the Options menu last set.
        ListUserKeysOperation listStaff = new ListUserKeysOperation();
        imodel.setDataList(listStaff.operate());
    }

    @Override
    public AbstractDataManagementTableModel<UserKeys> lazyLoadDataTableModel() {
        // Created once; later calls return the same instance, keeping imodel the model the table
        // was given.
        if (imodel == null) {
            ListUserKeysOperation listStaff = new ListUserKeysOperation();
            imodel = new ShopStaffTableModel(listStaff.operate());
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<UserKeys> getHAContextDataViewingComponent() {
        // A new drill-down panel is created on each call.
        return new StaffDetailsDrillDownPanel();
    }

    @Override
    public List<SearchIntelligence<UserKeys>> fillSearchIntels(List<SearchIntelligence<UserKeys>> intels) {
        // Appends to the caller's list and hands back that same list.
        intels.add(new StaffSearchIntelligenceOperation());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return (L.say("User Accounts Management, Current List Of Staffs", ""));
    }

        @Override
    public List<HAContextMenuInfo<UserKeys>> loadContextMenuInfo(final UserKeys selected, HAContextDataViewingComponent<UserKeys> dataViewer, TableContextManager<UserKeys> contextManager, final AbstractDataManagementTableModel<UserKeys> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Starts from the base class entries and appends in a fixed order: cloud account creation,
        // cloud password update, edit, time attendance, work log, payslips, one of de-activate or
        // re-activate, then show password.
        List<HAContextMenuInfo<UserKeys>> contextMenus = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        // Every action is constructed on each call, bound to the currently selected record, even
        // the access toggle that will not be added.
        HAExtendedUIPluginAction deactiveUser = new DeActivateUserFromLoginAction(L.say("De-Activate User From Login", ""), model, "staff_cancel32.png", selected);
        HAExtendedUIPluginAction activeUser = new ActivateUserFromLoginAction(L.say("Re-Activate User From Login", ""), model, "ok2.png", selected);
        HAExtendedUIPluginAction showWorkLogAction = new DisplayStaffWorkLogAction(L.say("Display Work Log", ""), model, "portfolio32.png", selected);
        HAExtendedUIPluginAction showTimeAttendance = new DisplayTimeAttendanceAction(L.say("Display Time Attendance", ""), model, "portfolio32.png", selected);
        HAExtendedUIPluginAction showPaySlip = new DisplayPayslipAction(L.say("Display Payslips", ""), model, "cash32.png", selected);
        HAExtendedUIPluginAction showPasswordAction = new DisplayPasswordAction(L.say("Show Login Password", ""), model, "key.png", selected);
        SyncToCloudFromLoginAction sync = new SyncToCloudFromLoginAction(L.say("Create User Cloud Authentication...", ""), model, "key.png", selected);
        UpdateCloudPassFromLoginAction updateCloudPass = new UpdateCloudPassFromLoginAction(L.say("Update Account & Sync Authentication...", ""), model, "key.png", selected);
        // Reuses the create-staff action as an editor by overriding its title and returning the
        // selected record as its user object.
        CreateNewStaffAction editStaff = new CreateNewStaffAction(model) {

            @Override
            public String getTitle() {
                return L.say("Edit Selected Staff", "");
            }

            @Override
            public UserKeys getUserObject() {
                return selected;
            }
        };
        contextMenus.add(sync.asContextMenuInfo());
        contextMenus.add(updateCloudPass.asContextMenuInfo());
        contextMenus.add(editStaff.asContextMenuInfo());
        contextMenus.add(showTimeAttendance.asContextMenuInfo());
        contextMenus.add(showWorkLogAction.asContextMenuInfo());
        contextMenus.add(showPaySlip.asContextMenuInfo());
        // Only the toggle matching the current state is offered: an active account gets
        // de-activate, an inactive one gets re-activate.
        if (selected.getActivated()) {
            contextMenus.add(deactiveUser.asContextMenuInfo());
        } else {
            contextMenus.add(activeUser.asContextMenuInfo());
        }
        contextMenus.add(showPasswordAction.asContextMenuInfo());
        return contextMenus;
    }

    @Override
    public String getApplicationBinder() {
        return "binder-staffetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<UserKeys> dataTable,
            TableContextManager<UserKeys> contextManager, ContextTableModel<UserKeys> model) {
        // Rewrites the table heading for each gesture; the type carried in the gesture description
        // differs from case to case.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().
                        setText("List of Staffs Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().
                        setText("List of Staffs Created Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                // Block selection carries a LinkedList of chosen entries and only its size goes
                // into the message; any other type here fails the cast.
                LinkedList list = (LinkedList) gesture.getGestureDesc();
                dataTable.getHeadingLabel().
                        setText(L.say("Selected #1 items", list.size()));
                break;
            case ITEM_SELECTION_GESTURE:
                // Single selection carries the UserKeys record itself, whose full name is shown.
                UserKeys uk = (UserKeys) gesture.getGestureDesc();
                dataTable.getHeadingLabel().
                        setText(L.say("You Have Selected #1", uk.getFullname()));
                break;
            default:
                // Any other gesture restores the plugin's default title.
                dataTable.getHeadingLabel().
                        setText(getApplicationPluginTableTitle());
                break;
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("User Accounts", "");
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<UserKeys> contextManager, AbstractDataManagementTableModel<UserKeys> model, final HADataTablePanel<UserKeys> dataTable) {
        // Builds two groups and stores them in the caller's map: "Add New..." with the
        // create-staff action, and "Options" with three actions.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
        List<HAExtendedUIPluginAction> addOptions = new LinkedList<HAExtendedUIPluginAction>();
        CreateNewStaffAction addStaff = new CreateNewStaffAction(model);
        addOptions.add(addStaff);
        globalOptions.add(new HAExtendedUIPluginAction(L.say("Show De-Activated Staff Accounts", ""), "staff32lock.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                ListUserKeysOperation.ListAllUserKeysOperation listAll = new ListUserKeysOperation.ListAllUserKeysOperation();
                // Works on imodel, not on the model parameter, so it requires
                // lazyLoadDataTableModel to have created imodel first; it switches the listing to
                // the nested ListAllUserKeysOperation.
                imodel.setOperation(listAll);
            }
        }
        );
        globalOptions.add(new HAExtendedUIPluginAction(L.say("Show Only Active Staff Accounts", ""), "staff32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                ListUserKeysOperation listStaff = new ListUserKeysOperation();
                // Switches back to the plain ListUserKeysOperation, the same one used at load time
                // and on refresh.
                imodel.setOperation(listStaff);
            }
        }
        );
        globalOptions.add(new HAExtendedUIPluginAction(L.say("Sync Accounts to Cloud...", ""), "staff32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                // StaffDataSyncPlug is built without a particular user and run through the dialog
                // manager with the false flag passed as is.
                ops.runProcessAndClose(new StaffDataSyncPlug(), false);
            }
        }
        );
        loadGlobal.put(new HAGroupActionMenuKey("Add New...", "add16.png"), addOptions);
        loadGlobal.put(new HAGroupActionMenuKey("Options", "staff32.png"), globalOptions);
        return loadGlobal;
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class DeActivateUserFromLoginAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public DeActivateUserFromLoginAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Nothing changes unless askBeforeContinue returns true.
            boolean confirm = ops.askBeforeContinue(L.say("This Will Not Allow This User To Logon Again?", ""),
                    L.say("Continue", ""),
                    L.say("Cancel", "")
            );
            if (confirm) {
                // The flags are set on the shared selected record before saving, so if the update
                // returns false the in-memory record keeps the new values and no message appears.
                selected.setActivated(false);
                selected.setFired(Boolean.TRUE);
                selected.setSynchedOnline(false);
                confirm = (new DefaultUpdateDataOperation(selected)).operate();
                if (confirm) {
                    ops.notifyBeforeContinue(L.say("User Has Been De-Activated", ""));
                }
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class ActivateUserFromLoginAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public ActivateUserFromLoginAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean confirm = ops.askBeforeContinue(L.say("This Will Allow This User To Logon Again?", ""),
                    L.say("Continue", ""),
                    L.say("Cancel", "")
            );
            if (confirm) {
                // Mirrors de-activation: activated true, fired false, online-sync flag cleared,
                // then one update with a notice only on success.
                selected.setActivated(true);
                selected.setFired(Boolean.FALSE);
                selected.setSynchedOnline(false);
                confirm = (new DefaultUpdateDataOperation(selected)).operate();
                if (confirm) {
                    ops.notifyBeforeContinue(L.say("User Has Been Re-Activated", ""));
                }
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class SyncToCloudFromLoginAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public SyncToCloudFromLoginAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The license code is the store id the wrapper carries.
            String storeId = UIContext.get().getLicense().getLicenseCode();
            // Reloads the record by its id rather than wrapping the in-memory selected object, so
            // the wrapper is built from the stored values.
            UserKeys ukeys = (new LoadUserByStafIdOperation.LoadUserByDataIdOperation(selected.getId())).operate();
            final StaffWrapper staff = new StaffWrapper(ukeys, storeId);
            ops.runProcessAndClose(new GenericWrapperSyncPlug(staff), false);
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class UpdateCloudPassFromLoginAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public UpdateCloudPassFromLoginAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The form is pre-filled with the selected record and shown at 500 by 680 before the
            // remote step begins.
            StaffDataFormInputPanel infoPanel = new StaffDataFormInputPanel();
            infoPanel.setUser(selected);
            ops.takeInputBeforeContinue(infoPanel, 500, 680, true);
            // The activity is keyed by the staff id; its work happens in computeUpdate, which
            // reads selected after the form step.
            ops.runProcessAndClose(new AbstractSpikeActivityPlug(selected.getStaffId()) {

                @Override
                public void computeUpdate(SpikeActivityPlugExecutorModel flowModel, int source, int dest) throws Exception {
                    // Started and message are set before the remote call and complete only after
                    // it, so an exception from the call leaves complete unset and propagates out
                    // of computeUpdate.
                    setStarted(true);
                    setMessage("Setting cloud password...");
                    String storeId = UIContext.get().getLicense().getLicenseCode();
                    final StaffWrapper staff = new StaffWrapper(selected, storeId);
                    staff.setPassword(selected.getPassword());
                    // Payload pairs the wrapper, whose password is copied from the record, with an
                    // empty list, and is sent as the setUserAccountPassword activity.
                    StaffDataSyncPlug.UserDataSet setUserData = new StaffDataSyncPlug.UserDataSet(staff, new ArrayList());
                    System.out.println("Synching..." + setUserData);
                    final HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
                    webService.invokeJsonObjectActivity("setUserAccountPassword", setUserData);
                    setComplete(true);
                }

                @Override
                public ImageIcon getIcon() {
                    return ImageResources.get().findImageIcon("cloud32.png");
                }
            }, false);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
    private static class DisplayStaffWorkLogAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public DisplayStaffWorkLogAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The date range is asked for first; the same start and end dates feed both the model
            // and the panel heading.
            DateDimension dd = ops.askForDateRange();
            UserWorkLogTableModel userWorkLog = new UserWorkLogTableModel(selected, dd.getStartDate(), dd.getEndDate());
            HAReportsDisplayPanel haPanel = new HAReportsDisplayPanel(userWorkLog, true, L.say("Work Log For #1 btw #2 and #3", selected.getFullname(), dd.getStartDate(), dd.getEndDate()));
            ops.viewDataBeforeContinue(haPanel, 1000, 700, false).setWindowTitle(L.say("Work Log For #1", selected.getFullname()));
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class DisplayPasswordAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public DisplayPasswordAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Shows the value getPassword returns for the selected record in a notification.
            ops.notifyBeforeContinue(L.say("Password For #1 is #2", selected.getFullname(), selected.getPassword()));
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
    private static class DisplayTimeAttendanceAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public DisplayTimeAttendanceAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // No date range is asked for here; the model is built from the record alone.
            TimeAttendanceLogTableModel tModel = new TimeAttendanceLogTableModel(selected);
            HAReportsDisplayPanel haPanel = new HAReportsDisplayPanel(tModel, true, L.say("Time Attendance Log For #1", selected.getFullname()));
            ops.viewDataBeforeContinue(haPanel, 1000, 700, false).setWindowTitle(L.say("Time Attendance Log For #1", selected.getFullname()));
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class DisplayPayslipAction extends HAExtendedUIPluginAction {

        private final UserKeys selected;

        public DisplayPayslipAction(String name, ContextTableModel relatedModel, String iconRes, UserKeys selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Salary postings are shown as expense rows, loaded by the payroll expense operation
            // for this staff member.
            ShopExpenseTableModel tModel = new ShopExpenseTableModel(new ListStaffPayrollExpenseListOperation(selected));
            HAReportsDisplayPanel haPanel = new HAReportsDisplayPanel(tModel, true, L.say("Salary Postings For #1", selected.getFullname()));
            ops.viewDataBeforeContinue(haPanel, 1000, 700, false).setWindowTitle(L.say("Salary Postings For #1", selected.getFullname()));
        }
    }
}

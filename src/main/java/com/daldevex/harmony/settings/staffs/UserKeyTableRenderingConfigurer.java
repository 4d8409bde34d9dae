/*
 * Supplies the table of staff user accounts: it draws each row as a whole UserKeys object through
 * one of two reused renderer components and adds the right-click actions. Editing, creating and
 * double-clicking all pass a UserKeys to the shared staff form and fade the panel manager
 * registered as "USER_ROLE_MANAGER" over to that form. Deleting does not remove the row; it sets
 * flags on the record and saves them through an update operation. The constructor registers the
 * instance for USER_KEY_SIGNAL, and each such signal redraws the whole table model.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.plugin.accounts.hr.StaffDataFormInputPanel;
import com.daldevex.harmony.plugin.customer.various.CustomerObjectRenderer;
import com.daldevex.harmony.plugin.customer.various.CustomerObjectSelectedRenderer;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultTableDomainObjectHarmonyConfigurer;

import ha.lang.L;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

/**
 * Configures rendering of customer objects into table. This one specifically takes care of users.
 *
 */
public class UserKeyTableRenderingConfigurer extends DefaultTableDomainObjectHarmonyConfigurer<UserKeys> {

    /**
     * One component is reused for every unselected cell: getTableCellRendererComponent loads it
     * with the row's UserKeys and returns it, so it holds only the values of the cell drawn last.
     */
    private CustomerObjectRenderer renderer = new CustomerObjectRenderer();
    /**
     * The selected-row counterpart of renderer, reused in the same way for whichever row is
     * selected.
     */
    private CustomerObjectSelectedRenderer selectedRenderer;
    private StaffDataFormInputPanel userForm;
    /**
     * Stays null until setDefaultFadable is called, and while null getDefaultAppWindow falls back
     * to the superclass window.
     */
    private Fadable defaultFadable;
    /**
     * Returned for empty cells, so a null value never reaches the UserKeys casts below.
     */
    private PlainThemePanel nullPanel = new PlainThemePanel();

    public UserKeyTableRenderingConfigurer(StaffDataFormInputPanel userForm,Class<UserKeys> domainObject,AbstractReadListOperation<UserKeys> defaultOperation){
        super(domainObject,defaultOperation);
        this.userForm=userForm;
        this.selectedRenderer = new CustomerObjectSelectedRenderer();
        // The registration is what makes onUIEventPropagated fire, so without it another panel's
        // USER_KEY_SIGNAL would not redraw this table.
        UIContext.get().registerPropagationEvent(UIPropagationMode.USER_KEY_SIGNAL,this);


    }

    @Override
    public ContextTableModel<UserKeys> provideTableModel(JTable dataTable) {
        // Set before the superclass builds the model, so the columns shrink or grow together with
        // the table width instead of scrolling.
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        return super.provideTableModel(dataTable);
    }

    @Override
    public void onUIEventPropagated(UserKeys elementId, UIPropagationMode mode) {
        // The UserKeys argument is ignored, so one signal redraws every row and not just the
        // changed one.
        if(mode==UIPropagationMode.USER_KEY_SIGNAL){
            getTableModel().fireTableDataChanged();
        }
    }

    @Override
    public Fadable getDefaultAppWindow() {
        if(defaultFadable!=null){
            return defaultFadable;
        }
        return super.getDefaultAppWindow();
    }

    @Override
    public List<HAExtendedUIPluginAction<UserKeys>> loadContextMenuInfo(List<HAExtendedUIPluginAction<UserKeys>> options, final UserKeys selected, UIPanelManager activityWinManager, TableContextManager<UserKeys> contextManager) {
        // The three staff actions and the password action are appended after the superclass menu
        // entries, so they always appear at the end of the list.
        List<HAExtendedUIPluginAction<UserKeys>> menus=super.loadContextMenuInfo(options,selected,activityWinManager,contextManager);
        menus.add(new HAExtendedUIPluginAction<UserKeys>(L.say("Edit Staff Details",""),"man16.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<UserKeys> ops) {
                // The form receives the row object itself, not a copy, so the form works directly
                // on the object that the table shows.
                userForm.setUser(selected);
                UIPanelManager.get("USER_ROLE_MANAGER").fadeThruPanels(userForm);
            }
        });
        menus.add(new HAExtendedUIPluginAction<UserKeys>(L.say("Create New Staff Details",""),"man16.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<UserKeys> ops) {
                // A blank UserKeys puts the same form into create mode.
                userForm.setUser(new UserKeys());
                UIPanelManager.get("USER_ROLE_MANAGER").fadeThruPanels(userForm);
            }
        });
        menus.add(new HAExtendedUIPluginAction<UserKeys>(L.say("Delete Staff",""),"man16.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<UserKeys> ops) {
                // The record is kept and only flagged as fired and deactivated, which the
                // confirmation text reflects by saying the track records remain.
                selected.setFired(Boolean.TRUE);
                selected.setActivated(Boolean.FALSE);
                // The table is redrawn and the dialog notified only when the update reports
                // success; otherwise nothing visible happens.
                boolean ok =new DefaultUpdateDataOperation(selected).operate();
                if(ok){
                    UserKeyTableRenderingConfigurer.this.getTableModel().fireTableDataChanged();
                    ops.notifyBeforeClosing(L.say("Staff Marked As Deleted But All Track Records Are Still Available",""));
                }
            }
        });

        menus.add(new ShowPasswordAction(selected));
        return menus;
    }

    public void setDefaultFadable(Fadable defaultFadable) {
        this.defaultFadable = defaultFadable;
    }



    /**
     * Performs the same steps as the "Edit Staff Details" action, so a double-click opens the form
     * for that row.
     */
    @Override
    public void onItemDoubleClicked(UserKeys selected, int row, int column) {
        userForm.setUser(selected);
        UIPanelManager.get("USER_ROLE_MANAGER").fadeThruPanels(userForm);
    }


    @Override
    public String getTitleInformation() {
        return "Shop Staff User Accounts";
    }

    @Override
    public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(value==null){
            return nullPanel;
        }
        // Selection is checked before the plain case, so a selected row always uses
        // selectedRenderer.
        if(isSelected){
            selectedRenderer.setUserKey((UserKeys) value);
            return selectedRenderer;
        }
        renderer.setUserKey((UserKeys)value);
        return renderer;
    }

    @Override
    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
       HATableThemeSettings settings= super.configureThemeSettings(themesetting);
        // A 55-pixel row leaves room for the multi-line user summary that the renderers draw,
        // compared with 30 pixels in the work-log table.
        settings.setRowHeight(55);
        settings.setMainPanelThemeColor("F9F9F9");
        settings.setInnerPanelThemeColor("F9F9F9");
        settings.setApplyTranspenrencyPanel(false);
        settings.setMode("flat");
        settings.setShowGrid(false);
        settings.setShowHorizontalLines(false);
        return settings;
    }


}

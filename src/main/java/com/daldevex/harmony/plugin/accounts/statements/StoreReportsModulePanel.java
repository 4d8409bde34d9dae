/*
 * Builds a themed Swing panel that shows the current user's "SETTING" action group as a grid of
 * quick actions. The constructor first requests the "REPORTS" group, then lays out the components,
 * then fills and configures the settings group. Entries are added to the settings group only when
 * it comes back empty. A resize listener on the inner surface keeps its column count in step with
 * its width.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.modules.ConfigureStoreModuleAction;
import com.daldevex.harmony.actions.modules.StoreHarmonyBasicServicesGroup;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.database.BackupDataCloudAction;
import com.daldevex.harmony.database.ClearDatabaseAction;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.ViewLazyLoader;
import com.daldevex.harmony.resources.themes.panels.Theme_DAAB43_HarmonyPanel;
import com.daldevex.harmony.settings.forms.AboutHarmonyDisplayPanel;
import com.daldevex.harmony.settings.forms.CreateGenericSettingsAction;
import com.daldevex.harmony.settings.forms.DatabaseBackupSettingsConfigFormPanel;
import com.daldevex.harmony.spike.SpikeSMSBroadcastQueueHAPlugin;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

public class StoreReportsModulePanel extends Theme_DAAB43_HarmonyPanel {

    
    public StoreReportsModulePanel() {
        
        // try force items to be created
        UIContext.get().createActionGroupForUser("REPORTS");
               
        // Must run before loadPanels, because it creates inTable and loadPanels calls configure on
        // it; swapping the two calls would throw a NullPointerException.
        initComponents();
        
        loadPanels();
    }

    /**
     * Exposes the quick-action surface that loadPanels configures, so callers work with the same
     * instance held in the layout.
     */
    public HAQuickActionSurfacePanel getInTable() {
        return inTable;
    }
    
    /**
     * Fills the settings action group and binds inTable to it by key. Entries are added only when
     * the returned list is empty, so a call that gets back an already filled group adds no
     * duplicates; configure still runs on every call.
     */
    public void loadPanels(){

        //load action panel 
        ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser("SETTING");

        if (actionLinks.isEmpty()) {
            
            // The add calls set the list order: services, devices, staff settings, advanced
            // settings, the backup actions when allowed, clear database, then about.
            actionLinks.add(new StoreHarmonyBasicServicesGroup.ShowsServicesAction());

            actionLinks.add(new ConfigureDevicesAction());
            
            actionLinks.add(new ConfigureStoreModuleAction.StaffUsersSettingsReportAction());
                        
            // The ViewLazyLoader puts off building the backup settings form until
            // loadViewComponent is called, and supplies a fixed display size of 790 by 630.
            actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {
                @Override
                public DataViewingComponent loadViewComponent() {
                   
                    return new DatabaseBackupSettingsConfigFormPanel();
                }

                @Override
                public Dimension getDisplaySize() {
                    return new Dimension(790, 630);
                }
            }, 
                "Database and Advanced Settings", 
                "Recommended only for your support personnel. Contains various settings that help improve your backups creation and restoration", 
                "settings_backup32.png"));

            
            // Created on every populate, but added to the list only inside the branch below.
            final DatabaseRestoreAction dRestore = new DatabaseRestoreAction();

            
            // Plus-one accounts get no backup, cloud backup or restore entries; the clear-database
            // entry is still added for every account type.
            if (!UIContext.get().isPlusOneAccount()) {
                actionLinks.add(new BackupDataAction());
                actionLinks.add(new BackupDataCloudAction());
                actionLinks.add(dRestore);  
            }
            
            actionLinks.add(new ClearDatabaseAction());
            
            // settings panel
            actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {
                @Override
                public DataViewingComponent loadViewComponent() {
                    return new AboutHarmonyDisplayPanel();
                }

                @Override
                public Dimension getDisplaySize() {
                    return new Dimension(790, 650);
                }
            }, "About Your Store Harmony", "Your licensing information and other details useful for supporting your store", "settings_about32.png"));
            

         
        }

        // Runs whether or not the group was just populated, so the surface is configured against
        // the "SETTING" key on each call.
        inTable.configure("SETTING");
        
    }
    
    public void loadPanelResources() {

    } 
    
    
    
    /**
     * Wraps the SMS broadcast queue plugin in a report plugin with a localized title and
     * description and the spike32.png icon, and returns it as a single-element list of load
     * actions.
     */
    private Collection<? extends HAExtendedUIPluginAction> getVitalPlugins() {
     
        final List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList();
        final SpikeSMSBroadcastQueueHAPlugin smsQueuePlugin = new SpikeSMSBroadcastQueueHAPlugin();

        final BusinessDataReportPlugin smslogreport = new BusinessDataReportPluginAbstract(
            L.say("SMS Log", ""), 
            smsQueuePlugin, 
            "spike32.png", 
            L.say("Check for queued SMS outbound messages", ""), 
            ""
        );

        vitalsList.add(BusinessDataReportPluginLoadAction.createNew(smslogreport));

       
        return vitalsList;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        backSurfacePanel = new Theme_DAAB43_HarmonyPanel();
        inTable = new HAQuickActionSurfacePanel();

        // The outer panel uses the light theme key with a 5-pixel empty border; the inner back
        // surface below uses the dark key with the same border.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        backSurfacePanel.setApplyTranspenrencyPanel(false);
        backSurfacePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        backSurfacePanel.setIgnoreAutoComponentSettings(true);
        backSurfacePanel.setThemeKey("282828");

        // Each resize of inTable recalculates its column count, so the number of action columns
        // follows the available width.
        inTable.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                inTableComponentResized(evt);
            }
        });

        final GroupLayout backSurfacePanelLayout = new GroupLayout(backSurfacePanel);
        backSurfacePanel.setLayout(backSurfacePanelLayout);
        // inTable fills the back surface between standard container gaps, with preferred sizes of
        // 401 wide and 217 high and no upper limit, so it grows with the panel.
        backSurfacePanelLayout.setHorizontalGroup(backSurfacePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(backSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inTable, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                .addContainerGap())
        );
        backSurfacePanelLayout.setVerticalGroup(backSurfacePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(backSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inTable, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );

        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The back surface fills this panel with zero gaps at the sides and bottom and no gap at
        // the top.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(backSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(backSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void inTableComponentResized(ComponentEvent evt) {//GEN-FIRST:event_inTableComponentResized
        inTable.autoUpdateColumnCount();
    }//GEN-LAST:event_inTableComponentResized


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Theme_DAAB43_HarmonyPanel backSurfacePanel;
    private HAQuickActionSurfacePanel inTable;
    // End of variables declaration//GEN-END:variables
    
    
    
}

/*
 * Builds the store settings screen: a themed panel whose inner action surface shows the settings
 * actions registered under the "SETTING" group for the current user. The constructor creates that
 * group, builds the Swing layout, then fills the group with actions chosen by account type and
 * tells the surface to display it. The action list is reached through UIContext by the "SETTING"
 * name, and loadPanels and the surface share it only through that name. The surface recomputes its
 * column count whenever it is resized.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.actions.HAAdvancedActionSurfacePanel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.modules.ConfigureStoreModuleAction;
import com.daldevex.harmony.actions.modules.CreateDomainServiceBatchAction;
import com.daldevex.harmony.actions.modules.StoreHarmonyBasicServicesGroup;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.database.BackupDataCloudAction;
import com.daldevex.harmony.database.ClearDatabaseAction;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.database.RestoreDataCloudAction;
import com.daldevex.harmony.database.creation.ChangeDatabaseBackendAction;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.licensing.AddExistingStoreLicenseAction;
import com.daldevex.harmony.licensing.AddExtraPointToStoreLicenseAction;
import com.daldevex.harmony.licensing.CreateNewStoreLicenseAction;
import com.daldevex.harmony.licensing.OpenStoreLicencesAction;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.ViewLazyLoader;
import com.daldevex.harmony.plugin.accounts.sales.MigrateDataOutAction;
import com.daldevex.harmony.resources.themes.panels.Theme_DAAB43_HarmonyPanel;
import com.daldevex.harmony.settings.forms.AboutHarmonyDisplayPanel;
import com.daldevex.harmony.settings.forms.CreateGenericSettingsAction;
import com.daldevex.harmony.settings.forms.DatabaseBackupSettingsConfigFormPanel;
import com.daldevex.harmony.spike.SpikeSMSBroadcastQueueHAPlugin;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A panel holding all settings configurations for the store
 */
@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys={"MANAGER_can_change_settings"})
public class StoreConfigModulePanel extends Theme_DAAB43_HarmonyPanel
{

    // Order matters: initComponents must run before loadPanels, because loadPanels ends by calling
    // configure on inTable, which stays null until initComponents creates it.
    public StoreConfigModulePanel()
    {
        UIContext.get().createActionGroupForUser("SETTING"); //this will create a new configuration that allows the adding of new actions
        initComponents();
        loadPanels();
    }

    public HAAdvancedActionSurfacePanel getInTable()
    {
        return inTable;
    }

    // Rebuilds the "SETTING" action list and points the surface at it. Which actions appear
    // depends on the UIContext account checks, read at call time, so a later call reflects the
    // account type current then.
    public void loadPanels()
    {
        ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser("SETTING");
        
    	// Clearing first means the group holds only the actions added below, even if it already
    	// had entries.
    	actionLinks.clear();
    	

        actionLinks.add(new ConfigureStoreModuleAction.DownloadLatestUpdate());
        
        actionLinks.add(new StoreHarmonyBasicServicesGroup.ShowsServicesAction());
        actionLinks.add(new ConfigureDevicesAction());        
        actionLinks.add(new ConfigureStoreModuleAction.StaffUsersSettingsReportAction());
                
        
        // The settings form is wrapped in a lazy loader: the anonymous class builds a new
        // DatabaseBackupSettingsConfigFormPanel each time loadViewComponent is called and asks for
        // a 790 by 630 display, so the form is not built while the list is filled.
        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader()
        {

            public DataViewingComponent loadViewComponent()
            {
                return new DatabaseBackupSettingsConfigFormPanel();
            }

            public Dimension getDisplaySize()
            {
               return new Dimension(790, 630);
            }            
        }, "Database and Advanced Settings", "Recommended only for your support personnel. Contains various settings that help improve your backups creation and restoration", "settings_backup32.png"));

        
        DatabaseRestoreAction dRestore = new DatabaseRestoreAction();

        // Backup, cloud backup and restore, local restore, data migration and database clearing
        // are offered to every account except PlusOne accounts.
        if(!UIContext.get().isPlusOneAccount())
        {
        	actionLinks.add(new BackupDataAction());
        	actionLinks.add(new BackupDataCloudAction());
        	actionLinks.add(new RestoreDataCloudAction());
        	actionLinks.add(dRestore);
        	HAExtendedUIPluginAction dumpBusinessXMl = new MigrateDataOutAction();
        	actionLinks.add(dumpBusinessXMl);
        	actionLinks.add(new ClearDatabaseAction());
        }
        
        // License actions go to classic, subscription classic and PlusOne accounts. A PlusOne
        // account therefore sees the license actions but none of the backup actions above, while a
        // classic account sees both.
        if(UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount() || UIContext.get().isPlusOneAccount())
        {
            actionLinks.add(new CreateNewStoreLicenseAction());
            actionLinks.add(new AddExistingStoreLicenseAction());
            actionLinks.add(new AddExtraPointToStoreLicenseAction());
            actionLinks.add(new OpenStoreLicencesAction());
            
            actionLinks.add(new CreateDomainServiceBatchAction());
        }      

        // Added for every account type, after the conditional actions.
        actionLinks.add(new ChangeDatabaseBackendAction());
        
        
        // Same lazy pattern as the backup form, with a 790 by 650 display for the about panel.
        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader()
        {

            public DataViewingComponent loadViewComponent()
            {
                return new AboutHarmonyDisplayPanel();
            }

            public Dimension getDisplaySize()
            {
               return new Dimension(790, 650);
            }            
        }, "About Your Store Harmony", "Your licensing information and other details useful for supporting your store", "settings_about32.png"));    
         

        // Must come after the adds: the surface is told to show the group named "SETTING", the
        // same name used to fetch actionLinks above.
        inTable.configure("SETTING");

    }

    public void loadPanelResources()
    {

    }

   
    
    // Builds a one-item list holding a load action for an SMS log report, backed by a
    // SpikeSMSBroadcastQueueHAPlugin and labelled through L.say.
    private Collection<? extends HAExtendedUIPluginAction> getVitalPlugins()
    {
        List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList<BusinessDataReportPluginLoadAction>();

        SpikeSMSBroadcastQueueHAPlugin assets = new SpikeSMSBroadcastQueueHAPlugin();
        BusinessDataReportPlugin smslogreport = new BusinessDataReportPluginAbstract<>(L.say("SMS Log", new String[]{""}), assets, "spike32.png", L.say("Check for queued SMS outbound messages", new String[]{""}), "");
        vitalsList.add(BusinessDataReportPluginLoadAction.createNew(smslogreport));

        return vitalsList;

    }
   
  
    // Creates the two child panels and lays them out so that inTable fills backSurfacePanel, which
    // fills this panel, with zero gaps throughout. The outer panel uses theme key F9F9F9 and the
    // inner one 282828, each with a 5 pixel empty border.
    private void initComponents() {

    	backSurfacePanel = new Theme_DAAB43_HarmonyPanel();
        inTable = new HAAdvancedActionSurfacePanel();

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        backSurfacePanel.setApplyTranspenrencyPanel(false);
        backSurfacePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        backSurfacePanel.setIgnoreAutoComponentSettings(true);
        backSurfacePanel.setThemeKey("282828");
    	
    	// Recomputing the column count on every resize keeps the action grid matched to its
    	// current size.
    	inTable.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
               inTableComponentResized(evt);
            }
            
        });    	
    	
        // inTable starts at a preferred 479 by 240 and may grow up to Short.MAX_VALUE in both
        // directions.
        javax.swing.GroupLayout backSurfacePanelLayout = new javax.swing.GroupLayout(backSurfacePanel);
        backSurfacePanel.setLayout(backSurfacePanelLayout);
        backSurfacePanelLayout.setHorizontalGroup(
            backSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, backSurfacePanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)            
                .addComponent(inTable, javax.swing.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE))
        );
        backSurfacePanelLayout.setVerticalGroup(
            backSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, backSurfacePanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)                        
                .addComponent(inTable, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );

        // The outer layout stretches backSurfacePanel to fill this panel, with no gap on the left,
        // right or bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)           
                .addComponent(backSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(backSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

    }


    // Delegates to the surface, which works out how many columns fit its new size.
    private void inTableComponentResized(java.awt.event.ComponentEvent evt)
    {
       inTable.autoUpdateColumnCount();
    }

    // Variables declaration - do not modify
    private com.daldevex.harmony.resources.themes.panels.Theme_DAAB43_HarmonyPanel backSurfacePanel;
    private HAAdvancedActionSurfacePanel inTable;
    // End of variables declaration
}

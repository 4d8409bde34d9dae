/*
 * Builds the database backup and maintenance settings screen and wires each control to a dialog or
 * a background process. The constructor lays out the components, registers the inner backupPanel
 * with a fading panel manager, gates the enterprise controls on the licence account type, and then
 * binds backupPanel's named components to stored values. Saving writes the named component values
 * back for both the outer panel and backupPanel. The other handlers go through
 * NiceDialogInteractionManager to do their work: run a process plug, ask for a folder, or walk the
 * user through reconfiguring the database. The database change also reports the new connection
 * details to the web service and persists them locally only when the service accepts them.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseBackupPlug;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.SyncDatabaseSettingsToCloudPlug;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.PlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.processplugs.automanager.DataPerformanceTestPlug;
import com.daldevex.harmony.processplugs.automanager.ShopStockCacheManager;
import com.daldevex.harmony.processplugs.ui.HarmonyEventSystemPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.spike.schedules.ClearAllMessagesOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;

/**
 * Outer settings panel: a vertical toolbar sits on the left and the backupPanel options area fills
 * the rest.
 */
public class DatabaseBackupSettingsConfigFormPanel extends Theme_282828_HarmonyPanel {

    /**
     * Created in the constructor from the GroupLayout that initComponents installs on this panel.
     * The toolbar's backup-settings button uses it to fade back to backupPanel.
     */
    private UIPanelManager panelManager;

    /**
     * Steps run in a fixed order: initComponents must come first, because it creates backupPanel
     * and installs the GroupLayout that the next line casts; binding comes last, after the enabled
     * state has been decided.
     */
    public DatabaseBackupSettingsConfigFormPanel() {
        initComponents();

        // getLayout() is a GroupLayout only because initComponents called setLayout with one;
        // replacing that layout would make this cast fail. The "DB_BACKUP" key is passed to
        // UIPanelManager.get together with the layout.
        panelManager = UIPanelManager.get("DB_BACKUP", (GroupLayout) getLayout());
        panelManager.initFadable(backupPanel);

        // The licence is read once, and its account type is then checked against the three
        // restricted kinds.
        LINT license = UIContext.get().getLicense();

        // Enterprise database options are unavailable for basic, trial and basic subscription accounts
        if (UIContext.get().getAccountType(license) == LINType.LINTAccount.BASIC
                || UIContext.get().getAccountType(license) == LINType.LINTAccount.TRIAL
                || UIContext.get().getAccountType(license) == LINType.LINTAccount.SUBSCRIPTION_BASIC) {

            // On restricted accounts the DBMS test, re-sync and engine controls stay unusable.
            // initComponents already disables the first two, so this branch only adds
            // enableEngineCheck.
            changeDBMSButton.setEnabled(false);
            reSyncDBConfButton.setEnabled(false);
            enableEngineCheck.setEnabled(false);

        } else {
            // The else branch is what turns on changeDBMSButton and reSyncDBConfButton, because
            // initComponents creates both disabled; removing it would leave them off for every
            // account.
            enableEngineCheck.setEnabled(true);
            reSyncDBConfButton.setEnabled(true);
            changeDBMSButton.setEnabled(true);

        }


        // Only backupPanel is passed to the binder here, while the save handler writes back both
        // this panel and backupPanel. The component names assigned in initComponents, such as
        // "data.backup.folder", are what this call is given to match on.
        HADataBinder.bindToComponentNames(backupPanel);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Creates every component the generated form declares; the backupPanel and outer layouts below
    // decide which ones are placed on screen.
    jButton1 = new javax.swing.JButton();
    databaseTestButton = new javax.swing.JButton();
    backupOnlineCheck = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
    jLabel2 = new javax.swing.JLabel();
    dbBackupOnlineCheck = new javax.swing.JCheckBox();
    changeDBMSButton1 = new javax.swing.JButton();
    buttonGroup1 = new javax.swing.ButtonGroup();
    backupDBButton = new javax.swing.JButton();
    jLabel4 = new javax.swing.JLabel();
    dbBackupLocalCheck1 = new javax.swing.JCheckBox();
    detailsLabel = new javax.swing.JLabel();
    backupPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
    dbBackupLocalCheck = new javax.swing.JCheckBox();
    jLabel3 = new javax.swing.JLabel();
    changeDBMSButton = new javax.swing.JButton();
    reSyncDBConfButton = new javax.swing.JButton();
    jLabel1 = new javax.swing.JLabel();
    backupLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
    jLabel5 = new javax.swing.JLabel();
    chooseFileLocButton = new javax.swing.JButton();
    jCheckBox1 = new javax.swing.JCheckBox();
    clearnWorkLogButton = new javax.swing.JButton();
    jLabel6 = new javax.swing.JLabel();
    jCheckBox2 = new javax.swing.JCheckBox();
    clearSMSLogsButton = new javax.swing.JButton();
    enableEngineCheck = new javax.swing.JCheckBox();
    jToolBar1 = new javax.swing.JToolBar();
    jSeparator5 = new javax.swing.JToolBar.Separator();
    dbBackupSettingsButton = new javax.swing.JButton();
    importFromOlderVersionButton1 = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();

    jButton1.setText("Build Cache For Faster Queries");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    databaseTestButton.setText("Build Demo Data For Testing (Only Before Full Deployment)");
    databaseTestButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        databaseTestButtonActionPerformed(evt);
      }
    });

    backupOnlineCheck.setName("admin.policy.permit.returnofsales.duration"); // NOI18N

    jLabel2.setText("Every");

    dbBackupOnlineCheck.setText("Backup My Database Online Every Time Specified Below (Only For Non-Enterprise Users) - Costs 50 Spike Credits Per MB");
    dbBackupOnlineCheck.setOpaque(false);

    changeDBMSButton1.setText("Backup My Database To A Remote Location Now");
    changeDBMSButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        changeDBMSButton1ActionPerformed(evt);
      }
    });

    // Icon images are loaded from the classpath, and getResource returns null if the image path
    // does not resolve.
    backupDBButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web32.png"))); // NOI18N
    backupDBButton.setText("Backup To Spike Cloud");
    backupDBButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        backupDBButtonActionPerformed(evt);
      }
    });

    jLabel4.setFont(UIFonts.get("TAHOMA_1_11"));
    jLabel4.setText("Backup To The Cloud And You Can Recover Your Data From Any Computer.");

    dbBackupLocalCheck1.setFont(UIFonts.get("SEGOE_UI_0_11"));
    dbBackupLocalCheck1.setSelected(true);
    dbBackupLocalCheck1.setText("Switch to offline mode after restart");
    dbBackupLocalCheck1.setName("maintain.mode.activate");
    dbBackupLocalCheck1.setOpaque(false);

    // These theme calls run against the outer panel itself and are made before any child
    // components are added to it.
    setApplyTranspenrencyPanel(false);
    setThemeKey("F9F9F9");

    detailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
    detailsLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings_backup32.png"))); // NOI18N
    detailsLabel.setText("Database Backup Options");
    detailsLabel.setFocusable(false);

    // The one-pixel empty border keeps the option rows just off the edge of backupPanel. The
    // setIgnoreAutoComponentSettings flag is set on the panel at the same time.
    backupPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    backupPanel.setIgnoreAutoComponentSettings(true);

    dbBackupLocalCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
    dbBackupLocalCheck.setSelected(true);
    dbBackupLocalCheck.setText("Alert To Backup My Database Each Time Harmony is Being Closed");
    // The component name is the key used to store this checkbox's value; renaming it changes which
    // stored setting it reads and writes.
    dbBackupLocalCheck.setName("auto.backup.every.interval");
    dbBackupLocalCheck.setOpaque(false);

    jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
    jLabel3.setText("For Enterprise Users (You Run Your Own Enterprise Database)");

    changeDBMSButton.setText("Test Networked Database Connection");
    // Starts disabled; the constructor enables it only for accounts that are not basic, trial or
    // basic subscription.
    changeDBMSButton.setEnabled(false);
    changeDBMSButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        changeDBMSButtonActionPerformed(evt);
      }
    });

    reSyncDBConfButton.setText("Re-Synchronize Database Configuration");
    reSyncDBConfButton.setEnabled(false);
    reSyncDBConfButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        reSyncDBConfButtonActionPerformed(evt);
      }
    });

    jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
    jLabel1.setText("Data Backup Location");

    backupLocationField.setFont(UIFonts.get("SEGOE_UI_1_13"));
    // The key under which the backup folder path is stored. chooseFileLocButton fills this field,
    // and the save handler persists it.
    backupLocationField.setName("data.backup.folder"); // NOI18N

    jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
    jLabel5.setText("<html>Provide Link where Store Harmony should dump your data backup daily in case of a major crash<br/><strong>Note:</strong> It is recommended you select a permanently external backup drive</html>");

    chooseFileLocButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    chooseFileLocButton.setText("Choose Location...");
    chooseFileLocButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chooseFileLocButtonActionPerformed(evt);
      }
    });

    // jCheckBox1 and jCheckBox2 share buttonGroup1, so selecting one of the two automatic cloud
    // backup options clears the other.
    buttonGroup1.add(jCheckBox1);
    jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
    jCheckBox1.setText("Before opening hour, automatically backup to my online cloud");
    // The two automatic cloud options are stored separately under "auto.cloud.at.closing.hour" and
    // "auto.cloud.at.closing.hour.weekend".
    jCheckBox1.setName("auto.cloud.at.closing.hour");
    jCheckBox1.setOpaque(false);

    clearnWorkLogButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
    clearnWorkLogButton.setText("Clear Work Logs");
    clearnWorkLogButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        clearnWorkLogButtonActionPerformed(evt);
      }
    });

    jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
    jLabel6.setText("<html>Work logs track every function a user clicks. Good for auditing but increases database size over time</html>");

    // Added to the same ButtonGroup as jCheckBox1, which makes the weekend option and the
    // before-opening option mutually exclusive.
    buttonGroup1.add(jCheckBox2);
    jCheckBox2.setFont(UIFonts.get("SEGOE_UI_0_11"));
    jCheckBox2.setText("At closing hour on weekends, automatically backup to my online cloud");
    jCheckBox2.setName("auto.cloud.at.closing.hour.weekend");
    jCheckBox2.setOpaque(false);

    clearSMSLogsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
    clearSMSLogsButton.setText("Clear All SMS Queues and Logs");
    clearSMSLogsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        clearSMSLogsButtonActionPerformed(evt);
      }
    });

    enableEngineCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
    // Starts selected. Its stored value under "engine.enable.embedded.container" is bound in the
    // constructor, and its enabled state follows the licence check there.
    enableEngineCheck.setSelected(true);
    enableEngineCheck.setText("Enable Remote Procedure Engine");
    enableEngineCheck.setName("engine.enable.embedded.container");
    enableEngineCheck.setOpaque(false);
    // The item listener fires on every selection change, whether the user clicks or a value is set
    // in code.
    enableEngineCheck.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        enableEngineCheckItemStateChanged(evt);
      }
    });

    // backupPanel gets its own GroupLayout, which holds all the option rows placed below.
    javax.swing.GroupLayout backupPanelLayout = new javax.swing.GroupLayout(backupPanel);
    backupPanel.setLayout(backupPanelLayout);
    // Horizontally everything sits in one leading-aligned column. jLabel5 may shrink to zero width
    // and grow without limit, so its HTML text wraps to the panel width, while jLabel3 and jLabel6
    // are pinned to 360 and 457 pixels.
    backupPanelLayout.setHorizontalGroup(
      backupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(backupPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(backupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
          .addComponent(dbBackupLocalCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel1)
          .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 360, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(reSyncDBConfButton)
          .addGroup(backupPanelLayout.createSequentialGroup()
            .addComponent(clearnWorkLogButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(clearSMSLogsButton))
          .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 457, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jCheckBox2)
          .addComponent(jCheckBox1)
          .addComponent(enableEngineCheck)
          .addGroup(backupPanelLayout.createSequentialGroup()
            .addComponent(backupLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(chooseFileLocButton))
          .addComponent(changeDBMSButton))
        .addContainerGap())
    );
    // Top-to-bottom order: local alert checkbox, backup location row, the two cloud checkboxes,
    // log-clearing buttons, re-sync button, engine checkbox, then the enterprise heading and the
    // DBMS test button. A trailing gap takes up any extra height.
    backupPanelLayout.setVerticalGroup(
      backupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(backupPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(dbBackupLocalCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(28, 28, 28)
        .addComponent(jLabel1)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(backupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(backupLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(chooseFileLocButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jCheckBox2)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jCheckBox1)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(4, 4, 4)
        .addGroup(backupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(clearSMSLogsButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(clearnWorkLogButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(reSyncDBConfButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(enableEngineCheck)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jLabel3)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(changeDBMSButton)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The toolbar is fixed in place and vertical, and acts as the left-hand navigation for this
    // screen.
    jToolBar1.setFloatable(false);
    jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
    jToolBar1.setRollover(true);
    jToolBar1.setOpaque(false);
    jToolBar1.add(jSeparator5);

    dbBackupSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
    dbBackupSettingsButton.setText("<html>Database Backup Settings</html>");
    dbBackupSettingsButton.setFocusable(false);
    dbBackupSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    dbBackupSettingsButton.setOpaque(false);
    dbBackupSettingsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        dbBackupSettingsButtonActionPerformed(evt);
      }
    });
    // Each toolbar button is added right after it is configured, so the order of these add calls
    // is the order shown top to bottom.
    jToolBar1.add(dbBackupSettingsButton);

    importFromOlderVersionButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
    importFromOlderVersionButton1.setText("<html>Harmony Services</html>");
    importFromOlderVersionButton1.setFocusable(false);
    importFromOlderVersionButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    importFromOlderVersionButton1.setOpaque(false);
    importFromOlderVersionButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    importFromOlderVersionButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        importFromOlderVersionButton1ActionPerformed(evt);
      }
    });
    jToolBar1.add(importFromOlderVersionButton1);

    saveButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
    saveButton.setText("<html>Save Settings</html>");
    saveButton.setOpaque(false);
    saveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveButtonActionPerformed(evt);
      }
    });
    jToolBar1.add(saveButton);

    // The outer layout shares its left column between detailsLabel and the toolbar, with a default
    // width of 205 pixels. backupPanel takes the rest of the width and the full height.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
          .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(backupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Vertically the left column starts 13 pixels down, with detailsLabel above the toolbar.
    // backupPanel starts at the container gap and stretches to fill.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(backupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addGroup(layout.createSequentialGroup()
            .addGap(13, 13, 13)
            .addComponent(detailsLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves both containers because the binder is given a container at a time and the options live
     * inside backupPanel. The confirmation appears after both writes have returned.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed

        HADataBinder.saveComponentsValuesByNames(DatabaseBackupSettingsConfigFormPanel.this);
        HADataBinder.saveComponentsValuesByNames(backupPanel);

        NiceDialogInteractionManager.alertInfo(L.say("Settings Created and Saved", ""));

    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Fades the panel manager's view to backupPanel, the only panel registered with it in this
     * class.
     */
    private void dbBackupSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dbBackupSettingsButtonActionPerformed
        panelManager.fadeThruPanels(backupPanel);
    }//GEN-LAST:event_dbBackupSettingsButtonActionPerformed

    /**
     * Reconfigures the database connection through a modal form. It builds the chosen database
     * plug and applies its JPA settings. When configuration succeeds it reports the new server
     * details to the web service, and saves them locally only if the service accepts them.
     */
    private void changeDBMSButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeDBMSButtonActionPerformed


        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // Starts from the current connection settings, so the form opens pre-filled with them.
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(DatabaseBackupSettingsConfigFormPanel.this);
        boolean ok = false;

        // Plus-one accounts get their own config form and dialog size (310 by 550). The database
        // type comes straight from the settings the user submits.
        if (UIContext.get().isPlusOneAccount()) {

            IDatabasePlug hdb = null;
            PlusOneDatabaseConfigFormPanel dbForm = new PlusOneDatabaseConfigFormPanel(UIContext.get().getLicense(), settings);
            dbForm.initDababaseConfigAfterLicenseComplete();

            // takeInputBeforeContinue returns the form's result. A null result means the dialog
            // produced no settings, and the method returns without touching the current
            // configuration.
            settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 310, 550);

            if (settings == null) {
                return;
            }
            hdb = DatabaseFactory.getDB(settings.getDbType());
            // ok records whether the plug reports a successful configuration. Only that flag
            // decides whether the web service is contacted further down.
            ok = hdb.configureDatabase(UIContext.get().getLicense(), settings);

            //Set the config to the data source factory
            UIContext.get().setDataSettings(hdb.getJPAConfigSettings());

        } else {

            // The standard form is opened with access and ping details turned off, in a 401 by 500
            // dialog, and seeded with the current database name.
            DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(UIContext.get().getLicense(), settings, settings.getDatabaseName());
            dbForm.initDababaseConfigAfterLicenseComplete(false);
            dbForm.disableAccessAndPingForDetails();

            settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 401, 500);
            if (settings == null) {
                return;
            }
            IDatabasePlug hdb = null;
            // When the form asks for the embedded database, the H2 plug is used whatever type the
            // settings carry. settings is then replaced with the plug's own settings, so the
            // details sent to the web service describe the H2 setup.
            if (dbForm.isUseEmbedded()) {
                hdb = DatabaseFactory.getDB(DataTypes.H2);

                ok = hdb.configureDatabase(UIContext.get().getLicense(), settings);

                settings = hdb.getSettings();

            } else {
                hdb = DatabaseFactory.getDB(settings.getDbType());

                ok = hdb.configureDatabase(UIContext.get().getLicense(), settings);
            }
            //Set the config to the data source factory
            UIContext.get().setDataSettings(hdb.getJPAConfigSettings());

        }
        // Everything below runs only after a successful configuration; on failure the dialog has
        // already closed and nothing is reported or saved.
        if (ok) {

            // Marks the data status as OK in the shared UI context before the cloud copy of the
            // details is updated.
            UIContext.get().putKey("data-status", "OK");
            //BUT Reset my cloud database details
            
            HarmonyWebService hc = UIContext.get().getHarmonyService();

            // Collects the connection details under fixed upper-case keys. The database type is
            // sent by its enum constant name, for example H2.
            Map<String, String> dbMap = new HashMap();
            dbMap.put("SERVER", settings.getServerName());
            dbMap.put("DATABASE", settings.getDatabaseName());
            dbMap.put("USERNAME", settings.getUsername());
            dbMap.put("PASSWORD", settings.getPassword());
            dbMap.put("DBTYPE", settings.getDbType().name());
            // The map is flattened into one string with ":" and ";" as the separators given to
            // hashTableToString, and the result is wrapped in braces before it is sent.
            String madexExpre = MadexParserUtils.hashTableToString(dbMap, ":", ";");
            String dbHash = "{" + madexExpre + "}";

            // The details are submitted together with the licence code, so the service can tell
            // which licence they belong to.
            SpikeResponseMap dbUpdateResp = hc.saveDbInfo(dbHash, UIContext.get().getLicense().getLicenseCode());
            
            // Only a true status from the service leads to saveDatabaseSettings. Otherwise the
            // user is told to be online, and the new settings are left unsaved locally even though
            // they were already applied above.
            if (dbUpdateResp.getBoolStatus()) {
                UIContext.get().saveDatabaseSettings(settings, true);
                ops.notifyBeforeClosing(L.say("Configured Very Well. Please Restart Now", ""));
            } else {
                ops.notifyBeforeContinue(L.say("You Must Be Online To Change Your Database Managament System", ""));
            }

        }
    }//GEN-LAST:event_changeDBMSButtonActionPerformed

    /**
     * Runs ShopStockCacheManager as a process inside a dialog that closes when it finishes.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        ops.runProcessAndClose(new ShopStockCacheManager());
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs the data performance test plug in the same run-and-close dialog used for the other
     * maintenance actions.
     */
    private void databaseTestButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_databaseTestButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        ops.runProcessAndClose(new DataPerformanceTestPlug());
    }//GEN-LAST:event_databaseTestButtonActionPerformed

    /**
     * Shows the Harmony event system panel in a 400 by 700 on-top dialog; the two boolean flags
     * are passed as false and true.
     */
    private void importFromOlderVersionButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importFromOlderVersionButton1ActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        ops.viewOnTopDataBeforeContinue(new HarmonyEventSystemPanel(), 400, 700, false, true);
    }//GEN-LAST:event_importFromOlderVersionButton1ActionPerformed

    private void changeDBMSButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeDBMSButton1ActionPerformed

    }//GEN-LAST:event_changeDBMSButton1ActionPerformed

    /**
     * Starts a cloud backup through DatabaseBackupPlug using the CLOUD backup type, and runs it in
     * a run-and-close dialog.
     */
    private void backupDBButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backupDBButtonActionPerformed
        
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.CLOUD));
    }//GEN-LAST:event_backupDBButtonActionPerformed

    /**
     * Pushes the database settings to the cloud through the sync plug. The button is enabled only
     * for account types allowed by the constructor's licence check.
     */
    private void reSyncDBConfButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reSyncDBConfButtonActionPerformed

        AbstractSpikeActivityPlug reSynchPlug = new SyncDatabaseSettingsToCloudPlug();

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        ops.runProcessAndClose(reSynchPlug);
    }//GEN-LAST:event_reSyncDBConfButtonActionPerformed

    /**
     * Asks for a folder, checks that it exists and is a directory, and only then puts it in the
     * location field and in the UI context.
     */
    private void chooseFileLocButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseFileLocButtonActionPerformed

        SimpleFileChooserInputPanel chooseFile = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FOLDER_FOR_FILE_SCANNING, "ToolTipText");

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        chooseFile.setQuestion(L.say("Select Folder To Transfer Backups", ""));
        // The chooser dialog's result is cast to File; null means no folder was returned, and
        // nothing changes.
        File backup = (File) ops.takeInputBeforeContinue(chooseFile, 658, 600);

        if (backup != null) {
            // The existence and directory checks use a File rebuilt from the absolute path, so a
            // relative selection is checked at its resolved location.
            File externalLocation = new File(backup.getAbsolutePath());
            if (externalLocation.exists() && externalLocation.isDirectory()) {
                // The field is updated for display and the saved setting, and the UI context is
                // updated straight away, so the new location is available before Save is pressed.
                backupLocationField.setText(backup.getAbsolutePath());
                UIContext.get().setExternalBackupLocation(backup.getAbsolutePath());
            } else {
                ops.notifyAndContinue(L.say("The Selected Backup Location is not a valid directory", ""));
            }

        }
        
        
    }//GEN-LAST:event_chooseFileLocButtonActionPerformed

    /**
     * Only flags work-log deletion by setting "schedule.worklog.delete" to true, then relabels the
     * button to confirm. No log is removed inside this handler.
     */
    private void clearnWorkLogButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearnWorkLogButtonActionPerformed
        clearnWorkLogButton.setEnabled(true);
        HADataBinder.set("schedule.worklog.delete", true);
        clearnWorkLogButton.setText(L.say("Scheduled OK!", ""));
    }//GEN-LAST:event_clearnWorkLogButtonActionPerformed

    /**
     * Asks for confirmation first. After the user agrees it runs ClearAllMessagesOperation and
     * shows whatever object operate() returns as part of the message.
     */
    private void clearSMSLogsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearSMSLogsButtonActionPerformed
        Boolean sure = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all SMS logs and queues? This will not affect your business data");
        if (sure) {
            Object ok = new ClearAllMessagesOperation().operate();
            NiceDialogInteractionManager.alertInfo("SMS Log Cleared: " + ok);
        }
    }//GEN-LAST:event_clearSMSLogsButtonActionPerformed

    private void enableEngineCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_enableEngineCheckItemStateChanged
        if (enableEngineCheck.isSelected()) {

        }
    }//GEN-LAST:event_enableEngineCheckItemStateChanged

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField backupOnlineCheck;
  private javax.swing.JButton backupDBButton;
  private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField backupLocationField;
  /**
   * The options container that holds every setting row. It is both the fade target of panelManager
   * and the container bound and saved by HADataBinder.
   */
  private com.daldevex.harmony.resources.themes.panels.PlainThemePanel backupPanel;
  /**
   * Groups the two automatic cloud backup checkboxes so that at most one of them is selected.
   */
  private javax.swing.ButtonGroup buttonGroup1;
  /**
   * The networked-database control that opens the reconfiguration flow; it is enabled only for
   * account types not excluded by the constructor.
   */
  private javax.swing.JButton changeDBMSButton;
  private javax.swing.JButton changeDBMSButton1;
  private javax.swing.JButton chooseFileLocButton;
  private javax.swing.JButton clearSMSLogsButton;
  private javax.swing.JButton clearnWorkLogButton;
  private javax.swing.JButton databaseTestButton;
  private javax.swing.JCheckBox dbBackupLocalCheck;
  private javax.swing.JCheckBox dbBackupLocalCheck1;
  private javax.swing.JCheckBox dbBackupOnlineCheck;
  private javax.swing.JButton dbBackupSettingsButton;
  private javax.swing.JLabel detailsLabel;
  /**
   * Its stored value is bound through the name "engine.enable.embedded.container", and it is
   * enabled or disabled by the constructor's licence check.
   */
  private javax.swing.JCheckBox enableEngineCheck;
  private javax.swing.JButton importFromOlderVersionButton1;
  private javax.swing.JButton jButton1;
  private javax.swing.JCheckBox jCheckBox1;
  private javax.swing.JCheckBox jCheckBox2;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JToolBar.Separator jSeparator5;
  private javax.swing.JToolBar jToolBar1;
  /**
   * Starts disabled in initComponents and is enabled by the constructor only for account types
   * that are not restricted.
   */
  private javax.swing.JButton reSyncDBConfButton;
  private javax.swing.JButton saveButton;
  // End of variables declaration//GEN-END:variables
}

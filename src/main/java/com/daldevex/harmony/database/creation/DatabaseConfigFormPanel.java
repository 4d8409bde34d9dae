/*
 * Shows a Swing form for setting up the database connection, tests a MySQL login on a background
 * thread, and returns a DatabaseConnectSettings when the inherited capture flow submits. After
 * construction, initDababaseConfigAfterLicenseComplete must run before
 * markPlusOnePointButtonActionPerformed when the two-argument constructor was used, because it
 * fills the shared settings field from the LINT object. The test thread reads the restoration flag
 * set there and hands its result back to the event thread, where it enables the save button.
 * inputAfterSubmit builds the final settings from the LINT passwords and the local host name,
 * picking H2 or MySQL from the embedded check box.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.datasources.DefaultDataAccessibleSource;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.DefaultHarmonyDataCapturePanel;

import java.net.UnknownHostException;
import java.sql.Connection;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * A panel that captures database server address and password for database initialisation
 * for external databases.
 *
 */

public class DatabaseConfigFormPanel  extends DefaultHarmonyDataCapturePanel<DatabaseConnectSettings> {
    
    /**
     * Source of the admin passwords; markPlusOnePointButtonActionPerformed writes to it, and
     * inputAfterSubmit replaces it with the context's copy in embedded mode.
     */
    private LINT license;
    
    /**
     * Database name copied into every DatabaseConnectSettings this panel builds, including the one
     * inputAfterSubmit returns.
     */
    private final String databaseName;
    /**
     * Stays null from the two-argument constructor until initDababaseConfigAfterLicenseComplete
     * builds a default; markPlusOnePointButtonActionPerformed reads it and replaces it.
     */
    private DatabaseConnectSettings settings;
    /**
     * Set only by initDababaseConfigAfterLicenseComplete; the connection test reads it to choose
     * between the root and harmony user names.
     */
    private boolean  restoration;
    /**
     * Gate checked by the restore button handler, so a click only runs a restore while this is
     * true.
     */
    private boolean  enableBackup;
    /**
     * Components are built first; because settings arrive here,
     * initDababaseConfigAfterLicenseComplete keeps them instead of building defaults.
     */
    public DatabaseConfigFormPanel(LINT license, DatabaseConnectSettings settings, String database) {
        initComponents();
        this.settings = settings; this.license = license; this.databaseName = database;
    }
    /**
     * Leaves settings null, so initDababaseConfigAfterLicenseComplete has to build them before any
     * handler reads settings.
     */
    public DatabaseConfigFormPanel(LINT license, String database) {
        initComponents();
        this.license = license; this.databaseName = database;
    }
    
    /**
     * Resolves the local machine's host name through InetAddress and falls back to "localhost"
     * when it cannot be resolved; it never reads the server field on the form.
     */
    public final String getServerHost(){
        
        String serverAddress = "localhost";
        try{
            serverAddress= java.net.InetAddress.getLocalHost().getHostName();
        }catch(UnknownHostException unknownHostException){
            serverAddress = "localhost";
        }
        return serverAddress;
    }
    /**
     * Returns the field text exactly as typed, with no trimming, so an untouched field gives an
     * empty string.
     */
    public final String getDefaultRootPassword(){
        return rootDefaultPassField.getText();
        
    }
    public boolean isRecreateDatabase(){
        return recreateDBCheck.isSelected();
    }
    /**
     * Returns true unless any step throws, in which case the exception is logged and false is
     * returned. For example, with restoration true the server field is locked and shows the stored
     * server name; with false it shows "localhost" and stays editable.
     */
    public final boolean initDababaseConfigAfterLicenseComplete(boolean restoration){
        
        this.restoration = restoration;
        
        try{
            // Builds defaults only when the constructor supplied none: user "harmony", the LINT
            // external admin password, the local host name and MySQL.
            if(settings == null){
                
                final String username = "harmony";
                final String password = license.getExternalAdminPassword();
                final String serverName = getServerHost();
                final DataTypes dbType = DataTypes.MySQL;
                settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
            }
            
            // In restore mode the server cannot be changed, and the field shows the address
            // already kept in settings.
            if(restoration){
                databaseServerAddyField.setEditable(false);
                databaseServerAddyField.setEnabled(false);
                databaseServerAddyField.setText(settings.getServerName());
                rootDefaultPassField.setText("");
            }else{
                rootDefaultPassField.setText("");
            }
            
            // Replaces the "LOCALHOST" text that initComponents put in the field.
            if(!restoration) databaseServerAddyField.setText("localhost");
            
            
            return true;
        }catch(Exception e){
            Global.log(this, e);
        }
        
        return false;
        
    }
    
    
    /**
     * Clears any typed password and swaps the install note for a message telling the user to get
     * both machines online.
     */
    public final void disableAccessAndPingForDetails(){
        rootDefaultPassField.setText("");
        infoNoticeLabel.setText("<html><p>To Configure Your Terminal, Please Inform Your Administrator To Connect Your Point To The " +
                "Internet and Also Connect The Parent Server Account to The Internet</p></html>");
    }
    
    /**
     * Does nothing; the settings argument is ignored, and this panel's settings come only from its
     * constructors and initDababaseConfigAfterLicenseComplete.
     */
    @Override
    public final void initResources(final DatabaseConnectSettings settings) {
        
        
        
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {

        // Each child component is created here before any property is set, because the layout code
        // at the end refers to all of them.
        buttonGroup1 = new javax.swing.ButtonGroup();
        databaseConfigPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        dataServerLanLabel = new javax.swing.JLabel();
        databaseServerAddyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        passwordDbLabel = new javax.swing.JLabel();
        infoNoticeLabel = new javax.swing.JLabel();
        testDatabaseButton = new javax.swing.JButton();
        rootDefaultPassField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        useEmbeddedCheck = new javax.swing.JCheckBox();
        errorInfoLabel = new javax.swing.JLabel();
        enableBackupButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        defaultRootTestCheck = new javax.swing.JCheckBox();
        recreateDBCheck = new javax.swing.JCheckBox();
        markPlusOnePointButton = new javax.swing.JButton();

        // Turns off the themed panel's automatic styling and gives it a fixed theme key, so the
        // colours below apply as set.
        databaseConfigPanel.setApplyTranspenrencyPanel(false);
        databaseConfigPanel.setIgnoreAutoComponentSettings(true);
        databaseConfigPanel.setThemeKey("F9F9F9");

        dataServerLanLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        dataServerLanLabel.setText("Server Name For Database Point");
        dataServerLanLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        databaseServerAddyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Placeholder text only; initDababaseConfigAfterLicenseComplete overwrites it.
        databaseServerAddyField.setText("LOCALHOST");
        databaseServerAddyField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        passwordDbLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        passwordDbLabel.setText("Password For Server Root (Ignore for new license)");

        infoNoticeLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        infoNoticeLabel.setText("<html><p>Note: Ensure you have followed the MySQL database installation steps stated in the Store Harmony Tutorial. Please visit <a href=\"\">http://vendor.example/tutorial/</a> for more</p></html>");
        infoNoticeLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        testDatabaseButton.setBackground(new java.awt.Color(255, 255, 255));
        testDatabaseButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        testDatabaseButton.setText("Test Connection");
        // The test runs on its own thread, so this listener returns at once and the form stays
        // responsive.
        testDatabaseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testDatabaseButtonActionPerformed(evt);
            }
        });

        rootDefaultPassField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        rootDefaultPassField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Wired to a handler with an empty body, so losing focus has no effect.
        rootDefaultPassField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rootDefaultPassFieldFocusLost(evt);
            }
        });

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setBackground(new java.awt.Color(255, 255, 255));
        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save Configuration");
        // Save starts disabled and is enabled only by a successful test or by checking embedded
        // mode.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        useEmbeddedCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        useEmbeddedCheck.setText("<html><p>Switch to Embedded Mode (Use with caution)</p></html>");
        useEmbeddedCheck.setOpaque(false);
        // The item listener keeps save enabled exactly while the box is checked; the action
        // listener below adds a confirmation question.
        useEmbeddedCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useEmbeddedCheckItemStateChanged(evt);
            }
        });
        useEmbeddedCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useEmbeddedCheckActionPerformed(evt);
            }
        });

        errorInfoLabel.setText("-");

        enableBackupButton.setBackground(new java.awt.Color(255, 255, 255));
        enableBackupButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        enableBackupButton.setText("Recover From Backup");
        // Stays disabled until setEnableBackup(true) is called.
        enableBackupButton.setEnabled(false);
        enableBackupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableBackupButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Icon loaded from the classpath through this class's resource lookup.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/database_ready24.png"))); // NOI18N
        jLabel1.setText("<html><p style=\"padding:5px;\">Database Connection Settings</p></html>");

        defaultRootTestCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        defaultRootTestCheck.setText("Test using provided root password");
        defaultRootTestCheck.setOpaque(false);
        defaultRootTestCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                defaultRootTestCheckItemStateChanged(evt);
            }
        });
        defaultRootTestCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultRootTestCheckActionPerformed(evt);
            }
        });

        recreateDBCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        recreateDBCheck.setText("<html>Recreate Database From Scratch (Select if new system or new DB installation and in recovery mode)</html>");
        recreateDBCheck.setOpaque(false);
        recreateDBCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                recreateDBCheckItemStateChanged(evt);
            }
        });
        recreateDBCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recreateDBCheckActionPerformed(evt);
            }
        });

        markPlusOnePointButton.setBackground(new java.awt.Color(255, 255, 255));
        markPlusOnePointButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        markPlusOnePointButton.setText("Mark As PlusOne");
        markPlusOnePointButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markPlusOnePointButtonActionPerformed(evt);
            }
        });

        // Inner panel, top to bottom: title with the PlusOne button, server label and field,
        // password label, password field beside the root-test check, test button, error label,
        // notice, embedded check, backup button, recreate check, a stretchable gap of at least
        // 149, then save and cancel side by side.
        GroupLayout databaseConfigPanelLayout = new GroupLayout(databaseConfigPanel);
        databaseConfigPanel.setLayout(databaseConfigPanelLayout);
        databaseConfigPanelLayout.setHorizontalGroup(
            databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                        .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(dataServerLanLabel, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE))
                            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(databaseServerAddyField, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(passwordDbLabel, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(testDatabaseButton)))
                            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rootDefaultPassField, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultRootTestCheck)))
                        .addGap(0, 2, Short.MAX_VALUE))
                    .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, databaseConfigPanelLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(markPlusOnePointButton))
                            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(useEmbeddedCheck, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                        .addComponent(saveButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton))
                                    .addComponent(enableBackupButton)
                                    .addComponent(recreateDBCheck, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(errorInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, databaseConfigPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(infoNoticeLabel, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        databaseConfigPanelLayout.setVerticalGroup(
            databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(markPlusOnePointButton))
                .addGap(11, 11, 11)
                .addComponent(dataServerLanLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(databaseServerAddyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(passwordDbLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rootDefaultPassField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(defaultRootTestCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(testDatabaseButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoNoticeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useEmbeddedCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(enableBackupButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(recreateDBCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 149, Short.MAX_VALUE)
                .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // The outer layout stretches the inner panel to fill this panel, with 393 by 527 as the
        // preferred size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 393, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(databaseConfigPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 527, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(databaseConfigPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Builds a MySQL data source using the com.mysql.jdbc.Driver class and the server name
     * "localhost", then tries to open a connection on a new thread. The user name is root when the
     * root-test box is checked or when restoration is false, and harmony only when the box is
     * unchecked during restoration. The password is always the field text.
     */
    private void testDatabaseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        new Thread(new Runnable() {
            
            public void run() {
                
                
                String serverAddress ="localhost";
                
                // The field is read on the worker thread at the moment the thread starts its run.
                final String rootPassword = rootDefaultPassField.getText();
                final String db = "";
                DataTypes idx = DataTypes.MySQL;
                DefaultDataAccessibleSource ss = new DefaultDataAccessibleSource(idx);
                ss.setClassName("com.mysql.jdbc.Driver");
                
                if(defaultRootTestCheck.isSelected()){
                    ss.setPassword(rootPassword);
                    ss.setUsername("root");
                }else{
                    if(!restoration){
                        
                        ss.setPassword(rootPassword);
                        ss.setUsername("root");
                        
                    }else{
                        ss.setPassword(rootPassword);
                        ss.setUsername("harmony");
                    }
                }
                
                ss.setServerName(serverAddress);
                ss.setPort(db);
                ss.setProtocolDef("jdbc:mysql:");
                
                // Opens the connection, records whether it is open, then closes it, so the test
                // leaves no connection behind.
                try {
                    Connection connection = ss.openAccess();
                    Global.log(this, connection.getClass().getCanonicalName());
                    Global.log(this, connection.isClosed());
                    final boolean open = !connection.isClosed();
                    connection.close();
                    // Swing components are updated only on the event thread, so the result is
                    // posted back through invokeLater.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                    if (open) {
                        testDatabaseButton.setText("Successful!");
// turn on the next button
                        saveButton.setEnabled(true);
                        
                    } else {
                        testDatabaseButton.setText("Error, Try Again!");
                        errorInfoLabel.setText("<html><p>Could not connect. Check that you have properly installed the database as specified below</p></html>");
                    }
                        }
                    });
                } catch (Exception ex) {
                    // Any failure, including a driver or login error, shows the exception message
                    // in the error label; it is copied to a final local so the posted Runnable can
                    // use it.
                    Global.log(this, ex);
                    final String message = ex.getMessage();
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                    testDatabaseButton.setText("Error, Try Again!");
                    errorInfoLabel.setText("<html><p>"+ message +"</p></html>");
                        }
                    });
                }
                
                
            }
            
            
        }).start();
        
        
        
    }

    /**
     * Empty handler; the password is read only when a test runs or through getDefaultRootPassword.
     */
    private void rootDefaultPassFieldFocusLost(java.awt.event.FocusEvent evt) {
        
        
    }

    /**
     * Hands the submit to the inherited okSave, which leads to inputAfterSubmit.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.okSave();
    }

    /**
     * Delegates to the inherited cancel.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.cancel();
    }

    /**
     * Runs only when the box becomes checked. A yes answer sets save to enabled; a no answer
     * leaves save as the item listener set it.
     */
    private void useEmbeddedCheckActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (useEmbeddedCheck.isSelected()) {
            
            final boolean ok = NiceDialogInteractionManager.askQuestion("Beware: If this system has been configured to "
                    + "use an external database, you may loose your data using this option. Are you sure?");
            if (ok) {
                saveButton.setEnabled(true);
            }
            
        }
    }

    /**
     * Fires on both checking and unchecking, so unchecking disables save again even after a
     * successful test.
     */
    private void useEmbeddedCheckItemStateChanged(java.awt.event.ItemEvent evt) {

            saveButton.setEnabled(useEmbeddedCheck.isSelected());
        
    }
    
    /**
     * Only ever enables the button; passing false clears the flag, which makes later clicks do
     * nothing, but the button stays enabled.
     */
    public void setEnableBackup(boolean enableBackup){
        this.enableBackup = enableBackup;
        if(enableBackup){
            enableBackupButton.setEnabled(true);
        }
    }
    
    /**
     * When the flag is set, runs a DatabaseRestoreAction built with true through a new
     * HarmonyActionExecutor; otherwise the click is ignored.
     */
    private void enableBackupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        if(enableBackup){
            
            final HarmonyActionExecutor exec = new HarmonyActionExecutor<DatabaseConnectSettings>();
    
            final DatabaseRestoreAction dRestore = new DatabaseRestoreAction(true);
            
            
            exec.executeAction(dRestore);
            
            
        }
        
        
        
    }
    
    /**
     * Empty handlers; the recreate choice is read only on demand through isRecreateDatabase.
     */
    private void defaultRootTestCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void defaultRootTestCheckActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void recreateDBCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void recreateDBCheckActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Needs a non-null settings, so initDababaseConfigAfterLicenseComplete must have run when the
     * two-argument constructor was used. It does nothing without a LINT object; otherwise it sets
     * the plan flag and stores the settings password as the external admin password.
     */
    private void markPlusOnePointButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(license != null){

            license.setPlugOnePlan(true);
            license.setExternalAdminPassword(settings.getPassword());

            // Rebuilt to force user "harmony" and MySQL while keeping the database name, password
            // and server of the current settings.
            settings = new DatabaseConnectSettings(settings.getDatabaseName(),  "harmony",
                    settings.getPassword(), settings.getServerName(), DataTypes.MySQL);

            // The license is saved before the database settings, both through the shared
            // UIContext.
            UIContext.get().saveLicense(license);
            UIContext.get().saveDatabaseSettingsDirect(settings, true);

            // The configuration is already saved at this point, so answering Cancel only skips the
            // restart.
            final boolean ok = NiceDialogInteractionManager.askQuestion("You have to restart the point now to confirm the configuration. if it fails, Call support", "Restart", "Cancel");
            
            if(ok){                
                // Ends the whole JVM with status 2 once the user agrees.
                System.exit(2);
            }
        }

        
        
    }

    
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dataServerLanLabel;
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel databaseConfigPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField databaseServerAddyField;
    private javax.swing.JCheckBox defaultRootTestCheck;
    private javax.swing.JButton enableBackupButton;
    private javax.swing.JLabel errorInfoLabel;
    private javax.swing.JLabel infoNoticeLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton markPlusOnePointButton;
    private javax.swing.JLabel passwordDbLabel;
    private javax.swing.JCheckBox recreateDBCheck;
    /**
     * Plain text field whose contents feed the connection test and getDefaultRootPassword.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField rootDefaultPassField;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton testDatabaseButton;
    private javax.swing.JCheckBox useEmbeddedCheck;

    /**
     * Decides which branch inputAfterSubmit takes: H2 when checked, MySQL when not.
     */
    public final boolean isUseEmbedded() {
        return useEmbeddedCheck.isSelected();
    }

    /**
     * Builds the submitted settings from the constructor's database name and getServerHost, not
     * from the form's server or password fields. For example, embedded gives user "sa", the
     * internal admin password and H2; otherwise it gives user "harmony", the external admin
     * password and MySQL.
     */
    @Override
    public final DatabaseConnectSettings inputAfterSubmit() {

        final String serverAddress = getServerHost();

        final String username;
        final String password;
        final DataTypes dtype;

        if (isUseEmbedded()) {
            username = "sa";
            // Replaces the stored LINT object with the one held by UIContext before reading its
            // internal admin password, and later handlers use that one.
            license = UIContext.get().getLicense();
            password = license.getInternalAdminPassword();
            dtype = DataTypes.H2;
        } else {
            username = "harmony";
            password = license.getExternalAdminPassword();
            dtype = DataTypes.MySQL;
        }
        
        // Prints the chosen user name to standard output.
        System.out.println("Working now with: "+username);
            
        return new DatabaseConnectSettings(databaseName, username, password, serverAddress, dtype);
    }

    
}

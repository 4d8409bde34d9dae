/*
 * A Swing panel shown when the database server cannot be reached: the user types a server host,
 * tests it, and may save only after a successful test. The test button builds settings through
 * inputAfterSubmit, tries a MySQL login on a background thread, then updates the buttons on the
 * event thread. A success records the tested host text in testedHost, and the save handler
 * compares the field against it before calling okSave. Each constructor calls initComponents
 * before touching any field, because the Swing components are created there.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.DefaultHarmonyDataCapturePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class extends a customized harmony ui panel. Input needed to reinitiate
 * or reestablish database connection to another server.
 */
public class ErrorPlusOneDatabaseConfigFormPanel extends DefaultHarmonyDataCapturePanel<DatabaseConnectSettings> {

    /**
     * Supplies the external admin password read by inputAfterSubmit, so it must be set before a
     * test or submit.
     */
    private LINT license;
    /**
     * Set only by the first constructor; the name-only constructor leaves it null.
     */
    private DatabaseConnectSettings settings;
    /**
     * Copied into every settings object that inputAfterSubmit builds, so the database name cannot
     * change from this form.
     */
    private final String databaseName;
    /**
     * Host text of the last successful test, written on the event thread and read by the save
     * handler; it stays null until a test succeeds.
     */
    private String testedHost;

    /**
     * initComponents must run first, or setText would hit a null field; the stored server name
     * then replaces the default LOCALHOST text.
     */
    public ErrorPlusOneDatabaseConfigFormPanel(LINT license, DatabaseConnectSettings settings) {
        initComponents();
        this.settings = settings;
        this.license = license;
        databaseName = settings.getDatabaseName();
        databaseServerAddyField.setText(settings.getServerName());
    }

    /**
     * Leaves settings null and keeps the LOCALHOST default in the host field until something else
     * sets it.
     */
    public ErrorPlusOneDatabaseConfigFormPanel(LINT license, String databaseName) {
        initComponents();
        this.license = license;
        this.databaseName = databaseName;
    }

    /**
     * Returns the field text exactly as typed, without trimming.
     */
    public String getServerHost() {
        return databaseServerAddyField.getText();
    }

    /**
     * Re-applies the stored server name; if the panel was built from a name only, settings is
     * null, the exception is passed to Global.log and false is returned.
     */
    public boolean initDababaseConfigAfterLicenseComplete() {
        try {
            databaseServerAddyField.setText(settings.getServerName());
            return true;
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }
    }

    /**
     * Locks the host field by making it both non-editable and disabled, and swaps the
     * troubleshooting list for a shorter note passed through L.say with a one-element argument
     * array.
     */
    public void disableAccessAndPingForDetails() {
        databaseServerAddyField.setEditable(false);
        databaseServerAddyField.setEnabled(false);
        infoNoticeLabel.setText(L.say("<html><p><b>Note:</b> Please ensure that the server system is accessible over the network(LAN) from this computer, disable any antivirus firewall that might block. Please consult your network technician for further help. Please visit <a href=\"\">http://vendor.example/support/</a> for more</p></html>", new String[]{""}));
    }

    /**
     * Prints the incoming settings to standard output, then fills the host field from its server
     * name.
     */
    @Override
    public void initResources(DatabaseConnectSettings settings) {
        System.out.println(settings);
        databaseServerAddyField.setText(settings.getServerName());
    }

    /**
     * Builds a fresh settings object on each call from the current field text, the fixed user
     * harmony, the license password and the MySQL type. For example, host text SERVER01 with
     * database name SALES gives settings for SALES, user harmony, host SERVER01.
     */
    @Override
    public DatabaseConnectSettings inputAfterSubmit() {
        String serverAddress = databaseServerAddyField.getText();
        String username = "harmony";
        String password = license.getExternalAdminPassword();
        DataTypes dtype = DataTypes.MySQL;
        String serverName = serverAddress;
        DataTypes dbType = DataTypes.MySQL;
        return new DatabaseConnectSettings(databaseName, username, password, serverName, dtype);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        databaseConfigPanel = new Theme_282828_HarmonyPanel();
        dataServerLanLabel = new JLabel();
        databaseServerAddyField = new FadeTextField();
        infoNoticeLabel = new JLabel();
        testDatabaseButton = new JButton();
        errorInfoLabel = new JLabel();
        dataServerLanLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jToolBar1 = new JToolBar();
        saveButton = new JButton();
        // A fixed 10-pixel horizontal gap that separates the save and cancel buttons in the
        // toolbar; it may stretch vertically up to 32767.
        filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        cancelButton = new JButton();
        databaseConfigPanel.setApplyTranspenrencyPanel(false);
        databaseConfigPanel.setIgnoreAutoComponentSettings(true);
        databaseConfigPanel.setThemeKey("F9F9F9");
        dataServerLanLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dataServerLanLabel.setText("Accepted Computer Name For Your Server");
        dataServerLanLabel.setVerticalAlignment(SwingConstants.TOP);
        databaseServerAddyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Default host shown until a constructor or initResources overwrites it.
        databaseServerAddyField.setText("LOCALHOST");
        databaseServerAddyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        infoNoticeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Port 3306 named in the tips matches the fixed port in the JDBC URL built by
        // testConnection.
        infoNoticeLabel.setText("<html><p><b>Tips and Troubleshooting guide:</b> </p> <ul> <li> Check your LAN cable </li> <li> Ensure the server computer is switched on and accessible over the network(LAN) with the above PC name. <i> open cmd and ping server name</i> </li> <li> Disable any antivirus firewall that might block the connection or add a role to permit connectivity on port 3306 </li> <li> Ensure your terminal is properly licensed </li> </ul> Please consult your network technician for further help.</html>");
        infoNoticeLabel.setVerticalAlignment(SwingConstants.TOP);
        testDatabaseButton.setBackground(new Color(255, 255, 255));
        testDatabaseButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        testDatabaseButton.setText("Test Connection To Server Point");
        testDatabaseButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                testDatabaseButtonActionPerformed(evt);
            }
        });
        errorInfoLabel.setText("-");
        dataServerLanLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dataServerLanLabel1.setText("Unable to Connect to your Server Point");
        dataServerLanLabel1.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        saveButton.setBackground(new Color(255, 255, 255));
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save & Reconnect Now");
        // Save starts disabled; only a successful test enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);
        jToolBar1.add(filler1);
        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);
        // Horizontally, the labels, separator and toolbar stretch to the full width, while the
        // host field is fixed at 256 pixels and the test button at 229, with a trailing gap
        // absorbing the slack.
        GroupLayout databaseConfigPanelLayout = new GroupLayout(databaseConfigPanel);
        databaseConfigPanel.setLayout(databaseConfigPanelLayout);
        databaseConfigPanelLayout.setHorizontalGroup(
                databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                        .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(errorInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(dataServerLanLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jSeparator1)
                                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(dataServerLanLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(infoNoticeLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                        .addGroup(databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                                        .addGap(12, 12, 12)
                                                        .addComponent(databaseServerAddyField, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(testDatabaseButton, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Vertically, the controls stack in reading order; the tips label has a minimum height of
        // 0 and takes any extra height.
        databaseConfigPanelLayout.setVerticalGroup(
                databaseConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(databaseConfigPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dataServerLanLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dataServerLanLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(databaseServerAddyField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(testDatabaseButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoNoticeLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(errorInfoLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        // The themed inner panel fills this component, and the parallel gaps give a preferred size
        // of at least 292 by 387.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 292, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(databaseConfigPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 387, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(databaseConfigPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    private boolean testConnection(DatabaseConnectSettings settings) {
        try {
            Class.forName("org.gjt.mm.mysql.Driver");
            Connection heMemCon = DriverManager.getConnection("jdbc:mysql://" + settings.getServerName() + ":3306/" + settings.getDatabaseName() + "", settings.getUsername(), settings.getPassword());
            if (!heMemCon.isClosed()) {
                heMemCon.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void testDatabaseButtonActionPerformed(ActionEvent evt) {                                                   
    	// Reads the field on the event thread at click time, so the thread tests exactly the text
    	// shown when the button was pressed.
    	final DatabaseConnectSettings typedSettings = inputAfterSubmit();
    	new Thread(new Runnable(){
			@Override
			public void run(){
				// Runs the blocking login attempt on a new thread so the window stays responsive
				// while it waits.
				final boolean connected = testConnection(typedSettings);
				// Swing components must be changed on the event thread, so the result is applied
				// through invokeLater.
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run(){
		        try {
		            if (connected) {
		                testDatabaseButton.setText("Successful!");
		                // Records the exact host string tested, and the save handler compares
		                // against it.
		                testedHost = typedSettings.getServerName();
		                // Save becomes usable only after a successful test, and is disabled again
		                // after a failed one.
		                saveButton.setEnabled(true);
		            } else {
		                testDatabaseButton.setText("Error Access, Try Again!");
		                saveButton.setEnabled(false);
		            }
		        } catch (Exception ex) {
		            Global.log(this, ex);
		            testDatabaseButton.setText("Error, Try Again!");
		            // The exception message is wrapped in HTML so the label wraps long text.
		            errorInfoLabel.setText("<html><p>" + ex.getMessage() + "</p></html>");
		        }
					}
				});
			}
		}).start();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {                                           
        // The comparison is exact and case-sensitive, so testing SERVER01 and then typing server01
        // disables save; with no successful test yet, testedHost is null and equals returns false.
        if (!databaseServerAddyField.getText().equals(testedHost)) {
            // The host was changed after the last successful test, so it must be tested again.
            saveButton.setEnabled(false);
            return;
        }
        // okSave is inherited, so what saving does is decided by the parent panel.
        okSave();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        // Delegates to the inherited cancel with no checks.
        cancel();
    }

    // Variables declaration - do not modify                     
    private JButton cancelButton;
    private JLabel dataServerLanLabel;
    private JLabel dataServerLanLabel1;
    /**
     * Themed container that holds every control; the outer layout places only this panel.
     */
    private Theme_282828_HarmonyPanel databaseConfigPanel;
    private FadeTextField databaseServerAddyField;
    private JLabel errorInfoLabel;
    private Box.Filler filler1;
    private JLabel infoNoticeLabel;
    private JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private JButton saveButton;
    private JButton testDatabaseButton;
    // End of variables declaration                   
}

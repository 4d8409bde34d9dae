/*
 * Lets the user confirm database settings for the home license and bring that database into use.
 * Plus-one plans get a smaller error form, and other plans get the full form with backup enabled.
 * The confirmed settings pick a database plug, which migrates if needed, upgrades the schema and
 * configures the database. On success the plug becomes the default, and the settings and license
 * are saved. Boot plugs and the login window then open on the Swing event thread. The class also
 * renders a store config as HTML for choice lists.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonySetupProcessInteractive;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.ErrorPlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;

import ha.lang.L;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class DatabasePlusoneTerminalConnectAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<UIContext.StoresConfig> {

    /**
     * Used only after a successful setup, on the event thread, to prepare boot plugs and open the
     * login window.
     */
    private HarmonySetupProcessInteractive setupInteractive;

    public DatabasePlusoneTerminalConnectAction(HarmonySetupProcessInteractive setupInteractive) {
        super(L.say("Connect to database...", ""), "database32.png");
        // Runs off the AWT thread, which is why the later UI steps are posted with invokeLater.
        setRunInAwtThread(false);
        this.setupInteractive = setupInteractive;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        final LINT license = UIContext.get().getHomeLicense();
        // With no home license, the action does nothing.
        if (license != null) {
            DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
            // Plus-one plans use the error form at 310 by 500; other plans use the full form at
            // 410 by 600, with backup enabled.
            if (license.isPlugOnePlan()) {
                ErrorPlusOneDatabaseConfigFormPanel configForm = new ErrorPlusOneDatabaseConfigFormPanel(license, settings);
                configForm.initDababaseConfigAfterLicenseComplete();
                settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 310, 500);
            }
            else {
                // settings.getDatabaseName is called here, so the context must return non-null
                // settings on this path.
                DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, settings, settings.getDatabaseName());
                input.initDababaseConfigAfterLicenseComplete(true);
                input.setEnableBackup(true);
                input.disableAccessAndPingForDetails();
                settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 410, 600);
            }
            // A null result from either form ends the action without touching the database.
            if (settings != null) {
                // The plug is chosen by the database type of the confirmed settings.
                IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
                boolean migrationNeeded = databasePlug.isMigrationNecessary(license, "", "");

                if (migrationNeeded) {
                    // Migration runs before the schema upgrade and configuration.
                    ops.runProcessAndClose(databasePlug.getMigrationPlug(license), true);
                }

                // The upgrade result is only logged; a false value does not stop configuration.
                boolean schemaUpgraded = databasePlug.upgradeSchema(settings);
                if (schemaUpgraded) {
                    System.out.println("Schema Upgraded OK");
                }
                System.out.println("Config: " + settings);
                boolean okdb = databasePlug.configureDatabase(license, settings);
                Global.log(this, "Configuration Situation: " + settings);
                // If configuration fails, nothing is saved and no message is shown.
                if (okdb) {
                    UIContext.get().putKey("data-status", "OK");
                    DatabaseFactory.getSingle().setDefault(databasePlug);
                    UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());
                    Global.log(this, "Database Setup 2 is OK, Opening Login Window: " + settings);
                    try {
                        // Settings and license are saved before the login window opens; if saving
                        // throws, an error dialog is shown instead and the login window is not
                        // opened.
                        UIContext.get().saveDatabaseSettings(settings, okdb);
                        UIContext.get().saveLicense(license);
                        // Posted to the event thread because this action runs off it.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                setupInteractive.setupBootUpPlugs();
                                setupInteractive.openLoginWindow();
                            }
                        });

                    } catch (final Exception e) {
                        Global.log(this, "Saving database settings failed: " + e);
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(null, L.say("Could not save database settings: ", "") + e.getMessage());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows the account name in bold, then its data-exchange id and the HQ address wrapped at 50
     * characters with HTML line breaks.
     */
    @Override
    public String renderItem(UIContext.StoresConfig config) {
        LINT license = config.getLicense();

        return "<b>" + license.getAccountName() + "</b><br/>Store ID:" + license.getDataExId() + " | " + WordUtils.wrap(license.getAccountHqAddress(), 50, "<br/>", true);
    }
}

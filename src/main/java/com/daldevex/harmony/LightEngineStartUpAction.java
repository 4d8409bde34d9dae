/*
 * Drives application start-up once a home license exists: it resolves database connection
 * settings, picks and configures a database plug, then hands control to the setup object to open
 * windows. With no stored settings it builds them, for plug-one plans from the licensing response
 * and for other plans from a config dialog. With stored settings it honours a pending recovery
 * flag, then migrates, backs up, upgrades the schema and configures. On success the plug becomes
 * the default and the database watch starts; without a license it switches to the activation form.
 */
package com.daldevex.harmony;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.PlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.ShopInfoEstablishment;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.LicensingCompletionListener;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.Map;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class LightEngineStartUpAction extends HAExtendedUIPluginAction {

    /**
     * Told to start its database watch once configuration succeeds in either settings branch of
     * performAction.
     */
    private LicensingCompletionListener licensingEventListener;
    /**
     * Checks whether setup is done, opens the event, activation and login windows, and sets up
     * boot plugs.
     */
    private HarmonySetupProcessInteractive setupInteractive;
    private boolean recoverModeOnly;
    /**
     * Text returned by getActionDisplayInfo; the constructor and resetMessage set the re-configure
     * prompt, and performAction swaps in a progress line.
     */
    private String message;

    public LightEngineStartUpAction(LicensingCompletionListener licensingEventListener, HarmonySetupProcessInteractive setupInteractive, boolean recoverModeOnly) {
        super(L.say("Store Harmony Starting...", new String[]{""}), "database32.png");
        this.licensingEventListener = licensingEventListener;
        this.setupInteractive = setupInteractive;
        this.recoverModeOnly = recoverModeOnly;
        message = L.say("Please Click here to re-configure Store harmony and log back on", new String[]{""});
        // Set to run off the AWT thread and in the background, because performAction does database
        // work and waits on dialogs that return user input.
        setRunInAwtThread(false);
        setBackground(true);
    }

    /**
     * Puts back the prompt the constructor set, replacing the progress text from performAction.
     */
    public void resetMessage() {
        message = L.say("Please Click here to re-configure Store harmony and log back on", new String[]{""});
    }

    @Override
    public String getActionDisplayInfo() {
        return message;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A null license skips all database work and goes straight to the activation form at the
        // end.
        LINT license = UIContext.get().getHomeLicense();
        message = L.say("Starting Up Store Harmony and preparing for use...Please wait", new String[]{""});
        if (license != null) {
            String systemId = license.getSystemId();
            // Started before any database work, whatever the renewal date or settings turn out to
            // be.
            UIContext.get().startEvent(new DownloadHarmonyUpdatePlug());
            Date nextRenewalDate = license.getNextLicenseRenewalDate();
            System.out.println("nextRenewalDate: " + nextRenewalDate);
            if (CommonDateUtils.hasDatePassed(nextRenewalDate)) {
            }
            if(!CommonSystemProperties.isSimilarHardware(systemId)){
            }
            DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
            Global.log(this, "Loading Database Config Settings: " + settings);
            String m = L.say("Loading Database Config Settings...", new String[]{""});
            // Only the non-plug-one form can turn this on; plug-one plans keep false, so the
            // database type in their settings decides the plug below.
            boolean useEmbeded =false;
            // No saved settings: they are built now, either from the licensing response or from
            // the user.
            if (settings == null) {
                Global.log(this, "Settings is NULL: " + settings);
                m = L.say("Settings Does Not Exist or not accessible, opening system config panel...", new String[]{""});
                String serverResponse1;
                
                if (license.isPlugOnePlan()) {
                    serverResponse1 = license.getLicensingResponse();
                    SpikeResponseMap response = new SpikeResponseMap(serverResponse1);
                    String dbHash = response.get("DBHASH");
                    // The DBHASH value loses its first '{' before parsing into a map that is read
                    // for DATABASE, USERNAME, PASSWORD, SERVER and DBTYPE keys.
                    Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash.replaceFirst("\\{", ""));
                    // An empty map means the server sent no connection details, so the user is
                    // told and start-up stops.
                    if (madexDBHash.isEmpty()) {
                        ops.notifyBeforeClosing("Unable To Complete this point activation because no database connection settings was received from the main server during its licensing operation");
                        return;
                    }
                    String databaseName = madexDBHash.get("DATABASE");
                    String username = madexDBHash.get("USERNAME");
                    String password = madexDBHash.get("PASSWORD");
                    String serverName = madexDBHash.get("SERVER");
                    DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));

                    settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                    PlusOneDatabaseConfigFormPanel configForm = new PlusOneDatabaseConfigFormPanel(license, settings);
                    // The form shows the server-supplied settings; its returned object replaces
                    // them, and a null result ends in the configuration-issue notice below.
                    configForm.disableAccessAndPingForDetails();
                    settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 450, 700);
                } else {
                    
                    // Other plans offer the license code as the database name in the config form.
                    String databaseName = license.getLicenseCode();
                    DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, databaseName);
                    Global.log(this, "Creating Database Objects: " + input);
                    input.initDababaseConfigAfterLicenseComplete(true);
                    Global.log(this, "Database Object Initialization COmplete: " + input);
                    input.disableAccessAndPingForDetails();
                    input.setEnableBackup(true);
                    settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 401, 700);
                    // Read after the dialog closes, so it reflects the user's choice of embedded
                    // storage.
                    useEmbeded = input.isUseEmbedded();
                }
                if (settings != null) {
                    IDatabasePlug databasePlug = null;
                    // The embedded choice is written into the license and saved before any
                    // database is touched.
                    license.setUseEmbeddedDb(useEmbeded);
                    UIContext.get().saveLicense(license);
                    boolean ok = false;
                    m = L.say("Rebuilding Settings and Database...Please Wait", new String[]{""});
                    // Embedded storage always uses the H2 plug, whatever database type the dialog
                    // returned.
                    if (useEmbeded) {
                        databasePlug = DatabaseFactory.getDB(DataTypes.H2);
                        boolean migrtionNeeded = databasePlug.isMigrationNecessary(license, "", "");
                        if (migrtionNeeded) {
                            // Migration runs before the schema upgrade and configuration that
                            // follow.
                            ops.runProcessAndClose(databasePlug.getMigrationPlug(license), true);
                        }
                        boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
                        if(schemaupdgrade) System.out.println("Schema Upgraded OK");
                        ok = databasePlug.configureDatabase(license, settings);
                        // Replaced with the plug's own settings so that what is saved below
                        // describes the database actually configured.
                        settings = databasePlug.getSettings();
                    } else {
                        databasePlug = DatabaseFactory.getDB(settings.getDbType());
                        ok = databasePlug.configureDatabase(license, settings);
                    }
                    if (ok) {
                        // Success order: mark data status OK, make this plug the default, then
                        // pass its JPA settings to the context before any window opens.
                        UIContext.get().putKey("data-status", "OK");
                        DatabaseFactory.getSingle().setDefault(databasePlug);
                        UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());
                        try {
                            // Settings are persisted only when setup is verified; the database
                            // watch starts afterwards whether or not it was.
                            if (setupInteractive.verifyDatabaseHasBeenSetup()) {
                                setupInteractive.startEventWindow();
                                UIContext.get().saveDatabaseSettings(settings, ok);
                            }
                            licensingEventListener.startDatabaseWatch();

                        } catch (Exception e) {
                        }
                    } else {
                        m = L.say("Your database may be corrupted via improper shutdown or anti-virus firewall. Contact your support immediately or call 000 555 0100.", new String[]{""});
                        System.out.println(">>> " + m);
                        ops.notifyBeforeClosing(m);
                    }
                    m = L.say("Store Harmony is up and running. Please login now", new String[]{""});
                } else {
                    ops.notifyBeforeClosing("Your Database Could Not Be Accessed Due To Configuration Issues. Please Consult Your Database Administrator To Rectify and Restart Your Store Harmony");
                }
            } else {

                // Settings exist: they are re-read and the database plug is chosen by their type.
                settings = UIContext.get().getDatabaseSettings(this);
                Global.log(this, "Loading Database Settings: " + settings.toString());
                m = L.say("Creating Components, setting up business elements and starting up", new String[]{""});

                IDatabasePlug databasePlug = null;
                DataTypes dtype = settings.getDbType();
                if (dtype == DataTypes.H2) {
                    Global.log(this, "Emdebbed Database Option: " + settings.toString());
                    databasePlug = DatabaseFactory.getDB(DataTypes.H2);
                } else {
                    Global.log(this, "Using External Database Options:  ");
                    // An external database type clears the license's embedded flag and saves the
                    // license, keeping it in agreement with the stored settings.
                    license.setUseEmbeddedDb(Boolean.FALSE);
                    UIContext.get().saveLicense(license);
                    databasePlug = DatabaseFactory.getDB(settings.getDbType());

                }
                Global.log(this, "Coniguring Database: " + databasePlug.getSettings());
                    m = L.say("Creating Components, setting up business elements and starting up", new String[]{""});
                    // Prefixing "" turns whatever the registry returns, null included, into a
                    // String, so equalsIgnoreCase is never called on null.
                    String restoreflag = "" + UIContext.get().getRegistryData("RECOVERY", "NO");

                    boolean restorebackupschedule = restoreflag.equalsIgnoreCase("YES");
                    if (restorebackupschedule) {

                        // Yes hands over to a restore action and ends start-up here; No clears the
                        // flag, so the question is not asked again on the next start.
                        boolean restartAsRecover = NiceDialogInteractionManager.askQuestion("Continue data restoration now?");
                        if (restartAsRecover) {
                            new DatabaseRestoreAction(true).performAction(ops);
                            return;
                        } else {
                            UIContext.get().putRegistryData("RECOVERY", "NO");
                        }
                    }

                // Order: migrate, back up, upgrade the schema, then configure, so the backup is
                // taken before the schema upgrade runs.
                boolean migrtionNeeded = databasePlug.isMigrationNecessary(license, "", "");
                if (migrtionNeeded) {
                    ops.runProcessAndClose(databasePlug.getMigrationPlug(license), true);
                }
                m = L.say("Backing up your database for safe recovery...", new String[]{""});
                databasePlug.backupDB(license, settings);
                boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
                if(schemaupdgrade) System.out.println("Schema Upgraded OK");                        
                boolean ok = databasePlug.configureDatabase(license, settings);
                Global.log(this, "Configuration Situation: " + ok);
                if (ok) {
                    UIContext.get().putKey("data-status", "OK");
                    DatabaseFactory.getSingle().setDefault(databasePlug);
                    UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());

                    Global.log(this, "Database Setup 2 is OK, Opening Login Window: " + settings);
                    try {
                        if (setupInteractive.verifyDatabaseHasBeenSetup()) {
                            m = L.say("Components created and opening login window", new String[]{""});
                            setupInteractive.startEventWindow();
                        } else {
                            // Not yet set up: the shop record and default account are seeded from
                            // the license before the event window opens.
                            m = L.say("Preparing your Store Harmony for first use and creating business elements...", new String[]{""});
                            ShopInfoEstablishment infoEstablish = UIContext.get().loadTypicalEstablishment();
                            infoEstablish.setupNewShopInfoWithDefaultAccountFromLicense(license);
                            setupInteractive.startEventWindow();

                        }
                        licensingEventListener.startDatabaseWatch();
                    } catch (Exception e) {
                    }
                } else {
                    // Paths for the database under .harmony/storage in the user home, checked with
                    // both H2 file extensions, .h2.db and .mv.db.
                    File f = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".h2.db");
                    File f2 = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".mv.db");
                    // an existing embedded database file that fails to configure is treated as corrupted
                    if ((f.exists() || f2.exists()) && settings.getDbType() == DataTypes.H2) {
                        m = L.say("Your database may be corrupted via improper shutdown or anti-virus firewall. Contact your support immediately or call 000 555 0100.", new String[]{""});
                        System.out.println(">>> " + m);
                        new DatabaseRestoreAction(true).performAction(ops);
                        return;
                    }
                    // For any other failure the user re-enters settings; plug-one forms start from
                    // the current settings, others from the database name.
                    if (license.isPlugOnePlan()) {
                        PlusOneDatabaseConfigFormPanel configForm = new PlusOneDatabaseConfigFormPanel(license, settings);
                        configForm.initDababaseConfigAfterLicenseComplete();
                        settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 450, 700);
                    } else {
                        DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, settings.getDatabaseName());
                        input.initDababaseConfigAfterLicenseComplete(true);
                        input.setEnableBackup(true);
                        input.disableAccessAndPingForDetails();
                        settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 410, 600);
                    }
                    // New settings are saved as valid and the application exits with status 1
                    // after telling the user to restart; a null result falls through to the boot
                    // steps below.
                    if (settings != null) {
                        UIContext.get().saveDatabaseSettings(settings, true);
                        ops.notifyBeforeClosing(L.say("Store Harmony Will Now Shutdown. Please Restart It", new String[]{""}));
                        System.exit(1);
                    }
                }
            }
            // Reached by both settings branches unless they returned or exited: listeners hear
            // APP_BOOTED_OK, boot plugs are set up, then the login window opens.
            Global.log(this, "Configuration Situation: #2 " + settings);
            UIContext.get().propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);

            setupInteractive.setupBootUpPlugs();
            setupInteractive.openLoginWindow();

        } else {
            // No home license: the activation form is shown instead of starting up.
            setupInteractive.switchToNewActivationForm();
        }

    }

    private void setMessage(HAQuickActionSurfacePanel actionBoard, String message) {
        this.message = message;
    }

 
   
}

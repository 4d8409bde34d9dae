/*
 * Drives application start-up from the home dashboard. performAction reads the home license, adds
 * this action and the support and add-license actions to the HOME group, and then branches on two
 * things: whether a license exists and whether saved database settings exist. With no license it
 * switches to the activation form. With a license but no settings it gathers settings from the
 * licensing response or a config form, configures an embedded H2 or external database, and saves
 * the settings. With saved settings it runs recovery, migration, schema upgrade and configuration,
 * then opens the login window.
 */
package com.daldevex.harmony;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.ErrorPlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.MySQLInit;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.AddExistingStoreLicenseAction;
import com.daldevex.harmony.licensing.DatabasePlusoneTerminalConnectAction;
import com.daldevex.harmony.licensing.LicensingCompletionListener;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.harmony.processplugs.PayHarmonyFeesAction;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Represents the engine start up for showing home screen in the application.
 */
@UIRole(roleName = KeyType.PUBLIC_KEY)
public class EngineStartUpAction extends HAExtendedUIPluginAction {
	private LicensingCompletionListener licensingEventListener;
	/**
	 * Supplies the setup callbacks performAction relies on: database verification, boot-up plugs,
	 * the login window and the activation form.
	 */
	private HarmonySetupProcessInteractive setupInteractive;
	private String storeExchId;
	/**
	 * Text shown on this action's tile through getActionDisplayInfo; setMessage replaces it and
	 * asks the dashboard to redraw this action.
	 */
	private String message;

	public EngineStartUpAction(LicensingCompletionListener licensingEventListener,
	        HarmonySetupProcessInteractive setupInteractive) {
		super(L.say("Store Harmony Starting...",""), "database32.png");
		this.licensingEventListener = licensingEventListener;
		this.setupInteractive = setupInteractive;
		message = L.say("Please Click here to re-configure Store harmony and log back on","");
		// Running off the AWT thread lets performAction block on dialogs and database work, which
		// is why board reconfiguration inside it is posted with SwingUtilities.invokeLater.
		setRunInAwtThread(false);
		setBackground(true);

	}

	/**
	 * Restores the constructor's re-configure prompt after performAction has replaced the text
	 * with progress messages.
	 */
	public void resetMessage() {
		message = L.say("Please Click here to re-configure Store harmony and log back on","");
	}

	@Override
	public String getActionButtonName() {
		return ("Please Wait...");
	}

	public String getStoreExchId() {
		return storeExchId;
	}

	public void setStoreExchId(String storeExchId) {
		this.storeExchId = storeExchId;
	}

	@Override
	public String getActionDisplayInfo() {
		return message;
	}

	/**
	 * Blocks on dialogs supplied by ops, so it must run off the AWT thread. Each early return ends
	 * start-up at that point, for example when the licensing response holds no database settings
	 * or when a restore has been started.
	 */
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	
		// A null license means the terminal is not activated, which sends control to the
		// activation-form branch at the end.
		LINT license = UIContext.get().getHomeLicense();
		System.out.println("License: " + license);
		message = L.say("Starting Up Store Harmony and preparing for use...Please wait","");
		
		//panel for activation screen 
		final HAQuickActionSurfacePanel actionBoard = getLiveDashboardRef();
		StartSupportSystemAction supprtPanel = new StartSupportSystemAction();
		AddExistingStoreLicenseAction addnew = new AddExistingStoreLicenseAction();
		// configure("HOME") lays out this group, so the three actions are added before that call
		// is posted to the event thread.
		ActionPermissionCheckLinkedList startupactions = UIContext.get().createActionGroupForUser("HOME");
		startupactions.add(this);
		startupactions.add(supprtPanel);
		startupactions.add(addnew);
		supprtPanel.setLiveDashboardRef(actionBoard);
		addnew.setLiveDashboardRef(actionBoard);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				actionBoard.configure("HOME");
			}
		});

		if (license != null) {

			//starts an upgrader that runs in background to download software updates as appropriate
			UIContext.get().startEvent(new DownloadHarmonyUpdatePlug());

			//now if the time has passed for payment to renewal
			Date nextRenewalDate = license.getNextLicenseRenewalDate();
			System.out.println("nextRenewalDate: " + nextRenewalDate);

			// The pay-fees tile is added only when the renewal date has passed; start-up continues
			// either way.
			if (CommonDateUtils.hasDatePassed(nextRenewalDate)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						//add pay now button
						actionBoard.addBasicActions(PayHarmonyFeesAction.get(),"HOME");
					}
				});
			}

			// A null result means there are no saved settings and leads to first-time
			// configuration; otherwise the saved-settings branch further down runs.
			DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
			Global.log(this, "Loading Database Config Settings: " + settings);
			String m = L.say("Loading Database Config Settings...","");
			setMessage(actionBoard, m);

			if (settings == null) {
				Global.log(this, "Settings is NULL: " + settings);
				m = L.say("Settings Does Not Exist or not accessible, opening system config panel...","");
				setMessage(actionBoard, m);

				// Only the standalone form changes these three; on the plus-one path they keep
				// these values, so that path always uses an external database and never recreates
				// it.
				boolean useEmbeded = false;
				boolean recreateDB = false;
				String recreateDBPass ="";

				if (license.isPlugOnePlan()) {

					// read the database settings sent back with the licensing response
					String serverResponse = license.getLicensingResponse();
					SpikeResponseMap response = new SpikeResponseMap(serverResponse);
					String dbHash = response.get("DBHASH");
					// The first opening brace is removed before the text is parsed into key-value
					// pairs such as DATABASE, USERNAME and SERVER.
					Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash.replaceFirst("\\{", ""));
					// An empty map stops start-up with a closing notice instead of building
					// settings from absent keys.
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

					ErrorPlusOneDatabaseConfigFormPanel configForm = new ErrorPlusOneDatabaseConfigFormPanel(license, settings);
					// The form is pre-filled with the received settings, and the dialog's return
					// value replaces them; a null result leads to the closing notice further down.
					configForm.disableAccessAndPingForDetails();
					settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 310, 500);

				} else {
					// The license code serves as the database name for a standalone install.
					String databaseName = license.getLicenseCode();
					DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, databaseName);
					Global.log(this, "Creating Database Objects: " + input);
					input.initDababaseConfigAfterLicenseComplete(true);
					Global.log(this, "Database Object Initialization COmplete: " + input);
					input.disableAccessAndPingForDetails();
					input.setEnableBackup(true);
					settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 401, 700);
					// Read after the dialog returns, these choices decide between embedded and
					// external storage, and whether MySQL is recreated with the given root
					// password.
					useEmbeded = input.isUseEmbedded();
					recreateDB = input.isRecreateDatabase();
					recreateDBPass = input.getDefaultRootPassword();
				}

				if (settings != null) {
					IDatabasePlug databasePlug = null;
					// The embedded choice is stored on the license and saved before any database
					// work starts.
					license.setUseEmbeddedDb(useEmbeded);
					UIContext.get().saveLicense(license);

					boolean ok = false;

					m = L.say("Rebuilding Settings and Database...Please Wait","");
					setMessage(actionBoard, m);

					if (useEmbeded) {
						// connect to embedded database
						databasePlug = DatabaseFactory.getDB(DataTypes.H2);
						// Steps run in this order: migrate if needed, upgrade the schema,
						// configure, and then adopt the plug's own settings so that the saved
						// settings describe the embedded database.
						boolean migrtionNeeded = databasePlug.isMigrationNecessary(license, "", "");
						if (migrtionNeeded) {
							// need to run migration for schema
							ops.runProcessAndClose(databasePlug.getMigrationPlug(license), true);
						}
						if (UIContext.get().isPlusOneAccount()) {
						}
						boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
						if (schemaupdgrade) {
							System.out.println("Schema Upgraded OK");
						}
						ok = databasePlug.configureDatabase(license, settings);

						settings = databasePlug.getSettings();
					} else {

						// Recreation runs before configureDatabase; a failed MySQL connection only
						// warns and continues, so configuration may still fail and fall into the
						// recovery branch.
						if (recreateDB) {

							MySQLInit mInit = new MySQLInit(recreateDBPass, settings.getServerName(), settings);
							boolean myInitOk = mInit.createConnection();

							if (!myInitOk) {
								ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again",""));
							}
						}

						// connect to the external database server specified
						databasePlug = DatabaseFactory.getDB(settings.getDbType());
						ok = databasePlug.configureDatabase(license, settings);
					}
					// On success the plug becomes the default and its JPA settings are published.
					// Settings are saved only when setupInteractive confirms the setup, and an
					// exception there is only printed; this branch updates the message but does
					// not open the login window.
					if (ok) {
						UIContext.get().putKey("data-status", "OK");
						DatabaseFactory.getSingle().setDefault(databasePlug);

						UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());

						try {
							if (setupInteractive.verifyDatabaseHasBeenSetup()) {
								System.out.println("DB Setup....");
								UIContext.get().saveDatabaseSettings(settings, ok);
								System.out.println("DB Setup....2");

								m = L.say("Store Harmony is up and running. Please login now","");
								setMessage(actionBoard, m);

							}
						} catch (Exception e) {

							e.printStackTrace();
						}

					}else{
						// An H2 setting plus an existing store file, in either the .h2.db or the
						// .mv.db form, counts as a failed existing database and hands control to
						// the restore action. For a database named shop, the files checked are
						// shop.h2.db and shop.mv.db in the storage folder.
						File f = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".h2.db");
						File f2 = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".mv.db");
						if ((f.exists() || f2.exists()) && settings.getDbType() == DataTypes.H2) {
							//we went down. no database can start
							m = L.say("Your database may be corrupted via improper shutdown or anti-virus firewall. Contact your support immediately or call 0800 000 0000.","");
							System.out.println(">>> " + m);
							setMessage(actionBoard, m);
							
							//start restore process
							(new DatabaseRestoreAction(true)).performAction(ops);
							
							return;
						}else if(license.isPlugOnePlan()){
							//incase control error or credentials changed
							//prompt to reconfigure the details for plus one terml
							ErrorPlusOneDatabaseConfigFormPanel configForm = new ErrorPlusOneDatabaseConfigFormPanel(license, settings);
							configForm.initDababaseConfigAfterLicenseComplete();							
							settings = (DatabaseConnectSettings)ops.takeInputBeforeContinue(configForm, 310,500);					
						}else{
							DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, settings, settings.getDatabaseName());
							input.initDababaseConfigAfterLicenseComplete(true);
							input.setEnableBackup(true);
							input.disableAccessAndPingForDetails();
							settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 410, 600);						
						}
						// The retry uses the re-entered settings with the same plug. Only a
						// successful configuration starts login tracking, announces APP_BOOTED_OK
						// and opens the login window.
						if(settings !=null){
							
							boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
							if (schemaupdgrade) {
								System.out.println("Schema Upgraded OK");
							}
							System.out.println("Config: " + settings);

							boolean okdb = databasePlug.configureDatabase(license, settings);
							if (okdb) {

								UIContext.get().startEvent(new TrackLoginPlug());

								UIContext.get().propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);

								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										setupInteractive.setupBootUpPlugs();
										setupInteractive.openLoginWindow();

										actionBoard.setTileHeight(160);
										actionBoard.clearBoard("HOME");
										actionBoard.addBasicActions("HOME");
										actionBoard.refreshBoard();

									}
								});

							}

						}else{
							//prompt to reset store access
							DatabasePlusoneTerminalConnectAction swtstore = new DatabasePlusoneTerminalConnectAction(setupInteractive);
							// With no settings returned, a terminal-connect tile is added to the
							// HOME group and the board is rebuilt so the user can reset store
							// access.
							startupactions.add(swtstore);
							swtstore.setLiveDashboardRef(actionBoard);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									actionBoard.configure("HOME");
									actionBoard.refreshBoard();
								}
							});	
						}
						

					}

				} else {
					// Reached when the first configuration dialog returned null.
					ops.notifyBeforeClosing("Your Database Could Not Be Accessed Due To Configuration Issues. Please Consult Your Database Administrator To Rectify and Restart Your Store Harmony");
				}

			}else {
				// Saved settings exist; their database type picks the plug, and H2 and every other
				// type both go through DatabaseFactory.getDB.
				settings = UIContext.get().getDatabaseSettings(this);
				Global.log(this, "Loading Database Settings: " + settings.toString());
				m = L.say("Creating Components, setting up business elements and starting up","");
				setMessage(actionBoard, m);

				IDatabasePlug databasePlug = null;
				DataTypes dtype = settings.getDbType();

				if (dtype == DataTypes.H2) {
					Global.log(this, "Emdebbed Database Option: " + settings.toString());
					databasePlug = DatabaseFactory.getDB(DataTypes.H2);

				} else {
					Global.log(this, "Using External Database Options:  ");
					// any external configuration like mysql or sql server
					databasePlug = DatabaseFactory.getDB(settings.getDbType());
				}

				Global.log(this, "Coniguring Database: " + databasePlug.getSettings());
				m = L.say("Creating Components, setting up business elements and starting up","");
				setMessage(actionBoard, m);

				// A RECOVERY value of YES marks a pending restore, and any other value, including
				// the default NO, skips it. Declining clears the flag so the question is not asked
				// on the next start.
				String restoreflag = "" + UIContext.get().getRegistryData("RECOVERY", "NO");
				boolean restorebackupschedule = restoreflag.equalsIgnoreCase("YES");

				if (restorebackupschedule) {
					boolean restartAsRecover = NiceDialogInteractionManager.askQuestion("Continue data restoration now?");

					if (restartAsRecover) {
						(new DatabaseRestoreAction(true)).performAction(ops);
						return;
					} else {
						UIContext.get().putRegistryData("RECOVERY", "NO");
					}
				}

				// Same order as first-time setup: migrate if needed, upgrade the schema, then
				// configure.
				boolean migrtionNeeded = databasePlug.isMigrationNecessary(license, "", "");
				if (migrtionNeeded) {
					// need to run migration for schema
					ops.runProcessAndClose(databasePlug.getMigrationPlug(license), true);
				}

				m = L.say("Backing up your database for safe recovery...","");
				setMessage(actionBoard, m);

				boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
				if (schemaupdgrade) {
					System.out.println("Schema Upgraded OK");
				}
				System.out.println("Config: " + settings);
				boolean okdb = databasePlug.configureDatabase(license, settings);

				Global.log(this, "Configuration Situation: " + settings);

				if (okdb) {

					// The plug is made the default and its JPA settings are published before
					// settings are saved and the setup is verified.
					UIContext.get().putKey("data-status", "OK");
					DatabaseFactory.getSingle().setDefault(databasePlug);

					UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());

					Global.log(this, "Database Setup 2 is OK, Opening Login Window: " + settings);

					try {
						// Settings and license are saved before verification and saved again after
						// it passes. An exception skips the login window; it is only logged.
						UIContext.get().saveDatabaseSettings(settings, okdb);
						UIContext.get().saveLicense(license);

						// Only a verified database announces APP_BOOTED_OK and opens the login
						// window; otherwise the board keeps its current tiles.
						if (setupInteractive.verifyDatabaseHasBeenSetup()) {

							m = L.say("Components created and opening login window","");
							setMessage(actionBoard, m);

							System.out.println("DB Setup....3");
							UIContext.get().saveDatabaseSettings(settings, okdb);
							System.out.println("DB Setup....4");

							m = L.say("Store Harmony is up and running. Please login now","");
							setMessage(actionBoard, m);

							Global.log(this, "Configuration Situation: #2 " + settings);
							setMessage(actionBoard, L.say("Store Harmony is up and running. Please login now",""));
							UIContext.get().startEvent(new TrackLoginPlug());

							UIContext.get().propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);
							// Boot plugs are set up before the login window opens, and the HOME
							// board is then rebuilt, all on the event thread.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {

									setupInteractive.setupBootUpPlugs();
									setupInteractive.openLoginWindow();

									actionBoard.setTileHeight(160);
									actionBoard.clearBoard("HOME");
									actionBoard.addBasicActions("HOME");
									actionBoard.refreshBoard();

								}
							});

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}else{
					// This failure path mirrors the first-time branch: restore when an H2 store
					// file exists, otherwise prompt again by plan and retry configuration once.
					File f = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".h2.db");
					File f2 = Path.home().folder(".harmony").folder("storage").file("" + settings.getDatabaseName() + ".mv.db");
					if ((f.exists() || f2.exists()) && settings.getDbType() == DataTypes.H2) {
						//we went down. no database can start
						m = L.say("Your database may be corrupted via improper shutdown or anti-virus firewall. Contact your support immediately or call 0800 000 0000.","");
						System.out.println(">>> " + m);
						setMessage(actionBoard, m);
						//start restore process
						(new DatabaseRestoreAction(true)).performAction(ops);
						return;
					}else if(license.isPlugOnePlan()){
						//incase control error or credentials changed
						//prompt to reconfigure the details for plus one terml
						ErrorPlusOneDatabaseConfigFormPanel configForm = new ErrorPlusOneDatabaseConfigFormPanel(license, settings);
						configForm.initDababaseConfigAfterLicenseComplete();							
						settings = (DatabaseConnectSettings)ops.takeInputBeforeContinue(configForm, 310,500);						
					}else{
						//incase control error or credentials changed
						//prompt to reconfigure database location
						DatabaseConfigFormPanel input = new DatabaseConfigFormPanel(license, settings, settings.getDatabaseName());
						input.initDababaseConfigAfterLicenseComplete(true);
						input.setEnableBackup(true);
						input.disableAccessAndPingForDetails();
						settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(input, 410, 600);
					}
					if(settings !=null){
						schemaupdgrade = databasePlug.upgradeSchema(settings);
						if (schemaupdgrade) {
							System.out.println("Schema Upgraded OK");
						}
						System.out.println("Config: " + settings);
								
						okdb = databasePlug.configureDatabase(license, settings);
					}else{
						//prompt to reset store access
						DatabasePlusoneTerminalConnectAction swtstore = new DatabasePlusoneTerminalConnectAction(setupInteractive);
						startupactions.add(swtstore);
						swtstore.setLiveDashboardRef(actionBoard);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								actionBoard.configure("HOME");
								actionBoard.refreshBoard();
							}
						});	
					}
					// okdb holds the retry result here, or stays false when the dialog returned
					// null, in which case login is not opened.
					if(okdb){
						Global.log(this, "Configuration Situation: #2 " + settings);
						setMessage(actionBoard, L.say("Store Harmony is up and running. Please login now",""));
						UIContext.get().startEvent(new TrackLoginPlug());

						UIContext.get().propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {

								setupInteractive.setupBootUpPlugs();
								setupInteractive.openLoginWindow();

								actionBoard.setTileHeight(160);
								actionBoard.clearBoard("HOME");
								actionBoard.addBasicActions("HOME");
								actionBoard.refreshBoard();

							}
						});

					}
				}
			}

		} else {
			// No license: switch to the activation form and rebuild the HOME board on the event
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setupInteractive.switchToNewActivationForm();

					actionBoard.setTileHeight(160);
					actionBoard.clearBoard("HOME");
					actionBoard.addBasicActions("HOME");
					actionBoard.refreshBoard();

				}
			});
		}

	}


	

	/**
	 * Stores the text that getActionDisplayInfo returns and asks the board to redraw only this
	 * action's tile.
	 */
	private void setMessage(final HAQuickActionSurfacePanel actionBoard, String message) {
		this.message = message;
		actionBoard.refreshAction(this);
	}

}

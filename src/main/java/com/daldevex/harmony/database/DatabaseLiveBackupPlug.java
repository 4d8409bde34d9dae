/*
 * Backs up the configured database into a zip file with a .hbk extension under ~/.harmony/backup.
 * The file is named from the license code and the CommonDateUtils.getHHDDMMyyyy stamp. For H2 it
 * runs a TCP server, dumps the database to a SQL script with Script.process and zips it. For MySQL
 * it runs mysqldump and zips its output. A successful zip is optionally copied to an external
 * folder, the SQL file is deleted, the zip size is stored in the registry, and the BackupType then
 * picks cloud housekeeping or an exit. main runs the same steps as a standalone program.
 */
package com.daldevex.harmony.database;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.apache.commons.io.FileUtils;
import org.h2.tools.Script;
import org.h2.tools.Server;

@SuppressWarnings("deprecation")
public class DatabaseLiveBackupPlug {

	/**
	 * Chooses the step after a successful backup: CLOUD runs cloud housekeeping, LOCAL exits the
	 * JVM, and REPORT_ONLY has no case, so it only records the size.
	 */
	private BackupType bType;
	/**
	 * When false, a backup file already present under the current stamp stops the run, and nothing
	 * else is done.
	 */
	private boolean forceBackup; // if enabled means that backup can be

	// forced

	public static enum BackupType {

		CLOUD, LOCAL, REPORT_ONLY;

	}

	public DatabaseLiveBackupPlug() {
		// Unforced LOCAL, so a successful run ends with System.exit(0).
		this(false, BackupType.LOCAL);
	}

	public DatabaseLiveBackupPlug(boolean forceBackup, BackupType bType) {

		this.bType = bType;
		this.forceBackup = forceBackup;
	}

	public static final SimpleDateFormat DATE_F = new SimpleDateFormat("EEE, d MMM yyyy HHmmss");

	/**
	 * Reports whether a .zip named from the license code and the current stamp exists. It looks in
	 * storage for H2 settings and in backup for any other type.
	 */
	public boolean backupExistsForPeriod() {
		System.out.println("Running...2");
		LINT license = UIContext.get().getLicense();
		System.out.println("Running...3" + license);

		DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);

		if (settings.getDbType() == DataTypes.H2) {
			String backupName = CommonDateUtils.getHHDDMMyyyy();

			File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_H2.zip");
			return zipOut.exists();

		} else {
			String backupName = CommonDateUtils.getHHDDMMyyyy();

			File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_MySql.zip");
			return zipOut.exists();
		}
	}

	/**
	 * Only prints to standard output; nothing else observes these messages.
	 */
	public void setMessage(String msg) {
		System.out.println(msg);
	}

	/**
	 * If ~/.harmony/.stores exists and is non-empty, args[0] is read as the store id, so at least
	 * one argument is needed in that case. Any exception is printed and the process exits with
	 * status 3.
	 */
	public static void main(String[] args) {
		try {
			DatabaseLiveBackupPlug plug = new DatabaseLiveBackupPlug();

			File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
			System.out.println("Running..." + storeouts);

			if (storeouts.exists() && storeouts.length()!=0) {
				UIContext.get().setStoreExhId(args[0]);
			}

			System.out.println(plug.backupExistsForPeriod());
			plug.performBackup();
		} catch (Exception exception) {
			exception.printStackTrace();
			System.exit(3);
		}

	}

	public void performBackup() throws Exception {
		File zipOut = null;

		System.out.println("Loading license...");
		LINT license = UIContext.get().getLicense();
		boolean localBackupOk = false;
		// All backup file names start with the license code, so without a license nothing is
		// written.
		if (license == null) {
			System.out.println("License not found");
			return;
		}

		//is it h2?
		DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(null);
		IDatabasePlug db = DatabaseFactory.getDB(settings.getDbType());
		System.out.println("Using...." + db);
		if (db.getKeyBinder() == DataTypes.H2) {
			File dbFiles = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
			// The SQL dump is written into this storage folder, which is also the folder whose
			// contents get zipped.
			if (dbFiles.isDirectory() && dbFiles.exists()) {

				//zip it
				String backupName = CommonDateUtils.getHHDDMMyyyy();
				// Both names share the code_stamp_DB_H2 prefix and differ only in extension: .hbk
				// for the zip and .sql for the dump.
				String backupZipFileName = license.getLicenseCode() + "_" + backupName + "_DB_H2.hbk";
				String backupNonZipName = license.getLicenseCode() + "_" + backupName + "_DB_H2.sql";

				File backupFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));
				backupFolder.mkdirs();

				zipOut = new File(backupFolder, backupZipFileName);
				System.out.println("Backing up to: " + zipOut);

				File recoveredSQL = new File(dbFiles, backupNonZipName);

				if (zipOut.exists() && !forceBackup) {
					System.out.println("Backup done within the hour");
					setMessage("Backup Done Within The Hour...");
				} else {

					try {
						System.out.println("Backing up..." + dbFiles.getAbsolutePath());
						System.out.println("Settings up..." + settings.getDatabaseName());

						// The TCP server runs only for the dump and is shut down once the script
						// is written.
						Server h2Servers = Server.createTcpServer();

						h2Servers = h2Servers.start();

						// Opens the file database under ~/.harmony/storage with FILE_LOCK=NO. The
						// escaped semicolon keeps CREATE SCHEMA and SET SCHEMA inside the one INIT
						// setting instead of ending it, so the upper-cased database name becomes
						// the current schema.
						Connection heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;" + "SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";", settings.getUsername(), settings.getPassword());
						// Writes an SQL script of the whole database to recoveredSQL, with empty
						// option strings.
						Script.process(heMemCon, recoveredSQL.getAbsolutePath(), "", "");

						System.out.println("Backup complete...." + recoveredSQL.getAbsolutePath());

						heMemCon.close();

						h2Servers.shutdown();

						// Unless the application is already exiting, configureDatabase is run
						// again with the current license and settings after the dump.
						if (!UIContext.get().isExitInvoked()) {
							LINT info = UIContext.get().getLicense();
							db.configureDatabase(info, settings);
						}
						setMessage("Cleaning up and finishing up...Please be patient");

						if (recoveredSQL.exists()) {
							// The zip receives every subdirectory of storage plus the .sql file;
							// any other plain files there are left out by the filter.
							localBackupOk = zipAllH2DBFiles(dbFiles, zipOut.getAbsolutePath(), recoveredSQL.getName());

							setMessage("We are good to go now...backup completed successfully - LIVE!");

							String backupLocation = UIContext.get().getExternalBackupLocation();

							// The copy happens only after a good zip and a non-empty location. A
							// missing or non-directory location is only logged.
							if(localBackupOk && backupLocation!=null && !backupLocation.isEmpty()){
								Global.log(this, "External Backup Location: >> "+backupLocation);
								File externalLocation = new File(backupLocation);
								if(externalLocation.exists()){
									if(externalLocation.isDirectory()){
										File externalFileBackup = new File(externalLocation,backupZipFileName);
										FileUtils.copyFile(zipOut, externalFileBackup);
									}else{
										Global.log(this, "External Location Not A Directory >>> "+externalLocation.getAbsolutePath());
									}
								}else{
									Global.log(this, "Unable to reach external backup location>>> "+externalLocation.getAbsolutePath());
								}
							}else{
								Global.log(this, "Invalid Backup Location. Empty or Null Backup Location");
							}
							// delete the data file
							boolean del = FileUtils.deleteQuietly(recoveredSQL);
							if (del) {
								System.out.println(">>>>>Deleted data file successfully");
							} else {
								System.out.println(">>>>Unable to delete the data file");
							}
						} else {
							setMessage("Unable to Complete the backup at the moment...Please Try Again");
						}
					} catch (Exception sQLException) {
						sQLException.printStackTrace();
						Thread.sleep(5000);

						setMessage("Unable to Complete the backup at the moment due to internal errors in your Database...Please Try Again");
					}
				}
			} else {
				// Reached when the storage folder is missing or is not a directory.
				NiceDialogInteractionManager.alertInfo("Backup folder not accessible");
			}

		} else {
			// Without settings nothing happens and localBackupOk stays false.
			if (UIContext.get().getDatabaseSettings(this) == null) {
				//No Database credentials found

			} else {
				Global.log(this, "Attempting Backup Operation...");

				String backupName = CommonDateUtils.getHHDDMMyyyy();
				//zip up the backup folder
				File saveOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));

				if (!saveOut.exists()) {
					saveOut.mkdirs();
				}

				// The stamp in this name decides whether an unforced run is skipped.
				String backupFullFileName = license.getLicenseCode() + "_" + backupName + "_DB_MySql.hbk";
				zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + backupFullFileName);
				System.out.println("Backing up to: " + zipOut);

				if (zipOut.exists() && !forceBackup) {
					Global.log(this, "Backup Done Within the Hour...");

					setMessage("Backup Done Within The Hour...");
				} else {
					Global.log(this, "Attempting Backup Operation...#2");
					// Only MySQL produces a dump; any other non-H2 type makes no backup and ends
					// with localBackupOk false.
					if (settings.getDbType() == DataTypes.MySQL) {
						Global.log(this, "Backing Up Your MySQL Instance...");
						Global.log(this, "");
						// This dump name has no stamp, so each run writes the same .sql file,
						// which is deleted after a good zip.
						String saveOutPathStr = System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + license.getLicenseCode() + "_DB_MySql.sql";

						Global.log(this, "Save Out Path: " + saveOutPathStr);

						// arguments are passed directly, without a shell, and the dump is redirected to the file
						ProcessBuilder dumpBuilder = new ProcessBuilder("mysqldump.exe", "-h", settings.getServerName(), "-u", settings.getUsername(), "-p" + settings.getPassword(), settings.getDatabaseName().toUpperCase());
						// Only standard output goes to the file; the password is joined to -p as
						// one argument.
						dumpBuilder.redirectOutput(new File(saveOutPathStr));
						Process p = dumpBuilder.start();
						setMessage("Building backup data...please wait...");
						Global.log(this, "Waiting For Process To Be Complete");

						// Blocks until mysqldump ends. A non-zero exit only changes the message;
						// zipping below still runs.
						int i = p.waitFor();

						Global.log(this, "Exit Value: " + i);

						if (i != 0) {
							setMessage("Error performing this backup...possible reasons: check your disk for errors or access rights");
						} else {
							setMessage("Backup done successfully...compressing data...");
						}

						Global.log(this, "Zipping File");

						File recoveredSQL = new File(saveOutPathStr);

						// Zips from the backup folder itself, so its subdirectories go into the
						// archive along with the .sql file.
						localBackupOk = zipAllH2DBFiles(saveOut, zipOut.getAbsolutePath(), recoveredSQL.getName());

						setMessage("Compressing done successfully....Encrypting...");

						if(localBackupOk){
							String backupLocation = UIContext.get().getExternalBackupLocation();

							if(backupLocation!=null && !backupLocation.isEmpty()){
								Global.log(this, "External Backup Location: >> "+backupLocation);
								File externalLocation = new File(backupLocation);
								if(externalLocation.exists()){
									if(externalLocation.isDirectory()){
										File externalFileBackup = new File(externalLocation,backupFullFileName);
										FileUtils.copyFile(zipOut, externalFileBackup);
									}else{
										Global.log(this, "External Location Not A Directory >>> "+externalLocation.getAbsolutePath());
									}
								}else{
									Global.log(this, "Unable to reach external backup location>>> "+externalLocation.getAbsolutePath());
								}
							}else{
								Global.log(this, "No external backup location detected. Add A USB location from settings");
							}
							// delete the data file
							boolean del = FileUtils.deleteQuietly(recoveredSQL);
							if (del) {
								System.out.println(">>>>>Deleted data file successfully");
							} else {
								System.out.println(">>>>Unable to delete the data file");
							}
						}
					}
				}
			}
		}

		if (localBackupOk) {
			// Stored under the upper-cased license id plus _LAST_BACKUP_SIZE, as a decimal string
			// of the zip length in bytes.
			UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_SIZE", "" + zipOut.length());

			L.say("Data Backup On #1", CommonDateUtils.formatDate4xLong(new Date()));

			// CLOUD looks up the last cloud backup id and deletes that file when the lookup status
			// is true, then charges for the zip size unless currently subscribed.
			switch (bType) {
				case CLOUD:

					HarmonyWebService service = UIContext.get().getHarmonyService();
					LINT lint = UIContext.get().getLicense();
					SpikeResponseMap respCheck = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());

					setMessage(L.say("Recovering Cloud Reference From Cloud...", ""));

					Global.log(this, "Last ID Link: " + respCheck);

					if (respCheck.getBoolStatus()) {
						String backupId = respCheck.get("DATA_CLOUD_ID");

						SpikeResponseMap del = service.deleteFileInCloud(backupId, lint.getLicenseCode());
						Global.log(this, "Old backup deleted: " + del);
					}

					// Stays a false-status map when the customer is subscribed and no charge is
					// made.
					SpikeResponseMap charge = new SpikeResponseMap("STATUS:FALSE;");

					Global.log(this, "DB Backup: " + charge);

					boolean subscribed = UIContext.get().isCurrentlySubscribed();

					if (!subscribed) {
						charge = service.chargeCloudCustomer(lint.getLicenseCode(), zipOut.length(), "Database Backup Charges");
					}

					break;
				case LOCAL:
					setMessage("Backup Has Been Saved To Your Home Directory. Your Technical Admin Can Transfer It From There");
					// Ends the JVM, so a LOCAL backup run never returns to its caller.
					System.exit(0);
			}
		} else {
			System.out.println("Nothing found...here");
		}
	}

	/**
	 * Adds to the zip at outputname, with DEFLATE compression, every subdirectory of here and the
	 * file named nametocheck. It returns true when all entries are added, and false after printing
	 * any exception. When here is not a readable directory, list returns null and the loop's
	 * NullPointerException is caught the same way.
	 */
	public boolean zipAllH2DBFiles(File here, String outputname, final String nametocheck) {
		try {

			System.out.println("Using new zipping method...");
			String iFileName = "";

			ZipParameters zipParameters = new ZipParameters();
			zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);

			ZipFile zipFile = new ZipFile(outputname);
			String[] dirlist = here.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					// Subdirectories always pass the filter, so their contents go into the archive
					// too, whatever the name check says.
					if (new File(dir, name).isDirectory() == true) {
						return true;
					} else if (name.equals(nametocheck)) {
						return true;
					} else {
						return false;
					}
				}
			});

			for (int i = 0; i < dirlist.length; i++) {
				System.out.println(">>>>:" + dirlist[i]);
				iFileName = dirlist[i];
				zipFile.addFile(new File(here + File.separator + iFileName), zipParameters);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error in zipAll-Method!!" + e); // DEBUG
			return false;
		}

	}
}

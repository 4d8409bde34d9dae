/*
 * Activity plug that archives the embedded H2 database files from the user's .harmony/storage
 * folder into a dated file in .harmony/backup, using H2's Backup tool. The plug marks itself
 * started and builds the file name from the home license code and today's date. It then shows a
 * progress message, runs the backup and marks itself complete. The database connection settings
 * supply only the database name.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.ImageIcon;

import org.h2.tools.Backup;

public class SimpleBackupForEmbededPlug extends  AbstractSpikeActivityPlug {
	 
	private DatabaseConnectSettings settings;
	
	public SimpleBackupForEmbededPlug( DatabaseConnectSettings settings ) {
		super( );
		this.settings = settings;
	}

	@Override
	public String getPlugName() {
		 return "Daily Data Backup Manager";
	 }
	
	@Override
	public String getEventName() {
		 return "Daily Data Backup Manager";
	 }
	 
	 @Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {

		setStarted(true);
		LINT license =  UIContext.get().getHomeLicense();

		// Only day, month and year go into the name, so every run on the same day targets the same
		// file.
		String backupName = CommonDateUtils.getDDMMyyyy( new Date() );
		CommonRandomNoUtils.getRandomUUID(  );
 
		String backupFullFileName = license.getLicenseCode() + "_" + backupName +
									"_DB_H2_bin.hbk";
		
		File backupFolder = new File (System.getProperty("user.home") + 
				System.getProperty("file.separator") + ".harmony" + 
				System.getProperty("file.separator") + "backup" +
				System.getProperty("file.separator"));
		// Creates the backup folder and any missing parent folders before H2 writes into it.
		backupFolder.mkdirs();

		File backupZipFile = new File ( backupFolder , backupFullFileName);
		
		File dbFiles = new File (System.getProperty("user.home") + 
				System.getProperty("file.separator") + ".harmony" + 
				System.getProperty("file.separator") + "storage" +
				System.getProperty("file.separator"));
		
		try {
			long startBackup = System.currentTimeMillis();
			String message = L.say("Doing your daily database backup for safe recovery...please be patient or you can turn this off in settings", "");
			setMessage(message);
			Global.logError(this, "Attempting database backup...to " + backupFolder );
			// Backup.execute reads the files of the named database from the storage folder; the
			// final true runs it quietly.
			Backup.execute( backupZipFile.getAbsolutePath(), dbFiles.getAbsolutePath(), this.settings.getDatabaseName(), true);
			long endBackup = System.currentTimeMillis();
			Global.log(this, "Total backup Time: " + (endBackup-startBackup));
		} catch (SQLException sQLException) {
			Global.log(this, sQLException, "Unable to backup database");
		} 
 
		// Reached after success or after a logged SQLException; any other exception leaves
		// computeUpdate before the plug is marked complete.
		setComplete(true);
	 }

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("database_ready24.png");
	}
}

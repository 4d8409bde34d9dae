/*
 * Backs up the domain's database into a compressed archive under ~/.harmony/backup, at most once
 * per CommonDateUtils.getHHDDMMyyyy() stamp, and then copies it to an optional external folder.
 * computeUpdate stops early when there is no license or the account is a plus-one account. For H2
 * it writes an SQL script with H2's Script tool into the storage folder and zips that folder. For
 * MySQL it runs mysqldump into a .sql file and zips the backup folder. On the normal path it
 * records the archive size when zipping succeeded, marks itself complete and leaves the event
 * view; progress is shown through setMessage and cell refreshes on the executor model.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;

import ha.lang.L;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.h2.tools.Script;

/**
 * Runs as an activity plug; its progress is reported through setMessage and refreshes of one cell
 * of the executor's table model.
 */
public class DomainDatabaseBackupPlug extends AbstractSpikeActivityPlug {

	private final DomainHADataBinder domainBinder;
	private final UIContext domain;
	/**
	 * Saved by computeUpdate together with rowIndex and colIndex, so they always describe the cell
	 * of the latest run.
	 */
	private SpikeActivityPlugExecutorModel eventTableModel;
	private int rowIndex;
	private int colIndex;
	

	public DomainDatabaseBackupPlug(DomainHADataBinder domainBinder, UIContext domain) {
		super( true,domain.getLicenseId());
		this.domainBinder = domainBinder;
		this.domain = domain;
	}

	public String getWaitingMessage() {
		return "Backing up your database...";
	}

	@Override
	public String getPlugName() {
		return "Data Backup Manager";
	}

	public ImageIcon getIcon() {
		return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/backup_32.png"));
	}
       
    /**
     * Builds the archive path for the current stamp and reports whether it exists. H2 names end in
     * "_DB_H2.zip" under the storage folder, and other types end in "_DB_MySql.zip" under the
     * backup folder. For example, license code ABC and stamp S give ABC_S_DB_H2.zip.
     */
    private boolean backupExistsForPeriod(DatabaseConnectSettings settings){
    	LINT license = domain.getLicense();
    	DatabaseConnectSettings databaseSettings = settings;
    	if(databaseSettings.getDbType() == DataTypes.H2){
		     String backupName= CommonDateUtils.getHHDDMMyyyy();
	        
	        String backupFullFileName= license.getLicenseCode()+ "_" + backupName + "_DB_H2.zip";
	        
	         File zipOut = new File(System.getProperty("user.home")+System.getProperty("file.separator")+
	        		   ".harmony" + System.getProperty("file.separator") +
	        		   "storage"+System.getProperty("file.separator")
	        		   + backupFullFileName);
	         
    		return zipOut.exists();
    	}else{
    		
    		 String backupName= CommonDateUtils.getHHDDMMyyyy();
	        
	        String backupFullFileName= license.getLicenseCode()+ "_" + backupName + "_DB_MySql.zip";
	        
	         File zipOut = new File(System.getProperty("user.home")+System.getProperty("file.separator")+
	        		   ".harmony" + System.getProperty("file.separator") +
	        		   "backup"+System.getProperty("file.separator")
	        		   + backupFullFileName);
	         
    		return zipOut.exists();
		     
    	}
    }

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventModel,
			int row, int col) throws Exception {
		setStarted(true);
		setProcessStartIndex( 0);
		this.eventTableModel = eventModel;
		this.rowIndex = row;
		this.colIndex = col;
		File zipOut = null;
		LINT license = domain.getLicense();
		boolean localBackupOk = false;
		
		// File names begin with the license code, so without a license nothing can be named; the
		// plug is marked complete at once so the executor does not wait on it.
		if (license == null) {
			setComplete(true);
			return;
		}
		
		if (domain.isPlusOneAccount()) {
			setComplete(true);
			return;
		}
		
		// check to be sure the backup hasn't already been done for the period
		final DatabaseConnectSettings settings= domain.getDatabaseSettings(this);


		if(settings.getDbType() == DataTypes.H2){
			File dbFiles = new File(System.getProperty("user.home")+System.getProperty("file.separator")+
	        		   ".harmony" + System.getProperty("file.separator") +
	        		   "storage"+System.getProperty("file.separator"));
					
			// When the storage folder is missing, only an alert is shown, localBackupOk stays
			// false, and the registry update at the end is skipped.
			if(!dbFiles.isDirectory() || !dbFiles.exists()){
				NiceDialogInteractionManager.alertInfo("Backup folder not accessible");
				
			}else{
				String backupName= CommonDateUtils.getHHDDMMyyyy();
			     
		        //backup folder creating
		        
		        String backupZipFileName= license.getLicenseCode()+ "_" + backupName + "_DB_H2.hbk";
		        // With license code ABC and stamp S, the archive is ABC_S_DB_H2.hbk in the backup
		        // folder and the script is ABC_S_DB_H2.sql in the storage folder.
		        String backupNonZipName= license.getLicenseCode()+ "_" + backupName + "_DB_H2.sql";
		        File backupFolder  =  new File(System.getProperty("user.home")+System.getProperty("file.separator")+ 
		        		".harmony" + System.getProperty("file.separator") + 
		        		"backup"+System.getProperty("file.separator"));
		        // mkdirs returns false and changes nothing when the folder already exists, so
		        // calling it on every run is harmless.
		        backupFolder.mkdirs();
		        zipOut = new File(backupFolder , backupZipFileName);
		        // The script is written into the storage folder itself, so the zip of that folder
		        // made next contains it along with the database files.
		        File recoveredSQL =  new File(dbFiles , backupNonZipName);
		        // An archive that already exists for the current stamp means this period is
		        // already backed up, and that case only sets a message.
		        if(!zipOut.exists()){
		        
			        try{
							System.out.println("Backing up..." +  dbFiles.getAbsolutePath());
							System.out.println("Settings up..." +  settings.getDatabaseName());
							
							// Opens the database file in ~/.harmony/storage. FILE_LOCK=NO lets it
							// open while the application holds the same file. The INIT part
							// creates the schema named after the upper-cased database name if it
							// is missing, then selects it. The backslash keeps the inner semicolon
							// inside INIT, so both statements run there.
							Connection heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/"+settings.getDatabaseName()+";"
						    		 + "DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;"
						    		 + "INIT=CREATE SCHEMA IF NOT EXISTS "
						    		 + settings.getDatabaseName().toUpperCase()
						    		 + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase()+";"
						    		 ,
						    		 settings.getUsername(), settings.getPassword());
							
							// Writes an SQL script of the whole database to the given file; the
							// two empty strings pass no extra script options.
							Script.process(heMemCon, recoveredSQL.getAbsolutePath(), "", "");
							System.out.println("Backup complete...." +  recoveredSQL.getAbsolutePath());
							setMessage("Cleaning up and finishing up...Please be patient");
							eventModel.fireTableCellUpdated(row, col);
							// Zipping only happens when the script file was actually produced, so
							// an archive never lacks the script.
							if(recoveredSQL.exists()){
								
								 localBackupOk = CommonFileUtils.zipAllH2DBFiles(dbFiles,zipOut.getAbsolutePath());
								setMessage("We are good to go now...backup completed successfully!");
								
								String backupLocation = domain.getExternalBackupLocation();
								
							   // The external copy is attempted only after the local zip
							   // succeeded; a null or empty location is just logged.
							   if( (localBackupOk) && ( backupLocation!=null) && !backupLocation.isEmpty() ) {
									   
									   Global.log(this,"External Backup Location: >> "+backupLocation);

								         File externalLocation = new File(backupLocation);
								          
								         if(externalLocation.exists()){
								        	 if(externalLocation.isDirectory()){
								        		 // The copy keeps the same file name as the local
								        		 // archive.
								        		 File externalFileBackup = new File(externalLocation,backupZipFileName);
									        	 FileUtils.copyFile(zipOut, externalFileBackup);								        		 
								        	 }else{
								        		 Global.log(this ,"External Location Not A Directory >>> "+externalLocation.getAbsolutePath());
								        	 }
								         }else{
								        	 Global.log(this , "Unable to reach external backup location>>> "+externalLocation.getAbsolutePath());
								         }
										 
							   }else{
									   Global.log(this, "Invalid Backup Location. Empty or Null Backup Location" );
									   
							   }
								
							} else {
								setMessage("Unable to Complete the backup at the moment...Please Try Again");
								eventModel.fireTableCellUpdated(row, col);
							}
							
			        } catch(Exception sQLException){
			        	Global.log(this, sQLException);
						setMessage("Unable to Complete the backup at the moment due to internal errors in your Database...Please Try Again");
						eventModel.fireTableCellUpdated(row, col);
			        }
		        }else{
		        	System.out.println("Backup done within the hour");
					setMessage("Backup Done Within The Hour...");
		        }
			}
			
		} else {
			
			// This branch covers every non-H2 type, but only MySQL is dumped below; for any other
			// type localBackupOk stays false.
			if (domain.getDatabaseSettings(this) != null) {
					
						Global.log(this, "Attempting Backup Operation...");
					     String backupName= CommonDateUtils.getHHDDMMyyyy();
					        //backup folder creating
					        
					        File saveOut  =  new File(System.getProperty("user.home")+System.getProperty("file.separator")+
					        		   ".harmony" + System.getProperty("file.separator") +
					        		   "backup"+System.getProperty("file.separator"));
					        
					        if (!saveOut.exists()) {
						        saveOut.mkdirs();
					        }
					        
					        // The archive uses the stamp and the .hbk suffix, for example
					        // ABC_S_DB_MySql.hbk.
					        String backupFullFileName= license.getLicenseCode()+ "_" + backupName + "_DB_MySql.hbk";
					        
					         zipOut = new File(System.getProperty("user.home")+System.getProperty("file.separator")+
					        		   ".harmony" + System.getProperty("file.separator") +
					        		   "backup"+System.getProperty("file.separator")
					        		   + backupFullFileName);
					         if(!zipOut.exists()){
									Global.log(this, "Attempting Backup Operation...#2");

					        	 DatabaseConnectSettings databaseSettings = settings;
					        	 if(databaseSettings.getDbType() == DataTypes.MySQL) {

										Global.log(this, "Backing Up Your MySQL Instance...");

										Global.log(this, "");
								          
								         // The dump file name has no stamp, so each run overwrites
								         // the same ABC_DB_MySql.sql in the backup folder.
								         String saveOutPathStr =System.getProperty("user.home")+System.getProperty("file.separator")+
							        		   ".harmony" + System.getProperty("file.separator") +
							        		   "backup"+System.getProperty("file.separator")+
							        		   license.getLicenseCode()+ "_DB_MySql.sql";
									      Global.log(this, "Save Out Path: " +saveOutPathStr);
									      
									      // arguments are passed directly and the dump is redirected to the file without a shell
									      ProcessBuilder pb2 = new ProcessBuilder(
									              "mysqldump.exe",
									              "-u" +  databaseSettings.getUsername(),
									              "-p"   + databaseSettings. getPassword(),
									              String.valueOf(databaseSettings.getDatabaseName()).toUpperCase()
									              );
									      // The dump's standard output is written straight into
									      // the .sql file.
									      pb2.redirectOutput(new File(saveOutPathStr));
									      Process p =  pb2.start();
									      setMessage("Building backup data...please wait...");
										Global.log(this, "Waiting For Process To Be Complete");
									      
									      // Blocks until mysqldump exits. The exit value is only
									      // logged, and zipping follows whatever it is.
									      int i = p.waitFor();
										 Global.log(this, "Exit Value: " + i);
			
								        setMessage("Backup done successfully...compressing data...");
										Global.log(this, "Zipping File");
										// The folder zipped here is the backup folder itself,
										// which holds the dump file next to any archives already
										// written there.
										localBackupOk = CommonFileUtils.zipAllH2DBFiles(saveOut,zipOut.getAbsolutePath());
										setMessage("Compressing done successfully....Encrypting...");

										if (localBackupOk) {
											String backupLocation = domain.getExternalBackupLocation();

											if( (backupLocation!=null) && !backupLocation.isEmpty())   {
											 
											   Global.log(this,"External Backup Location: >> "+backupLocation);

										         File externalLocation = new File(backupLocation);
										          
										         if(externalLocation.exists()){
										        	 if(externalLocation.isDirectory()){
										        		 File externalFileBackup = new File(externalLocation,backupFullFileName);
											        	 FileUtils.copyFile(zipOut, externalFileBackup);								        		 
										        	 }else{
										        		 Global.log(this ,"External Location Not A Directory >>> "+externalLocation.getAbsolutePath());
										        	 }
										         }else{
										        	 Global.log(this , "Unable to reach external backup location>>> "+externalLocation.getAbsolutePath());
										         }
												 
											}else{
											   Global.log(this, "Invalid Backup Location. Empty or Null Backup Location" );
											 
											}
										}

					        	}
					      }else{
								Global.log(this, "Backup Done Within the Hour...");
					        	 setMessage("Backup Done Within The Hour...");
					         }
					    
			}
		}
		// For license id ab12 the registry key is AB12_LAST_BACKUP_SIZE, and it stores the archive
		// length in bytes as a string. zipOut is set on every path where localBackupOk can become
		// true.
		if (localBackupOk) {
			domain.putRegistryData(domain.getLicenseId().toUpperCase() + "_LAST_BACKUP_SIZE", ""+zipOut.length());
			// Announces the completed backup together with the current date formatted by
			// formatDate4xLong.
			L.say( "Data Backup On #1", new String[] {CommonDateUtils.formatDate4xLong(new Date())});
			
		}
		
		// Reached after every branch that does not throw, including the "already done" and "folder
		// not accessible" cases.
		setComplete(true);
		removeFromEventView(5);
		
	}
	

 
}

/*
 * Backs up the application database as a plug task and writes the result under the user's .harmony
 * folder. computeUpdate is the entry point. It returns early when there is no license or for
 * plus-one accounts. For H2 it scripts the database to SQL, or runs H2 Recover when there is no
 * default H2 plug. For any other type it runs mysqldump, but only when the type is MySQL. A
 * directory is then passed to zipAndCompressFiles, whose recursive dozip adds matching files to
 * one zip and deletes each source file once it is written, and a zip that succeeds is copied to
 * the external backup location when one is set.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;

import ha.lang.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.h2.tools.Recover;
import org.h2.tools.Script;

/**
 * Status text is pushed to the plug through setMessage, and the caller's table cell is refreshed,
 * so the user can follow the backup while it runs.
 */
public class DatabaseBackupOnlyPlug extends AbstractSpikeActivityPlug {
    
    /**
     * When false, a backup file that already exists for the current period makes computeUpdate
     * skip the work and only report it.
     */
    private final boolean forceBackup;
    
    /**
     * The no-argument form always forces a new backup, even if one exists for the current period.
     */
    public DatabaseBackupOnlyPlug() {
        super();
        setMessage("Backing Up Your Database...Please Wait");
        this.forceBackup = true;
    }
    
    /**
     * Passing false lets callers skip the backup when this period's file is already on disk.
     */
    public DatabaseBackupOnlyPlug(boolean forceBackup) {
        super();
        this.forceBackup = forceBackup;
        setMessage("Backing Up Your Database...Please Wait");
    }
    /**
     * SimpleDateFormat keeps mutable state, so this shared instance is not suited to use from
     * several threads at once.
     */
    public static final SimpleDateFormat DATE_F = new SimpleDateFormat("EEE, d MMM yyyy HHmmss");
    
    /**
     * These three are kept from the latest computeUpdate call, and the same values are also passed
     * on directly to the zip helpers.
     */
    private SpikeActivityPlugExecutorModel eventTableModel;
    private int rowIndex;
    private int colIndex;
    
    private boolean storageStarted;

    
    public String getWaitingMessage() {
        return "Backing up your database...";
    }
    
    @Override
    public String getPlugName() {
        return "Data Backup Manager";
    }
    
    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/backup_32.png"));
    }
    
    /**
     * Builds the expected zip path from the license code and the period string from
     * CommonDateUtils.getHHDDMMyyyy, and reports whether that file exists. H2 is looked up in the
     * storage folder and any other type in the backup folder.
     */
    public boolean backupExistsForPeriod() {
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        LINT license = UIContext.get().getLicense();
        if (settings.getDbType() == DataTypes.H2) {
            String backupName = CommonDateUtils.getHHDDMMyyyy();
            File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage"
                    + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_H2.zip");
            return zipOut.exists();
        } else {
            String backupName = CommonDateUtils.getHHDDMMyyyy();
            File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup"
                    + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_MySql.zip");
            return zipOut.exists();
        }
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        // Progress starts at zero before any work, so an early return still leaves the plug in a
        // started and complete state.
        setStarted(true);
        setProcessStartIndex(0);
        
        this.eventTableModel = eventTableModel;
        this.rowIndex = row;
        this.colIndex = col;
        
        File zipOut = null;
        
        LINT license = UIContext.get().getLicense();
        boolean localBackupOk = false;
        // Without a license there is no code to build file names from, so the task ends as
        // complete with nothing written.
        if (license == null)  {
            setComplete(true);
            return;
        }
        if (UIContext.get().isPlusOneAccount())  {
            //no backups for plus one accounts
            setComplete(true);
            return;
        }
        
        
        
        
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        
        
        // Only the H2 path needs the storage directory. If that directory is missing, this branch
        // does nothing and the method falls through to the final completion steps.
        if (settings.getDbType() == DataTypes.H2) {
            File dbFiles =
            new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony"
            + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
            if (dbFiles.isDirectory() && dbFiles.exists()) {
                String backupName = CommonDateUtils.getHHDDMMyyyy();
                // Both names share the license code and period string, so the zip and its SQL
                // source can be matched up. The SQL script is written into the storage folder and
                // the zip into the backup folder.
                String backupZipFileName = license.getLicenseCode() + "_" +  backupName + "_DB_H2.hbk";
                String backupNonZipName =   license.getLicenseCode() + "_" +  backupName + "_DB_H2.sql";
                File backupFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup"+ System.getProperty("file.separator"));
                // mkdirs returns false if the folder already exists, and that result is ignored,
                // so repeated runs are fine.
                backupFolder.mkdirs(); //let the folder be there
                zipOut =  new File(backupFolder, backupZipFileName);
                File recoveredSQL = new File(dbFiles, backupNonZipName);
                
                if (zipOut.exists() && !forceBackup) {
                    System.out.println("Backup done within the hour");
                    //backup done for this hour
                    setMessage("Backup Done Within The Hour...");
                } else {
                    try {
                        // The cast throws if the default plug is not an H2DatabasePlug. The catch
                        // block below then turns that into the internal-error message.
                        H2DatabasePlug h2 = (H2DatabasePlug)DatabaseFactory.getSingle().getDefault();
                        if (h2 != null) {
                            System.out.println("Backing up..." + dbFiles.getAbsolutePath());
                            System.out.println("Settings up..." + settings.getDatabaseName());
                            // FILE_LOCK=NO lets this connection open the same database files, and
                            // INIT creates the schema if it is missing and selects it, before
                            // Script.process dumps it. The escaped semicolon keeps both INIT
                            // statements inside one URL setting.
                            Connection memConnection = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName()
                                    + ";DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + settings.getDatabaseName().toUpperCase() + ";"  , settings.getUsername(), settings.getPassword()
                                    );
                            Script.process(memConnection, recoveredSQL.getAbsolutePath(),"","");
                            System.out.println("Backup complete...." + recoveredSQL.getAbsolutePath());
                            
                            // Once the backup is finished the H2 engine is configured again from
                            // the current license, unless the application is exiting, so a
                            // shutdown backup does not restart the database.
                            if (!UIContext.get().isExitInvoked()) {
                                //turn engine back on..
                                                           
                                LINT info = UIContext.get().getLicense();
                                h2.configureDatabase(info, settings);
                            } else {
                                Global.log(this, "Exiting..wont turn engine on again");
                            }
                        } else {
                            String message = L.say("Doing your daily database backup for safe recovery...please be patient", new String[]{""});
                            setMessage(message);
                            System.out.println("Backing up..." + dbFiles.getAbsolutePath());
                            System.out.println("Settings up..." + settings.getDatabaseName());
                            // With no default H2 plug there is no running engine to script
                            // through, so H2's Recover tool reads the database files in the
                            // storage directory directly.
                            Recover.execute(dbFiles.getAbsolutePath(), settings.getDatabaseName());
                        }
                        setMessage("Cleaning up and finishing up...Please be patient");
                        eventTableModel.fireTableCellUpdated(row, col);
                        
                        // The zip step runs only when the expected SQL file is present. Otherwise
                        // the user is told to retry, and the task is not marked complete here.
                        if (recoveredSQL.exists()) {
                            localBackupOk = zipAndCompressFiles(dbFiles,  zipOut.getAbsolutePath(), eventTableModel, row, col);
                            setMessage("We are good to go now...backup completed successfully! - Simple");
                            //copy the zip to the external backup location
                            String backupLocation = UIContext.get().getExternalBackupLocation();
                           // The copy needs a local zip that succeeded and a location that is not
                           // blank. The target must be an existing directory, and the file keeps
                           // the same name as the local zip.
                           if (localBackupOk && backupLocation != null && !backupLocation.isEmpty()) {
                                Global.log(this, "External Backup Location: >> " + backupLocation);
                                File externalLocation = new File(backupLocation);
                                if (externalLocation.exists()) {
                                    if (externalLocation.isDirectory()) {
                                        File externalFileBackup = new File(externalLocation, backupZipFileName);
                                        FileUtils.copyFile(zipOut, externalFileBackup);
                                    } else {
                                        Global.log(this, "External Location Not A Directory >>> " + externalLocation.getAbsolutePath());
                                    }
                                } else {
                                    Global.log(this, "Unable to reach external backup location>>> " + externalLocation.getAbsolutePath());
                                }
                            } else {
                                 Global.log(this, "Invalid Backup Location. Empty or Null Backup Location");
                            }
                            // The success path leaves the event view earlier (3) than the common
                            // tail at the end of the method (5).
                            removeFromEventView(3);
                            setComplete(true);
                        } else {
                            setMessage("Unable to Complete the backup at the moment...Please Try Again");
                            eventTableModel.fireTableCellUpdated(row, col);
                            
                        }
                        
                        
                    } catch (Exception ex) {
                        Global.log(this, ex);
                        setMessage("Unable to Complete the backup at the moment due to internal errors in your Database...Please Try Again");
                        eventTableModel.fireTableCellUpdated(row, col);
                        
                    }
                    
                }
                
                
                
            }
            
        } else {
            // Reached for every type that is not H2, but the dump itself runs only for MySQL
            // further down.
            if (UIContext.get().getDatabaseSettings(this) != null) {
                Global.log(this, "Attempting Backup Operation...");
                String backupName = CommonDateUtils.getHHDDMMyyyy();
                File saveOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup"+ System.getProperty("file.separator"));
                if (!saveOut.exists()) {
                    saveOut.mkdirs(); //create it if need be
                }
                String backupFullFileName = license.getLicenseCode() + "_" + backupName + "_DB_MySql.hbk";
                zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup"
                        + System.getProperty("file.separator") + backupFullFileName);
                // Same period check as the H2 path: an existing .hbk for this period is reused
                // unless the backup is forced.
                if (zipOut.exists() && !forceBackup) {
                    Global.log(this, "Backup Done Within the Hour...");
                    //backup done for this hour
                    setMessage("Backup Done Within The Hour...");
                } else {
                    Global.log(this, "Attempting Backup Operation...#2");
                    if (settings.getDbType() == DataTypes.MySQL) {
                        Global.log(this,  "Backing Up Your MySQL Instance...");
                        Global.log(this,  "");
                        String saveOutPathStr =  System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup"
                        + System.getProperty("file.separator")  + license.getLicenseCode() + "_DB_MySql.sql";
                        Global.log(this,  "Save Out Path: " + saveOutPathStr);
                        // arguments passed separately so settings values are not interpreted by a shell
                        ProcessBuilder  processBuilder = new ProcessBuilder("mysqldump.exe", "-u", settings.getUsername(),
                                "-p" + settings.getPassword(), settings.getDatabaseName().toUpperCase());
                        // mysqldump writes the dump to stdout, so redirecting output sends the SQL
                        // straight into the file. That file name carries the license code but no
                        // period string, so each run replaces it.
                        processBuilder.redirectOutput(new File(saveOutPathStr));
                        Process process = processBuilder.start();
                        setMessage("Building backup data...please wait...");
                        Global.log(this, "Waiting For Process To Be Complete");
                        // waitFor blocks this task until mysqldump exits. An exit value other than
                        // zero is reported and the plug pauses, but zipping still goes ahead
                        // afterwards.
                        int exitValue = process.waitFor();
                        
                        
                        Global.log(this,  "Exit Value: " + exitValue);
                        if (exitValue != 0) {
                            setMessage("Error performing this backup...possible reasons: check your disk for errors or access rights");
                            pausePlugSignal(5);
                        } else {
                            setMessage("Backup done successfully...compressing data...");
                            
                        }
                        Global.log(this,  "Zipping File");
                        
                        // The whole backup folder is zipped, which picks up the dump written just
                        // above. Files that pass the filters are deleted as they are added.
                        localBackupOk =  zipAndCompressFiles(saveOut,  zipOut.getAbsolutePath(), eventTableModel, row, col);
                        setMessage("Compressing done successfully....Encrypting...");
                        if (localBackupOk) {
                            String backupLocation = UIContext.get().getExternalBackupLocation();
                            if (backupLocation != null && !backupLocation.isEmpty()) {
                                Global.log(this, "External Backup Location: >> " + backupLocation);
                                File externalLocation = new File(backupLocation);
                                if (externalLocation.exists()) {
                                    if (externalLocation.isDirectory()) {
                                        File externalFileBackup = new File(externalLocation, backupFullFileName);
                                        FileUtils.copyFile(zipOut, externalFileBackup);
                                    } else {
                                        Global.log(this, "External Location Not A Directory >>> " + externalLocation.getAbsolutePath());
                                    }
                                } else {
                                    Global.log(this, "Unable to reach external backup location>>> " + externalLocation.getAbsolutePath());
                                }
                            } else {
                                 Global.log(this, "Invalid Backup Location. Empty or Null Backup Location");
                            }
                        }
                    }
                }
            }
            
        }
        // Runs for both database types. The success message replaces earlier status text only when
        // a local zip was produced.
        if (localBackupOk) {
            setMessage(
                            "Backup Has Been Saved To Your Home Directory. Your Technical Admin Can Transfer It From There"
                    );
        }
        setComplete(true);
        removeFromEventView(5);
    }
    
    @Override
    public String getEventName() {
        return "Store Harmony Database Backup Service";
    }
    
    
    /**
     * Reports the storageStarted flag, which the framework reads to decide whether to show a
     * progress indicator.
     */
    @Override
    public boolean shouldIndicatedProgress() {
        return storageStarted;
    }
    
    /**
     * Returns true when the zip stream is created and closed without an exception. If sourceDir is
     * not a directory, list returns null and the loop throws, which gives false. Errors inside
     * dozip are caught there, so they do not change this result.
     */
    private boolean zipAndCompressFiles(File sourceDir, String outputname, SpikeActivityPlugExecutorModel eventTableModel, int row, int col) {
        
        try {
            // At the top level only subdirectories and names containing ".sql." are taken. Files
            // deeper down use the wider filter in dozip.
            String[] dirlist = sourceDir.list(
            new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (new File(dir, name).isDirectory()) {
                        return true;
                    }
                    return name.contains(".sql.");
                }
            });
            
            ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(outputname));
            
            for (int i = 0; i < dirlist.length; i++) {
                System.out.println(">>>>:" + dirlist[i]);
                String fileName =  dirlist[i];
                // An empty prefix marks each top-level item as a root entry of the zip.
                dozip(new File(sourceDir + File.separator + fileName), "", zipStream, eventTableModel, row, col);
            }
            
            
            zipStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Error in zipAll-Method!!" + e);
            
        }
        return false;
    }
    
  
    
    
    private void dozip(File file, String dirName, ZipOutputStream zipStream, SpikeActivityPlugExecutorModel eventTableModel, int row, int col) {
        
        try {
            if (file.exists() == false) {
                System.err.println("file not found");
            }
            // A file entry is named dirName plus the file name, with backslashes turned into
            // forward slashes, so entries use the separator that zip readers expect on any
            // platform.
            if (file.isFile()) {
                
                zipStream.putNextEntry(new ZipEntry((dirName + file.getName()).replace('\\', '/')));
                FileInputStream input = new FileInputStream(file); // select file to zip
                int bytesRead;
                
                byte[] buffer = new byte[1024 * 4];
                setProcessStartIndex(0);
                // Progress is reset for each file, with its length as the total, so the indicator
                // follows the current file rather than the whole archive.
                setProcessTotalIndex(file.length());
                while ((bytesRead = input.read(buffer)) != -1) {
                    System.out.println("Writing to zip packet: " + bytesRead);
                    zipStream.write(buffer, 0, bytesRead);
                    setProcessCurrentIndex(bytesRead);
                
                }
                
                zipStream.closeEntry();
                input.close(); // close the stream
                // The source file is deleted right after its entry is closed, so the zip ends up
                // as the only copy. The result of delete is ignored.
                file.delete();
                file = null;
            } else {
                // its a directory
                String dirPath = file.getAbsolutePath() + File.separator;
                
                String parent = file.getParentFile().getName() + File.separator;
                String entryName =   file.getName() + File.separator;
                // The prefix keeps only the last part of dirName plus this directory's name. For a
                // top-level directory "tmp", new File("").getName() is empty, so the prefix is
                // "/tmp/" and the substring below trims it to "tmp/". A child "sub" of it then
                // gets "tmp/sub/".
                String entryPrefix = new File(dirName).getName() + File.separator + file.getName() + File.separator;
                
                if (dirName.isEmpty())   {
                    entryPrefix = entryPrefix.substring(1);
                }
                System.out.println("Here: " + entryPrefix);
                
                file = null;
                // An explicit empty entry ending in a slash records the directory itself, so it
                // survives in the zip even when nothing inside it matches the filter.
                zipStream.putNextEntry(new ZipEntry(entryPrefix.replace('\\', '/')));
                zipStream.closeEntry();
                String[] dirlist = new File(dirPath).list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        if (new File(dir, name).isDirectory()) {
                            return true;
                        }
                        // Inside subdirectories, only .db.txt, .sql, .txt and .hlk files are
                        // zipped, along with further directories, which are walked recursively.
                        return name.endsWith(".db.txt") || name.endsWith(".sql") ||  name.endsWith(".txt")
                        || name.endsWith(".hlk");
                    }
                });
                
                for (int i = 0; i < dirlist.length; i++) {
                    // Children are joined onto dirPath, which already ends with a separator, and
                    // inherit entryPrefix so their entries sit under this directory in the zip.
                    dozip(new File(dirPath + dirlist[i]), entryPrefix, zipStream, eventTableModel, row, col);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Error in zip-Method!!" + e);
        }
    }
}

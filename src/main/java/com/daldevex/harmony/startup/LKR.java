/*
 * Command-line tool that restores a license from an XML preferences backup named after the given
 * license id, kept in the storage folder under the user's .harmony directory. It removes the
 * ShopInfo package's user preference node, then imports the backup, and ends the process with a
 * distinct exit status for each outcome.
 */
package com.daldevex.harmony.startup;

import com.daldevex.salespoint.entities.ShopInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 * Restores a license from a LICENSE_ID.hlk backup in the harmony storage folder
 * by importing it into the user preferences of the ShopInfo package.
 */
public class LKR {
  /**
   * Built from user.home and file.separator with a trailing separator, so the storage subfolder
   * can be appended directly.
   */
  private static final String HARMONY_HOME = System.getProperty("user.home") +
                                             System.getProperty("file.separator") + ".harmony" +System.getProperty("file.separator");

  private static final String HARMONY_HOME_STORAGE = "storage" + System.getProperty("file.separator") ;

  public static void main(String[] args) {
      
    if(args.length==0)
    {
        System.out.println("Please Provide A License Key and Ensure Your License Backup is Placed in your .harmony folder");
        System.exit(4);
    }
    
    String licenseId = args[0];
    File backupFOlder  = new File(HARMONY_HOME + HARMONY_HOME_STORAGE);
    // For an argument ABC this resolves to <user.home>/.harmony/storage/ABC.hlk.
    File licenseKey = new File(backupFOlder, licenseId + ".hlk");

   
    if (licenseKey.exists()) {
        try {
            FileInputStream inStream = new FileInputStream(licenseKey);
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

            myprefs.removeNode(); //clear current verion of the Preference so that we import a new updated one.
            // The node paths inside the XML document decide which nodes receive the data; because
            // the old node was removed first, keys absent from the backup do not survive.
            Preferences.importPreferences(inStream);
            System.out.println("License Successfully Restored. Please Restart Store Harmony");
        } catch (IOException iOException) {
            iOException.printStackTrace();
            System.exit(1);
        } catch (InvalidPreferencesFormatException invEx) {
            invEx.printStackTrace();
            System.exit(2);
        }catch (BackingStoreException invEx) {
            invEx.printStackTrace();
            System.exit(5);
        }
    } else {
        // Status 3 means no backup file; 4, 1, 2 and 5 mean no argument, read failure, malformed
        // XML and backing store failure.
        System.exit(3);
    }
    System.exit(0);
  }
    
}

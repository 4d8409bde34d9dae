/*
 * Copies the Java serial-port setup files from the working directory into the running JRE,
 * javax.comm.properties into lib and win32com.dll into bin. Each file is copied only when it
 * exists locally and is absent in the JRE. Paths are joined with backslashes, so they target
 * Windows layouts, and any exception is printed without being rethrown.
 */
package com.daldevex.salespoint.gui.desktop.util;

import com.daldevex.data.operations.Global;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class SerialPathFixer {

    public void fix() {
        try {
            
            String javahome = System.getProperties().get("java.home")
                    .toString();
            Global.log(this,javahome);
            File serialPropertyFile = new File("javax.comm.properties");            
           
            // Target lies under the running JRE's java.home, so writing there needs permission on
            // that folder.
            File out = new File(javahome + "\\lib\\javax.comm.properties");
            
            if (!out.exists() && serialPropertyFile.exists()) {
                out.createNewFile();
                FileUtils.copyFile(serialPropertyFile, out);
            }

            File serialDllFile = new File("win32com.dll");

            File dllout = new File(javahome + "\\bin\\win32com.dll");
            
            if (!dllout.exists() && serialDllFile.exists()) {
                dllout.createNewFile();
                FileUtils.copyFile(serialDllFile, dllout);
            }
          
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        SerialPathFixer fix = new SerialPathFixer();
        fix.fix();
    }
}

/*
 * Starts a database backup in a separate JVM that runs DatabaseLiveBackupPlug, so the backup runs
 * outside this application's process. performAction may ask plus-one plan users to confirm, then
 * picks a classpath by debug mode. It then launches java through cmd start /b, passing the
 * license's getDataExId value as the only argument. A daemon thread starts the child and waits for
 * it, so performAction returns without waiting for the backup.
 */
package com.daldevex.harmony.database;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.io.File;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class RuntimeBackupDatabaseAction extends HAExtendedUIPluginAction {

    public RuntimeBackupDatabaseAction() {
        super(L.say("Backup database (in background)...", ""), "database24.png");
        setRunInAwtThread(false);
    }
    
    
    /**
     * Returns false only when the java.version system property is missing or empty.
     */
    public boolean checkJava(){
    	String javaVersion = System.getProperty("java.version");
		if(javaVersion == null || javaVersion.isEmpty()){
			return false;
		}
		return true;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
    	if(!this.checkJava()){
    		ops.notifyBeforeClosing(L.say("You have not properly installed Java on your system to enable database backup. Visit www.java.com now to quickly install it", ""));
    	}
    	
    	/**
		 *  Check the plan if it is +1
		 */
		boolean backupAtPlusOne = UIContext.get().getHomeLicense().isPlugOnePlan();
		// Only plus-one plan licenses see this question; declining returns before any process is
		// built, and other plans go straight to launching.
		if(backupAtPlusOne){
			boolean backup = ops.askBeforeContinue(L.say("Invoke backup of server from here?", ""),
					L.say("Yes, Backup", ""), L.say("No, Just Exit", ""));
			if(!backup){
				return;
			}
		} 
		
		LINT nl = UIContext.get().getLicense();
		String param1 = nl.getDataExId();
		String classpath;
		
		
		// Both classpaths are relative to the working directory set below; Java expands the
		// trailing * to every jar in that directory.
		if(UIContext.get().isDebug()){
		    classpath = "dist/lib/*";
        	System.out.println("Debug Mode On");
		} else {
		    classpath = "lib/*";
		}
		
		
    	
    	String java1 = System.getProperty("java.home") + "\\bin\\java.exe";
    	System.out.println(java1);
    	java1 = java1.replace(" ", "\\ ");
    	System.out.println(java1);
    	String javaExecutable = "java";
    	String className = "com.daldevex.harmony.database.DatabaseLiveBackupPlug";
    	String arg1 = param1;
    	
    	String workingDirectory = System.getProperty("user.dir");
    	
    	// The executable is plain java, so cmd resolves it through PATH; start /b runs it without
    	// opening a new console window.
    	ProcessBuilder processBuilder = new ProcessBuilder("cmd", "/c", "start", "/b", javaExecutable, "-cp", classpath, className, arg1 );
        System.out.println(processBuilder.command());
        String cascadedString = String.join(" ", processBuilder.command());
        System.out.println(cascadedString);
        
        
 
        // Child stderr and stdout go to error.io and std.io, and each launch overwrites them.
        processBuilder.redirectError(new File("error.io"));
        processBuilder.redirectOutput(new File("std.io"));
        
        processBuilder.directory(new File(workingDirectory));
        
        Runnable run = new Runnable(){
        	@Override
            public void run() {
                try {
                    Process process = processBuilder.start();
                    System.out.println(  "Process exited with code " + process);
                    int exitCode = process.waitFor();
                    System.out.println(  "Process exited with code " + exitCode);
                } catch (Exception iOException) {
                    iOException.printStackTrace();
                }
            }
        };
        
        Thread thre = new Thread(run);
        // As a daemon, a thread still waiting on the child does not keep this application alive at
        // exit; any exception from start or waitFor is only printed.
        thre.setDaemon(true);
        thre.start();

    }
}

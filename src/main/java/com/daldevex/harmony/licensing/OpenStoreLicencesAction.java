/*
 * Lets the user pick one stored account licence from a list and starts a separate Java process for
 * that store. performAction reads the account pack from UIContext and shows a choice panel whose
 * rows come from renderItem. It then launches SubInit in a child JVM on a new thread, passing the
 * chosen licence's data exchange id.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIContext.StoresConfig;
import com.daldevex.harmony.UIContext.StoresConfigPack;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel.ChoiceItemRenderer;

import ha.lang.L;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName=KeyType.PUBLIC_KEY)
public class OpenStoreLicencesAction extends HAExtendedUIPluginAction implements ChoiceItemRenderer<UIContext.StoresConfig> {

	
	public OpenStoreLicencesAction() {
		super(L.say("Start Storeharmony for domain...", new String[]{""}), "home24.png");
		setRunInAwtThread(false);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		StoresConfigPack storesPack = UIContext.get().getListOfAccounts();
		
		// A missing account list is replaced with a freshly constructed pack, so getLicenseList
		// can still be called and the panel still opens.
		if(storesPack==null){
			storesPack = new StoresConfigPack();
		}
		
		SimpleJListChoiceInputPanel<StoresConfig> choicePanel = new SimpleJListChoiceInputPanel<>();
		choicePanel.setModels(storesPack.getLicenseList());
		// Each list row is drawn by this class's renderItem.
		choicePanel.setListRenderer(this);
		choicePanel.setButtonText("Start store domain...");
		
		UIContext.StoresConfig data = (StoresConfig) ops.takeInputBeforeContinue(choicePanel);
		
		// No selection ends the action without starting a process.
		if(data == null){ return;}
		
		LINT license = data.getLicense();
		
		String dataExId = license.getDataExId();
		
		//Now call the other process
		String javaPath = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

        // The child uses the java binary under this JVM's java.home and this JVM's classpath, so
        // SubInit loads from the same classes; the store id is its only argument.
        final ProcessBuilder processBuilder = new ProcessBuilder(javaPath, "-cp", System.getProperty("java.class.path"),
                "com.daldevex.harmony.startup.SubInit"
                ,dataExId
                );
       
        Runnable run = new Runnable() {
			
        	
			@Override
			public void run() {
				try {
	                // inheritIO sends the child's output to this process's console; if start
	                // fails, the stack trace is printed and no store starts.
	                processBuilder.inheritIO().start();

	            } catch (IOException exception) {
	                exception.printStackTrace();
	            }	
			}
			
		};
		
		new Thread(run).start();
		
		System.out.println("Selected license: " + data);
	}
	
	

	public static final String SUN_JAVA_COMMAND = "sun.java.command";

	@Override
	public String renderItem(StoresConfig o) {
		LINT l = o.getLicense();
		return "<b>" + l.getAccountName() + "</b>" + "<br/>Store ID:" + l.getDataExId() + " | " 
				+ WordUtils.wrap(l.getAccountHqAddress(), 50,"<br/>" ,true);
		
	}

}

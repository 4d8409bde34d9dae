/*
 * Starts a second JVM from the running Java home's bin/java, running the startup class from
 * harmony-main.jar with the store id as its only argument. The child shares this process's
 * standard streams, and the calling thread blocks until it exits.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import java.io.IOException;

public class OpenNewDomainForStoreAction extends HAExtendedUIPluginAction {

    private final String storeId;

    public OpenNewDomainForStoreAction(String storeId) {
        super("Open Store Domain...");
        this.storeId = storeId;
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // String.valueOf turns a null storeId into the text "null" in the argument list.
        String javaBin = System.getProperty("java.home") + "/bin/java";

        // Arguments are passed separately so the store id is never parsed by a shell
        ProcessBuilder pb = new ProcessBuilder(javaBin, "-cp", "harmony-main.jar",
                "com.daldevex.harmony.startup.SubInit", String.valueOf(storeId));
        try {
            // inheritIO must be set before start so that the child's output appears on this
            // console.
            pb.inheritIO();
            Process process = pb.start();
            process.waitFor();
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
    }
}

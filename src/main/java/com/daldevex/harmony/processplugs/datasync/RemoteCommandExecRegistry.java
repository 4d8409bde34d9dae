/*
 * A single shared registry that maps command handles to RemoteCommand implementations, so that an
 * incoming CloudCommand can be resolved to its handler.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.salespoint.entities.CloudCommand;

import java.util.HashMap;
import java.util.Map;

public class RemoteCommandExecRegistry {
    
    private static final RemoteCommandExecRegistry INSTANCE = new RemoteCommandExecRegistry();
    
    public static RemoteCommandExecRegistry get() {
        return INSTANCE;
    }
    
    private RemoteCommandExecRegistry(){}
    
    /**
     * The map is static, so every caller of get() shares the same set of commands.
     */
    private static final Map<String, RemoteCommand> COMMAND_LIST = new HashMap<String, RemoteCommand>();

    public void addCommand(RemoteCommand command) {
        // Adding a second command with the same handle replaces the earlier one.
        COMMAND_LIST.put(command.getCommandHandle(), command);
    }

    public RemoteCommand getCommand(CloudCommand command) {
        // Returns null when no command is registered under the incoming command name.
        return COMMAND_LIST.get(command.getCommand());
    }
}

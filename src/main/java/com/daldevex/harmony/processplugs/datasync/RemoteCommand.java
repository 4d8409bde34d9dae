/*
 * Defines a command that arrives from the cloud: a handle used for registry lookup, an
 * authorization check against the license and user, and a handler that returns a response or
 * throws RemoteCommandException.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;

public interface RemoteCommand {
    
    /**
     * The registry stores the command under this value, and lookup matches it against
     * CloudCommand.getCommand().
     */
    public String getCommandHandle();
    
    public Boolean isAuthorized(LINT license, UserKeys user);

    public CloudCommandResponse handleCommand(NiceDialogInteractionManager dialogManager, UserKeys user, UserKeys staff, CloudCommand command) throws RemoteCommandException;
    
}

/*
 * Base for cloud command handlers: subclasses supply the handle string and the handling logic,
 * authorization is granted for every licence and user, and toString returns the handle so a
 * processor displays as its handle.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;

public abstract class AbstractCloudCommandProcessor implements RemoteCommand{

    @Override
    public abstract String getCommandHandle();

    @Override
    public abstract CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand command) throws RemoteCommandException;

    @Override
    public Boolean isAuthorized(LINT licence, UserKeys loadCurrentUser) {
        return Boolean.TRUE;
    }
    
    
    @Override
    public String toString(){
        return this.getCommandHandle();
    }


}

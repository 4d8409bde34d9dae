/*
 * Declares the cloud command handle NEW_PRODUCT_CREATE on the shared processor base, which
 * supplies authorization and a toString that returns this handle.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;

public class AuditCreateNewProductCommand  extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "NEW_PRODUCT_CREATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand command) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

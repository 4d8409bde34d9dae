package com.daldevex.harmony.actions;

import com.daldevex.salespoint.entities.UserKeys;

/**
 * Dashboard entry of an extended action: its icon, its name and whether a
 * user is permitted to use it.
 */
public interface HAExtendedActionDashEntry {

    String getIconRes();

    /**
     * The permission check is made per user key.
     */
    boolean isPermitted(UserKeys key);

    String getActionName();
}

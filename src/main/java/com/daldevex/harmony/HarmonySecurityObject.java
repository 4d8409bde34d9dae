/*
 * Contract for objects that decide for themselves whether a user and license may use them.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.UserKeys;

public interface HarmonySecurityObject {

    public boolean isUserPermitted(UserKeys key, LINT license);

}

/*
 * Callback that decides whether a menu entry is shown for an account.
 */
package com.daldevex.harmony.plugin.web.resources;

public interface ActionVerifier {

    public boolean isMenuPermitted(ModuleMenuReferenceItem mmRef);

}

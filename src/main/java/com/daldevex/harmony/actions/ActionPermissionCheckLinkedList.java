/*
 * add sends every element through a permission test. addAll is rerouted through add, so bulk
 * inserts get the same filter and return true if any element was kept. Other LinkedList insertion
 * methods keep their inherited behaviour.
 */
package com.daldevex.harmony.actions;

import com.daldevex.harmony.HarmonySecurityManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A LinkedList of extended actions that only accepts actions which are public or permitted for the given user and license.
 */
public final class ActionPermissionCheckLinkedList extends LinkedList<HAExtendedUIPluginAction> {
    /**
     * Either field may be null; then only actions whose authorization class is public are
     * accepted.
     */
    private final UserKeys user;
    private final LINT license;


    public ActionPermissionCheckLinkedList(UserKeys user, LINT license) {
        this.user = user;
        this.license = license;
    }

    @Override
    public boolean addAll(Collection<? extends HAExtendedUIPluginAction> c) {
        boolean changed = false;
        for (HAExtendedUIPluginAction hAExtendedUIPluginAction : c) {
            changed |= add(hAExtendedUIPluginAction);
        }
        return changed;
    }

    @Override
    public boolean add(HAExtendedUIPluginAction action) {
        System.out.println("Attempting to add: " + action.getClass().getName());
        HarmonySecurityManager hsec = new HarmonySecurityManager();
        // A null authorization class makes the getAnnotation call below throw a
        // NullPointerException.
        Class subject = action.getRoleAuthorizationClass();
        
        UIRole uiRole = (UIRole) subject.getAnnotation(UIRole.class);
        
        
        // Public actions are accepted before the user and license are checked.
        if(hsec.isPublic(subject)) {
            return super.add(action);
        }
        
        // Non-public actions are rejected outright when there is no user or license to check
        // against.
        if(license == null || user == null) {
            return false;
        }
        
        HarmonySecurityManager.PermitIssue allowedIssue = hsec.isUserPermitted(action.getActionName(), action.getRoleAuthorizationClass(), user, license);
        // Only USER_OK admits the action; any other PermitIssue rejects it silently with false.
        boolean allowed = allowedIssue == HarmonySecurityManager.PermitIssue.USER_OK;

        if((allowed)) {
            return super.add(action); 
        }
        
        return false;
    }
}

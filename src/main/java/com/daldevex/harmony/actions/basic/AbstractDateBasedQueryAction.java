/*
 * Declares an empty generic abstract subclass of the extended plugin action, adding no members.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

public abstract class AbstractDateBasedQueryAction<T> extends HAExtendedUIPluginAction<T>{

}

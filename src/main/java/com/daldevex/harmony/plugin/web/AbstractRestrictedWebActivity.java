package com.daldevex.harmony.plugin.web;

/**
 * Base of the web activities that answer only a signed-in session: authorizeActivity is the
 * session check of AbstractWebActivity. Subclasses that serve everyone override it.
 */
public abstract class AbstractRestrictedWebActivity extends AbstractWebActivity {

    @Override
    public abstract String getBinder();
}

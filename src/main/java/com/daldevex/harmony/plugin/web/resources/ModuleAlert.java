/*
 * Immutable alert pairing a message text with one of the five Type levels; both are fixed at
 * construction and exposed only through getters.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.Serializable;

public class ModuleAlert implements Serializable {    
    
    private final String alert;
    private final Type type;
    
    public static enum Type {
    
        DEFAULT, INFO, SUCCESS, WARNING, ERROR
    }
    
    public ModuleAlert(String alert, Type type) {
        this.alert = alert;
        this.type = type;
    }

    public String getAlert() {
        return alert;
    }

    public Type getType() {
        return type;
    }
    
}

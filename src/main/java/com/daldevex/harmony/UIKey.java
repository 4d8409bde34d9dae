package com.daldevex.harmony;

import java.io.Serializable;

/**
 * One named object that UIContext keeps in its attributes (putKey / openKey).
 */
final class UIKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Object obj;

    UIKey(String name, Object obj) {
        this.name = name;
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return name + "=" + obj;
    }
}

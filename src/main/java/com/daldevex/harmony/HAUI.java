/*
 * Keeps one shared cache of Fadable UI modules keyed by string, behind a singleton. createModule
 * returns the module already stored under a key. Otherwise it builds one through the class's
 * no-argument constructor and stores it. clearUIs empties the cache so that later calls build
 * fresh instances.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.panels.Fadable;

import java.util.HashMap;
import java.util.Map;

public class HAUI {

    private static final Map<String, Fadable> REGISTRY = new HashMap<String, Fadable>();

    private HAUI() {
    }

    private static final HAUI INSTANCE = new HAUI();

    public static HAUI get() {
        return INSTANCE;
    }

    public void clearUIs() {
        REGISTRY.clear();
    }

    public Fadable createModule(String registryKey, Class<? extends Fadable> clazz) {
        try {
            Fadable cached = REGISTRY.get(registryKey);
            // A key stays bound to the first instance stored under it, even if a later call passes
            // a different class.
            if (cached == null) {
                Fadable created = clazz.newInstance();
                REGISTRY.put(registryKey, created);
                return created;
            }
            return cached;
        } catch (InstantiationException ex) {
            Global.log(this, ex);
        } catch (IllegalAccessException illegalAccessException) {
            Global.log(this, illegalAccessException);
        }
        // Reached only when reflective construction failed; the cause has already been logged.
        return null;
    }

}

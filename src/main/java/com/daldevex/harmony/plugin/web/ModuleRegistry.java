/*
 * Holds one registry of web modules, keyed by module id and reached through the static get(). It
 * is created with the ping module already registered. Modules enter in one of two ways.
 * register(Module) skips ids already present and records the home and dispatch modules.
 * register(String, Module) overwrites without checking and also files a MenuKey for menu listing.
 * The static get(String) resolves a panel id against the same instance, whose maps and settings
 * are plain HashMaps.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.harmony.plugin.web.resources.PingModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModuleRegistry {

    /**
     * Maps module id to module. The static lookup and getBindings read this map, and remove
     * changes only this map.
     */
    public final Map<String, Module> ACTIVITIES = new HashMap<String, Module>();
    /**
     * Maps module id to MenuKey. Only register(String, Module) fills it, so isTopLevel is true
     * only for modules registered with a menu name.
     */
    public final Map<String, MenuKey> ACTIVITY_NAMES = new HashMap<String, MenuKey>();
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private final Map<String, Object> SETTINGS = new HashMap<String, Object>();
    private Module homeModule;
    private Module pathDispathModule;
    /**
     * Static initializers run in textual order, so this reset to 0 happens after INSTANCE is
     * built. The constructor makes no MenuKey, so no counted value is lost.
     */
    public static volatile int ordering = 0;

    private ModuleRegistry() {
        try {
            // A clash with an existing id is logged and skipped inside register(Module) itself.
            register(new PingModule());
        } catch (ConflictingModuleIdException e) {
        }
    }

    /**
     * @return the pathDispathModule
     */
    public Module getPathDispathModule() {
        return pathDispathModule;
    }

    /**
     * @return the homeModule
     */
    public Module getHomeModule() {
        return homeModule;
    }

    public static ModuleRegistry get() {
        return INSTANCE;
    }

    public synchronized void setApplicationSettings(String key, Object value) {
        SETTINGS.put(key, value);

    }

    public Object getApplicationSettings(String key) {
        return SETTINGS.get(key);
    }

    public Map<String, MenuKey> getNamedActivities() {
        // Returns a copy, so callers can change the map without touching the registry; the MenuKey
        // values themselves are shared.
        return new HashMap<String, MenuKey>(ACTIVITY_NAMES);
    }

    public static Module get(String panelId) {

        // A null or empty id yields a new, unregistered PingModule instead of a lookup. An id that
        // is not registered returns null.
        if (panelId == null || panelId.equalsIgnoreCase("")) {
            return new PingModule();
        }
        return INSTANCE.ACTIVITIES.get(panelId);

    }

    public final void register(String menuName, Module activity) {
        System.out.println("Registering: " + activity.getModuleId());
        // Replaces any module already under this id and leaves the home and dispatch references
        // unchanged.
        ACTIVITIES.put(activity.getModuleId(), activity);
        ACTIVITY_NAMES.put(activity.getModuleId(), new MenuKey(menuName, activity.getModuleId()));
    }

    public final boolean isTopLevel(String binderId) {
        return ACTIVITY_NAMES.containsKey(binderId);
    }

    public List<String> getBindings() {
        return new ArrayList<String>(ACTIVITIES.keySet());
    }

    public static class ConflictingModuleIdException extends Exception {
    }

    public final void register(Module activity) throws ConflictingModuleIdException {
        // A repeated id is logged and skipped, so the first module registered under an id stays.
        if(ACTIVITIES.containsKey(activity.getModuleId())){
            System.out.println("Ignoring " + activity.getModuleId() + "; Already Registered.");

        } else {
            ACTIVITIES.put(activity.getModuleId(), activity);
            System.out.println("Registering: " + activity.getModuleId());

            // If several modules claim to be home or dispatch, the one registered last is kept.
            if (activity.isHomeModule()) {
                System.out.println("Registering As Home: " + activity.getModuleId());
                homeModule = activity;
            }
            if (activity.isDispathModule()) {
                System.out.println("Registering As Dispath: " + activity.getModuleId());
                pathDispathModule = activity;
            }

        }


    }

    public final void remove(Module activity) {
        if (ACTIVITIES.containsKey(activity.getModuleId())) {
            // Only ACTIVITIES changes; the MenuKey and any home or dispatch reference to this
            // module remain.
            ACTIVITIES.remove(activity.getModuleId());
        }
    }

    public static final class MenuKey implements Serializable, Comparable<MenuKey> {

        /**
         * Taken from the shared counter at construction, so keys sort in creation order: the first
         * key built gets 0, the next gets 1.
         */
        private final Integer order = ordering++;
        private final String menuName;
        private final String panelId;

        public MenuKey(String menuName, String panelId) {
            this.menuName = menuName;
            this.panelId = panelId;
        }

        public String getMenuName() {
            return menuName;
        }

        public Integer getOrder() {
            return order;
        }

        public String getPanelId() {
            return panelId;
        }

        @Override
        public String toString() {
            return "MenuKey{" + "order=" + order + "menuName=" + menuName + "panelId=" + panelId + '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final MenuKey other = (MenuKey) obj;
            // Equality and hashCode use only panelId, while compareTo uses only order, so two keys
            // for one panel are equal yet can sort apart.
            return this.panelId == null ? other.panelId == null : this.panelId.equals(other.panelId);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // With a null panelId the hash is 47 * 7 = 329.
            hash = 47 * hash + (this.panelId != null ? this.panelId.hashCode() : 0);
            return hash;
        }

        @Override
        public int compareTo(MenuKey o) {
            return this.getOrder().compareTo(o.getOrder());
        }

    }
}

/*
 * Keeps one shared registry of web activities keyed by binder id, with menu entries for top-level
 * activities and a map of application settings. register with a menu name overwrites an existing
 * binder and also records a MenuKey. register without a menu name rejects any binder already
 * present, so an activity registered with a menu name cannot be registered again the plain way.
 * The static get(String) and getDef read the same INSTANCE maps.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class HarmonyActivityRegistry {

	public final Map<String,WebSpikeActivity> ACTIVITIES = new HashMap<String, WebSpikeActivity>();
	public final Map<String,MenuKey> ACTIVITY_NAMES = new HashMap<String, MenuKey>();
    private final static HarmonyActivityRegistry INSTANCE =  new HarmonyActivityRegistry();

    /**
     * Reads and writes go through the two synchronized methods below.
     */
    private final Map<String,Object> SETTINGS =  new HashMap<String,Object>();

	public static HarmonyActivityRegistry get() {
		return INSTANCE;
	}

    public synchronized void setApplicationSettings(String key, Object val) {
        SETTINGS.put(key,val);
    }

    public synchronized Object getApplicationSettings(String key) {
        return SETTINGS.get(key);
    }

	/**
	 * Returns a copy, so callers can change it without touching the registry.
	 */
	public Map<String, MenuKey> getNamedActivities() {
		return new HashMap<String, MenuKey>(ACTIVITY_NAMES);
	}

	/**
	 * A null or empty id yields a new placeholder that authorizes every request and renders "Not
	 * Available". An unknown id yields null.
	 */
	public static WebSpikeActivity get(final String panelId) {

		if (panelId == null || panelId.equalsIgnoreCase("")) {
			return new WebSpikeActivity() {
				@Override
				public String getBinder() {
					return "";
				}

				@Override
				public boolean authorizeActivity(HttpServletRequest req) {
					return true;
				}

				@Override
				public String getActivity(String urlSchema,HttpServletRequest req,
						HarmonySyncAPIConnector rpc, BridgeSettings fm) {
					return "Not Available";
				}

			};
		}

		return INSTANCE.ACTIVITIES.get(panelId);
	}

	/**
	 * Returns null for an unknown id and throws ClassCastException when the registered activity is
	 * not an AbstractRestrictedWebActivity.
	 */
	public static AbstractRestrictedWebActivity getDef(final String panelId) {
		return (AbstractRestrictedWebActivity) INSTANCE.ACTIVITIES.get(panelId);
	}

	public void register(String menuName,final WebSpikeActivity activity) {
        System.out.println("Registering: "+activity.getBinder());
        this.ACTIVITIES.put(activity.getBinder(), activity);
		this.ACTIVITY_NAMES.put(activity.getBinder(), new MenuKey(menuName,
				activity.getBinder()));
	}

    /**
     * True only for binders registered with a menu name.
     */
    public boolean isTopLevel(String binderId) {
        return ACTIVITY_NAMES.containsKey(binderId);
    }

	public void register(final WebSpikeActivity activity) {

         if(ACTIVITIES.containsKey(activity.getBinder())) {
                 throw new RuntimeException("Activity "+activity.getBinder()+" already exists as: "+ACTIVITIES.get(activity.getBinder()));
         }

		this.ACTIVITIES.put(activity.getBinder(), activity);
        System.out.println("Registering: "+activity.getBinder());

	}



   	/**
   	 * Keys sort by creation order but are equal by panelId only, so two keys for the same panel
   	 * are equal yet still compare as different.
   	 */
   	public static final class MenuKey implements Serializable, Comparable<MenuKey> {

		private final Integer order;
		private final String menuName;
		private final String panelId;

		public MenuKey(String menuName, String panelId) {
			// Takes the next value of the shared ordering counter, so the first key gets 0 and the
			// next gets 1.
			this.order = ordering++;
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
			return "MenuKey{" + "order=" + order + "menuName=" + menuName
					+ "panelId=" + panelId + '}';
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
			if (this.panelId == null) {
				return other.panelId == null;
			} else {
				return this.panelId.equals(other.panelId);
			}
		}

		@Override
		public int hashCode() {
			int hash = 7;
			// For example, a null panelId hashes to 47 * 7 = 329.
			hash = 47 * hash + (this.panelId != null ? this.panelId.hashCode() : 0);
			return hash;
		}

		@Override
		public int compareTo(final MenuKey o) {
			return this.getOrder().compareTo(o.getOrder());
		}

	}

	public static volatile int ordering = 0;

}

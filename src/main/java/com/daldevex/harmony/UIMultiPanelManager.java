/*
 * Swaps panels inside a GroupLayout by tag, either directly or through a timer-driven cross-fade.
 * Each tag maps to a Fadable and its panel, both registered by initFadable. fadeThruPanels
 * schedules a FadeTiming task that lowers the old Fadable's alpha and, once it is nearly
 * transparent, calls switchPanels and re-registers the new Fadable under the tag. The task then
 * raises the new alpha until it passes the stopping point. The get methods hand out one shared
 * instance and tagged instances kept in a static map.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.panels.Fadable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class UIMultiPanelManager {
	
	private JPanel presentPanel;
	private Fadable presentFadable;
	private GroupLayout defaultLayout;
	private Map<String, Fadable> fadables = new HashMap<String, Fadable>();
	private Map<String, JPanel> panels = new HashMap<String, JPanel>();
	private static final UIMultiPanelManager UI_MANAGER = new UIMultiPanelManager();
	private static final Map<String, UIMultiPanelManager> layoutMap = new HashMap<String, UIMultiPanelManager>();
	
	
	private UIMultiPanelManager() { }
	/**
	 * Returns the shared instance, replacing its layout on every call.
	 */
	public static UIMultiPanelManager get( GroupLayout def ) {
		UI_MANAGER.setDefaultLayout(def);
		return  UI_MANAGER;
	}
	
	/**
	 * Always creates a fresh manager and replaces any earlier one under the same tag.
	 */
	public static UIMultiPanelManager get( String tag, GroupLayout def ) {
		UIMultiPanelManager manager = new UIMultiPanelManager();
		manager.setDefaultLayout(def);
		layoutMap.put(tag, manager);
		return  manager;
	}
	
	public static UIMultiPanelManager get( String name ) {
		return layoutMap.get(name);
	}

	public void switchPanels(String tag, JPanel newPanel) {
		// GroupLayout.replace needs the tag's current panel to be in the layout already, so
		// initFadable or an earlier switch must have stored it.
		getDefaultLayout().replace(panels.get(tag), newPanel);
		
		//Update panels map
		panels.remove(tag);
		panels.put(tag, newPanel);
	}
	
	public void fadeThruPanels(String oldPlace, Fadable fadable) {
		fadeThruPanels(oldPlace, fadable, 0.90f);
	}
	
	public void fadeThruPanels(String oldPlace, Fadable fadable, float stopping) {
		Timer fadeTimer = null;
		FadeTiming timing = null;
		fadeTimer = new Timer(false);
		// oldPlace must be registered, because the task reads this Fadable's alpha on its first
		// tick.
		Fadable old = fadables.get(oldPlace);
		
		timing = new FadeTiming(fadeTimer, old, fadable, stopping, oldPlace);
		// First tick comes after 20 ms, then every 75 ms on a non-daemon timer thread until the
		// task cancels the timer.
		fadeTimer.scheduleAtFixedRate(timing, 20, 75);
	}
	
	private class FadeTiming extends TimerTask {
		private float fadeLevel;
		private Timer timer;
		
		private Fadable fadable;
		private Fadable newFade;
		private int fadeMode;
		private boolean complete;
		private float stoppingPoint;
		private String tag;
		
		public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, String tag) {
			this.timer = timer;
			this.tag = tag;
			this.fadable = fadable;
			this.newFade = newFade;
			fadeMode = 0;
			fadeLevel = 10.0f;
			stoppingPoint = 0.90f;
		}
		
		public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, float stoppingPoint, String tag) {
			this.timer = timer;
			this.tag = tag;
			this.fadable = fadable;
			this.newFade = newFade;
			this.stoppingPoint = stoppingPoint;
			fadeMode = 0;
			fadeLevel = 10.0f;
		}
		
		public boolean isComplete() {
			return complete;
		}

		@Override
		public void run() {
			UIMultiPanelManager.this.setTransitionComplete(false);
			
			if (fadeMode == 0) {
				fadeLevel -= 1;
				
				if (fadable.getAlpha() < 0.10f) {
					fadeMode = 1;
					newFade.setAlpha(0.0f);
					newFade.fade();
					switchPanels(tag, newFade.getThisPanel());
					fadables.remove(tag);
					fadables.put(tag, newFade);					
				}
				
				// fadeLevel starts at 10 and drops by 1 per tick, so alpha goes 0.9, 0.8 and so
				// on. If getAlpha returns the last value set, the swap happens on the tick after
				// alpha reaches 0.0.
				fadable.setAlpha(fadeLevel / 10);
				fadable.fade();				
			}
			
			if (fadeMode == 1) {
				fadeLevel += 1;
				
				if (newFade.getAlpha() > stoppingPoint) {
					timer.cancel();
					UIMultiPanelManager.this.setTransitionComplete(true);
					return;
				}
				 
				newFade.setAlpha(fadeLevel / 10);
				newFade.fade();
			}
		}		
	}
	private boolean transitionComplete  = true;
	public boolean isTransitionComplete() {
		return transitionComplete;
	}
	
	public void setTransitionComplete(boolean transitionComplete) {
		this.transitionComplete = transitionComplete;
	}
	public void initFadable(String fadableTag, Fadable fader) {
		fadables.put(fadableTag, fader);
		panels.put(fadableTag, fader.getThisPanel());
	}
	
	private GroupLayout getDefaultLayout() {
		return defaultLayout;
	}
	private void setDefaultLayout(GroupLayout defaultLayout) {
		this.defaultLayout = defaultLayout;
	}
}

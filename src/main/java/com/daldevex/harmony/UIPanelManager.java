/*
 * Tracks the present Fadable and swaps its panel in a GroupLayout, either at once through
 * fastSwitch or through a timer-driven cross-fade started by fadeThruPanels; it can also add
 * Fadable panels as tabs. During a fade, FadeTiming runs on a timer thread and, once the old alpha
 * is low, records the previous and present Fadables. It then posts switchPanels to the Swing event
 * thread and waits on VIEW_LOCK until the swap has run. transitionComplete stops a second fade
 * from starting while one is running. initFadable must run before fastSwitch or fadeThruPanels,
 * since both dereference the present Fadable.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.panels.FadeCompletionListener;
import com.daldevex.harmony.panels.Switcher;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class UIPanelManager implements Switcher {
	
	private JPanel presentPanel;
	private Fadable presentFadable;
	private GroupLayout defaultLayout;
	/**
	 * Shared instance returned by get(), get(GroupLayout) and get(JTabbedPane); tagged instances
	 * live in layoutMap instead.
	 */
	private static final UIPanelManager UI_MANAGER = new UIPanelManager();
	private static final Map<String, UIPanelManager> layoutMap = new HashMap<String, UIPanelManager>();

	private UIPanelManager() { }
	
	public Fadable getPresentFadable() {
		return presentFadable;
	}

	public void setPresentFadable(Fadable presentFadable) {
		this.presentFadable = presentFadable;
	}

	public static UIPanelManager get( GroupLayout def ) {
		UI_MANAGER.setDefaultLayout(def);
		return  UI_MANAGER;
	}
	
	public static UIPanelManager get( JTabbedPane def ) {
		UI_MANAGER.setPane(def);
		return  UI_MANAGER;
	}
	
	public static UIPanelManager get( ) {
		return  UI_MANAGER;
	}	

	public void setPane( JTabbedPane pane ){
		this.pane = pane ;
	}
	public JTabbedPane getPane(){
		return this.pane ;
	}	
	
	public static UIPanelManager get( String tag, GroupLayout def ) {
		UIPanelManager manager = new UIPanelManager();
		manager.setDefaultLayout(def);
		layoutMap.put(tag, manager);
		return  manager;
	}
	
	public static UIPanelManager get( String tag, LayoutManager def ) {
		UIPanelManager manager = new UIPanelManager();
		manager.setDefaultLayout((GroupLayout)def);
		layoutMap.put(tag, manager);
		return  manager;
	}
	
	public static UIPanelManager get( String name ) {
		return layoutMap.get(name);
	}
	
	/**
	 * Performs the swap on the Swing event thread: the present panel is replaced by the new one,
	 * the new panel becomes present, and VIEW_LOCK is notified to wake the fade thread. The notify
	 * sits inside the layout check, so when no layout is set nothing is woken.
	 */
	public synchronized void switchPanels(final FadeCompletionListener fadeListener, final Fadable newPanel){
		Runnable run = new Runnable( ) {
			@Override
			public void run() {
				if(getDefaultLayout() != null){
					// The back-button target is whatever previous Fadable the caller recorded,
					// which is why fastSwitch and FadeTiming set it before calling here.
					newPanel.setBackButtonSwitch(UIPanelManager.this, getPreviousFadable());
					getDefaultLayout().replace(  getPresentPanel(), newPanel.getThisPanel() );
					setPresentPanel(newPanel.getThisPanel());
					synchronized( VIEW_LOCK ){
						VIEW_LOCK.notify();
					}
				}
			}};
		SwingUtilities.invokeLater(run);
		
	}
	
	public void fastSwitch(Fadable fadable){
		System.out.println("Layout " + getPresentFadable().getClass().getName() + " NOT equal to Fadable " + fadable.getClass().getName() );
		if ( getDefaultLayout() != null ){
			// Switching to the present Fadable does nothing.
			if (this.getPresentFadable() == fadable)
				return;
			Fadable prev = this.getPresentFadable();
			setPreviousFadable( prev );
			setPresentFadable(fadable);
			switchPanels(null, fadable);
		}else{
			System.out.println("Layout NULL");
		}
	}
	
	private static class FadeTiming extends TimerTask {
		private float fadeLevel;
		private Timer timer;

		private Fadable prevFadable;
		private Fadable newFade;
		private int fadeMode;
		private boolean complete;
		private float stoppingPoint;
		private UIPanelManager switcher ;
		private FadeCompletionListener fadeListener;
		public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, UIPanelManager sw, FadeCompletionListener fadeListener ){
			this(timer, fadable, newFade, 0.95f, sw, fadeListener );
		}
		public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, float stoppingPoint, UIPanelManager sw, FadeCompletionListener fadeListener) {
			this.timer = timer;
			this.prevFadable = fadable;
			this.newFade = newFade;
			fadeMode = 0;
			this.fadeListener = fadeListener;
			fadeLevel = 10.0f;
			this.stoppingPoint = stoppingPoint;
			switcher = sw;
		}
		
		public boolean isComplete() {
			return complete;
		}

		@Override
		public void run() {
			
			switcher.setTransitionComplete(false);
			if (fadeMode == 0) {
				// Fade-out falls by 0.5 per tick, against 1 per tick on fade-in. If getAlpha
				// returns the last value set, the old alpha drops by 0.05 per tick from 0.95 to
				// 0.05 over 19 ticks, and the swap happens on the 20th, roughly 200 ms at the 10
				// ms rate.
				fadeLevel -= 0.5f;
				if (prevFadable.getAlpha() < 0.1f) {
					fadeMode = 1;
					newFade.setAlpha(0.0f);
					newFade.fade();
					
					// The old Fadable releases its resources before its panel leaves the layout.
					prevFadable.cleanUpResources(); //Let previous clean up
					
					switcher.setPreviousFadable(prevFadable);
					switcher.setPresentFadable(newFade);
					// The lock is taken before the swap is posted. The event thread's notify
					// therefore cannot run until wait has released the lock, so the notify cannot
					// be missed.
					long lstart = System.currentTimeMillis();
					// Wait until the panel swap has run on the GUI thread
					synchronized( VIEW_LOCK ){
						switcher.switchPanels(fadeListener, newFade);
						try {
							VIEW_LOCK.wait();
						} catch (InterruptedException e) { }
						long lend = System.currentTimeMillis();
						newFade.loadPanelResources(); //load new resources ahead of transition
						System.out.println("Locking Finished...: " + (lend-lstart));
					}
					
				}
				
				prevFadable.setAlpha(fadeLevel / 10);
				prevFadable.fade();				
			}
			
			if (fadeMode == 1) {
				fadeLevel += 1;
				
				// The test passes only on a tick after alpha has gone past stoppingPoint, so alpha
				// is then set back to exactly stoppingPoint.
				if (newFade.getAlpha() > stoppingPoint) {
					//completed
					newFade.setAlpha( stoppingPoint );
					
					timer.cancel();
					switcher.setTransitionComplete(true);
					// The listener runs on the timer thread, not on the Swing event thread.
					if( fadeListener != null )
						fadeListener.onFadeCompleted();
					return;
				}
				 
				newFade.setAlpha(fadeLevel / 10);
				newFade.fade();
			}
		}		
	}
	public static boolean canDoFade = true;
	private List<Fadable> waiting = new ArrayList<Fadable>();
	private Fadable previousFadable;
	
	private JTabbedPane pane;
	
	/**
	 * Grants access when the class has no UIRole; otherwise the Fadable's own checkAccess must
	 * pass and a USER key must exist. With no roleKeys, the user's role must be one of roleName.
	 * With roleKeys, any USER_ROLES action key that matches one case-insensitively grants access,
	 * and admins pass as a fallback. For example, an admin fails when roleKeys is empty and
	 * roleName lists only the public key.
	 */
	private boolean  checkAccess(Fadable fadable){
		if (fadable == null)
			return false;
			
		UIRole uiRole = fadable.getClass().getAnnotation( UIRole.class );
		if ( uiRole == null)
			return true;
		else {
			if (!fadable.checkAccess()){
				return false;
			}
		}
		
		KeyType[] ktype = uiRole.roleName();
		String [] rolekeys = uiRole.roleKeys();
		
		UserKeys key = (UserKeys)UIContext.get().openKey("USER");
		Global.log(this, "Key: " + key );
		if  (key == null)
			return false;
		
		if (ktype == null )
			return false;
		
		if  (rolekeys == null || rolekeys.length == 0) {	
		
			for (int i = 0; i < ktype.length; i++) {
				KeyType keyType = ktype[i];
				Global.log(this, keyType );
				if  (key.getRoleName() == keyType){
					return true;
				}			
			}
		}else {
			@SuppressWarnings("unchecked")
			List<UserRole> uroles = (List<UserRole>)UIContext.get().openKey("USER_ROLES");
			for (String string : rolekeys) {
				for (UserRole userRole : uroles) {
					if (userRole.getActionKey().equalsIgnoreCase(string)){
						return true;
					}
				}
			}
			
			if ( key.getRoleName() == KeyType.ADMIN_KEY ){
				return true;
			}
			
			Global.log(this, "Could Not Match Any Keys");
		}
		return false;
	}
	
	/**
	 * Compares by identity first, then by equals; needs a present Fadable set by initFadable.
	 */
	public boolean isCurrent(Fadable fadable) {
		if (fadable == null )
			return false;
		
		if (getPresentFadable() == fadable)
			return true;
		else if (getPresentFadable().equals(fadable))
			return true;
		
		return false;
	}
	
	public void fadeThruPanels(Fadable fadable) {
		fadeThruPanels(fadable, 1.0f);
	}
	
	/**
	 * Runs on the event thread and needs pane set first through get(JTabbedPane), setPane or
	 * initTabbedPane.
	 */
	public void addPanel(final String name, final Fadable fadable) {
		final JPanel panel = fadable.getThisPanel();
		SwingUtilities.invokeLater(new Runnable () {
			@Override
			public void run() {
				pane.addTab( name, panel );		
				pane.setSelectedComponent(panel);
			}});
		
	}
	
	public void addPanel(final String name, final Icon icon, final Fadable fadable) {
		final JPanel panel = fadable.getThisPanel();
		SwingUtilities.invokeLater(new Runnable () {
			@Override
			public void run() {
				pane.addTab( name, icon, panel );		
				pane.setSelectedComponent(panel);
				System.out.println("Calling refresh...2");
				// Only this overload refreshes the view once the tab is selected.
				fadable.refreshView();
			}});		
	}
	
	public void fadeThruPanels(Fadable fadable, FadeCompletionListener fadeListener) {
		fadeThruPanels(fadable, 1.0f, fadeListener );		
	}
	
	public void fadeThruPanels(Fadable fadable, float stopping ) {
		fadeThruPanels(fadable, stopping, null );
	}
	
	public void fadeThruPanels(Fadable fadable, float stopping, FadeCompletionListener fadeListener ) {
		long start = System.currentTimeMillis(); 
		
		if (fadable == null ){
			Global.log(this, "Fadable is NULL");
			return;
		}
		
		// Runs before the transition checks, so even a rejected or no-op call leaves the panel
		// non-opaque.
		fadable.getThisPanel().setOpaque(false);
		
		// Quick check without the lock; the locked recheck below keeps two callers from both
		// starting a fade.
		if(!transitionComplete) return;
		
		// Fading to the present Fadable skips the timer and reports completion at once.
		if (getPresentFadable() == fadable){
			if( fadeListener != null )
				fadeListener.onFadeCompleted();
			return;
		}
		else if (getPresentFadable().equals(fadable)){
			if( fadeListener != null)
				fadeListener.onFadeCompleted();
			return;
		}
		
		synchronized (this) {
			if (!transitionComplete)
				return;
			setTransitionComplete(false);
		}
		Timer fadeTimer = null;
		FadeTiming timing = null;
		// Daemon timer, so it does not keep the JVM alive; the task runs at once and then every 10
		// ms until it cancels the timer.
		fadeTimer = new Timer("UIPanelFlipTimer", true);
		timing = 
			new FadeTiming(fadeTimer, getPresentFadable(), 
						   fadable, stopping, this, fadeListener);
		fadeTimer.scheduleAtFixedRate(timing, new Date(), 10);
		
		long end = System.currentTimeMillis();
		
		Global.log(this, "Time: " + (end-start));
	}
	
	public void queueUp(Fadable f) {
		waiting.add(f);
	}
	
	/**
	 * Volatile because the timer thread writes it while callers read it outside any lock.
	 */
	private volatile boolean transitionComplete  = true;
	public boolean isTransitionComplete() {
		return transitionComplete;
	}
	
	public void setPreviousFadable(Fadable f) {
		this.previousFadable = f;
	}
	
	public Fadable getPreviousFadable() {
		return previousFadable;
	}
	
	public void setTransitionComplete(boolean transitionComplete) {
		this.transitionComplete = transitionComplete;
	}
	
	/**
	 * Static, so every manager's fades and swaps share this one monitor.
	 */
	private static final Object VIEW_LOCK = new Object( );
	public void initPresentPanels(JPanel defPanel, JPanel leftPanel) {
		if (getPresentPanel() == null) {
			setPresentPanel (defPanel);
		}
	}
	
	public void initFadable(Fadable fader) {
		this.presentFadable = fader;
		this.presentFadable.setSwitcher(this);
		setPresentPanel (fader.getThisPanel());
	}

	public void initTabbedPane(JTabbedPane fader) {
		this.pane = fader;
	}
	
	public static void cleanUp() {
		layoutMap.clear();
	}
	
	public void setPresentPanel(JPanel panel) {
		this.presentPanel = panel;
	}
	
	private JPanel getPresentPanel() {
		return presentPanel;
	}
	
	public GroupLayout getDefaultLayout() {
		return defaultLayout;
	}
	
	private void setDefaultLayout(GroupLayout defaultLayout) {
		this.defaultLayout = defaultLayout;
	}
}

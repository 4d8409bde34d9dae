/*
 * Swaps the panel shown in a GroupLayout, either at once or through a timed fade-out then fade-in.
 * One shared instance serves the default layout, and further instances can be registered under a
 * tag. fadeThruPanels starts a daemon Timer whose FadeTiming task lowers the present fadable's
 * alpha every 10 ms, then calls switchPanels and blocks on VIEW_LOCK until the Swing event thread
 * has replaced the panel and notified it, and then raises the new fadable's alpha. The
 * transitionComplete flag stays cleared while a fade runs, and fade requests made during that time
 * return without effect.
 */
package com.daldevex.harmony.panels;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UIPanelSwitcher implements Switcher {
    
    private JPanel presentPanel;
    private Fadable presentFadable;

    public Fadable getPresentFadable() {
        return presentFadable;
    }

    @Override
    public void setPresentFadable(Fadable presentFadable) {
        this.presentFadable = presentFadable;
    }
    
    private GroupLayout defaultLayout;
    
    /**
     * Shared instance returned by both untagged get methods; its layout is whatever the last
     * get(GroupLayout) call set.
     */
    private static final UIPanelSwitcher UI_MANAGER = new UIPanelSwitcher();
    
    /**
     * Tagged instances; a repeated tag replaces the earlier instance, and get(String) yields null
     * for an unknown tag.
     */
    private static final Map<String,UIPanelSwitcher> layoutMap = new HashMap<String,UIPanelSwitcher>();
    
    /**
     * Volatile because the fade timer thread writes it while callers of fadeThruPanels read it.
     */
    private volatile boolean transitionComplete = true;
    
    private UIPanelSwitcher() {
    }
    
    public static UIPanelSwitcher get(GroupLayout def) {
        UI_MANAGER.setDefaultLayout(def);
        return UI_MANAGER;
    }
    
    public static UIPanelSwitcher get() {
        return UI_MANAGER;
    }

    /**
     * Builds a new instance on every call, even for a tag already in the map.
     */
    public static UIPanelSwitcher get(String tag, GroupLayout def) {
        UIPanelSwitcher manager = new UIPanelSwitcher();
        manager.setDefaultLayout(def);
        layoutMap.put(tag, manager);
        return manager;
    }
    
    public static UIPanelSwitcher get(String name) {
        return layoutMap.get(name);
    }
    
    @Override
    public synchronized void switchPanels(FadeCompletionListener listener, final Fadable newPanel) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                if (getDefaultLayout() != null) {
                        
                    newPanel.setBackButtonSwitch(UIPanelSwitcher.this, getPreviousFadable());
                    getDefaultLayout().replace(getPresentPanel(), newPanel.getThisPanel());
                    Global.log(this, getDefaultLayout());
                    setPresentPanel(newPanel.getThisPanel());
                    newPanel.loadPanelResources();
                        
                    // Wakes the fade timer thread waiting in FadeTiming.run once the new panel is
                    // in the layout.
                    synchronized(VIEW_LOCK) {
                        VIEW_LOCK.notify();
                    }
                }
            }
            
        };

        SwingUtilities.invokeLater(run);
    }
    
    /**
     * Switches without fading: cleans up the present fadable, records it as previous and the new
     * one as present, then queues the layout swap. Does nothing when no layout is set or the
     * fadable is already present.
     */
    public void fastSwitch(Fadable fadable) {
        if (getDefaultLayout() != null) {
            
            if (getPresentFadable() == fadable) return;
            Fadable prev = getPresentFadable();
            prev.cleanUpResources();
            setPreviousFadable(prev);
            setPresentFadable(fadable);
            switchPanels(null, fadable);
        }
    }
    
    public static boolean canDoFade = true;
    
    private List<Fadable> waiting = new ArrayList<Fadable>();
    
    private Fadable previousFadable;
    
    /**
     * True when the fadable is the present one by identity or by equals; null gives false.
     */
    public boolean isCurrent(Fadable fadable) {
        if (fadable == null) return false;
        if (getPresentFadable() == fadable) {
            return true;
        } else if (getPresentFadable().equals(fadable)) {
            return true;
        }
        return false;
    }

    @Override
    public void fadeThruPanels(Fadable fadable) {
        fadeThruPanels(fadable, 1.0f);
    }
    
    /**
     * Starts a fade whose fade-in ends at alpha stopping, and returns at once while the timer runs
     * it. Requests for a null or already present fadable, or made while a fade is running, are
     * dropped rather than queued.
     */
    public synchronized void fadeThruPanels(Fadable fadable, float stopping) {
        long start = System.currentTimeMillis();
        
        if (fadable == null) {
            Global.log(this, "Fadable is NULL");
            return;
        }
        
        if (!transitionComplete) return;
        
        if (getPresentFadable() == fadable) {
            return;
        } else if (getPresentFadable().equals(fadable)) {
            return;
        } else if (!transitionComplete) {
            return;
        }
        
        // Cleared before scheduling so a call arriving now returns early; FadeTiming sets it back
        // to true once fade-in ends.
        setTransitionComplete(false); 
        if (getPresentFadable() == fadable) {
            Global.log(this, "Same Fadable");
            PlainThemePanel blankPanel = new PlainThemePanel();
            switchPanels(null, blankPanel);
            setPresentFadable(blankPanel);
        }
        
        Timer fadeTimer = null;
        FadeTiming timing = null;
        // Daemon thread, so a running fade does not keep the JVM alive; each fade gets its own
        // Timer, which its task cancels at the end.
        fadeTimer = new java.util.Timer("UIPanelFlipTimer", true);
        timing = new FadeTiming(fadeTimer, getPresentFadable(), fadable, stopping, this);
        fadeTimer.scheduleAtFixedRate(timing,(new Date()), 10);
        
        // Measures only the setup time, not the fade, which continues on the timer thread.
        long end = System.currentTimeMillis();
        Global.log(this, "Time: " + (end - start));
    }
    
    public void queueUp(Fadable fadable) {
        waiting.add(fadable);
    }

    public boolean isTransitionComplete() {
        return transitionComplete;
    }

    @Override
    public void setPreviousFadable(Fadable fadable) {
        previousFadable = fadable;
    }

    public Fadable getPreviousFadable() {
        return previousFadable;
    }

    @Override
    public void setTransitionComplete(boolean transitionComplete) {
        this.transitionComplete = transitionComplete;
    }
    
    /**
     * Static, so every switcher instance shares this one lock between the timer thread's wait and
     * the event-thread notify.
     */
    private static final Object VIEW_LOCK = new Object();
    
    /**
     * Timer task run every 10 ms: fadeMode 0 fades out prevFadable, fadeMode 1 fades in newFade.
     * fadeLevel counts tenths of alpha and starts at 10, which is alpha 1.0.
     */
    private static class FadeTiming extends TimerTask {
        
        private float fadeLevel;
        private Timer timer;
        private Fadable prevFadable;
        private Fadable newFade;
        private int fadeMode;
        private boolean complete;
        private float stoppingPoint;
        private Switcher switcher;
        
        /**
         * Defaults the fade-in stopping point to 0.95.
         */
        public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, Switcher switcher) {
            this(timer, fadable, newFade,0.95f,switcher);
            
        }
        
        public FadeTiming(Timer timer, Fadable fadable, Fadable newFade, float stoppingPoint, Switcher switcher) {
            this.timer = timer;
            this.prevFadable = fadable;
            this.newFade = newFade;
            this.fadeMode = 0;
            this.fadeLevel = 10f;
            this.stoppingPoint = stoppingPoint;
            this.switcher = switcher;
        }
        
        public boolean isComplete() {
            return complete;
        }
        
        @Override
        public void run() {
            // Cleared again on every tick, so the switcher reports a fade in progress until the
            // final tick.
            switcher.setTransitionComplete(false);
            if (fadeMode == 0) {
                // FADE OUT
                fadeLevel -= 1.0f;
                // If getAlpha reports the value last set, alpha goes 0.9, 0.8 down to 0.0 over ten
                // ticks, and the switch comes on the eleventh tick, about 110 ms in, since 0.1 is
                // not below 0.1.
                if (prevFadable.getAlpha() < 0.1f) {
                    // SWITCH
                    fadeMode = 1;
                    newFade.setAlpha(0);
                    newFade.fade();
                    prevFadable.cleanUpResources();
                    switcher.setPreviousFadable(prevFadable);
                    switcher.setPresentFadable(newFade);
                    
                    // switchPanels is called while this lock is held, so the event-thread notify
                    // cannot run until wait releases it; the notify cannot be missed, and this
                    // tick blocks until the panel is in place.
                    synchronized(VIEW_LOCK) {
                        switcher.switchPanels(null, newFade);
                        
                         try{
                            VIEW_LOCK.wait();
                         } catch (InterruptedException ie) {
                             
                         }
                    }
                }
                // On the switching tick fadeLevel is -1, so the swapped-out panel gets alpha -0.1.
                prevFadable.setAlpha(fadeLevel / 10f);
                prevFadable.fade();
            } 
            
            // Not an else: on the switching tick fade-in starts at once, with fadeLevel raised
            // back to 0.
            if (fadeMode == 1) {
                // FADE IN
                fadeLevel += 1.0f;
                // With stopping 1.0, alpha climbs 0.1 per tick until it is set to 1.1; the next
                // tick clamps it to 1.0, cancels the timer and marks the transition complete.
                if (newFade.getAlpha() > stoppingPoint) {
                    newFade.setAlpha(stoppingPoint);
                    timer.cancel();
                    switcher.setTransitionComplete(true);
                    return;
                }
                newFade.setAlpha(fadeLevel / 10f);
                newFade.fade();
            } 
        }
        
    }

    /**
     * Records defPanel as the panel to replace only if none is set yet.
     */
    public void initPresentPanels(JPanel defPanel, JPanel leftPanel) {
        
        if (getPresentPanel() == null) {
            setPresentPanel(defPanel);
        }
    }

    /**
     * Sets the starting fadable and its panel without any swap; fadeThruPanels, fastSwitch and
     * isCurrent read the present fadable, so it must be set before they are called.
     */
    public void initFadable(Fadable fader) {
            presentFadable = fader;
            presentFadable.setSwitcher(this);
            setPresentPanel(fader.getThisPanel());
    }
    
    /**
     * Empties the tag registry only; the shared instance keeps its layout and panels.
     */
    public static void cleanUp() {
        layoutMap.clear();
    }

    public void setPresentPanel(JPanel panel) {
        presentPanel = panel;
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

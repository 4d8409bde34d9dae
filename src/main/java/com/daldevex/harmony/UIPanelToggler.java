/*
 * Fades a Fadable panel in or out as a TimerTask, running once per tick of its own daemon Timer
 * and ending by hiding or showing the panel on the Swing event thread. The static hide and show
 * methods build a fresh Timer and task, set the shared canDo flag to false, and schedule the task.
 * While canDo is false, further hide or show requests return false; run() sets it back to true and
 * cancels its timer when the fade ends. On each tick alpha is set to step divided by 10, with step
 * counting down from 10 to hide and up from 0 to show.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.panels.Fadable;

import java.awt.Container;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

public class UIPanelToggler extends TimerTask {

    private Container contentPane;
    private Fadable fadable;
    /**
     * Tick counter, started at 10 for hiding and reset to 0 by showPanel; the G accessors read and
     * write it.
     */
    private float step;
    private boolean complete;
    private boolean hide;
    private Timer timer;
    private static Lock lock = new ReentrantLock();
    /**
     * Alpha applied on the last tick of a show; 1.0 unless showPanel is given another value.
     */
    private float stop;
    /**
     * Holds the most recently scheduled task; each new request replaces it.
     */
    private static UIPanelToggler timing;

    public UIPanelToggler(Container contentPane, Fadable fadable, boolean hide, Timer timer) {
        this(contentPane, fadable, hide, timer, 1.0f);
    }

    public UIPanelToggler(Container contentPane, Fadable fadable, boolean hide, Timer timer, float stop) {
        this.contentPane = contentPane;
        this.fadable = fadable;
        this.hide = hide;
        this.timer = timer;
        this.step = 10.0f;
        this.stop = stop;
    }

    public UIPanelToggler(Container contentPane, Fadable fadable, Timer timer) {
        this(contentPane, fadable, true, timer);
    }

    /**
     * Hides at once with no fade and without reading or changing canDo, so it works even while an
     * animation runs; always returns true.
     */
    public static boolean hidePanelFast(Container container, Fadable fadable) {
        fadable.getThisPanel().setVisible(false);
        return true;
    }

    public static boolean hidePanel(Container container, Fadable fadable) {
        if (!canDo) {
            return false;
        }
        //Timer run in daemon mode, they kill themselves when no one else exists...
        try {
            lock.lock();
            canDo = false;
            Timer fadeTimer = null;
            timing = null;
            fadeTimer = new Timer(true);
            timing = new UIPanelToggler(container, fadable, fadeTimer);
            // First tick after 20 ms, then every 33 ms, a quicker pace than the 75 ms used by the
            // other two starters.
            fadeTimer.scheduleAtFixedRate(timing, 20, 33);
        } finally {
            lock.unlock();
        }
        return true;
    }

    public static boolean hidePanelAfterAWhile(Container container, Fadable fadable, long delay) {
        if (!canDo) {
            return false;
        }
        //Timer run in daemon mode, they kill themselves when no one else exists...
        try {
            lock.lock();
            canDo = false;
            Timer fadeTimer = null;
            timing = null;
            fadeTimer = new Timer(true);
            timing = new UIPanelToggler(container, fadable, fadeTimer);
            // Waits delay milliseconds before the first tick, then ticks every 75 ms.
            fadeTimer.scheduleAtFixedRate(timing, delay, 75);
        } finally {
            lock.unlock();
        }
        return true;
    }
    private static boolean canDo = true;

    public static boolean showAuthorizedPanel(final Container container, Fadable fadable) {
        if (!UIContext.get().isLoggedIn()) {
            return false;
        }
        return showPanel(container, fadable, 1.0f);
    }

    public static boolean showPanel(final Container container, Fadable fadable) {
        return showPanel(container, fadable, 1.0f);
    }

    private class Notifier {

        private boolean complete;

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }
    }

    /**
     * Returns false for a null fadable, a panel that is already visible, or a fade still in
     * progress; otherwise starts at step 0 so the first tick resets alpha to 0 and makes the panel
     * visible.
     */
    public static boolean showPanel(final Container container, Fadable fadable, final float stopAlpha) {
        if (fadable == null) {
            return false;
        }
        if (fadable.getThisPanel().isVisible()) {
            return false;
        }
        if (!canDo) {
            return false;
        }
        lock.lock();
        try {
            canDo = false;
        } finally {
            lock.unlock();
        }
        Timer fadeTimer = null;
        timing = null;
        fadeTimer = new Timer(true);
        timing = new UIPanelToggler(container, fadable, false, fadeTimer, stopAlpha);
        timing.setG(0.0f);
        fadeTimer.scheduleAtFixedRate(timing, 20, 75);

        return true;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public float getG() {
        return step;
    }

    public void setG(float step) {
        this.step = step;
    }

    @Override
    public void run() {
        setComplete(false);
        if (hide) {
            // step drops before the alpha check, and the check reads the alpha set on the previous
            // tick, so from 10 the ticks set 0.9, 0.8 and so on down to 0.0, and the tick after
            // 0.0 ends the fade.
            step -= 1.0f;
            if (fadable.getAlpha() < 0.1f) {
                fadable.setAlpha(0.0f);
                fadable.fade();
                final Runnable run = new Runnable() {

                    @Override
                    public void run() {
                        fadable.getThisPanel().setVisible(false);
                        contentPane.validate();
                    }
                };
                // Visibility and revalidation go through invokeLater because this code runs on the
                // timer thread, not the event thread.
                SwingUtilities.invokeLater(run);
                setComplete(true);
                timer.cancel();
                // Reopens the gate for the next hide or show request.
                canDo = true;
                return;
            }
            fadable.setAlpha(step / 10.0f);
            fadable.fade();
        } else {
            // Only true on the first tick of a show, since step is incremented right after.
            if (Float.compare(step, 0.0f) == 0) {
                fadable.setAlpha(0.0f);
                fadable.fade();
                final Runnable run = new Runnable() {

                    @Override
                    public void run() {
                        fadable.getThisPanel().setVisible(true);
                        contentPane.validate();
                    }
                };
                SwingUtilities.invokeLater(run);
            }
            step += 1.0f;
            // This check also reads the previous tick's alpha: ticks set 0.1 up to 1.0, then the
            // next tick sees 1.0 above 0.9 and replaces it with stop. A stop below 1.0 is
            // therefore reached only after one tick at full alpha.
            if (fadable.getAlpha() > 0.9f) {
                fadable.setAlpha(stop);
                fadable.fade();
                setComplete(true);
                timer.cancel();
                canDo = true;
                return;
            }
            fadable.setAlpha(step / 10.0f);
            fadable.fade();
        }
    }
}

/*
 * Periodically refreshes registered table models and TimingUpdatable objects from a single eager
 * instance. The first call to get() starts a daemon timer with a 10-second period. On each tick
 * the timer copies both static registration lists. It fires tableDataChanged for every model that
 * has more data, and calls onUpdateRefresh with the current time on every updatable, each on a new
 * thread. Registration and removal can happen from any thread at any time.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HarmonyModelUpdater {

    private static final HarmonyModelUpdater INSTANCE = new HarmonyModelUpdater();

    private HarmonyModelUpdater() {
    }

    /**
     * Static synchronized lists shared through the single instance. addAll on a synchronized list
     * copies it under its lock, so each tick iterates a stable snapshot while registrations
     * continue.
     */
    private static final List<ContextTableModel> REGISTERED_MODELS = Collections.synchronizedList(new ArrayList<ContextTableModel>());
    private static final List<TimingUpdatable> UPDATABLE = Collections.synchronizedList(new ArrayList<TimingUpdatable>());

    /**
     * Every call to get() requests a 10-second refresh, but only the first call schedules
     * anything.
     */
    public static HarmonyModelUpdater get() {
        INSTANCE.activateAutoRefresh(10);
        return INSTANCE;
    }
    /**
     * A daemon timer, so it does not keep the JVM alive at exit.
     */
    private Timer autoRefreshTimer = new Timer(true);
    private boolean activated = false;

    /**
     * After the first activation later calls are ignored, whatever period they ask for.
     * cancelAutoRefresh leaves the flag set, so it cannot be restarted this way. For seconds=10
     * the first tick comes after 10000 ms and then every 10000 ms. A cancelled Timer takes no new
     * tasks, hence the fresh one.
     */
    public final void activateAutoRefresh(int seconds) {
        if (this.activated) {
            return;
        }
        autoRefreshTimer.cancel();
        autoRefreshTimer = new Timer(true);
        // the refresh task is scheduled on the timer to run every given number of seconds
        autoRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<ContextTableModel> REGISTERED_MODELS1 = Collections.synchronizedList(new ArrayList<ContextTableModel>());
                REGISTERED_MODELS1.addAll(REGISTERED_MODELS);
                List<TimingUpdatable> UPDATABLE1 = Collections.synchronizedList(new ArrayList<TimingUpdatable>());
                UPDATABLE1.addAll(UPDATABLE);
                try {

                    for (final ContextTableModel contextTableModel : REGISTERED_MODELS1) {
                        // Only models that report more data are told to refresh.
                        if (contextTableModel.hasMoreData()) {

                            // Each refresh runs on its own thread, so a slow listener does not
                            // hold up the timer tick.
                            Runnable update = new Runnable() {
                                @Override
                                public void run() {
                                    contextTableModel.fireTableDataChanged();
                                }
                            };
                            (new Thread(update)).start();
                        }
                    }
                    for (final TimingUpdatable updatable : UPDATABLE1) {
                        Runnable update = new Runnable() {
                            @Override
                            public void run() {
                                updatable.onUpdateRefresh(new Date());
                            }
                        };
                        (new Thread(update)).start();

                    }

                } catch (Exception e) {
                    // Only catches failures in the loops themselves. Exceptions thrown inside the
                    // spawned threads are not caught here.
                    Global.log(this, e, "Model Updater Crashed While Attempting Some Model Updates");
                }

            }
        }, seconds * 1000L, seconds * 1000L);

        activated = true;
    }

    public void cancelAutoRefresh() {
        autoRefreshTimer.cancel();
    }

    public void registerModel(ContextTableModel model) {
        REGISTERED_MODELS.add(model);
    }

    public void registerUpatable(TimingUpdatable model) {
        UPDATABLE.add(model);
    }

    /**
     * Removal uses equals and drops only the first matching entry, so a model registered twice
     * stays registered once.
     */
    public void deRegisterModel(ContextTableModel model) {
        REGISTERED_MODELS.remove(model);
    }

    public void deRegisterUpatable(TimingUpdatable model) {
        UPDATABLE.remove(model);
    }
}

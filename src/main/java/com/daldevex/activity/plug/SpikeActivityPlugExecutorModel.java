package com.daldevex.activity.plug;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Queue of background plugs and the table model that shows them, one row per plug.
 * <p/>
 * A queued plug is run on the system thread service (the one set with setSystemThreadService, or a
 * pool of daemon threads when none is set). Plugs start in queue order; a plug added at the top
 * starts before those still waiting. A plug that fails is logged and the queue goes on. Plugs that
 * a running plug adds are queued when it has finished, and a plug refreshed while it runs is run
 * again after it has finished.
 * <p/>
 * The rows shown are copied on the Swing event thread, so the table only ever sees them change
 * there.
 */
public class SpikeActivityPlugExecutorModel extends ContextTableModel<SpikeActivityPlug> {

    private static final Logger LOG = Logger.getLogger(SpikeActivityPlugExecutorModel.class.getName());

    private static final SpikeActivityPlugExecutorModel INSTANCE = new SpikeActivityPlugExecutorModel();

    /**
     * The queue in row order; guarded by this model.
     */
    private final List<SpikeActivityPlug> plugs = new ArrayList<SpikeActivityPlug>();
    /**
     * Plugs waiting to run, first to start at the head.
     */
    private final Deque<SpikeActivityPlug> pending = new ArrayDeque<SpikeActivityPlug>();
    private final Set<SpikeActivityPlug> running = new HashSet<SpikeActivityPlug>();
    /**
     * Plugs refreshed while they were running.
     */
    private final Set<SpikeActivityPlug> runAgain = new HashSet<SpikeActivityPlug>();
    /**
     * The rows as the table sees them; replaced on the Swing event thread only.
     */
    private volatile List<SpikeActivityPlug> shownPlugs = new ArrayList<SpikeActivityPlug>();
    private ExecutorService systemThreadService;
    /**
     * Plugs added by the plug running on this thread, queued when it has finished.
     */
    private final ThreadLocal<List<Runnable>> addedWhileRunning = new ThreadLocal<List<Runnable>>();

    /**
     * The model shared by the application.
     */
    public static SpikeActivityPlugExecutorModel getInstance() {
        return INSTANCE;
    }

    public synchronized void setSystemThreadService(ExecutorService systemThreadService) {
        this.systemThreadService = systemThreadService;
    }

    synchronized ExecutorService getSystemThreadService() {
        if (systemThreadService == null) {
            systemThreadService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "plug-executor");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return systemThreadService;
    }

    /**
     * Shows the plug in the first row and runs it before the plugs still waiting.
     */
    public void addEventPlugAtTop(SpikeActivityPlug plug) {
        queue(plug, true);
    }

    /**
     * Shows the plug in the last row and runs it after the plugs already waiting.
     */
    public void addEventPlugAtBottom(SpikeActivityPlug plug) {
        queue(plug, false);
    }

    private void queue(SpikeActivityPlug plug, boolean atTop) {
        AbstractSpikeActivityPlug adding = runningOnThisThread();
        if (adding != null) {
            if (atTop) {
                adding.addNewEventViewFromTop(plug);
            } else {
                adding.addNewEventView(plug);
            }
            return;
        }
        List<Runnable> deferred = addedWhileRunning.get();
        if (deferred != null) {
            final SpikeActivityPlug addedPlug = plug;
            final boolean addedAtTop = atTop;
            deferred.add(new Runnable() {
                @Override
                public void run() {
                    queue(addedPlug, addedAtTop);
                }
            });
            return;
        }
        synchronized (this) {
            if (plugs.contains(plug)) {
                refreshEvent(plug);
                return;
            }
            if (isAlreadyQueued(plug)) {
                return;
            }
            if (atTop) {
                plugs.add(0, plug);
                pending.addFirst(plug);
            } else {
                plugs.add(plug);
                pending.addLast(plug);
            }
            if (plug instanceof AbstractSpikeActivityPlug) {
                ((AbstractSpikeActivityPlug) plug).queuedOn(this);
            }
        }
        showPlugs();
        startNext();
    }

    /**
     * The running plug whose computeUpdate runs on the calling thread, or null.
     */
    private synchronized AbstractSpikeActivityPlug runningOnThisThread() {
        for (SpikeActivityPlug other : running) {
            if (other instanceof AbstractSpikeActivityPlug && ((AbstractSpikeActivityPlug) other).getExecutingThread() == Thread.currentThread()) {
                return (AbstractSpikeActivityPlug) other;
            }
        }
        return null;
    }

    /**
     * A plug that does not allow several instances is not queued while another plug with its id
     * is waiting or running.
     */
    private boolean isAlreadyQueued(SpikeActivityPlug plug) {
        if (!(plug instanceof AbstractSpikeActivityPlug) || ((AbstractSpikeActivityPlug) plug).isMultiple()) {
            return false;
        }
        String plugId = plug.getPlugId();
        for (SpikeActivityPlug other : plugs) {
            if (plugId != null && plugId.equals(other.getPlugId()) && (pending.contains(other) || running.contains(other))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the plug off the rows; if it has not started yet it will not run. A running plug runs
     * on to its end.
     */
    public void removeEventPlug(SpikeActivityPlug plug) {
        synchronized (this) {
            plugs.remove(plug);
            pending.remove(plug);
            runAgain.remove(plug);
        }
        showPlugs();
    }

    /**
     * Runs a plug of this model again: after the plugs waiting, or, when it is running now, as
     * soon as it has finished.
     */
    public void refreshEvent(SpikeActivityPlug plug) {
        synchronized (this) {
            if (!plugs.contains(plug) || pending.contains(plug)) {
                return;
            }
            if (running.contains(plug)) {
                runAgain.add(plug);
                return;
            }
            pending.addLast(plug);
        }
        startNext();
    }

    /**
     * The table model that shows the plugs; this model itself.
     */
    public ContextTableModel<SpikeActivityPlug> getPlugEventFeedbackModel() {
        return this;
    }

    /**
     * The plug's row in the queue, or -1.
     */
    synchronized int rowOf(SpikeActivityPlug plug) {
        return plugs.indexOf(plug);
    }

    private void startNext() {
        getSystemThreadService().execute(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    private void runNext() {
        SpikeActivityPlug plug;
        synchronized (this) {
            plug = pending.pollFirst();
            if (plug == null) {
                return;
            }
            running.add(plug);
        }
        boolean again;
        List<Runnable> outer = addedWhileRunning.get();
        List<Runnable> deferred = new ArrayList<Runnable>();
        addedWhileRunning.set(deferred);
        try {
            if (plug instanceof AbstractSpikeActivityPlug) {
                ((AbstractSpikeActivityPlug) plug).execute(this);
            } else {
                plug.computeUpdate(this, rowOf(plug), 0);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Plug failed: " + plug.getEventName(), e);
        } finally {
            synchronized (this) {
                running.remove(plug);
                again = runAgain.remove(plug) && plugs.contains(plug);
                if (again) {
                    pending.addLast(plug);
                }
            }
            if (outer != null) {
                addedWhileRunning.set(outer);
            } else {
                addedWhileRunning.remove();
            }
            for (Runnable add : deferred) {
                add.run();
            }
        }
        if (again) {
            startNext();
        }
    }

    private synchronized List<SpikeActivityPlug> copyPlugs() {
        return new ArrayList<SpikeActivityPlug>(plugs);
    }

    /**
     * Brings the rows shown up to date with the queue.
     */
    private void showPlugs() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                shownPlugs = copyPlugs();
                fireTableDataChanged();
            }
        });
    }

    /**
     * Redraws the plug's row, if it is shown.
     */
    void showPlug(final SpikeActivityPlug plug) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int row = shownPlugs.indexOf(plug);
                if (row != -1) {
                    fireTableRowsUpdated(row, row);
                }
            }
        });
    }

    @Override
    public int getRowCount() {
        return shownPlugs.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        List<SpikeActivityPlug> rows = shownPlugs;
        return rowIndex < rows.size() ? rows.get(rowIndex) : null;
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return getValueAt(rowIndex, columnIndex);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        SpikeActivityPlug plug = (SpikeActivityPlug) getValueAt(rowIndex, columnIndex);
        return plug != null ? plug.getEventName() : super.loadContextHeadingFor(rowIndex, columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return SpikeActivityPlug.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return "Events";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

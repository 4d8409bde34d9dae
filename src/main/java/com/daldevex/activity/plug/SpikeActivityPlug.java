package com.daldevex.activity.plug;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

/**
 * A background job as the executor model queues, runs and shows it: one row of the model per plug.
 * The model calls computeUpdate on its thread service, passing itself and the plug's row and
 * column, and the views read the plug's name, icon, message, progress and actions.
 */
public interface SpikeActivityPlug {

    /**
     * Does the plug's work. Row and column are where the plug sits in the model, so the plug can
     * refresh its own cell while it works.
     */
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception;

    public String getPlugId();

    public String getEventName();

    public String getMessage();

    /**
     * When the plug was made or last started.
     */
    public Date getEventDate();

    public ImageIcon getIcon();

    /**
     * True when the view should draw a progress bar from getPresentActionValue and
     * getTotalMetric.
     */
    public boolean shouldIndicatedProgress();

    public long getPresentActionValue();

    public long getTotalMetric();

    /**
     * The information the plug has put out, for a message board.
     */
    public ContextTableModel getEventReportModel();

    /**
     * Actions offered on the plug's context menu.
     */
    public List<SpikeActivityPlugEventAction> getRelatedActions();

    /**
     * Extra menu for the plug's context menu, or null for none.
     */
    public JMenu getCustomContextMenu();

    /**
     * Run when the user double-clicks the plug's row; never null.
     */
    public Runnable getDoubleClickAction();

    public void addProcessCompletionListener(ProcessCompletionListener listener);

    /**
     * Told when a plug is marked complete.
     */
    public interface ProcessCompletionListener {

        public void onProcessComplete(Date completeDate);
    }
}

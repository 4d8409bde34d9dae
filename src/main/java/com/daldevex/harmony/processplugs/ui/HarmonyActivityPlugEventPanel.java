/*
 * Lists activity plugs in a table and reacts to what the user does with a row; one shared
 * HarmonyTableObjectRenderer paints every cell. A TableContextManager built in the constructor
 * sends a selected row's details to an optional message board and rebuilds the popup menu on
 * right-click from the plug's actions and custom menu. It also passes double-clicks back to this
 * panel, which is its trigger listener. Rows come from the model given to setModel, while the
 * Remove and Refresh menu items act on the shared SpikeActivityPlugExecutorModel instance. As a
 * data-capturing form the panel returns the plug the manager currently holds.
 */
package com.daldevex.harmony.processplugs.ui;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugEventAction;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.activity.plug.views.SpikePlugEventMessageBoard;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class HarmonyActivityPlugEventPanel extends Theme_F9F9F9_HarmonyPanel implements TableCellRenderer,
        MouseMotionListener, ActionListener, TableContextTriggerListener<SpikeActivityPlug>,
        TableItemSelectionListener<SpikeActivityPlug>, DataCapturingComponent<SpikeActivityPlug> {

    /**
     * Only stored and returned in this class; HarmonyEventSystemPanel sets it to true.
     */
    private boolean hideTitleBar;
    /**
     * Optional target for selection details; while it is null, selecting a row changes nothing
     * outside the table.
     */
    private SpikePlugEventMessageBoard plugMessageBoard;

    public boolean isHideTitleBar() {
        return hideTitleBar;
    }

    public void setHideTitleBar(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
    }

    /**
     * Get the value of plugMessageBoard
     *
     * @return the value of plugMessageBoard
     */
    public SpikePlugEventMessageBoard getPlugMessageBoard() {
        return plugMessageBoard;
    }

    /**
     * Set the value of plugMessageBoard
     *
     * @param plugMessageBoard new value of plugMessageBoard
     */
    public void setPlugMessageBoard(SpikePlugEventMessageBoard plugMessageBoard) {
        this.plugMessageBoard = plugMessageBoard;
    }
    /**
     * Handles selection and the popup menu for eventPlugTable and holds the plug that Remove,
     * Refresh and inputAfterSubmit work on.
     */
    private TableContextManager<SpikeActivityPlug> manager;
    /**
     * One component reused for every cell: it is set up again for each cell and then painted, so
     * no caller should keep it between cells.
     */
    private HarmonyTableObjectRenderer renderer;
    /**
     * Set to true once construction finishes; after that it changes only through setRunning.
     */
    private boolean running;
    /**
     * Model whose feedback table model backs eventPlugTable; it stays null until setModel receives
     * a non-null model.
     */
    private SpikeActivityPlugExecutorModel myProcessModel;

    /**
     * Creates new form HarmonyActivityPlugEventPanel
     */
    public HarmonyActivityPlugEventPanel() {
        // Builds the panel with the close button hidden.
        this(false);
    }

    public HarmonyActivityPlugEventPanel(boolean showClose) {
        // initComponents must run first, because every widget used below is created there,
        // including the table and popup menu passed to the manager.
        initComponents();
        renderer = new HarmonyTableObjectRenderer();
        closeButton.setVisible(showClose);

        // This panel renders both SpikeActivityPlug and String columns, so a value in a String
        // column is still cast to SpikeActivityPlug and must be one.
        eventPlugTable.setDefaultRenderer(SpikeActivityPlug.class, this);
        eventPlugTable.setDefaultRenderer(String.class, this);

        // The subclass defines what selecting and right-clicking a row do; the manager passes in
        // the plug under the click with its row and column.
        manager = new TableContextManager<SpikeActivityPlug>(eventPlugTable, contextMenu, contextHeading) {
            @Override
            protected void onSelectionMade(SpikeActivityPlug updatePlug, int row, int col) {
                // Sends the plug's report model, message and event name to the board. In
                // HarmonyEventDisplayPanel, setEventDescription and setEventManagerTitle write the
                // same label, so the event name, set last, is what stays visible there.
                ContextTableModel infoModel = updatePlug.getEventReportModel();
                if (plugMessageBoard != null) {
                    plugMessageBoard.setEventInformationModel(infoModel);
                    plugMessageBoard.setEventDescription(updatePlug.getMessage());
                    plugMessageBoard.setEventManagerTitle(updatePlug.getEventName());
                }
            }

            @Override
            protected void onRightClicked(SpikeActivityPlug updatePlug, int row, int col) {
                // The menu is rebuilt on every right-click so no items from a previously clicked
                // plug remain, and jSeparator1 from initComponents is not added back. For a plug
                // with two actions and a custom menu, the result is heading, Remove, Refresh, two
                // action items, a separator and the custom menu: seven entries.
                contextMenu.removeAll();
                contextHeading.setText("Process ID: " + updatePlug.getPlugId());
                contextMenu.add(contextHeading);
                contextMenu.add(eventItem);
                contextMenu.add(refreshEventItem);

                List<SpikeActivityPlugEventAction> actions = updatePlug.getRelatedActions();
                // Each related action becomes one menu item, showing its name, its description as
                // the tooltip, and its icon.
                for (final SpikeActivityPlugEventAction shopUpdateEventAction : actions) {
                    JMenuItem plugMenuItem = new JMenuItem();
                    plugMenuItem.setFont(UIFonts.get("TAHOMA_1_11"));
                    plugMenuItem.setText(shopUpdateEventAction.getActionName());
                    plugMenuItem.setToolTipText(shopUpdateEventAction.getEventDescripton());
                    plugMenuItem.setIcon(shopUpdateEventAction.getActionIcon());
                    plugMenuItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The action's process is queued to run later on the event dispatch
                            // thread. The item is then taken out of the menu, so it cannot be
                            // chosen again until the next right-click rebuilds the menu.
                            SwingUtilities.invokeLater(shopUpdateEventAction.getActionProcess());
                            contextMenu.remove(plugMenuItem);
                        }
                    });
                    contextMenu.add(plugMenuItem);
                }
                // A null custom menu adds nothing, not even the separator.
                JMenu customMenu = updatePlug.getCustomContextMenu();
                if (customMenu != null) {
                    contextMenu.add(new JSeparator());
                    contextMenu.add(customMenu);
                }
            }
        };
        // This panel receives double-click, selection and Enter events; the listener is set before
        // configure is called.
        manager.setTriggerListener(this);
        manager.configure();
        running = true;
    }

    /**
     * A null model is ignored and the previous model and table contents stay; otherwise the table
     * switches to the model's plug event feedback table model.
     */
    public void setModel(SpikeActivityPlugExecutorModel model) {
        if (model != null) {
            myProcessModel = model;
            eventPlugTable.setModel(model.getPlugEventFeedbackModel());
        }
    }

    /**
     * Adds the plug at the bottom through the model, not the table; it is dropped without notice
     * while no non-null model has been set.
     */
    public void addEventPlug(SpikeActivityPlug updatePlug) {
        if (myProcessModel != null) {
            myProcessModel.addEventPlugAtBottom(updatePlug);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * for some default stand alone use of this class, a close button can also
     * be show or removed.
     */
    public void showCloseButton() {
        closeButton.setVisible(true);
    }

    public void hideCloseButton() {
        closeButton.setVisible(false);
    }

    /**
     * Returns the live table, so changes made to its model or renderers from outside do not go
     * through setModel.
     */
    public JTable getEventPlugTable() {
        return eventPlugTable;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        eventItem = new JMenuItem();
        refreshEventItem = new JMenuItem();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator2 = new JSeparator();
        closeButton = new JButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        eventTableScrollPane = new JScrollPane();
        // Every rendered cell component is made non-opaque, whatever its selection state, so the
        // themed background shows through the cells.
        eventPlugTable =  new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer,
                    int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };

        // Placeholder text; onRightClicked replaces it with "Process ID: " followed by the plug id
        // on each right-click.
        contextHeading.setFont(UIFonts.get("TAHOMA_1_11"));
        contextHeading.setText("jMenuItem1");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        eventItem.setFont(UIFonts.get("TAHOMA_1_11"));
        eventItem.setText("Remove Event");
        eventItem.setToolTipText("Hides this events info");
        // Both built-in items report to this panel, and actionPerformed tells them apart by their
        // source.
        eventItem.addActionListener(this);
        contextMenu.add(eventItem);

        refreshEventItem.setFont(UIFonts.get("TAHOMA_1_11"));
        refreshEventItem.setText("Refresh Event");
        refreshEventItem.setToolTipText("Refreshes the Event and reloads new data");
        refreshEventItem.addActionListener(this);
        contextMenu.add(refreshEventItem);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap(55, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        closeButton.setBackground(new Color(204, 204, 204));
        closeButton.setFont(UIFonts.get("TAHOMA_1_11"));
        closeButton.setText("Hide Event");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        eventTableScrollPane.setBorder(null);
        // Right-to-left orientation puts the vertical scroll bar on the left side of the table.
        eventTableScrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        eventTableScrollPane.setOpaque(false);
        eventTableScrollPane.setViewportBorder(null);
        eventTableScrollPane.getVerticalScrollBar().setBorder(null);
        eventTableScrollPane.getHorizontalScrollBar().setBorder(null);

        // Table, scroll pane and viewport are all non-opaque, so the table's black background is
        // not painted and the panel theme shows through.
        eventPlugTable.setBackground(new Color(0, 0, 0));
        eventPlugTable.setGridColor(new Color(255, 255, 255));
        eventPlugTable.setOpaque(false);
        // Each plug row is 170 pixels tall, and the shared renderer fills that height.
        eventPlugTable.setRowHeight(170);
        eventPlugTable.setShowHorizontalLines(false);
        eventPlugTable.setShowVerticalLines(false);
        // This setting applies to the default header, which setTableHeader(null) removes further
        // down.
        eventPlugTable.getTableHeader().setReorderingAllowed(false);
        eventPlugTable.setUpdateSelectionOnSort(false);
        eventTableScrollPane.setViewportView(eventPlugTable);
        eventTableScrollPane.getViewport().setOpaque(false);
        eventTableScrollPane.getViewport().setBorder(null);

        eventPlugTable.setBorder(null);
        // Without a header, the scroll pane shows only plug rows. The grid colour ends up black,
        // though both kinds of grid line were turned off above.
        eventPlugTable.setTableHeader(null);
        eventPlugTable.setGridColor(Color.black);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
        );

        // Only tGrayThemeSimplePanel2, which holds the scroll pane, is laid out in this panel, and
        // it fills the panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Dispatches by the identity of the source; events from any other source are ignored.
        if (evt.getSource() == eventItem) {
            eventItemActionPerformed(evt);
        } else if (evt.getSource() == refreshEventItem) {
            refreshEventItemActionPerformed(evt);
        }
    }

    private void eventItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_eventItemActionPerformed
        // Removes the plug the manager holds from the shared executor model instance, not from
        // myProcessModel. The two are the same object when the model came from getInstance, as it
        // does in HarmonyEventSystemPanel.
        SpikeActivityPlug plug = manager.getPresentObject();
        SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
        model.removeEventPlug(plug);
    }//GEN-LAST:event_eventItemActionPerformed

    private void basicBlackLabel1MouseDragged(MouseEvent evt) {//GEN-FIRST:event_basicBlackLabel1MouseDragged
        // Moves the parent window so its top-left corner sits 35 pixels left of and 10 pixels
        // above the pointer; a pointer at (500, 300) on screen puts the window at (465, 290).
        // Without a parent window nothing moves.
        if (this.getParentUI() != null) {
            Point dragPoint = evt.getLocationOnScreen();
            dragPoint.translate(-35, -10);
            this.getParentUI().setLocation(dragPoint);
        }
    }//GEN-LAST:event_basicBlackLabel1MouseDragged

    private void refreshEventItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshEventItemActionPerformed
        // Asks the shared model instance to refresh the plug the manager holds, the same plug
        // Remove would act on.
        SpikeActivityPlug plug = manager.getPresentObject();
        SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
        model.refreshEvent(plug);
    }//GEN-LAST:event_refreshEventItemActionPerformed

    /**
     * Neither MouseMotionListener method does anything.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires every value to be a SpikeActivityPlug; the shared renderer is set up
        // for this cell and returned, so all cells share one component.
        SpikeActivityPlug plug = (SpikeActivityPlug) value;
        renderer.setHarmonyEventActivity(plug, isSelected);
        return renderer;
    }

    @Override
    public void onItemDoubleClicked(SpikeActivityPlug selected, int r, int c) {
        // Queues the plug's double-click action on the event dispatch thread instead of running it
        // inside the mouse handler.
        SwingUtilities.invokeLater(selected.getDoubleClickAction());
    }

    @Override
    public void onItemSelected(SpikeActivityPlug selected, int r, int c) {
    }

    @Override
    public void onEnterPressed(SpikeActivityPlug selected, int r, int c) {
    }

    @Override
    public SpikeActivityPlug inputAfterSubmit() {
        // The plug the manager currently holds is the data this form returns.
        return manager.getPresentObject();
    }

    @Override
    public boolean cancelAction() {
        // Always returns true, whatever state the panel is in.
        return true;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(SpikeActivityPlug initModel) {
    }

    /**
     * Window this panel sits in, set through setParentUI; the drag handler moves this window.
     */
    private Window parentUI;

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the Fadable form returned to callers.
        return HarmonyActivityPlugEventPanel.this;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JMenuItem eventItem;
    private JTable eventPlugTable;
    private JScrollPane eventTableScrollPane;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JMenuItem refreshEventItem;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables
}

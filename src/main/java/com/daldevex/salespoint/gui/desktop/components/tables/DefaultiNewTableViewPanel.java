/*
 * Shows one table of items in a themed panel with a heading, an instructions label and a toolbar,
 * and collects the chosen items through a context controller running in basket mode. The
 * constructor builds the Swing tree, registers this panel as configurer and double-click listener
 * of the table panel, and hands it the model. When onConfigure is asked about the table panel's
 * current table, it creates an ItemSelectorControl wired back to this panel as blocking and
 * trigger listener. That controller is the shared state: inputAfterSubmit reads its basket items,
 * so onConfigure must have run first. Toolbar clicks arrive in actionPerformed: Select Records
 * clears the cancelled flag and closes, Cancel sets it and closes, and Refresh reloads the model.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.table.TableModel;

/**
 * This is a table that shows related items. Basically a simple item selector
 */
public class DefaultiNewTableViewPanel<T> extends PlainThemePanel implements DataCapturingComponent<List<T>>,
        ActionListener,
        MouseListener,
        PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer,
        TableDataBlockContextListener<T>, // Use to call the listener objects from within the context
        TableContextTriggerListener<T>, // Use to trap the T selected object to support the navigation
        TableItemSelectionListener<T> {// Use to get the double click results

    /**
     * The model supplied to the constructor; refresh, cleanup and the double-click repaint all act
     * on this reference rather than on whatever model the current table reports.
     */
    private ContextTableModel<T> tableModel;
    /**
     * Set only by onConfigure when it is asked about the table panel's current table, and null
     * before that.
     */
    private ItemSelectorControl controller;

    /**
     * Default constructor
     *
     * @param model
     */
    public DefaultiNewTableViewPanel(ContextTableModel<T> model) {

        // Construct your component with all the tables
        initComponents();

        // Set configurer
        itemPlainTable.setConfigurer(this);


        // Assigned before configureTable below, which receives this field; swapping the two would
        // pass null. Every call on itemPlainTable has to follow initComponents, because that is
        // where the table panel is created.
        this.tableModel = model;

        // Configure the table
        itemPlainTable.configureTable(true,
                false,
                tableModel
        );

        // Routes double-clicks on table rows to onItemDoubleClicked in this panel.
        itemPlainTable.setDoubleClickListener(this);


    }

    /**
     * Sets the top heading
     *
     * @param text
     */
    public void setHeading(String text) {

        // The text is placed inside an HTML bold element without escaping, so any markup within
        // the text is rendered rather than shown literally.
        this.headingLabel.setText("<html><b>" + text + "</b></html>");

    }

    /**
     * Sets the information details
     *
     * @param text
     */
    public void setInfo(String text) {

        // Replaces the instructions text set in initComponents, wrapping it as an HTML paragraph
        // the same way the default text uses HTML.
        this.infoLabel.setText("<html><p>" + text + "</p></html>");

    }

    /**
     * Configures the table and its menu
     *
     * @param refTable
     * @param popupMenu
     * @param menuItem
     * @return
     */
    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu popupMenu, JMenuItem menuItem) {

        // Return only the top table controller
        if (refTable == itemPlainTable.getCurrentTable()) {
            // Each call for the current table builds a fresh controller and drops the previous
            // one, so inputAfterSubmit reads only the newest controller's basket. The popupMenu
            // and menuItem arguments are not used; the controller gets this panel's own
            // contextMenu and contextHeading instead.
            controller = new ItemSelectorControl(refTable,
                    contextMenu,
                    contextHeading);

            // Configure
            controller.setBlockingListener(this);
            // This panel receives the blocking callbacks, onItemBlocked and onBlockedItemsCleared,
            // and the trigger callbacks from the controller.
            controller.setTriggerListener(this);
            // Basket mode goes with getBasketItems, which inputAfterSubmit returns as the panel's
            // result.
            controller.setBasketMode(true);

            // Returning the manager is the only way the table panel gets hold of it; getController
            // exposes the same instance.
            return controller;

        } else {

            // Any table other than the current one gets no context manager.
            return null;

        }

    }

    /**
     * Returns the controller responsible for this
     *
     * @return
     */
    public DefaultHATableContextManager getController() {

        // Returns null until onConfigure has run for the current table.
        return controller;

    }

    @Override
    public void requestFocus() {
        // Focuses the panel first and then passes focus on to the table panel, so keyboard input
        // reaches the table.
        super.requestFocus();

        this.itemPlainTable.requestFocus();

    }

    /**
     * @return the model of the current table
     */
    public TableModel getCurrentTableModel() {

        // Get the table model of the currently loaded table
        return itemPlainTable.getCurrentTable().getModel();

    }

    /**
     * A single selection needs no handling here; picking items goes through the controller and
     * double-clicks.
     */
    @Override
    public void onItemSelected(T item, int row, int column) {

    }

    /**
     * Enter presses are ignored.
     */
    public void onEnterPressed(T item, int row, int column) {


    }

    /**
     * Only the clicked row is redrawn: a double-click on row 3 fires an update for rows 3 through
     * 3, so the table repaints just that row.
     */
    @Override
    public void onItemDoubleClicked(T item, int row, int column) {

        // refresh the double-clicked row
        tableModel.fireTableRowsUpdated(row, row);


    }

    /**
     * Releases resources by delegating to the model given to the constructor.
     */
    @Override
    public void cleanUpResources() {

        // clean up table resources
        tableModel.cleanUp();

    }

    @Override
    public List<T> inputAfterSubmit() {
        
        // Relies on onConfigure having created the controller, because controller stays null until
        // then.
        return controller.getBasketItems();

    }

    /**
     * Nothing is reset; the panel keeps its table and controller as they are.
     */
    @Override
    public void resetPanel() {
        
    }

    /**
     * The supplied list is ignored; the table's content comes only from the model passed to the
     * constructor.
     */
    @Override
    public void initResources(List<T> initModel) {
        
    }

    public void onItemBlocked(Object item, List blockedItems, int row, int column) {

        // Logs to standard output only. blockedItems must be non-null because size is called on
        // it; for example, a list holding three items prints Total Blocked: 3.
        System.out.println("Item Blocked: " + item);

        // Display the number of blocked items
        System.out.println("Total Blocked: " + blockedItems.size());


    }

    /**
     * Logs only the cleared item; the rows and column arguments are not used.
     */
    public void onBlockedItemsCleared(Object item, int rows, int column) {


        // Display the removed item
        System.out.println("Item Removed: " + item);

    }

    /**
     * Context manager for the item table
     */
    private final class ItemSelectorControl extends DefaultHATableContextManager<T> {

        /**
         * Passes the table, popup menu and heading item straight to the base context manager.
         */
        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        /**
         * A selection made through the context manager triggers no extra action in this panel.
         */
        @Override
        protected void onSelectionMade(T obj) {
            
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created first, then configured and laid out. This panel itself holds
        // mainGreySurfacePanel, which stacks the heading panel above a body holding the
        // instructions label, the tabbed table and the toolbar.
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        whiteLabel1 = new WhiteLabel();
        selectedRenderer = new FadeLabel();
        tableHeaderRenderer = new Theme_000000_HarmonyPanel();
        tableHeaderLabel = new FadeLabel();
        tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tableHeaderILabel = new JLabel();
        normalRenderer = new JLabel();
        titleBarPanel = new Theme_000000_HarmonyPanel();
        categoryInfoLabel = new LightGrayThemeLabel();
        contextMenu1 = new JPopupMenu();
        contextHeading1 = new JMenuItem();
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        tableHeadingLabel = new PlainThemePanel();
        headingLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        selectRecordsButton = new JButton();
        refreshButton = new JButton();
        closeButton = new JButton();
        infoLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        // The table panel that holds the item table; the constructor can configure it only after
        // this method returns.
        itemPlainTable = new PlainWhiteEditableTablePanel<>();

        // This popup and its heading item are the ones handed to the controller in onConfigure.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13")); // NOI18N
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        whiteLabel1.setText("whiteLabel1");

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N

        tableHeaderRenderer.setApplyTranspenrencyPanel(false);
        // Clicks on this renderer panel, tableHeaderLabel and titleBarPanel all arrive in
        // mouseClicked, which dispatches them to empty handlers.
        tableHeaderRenderer.addMouseListener(this);

        tableHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        tableHeaderLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        tableHeaderLabel.addMouseListener(this);

        GroupLayout tableHeaderRendererLayout = new GroupLayout(tableHeaderRenderer);
        tableHeaderRenderer.setLayout(tableHeaderRendererLayout);
        // In these GroupLayout calls -1 means the default size and -2 the preferred size; here the
        // label prefers 163 pixels wide and may grow up to Short.MAX_VALUE.
        tableHeaderRendererLayout.setHorizontalGroup(tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableHeaderLabel, GroupLayout.Alignment.TRAILING, -1, 163, Short.MAX_VALUE)
        );
        tableHeaderRendererLayout.setVerticalGroup(tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableHeaderLabel, -1, 33, Short.MAX_VALUE)
        );

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableHeaderIPanel.setCastShadow(true);
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setThemeKey("99CC00");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
            .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tableHeaderIPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableHeaderILabel, -1, 177, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        tableHeaderIPanelLayout.setVerticalGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, -1, -1, Short.MAX_VALUE))
            .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, -1, 32, Short.MAX_VALUE))
        );

        normalRenderer.setBackground(new Color(102, 102, 102));
        normalRenderer.setForeground(new Color(255, 255, 255));
        normalRenderer.setText("jLabel1");

        titleBarPanel.setApplyTranspenrencyPanel(false);
        titleBarPanel.setThemeKey("FFFFFF");
        titleBarPanel.addMouseListener(this);

        categoryInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        categoryInfoLabel.setText("--");
        categoryInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N

        GroupLayout titleBarPanelLayout = new GroupLayout(titleBarPanel);
        titleBarPanel.setLayout(titleBarPanelLayout);
        titleBarPanelLayout.setHorizontalGroup(titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(categoryInfoLabel, -1, 953, Short.MAX_VALUE)
        );
        titleBarPanelLayout.setVerticalGroup(titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(categoryInfoLabel, -1, 44, Short.MAX_VALUE)
        );

        contextHeading1.setFont(UIFonts.get("CALIBRI_0_13")); // NOI18N
        contextHeading1.setText("Item");
        contextMenu1.add(contextHeading1);

        // Adds a five-pixel empty margin on every side of the whole panel.
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.setOpaque(true);

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Placeholder heading shown until setHeading replaces it.
        headingLabel.setText("Select Records....");

        GroupLayout tableHeadingLabelLayout = new GroupLayout(tableHeadingLabel);
        tableHeadingLabel.setLayout(tableHeadingLabelLayout);
        tableHeadingLabelLayout.setHorizontalGroup(tableHeadingLabelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tableHeadingLabelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headingLabel, -1, -1, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The trailing container gap can grow to Short.MAX_VALUE, so extra height goes below the
        // heading label instead of stretching the label.
        tableHeadingLabelLayout.setVerticalGroup(tableHeadingLabelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tableHeadingLabelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headingLabel)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The toolbar stays fixed inside the panel, since it cannot be dragged out, and it is
        // transparent over the grey surface.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        selectRecordsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // If an image resource is missing, getResource returns null and the ImageIcon constructor
        // throws, so building the panel fails.
        selectRecordsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        selectRecordsButton.setText("Select Records");
        // Non-focusable buttons leave keyboard focus on the table after a click.
        selectRecordsButton.setFocusable(false);
        selectRecordsButton.setOpaque(false);
        // All three toolbar buttons share this panel as their listener, and actionPerformed tells
        // them apart.
        selectRecordsButton.addActionListener(this);
        jToolBar1.add(selectRecordsButton);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        refreshButton.setText("Refresh Tables");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(this);
        jToolBar1.add(refreshButton);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        closeButton.setText("Cancel");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(this);
        jToolBar1.add(closeButton);

        infoLabel.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        infoLabel.setText("<html><b>Instructions:</b> Double-click on the items in <b>Record A</b> to select the ones you need to link to <b>Record B</b>. Under <b>Record B</b> highlight the item to link to</html>");

        // The table panel is the only tab, labelled Record A.
        jTabbedPane1.addTab("Record A", itemPlainTable);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The three children share the width between container gaps; the instructions label
        // prefers 733 pixels wide.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, -2, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                    .addComponent(infoLabel, GroupLayout.Alignment.LEADING, -1, 733, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The instructions label and the toolbar keep their preferred heights (-2 as minimum and
        // maximum), while the tab pane prefers 439 pixels and may grow to Short.MAX_VALUE.
        // Resizing the panel therefore gives all extra height to the table, and a fixed 6-pixel
        // gap ends the column.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoLabel, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, -1, 439, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, -2, -1, -2)
                .addGap(6, 6, 6))
        );

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableHeadingLabel, -1, -1, Short.MAX_VALUE)
            .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE)
        );
        // The heading stays at its preferred height and the body takes the remaining height.
        mainGreySurfacePanelLayout.setVerticalGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup()
                .addComponent(tableHeadingLabel, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE))
        );

        // The panel's own layout holds only mainGreySurfacePanel, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {

        // The event source is compared by identity against the three toolbar buttons; events from
        // any other source are ignored.
        if (evt.getSource() == selectRecordsButton) {
            selectRecordsButtonActionPerformed(evt);
        } else if (evt.getSource() == refreshButton) {
            refreshButtonActionPerformed(evt);
        } else if (evt.getSource() == closeButton) {
            closeButtonActionPerformed(evt);
        }

    }

    @Override
    public void mouseClicked(MouseEvent evt) {

        // Same identity dispatch for the three components registered in initComponents; other
        // sources are ignored.
        if (evt.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(evt);
        } else if (evt.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(evt);
        } else if (evt.getSource() == titleBarPanel) {
            titleBarPanelMouseClicked(evt);
        }

    }

    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed

        // Reload the table models
        tableModel.reloadModel();

    }//GEN-LAST:event_refreshButtonActionPerformed

    private void selectRecordsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectRecordsButtonActionPerformed

        // Mark as not cancelled
        setCancelled(false);

        // Close window
        close();

    }//GEN-LAST:event_selectRecordsButtonActionPerformed

    /**
     * Empty click handlers: clicks on these components have no effect.
     */
    private void tableHeaderLabelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableHeaderLabelMouseClicked
    }//GEN-LAST:event_tableHeaderLabelMouseClicked

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableHeaderRendererMouseClicked
    }//GEN-LAST:event_tableHeaderRendererMouseClicked

    private void titleBarPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_titleBarPanelMouseClicked
    }//GEN-LAST:event_titleBarPanelMouseClicked

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed

        // set cancelled to true
        setCancelled(true);

        // Close panel
        close();

    }//GEN-LAST:event_closeButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private LightGrayThemeLabel categoryInfoLabel;
    private JButton closeButton;
    private JMenuItem contextHeading;
    private JMenuItem contextHeading1;
    private JPopupMenu contextMenu;
    private JPopupMenu contextMenu1;
    private JLabel headingLabel;
    private JLabel infoLabel;
    /**
     * Raw type, so its element type is not checked against T.
     */
    private PlainWhiteEditableTablePanel itemPlainTable;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private JLabel normalRenderer;
    private JButton refreshButton;
    private JButton selectRecordsButton;
    private FadeLabel selectedRenderer;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private FadeLabel tableHeaderLabel;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private PlainThemePanel tableHeadingLabel;
    private Theme_000000_HarmonyPanel titleBarPanel;
    private WhiteLabel whiteLabel1;
    // End of variables declaration//GEN-END:variables
}

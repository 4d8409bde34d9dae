/*
 * Presents a two-tab picker: the first table gathers items of type T into its manager's basket,
 * and the second table lets the user pick at most one item of type E before the dialog is
 * confirmed or cancelled. The constructor builds the Swing layout, registers this panel as
 * configurer of both table panels and binds each to its model. onConfigure then attaches a
 * basket-mode context manager to the first table and a selection-reporting one to the second.
 * Double-clicks on the first table refresh the clicked row, while selection events from the second
 * table overwrite selectedObject. The toolbar buttons set the cancelled flag and close, after
 * which callers read inputAfterSubmit for the T items and getSelectedSecondItem for the E item.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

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
 * T is the row type of the first table and the element type of the captured result list; E is the
 * row type of the second table, of which one item is kept. The panel is its own action, mouse,
 * table-configuration and table-event listener, so each callback below tells its sources apart by
 * reference.
 */
@SuppressWarnings("unused")
public class DefaultRecordMergeMultiTablePanel<T, E> extends PlainThemePanel
        implements DataCapturingComponent<List<T>>, ActionListener, MouseListener,
        PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer,
        TableDataBlockContextListener, TableContextTriggerListener, TableItemSelectionListener<E> {

    /**
     * Model behind the first tab; the refresh button reloads it and cleanUpResources cleans it.
     */
    private AbstractDataManagementTableModel<T> tableModel;
    /**
     * Model behind the second tab's table; it is bound once in the constructor and not used again
     * by this panel.
     */
    private AbstractDataManagementTableModel<E> tableModel2;
    /**
     * Context manager of the first table, created in onConfigure; inputAfterSubmit and
     * getController read it, so both expect onConfigure to have run for the first table.
     */
    private DefaultRecordMergeMultiTablePanel<T, E>.ItemSelectorControl controller;
    /**
     * Context manager of the second table, created in onConfigure; it forwards selections to
     * onItemSelected.
     */
    private DefaultRecordMergeMultiTablePanel<T, E>.ItemSelectorControl2 controller2;
    /**
     * Last E item reported by the second table's selection callback; null until a selection
     * arrives, and reset to null by the new-invoice button.
     */
    private E selectedObject;

    public DefaultRecordMergeMultiTablePanel(AbstractDataManagementTableModel<T> model1, AbstractDataManagementTableModel<E> model2) {
        // initComponents must run first: it creates the table panels and header panel used below,
        // and it sets a fixed theme key on that header panel which the following lines overwrite.
        initComponents();

        // Initialize Table Header Renderer Theme
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object",
                HarmonyThemes.Blue);
        tableHeaderIPanel.setThemeKey(hth.getColorCode());

        // Both table panels get this panel as configurer before configureTable runs, so a
        // configure step that consults the configurer reaches onConfigure.
        itemPlainTable.setConfigurer(this);
        itemPlainTable1.setConfigurer(this);

        tableModel = model1;
        tableModel2 = model2;

        itemPlainTable.configureTable(true, false, tableModel);
        // Double-clicks on the first table arrive at onItemDoubleClicked.
        itemPlainTable.setDoubleClickListener(this);

        itemPlainTable1.configureTable(true, false, tableModel2);
        // Only the second table reports selections to onItemSelected; no selection listener is set
        // on the first.
        itemPlainTable1.setSelectionListener(this);
    }

    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable,
                                                    JPopupMenu nodeContext, JMenuItem nodePointer) {

        // Tables are matched by reference against each panel's current table, and the popup and
        // menu item arguments are ignored in favour of this panel's own menus from initComponents.
        // Any other table gets null.
        if (refTable == itemPlainTable.getCurrentTable()) {
            controller = new ItemSelectorControl(refTable, contextMenu,
                    contextHeading);
            // This panel is registered as both blocking and trigger listener. Each call for the
            // first table builds a new manager and replaces controller, so basket contents of an
            // earlier manager are no longer read by inputAfterSubmit.
            controller.setBlockingListener(this);
            controller.setTriggerListener(this);
            controller.setBasketMode(true);
            return controller;
        } else if (refTable == itemPlainTable1.getCurrentTable()) {
            controller2 = new ItemSelectorControl2(refTable, contextMenu1,
                    contextHeading1);
            controller2.setSelectionListener(this);
            return controller2;
        }
        return null;
    }

    /**
     * Returns the first table's manager, or null before onConfigure has handled that table.
     */
    public DefaultHATableContextManager getController() {
        return controller;
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
        // Focus is passed on to the first table so keyboard input starts there rather than on the
        // panel itself.
        itemPlainTable.requestFocus();
    }

    public TableModel getCurrentTableModel() {
        // Returns the model of the first table's current JTable, never the second tab's.
        return (itemPlainTable.getCurrentTable().getModel());
    }

    @Override
    public void onItemSelected(E item, int row,
                               int column) {
        // Overwrites any earlier pick, so only the most recent selection in the second table is
        // kept.
        this.selectedObject = item;
    }

    public void onEnterPressed(Object item, int row, int column) {

    }

    @Override
    public void onItemDoubleClicked(Object item, int row, int column) {
        // Tells the model's listeners that only this row changed; a double-click on row 4 fires an
        // update for rows 4 to 4, so the table redraws that one row rather than the whole model.
        // The row index is passed through unchanged.
        tableModel.fireTableRowsUpdated(row, row);
    }


    /**
     * Manager for the first table's rows; the result for this table is read from the manager's
     * basket through getBasketItems, and onSelectionMade takes no action here.
     */
    private final class ItemSelectorControl extends
            DefaultHATableContextManager<T> {

        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext,
                                   JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onSelectionMade(T obj) {
        }
    }

    /**
     * Manager for the second table; it logs each selection to standard output, while the value
     * kept by the panel comes through onItemSelected via the selection listener set in
     * onConfigure.
     */
    private final class ItemSelectorControl2 extends
            DefaultHATableContextManager<E> {

        public ItemSelectorControl2(JTable refTable, JPopupMenu nodeContext,
                                    JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onSelectionMade(E obj) {
            System.out.println("Selected: " + obj);
        }
    }

    public void cleanUpResources() {
        // Delegates to cleanUp on the first table's model.
        tableModel.cleanUp();
    }

    public List<T> inputAfterSubmit() {
        // Neither the cancel nor the confirm handler touches the basket, so this returns the same
        // items whichever way the panel was closed; check the cancelled state before using them.
        return controller.getBasketItems();
    }

    public E getSelectedSecondItem() {
        // Null means either that nothing was selected in the second table or that the new-invoice
        // button was used, since that button clears the selection before closing.
        return selectedObject;
    }

    public void resetPanel() {
    }

    public void initResources(List<T> initModel) {
    }

    public void onItemBlocked(Object item, List blockedItems, int row, int column) {
        // Logs the blocked item and the current blocked count; blockedItems must not be null
        // because its size is read.
        System.out.println("Item Blocked: " + item);
        System.out.println("Total Blocked: " + blockedItems.size());
    }

    public void onBlockedItemsCleared(Object item, int row, int column) {
        // Logs the item whose block was cleared.
        System.out.println("Item Removed: " + item);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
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
        menuSearchPanel = new PlainThemePanel();
        jLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        selectRecordsButton = new JButton();
        refreshButton = new JButton();
        closeButton = new JButton();
        jLabel3 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        itemPlainTable = new PlainWhiteEditableTablePanel<T>();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        jToolBar2 = new JToolBar();
        createBlankInvoice = new FadeButton();
        itemPlainTable1 = new PlainWhiteEditableTablePanel<E>();

        // Each context menu holds only a heading item; onConfigure hands them to the table
        // managers.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13"));
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        whiteLabel1.setText("whiteLabel1");

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

        tableHeaderRenderer.setApplyTranspenrencyPanel(false);
        // Clicks on this panel and its label are dispatched through mouseClicked.
        tableHeaderRenderer.addMouseListener(this);

        tableHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        tableHeaderLabel.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderLabel.addMouseListener(this);

        GroupLayout tableHeaderRendererLayout = new GroupLayout(tableHeaderRenderer);
        tableHeaderRenderer.setLayout(tableHeaderRendererLayout);
        // The label has default minimum, preferred width 163 and unbounded maximum, so it
        // stretches with its panel.
        tableHeaderRendererLayout.setHorizontalGroup(
                tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableHeaderLabel, GroupLayout.Alignment.TRAILING, -1, 163, Short.MAX_VALUE)
        );
        tableHeaderRendererLayout.setVerticalGroup(
                tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableHeaderLabel, -1, 33, Short.MAX_VALUE)
        );

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableHeaderIPanel.setCastShadow(true);
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setIgnoreEdges(true);
        // The constructor overwrites this key with the registry theme colour after initComponents
        // returns.
        tableHeaderIPanel.setThemeKey("99CC00");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 19, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        // The gray strip and the label sit in parallel groups on both axes, so they occupy the
        // same area of the panel.
        tableHeaderIPanelLayout.setHorizontalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                        .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tableHeaderIPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableHeaderILabel, -1, 177, Short.MAX_VALUE).addContainerGap()))
        );
        tableHeaderIPanelLayout.setVerticalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup().addContainerGap().addComponent(tGrayThemeSimplePanel2, -1, -1, Short.MAX_VALUE))
                        .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableHeaderILabel, -1, 32, Short.MAX_VALUE))
        );

        normalRenderer.setBackground(new Color(102, 102, 102));
        normalRenderer.setForeground(new Color(255, 255, 255));
        normalRenderer.setText("jLabel1");

        titleBarPanel.setApplyTranspenrencyPanel(false);
        titleBarPanel.setThemeKey("FFFFFF");
        titleBarPanel.addMouseListener(this);

        categoryInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        categoryInfoLabel.setText("--");
        categoryInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_15"));

        GroupLayout titleBarPanelLayout = new GroupLayout(titleBarPanel);
        titleBarPanel.setLayout(titleBarPanelLayout);
        titleBarPanelLayout.setHorizontalGroup(
                titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(categoryInfoLabel, -1, 953, Short.MAX_VALUE)
        );
        titleBarPanelLayout.setVerticalGroup(
                titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(categoryInfoLabel, -1, 44, Short.MAX_VALUE)
        );

        contextHeading1.setFont(UIFonts.get("CALIBRI_0_13"));
        contextHeading1.setText("Item");
        contextMenu1.add(contextHeading1);

        // A 5-pixel empty border on every side keeps the content off the host container's edge.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Edit Item Supply Batch Invoice for Supplier");

        GroupLayout menuSearchPanelLayout = new GroupLayout(menuSearchPanel);
        menuSearchPanel.setLayout(menuSearchPanelLayout);
        menuSearchPanelLayout.setHorizontalGroup(
                menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(menuSearchPanelLayout.createSequentialGroup().addContainerGap().addComponent(jLabel1, -1, -1, Short.MAX_VALUE).addContainerGap())
        );
        menuSearchPanelLayout.setVerticalGroup(
                menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(menuSearchPanelLayout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addContainerGap(-1, Short.MAX_VALUE))
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        selectRecordsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource returns null for a missing path and ImageIcon then throws, so every icon
        // path here must exist on the classpath.
        selectRecordsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        selectRecordsButton.setText("Add Supply Batch To Invoice Now");
        selectRecordsButton.setFocusable(false);
        selectRecordsButton.setOpaque(false);
        // All toolbar buttons share this panel as listener; actionPerformed tells them apart.
        selectRecordsButton.addActionListener(this);
        jToolBar1.add(selectRecordsButton);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
        refreshButton.setText("Refresh Tables");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(this);
        jToolBar1.add(refreshButton);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        closeButton.setText("Cancel");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(this);
        jToolBar1.add(closeButton);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_2_11"));
        jLabel3.setText("<html><b>Instructions:</b> Double-click on the item arrival batches you want to link to a Supplier Invoice</html>");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The first tab shows the first table directly; the second tab, added later, wraps the
        // second table with its own toolbar.
        jTabbedPane1.addTab("Choose Item Arrival Batch", itemPlainTable);

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        createBlankInvoice.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        createBlankInvoice.setText("Add To A New Invoice For Supplier");
        createBlankInvoice.setFont(UIFonts.get("SEGOE_UI_1_11"));
        createBlankInvoice.setOpaque(false);
        createBlankInvoice.addActionListener(this);
        jToolBar2.add(createBlankInvoice);

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar2, -1, -1, Short.MAX_VALUE).addComponent(itemPlainTable1, -1, 708, Short.MAX_VALUE)).addContainerGap())
        );
        // The toolbar is fixed at 25 pixels high because its preferred size doubles as minimum and
        // maximum, while the table below prefers 357 and takes any extra height.
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addComponent(jToolBar2, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemPlainTable1, -1, 357, Short.MAX_VALUE).addContainerGap())
        );

        jTabbedPane1.addTab("Choose A Supplier Invoice", tGrayThemeSimplePanel3);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jTabbedPane1, -2, 0, Short.MAX_VALUE).addComponent(jToolBar1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE).addComponent(jLabel3, GroupLayout.Alignment.LEADING)).addContainerGap())
        );
        // Top to bottom: instructions at preferred height, the tabs taking the slack, the button
        // toolbar at preferred height, then a fixed 6-pixel gap.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel3, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, -2, -1, -2).addGap(6, 6, 6))
        );

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(menuSearchPanel, -1, -1, Short.MAX_VALUE).addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE)
        );
        // The heading strip keeps its preferred height and the gray panel below fills the rest.
        mainGreySurfacePanelLayout.setVerticalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup().addComponent(menuSearchPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
    }// </editor-fold>

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Events are matched by source reference; an event from any other component is ignored.
        if (evt.getSource() == selectRecordsButton) {
            selectRecordsButtonActionPerformed(evt);
        } else if (evt.getSource() == refreshButton) {
            refreshButtonActionPerformed(evt);
        } else if (evt.getSource() == closeButton) {
            closeButtonActionPerformed(evt);
        } else if (evt.getSource() == createBlankInvoice) {
            createBlankInvoiceActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Dispatches by source to the three registered components; clicks from anything else are
        // ignored.
        if (evt.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(evt);
        } else if (evt.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(evt);
        } else if (evt.getSource() == titleBarPanel) {
            titleBarPanelMouseClicked(evt);
        }
    }

    /**
     * Required by MouseListener; entering, leaving, pressing and releasing have no effect on this
     * panel.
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

    private void refreshButtonActionPerformed(ActionEvent evt) {
        // Only the first table's model is reloaded; the second tab keeps its rows.
        tableModel.reloadModel();
    }

    private void selectRecordsButtonActionPerformed(ActionEvent evt) {
        // Confirm path: the flag is set before close is called, so it is already in place when the
        // close happens.
        setCancelled(false);
        close();
    }

    private void tableHeaderLabelMouseClicked(MouseEvent evt) {

    }

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {

    }

    private void titleBarPanelMouseClicked(MouseEvent evt) {
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Cancel path: same order as confirm, with the flag set to true.
        setCancelled(true);
        close();
    }

    private void createBlankInvoiceActionPerformed(ActionEvent evt) {
        // Clearing selectedObject first is how callers tell this choice apart: the result is not
        // cancelled, yet getSelectedSecondItem returns null, and any invoice row chosen earlier is
        // dropped.
        selectedObject = null;
        setCancelled(false);
        close();
    }

    // Variables declaration - do not modify
    private LightGrayThemeLabel categoryInfoLabel;
    private JButton closeButton;
    private JMenuItem contextHeading;
    private JMenuItem contextHeading1;
    private JPopupMenu contextMenu;
    private JPopupMenu contextMenu1;
    private FadeButton createBlankInvoice;
    /**
     * Declared raw although constructed as PlainWhiteEditableTablePanel<T>; it hosts the first
     * tab's table.
     */
    private PlainWhiteEditableTablePanel itemPlainTable;
    /**
     * Declared raw although constructed as PlainWhiteEditableTablePanel<E>; it hosts the second
     * tab's table.
     */
    private PlainWhiteEditableTablePanel itemPlainTable1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private PlainThemePanel menuSearchPanel;
    private JLabel normalRenderer;
    private JButton refreshButton;
    private JButton selectRecordsButton;
    private FadeLabel selectedRenderer;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private FadeLabel tableHeaderLabel;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private Theme_000000_HarmonyPanel titleBarPanel;
    private WhiteLabel whiteLabel1;
    // End of variables declaration
}

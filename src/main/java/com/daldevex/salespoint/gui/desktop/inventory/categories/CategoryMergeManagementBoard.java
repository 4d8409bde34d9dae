/*
 * Swing panel that lists top-level categories in a table, lets the user mark several by
 * double-clicking, and merges the marked ones into a new category whose name is typed into a text
 * field. The constructor builds the widget tree in initComponents, registers the main surface with
 * a UIPanelManager, then configures the table with a TopCategoryOnlyTableModel; the table panel
 * calls back onConfigure, which creates the ItemSelectorControl that holds the basket of marked
 * HumanType rows. The toolbar buttons all read that basket: one reloads the category list, one
 * runs MergeTopCategoriesOperation after a confirmation, and one hands a product-listing operation
 * to the external listener. Every button, field and mouse event is routed through this panel's
 * listener methods, which dispatch by event source.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.MergeTopCategoriesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.table.TableModel;

/**
 * Board for merging selected top-level categories into a new one.
 */
public class CategoryMergeManagementBoard extends PlainThemePanel

        implements DataViewingComponent, ActionListener,
        FocusListener, ChartableByDate, MouseListener, PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer, TableDataBlockContextListener,
        TableContextTriggerListener {

    /**
     * Obtained in the constructor from the main surface's GroupLayout; menuSearchPanel is
     * registered with it as fadable.
     */
    private UIPanelManager manager;


    /**
     * Date range received through ChartableByDate; both start at the construction time and are
     * replaced only by the setters, with no ordering check between them.
     */
    private Date start;
    private Date end;

    /**
     * Stays null until onConfigure runs; merging and product listing both dereference it to read
     * or clear the basket.
     */
    private ItemSelectorControl controller;

    /**
     * May be null (the no-argument constructor passes null); the List Products button then does
     * nothing.
     */
    private ShopCategoryItemsListEventListener listener;

    /**
     * Model behind itemPlainTable; the refresh and merge handlers reload it by giving it a new
     * listing operation.
     */
    private TopCategoryOnlyTableModel tableModel;

    /**
     * Sits inside titleBarPanel.
     */
    private LightGrayThemeLabel categoryInfoLabel;

    /**
     * Popup menu and its heading item, built in initComponents and passed to ItemSelectorControl
     * in onConfigure.
     */
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;

    private PlainWhiteEditableTablePanel itemPlainTable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private PlainThemePanel menuSearchPanel;
    /**
     * Shown as "Merge All Selected".
     */
    private JButton mergeAllCategoriesButton;
    /**
     * Holds the name of the category to merge into; it is upper-cased again before being passed to
     * the merge operation.
     */
    private UpperCaseFadeTextField newCategoryNameField;
    private JLabel normalRenderer;
    private FadeLabel selectedRenderer;
    /**
     * Shown as "Refresh Category"; reloads the category list.
     */
    private JButton showUnusedButton;
    /**
     * Shown as "List Products"; forwards the basket to the listener as a product listing.
     */
    private JButton showUnusedButton1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private FadeLabel tableHeaderLabel;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private Theme_000000_HarmonyPanel titleBarPanel;
    private WhiteLabel whiteLabel1;

    /**
     * Creates a new panel to display categories.
     */
    public CategoryMergeManagementBoard() {
        // Delegates to the listener constructor with null, which in turn reaches the two-argument
        // constructor with accountingMode false.
        this(null);
    }

    /**
     * The listener is stored before anything else, and initComponents has to run before the next
     * lines because they read mainGreySurfacePanel, menuSearchPanel and itemPlainTable, which it
     * creates.
     */
    public CategoryMergeManagementBoard(boolean accountingMode, ShopCategoryItemsListEventListener lst) {



        this.listener = lst;

        initComponents();

        manager = UIPanelManager.get("CATEGORY-PRODUCTS-SURFACE2", (GroupLayout) mainGreySurfacePanel.getLayout());
        manager.initFadable(menuSearchPanel);
        // The configurer is set before configureTable, so the table panel can call onConfigure
        // when it sets up its table.
        this.itemPlainTable.setConfigurer(this);
        this.tableModel = new TopCategoryOnlyTableModel();
        // Start and end both default to "now", so the range is empty until the setters change it.
        start = new Date();
        end = new Date();
        itemPlainTable.configureTable(true, false, tableModel);
        // Double-clicks on rows arrive at onItemDoubleClicked.
        itemPlainTable.setDoubleClickListener(this);

    }

    /**
     * Creates the selection controller from this panel's own popup menu and heading item, wires
     * this panel in for block and trigger callbacks, and turns basket mode on so several rows can
     * be marked at once; the returned controller becomes the table's context manager.
     */
    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        controller = new ItemSelectorControl(refTable, contextMenu, contextHeading);

        controller.setBlockingListener(this);
        controller.setTriggerListener(this);
        controller.setBasketMode(true);
        return controller;
    }

    /**
     * Returns null before the table has been configured.
     */
    public DefaultHATableContextManager getController() {
        return controller;
    }






    /**
     * Uses accountingMode false.
     */
    public CategoryMergeManagementBoard(ShopCategoryItemsListEventListener lst
    ) {
        this(false, lst);
    }

    /**
     * Moves keyboard focus on from the panel to the table, so the arrow keys and double-clicks
     * work on the category list straight away.
     */
    @Override
    public void requestFocus() {
        super.requestFocus();
        itemPlainTable.requestFocus();
    }



    /**
     * Reads the model from the table currently shown by itemPlainTable rather than returning the
     * tableModel field.
     */
    public TableModel getCurrentTableModel() {
        return itemPlainTable.getCurrentTable().getModel();
    }

    /**
     * Enter has no effect on this board.
     */
    public void onEnterPressed(Object item, int row, int column) {

    }

    /**
     * Only notifies the model that this one row changed, e.g. row 4 gives fireTableRowsUpdated(4,
     * 4), so the row is drawn again and can show its current marked state.
     */
    @Override
    public void onItemDoubleClicked(Object item, int row, int column) {
        tableModel.fireTableRowsUpdated(row, row);
    }

    /**
     * Merges are carried out straight away by the button handler, so nothing is pending here.
     */
    @Override
    public void commitChanges() {
    }





    /**
     * Accepts any value, including null, without checking it against the start date.
     */
    @Override
    public void setEndDate(Date endDate) {
        end = endDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.start = startDate;
    }

    /**
     * Releases whatever the table model holds; the panel keeps no other resources of its own.
     */
    @Override
    public void cleanUpResources() {
        tableModel.cleanUp();
    }

    /**
     * Blocking callback from the controller; it only prints the item and the current basket size
     * to standard output, e.g. "Total Blocked: 3" after the third row is marked.
     */
    public void onItemBlocked(Object item, List blockedItems, int row, int column) {

        System.out.println("Item Blocked: " + item);
        System.out.println("Total Blocked: " + blockedItems.size());

    }

    /**
     * Unblock callback; it only logs the item removed from the basket.
     */
    public void onBlockedItemsCleared(Object item, int row, int column) {

        System.out.println("Item Removed: " + item);

    }


    /**
     * Context manager typed to HumanType rows; it supplies the basket that the merge and
     * product-listing handlers read.
     */
    private final class ItemSelectorControl
            extends DefaultHATableContextManager<HumanType> {

        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        /**
         * A plain selection does nothing; only rows in the basket take part in a merge.
         */
        @Override
        protected void onSelectionMade(HumanType obj) {
        }


    } ///end of category selector controller

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first, and then properties and layouts are set, so the
        // layouts below may refer to any of them.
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
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        menuSearchPanel = new PlainThemePanel();
        jLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        itemPlainTable = new PlainWhiteEditableTablePanel<HumanType>();
        newCategoryNameField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        mergeAllCategoriesButton = new JButton();
        showUnusedButton = new JButton();
        showUnusedButton1 = new JButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        // The heading item is the only entry in the table's context menu.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13")); // NOI18N
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        whiteLabel1.setText("whiteLabel1");

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N

        // The header renderer and its label forward mouse clicks to this panel's mouseClicked.
        tableHeaderRenderer.setApplyTranspenrencyPanel(false);
        tableHeaderRenderer.addMouseListener(this);

        tableHeaderLabel.setForeground(new Color(0, 0, 0));
        tableHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        tableHeaderLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        tableHeaderLabel.addMouseListener(this);

        GroupLayout tableHeaderRendererLayout = new GroupLayout(tableHeaderRenderer);
        tableHeaderRenderer.setLayout(tableHeaderRendererLayout);
        tableHeaderRendererLayout.setHorizontalGroup(
                tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tableHeaderLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
        );
        tableHeaderRendererLayout.setVerticalGroup(
                tableHeaderRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tableHeaderLabel, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
        );

        // Configures the event header panel with a shadow, a line border and theme key "99CC00".
        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableHeaderIPanel.setCastShadow(true);
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setThemeKey("99CC00");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 19, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(tableHeaderIPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                                        .addContainerGap()))
        );
        tableHeaderIPanelLayout.setVerticalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
        );

        normalRenderer.setBackground(new Color(102, 102, 102));
        normalRenderer.setForeground(new Color(255, 255, 255));
        normalRenderer.setText("jLabel1");

        // Clicks on the title bar are also sent to mouseClicked, whose handler for them is empty.
        titleBarPanel.setApplyTranspenrencyPanel(false);
        titleBarPanel.setThemeKey("FFFFFF");
        titleBarPanel.addMouseListener(this);

        categoryInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        categoryInfoLabel.setText("--");
        categoryInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N

        GroupLayout titleBarPanelLayout = new GroupLayout(titleBarPanel);
        titleBarPanel.setLayout(titleBarPanelLayout);
        titleBarPanelLayout.setHorizontalGroup(
                titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 953, Short.MAX_VALUE)
        );
        titleBarPanelLayout.setVerticalGroup(
                titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
        );

        // Leaves a 5-pixel margin around the whole board.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Merge Selected Categories Into One");

        GroupLayout menuSearchPanelLayout = new GroupLayout(menuSearchPanel);
        menuSearchPanel.setLayout(menuSearchPanelLayout);
        menuSearchPanelLayout.setHorizontalGroup(
                menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(menuSearchPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        menuSearchPanelLayout.setVerticalGroup(
                menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(menuSearchPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        newCategoryNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Enter in the name field triggers actionPerformed, and focus changes go to focusGained
        // and focusLost.
        newCategoryNameField.addActionListener(this);
        newCategoryNameField.addFocusListener(this);

        // A fixed, transparent toolbar, so the three buttons stay under the table on the grey
        // surface.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        mergeAllCategoriesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The icon is loaded from the classpath, so the image has to be packaged at that path for
        // construction to succeed.
        mergeAllCategoriesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        mergeAllCategoriesButton.setText("Merge All Selected");
        // The toolbar buttons cannot take focus, so clicking them leaves focus on the table or the
        // name field.
        mergeAllCategoriesButton.setFocusable(false);
        mergeAllCategoriesButton.setOpaque(false);
        mergeAllCategoriesButton.addActionListener(this);
        jToolBar1.add(mergeAllCategoriesButton);

        showUnusedButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        showUnusedButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        showUnusedButton.setText("Refresh Category");
        showUnusedButton.setFocusable(false);
        showUnusedButton.setOpaque(false);
        showUnusedButton.addActionListener(this);
        jToolBar1.add(showUnusedButton);

        showUnusedButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        showUnusedButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        showUnusedButton1.setText("List Products");
        showUnusedButton1.setFocusable(false);
        showUnusedButton1.setOpaque(false);
        showUnusedButton1.addActionListener(this);
        jToolBar1.add(showUnusedButton1);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("New Category");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        // Tells the user that marking is done by double-click and shown in green, which ties in
        // with the redraw in onItemDoubleClicked.
        jLabel3.setText("<html><b>Note:</b> Double-click on the categories that you want to join into the new definition above. Ensure they turn green</html>");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // All five children share one column between container gaps; the table has a minimum width
        // of 0 and stretches horizontally with the rest.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(itemPlainTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(newCategoryNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Top to bottom: name label, name field, note, table, toolbar, then a fixed 6-pixel bottom
        // gap; only the table (preferred height 167) takes extra vertical space.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(newCategoryNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemPlainTable, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6))
        );

        // The visible hierarchy is this board, then mainGreySurfacePanel, which stacks
        // menuSearchPanel (the title) above tGrayThemeSimplePanel1 (the form, table and toolbar).
        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(menuSearchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The title keeps its preferred height and the form panel takes the rest of the height.
        mainGreySurfacePanelLayout.setVerticalGroup(
                mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup()
                                .addComponent(menuSearchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The board itself holds only mainGreySurfacePanel, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches by comparing the event source by identity against the four registered widgets;
     * events from any other source are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == newCategoryNameField) {
            newCategoryNameFieldActionPerformed(evt);
        }
        else if (evt.getSource() == mergeAllCategoriesButton) {
            mergeAllCategoriesButtonActionPerformed(evt);
        }
        else if (evt.getSource() == showUnusedButton) {
            showUnusedButtonActionPerformed(evt);
        }
        else if (evt.getSource() == showUnusedButton1) {
            showUnusedButton1ActionPerformed(evt);
        }
    }

    /**
     * Only the name field is registered for focus events.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == newCategoryNameField) {
            newCategoryNameFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Dispatches clicks from the three registered components to their handlers, all of which are
     * empty.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(evt);
        }
        else if (evt.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(evt);
        }
        else if (evt.getSource() == titleBarPanel) {
            titleBarPanelMouseClicked(evt);
        }
    }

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

    /**
     * Gives the table model a new category-listing operation; the merge handler makes the same
     * call afterwards to reload the list.
     */
    private void showUnusedButtonActionPerformed(ActionEvent evt) {



        tableModel.setOperation((AbstractReadListOperation) new ListHumanTypeOperation());



    }

    /**
     * An empty name returns at once, before the button is disabled, so nothing changes.
     */
    private void mergeAllCategoriesButtonActionPerformed(ActionEvent evt) {

        if (newCategoryNameField.getText().isEmpty()) {
            return;
        }
        // The button is disabled while the confirmation and the merge run, so a second click
        // cannot start a second merge.
        mergeAllCategoriesButton.setEnabled(false);
        // There is no check for an empty basket: with nothing marked, the prompt reads "the 0
        // selected categories" and the operation still runs if confirmed.
        List<HumanType> blocked = controller.getBasketItems();

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The prompt shows the name as typed; e.g. 3 marked rows and "drinks" ask to merge "the 3
        // selected categories in a new one titled: drinks?", while the operation receives
        // "DRINKS".
        boolean ok = ops.askBeforeContinue("Are you sure you want to merge the " + blocked.size() + " selected categories in a new one titled: " + newCategoryNameField.getText() + "?", "Yes, Merge Now", "No, Cancel");
        StringBuilder sb = new StringBuilder();

        if (ok) {
            String category = newCategoryNameField.getText().toUpperCase();
            if (category.isEmpty()) {
                return;
            }
            // The merge gets the basket list and the upper-cased name, and operate() reports
            // success as a boolean.
            MergeTopCategoriesOperation movedallcate = new MergeTopCategoriesOperation(blocked, category);
            boolean done = movedallcate.operate();
            // Only a successful merge clears the name field; after a failure the name stays so it
            // can be retried.
            if (done) {
                newCategoryNameField.setText("");
                NiceDialogInteractionManager.alertInfo("Merging done successfully!");
            } else {
                NiceDialogInteractionManager.alertInfo("Unable to perform the merge operations.");
            }

            // After either outcome the button is enabled again, the basket is emptied, and the
            // category list is reloaded so it shows the state after the merge.
            mergeAllCategoriesButton.setEnabled(true);
            controller.clearBasket();
            tableModel.setOperation((AbstractReadListOperation) new ListHumanTypeOperation());

        } else {
            // Cancelling re-enables the button and keeps both the basket and the typed name.
            mergeAllCategoriesButton.setEnabled(true);
        }





    }

    private void newCategoryNameFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Selecting all the text on focus makes the next typing replace the previous name.
     */
    private void newCategoryNameFieldFocusGained(FocusEvent evt) {
        newCategoryNameField.selectAll();
    }

    private void tableHeaderLabelMouseClicked(MouseEvent evt) {

    }

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {

    }



    private void titleBarPanelMouseClicked(MouseEvent evt) {

    }



    /**
     * Builds a listing of every product in the marked categories and passes it to the listener
     * with false and a null third argument; the basket is left as it is, so a merge can still
     * follow.
     */
    private void showUnusedButton1ActionPerformed(ActionEvent evt) {///presents a complete list of all the items in the selected categories
        if (listener != null) {
            List<HumanType> blocked = controller.getBasketItems();
            AbstractReadListOperation<ShopItemView> itemshh = (AbstractReadListOperation) new ListShopItemViewWithHumanTypeOperation.ListAllItemsInHumanCatTitles(blocked);
            listener.onOperation(itemshh, false, null);
        }
    }



    /**
     * The parent window is ignored; the dialogs in the merge handler are created without it.
     */
    @Override
    public void setParentUI(Window window) {



    }


}

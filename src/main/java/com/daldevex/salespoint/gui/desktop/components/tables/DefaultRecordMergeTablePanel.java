/*
 * Provides a Swing panel for choosing records from a data table into a basket and handing them
 * back as a list. The constructor builds the widgets and registers the panel as the table's
 * configurer; onConfigure then creates the ItemSelectorControl in basket mode over the table.
 * Pressing Enter in the search field swaps the model's operation for a search over the domain set
 * by addSearchDomain, and the first listing is saved so that emptying the field restores it. The
 * Select Records button clears the cancelled flag and closes the panel, after which
 * inputAfterSubmit returns the controller's basket. Button, text-field and mouse events all reach
 * this one object and are routed by their source.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

/**
 * The panel is its own listener for its widgets, its document and its controller callbacks, so
 * actionPerformed and mouseClicked must tell events apart by comparing sources. T is the record
 * type shared by the table model, the search domain and the submitted basket list.
 */
public class DefaultRecordMergeTablePanel<T> 
    extends PlainThemePanel
        implements DataCapturingComponent<List<T>>, ActionListener,
            ChartableByDate, DocumentListener, MouseListener,
            PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer, TableDataBlockContextListener,
            TableContextTriggerListener {
    /**
     * Record class passed to every SearchDataOperation built on Enter; it stays null until
     * addSearchDomain runs, so a search started earlier receives a null domain.
     */
    private Class<T> domain;
    /**
     * Listing operation saved just before the first search replaces it, so clearing the search
     * text can bring it back. It is null until the first search runs.
     */
    private AbstractReadListOperation<T> defOps;
    /**
     * Both bounds are set to the moment of construction in the constructor and change only through
     * setStartDate and setEndDate.
     */
    private Date start;
    private Date end;
    /**
     * Created in onConfigure. Until that runs, getController returns null and inputAfterSubmit
     * throws a NullPointerException.
     */
    private ItemSelectorControl controller;
    /**
     * Model supplied by the caller. Searching and clearing the search change its operation through
     * setOperation, but the model object itself is never replaced.
     */
    private AbstractDataManagementTableModel<T> tableModel;

    /**
     * The order matters: initComponents must come first because it creates itemPlainTable,
     * contextMenu and contextHeading, which setConfigurer and onConfigure use. The configurer and
     * tableModel are both in place before configureTable is called.
     */
    public DefaultRecordMergeTablePanel(AbstractDataManagementTableModel<T> tableModel) {
        initComponents();
        itemPlainTable.setConfigurer(this);
        this.tableModel = tableModel;
        start = new Date();
        end = new Date();
        itemPlainTable.configureTable(true, false, this.tableModel);
        itemPlainTable.setDoubleClickListener(this);
    }

    /**
     * Builds the controller on the given table but with the panel's own popup menu and heading
     * item from initComponents. It registers this panel for block and trigger callbacks and turns
     * on basket mode. Each call creates a new controller, so any basket gathered by an earlier one
     * is no longer what inputAfterSubmit returns.
     */
    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        controller = new ItemSelectorControl(refTable, contextMenu, contextHeading);
        controller.setBlockingListener(this);
        controller.setTriggerListener(this);
        controller.setBasketMode(true);
        return controller;

    }

    public DefaultHATableContextManager getController() {
        return controller;
    }

    /**
     * Each call attaches the panel to the field's document again, so calling it twice makes every
     * edit reach changedUpdate twice. The initial "Search..." text is set in initComponents before
     * any listener exists, so it never triggers a restore.
     */
    public void addSearchDomain(Class<T> dom) {
        domain = dom;
        searchField.getDocument().addDocumentListener(this);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Acts only when the field becomes empty; typing itself never runs a search, which happens
     * only on Enter in searchFieldActionPerformed. If no search has run, defOps is null and
     * nothing changes. defOps is not cleared after a restore. For example: Enter on "abc" saves
     * the listing and searches, Enter on "xyz" replaces the search, and emptying the field
     * restores the listing saved before "abc".
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            // The range from 0 to the document length is exactly the whole document, so the
            // BadLocationException caught below is not expected and is ignored.
            String searchInfo = e.getDocument().getText(0,
                    e.getDocument().getLength());

            // restore the original listing once the search text is cleared
            if (searchInfo.isEmpty() || (e.getDocument().getLength() == 0)) {
                if (defOps != null) {
                    tableModel.setOperation(defOps);
                }

            }
        } catch (BadLocationException ex) {
        }
    }

    /**
     * Focus goes to the panel first and then on to the table, so keyboard input lands on the rows
     * rather than on the search field.
     */
    @Override
    public void requestFocus() {
        super.requestFocus();
        itemPlainTable.requestFocus();
    }

    /**
     * Reads the model of the table that itemPlainTable currently shows, fetched fresh on each call
     * instead of returning the stored tableModel.
     */
    public TableModel getCurrentTableModel() {
        return itemPlainTable.getCurrentTable().getModel();
    }

    public void onEnterPressed(Object item, int rowCount, int colCount) {
    }

    /**
     * The rowCount argument is used as a row index. A double-click on row 4 fires
     * fireTableRowsUpdated(4, 4), so only that row is redrawn and any change in how it is drawn
     * appears. The selection itself is not recorded by this method.
     */
    @Override
    public void onItemDoubleClicked(Object item, int rowCount, int colCount) {
        tableModel.fireTableRowsUpdated(rowCount, rowCount);
    }

    @Override
    public void commitChanges() {
    }

    /**
     * Replaces the stored end bound as given. It does not check the value against start, so end
     * may come before start.
     */
    @Override
    public void setEndDate(Date endDate) {
        end = endDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        start = startDate;
    }

    /**
     * Resource release is delegated entirely to the model's cleanUp.
     */
    @Override
    public void cleanUpResources() {
        tableModel.cleanUp();

    }

    /**
     * The submitted result is whatever the controller holds in its basket, which is filled while
     * basket mode is on. This needs onConfigure to have run, because controller is null before
     * that.
     */
    @Override
    public List<T> inputAfterSubmit() {
        return controller.getBasketItems();
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> inputData) {
    }

    /**
     * Callback from the controller, which receives this panel through setBlockingListener in
     * onConfigure. It only logs the item and the size of the blocked list to standard output, so a
     * null list would throw here.
     */
    public void onItemBlocked(Object item, List blockedItems, int rowCount, int columnCount) {
        System.out.println("Item Blocked: " + item);
        System.out.println("Total Blocked: " + blockedItems.size());
    }

    /**
     * Matching callback from the same controller when blocked items are cleared; it only logs the
     * item.
     */
    public void onBlockedItemsCleared(Object item, int rowCount, int colCount) {
        System.out.println("Item Removed: " + item);
    }
    
    
    /**
     * Inner (non-static) class, so it shares the panel's T. onSelectionMade is left empty, so a
     * selection has no effect beyond what DefaultHATableContextManager does itself.
     */
    private final class ItemSelectorControl extends DefaultHATableContextManager<T> {

        public ItemSelectorControl(JTable table, JPopupMenu contextMenu, JMenuItem contextNodeDisplay) {
            super(table, contextMenu, contextNodeDisplay);
        }

        @Override
        protected void onSelectionMade(T selectedItem) {
        }
    }

    /**
     * Creates every widget, sets its look and wires every listener to this panel. The resulting
     * nesting is: the panel holds mainGreySurfacePanel, which stacks menuSearchPanel (prompt label
     * and search field) above tGrayThemeSimplePanel1 (note label, table and toolbar). It must run
     * before anything reads these fields.
     */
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
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        menuSearchPanel = new PlainThemePanel();
        jLabel1 = new JLabel();
        searchField = new FadeTextField();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        itemPlainTable = new PlainWhiteEditableTablePanel<>();
        jToolBar1 = new JToolBar();
        selectRecordsButton = new JButton();
        refreshButton = new JButton();
        jLabel3 = new JLabel();

        // The heading item is the popup's only entry here; onConfigure passes both the menu and
        // this item to the controller.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13")); // NOI18N
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        whiteLabel1.setText("whiteLabel1");

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N

        tableHeaderRenderer.setApplyTranspenrencyPanel(false);
        // Clicks on this header, on its label and on titleBarPanel all reach mouseClicked, which
        // routes them by source.
        tableHeaderRenderer.addMouseListener(this);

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
                    .addContainerGap())
            )
        );
        tableHeaderIPanelLayout.setVerticalGroup(
            tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
            )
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
        titleBarPanelLayout.setHorizontalGroup(
            titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 953, Short.MAX_VALUE)
        );
        titleBarPanelLayout.setVerticalGroup(
            titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
        );

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Select Records....");

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Pressing Enter fires an ActionEvent that actionPerformed routes to
        // searchFieldActionPerformed, the only place a search starts.
        searchField.addActionListener(this);

        GroupLayout menuSearchPanelLayout = new GroupLayout(menuSearchPanel);
        menuSearchPanel.setLayout(menuSearchPanelLayout);
        menuSearchPanelLayout.setHorizontalGroup(
            menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, menuSearchPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                .addContainerGap())
        );
        menuSearchPanelLayout.setVerticalGroup(
            menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(menuSearchPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        selectRecordsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // getResource returns null when the image is not on the classpath, and the ImageIcon
        // constructor then throws, so the panel cannot be built without both toolbar icons.
        selectRecordsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        selectRecordsButton.setText("Select Records");
        // Non-focusable buttons do not take keyboard focus when clicked, so focus stays on the
        // table after Refresh or Select Records.
        selectRecordsButton.setFocusable(false);
        selectRecordsButton.setOpaque(false);
        selectRecordsButton.addActionListener(this);
        jToolBar1.add(selectRecordsButton);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        refreshButton.setText("Refresh");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(this);
        jToolBar1.add(refreshButton);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        jLabel3.setText("<html><b>Note:</b> Double-click on the items to select. Ensure they turn green</html>");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(itemPlainTable, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The note label and toolbar keep their preferred heights while the table grows from 221
        // up to Short.MAX_VALUE, so any extra vertical space goes to the rows.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemPlainTable, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(
            mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(menuSearchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The search strip keeps its preferred height, and the lower panel with the table takes
        // the rest of the height.
        mainGreySurfacePanelLayout.setVerticalGroup(
            mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup()
                .addComponent(menuSearchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout lets mainGreySurfacePanel fill the whole panel inside the five-pixel
        // empty border set above.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    // Variables declaration                           
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private WhiteLabel whiteLabel1;
    private FadeLabel selectedRenderer;
    private JLabel normalRenderer;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private FadeLabel tableHeaderLabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableHeaderILabel;
    private Theme_000000_HarmonyPanel titleBarPanel;
    private LightGrayThemeLabel categoryInfoLabel;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private PlainThemePanel menuSearchPanel;
    private JLabel jLabel1;
    private FadeTextField searchField;
    private PlainWhiteEditableTablePanel itemPlainTable;
    private JToolBar jToolBar1;
    private JButton refreshButton;
    private JLabel jLabel3;
    private JButton selectRecordsButton;
    // End of variables declaration                   

    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity with the three registered widgets; an event from any
        // other source falls through and is ignored.
        if (e.getSource() == selectRecordsButton) {
            selectRecordsButtonActionPerformed(e);
        }
        else if (e.getSource() == refreshButton) {
            refreshButtonActionPerformed(e);
        }
        else if (e.getSource() == searchField) {
            searchFieldActionPerformed(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Same routing by identity for the three components registered in initComponents; clicks
        // from any other source are ignored.
        if (e.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(e);
        }
        else if (e.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(e);
        }
        else if (e.getSource() == titleBarPanel) {
            titleBarPanelMouseClicked(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    private void refreshButtonActionPerformed(ActionEvent evt) {                                              
        // Reloads through the model without touching its operation, so an active search or the
        // restored listing stays as it was set.
        tableModel.reloadModel();
    }                                             

    private void selectRecordsButtonActionPerformed(ActionEvent evt) {                                                    
        // The cancelled flag is cleared before close, so it is already false when the panel closes
        // and the basket is read as a submission.
        setCancelled(false);
        close();
    }                                                   

    private void tableHeaderLabelMouseClicked(MouseEvent evt) {                                              
    }                                             

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {                                                 
    }                                                

    private void titleBarPanelMouseClicked(MouseEvent evt) {                                           
    }                                          

    private void searchFieldActionPerformed(ActionEvent evt) {                                            
        // The original operation is saved before the first search replaces it, because
        // changedUpdate restores this saved value once the field is emptied.
        if (defOps == null) {
            defOps = tableModel.getListOps();
        }
        // Each Enter builds a new search from the field's full current text and the stored domain,
        // for example "milk" with the record class. It replaces whatever operation is active,
        // including an earlier search, while defOps keeps the first saved listing.
        tableModel.setOperation(new SearchDataOperation(searchField.getText(), domain));
    }                                           
}

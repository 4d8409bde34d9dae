/*
 * Shows product categories in a Swing table with their sales between a start and an end date, and
 * lets the user move down to child categories, up to parent categories, search, create, rename and
 * fill categories. Each navigation step builds a new ItemCategoriesInventoryTableModel from a
 * presenter's factory and list operation, applies the shared start and end dates, and hands it to
 * itemPlainTable.configureTable. The table's context manager, ItemSelectorControl, reconfigures
 * the shared context-menu items for each selected row. Charts and report exports always read
 * whichever model the table currently shows. Component fields must exist before use, so
 * initComponents runs first in the constructor.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuCreationManager;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PurgeCategoriesAction;
import com.daldevex.salespoint.operations.barcode.RebuildDescriptionForItemsOperation;
import com.daldevex.salespoint.operations.humantype.CountHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

/**
 * Acts as the listener for its own buttons, search field and header panels. actionPerformed,
 * focusGained and mouseClicked each route an event by comparing its source with a component field.
 * It also acts as the table's configurer, so the table panel can obtain the context manager
 * through onConfigure.
 */
public class CategoryManagementBoard extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, ActionListener,
        FocusListener, ChartableByDate, MouseListener, PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer {

    /**
     * Lower bound of the date range that each newly built table model and chart receives. The
     * setters only store a new value; the range takes effect the next time a model is built or a
     * chart is drawn.
     */
    private Date start;
    /**
     * Upper bound of the same date range; it is paired with start on every setStartDate/setEndDate
     * call made on a model in this class.
     */
    private Date end;
    private ItemCategorizationDisplayPanel renderer;
    private PlainThemePanel empty;
    /**
     * Null until onConfigure runs. getController callers cast its present object to
     * GenericItemCategoryViewPresenter, where null means no row is selected.
     */
    private ItemSelectorControl controller;
    /**
     * Holds the model built by the constructor, which the refresh worker then replaces.
     * Drill-down, search and parent navigation install their own models without storing them here,
     * so this can differ from the model on screen.
     */
    private ItemCategoriesInventoryTableModel tableModel;
    /**
     * When true, the rename, delete-all, add-items and open-items menu entries are hidden and
     * onSelectionMade leaves them unconfigured.
     */
    private boolean accountsMode;
    /**
     * The single DocumentListener attached to searchField at any time. setSearchTarget detaches it
     * before attaching a replacement, so one keystroke triggers only one table rebuild.
     */
    private SearchTypeListener searchListener;

    /**
     * Opens in normal (non-accounting) mode with no event listener. Start and end are two separate
     * Date objects, both set to the moment of construction.
     */
    public CategoryManagementBoard() {
        this(false, null, new Date(), new Date());
    }

    /**
     * The listener is stored before initComponents, and onConfigure later passes it into
     * ItemSelectorControl. setAccountsMode and the theme call can only run after initComponents,
     * because both touch components created there.
     */
    public CategoryManagementBoard(boolean accountingMode, ShopCategoryItemsListEventListener eventListener, Date startDate, Date endDate) {
        this.listener = eventListener;
        initComponents();
        chartParentPanel.setVisible(false);
        // Reads the theme from the registry, falling back to HarmonyThemes.Blue. Its colour code
        // replaces the "99CC00" key that initComponents gave the header panel.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        this.tableHeaderIPanel.setThemeKey(hth.getColorCode());
        setAccountsMode(accountingMode);
        // Registered before the first configureTable call, so the table panel can already reach
        // onConfigure when that call runs.
        itemPlainTable.setConfigurer(this);
        // This first model uses the single-argument constructor. The refresh call at the end of
        // the constructor replaces it from a worker thread with a model that lists the top-level
        // categories.
        tableModel = new ItemCategoriesInventoryTableModel(new SimpleHumanGDPFactory());
        this.empty = new PlainThemePanel();
        this.renderer = new ItemCategorizationDisplayPanel();
        this.start = startDate;
        this.end = endDate;
        tableModel.setStartDate(startDate);
        tableModel.setEndDate(endDate);
        itemPlainTable.configureTable(true, false, tableModel);
        refresh();
    }

    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        this.controller = new ItemSelectorControl(refTable, contextMenu, contextHeading, listener);
        return this.controller;
    }

    public DefaultHATableContextManager getController() {
        return this.controller;
    }
    
    /**
     * Hides only the lower export toolbar (email, Excel, print, phone, chart); the table and
     * search field stay.
     */
    public void hideReportActionBar(){
        reportMenuBar.setVisible(false);
    }
    
    @Override
    public void requestFocus() {
        // Passes focus on to the table panel so keyboard navigation starts in the rows.
        super.requestFocus();
        itemPlainTable.requestFocus();
    }

    /**
     * Returns the board to the top-level category list. The model is built on a new thread and
     * installed on the event thread. The create button and search target are reset on the calling
     * thread right away, without waiting for the worker, so they can change before the table does.
     */
    public final void refresh() {
        Runnable refRun = new Runnable() {
            @Override
            public void run() {
                // This reassigns the tableModel field from the worker thread. cleanUpResources acts
                // on whatever model the field holds at that moment.
                tableModel = new ItemCategoriesInventoryTableModel(new SimpleHumanGDPFactory(), new ListHumanTypeOperation());
                tableModel.setStartDate(start);
                tableModel.setEndDate(end);
                // configureTable changes Swing components, so it is moved onto the event dispatch
                // thread instead of running on the worker thread.
                Runnable refRun = new Runnable() {
                    @Override
                    public void run() {
                        itemPlainTable.configureTable(true, false, tableModel);
                    }
                };
                SwingUtilities.invokeLater(refRun);
            }
        };
        // Each call starts its own thread. Two quick refreshes can finish in either order, and the
        // later finisher decides both the tableModel field and the table contents.
        new Thread(refRun).start();
        // setAction takes the button's properties from the action, so the icon is set again
        // afterwards. A null presenter makes the button create a top-level category.
        createCatButton.setAction(new CreateNewCategoryAction(null));
        setSearchTarget(null);
        createCatButton.setIcon(ImageResources.get().findImageIcon("category24.png"));
    }

    /**
     * Returns the model shown now, which after drill-down or a search is not the tableModel field.
     */
    public TableModel getCurrentTableModel() {
        return itemPlainTable.getCurrentTable().getModel();
    }

    /**
     * Runs one sales-sum operation per view and records each total under its view, so a list of N
     * views issues N operations. A view that appears twice keeps only its last total.
     */
    public void plotItemPerformance(List<ShopItemView> views, UIPanelManager surfaceManagerToUse) {
        Map<ShopItemView, Long> salesMap = new HashMap<>();
        for (ShopItemView shopItemView : views) {
            Long perf = new StoreAnalysisOperations.SumAllTimeSalesForPackBetweenDatesOperation(shopItemView).operate();
            salesMap.put(shopItemView, perf);
        }
    }

    /**
     * Rebuilds from the top-level list, so any category the user had opened is dropped.
     */
    @Override
    public void commitChanges() {
        refresh();
    }

    /**
     * Only stores the date; the model on screen keeps its old range until the next rebuild.
     */
    @Override
    public void setEndDate(Date endDate) {
        this.end = endDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        // Like setEndDate, this takes effect on the next model build or chart draw.
        this.start = startDate;
    }

    /**
     * Draws a pie chart of the current model's sales map between start and end and shows it in a
     * 600×500 dialog. The title names the selected category when one is selected. getController
     * must already be set by onConfigure, and the model on screen must be an
     * ItemCategoriesInventoryTableModel, as every model built in this class is.
     */
    public void plotSalesBoardAnalysis(NiceDialogInteractionManager ops) {
        GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) getController().getPresentObject();
        HarmonyChartPanelWithPrint iChartPanel1 = new HarmonyChartPanelWithPrint();
        ItemCategoriesInventoryTableModel tModel = (ItemCategoriesInventoryTableModel) itemPlainTable.getCurrentTable().getModel();
        Map<String, Long> salesMap = tModel.getSalesMap(start, end);
        if (presenter != null) {
            iChartPanel1.drawPieChartForGroupAnalysis(L.say("Category #1 Sales Plot Btw #2 and #3", presenter.getFullView(),
                    CommonDateUtils.formatDateN(start), CommonDateUtils.formatDateN(end)), salesMap);
        } else {
            iChartPanel1.drawPieChartForGroupAnalysis(L.say("Category Sales Plot For All Products Btw #1 and #2", CommonDateUtils.formatDateN(start), CommonDateUtils.formatDateN(end)), salesMap);
        }
        // Hands the new chart panel to the model, the same step plotSalesPieView takes for its own
        // pie chart.
        tModel.setChartPanel1(iChartPanel1.getChartPanel1());
        ops.viewDataBeforeContinue(iChartPanel1, 600, 500, false);
    }

    /**
     * Builds a pie chart from each category's total profit over the last week, taken from the
     * model's analysis map under the same string keys. The chart is then shown by fading the given
     * panel manager to it. The title names the selected category when one is selected.
     */
    public void plotProfitBoardAnalysis(UIPanelManager surfaceManagerToUse) {
        HarmonyChartPanelWithPrint chartPanel = new HarmonyChartPanelWithPrint();
        GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) getController().getPresentObject();
        ItemCategoriesInventoryTableModel tModel = (ItemCategoriesInventoryTableModel) itemPlainTable.getCurrentTable().getModel();
        Map<String, CategoryAnalysisBean> abeanMap = tModel.getAnalysisMap();
        Map<String, Long> salesMap = new HashMap<>();
        Set<String> keys = abeanMap.keySet();
        for (String string : keys) {
            CategoryAnalysisBean cbean = abeanMap.get(string);
            Long profit = cbean.getTotalProfitOverLastWeek();
            salesMap.put(string, profit);
        }
        HADataBinder.get("accounting.analysis.store.range.metric", "Months");
        HADataBinder.getInt("accounting.analysis.store.range.value", 3);
        if (presenter != null) {
            chartPanel.drawPieChartForGroupAnalysis(L.say("Category #1 Sales Plot ", presenter.getFullView()), salesMap);
        } else {
            chartPanel.drawPieChartForGroupAnalysis(L.say("Category Sales Plot For All Products ", ""), salesMap);
        }
        surfaceManagerToUse.fadeThruPanels(chartPanel);
    }

    /**
     * Reloads the selected category's children with the current dates. With no selection it falls
     * back to a full top-level refresh. Unlike OpenChildrenAction, it leaves the create button,
     * search target and charts as they are.
     */
    public void refreshFromState() {
        int noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
        GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) getController().getPresentObject();
        if (presenter == null) {
            refresh();
            return;
        }
        ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
        tModel.setStartDate(start);
        tModel.setEndDate(end);
        itemPlainTable.configureTable(true, false, tModel);
    }

    @Override
    public void cleanUpResources() {
        // Cleans up only the model held in the tableModel field, not models installed by
        // navigation or search.
        this.tableModel.cleanUp();
    }

    /**
     * Passing null makes later typing search the top-level categories. Passing a presenter limits
     * the search to that presenter's children.
     */
    private void setSearchTarget(GenericItemCategoryViewPresenter presenter) {
        if (searchListener != null) {
            searchField.getDocument().removeDocumentListener(searchListener);
        }
        searchListener = new SearchTypeListener(presenter);
        searchField.getDocument().addDocumentListener(searchListener);
    }

    /**
     * Every insert, removal or attribute change in the search document rebuilds the whole table
     * model synchronously on the thread that delivers the document event. For example, typing
     * three letters causes three rebuilds.
     */
    private class SearchTypeListener implements DocumentListener {

        private GenericItemCategoryViewPresenter presenter;
        private int noOfItems;

        public SearchTypeListener(GenericItemCategoryViewPresenter presenter) {
            this.presenter = presenter;
            noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);

        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            try {
                String searchText = e.getDocument().getText(0, e.getDocument().getLength());
                if (presenter == null) {
                    // With no presenter, the search runs across top-level categories through
                    // SearchHumanTypeOperation, using the field's full current text.
                    ItemCategoriesInventoryTableModel tableModel = new ItemCategoriesInventoryTableModel(new SimpleHumanGDPFactory(), new ListHumanTypeOperation.SearchHumanTypeOperation(searchField.getText()));
                    itemPlainTable.configureTable(true, false, tableModel);
                } else {
                    // With a presenter, the search covers only that presenter's children, found by
                    // its view id.
                    ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(presenter.getChildFactory(), presenter.getSearchChildrenOperations(searchField.getText(), presenter.getViewId()));
                    itemPlainTable.configureTable(true, false, tModel);
                }
            } catch (BadLocationException ex) {
            }
        }
    }

    /**
     * The table's context manager. For each selected row it shows or hides the shared menu items
     * and binds them to actions built for that row's presenter. Its listener is the board's
     * listener as it was when onConfigure ran.
     */
    private final class ItemSelectorControl extends DefaultHATableContextManager {

        private ShopCategoryItemsListEventListener listener;
        private HAGroupActionMenuCreationManager menuCreator;

        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, ShopCategoryItemsListEventListener listener) {
            super(refTable, nodeContext, nodePointer);
            this.listener = listener;
            menuCreator = new HAGroupActionMenuCreationManager();
        }

        @Override
        protected void onSelectionMade(Object obj) {
            // Every row object is expected to be a GenericItemCategoryViewPresenter; any other
            // type fails this cast.
            GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) obj;
            // A last-level category can have no children, so the create-sub-category and
            // open-children items are hidden for it.
            if (!presenter.isLastCat()) {
                openChildren.setVisible(true);
                createSubCatItem.setVisible(true);
                menuCreator.configureButton(createSubCatItem, new CreateSubCategoryCategoryAction(presenter), this);
                menuCreator.configureButton(openChildren, new OpenChildrenAction(presenter), this);
            } else {
                createSubCatItem.setVisible(false);
                openChildren.setVisible(false);
            }
            // A top-level category has no parent, so the open-parent item is hidden for it.
            if (!presenter.isTopCat()) {
                menuCreator.configureButton(openParent, new OpenParentAction(presenter), this);
                openParent.setVisible(true);
            } else {
                openParent.setVisible(false);
            }
            // Rename and open-items need an event listener to act on. Add-items and delete-all are
            // configured whenever accounting mode is off, and AddMoreItemsToCategoryAction checks
            // the board's listener itself when it runs.
            if (!accountsMode) {
                if (listener != null) {
                    menuCreator.configureButton(renameGroup, new RenameItemGroupAction(presenter), this);
                    menuCreator.configureButton(openItems, new OpenRelatedItemAction(presenter), this);
                }
                menuCreator.configureButton(addItems, new AddMoreItemsToCategoryAction(presenter), this);
                menuCreator.configureButton(deleteAllItemsButton, presenter.deleteAllItems(), this);
            }
        }
    }

    /**
     * Moves one level down: the table shows the presenter's children. The create button and search
     * field are retargeted to that presenter, and both charts are redrawn before the dialog is
     * completed. The action is set to run on the AWT thread because it changes Swing components
     * directly.
     */
    private class OpenChildrenAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenChildrenAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Sub-Category");
            setIconRes("category_children32.png");
            setRunInAwtThread(true);
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The presenter's view id selects which children the list operation returns; the
            // board's current dates are applied before the table is configured.
            ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
            tModel.setStartDate(start);
            tModel.setEndDate(end);
            itemPlainTable.configureTable(true, false, tModel);
            createCatButton.setAction(new CreateNewCategoryAction(presenter));
            setSearchTarget(presenter);
            // Setting the text after setAction replaces the action's name with a label that names
            // the category. The icon is then set again.
            createCatButton.setText(L.say("Create A New Category Under #1", presenter.getView()));
            createCatButton.setIcon(ImageResources.get().findImageIcon("category24.png"));
            plotSalesPieView();
            ops.complete();
        }
    }

    /**
     * Sends the chosen category to the board's listener through onCreateNewStock; with no listener
     * the action does nothing.
     */
    private class AddMoreItemsToCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public AddMoreItemsToCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super("Add Items Under This Category");
            setIconRes("add_stock32.png");
            setRunInAwtThread(true);
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (CategoryManagementBoard.this.listener != null) {
                CategoryManagementBoard.this.listener.onCreateNewStock(presenter);
            }
        }
    }

    /**
     * Asks for a name in a 340×220 input dialog. A null answer means the user cancelled, and
     * nothing happens. When createNewChild returns false, the user is told the name is already
     * used.
     */
    private class CreateSubCategoryCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public CreateSubCategoryCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super("Create A New Sub-Category Under Here");
            setIconRes("category_add32.png");
            setRunInAwtThread(true);
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            String question = L.say("Provide The Name For New Category Under #1", presenter.getView());
            SimpleInputField in = new SimpleInputField();
            in.setQuestion(question);
            String answer = (String) ops.takeInputBeforeContinue(in, 340, 220);
            if (answer != null) {
                boolean ok = presenter.createNewChild(answer);
                if (ok) {
                    // Installs a new model holding the presenter's children.
                    ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
                    tModel.setStartDate(start);
                    tModel.setEndDate(end);
                    itemPlainTable.configureTable(true, false, tModel);
                    // The create button now makes further categories under this presenter,
                    // matching the children shown in the table.
                    createCatButton.setAction(new CreateNewCategoryAction(presenter));
                    createCatButton.setText(L.say("Create A New Category Under #1", presenter.getView()));
                    createCatButton.setIcon(ImageResources.get().findImageIcon("category24.png"));
                } else {
                    ops.notifyBeforeClosing(L.say("Unable To Create This Category. Name Already Used", ""));
                }
            }
        }
    }

    /**
     * Marked as long-running rather than AWT-bound. It passes the presenter's item-list operation,
     * without running it, to the listener with the flag true, then completes the dialog whether or
     * not a listener exists.
     */
    private class OpenRelatedItemAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenRelatedItemAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Items Under This Category");
            setIconRes("items32.png");
            setLongRunningProcess(true);
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The message includes the listener's string form, or "null" when no listener is set.
            ops.putMessage("Loading..." + listener + "; ");
            if (listener != null) {
                listener.onOperation(presenter.getListView(), true, presenter);
            }
            ops.complete();
        }
    }

    /**
     * Moves one level up. The table is filled from the parent factory and the presenter's parent
     * operations. The create button and search field are retargeted to the parent, or to top level
     * when the presenter has no parent.
     */
    private class OpenParentAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenParentAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Parent Category");
            setIconRes("category_back32.png");
            setRunInAwtThread(true);
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Completes the dialog before rebuilding, so the dialog is released before the table,
            // button and charts change.
            ops.complete();
            GDPFactory parent = presenter.getParentFactory();
            Global.log(this, "Factory: " + parent);
            ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(parent, presenter.getParentOperations());
            tModel.setStartDate(start);
            tModel.setEndDate(end);
            itemPlainTable.configureTable(true, false, tModel);
            // A null parent means the presenter is already under the top level, so creation and
            // search go back to top-level mode. Otherwise a presenter for the parent is built
            // through the parent factory.
            if (presenter.loadParent() == null) {
                createCatButton.setAction(new CreateNewCategoryAction(null));
                setSearchTarget(null);
                createCatButton.setText(L.say("Create A New Parent Category", ""));
            } else {
                GenericItemCategoryViewPresenter parentpresenter = presenter.getParentFactory().makePresenter(presenter.loadParent());
                createCatButton.setAction(new CreateNewCategoryAction(parentpresenter));
                setSearchTarget(parentpresenter);
                createCatButton.setText(L.say("Create A New Category Under #1", parentpresenter.getView()));
            }
            createCatButton.setIcon(ImageResources.get().findImageIcon("category24.png"));
            plotSalesPieView();
        }
    }
    
    /**
     * Creates a category. With a null presenter it saves a new top-level HumanType. Otherwise it
     * creates a child of the presenter. The null/non-null choice is fixed when the action is
     * built, so the create button's action is replaced each time the level changes.
     */
    private class CreateNewCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public CreateNewCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super(L.say("Create A New Category", ""));
            this.presenter = presenter;
            setIconRes("category24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (presenter == null) {
                String question = L.say("Provide The Name For Category");
                SimpleInputField in = new SimpleInputField();
                in.setQuestion(question);
                String answer = (String) ops.takeInputBeforeContinue(in, 340, 220);
                if (answer != null) {
                    HumanType ht = new HumanType();
                    ht.setHumanType(answer);
                    // The tag number is the current HumanType count plus one; for example, with 12
                    // records the new category gets tag 13.
                    Long ct = new CountHumanTypeOperation().operate();
                    ht.setTagNumber(ct.intValue() + 1);
                    // The name check happens after the count but before saving. An existing name
                    // stops the action with a notice and saves nothing.
                    Long existCount = new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(answer).operate();
                    if (existCount > 0) {
                        ops.notifyBeforeContinue(L.say("The Category \"#1\" Exists Already", answer));
                        return;
                    }
                    boolean ok = new DefaultSaveDataOperation(ht).operate();
                    if (ok) {
                        // A successful save rebuilds the top-level list so the new category
                        // appears.
                        refresh();
                    }
                }
            } else {
                String question = L.say("Provide The Name For New Category Under #1", presenter.getView());
                SimpleInputField in = new SimpleInputField();
                in.setQuestion(question);
                String answer = (String) ops.takeInputBeforeContinue(in, 340, 220);
                if (answer != null) {
                    boolean ok = presenter.createNewChild(answer);
                    if (ok) {
                        GDPFactory parent = presenter.getParentFactory();
                        int noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
                        // The second configureTable replaces the first, so the table ends up
                        // showing the presenter's children, including the new one.
                        ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel(parent, presenter.getParentOperations());
                        itemPlainTable.configureTable(true, false, tModel);
                        tModel = new ItemCategoriesInventoryTableModel(presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
                        itemPlainTable.configureTable(true, false, tModel);
                    }
                }
            }
        }
    }

    /**
     * Renames the category, saves the renamed object, then rebuilds the descriptions of the items
     * under it. Each step runs only if the one before succeeded. The dialog is completed at the
     * end on every path, including cancel.
     */
    private class RenameItemGroupAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public RenameItemGroupAction(GenericItemCategoryViewPresenter presenter) {
            super("Rename Item Group");
            setRunInAwtThread(true);
            setIconRes("rename_cat32.png");
            this.presenter = presenter;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");
            SimpleInputField field = new SimpleInputField();
            field.setQuestion("Provide The New Category Name");
            // The old name is taken before updateCategoryName runs, so the rebuild gets the name
            // as it was when the dialog opened.
            String oldTag = presenter.getView();
            field.setInitial(oldTag);
            String newName = (String) ops.takeInputBeforeContinue(field, 400, 200);
            if (newName != null) {
                // A false result means another category already has the name, so nothing is saved.
                boolean updatable = presenter.updateCategoryName(newName);
                if (updatable) {
                    boolean ok1 = new DefaultUpdateDataOperation(presenter.getCategoryObject(newName)).operate();
                    if (ok1) {
                        // The item list is loaded after the category update is saved, and
                        // RebuildDescriptionForItemsOperation receives both the new and the old
                        // name.
                        List<ShopItemView> views = presenter.getListView().operate();
                        RebuildDescriptionForItemsOperation rebuildOps = new RebuildDescriptionForItemsOperation(views, newName, oldTag);
                        boolean ok2 = rebuildOps.operate();
                        if (ok2) {
                            ops.notifyBeforeClosing("Re-categorization completed");
                        }
                    } else {
                        ops.notifyBeforeClosing("Could Not Complete This Process");
                    }
                } else {
                    ops.notifyBeforeClosing("There is an Category using this name, please redefine with another name");
                }
            }
            ops.complete();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of
     * this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Components are created before any properties or layouts are set, because the layouts
        // below refer to many of them at once.
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        createSubCatItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        openChildren = new JMenuItem();
        openItems = new JMenuItem();
        openParent = new JMenuItem();
        renameGroup = new JMenuItem();
        addItems = new JMenuItem();
        deleteAllItemsButton = new JMenuItem();
        whiteLabel1 = new WhiteLabel();
        selectedRenderer = new FadeLabel();
        tableHeaderRenderer = new Theme_000000_HarmonyPanel();
        tableHeaderLabel = new FadeLabel();
        tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tableHeaderILabel = new JLabel();
        normalRenderer = new JLabel();
        chartParentPanel = new PlainThemePanel();
        mainChartPanel1 = new HarmonyChartPanelWithPrint();
        jToolBar1 = new JToolBar();
        createCatButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        topCatButton = new JButton();
        jSeparator5 = new JToolBar.Separator();
        showUnusedButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        purgeCatButton = new JButton();
        jSeparator4 = new JToolBar.Separator();
        backButton = new JButton();
        mainChartPanel2 = new HarmonyChartPanelWithPrint();
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        reportMenuBar = new JToolBar();
        sendAsEmailButton = new JButton();
        jSeparator32 = new JToolBar.Separator();
        convertToExcelButton = new JButton();
        jSeparator33 = new JToolBar.Separator();
        printResultsButton = new JButton();
        jSeparator34 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();
        jSeparator35 = new JToolBar.Separator();
        sendToPhoneButton1 = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        itemPlainTable = new PlainWhiteEditableTablePanel<ItemCategoriesInventoryTableModel>();
        searchField = new UpperCaseFadeTextField();
        jLabel1 = new JLabel();

        // The context-menu items keep this placeholder text until onSelectionMade binds actions to
        // them through the menu creator.
        contextHeading.setFont(UIFonts.get("CALIBRI_0_13"));
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);

        createSubCatItem.setFont(UIFonts.get("CALIBRI_0_13"));
        createSubCatItem.setText("Open Related Items");
        contextMenu.add(createSubCatItem);
        contextMenu.add(jSeparator1);

        openChildren.setFont(UIFonts.get("CALIBRI_0_13"));
        openChildren.setText("Open Children");
        contextMenu.add(openChildren);

        openItems.setFont(UIFonts.get("CALIBRI_0_13"));
        openItems.setText("Open Related Items");
        contextMenu.add(openItems);

        openParent.setFont(UIFonts.get("CALIBRI_0_13"));
        contextMenu.add(openParent);

        renameGroup.setFont(UIFonts.get("CALIBRI_0_13"));
        renameGroup.setText("Rename Group Name");
        contextMenu.add(renameGroup);

        addItems.setFont(UIFonts.get("CALIBRI_0_13"));
        addItems.setText("Open Related Items");
        contextMenu.add(addItems);

        deleteAllItemsButton.setFont(UIFonts.get("CALIBRI_0_13"));
        deleteAllItemsButton.setText("Open Related Items");
        contextMenu.add(deleteAllItemsButton);

        whiteLabel1.setText("whiteLabel1");

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

        tableHeaderRenderer.setApplyTranspenrencyPanel(false);
        // Clicks on the header panel and its label come back through mouseClicked, which
        // dispatches them by source.
        tableHeaderRenderer.addMouseListener(this);

        tableHeaderLabel.setForeground(new Color(0, 0, 0));
        tableHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        tableHeaderLabel.setFont(UIFonts.get("TAHOMA_1_12"));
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
        // This colour key is overwritten in the constructor by the colour code of the theme read
        // from the registry.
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

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12"));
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

        mainChartPanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        GroupLayout chartParentPanelLayout = new GroupLayout(chartParentPanel);
        chartParentPanel.setLayout(chartParentPanelLayout);
        chartParentPanelLayout.setHorizontalGroup(
            chartParentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainChartPanel1, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
        );
        chartParentPanelLayout.setVerticalGroup(
            chartParentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainChartPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The image must exist on the classpath at this path when the panel is built.
        createCatButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        createCatButton.setText("Create A Category");
        createCatButton.setFocusable(false);
        createCatButton.setOpaque(false);
        // Every toolbar and report button registers the board itself, and actionPerformed picks
        // the handler by comparing the event source.
        createCatButton.addActionListener(this);
        jToolBar1.add(createCatButton);
        jToolBar1.add(jSeparator2);

        topCatButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        topCatButton.setText("Top Categories");
        topCatButton.setFocusable(false);
        topCatButton.setOpaque(false);
        topCatButton.addActionListener(this);
        jToolBar1.add(topCatButton);
        jToolBar1.add(jSeparator5);

        showUnusedButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        showUnusedButton.setText("Refresh Category");
        showUnusedButton.setFocusable(false);
        showUnusedButton.setOpaque(false);
        showUnusedButton.addActionListener(this);
        jToolBar1.add(showUnusedButton);
        jToolBar1.add(jSeparator3);

        // setAction also registers the purge action as a listener. The text and icon set next
        // override the values taken from the action, and addActionListener adds the board's own
        // dispatch as well.
        purgeCatButton.setAction(new PurgeCategoriesAction(this));
        purgeCatButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        purgeCatButton.setText("Delete Empty Categories");
        purgeCatButton.setFocusable(false);
        purgeCatButton.setOpaque(false);
        purgeCatButton.addActionListener(this);
        jToolBar1.add(purgeCatButton);
        jToolBar1.add(jSeparator4);

        backButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        backButton.setText("Back To Table");
        backButton.setFocusable(false);
        backButton.setOpaque(false);
        backButton.addActionListener(this);
        jToolBar1.add(backButton);

        mainChartPanel2.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setOpaque(true);

        mainGreySurfacePanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        reportMenuBar.setFloatable(false);
        reportMenuBar.setOpaque(false);

        sendAsEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendAsEmailButton.setText("Send As Email");
        sendAsEmailButton.setFocusable(false);
        sendAsEmailButton.setOpaque(false);
        sendAsEmailButton.addActionListener(this);
        reportMenuBar.add(sendAsEmailButton);
        reportMenuBar.add(jSeparator32);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Convert To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(this);
        reportMenuBar.add(convertToExcelButton);
        reportMenuBar.add(jSeparator33);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Table");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(this);
        reportMenuBar.add(printResultsButton);
        reportMenuBar.add(jSeparator34);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(this);
        reportMenuBar.add(sendToPhoneButton);
        reportMenuBar.add(jSeparator35);

        sendToPhoneButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton1.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton1.setText("Display Chart");
        sendToPhoneButton1.setFocusable(false);
        sendToPhoneButton1.setOpaque(false);
        sendToPhoneButton1.addActionListener(this);
        reportMenuBar.add(sendToPhoneButton1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemPlainTable, GroupLayout.DEFAULT_SIZE, 945, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 643, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemPlainTable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE))
        );

        // The placeholder is set before refresh attaches the search listener, so it does not
        // trigger a search. focusGained selects it so the first keystroke replaces it.
        searchField.setText("SEARCH...");
        searchField.setFont(UIFonts.get("SEGOE_UI_0_13"));
        searchField.addFocusListener(this);
        searchField.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Inventory Report By Product Groupings");

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(
            mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(reportMenuBar, GroupLayout.DEFAULT_SIZE, 927, Short.MAX_VALUE)
            .addGroup(mainGreySurfacePanelLayout.createSequentialGroup()
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        mainGreySurfacePanelLayout.setVerticalGroup(
            mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainGreySurfacePanelLayout.createSequentialGroup()
            .addGroup(mainGreySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
            .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(reportMenuBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Only mainGreySurfacePanel goes into the board's own layout. chartParentPanel is shown in
        // a dialog by the Display Chart button, and tableHeaderIPanel is returned by the cell
        // renderer for header cells.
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
    }// </editor-fold>

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Compares sources by identity. An event from a component not listed here is ignored.
        if (evt.getSource() == sendAsEmailButton) {
            sendAsEmailButtonActionPerformed(evt);
        } else if (evt.getSource() == convertToExcelButton) {
            convertToExcelButtonActionPerformed(evt);
        } else if (evt.getSource() == printResultsButton) {
            printResultsButtonActionPerformed(evt);
        } else if (evt.getSource() == sendToPhoneButton) {
            sendToPhoneButtonActionPerformed(evt);
        } else if (evt.getSource() == sendToPhoneButton1) {
            sendToPhoneButton1ActionPerformed(evt);
        } else if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == createCatButton) {
            createCatButtonActionPerformed(evt);
        } else if (evt.getSource() == topCatButton) {
            topCatButtonActionPerformed(evt);
        } else if (evt.getSource() == showUnusedButton) {
            showUnusedButtonActionPerformed(evt);
        } else if (evt.getSource() == purgeCatButton) {
            purgeCatButtonActionPerformed(evt);
        } else if (evt.getSource() == backButton) {
            backButtonActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        // Only the search field's focus is handled; focus events from other sources do nothing.
        if (evt.getSource() == searchField) {
            searchFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Dispatches clicks from the two header components by source.
        if (evt.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(evt);
        } else if (evt.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(evt);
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

    private void backButtonActionPerformed(ActionEvent evt) {
        backButton();
    }

    /**
     * The Refresh Category button reloads the selected category's children, or the top-level list
     * when nothing is selected.
     */
    private void showUnusedButtonActionPerformed(ActionEvent evt) {
        refreshFromState();
    }

    private void createCatButtonActionPerformed(ActionEvent evt) {
    }

    private void purgeCatButtonActionPerformed(ActionEvent evt) {
    }

    private void topCatButtonActionPerformed(ActionEvent evt) {
        // The Top Categories button drops any opened level and shows the top-level list again.
        refresh();
    }

    private void searchFieldActionPerformed(ActionEvent evt) {
    }

    private void searchFieldFocusGained(FocusEvent evt) {
        // Selecting everything means the next keystroke replaces the placeholder or the previous
        // query.
        searchField.selectAll();
    }

    private void tableHeaderLabelMouseClicked(MouseEvent evt) {
    }

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {
    }

    private void sendAsEmailButtonActionPerformed(ActionEvent evt) {
        // Sends the model on screen, cast to ContextTableModel, under the title "Product
        // Categorization Report". runProcessAndClose runs the sending process through a new dialog
        // manager.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug((ContextTableModel) itemPlainTable.getCurrentTable().getModel(), "Product Categorization Report");
        ops.runProcessAndClose(sendEmail);
    }

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        // Converts the model on screen to Excel through a new HarmonyActionExecutor; the table's
        // current contents are what get exported.
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction((ContextTableModel) itemPlainTable.getCurrentTable().getModel(), "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }

    private void printResultsButtonActionPerformed(ActionEvent evt) {
        // Both chart panels are prepared as embedded images. The ids are passed in order, pie
        // chart first and bar chart second. The charts hold whatever plotSalesPieView last drew on
        // them.
        String renderImageId = mainChartPanel1.prepareForEmbededPrinting();
        String renderImageId2 = mainChartPanel2.prepareForEmbededPrinting();
        String imgArr[] = {renderImageId, renderImageId2};
        Global.log(this, "Render Image ID: " + renderImageId);
        // The relative path is resolved against the working directory. When the template file is
        // missing, the method logs it and returns without printing.
        File template = new File("reports/general_template_withgraph.hpr");
        if (!template.exists()) {
            Global.log(this, "Template Not Found!");
            return;
        }
        ContextTableModel mtableModel = (ContextTableModel) itemPlainTable.getCurrentTable().getModel();
        HAExtendedUIPluginAction printOption = new PrintReportAction(mtableModel,
                template, imgArr, 0);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        // Sends the model on screen, cast to ContextTableModel, to the mobile action through a new
        // executor.
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(
                (ContextTableModel) itemPlainTable.getCurrentTable().getModel());
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }

    private void sendToPhoneButton1ActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // chartParentPanel was hidden in the constructor, so it is made visible before the charts
        // are redrawn. The 700×500 dialog then shows only the pie chart, because mainChartPanel2
        // is not placed in this panel.
        chartParentPanel.setVisible(true);
        plotSalesPieView();
        ops.viewDataBeforeContinue(chartParentPanel, 700, 500, false);
    }

    public boolean isAccountsMode() {
        return accountsMode;
    }

    /**
     * Redraws both charts from the model on screen. The first row's presenter decides whether the
     * bar chart comes from the model's month-by-month map or from that presenter's category
     * method. The pie chart always uses the model's sales map between start and end, and the
     * ordering list fixes the order of the bar chart's periods.
     */
    public void plotSalesPieView() {
        ItemCategoriesInventoryTableModel tModel = (ItemCategoriesInventoryTableModel) itemPlainTable.getCurrentTable().getModel();
        GenericItemCategoryViewPresenter presenter = tModel.getPresenterFromFirstItemIndex();
        Map<String, Long> salesMap = tModel.getSalesMap(start, end);
        List<String> orderingList = tModel.getMonthByMonthSalesMapOrderingList(start, end);
        String chartTitle = L.say("Sales Btw #1 and #2", CommonDateUtils.formatDateN(start), CommonDateUtils.formatDateN(end));
        // The null check comes first, so getViewClass is never called on a missing presenter. A
        // HumanType row means the top-level list is shown.
        if (presenter == null || presenter.getViewClass().equals(HumanType.class)) {
            Map<String, Long> salesInfoMap = tModel.getMonthByMonthSalesMap(start, end);
            mainChartPanel2.createBarChart(
                    chartTitle,
                    "Periods",
                    "Turnover",
                    "Sales " + CommonDateUtils.getCurrentYear(),
                    salesInfoMap, orderingList);
            mainChartPanel1.drawPieChartForGroupAnalysis(L.say("Sales By Product Categories Btw #1 and #2", CommonDateUtils.formatDateN(start), CommonDateUtils.formatDateN(end)), salesMap);

        } else {
            Map<String, Long> salesInfoMap = presenter.getMonthByMonthSalesMapForCategory(start, end);
            mainChartPanel2.createBarChart(
                    chartTitle,
                    "Periods",
                    "Turnover",
                    L.say("#1 Sales #2", presenter.getFullView(), CommonDateUtils.getCurrentYear()),
                    salesInfoMap, orderingList);
            mainChartPanel1.drawPieChartForGroupAnalysis(L.say("Sales By Product Category for #1 btw #2 and #3", presenter.getFullView(), CommonDateUtils.formatDateN(start), CommonDateUtils.formatDateN(end)), salesMap);
        }
        // Gives the freshly drawn pie chart panel to the model, so the model holds the chart that
        // matches its own rows.
        tModel.setChartPanel1(mainChartPanel1.getChartPanel1());
    }

    /**
     * Because the method is final, the constructor's call always runs this body. It hides the four
     * editing items, and onSelectionMade checks the same flag before binding actions to them.
     */
    public final void setAccountsMode(boolean accountsMode) {
        this.accountsMode = accountsMode;
        renameGroup.setVisible(!accountsMode);
        deleteAllItemsButton.setVisible(!accountsMode);
        addItems.setVisible(!accountsMode);
        openItems.setVisible(!accountsMode);
    }

    /**
     * Row -1 is treated as the header: the header label is formatted, but its enclosing themed
     * panel is returned. Other rows reuse one shared label for selected cells and one for
     * unselected cells, so their foreground colour is set on every call.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = null;
        if (row == -1) {
            cell = tableHeaderILabel;
            // The font is set on every header render, replacing the TAHOMA font given to this
            // label in initComponents.
            cell.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        } else if (isSelected) {
            cell = selectedRenderer;
        } else {
            cell = whiteLabel1;
            cell.setBackground(Color.white);
        }
        // A null value only clears the text. The label keeps the foreground colour from its
        // previous use.
        if (value == null) {
            cell.setText("");
        } else if (row == -1) {
            cell.setText(value.toString());
        } else {
            if (isSelected) {
                cell.setForeground(Color.white);
            } else {
                cell.setForeground(Color.black);
            }
            // The value is wrapped in an HTML paragraph with 5px left padding; for example,
            // "DRINKS" becomes <html><p style="padding-left:5px;">DRINKS</p></html>.
            cell.setText("<html><p style=\"padding-left:5px;\">" + value.toString() + "</p></html>");
        }
        if (row == -1) {
            return tableHeaderIPanel;
        }
        return cell;
    }

    @Override
    public void setParentUI(Window window) {
    }

    // Variables declaration - do not modify                     
    private JMenuItem addItems;
    private JButton backButton;
    /**
     * Hidden at construction and made visible only when the Display Chart button opens it in a
     * dialog.
     */
    private PlainThemePanel chartParentPanel;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JButton convertToExcelButton;
    private JButton createCatButton;
    private JMenuItem createSubCatItem;
    private JMenuItem deleteAllItemsButton;
    /**
     * The table panel whose configureTable call replaces the displayed model on every navigation,
     * search and refresh.
     */
    private PlainWhiteEditableTablePanel itemPlainTable;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator32;
    private JToolBar.Separator jSeparator33;
    private JToolBar.Separator jSeparator34;
    private JToolBar.Separator jSeparator35;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JToolBar jToolBar1;
    /**
     * Pie chart panel, drawn by plotSalesPieView and printed first in the image array.
     */
    private HarmonyChartPanelWithPrint mainChartPanel1;
    /**
     * Bar chart panel, drawn by plotSalesPieView and printed second in the image array.
     */
    private HarmonyChartPanelWithPrint mainChartPanel2;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private JLabel normalRenderer;
    private JMenuItem openChildren;
    private JMenuItem openItems;
    private JMenuItem openParent;
    private JButton printResultsButton;
    private JButton purgeCatButton;
    private JMenuItem renameGroup;
    private JToolBar reportMenuBar;
    /**
     * The search text field. Its document listener is swapped by setSearchTarget whenever the
     * search scope changes.
     */
    private UpperCaseFadeTextField searchField;
    private FadeLabel selectedRenderer;
    private JButton sendAsEmailButton;
    private JButton sendToPhoneButton;
    private JButton sendToPhoneButton1;
    private JButton showUnusedButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableHeaderILabel;
    /**
     * Themed panel returned for header cells. The constructor sets its colour from the registry
     * theme.
     */
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private FadeLabel tableHeaderLabel;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private JButton topCatButton;
    private WhiteLabel whiteLabel1;
    /**
     * Assigned in the constructor and may be null. onConfigure copies it into ItemSelectorControl,
     * and the add-items and open-items actions check it for null before calling it.
     */
    private ShopCategoryItemsListEventListener listener;
    // End of variables declaration                   
    
}

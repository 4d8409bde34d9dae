/*
 * Shows product categories in an editable table and lets the user move down into sub-categories,
 * back up to parents, search, create and rename categories, and open the items under a category.
 * Each change of view builds a new ItemCategoriesInventoryTableModel (or
 * ItemSimpleCategoriesTableModel for the top level) from a presenter's factory and list operation,
 * and hands it to itemPlainTable.configureTable. The popup actions share the board's start and end
 * dates and viewMode, which they copy onto each model they build. The search field's single
 * document listener is swapped on each move so a search covers the level being shown, with a null
 * presenter meaning the top-level categories. initComponents must run before anything else, and
 * the board must be registered as the table's configurer before the first configureTable so that
 * onConfigure can create the context controller.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuCreationManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.barcode.RebuildDescriptionForItemsOperation;
import com.daldevex.salespoint.operations.humantype.CountHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

/**
 * <p>
 * A UI Display Component To Display Several Products Categories
 * 
 */
public class CategorySimpleManagementBoard extends PlainThemePanel implements TableCellRenderer, DataViewingComponent,
        ActionListener, FocusListener, ChartableByDate, MouseListener,
        PlainWhiteEditableTablePanel.PlainWhiteTableContextConfigurer, TableDataBlockContextListener {
    /**
     * Obtained in the constructor for the main surface's GroupLayout, and used there to make the
     * search bar panel fadable.
     */
    private UIPanelManager manager;
    
    /**
     * Both dates start at the moment of construction, so the range is empty until setStartDate or
     * setEndDate is called. They are copied only onto models built after a change and never onto
     * the top-level or search models.
     */
    private Date start;
    private Date end;
    /**
     * Created in onConfigure and stays null until that callback has run; refreshFromState
     * dereferences it through getController, so it needs the table to have been configured first.
     */
    private ItemSelectorControl controller;
    /**
     * May be null when the no-argument constructor is used; it is passed to the controller and to
     * the popup actions that notify the owner.
     */
    private ShopCategoryItemsListEventListener listener;
    /**
     * The search listener currently attached to the search field, or null before the first one.
     */
    private SearchTypeListener searchListener;
    /**
     * Holds only the top-level model that refresh or the constructor built; drill-down and search
     * models are local to their code, so cleanUpResources reaches only this one.
     */
    private ItemSimpleCategoriesTableModel tableModel;
    private JMenuItem addItems;
    private LightGrayThemeLabel categoryInfoLabel;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JMenuItem createSubCatItem;
    private JMenuItem deleteAllItemsButton;
    private PlainWhiteEditableTablePanel itemPlainTable;
    private javax.swing.JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel mainGreySurfacePanel;
    private PlainThemePanel menuSearchPanel;
    private JLabel normalRenderer;
    private JMenuItem openChildren;
    private JMenuItem openItems;
    private JMenuItem openParent;
    private JMenuItem renameGroup;
    private UpperCaseFadeTextField searchField;
    private FadeLabel selectedRenderer;
    private JButton showUnusedButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private FadeLabel tableHeaderLabel;
    private Theme_000000_HarmonyPanel tableHeaderRenderer;
    private Theme_000000_HarmonyPanel titleBarPanel;
    private JButton topCatButton;
    private WhiteLabel whiteLabel1;
    private boolean accountsMode;
    /**
     * Null until setViewMode is called; drill-down models and refreshFromState copy it onto the
     * model they build.
     */
    private ItemCategoriesInventoryTableModel.CategoryViewMode viewMode;

    /**
     * Creates a Contextual UI Board For Item Categories
     */
    public CategorySimpleManagementBoard() {
        // Passes a null listener, so no owner is told about item or stock operations.
        this(null);
    }

    /**
     * Builds the widgets and applies the registry theme to the header panel. It registers this
     * board as the table configurer, shows an initial model made from the factory alone, then
     * starts refresh to load the top-level categories in the background. The accountingMode flag
     * is not stored.
     */
    public CategorySimpleManagementBoard(boolean accountingMode, ShopCategoryItemsListEventListener lst) {
        this.listener = lst;
        // Must come first, because every following line uses components that this call creates.
        initComponents();

        // Falls back to HarmonyThemes.Blue when the registry has no entry; the result replaces the
        // fixed theme key that initComponents set on the header panel.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object",
                HarmonyThemes.Blue);
        tableHeaderIPanel.setThemeKey(hth.getColorCode());

        manager = UIPanelManager.get("CATEGORY-PRODUCTS-SURFACE2", (GroupLayout) mainGreySurfacePanel.getLayout());

        manager.initFadable(menuSearchPanel);
        // Set before the first configureTable so that this board's onConfigure supplies the
        // context manager for the table.
        itemPlainTable.setConfigurer(this);
        // A model with only a factory and no list operation; it is on screen until the background
        // load in refresh posts its replacement.
        tableModel = new ItemSimpleCategoriesTableModel<>(
                new SimpleHumanGDPFactory());
        start = new Date();
        end = new Date();
        itemPlainTable.configureTable(true, false, tableModel);

        // Runs after the table is configured, so the posted configureTable from the background
        // thread replaces the initial model.
        refresh();
    }

    /**
     * Ignores the popup and pointer it is given and wires this board's own contextMenu and
     * contextHeading instead. Each call replaces controller with a fresh ItemSelectorControl whose
     * block events come back to onItemBlocked and onBlockedItemsCleared.
     */
    @Override
    public DefaultHATableContextManager onConfigure(JTable refTable, JPopupMenu nodeContextx, JMenuItem nodePointerx) {
        controller = new ItemSelectorControl(refTable, contextMenu, contextHeading, listener);
        controller.setBlockingListener(this);
        controller.setBasketMode(true);
        return controller;
    }

    /**
     * Returns null until onConfigure has run.
     */
    public DefaultHATableContextManager getController() {
        return controller;
    }

    /**
     * Creates A Control Board With Some ContextMenu Configuration
     * 
     * @param lst
     *            a listener for any related operations and user events
     */
    public CategorySimpleManagementBoard(ShopCategoryItemsListEventListener lst) {
        // Delegates with the accounting flag false.
        this(false, lst);
    }

    @Override
    public void requestFocus() {
        // Forwards focus to the table so that keyboard input reaches the rows rather than the
        // surrounding panel.
        super.requestFocus();
        itemPlainTable.requestFocus();
    }

    /**
     * Builds the top-level category model on a new thread and posts only the configureTable call
     * to the Swing event thread, so table components are touched on that thread alone. Each call
     * starts its own thread, and the last posted task decides which model ends up shown.
     */
    public final void refresh() {
        Runnable refRun = new Runnable() {
            public void run() {
                tableModel = new ItemSimpleCategoriesTableModel<>(
                        new SimpleHumanGDPFactory(), (AbstractReadListOperation) new ListHumanTypeOperation());
                Runnable run = new Runnable() {
                    public void run() {
                        itemPlainTable.configureTable(true, false, tableModel);
                    }
                };
                SwingUtilities.invokeLater(run);
            }
        };
        new Thread(refRun).start();


        // Runs at once on the calling thread, before the background load finishes, and points
        // searches back at the top-level categories by using a null presenter.
        setSearchListener(new SearchTypeListener(null));
    }

    /**
     * Removes the previous listener before adding the new one, so the document keeps exactly one
     * search listener. Otherwise every move between levels would add another, and each keystroke
     * would rebuild the table once per listener, with the last one winning.
     */
    private void setSearchListener(SearchTypeListener lst) {
        if (searchListener != null) {
            searchField.getDocument().removeDocumentListener(searchListener);
        }
        searchListener = lst;
        searchField.getDocument().addDocumentListener(lst);
    }

    public TableModel getCurrentTableModel() {
        // Returns whatever model the panel shows now, which may be a drill-down or search model
        // rather than the tableModel field.
        return itemPlainTable.getCurrentTable().getModel();
    }

    /**
     * Sums the all-time sales of each of the given items
     * 
     * @param views
     *            the list of all static views of the items in question
     * @param surfaceManagerToUse
     *            the panel manager passed by the caller
     */
    public void plotItemPerformance(List<ShopItemView> views, UIPanelManager surfaceManagerToUse) {
        Map<ShopItemView, Long> salesMap = new HashMap<ShopItemView, Long>();
        for (ShopItemView shopItemView : views) {
            // Runs one sales-sum query per view, one after another on the calling thread. The map
            // is keyed by view, so equal views share a single entry and the later sum replaces the
            // earlier one.
            Long perf = new StoreAnalysisOperations.SumAllTimeSalesForPackBetweenDatesOperation(shopItemView).operate();
            salesMap.put(shopItemView, perf);
        }
    }

    public void commitChanges() {
        // Discards any drill-down and search scope and returns to the top-level categories.
        refresh();
    }

    public void setEndDate(Date endDate) {
        // Affects only models built after this call; the table on screen keeps its old range until
        // the next drill-down or refreshFromState.
        end = endDate;
    }

    public void setStartDate(Date startDate) {
        start = startDate;
    }

    /**
     * Refreshes the interface from most current state
     */
    public void refreshFromState() {
        UIContext.get().loadUISettings().getNoOfItemsInCartView().intValue();
        // Takes the row object from the controller, which must be a
        // GenericItemCategoryViewPresenter or null. With no presenter the board falls back to the
        // top-level list; otherwise it rebuilds that presenter's children with the current
        // viewMode and dates, so a changed range or mode becomes visible.
        GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) getController().getPresentObject();
        if (presenter == null) {
            refresh();
            return;
        }

        ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(
                presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
        tModel.setViewMode(viewMode);
        tModel.setStartDate(start);
        tModel.setEndDate(end);
        itemPlainTable.configureTable(true, false, tModel);
    }

    public void cleanUpResources() {
        // Cleans up only the top-level model held in tableModel.
        tableModel.cleanUp();
    }

    /**
     * Runs a search on every edit of the search field. A null presenter searches the top-level
     * categories through SearchHumanTypeOperation; otherwise it searches the children of the
     * presenter's view. The cart-view item count is read once when the listener is built.
     */
    private class SearchTypeListener implements DocumentListener {
        private GenericItemCategoryViewPresenter presenter;
        private int noOfItems;

        public SearchTypeListener(GenericItemCategoryViewPresenter presenter) {
            this.presenter = presenter;
            noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
        }

        public void insertUpdate(DocumentEvent e) {
            // Insertions and removals both go through changedUpdate, so each typed or deleted
            // character reruns the search.
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        /**
         * Builds a brand-new model from the field's whole current text on every edit and
         * configures the table with it. The search models are given no dates and no viewMode.
         */
        public void changedUpdate(DocumentEvent e) {
            try {
                e.getDocument().getText(0, e.getDocument().getLength());
                if (presenter == null) {
                    // This local model hides the tableModel field, so the field and
                    // cleanUpResources are not affected by searches.
                    ItemCategoriesInventoryTableModel tableModel = new ItemCategoriesInventoryTableModel<>(
                            new SimpleHumanGDPFactory(), (AbstractReadListOperation) new ListHumanTypeOperation.SearchHumanTypeOperation(
                                    searchField.getText()));
                    itemPlainTable.configureTable(true, false, tableModel);
                } else {
                    ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(
                            presenter.getChildFactory(), presenter.getSearchChildrenOperations(searchField.getText(),
                                    presenter.getViewId()));
                    itemPlainTable.configureTable(true, false, tModel);
                }
            } catch (BadLocationException e1) {
            }
        }
    }

    /**
     * Receives the controller's block events through setBlockingListener and only prints the item
     * and the size of the blocked list.
     */
    public void onItemBlocked(Object item, List blockedItems, int first, int second) {
        System.out.println("Item Blocked: " + item);
        System.out.println("Total Blocked: " + blockedItems.size());
    }

    public void onBlockedItemsCleared(Object item, int first, int second) {
        System.out.println("Item Removed: " + item);
    }

    /**
     * Context manager for the category table, created fresh by onConfigure. It keeps its own
     * reference to the owner's listener and a group-action menu creator.
     */
    private final class ItemSelectorControl extends DefaultHATableContextManager {

        private ShopCategoryItemsListEventListener listener;
        private HAGroupActionMenuCreationManager menuCreator;

        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer,
                ShopCategoryItemsListEventListener listener) {
            super(refTable, nodeContext, nodePointer);
            this.listener = listener;
            menuCreator = new HAGroupActionMenuCreationManager<>();
        }

        @Override
        protected void onSelectionMade(Object obj) {
            System.out.println("This is my grouped item: " + getGroupedItems());
            // Casts the selection, so any selected object that is not a
            // GenericItemCategoryViewPresenter raises ClassCastException here.
            GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) obj;

        }
    }

    /**
     * Moves down one level. It shows the presenter's children with the board's dates and viewMode,
     * then scopes searches to that presenter. It is flagged to run on the AWT thread because it
     * reconfigures the table.
     */
    private class OpenChildrenAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenChildrenAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Sub-Category");
            setIconRes("category_children32.png");
            setRunInAwtThread(true);

            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(
                    presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
            tModel.setStartDate(start);
            tModel.setEndDate(end);
            tModel.setViewMode(viewMode);
            itemPlainTable.configureTable(true, false, tModel);
            // Rebinds the search so that typing now filters within this category instead of the
            // previous level.
            setSearchListener(new SearchTypeListener(presenter));
            ops.complete();
        }
    }

    private class AddMoreItemsToCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public AddMoreItemsToCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super("Add Items Under This Category");
            setIconRes("add_stock32.png");
            setRunInAwtThread(true);

            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            // Hands the presenter to the owner's onCreateNewStock; the owner listener is
            // dereferenced here without a null check.
            CategorySimpleManagementBoard.this.listener.onCreateNewStock(presenter);
        }
    }

    /**
     * Asks for a name in a 340 by 220 input dialog and creates a child under the presenter's
     * category. On success it reloads that category's children with the board's dates and
     * viewMode.
     */
    private class CreateSubCategoryCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public CreateSubCategoryCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super("Create A New Sub-Category Under Here");
            setIconRes("category_add32.png");
            setRunInAwtThread(true);

            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            String question = L.say("Provide The Name For New Category Under #1", presenter.getView());
            SimpleInputField in = new SimpleInputField();
            in.setQuestion(question);
            String answer = (String) ops.takeInputBeforeContinue(in, 340, 220);
            // A null answer from the dialog skips creation entirely.
            if (answer != null) {
                boolean ok = presenter.createNewChild(answer);
                if (ok) {
                    // refresh
                    ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(
                            presenter.getChildFactory(), presenter.getAllChildOperations(presenter.getViewId()));
                    tModel.setStartDate(start);
                    tModel.setEndDate(end);
                    tModel.setViewMode(viewMode);
                    itemPlainTable.configureTable(true, false, tModel);
                } else {
                    // A false result from createNewChild is reported to the user as the name
                    // already being in use.
                    ops.notifyBeforeClosing(L.say("Unable To Create This Category. Name Already Used", ""));
                }
            }
        }
    }

    /**
     * Flagged as a long-running process, so it is not marked for the AWT thread. It passes the
     * presenter's list operation and the presenter to the owner's onOperation, provided an owner
     * listener exists.
     */
    private class OpenRelatedItemAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenRelatedItemAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Items Under This Category");
            setIconRes("items32.png");
            setLongRunningProcess(true);

            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            // The progress message includes the listener's toString, or "null" when no listener
            // was given.
            ops.putMessage("Loading..." + CategorySimpleManagementBoard.this.listener + "; ");
            if (CategorySimpleManagementBoard.this.listener != null) {
                CategorySimpleManagementBoard.this.listener.onOperation(presenter.getListView(), true, presenter);
            }
            ops.complete();
        }
    }

    /**
     * Moves up one level. It closes the dialog first, then shows the list from getParentOperations
     * through the parent factory, with the board's dates and viewMode. After that it rebinds the
     * search to match the level now shown.
     */
    private class OpenParentAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public OpenParentAction(GenericItemCategoryViewPresenter presenter) {
            super("Open Parent Category");
            setIconRes("category_back32.png");
            setRunInAwtThread(true);

            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            GDPFactory parent = presenter.getParentFactory();
            Global.log(this, "Factory: " + parent);
            ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(parent,
                    presenter.getParentOperations());
            tModel.setStartDate(start);
            tModel.setEndDate(end);
            tModel.setViewMode(viewMode);
            itemPlainTable.configureTable(true, false, tModel);

            // A missing parent means the shown list is the top level, so searches return to the
            // unscoped top-level search. Otherwise a presenter is built for the parent so searches
            // cover its children. loadParent is called once for this test and again to build that
            // presenter.
            if (presenter.loadParent() == null) {
                setSearchListener(new SearchTypeListener(null));
            } else {
                GenericItemCategoryViewPresenter parentpresenter = presenter.getParentFactory().makePresenter(
                        presenter.loadParent());

                setSearchListener(new SearchTypeListener(parentpresenter));
            }
        }
    }

    /**
     * With no presenter, creates a top-level HumanType category. With a presenter, creates a child
     * under it, configures the parent-level list, and then replaces it at once with the
     * presenter's children, which stay on screen.
     */
    private class CreateNewCategoryAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public CreateNewCategoryAction(GenericItemCategoryViewPresenter presenter) {
            super(L.say("Create A New Category", ""));
            this.presenter = presenter;
            setIconRes("category24.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            if (presenter == null) {
                String question = L.say("Provide The Name For Category");
                SimpleInputField in = new SimpleInputField();
                in.setQuestion(question);
                String answer = (String) ops.takeInputBeforeContinue(in, 340, 220);
                if (answer != null) {
                    HumanType ht = new HumanType();
                    ht.setHumanType(answer);
                    // The tag number is the current category count plus one; with 12 categories
                    // stored, the new one gets tag 13. The count is narrowed to int before adding.
                    Long ct = new CountHumanTypeOperation().operate();
                    ht.setTagNumber(ct.intValue() + 1);

                    // Counts categories that already have this exact name. Any match stops the
                    // action with a notice before anything is saved.
                    Long existCount = new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(answer)
                            .operate();
                    if (existCount > 0) {
                        ops.notifyBeforeContinue(L.say("The Category \"#1\" Exists Already", answer));
                        return;
                    }
                    // Only a successful save triggers refresh, which reloads the top-level list in
                    // the background.
                    boolean ok = new DefaultSaveDataOperation(ht).operate();
                    if (ok) {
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

                        UIContext.get().loadUISettings().getNoOfItemsInCartView().intValue();

                        ItemCategoriesInventoryTableModel tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(
                                parent, presenter.getParentOperations());
                        itemPlainTable.configureTable(true, false, tModel);

                        tModel = new ItemCategoriesInventoryTableModel<GDPFactory>(presenter.getChildFactory(),
                                presenter.getAllChildOperations(presenter.getViewId()));
                        itemPlainTable.configureTable(true, false, tModel);
                    }
                }
            }
        }
    }

    /**
     * Renames the presenter's category and then rewrites the descriptions of the items under it.
     * Each stage runs only if the one before it succeeded: name check, persisting the category
     * object, loading the items, and rebuilding their descriptions. ops.complete runs on every
     * path, including cancel.
     */
    private class RenameItemGroupAction extends HAExtendedUIPluginAction {

        private GenericItemCategoryViewPresenter presenter;

        public RenameItemGroupAction(GenericItemCategoryViewPresenter presenter) {
            super("Rename Item Group");
            setRunInAwtThread(true);
            setIconRes("rename_cat32.png");
            this.presenter = presenter;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");

            SimpleInputField field = new SimpleInputField();
            field.setQuestion("Provide The New Category Name");
            // Captured before the rename so that the description rebuild receives both the old and
            // the new name.
            String oldTag = presenter.getView();
            field.setInitial(oldTag);
            String newName = (String) ops.takeInputBeforeContinue(field, 400, 200);
            if (newName != null) {
                // False means another category already uses the name, which the final else branch
                // reports.
                boolean updatable = presenter.updateCategoryName(newName);
                if (updatable) {
                    boolean ok = new DefaultUpdateDataOperation(presenter.getCategoryObject(newName)).operate();
                    if (ok) {
                        // Loads the item views under the category only after the update has been
                        // saved, so a failed save leaves the descriptions untouched.
                        List<ShopItemView> views = presenter.getListView().operate();
                        RebuildDescriptionForItemsOperation rebuildOps = new RebuildDescriptionForItemsOperation(views,
                                newName, oldTag);
                        boolean ok1 = rebuildOps.operate();
                        if (ok1) {
                            // Only a successful rebuild is announced; a failed rebuild ends
                            // without a message.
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
     * Creates every widget and lays them out. The panel itself holds only mainGreySurfacePanel,
     * which stacks the toolbar-and-search bar above the panel containing the table. The renderer
     * components (tableHeaderIPanel with its label, selectedRenderer, whiteLabel1) are built here
     * but are reached only through getTableCellRendererComponent. The context menu is reached
     * through onConfigure.
     */
    private void initComponents() {
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        createSubCatItem = new JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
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
        titleBarPanel = new Theme_000000_HarmonyPanel();
        categoryInfoLabel = new LightGrayThemeLabel();
        mainGreySurfacePanel = new TGrayThemeSimplePanel();
        menuSearchPanel = new PlainThemePanel();
        searchField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        topCatButton = new JButton();
        showUnusedButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        itemPlainTable = new PlainWhiteEditableTablePanel();

        contextHeading.setFont(UIFonts.get("CALIBRI_0_13"));
        contextHeading.setText("Item");
        // The popup menu built here is the one onConfigure hands to the controller, with
        // contextHeading as its heading item.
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
        // This board is the mouse listener for the header renderer, the header label and the title
        // bar, and mouseClicked routes each click by its source.
        tableHeaderRenderer.addMouseListener(this);

        tableHeaderLabel.setForeground(new Color(0, 0, 0));
        tableHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        tableHeaderLabel.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderLabel.addMouseListener(this);

        GroupLayout tableHeaderRendererLayout = new GroupLayout(tableHeaderRenderer);
        tableHeaderRenderer.setLayout(tableHeaderRendererLayout);
        tableHeaderRendererLayout.setHorizontalGroup(tableHeaderRendererLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(tableHeaderLabel, GroupLayout.Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE));
        tableHeaderRendererLayout.setVerticalGroup(tableHeaderRendererLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(tableHeaderLabel, GroupLayout.DEFAULT_SIZE, 33,
                Short.MAX_VALUE));

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableHeaderIPanel.setCastShadow(true);
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setThemeKey("99CC00");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 201, Short.MAX_VALUE));
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 19, Short.MAX_VALUE));

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(tableHeaderIPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        tableHeaderIPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableHeaderILabel,
                                GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE).addContainerGap())));
        tableHeaderIPanelLayout.setVerticalGroup(tableHeaderIPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                tableHeaderIPanelLayout.createSequentialGroup().addContainerGap().addComponent(tGrayThemeSimplePanel2,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableHeaderILabel,
                        GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)));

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
        titleBarPanelLayout.setHorizontalGroup(titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 953, Short.MAX_VALUE));
        titleBarPanelLayout.setVerticalGroup(titleBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(categoryInfoLabel, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE));

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(true);

        // The placeholder text is set before the constructor attaches any search listener, so it
        // does not trigger a search.
        searchField.setText("SEARCH...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // This board handles both the field's action events and its focus events, and dispatches
        // them by source.
        searchField.addActionListener(this);
        searchField.addFocusListener(this);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        topCatButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The icon is loaded from the classpath; ImageIcon's URL constructor does not accept the
        // null that getResource returns when the image is missing.
        topCatButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/daldevex/harmony/resources/images/files/category16.png")));
        topCatButton.setText("Top Categories");
        topCatButton.setFocusable(false);
        topCatButton.setOpaque(false);
        // Top Categories calls refresh and returns to the top-level list.
        topCatButton.addActionListener(this);
        jToolBar1.add(topCatButton);

        showUnusedButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        showUnusedButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/daldevex/harmony/resources/images/files/category16.png")));
        showUnusedButton.setText("Refresh Category");
        showUnusedButton.setFocusable(false);
        showUnusedButton.setOpaque(false);
        // Despite its field name, this button is labelled Refresh Category and reloads the current
        // level through refreshFromState.
        showUnusedButton.addActionListener(this);
        jToolBar1.add(showUnusedButton);

        GroupLayout menuSearchPanelLayout = new GroupLayout(menuSearchPanel);
        menuSearchPanel.setLayout(menuSearchPanelLayout);
        // The toolbar keeps its preferred width and the search field takes the rest of the row,
        // with a preferred width of 687.
        menuSearchPanelLayout.setHorizontalGroup(menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        menuSearchPanelLayout.createSequentialGroup().addContainerGap().addComponent(jToolBar1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(searchField,
                                        GroupLayout.DEFAULT_SIZE, 687, Short.MAX_VALUE).addContainerGap()));
        // A flexible gap of up to 13 pixels sits above the row, and the field and toolbar share
        // the same height.
        menuSearchPanelLayout.setVerticalGroup(menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        menuSearchPanelLayout.createSequentialGroup().addGap(0, 13, Short.MAX_VALUE).addGroup(
                                menuSearchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(searchField,
                                        GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jToolBar1,
                                        GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE).addGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemPlainTable,
                        GroupLayout.DEFAULT_SIZE, 945, Short.MAX_VALUE)));
        // The table's panel fills its container in both directions, with preferred sizes of 945 by
        // 665.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 667, Short.MAX_VALUE).addGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                        itemPlainTable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE)));

        GroupLayout mainGreySurfacePanelLayout = new GroupLayout(mainGreySurfacePanel);
        mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
        mainGreySurfacePanelLayout.setHorizontalGroup(mainGreySurfacePanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(menuSearchPanel, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The search bar keeps its preferred height and the table panel below takes all remaining
        // height.
        mainGreySurfacePanelLayout.setVerticalGroup(mainGreySurfacePanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                mainGreySurfacePanelLayout.createSequentialGroup().addComponent(menuSearchPanel, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainGreySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * One listener serves the search field and both toolbar buttons, so events are routed by
     * source; any other source is ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == topCatButton) {
            topCatButtonActionPerformed(evt);
        } else if (evt.getSource() == showUnusedButton) {
            showUnusedButtonActionPerformed(evt);
        }
    }

    /**
     * Only the search field's focus is handled; focus loss does nothing.
     */
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == searchField) {
            searchFieldFocusGained(evt);
        }
    }

    public void focusLost(FocusEvent evt) {
    }

    /**
     * Routes clicks by source to handlers whose bodies are empty; press, release, enter and exit
     * do nothing.
     */
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == tableHeaderRenderer) {
            tableHeaderRendererMouseClicked(evt);
        } else if (evt.getSource() == tableHeaderLabel) {
            tableHeaderLabelMouseClicked(evt);
        } else if (evt.getSource() == titleBarPanel) {
            titleBarPanelMouseClicked(evt);
        }
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    private void showUnusedButtonActionPerformed(ActionEvent evt) {
        refreshFromState();
    }

    private void topCatButtonActionPerformed(ActionEvent evt) {
        refresh();
    }

    private void searchFieldActionPerformed(ActionEvent evt) {
    }

    private void searchFieldFocusGained(FocusEvent evt) {
        // Selecting all on focus makes the first keystroke replace the placeholder or the previous
        // query.
        searchField.selectAll();
    }

    private void tableHeaderLabelMouseClicked(MouseEvent evt) {
    }

    private void tableHeaderRendererMouseClicked(MouseEvent evt) {
    }

    private void titleBarPanelMouseClicked(MouseEvent evt) {
    }

    public ItemCategoriesInventoryTableModel.CategoryViewMode getViewMode() {
        // Null until setViewMode has been called.
        return viewMode;
    }

    /**
     * The mode must not be null, because its details are read for the title label right away.
     * refresh then reloads the top-level list, which does not receive the mode; it applies to
     * models built when moving down a level or through refreshFromState.
     */
    public void setViewMode(ItemCategoriesInventoryTableModel.CategoryViewMode viewMode) {
        this.viewMode = viewMode;
        categoryInfoLabel
                .setText(L.say("Product Categories By Monthly #1 Report", viewMode.getDetails()));
        refresh();
    }

    /**
     * @return accounts mode
     */
    public boolean isAccountsMode() {
        return accountsMode;
    }

    /**
     * Reuses a few shared components, as Swing renderers commonly do, so the foreground and
     * background are set on every call to clear values left by the previous cell. A header cell
     * (row -1) fills tableHeaderILabel and returns its enclosing tableHeaderIPanel. Body cells use
     * selectedRenderer or whiteLabel1.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JLabel cell = null;
        if (row == -1) {
            cell = tableHeaderILabel;
            cell.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        } else if (isSelected) {
            cell = selectedRenderer;
        } else {
            cell = whiteLabel1;
            cell.setBackground(Color.white);
        }

        // A null value renders as empty text and leaves the foreground as the previous cell set
        // it.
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

            // Wraps the text in an HTML paragraph with a 5-pixel left padding; a value of DRINKS
            // becomes that paragraph around DRINKS.
            cell.setText("<html><p style=\"padding-left:5px;\">" + value.toString() + "</p></html>");
        }

        if (row == -1) {
            // Returns the themed panel that contains the label, not the label itself, so the
            // header gets the panel's border and shadow.
            return tableHeaderIPanel;
        }

        return cell;
    }

    /**
     * Ignores the window it is given.
     */
    public void setParentUI(Window window) {
    }

}

/*
 * Shows plugin actions as a grid of tiles in a JTable that has no header and sits in a transparent
 * scroll pane. Each cell holds one action, and one shared HAActionButton paints it. configure
 * builds the row-spreading model for a module and wires a context manager that reports selection
 * and double clicks back to this panel. A double click runs the action. The add, remove, clear and
 * refresh methods push their model changes onto the event dispatch thread. The column count
 * follows the panel width at a fixed tile width. The panel also acts as the upload callback that
 * stores a new store logo locally and, when online, reports it to the web service.
 */
package com.daldevex.harmony.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.HelpTutorialsAction;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.database.BackupDataCloudAction;
import com.daldevex.harmony.database.ClearDatabaseAction;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.FadeCompletionListener;
import com.daldevex.harmony.plugin.ViewLazyLoader;
import com.daldevex.harmony.processplugs.PayHarmonyFeesAction;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.settings.forms.AboutHarmonyDisplayPanel;
import com.daldevex.harmony.settings.forms.CreateGenericSettingsAction;
import com.daldevex.harmony.settings.forms.DatabaseBackupSettingsConfigFormPanel;
import com.daldevex.harmony.support.ActivateOmniChannelCustomerAction;
import com.daldevex.harmony.support.GetSupportAction;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.io.FileUtils;

/**
 * <p>
 * Manages the action tile surface. A JScrollPane table panel used for the
 * main dashboard of Harmony and for administrative operations.
 */
public class HAAdvancedActionSurfacePanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent,
        KeyListener, FocusListener, TableContextTriggerListener<HAExtendedUIPluginAction>,
        TableItemSelectionListener<HAExtendedUIPluginAction>, PicturePanel.PictureCloudUploadFeeback,
        FadeCompletionListener {
    /**
     * Returned by the cell renderer for null cells, so gaps in the last row paint blank; it is
     * created in configure.
     */
    private PlainThemePanel empty;
    /**
     * Starts with the action group for "NULL" so the constructor's autoUpdateColumnCount has a
     * model to resize before configure is called; configure replaces it.
     */
    private DefaultTabularDataSpreadTableModel<HAExtendedUIPluginAction> model = new DefaultTabularDataSpreadTableModel<HAExtendedUIPluginAction>(HAExtendedUIPluginAction.class, UIContext.get().createActionGroupForUser("NULL"), 6);
    /**
     * A single tile component reused for every cell, as Swing renderers are: it is set up per
     * cell, painted, then set up again for the next cell.
     */
    private HAActionButton renderer;
    /**
     * Created once on the first configure and kept for later calls, with the table, popup and
     * model it was built with.
     */
    private ActionTileMenuOptionController control;
    private JTable itemTable;
    private JScrollPane itemsTableScrollPane;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Main Constructor
     */
    public HAAdvancedActionSurfacePanel() {
        initComponents();

        // Runs before configure and before layout, when the width is usually 0, so this normally
        // selects the six-column fallback.
        autoUpdateColumnCount();

    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Stores the uploaded picture as the store logo. Plans matching isPlugOnePlan stop here and
     * store nothing. Any exception, whether from reading, copying or the web call, is only logged,
     * and the steps after it are skipped.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean internetUp) {
        LINT lin = UIContext.get().getLicense();
        if (lin.isPlugOnePlan()) {
            return;
        }

        // Relative path, so the folder is resolved against the process working directory.
        File imageFolder = new File("images/");
        try {
            // Only enterprise-database classic accounts also get the raw image bytes saved under
            // "business.logo.binary".
            if (UIContext.get().isEnterpriseDatabase() && UIContext.get().isClassicAccount()) {
                byte[] filebyte = FileUtils.readFileToByteArray(contentPicture);

                HADataBinder.set("business.logo.binary", filebyte);
            }

            Global.log(this, "Settings Logo To: " + pathId);

            // The receipt-printing key stores the path with the "images/" prefix, while the store
            // logo key below stores the bare pathId.
            HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "images/" + pathId);

            HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo", pathId);

            if (internetUp) {
                File logoFile = new File(imageFolder, pathId);
                // The picture is copied under its own file name and then renamed to pathId. An
                // existing file named pathId is left untouched and is not overwritten.
                if (!logoFile.exists()) {
                    FileUtils.copyFileToDirectory(contentPicture, imageFolder);
                    File nFile = new File(imageFolder, contentPicture.getName());
                    nFile.renameTo(logoFile);
                }

                String linCode = lin.getLicenseCode();
                HarmonyWebService webService = UIContext.get().getHarmonyService();
                // Both "shopid" and "cy" carry the same license code; the returned status sets the
                // "store.logo.sync.online" flag.
                SpikeResponseMap updateLogoReq = webService.updateLogo(new ParamUnit("shopid", linCode),
                        new ParamUnit("cy", lin.getLicenseCode()),
                        new ParamUnit("logo", pathId));
                if (updateLogoReq.getBoolStatus()) {
                    Global.log(this, updateLogoReq.getMessage());
                    HADataBinder.set("store.logo.sync.online", Boolean.TRUE);
                } else {
                    HADataBinder.set("store.logo.sync.online", Boolean.FALSE);
                    Global.log(this, "Could Not Update Logo");
                }


            } else {
                // Offline, the copy keeps the picture's own file name rather than pathId, and the
                // sync flag is cleared.
                File nFile = new File(imageFolder, contentPicture.getName());
                if (!nFile.exists()) {
                    FileUtils.copyFileToDirectory(contentPicture, imageFolder);
                }

                HADataBinder.set("store.logo.sync.online", Boolean.FALSE);
            }


        } catch (Exception ex) {
            Global.log(this, ex);
        }
    }

    /**
     * Sets up the renderer, table model and context controller for the given
     * module.
     *
     * @param moduleName
     */
    public final void configure(String moduleName) {
        empty = new PlainThemePanel();
        renderer = new HAActionButton();
        // Renderer settings are only loaded when the database is ready; otherwise the tile keeps
        // its defaults.
        if (UIContext.get().isDatabaseReady()) {
            renderer.updateUISettings();
        }
        // Width captured now, before the deferred task, so that task can size the columns from the
        // width seen at configure time and then again from the current width.
        final double appWidth = getSize().getWidth();

        // A new model is built on every call from the user's action group for moduleName, with six
        // columns to start.
        model = new DefaultTabularDataSpreadTableModel<HAExtendedUIPluginAction>(HAExtendedUIPluginAction.class, UIContext.get().createActionGroupForUser(moduleName), 6);

        // Because control is created only once, a second configure keeps the controller bound to
        // the first model.
        if (control == null) {
            control = new ActionTileMenuOptionController(itemTable, jPopupMenu1, jMenuItem1, model);
            control.setDisableUseEnterKeyAsDoubleClick(false);
            control.setTriggerListener(this);
            control.setSelectionListener(this);
            control.configure();
            control.clearActionItems();

        }

        // Registers this panel as the renderer for the action cell class only, so tiles go through
        // getTableCellRendererComponent.
        itemTable.setDefaultRenderer(HAExtendedUIPluginAction.class, this);

        // Each call adds another resize listener; every resize recomputes the column count from
        // the new width.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                autoUpdateColumnCount();
            }
        });

        // The model is installed on the table from the event dispatch thread, after the current
        // event finishes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                itemTable.setModel(model);

                autoUpdateColumnCount(appWidth);

                autoUpdateColumnCount();

            }
        });

    }

    public void addRemovalOfActionsSupport() {
    }

    public final void autoUpdateColumnCount() {

        autoUpdateColumnCount(this.getWidth());

    }

    @Override
    public void onEnterPressed(HAExtendedUIPluginAction item, int row, int column) {
    }

    public void setTileHeight(int h) {
    }

    /**
     * Divides the width by the tile width and rounds the result. For example, 1000 / 220 = 4.55,
     * which rounds to 5 columns. A width of 329 gives 1.50 rounded to 1, and a width of 330 rounds
     * to 2. Results of 1 or 0, including a zero width before layout, fall back to 6 columns.
     */
    private void autoUpdateColumnCount(double width) {
        double tilewd = 220.0;
        long colcount = Math.round(width / tilewd);
        if (colcount > 1) {
            model.setColumnCount((int) colcount);
        } else {
            model.setColumnCount(6);
        }
    }

    /**
     * Makes a single linear pass over the list and keeps the original order. Each action's text is
     * built as display info, comma, name, so a search string can also match across that ", "
     * joint. A null subString throws NullPointerException.
     */
    private static List<HAExtendedUIPluginAction> indexedBinarySearch(List<HAExtendedUIPluginAction> list, String subString) {
        /**
         * Returns the actions whose display info or name contains the given
         * text, ignoring case.
         */
        List<HAExtendedUIPluginAction> matches = new ArrayList<>();
        for (HAExtendedUIPluginAction action : list) {
            int cmp = 0;
            String string = action.getActionDisplayInfo() + ", " + action.getActionName();
            if (string.toLowerCase().contains(subString.toLowerCase())) {
                cmp = 1;
            } else {
                cmp = -1;
            }

            if (cmp > 0) {
                matches.add(action);
            }
        }

        return matches;
    }

    /**
     * After a fade finishes, fires a structure change on the event dispatch thread so the table
     * rebuilds its columns from the model's current column count.
     */
    @Override
    public void onFadeCompleted() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                model.fireTableStructureChanged();
            }
        });
    }

    /**
     * Adds the given actions to the board on the event dispatch thread.
     *
     * @param actions
     */
    public synchronized void addActionsToBoard(List<HAExtendedUIPluginAction> actions) {
        addActionsToBoard(actions, "HOME");
    }

    /**
     * Work is deferred to the event dispatch thread; the list is copied there first, so the
     * iteration works on a snapshot of the caller's list as it was when the task ran.
     */
    public synchronized void addActionsToBoard(final List<HAExtendedUIPluginAction> actions, final String module) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                List<HAExtendedUIPluginAction> actionscache = new ArrayList<>();
                actionscache.addAll(actions);
                List<HAExtendedUIPluginAction> shown = new ArrayList<>();

                for (HAExtendedUIPluginAction action1 : actionscache) {
                    System.out.println(">>>Adding " + action1.getActionName());
                    // Only actions that pass shouldDisplayToDashboard are linked to this model and
                    // shown; the others are only logged.
                    if (action1.shouldDisplayToDashboard()) {
                        action1.setRelatedModel(model);
                        shown.add(action1);
                    } else {
                        Global.log(HAAdvancedActionSurfacePanel.this, "Should not display: " + action1.getActionName());
                    }
                }
                // All accepted actions are added in one call after filtering.
                model.addItems(shown);

            }
        });

    }

    public void addAction(HAExtendedUIPluginAction action1) {
        addAction(action1, "HOME");
    }

    /**
     * Wraps one action in a list and goes through the same deferred, filtered path as a batch.
     */
    public void addAction(HAExtendedUIPluginAction action1, String module) {
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>();
        actionLinksb.add(action1);
        addActionsToBoard(actionLinksb, module);

    }

    /**
     * Renderer settings reload on the calling thread; only the data-changed event is deferred to
     * the event dispatch thread, which repaints every tile with the reloaded settings.
     */
    public final void refreshBoard() {
        if (UIContext.get().isDatabaseReady()) {
            renderer.updateUISettings();
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                model.fireTableDataChanged();
            }
        });

    }

    /**
     * Unlike the other board methods, this updates the model directly on the calling thread
     * without deferring.
     */
    public final void refreshAction(HAExtendedUIPluginAction action) {
        model.updateItem(action);

    }

    /**
     * The removal and the change event both run on the event dispatch thread, in that order.
     */
    public final void removeAction(final HAExtendedUIPluginAction action) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                model.removeItem(action);
                model.fireTableDataChanged();
            }
        });
    }

    /**
     * Board Manipulation
     */
    public synchronized void clearBoard() {
        clearBoard("HOME");
    }

    public synchronized void clearBoard(final String module) {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Global.log(this, "Clearing Board");
                ActionPermissionCheckLinkedList actionLinks;
                // Clears the action group returned for the module as well as every item in the
                // table model.
                actionLinks = UIContext.get().createActionGroupForUser(module);
                actionLinks.clear();
                model.clearAll();
            }
        });

    }

    /**
     * <p>
     * This method adds basic actions to the Surface Board.
     *
     */
    public final void addBasicActions() {
        addBasicActions("HOME");
    }

    /**
     * Three actions are always added: help tutorials, support and omni-channel activation.
     */
    public final void addBasicActions(String module) {
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>();
        actionLinksb.add(new HelpTutorialsAction());
        actionLinksb.add(new GetSupportAction());
        actionLinksb.add(new ActivateOmniChannelCustomerAction());
        if (UIContext.get().getLicense() != null) {
            /**
             * Display the fees payment action item if we have less than a
             * week's time to the license renewal date.
             */
            Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            // The fee action is added when the day count from now to the next renewal date is
            // below 7. The count is whatever CommonDateUtils returns, so a negative count also
            // qualifies.
            int days = CommonDateUtils.countDaysBetweenDates(new Date(), nextRenewalDate);
            if (days < 7) {
                actionLinksb.add(PayHarmonyFeesAction.get());
            }
        }
        addActionsToBoard(actionLinksb, module);
    }

    /**
     * Builds the administrative set of settings and database actions and sends it through the same
     * deferred, filtered add path.
     */
    public final void addAdvancedActions(String module) {
        List<HAExtendedUIPluginAction> actionLinks = new LinkedList<>();

        // The settings form is only built when the loader is asked for it, and the loader reports
        // a 790 by 630 display size.
        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {
            @Override
            public DataViewingComponent loadViewComponent() {
                return new DatabaseBackupSettingsConfigFormPanel();
            }

            @Override
            public Dimension getDisplaySize() {
                return new Dimension(790, 630);
            }
        }, "Database and Advanced Settings", "Recommended only for your support personnel. Contains various settings that help improve your backups creation and restoration", "settings_backup32.png"));

        DatabaseRestoreAction dRestore = new DatabaseRestoreAction();

        // Plus-one accounts do not get the backup, cloud backup and restore actions; the
        // clear-database action below is added for all accounts.
        if (!UIContext.get().isPlusOneAccount()) {
            actionLinks.add(new BackupDataAction());
            actionLinks.add(new BackupDataCloudAction());
            actionLinks.add(dRestore);
        }
        actionLinks.add(new ClearDatabaseAction());

        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {

            @Override
            public DataViewingComponent loadViewComponent() {
                return new AboutHarmonyDisplayPanel();
            }

            @Override
            public Dimension getDisplaySize() {
                return new Dimension(790, 630);
            }
        }, "About Your Store Harmony", "Your licensing information and other details useful for supporting your store", "settings_about32.png"));

        if (UIContext.get().getLicense() != null) {
            /**
             * Display the fees payment action item if we have less than a
             * week's time to the license renewal date.
             */
            Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            int days = CommonDateUtils.countDaysBetweenDates(new Date(), nextRenewalDate);
            if (days < 7) {
                actionLinks.add(PayHarmonyFeesAction.get());
            }
        }

        addActionsToBoard(actionLinks, module);
    }

    /**
     * Adds the support action together with the given action.
     *
     * @param added
     */
    public final void addBasicActions(HAExtendedUIPluginAction added) {
        addBasicActions(added, "HOME");
    }

    public final void addBasicActions(HAExtendedUIPluginAction added, String module) {
        Global.log(this, "Adding: " + added);
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>();
        actionLinksb.add(new GetSupportAction());
        actionLinksb.add(added);
        addActionsToBoard(actionLinksb, module);

    }

    /**
     * Passes the table, popup menu and menu item to the shared context manager, and keeps a
     * reference to the model it was built with.
     */
    private static class ActionTileMenuOptionController extends DefaultHATableContextManager<HAExtendedUIPluginAction> {
        private DefaultTabularDataSpreadTableModel model;

        public ActionTileMenuOptionController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer,
                DefaultTabularDataSpreadTableModel model) {
            super(refTable, nodeContext, nodePointer);
            this.model = model;
        }
    }

    /**
     * Action that takes the controller's current object, records a "remove_" flag under its store
     * key, and drops it from the model.
     */
    private static class RemoveActionFromTileSurface extends HAExtendedUIPluginAction {
        private DefaultHATableContextManager<HAExtendedUIPluginAction> control;
        private DefaultTabularDataSpreadTableModel model;

        public RemoveActionFromTileSurface(DefaultTabularDataSpreadTableModel model, DefaultHATableContextManager<HAExtendedUIPluginAction> control) {
            super(L.say("Remove From Action Board", new String[]{""}), "cancel32.png");
            this.control = control;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A null current object means nothing is under the pointer, so no flag is written and
            // nothing is removed.
            HAExtendedUIPluginAction act = control.getPresentObject();
            if (act != null) {

                String key = act.getActionStoreKey();
                HADataBinder.set("remove_" + key, Boolean.TRUE);
                model.removeItem(act);
            }

        }
    }

    /**
     * This Method Manages the Rendering
     */
    @Override
    public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values that are not action instances would throw ClassCastException here; a null value
        // gets the blank panel.
        HAExtendedUIPluginAction presenter = (HAExtendedUIPluginAction) value;

        // Selection and focus are passed to the tile as one flag, so a focused but unselected cell
        // is drawn as highlighted.
        if (presenter != null) {
            if (isSelected || hasFocus) {
                renderer.setAction(presenter, true);
                return renderer;
            } else {
                renderer.setAction(presenter, false);
                return renderer;
            }
        }
        return empty;
    }

    @Override
    public void onItemSelected(HAExtendedUIPluginAction item, int row, int column) {

    }

    /**
     * Each double click creates a new executor to run that action.
     */
    @Override
    public void onItemDoubleClicked(HAExtendedUIPluginAction item, int row, int column) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
        exec.executeAction(item);
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Builds the tile table, its scroll pane and the panel layout.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        itemsTableScrollPane = new JScrollPane();
        // Overrides prepareRenderer to make every rendered component non-opaque, so the table and
        // panel background shows between and behind the tiles.
        itemTable = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {

                    boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 415, Short.MAX_VALUE));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 371, Short.MAX_VALUE));

        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemsTableScrollPane.setOpaque(false);

        itemTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        // Column selection lets a single tile, rather than a whole row, be the selected cell.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(0, 0, 4));
        // Leaves 20 pixels horizontally and 23 pixels vertically between tiles; together with the
        // 150-pixel row height this sets the tile spacing.
        itemTable.setIntercellSpacing(new Dimension(20, 23));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(150);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        // Without a header the table shows only the tile grid.
        itemTable.setTableHeader(null);
        itemTable.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                itemTableFocusGained(evt);
            }
        });
        itemTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                itemTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane.setViewportView(itemTable);

        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A preferred width of zero keeps the vertical scroll bar from taking horizontal space in
        // the scroll pane.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemsTableScrollPane.getViewport().setBorder(null);

        // The scroll pane fills the panel in both directions, starting from a default of 923 by
        // 608 and growing without limit.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 923, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE));
    }

    private void itemTableFocusGained(FocusEvent evt) {

    }

    private void itemTableKeyPressed(KeyEvent evt) {
    }

}

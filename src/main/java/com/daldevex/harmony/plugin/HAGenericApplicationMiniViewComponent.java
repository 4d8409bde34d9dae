/*
 * Shows a plugin-supplied data table beside a context panel, with a search field, a global options
 * toolbar and popup, and a right-click menu that is rebuilt each time. The constructor builds the
 * Swing form and registers the table and context surfaces with UIPanelManager. configurePlugin
 * creates the table and a TableContextManager, then hands run() to a background thread. run()
 * loads the data model there and finishes building the view and menus on the event dispatch
 * thread. The context manager then reports selection, double-click and multi-selection events back
 * here, and each is forwarded to the plugin as a gesture. domainObject holds the last chosen item,
 * which inputAfterSubmit returns.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedActionJListComponent;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuCreationManager;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.CopyTableToClipboardAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.HelpAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.basic.TableDataAsHTMLAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.FontSelectionPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This is A UI Component
 */
public class HAGenericApplicationMiniViewComponent<T> extends Theme_F9F9F9_HarmonyPanel implements TableContextTriggerListener<T>, TableDataBlockContextListener<T>, TableItemSelectionListener<T>, UIPropagationListener<T>, HAGenericViewControl, TableModelListener, DataCapturingComponent<T>, Runnable, InputFeedbackListener {

    /**
     * Keyed by the concrete class of each SearchIntelligence, so it holds at most one per class
     * and a later one of the same class replaces the earlier. iSearchFieldActionPerformed clears
     * it before filling it. pushSearchFromExternal does not, so intelligences kept from earlier
     * searches run again with the new term. onInputProvided reruns whatever is stored.
     */
    private Map<Class<?>, SearchIntelligence<T>> currentSearchIntels;

    //technicals
    private AbstractDataManagementTableModel<T> contextModel;
    /**
     * Created in configurePlugin and null before it. clearSelections, search and the menu builders
     * all dereference it.
     */
    private TableContextManager<T> contextManager;

    /**
     * Set only by configurePlugin. With the one-argument constructor it stays null until that
     * call, and almost every handler below dereferences it.
     */
    private HarmonyApplicationPlugin<T> plugin;
    /**
     * Filled at the end of the event-thread pass of run(). Both search handlers iterate it to
     * rebuild the global popup and toolbar, so a search before run() finishes finds it null.
     */
    private java.util.List<HAGlobalOptionMenuInfo<T>> globalMenuInfos;

    private UIPanelManager contextViewUIManager;
    private UIPanelManager dataTableViewUIManager;
    /**
     * A 10-character key from CommonRandomNoUtils, appended to the key names of all three UI
     * managers so that each instance gets its own suffix.
     */
    public String metricInndex;

    /**
     * Loaded from the plugin in run(). tableChanged, the menu builders and the blocked-item
     * handlers all use it, so it is null until run() reaches the event thread.
     */
    private HAContextDataViewingComponent<T> dataContextInfoView;
    /**
     * May be null. When set, the constructor fades it over to this component, and run() later
     * calls plugin.onPluginViewLoaded with it.
     */
    private UIPanelManager mainExternalViewControl;
    private String tableViewManagerUIKeyname;

    /**
     * Built in the constructor and only returned by its getter. No manager is registered under
     * this name here.
     */
    private String tableContextOptionUIKeyname;
    private String tableContextInfoViewerUIKeyname;

    /**
     * Delegates with a null external view control, so no fade happens and onPluginViewLoaded is
     * never called. The plugin must still be supplied through configurePlugin.
     */
    public HAGenericApplicationMiniViewComponent() {
        this(null);
    }

    /**
     * Creates new form GenericApplicationMiniViewComponent
     */
    public HAGenericApplicationMiniViewComponent(UIPanelManager mainExternalViewControl) {
        super();
        // Must run first: every form field used below, such as commonBarPanel and the GroupLayouts
        // that are cast, is created inside initComponents.
        initComponents();
        this.commonBarPanel.setVisible(false);//until table is clicked
        this.mainExternalViewControl = mainExternalViewControl;

        currentSearchIntels = new HashMap<>();
        metricInndex = CommonRandomNoUtils.generateKey(10);
        tableViewManagerUIKeyname = "HA_TABLE_VIEW" + metricInndex;
        // The cast depends on initComponents giving tableSectionSurfacePanel a GroupLayout. The
        // manager is looked up by the per-instance key name.
        dataTableViewUIManager = UIPanelManager.get(tableViewManagerUIKeyname, (GroupLayout) this.tableSectionSurfacePanel.getLayout());
        // emptyPanelSurface is the starting surface of the table section until something else is
        // switched in.
        dataTableViewUIManager.initFadable(this.emptyPanelSurface);

        tableContextOptionUIKeyname = "HA_CTX_OPTIONS_VIEW" + metricInndex;

        //add option bar hide bind
        UserKeys propsUser = UIContext.get().loadCurrentUser();
        // Reads a per-user boolean under the key "<userId>.props.bar.hidden", defaulting to false;
        // for user id 7 the key is "7.props.bar.hidden". With no current user the check is skipped
        // and the bar stays visible. hideOptionBar and showOptionBar write the same key.
        if (propsUser != null && HADataBinder.getBool(propsUser.getId() + ".props.bar.hidden", false)) {
            this.contextViewSurfaceWrapperPanel.setVisible(false);
        }

        tableContextInfoViewerUIKeyname = "HA_CTX_INFO_VIEW" + metricInndex;
        // The context panel gets its own manager, built on the wrapper panel's GroupLayout, and
        // starts on the empty contextViewSurfacePanel. run() later fast-switches it to the
        // plugin's view.
        contextViewUIManager = UIPanelManager.get(tableContextInfoViewerUIKeyname, (GroupLayout) this.contextViewSurfaceWrapperPanel.getLayout());
        contextViewUIManager.initFadable(this.contextViewSurfacePanel);

        if (mainExternalViewControl != null) {
            // Fades the external control to this component before any plugin is configured, so the
            // view can appear while its data is still loading.
            mainExternalViewControl.fadeThruPanels(this);
        }
    }

    public HAGenericApplicationMiniViewComponent(UIPanelManager mainExternalViewControl, HarmonyApplicationPlugin<T> plugin) {
        // The delegated constructor builds the form and the UI managers. configurePlugin can then
        // attach the table and context manager to those managers.
        this(mainExternalViewControl);//form components and set the managers
        configurePlugin(plugin);
    }

    public String getTableContextInfoViewerUIKeyname() {
        return tableContextInfoViewerUIKeyname;
    }

    public String getTableContextOptionUIKeyname() {
        return tableContextOptionUIKeyname;
    }

    @Override
    public void showProgress(int where) {
    }

    @Override
    public void hideProgress() {
    }

    public String getTableManagerUIKeyname() {
        return tableViewManagerUIKeyname;
    }

    /**
     * A daemon timer, so a running refresh does not keep the JVM alive. It is replaced on every
     * activation because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer autoRefreshTimer = new Timer(true);
    /**
     * Guards activateAutoRefresh against scheduling a second task. cancelAutoRefresh clears it.
     */
    private boolean activated;

    public void activateAutoRefresh(int seconds) {
        // Once active, later calls return at once, even with a different period. To change the
        // period, call cancelAutoRefresh first.
        if (activated) {
            return;
        }
        // Cancels and replaces the timer because an earlier cancelAutoRefresh leaves the old one
        // cancelled, and scheduling on it would throw IllegalStateException.
        this.autoRefreshTimer.cancel();
        this.autoRefreshTimer = new Timer(true);

        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                Runnable update = new Runnable() {
                    @Override
                    public void run() {
                        // Asks the plugin for its model on every tick rather than using
                        // contextModel, and fires a full data-changed event on it.
                        getApplicationPlugin().lazyLoadDataTableModel().fireTableDataChanged();
                    }
                };
                // The timer thread is not the event dispatch thread, so the table event is posted
                // to the event dispatch thread through invokeLater.
                SwingUtilities.invokeLater(update);
            }
        };

        // Runs first at once, then every seconds*1000 ms; 30 seconds gives a period of 30000 ms.
        // With a period of zero or less, Timer throws IllegalArgumentException before activated is
        // set. At a fixed rate, late runs are caught up back to back.
        autoRefreshTimer.scheduleAtFixedRate(refreshTask, new Date(), 1000 * seconds);
        activated = true;
    }

    @Override
    public void hideOptionBar() {
        // Writes the same per-user flag the constructor reads, so the hidden state is restored for
        // this user next time. Here a current user must exist, because getId is called on it
        // directly.
        HADataBinder.set(UIContext.get().loadCurrentUser().getId() + ".props.bar.hidden", true);
        this.contextViewSurfaceWrapperPanel.setVisible(false);
    }

    @Override
    public void showOptionBar() {
        // Clears the persisted flag for the current user and shows the wrapper. The mouse-over
        // handler of optionSeperator calls this too.
        HADataBinder.set(UIContext.get().loadCurrentUser().getId() + ".props.bar.hidden", false);
        this.contextViewSurfaceWrapperPanel.setVisible(true);
    }

    @Override
    public void closeWindowOnly() {
        // The two close methods differ only in the cancelled flag, true here and false in
        // closeWindowAndPassModel. Both hide the parent UI.
        this.setCancelled(true);
        getParentUI().setVisible(false);
    }

    @Override
    public void closeWindowAndPassModel() {
        this.setCancelled(false);
        getParentUI().setVisible(false);
    }

    @Override
    public String getPropagationId() {
        // The plugin's application binder string serves as this listener's propagation id.
        return getApplicationPlugin().getApplicationBinder();
    }

    @Override
    public void onUIEventPropagated(T elementId, UIPropagationMode mode) {
        // A propagated event is treated as a plain selection with row and column 0, and the mode
        // is ignored.
        onItemSelected(elementId, 0, 0);
    }

    public void cancelAutoRefresh() {
        // Cancelling before any activation just cancels the unused initial timer.
        // activateAutoRefresh replaces it anyway.
        this.autoRefreshTimer.cancel();
        activated = false;
    }

    @Override
    public void displayComponent(String title, JComponent window) {

    }

    @Override
    public void clearSelections(boolean refreshtable) {
        // Selections and basket are cleared immediately; only the model reload and repaint, when
        // refreshtable is true, are deferred to the event dispatch thread.
        this.contextManager.clearSelections();
        this.contextManager.clearBasket();
        if (!refreshtable) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The model is reloaded before the change event, so listeners such as tableChanged
                // see the new rows rather than the stale ones.
                contextModel.reloadModel();
                contextModel.fireTableDataChanged();
            }
        });

    }

    private HarmonyApplicationPlugin<T> getApplicationPlugin() {
        return plugin;
    }

    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    @Override
    public void reloadTable() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Unlike clearSelections, this only fires a change event and does not call
                // reloadModel.
                contextModel.fireTableDataChanged();
            }
        });
    }

    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Registered on the model in run(). The event e is captured and handled later on the event
        // dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The plugin hears about the change first. The context view is then given the
                // model's current item list again.
                plugin.onTableModelUpdated(e);
                dataContextInfoView.setContextTableModel(HAGenericApplicationMiniViewComponent.this, contextModel, contextModel.getCurrentItemList());
                contextModel.getRowCount();
            }
        });

    }

    @Override
    public void run() {

        // The model must come first, because the context view panel and the table actions below
        // are built from it. It is loaded off the event dispatch thread; the rest runs on it.
        if (!SwingUtilities.isEventDispatchThread()) {
            // The second pass through run() is on the event dispatch thread. It skips this branch
            // and uses the contextModel set here.
            contextModel = plugin.lazyLoadDataTableModel();//get the data model
            SwingUtilities.invokeLater(this);
            return;
        }

        // Wrapping the title in html lets the JLabel render it as a paragraph.
        this.pluginTitleLabel.setText("<html><p>" + plugin.getApplicationModuleTitle() + "</p></html>");//set title
        //by definition we need to create a data view and hook it to the table
        dataContextInfoView = plugin.loadContextViewPanel(contextManager, contextModel);

        // Ties the context view to this component and the model's current rows before it is shown.
        dataContextInfoView.setContextTableModel(HAGenericApplicationMiniViewComponent.this, contextModel, contextModel.getCurrentItemList());

        // Swaps the empty surface set in the constructor for the plugin's view.
        contextViewUIManager.fastSwitch(dataContextInfoView.loadFadable());
        // The wrapper takes the view's preferred size, so the split pane sizes the right side to
        // it.
        contextViewSurfaceWrapperPanel.setPreferredSize(dataContextInfoView.formPanel().getThisPanel().getPreferredSize());

        //see if a preffered width will be applied to avoid too much space for typical views
        int prefWidth = plugin.getPrefferedDivderWidth();
        // A value of zero or less keeps the split pane's default layout with resize weight 0.8.
        // Otherwise the divider is placed from the right edge. For a width of 1000 and prefWidth
        // 300 the location is 1000 - (300 - 100) = 800. The width is the pane's current size,
        // which is 0 if it has not been laid out yet.
        if (prefWidth > 0) {
            Dimension dd = this.mainAppPanelSplitPane.getSize();
            int width = (int) dd.getWidth();
            System.out.println("Main Width: " + width + ", prefWidth: " + prefWidth);
            mainAppPanelSplitPane.setDividerLocation(width - (prefWidth - 100));

        }

        //listen for table model changes
        contextModel.addTableModelListener(this);
        //TABLE TITLE
        this.customTableView1.getHeadingLabel().setText("<html><p style=\"padding:5px;\">" + plugin.getApplicationPluginTableTitle() + "</p></html>");
        //TABLE TOOLBAR SETUP BEFORE CONFIGURATION
        this.customTableView1.setContextManager(contextManager);

        // Clears items from any earlier pass, including the barcode toggle button and separator
        // that initComponents added to the toolbar.
        globalMenuPopup.removeAll();
        globalMenuOptionBar.removeAll();

        // The built-in "View" group goes in first. The plugin receives this map and returns the
        // mapping that is actually used.
        Map<HAGroupActionMenuKey, java.util.List<HAExtendedUIPluginAction>> gOptions = new HashMap<>();

        //make menus for views
        java.util.List<HAExtendedUIPluginAction> menus = new ArrayList<>();

        menus.add(new HelpAction() {
            @Override
            public String getHelpInfo() {
                // The help text comes from the plugin's about information when the action runs.
                return plugin.getPluginAbout();
            }
        });

        menus.add(new HAExtendedUIPluginAction("Refresh Table", "reload32.png", true) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        contextModel.fireTableDataChanged();
                    }
                });
            }
        });

        // Builds tab-separated text with " \t " after every cell: a header row, then one line per
        // model row, then a blank line. Columns Name and Qty with one row Pen, 3 give "Name \t Qty
        // \t \nPen \t 3 \t \n\n". Null values become the text "null".
        HAExtendedUIPluginAction copyLineItemAction = new HAExtendedUIPluginAction("Copy Table Content", "copy32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                StringSelection selection = null;

                StringBuilder buf = new StringBuilder();

                for (int j = 0; j < contextModel.getColumnCount(); j++) {

                    String title = contextModel.getColumnName(j);
                    buf.append(title);
                    buf.append(" \t ");
                }
                buf.append("\n");

                for (int i = 0; i < contextModel.getRowCount(); i++) {
                    for (int j = 0; j < contextModel.getColumnCount(); j++) {

                        String value = "" + contextModel.getValueAt(i, j);
                        buf.append(value);
                        buf.append(" \t ");
                    }

                    buf.append("\n");
                }
                buf.append("\n");

                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection doubles as its own clipboard owner.
                clipboad.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");

            }
        };
        menus.add(copyLineItemAction);

        // Built with contextModel, which is non-null here because the background pass of run() has
        // already set it.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new TableDataAsHTMLAction(contextModel);
        menus.add(copyLineItemHtmlAction);

        menus.add(new HAExtendedUIPluginAction("Back To Table Screen", "back32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                //add back data table and remove cumbersome extended view panel
                customTableView1.resetViewToTable();
            }
        });
        menus.add(new HAExtendedUIPluginAction("Hide Properties Bar", "arrow_viewright32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Goes through hideOptionBar, so the choice is also saved per user.
                hideOptionBar();
            }
        });

        menus.add(new HAExtendedUIPluginAction("Show Properties Bar", "arrow_viewleft32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                showOptionBar();
            }
        });

        menus.add(new HAExtendedUIPluginAction("Change Font...", "fontb32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                FontSelectionPanel fontPanel = new FontSelectionPanel();
                // The dialog's result is cast to Font. Null means no font was chosen, and the
                // table is left unchanged.
                Font chosenFont = (Font) ops.takeInputBeforeContinue(fontPanel, 400, 400);
                if (chosenFont == null) {
                    return;
                }

                // The new font goes to the table view. The change event fired next repaints the
                // rows with it.
                HAGenericApplicationMiniViewComponent.this.customTableView1.setLabelFont(chosenFont);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        contextModel.fireTableDataChanged();
                    }
                });
            }
        });
        gOptions.put(new HAGroupActionMenuKey("View", "expand32.png"), menus);

        // The plugin gets the background panel, this component, the context manager, the model and
        // the table, and may use them in the actions it returns. The result is final so the menu
        // manager below keeps that exact mapping.
        final java.util.Map<HAGroupActionMenuKey, java.util.List<HAExtendedUIPluginAction>> menuMapping = plugin.loadGlobalMenuOptionsInfo(gOptions, hABackgroundProcessPanel1, this, contextManager, contextModel, customTableView1);
        // The context bar is emptied before the menu manager fills it.
        customTableView1.getTableContextBar().removeAll();

        // Each setter must come before createMenus, which builds the menus from them. fatherFrame
        // is passed as it stands now and may still be null.
        menuCreationManager = new HAGroupActionMenuCreationManager<T>(menuMapping);
        menuCreationManager.setCommonBar(commonBar, commonBarPanel);
        menuCreationManager.setContextManager(contextManager);
        menuCreationManager.setFatherFrame(fatherFrame);
        menuCreationManager.setPlugin(plugin);
        menuCreationManager.setMenuTextColor(Color.black);
        menuCreationManager.setTableContextMenuBar(tableContextMenuBar);
        menuCreationManager.setDataTable(customTableView1);
        menuCreationManager.createMenus();

        //end table menus        
        globalMenuInfos = getBasicGlobalOptions(contextManager, contextModel, plugin);
        for (HAGlobalOptionMenuInfo<T> hAGlobalOptionMenuInfo : globalMenuInfos) {
            // The frame is given to each action only if setFatherFrame was called before this
            // pass.
            if (fatherFrame != null) {
                hAGlobalOptionMenuInfo.getAction().setFatherFrame(fatherFrame);
            }
            // Each option gets both a popup item and a toolbar button, followed by a separator.
            // The search handlers rebuild these without separators.
            JMenuItem item = hAGlobalOptionMenuInfo.configureMenuItem(globalMenuPopup, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);
            JButton button = hAGlobalOptionMenuInfo.configureMenuButton(plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);
            globalMenuPopup.add(item);
            globalMenuOptionBar.add(button);
            globalMenuOptionBar.add(new JToolBar.Separator());
        }

        // configurePlugin hid this bar. It is shown again only when the plugin's mapping has at
        // least one group.
        if (menuMapping.isEmpty()) {
            tableContextMenuBar.setVisible(false);
        } else {
            tableContextMenuBar.setVisible(true);
        }

        //stuff that must be done on the event dispatch thread
        Runnable openViewsRunnable = new Runnable() {
            @Override
            public void run() {
                //configure table at the last possible end
                customTableView1.getDataTable().resetConfigure();
                customTableView1.getDataTable().configureTable(true, false, contextModel);
                if (mainExternalViewControl != null) {
                    plugin.onPluginViewLoaded(mainExternalViewControl);
                }
            }
        };
        // Although this code is already on the event dispatch thread, the runnable is queued so
        // that table configuration runs after events already pending, once the rest of the view is
        // built.
        SwingUtilities.invokeLater(openViewsRunnable);
    }

    /**
     * Declared final because the two-argument constructor calls it, so no subclass override can
     * run before the subclass is initialised.
     */
    public final void configurePlugin(HarmonyApplicationPlugin<T> plugin) {
        Global.log(this, "Configuring #4: " + plugin);
        System.out.println("Configuring #4: " + plugin);
        this.plugin = plugin;
        // The table panel comes from the plugin. Until this runs, customTableView1 is null.
        customTableView1 = plugin.createDataViewTable();
        customTableView1.setShowHeader(true);
        customTableView1.getDataTable().setByPassContextConfiguration(true);

        // Kept hidden until run() knows whether the plugin supplied any context menu groups.
        tableContextMenuBar.setVisible(false);

        // Attaches to the plugin table's current table, the shared popup and its header item. The
        // anonymous subclass rebuilds the popup on every right-click.
        contextManager = new TableContextManager<T>(customTableView1.getDataTable().getCurrentTable(), tableContextMenu, contextMenuHeaderItem) {
            @Override
            protected void onRightClicked(final T selected, int r, int col) {
                // Selection is updated first, so domainObject and the context view match the
                // clicked row before the menu is built.
                HAGenericApplicationMiniViewComponent.this.onItemSelected(selected, r, col);

                Global.log(this, "Building Menus...");
                // The plugin's list must accept additions, since the two copy actions are appended
                // to it.
                java.util.List<HAContextMenuInfo<T>> contextMenuItems = plugin.loadContextMenuInfo(selected, HAGenericApplicationMiniViewComponent.this.dataContextInfoView, HAGenericApplicationMiniViewComponent.this.contextManager, HAGenericApplicationMiniViewComponent.this.contextModel, HAGenericApplicationMiniViewComponent.this, HAGenericApplicationMiniViewComponent.this.hABackgroundProcessPanel1);

                //LETS ADD COPY ACTION, REUSABLE
                HAExtendedUIPluginAction copyLineItemAction = new HAExtendedUIPluginAction("Copy Item Details To Clipboard", "copy32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {

                        StringSelection selection = null;

                        StringBuilder buf = new StringBuilder();

                        for (int i = 0; i < HAGenericApplicationMiniViewComponent.this.contextModel.getColumnCount(); i++) {

                            String title = HAGenericApplicationMiniViewComponent.this.contextModel.getColumnName(i);
                            String value = "" + HAGenericApplicationMiniViewComponent.this.contextModel.getValueAt(r, i);

                            buf.append(title);
                            buf.append("\t");
                            buf.append(value);
                            buf.append("\n");
                        }
                        selection = new StringSelection(buf.toString());
                        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                        clipboad.setContents(selection, selection);
                        ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");

                    }
                };
                contextMenuItems.add(copyLineItemAction.asContextMenuInfo());

                // Same row as an HTML list. Each column becomes "<li><b>Title: </b>Value</li>"
                // followed by a newline, inside one <ul> element.
                HAExtendedUIPluginAction copyLineItemAsHTMLAction = new HAExtendedUIPluginAction("Copy Item Details To Clipboard As HTML", "html32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {

                        StringSelection selection = null;

                        StringBuilder buf = new StringBuilder();

                        buf.append("<ul>");
                        for (int i = 0; i < HAGenericApplicationMiniViewComponent.this.contextModel.getColumnCount(); i++) {

                            String title = HAGenericApplicationMiniViewComponent.this.contextModel.getColumnName(i);
                            String value = "" + HAGenericApplicationMiniViewComponent.this.contextModel.getValueAt(r, i);

                            buf.append("<li>");
                            buf.append("<b>");
                            buf.append(title);
                            buf.append(": </b>");
                            buf.append(value);
                            buf.append("</li>");
                            buf.append("\n");
                        }

                        buf.append("</ul>");

                        selection = new StringSelection(buf.toString());
                        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                        clipboad.setContents(selection, selection);
                        ops.notifyBeforeClosing("Details Copied, You Can Paste A WebPage...");

                    }
                };
                contextMenuItems.add(copyLineItemAsHTMLAction.asContextMenuInfo());

                //add all menus AFTER REMOVING PREV MENU ITEMS
                //start by resetting the menu
                HAGenericApplicationMiniViewComponent.this.resetMenuHeaderItems();
                for (HAContextMenuInfo<T> hAGlobalOptionMenuInfo : contextMenuItems) {
                    hAGlobalOptionMenuInfo.setForegroundMenuColor(Color.black);
                    if (hAGlobalOptionMenuInfo.getAction() != null) {
                        // The frame is given only to items that have an action, and only if a
                        // frame has been set.
                        if (HAGenericApplicationMiniViewComponent.this.fatherFrame != null) {
                            hAGlobalOptionMenuInfo.getAction().setFatherFrame(HAGenericApplicationMiniViewComponent.this.fatherFrame);
                        }
                    }
                    // A single right-click passes an empty blocked list, unlike onItemBlocked,
                    // which passes the real one.
                    JMenuItem ji = hAGlobalOptionMenuInfo.configureMenuItem(selected, new LinkedList(), HAGenericApplicationMiniViewComponent.this.tableContextMenu, plugin, HAGenericApplicationMiniViewComponent.this.customTableView1, HAGenericApplicationMiniViewComponent.this.dataContextInfoView, HAGenericApplicationMiniViewComponent.this.contextManager, HAGenericApplicationMiniViewComponent.this.hABackgroundProcessPanel1);
                    HAGenericApplicationMiniViewComponent.this.tableContextMenu.add(ji);
                }

                plugin.updateContextViewPanelOnSelection(HAGenericApplicationMiniViewComponent.this, HAGenericApplicationMiniViewComponent.this.contextModel, HAGenericApplicationMiniViewComponent.this.contextManager, HAGenericApplicationMiniViewComponent.this.dataContextInfoView, selected, new HashMap<>());
                //on user interaction gesture here
                HAGesture gesture = HAGesture.ITEM_SELECTION_GESTURE;
                gesture.setGestureDesc(selected);
                plugin.onUserInteractionGesture(gesture, HAGenericApplicationMiniViewComponent.this.customTableView1, HAGenericApplicationMiniViewComponent.this.contextManager, HAGenericApplicationMiniViewComponent.this.contextModel);

            }
        };
        // This component handles all three listener roles, and all three are set before
        // configure() runs.
        contextManager.setTriggerListener(this);
        contextManager.setBlockingListener(this);
        contextManager.setSelectionListener(this);
        contextManager.configure();

        // run() starts on its own single-thread executor and finishes on the event dispatch
        // thread, so this method and the constructor return before the data model, context view
        // and global menus exist. Until it finishes, contextModel, dataContextInfoView and
        // globalMenuInfos are null. Anything thrown in the executor part of run() is held in the
        // returned Future, which is not kept, so it goes unreported.
        Executors.newSingleThreadExecutor().submit(this);
        // Runs right after the submit, without waiting for the model to load.
        System.out.println("Finished Configuring #5: " + plugin);
        Global.log(this, "Finished Configuring #5: " + plugin);
    }

    //make it public so that its menu use can be reused elsewhere
    public java.util.List<HAGlobalOptionMenuInfo<T>> getBasicGlobalOptions(TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HarmonyApplicationPlugin<T> plugin) {
        java.util.List<HAGlobalOptionMenuInfo<T>> genOptions = new ArrayList<>();

        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction<>(model, "Save As Excel File", "excel16.png");
        excelOption.setPlugin(plugin);
        genOptions.add(excelOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(UIFonts.get("TAHOMA_0_11")));

        HAExtendedUIPluginAction printOption = new PrintReportAction(model);
        printOption.setPlugin(plugin);
        genOptions.add(printOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(UIFonts.get("TAHOMA_0_11")));

        // Changes the shared model itself: its report summary becomes the plugin's table title.
        model.setTableReportSummary(plugin.getApplicationPluginTableTitle());
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction<T>(model);
        mobileOption.setIconRes("mobile16.png");
        mobileOption.setPlugin(plugin);
        genOptions.add(mobileOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(UIFonts.get("TAHOMA_0_11")));

        SendTableReportAsEmailAction sendEmail = new SendTableReportAsEmailAction(model);
        sendEmail.setPlugin(plugin);
        sendEmail.setIconRes("email16.png");
        genOptions.add(sendEmail.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(UIFonts.get("TAHOMA_0_11")));

        CopyTableToClipboardAction copyTable = new CopyTableToClipboardAction(false, model);
        copyTable.setPlugin(plugin);
        copyTable.setIconRes("copy16.png");
        genOptions.add(copyTable.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(UIFonts.get("TAHOMA_0_11")));

        return genOptions;
    }

    @Override
    public boolean checkAccess() {
        // Access is decided by the plugin, from the current user and license as UIContext returns
        // them.
        UserKeys ukey = UIContext.get().loadCurrentUser();
        LINT license = UIContext.get().getLicense();
        return plugin.isUserPermitted(ukey, license);
    }

    private void setContextModel(AbstractDataManagementTableModel<T> contextModel) {
        this.contextModel = contextModel;
    }

    /**
     * Appends the given results without cleaning the model first, so they add to the rows already
     * shown. The context view and the search gesture are then updated.
     */
    public void pushSearchResultsFromExternal(String search, List<T> resultsViewList) {
        contextModel.appendDataList(resultsViewList);
        plugin.updateContextViewPanel(HAGenericApplicationMiniViewComponent.this, contextModel, contextManager, dataContextInfoView, contextModel.getCurrentItemList(), new HashMap<>());

        //on user interaction gesture here
        HAGesture gesture = HAGesture.SEARCH_GESTURE;
        gesture.setGestureDesc(search);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
    }

    public void pushSearchFromExternal(String search) {
        // The plugin's search system decides which intelligences handle this term. Intelligences
        // kept from earlier external searches stay in the map and run again.
        java.util.List<SearchIntelligence<T>> ssearch = plugin.loadSearchSystem().loadSearches(search);
        //take search system
        //search term
        for (SearchIntelligence<T> searchIntelligence : ssearch) {
            this.currentSearchIntels.put(searchIntelligence.getClass(), searchIntelligence);
        }

        // The model is emptied so that only the search results fill the table.
        contextModel.cleanUp(); //let search define table
        for (SearchIntelligence<T> searchIntelligence : currentSearchIntels.values()) {
            // Each intelligence gets the term, then its result view is run and appended. Rows from
            // several intelligences end up together in one table.
            searchIntelligence.setSearch(search);
            java.util.List<T> resultsViewList = searchIntelligence.getResultView().operate();
            contextModel.appendDataList(resultsViewList);
            Global.log(this, searchIntelligence);
        }

        // The global popup and toolbar are rebuilt from globalMenuInfos, which must already be set
        // by run().
        globalMenuPopup.removeAll();
        globalMenuOptionBar.removeAll();
        for (HAGlobalOptionMenuInfo<T> hAGlobalOptionMenuInfo : globalMenuInfos) {
            JMenuItem item = hAGlobalOptionMenuInfo.configureMenuItem(globalMenuPopup, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);

            JButton button = hAGlobalOptionMenuInfo.configureMenuButton(plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);
            globalMenuPopup.add(item);
            globalMenuOptionBar.add(button);
        }

        plugin.updateContextViewPanel(HAGenericApplicationMiniViewComponent.this, contextModel, contextManager, dataContextInfoView, contextModel.getCurrentItemList(), new HashMap<>());

        //on user interaction gesture here
        HAGesture gesture = HAGesture.SEARCH_GESTURE;
        gesture.setGestureDesc(search);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        globalMenuPopup = new JPopupMenu();
        hABackgroundProcessPanel1 = new HABackgroundProcessPanel();
        tableContextMenu = new JPopupMenu();
        contextMenuHeaderItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        tableMenuBar = new Theme_282828_HarmonyPanel();
        standardSearchBarPanel = new Theme_282828_HarmonyPanel();
        searchLabel = new JLabel();
        optionSeperator = new JSeparator();
        jSeparator4 = new JSeparator();
        commonBarPanel = new TGrayThemeSimplePanel();
        commonBar = new HAExtendedActionJListComponent();
        globalMenuOptionBar = new JToolBar();
        takeStockByBarcodeButton = new JToggleButton();
        jSeparator3 = new JToolBar.Separator();
        pluginTitleLabel = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        tableContextMenuBar = new JToolBar();
        jSeparator2 = new JSeparator();
        iSearchField = new SmallFadeTextField();
        pluginGreyParentSurfacePanel = new TGrayThemeSimplePanel();
        mainAppPanelSplitPane = new JSplitPane();
        tableSectionSurfacePanel = new PlainThemePanel();
        emptyPanelSurface = new PlainThemePanel();
        contextViewSurfaceWrapperPanel = new TGrayThemeSimplePanel();
        contextViewSurfacePanel = new PlainThemePanel();

        contextMenuHeaderItem.setFont(UIFonts.get("SEGOE_UI_1_12"));
        contextMenuHeaderItem.setText("Options");
        // The header item and separator are the fixed start of the popup. resetMenuHeaderItems
        // adds these same two objects back.
        tableContextMenu.add(contextMenuHeaderItem);
        tableContextMenu.add(jSeparator1);

        tableMenuBar.setApplyTranspenrencyPanel(false);
        tableMenuBar.setIgnoreAutoComponentSettings(true);
        tableMenuBar.setMode("flat");

        GroupLayout tableMenuBarLayout = new GroupLayout(tableMenuBar);
        tableMenuBar.setLayout(tableMenuBarLayout);
        tableMenuBarLayout.setHorizontalGroup(
            tableMenuBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 605, Short.MAX_VALUE)
        );
        tableMenuBarLayout.setVerticalGroup(
            tableMenuBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 33, Short.MAX_VALUE)
        );

        standardSearchBarPanel.setApplyTranspenrencyPanel(false);
        standardSearchBarPanel.setMode("flat");

        searchLabel.setDisplayedMnemonic('s');
        searchLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        searchLabel.setForeground(new Color(255, 255, 255));
        searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        searchLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchLabel.setText("Search");

        GroupLayout standardSearchBarPanelLayout = new GroupLayout(standardSearchBarPanel);
        standardSearchBarPanel.setLayout(standardSearchBarPanelLayout);
        standardSearchBarPanelLayout.setHorizontalGroup(
            standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(standardSearchBarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(350, Short.MAX_VALUE))
        );
        standardSearchBarPanelLayout.setVerticalGroup(
            standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(searchLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
        );

        optionSeperator.setOrientation(SwingConstants.VERTICAL);
        optionSeperator.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                optionSeperatorMouseEntered(evt);
            }
        });

        GroupLayout commonBarPanelLayout = new GroupLayout(commonBarPanel);
        commonBarPanel.setLayout(commonBarPanelLayout);
        commonBarPanelLayout.setHorizontalGroup(
            commonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(commonBar, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );
        commonBarPanelLayout.setVerticalGroup(
            commonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(commonBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        globalMenuOptionBar.setFloatable(false);
        globalMenuOptionBar.setRollover(true);
        globalMenuOptionBar.setOpaque(false);

        takeStockByBarcodeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode2_32.png"))); // NOI18N
        takeStockByBarcodeButton.setText("Take Stock By Barcode");
        takeStockByBarcodeButton.setToolTipText("Verify or Add NewStock By Scanning Barcodes");
        takeStockByBarcodeButton.setFocusable(false);
        takeStockByBarcodeButton.setHorizontalAlignment(SwingConstants.LEFT);
        // This button and separator are removed again by the removeAll calls in run().
        globalMenuOptionBar.add(takeStockByBarcodeButton);
        globalMenuOptionBar.add(jSeparator3);

        pluginTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        pluginTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        pluginTitleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat_white16.png"))); // NOI18N
        pluginTitleLabel.setText("Module Info");

        tableContextMenuBar.setFloatable(false);
        tableContextMenuBar.setRollover(true);
        tableContextMenuBar.setOpaque(false);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableContextMenuBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableContextMenuBar, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
        );

        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The placeholder is cleared on focus by iSearchFieldFocusGained, which compares the text
        // ignoring case.
        iSearchField.setText("Search...");
        // Shares the mnemonic 's' with searchLabel, so the same key focuses the field.
        iSearchField.setFocusAccelerator('s');
        iSearchField.setFont(UIFonts.get("SEGOE_UI_0_14"));
        iSearchField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
        });
        iSearchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        pluginGreyParentSurfacePanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        mainAppPanelSplitPane.setBorder(null);
        mainAppPanelSplitPane.setDividerSize(10);
        // Extra width goes 80% to the table side and 20% to the context panel.
        mainAppPanelSplitPane.setResizeWeight(0.8);
        mainAppPanelSplitPane.setOpaque(false);

        GroupLayout emptyPanelSurfaceLayout = new GroupLayout(emptyPanelSurface);
        emptyPanelSurface.setLayout(emptyPanelSurfaceLayout);
        emptyPanelSurfaceLayout.setHorizontalGroup(
            emptyPanelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 865, Short.MAX_VALUE)
        );
        emptyPanelSurfaceLayout.setVerticalGroup(
            emptyPanelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 384, Short.MAX_VALUE)
        );

        GroupLayout tableSectionSurfacePanelLayout = new GroupLayout(tableSectionSurfacePanel);
        tableSectionSurfacePanel.setLayout(tableSectionSurfacePanelLayout);
        tableSectionSurfacePanelLayout.setHorizontalGroup(
            tableSectionSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emptyPanelSurface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tableSectionSurfacePanelLayout.setVerticalGroup(
            tableSectionSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emptyPanelSurface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        mainAppPanelSplitPane.setLeftComponent(tableSectionSurfacePanel);

        contextViewSurfaceWrapperPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        GroupLayout contextViewSurfacePanelLayout = new GroupLayout(contextViewSurfacePanel);
        contextViewSurfacePanel.setLayout(contextViewSurfacePanelLayout);
        contextViewSurfacePanelLayout.setHorizontalGroup(
            contextViewSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 143, Short.MAX_VALUE)
        );
        contextViewSurfacePanelLayout.setVerticalGroup(
            contextViewSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 382, Short.MAX_VALUE)
        );

        GroupLayout contextViewSurfaceWrapperPanelLayout = new GroupLayout(contextViewSurfaceWrapperPanel);
        contextViewSurfaceWrapperPanel.setLayout(contextViewSurfaceWrapperPanelLayout);
        contextViewSurfaceWrapperPanelLayout.setHorizontalGroup(
            contextViewSurfaceWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contextViewSurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contextViewSurfaceWrapperPanelLayout.setVerticalGroup(
            contextViewSurfaceWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contextViewSurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The context panel sits on the right, inside the wrapper that the option bar methods show
        // and hide.
        mainAppPanelSplitPane.setRightComponent(contextViewSurfaceWrapperPanel);

        GroupLayout pluginGreyParentSurfacePanelLayout = new GroupLayout(pluginGreyParentSurfacePanel);
        pluginGreyParentSurfacePanel.setLayout(pluginGreyParentSurfacePanelLayout);
        pluginGreyParentSurfacePanelLayout.setHorizontalGroup(
            pluginGreyParentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainAppPanelSplitPane, GroupLayout.DEFAULT_SIZE, 1020, Short.MAX_VALUE)
        );
        pluginGreyParentSurfacePanelLayout.setVerticalGroup(
            pluginGreyParentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainAppPanelSplitPane, GroupLayout.Alignment.TRAILING)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(pluginGreyParentSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(pluginGreyParentSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
        // Reruns every stored intelligence with input.toString() and appends the results without
        // cleaning the model, so rows add to those already shown. input must not be null.
        for (SearchIntelligence<T> searchIntelligence : currentSearchIntels.values()) {
            searchIntelligence.setSearch(input.toString());
            java.util.List<T> resultsViewList = searchIntelligence.getResultView().operate();
            contextModel.appendDataList(resultsViewList);
            Global.log(this, searchIntelligence);
        }
    }

    private void iSearchFieldActionPerformed(ActionEvent evt) {
        // Emptying the map first means only the intelligences for this term run.
        currentSearchIntels.clear();
        String search = iSearchField.getText();
        java.util.List<SearchIntelligence<T>> ssearch = plugin.loadSearchSystem().loadSearches(search);
        //take search system
        //search term
        for (SearchIntelligence<T> searchIntelligence : ssearch) {
            this.currentSearchIntels.put(searchIntelligence.getClass(), searchIntelligence);
        }

        contextModel.cleanUp(); //let search define table
        for (SearchIntelligence<T> searchIntelligence : currentSearchIntels.values()) {
            // The field text is read again for each intelligence rather than reusing search, so
            // all of them get the text as it is at that moment.
            searchIntelligence.setSearch(iSearchField.getText());
            java.util.List<T> resultsViewList = searchIntelligence.getResultView().operate();
            contextModel.appendDataList(resultsViewList);
            Global.log(this, searchIntelligence);
        }

        globalMenuPopup.removeAll();
        globalMenuOptionBar.removeAll();
        for (HAGlobalOptionMenuInfo<T> hAGlobalOptionMenuInfo : globalMenuInfos) {
            JMenuItem item = hAGlobalOptionMenuInfo.configureMenuItem(globalMenuPopup, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);

            JButton button = hAGlobalOptionMenuInfo.configureMenuButton(plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);
            globalMenuPopup.add(item);
            globalMenuOptionBar.add(button);
        }

        // The context view gets the model's full item list after the search, and the gesture then
        // carries the search text.
        plugin.updateContextViewPanel(HAGenericApplicationMiniViewComponent.this, contextModel, contextManager, dataContextInfoView, contextModel.getCurrentItemList(), new HashMap<>());

        //on user interaction gesture here
        HAGesture gesture = HAGesture.SEARCH_GESTURE;
        gesture.setGestureDesc(iSearchField.getText());
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
    }

    private void optionSeperatorMouseEntered(MouseEvent evt) {
        // Hovering over the vertical separator shows the bar and saves that choice for the user.
        showOptionBar();
    }

    private void iSearchFieldFocusGained(FocusEvent evt) {
        String pHolderIf = iSearchField.getText();
        // Any casing of "Search...", such as "search...", is treated as the placeholder and
        // cleared.
        if (pHolderIf.equalsIgnoreCase("Search...")) {
            iSearchField.setText("");
        }
    }

    @Override
    public void onItemDoubleClicked(T selected, int r, int c) {
        //set selection then return
        domainObject = selected;

        HAGesture gesture = HAGesture.ITEM_SELECTION_GESTURE;
        gesture.setGestureDesc(selected);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);

        // The plugin may return no action, in which case the double-click only records the
        // selection and sends the gesture.
        HAExtendedUIPluginAction<T> runOption = plugin.loadDoubleClickedOperation(selected, dataContextInfoView, contextManager, contextModel, this, hABackgroundProcessPanel1);

        if (runOption != null) {
            HarmonyActionExecutor<T> exec = new HarmonyActionExecutor<>(true);
            exec.executeAction(runOption);
        }
    }

    public void onEnterPressed(T selected, int row, int col) {
        // Enter behaves exactly like a double-click on the same cell.
        onItemDoubleClicked(selected, row, col);
    }

    public void onItemBlocked(T selected, java.util.List<T> blocked, int r, int c) {

        resetMenuHeaderItems();

        // blocked must not be null, because its size is read here.
        Global.log(this, blocked.size() + " items blocked");

        // Unlike the right-click path, these items get no copy actions, colour or frame; they are
        // added just as the plugin configures them.
        java.util.List<HAContextMenuInfo<T>> contextMenuItems = plugin.loadBlockedItemsContextMenuInfo(selected, blocked, dataContextInfoView, contextManager, contextModel, this, hABackgroundProcessPanel1);

        for (HAContextMenuInfo<T> hAGlobalOptionMenuInfo : contextMenuItems) {
            tableContextMenu.add(hAGlobalOptionMenuInfo.configureMenuItem(selected, blocked, tableContextMenu, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1));
        }

        // The context view shows the blocked items rather than the whole table, and the gesture
        // carries the list.
        plugin.updateContextViewPanel(HAGenericApplicationMiniViewComponent.this, contextModel, contextManager, dataContextInfoView, blocked, new HashMap<>());

        //on user interaction gesture here
        HAGesture gesture = HAGesture.ITEM_BLOCKING_SELECTION_GESTURE;
        gesture.setGestureDesc(blocked);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);

    }

    private void resetMenuHeaderItems() {
        // Drops every item, then adds back the same header item and separator created in
        // initComponents, with the header restyled.
        tableContextMenu.removeAll();
        this.contextMenuHeaderItem.setFont(UIFonts.get("SEGOE_UI_1_12"));
        this.contextMenuHeaderItem.setText("Options");
        tableContextMenu.add(contextMenuHeaderItem);
        tableContextMenu.add(jSeparator1);
    }

    @Override
    public void onItemSelected(T selected, int r, int c) {
        domainObject = selected;
        // Only the selected item changes in the context view. Right-clicks and propagated events
        // come through here too.
        plugin.updateContextViewPanelOnSelection(HAGenericApplicationMiniViewComponent.this, contextModel, contextManager, dataContextInfoView, selected, new HashMap<>());
    }

    @Override
    public void initResources(T initModel) {
        // Sets the item that inputAfterSubmit returns, before any selection is made.
        domainObject = initModel;
    }

    public T getSelectedDomainObject() {
        return domainObject;
    }

    @Override
    public T inputAfterSubmit() {
        return domainObject;
    }

    @Override
    public void resetPanel() {
        // After this, inputAfterSubmit returns null until something is selected or initResources
        // is called.
        domainObject = null;
    }

    public void onBlockedItemsCleared(T selected, int row, int col) {
        HAGesture gesture = HAGesture.ITEM_SELECTION_CLEARED;
        // The shared cleared-selection gesture goes to the plugin without a new description.
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
        // Shows the manager's grouped items, which it already holds as a list of T.
        dataContextInfoView.setContextTableModel(this, contextModel, contextManager.getGroupedItems());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private HAExtendedActionJListComponent commonBar;
    /**
     * Hidden by the constructor; menuCreationManager receives it along with commonBar.
     */
    private TGrayThemeSimplePanel commonBarPanel;
    private JMenuItem contextMenuHeaderItem;
    private PlainThemePanel contextViewSurfacePanel;
    private TGrayThemeSimplePanel contextViewSurfaceWrapperPanel;
    private PlainThemePanel emptyPanelSurface;
    private JToolBar globalMenuOptionBar;
    private JPopupMenu globalMenuPopup;
    /**
     * Given to the plugin and to every menu info as the panel for background work.
     */
    private HABackgroundProcessPanel hABackgroundProcessPanel1;
    private SmallFadeTextField iSearchField;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JSplitPane mainAppPanelSplitPane;
    private JSeparator optionSeperator;
    private PlainThemePanel plainThemePanel1;
    private TGrayThemeSimplePanel pluginGreyParentSurfacePanel;
    private JLabel pluginTitleLabel;
    private JLabel searchLabel;
    private Theme_282828_HarmonyPanel standardSearchBarPanel;
    /**
     * Shared by the right-click and blocked-item handlers, which each rebuild it from the header
     * down.
     */
    private JPopupMenu tableContextMenu;
    private JToolBar tableContextMenuBar;
    private Theme_282828_HarmonyPanel tableMenuBar;
    private PlainThemePanel tableSectionSurfacePanel;
    private JToggleButton takeStockByBarcodeButton;
    // End of variables declaration//GEN-END:variables

    private T domainObject;
    private HADataTablePanel<T> customTableView1;
    /**
     * Built during the event-thread pass of run(), from the mapping the plugin returns.
     */
    private HAGroupActionMenuCreationManager menuCreationManager;
    /**
     * Read in run() and on each right-click, so it must be set before run() reaches the event
     * thread for the global options to get it.
     */
    private JFrame fatherFrame;

}

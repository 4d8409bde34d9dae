/*
 * Hosts a plugin-driven data screen: a tabbed table on the left of a split pane, a context info
 * panel on the right, and a toolbar holding a search field, a progress bar and grouped action
 * menus. configurePlugin must run first. It builds the table and a context manager that reports
 * clicks, blocking and selection back to this object, calls plugin.init, and then queues run() on
 * the Swing event thread. run() loads the plugin's table model and context view, registers this
 * object as the model's listener, and builds the global menus, the export menus and the search
 * action. After that, table changes and selections reach the plugin hooks, partly on new worker
 * threads, while progress-bar updates return through SwingUtilities.invokeLater.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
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
import com.daldevex.harmony.actions.basic.ExportToRemoteAppAsJSONAction;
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
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * One instance serves as the context manager's trigger, blocking and selection listener, the
 * model's TableModelListener and the Runnable queued by configurePlugin, so its callbacks all
 * share the fields below.
 */
public class HAGenericApplicationViewComponent<T> extends Theme_F9F9F9_HarmonyPanel implements TableContextTriggerListener<T>, TableDataBlockContextListener<T>, TableItemSelectionListener<T>, UIPropagationListener<T>, HAGenericViewControl, TableModelListener, DataCapturingComponent<T>, Runnable, InputFeedbackListener {

    /**
     * Keyed by class and shared by reference with the SearchApplicationDataAction built in run();
     * onInputProvided runs a search on every value held here, and does nothing while the map is
     * empty.
     */
    private Map<Class<?>, SearchIntelligence<T>> currentSearchIntels;
    /**
     * Stays null until run() executes on the event thread, so reloadTable, tableChanged,
     * onInputProvided and the menu actions need run() to have completed first.
     */
    private AbstractDataManagementTableModel<T> contextModel;
    /**
     * Created once in configurePlugin and passed to the plugin hooks, the menu manager and the
     * search action, so all of them see the same selections and basket.
     */
    private DefaultHATableContextManager<T> contextManager;
    private HarmonyApplicationPlugin<T> plugin;
    private List<HAGlobalOptionMenuInfo<T>> globalMenuInfos;
    private UIPanelManager contextViewUIManager;
    /**
     * Public and writable, but the three UI key names are built from it only in the constructor;
     * changing it later leaves those names as they were.
     */
    public String metricInndex;
    /**
     * Null when the plugin's loadContextViewPanel returns null; run() then hides the wrapper
     * panel, and tableChanged and onBlockedItemsCleared skip their view updates.
     */
    private HAContextDataViewingComponent<T> dataContextInfoView;
    /**
     * May be null when the no-argument constructor is used; when it is set, the constructor fades
     * it through to this panel and run's deferred step calls plugin.onPluginViewLoaded with it.
     */
    private UIPanelManager mainExternalViewControl;
    private SearchApplicationDataAction searchAction;
    private String tableViewManagerUIKeyname;
    private String tableContextOptionUIKeyname;
    private String tableContextInfoViewerUIKeyname;

    public HAGenericApplicationViewComponent() {
        this(null);
    }

    /**
     * initComponents must come first because every later line uses panels it creates.
     * tableContextInfoViewerUIKeyname is assigned before UIPanelManager.get reads it.
     */
    public HAGenericApplicationViewComponent(UIPanelManager mainExternalViewControl) {
        initComponents();
        commonBarPanel.setVisible(false);
        this.mainExternalViewControl = mainExternalViewControl;
        currentSearchIntels = new HashMap<Class<?>, SearchIntelligence<T>>();
        this.metricInndex = CommonRandomNoUtils.generateKey(10); //random suffix keeps the UI keys of each instance distinct
        this.tableViewManagerUIKeyname = "HA_TABLE_VIEW" + metricInndex;
        this.tableContextOptionUIKeyname = "HA_CTX_OPTIONS_VIEW" + metricInndex;
        UserKeys propsUser = UIContext.get().loadCurrentUser();
        // Reads the same per-user flag that hideOptionBar and showOptionBar write. With no current
        // user, or with no stored value (default FALSE), the context panel stays visible.
        if (propsUser != null && HADataBinder.getBool(propsUser.getId() + ".props.bar.hidden", Boolean.FALSE)) {
            contextViewSurfaceWrapperPanel.setVisible(false);
        }
        this.tableContextInfoViewerUIKeyname = "HA_CTX_INFO_VIEW" + metricInndex;
        // The manager drives the wrapper panel's GroupLayout; run() later fastSwitches the
        // plugin's fadable view into the surface panel registered here.
        this.contextViewUIManager = UIPanelManager.get(tableContextInfoViewerUIKeyname, (GroupLayout) contextViewSurfaceWrapperPanel.getLayout());
        this.contextViewUIManager.initFadable(contextViewSurfacePanel);
        if (mainExternalViewControl != null) {
            mainExternalViewControl.fadeThruPanels(this);
        }
    }

    /**
     * Because configurePlugin queues run() on the event thread, the model and menus are ready only
     * after this constructor returns and the queue reaches that task.
     */
    public HAGenericApplicationViewComponent(UIPanelManager mainExternalViewControl, HarmonyApplicationPlugin<T> plugin) {
        this(mainExternalViewControl);
        configurePlugin(plugin);

    }

    /**
     * @return the tableContextInfoViewerUIKeyname
     */
    public String getTableContextInfoViewerUIKeyname() {
        return tableContextInfoViewerUIKeyname;
    }

    /**
     * @return the tableContextOptionUIKeyname
     */
    public String getTableContextOptionUIKeyname() {
        return tableContextOptionUIKeyname;
    }

    /**
     * @return the tableManagerUIKeyname
     */
    public String getTableManagerUIKeyname() {
        return tableViewManagerUIKeyname;
    }

    /**
     * Created as a daemon Timer, so an active refresh does not keep the JVM alive.
     * activateAutoRefresh replaces this instance every time it starts a refresh.
     */
    private Timer autoRefreshTimer = new Timer(true);
    /**
     * True between a successful activateAutoRefresh and the next cancelAutoRefresh.
     */
    private boolean activated;
    private HADataTablePanel<T> customTableView1;
    private HAGroupActionMenuCreationManager menuCreationManager;
    private JFrame fatherFrame;
    private HAExtendedActionJListComponent commonBar;
    private TGrayThemeSimplePanel commonBarPanel;
    private JMenuItem contextMenuHeaderItem;
    private PlainThemePanel contextViewSurfacePanel;
    private TGrayThemeSimplePanel contextViewSurfaceWrapperPanel;
    private JTabbedPane dataTablePane;
    private Box.Filler filler1;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private JPopupMenu globalMenuPopup;
    private HABackgroundProcessPanel hABackgroundProcessPanel1;
    private SmallFadeTextField iSearchField;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator4;
    private JProgressBar loadingProgressBar;
    private JSplitPane mainAppPanelSplitPane;
    private JLabel moduleInfoLabel;
    private JLabel moduleTitleLabel;
    private JSeparator optionSeperator;
    private PlainThemePanel plainThemePanel1;
    private TGrayThemeSimplePanel pluginGreyParentSurfacePanel;
    private JLabel searchLabel;
    private Theme_282828_HarmonyPanel standardSearchBarPanel;
    private JPopupMenu tableContextMenu;
    private JToolBar tableContextMenuBar;
    private Theme_282828_HarmonyPanel tableMenuBar;

    /**
     * Activate the table to automatically refresh every given seconds
     *
     * @param seconds
     */
    public void activateAutoRefresh(int seconds) {
        // A second activation while one is running is ignored, even with a different rate. Call
        // cancelAutoRefresh first to change the interval.
        if (activated) {
            return;
        }
        // Stops the timer created with the field or left by an earlier cancel before a new one is
        // made.
        autoRefreshTimer.cancel();
        autoRefreshTimer = new Timer(true);
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                //Declare a Runnable to update the status
                Runnable update = new Runnable() {
                    public void run() {
                        // Looks up the model through plugin.lazyLoadDataTableModel() on every tick
                        // rather than using the contextModel field.
                        getApplicationPlugin().lazyLoadDataTableModel().fireTableDataChanged();
                    }
                };
                // The TimerTask runs on the timer's own thread, so firing the table event is
                // passed to the Swing event thread.
                SwingUtilities.invokeLater(update);
            }
        };

        // The first run happens at once (new Date()), then once every 1000 * seconds ms; for
        // example, 5 gives 5000 ms. Zero or negative seconds give a non-positive period, which
        // Timer.scheduleAtFixedRate rejects with IllegalArgumentException, leaving activated
        // false. Values above 2,147,483 overflow the int product into a negative number.
        autoRefreshTimer.scheduleAtFixedRate(refreshTask, new Date(), 1000 * seconds);
        activated = true;
    }

    @Override
    public void hideOptionBar() {
        // Stores the flag under the current user's id so that the next instance's constructor
        // starts with the bar hidden.
        HADataBinder.set(UIContext.get().loadCurrentUser().getId() + ".props.bar.hidden", Boolean.TRUE);
        contextViewSurfaceWrapperPanel.setVisible(false);
    }

    @Override
    public void displayComponent(String title, JComponent window) {
        // Each call adds a new tab to the same tabbed pane that holds the plugin's table tab.
        dataTablePane.addTab(title, window);
    }

    @Override
    public void showOptionBar() {
        HADataBinder.set(UIContext.get().loadCurrentUser().getId() + ".props.bar.hidden", Boolean.FALSE);
        contextViewSurfaceWrapperPanel.setVisible(true);
    }

    @Override
    public void closeWindowOnly() {
        // closeWindowOnly and closeWindowAndPassModel differ only in the cancelled flag they set
        // before hiding the parent UI. Without a parent UI only the flag changes.
        setCancelled(true);
        if (getParentUI() != null) {
            getParentUI().setVisible(false);
        }
    }

    @Override
    public void showProgress(int where) {
        // The where argument is not read. The bar is always switched to indeterminate and shown,
        // via the event thread so that callers on worker threads can use it.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                loadingProgressBar.setIndeterminate(true);
                loadingProgressBar.setVisible(true);
            }
        });
    }

    @Override
    public void hideProgress() {
         SwingUtilities.invokeLater(new Runnable() {
        
            public void run() {
                loadingProgressBar.setIndeterminate(false);
                loadingProgressBar.setVisible(false);
            }
        });
    }

    @Override
    public void refreshView() {
        // Both focus requests are made; requestFocusInWindow covers the case where the window is
        // not the active one.
        this.iSearchField.requestFocus();
        this.iSearchField.requestFocusInWindow();
    }

    @Override
    public void closeWindowAndPassModel() {
        // Leaves cancelled false so the caller can read domainObject through inputAfterSubmit.
        setCancelled(false);
        if (getParentUI() != null) {
            getParentUI().setVisible(false);
        }
    }

    @Override
    public String getPropagationId() {
        // Same binder id that configurePlugin sets as the table's selection propagation id, so
        // events propagated under that id come back to onUIEventPropagated.
        return getApplicationPlugin().getApplicationBinder();
    }

    @Override
    public void onUIEventPropagated(T elementId, UIPropagationMode mode) {
        // The propagation mode is ignored. Every propagated element is handled as a selection at
        // row 0, column 0.
        onItemSelected(elementId, 0, 0);
    }

    /**
     * Cancel Automatic Refresh
     */
    public void cancelAutoRefresh() {
        // A cancelled Timer cannot be reused, so activated is cleared and the next activation makes a new one.
        autoRefreshTimer.cancel();
        activated = false;
    }

    @Override
    public void reloadTable() {
        // Queued on the event thread. contextModel must already be set by run(), or the task fails
        // when it executes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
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

    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    /**
     * Called for every event of contextModel once run() has registered this listener. The plugin
     * hook runs first on the firing thread, then each event starts its own worker thread for the
     * context-panel refresh.
     */
    public void tableChanged(TableModelEvent e) {
        this.plugin.onTableModelUpdated(e);
        contextModel.getRowCount();
        Runnable run = new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        loadingProgressBar.setIndeterminate(true);
                        loadingProgressBar.setVisible(true);
                    }
                });

                // The worker passes the model's current item list and a fresh empty map, so the
                // plugin rebuilds the panel from the whole list and not just the changed rows.
                plugin.updateContextViewPanel(HAGenericApplicationViewComponent.this, contextModel, contextManager, dataContextInfoView, contextModel.getCurrentItemList(), new HashMap());
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        loadingProgressBar.setIndeterminate(false);
                        loadingProgressBar.setVisible(false);
                    }
                });



            }
        };
        (new Thread(run)).start();

        int prefWidth = plugin.getPrefferedDivderWidth();
        Dimension dd = mainAppPanelSplitPane.getSize();
        int width = (int) dd.getWidth();
        System.out.println("Main Width: " + width + ", prefWidth: " + prefWidth);
        if (prefWidth == 0 && width > 0) {
            CommonMathsUtil.calculateXPercentageOfYAsDouble(25.0, width);
        } else if (prefWidth <= 0) {
            JFrame frame = UIContext.get().getDefFrame("");
            Dimension ddr = frame.getSize();
            Double v = ddr.getWidth();
            System.out.println("Main Width: " + v + ", ddr: " + ddr);
            Double val = CommonMathsUtil.calculateXPercentageOfYAsDouble(25.0, v);
            System.out.println("Div Width: " + val + ", ddr: " + ddr);
        }
        // Runs on the thread that fired the event, separately from the worker above, which shows
        // and hides the bar on its own through the event thread.
        loadingProgressBar.setIndeterminate(false);
        loadingProgressBar.setVisible(false);
        if (dataContextInfoView != null) {
            // Skipped when the plugin gave no context view.
            dataContextInfoView.updateTableHeights();
        }


    }

    /**
     * Queued from configurePlugin, so it runs on the event thread after plugin.init. Calling it
     * again rebuilds the menus and adds this object as a model listener once more.
     */
    public void run() {

        loadingProgressBar.setIndeterminate(true);
        loadingProgressBar.setVisible(true);
        // This is the single place where contextModel is set.
        contextModel = plugin.lazyLoadDataTableModel();
        dataContextInfoView = plugin.loadContextViewPanel(contextManager, contextModel);
        if (dataContextInfoView != null) {
            dataContextInfoView.setContextTableModel(this, contextModel, contextModel.getCurrentItemList());
            // Shows the plugin's fadable panel in the context area without the fade that
            // fadeThruPanels uses.
            contextViewUIManager.fastSwitch(dataContextInfoView.loadFadable());
            // The wrapper takes the preferred size of the plugin's form panel, which sets the
            // split pane's share for the right-hand side.
            contextViewSurfaceWrapperPanel.setPreferredSize(dataContextInfoView.formPanel().getThisPanel().getPreferredSize());
        } else {
            contextViewSurfaceWrapperPanel.setVisible(false);
        }
        // Only from this point does tableChanged fire; model changes made while the model was
        // loading above are not reported here.
        contextModel.addTableModelListener(this);
        int prefWidth = plugin.getPrefferedDivderWidth();
        Dimension dd = mainAppPanelSplitPane.getSize();
        int width = (int) dd.getWidth();
        System.out.println("Main Width: " + width + ", prefWidth: " + prefWidth);
        if (prefWidth == 0 && width > 0) {
            CommonMathsUtil.calculateXPercentageOfYAsDouble(25.0, width);
        } else if (prefWidth <= 0) {
            JFrame frame = UIContext.get().getDefFrame("");
            Dimension ddr = frame.getSize();
            Double v = ddr.getWidth();
            System.out.println("Main Width: " + v + ", ddr: " + ddr);
            CommonMathsUtil.calculateXPercentageOfYAsDouble(25.0, v);
        }
        // The table view gets the manager built in configurePlugin, the same one the menus and
        // search action use.
        customTableView1.setContextManager(contextManager);
        // Paging is added only when the plugin supplies both a result counter and a page listener;
        // if either is null the table has no paging.
        if (plugin.getResultCounter() != null && plugin.getPageSelectionListener() != null) {
            customTableView1.getDataTable().addPaging(plugin.getResultCounter(), plugin.getPageSelectionListener());

        }

        // Emptied first so that a repeated run() does not stack duplicate entries in the popup.
        globalMenuPopup.removeAll();
        // The View and Export groups are put into globalOptions after the plugin call. The menus are
        // built from menuMapping, the map the plugin returns, so these groups appear only if the
        // plugin returned that same map.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> globalOptions = new HashMap<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>>();
        List<HAExtendedUIPluginAction> menus = new ArrayList<HAExtendedUIPluginAction>();
        // Opens a second, independent view of the same module with a fresh plugin instance, shown
        // in a 900 by 600 dialog.
        menus.add(new HAExtendedUIPluginAction("New Window", "no_windowhead24.png") {
            public void performAction(NiceDialogInteractionManager ops) {
                try {
                    HAGenericApplicationViewComponent<T> shopIncApp = new HAGenericApplicationViewComponent<T>();
                    // Class.newInstance needs an accessible no-argument constructor. Any failure
                    // here, or in the dialog call, is caught and reported with the apology
                    // message.
                    shopIncApp.configurePlugin(HAGenericApplicationViewComponent.this.plugin.getClass().newInstance());
                    ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
                } catch (Exception instantiationException) {
                    ops.notifyAndContinue("Apologies!...this feature is not supported by this module");
                }

            }
        });
        menus.add(new HelpAction() {

            // The help text is read from the plugin each time the action runs.
            public String getHelpInfo() {
                return HAGenericApplicationViewComponent.this.plugin.getPluginAbout();
            }
        });
        // Does what clearSelections(true) does: clears selections and basket, then reloads and
        // refreshes the model on the event thread.
        menus.add(new HAExtendedUIPluginAction("Clear Selections", "reload32.png", true) {

            public void performAction(NiceDialogInteractionManager ops) {
                contextManager.clearSelections();
                contextManager.clearBasket();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        contextModel.reloadModel();
                        contextModel.fireTableDataChanged();
                    }
                });
            }
        });
        // reloadModel runs before fireTableDataChanged so that listeners, including tableChanged,
        // see the reloaded rows.
        menus.add(new HAExtendedUIPluginAction("Refresh Table", "reload32.png", true) {

            public void performAction(NiceDialogInteractionManager ops) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        contextModel.reloadModel();
                        contextModel.fireTableDataChanged();
                    }
                });
            }
        });
        // Copies headers and every model row as text: each cell is followed by " \t ", each row
        // ends in a newline, and one blank line closes the text. For columns Name and Qty and one
        // row Pen, 3 the result is "Name \t Qty \t \nPen \t 3 \t \n\n".
        HAExtendedUIPluginAction copyLineItemAction = new HAExtendedUIPluginAction("Copy Table Content", "copy32.png") {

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
                        // String concatenation turns a null cell into the text "null".
                        String value = "" + contextModel.getValueAt(i, j);
                        buf.append(value);
                        buf.append(" \t ");
                    }
                    buf.append("\n");
                }
                buf.append("\n");
                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection is passed as its own clipboard owner.
                clipboad.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");
            }
        };
        menus.add(copyLineItemAction);

        // Built over contextModel as it is at this moment; it is the model's HTML counterpart of
        // the text copy above.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new TableDataAsHTMLAction(contextModel);
        menus.add(copyLineItemHtmlAction);

        menus.add(new HAExtendedUIPluginAction("Back To Table Screen", "back32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                // Returns the table view from any other view it switched to back to the table.
                customTableView1.resetViewToTable();
            }
        });
        menus.add(new HAExtendedUIPluginAction("Hide Properties Bar", "arrow_viewright32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                hideOptionBar();
            }
        });
        menus.add(new HAExtendedUIPluginAction("Show Properties Bar", "arrow_viewleft32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                showOptionBar();
            }
        });
        // Changes the table's label font through a dialog and then refreshes the table so that
        // rows are repainted.
        menus.add(new HAExtendedUIPluginAction("Change Font...", "fontb32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                final FontSelectionPanel fontPanel = new FontSelectionPanel();
                Font chosenFont = (Font) ops.takeInputBeforeContinue(fontPanel, 400, 400);
                // A null result from the input dialog means no font was chosen, so nothing
                // changes.
                if (chosenFont == null) {
                    return;
                }
                customTableView1.setLabelFont(chosenFont);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        contextModel.fireTableDataChanged();
                    }
                });
            }
        });

        // The plugin receives globalOptions while it is still empty, together with the background
        // panel, this view, the manager, the model and the table. The map it returns is the one
        // the menus are built from.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuMapping = plugin.loadGlobalMenuOptionsInfo(globalOptions, hABackgroundProcessPanel1, this, contextManager, contextModel, customTableView1);
        globalOptions.put(new HAGroupActionMenuKey("View", "expand32.png"), menus);
        globalMenuInfos = getBasicGlobalOptions(contextManager, contextModel, plugin);
        List<HAExtendedUIPluginAction> export = new ArrayList<HAExtendedUIPluginAction>();
        for (HAGlobalOptionMenuInfo<T> hAGlobalOptionMenuInfo : globalMenuInfos) {
            // Actions get the father frame only if setFatherFrame was called before run()
            // executed; a later call does not reach them.
            if (fatherFrame != null) {
                hAGlobalOptionMenuInfo.getAction().setFatherFrame(fatherFrame);
            }
            export.add(hAGlobalOptionMenuInfo.getAction());
        }

        globalOptions.put(new HAGroupActionMenuKey("Export","excel16.png"), export);

        // Cleared before the menu manager fills the bars again, so a repeated run() does not stack
        // old entries.
        customTableView1.getTableContextBar().removeAll();

        // Every setter below must be called before createMenus, which uses them to place items on
        // the common bar and the context toolbar.
        menuCreationManager = new HAGroupActionMenuCreationManager<T>(menuMapping);

        menuCreationManager.setCommonBar(commonBar, commonBarPanel);
        menuCreationManager.setContextManager(contextManager);
        menuCreationManager.setFatherFrame(fatherFrame);
        menuCreationManager.setPlugin(plugin);
        menuCreationManager.setMenuTextColor(Color.black);
        menuCreationManager.setTableContextMenuBar(tableContextMenuBar);
        menuCreationManager.setDataTable(customTableView1);
        menuCreationManager.createMenus();
        // The toolbar holding the search field, progress bar and title is shown only when the
        // plugin returned at least one menu group.
        if (menuMapping.isEmpty()) {
            tableContextMenuBar.setVisible(false);
        } else {
            tableContextMenuBar.setVisible(true);
        }

        // Shares the search map, model, manager, popup, context view and export options with this
        // view, so its results land in the same model.
        searchAction = new SearchApplicationDataAction<T>(currentSearchIntels, contextModel, contextManager, plugin, customTableView1, globalMenuPopup, dataContextInfoView, globalMenuInfos, hABackgroundProcessPanel1, iSearchField);
        // Setting the action makes the field's action event run the search.
        iSearchField.setAction(searchAction);
        // Queued again so that table setup runs after the rest of this event-thread task, when the
        // components built above are in place.
        Runnable openViewsRunnable = new Runnable() {

            public void run() {
                // resetConfigure clears the table's previous settings before configureTable
                // applies the ones for the current model.
                customTableView1.getDataTable().resetConfigure();
                customTableView1.getDataTable().configureTable(true, false, contextModel);
                if (mainExternalViewControl != null) {
                    plugin.onPluginViewLoaded(mainExternalViewControl);
                }


            }
        };


        SwingUtilities.invokeLater(openViewsRunnable);
        // Hidden directly because run() is already on the event thread.
        loadingProgressBar.setIndeterminate(false);
        loadingProgressBar.setVisible(false);
    }

    /**
     * final because the constructor calls it. It must run once before the view is used, since
     * run(), tableChanged and every listener use plugin, customTableView1 and contextManager.
     */
    public final void configurePlugin(HarmonyApplicationPlugin<T> plugin) {
        this.plugin = plugin;
        customTableView1 = plugin.createDataViewTable();
        customTableView1.getDataTable().setSelectionPropagationId(plugin.getApplicationBinder());
        customTableView1.setShowHeader(true);
        // The title is passed through L.say with the "#1" template, which carries the module title
        // as its only argument.
        moduleTitleLabel.setText(L.say("#1", new String[]{plugin.getApplicationModuleTitle()}));
        UserKeys uke = UIContext.get().loadCurrentUser();
        // With no current user the info label keeps its "---" placeholder.
        if (uke != null) {
            moduleInfoLabel.setText(L.say("About: #1 | User: #2", new String[]{plugin.getPluginAbout(), uke.getFullname()}));
        }
        // Context configuration on the table is bypassed here because the manager built below
        // configures it.
        customTableView1.getDataTable().setByPassContextConfiguration(true);
        // Hidden until run() learns whether the plugin supplies any menus.
        tableContextMenuBar.setVisible(false);
        // The table becomes a tab named after the module title inside dataTablePane.
        customTableView1.attachPanel(plugin.getApplicationModuleTitle(), dataTablePane);
        // The manager works on the table's current JTable and shares the popup and header item
        // that resetMenuHeaderItems rebuilds.
        contextManager = new DefaultHATableContextManagerImpl(customTableView1.getDataTable().getCurrentTable(), tableContextMenu, contextMenuHeaderItem, plugin);
        contextManager.setTriggerListener(this);
        contextManager.setBlockingListener(this);
        contextManager.setSelectionListener(this);
        // Basket mode lets blocked items collect in the manager's basket, which clearSelections
        // empties.
        contextManager.setBasketMode(true);
        customTableView1.getDataTable().setManager(contextManager);
        contextManager.configure();
        // The plugin is initialised before run() is queued, so it can prepare its model before
        // lazyLoadDataTableModel is called.
        plugin.init(this);
        SwingUtilities.invokeLater(this);
    }

    /**
     * Returns six export entries in this order: Excel, JSON, print, mobile, email and clipboard
     * copy. Each has the plugin attached, black menu text and the SEGOE_UI_0_11 font.
     * customTableView1 must already exist, so configurePlugin has to have run.
     */
    public List<HAGlobalOptionMenuInfo<T>> getBasicGlobalOptions(TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HarmonyApplicationPlugin<T> plugin) {
        List<HAGlobalOptionMenuInfo<T>> genOptions = new ArrayList<HAGlobalOptionMenuInfo<T>>();
        Font f = UIFonts.get("SEGOE_UI_0_11");
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction<T>(model, "Save As Excel File", "excel16.png");
        excelOption.setPlugin(plugin);
        genOptions.add(excelOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));
        HAExtendedUIPluginAction jsonOption = new ExportToRemoteAppAsJSONAction(model);
        jsonOption.setPlugin(plugin);
        genOptions.add(jsonOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));
        // The print action works on the table panel rather than the model, so it prints what the
        // table shows.
        PlainWhiteEditableTablePanel ttable = customTableView1.getDataTable();
        HAExtendedUIPluginAction printOption = new PrintReportAction(ttable);
        printOption.setPlugin(plugin);
        genOptions.add(printOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));
        // Side effect on the model: its report summary is set to the plugin's table title, which
        // the actions built after it can pick up.
        model.setTableReportSummary(plugin.getApplicationPluginTableTitle());
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction<T>(model);

        mobileOption.setIconRes("mobile16.png");
        mobileOption.setPlugin(plugin);
        genOptions.add(mobileOption.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));

        SendTableReportAsEmailAction sendEmail = new SendTableReportAsEmailAction(model);
        sendEmail.setPlugin(plugin);
        sendEmail.setIconRes("email16.png");
        genOptions.add(sendEmail.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));

        // The false argument is passed through to CopyTableToClipboardAction unchanged.
        CopyTableToClipboardAction copyTable = new CopyTableToClipboardAction(false, model);
        copyTable.setPlugin(plugin);
        copyTable.setIconRes("copy16.png");
        genOptions.add(copyTable.asContextMenuInfo(true).setForegroundMenuColor(Color.black).setMenuFont(f));

        return genOptions;
    }

    /**
     * @return whether the current user and license may use the plugin
     */
    public boolean checkAccess() {
        // The plugin alone decides access from the current user, which may be null, and the
        // licence.
        UserKeys ukey = UIContext.get().loadCurrentUser();
        LINT license = UIContext.get().getLicense();
        return plugin.isUserPermitted(ukey, license);
    }

    private void setContextModel(AbstractDataManagementTableModel<T> contextModel) {
        this.contextModel = contextModel;
    }

    /**
     * Builds and lays out the form's components.
     */
    private void initComponents() {

        // All components are created before any is configured, because the layouts below refer to
        // each other's components.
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
        pluginGreyParentSurfacePanel = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        tableContextMenuBar = new JToolBar();
        // Fixed 30 px spacer at the start of the toolbar; only its height can grow, up to 32767.
        filler1 = new Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, 32767));
        iSearchField = new SmallFadeTextField();
        filler4 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        loadingProgressBar = new JProgressBar();
        filler3 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        moduleTitleLabel = new JLabel();
        mainAppPanelSplitPane = new JSplitPane();
        contextViewSurfaceWrapperPanel = new TGrayThemeSimplePanel();
        contextViewSurfacePanel = new PlainThemePanel();
        dataTablePane = new JTabbedPane();
        moduleInfoLabel = new JLabel();

        contextMenuHeaderItem.setFont(UIFonts.get("SEGOE_UI_1_12"));
        contextMenuHeaderItem.setText("Options");
        tableContextMenu.add(contextMenuHeaderItem);
        // The popup always starts with the Options header and a separator; resetMenuHeaderItems
        // rebuilds the same two entries.
        tableContextMenu.add(jSeparator1);

        tableMenuBar.setApplyTranspenrencyPanel(false);
        tableMenuBar.setIgnoreAutoComponentSettings(true);

        GroupLayout tableMenuBarLayout = new GroupLayout(tableMenuBar);
        tableMenuBar.setLayout(tableMenuBarLayout);
        tableMenuBarLayout.setHorizontalGroup(
                tableMenuBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 605, Short.MAX_VALUE));
        tableMenuBarLayout.setVerticalGroup(
                tableMenuBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 33, Short.MAX_VALUE));
        standardSearchBarPanel.setApplyTranspenrencyPanel(false);
        // The label's mnemonic and the field's focus accelerator are both 's', so the shortcut
        // moves focus to the search field.
        searchLabel.setDisplayedMnemonic('s');
        searchLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        searchLabel.setForeground(new Color(255, 255, 255));
        searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        searchLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
        searchLabel.setText("Search");
        GroupLayout standardSearchBarPanelLayout = new GroupLayout(standardSearchBarPanel);
        standardSearchBarPanel.setLayout(standardSearchBarPanelLayout);
        standardSearchBarPanelLayout.setHorizontalGroup(
                standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(standardSearchBarPanelLayout.createSequentialGroup().addContainerGap().addComponent(searchLabel, -2, 115, -2).addContainerGap(350, Short.MAX_VALUE)));
        standardSearchBarPanelLayout.setVerticalGroup(
                standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(searchLabel, -1, 34, Short.MAX_VALUE));
        optionSeperator.setOrientation(SwingConstants.VERTICAL);
        optionSeperator.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                // Moving the mouse over the vertical separator shows the option bar and stores
                // that choice for the user.
                optionSeperatorMouseEntered(evt);
            }
        });
        GroupLayout commonBarPanelLayout = new GroupLayout(commonBarPanel);
        commonBarPanel.setLayout(commonBarPanelLayout);
        commonBarPanelLayout.setHorizontalGroup(
                commonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(commonBar, -1, 233, Short.MAX_VALUE));
        commonBarPanelLayout.setVerticalGroup(
                commonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(commonBar, -1, -1, Short.MAX_VALUE));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        pluginGreyParentSurfacePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(221, 221, 221)), BorderFactory.createEmptyBorder(5, 5, 15, 5)));
        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(2, 12, 2, 12));

        tableContextMenuBar.setFloatable(false);
        tableContextMenuBar.setRollover(true);
        tableContextMenuBar.setOpaque(false);
        tableContextMenuBar.add(filler1);

        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // Placeholder text; iSearchFieldFocusGained clears it on the first focus.
        iSearchField.setText("Search...");
        iSearchField.setFocusAccelerator('s');
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        iSearchField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
        });
        iSearchField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        tableContextMenuBar.add(iSearchField);
        tableContextMenuBar.add(filler4);

        loadingProgressBar.setFont(UIFonts.get("SEGOE_UI_0_11"));
        loadingProgressBar.setForeground(new Color(51, 153, 0));
        loadingProgressBar.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // The bar starts indeterminate and visible, so it shows loading until run() hides it.
        loadingProgressBar.setIndeterminate(true);
        loadingProgressBar.setOpaque(true);
        tableContextMenuBar.add(loadingProgressBar);
        tableContextMenuBar.add(filler3);

        moduleTitleLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        moduleTitleLabel.setText("...");
        tableContextMenuBar.add(moduleTitleLabel);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableContextMenuBar, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE));
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableContextMenuBar, -2, 26, -2));
        mainAppPanelSplitPane.setBorder(null);
        mainAppPanelSplitPane.setDividerSize(10);
        // Resize weight 0.8 gives 80 percent of any extra width to the table side. For example,
        // widening the pane by 100 px adds 80 px to the tabs and 20 px to the context panel.
        mainAppPanelSplitPane.setResizeWeight(0.8);
        // The one-touch arrows let the user collapse either side without dragging.
        mainAppPanelSplitPane.setOneTouchExpandable(true);
        mainAppPanelSplitPane.setOpaque(false);
        // Expects the split pane's third child to be its BasicSplitPaneDivider; if the look and
        // feel orders children differently, this cast throws ClassCastException.
        BasicSplitPaneDivider divider = ((BasicSplitPaneDivider) mainAppPanelSplitPane.getComponent(2));
        divider.setBorder(null);
        contextViewSurfaceWrapperPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout contextViewSurfacePanelLayout = new GroupLayout(contextViewSurfacePanel);
        contextViewSurfacePanel.setLayout(contextViewSurfacePanelLayout);
        contextViewSurfacePanelLayout.setHorizontalGroup(
                contextViewSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        contextViewSurfacePanelLayout.setVerticalGroup(
                contextViewSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 516, Short.MAX_VALUE));
        GroupLayout contextViewSurfaceWrapperPanelLayout = new GroupLayout(contextViewSurfaceWrapperPanel);
        contextViewSurfaceWrapperPanel.setLayout(contextViewSurfaceWrapperPanelLayout);
        contextViewSurfaceWrapperPanelLayout.setHorizontalGroup(
                contextViewSurfaceWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contextViewSurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE));
        contextViewSurfaceWrapperPanelLayout.setVerticalGroup(
                contextViewSurfaceWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contextViewSurfacePanel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE));
        // The context panel goes on the right and the table tabs on the left, which is the side
        // that gets the larger resize share.
        mainAppPanelSplitPane.setRightComponent(contextViewSurfaceWrapperPanel);

        // Tabs sit at the bottom, so the toolbar and the table meet without a tab strip between
        // them.
        dataTablePane.setTabPlacement(SwingConstants.BOTTOM);
        dataTablePane.setFont(UIFonts.get("SEGOE_UI_0_11"));
        mainAppPanelSplitPane.setLeftComponent(dataTablePane);

        moduleInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        moduleInfoLabel.setText("---");
        GroupLayout pluginGreyParentSurfacePanelLayout = new GroupLayout(pluginGreyParentSurfacePanel);
        pluginGreyParentSurfacePanel.setLayout(pluginGreyParentSurfacePanelLayout);
        pluginGreyParentSurfacePanelLayout.setHorizontalGroup(
                pluginGreyParentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainAppPanelSplitPane, -1, 894, Short.MAX_VALUE).addComponent(plainThemePanel1, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE).addComponent(moduleInfoLabel, -1, -1, Short.MAX_VALUE));
        // Vertical order: toolbar panel at its preferred height, then the split pane taking the
        // remaining height, then the info label.
        pluginGreyParentSurfacePanelLayout.setVerticalGroup(
                pluginGreyParentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, pluginGreyParentSurfacePanelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(plainThemePanel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(mainAppPanelSplitPane).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(moduleInfoLabel)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 0).addComponent(pluginGreyParentSurfacePanel, -1, -1, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 0).addComponent(pluginGreyParentSurfacePanel, -1, -1, Short.MAX_VALUE)));
    }

    /**
     * For every stored search, sets the input's text as the query, runs the result view and
     * appends its rows to the model. Several searches can therefore append the same item twice,
     * and a null input throws NullPointerException from toString.
     */
    public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
        for (SearchIntelligence<T> searchIntelligence : currentSearchIntels.values()) {
            searchIntelligence.setSearch(input.toString());
            List<T> resultsViewList = searchIntelligence.getResultView().operate();
             contextModel.appendDataList(resultsViewList);
             Global.log(this, searchIntelligence);
        }
    }

    private void iSearchFieldActionPerformed(ActionEvent evt) {
    }

    private void optionSeperatorMouseEntered(MouseEvent evt) {
        // Hovering the separator shows the bar and stores the visible state.
        showOptionBar();
    }

    private void iSearchFieldFocusGained(FocusEvent evt) {
        String pHolderIf = iSearchField.getText();
        // Compares without case, so any typed text equal to "search..." in any case is also
        // cleared when the field gains focus.
        if (pHolderIf.equalsIgnoreCase("Search...")) {
            iSearchField.setText("");
        }
    }

    private T domainObject;

    /**
     * Records the item as the current domain object, tells the plugin about the gesture, and then
     * runs the plugin's double-click action if it returns one.
     */
    public void onItemDoubleClicked(T selected, int r, int c) {
        domainObject = selected;
        HAGesture gesture = HAGesture.ITEM_SELECTION_GESTURE;
        // The gesture is a shared constant; its description is overwritten with the latest item
        // before each notification.
        gesture.setGestureDesc(selected);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
        HAExtendedUIPluginAction<T> runOption = plugin.loadDoubleClickedOperation(selected, dataContextInfoView, contextManager, contextModel, this, hABackgroundProcessPanel1);
        // A null action from the plugin means a double click does nothing beyond the gesture
        // notice.
        if (runOption != null) {
            HarmonyActionExecutor<T> exec = new HarmonyActionExecutor<T>(true);
            exec.executeAction(runOption);
        }
    }

    public void onEnterPressed(T selected, int row, int col) {
        // Enter is treated exactly as a double click on the same cell.
        onItemDoubleClicked(selected, row, col);
    }

    public void onItemBlocked(T selected, List<T> blocked, int row, int col) {
        // Assumes the table's model is a ContextTableModel; any other model type throws
        // ClassCastException here.
        ContextTableModel tModel = (ContextTableModel) customTableView1.getDataTable().getCurrentTable().getModel();
        // Only the clicked row is repainted, to show its new blocked state.
        tModel.fireTableRowsUpdated(row, row);
        resetMenuHeaderItems();
        Global.log(this, blocked.size() + " items blocked");
        // Menu order after reset: header, then the entries for blocked items, then the separator,
        // then the single-item entries.
        List<HAContextMenuInfo<T>> contextMenuItems = plugin.loadBlockedItemsContextMenuInfo(selected, blocked, dataContextInfoView, contextManager, contextModel, this, hABackgroundProcessPanel1);
        for (HAContextMenuInfo<T> hAGlobalOptionMenuInfo : contextMenuItems) {
            tableContextMenu.add(hAGlobalOptionMenuInfo.configureMenuItem(selected, blocked, tableContextMenu, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1));
        }
        // The context panel is rebuilt from the whole blocked list, not only the clicked item.
        plugin.updateContextViewPanel(this, contextModel, contextManager, dataContextInfoView, blocked, new HashMap());
        // A Swing component has only one parent position, so adding jSeparator1 again moves it
        // from under the header to this point, between the two groups of entries.
        tableContextMenu.add(jSeparator1);
        List<HAContextMenuInfo<T>> contextSingleMenuItems = plugin.loadContextMenuInfo(selected, dataContextInfoView, contextManager, contextModel, this, hABackgroundProcessPanel1);
        for (HAContextMenuInfo<T> hAGlobalOptionMenuInfo : contextSingleMenuItems) {
            tableContextMenu.add(hAGlobalOptionMenuInfo.configureMenuItem(selected, blocked, tableContextMenu, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1));
        }
        HAGesture gesture = HAGesture.ITEM_BLOCKING_SELECTION_GESTURE;
        // The gesture carries the full blocked list as its description.
        gesture.setGestureDesc(blocked);
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);

    }

    /**
     * Removes all entries, then re-adds the header with its font and text and the separator, so
     * every menu build starts from the same two entries.
     */
    private void resetMenuHeaderItems() {
        tableContextMenu.removeAll();
        contextMenuHeaderItem.setFont(UIFonts.get("SEGOE_UI_1_12"));
        contextMenuHeaderItem.setText("Options");
        tableContextMenu.add(contextMenuHeaderItem);
        tableContextMenu.add(jSeparator1);
    }

    /**
     * Records the item at once; the plugin's panel update then runs on a new worker thread, with
     * the progress bar shown before it and hidden after it through the event thread.
     */
    public void onItemSelected(final T selected, int r, int c) {
        domainObject = selected;
        Runnable run = new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        loadingProgressBar.setIndeterminate(true);
                        loadingProgressBar.setVisible(true);
                    }
                });

                // Each selection starts its own thread, so fast clicks can run several plugin
                // updates at once, and they may finish in any order.
                plugin.updateContextViewPanelOnSelection(HAGenericApplicationViewComponent.this, contextModel, contextManager, dataContextInfoView, selected, new HashMap());
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        loadingProgressBar.setIndeterminate(false);
                        loadingProgressBar.setVisible(false);
                    }
                });

            }
        };
        (new Thread(run)).start();
    }

    /**
     * @param initModel
     */
    public void initResources(T initModel) {
        // Sets the current domain object before any selection; the next selection or double click
        // replaces it.
        this.domainObject = initModel;
    }

    /**
     * @return the domainObject
     */
    public T getSelectedDomainObject() {
        return domainObject;
    }

    /**
     * @return the domainObject
     */
    public T inputAfterSubmit() {
        // Returns the same object as getSelectedDomainObject: the last item selected,
        // double-clicked or passed to initResources.
        return domainObject;
    }

    public void resetPanel() {
        // Only the domain object is cleared; selections and basket stay as they are.
        this.domainObject = null;
    }

    public void onBlockedItemsCleared(T selected, int row, int col) {
        // The cleared-selection gesture is sent without setting a description.
        HAGesture gesture = HAGesture.ITEM_SELECTION_CLEARED;
        plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
        System.out.println("Item cleared...." + row);
        if (dataContextInfoView != null) {
            // The panel is rebound to the manager's grouped items, meaning whatever remains
            // grouped after the clear.
            dataContextInfoView.setContextTableModel(this, contextModel, contextManager.getGroupedItems());
        }
        ContextTableModel tModel = (ContextTableModel) customTableView1.getDataTable().getCurrentTable().getModel();
        // As in onItemBlocked, the table model must be a ContextTableModel, and only the affected
        // row is repainted.
        tModel.fireTableRowsUpdated(row, row);
    }

    /**
     * Clears both the selections and the basket, then, when refreshtable is true, reloads the
     * model on the event thread.
     */
    public void clearSelections(boolean refreshtable) {
        contextManager.clearSelections();
        contextManager.clearBasket();
        // With refreshtable false the manager is cleared but the table is not repainted.
        if (!refreshtable) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                contextModel.reloadModel();
                contextModel.fireTableDataChanged();
            }
        });

    }

    /**
     * Context manager whose callbacks use the outer view's model, table, menus and progress bar.
     * configurePlugin creates exactly one per view.
     */
    private class DefaultHATableContextManagerImpl extends DefaultHATableContextManager<T> {

        /**
         * Holds the same plugin instance that configurePlugin passes in, and shadows the outer
         * field of the same name.
         */
        private final HarmonyApplicationPlugin<T> plugin;

        public DefaultHATableContextManagerImpl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, HarmonyApplicationPlugin<T> plugin) {
            super(refTable, nodeContext, nodePointer);
            this.plugin = plugin;
        }

        public void onSelectionCleared() {
            System.out.println("All Item cleared....");
            ContextTableModel tModel = (ContextTableModel) customTableView1.getDataTable().getCurrentTable().getModel();
            // A full data-changed event repaints every row, since all of them may have lost their
            // selection marks.
            tModel.fireTableDataChanged();
        }

        /**
         * Starts the worker-thread update through onItemSelected, rebuilds the popup from the
         * plugin's entries plus two copy entries, then calls the plugin's selection update again
         * on the current thread and sends the selection gesture.
         */
        protected void onRightClicked(final T selected, final int r, int col) {
            HAGenericApplicationViewComponent.this.onItemSelected(selected, r, col);
            Global.log(this, "Building Menus...");
            // The two copy entries are appended to the list the plugin returns, so that list must
            // accept additions.
            List<HAContextMenuInfo<T>> contextMenuItems = plugin.loadContextMenuInfo(selected, dataContextInfoView, contextManager, contextModel, HAGenericApplicationViewComponent.this, hABackgroundProcessPanel1);
            // Copies one line per column for row r: the title, a tab, then the value. For columns
            // Name and Qty with values Pen and 3 the text is "Name\tPen\nQty\t3\n".
            HAExtendedUIPluginAction copyLineItemAction = new HAExtendedUIPluginAction("Copy Item Details To Clipboard", "copy32.png") {

                public void performAction(NiceDialogInteractionManager ops) {
                    StringSelection selection = null;
                    StringBuilder buf = new StringBuilder();
                    for (int i = 0; i < contextModel.getColumnCount(); i++) {
                        String title = contextModel.getColumnName(i);
                        String value = "" + contextModel.getValueAt(r, i);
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

            // Wraps the same pairs in an HTML list. For the example above the text is
            // "<ul><li><b>Name: </b>Pen</li>\n<li><b>Qty: </b>3</li>\n</ul>".
            HAExtendedUIPluginAction copyLineItemAsHTMLAction = new HAExtendedUIPluginAction("Copy Item Details To Clipboard As HTML", "html32.png") {

                public void performAction(NiceDialogInteractionManager ops) {
                    StringSelection selection = null;
                    StringBuilder buf = new StringBuilder();
                    buf.append("<ul>");
                    for (int i = 0; i < contextModel.getColumnCount(); i++) {
                        String title = contextModel.getColumnName(i);
                        String value = "" + contextModel.getValueAt(r, i);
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

            // The popup is reset only after the entries are ready, then filled in the order the
            // plugin listed them, with the two copy entries last.
            resetMenuHeaderItems();
            for (HAContextMenuInfo<T> hAGlobalOptionMenuInfo : contextMenuItems) {
                hAGlobalOptionMenuInfo.setForegroundMenuColor(Color.black);
                // The father frame is passed on only when the entry has an action and a frame was
                // set on the view.
                if (hAGlobalOptionMenuInfo.getAction() != null && HAGenericApplicationViewComponent.this.fatherFrame != null) {
                    hAGlobalOptionMenuInfo.getAction().setFatherFrame(HAGenericApplicationViewComponent.this.fatherFrame);
                }
                // A right click carries no blocked items, so each entry is configured with an
                // empty list.
                JMenuItem ji = hAGlobalOptionMenuInfo.configureMenuItem(selected, new LinkedList<T>(), tableContextMenu, plugin, customTableView1, dataContextInfoView, contextManager, hABackgroundProcessPanel1);
                tableContextMenu.add(ji);
            }
            loadingProgressBar.setIndeterminate(true);
            // The bar is shown directly here, on the thread that delivered the click.
            loadingProgressBar.setVisible(true);
            plugin.updateContextViewPanelOnSelection(HAGenericApplicationViewComponent.this, contextModel, contextManager, dataContextInfoView, selected, new HashMap());
            HAGesture gesture = HAGesture.ITEM_SELECTION_GESTURE;
            gesture.setGestureDesc(selected);
            plugin.onUserInteractionGesture(gesture, customTableView1, contextManager, contextModel);
        }
    }
}

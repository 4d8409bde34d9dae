/*
 * Builds and runs the application's main window: a menu bar filled by a menu group chosen from the
 * account and perspective, a tabbed work area whose first tab holds the shop front panel, and a
 * footer with a notice label, an alert label and four status indicators. initiate must run first,
 * because it lays out the components, picks the menu group, registers the frame for UI propagation
 * events with UIContext and executes the engine startup action. After that, most state changes
 * arrive through onUIEventPropagated. That method rewrites footer text, switches indicators, fills
 * the menu once the boot event arrives and rebuilds the Home tab on logout or restore. Several
 * window, focus and state listeners hide the shared AutoCompleteListDialog when the frame loses
 * focus, is minimised or changes state, and closing the window runs HarmonyExitSystemAction
 * instead of closing the frame directly.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.HarmonyApplicationGroup;
import com.daldevex.harmony.actions.modules.IPerspective;
import com.daldevex.harmony.actions.modules.StoreHarmonyBasicTopLevelGroup;
import com.daldevex.harmony.actions.modules.StoreHarmonyInventoryGroup;
import com.daldevex.harmony.actions.modules.StoreHarmonyInvoiceGroup;
import com.daldevex.harmony.actions.modules.StoreHarmonyLicensingGroup;
import com.daldevex.harmony.actions.modules.StoreHarmonyPOSGroup;
import com.daldevex.harmony.actions.modules.StoreHarmonyTopLevelGroup;
import com.daldevex.harmony.actions.modules.SubMenuBarBuilder;
import com.daldevex.harmony.database.DataStatusCheckPanel;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.panels.Stretchable;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.HideMenuListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureSelectionBoard;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.KeyEventDispatcher;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Serves as its own home frame and its own propagation listener, so both interface getters return
 * this same instance; every field in the generated block at the bottom is created only by
 * initComponents and is null until initiate has run.
 */
public class HarmonyMainFrame extends javax.swing.JFrame implements HideMenuListener, UIPropagationListener, KeyEventDispatcher, HarmonyHomeFrameable {

    /**
     * Panel switcher built in initiate from backPanel1's GroupLayout; the banner action uses it to
     * fade back to the shop front, so nothing may use it before initiate.
     */
    private UIPanelManager manager;
    /**
     * Menu group chosen by loadAppGroup; its entries are added only on APP_BOOTED_OK or in
     * reloadMainMenu, and reloadMainMenu replaces the instance each time it runs.
     */
    private HarmonyApplicationGroup topGroupMenu;
    /**
     * User preference read in showHomePage from ui.sales.menu.autohide, defaulting to false when
     * nothing is stored; it stays false until showHomePage is first called.
     */
    private boolean autohidemenu;
    private SubMenuBarBuilder currentToolbarManager;
    /**
     * Last toolbar passed to replaceToolBar(Stretchable); null until that call.
     */
    private Stretchable lasttoolbar;
    private static final String PROPAGATION_ID = "MAIN_SURACE";

    public HarmonyMainFrame(GraphicsConfiguration c) {
        super(c);
    }

    @Override
    public JFrame getHomeFrame() {
        return this;
    }

    @Override
    public UIPropagationListener getPropagationListener() {
        return this;
    }

    /**
     * Returning false tells the keyboard focus manager that the event was not consumed here, so
     * every key, Enter included, carries on to its normal target.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {


        }
        return false;
    }

    @Override
    public void resetMenuBar() {
        main_menu_bar.removeAll();

    }

    /**
     * Picks the menu group from the stored perspective and the account flags, checking in this
     * order: no perspective (Plus One, then Basic, then the full top-level group as fallback),
     * licence error, Basic, then the perspective itself. Example: a non-Basic account with
     * perspective POS and an account type other than ERROR gets StoreHarmonyPOSGroup, while the
     * same account with type ERROR gets the licensing group. Each group is built on main_menu_bar,
     * this frame and mainMenuActionGroup, so initComponents must already have run.
     */
    public HarmonyApplicationGroup loadAppGroup() {
        // The registry value is cast directly, so anything stored under this key that is not an
        // IPerspective throws ClassCastException here.
        IPerspective perspective = (IPerspective) UIContext.get().getRegistryData("pptive");


        // With no perspective stored, the account type is never tested for ERROR, so the licensing
        // group is reachable only when a perspective exists.
        if (perspective == null) {
            // Plus One and other related tiers
            if (UIContext.get().isPlusOneAccount()) {
                return new StoreHarmonyTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
            }
            // Basic Account
            if (UIContext.get().isBasicAccount()) {
                return new StoreHarmonyBasicTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
            }
            return new StoreHarmonyTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
        }
        LINType.LINTAccount latype = UIContext.get().getAccountType();

        // An ERROR account type wins over both the Basic check and the perspective.
        if (latype == LINType.LINTAccount.ERROR) {
            return new StoreHarmonyLicensingGroup(main_menu_bar, this, mainMenuActionGroup);
        }

        // Regardles of perspecitve. Basic Is always BASIC
        if (UIContext.get().isBasicAccount()) {
            return new StoreHarmonyBasicTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
        }
        System.out.println("Perspective..." + perspective);
        // The case labels are enum constants; FULL and default both give the top-level group, so
        // any constant not listed here falls back to it.
        switch (perspective) {
            case FULL:
                return new StoreHarmonyTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
            case SIMPLE:
                return new StoreHarmonyInvoiceGroup(main_menu_bar, this, mainMenuActionGroup);
            case INVENTORY:
                return new StoreHarmonyInventoryGroup(main_menu_bar, this, mainMenuActionGroup);
            case POS:
                return new StoreHarmonyPOSGroup(main_menu_bar, this, mainMenuActionGroup);
            default:
                return new StoreHarmonyTopLevelGroup(main_menu_bar, this, mainMenuActionGroup);
        }
    }

    /**
     * Set-up order matters: components first, then the menu group that needs them, then event
     * registration, then the panel manager, the footer text and the startup action, and the window
     * listeners and title last.
     */
    @Override
    public void initiate(Map<String, String> parameters) {
        // Creates every generated field; loadAppGroup and UIPanelManager.get below dereference
        // main_menu_bar, mainMenuActionGroup and backPanel1, which are null until this returns.
        initComponents();
        // The group is only chosen here; its menu entries are added when APP_BOOTED_OK reaches
        // onUIEventPropagated.
        topGroupMenu = loadAppGroup();

        // Registers this frame for each mode that onUIEventPropagated handles, before the startup
        // action is executed, so events raised during start-up can reach it. ACTION_LOADED is
        // registered too but has no case in the switch, so it has no effect there.
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGOUT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.UPDATES_DOWNLOADED, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.WINDOW_HIDDEN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_RESTORE, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.SUBSCRIPTION_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.SUBSCRIPTION_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.NETWORK_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.NETWORK_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.APP_BOOTED_OK, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ACTION_LOADED, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.SPIKE_CREDIT, this);


        // The cast requires backPanel1 to keep the GroupLayout set in initComponents; any other
        // layout manager there throws ClassCastException.
        manager = UIPanelManager.get((GroupLayout) backPanel1.getLayout());
        manager.initFadable(shopFrontViewPanel1);
        manager.initTabbedPane(mainWindowTabbedPane);

        // The version string is split after its third character: a value such as 123456 shows as
        // version 123, build 456. A version shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException.
        String version = ResourceBundle.getBundle("about").getString("software.version");
        // The store ID is shown only when a licence is loaded; LOGIN later replaces this text with
        // the user line, and LOGOUT restores the version-only form without the store ID.
        if (UIContext.get().getLicense() == null) {
            actionNoticeBarLabel.setText("<html><p>"
                    + "Software Version: " + version.substring(0, 3) + ", build " + version.substring(3) + "</p></html>");
        } else {
            actionNoticeBarLabel.setText("<html><p>"
                    + "Store ID: " + UIContext.get().getLicense().getDataExId() + ", Software Version: " + version.substring(0, 3) + ", build " + version.substring(3) + "</p></html>");
        }

        // The shop front panel is passed as both constructor arguments, and the live dashboard is
        // attached before execution so the action already holds it when it runs.
        EngineStartUpAction engineUpAction = new EngineStartUpAction(shopFrontViewPanel1, shopFrontViewPanel1);
        HAQuickActionSurfacePanel actionBoard = shopFrontViewPanel1.getLiveDashboardRef();
        engineUpAction.setLiveDashboardRef(actionBoard);


        HarmonyActionExecutor exec = new HarmonyActionExecutor(false);
        exec.executeAction(engineUpAction);

        // The cloud indicator starts switched off; only CLOUD_UP switches it on.
        internetWatchButton.setCloudWatchMode(DataStatusCheckPanel.StatusMode.CLOUD);
        internetWatchButton.turnOff();

        // The shop front receives the same action instance that was just handed to the executor.
        shopFrontViewPanel1.initiate(this, engineUpAction);

        // Losing window focus hides the shared autocomplete popup, so its list does not remain on
        // screen over other windows.
        this.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                dialog.setVisible(false);
            }

            @Override
            public void windowClosing(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                dialog.setVisible(false);
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
                AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                dialog.setVisible(false);
            }
        });
        // Any maximise, minimise or restore also hides the popup; initComponents registers a
        // second state listener that does the same through formWindowStateChanged.
        this.addWindowStateListener(new WindowStateListener() {
            @Override
            public void windowStateChanged(WindowEvent e) {
                AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                dialog.setVisible(false);
            }
        });

        // Because initComponents sets DO_NOTHING_ON_CLOSE, the close box has no effect on its own;
        // this listener hands the decision to HarmonyExitSystemAction.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
                HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
                exec.executeAction(exitAction);
            }
        });
        // The generic title set in initComponents is replaced here: with a home licence it becomes
        // the account name, two spaces, a dash and the basic title; without one only the basic
        // title remains.
        LINT l = UIContext.get().getHomeLicense();
        ResourceBundle bundle = ResourceBundle.getBundle("about");
        if (l != null) {
            setTitle(l.getAccountName() + "  - " + bundle.getString("software.title.basic"));
        } else {
            setTitle(bundle.getString("software.title.basic"));
        }
    }

    @Override
    public final void initiate(boolean recoverMode) {
        Map<String, String> params = new HashMap();
        params.put("posonly", "false");
        this.initiate(params);

    }

    @Override
    public AbstractButton getToggledActionBeforeLogin() {
        Enumeration<AbstractButton> buttons = mainMenuActionGroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton object = buttons.nextElement();
            // Every name is logged, including the names of buttons checked before the selected one
            // is reached.
            Global.log(this, object.getName());
            if (object.isSelected()) {
                return object;
            }
        }
        return null;
    }

    @Override
    public final void showHomePage() {
        // Re-read on every call, so a changed preference takes effect at the next logout or
        // database restore.
        autohidemenu = HADataBinder.getBoolByUser("ui.sales.menu.autohide", Boolean.FALSE);
        mainWindowTabbedPane.add("Home", backPanel1);
    }

    @Override
    public void reloadMainMenu() {
        topGroupMenu = loadAppGroup();
        topGroupMenu.cleanRemoveAll(this);
        topGroupMenu.initiate(this);

    }

    @Override
    public void addListeners(DataViewingComponent newPanel) {
    }

    @Override
    public void replaceToolBar(SubMenuBarBuilder currentToolbarManager) {
        this.currentToolbarManager = currentToolbarManager;
        currentToolbarManager.getMenubar(this);

    }

    private void setJToolBarUpdate(JToolBar toolbar) {


    }

    public AbstractHarmonyThemePanel getMenuBarPanel() {
        return null;
    }

    public void replaceToolBar() {
        if (lasttoolbar != null) {
        }
    }

    public void replaceToolBar(Stretchable toolbar) {
        lasttoolbar = toolbar;
    }

    @Override
    public void hideMenuBar() {
    }

    @Override
    public final void placeNotificationIcon(int val) {
        this.cartNoticeLabel2.setNotice(val);
    }

    @Override
    public final void removeNotificationIcon() {
        // don't do anything
    }

    @Override
    public String getPropagationId() {
        return "";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            // elementId is converted to text and placed before the restart hint; no other case in
            // this method sets the label's colour back from red.
            case UPDATES_DOWNLOADED:
                actionNoticeBarLabel.setForeground(Color.red);
                actionNoticeBarLabel.setText("<html><p>" + elementId + ". Please restart to complete</p></html>");
                break;
            case APP_BOOTED_OK:
                // The group chosen in initiate receives its entries only now; a second
                // APP_BOOTED_OK calls initiate on the same group again.
                System.out.println("ID Loaded: " + topGroupMenu.getGroupName() + "Loaded");
                topGroupMenu.initiate(this);
                break;
            case SPIKE_CREDIT:
                // The value goes through its string form, so both a Number and a numeric String
                // parse. Anything non-numeric throws NumberFormatException, which, unlike in
                // ONLINE_ORDERS_ALERT, is not caught here.
                double sms = Double.parseDouble("" + elementId);
                alertBarLabel.setText(UIContext.get().getServiceStatusMessage() + "; Credit: " + sms);
                break;
            case WINDOW_HIDDEN:
                if (this.autohidemenu && !topGroupMenu.isSubMenuVisible()) {
                }
                break;
            case ONLINE_ORDERS_ALERT:
                try {
                    // A count that does not parse as an int is logged, and the label keeps its
                    // previous value.
                    this.placeNotificationIcon(Integer.parseInt("" + elementId));
                } catch (NumberFormatException ee) {
                    Global.log(this, ee, "could not convert value: " + elementId);
                }
                break;
            case DATABASE_DOWN:

                // Only the database indicator changes; the upload panel and the alert text keep
                // their current state.
                dataStatusCheckPanel1.turnOff();
                break;
            case DATABASE_UP:

                // While the subscription has not passed, the current local time is stored as
                // server.time on a separate thread, so the indicator and alert updates below do
                // not wait for that write.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!UIContext.get().hasSubscriptionPassed()) {
                            HADataBinder.set("server.time", new Date());
                        }
                    }
                }).start();



                // The upload-sales panel is hidden every time the database comes up.
                uploadSyncButtonPanel.setVisible(false);

                dataStatusCheckPanel1.turnOn();
                alertBarLabel.setText(UIContext.get().getServiceStatusMessage());
                break;
            case CLOUD_DOWN:
                System.out.println("Fired Cloud DOWn");
                // The indicator change is queued for the event thread, while the alert text and
                // the connection reset below run immediately on the calling thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        internetWatchButton.setCloudWatchMode(DataStatusCheckPanel.StatusMode.CLOUD);
                        internetWatchButton.turnOff();
                        internetWatchButton.setToolTipText("Not Registered On Network");
                    }
                });

                alertBarLabel.setText(UIContext.get().getServiceStatusMessage());
                UIContext.get().resetWebConnection();
                break;
            case NETWORK_UP:
                // The mode is set again before switching on, because the same indicator class
                // serves four different states.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        internetStatusCheck.setCloudWatchMode(DataStatusCheckPanel.StatusMode.INTERNET);
                        internetStatusCheck.turnOn();
                        internetStatusCheck.setToolTipText("Internet is fine");
                    }
                });
                break;
            case NETWORK_DOWN:
                // Here the web connection is reset before the indicator update is queued;
                // CLOUD_DOWN resets it only after setting its alert text.
                UIContext.get().resetWebConnection();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        internetStatusCheck.setCloudWatchMode(DataStatusCheckPanel.StatusMode.INTERNET);
                        internetStatusCheck.turnOff();
                        internetStatusCheck.setToolTipText("Internet is down");
                    }
                });
                break;

            case CLOUD_UP:
                System.out.println("Fired Cloud UP");
                // Here the alert text is refreshed inside the queued runnable, so it reads the
                // status message on the event thread, right after the indicator is switched on.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        internetWatchButton.setCloudWatchMode(DataStatusCheckPanel.StatusMode.CLOUD);
                        internetWatchButton.turnOn();
                        internetWatchButton.setToolTipText("Harmony network up and running");
                        alertBarLabel.setText(UIContext.get().getServiceStatusMessage());
                    }
                });
                break;
            case SUBSCRIPTION_DOWN:
                // Subscription changes drive only their own indicator; neither subscription case
                // refreshes the alert text.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        subscriptionKeyButton.setCloudWatchMode(DataStatusCheckPanel.StatusMode.SUBSCRIPTION);
                        subscriptionKeyButton.turnOff();
                        subscriptionKeyButton.setToolTipText("Cloud access denied. Check your key");
                    }
                });
                break;
            case SUBSCRIPTION_UP:

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        subscriptionKeyButton.setCloudWatchMode(DataStatusCheckPanel.StatusMode.SUBSCRIPTION);
                        subscriptionKeyButton.turnOn();
                        subscriptionKeyButton.setToolTipText("Cloud access granted");
                    }
                });
                break;
            case LOGIN:
                // LOGIN must carry a UserKeys as elementId; any other value throws
                // ClassCastException before the UI changes.
                final UserKeys key = (UserKeys) elementId;
                // Store name and ID are read now and captured in final locals, so the label shows
                // the values current when the event was handled, not when the runnable later runs.
                final String store = UIContext.get().getStoreName();
                final String storeId = UIContext.get().getStoreDataExchangeId();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        actionNoticeBarLabel.setText("<html>"
                                + "<p style=\"padding:5px;\">"
                                + "Logged in as: " + key.getFullname() + " (" + key.getGsmNumber() + ") | " + store + " (" + storeId + ")"
                                + "</p></html>");
                        alertBarLabel.setText(UIContext.get().getServiceStatusMessage());
                    }
                });

                break;
            case LOGOUT:
                // Tabs are cleared and Home is re-added at once, leaving Home as the only tab, at
                // index 0; the footer reset and the dialog closing are queued for the event
                // thread.
                String version = ResourceBundle.getBundle("about").getString("software.version");
                mainWindowTabbedPane.removeAll();
                showHomePage();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        actionNoticeBarLabel.setText("<html>"
                                + "<p>"
                                + "Software Version: " + version.substring(0, 3) + ", build " + version.substring(3) + "</p></html>");
                        System.out.println("Closing Dialogs....");
                        // Each open ModalWindowDialogUI window is hidden rather than disposed;
                        // windows of other types stay as they are.
                        Window[] windows = Window.getWindows();
                        for (Window window : windows) {
                            if (window instanceof ModalWindowDialogUI) {
                                window.setVisible(false);
                            }
                        }
                    }
                });
                break;
            case DATABASE_RESTORE:
                // showHomePage appends Home or moves it to the last index.
                showHomePage();
                // Home is then moved back to index 0, where the close action expects it.
                mainWindowTabbedPane.insertTab("Home", null, backPanel1, null, 0);
                break;
        }
    }

    /**
     * Assigns a new panel to shopFrontViewPanel1 and returns it; code that reads the field
     * afterwards, such as the banner action, sees the new panel, while the panel that
     * initComponents placed in backPanel1 remains in that layout.
     */
    public JPanel getHomeScreen() {
        shopFrontViewPanel1 = new HAShopWelcomeServicesPanel();
        return shopFrontViewPanel1;
    }

    /**
     * Creates and lays out every generated field and is called once, from initiate; it also sets
     * the close operation, a placeholder title, the menu bar and the frame listeners, then packs
     * the frame to its preferred size.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Keeps the menu toggle buttons mutually exclusive; menu groups receive it through
        // loadAppGroup, and getToggledActionBeforeLogin reads its selection.
        mainMenuActionGroup = new javax.swing.ButtonGroup();
        theme_FFB901_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel();
        shopNameLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        homeToggleButton = new javax.swing.JToggleButton();
        reportPopupMenu = new javax.swing.JPopupMenu();
        closeReportItem = new javax.swing.JMenuItem();
        cartNoticeLabel2 = new com.daldevex.salespoint.gui.desktop.components.labels.CartNoticeLabel();
        uploadSyncButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        uploadSalesSyncButton = new javax.swing.JToggleButton();
        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        mainWindowTabbedPane = new javax.swing.JTabbedPane();
        backPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.BackPanel();
        shopFrontViewPanel1 = new com.daldevex.harmony.HAShopWelcomeServicesPanel();
        footerBarPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        internetWatchButton = new com.daldevex.harmony.database.DataStatusCheckPanel();
        dataStatusCheckPanel1 = new com.daldevex.harmony.database.DataStatusCheckPanel();
        alertBarLabel = new javax.swing.JLabel();
        actionNoticeBarLabel = new javax.swing.JLabel();
        internetStatusCheck = new com.daldevex.harmony.database.DataStatusCheckPanel();
        subscriptionKeyButton = new com.daldevex.harmony.database.DataStatusCheckPanel();
        main_menu_bar = new javax.swing.JMenuBar();

        theme_FFB901_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_FFB901_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        shopNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15")
        );
        shopNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        shopNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        shopNameLabel.setText("<html><span style=\"padding:3px;\">Shop Name</span></html>");
        shopNameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout theme_FFB901_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_FFB901_HarmonyPanel1);
        theme_FFB901_HarmonyPanel1.setLayout(theme_FFB901_HarmonyPanel1Layout);
        theme_FFB901_HarmonyPanel1Layout.setHorizontalGroup(
                theme_FFB901_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(theme_FFB901_HarmonyPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(shopNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                                .addContainerGap())
        );
        theme_FFB901_HarmonyPanel1Layout.setVerticalGroup(
                theme_FFB901_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(shopNameLabel)
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/spacer64.png"))); // NOI18N
        jButton1.setText("jButton1");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButton1);

        // Home joins the group first and starts selected, so getToggledActionBeforeLogin returns
        // it until another menu button is chosen.
        mainMenuActionGroup.add(homeToggleButton);
        homeToggleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        homeToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/home16.png"))); // NOI18N
        homeToggleButton.setMnemonic(KeyEvent.VK_H);
        homeToggleButton.setSelected(true);
        homeToggleButton.setText("Home");
        homeToggleButton.setFocusable(false);
        homeToggleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        homeToggleButton.setName("HOME"); // NOI18N
        homeToggleButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                homeToggleButtonItemStateChanged(evt);
            }
        });
        homeToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeToggleButtonActionPerformed(evt);
            }
        });

        closeReportItem.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        // Close Window is the only item in the tab popup; its handler closes the selected tab and
        // never removes index 0.
        closeReportItem.setText("Close Window");
        closeReportItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeReportItemActionPerformed(evt);
            }
        });
        reportPopupMenu.add(closeReportItem);

        cartNoticeLabel2.setToolTipText("New Online Orders Notification"); // NOI18N

        // Panel holding the upload-today-sales button; DATABASE_UP hides it.
        uploadSyncButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uploadSyncButtonPanel.setThemeKey("00B500");
        uploadSyncButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                uploadSyncButtonPanelMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                uploadSyncButtonPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        uploadSalesSyncButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        uploadSalesSyncButton.setForeground(new java.awt.Color(255, 255, 255));
        uploadSalesSyncButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/salesreport16.png"))); // NOI18N
        uploadSalesSyncButton.setText("Upload Today Sales");
        uploadSalesSyncButton.setToolTipText("Refresh Product List...");
        uploadSalesSyncButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        uploadSalesSyncButton.setFocusable(false);
        uploadSalesSyncButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        uploadSalesSyncButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadSalesSyncButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(uploadSalesSyncButton);

        javax.swing.GroupLayout uploadSyncButtonPanelLayout = new javax.swing.GroupLayout(uploadSyncButtonPanel);
        uploadSyncButtonPanel.setLayout(uploadSyncButtonPanelLayout);
        uploadSyncButtonPanelLayout.setHorizontalGroup(
                uploadSyncButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar15, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        uploadSyncButtonPanelLayout.setVerticalGroup(
                uploadSyncButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar15, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // The frame must not close by itself; the windowClosing listener added in initiate runs
        // HarmonyExitSystemAction instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Placeholder title, replaced in initiate, which adds the account name when a home licence
        // exists.
        ResourceBundle bundle = ResourceBundle.getBundle("about");
        setTitle(bundle.getString("software.title.basic") // NOI18N
        );
        // Each of these frame listeners that has a body hides the shared autocomplete popup on
        // focus loss, state change or minimise, adding to the focus and state listeners registered
        // later in initiate.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowDeactivated(java.awt.event.WindowEvent evt) {
                formWindowDeactivated(evt);
            }

            public void windowIconified(java.awt.event.WindowEvent evt) {
                formWindowIconified(evt);
            }
        });

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        mainWindowTabbedPane.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        // Right-click popup on the tab strip, shown by mainWindowTabbedPaneMouseReleased.
        mainWindowTabbedPane.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mainWindowTabbedPaneMouseReleased(evt);
            }
        });

        // backPanel1 is the Home tab's content and holds the shop front; its GroupLayout is later
        // passed to UIPanelManager.get, which needs that exact layout type.
        backPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 10, 10));
        backPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                backPanel1MouseClicked(evt);
            }
        });
        backPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                backPanel1ComponentHidden(evt);
            }
        });

        shopFrontViewPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                shopFrontViewPanel1ComponentResized(evt);
            }
        });

        javax.swing.GroupLayout backPanel1Layout = new javax.swing.GroupLayout(backPanel1);
        backPanel1.setLayout(backPanel1Layout);
        backPanel1Layout.setHorizontalGroup(
                backPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(shopFrontViewPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 1002, Short.MAX_VALUE)
        );
        backPanel1Layout.setVerticalGroup(
                backPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(shopFrontViewPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
        );

        // Home is the first tab added, so it sits at index 0, the index that the close action
        // refuses to remove.
        mainWindowTabbedPane.addTab("Home", backPanel1);

        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainWindowTabbedPane)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainWindowTabbedPane)
        );

        // A light grey line outside an empty inset of 1, 6, 7 and 10 pixels on the top, left,
        // bottom and right.
        footerBarPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(230, 230, 230)), javax.swing.BorderFactory.createEmptyBorder(1, 6, 7, 10)));

        // Each indicator gets its own mode: CLOUD, DATABASE, INTERNET and SUBSCRIPTION;
        // onUIEventPropagated sets the same mode again before each turnOn or turnOff.
        internetWatchButton.setCloudWatchMode(com.daldevex.harmony.database.DataStatusCheckPanel.StatusMode.CLOUD);

        dataStatusCheckPanel1.setCloudWatchMode(com.daldevex.harmony.database.DataStatusCheckPanel.StatusMode.DATABASE);

        alertBarLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11")
        );
        alertBarLabel.setForeground(new Color(51, 51, 51));
        alertBarLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        actionNoticeBarLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        actionNoticeBarLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve16.png"))); // NOI18N
        actionNoticeBarLabel.setText("-");

        internetStatusCheck.setCloudWatchMode(com.daldevex.harmony.database.DataStatusCheckPanel.StatusMode.INTERNET);

        subscriptionKeyButton.setCloudWatchMode(com.daldevex.harmony.database.DataStatusCheckPanel.StatusMode.SUBSCRIPTION);

        javax.swing.GroupLayout footerBarPanelLayout = new javax.swing.GroupLayout(footerBarPanel);
        footerBarPanel.setLayout(footerBarPanelLayout);
        // The notice label takes all spare width; the alert label is fixed at 504 pixels and the
        // four indicators at 24 to 29 pixels each, with 2-pixel gaps around the database indicator
        // at the right end.
        footerBarPanelLayout.setHorizontalGroup(
                footerBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(footerBarPanelLayout.createSequentialGroup()
                                .addComponent(actionNoticeBarLabel, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alertBarLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 504, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(internetStatusCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(internetWatchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(subscriptionKeyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(dataStatusCheckPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2))
        );
        footerBarPanelLayout.setVerticalGroup(
                footerBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(actionNoticeBarLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(dataStatusCheckPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(internetWatchButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(alertBarLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(internetStatusCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(subscriptionKeyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Empty border of 5, 12, 7 and 12 pixels; the groups from loadAppGroup fill this bar, and
        // resetMenuBar empties it.
        main_menu_bar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 12, 7, 12));
        main_menu_bar.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13")
        );
        setJMenuBar(main_menu_bar);

        // The tab area takes all extra height, and the footer keeps its preferred height at the
        // bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                        .addComponent(footerBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(footerBarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getAccessibleContext().setAccessibleName("DaldeVex Store Harmony"); // NOI18N

        // pack sizes the frame from the preferred sizes above, so the initial size follows from
        // the shop front's preferred 1002 by 561 pixels plus the menu bar, tab strip and footer.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void homeToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeToggleButtonActionPerformed
    }//GEN-LAST:event_homeToggleButtonActionPerformed

    /**
     * Minimising also hides the popup, then logs the event.
     */
    private void formWindowIconified(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowIconified
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        System.out.println("Window Hidden");
    }//GEN-LAST:event_formWindowIconified

    private void formWindowStateChanged(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowStateChanged
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        System.out.println("Size Changing");

    }//GEN-LAST:event_formWindowStateChanged

    /**
     * Loss of frame focus hides the popup, like the window focus listener added in initiate.
     */
    private void formFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        System.out.println("Window Not Focuesed");
    }//GEN-LAST:event_formFocusLost

    private void backPanel1ComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_backPanel1ComponentHidden
        Global.log(this, "Hidden Component");
    }//GEN-LAST:event_backPanel1ComponentHidden

    private void homeToggleButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_homeToggleButtonItemStateChanged
    }//GEN-LAST:event_homeToggleButtonItemStateChanged

    private void backPanel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backPanel1MouseClicked
    }//GEN-LAST:event_backPanel1MouseClicked

    private void formWindowDeactivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowDeactivated
    }//GEN-LAST:event_formWindowDeactivated

    private void formPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_formPropertyChange
    }//GEN-LAST:event_formPropertyChange

    private void shopFrontViewPanel1ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_shopFrontViewPanel1ComponentResized
    }//GEN-LAST:event_shopFrontViewPanel1ComponentResized

    /**
     * Shows the popup where the mouse was released, in the tabbed pane's coordinates, and only
     * when the platform reports this release as the popup trigger.
     */
    private void mainWindowTabbedPaneMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mainWindowTabbedPaneMouseReleased
        if (evt.isPopupTrigger()) {
            reportPopupMenu.show(mainWindowTabbedPane, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_mainWindowTabbedPaneMouseReleased

    private void closeReportItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeReportItemActionPerformed
        // the home tab cannot be closed
        if (mainWindowTabbedPane.getSelectedIndex() == 0) {
            return;
        }

        // A Fadable tab is removed only when checkAccess agrees, and cleanUpResources runs before
        // the removal; if access is refused the tab stays open with no message. A tab that is not
        // Fadable is removed without any check.
        if (mainWindowTabbedPane.getSelectedComponent() instanceof Fadable) {
            Fadable selectedTab = (Fadable) mainWindowTabbedPane.getSelectedComponent();
            if (selectedTab != null && selectedTab.checkAccess()) {
                selectedTab.cleanUpResources();
                mainWindowTabbedPane.remove(mainWindowTabbedPane.getSelectedIndex());
            }


        } else {
            mainWindowTabbedPane.remove(mainWindowTabbedPane.getSelectedIndex());
        }
    }//GEN-LAST:event_closeReportItemActionPerformed

    /**
     * Uploads the day's sales in one process run through a NiceDialogInteractionManager owned by
     * this frame.
     */
    private void uploadSalesSyncButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_uploadSalesSyncButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(this);


        // The start comes from CommonDateUtils for the current date and the end is the moment of
        // the click, so a later click on the same day covers the earlier range again plus the time
        // since.
        Date startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());


        Date endDateMonth = new Date();

        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        // The sync is also told to send the report e-mail.
        options2.setSendReportEmail(true);
        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);
        ops.runProcessAndClose(plugsalesall, false);
    }//GEN-LAST:event_uploadSalesSyncButtonActionPerformed

    private void uploadSyncButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_uploadSyncButtonPanelMouseEntered
    }//GEN-LAST:event_uploadSyncButtonPanelMouseEntered

    private void uploadSyncButtonPanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_uploadSyncButtonPanelMouseExited
    }//GEN-LAST:event_uploadSyncButtonPanelMouseExited

    /**
     * Lets the user choose a picture and saves it as images/pagebanner2.jpg, a path relative to
     * the working directory, then fades back to the shop front.
     */
    private class UpdateShopBannerAction extends HAExtendedUIPluginAction {

        public UpdateShopBannerAction() {
            super("Change Banner Picture");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            PictureSelectionBoard picture = new PictureSelectionBoard(2);
            // The board's result is cast to String and used as a file path; null means nothing was
            // chosen, and the file steps are skipped.
            String link = (String) ops.takeInputBeforeContinue(picture, 900, 700);
            if (link != null) {
                try {
                    java.awt.image.BufferedImage img = ImageIO.read(new File(link));
                    // ImageIO.read returns null when no reader recognises the file, and write
                    // returns false when no JPEG writer accepts the image, so both outcomes give
                    // the same notice as a read failure.
                    if (img == null || !ImageIO.write(img, "jpg", new File("images/pagebanner2.jpg"))) {
                        ops.notifyBeforeClosing("Error Reading The Image, Try JPEG Format");
                    }
                } catch (IOException e) {

                    // An I/O error while reading or writing gives the same notice.
                    ops.notifyBeforeClosing("Error Reading The Image, Try JPEG Format");
                }
            }

            // Reached on every path shown, whether or not the picture was saved, so the shop front
            // is shown again and the dialog is completed.
            manager.fadeThruPanels(shopFrontViewPanel1);
            ops.complete();

        }
    }

    @Override
    public void onDoubleTapBar(JComponent source, boolean state) {
    }

    class FocusChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
        }
    }

    /**
     * Logs focus transfers reported through the focusOwner and focusedWindow properties, and hides
     * the shared autocomplete popup when a component or window is about to lose focus.
     */
    class FocusVetoableChangeListener implements VetoableChangeListener {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            boolean vetoFocusChange = false;
            //set vetoFocusChange to true to disallow the impending focus-change.
            Component oldComp = (Component) evt.getOldValue();
            Component newComp = (Component) evt.getNewValue();
            if ("focusOwner".equals(evt.getPropertyName())) {
                //the owning focused component has either failed to change focus,
                //or it is about to succeed in changing focus.
                //The old and new values can be either null or actual Component refs.
                if (oldComp == null) {
                    if (newComp instanceof JButton) {
                        System.out.println(((JButton) newComp).getText() + " will soon has focus");
                    }
                    System.out.println(newComp.getClass().getSimpleName() + " will soon have focus at " + new Date());
                } else {
                    // A non-null old value means focus is leaving a component, which is when the
                    // popup is hidden.
                    AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                    dialog.setVisible(false);
                    System.out.println(oldComp.getClass().getSimpleName() + " will soon loose focus at " + new Date());
                }
            } else if ("focusedWindow".equals(evt.getPropertyName())) {
                //the focused window owning the focused component has either failed to change focus
                //or it is about to succeed in changing focus.
                if (oldComp == null) {
                    System.out.println(newComp.getClass().getSimpleName() + " Window will soon have focus at " + new Date());
                } else {
                    // Same rule at window level: the popup is hidden when the focused window is
                    // about to change away.
                    AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
                    dialog.setVisible(false);
                    System.out.println(oldComp.getClass().getSimpleName() + " Window will soon loose focus at " + new Date());
                }
            }
            if (vetoFocusChange) {
                throw new PropertyVetoException("message", evt);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel actionNoticeBarLabel;
    /**
     * Right-hand footer text, refreshed from UIContext's service status message on several events;
     * SPIKE_CREDIT appends the credit value to it.
     */
    private javax.swing.JLabel alertBarLabel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.BackPanel backPanel1;
    private com.daldevex.salespoint.gui.desktop.components.labels.CartNoticeLabel cartNoticeLabel2;
    private javax.swing.JMenuItem closeReportItem;
    /**
     * Database indicator, switched by DATABASE_UP and DATABASE_DOWN.
     */
    private com.daldevex.harmony.database.DataStatusCheckPanel dataStatusCheckPanel1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel footerBarPanel;
    private javax.swing.JToggleButton homeToggleButton;
    /**
     * Internet indicator, switched by NETWORK_UP and NETWORK_DOWN.
     */
    private com.daldevex.harmony.database.DataStatusCheckPanel internetStatusCheck;
    /**
     * Cloud indicator, switched by CLOUD_UP and CLOUD_DOWN and switched off in initiate.
     */
    private com.daldevex.harmony.database.DataStatusCheckPanel internetWatchButton;
    private javax.swing.JButton jButton1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar15;
    /**
     * Button group holding homeToggleButton and the toggle buttons that the menu groups add.
     */
    private javax.swing.ButtonGroup mainMenuActionGroup;
    /**
     * Work area in which index 0 is kept for the Home tab holding backPanel1; LOGOUT clears it and
     * rebuilds it with Home alone.
     */
    private javax.swing.JTabbedPane mainWindowTabbedPane;
    private javax.swing.JMenuBar main_menu_bar;
    private javax.swing.JPopupMenu reportPopupMenu;
    /**
     * Shop front panel, created in initComponents and reassigned by getHomeScreen.
     */
    private com.daldevex.harmony.HAShopWelcomeServicesPanel shopFrontViewPanel1;
    private javax.swing.JLabel shopNameLabel;
    /**
     * Subscription indicator, switched by SUBSCRIPTION_UP and SUBSCRIPTION_DOWN.
     */
    private com.daldevex.harmony.database.DataStatusCheckPanel subscriptionKeyButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel theme_FFB901_HarmonyPanel1;
    private javax.swing.JToggleButton uploadSalesSyncButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel uploadSyncButtonPanel;
    // End of variables declaration//GEN-END:variables
}

package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DataStatusCheckPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.CloudActivationForBasicPOSPlug;
import com.daldevex.harmony.licensing.LicensingCompletionListener;
import com.daldevex.harmony.licensing.NodeBranchActivationPanel;
import com.daldevex.harmony.processplugs.ui.HarmonyEventSystemPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The Home panel of the main window. It holds the live dashboard (the HOME tiles that the start-up
 * action fills), the first-run activation form, shown when the computer has no licence, and the
 * queue of background jobs. As the start-up action's HarmonySetupProcessInteractive it opens the
 * login window and queues the background plugs once the database is up; as the activation plugs'
 * LicensingCompletionListener it boots the program again once a licence is in place.
 */
public class HAShopWelcomeServicesPanel extends PlainThemePanel implements HarmonySetupProcessInteractive, LicensingCompletionListener {

    private HarmonyHomeFrameable homeFrame;
    private EngineStartUpAction startUpAction;
    /**
     * The connectivity monitor and the registration agent reschedule themselves, so each is queued
     * once per run however many boot paths reach them.
     */
    private boolean databaseWatchStarted;
    private boolean bootPlugsStarted;

    public HAShopWelcomeServicesPanel() {
        initComponents();
        activationFormPanel.setVisible(false);
        eventSystemPanel.setVisible(false);
    }

    /**
     * Called by the main frame after it has started the boot action, which this panel runs again
     * once an activation completes.
     */
    public void initiate(HarmonyHomeFrameable frame, EngineStartUpAction startUpAction) {
        this.homeFrame = frame;
        this.startUpAction = startUpAction;
    }

    /**
     * A welcome panel opened as the Quick Board has no boot action of its own; it shows the HOME
     * tiles.
     */
    @Override
    public void loadPanelResources() {
        if (startUpAction == null) {
            liveDashboard.configure("HOME");
            liveDashboard.addBasicActions("HOME");
            liveDashboard.refreshBoard();
        }
    }

    @Override
    public HAQuickActionSurfacePanel getLiveDashboardRef() {
        return liveDashboard;
    }

    /**
     * The database counts as set up once it holds the store's ShopInfo, which activation or the
     * first cloud login writes.
     */
    @Override
    public boolean verifyDatabaseHasBeenSetup() {
        try {
            List<ShopInfo> shops = new ListAllShopInfoOperation().operate();
            return shops != null && !shops.isEmpty();
        } catch (Exception ex) {
            Global.log(this, ex, "Unable to read the store information");
            return false;
        }
    }

    /**
     * Queues the plugs the booted program needs: the database connectivity monitor (left out in
     * recovery mode, as the other boots do) and the network registration agent, which logs in to
     * the vendor's network, checks the licence there and starts the background services. Plus-one
     * points use their own agent.
     */
    @Override
    public void setupBootUpPlugs() {
        if (bootPlugsStarted) {
            return;
        }
        bootPlugsStarted = true;
        String restoreflag = "" + UIContext.get().getRegistryData("RECOVERY", "NO");
        if (!restoreflag.equalsIgnoreCase("YES")) {
            Global.log(this, "Setting Up Boot Plugs....");
            startDatabaseWatch();
        } else {
            Global.log(this, "Recovery mode..not loading the database monitor");
        }
        if (UIContext.get().isPlusOneAccount()) {
            UIContext.get().startEvent(new HarmonyNetworkPlusOneRegistrationPlug());
        } else {
            UIContext.get().startEvent(new HarmonyNetworkRegistrationPlug());
        }
    }

    /**
     * Queues the database connectivity monitor: the server's for a server point, the one that
     * also checks the server's clock and point limit for a plus-one point.
     */
    @Override
    public void startDatabaseWatch() {
        if (databaseWatchStarted) {
            return;
        }
        databaseWatchStarted = true;
        if (UIContext.get().isServerPoint()) {
            UIContext.get().startEvent(new DataStatusCheckPanel.DatabaseReconnectionPlug());
        } else {
            UIContext.get().startEvent(new DataStatusCheckPanel.DatabasePlusOneReconnectionPlug());
        }
    }

    /**
     * Shows the queue of background jobs beside the dashboard.
     */
    @Override
    public void startEventWindow() {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                eventSystemPanel.setVisible(true);
                revalidate();
            }
        });
    }

    @Override
    public void openLoginWindow() {
        new HarmonyActionExecutor().executeAction(new LoginUserAction("HOME_LOGIN"));
    }

    @Override
    public void hideLoginWindow() {
        Window loginWindow = SwingUtilities.getWindowAncestor(SimpleUserLoginPanel.get());
        if (loginWindow != null) {
            loginWindow.setVisible(false);
        }
    }

    /**
     * Shows the first-run activation form: this computer has no licence, and every way to get one
     * goes through the vendor's licence service.
     */
    @Override
    public void switchToNewActivationForm() {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                activationFormPanel.setVisible(true);
                revalidate();
                repaint();
            }
        });
    }

    /**
     * An activation has stored a licence (and its database settings): the form goes away and the
     * boot runs again, now on its licensed path, up to the login window.
     */
    @Override
    public void onLicenseCompleted(ShopInfo sinfo, LINT info) {
        Global.log(this, "Licence activated for: " + (info == null ? null : info.getAccountName()));
        runOnUI(new Runnable() {
            @Override
            public void run() {
                activationFormPanel.setVisible(false);
                revalidate();
                repaint();
            }
        });
        if (startUpAction != null) {
            startUpAction.resetMessage();
            new HarmonyActionExecutor(false).executeAction(startUpAction);
        } else if (UIContext.get().isDatabaseReady()) {
            setupBootUpPlugs();
            openLoginWindow();
        }
    }

    private void runOnUI(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
        } else {
            SwingUtilities.invokeLater(work);
        }
    }

    private NiceDialogInteractionManager newDialogManager() {
        JFrame frame = homeFrame == null ? null : homeFrame.getHomeFrame();
        return frame == null ? new NiceDialogInteractionManager() : new NiceDialogInteractionManager(frame);
    }

    private JButton createTile(String text, String tip, String icon) {
        JButton tile = new JButton("<html><center>" + text + "</center></html>");
        tile.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tile.setIcon(ImageResources.get().findImageIcon(icon));
        tile.setToolTipText(tip);
        tile.setHorizontalTextPosition(SwingConstants.CENTER);
        tile.setVerticalTextPosition(SwingConstants.BOTTOM);
        tile.setFocusable(false);
        tile.setBorder(BorderFactory.createEmptyBorder(8, 20, 8, 20));
        tile.setBackground(Color.WHITE);
        return tile;
    }

    private void initComponents() {

        activationFormPanel = new Theme_F9F9F9_HarmonyPanel();
        activationHeadingLabel = new JLabel();
        activationTilesPanel = new Theme_F9F9F9_HarmonyPanel();
        activateAccountButton = createTile(L.say("Activate With Your Store Account", ""),
                L.say("Activate this computer by logging in with your online store account", ""), "cashier_home_64.png");
        addUserPointButton = createTile(L.say("Add As Extra User Point", ""),
                L.say("Add this computer as a user point of a store server on your network", ""), "server_connect_64.png");
        registerAccountButton = createTile(L.say("Register A New Account", ""),
                L.say("Go online and register a new store account", ""), "internet_web64.png");
        exitAppButton = createTile(L.say("Exit App", ""), L.say("Exit app now and close", ""), "cancel64.png");
        liveDashboard = new HAQuickActionSurfacePanel();
        eventSystemPanel = new HarmonyEventSystemPanel();

        setIgnoreAutoComponentSettings(true);

        activationFormPanel.setApplyTranspenrencyPanel(false);
        activationFormPanel.setIgnoreAutoComponentSettings(true);
        activationFormPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        activationHeadingLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        activationHeadingLabel.setText(L.say("<html><p style=\"padding:5px;\"><b>Welcome.</b> This computer has no licence yet. Activate it with your store account, add it to a store server on your network, or register a new account.</p></html>", ""));

        activationTilesPanel.setApplyTranspenrencyPanel(false);
        activationTilesPanel.setIgnoreAutoComponentSettings(true);
        // The same four first-run choices as the POS terminal's first-run screen.
        activationTilesPanel.setLayout(new GridLayout(1, 4, 10, 10));
        activationTilesPanel.add(activateAccountButton);
        activationTilesPanel.add(addUserPointButton);
        activationTilesPanel.add(registerAccountButton);
        activationTilesPanel.add(exitAppButton);

        activateAccountButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                activateAccountButtonActionPerformed(evt);
            }
        });
        addUserPointButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addUserPointButtonActionPerformed(evt);
            }
        });
        registerAccountButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                registerAccountButtonActionPerformed(evt);
            }
        });
        exitAppButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });

        GroupLayout activationFormPanelLayout = new GroupLayout(activationFormPanel);
        activationFormPanel.setLayout(activationFormPanelLayout);
        activationFormPanelLayout.setHorizontalGroup(
            activationFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activationHeadingLabel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addComponent(activationTilesPanel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        activationFormPanelLayout.setVerticalGroup(
            activationFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activationFormPanelLayout.createSequentialGroup()
                .addComponent(activationHeadingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activationTilesPanel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
        );

        // Hidden parts take no room: GroupLayout leaves out invisible components.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activationFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(liveDashboard, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                .addComponent(eventSystemPanel, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(activationFormPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(liveDashboard, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(eventSystemPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)))
        );
    }

    /**
     * Activation against the store's online account; the plug asks the vendor's licence service
     * and, on its answer, calls onLicenseCompleted.
     */
    private void activateAccountButtonActionPerformed(ActionEvent evt) {
        newDialogManager().runProcessAndClose(new CloudActivationForBasicPOSPlug(this), true);
    }

    /**
     * Activation of an extra user point, by activation codes or by the parent store's cloud login.
     */
    private void addUserPointButtonActionPerformed(ActionEvent evt) {
        NodeBranchActivationPanel pointForm = new NodeBranchActivationPanel();
        pointForm.setLicenseCompletionListener(this);
        newDialogManager().viewDataBeforeContinue(pointForm, 480, 560);
    }

    private void registerAccountButtonActionPerformed(ActionEvent evt) {
        CommonProcessUtils.launchBrowser(UIContext.get().getCloudServicePath("registerNewUser"));
    }

    private void exitAppButtonActionPerformed(ActionEvent evt) {
        new HarmonyActionExecutor(true).executeAction(new HarmonyExitSystemAction(false));
    }

    private Theme_F9F9F9_HarmonyPanel activationFormPanel;
    private JLabel activationHeadingLabel;
    private Theme_F9F9F9_HarmonyPanel activationTilesPanel;
    private JButton activateAccountButton;
    private JButton addUserPointButton;
    private JButton registerAccountButton;
    private JButton exitAppButton;
    private HAQuickActionSurfacePanel liveDashboard;
    private HarmonyEventSystemPanel eventSystemPanel;
}

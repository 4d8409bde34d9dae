/*
 * Builds a Swing panel that collects a username and password and either just hands them back to
 * the caller or, in login mode, checks them through UIContext.loginUser and shows the outcome in a
 * message label. The panel is a single shared instance: get() creates it under a lock and resets
 * it on every call, and enableAsLoginForm() switches it into login mode. A host window is supplied
 * through setParentUI, and every closing action hides that window. The caller then reads
 * inputAfterSubmit() and cancelAction(). A subscription bar with pay buttons and a re-activate
 * button is shown or hidden from the license's renewal state, both when the view is refreshed and
 * when cloud up/down events arrive through the propagation listener.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.CloudAdminLoginPlug;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyResetAdminAccountAction;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.HarmonySubscriptionTriggerPlug;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as its own ActionListener, MouseListener and propagation listener, so each handler method
 * first works out which component fired by comparing the event source against the component
 * fields.
 */
public class SimpleUserLoginPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Map<String, String>>, ActionListener, MouseListener, UIPropagationListener {

    /**
     * The one shared panel, created lazily by get() and reused by every later call, so state such
     * as credentials, cancelled and parentUI carries over between uses unless something resets it.
     */
    private static SimpleUserLoginPanel INSTANCE;

    /**
     * Private so that callers go through get(); after the generated layout is built, this
     * overrides several values that initComponents set, so the order of these statements matters.
     */
    private SimpleUserLoginPanel() {
        initComponents();
        // Reads the theme object stored under the registry key, with Blue passed as the second
        // argument, and uses its color code for the sign-in panel, replacing the fixed key that
        // initComponents gave it.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        this.signInCloudPanel.setThemeKey(hth.getColorCode());
        // The subscription bar starts hidden; only refreshView, a CLOUD_DOWN event or the
        // reactivate flow change its visibility later.
        subscriptionBarPanel.setVisible(false);
        // Replaces the button text set in initComponents; get() calls resetLoginForm right away,
        // which replaces it again with "Authorize".
        okButton.setText("<html>Approve</html>");
        // One map is created per instance and refilled on each submit, so the same object is
        // returned by inputAfterSubmit every time.
        credentials = new HashMap();
        // Subscribes this panel to database and cloud state changes; only the two cloud modes have
        // a case in onUIEventPropagated, so the database modes reach it but change nothing beyond
        // the console line.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);        
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);  
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);   
         UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this); 

    }
    
    private SimpleUserLoginPanel(boolean general) {
        initComponents();
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        this.signInCloudPanel.setThemeKey(hth.getColorCode());
        subscriptionBarPanel.setVisible(false);
        okButton.setText("<html>Approve</html>");
        credentials = new HashMap();

    }

    /**
     * Static lock that guards both the lazy creation and the reset in get(), so two threads cannot
     * build two instances or reset the form at the same time.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * Returns the shared panel, creating it on first use, and always resets the form first, so
     * every caller starts with empty fields and loginFormMode false. An exception thrown while
     * creating or resetting is discarded, and the current value of INSTANCE is returned.
     */
    public static SimpleUserLoginPanel get() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new SimpleUserLoginPanel();
            }
            // Runs on every call, not just the first, so callers who need login behaviour must
            // call enableAsLoginForm after get(), not before.
            INSTANCE.resetLoginForm();
        } catch (Exception e) {
        } finally {
            // Unlocking in finally releases the lock even when construction or reset throws.
            lock.unlock();
        }

        return INSTANCE;
    }

    public final void disableOtherInputs() {
    }

    /**
     * @return the propagationId
     */
    @Override
    public String getPropagationId() {
        // Uses the class name, so every instance of this class reports the same propagation id.
        return this.getClass().getName();
    }

    /**
     * Reacts only to CLOUD_UP and CLOUD_DOWN; any other mode falls out of the switch after the
     * console line.
     */
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        System.out.println("Issues: "+mode);
        switch (mode) {
            // Cloud back up: hides the pay options, calls resetLicenseCaches and tells the user
            // they can log in.
            case CLOUD_UP:
                subscriptionBarPanel.setVisible(false);
                UIContext.get().resetLicenseCaches();
                questionLabel.setText("You may login now. You are all set!");
                break;
            // Cloud down: decides from the license's next renewal date whether the pay options
            // should appear.
            case CLOUD_DOWN:
                // With no license there is no date to check, so the bar is left as it is.
                if(UIContext.get().getLicense() == null)break;
                // The renewal date is read from the license before resetLicenseCaches is called,
                // so the decision below uses the value fetched here.
                Date expire = UIContext.get().getLicense().getNextLicenseRenewalDate();
                System.out.println("Expire: "+expire);
                UIContext.get().resetLicenseCaches();
                // A renewal date already in the past shows the pay bar; a future date hides it.
                if(CommonDateUtils.hasDatePassed(expire)){
                    subscriptionBarPanel.setVisible(true);
                }else{                    
                    subscriptionBarPanel.setVisible(false);                 
                }
                break;
        }
    }
    /**
     * Text set and read by callers through the getter and setter; nothing else in this panel reads
     * it.
     */
    private String messageAboutAction;
    /**
     * When true, OK checks the credentials through UIContext.loginUser; when false, OK only closes
     * the host window and leaves checking to the caller.
     */
    private boolean loginFormMode;
    /**
     * Holds the last submitted entries under the keys "username", "password" and "remote".
     */
    private Map<String, String> credentials;
    private boolean remoteAuthMode;
    /**
     * Reported by cancelAction(); true after Cancel or after switching to cloud admin login, false
     * after an approved submit or a successful login.
     */
    private boolean cancelled;
    /**
     * Host window set through setParentUI; OK, Cancel and the cloud-admin button all call
     * setVisible on it, so it must be set before any of them is clicked.
     */
    private Window parentUI;

    /**
     * Turns the shared panel into a real login form; it must be called after get(), since get()
     * resets loginFormMode to false.
     */
    public void enableAsLoginForm() {
        headingLabel.setText("User Authentication");
        okButton.setText("<html>Login User Now</html>");
        loginFormMode = true;
        // The re-activate controls only make sense after a pay button has been clicked, so they
        // start hidden in login mode.
        reactivateButton.setVisible(false);
        reactivateButtonSeperator.setVisible(false);
        // Registers for the same four modes again, in case this path is reached without the
        // constructor's registrations being in effect.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);        
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);   
         UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this); 

    }

    /**
     * Returns the form to plain credential-capture mode: login mode off, cloud toggle cleared but
     * visible, and both fields empty.
     */
    public void resetLoginForm() {

        loginFormMode = false;
        remoteAuthButton.setSelected(false);
        remoteAuthButton.setVisible(true);
        // Clearing the fields here means a previously typed password is not shown again when the
        // shared panel is reused.
        this.usernameField.setText("");
        this.passwordField.setText("");
        // Third text for this button: the constructor's "Approve" is replaced here, and
        // enableAsLoginForm replaces it again.
        okButton.setText("<html>Authorize</html>");

        // Registers the four propagation modes again on each reset, the same calls the constructor
        // and enableAsLoginForm make.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);        
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);   
         UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this); 

    }

    public String getMessageAboutAction() {
        return messageAboutAction;
    }
    
    /**
     * Hides the message label, which also carries the subscription and license text written by
     * refreshView and the event handler.
     */
    public void hideLicenseInfo(){
        this.questionLabel.setVisible(false);
    }

    /**
     * Called when the panel is about to be shown; it calls resetLicenseCaches, focuses the
     * username field and sets the subscription bar and message from the days left on the
     * subscription.
     */
    @Override
    public void refreshView() {
        UIContext.get().resetLicenseCaches();
        System.out.println("Opening..diialog for login: " + UIContext.get().getDaysRemainToSubscription());
        // Both focus calls are made; requestFocusInWindow only works once the panel is inside a
        // displayable window, while requestFocus covers the other case.
        usernameField.requestFocus();
        usernameField.requestFocusInWindow();
        // Fewer than 7 days left shows the pay bar. For example, 3 takes the inner branch and says
        // renewal is due in 3 days; 0 or -4 takes the expired branch, and -4 is negated to show 4
        // days; exactly 7 or more hides the bar.
        if (UIContext.get().getDaysRemainToSubscription() < 7) {
            subscriptionBarPanel.setVisible(true);
            if (UIContext.get().getDaysRemainToSubscription() > 0) {
                questionLabel.setText(L.sayInHTML("Your license renewal will be due in " + UIContext.get().getDaysRemainToSubscription() + " days.. Choose any of the options below and pay with your card to immediately reconnect. Offers only work on card payments", ""));
            } else {
                // The count is negated so an expired license with -4 days remaining is reported as
                // expired for 4 days.
                questionLabel.setText(L.sayInHTML("Your license has expired since " + -UIContext.get().getDaysRemainToSubscription() + " days.. Choose any of the options below and pay with your card to immediately reconnect. Offers only work on card payments", ""));
            }
        } else {
            // With a week or more left, the pay bar and the re-activate controls are all hidden.
            subscriptionBarPanel.setVisible(false);
            reactivateButton.setVisible(false);
            reactivateButtonSeperator.setVisible(false);

        }

    }

    public void setMessageAboutAction(String messageAboutAction) {
        this.messageAboutAction = messageAboutAction;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component, wires this panel as the listener for the buttons, the password
        // field and the two rounded panels, and nests the layouts: outer panel, gray panel with
        // heading, plain panel with the form.
        resetAdminButton = new javax.swing.JToggleButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        usernameLabel = new javax.swing.JLabel();
        usernameField = new FadeTextField();
        passwordLabel = new javax.swing.JLabel();
        passwordField = new FadePasswordTextField();
        questionLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        forgotPassResetButton = new javax.swing.JButton();
        cloudLogSeperator = new javax.swing.JToolBar.Separator();
        remoteAuthButton = new javax.swing.JToggleButton();
        reactivateButtonSeperator = new javax.swing.JToolBar.Separator();
        reactivateButton = new javax.swing.JToggleButton();
        jSeparator1 = new javax.swing.JSeparator();
        subscriptionBarPanel = new javax.swing.JToolBar();
        pay1monthButton = new javax.swing.JButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        pay3monthButton = new javax.swing.JButton();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        pay6monthButton = new javax.swing.JButton();
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        pay12monthButton = new javax.swing.JButton();
        signInCloudPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelSignInCloudPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        cancelLoginButton = new javax.swing.JButton();
        headingLabel = new javax.swing.JLabel();

        resetAdminButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        resetAdminButton.setText("Reset Admin");
        resetAdminButton.setFocusable(false);
        resetAdminButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetAdminButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetAdminButton.addActionListener(this);

        // Settings on this panel itself; the fixed theme key here is separate from the sign-in
        // panel's key, which the constructor replaces.
        setApplyTranspenrencyPanel(false);
        setIgnoreEdges(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 7, 7));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        usernameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        usernameLabel.setText("Access Username:");

        usernameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        passwordLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        passwordLabel.setText("Access Password:");

        passwordField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the password field fires an action event, which actionPerformed routes
        // to the same submit path as the OK button.
        passwordField.addActionListener(this);

        questionLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Login to Continue");
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        forgotPassResetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        forgotPassResetButton.setText("Forgot Admin Password?");
        forgotPassResetButton.setToolTipText(L.say("Check Registration Email For Details", ""));
        forgotPassResetButton.setFocusable(false);
        forgotPassResetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        forgotPassResetButton.setOpaque(false);
        forgotPassResetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        forgotPassResetButton.addActionListener(this);
        jToolBar1.add(forgotPassResetButton);
        jToolBar1.add(cloudLogSeperator);

        remoteAuthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        remoteAuthButton.setText("Login With Cloud Admin");
        remoteAuthButton.setFocusable(false);
        remoteAuthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        remoteAuthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        remoteAuthButton.addActionListener(this);
        jToolBar1.add(remoteAuthButton);
        jToolBar1.add(reactivateButtonSeperator);

        reactivateButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        reactivateButton.setText("Re-Activate Now");
        reactivateButton.setToolTipText("After payment, click here to self-reactivate your store here");
        reactivateButton.setFocusable(false);
        reactivateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        reactivateButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        reactivateButton.addActionListener(this);
        jToolBar1.add(reactivateButton);

        // Hidden from the start so the pay options appear only when refreshView or a CLOUD_DOWN
        // event decides the license needs renewing.
        subscriptionBarPanel.setVisible(false);
        subscriptionBarPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        subscriptionBarPanel.setFloatable(false);
        subscriptionBarPanel.setOpaque(false);

        pay1monthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        pay1monthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        pay1monthButton.setText("<html><p align=\"center\"><b>Pay 1 Month</b></p></html>");
        pay1monthButton.setFocusable(false);
        pay1monthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pay1monthButton.setOpaque(false);
        pay1monthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pay1monthButton.addActionListener(this);
        subscriptionBarPanel.add(pay1monthButton);
        subscriptionBarPanel.add(filler1);

        pay3monthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        pay3monthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        pay3monthButton.setText("<html><p align=\"center\"><b>Pay 3 Months</b></p></html>");
        pay3monthButton.setFocusable(false);
        pay3monthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pay3monthButton.setOpaque(false);
        pay3monthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pay3monthButton.addActionListener(this);
        subscriptionBarPanel.add(pay3monthButton);
        subscriptionBarPanel.add(filler2);

        pay6monthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        pay6monthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        pay6monthButton.setText("<html><p align=\"center\"><b>Pay 6 Months</b></p></html>");
        pay6monthButton.setFocusable(false);
        pay6monthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pay6monthButton.setOpaque(false);
        pay6monthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pay6monthButton.addActionListener(this);
        subscriptionBarPanel.add(pay6monthButton);
        subscriptionBarPanel.add(filler3);

        pay12monthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        pay12monthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        pay12monthButton.setText("<html><p align=\"center\"><b>Pay 12 Months</b></p></html>");
        pay12monthButton.setToolTipText("Get 1 Month FREE");
        pay12monthButton.setFocusable(false);
        pay12monthButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pay12monthButton.setOpaque(false);
        pay12monthButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pay12monthButton.addActionListener(this);
        subscriptionBarPanel.add(pay12monthButton);

        signInCloudPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This fixed key is overwritten by the constructor with the color from the registry theme.
        signInCloudPanel.setThemeKey("99CC00");
        // Mouse events from the two rounded panels go to mouseEntered and mouseExited, which route
        // them by source.
        signInCloudPanel.addMouseListener(this);

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        okButton.setForeground(new java.awt.Color(255, 255, 255));
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        okButton.setMnemonic('u');
        // Initial text only; the constructor, resetLoginForm and enableAsLoginForm each replace
        // it.
        okButton.setText("<html>Login User</html>"); // NOI18N
        okButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        okButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        okButton.setPreferredSize(new java.awt.Dimension(103, 27));
        okButton.addActionListener(this);
        jToolBar9.add(okButton);

        // The OK toolbar fills the rounded sign-in panel, with a minimum width of 183 and a height
        // of 35.
        javax.swing.GroupLayout signInCloudPanelLayout = new javax.swing.GroupLayout(signInCloudPanel);
        signInCloudPanel.setLayout(signInCloudPanelLayout);
        signInCloudPanelLayout.setHorizontalGroup(
                signInCloudPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
        );
        signInCloudPanelLayout.setVerticalGroup(
                signInCloudPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        cancelSignInCloudPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelSignInCloudPanel.setThemeKey("282828");
        cancelSignInCloudPanel.addMouseListener(this);

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        cancelLoginButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        cancelLoginButton.setForeground(new java.awt.Color(255, 255, 255));
        cancelLoginButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelLoginButton.setMnemonic('u');
        cancelLoginButton.setText("<html>Cancel</html>"); // NOI18N
        cancelLoginButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cancelLoginButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        cancelLoginButton.setFocusable(false);
        cancelLoginButton.setOpaque(false);
        cancelLoginButton.setPreferredSize(new java.awt.Dimension(103, 27));
        cancelLoginButton.addActionListener(this);
        jToolBar10.add(cancelLoginButton);

        javax.swing.GroupLayout cancelSignInCloudPanelLayout = new javax.swing.GroupLayout(cancelSignInCloudPanel);
        cancelSignInCloudPanel.setLayout(cancelSignInCloudPanelLayout);
        cancelSignInCloudPanelLayout.setHorizontalGroup(
                cancelSignInCloudPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
        );
        cancelSignInCloudPanelLayout.setVerticalGroup(
                cancelSignInCloudPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Horizontally, labels share a right-aligned column of width 117 and the fields stretch
        // beside them; the OK and Cancel panels sit at the right edge, pushed there by a
        // zero-minimum gap.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(passwordLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(usernameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(usernameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1)
                .addComponent(subscriptionBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(signInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelSignInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: username row, password row, the message label (at least 71 high and the
        // only part that grows), the pay bar, a 19-pixel gap, the OK and Cancel panels side by
        // side, a separator and the bottom toolbar.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(usernameLabel)
                .addComponent(usernameField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(passwordLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subscriptionBarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(19, 19, 19)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(signInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelSignInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );

        // Default heading; enableAsLoginForm and setHeading replace it.
        headingLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key.png"))); // NOI18N
        headingLabel.setText("Provide User Authorization Details...");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(headingLabel)
                .addGap(7, 7, 7)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The gray panel fills this component in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Single entry point for all action events; each branch matches one component by reference and
     * calls its handler, so a component added as a listener without a branch here is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == passwordField) {
            passwordFieldActionPerformed(evt);
        } else if (evt.getSource() == forgotPassResetButton) {
            forgotPassResetButtonActionPerformed(evt);
        } else if (evt.getSource() == remoteAuthButton) {
            remoteAuthButtonActionPerformed(evt);
        } else if (evt.getSource() == reactivateButton) {
            reactivateButtonActionPerformed(evt);
        } else if (evt.getSource() == pay1monthButton) {
            pay1monthButtonActionPerformed(evt);
        } else if (evt.getSource() == pay3monthButton) {
            pay3monthButtonActionPerformed(evt);
        } else if (evt.getSource() == pay6monthButton) {
            pay6monthButtonActionPerformed(evt);
        } else if (evt.getSource() == pay12monthButton) {
            pay12monthButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelLoginButton) {
            cancelLoginButtonActionPerformed(evt);
        } else if (evt.getSource() == resetAdminButton) {
            resetAdminButtonActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    /**
     * Routes hover events from the two rounded button panels to their own handlers.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == signInCloudPanel) {
            signInCloudPanelMouseEntered(evt);
        } else if (evt.getSource() == cancelSignInCloudPanel) {
            cancelSignInCloudPanelMouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == signInCloudPanel) {
            signInCloudPanelMouseExited(evt);
        } else if (evt.getSource() == cancelSignInCloudPanel) {
            cancelSignInCloudPanelMouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * Enter in the password field submits exactly as if OK were clicked.
     */
    private void passwordFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_passwordFieldActionPerformed
        okButtonActionPerformed(evt);
    }//GEN-LAST:event_passwordFieldActionPerformed

    /**
     * Runs the admin account reset action through a new executor each time.
     */
    private void forgotPassResetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forgotPassResetButtonActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new HarmonyResetAdminAccountAction());
    }//GEN-LAST:event_forgotPassResetButtonActionPerformed

    /**
     * Switches to cloud admin login: the panel counts as cancelled so the caller does not use the
     * local entries, the host window is hidden, and the cloud login process runs in its own
     * dialog.
     */
    private void remoteAuthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remoteAuthButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CloudAdminLoginPlug plug = new CloudAdminLoginPlug();
        plug.setDialog(ops);
        // Set before the dialog runs so that cancelAction() already returns true by the time the
        // caller resumes.
        cancelled = true;
        // The host window is hidden before the cloud dialog opens, so the two are never shown
        // together.
        parentUI.setVisible(false);
        ops.runProcessAndClose(plug, true);
    }//GEN-LAST:event_remoteAuthButtonActionPerformed

    private void resetAdminButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetAdminButtonActionPerformed
    }//GEN-LAST:event_resetAdminButtonActionPerformed

    /**
     * Opens the one-month subscription page in the browser for the current license, then reveals
     * the re-activate button so the user can trigger reactivation after paying.
     */
    private void pay1monthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pay1monthButtonActionPerformed
        // Reads the id through getLicense() with no null check, unlike the CLOUD_DOWN handler.
        String licenseId = UIContext.get().getLicense().getDataExId();
        String imagepath = UIContext.get().getOnlineWebDashboardUrl();
        // When no dashboard URL is configured, a fixed default base is used.
        if (imagepath == null) {
            imagepath = "https://pos-portal.example/web/";
        }
        // The plan is chosen by the page name: for a license id of 42 this produces base +
        // "subscribe1?acc=42"; the 3, 6 and 12 month handlers differ only in that number.
        String path = imagepath + "subscribe1?acc=" + licenseId;
        System.out.println("Launching path: " + path);
        CommonProcessUtils.launchBrowser(path);
        // Shows re-activate with its separator and hides the separator after the cloud login
        // toggle, which changes how the bottom toolbar is split up.
        reactivateButton.setVisible(true);
        reactivateButtonSeperator.setVisible(true);
        cloudLogSeperator.setVisible(false);
    }//GEN-LAST:event_pay1monthButtonActionPerformed

    /**
     * Runs the subscription trigger process in a dialog, then hides the pay bar.
     */
    private void reactivateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reactivateButtonActionPerformed
        NiceDialogInteractionManager ad = new NiceDialogInteractionManager();
        ad.runProcessAndClose(new HarmonySubscriptionTriggerPlug(), false);
        subscriptionBarPanel.setVisible(false);
    }//GEN-LAST:event_reactivateButtonActionPerformed

    /**
     * Same steps as the one-month handler, with "subscribe3" as the page.
     */
    private void pay3monthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pay3monthButtonActionPerformed
        String licenseId = UIContext.get().getLicense().getDataExId();
        String imagepath = UIContext.get().getOnlineWebDashboardUrl();
        if (imagepath == null) {
            imagepath = "https://pos-portal.example/web/";
        }
        String path = imagepath + "subscribe3?acc=" + licenseId;
        CommonProcessUtils.launchBrowser(path);
        reactivateButton.setVisible(true);
        reactivateButtonSeperator.setVisible(true);
        cloudLogSeperator.setVisible(false);
    }//GEN-LAST:event_pay3monthButtonActionPerformed

    /**
     * Same steps as the one-month handler, with "subscribe6" as the page.
     */
    private void pay6monthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pay6monthButtonActionPerformed
        String licenseId = UIContext.get().getLicense().getDataExId();
        String imagepath = UIContext.get().getOnlineWebDashboardUrl();
        if (imagepath == null) {
            imagepath = "https://pos-portal.example/web/";
        }
        String path = imagepath + "subscribe6?acc=" + licenseId;
        CommonProcessUtils.launchBrowser(path);
        reactivateButton.setVisible(true);
        reactivateButtonSeperator.setVisible(true);
        cloudLogSeperator.setVisible(false);
    }//GEN-LAST:event_pay6monthButtonActionPerformed

    /**
     * Same steps as the one-month handler, with "subscribe12" as the page.
     */
    private void pay12monthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pay12monthButtonActionPerformed
        String licenseId = UIContext.get().getLicense().getDataExId();
        String imagepath = UIContext.get().getOnlineWebDashboardUrl();
        if (imagepath == null) {
            imagepath = "https://pos-portal.example/web/";
        }
        String path = imagepath + "subscribe12?acc=" + licenseId;
        CommonProcessUtils.launchBrowser(path);
        reactivateButton.setVisible(true);
        reactivateButtonSeperator.setVisible(true);
        cloudLogSeperator.setVisible(false);
    }//GEN-LAST:event_pay12monthButtonActionPerformed

    /**
     * Submit handler for both the OK button and Enter in the password field. It always records the
     * entries first, then either closes the window (capture mode) or attempts a login and reports
     * the result.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The map is filled before any checking, so even a failed login leaves these entries
        // readable through inputAfterSubmit.
        credentials.put("username", usernameField.getText());
        // The password char array is turned into a String so it can be stored in the string map.
        credentials.put("password", new String(passwordField.getPassword()));
        // Stored as the text "true" or "false" from the cloud-admin toggle.
        credentials.put("remote", remoteAuthButton.isSelected() + "");
        // In login mode the window stays open until a login succeeds, so the user can retry after
        // an error message.
        if (loginFormMode) {
            String username = credentials.get("username");
            String password = credentials.get("password");
            // A login is tried unless both fields are empty: "" and "" does nothing and leaves no
            // message, while "" with "x" still calls loginUser.
            if (username != null && password != null && !(username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                // The returned status picks the message below; only OK closes the host window.
                UIContext.LoginStatus key = UIContext.get().loginUser(username, password.toCharArray());
                // Read before the switch so the SUBSCRIPTION_DUE message can include the date.
                Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                switch (key) {
                    case DATABASE_ERROR:
                        questionLabel.setText(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Server or Database System or consult support", ""));
                        break;
                    case NOT_ACTIVATED:
                        questionLabel.setText(L.sayInHTML("Your Login Access Has Been De-Activated.", ""));
                        break;
                    case NOT_OPERATIONAL:
                        questionLabel.setText(L.sayInHTML("You Are Not An Operation Staff", ""));
                        break;
                    // Besides the message, this registers for CLOUD_UP again, so a later cloud
                    // reconnect hides the pay bar and tells the user they can log in.
                    case SUBSCRIPTION_DUE:
                        questionLabel.setText(L.sayInHTML("License Subscription Due since #1. Choose any of the options below and pay with your card to immediately reconnect. Offers only work on card payments", nextRenewalDate));
                        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
                        break;
                    // The only login result that marks the panel as not cancelled and hides the
                    // host window.
                    case OK:
                        questionLabel.setText(L.sayInHTML("Login OK", ""));
                        cancelled = false;
                        parentUI.setVisible(false);
                        break;
                    case SHOP_CLOSING_TIME_NOT_REACHED:
                        questionLabel.setText(L.sayInHTML("Shop Has Closed. Please Consult Admin", ""));
                        break;
                    case SHOP_OPENING_TIME_NOT_REACHED:
                        questionLabel.setText(L.sayInHTML("Shop Has Not Opened. Please Consult Admin", ""));
                        break;
                    case WRONG_KEY:
                        questionLabel.setText(L.sayInHTML("The Login Credentials is InValid. If You Have Forgotten your Credentials, Consult Admin", ""));
                        break;
                }
            }

        } else {
            // Capture mode: nothing is checked here; the caller reads the entries and decides.
            cancelled = false;
            parentUI.setVisible(false);
        }

    }//GEN-LAST:event_okButtonActionPerformed

    private void signInCloudPanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_signInCloudPanelMouseEntered
    }//GEN-LAST:event_signInCloudPanelMouseEntered

    private void signInCloudPanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_signInCloudPanelMouseExited
    }//GEN-LAST:event_signInCloudPanelMouseExited

    /**
     * Marks the panel as cancelled and hides the host window; the entries from any earlier submit
     * stay in the map.
     */
    private void cancelLoginButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelLoginButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelLoginButtonActionPerformed

    private void cancelSignInCloudPanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelSignInCloudPanelMouseEntered
    }//GEN-LAST:event_cancelSignInCloudPanelMouseEntered

    private void cancelSignInCloudPanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelSignInCloudPanelMouseExited
    }//GEN-LAST:event_cancelSignInCloudPanelMouseExited

    /**
     * Returns the live map, not a copy, so later submits change what a caller holding it sees.
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        return credentials;
    }

    /**
     * False until Cancel or cloud-admin login sets it; an approved submit and a successful login
     * set it back to false.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Writes the given text into the heading label through L.say with an "Access Required"
     * template.
     */
    public void setHeading(String question) {
        headingLabel.setText(L.say("Access Required:  #1", question));
    }

    /**
     * Same as setHeading but writes into the message label, using L.sayInHTML.
     */
    public void setQuestion(String question) {
        questionLabel.setText(L.sayInHTML("Access Required:  #1", question));
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Map<String, String> initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        // Must be called before the panel's buttons are used, since OK, Cancel and the cloud-admin
        // handler call setVisible on this window.
        this.parentUI = d;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JButton cancelLoginButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel cancelSignInCloudPanel;
    private javax.swing.JToolBar.Separator cloudLogSeperator;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler3;
    private javax.swing.JButton forgotPassResetButton;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JButton okButton;
    private FadePasswordTextField passwordField;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JButton pay12monthButton;
    private javax.swing.JButton pay1monthButton;
    private javax.swing.JButton pay3monthButton;
    private javax.swing.JButton pay6monthButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JToggleButton reactivateButton;
    private javax.swing.JToolBar.Separator reactivateButtonSeperator;
    private javax.swing.JToggleButton remoteAuthButton;
    private javax.swing.JToggleButton resetAdminButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel signInCloudPanel;
    /**
     * The pay-plan toolbar, shown or hidden from the license state by refreshView,
     * onUIEventPropagated and the reactivate handler.
     */
    private javax.swing.JToolBar subscriptionBarPanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeTextField usernameField;
    private javax.swing.JLabel usernameLabel;
    // End of variables declaration//GEN-END:variables

    @Override
    public Fadable formPanel() {
        // The panel itself is returned as the fadable form.
        return this;
    }

    /**
     * Wraps the given text in an HTML paragraph before putting it on the message label, so a long
     * message wraps instead of being cut off on one line.
     */
    public void updateQuestion(String question, String postTest) {
        questionLabel.setText("<html><p>"+question+"</p></html>");
    }

}

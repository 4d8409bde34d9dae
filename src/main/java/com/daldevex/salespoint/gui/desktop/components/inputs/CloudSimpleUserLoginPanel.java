/*
 * A Swing form that collects a cloud username and password for a dialog host through the
 * DataCapturingComponent contract. One shared instance is handed out by get or getPartReset, which
 * build it on first use and clear its fields under a lock. The host passes its window in through
 * setParentUI, shows it, and reads inputAfterSubmit and cancelAction once the window is hidden.
 * Pressing Enter in the password field or clicking connect copies both fields into the credentials
 * map. It then either checks them through UIContext.loginUser, writing the result into
 * questionLabel, or hides the window at once, depending on loginFormMode. Cancel hides the window
 * with cancelled set to true.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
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
 * The class is its own action and mouse listener, so each event type has one dispatcher that
 * routes by event source to a per-widget handler.
 */
public class CloudSimpleUserLoginPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Map<String, String>>, ActionListener, MouseListener {

    /**
     * The widgets are built before the map is created, and the same map object is then reused for
     * every submission for the life of the panel.
     */
    private CloudSimpleUserLoginPanel() {
        initComponents();
        credentials = new HashMap<>();
    }

    private CloudSimpleUserLoginPanel(boolean general) {
        initComponents();
        credentials = new HashMap<>();
    }
    /**
     * A single panel shared by every caller; it is created lazily by get or getPartReset and never
     * replaced afterwards.
     */
    private static CloudSimpleUserLoginPanel INSTANCE;
    /**
     * Guards creation and reset of INSTANCE, so two threads calling get together cannot both
     * construct a panel.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Only stored and returned by its setter and getter; nothing else in this class reads it.
     */
    private String messageAboutAction;
    /**
     * Chooses the path in connectToCloudButtonActionPerformed: true checks the credentials through
     * UIContext before closing, false closes straight away. Both reset methods set it to false.
     */
    private boolean loginFormMode;

    /**
     * Returns the shared panel with both text fields emptied and loginFormMode off. The lock is
     * held across the null check, creation and reset, and the finally block releases it even if
     * construction throws.
     */
    public static CloudSimpleUserLoginPanel get() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new CloudSimpleUserLoginPanel();
            }
            // The reset runs on every call, not only on creation, so a reused panel never shows
            // the previous user's typed values.
            INSTANCE.resetLoginForm();
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
        return INSTANCE;
    }

    /**
     * Same as get, but it keeps the username and clears only the password, so a user retrying with
     * the same account types only the password again.
     */
    public static CloudSimpleUserLoginPanel getPartReset() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new CloudSimpleUserLoginPanel();
            }
            INSTANCE.resetOnlyPassLoginForm();
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
        return INSTANCE;
    }

    public final void disableOtherInputs() {
    }

    /**
     * Clears both fields and turns off login checking. It does not touch cancelled or the
     * credentials map, so those keep the values from the last submission.
     */
    public void resetLoginForm() {
        loginFormMode = false;
        usernameField.setText("");
        passwordField.setText("");
    }

    /**
     * Leaves usernameField as it was; only the password text and loginFormMode are reset.
     */
    public void resetOnlyPassLoginForm() {
        loginFormMode = false;
        passwordField.setText("");
    }

    public String getMessageAboutAction() {
        return messageAboutAction;
    }

    /**
     * Puts keyboard focus in the username field so the user can type as soon as the form is shown.
     */
    @Override
    public void refreshView() {
        usernameField.requestFocus();
        usernameField.requestFocusInWindow();
    }

    public void setMessageAboutAction(String messageAboutAction) {
        this.messageAboutAction = messageAboutAction;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        usernameLabel = new javax.swing.JLabel();
        usernameField = new FadeTextField();
        passwordLabel = new javax.swing.JLabel();
        passwordField = new FadePasswordTextField();
        questionLabel = new javax.swing.JLabel();
        signInCloudPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        connectToCloudButton = new javax.swing.JButton();
        cancelSignInCloudPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        cancelLoginButton = new javax.swing.JButton();
        questionLabel1 = new javax.swing.JLabel();
        headingLabel = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreEdges(true);
        setThemeKey("F9F9F9");

        // A 7-pixel empty border on every side sets the margin between the outer gray panel and
        // its contents.
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 7, 7));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        usernameLabel.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        usernameLabel.setText("Cloud Username:");

        usernameField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        passwordLabel.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        passwordLabel.setText("Cloud Password:");

        passwordField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        // Pressing Enter in the password field fires an action event; actionPerformed sends it to
        // the same submit path as the connect button.
        passwordField.addActionListener(this);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel.setText("Login to Continue");
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        signInCloudPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        signInCloudPanel.setThemeKey("F67321");
        // The listener is on the rounded panel, not the button, so hover over the coloured area
        // reaches mouseEntered and mouseExited, which route it by source.
        signInCloudPanel.addMouseListener(this);

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        connectToCloudButton.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        connectToCloudButton.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath. If the image is absent, getResource yields null
        // and the ImageIcon constructor throws, so the form cannot be built.
        connectToCloudButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        connectToCloudButton.setMnemonic('u');
        connectToCloudButton.setText("<html>Connect To Cloud</html>");
        connectToCloudButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        connectToCloudButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // A non-focusable button leaves focus in the text field when clicked, so a later Enter
        // still reaches the password field's action listener.
        connectToCloudButton.setFocusable(false);
        connectToCloudButton.setOpaque(false);
        connectToCloudButton.setPreferredSize(new java.awt.Dimension(103, 27));
        connectToCloudButton.addActionListener(this);
        jToolBar9.add(connectToCloudButton);

        // The toolbar fills the rounded panel: its preferred size is 183 by 35 pixels, and
        // Short.MAX_VALUE as the maximum lets it stretch with the panel.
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

        cancelLoginButton.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        cancelLoginButton.setForeground(new java.awt.Color(255, 255, 255));
        cancelLoginButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelLoginButton.setMnemonic('u');
        cancelLoginButton.setText("<html>Cancel</html>");
        cancelLoginButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cancelLoginButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        cancelLoginButton.setFocusable(false);
        cancelLoginButton.setOpaque(false);
        cancelLoginButton.setPreferredSize(new java.awt.Dimension(103, 27));
        cancelLoginButton.addActionListener(this);
        jToolBar10.add(cancelLoginButton);

        // Same arrangement as the connect panel, but with a preferred width of 113 pixels to fit
        // the shorter Cancel text.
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

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_2_11")
        );
        questionLabel1.setText("Requires Internet Connectivity");
        questionLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // Horizontally, both labels sit in a right-aligned 117-pixel column beside fields that
        // prefer 234 pixels and stretch. A leading gap with zero minimum and unbounded maximum
        // pushes the two button panels to the right edge.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(passwordLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(usernameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(usernameField, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                            .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(signInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelSignInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(questionLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, each field row is a fixed 30 pixels aligned on the label baseline. The two
        // message labels absorb spare height, and a fixed 28-pixel gap separates them from the
        // button row.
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
                .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(28, 28, 28)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(signInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelSignInCloudPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png")));
        headingLabel.setText("Provide Your Cloud Admin Login");

        // The heading sits directly on top with no gap above it and 7 pixels below, and the plain
        // panel takes any extra height.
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

        // The gray panel fills this panel in both directions, so the panel's size passes straight
        // through to the form.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    /**
     * Routing compares event sources by identity against the three widgets that registered this
     * listener; an event from any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == passwordField) {
            passwordFieldActionPerformed(evt);
        } else if (evt.getSource() == connectToCloudButton) {
            connectToCloudButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelLoginButton) {
            cancelLoginButtonActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    /**
     * Only the two rounded panels registered this listener, so only their hover events are passed
     * on.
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
    private javax.swing.JButton cancelLoginButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel cancelSignInCloudPanel;
    private javax.swing.JButton connectToCloudButton;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar9;
    private FadePasswordTextField passwordField;
    private javax.swing.JLabel passwordLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel signInCloudPanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeTextField usernameField;
    private javax.swing.JLabel usernameLabel;
    /**
     * Holds keys "username" and "password", overwritten on each submit and returned as the same
     * object by inputAfterSubmit. Because the panel is shared, a caller keeping this map sees
     * values from later submissions.
     */
    private Map<String, String> credentials;
    private boolean remoteAuthMode;

    /**
     * Enter in the password field behaves exactly like clicking connect.
     */
    private void passwordFieldActionPerformed(ActionEvent evt) {
        connectToCloudButtonActionPerformed(evt);
    }

    /**
     * Both values go into the map before the mode check, so the host can read them even when the
     * window closes without verification.
     */
    private void connectToCloudButtonActionPerformed(ActionEvent evt) {
        credentials.put("username", usernameField.getText());
        // getPassword returns a char array, which is turned into a String here so it fits the
        // string map.
        credentials.put("password", new String(passwordField.getPassword()));
        if (loginFormMode) {
            String username = credentials.get("username");
            String password = credentials.get("password");
            // Submission stops silently only when both fields are empty. For example, an empty
            // username with password "x" still goes on to loginUser, and the status it returns is
            // shown.
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return;
            }

            // The license renewal date is fetched on every login attempt but is only used by the
            // SUBSCRIPTION_DUE message.
            UIContext.LoginStatus key = UIContext.get().loginUser(username, password.toCharArray());
            Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();

            // Each status writes its own message into questionLabel. Only OK hides the window,
            // with cancelled false; every other listed status keeps the form open for another try.
            // A status with no case leaves the label unchanged.
            switch (key) {
                case DATABASE_ERROR:
                    questionLabel.setText(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Data System or consult support", ""));
                    break;
                case NOT_ACTIVATED:
                    questionLabel.setText(L.sayInHTML("Your Login Access Has Been De-Activated.", ""));
                    break;
                case NOT_OPERATIONAL:
                    questionLabel.setText(L.sayInHTML("You Are Not An Operation Staff", ""));
                    break;
                case SUBSCRIPTION_DUE:
                    // The renewal date is passed as the argument for the #1 placeholder in this
                    // message.
                    questionLabel.setText(L.sayInHTML("License Subscription Due. Please Contact Account Officer : #1", nextRenewalDate));
                    break;
                case OK:
                    questionLabel.setText(L.sayInHTML("Login OK", ""));
                    cancelled = false;
                    // parentUI must have been set through setParentUI before the user submits;
                    // with it still null, this line throws and the dialog stays open.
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
        } else {
            // With login checking off, the form closes on any input, even two empty fields, and
            // the host receives the raw values from the map.
            cancelled = false;
            parentUI.setVisible(false);
        }
    }

    private void signInCloudPanelMouseEntered(MouseEvent evt) {
    }

    private void signInCloudPanelMouseExited(MouseEvent evt) {
    }

    /**
     * Cancel does not clear the map, so inputAfterSubmit still returns whatever the last submit
     * stored.
     */
    private void cancelLoginButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void cancelSignInCloudPanelMouseEntered(MouseEvent evt) {

    }

    private void cancelSignInCloudPanelMouseExited(MouseEvent evt) {
    }
    /**
     * Starts false, becomes true only on cancel, and is set back to false only by a successful or
     * unchecked submit. The reset methods leave it alone, so a previous cancel persists until the
     * next submit.
     */
    private boolean cancelled;
    /**
     * The dialog window that submit and cancel hide; its visibility is the signal the host waits
     * on.
     */
    private Window parentUI;

    /**
     * Returns the live shared map, not a snapshot.
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        return credentials;
    }

    /**
     * Tells the host whether the last close came from the Cancel button.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Replaces the heading label's text, with the given text passed as the argument for the
     * "Access Required" message.
     */
    public void setHeading(String question) {
        headingLabel.setText(L.say("Access Required:  #1", question));
    }

    /**
     * Writes into questionLabel, the same label that login results overwrite, so a later submit
     * replaces this text.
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

    /**
     * Must be called before the form is shown, because submit and cancel both hide this window.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * The panel returns itself, so the host fades and shows this same component.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wraps the given text in an HTML paragraph so the label renders it as HTML, replacing any
     * earlier question or login message.
     */
    public void updateQuestion(String question, String postTest) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}

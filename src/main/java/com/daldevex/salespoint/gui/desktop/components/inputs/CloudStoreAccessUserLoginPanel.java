/*
 * Builds a single shared Swing form that collects a store username, password and store ID and
 * hands them back through the DataCapturingComponent contract. Callers get the panel from get(),
 * give it a window through setParentUI and show that window. The connect button, or an action
 * event from the password field, copies the three fields into a shared map, clears the cancelled
 * flag and hides the window. The cancel button sets the flag and hides the window. The caller then
 * reads cancelAction() and inputAfterSubmit() to decide what to do, after optionally setting
 * heading and question texts before showing.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The panel registers itself as the action listener for its password field and both buttons, and
 * as the mouse listener for both button panels, so every event goes through the dispatch methods
 * below.
 */
public class CloudStoreAccessUserLoginPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Map<String, String>>, ActionListener, MouseListener {

    /**
     * Created lazily by get() and reused for the life of the program, so field text and the
     * credentials map carry over between uses unless reset.
     */
    private static CloudStoreAccessUserLoginPanel INSTANCE;

    /**
     * Private so that instances come from get(). The widgets are built before the map, which is
     * safe because the map is first touched only when a button is used.
     */
    private CloudStoreAccessUserLoginPanel() {
        initComponents();
        credentials = new HashMap<>();
    }

    private CloudStoreAccessUserLoginPanel(boolean general) {
        initComponents();
        credentials = new HashMap<>();
    }
    /**
     * Static so every call to get() shares it; holding it while checking INSTANCE keeps two
     * threads from each seeing null and building separate panels.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Kept only for callers through the getter and setter; nothing in this panel displays it.
     */
    private String messageAboutAction;

    /**
     * Each call resets the login form, even when the instance already exists, so a caller always
     * starts with an empty username and password.
     */
    public static CloudStoreAccessUserLoginPanel get() {
        try {
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new CloudStoreAccessUserLoginPanel();
            }
            INSTANCE.resetLoginForm();
        } catch (Exception ex) {

        } finally {
            // Released in finally so an exception during creation or reset cannot leave the lock
            // held and block later calls.
            lock.unlock();
        }
        return INSTANCE;
    }

    @Override
    public void resetPanel() {

    }

    public final void disableOtherInputs() {

    }
    private boolean loginFormMode;

    /**
     * Only the username and password fields are emptied. The store ID field, the credentials map
     * and the cancelled flag keep their values from the last use.
     */
    public void resetLoginForm() {

        loginFormMode = false;
        usernameField.setText("");
        passwordField.setText("");
    }
    /**
     * One map for the whole life of the panel. Each submit overwrites the keys "username",
     * "password" and "storeid" instead of creating a new map.
     */
    private Map<String, String> credentials;
    private boolean remoteAuthMode;
    /**
     * Starts false. It becomes true on cancel and false again on submit, so it reflects only the
     * last button used.
     */
    private boolean cancelled;
    /**
     * Both button handlers call setVisible on this window, so setParentUI must be called before
     * either button is used or the handler throws a NullPointerException.
     */
    private Window parentUI;

    public String getMessageAboutAction() {
        return messageAboutAction;
    }

    @Override
    public void refreshView() {
        // Both focus requests target the username field so typing starts there when the form is
        // shown.
        usernameField.requestFocus();
        usernameField.requestFocusInWindow();
    }

    public void setMessageAboutAction(String messageAboutAction) {
        this.messageAboutAction = messageAboutAction;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any is configured, because the layout code further
        // down refers to every one of them.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        usernameLabel = new JLabel();
        usernameField = new FadeTextField();
        passwordLabel = new JLabel();
        passwordField = new FadePasswordTextField();
        questionLabel = new JLabel();
        attendantsButtonPanel = new RoundedBlackPanel();
        jToolBar9 = new JToolBar();
        connectToCloudButton = new JButton();
        attendantsButtonPanel1 = new RoundedBlackPanel();
        jToolBar10 = new JToolBar();
        cancelLoginButton = new JButton();
        usernameLabel1 = new JLabel();
        storeIdField = new FadeTextField();
        headingLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreEdges(true);
        setThemeKey("F9F9F9"); // NOI18N
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        usernameLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        usernameLabel.setText("Store Username:");

        usernameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        passwordLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        passwordLabel.setText("Store Password:");

        passwordField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Action events from this field go to actionPerformed, which submits the form exactly as
        // the connect button does.
        passwordField.addActionListener(this);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setText("Login to Continue");
        questionLabel.setVerticalAlignment(SwingConstants.TOP);

        attendantsButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel.setThemeKey("F67321"); // NOI18N
        // Hover events on this panel, and on the cancel panel below, reach mouseEntered and
        // mouseExited, which pass them to per-panel handlers.
        attendantsButtonPanel.addMouseListener(this);

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        connectToCloudButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        connectToCloudButton.setForeground(new Color(255, 255, 255));
        // If this image is not on the classpath, getResource returns null and building the
        // ImageIcon throws, so the panel cannot be built.
        connectToCloudButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        connectToCloudButton.setMnemonic('u');
        connectToCloudButton.setText("<html>Access Store Info</html>");
        connectToCloudButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        connectToCloudButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // A non-focusable button leaves keyboard focus in the text fields when it is clicked.
        connectToCloudButton.setFocusable(false);
        connectToCloudButton.setOpaque(false);
        connectToCloudButton.setPreferredSize(new Dimension(103, 27));
        connectToCloudButton.addActionListener(this);
        jToolBar9.add(connectToCloudButton);

        GroupLayout attendantsButtonPanelLayout = new GroupLayout(attendantsButtonPanel);
        attendantsButtonPanel.setLayout(attendantsButtonPanelLayout);
        // The toolbar fills its rounded panel, starting at 183 by 35 pixels and free to grow in
        // both directions.
        attendantsButtonPanelLayout.setHorizontalGroup(attendantsButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar9, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE));
        attendantsButtonPanelLayout.setVerticalGroup(attendantsButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE));

        attendantsButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel1.setThemeKey("282828"); // NOI18N
        attendantsButtonPanel1.addMouseListener(this);

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        cancelLoginButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelLoginButton.setForeground(new Color(255, 255, 255));
        cancelLoginButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelLoginButton.setMnemonic('u');
        cancelLoginButton.setText("<html>Cancel</html>");
        cancelLoginButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cancelLoginButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        cancelLoginButton.setFocusable(false);
        cancelLoginButton.setOpaque(false);
        cancelLoginButton.setPreferredSize(new Dimension(103, 27));
        cancelLoginButton.addActionListener(this);
        jToolBar10.add(cancelLoginButton);

        GroupLayout attendantsButtonPanel1Layout = new GroupLayout(attendantsButtonPanel1);
        attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
        attendantsButtonPanel1Layout.setHorizontalGroup(attendantsButtonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE));
        attendantsButtonPanel1Layout.setVerticalGroup(attendantsButtonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE));

        usernameLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        usernameLabel1.setText("Store ID:");

        storeIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Each label column is fixed at 117 pixels and trailing-aligned, so the three input fields
        // line up. The fields start at 328 pixels and stretch. In the button row, a zero-minimum
        // flexible gap pushes the connect and cancel panels to the right edge.
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                   .addComponent(passwordLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                                   .addComponent(usernameLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                   .addComponent(usernameField, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                                                   .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                 .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                 .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                          .addGap(0, 0, Short.MAX_VALUE)
                                          .addComponent(attendantsButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addComponent(attendantsButtonPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                 .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                          .addComponent(usernameLabel1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addComponent(storeIdField, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)))
                        .addContainerGap()));
        // The username, password and store ID rows are baseline-aligned, with fields 30 pixels
        // high. The question label starts at 104 pixels and absorbs any extra height, which keeps
        // the buttons at the bottom.
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                 .addComponent(usernameLabel)
                                 .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                 .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                 .addComponent(passwordLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                 .addComponent(usernameLabel1)
                                 .addComponent(storeIdField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(attendantsButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(attendantsButtonPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png"))); // NOI18N
        headingLabel.setText("Provide Your Cloud Admin Login");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The heading sits flush at the top, then a 7 pixel gap, then the form panel, which takes
        // all remaining height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(headingLabel)
                        .addGap(7, 7, 7)
                        .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The gray wrapper fills this panel in both directions, so resizing the host window
        // resizes the whole form.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // Sources are matched by identity. An event from any other source is ignored.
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

    @Override
    public void mouseEntered(MouseEvent evt) {

        // The mouse events come only from the two rounded button panels. The click, press and
        // release callbacks do nothing.
        if (evt.getSource() == attendantsButtonPanel) {
            attendantsButtonPanelMouseEntered(evt);
        } else if (evt.getSource() == attendantsButtonPanel1) {
            attendantsButtonPanel1MouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {

        if (evt.getSource() == attendantsButtonPanel) {
            attendantsButtonPanelMouseExited(evt);
        } else if (evt.getSource() == attendantsButtonPanel1) {
            attendantsButtonPanel1MouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {

    }

    @Override
    public void mouseReleased(MouseEvent evt) {

    }

    /**
     * Routes the password field's action to the same submit path as the connect button.
     */
    private void passwordFieldActionPerformed(ActionEvent evt) {
        connectToCloudButtonActionPerformed(evt);

    }

    /**
     * The password's char array is turned into a String for the map. cancelled is reset so an
     * earlier cancel does not carry over. Hiding the parent window ends the interaction; if it is
     * a modal dialog, the code that showed it resumes.
     */
    private void connectToCloudButtonActionPerformed(ActionEvent evt) {
        credentials.put("username", usernameField.getText());
        credentials.put("password", new String(passwordField.getPassword()));
        credentials.put("storeid", storeIdField.getText());
        cancelled = false;
        parentUI.setVisible(false);

    }

    private void attendantsButtonPanelMouseEntered(MouseEvent evt) {

    }

    private void attendantsButtonPanelMouseExited(MouseEvent evt) {
    }

    /**
     * The credentials map is left as it was, so inputAfterSubmit may still return values from an
     * earlier submit. Callers should check cancelAction first.
     */
    private void cancelLoginButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);

    }

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {
    }

    /**
     * Rounded panel holding the toolbar with the connect button. The next field holds the cancel
     * button.
     */
    private RoundedBlackPanel attendantsButtonPanel;
    private RoundedBlackPanel attendantsButtonPanel1;
    private JButton cancelLoginButton;
    private JButton connectToCloudButton;
    private JLabel headingLabel;
    private JToolBar jToolBar10;
    private JToolBar jToolBar9;
    private FadePasswordTextField passwordField;
    private JLabel passwordLabel;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private FadeTextField storeIdField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeTextField usernameField;
    private JLabel usernameLabel;
    private JLabel usernameLabel1;

    /**
     * Returns the same map object on every call. It is empty until the first submit and is
     * overwritten by later submits.
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        return credentials;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Passes the question as the only argument to the "Access Required" template and replaces the
     * heading's initial text.
     */
    public void setHeading(String question) {

        headingLabel.setText(L.say("Access Required:  #1", new String[]{question}));
    }

    public void setQuestion(String question) {

        // Uses the HTML form of the same template for the question label, so it shares wording
        // with setHeading.
        questionLabel.setText(L.sayInHTML("Access Required:  #1", new Object[]{question}));
    }

    @Override
    public void initResources(Map<String, String> initModel) {

    }

    @Override
    public void setParentUI(Window parent) {
        // Must be called before the form's buttons are used, since both handlers hide this window.
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is returned as the content the caller shows.
        return this;
    }

    public void updateQuestion(String question, String postTest) {

        // Wrapping the text in HTML makes the label render it as HTML, so long text can wrap. The
        // text is inserted as given, so any markup in it is interpreted. It replaces whatever
        // setQuestion set.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}

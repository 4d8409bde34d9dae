/*
 * Lets a touch-screen user pick an account from a user list and type a code on an embedded number
 * pad. It then either hands the chosen username and typed password back to the caller or, in
 * login-form mode, logs in through UIContext. A single shared instance is created lazily behind a
 * lock. The user list is filled by refreshView or one of the set... methods, each replacing the
 * previous list, and refreshView also binds the number pad to this panel. Button and field events
 * go through actionPerformed to the login or cancel handlers, which set the cancelled flag and
 * close. inputAfterSubmit returns the credentials map filled on the last login attempt.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.salespoint.GenericEmbeddedNumPad;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class TouchUserAuthenticationPanel extends RoundedBlackPanel implements DataCapturingComponent<Map<String, String>>, ComponentListener,
        GenericEmbeddedNumPad.GenericInputPadListener, ActionListener, MouseListener {

    /**
     * When true, the login handler authenticates the chosen user itself and closes only on
     * success. When false, it closes as soon as a user is chosen and leaves checking the
     * credentials to whoever reads inputAfterSubmit. The constructor starts it as false.
     */
    private boolean loginFormMode;
    /**
     * Lazily created single instance, returned by get().
     */
    private static TouchUserAuthenticationPanel INSTANCE;

    /**
     * Private so instances come only from get(). The credentials map is created after
     * initComponents, and that one map is reused by every later login attempt.
     */
    private TouchUserAuthenticationPanel() {
        initComponents();
        credentials = new HashMap<String, String>();
        this.loginFormMode = false;
        userListChoiceTable.setWindowTitle("Please Select A User Account", "locked32.png");
    }

    /**
     * Guards the check-then-create in get(), so two threads calling it at once cannot each build a
     * panel.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * Returns the shared panel, building it on first use. If the constructor throws, the exception
     * is swallowed, INSTANCE stays null and null is returned, so the next call tries again. The
     * lock is released in finally on both paths.
     */
    public static TouchUserAuthenticationPanel get() {
        try {
            lock.lock();
            if (INSTANCE == null)
                INSTANCE = new TouchUserAuthenticationPanel();
        } catch (Exception ex) {
        } finally {
            lock.unlock();
        }
        return INSTANCE;
    }

    @Override
    public void onQuantityFieldUpdate(String number) {
        this.passwordField.setText((number));
    }

    public void setTitle(String title) {
    }

    /**
     * Holds the keys "username" and "password" from the latest login attempt. The same map is
     * overwritten on each attempt, returned as is by inputAfterSubmit, and not cleared by
     * cancelling.
     */
    private Map<String, String> credentials;

    /**
     * Restricts the list to the single account returned by LoadAdminUserOperation. The row height
     * of 60 is set before the list is loaded, as in the other list setters.
     */
    public final void setAdminOnly() {
        UserKeys admin = new LoadAdminUserOperation().operate();
        List<UserKeys> users = new ArrayList<>();
        users.add(admin);
        this.userListChoiceTable.updateRowHeight(60);
        this.userListChoiceTable.setList(users);
    }

    /**
     * Shows the admin and sales accounts. Like the other list setters, it replaces the current
     * list, and a later refreshView replaces it again.
     */
    public final void setAdminAndSalesOnly() {
        List<UserKeys> users = (List) new LoadAdminUserOperation.LoadAdminAndSalesUserOperation().operate();
        this.userListChoiceTable.updateRowHeight(60);
        this.userListChoiceTable.setList(users);
    }

    /**
     * Loads the users that ListUserWithRolesKey returns for the given role names.
     */
    public final void setRoles(String[] role) {
        List<UserKeys> users = (List) new ListUserKeysOperation.ListUserWithRolesKey(role).operate();
        this.userListChoiceTable.updateRowHeight(60);
        this.userListChoiceTable.setList(users);
    }

    /**
     * Loads the users that ListUserWithRoleKey returns for one role name.
     */
    public final void setRoles(UserKeys selected, String role) {
        List<UserKeys> users = (List) new ListUserKeysOperation.ListUserWithRoleKey(role).operate();
        this.userListChoiceTable.updateRowHeight(60);
        this.userListChoiceTable.setList(users);
    }

    @Override
    public void refreshView() {
        this.genericEmbeddedNumPad1.setListener(this);

        List<UserKeys> users = (List) new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
        this.userListChoiceTable.updateRowHeight(60);
        this.userListChoiceTable.setList(users);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        questionLabel = new JLabel();
        // Taken from GenericEmbeddedNumPad.get() rather than constructed. The panel registers
        // itself as the pad's listener in refreshView, not here.
        genericEmbeddedNumPad1 = GenericEmbeddedNumPad.get();
        userListChoiceTable = new SimpleUserSpreadTableViewObjectInputForm();
        attendantsButtonPanel = new RoundedBlackPanel();
        jToolBar9 = new JToolBar();
        logInUserButton = new JButton();
        passwordField = new FadePasswordTextField();
        passwordLabel = new JLabel();
        exitAppButtonPanel = new RoundedBlackPanel();
        jToolBar13 = new JToolBar();
        cancelLoginButton = new JButton();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        questionLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Login to Continue");
        questionLabel.setVerticalAlignment(SwingConstants.TOP);

        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setThemeKey("F7F7F7");
        // Registers for component events so componentShown can forward to formComponentShown.
        addComponentListener(this);

        attendantsButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel.setThemeKey("F67321");
        attendantsButtonPanel.addMouseListener(this);

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        logInUserButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        logInUserButton.setForeground(new Color(255, 255, 255));
        logInUserButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/locked32.png"))); // NOI18N
        logInUserButton.setMnemonic('u');
        logInUserButton.setText("<html>Log In Now</html>");
        logInUserButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        logInUserButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        logInUserButton.setFocusable(false);
        logInUserButton.setOpaque(false);
        logInUserButton.setPreferredSize(new Dimension(103, 27));
        // The login button, the password field and the cancel button all share actionPerformed as
        // their listener, which tells them apart by event source.
        logInUserButton.addActionListener(this);
        jToolBar9.add(logInUserButton);

        GroupLayout attendantsButtonPanelLayout = new GroupLayout(attendantsButtonPanel);
        attendantsButtonPanel.setLayout(attendantsButtonPanelLayout);
        attendantsButtonPanelLayout.setHorizontalGroup(
                attendantsButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar9, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
        );
        attendantsButtonPanelLayout.setVerticalGroup(
                attendantsButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        passwordField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_24"));
        passwordField.addActionListener(this);

        passwordLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        passwordLabel.setText("Access Code or Password");

        exitAppButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        exitAppButtonPanel.setThemeKey("282828");
        exitAppButtonPanel.addMouseListener(this);

        jToolBar13.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        cancelLoginButton.setBackground(new Color(247, 247, 247));
        cancelLoginButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        cancelLoginButton.setForeground(new Color(255, 255, 255));
        cancelLoginButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        cancelLoginButton.setText("<html>Cancel </html>");
        cancelLoginButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        cancelLoginButton.setFocusable(false);
        cancelLoginButton.setOpaque(false);
        cancelLoginButton.addActionListener(this);
        jToolBar13.add(cancelLoginButton);

        GroupLayout exitAppButtonPanelLayout = new GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
        exitAppButtonPanelLayout.setHorizontalGroup(
                exitAppButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar13, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );
        exitAppButtonPanelLayout.setVerticalGroup(
                exitAppButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The user table takes the full width and all spare height at the top. Below it, the pad,
        // fixed at 281 by 231, sits beside the label, password field and button row, which keep a
        // gap of 117 under them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(genericEmbeddedNumPad1, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(attendantsButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(exitAppButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(passwordLabel, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 4, Short.MAX_VALUE))
                                        .addComponent(userListChoiceTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(userListChoiceTable, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(questionLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(passwordLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(attendantsButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exitAppButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGap(117, 117, 117))
                                        .addComponent(genericEmbeddedNumPad1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE))
                                .addGap(1, 1, 1))
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Dispatches by identity of the event source; events from any other source are ignored.
        if (evt.getSource() == logInUserButton) {
            logInUserButtonActionPerformed(evt);
        } else if (evt.getSource() == passwordField) {
            // An action on the password field runs the same path as pressing the login button.
            passwordFieldActionPerformed(evt);
        } else if (evt.getSource() == cancelLoginButton) {
            cancelLoginButtonActionPerformed(evt);
        }
    }

    @Override
    public void componentHidden(ComponentEvent evt) {
    }

    @Override
    public void componentMoved(ComponentEvent evt) {
    }

    @Override
    public void componentResized(ComponentEvent evt) {
    }

    @Override
    public void componentShown(ComponentEvent evt) {
        // Only show events for this panel itself are forwarded.
        if (evt.getSource() == this) {
            formComponentShown(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == attendantsButtonPanel) {
            attendantsButtonPanelMouseEntered(evt);
        } else if (evt.getSource() == exitAppButtonPanel) {
            exitAppButtonPanelMouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == attendantsButtonPanel) {
            attendantsButtonPanelMouseExited(evt);
        } else if (evt.getSource() == exitAppButtonPanel) {
            exitAppButtonPanelMouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }
    // </editor-fold>//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
    }//GEN-LAST:event_formComponentShown

    private void logInUserButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_logInUserButtonActionPerformed
        // Without a selected user nothing is stored: the prompt asks for a user and the
        // credentials map keeps its previous contents.
        UserKeys user = this.userListChoiceTable.getSelectedItem();
        if (user == null) {
            this.questionLabel.setText(L.sayInHTML("Choose an authorized user", new Object[]{""}));
            return;
        }
        // The username comes from the chosen row and the password from the field's characters. The
        // field is cleared right after, so the code is not left showing whether or not the login
        // that follows succeeds.
        credentials.put("username", user.getUsername());
        credentials.put("password", new String(this.passwordField.getPassword()));
        this.passwordField.setText("");
        if (this.loginFormMode) {
            String username = credentials.get("username");
            String password = credentials.get("password");
            // The attempt needs both values non-null and at least one of them non-empty. For
            // example, user "ANN" with an empty password still goes to loginUser, while both empty
            // skips it and leaves the label unchanged.
            if (username != null && password != null && ( (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase("")))) {
                UIContext.LoginStatus key = UIContext.get().loginUser(username, password.toCharArray());
                // The renewal date is read before the switch on every attempt but only fills the
                // #1 placeholder of the subscription message.
                Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                // Each status only changes the prompt text and leaves the panel open for another
                // try, except OK, which clears the cancelled flag and closes. A status without a
                // case here leaves the label as it was.
                switch (key) {
                    case DATABASE_ERROR:
                        this.questionLabel.setText(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Data System or consult support", new Object[]{""}));
                        break;
                    case NOT_ACTIVATED:
                        this.questionLabel.setText(L.sayInHTML("Your Login Access Has Been De-Activated.", new Object[]{""}));
                        break;
                    case NOT_OPERATIONAL:
                        this.questionLabel.setText(L.sayInHTML("You Are Not An Operation Staff", new Object[]{""}));
                        break;
                    case SUBSCRIPTION_DUE:
                        this.questionLabel.setText(L.sayInHTML("License Subscription Due. Please Contact Account Officer : #1", new Object[]{nextRenewalDate}));
                        break;
                    case OK:
                        this.questionLabel.setText(L.sayInHTML("Login OK", new Object[]{""}));
                        this.setCancelled(false);
                        this.close();
                        break;
                    case SHOP_CLOSING_TIME_NOT_REACHED:
                        this.questionLabel.setText(L.sayInHTML("Shop Has Closed. Please Consult Admin", new Object[]{""}));
                        break;
                    case SHOP_OPENING_TIME_NOT_REACHED:
                        this.questionLabel.setText(L.sayInHTML("Shop Has Not Opened. Please Consult Admin", new Object[]{""}));
                        break;
                    case WRONG_KEY:
                        this.questionLabel.setText(L.sayInHTML("The Login Credentials is InValid. If You Have Forgotten your Credentials, Consult Admin", new Object[]{""}));
                        break;
                }
            }
        } else {
            // Outside login-form mode a selected user is enough: the panel closes as accepted, and
            // checking the password is left to the caller via inputAfterSubmit.
            this.setCancelled(false);
            this.close();
        }
    }//GEN-LAST:event_logInUserButtonActionPerformed

    private void attendantsButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseEntered
    }//GEN-LAST:event_attendantsButtonPanelMouseEntered

    private void attendantsButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseExited
    }//GEN-LAST:event_attendantsButtonPanelMouseExited

    private void passwordFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_passwordFieldActionPerformed
        logInUserButtonActionPerformed(evt);
    }//GEN-LAST:event_passwordFieldActionPerformed

    private void cancelLoginButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelLoginButtonActionPerformed
        // Marks the panel cancelled before closing, so the caller can tell this apart from an
        // accepted submit. Credentials from an earlier attempt stay in the map.
        this.setCancelled(true);
        this.close();
    }//GEN-LAST:event_cancelLoginButtonActionPerformed

    private void exitAppButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseEntered
    }//GEN-LAST:event_exitAppButtonPanelMouseEntered

    private void exitAppButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseExited
    }//GEN-LAST:event_exitAppButtonPanelMouseExited

    @Override
    public void resetPanel() {
    }

    @Override
    public Map<String, String> inputAfterSubmit() {
        // Returns the live map, not a copy, so later login attempts change what a caller already
        // holds.
        return credentials;
    }

    @Override
    public void initResources(Map<String, String> initModel) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private RoundedBlackPanel attendantsButtonPanel;
    private JButton cancelLoginButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private RoundedBlackPanel exitAppButtonPanel;
    private GenericEmbeddedNumPad genericEmbeddedNumPad1;
    private JSeparator jSeparator1;
    private JToolBar jToolBar13;
    private JToolBar jToolBar9;
    private JButton logInUserButton;
    private FadePasswordTextField passwordField;
    private JLabel passwordLabel;
    private JLabel questionLabel;
    private SimpleUserSpreadTableViewObjectInputForm userListChoiceTable;
    // End of variables declaration//GEN-END:variables
}

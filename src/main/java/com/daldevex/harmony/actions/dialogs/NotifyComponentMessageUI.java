/*
 * Builds a notification panel that shows a message with three actions: OK, copy to clipboard, and
 * a support message sent in the background. Each constructor first builds the widgets through
 * initComponents. The Fadable constructor then hands the inner layout to a UIPanelManager to fade
 * content through the placeholder panel. The JComponent constructor instead swaps the placeholder
 * for the given component. Setting a listener mode registers the panel with UIContext, and
 * propagated String events with that mode replace the message text. OK records approval and hides
 * the parent window, so setParentUI must be called before the button can be used.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panel is its own propagation listener, and the String type argument is the payload that
 * onUIEventPropagated writes into the message label.
 */
public class NotifyComponentMessageUI extends RoundedGreyPanel implements UIPropagationListener<String> {

    /**
     * Starts false and becomes true only through setApproved, which the OK button calls; nothing
     * in this class sets it back to false.
     */
    private boolean approved;
    /**
     * Window hidden by the OK button; it stays null until setParentUI is called, and
     * approveButtonActionPerformed dereferences it.
     */
    private Window parentUI;
    private UIPanelManager manager;
    /**
     * Reported through getPropagationId; null until setPropagationId is called.
     */
    private String propagationId;
    /**
     * While null, onUIEventPropagated ignores every event; it is set only through
     * setUilistenermode, which also registers the listener.
     */
    private UIPropagationMode uilistenermode;

    public NotifyComponentMessageUI() {
        initComponents();
        // A focus request on a panel that is not yet shown may have no effect, so refreshView and
        // the ancestor listener ask again later.
        approveButton.requestFocus();
    }

    public NotifyComponentMessageUI(final Fadable viewer) {
        initComponents();
        approveButton.requestFocus();

        // The manager gets the inner panel's GroupLayout so it can work on the placeholder panel
        // held in that layout.
        manager = UIPanelManager.get("NOTIFY", (GroupLayout) tGrayThemeSimplePanel1.getLayout());


        // The placeholder is registered first, and only then is the viewer faded through it.
        manager.initFadable(plainThemePanel1);
        manager.fadeThruPanels(viewer);

    }

    public NotifyComponentMessageUI(JComponent viewer) {
        initComponents();
        approveButton.requestFocus();

        final GroupLayout viewerLayout = (GroupLayout) tGrayThemeSimplePanel1.getLayout();
        // GroupLayout.replace puts the viewer into the placeholder's slot with the same
        // constraints; the plainThemePanel1 field still points at the removed panel.
        viewerLayout.replace(plainThemePanel1, viewer);

    }

    @Override
    public String getPropagationId() {
        return propagationId;
    }

    @Override
    public void refreshView() {
        approveButton.requestFocus();
        // Asks twice: once through requestFocus and once limited to the current window.
        approveButton.requestFocusInWindow();
    }

    public void setPropagationId(String propagationId) {
        this.propagationId = propagationId;
    }

    public UIPropagationMode getUilistenermode() {
        return uilistenermode;
    }

    public void setUilistenermode(UIPropagationMode uilistenermode) {
        this.uilistenermode = uilistenermode;
        // Registering here is what makes onUIEventPropagated receive events, so changing the mode
        // also subscribes the panel to that mode.
        UIContext.get().registerPropagationEvent(uilistenermode, this);
    }

    @Override
    public void onUIEventPropagated(String referenceobj, UIPropagationMode mode) {
        if (uilistenermode != null) {
            // Events are matched by identity against the stored mode, so events of any other mode
            // leave the text unchanged.
            if (mode == uilistenermode) {
                // The html wrapper lets Swing wrap long text inside the label's fixed 61-pixel
                // height; a message "Disk full" becomes "<html><p>Disk full</p></html>", and a
                // null payload shows as "null".
                warningLabel.setText("<html><p>" + referenceobj + "</p></html>");

            }
        }
    }

    /**
     * Every widget is created before any layout group refers to it, because the groups add the
     * components by reference.
     */
    private void initComponents() {

        copyMessageButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        sendNotifyBySMSButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar1 = new javax.swing.JToolBar();
        approveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        warningLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();

        copyMessageButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyMessageButton.setText("Copy Message");
        copyMessageButton.setFocusable(false);
        copyMessageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyMessageButton.setOpaque(false);
        copyMessageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyMessageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMessageButtonActionPerformed(evt);
            }
        });

        sendNotifyBySMSButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendNotifyBySMSButton.setText("Poke A Support By SMS");
        sendNotifyBySMSButton.setToolTipText("Sends SMS To Acme Support Team (Please You Must Be Online)");
        sendNotifyBySMSButton.setFocusable(false);
        sendNotifyBySMSButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sendNotifyBySMSButton.setOpaque(false);
        sendNotifyBySMSButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sendNotifyBySMSButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendNotifyBySMSButtonActionPerformed(evt);
            }
        });
        this.setIgnoreAutoComponentSettings(true);

        // When the inner panel joins a displayed hierarchy, focus is requested for OK again, since
        // the constructor's request may have had no effect.
        tGrayThemeSimplePanel1.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }

            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                tGrayThemeSimplePanel1AncestorAdded(evt);
            }

            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        // Fixed, see-through toolbar that holds the copy and send buttons side by side with a
        // separator between them.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        jToolBar1.add(copyMessageButton);
        jToolBar1.add(jSeparator2);
        jToolBar1.add(sendNotifyBySMSButton);

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor throws.
        approveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        // Alt+K triggers OK from the keyboard.
        approveButton.setMnemonic('k');
        approveButton.setText("OK");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        approveButton.setHorizontalAlignment(SwingConstants.LEFT);
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder text shown until a propagated event or a caller replaces it.
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
        jLabel1.setText("Important Notification...");

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)));

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The placeholder has no fixed width and a preferred height of 70, and it can grow in both
        // directions.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 70, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // OK keeps a fixed width of 86 while the toolbar takes the rest of the row; the title, the
        // message and the placeholder each span the full inner width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(approveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(warningLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: title, message fixed at 61, placeholder, then the button row. The
        // non-resizable parallel group keeps that row at its preferred height, so extra height
        // goes to the placeholder.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warningLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approveButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The zero-to-311 gap, and the zero-to-222 gap below, give the outer panel a preferred
        // size of at least 311 by 222 while the inner panel fills it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 311, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 222, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Approval is recorded before the window is hidden, so code that reads isApproved once the
        // window closes sees true.
        setApproved(true);
        parentUI.setVisible(false);
    }

    private void copyMessageButtonActionPerformed(java.awt.event.ActionEvent evt) {
       // Copies the label's raw text, including any html wrapper added by onUIEventPropagated, so
       // "Disk full" is copied as "<html><p>Disk full</p></html>".
       final StringSelection selection = new StringSelection(getWarningLabel().getText());
            final Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The StringSelection serves both as the contents and as the ownership callback.
            clipboad.setContents(selection, selection);
    }

    private void sendNotifyBySMSButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The label is read here on the event thread, so the background thread never touches a
        // Swing component to get the message.
        final String warningText = warningLabel.getText();
        // The support message is sent on a background thread
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                final HarmonyWebService web = UIContext.get().getHarmonyService();

                // The text holds four numbered markers, and the array supplies their four values
                // in order: store name, account mobile, license code, then the warning text, which
                // may still carry the html wrapper.
                final String mess = L.say("Help Poke From: "
                        + "\nBusiness Name: #1"
                        + "\nBusiness Phone: #2"
                        + "\nHarmony License: #3"
                        + "\nError Message: #4", new String[]{UIContext.get().getStoreName(),
                            UIContext.get().getLicense().getAccountMobile(), UIContext.get().getLicense().getLicenseCode(),
                            warningText
                        });

                // Blocking network call made off the event thread; its result is read only inside
                // the invokeLater task below.
                final SpikeResponseMap resp = web.sendBasicMessageNow(mess, "08000000000", "mSupport");

                // A successful send leaves the button disabled, so a panel can send only one poke.
                // A failure enables it again for another try.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (resp.isSuccess()) {
                            sendNotifyBySMSButton.setEnabled(false);
                            sendNotifyBySMSButton.setText("Support Poked");
                        } else {
                            sendNotifyBySMSButton.setEnabled(true);
                            sendNotifyBySMSButton.setText("Sorry, Could Not Send Message");
                        }
                    }
                });
            }
        };

        // The button stays disabled while a send is running, so one click sends one message.
        sendNotifyBySMSButton.setEnabled(false);
        // Each click that gets past the disabled button starts a new thread.
        new Thread(runn).start();

    }

    /**
     * Handler wired to the ancestorAdded event in initComponents.
     */
    private void tGrayThemeSimplePanel1AncestorAdded(javax.swing.event.AncestorEvent evt) {
        approveButton.requestFocus();
    }

    public FadeButton getApproveButton() {
        return approveButton;
    }

    public void setApproveButton(FadeButton approveButton) {
        // Replaces only the field, not the component in the layout; later focus calls use the new
        // button, but the displayed OK button keeps its listener.
        this.approveButton = approveButton;
    }

    public boolean isApproved() {
        return approved;
    }

           /**
            * Also called by the OK handler; callers can reset it to false before showing the panel
            * again.
            */
           public void setApproved(boolean approved) {
            this.approved = approved;
           }

    /**
     * Replaces the "Important Notification..." heading shown beside the info icon.
     */
    public void setTitle(String title)
    {
         this.jLabel1.setText(title);
    }

       @Override
       public Window getParentUI() {
            // Returns the window that OK hides; null until setParentUI runs.
            return parentUI;
           }

    @Override
    public void setParentUI(Window parentUI) {
            this.parentUI = parentUI;
           }

    public JLabel getWarningLabel() {
        return warningLabel;
    }

    public void setWarningLabel(JLabel warningLabel) {
        // Only the field changes; later text updates and clipboard copies use this label, which is
        // not shown unless the caller adds it to a container.
        this.warningLabel = warningLabel;
    }

    private FadeButton approveButton;
    private JButton copyMessageButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;
    /**
     * Placeholder slot between the message and the buttons; the constructors either fade content
     * through it or swap it for a caller's component.
     */
    private PlainThemePanel plainThemePanel1;
    private JButton sendNotifyBySMSButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;
}

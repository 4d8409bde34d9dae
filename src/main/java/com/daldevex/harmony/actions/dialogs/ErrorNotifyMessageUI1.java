/*
 * Shows an error text in a rounded panel with an OK button, a button that copies the text to the
 * clipboard and a button that sends it to support by SMS through HarmonyWebService. The caller
 * puts the message in getWarningLabel() and the host window in setParentUI. OK marks the panel
 * approved and hides that window, so the caller can read isApproved afterwards. The SMS goes out
 * on a new thread, and the button is updated back on the event thread through invokeLater. The
 * Fadable constructor also hands plainThemePanel1 to a UIPanelManager and fades the viewer through
 * it.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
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
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

public class ErrorNotifyMessageUI1 extends RoundedGreyPanel{

    /**
     * Starts false and is set true only by the OK button; nothing in this class resets it.
     */
    private boolean approved;
    /**
     * The window that OK hides. It must be set before OK is clicked, because
     * approveButtonActionPerformed calls setVisible on it, and a null value throws
     * NullPointerException.
     */
    private Window parentUI;
    /**
     * Assigned only by the Fadable constructor; it stays null with the no-argument constructor.
     */
    private UIPanelManager manager;
    private FadeButton approveButton;
    private JButton copyMessageButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator2;
    private JSeparator jSeparator3;
    private JToolBar jToolBar1;
    private PlainThemePanel plainThemePanel1;
    private JButton sendNotifyBySMSButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;

    /**
     * Requests focus for OK. The two toolbar buttons are made non-focusable in initComponents, so
     * OK is the only button that takes focus.
     */
    public ErrorNotifyMessageUI1() {
        initComponents();
        approveButton.requestFocus();
    }

    public ErrorNotifyMessageUI1(Fadable viewer) {
        initComponents();
        approveButton.requestFocus();
        
         // The cast holds because initComponents has already installed a GroupLayout on
         // tGrayThemeSimplePanel1; running this before initComponents would fail.
         manager = UIPanelManager.get("NOTIFY", (GroupLayout) tGrayThemeSimplePanel1.getLayout());                           
         // plainThemePanel1 is the empty area laid out in initComponents, and it is registered
         // before fadeThruPanels is called with the viewer.
         manager.initFadable(plainThemePanel1);
         manager.fadeThruPanels(viewer);
    }

    
    /**
     * Creates every child, wires the three button listeners and lays them out. The constructors
     * and handlers use fields created here, so both constructors call it first.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        warningLabel = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        plainThemePanel1 = new PlainThemePanel();
        jToolBar1 = new javax.swing.JToolBar();
        copyMessageButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        sendNotifyBySMSButton = new javax.swing.JButton();
        approveButton = new FadeButton();

        setIgnoreAutoComponentSettings(true);
        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));// NOI18N
        // The label starts with the text OK until a caller sets the message through
        // getWarningLabel. The copy and SMS buttons both read whatever text the label holds when
        // they are clicked.
        warningLabel.setText("OK");
        // Top alignment keeps the text at the top when the layout stretches the label taller.
        warningLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));// NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/red_alert32.png"))); // NOI18N
        jLabel1.setText("Error Notification...");

        // plainThemePanel1 has no children of its own. Its layout is only a gap of 0 minimum width
        // that can grow to any width, with a preferred height of 86, so it reserves room for the
        // fadable content.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 86, Short.MAX_VALUE)
        );

        // The toolbar is fixed in place and transparent, so the gray panel behind it shows
        // through.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyMessageButton.setFont(UIFonts.get("SEGOE_UI_0_11"));// NOI18N
        copyMessageButton.setText("Copy Message");
        // Not focusable, like the SMS button, so clicking it leaves keyboard focus on OK.
        copyMessageButton.setFocusable(false);
        copyMessageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyMessageButton.setOpaque(false);
        copyMessageButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyMessageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMessageButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyMessageButton);
        jToolBar1.add(jSeparator2);

        sendNotifyBySMSButton.setFont(UIFonts.get("SEGOE_UI_0_11"));// NOI18N
        sendNotifyBySMSButton.setText("Poke A Support By SMS");
        sendNotifyBySMSButton.setToolTipText("Sends SMS To Acme Support Team (Please You Must Be Online)");
        sendNotifyBySMSButton.setFocusable(false);
        sendNotifyBySMSButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sendNotifyBySMSButton.setOpaque(false);
        sendNotifyBySMSButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sendNotifyBySMSButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendNotifyBySMSButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendNotifyBySMSButton);

        approveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // The mnemonic gives OK a keyboard shortcut on the k key in the look and feel's usual way.
        approveButton.setMnemonic('k');
        approveButton.setText("OK");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));// NOI18N
        approveButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, every row shares one column between the container gaps. In the bottom row
        // OK is fixed at 86 pixels and the toolbar takes the rest, with a preferred width of 269.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator3)
                    .addComponent(warningLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(approveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the order is title, a 2-pixel separator, the warning label and
        // plainThemePanel1, then the button row. The label and panel can both grow to take up
        // extra height, while the false flag keeps the button row's group from resizing.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warningLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The gaps give this panel a preferred size of 381 by 201, and tGrayThemeSimplePanel1
        // fills it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 381, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void copyMessageButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Copies the label's current text, so any later change made through getWarningLabel is
        // what reaches the clipboard.
        StringSelection selection = new StringSelection(this.getWarningLabel().getText());

        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The same StringSelection serves as both the contents and the owner, since it implements
        // both Transferable and ClipboardOwner.
        clipboad.setContents(selection, selection);
    }

    private void sendNotifyBySMSButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable runn = new Runnable(){
            @Override
            public void run() {
              // Runs on the worker thread. The service and licence details are read from UIContext
              // at click time, not when the panel is built.
              HarmonyWebService web = (UIContext.get()).getHarmonyService();

              // The template and an array of store name, account mobile, licence code and the
              // current warning text are passed to L.say to build the message.
              String mess = L.say("Help Poke From: \nBusiness Name: #1\nBusiness Phone: #2\nHarmony License: #3\nError Message: #4", new String[]{UIContext.get().getStoreName(), UIContext.get().getLicense().getAccountMobile(), UIContext.get().getLicense().getLicenseCode(), warningLabel.getText()});
              // The send runs here, off the event dispatch thread, so the panel stays responsive.
              // resp is final so that the invokeLater callback can read it.
              final SpikeResponseMap resp =  web.sendBasicMessageNow(mess, "08000000000", "mSupport");
              
              // After a success the button stays disabled so the message goes out once. After a
              // failure it is enabled again so the user can retry.
              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                  @Override
                  public void run() {
              if(resp.isSuccess()) {
                  sendNotifyBySMSButton.setEnabled(false);
                  sendNotifyBySMSButton.setText("Support Poked");
              }
              else {
                  sendNotifyBySMSButton.setEnabled(true);
                  sendNotifyBySMSButton.setText("Sorry, Could Not Send Message");
              }
                  }
              });
            }        
        };   
        // Disabled on the event thread before the worker starts, so another click cannot start a
        // second send while one is pending. Only the failure branch turns it back on.
        sendNotifyBySMSButton.setEnabled(false);
        (new Thread(runn)).start();             
    }

    /**
     * approved is set before the window is hidden, so code waiting on the window sees true. The
     * window is only hidden, not disposed.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setApproved(true);
        (this.getParentUI()).setVisible(false);
    }

    /**
     * @return the approveButton
     */
    public FadeButton getApproveButton() {
        return approveButton;
    }

    /**
     * @param approveButton the approveButton to set
     */
    public void setApproveButton(FadeButton approveButton) {
        // Only the field is replaced. The button that initComponents laid out stays on screen with
        // its listener, and the constructors have already focused it.
        this.approveButton = approveButton;
    }

    /**
     * @return the approved
     */
    public boolean isApproved() {
        // Stays false unless OK was clicked.
        return approved;
    }

    /**
     * @param approved the approved to set
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * @return the parentUI
     */
    @Override
    public Window getParentUI() {
        // Returns this class's own field, which backs the overridden accessor.
        return parentUI;
    }

    /**
     * @param parentUI the parentUI to set
     */
    @Override
    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }

    /**
     * @return the warningLabel
     */
    public JLabel getWarningLabel() {
        return warningLabel;
    }

    /**
     * @param warningLabel the warningLabel to set
     */
    public void setWarningLabel(JLabel warningLabel) {
        // Only the field changes. After this, copy and SMS read the new label's text, while the
        // label on screen is still the one built in initComponents.
        this.warningLabel = warningLabel;
    }
}

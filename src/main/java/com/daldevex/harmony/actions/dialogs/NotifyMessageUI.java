/*
 * Shows an important notification panel: a bold title, a warning label whose text the caller sets,
 * an optional embedded viewer, an OK button and a toolbar with copy and SMS buttons. A caller
 * creates it, hands it the window that hosts it through setParentUI, fills getWarningLabel(), and
 * shows that window. OK sets approved and hides the window, so the caller reads isApproved() once
 * the window is gone. Copy puts the warning text on the system clipboard. The SMS button sends
 * that text with store and license details on a background thread, then updates itself back on the
 * event thread.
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

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class NotifyMessageUI extends RoundedGreyPanel
{
    /**
     * Set to true only by the OK handler, and nothing here clears it, so a reused instance stays
     * approved.
     */
    private boolean approved;
    /**
     * The window the OK handler hides. It must be set through setParentUI before OK is pressed,
     * because the handler calls it without a check.
     */
    private Window parentUI;
    /**
     * Assigned only by the Fadable constructor; the other constructors leave it null.
     */
    private UIPanelManager manager;
    private FadeButton approveButton;
    private JButton copyMessageButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator2;
    private JSeparator jSeparator3;
    private JToolBar jToolBar1;
    /**
     * Empty slot in the inner layout between the warning label and the button row. The JComponent
     * constructor swaps it for the caller's viewer, and the Fadable constructor hands it to the
     * manager.
     */
    private PlainThemePanel plainThemePanel1;
    private JButton sendNotifyBySMSButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;


    public NotifyMessageUI()
    {
        initComponents();
        // Asks for focus early. The panel is not yet displayed here, so the ancestor listener
        // repeats the request once it is.
        approveButton.requestFocus();
    }
    
    public NotifyMessageUI(Fadable viewer)
    {
        initComponents();
        approveButton.requestFocus();
        // The cast holds because initComponents installs a GroupLayout on tGrayThemeSimplePanel1.
        // The manager gets the empty slot through initFadable first, and only then is
        // fadeThruPanels called with the viewer.
        manager=UIPanelManager.get("NOTIFY", (GroupLayout)tGrayThemeSimplePanel1.getLayout());
        manager.initFadable(plainThemePanel1);
        manager.fadeThruPanels(viewer);
    }

        
    /**
     * For Now We Will Expect That A Panel Always Be Passed
     * @param viewer 
     */
    public NotifyMessageUI(JComponent viewer)
    {
        initComponents();
        approveButton.requestFocus();
        //Get The Layout Manager First
        GroupLayout panelLayout=(GroupLayout)tGrayThemeSimplePanel1.getLayout();
        // GroupLayout.replace puts viewer in the empty panel's place with the same constraints. It
        // therefore sits under the warning label, spans the full width and takes spare height.
        panelLayout.replace(plainThemePanel1, viewer);
    }
    
    /**
     * Focuses OK on each refresh so key presses and the K mnemonic act on it. requestFocus may
     * also bring the window forward, while requestFocusInWindow only moves focus inside a window
     * that already has it.
     */
    @Override
    public void refreshView()
    {
        approveButton.requestFocus();
        approveButton.requestFocusInWindow();
    }

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        copyMessageButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        sendNotifyBySMSButton = new JButton();
        approveButton = new FadeButton();
        warningLabel = new JLabel();
        jSeparator3 = new JSeparator();
        jLabel1 = new JLabel();
        plainThemePanel1 = new PlainThemePanel();

        setIgnoreAutoComponentSettings(true);

        // Repeats the focus request each time the inner panel joins a displayed hierarchy. A
        // request made in the constructor, before the panel is displayable, does not take effect.
        tGrayThemeSimplePanel1.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                tGrayThemeSimplePanel1AncestorAdded(evt);
            }
            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyMessageButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyMessageButton.setText("Copy Message");
        // The toolbar buttons are not focusable, so clicking them leaves keyboard focus on OK.
        copyMessageButton.setFocusable(false);
        // 0 and 3 are SwingConstants.CENTER and BOTTOM, which places the text centred under any
        // icon.
        copyMessageButton.setHorizontalTextPosition(0);
        copyMessageButton.setOpaque(false);
        copyMessageButton.setVerticalTextPosition(3);
        copyMessageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyMessageButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyMessageButton);
        jToolBar1.add(jSeparator2);

        sendNotifyBySMSButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendNotifyBySMSButton.setText("Poke A Support By SMS");
        sendNotifyBySMSButton.setToolTipText("Sends SMS To Northwind Support Team (Please You Must Be Online)");
        sendNotifyBySMSButton.setFocusable(false);
        sendNotifyBySMSButton.setHorizontalTextPosition(0);
        sendNotifyBySMSButton.setOpaque(false);
        sendNotifyBySMSButton.setVerticalTextPosition(3);
        sendNotifyBySMSButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendNotifyBySMSButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendNotifyBySMSButton);

        approveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        approveButton.setMnemonic('k');
        approveButton.setText("OK");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        approveButton.setHorizontalAlignment(SwingConstants.LEFT);
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This text is only a default that callers replace through getWarningLabel(). Both the
        // copy and SMS handlers read whatever text the label holds when they are clicked.
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        // A zero preferred width lets the layout stretch the separator; its height is fixed to 2
        // in the vertical group below.
        jSeparator3.setPreferredSize(new Dimension(0, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
        jLabel1.setText("Important Notification...");

        // The empty panel prefers 0 by 36 pixels and can grow either way, which keeps room for an
        // embedded viewer.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 36, Short.MAX_VALUE)
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Every row spans the full width between the container gaps. Only the bottom row splits:
        // an 86-pixel OK button sits beside a toolbar that takes the rest (209 preferred).
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(approveButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(warningLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: title, 2-pixel separator, warning label, viewer slot, then OK and
        // the toolbar sharing one row. The warning label and the viewer slot absorb extra height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The 321 by 148 gaps make this panel prefer at least that size, while the inner panel
        // fills whatever space the panel gets.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 321, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 148, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
    // approved is set before the window is hidden, so a caller waiting on a modal window sees true
    // as soon as it resumes.
    setApproved(true);
    parentUI.setVisible(false);
}//GEN-LAST:event_approveButtonActionPerformed

private void copyMessageButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyMessageButtonActionPerformed
   // Reads the label through its getter, so a label swapped in with setWarningLabel is the one
   // copied.
   final StringSelection selection = new StringSelection(getWarningLabel().getText());
                final Clipboard clipboad = Toolkit.
                        getDefaultToolkit().getSystemClipboard();
                // The StringSelection is passed as both the clipboard contents and their owner.
                clipboad.setContents(selection, selection);
}//GEN-LAST:event_copyMessageButtonActionPerformed

private void sendNotifyBySMSButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendNotifyBySMSButtonActionPerformed
    // The send runs on its own thread so the network call does not freeze the Swing event thread.
    Runnable runn=new Runnable()
    {
        @Override
        public void run() {
            HarmonyWebService web= UIContext.get().getHarmonyService();
            // Builds the support text from the store name, the license's account mobile and code,
            // and the current warning text. These are given to L.say in the order of the #1 to #4
            // markers.
            String mess=L.say("Help Poke From: \n" +
                    "Business Name: #1\n" +
                    "Business Phone: #2\n" +
                    "Harmony License: #3\n" +
                    "Error Message: #4"
                    , new String[]{UIContext.get().getStoreName(), 
                    UIContext.get().getLicense().getAccountMobile(),
                    UIContext.get().getLicense().getLicenseCode(),
                    warningLabel.getText()
            });
            // Blocks this background thread until the web service answers. The target and sender
            // arguments are fixed here.
            final SpikeResponseMap resp=web.sendBasicMessageNow(mess, "08000000000", "mSupport");
            // On success the button is disabled so the same message is not sent twice. On failure
            // it is enabled again so the user can try again.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run() {
                    // This check runs inside invokeLater because Swing components may only be
                    // changed on the event thread.
                    if(resp.isSuccess())
                    {
                        sendNotifyBySMSButton.setEnabled(false);
                        sendNotifyBySMSButton.setText("Support Poked");
                    }
                    else
                    {
                        sendNotifyBySMSButton.setEnabled(true);
                        sendNotifyBySMSButton.setText("Sorry, Could Not Send Message");
                    }
                }
            });
        }
    };
    
    // The button is disabled on the event thread before the worker starts, so a second click
    // cannot launch another send while one is running.
    sendNotifyBySMSButton.setEnabled(false);
    new Thread(runn).start();
}//GEN-LAST:event_sendNotifyBySMSButtonActionPerformed

private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel1AncestorAdded
        approveButton.requestFocus();
}//GEN-LAST:event_tGrayThemeSimplePanel1AncestorAdded

    public FadeButton getApproveButton() {
        return approveButton;
    }

    /**
     * Only the field changes here. The button already placed in the layout, with its listener,
     * stays on screen, while later focus requests go to the new object.
     */
    public void setApproveButton(FadeButton approveButton) {
        this.approveButton = approveButton;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }

    public JLabel getWarningLabel() {
        return warningLabel;
    }

    /**
     * Replacing the label changes what copy and SMS read, but not the label shown in the layout.
     */
    public void setWarningLabel(JLabel warningLabel) {
        this.warningLabel = warningLabel;
    }
    
}

/*
 * Panel with a warning heading, a message label and Approve and Cancel buttons, meant to sit
 * inside a window that it hides when either button is pressed. Each button records the choice in
 * approved and calls setVisible(false) on parentUI, so parentUI must be set before a click or the
 * handler throws NullPointerException. Callers read isApproved after the window closes. The flag
 * starts false, so a window closed without pressing Approve reads as cancelled. initComponents
 * builds and lays out the widgets, and callers change the message through getWarningLabel.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class WarningMessageUI extends RoundedGreyPanel
{
    /**
     * Written only by the two button handlers; stays false until Approve is pressed.
     */
    private boolean approved;
    /**
     * The window both button handlers hide; supplied by the JDialog constructor or by setParentUI.
     */
    private Window parentUI;

    // Variables declaration - do not modify
    private FadeButton approveButton;
    private FadeButton cancelButton;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    /**
     * Starts with the text "OK"; callers replace it through getWarningLabel to show their own
     * message.
     */
    private JLabel warningLabel;
    // End of variables declaration

    /**
     * Creates new form WarningMessageUI
     */
    public WarningMessageUI() {
        initComponents();
        // Asks for keyboard focus on Approve, making it the preferred button when the panel first
        // shows.
        approveButton.requestFocusInWindow();
    }

/**
 * @return
 * the parentUI
 */
@Override
public Window getParentUI() {
    // The window stored here is the one both buttons hide.
    return parentUI;
}

/**
 * @param parentUI the parentUI to set
 */
@Override
public void setParentUI(Window parentUI) {
    // With the no-argument constructor this must be called before the panel is shown, because the
    // button handlers dereference parentUI.
    this.parentUI = parentUI;
}
    
    public WarningMessageUI(JDialog parentUI)
    {
        super();
        // parentUI is set before initComponents, so no later setParentUI call is needed for the
        // buttons to work.
        this.parentUI = parentUI;
        initComponents();
        approveButton.requestFocusInWindow();
    }

    /**
     * @return the approved
     */
    public boolean isApproved() {
        return approved;
    }

    /**
     * @param selected
     * the approved to set
     */
    private void setApproved(boolean selected) {
        this.approved = selected;
    }

    /**
     * @return
     * the approveButton
     */
    public FadeButton getApproveButton() {
        return approveButton;
    }

    /**
     * @param approveButton
     * the approveButton to set
     */
    public void setApproveButton(FadeButton approveButton) {
        // Replaces only the reference returned by getApproveButton; the button laid out and wired
        // in initComponents stays on screen and keeps its listener.
        this.approveButton = approveButton;
    }

    /**
     * @return
     * the cancelButton
     */
    public FadeButton getCancelButton() {
        return cancelButton;
    }

    /**
     * @param cancelButton
     * the cancelButton to set
     */
    public void setCancelButton(FadeButton cancelButton) {
        this.cancelButton = cancelButton;
    }
    
    public JLabel getWarningLabel()
    {
        return warningLabel;
    }
    
    public void setWarningLabel(JLabel label)
    {
        // Only changes what getWarningLabel returns; the label placed in the layout by
        // initComponents is still the one displayed.
        this.warningLabel = label;
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        warningLabel = new JLabel();
        jLabel1 = new JLabel();
        cancelButton = new FadeButton();
        approveButton = new FadeButton();
        jSeparator1 = new JSeparator();

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource returns null for a missing image and ImageIcon then fails, so these paths
        // must match resources on the classpath or construction throws.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/yellow_alert32.png"))); // NOI18N
        jLabel1.setText("Important Warning...");

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalAlignment(SwingConstants.LEADING);
        cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        // The listeners delegate to the private handlers below, which set approved and hide
        // parentUI.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        approveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        approveButton.setText("Approve");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        approveButton.setHorizontalAlignment(SwingConstants.LEADING);
        approveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the heading, message, separator and button row share one column that
        // stretches to the panel width. The gap after Cancel (minimum 0, preferred 177, unbounded)
        // absorbs extra width, so both buttons keep their preferred size at the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(approveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 177, Short.MAX_VALUE))
                    .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically: heading, then the message label (preferred height 76, growing with spare
        // space), then the separator, then both buttons aligned on their text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // approved is set before the window is hidden, so code resuming after the modal setVisible
        // already sees the final choice.
        setApproved(true);
        parentUI.setVisible(false);
    }//GEN-LAST:event_approveButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Explicitly resets to false, so a panel that was approved earlier and is shown again
        // reports the later cancellation.
        setApproved(false);
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed
}

/*
 * Shows a progress notice made of a heading, a progress bar, a message label and an OK button
 * stacked in one column. The caller sets the host window through setParentUI and the message
 * through getWarningLabel(). It then reports work through updateProgress, which makes the bar
 * determinate, adds to its value and calls close() when the index passed equals the total. OK sets
 * approved and hides the host window.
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
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class NotifyProgressMessageUI extends RoundedGreyPanel
{
    /**
     * Set only by the OK handler and never cleared here.
     */
    private boolean approved;
    /**
     * Must be set before OK is pressed, because the handler hides it without a check.
     */
    private Window parentUI;
    private FadeButton approveButton;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    private JSeparator jSeparator1;
    private JLabel warningLabel;


    public NotifyProgressMessageUI()
    {
        initComponents();
        // requestFocusInWindow only moves focus within a window that already has focus. The panel
        // is not shown yet, so this may not take effect.
        approveButton.requestFocusInWindow();
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSeparator1 = new JSeparator();
        // A new JProgressBar starts with range 0 to 100 and value 0; updateProgress replaces the
        // range.
        jProgressBar1 = new JProgressBar();
        approveButton = new FadeButton();
        warningLabel = new JLabel();
        jLabel1 = new JLabel();

        setIgnoreEdges(true);

        approveButton.setMnemonic('k');
        approveButton.setText("Ok");
        approveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        approveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        warningLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/relax32.png")));
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info24.png")));
        // The HTML text lets the padding style put space around the heading.
        jLabel1.setText("<html><p style=\"padding:5px;\">Operation In Progress</p></html>");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Each row spans the full width. The OK button keeps a fixed 76-pixel width, and a
        // trailing gap pushes it to the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                    .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(approveButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The heading and bar keep their preferred heights, while the message label (49 preferred)
        // takes spare height above OK.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(approveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
    setApproved(true);
    parentUI.setVisible(false);
}//GEN-LAST:event_approveButtonActionPerformed

    public FadeButton getApproveButton() {
        return approveButton;
    }

    public void setApproveButton(FadeButton approveButton) {
        this.approveButton = approveButton;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
    
    /**
     * index is added to the bar's current value rather than stored, so callers pass increments:
     * with size 10, calls with 3 then 4 leave the value at 7. Closing depends only on index
     * equalling size. A call with index 10 closes whatever the bar shows, while an accumulated
     * value of 10 alone does not.
     */
    public void updateProgress(int size, int index)
    {
        jProgressBar1.setIndeterminate(false);
        jProgressBar1.setMinimum(0);
        jProgressBar1.setMaximum(size);
        // JProgressBar clamps the new value to its range, so an overshoot shows as a full bar.
        jProgressBar1.setValue(jProgressBar1.getValue()+index);
        if(size==index)
            close();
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

    public void setWarningLabel(JLabel warningLabel) {
        this.warningLabel = warningLabel;
    }
    
}

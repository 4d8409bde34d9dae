/*
 * Holds a progress bar over a message label for a long-running job. It offers two blocking dialogs
 * the job can raise on the main frame: a warning whose answer is returned, and a notice after
 * which the host window is hidden. The host window must be set through setParentUI before
 * complete() or notifyBeforeClosing() runs, because both hide it directly. Callers reach the bar
 * and label through their getters to report progress.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.UIContext;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This UI is used to inform the user that a long running operation is being performed by the application.
 * Calling complete() closes the parent window.
 */
public class OperationWaitingUI extends JPanel
{

    private Window parentUI;
    private WaitingOperation ops;
    private JLabel messageLabel;
    private JProgressBar operationProgress;

    
    public OperationWaitingUI()
    {
        initComponents();
    }
    
    /**
     * Stores the operation before the components are built; the default constructor leaves it
     * null.
     */
    public OperationWaitingUI(WaitingOperation ops)
    {
        this.ops = ops;
        initComponents();
               
    }

    public JProgressBar getOperationProgress() {
        return operationProgress;
    }

    public JLabel getMessageLabel() {
        return messageLabel;
    }
    
    

    
    /**
     * Returns the warning panel's approved flag once setVisible returns. This reflects the user's
     * choice only because a modal dialog blocks at setVisible until it is hidden. The dialog is
     * 500 by 200 and owned by the frame registered as Main.
     */
    public boolean warnBeforeContinue(String message) {
        WarningMessageUI warn = new WarningMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(
                UIContext.get().getDefFrame("Main"), warn, 500, 200);
        // The panel needs its dialog so its OK button can hide it and end the wait.
        warn.setParentUI(dialog);
        warn.getWarningLabel().setText(message);

        dialog.setVisible(true);

        return warn.isApproved();
    }
    
    public void notifyBeforeClosing(String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(
                UIContext.get().getDefFrame("Main"), warn, 500, 200);
        warn.setParentUI(dialog);
        warn.getWarningLabel().setText(message);
        dialog.setVisible(true);
        // Runs only after the notice is dismissed, and hides this UI's own host window.
        complete();
    }

    public Window getParentUI() {
        return parentUI;
    }

    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }

    public void complete() {
        this.parentUI.setVisible(false);
    }
    

    private void initComponents() {

        operationProgress = new javax.swing.JProgressBar();
        messageLabel = new javax.swing.JLabel();

        messageLabel.setText("The Approved Operation is being executed...please wait");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(operationProgress, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(operationProgress, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageLabel)
                .addContainerGap(24, Short.MAX_VALUE))
        );
    } 

  

}

/*
 * Collects input through a DataCapturingComponent<T> shown in a dialog over the "Main" frame. If
 * the user does not cancel, it runs the subclass's performOperationAction with that input on a new
 * thread while a second dialog shows the operations UI from getOpsUI(). beforeAction can stop the
 * worker thread, and onCancel handles the cancelled path. Closing the second dialog leads back to
 * windowStateChanged, which resets the input panel so it is ready for the next click.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

/**
 * This is just your regular looking Swing Action that can also display your Swing Dialog 
 * as a Modal or Un-Modal Dialog Window.
 *      
 */
public abstract class DataInputUIAction<T> extends WarningAction implements WindowStateListener {

    /**
     * One panel is reused on every invocation: actionPerformed initialises it each time, and
     * windowStateChanged resets it after the operations dialog closes.
     */
    private DataCapturingComponent<T> actionPanel;
    /**
     * Size of the input dialog only; the operations dialog always uses 500 by 200.
     */
    private int width, height;
    /**
     * modal and stag are passed straight to the input dialog. The first two constructors leave
     * both false, and the third sets modal true and stag false.
     */
    private boolean modal;
    private boolean stag;

    
    public DataInputUIAction(String name, String bundleMessage, DataCapturingComponent<T> actionPanel) {
        super(name, bundleMessage);
        this.actionPanel = actionPanel;
        this.width = 500;
        this.height = 300;
    }

    public DataInputUIAction(String name,  DataCapturingComponent<T> actionPanel) {
        super(name);
        this.actionPanel = actionPanel;
        this.width = 500;
        this.height = 300;
    }    
        
    public DataInputUIAction(String name,  DataCapturingComponent<T> actionPanel, int width, int height) {
        super(name);
        this.width = width;
        this.height = height;

        this.actionPanel = actionPanel;
        this.modal = true;
        this.stag = false;
    }
    
    public DataInputUIAction(String name,  DataCapturingComponent<T> actionPanel, int width, int height, boolean modal, boolean stag) {
        super(name);
        this.actionPanel = actionPanel;

        this.width = width;
        this.height = height;
        this.modal = modal;
        this.stag = stag;
    }

    public DataCapturingComponent<T> getActionPanel() {
        return actionPanel;
    }

    private void setActionPanel(DataCapturingComponent<T> actionPanel) {
        this.actionPanel = actionPanel;
    }
    
    /**
     * initResources and setParentUI run before the dialog becomes visible, so the panel is ready
     * and can reach its window. cancelAction is read only after setVisible(true) returns.
     */
    @Override
    public void actionPerformed(ActionEvent e) {                
        ModalWindowDialogUI notice = new ModalWindowDialogUI(UIContext.get().getDefFrame("Main"), actionPanel, width, height, modal, stag);
        actionPanel.initResources(null);
        actionPanel.setParentUI(notice);
        notice.setVisible(true);

        if (!actionPanel.cancelAction()) {
            notice.setVisible(false);
            notice.dispose();
            notice = null;

            // The operations dialog reuses the same variable and is sized 500 by 200 regardless of
            // width and height.
            notice = new ModalWindowDialogUI(UIContext.get().getDefFrame("Main"), getOpsUI(), 500, 200);
            notice.addWindowStateListener(this);
            // Both listeners end in windowStateChanged: the state listener directly, and the
            // adapter for windowClosed events.
            notice.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent we) {
                    DataInputUIAction.this.windowStateChanged(we);
                }
            });

            getOpsUI().setParentUI(notice);
                    //do something before actually performing action
                    boolean go = beforeAction(getOpsUI());
                    // If beforeAction returns false, no thread starts, but the operations dialog
                    // is still shown below.
                    if( go ) {
                        // The worker runs this action's run() and is started before the operations
                        // dialog is made visible.
                        Thread starter = new Thread(this);
                        starter.start();
                    }
                

            notice.setVisible(true);
        } else {
            // performOperationAction is not called on this path.
            onCancel();
            notice.setVisible(false);
            notice.dispose();
        }
    }

    @Override
    public void run(){
       // Runs on the thread started in actionPerformed. The submitted input comes back as T from
       // the DataCapturingComponent<T>.
       performOperationAction(this.getOpsUI(), this.getActionPanel().inputAfterSubmit());
    }
    
     @Override
     protected void performAction(NiceDialogInteractionManager opsUI){
     }
     
     protected void  onCancel(){
         //Do Something When The Dialog Is Cancelled.   
     }
     
    /**
     * By default the operation goes ahead; override it to prepare the ops UI, or return false to
     * skip the operation.
     */
    protected boolean beforeAction(NiceDialogInteractionManager opsUI){
        return true;
    } 

    protected abstract void performOperationAction(NiceDialogInteractionManager opsUI, T data);
    
    @Override
    public void windowStateChanged(WindowEvent e) {
        // Only an event whose id is WindowEvent.WINDOW_CLOSED resets the panel. Every other event
        // is ignored.
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSED:
                 Global.log(this, "Window Closed");
                 actionPanel.resetPanel();
                 break;
        }
    }
}

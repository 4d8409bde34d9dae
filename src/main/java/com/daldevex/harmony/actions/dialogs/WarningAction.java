/*
 * Shows a confirmation panel in a modal dialog and, once the user approves, runs the subclass's
 * performAction on a new thread while a second modal dialog hosting the
 * NiceDialogInteractionManager is open. actionPerformed picks the warning text in one of two ways:
 * with the info flag set, a literal message is shown; otherwise the text is looked up in a
 * resource bundle by key. If the key is missing, the panel's built-in text is kept. The manager
 * created in the constructor is the same object shown in the second dialog and passed to
 * performAction.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.UIContext;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public abstract class WarningAction extends AbstractAction implements Runnable
{
    private NiceDialogInteractionManager opsUI;
    private String bundleMessage;
    /**
     * Static, so every constructor reloads it and all instances share the last bundle loaded.
     */
    private static ResourceBundle bundle;
    private String infoMessage;
    /**
     * When true, infoMessage is shown verbatim and the bundle lookup is skipped; only the
     * three-argument constructor can set it.
     */
    private boolean infotype;

    public WarningAction(String name) {
        super(name);
        bundle=ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages");
        this.opsUI=new NiceDialogInteractionManager();
        this.bundleMessage = "default";
    }

    public WarningAction(String name, String messageString) {
        super(name);
        bundle=ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages");
        this.opsUI=new NiceDialogInteractionManager();
        this.bundleMessage = messageString;
    }

    public WarningAction(String name, String infoMessage, boolean type)
    {
        super(name);
        // bundleMessage stays null here, so with type false the panel keeps its built-in text.
        this.infoMessage = infoMessage;
        this.infotype = type;
        bundle=ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages");
        this.opsUI=new NiceDialogInteractionManager();
    }

     protected NiceDialogInteractionManager getOpsUI() {
         return opsUI;
     }

    @Override
    public void actionPerformed(ActionEvent e) {
        WarningMessageUI warning = new WarningMessageUI();
        if(infotype) {
            JLabel l =  warning.getWarningLabel();
            l.setText(infoMessage);
        }
        else if ((bundle != null) && (bundleMessage != null) && (bundle.containsKey(bundleMessage)))
        {
            JLabel l =  warning.getWarningLabel();
            l.setText(bundle.getString(bundleMessage));
        }

        ModalWindowDialogUI notice = new ModalWindowDialogUI(UIContext.get().getDefFrame("Main"), warning, 500, 300);

        warning.setParentUI(notice);         
        notice.setVisible(true);
        // isApproved is read straight after setVisible, so this relies on the modal call returning
        // only after a panel button has hidden the dialog.
        if(warning.isApproved())
        {
            notice.setVisible(false);
            notice.dispose();
            notice = null;
            notice = new ModalWindowDialogUI(UIContext.get().getDefFrame("Main"),
                opsUI, 500, 200);
            opsUI.setParentUI(notice);
            // The worker starts before the second dialog is made visible, so performAction runs
            // while that dialog is open.
            new Thread(this).start();
            notice.setVisible(true);
        }
        else
        {
            notice.setVisible(false);
        }
    }
    
    @Override
    public void run()
    {
        // Runs on the thread started in actionPerformed, not on the thread that handled the click.
        performAction(opsUI);
    }
    
    protected abstract void performAction(NiceDialogInteractionManager opsUI);
}

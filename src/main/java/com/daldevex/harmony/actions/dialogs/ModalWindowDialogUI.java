/*
 * Shows a Fadable panel's component inside a JDialog: the constructors place it in a
 * PlainThemePanel surface, apply the requested size, centre the dialog on the frame UIContext
 * registers as "Main", and hide the AutoCompleteListDialog instance. Constructors taking an
 * ActionDialog delegate with its formPanel() and then call setParentUI(this), so the action dialog
 * can reach its window. Depending on the constructor, Escape on the child panel and the window's
 * close button either run a supplied HAExtendedUIPluginAction through HarmonyActionExecutor or
 * hide and dispose the dialog. A mouse press stores the pointer's offset from the dialog's corner,
 * and each drag moves the dialog by that offset. The window's opening calls refreshView on the
 * panel.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.ActionDialog;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ModalWindowDialogUI extends JDialog {

    /**
     * Component taken from inputPanel.getThisPanel(); it fills formSurface's centre and carries
     * the Escape key binding.
     */
    private javax.swing.JPanel childPanel;
    private PlainThemePanel formSurface;
    /**
     * Kept so formWindowOpened can call refreshView when the dialog opens.
     */
    private Fadable inputPanel;

    /**
     * Modal, decorated dialog for an ActionDialog; setParentUI runs only after the delegated
     * constructor has built, sized and positioned the window.
     */
    public ModalWindowDialogUI(Window parent, ActionDialog inputPanel,  int wid, int hit) {
        this(parent,inputPanel.formPanel(),wid, hit,true,true);
        inputPanel.setParentUI(this);
    }

    /**
     * Same as above with the chosen modality; always-on-top is switched off after construction.
     */
    public ModalWindowDialogUI(Window parent, ActionDialog inputPanel,  int wid, int hit,boolean modal) {
        this(parent,inputPanel.formPanel(),wid, hit,modal,true);
        this.setAlwaysOnTop(false);
        inputPanel.setParentUI(this);
    }

    /**
     * The delegate builds a modal dialog, then setModalityType replaces that modality with the
     * given type, for example MODELESS or APPLICATION_MODAL.
     */
    public ModalWindowDialogUI(Window parent, ActionDialog inputPanel,  int wid, int hit,Dialog.ModalityType modalityType) {
        this(parent,inputPanel.formPanel(),wid, hit,true,true);
        this.setAlwaysOnTop(false);
        this.setModalityType(modalityType);
        inputPanel.setParentUI(this);
    }

    public ModalWindowDialogUI(Window parent, ActionDialog inputPanel,  int wid, int hit,boolean modal, boolean decorated) {
        this(parent,inputPanel.formPanel(),wid, hit,modal,decorated);
        inputPanel.setParentUI(this);
    }

    /**
     * Passes closeAction on, so a close request on the window runs it; Escape in that constructor
     * still hides and disposes directly.
     */
    public ModalWindowDialogUI(Window parent, ActionDialog inputPanel,  int wid, int hit,boolean modal, boolean decorated,HAExtendedUIPluginAction closeAction) {
        this(parent,inputPanel.formPanel(),wid, hit,modal,decorated,closeAction);
        inputPanel.setParentUI(this);
    }


    /**
     * Selects modality, decoration and default close operation in the constructor below; the
     * EXEC_ACTION_CLOSING modes use DO_NOTHING_ON_CLOSE, so a close request only runs closeAction
     * and the window stays open unless that action closes it. NON_MODAL matches no case and keeps
     * JDialog's defaults: modeless, decorated, HIDE_ON_CLOSE.
     */
    public static enum HarmonyWindowMode{MODAL,MODAL_UNDECORATED,NON_MODAL,MODAL_EXEC_ACTION_CLOSING,NON_MODAL_EXEC_ACTION_CLOSING};
    /**
     * closeAction may be null; when it is set, Escape runs it instead of disposing, and the close
     * button runs it before the mode's close operation applies.
     */
    public ModalWindowDialogUI(Window parent, Fadable inputPanel,  int width, int height,HarmonyWindowMode mode, final HAExtendedUIPluginAction closeAction) {

        super(parent);

        switch (mode) {
            case MODAL:
                this.setModal(true);
                this.setUndecorated(false);
                this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                break;
            case MODAL_UNDECORATED:
                this.setModal(true);
                this.setUndecorated(true);
                this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                break;
            case MODAL_EXEC_ACTION_CLOSING:
                this.setModal(true);
                this.setUndecorated(false);
                this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                break;
            case NON_MODAL_EXEC_ACTION_CLOSING:
                this.setModal(false);
                this.setUndecorated(false);
                this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

                break;

        }

        this.setIconImage(UIContext.ICON);
        // initComponents resets the close operation to DO_NOTHING_ON_CLOSE, so the value chosen by
        // the switch is saved here and restored right after.
        int closeOperation = this.getDefaultCloseOperation();
        initComponents();
        this.setDefaultCloseOperation(closeOperation);
        this.inputPanel = inputPanel;
        childPanel = inputPanel.getThisPanel();
        formSurface.setIgnoreAutoComponentSettings(true);
        formSurface.add(childPanel,BorderLayout.CENTER);
        if (childPanel instanceof AbstractHarmonyThemePanel) {
            AbstractHarmonyThemePanel cc = (AbstractHarmonyThemePanel) childPanel;
        }
        // The explicit size replaces the 401 by 227 preferred size that initComponents' layout
        // would give.
        this.setSize(width,height);
        this.getRootPane().setOpaque(false);
        WindowUtils.positionAtFrameCentre(UIContext.get().getDefFrame("Main"), this);
        // Hides any list shown by the AutoCompleteListDialog instance before this dialog appears.
        AutoCompleteListDialog.getInstance(null).setVisible(false);

        // With WHEN_FOCUSED, Escape fires only while childPanel itself holds focus, not while a
        // component inside it does.
        childPanel.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE,0), "hide");
        childPanel.getActionMap().put("hide",new AbstractAction(){
            public void actionPerformed(ActionEvent ae){
                // With a close action, the action alone decides whether the window closes; without
                // one, Escape hides the autocomplete list, then hides and disposes the dialog.
                if (closeAction != null) {
                    HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
                    exec.executeAction(closeAction);
                }else {

                    AutoCompleteListDialog.getInstance(null).setVisible(false);
                    setVisible(false);
                    dispose();
                }

            }
        });


        // setActiveWindow hands this dialog to the action so it can work on the window; the
        // listener then runs the action on each close request.
        if (closeAction != null) {
            closeAction.setActiveWindow(this);
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent windowEvent) {
                    HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
                    exec.executeAction(closeAction);
                }

                @Override
                public void windowClosed(WindowEvent e) {
                }

            });
        }

    }
    /**
     * Flag-based variant: modal and decorated are applied directly, and the close operation ends
     * as DISPOSE_ON_CLOSE, so a close request disposes the dialog whether or not closeAction is
     * set.
     */
    public ModalWindowDialogUI(Window parent, Fadable inputPanel,  int width, int height,boolean modal, boolean decorated,final HAExtendedUIPluginAction closeAction) {

        super(parent);
        this.setModal(modal);
        this.setUndecorated(!decorated);
        this.setIconImage(UIContext.ICON);

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        initComponents();
        // Set again because initComponents changed it to DO_NOTHING_ON_CLOSE.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.inputPanel = inputPanel;
        childPanel = inputPanel.getThisPanel();
        formSurface.setIgnoreAutoComponentSettings(true);
        formSurface.add(childPanel,BorderLayout.CENTER);
        this.setSize(width,height);
        this.getRootPane().setOpaque(false);
        WindowUtils.positionAtFrameCentre(UIContext.get().getDefFrame("Main"), this);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
            // We bind the Escape key stroke to "hide"
            childPanel.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE,0), "hide");
            // After the keys are mapped into inputMap, we map it to some action
            childPanel.getActionMap().put("hide",new AbstractAction(){
                // In this constructor Escape ignores closeAction and always closes the dialog
                // directly.
                public void actionPerformed(ActionEvent ae){

                    AutoCompleteListDialog.getInstance(null).setVisible(false);
                    setVisible(false);
                    dispose();

                }
            });

        // With closeAction, a close request runs it through HarmonyActionExecutor; otherwise the
        // listener only prints a message and DISPOSE_ON_CLOSE does the closing.
        if (closeAction != null) {
            closeAction.setActiveWindow(this);
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent windowEvent) {
                    HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
                    exec.executeAction(closeAction);
                }

                @Override
                public void windowClosed(WindowEvent e) {
                }

            });
        }else {
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent windowEvent) {
                    System.out.println("Closing....");
                }

                @Override
                public void windowClosed(WindowEvent e) {
                }

            });
        }

    }

    /**
     * Same as the constructor above, with no close action.
     */
    public ModalWindowDialogUI(Window parent, Fadable inputPanel,  int width, int height,boolean modal, boolean decorated) {

        this(parent, inputPanel,  width, height,modal, decorated,null);
    }



    public JPanel getChildPanel() {
        return childPanel;
    }

    /**
     * setUndecorated throws IllegalComponentStateException once the dialog is displayable, so this
     * takes effect only before pack or the first setVisible(true).
     */
    public void removeNativeLooks() {
        setUndecorated(true);
    }

    /**
     * Replaces only the field; formSurface keeps showing the earlier panel, and the Escape binding
     * stays on that earlier panel.
     */
    public void setChildPanel(JPanel childPanel) {
        this.childPanel = childPanel;
    }



    public void setWindowTitle(String title) {
        this.setTitle(title);
    }



    /**
     * Creates formSurface and wires the dialog's mouse and window listeners; it sets
     * DO_NOTHING_ON_CLOSE, which the constructors afterwards overwrite with their own choice.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        formSurface = new PlainThemePanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        formSurface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        formSurface.setLayout(new java.awt.BorderLayout());

        // The surface fills the content pane in both directions, from a preferred 401 by 227 up to
        // Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formSurface, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(formSurface, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                );

    }//GEN-END:initComponents



    /**
     * Moves the window so the pointer keeps the offset recorded on press: with offsets 30 and 10,
     * a drag to screen point (200, 90) places the window at (170, 80).
     */
    private void formMouseDragged(MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
       Point dragPoint = evt.getLocationOnScreen();
        int x1 = dragPoint.x ;
        int y1 = dragPoint.y ;

        setLocation(x1 - x_const,y1-y_const);

    }//GEN-LAST:event_formMouseDragged
/**
 * Pointer offset from the window's top-left corner, written by formMousePressed and read by
 * formMouseDragged.
 */
private int x_const,y_const;
    private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased

    }//GEN-LAST:event_formMouseReleased

    /**
     * Example: window at (100, 50) and a press at (130, 60) give x_const 30 and y_const 10.
     */
    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
Point dragPoint = evt.getLocationOnScreen();
Global.log(this, "B: " + dragPoint);
Point windowLoc = getLocationOnScreen();
x_const = dragPoint.x - windowLoc.x;
y_const = dragPoint.y - windowLoc.y;



    }//GEN-LAST:event_formMousePressed

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited

    }//GEN-LAST:event_formMouseExited

    private void formWindowStateChanged(WindowEvent evt) {//GEN-FIRST:event_formWindowStateChanged
         Global.log(this,"State: "+evt.getNewState());
    }//GEN-LAST:event_formWindowStateChanged

    /**
     * Runs once the dialog is disposed, whichever path disposed it, so the autocomplete list does
     * not outlive the dialog.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
  AutoCompleteListDialog.getInstance(null).setVisible(false);
    }//GEN-LAST:event_formWindowClosed

    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
         Global.log(this,"State2: "+evt.getNewState());
    }//GEN-LAST:event_formWindowActivated

    /**
     * windowOpened fires the first time the dialog is shown and again only after a dispose, so
     * refreshView does not run on each re-show of a hidden dialog.
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
System.out.println("Calling refresh...3");
        inputPanel.refreshView();
    }//GEN-LAST:event_formWindowOpened






}

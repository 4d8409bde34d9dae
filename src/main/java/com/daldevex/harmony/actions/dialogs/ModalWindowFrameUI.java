/*
 * Shows a Fadable panel's component in a top-level JFrame: the constructors place it in a
 * PlainThemePanel surface, apply the requested size, centre the frame on UIContext's "Main" frame,
 * and hide the AutoCompleteListDialog instance. Constructors taking an ActionDialog delegate with
 * its formPanel() and then call setParentUI(this), and those without a parent pass the "Main"
 * frame on. A mouse press records the pointer's offset from the frame's corner, and each drag
 * moves the frame by it. Closing disposes the frame, hides the autocomplete list and sets
 * NiceDialogInteractionManager.currentTopFrame to null.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.ActionDialog;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ModalWindowFrameUI extends JFrame {

    private javax.swing.JPanel childPanel;
    private PlainThemePanel formSurface;
    /**
     * Held so formWindowClosed can log which panel's frame is closing.
     */
    private Fadable inputPanel;

    /**
     * Each ActionDialog constructor builds the frame from formPanel() and only then calls
     * setParentUI(this); the variants without a parent reach the constructor that supplies the
     * "Main" frame.
     */
    public ModalWindowFrameUI(ActionDialog inputPanel,  int wid, int hit) {
        this(inputPanel.formPanel(),wid, hit,true,true);
        inputPanel.setParentUI(this);
    }

    public ModalWindowFrameUI(Window parent,ActionDialog inputPanel,  int wid, int hit) {
        this(parent,inputPanel.formPanel(),wid, hit,true,true);
        inputPanel.setParentUI(this);
    }

    /**
     * Same as above, then always-on-top is turned off.
     */
    public ModalWindowFrameUI(ActionDialog inputPanel,  int wid, int hit,boolean modal) {
        this(inputPanel.formPanel(),wid, hit,modal,true);
        this.setAlwaysOnTop(false);
        inputPanel.setParentUI(this);
    }

    public ModalWindowFrameUI(Window parent, ActionDialog inputPanel,  int wid, int hit,boolean modal) {
        this(parent,inputPanel.formPanel(),wid, hit,modal,true);
        this.setAlwaysOnTop(false);
        inputPanel.setParentUI(this);
    }

    public ModalWindowFrameUI(ActionDialog inputPanel,  int wid, int hit,boolean modal, boolean decorated) {
        this(inputPanel.formPanel(),wid, hit,modal,decorated);
        inputPanel.setParentUI(this);
    }
    public ModalWindowFrameUI(Window parent, ActionDialog inputPanel,  int wid, int hit,boolean modal, boolean decorated) {
        this(parent, inputPanel.formPanel(),wid, hit,modal,decorated);
        inputPanel.setParentUI(this);
    }

    /**
     * Uses UIContext's "Main" frame as the parent argument.
     */
    public ModalWindowFrameUI(Fadable inputPanel,  int width, int height,boolean modal, boolean decorated) {
        this(UIContext.get().getDefFrame("Main"),inputPanel,width,height,modal,decorated);
    }

    /**
     * Undecoration is set here, before the frame becomes displayable, which setUndecorated
     * requires; the child is added only after initComponents has created formSurface.
     */
    public ModalWindowFrameUI(Window parent, Fadable inputPanel,  int width, int height,boolean modal, boolean decorated) {
        this.setUndecorated(!decorated);
        this.setIconImage(UIContext.ICON);

        initComponents();
        childPanel = inputPanel.getThisPanel();
        this.inputPanel = inputPanel;
        formSurface.setIgnoreAutoComponentSettings(true);
        formSurface.add(childPanel,BorderLayout.CENTER);
        // A theme-panel child is also told to ignore automatic component settings, like
        // formSurface.
        if (childPanel instanceof AbstractHarmonyThemePanel) {
            AbstractHarmonyThemePanel themePanel = (AbstractHarmonyThemePanel) childPanel;
            themePanel.setIgnoreAutoComponentSettings(true);
        }
        this.setSize(width,height);
        this.getRootPane().setOpaque(false);
        // The frame is centred on the "Main" frame, not on the parent argument.
        WindowUtils.positionAtFrameCentre(UIContext.get().getDefFrame("Main"), this);
        AutoCompleteListDialog.getInstance(null).setVisible(false);

    }


    public JPanel getChildPanel() {
        return childPanel;
    }



    /**
     * setUndecorated throws IllegalComponentStateException once the frame is displayable, so this
     * works only before pack or the first setVisible(true).
     */
    public void removeNativeLooks() {
        setUndecorated(true);
    }

    /**
     * Replaces only the field; formSurface keeps showing the earlier panel.
     */
    public void setChildPanel(JPanel childPanel) {
        this.childPanel = childPanel;
    }

    public void setWindowTitle(String title) {
        this.setTitle(title);
    }

    public void updateBackground() {

    }

    /**
     * Sets DISPOSE_ON_CLOSE, which no constructor changes, so each close request disposes the
     * frame and leads to formWindowClosed.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        formSurface = new PlainThemePanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });

        formSurface.setLayout(new java.awt.BorderLayout());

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
     * Places the frame so the pointer keeps its press offset: offsets 30 and 10 with a drag to
     * (200, 90) give location (170, 80).
     */
    private void formMouseDragged(MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
       Point dragPoint = evt.getLocationOnScreen();
        int x1 = dragPoint.x ;
        int y1 = dragPoint.y ;

        setLocation(x1 - x_const,y1-y_const);

    }//GEN-LAST:event_formMouseDragged
/**
 * Pointer offset from the frame's top-left corner, written on press and read on drag.
 */
private int x_const,y_const;
    private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased

    }//GEN-LAST:event_formMouseReleased

    /**
     * Example: frame at (100, 50) and a press at (130, 60) give x_const 30 and y_const 10.
     */
    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
Point dragPoint = evt.getLocationOnScreen();
Global.log(this, "B: " + dragPoint);
Point windowLoc = getLocationOnScreen();
x_const = dragPoint.x - windowLoc.x;
y_const = dragPoint.y - windowLoc.y;



    }//GEN-LAST:event_formMousePressed

    private void formWindowStateChanged(WindowEvent evt) {//GEN-FIRST:event_formWindowStateChanged
        Global.log(this, "State: " + evt.getNewState());
    }//GEN-LAST:event_formWindowStateChanged

    /**
     * Clears the static currentTopFrame each time one of these frames closes, without checking
     * which frame that field held.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
  AutoCompleteListDialog.getInstance(null).setVisible(false);
        Global.log(this,"Reseeting Current Top Frame from "+inputPanel);
        Global.log(this,"inputPanel instanceof HAGenericApplicationViewComponent : "+(inputPanel instanceof HAGenericApplicationViewComponent));
  NiceDialogInteractionManager.currentTopFrame = null;

    }//GEN-LAST:event_formWindowClosed

  private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
  }//GEN-LAST:event_formMouseExited

}

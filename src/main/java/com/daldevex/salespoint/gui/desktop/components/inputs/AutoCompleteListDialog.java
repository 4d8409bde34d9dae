package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteSelectionListener;
import com.daldevex.salespoint.gui.desktop.models.DuplicateIgnoringListModel;
import com.daldevex.salespoint.gui.desktop.models.StandardListModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.FocusManager;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AutoCompleteListDialog extends javax.swing.JDialog implements ListSelectionListener, KeyListener, MouseListener, FocusListener, WindowListener, ListCellRenderer {

    private static AutoCompleteListDialog DIALOG;

    private AutoCompleteSelectionListener selectListener;

    private int lastKey;

    private boolean mouseWasClickedOnce;

    private javax.swing.JList itemList;

    private javax.swing.JScrollPane jScrollPane1;

    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;

    private boolean userPressedDownFromTextField;

    /**
     * Creates new form AutoCompleteListDialog
     */
    private AutoCompleteListDialog(Window parent, boolean modal) {
        // The dialog is always modeless, whatever modal says, so its owner window stays usable
        // while it shows.
        super(parent, Dialog.ModalityType.MODELESS);
        initComponents();
        getContentPane().setBackground(Color.black);
        setAlwaysOnTop(true);
    } // end AutoCompleteListDialog() constructor

    /**
     * Returns the shared always-on-top dialog, creating a new one owned by the
     * main frame if none exists or the current one is no longer displayable.
     */
    public static AutoCompleteListDialog getInstance(Dialog parent) {
        if (null == DIALOG) {
            DIALOG = new AutoCompleteListDialog(UIContext.get().getDefFrame("Main"), false);
            DIALOG.setAlwaysOnTop(true);
            return DIALOG;
        }
        if (DIALOG.isDisplayable()) {
            return DIALOG;
        } else {
            DIALOG = new AutoCompleteListDialog(UIContext.get().getDefFrame("Main"), false);
            DIALOG.setAlwaysOnTop(true);
            return DIALOG;
        }
    } // end getInstance() method

    /**
     * Like getInstance, this returns the existing displayable dialog unchanged. Parent is used
     * only when a new dialog has to be created, so an earlier owner wins until that dialog is
     * disposed.
     */
    public static AutoCompleteListDialog getInstanceWithSubDialog(Window parent) {
        if (null == DIALOG) {
            DIALOG = new AutoCompleteListDialog(parent, false);
            DIALOG.setAlwaysOnTop(true);
            return DIALOG;
        }

        if (DIALOG.isDisplayable()) {
            return DIALOG;
        } else {
            DIALOG = new AutoCompleteListDialog(parent, false);
            DIALOG.setAlwaysOnTop(true);
            return DIALOG;
        }
    } // end getInstanceWithSubDialog() method

    public JList getItemList() {
        return itemList;
    } // end getItemList() method

    public void setDialogLocation(Point p) {
        this.setLocation(p);
    } // end setDialogLocation() method

    public void setItemListOperation(AutoCompleteSelectionListener selectListener, AbstractReadListOperation<String> ops) {
        this.selectListener = selectListener;
        // An empty model is swapped in first, so the old list and selection are gone before the
        // new model loads.
        itemList.setModel(new DefaultListModel<String>());
        itemList.setModel(new DuplicateIgnoringListModel(ops));
        // setModel keeps the selection model, so any earlier registration of this dialog is
        // removed before it is registered again.
        itemList.getSelectionModel().removeListSelectionListener(this);
        itemList.getSelectionModel().addListSelectionListener(this);
        itemList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.requestFocusInWindow();
        // Selecting row 0 fires valueChanged. Whether it inserts depends on whatever lastKey holds
        // at this moment.
        itemList.getSelectionModel().setSelectionInterval(0, 0);
    } // end setItemListOperation() method

    /**
     * Fills the list from the given match operation (e.g. matching a
     * NAME/DESCRIPTION field).
     */
    public void setMatchListOperation(AutoCompleteSelectionListener selectListener, AbstractReadListOperation ops) {
        this.selectListener = selectListener;
        // first we'll clear the itemList so there aren't any items in it initially
        itemList.setModel(new DefaultListModel<>());
        // This clears any selection left on the empty model before the real one is installed.
        itemList.setSelectedIndex(-1);
        itemList.setModel(new StandardListModel<>(ops));
        itemList.getSelectionModel().removeListSelectionListener(this);
        itemList.getSelectionModel().addListSelectionListener(this);
        itemList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.requestFocusInWindow();
        itemList.getSelectionModel().setSelectionInterval(0, 0);
    } // end setMatchListOperation() method

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return null;
    } // end getListCellRendererComponent() method

    /**
     * Pulls the focus to the list and selects its first item.
     */
    public void takeFocus() {
        itemList.requestFocus();
        // Selecting row 0 here also goes through valueChanged, so it inserts only if lastKey holds
        // an arrow key.
        itemList.getSelectionModel().setSelectionInterval(0, 0);
    } // end takeFocus() method

    /**
     * Used to determine which key was pressed last after the user hits an
     * arrowkey up or down or enter etc...
     */
    public int getLastKey() {
        return lastKey;
    } // end getLastKey() method

    @Override
    public void setVisible(boolean b) {
        // Hiding clears the key state so the next popup starts with no pending arrow or Enter.
        // After a keyboard Enter, wasEnterPressed is therefore false once the dialog is hidden.
        if (!b) {
            lastKey = 0;
            userPressedDownFromTextField = false;
        }
        super.setVisible(b);
    } // end setVisible() method

    /**
     * True only while lastKey still holds Enter. A double click sets it and leaves the dialog
     * showing, while the Enter key path hides the dialog and clears it.
     */
    public boolean wasEnterPressed() {
        return getLastKey() == KeyEvent.VK_ENTER;
    } // end wasEnterPressed() method

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemList = new javax.swing.JList<>();

        setAlwaysOnTop(true);
        // Without decorations the popup has no title bar, so it can only be closed by the key
        // handlers calling setVisible(false).
        setUndecorated(true);
        setResizable(false);
        addWindowListener(this);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        itemList.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemList.setForeground(new java.awt.Color(51, 51, 51));
        // This placeholder content is replaced as soon as setItemListOperation or
        // setMatchListOperation installs a real model.
        itemList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        itemList.setFocusCycleRoot(true);
        itemList.addMouseListener(this);
        itemList.addFocusListener(this);
        itemList.addKeyListener(this);
        jScrollPane1.setViewportView(itemList);

        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == itemList) {
            itemListFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == itemList) {
            itemListKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
    }

    @Override
    public void keyTyped(KeyEvent evt) {
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemList) {
            itemListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == itemList) {
            itemListMouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == itemList) {
            itemListMouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    @Override
    public void windowActivated(WindowEvent evt) {
    }

    @Override
    public void windowClosed(WindowEvent evt) {
    }

    @Override
    public void windowClosing(WindowEvent evt) {
    }

    @Override
    public void windowDeactivated(WindowEvent evt) {
        if (evt.getSource() == this) {
            formWindowDeactivated(evt);
        }
    }

    @Override
    public void windowDeiconified(WindowEvent evt) {
    }

    @Override
    public void windowIconified(WindowEvent evt) {
    }

    @Override
    public void windowOpened(WindowEvent evt) {
    }

    /**
     * Needs selectListener to have been set by setItemListOperation or setMatchListOperation
     * before any key reaches the list. Every branch calls it without a null check.
     */
    private void itemListKeyPressed(KeyEvent evt) {
        Global.log(this, "Key Pressed: " + evt.getKeyCode());
        // we have to capture the last key so that when we give 
        // focus back to the text field and the List loads up, we
        // can determine if they actually want to return to using the list
        // or not
        lastKey = evt.getKeyCode();
        // if the key pressed was the enter key or escape
        // then we should close this because they don't want to
        // use it.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                // The value is inserted before hiding, because setVisible(false) zeroes lastKey.
                updateField();
                selectListener.resetDisplayFlag(true);
                this.setVisible(false);
                break;
            case KeyEvent.VK_ESCAPE:
                selectListener.resetDisplayFlag(false);
                this.setVisible(false);
                break;

            // if they are current in the list and the first item in the list
            // is selected, then we'll revert focus back to the text field
            case KeyEvent.VK_UP:
                lastKey = KeyEvent.VK_UP;
                // getMinSelectionIndex is -1 when nothing is selected, so Up with no selection on
                // a list of several items keeps focus in the list.
                if (itemList.getModel().getSize() == 1 || itemList.getSelectionModel().getMinSelectionIndex() == 0) {
                    selectListener.returnFocus();
                }
                break;
            case KeyEvent.VK_DOWN:
                lastKey = KeyEvent.VK_DOWN;
                setUserPressedDownFromTextField(false);
                break;
            default:
                // Zeroing lastKey here also makes itemListFocusGained hand focus back to the field
                // the next time the list gains it.
                lastKey = 0;
                // this is to give focus back to the text field
                // so that the user can continue to type
                // if this wasn't here, any attempt to press a key here would
                // not put the key into the textfield
                selectListener.returnFocus();
                break;
        }
    }

    private void itemListMouseClicked(MouseEvent evt) {

        // first make sure they actually wanted to click on the list
        // and didn't accidentallty move the mouse on top of it
        mouseWasClickedOnce = true;
        // if they double clicked, take the selected object
        // and insert it into the field
        if (2 == evt.getClickCount()) {
            mouseWasClickedOnce = false;
            // Unlike the Enter key, a double click inserts the value but does not hide the dialog.
            this.lastKey = KeyEvent.VK_ENTER;
            updateField();
            selectListener.resetDisplayFlag(true);
        } // end if
    }

    private void itemListFocusGained(FocusEvent evt) {
        // We only want to take focus ourselves if it wasn't 
        // handed to us by the jtext field itself
        if (lastKey != KeyEvent.VK_DOWN && lastKey != KeyEvent.VK_UP && !mouseWasClickedOnce) {
            // if their lastKeyPressed value was not a keyboard arrow
            // key of some kind (up or down) then this will take the focus
            // AWAY from us and put in in the selectedText field. This
            // will allow them to continue typing even if they're on the list.
            Global.log(this, "Returning Focus: " + FocusManager.getCurrentManager().getFocusOwner());
            selectListener.returnFocus();
        }
    }

    private void formWindowDeactivated(WindowEvent evt) {
    }

    private void itemListMouseEntered(MouseEvent evt) {
        // Together with mouseExited, this flag tracks whether the pointer is inside the list
        // rather than whether a click happened.
        mouseWasClickedOnce = true;
    }

    private void itemListMouseExited(MouseEvent evt) {
        mouseWasClickedOnce = false;
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }

    public void updateField() {
        Object sel = itemList.getSelectedValue();
        if (this.selectListener != null && sel != null) {
            selectListener.insertObject(sel.toString());
        }
    }

    public void setLastKey(int lastKey) {
        this.lastKey = lastKey;
        Global.log(this, "Setting Last Key: " + lastKey);
    } // end setLastKey() method

    public boolean isUserPressedDownFromTextField() {
        return userPressedDownFromTextField;
    } // end isUserPressedDownFromTextField() method

    public void setUserPressedDownFromTextField(boolean userPressedDownFromTextField) {
        this.userPressedDownFromTextField = userPressedDownFromTextField;
    } // end setUserPressedDownFromTextField() method

    /**
     * Runs on every selection change, including those caused by the code itself. It inserts the
     * value into the field only when the change follows an arrow key. The guard on lastKey below
     * keeps resets and the setSelectionInterval(0, 0) calls from inserting.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        // we need to make sure we haven't reached this here when the lastKey 
        // was 0 because if it was, then it means the list was just reset in 
        // which case we don't want to insert the value into the field
        if (getLastKey() != 0) {
            Global.log(this, "Value Changed " + getLastKey());
            // A Down press that came from the text field has only moved focus into the list, so
            // that first selection change is not inserted. Once Down is pressed inside the list,
            // keyPressed clears the flag and later changes are inserted.
            if (getLastKey() == KeyEvent.VK_DOWN && !userPressedDownFromTextField) {
                updateField();
                lastKey = 0;
            }
            if (getLastKey() == KeyEvent.VK_UP) {
                updateField();
                lastKey = 0;
            }
            // just make sure we set this back since this value 
            // is only used in the event that the list pops
            // up and we don't want to return focus to the use
            lastKey = 0;
        }

    }

}

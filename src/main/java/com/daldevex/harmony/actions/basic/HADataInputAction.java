package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;

import java.awt.Dimension;

/**
 * An action plug that covers data 'saves' and 'updates'.
 *
 * @param <T> the entity that will be added or update onto a data repository.
 */
public class HADataInputAction<T> extends HAExtendedUIPluginAction<T> {

    /**
     * Reused on every run. resetPanel clears it after each accepted input, so the next run starts
     * empty.
     */
    private DataCapturingComponent<T> inputForm;
    private boolean updateOperation;
    /**
     * Fixed dialog size. When null, performAction fills it from the form's preferred size, and it
     * then stays set for later runs.
     */
    private Dimension dim;

    /**
     * Returns whether this plug results in an update or a save action.
     * @return {@code true} if we are updating, {@code false} otherwise.
     */
    public boolean isUpdateOperation() {
        return updateOperation;
    }

    /**
     * sets whether we want to update or not.
     * @param updateOperation {@code true} if we are updating, {@code false} otherwise.
     */
    public void setUpdateOperation(boolean updateOperation) {
        this.updateOperation = updateOperation;
    }

    /**
     * Instantiates a new ha data input action that saves records.
     *
     * @param name      is typically title of the menu item related to this action.
     * @param form      the data capture component used by user to supply data.
     * @param tableModel the related table that has this plug in its toolbar or menus
     */
    public HADataInputAction(String name, DataCapturingComponent<T> form,
            ContextTableModel<T> tableModel) {
        // Every constructor sets an icon. All but the custom-icon one use the same default.
        super(name, tableModel);
        setIconRes("calendar_green32.png");
        inputForm = form;
    }

    /**
     * Instantiates a new ha data input action with a custom icon.
     *
     * @param name      is typically title of the menu item related to this action.
     * @param form      the data capture component used by user to supply data.
     * @param tableModel the related table that has this plug in its toolbar or menus
     * @param icon      the icon name of the action icon
     */
    public HADataInputAction(String name, DataCapturingComponent<T> form,
            ContextTableModel<T> tableModel, String icon) {
        super(name, tableModel);
        setIconRes(icon);
        inputForm = form;
    }

    /**
     * Instantiates a new ha data input action.
     *
     * @param name the name
     * @param form the form
     * @param tableModel the related table that has this plug in its toolbar or menus
     * @param updateOperation the update operation, determining the mode it will operate on
     */
    public HADataInputAction(String name, DataCapturingComponent<T> form,
            ContextTableModel<T> tableModel, boolean updateOperation) {
        super(name, tableModel);
        setIconRes("calendar_green32.png");
        inputForm = form;
        this.updateOperation = updateOperation;
    }
    /**
     * Instantiates a new ha data input action.
     *
     * @param form      the data capture component used by user to supply data.
     * @param tableModel the related table that has this plug in its toolbar or menus
     */
    public HADataInputAction(DataCapturingComponent<T> form, ContextTableModel<T> tableModel) {
        // updateOperation keeps its default of false here, so this action always saves.
        super("Add New Record", tableModel);
        setIconRes("calendar_green32.png");
        inputForm = form;
    }
    
    /**
     * A null result means the dialog is sized from the form on the next run.
     */
    public Dimension getDim() {
        return dim;
    }

    public void setDim(Dimension dim) {
        this.dim = dim;
    }
    
    

    /**
     * Instantiates a new ha data input action.
     *
     * @param form            the data capture component used by user to supply data.
     * @param tableModel the related table that has this plug in its toolbar or menus
     * @param updateOperation if {@code true}, we are updating, otherwise we are saving.
     */
    public HADataInputAction(DataCapturingComponent<T> form, ContextTableModel<T> tableModel,
                             boolean updateOperation) {
        // The title is "Update Record" whatever updateOperation says, so a false flag gives a
        // saving action with this title.
        super("Update Record", tableModel);
        setIconRes("calendar_green32.png");
        inputForm = form;
        this.updateOperation = updateOperation;
    }
    
    
    /**Instantiates a new ha data input action with a fixed form size.
     * 
     * @param form
     * @param tableModel
     * @param updateOperation
     * @param dim add the dimensions of the form you want
     */

    public HADataInputAction(DataCapturingComponent<T> form, ContextTableModel<T> tableModel,
                             boolean updateOperation, Dimension dim) {
        super("Update Record", tableModel);
        setIconRes("calendar_green32.png");
        inputForm = form;
        this.dim = dim;
        this.updateOperation = updateOperation;
    }

    /**
     * Performs the action with interaction from the operating dialog.
     * @param ops interactive operations manager with the dialog.
     */
    @Override
    public void performAction(NiceDialogInteractionManager<T> ops) {
        int height = 0;
        int width = 0;
        
         if (dim == null) {
             // size the dialog from the form's preferred size plus a margin
             dim = inputForm.formPanel().getThisPanel().getPreferredSize();
           
             // Adds a sixth on each side as margin. For example, a preferred size of 600x300 gives
             // a 700x350 dialog, with the fraction dropped by the cast.
             height = (int) (dim.getHeight() + dim.getHeight() / 6);
             width = (int) (dim.getWidth() + dim.getWidth() / 6);
             dim = new Dimension(width, height);
         } else {
             height = (int) dim.getHeight();
             width = (int) dim.getWidth();
         }
        T shopitem = ops.takeInputBeforeContinue(inputForm, width, height);
        
        if (shopitem != null) { //a cancelled form gives no input.
            AbstractWriteDataOperation createExpense = null;
            // The flag only picks which write operation wraps the captured entity. The dialog flow
            // is the same either way.
            if (updateOperation) {
                createExpense = new DefaultUpdateDataOperation(shopitem);
            } else {
                createExpense = new DefaultSaveDataOperation(shopitem);
            }
            // The form is cleared before the write runs, so it is empty afterwards whether the
            // write succeeds or fails.
            inputForm.resetPanel();
            if (createExpense.operate()) {
                ops.notifyBeforeClosing("Record Created And Saved Successfully");
            } else {
                ops.notifyBeforeClosing("Unable to update or add this record. Possibly due to a record duplication or database shutdown");
            }
        }
    }
}

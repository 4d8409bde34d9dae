package com.daldevex.harmony.actions.dialogs;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.dialogs.ActionDialog;

/**
 * Implements a Defined structure to handle ui interaction output/input based on
 * an activity input action, inorder to reduce duplicated code.
 */
public interface ActivityActionInput<T> extends ActionDialog {
	// Once the user submits the input activity action, capture the input from the first UI
	public AbstractWriteDataOperation inputAfterSubmit();

	/**
	 * Checked after the input dialog returns. True aborts without running the operation.
	 */
	public boolean cancelAction();
	
	/**
	 * Called when the operations window reports the closed state.
	 */
	public void resetPanel();
	
	/**
	 * Called after the parent UI is set and before the dialog is shown.
	 */
	public void initResources();
	
	
}

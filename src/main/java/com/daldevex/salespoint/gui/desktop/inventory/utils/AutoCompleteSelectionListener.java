package com.daldevex.salespoint.gui.desktop.inventory.utils;

/**
 * Callbacks the list dialog uses to pass a chosen item and focus back to the field's agent.
 */
public interface AutoCompleteSelectionListener {

	/**
	 * Reaction to the selection of an item from the AutoCompleteListDialog
	 * @param word The item that was selected
	 */
	public void insertObject(Object word);
	
	/**
	 * Sets up flags or attributes when the method is called
	 * @param closeDialog
	 */
	public void resetDisplayFlag(boolean closeDialog);
	
	public void cancelDisplayFlags();
	
	public void returnFocus();
	
}

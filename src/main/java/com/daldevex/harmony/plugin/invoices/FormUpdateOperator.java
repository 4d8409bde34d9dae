/*
 * Callbacks a form implements to update its UI after a cancel, an error or a save.
 */
package com.daldevex.harmony.plugin.invoices;

public interface FormUpdateOperator {
	
	public void onCancelUIUpdates();
	
	public void onErrorUIUpdates();
	
	public void onSaveUIUpdates();

}

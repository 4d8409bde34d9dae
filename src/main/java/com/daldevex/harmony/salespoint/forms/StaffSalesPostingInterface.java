/*
 * Contract through which the staff picker hands the chosen staff member and a dialog manager
 * onward.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.UserKeys;

public interface StaffSalesPostingInterface {

	public void processStaffForCurrentSale(UserKeys staff,NiceDialogInteractionManager im);


}

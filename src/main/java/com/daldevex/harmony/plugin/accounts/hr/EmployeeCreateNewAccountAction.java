/*
 * Action for admins or managers holding the staff-creation role key. It opens an
 * EmployeeCreationPostPanel for a new Employee in a 500 by 700 dialog. The employee table model is
 * kept and handed to that panel.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.hr.Employee;

import ha.lang.L;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},roleKeys="ADMIN_can_create_staffs")
public class EmployeeCreateNewAccountAction extends HAExtendedUIPluginAction {

	private AbstractDataManagementTableModel<Employee> imodel;
	
	public EmployeeCreateNewAccountAction(AbstractDataManagementTableModel<Employee> model) {
		super(model);
		this.imodel = model;
		
	
		setIconRes("staff32.png");
		setActionName(getTitle());
		

	}

	// Returns a new Employee on each call, so every dialog starts from a blank record.
	public Employee getUserObject() {
		return new Employee();
	}
	
	public String getTitle() {
		return L.say("Create Employee...",new String [] {""});
	}

	@Override
	public void performAction(NiceDialogInteractionManager warn) {
		
	EmployeeCreationPostPanel infoPanel = new EmployeeCreationPostPanel(imodel);
	infoPanel.setEmployee(getUserObject());
		warn.takeInputBeforeContinue(infoPanel, 500, 700, false);
		
	}

}

package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * Dialog for accepting domain input from a user. Just one general case to
 * store business object such as location etc.
 * 
 *
 * @param <T>
 */
@UIRole(roleKeys="ACCOUNTS_can_create_banks",
	roleName=KeyType.ACCOUNTS_KEY)
public abstract class EmployeeCreateDomainObjectFormAction<T> extends HAExtendedUIPluginAction {

	private Class<T> clazz;
	
	/**
	 * The title comes from the class's simple name, so Employee gives "Add Employee".
	 */
	public EmployeeCreateDomainObjectFormAction(Class<T> clazz) {
		super("Add " + clazz.getSimpleName(), "add32.png");
		setRunInAwtThread(true);
		this.clazz = clazz;
	}

	@Override
	public String getActionDisplayInfo() {
		return L.say("Create object for selected domain", new String[] { "" });
	}

	/**
	 * Shows an {@link EmployeeCreateDomainObjectFormPanel} and creates the object from the submitted data.
	 */
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		EmployeeCreateDomainObjectFormPanel bam = new EmployeeCreateDomainObjectFormPanel();
		bam.setQuestionHeading("Add A " + clazz.getSimpleName());
		EmployeeCreateDomainObjectFormPanel.SimpleDomainData sdata = (EmployeeCreateDomainObjectFormPanel.SimpleDomainData) ops.takeInputBeforeContinue(bam, 400, 400);
		// A null result means no data came back, and nothing is created or reported.
		if (sdata != null) {
			T t = createObjects(sdata);
			Global.log(this, "Created domain: " + t);
			// Only a null from createObjects is reported; a created object gets no message here.
			if (t == null) {
				ops.notifyBeforeClosing("Unable to create " + clazz.getSimpleName() + " data");
			}
		}
	}

	/**
	 * Builds the domain object from the submitted title and description; returning null makes
	 * performAction report a failure.
	 */
	public abstract T createObjects(EmployeeCreateDomainObjectFormPanel.SimpleDomainData sdata);

}

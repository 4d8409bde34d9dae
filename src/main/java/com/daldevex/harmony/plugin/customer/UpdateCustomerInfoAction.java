/*
 * Copies a customer edit form into an existing Customer, checks the mobile number and loyalty card
 * number, asks for confirmation, saves the record and announces the change. The constructor keeps
 * only references to the form components and the customer. performAction reads their values when
 * it runs and writes them into that same Customer object. It stops with a dialog message if the
 * user rejects the mobile number, if the card belongs to another customer, or if the user declines
 * the confirmation. An early stop leaves any values already copied into the Customer in place,
 * unsaved. After saving, the optional listener learns the outcome, and a successful save sends a
 * customer-update propagation event carrying the customer's id.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public final class UpdateCustomerInfoAction extends
		HAExtendedUIPluginAction {

	private JComboBox birthDateCombo;
	private JComboBox birthMonthCombo;

	private FadeTextField customerNameField;

	private JComboBox salutationCombo;

	private JComboBox genderComboBox;

	private FadeTextField customerCardIdField;

	private FadeTextField emailField;

	private FadeTextField mobileField;

	private JComboBox stateCombo;

	private JComboBox loyaltyTypeCombo1;

	private JComboBox lgaCombo;

	private JComboBox accountTypeCombo1;
	private JTextComponent officeAddField;
	private Customer customer;
	private boolean enableCard;
	private CustomerDataUpdateListener updatelistener;
	private boolean displayNotice;

	/**
	 * Stores the live components rather than their values, so performAction uses whatever the form
	 * shows at the moment the action runs. enableCard is read only for the console message.
	 */
	public UpdateCustomerInfoAction(
			CustomerDataUpdateListener updatelistener,
			FadeTextField customerCardId,
			JComboBox bdayDateCombo,
			JComboBox bdayMonthCombo,
			JComboBox genderComboBox,
			JComboBox salutationCombo,
			FadeTextField customerNameField,
			FadeTextField emailField,
			FadeTextField mobileField,
			JComboBox stateCombo,
			JComboBox lgaCombo,
			JComboBox accountTypeCombo1,
			JComboBox loyaltyTypeCombo1,
			JTextComponent officeAddField,
			Customer current, boolean enableCard) {
		super("Update Record");
		this.birthDateCombo = bdayDateCombo;
		this.updatelistener = updatelistener;
		this.accountTypeCombo1 = accountTypeCombo1;
		this.customerCardIdField = customerCardId;
		this.genderComboBox = genderComboBox;
		this.birthMonthCombo = bdayMonthCombo;
		this.customerNameField = customerNameField;
		this.emailField = emailField;
		this.mobileField = mobileField;
		this.salutationCombo = salutationCombo;
		this.officeAddField = officeAddField;
		this.customer = current;
		this.enableCard = enableCard;
		this.lgaCombo = lgaCombo;
		this.stateCombo = stateCombo;
		this.loyaltyTypeCombo1 = loyaltyTypeCombo1;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		System.out.println("Updating ref: " + customerCardIdField.getText()
				+ ", enable Card: " + enableCard);
		// The day combo index is zero-based, so adding one gives the day of the month. With
		// nothing selected the index is -1 and the day becomes 0, which the check below treats as
		// unset.
		int birthDate = birthDateCombo.getSelectedIndex() + 1;

		// The month index stays zero-based to match Calendar.MONTH, where January is 0.
		int birthMonth = birthMonthCombo.getSelectedIndex();
		Global.log(this, "Here #3 " + birthMonth);
		Object genderS = genderComboBox.getSelectedItem();
		String gender = "";
		if (genderS != null)
			gender = genderS.toString();

		// If either combo has no selection, both day and month are stored as -1. Otherwise the
		// lenient Calendar, set in the current year, normalizes impossible dates: month index 1
		// with day 31 in a non-leap year rolls to March 3, storing day 3 and month 2.
		if (!(birthMonth == -1 || birthDate == 0)) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MONTH, birthMonth);
			cal.set(Calendar.DATE, birthDate);
			int birthdayDate = cal.get(Calendar.DATE);
			int birthdayMonth = cal.get(Calendar.MONTH);
			customer.setBirthDate(birthdayDate);
			customer.setBirthMonth(birthdayMonth);
		} else {
			customer.setBirthDate(-1);
			customer.setBirthMonth(-1);
		}

		String mobileOtherNo = "";
		String mobileNo = "";

		Global.log(this, "Here #5");
		// At most two recognized numbers are used: the first becomes the main mobile and the
		// second the other mobile. Any further numbers are dropped.
		List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField
				.getText());
		Global.log(this,
				"Here #6" + gsmList);
		System.out.println("Num: " + gsmList);
		if (gsmList.size() > 0)
			mobileNo = gsmList.get(0);
		if (gsmList.size() > 1)
			mobileOtherNo = gsmList.get(1);
		// add a logic provision to confirm mobile no after submitting

		if (gsmList.isEmpty()) {
			// When no number is recognized, the user may keep the raw text with its spaces
			// removed, and the other mobile stays empty. Declining ends the action before anything
			// is saved.
			boolean ok = ops
					.askBeforeContinue("No valid customer mobile no is detected, use this value: "
							+ mobileField.getText()
							+ " as provided? SMS broadcast may fail to deliver to it!");
			if (!ok) {
				ops.notifyBeforeClosing("Unable to save due to improper mobile no format supplied!");
				return;
			}

			mobileNo = CommonDataUtils.removeSpaces(mobileField.getText());
		}

		customer.setMobilePhone(mobileNo);
		customer.setLastUpdatedTime(new Date());
		customer.setMobileOtherPhone(mobileOtherNo);

		String contactName = customerNameField.getText();
		// The split uses the raw text, before capitalization and before any salutation is removed
		// below, so a typed title counts as a word. Each single whitespace character splits, so
		// "John  Doe" with two spaces gives three parts.
		String[] names = contactName.split("\\p{Space}");
		contactName = CommonDataUtils.capitalize2(contactName);

		Object salute = salutationCombo.getSelectedItem();
		if (salute != null) {
			// The trailing period is dropped only for the comparisons, so "Mrs." matches "Mrs".
			// The stored salutation keeps the combo text unchanged.
			String sslu = salute.toString().replaceAll("\\.$", "");
			customer.setSalutation(salute.toString());

			if (sslu.equalsIgnoreCase("Mrs")) {
				customer.setMaritalStatus("Married");
				customer.setGender("Female");
			}
			if (sslu.equalsIgnoreCase("Miss")) {
				customer.setMaritalStatus("Single");
				customer.setGender("Female");
			}
			if (sslu.equalsIgnoreCase("Mr"))
				customer.setGender("Male");
		} else {
			// fetch salutation from content
			String salutation = "";
			// With no combo salutation, a salutation found in the name is stored and removed from
			// the name. It sets the gender only when the gender combo gave none.
			boolean containsSalute = CommonDataUtils
					.containsSalutation(contactName);
			if (containsSalute) {
				salutation = CommonDataUtils.extractSalutation(contactName);
				if (gender.isEmpty()) {
					gender = CommonDataUtils
							.createGenderFromSalute(salutation);
				}
				contactName = contactName.replace(salutation, "").trim();
				customer.setSalutation(salutation);

			}
		}
		customer.setGender(gender);

		String custCardId = customerCardIdField.getText();
		// A non-empty card number must not belong to a different customer. A customer reusing its
		// own card passes because it equals the loaded record.
		if (!custCardId.isEmpty()) {
			ListCustomerOperation.LoadCustomerByCardNoOperation loadcust = new ListCustomerOperation.LoadCustomerByCardNoOperation(
					custCardId);
			Customer c = loadcust.operate();
			if (c != null && !c.equals(customer)) {
				ops.notifyBeforeClosing("A customer already exists for the provided loyalty card no");
				return;
			}

		}

		if (!custCardId.isEmpty())
			customer.setDabarSHCardNo(custCardId);

		customer.setCustomerName(contactName);
		// Exactly two words give a first and last name. Any other count puts the whole name in the
		// first name and clears the last name.
		if (names.length == 2) {
			String firstname = CommonDataUtils.capitalize2(names[0]);
			String lastname = CommonDataUtils.capitalize2(names[1]);
			customer.setFirstname(firstname);
			customer.setLastname(lastname);
		} else {
			customer.setFirstname(contactName);
			customer.setLastname("");
		}
		customer.setEmailAddress(emailField.getText());

		if (lgaCombo.getSelectedItem() != null)
			customer.setLgaArea(lgaCombo.getSelectedItem().toString());

		if (stateCombo.getSelectedItem() != null)
			customer.setStateOfbase(stateCombo.getSelectedItem().toString());

		customer.setContactAddress(officeAddField.getText());

		customer.setSynchedOnline(Boolean.FALSE);

		// Falls back to "Personal" when the combo has no selection.
		String accType = "Personal";
		Object soaccType = accountTypeCombo1.getSelectedItem();
		if (soaccType != null)
			accType = soaccType.toString();

		customer.setAccountType(accType);
		// The loyalty combo may be null, and an empty selection leaves the existing loyalty type
		// unchanged.
		if (loyaltyTypeCombo1 != null) {
			Object soLoyalaccType = loyaltyTypeCombo1.getSelectedItem();
			if (soLoyalaccType != null) {
				String loyType = soLoyalaccType.toString();
				customer.setLoyaltyType(loyType);
			}
		}

		boolean doit = ops.askBeforeContinue("Confirm update of "
				+ customer.getCustomerName(), "Update", "Cancel");
		if (!doit)
			return;

		boolean ok = new DefaultUpdateDataOperation(customer).operate();

		Global.log(this, "Customer Updated: " + ok + ", customer: "+ customer);
		// The listener hears about both success and failure. Only a successful save broadcasts the
		// update, with the id sent as a string.
		if (updatelistener != null)
			updatelistener.onUpdate(ok, customer);

		if (ok) {
			UIPropagationListener.PropagationObject<Customer> pobj = new UIPropagationListener.PropagationObject<>();
			pobj.setClaszz(Customer.class);
			pobj.setMode(UIPropagationListener.PropagationObject.MODE_UPDATE);
			pobj.setObjectId("" + customer.getId());
			UIContext.get().propagateToUIListeners(pobj,
					UIPropagationMode.CUSTOMER_OBJECT_UPDATE);
		}
	}

	public boolean isDisplayNotice() {
		return displayNotice;
	}

	public void setDisplayNotice(boolean displayNotice) {
		this.displayNotice = displayNotice;
	}

}

/*
 * Turns free text such as a name plus a mobile number into a Customer record, or falls back to a
 * basic customer search when no new record should be built. createCustomer builds an unsaved
 * record. createFromDataField builds or finds one and saves new ones through
 * CreateNewCustomerOperation with the constructor's user. createCustomerDirect takes separate
 * fields and saves. Every search fallback goes through deprecateToSearch, which stores its matches
 * in foundsContacts, so getFoundsContacts should be read after a create call that returned null.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CustomerContactAutoCreateSystem {

	/**
	 * User handed to CreateNewCustomerOperation whenever a built customer is saved; set once by
	 * the constructor.
	 */
	private UserKeys user;
	/**
	 * Matches from the latest deprecateToSearch call; replaced on each search and read through
	 * getFoundsContacts.
	 */
	private List<Customer> foundsContacts = new ArrayList<>();
	
	/**
	 * Builds an unsaved Customer or returns null. It returns null for prompt text, blank input, no
	 * mobile number, a mobile already on file or no name left. In the last three cases it first
	 * runs a search, so the matches can be read from getFoundsContacts.
	 */
	public Customer createCustomer(String data) {

		if (data.equalsIgnoreCase("Add A Customer e.g. Josh 08031350000")) {
			return null;
		}

		if (data.equalsIgnoreCase("Add A Customer")) {
			return null;
		}

		// Catches the prompt text with extra words around it; the squeezed check below also
		// catches it with odd spacing, e.g. "Add  a Customer".
		if (data.toLowerCase().contains("add a customer")) {
			return null;
		}

		// Input holding this fixed digit run, which the prompt's example text also holds, is
		// treated as the prompt.
		if (data.toLowerCase().contains("8031350000")) {
			return null;
		}

		if (data.toLowerCase().replaceAll("\\p{Space}", "").contains("addacustomer")) {
			return null;
		}

		// Pipe characters are stripped before parsing, so input made only of pipes ends up empty
		// and is rejected next.
		data = data.replace("|", "");

		if (data.equalsIgnoreCase("")) {
			return null;
		}

		// Text without any mobile number is used as a search term instead of building a record.
		List<String> gsmList = CommonDataUtils.filterGsmFromDump(data);
		if (gsmList.isEmpty()) {
			deprecateToSearch(data);
			return null;
		}

		List<String> emailList = CommonDataUtils.filterEmailsFromDump(data);

		// The name is whatever is left once the mobile numbers are taken out; a salutation in it
		// is removed below.
		var contactName = CommonDataUtils.extractNotGSM(data);

		var containsSalute = CommonDataUtils.containsSalutation(data);
		var maritalStatus = "";
		var gender = "";
		var salutation = "";

		if (containsSalute) {
			salutation = CommonDataUtils.extractSalutation(data);
			gender = CommonDataUtils.createGenderFromSalute(salutation);
			maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
			// replace drops every occurrence of the salutation text, then trim clears the spaces
			// left at the edges.
			contactName = contactName.replace(salutation, "").trim();
		}

		// Only the first mobile number is checked for duplicates; if any customer already has it,
		// that number is searched instead of creating a second record.
		String word = gsmList.get(0);
		Long cc
				= new LoadCustomerByMobilePhoneOperation.CountCustomersWithMobileOperation(word).operate();

		if (cc.intValue() > 0) {
			deprecateToSearch(word);
			return null;
		}

		if (contactName.isEmpty()) {
			deprecateToSearch(data);
			return null;
		}

		// Joins all numbers with commas and strips whitespace, e.g. ["070 1", "0802"] becomes "070
		// 1,0802" and then "0701,0802". The list is non-empty here, so deleting the trailing comma
		// stays in range.
		StringBuilder numbers = new StringBuilder();

		for (String string : gsmList) {
			numbers.append(string).append(",");
		}
		numbers.deleteCharAt(numbers.length() - 1);

		var mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
		// Splitting on single whitespace means "Ada Obi" gives a first and last name. Three words
		// or a doubled space give more parts and fall to the else branch, where the whole name
		// becomes the first name and no last name is set.
		String[] names = contactName.split("\\p{Space}");

		Customer customer = new Customer();
		customer.setContactUID(UUID.randomUUID().toString());
		customer.setSalutation(salutation);
		customer.setGender(gender);
		customer.setMaritalStatus(maritalStatus);
		contactName = CommonDataUtils.capitalize2(contactName);
		customer.setCustomerName(contactName);
		if (names.length == 2) {
			var firstname = CommonDataUtils.capitalize2(names[0]);
			var lastname = CommonDataUtils.capitalize2(names[1]);
			customer.setFirstname(firstname);
			customer.setLastname(lastname);
		} else {
			customer.setFirstname(contactName);
		}

		customer.setMobilePhone(mobileNo);
		customer.setLastUpdatedTime(new Date());

		customer.setContactAddress("");
		if (emailList.isEmpty()) {
			customer.setEmailAddress("");
		} else {
			customer.setEmailAddress(emailList.get(0));
		}

		customer.setRegisterDate(new Date());
		// Birth and wedding fields get fixed default values, the same in all three builders.
		customer.setBirthDate(1);
		customer.setBirthMonth(0);

		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);

		customer.setOccupation("Unknown");

		// A fresh reference number is drawn on each build, even when the customer is never saved.
		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		customer.setSalesCustProxy(false);

		return customer;
	}
	
	/**
	 * Finds or creates a customer. A loaded record with an id came from a single search match and
	 * is returned as is. A new record without an id is saved and returned only if the save reports
	 * success; otherwise null.
	 */
	public Customer createFromDataField(String data) {
		var loadcrt = loadCustomerOrCreate(data);
		if (loadcrt != null) {
			if (loadcrt.getId() != null) {
				return loadcrt;
			}
			var addUp = new CreateNewCustomerOperation(loadcrt, user);
			var added = addUp.operate();
			if (added) {
				return loadcrt;
			}
		}
		return null;
	}
	
	/**
	 * Same parsing as createCustomer, but its search fallbacks return deprecateToSearch's single
	 * match or null. It also rejects the "Search or Add" prompt text.
	 */
	private Customer loadCustomerOrCreate(String data) {

		if (data.equalsIgnoreCase("Search or Add (format Name Mobile)")) {
			return null;
		}

		if (data.equalsIgnoreCase("Add A Customer")) {
			return null;
		}

		if (data.toLowerCase().contains("add a customer")) {
			return null;
		}

		if (data.toLowerCase().contains("8031350000")) {
			return null;
		}

		if (data.toLowerCase().replaceAll("\\p{Space}", "").contains("addacustomer")) {
			return null;
		}

		data = data.replace("|", "");

		if (data.equalsIgnoreCase("")) {
			return null;
		}

		List<String> gsmList = CommonDataUtils.filterGsmFromDump(data);
		if (gsmList.isEmpty()) {
			var customer = deprecateToSearch(data);
			return customer;
		}

		List<String> emailList = CommonDataUtils.filterEmailsFromDump(data);

		var contactName = CommonDataUtils.extractNotGSM(data);

		var containsSalute = CommonDataUtils.containsSalutation(data);
		var maritalStatus = "";
		var gender = "";
		var salutation = "";

		if (containsSalute) {
			salutation = CommonDataUtils.extractSalutation(data);
			gender = CommonDataUtils.createGenderFromSalute(salutation);
			maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
			contactName = contactName.replace(salutation, "").trim();
		}

		String word = gsmList.get(0);
		Long cc
				= new LoadCustomerByMobilePhoneOperation.CountCustomersWithMobileOperation(word).operate();

		if (cc.intValue() > 0) {
			var customer = deprecateToSearch(word);
			return customer;
		}

		if (contactName.isEmpty()) {
			var customer = deprecateToSearch(data);
			return customer;
		}

		StringBuilder numbers = new StringBuilder();

		for (String string : gsmList) {
			numbers.append(string).append(",");
		}
		numbers.deleteCharAt(numbers.length() - 1);

		var mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
		String[] names = contactName.split("\\p{Space}");

		Customer customer = new Customer();
		customer.setContactUID(UUID.randomUUID().toString());
		customer.setSalutation(salutation);
		customer.setGender(gender);
		customer.setMaritalStatus(maritalStatus);
		contactName = CommonDataUtils.capitalize2(contactName);
		customer.setCustomerName(contactName);
		if (names.length == 2) {
			var firstname = CommonDataUtils.capitalize2(names[0]);
			var lastname = CommonDataUtils.capitalize2(names[1]);
			customer.setFirstname(firstname);
			customer.setLastname(lastname);
		} else {
			customer.setFirstname(contactName);
		}

		customer.setMobilePhone(mobileNo);
		customer.setLastUpdatedTime(new Date());

		customer.setContactAddress("");
		if (emailList.isEmpty()) {
			customer.setEmailAddress("");
		} else {
			customer.setEmailAddress(emailList.get(0));
		}

		customer.setRegisterDate(new Date());
		customer.setBirthDate(1);
		customer.setBirthMonth(0);

		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);

		customer.setOccupation("Unknown");

		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		customer.setSalesCustProxy(false);

		return customer;
	}
	
	/**
	 * Builds and saves a customer from separate fields. The prompt checks apply to the mobile
	 * argument, and with no mobile number it returns null without searching. The customer is
	 * returned only if the save succeeds.
	 */
	public Customer createCustomerDirect(String mobile, String email, String contactName, String salutation, String gender, String address) {


		if (mobile.equalsIgnoreCase("Search or Add (format Name Mobile)")) {
			return null;
		}
		
		if (mobile.equalsIgnoreCase("Add A Customer")) {
			return null;
		}

		if (mobile.toLowerCase().contains("add a customer")) {
			return null;
		}

		if (mobile.toLowerCase().contains("8031350000")) {
			return null;
		}

		if (mobile.toLowerCase().replaceAll("\\p{Space}", "").contains("addacustomer")) {
			return null;
		}

		mobile = mobile.replace("|", "");

		if (mobile.equalsIgnoreCase("")) {
			return null;
		}

		List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobile);
		if (gsmList.isEmpty()) {
			return null;
		}

		// Only the first email found in the email argument is kept, or an empty string when none
		// is found.
		List<String> emailList = CommonDataUtils.filterEmailsFromDump(email);

		// When the salutation is recognised, the gender passed in is replaced by the one derived
		// from it. Otherwise the given gender is kept and marital status stays empty.
		var containsSalute = CommonDataUtils.containsSalutation(salutation);
		var maritalStatus = "";

		if (containsSalute) {
			gender = CommonDataUtils.createGenderFromSalute(salutation);
			maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
		}

		StringBuilder numbers = new StringBuilder();

		for (String string : gsmList) {
			numbers.append(string).append(",");
		}
		numbers.deleteCharAt(numbers.length() - 1);

		var mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
		String[] names = contactName.split("\\p{Space}");

		Customer customer = new Customer();
		customer.setContactUID(UUID.randomUUID().toString());
		customer.setSalutation(salutation);
		customer.setGender(gender);
		// The one address argument fills the office, delivery and contact address.
		customer.setOfficeAddress(address);
		customer.setDeliveryAddress(address);
		customer.setContactAddress(address);
		customer.setMaritalStatus(maritalStatus);
		contactName = CommonDataUtils.capitalize2(contactName);
		customer.setCustomerName(contactName);
		if (names.length == 2) {
			var firstname = CommonDataUtils.capitalize2(names[0]);
			var lastname = CommonDataUtils.capitalize2(names[1]);
			customer.setFirstname(firstname);
			customer.setLastname(lastname);
		} else {
			customer.setFirstname(contactName);
		}

		customer.setMobilePhone(mobileNo);
		customer.setLastUpdatedTime(new Date());

		customer.setContactAddress(address);
		if (emailList.isEmpty()) {
			customer.setEmailAddress("");
		} else {
			customer.setEmailAddress(emailList.get(0));
		}

		customer.setRegisterDate(new Date());
		customer.setBirthDate(1);
		customer.setBirthMonth(0);

		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);

		customer.setOccupation("Unknown");

		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		// Only this builder assigns an omni-channel id.
		customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
		customer.setSalesCustProxy(false);
		
		var addUp = new CreateNewCustomerOperation(customer, user);
		var added = addUp.operate();
		if (added) {
			return customer;
		}

		return null;
	}

	public CustomerContactAutoCreateSystem(UserKeys user) {
		this.user = user;
	}

	/**
	 * Returns a new list holding the last search's matches, so callers can't change the internal
	 * list; it is empty after a skipped search.
	 */
	public List<Customer> getFoundsContacts() {
		List<Customer> ff = new ArrayList<>();
		ff.addAll(foundsContacts);
		return ff;
	}

	// Runs a basic customer search (skipped for "@key=value" input) and returns the match if exactly one is found.
	public final Customer deprecateToSearch(String searchInfo) {
		System.out.println("Searching..." + searchInfo);
		// Cleared first so that a skipped "@key=value" search leaves no stale matches from an
		// earlier call.
		foundsContacts.clear();
		if (searchInfo.startsWith("@") && searchInfo.indexOf("=") != -1) {
			return null;
		}
		foundsContacts = new CustomerManagement.SearchCustomersBasicRecords(searchInfo).operate();
		System.out.println("foundsContacts: " + foundsContacts);
		// With zero or several matches null is returned, but the matches stay available through
		// getFoundsContacts.
		if (foundsContacts.size() == 1) {
			return foundsContacts.get(0);
		}
		
		return null;
	}

}

/*
 * Groups several LIKE-based customer lookups. The outer operation and
 * SearchAsSimpleCustomerOperation run the same projection into SimpleCustomer. The outer one
 * formats each result as a "name | phone" string, while the nested one returns the objects.
 * SearchFull runs a similar query once per punctuation-separated part and concatenates full
 * Customer results. The other nested classes search names only or phones only, or list every
 * customer.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class SearchCustomerOperation extends SimpleSearchOperation {

	public SearchCustomerOperation(String search) {
		super(search);
	}

	
	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {

		// The text is tried as typed, in upper case, in lower case and in the sentence form from
		// AppUtils.toSentence, so names stored in those letter cases also match; the phone is
		// matched against the lower-case text.
		List<SimpleCustomer> c = getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE "
						+ "c.customerName LIKE :a1 OR c.customerName LIKE :a2 OR c.mobilePhone LIKE :a3 OR c.customerName LIKE :a4 OR c.customerName LIKE :a5 "
						+ "ORDER BY c.customerName ASC")
				.setParameter("a1", "%" + getSearch() + "%")
				.setParameter("a2", "%" + getSearch().toUpperCase() + "%")
				.setParameter("a3", "%" + getSearch().toLowerCase() + "%")
				.setParameter("a4", "%" + getSearch().toLowerCase() + "%")
				.setParameter("a5", "%" + AppUtils.toSentence(getSearch()) + "%")
				.getResultList();

		List<String> clist = new ArrayList<>();

		for (SimpleCustomer SimpleCustomer : c) {
			// For example, a customer named "Ada" with phone "0801" becomes "Ada | 0801".
			String custRep = SimpleCustomer.getName() + " | "
					+ SimpleCustomer.getGsm();
			clist.add(custRep);
		}

		return clist;

	}
	
	/**
	 * Runs the same query as the outer class but returns the SimpleCustomer projections instead of
	 * formatted strings.
	 */
	public static class SearchAsSimpleCustomerOperation extends
	AbstractReadListOperation<SimpleCustomer> {
		private String search;

		public SearchAsSimpleCustomerOperation(String search) {
		this.search = search;
	}

		public String getSearch() {
		return search;
	}
		
		@Override
		public List<SimpleCustomer> performBusiness(EntityManager em)  throws Exception {
			List<SimpleCustomer> clist = getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE "
							+ "c.customerName LIKE :a1 OR c.customerName LIKE :a2 OR c.mobilePhone LIKE :a3 OR c.customerName LIKE :a4 OR c.customerName LIKE :a5 "
							+ "ORDER BY c.customerName ASC")
					.setParameter("a1", "%" + getSearch() + "%")
					.setParameter("a2", "%" + getSearch().toUpperCase() + "%")
					.setParameter("a3", "%" + getSearch().toLowerCase() + "%")
					.setParameter("a4", "%" + getSearch().toLowerCase() + "%")
					.setParameter("a5", "%" + AppUtils.toSentence(getSearch()) + "%")
					.getResultList();


			return clist;
	}
	}
	
	public static final class SearchFull extends
			AbstractReadListOperation<Customer> {
		private String search;

		public SearchFull(String search) {

			this.search = search;

		}

		public String getSearch() {
			return search;
		}

		public void setSearch(String search) {
			this.search = search;
		}

		@Override
		public List<Customer> performBusiness(EntityManager em)
				throws Exception {
			// For example, "ada,0801" gives the parts "ada" and "0801", and one query runs for
			// each.
			String[] parts = search.split("\\p{Punct}");
			List<Customer> results = new ArrayList<>();
			for (String partQry : parts) {
				// This overwrites the field with the current part, so after the call it holds the
				// last part, not the original text.
				setSearch(partQry);
				// Each part is matched against name and phone with LIKE and against referenceNo by
				// equality. a5 has a wildcard only at the end, so the sentence form matches as a
				// prefix.
				List<Customer> partresults = getQuery(
						em,
						"SELECT c FROM Customer c WHERE "
								+




						"c.customerName LIKE :a1 "
								+ "OR "
								+ "c.customerName LIKE :a2 "

								+



						"OR "
								+ "c.mobilePhone LIKE :a3 "
								+ "OR "
								+ "c.customerName LIKE :a4 "
								+ "OR "
								+ "c.customerName LIKE :a5 "
								+ 


						"OR " + "c.referenceNo =:refId "



								+ "ORDER BY c.customerName ASC")
						.setParameter("a1", "%" + getSearch() + "%")
						.setParameter("a2", "%" + getSearch().toUpperCase() + "%")
						.setParameter("a3", "%" + getSearch().toLowerCase() + "%")
						.setParameter("a4", "%" + getSearch().toLowerCase() + "%")
						.setParameter("a5", AppUtils.toSentence(getSearch()) + "%")
						.setParameter("refId", getSearch()).getResultList();
				// Results are appended without removing duplicates, so a customer matching two
				// parts appears twice.
				results.addAll(partresults);
			}
			return results;
		}
	}

	public static class ListAllCustomersLikeNameOperation extends
			SimpleSearchOperation {

		public ListAllCustomersLikeNameOperation(String search) {
			super(search);
		}

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {

			// Returns only names, matched as typed, in upper case and in lower case.
			return getQuery(
					em,
					"SELECT c.customerName FROM Customer c WHERE c.customerName LIKE :a1 "
							+ "OR c.customerName LIKE :a2 "
							+ "OR c.customerName LIKE :a3 "
							+ "ORDER BY c.customerName ASC")
					.setParameter("a1", "%" + getSearch() + "%")
					.setParameter("a2", "%" + getSearch().toUpperCase() + "%")
					.setParameter("a3", "%" + getSearch().toLowerCase() + "%")
					.getResultList();
		}

	}

	public static class SearchCustomerByGSMOperation extends
			AbstractReadListOperation<SimpleCustomer> {

		private String search;

		public String getSearch() {
			return search;
		}

		public void setSearch(String search) {
			this.search = search;
		}

		@Override
		public List<SimpleCustomer> performBusiness(EntityManager em) throws Exception {

			// Matches on the phone number only, with results ordered by name.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE "
							+ "c.mobilePhone LIKE :gsm "
							+ "ORDER BY c.customerName ASC")
					.setParameter("gsm", "%" + getSearch() + "%")
					.getResultList();

		}

		public SearchCustomerByGSMOperation(String search) {
			this.search = search;
		}
	}

	/**
	 * This returns the Entire Customer Details, in list
	 * 
	 */
	public static class ListAllCustomers extends
			AbstractReadListOperation<Customer> {

		public ListAllCustomers() {
		}

		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {

			// Loads every customer, with no filter or row limit.
			return getQuery(em, "SELECT c FROM Customer c").getResultList();
		}

	}
}

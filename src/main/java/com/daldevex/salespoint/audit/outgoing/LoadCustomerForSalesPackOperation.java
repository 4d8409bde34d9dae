/*
 * Reads the customer attached to a SalesPack, or that customer's name, mobile phone or id, through
 * four operations that share one pattern. Each first checks the customer reference held on the
 * given pack object. When it is null, each returns a fixed fallback without touching the database:
 * null, "Customer Not Attributed", an empty string or 0L. Otherwise each queries by the pack's id,
 * so the pack must be persisted and still linked to its customer in the database, or
 * getSingleResult throws NoResultException.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;

import javax.persistence.EntityManager;

public class LoadCustomerForSalesPackOperation extends AbstractReadDataOperation<Customer>{

	private SalesPack pack;


	public LoadCustomerForSalesPackOperation(SalesPack pack ) {
		this.pack = pack;
	}

	@Override
	public Customer performBusiness(EntityManager em) throws Exception{

		if(this.pack.getCustomer()==null){
			return null;
		}else{
			// The customer is fetched by a query through the given EntityManager rather than
			// returned from pack.getCustomer().
			return (Customer) getQuery(em, "SELECT c FROM SalesPack p JOIN p.customer c WHERE p.id=:pid").setParameter("pid", pack.getId()).getSingleResult();
		}
	}
	
	
	public static class LoadCustomerNameForSalesPackOperation extends AbstractReadDataOperation<String>{

		private SalesPack pack;


		public LoadCustomerNameForSalesPackOperation(SalesPack pack ) {
			this.pack = pack;
		}

		@Override
		public String performBusiness(EntityManager em) throws Exception{

			if(this.pack.getCustomer()==null){
				return "Customer Not Attributed";
			}else{
				// The name, mobile and id variants select a single column, so the result is that
				// value rather than a Customer entity, and a null column comes back as null.
				return (String) getQuery(em, "SELECT c.customerName FROM SalesPack p JOIN p.customer c WHERE p.id=:pid").setParameter("pid", pack.getId()).getSingleResult();
			}
		}
		
	}
	
	
public static class LoadCustomerMobileForSalesPackOperation extends AbstractReadDataOperation<String>{

		private SalesPack pack;


		public LoadCustomerMobileForSalesPackOperation(SalesPack pack ) {
			this.pack = pack;
		}

		@Override
		public String performBusiness(EntityManager em) throws Exception{

			if(this.pack.getCustomer()==null){
				return "";
			}else{
				return (String) getQuery(em, "SELECT c.mobilePhone FROM SalesPack p JOIN p.customer c WHERE p.id=:pid").setParameter("pid", pack.getId()).getSingleResult();
			}
		}
		
	}
	
	public static class LoadCustomerIdForSalesPackOperation extends AbstractReadDataOperation<Long>{

		private SalesPack pack;


		public LoadCustomerIdForSalesPackOperation(SalesPack pack ) {
			this.pack = pack;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception{

			if(this.pack.getCustomer()==null){
				return 0L;
			}else{
				return (Long) getQuery(em, "SELECT c.id FROM SalesPack p JOIN p.customer c WHERE p.id=:pid").setParameter("pid", pack.getId()).getSingleResult();
			}
		}
		
	}

}

/*
 * Loads the payment terminal configuration whose terminalId matches.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.PaymentTermConfig;

import javax.persistence.EntityManager;

public class LoadPaymentTerminalByIDOperation extends AbstractReadDataOperation<PaymentTermConfig>{
	
	private String terminalId;
	
	public LoadPaymentTerminalByIDOperation(String terminalId) {
		this.terminalId = terminalId;
	}
	
		@Override
		public PaymentTermConfig performBusiness(EntityManager em) throws Exception {
			try {
				PaymentTermConfig ll = (PaymentTermConfig) getQuery(em,"SELECT s FROM PaymentTermConfig s WHERE s.terminalId=:setname")
						.setParameter("setname",  terminalId)
						.getSingleResult();
				return ll;
			} catch (Exception e) {
				// On no match, several matches or any failure, a new PaymentTermConfig is returned
				// instead of null. It is not persisted, so callers get an object with default
				// field values and need no null check.
				return new PaymentTermConfig();
			}
		}
	
	

}

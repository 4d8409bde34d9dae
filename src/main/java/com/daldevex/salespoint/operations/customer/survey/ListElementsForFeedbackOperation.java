/*
 * Reads the elements attached to one customer feedback record, either as entities or as a count,
 * by joining from the feedback to its elements collection and filtering on the feedback's id.
 */
package com.daldevex.salespoint.operations.customer.survey;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.CustomerFeedbackElement;
import com.daldevex.salespoint.entities.CustomerFeedbacks;

import java.util.List;

import javax.persistence.EntityManager;

public class ListElementsForFeedbackOperation extends AbstractReadListOperation<CustomerFeedbackElement> {

	/**
	 * Only its id is read, so a detached instance carrying the right id is enough.
	 */
	private CustomerFeedbacks cFeedback;
	
	public ListElementsForFeedbackOperation(CustomerFeedbacks cFeedback){
		this.cFeedback = cFeedback;
		
	}
	
	@Override
	public List<CustomerFeedbackElement> performBusiness(EntityManager em) throws Exception {
		List<CustomerFeedbackElement> elements = null;
		// Each row is an element reached through d.elements; a feedback with no elements gives an
		// empty list.
		elements =  getQuery(em,"SELECT c FROM CustomerFeedbacks d JOIN d.elements c WHERE d.id=:did")
		.setParameter("did", cFeedback.getId()).getResultList();
		return elements;
	}
	
	public static class CountElementsForFeedback extends CountingDataOperation{
		
		private CustomerFeedbacks cFeedback;
		public CountElementsForFeedback(CustomerFeedbacks cFedback) {
			this.cFeedback = cFedback;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Uses the same join and id filter as the list query, so for the same feedback the
			// count matches the list's size.
			Long count  = (Long)getQuery(em,"SELECT COUNT(c.id) FROM CustomerFeedbacks d JOIN d.elements c WHERE d.id=:did")
			.setParameter("did", cFeedback.getId()).getSingleResult();
		    
			return count;
		}
		
	}

}

/*
 * Lists CloudCommand entities by their commandStatus value. Each nested class is a separate read
 * operation that is handed an EntityManager. Its performBusiness builds a JPQL query through
 * getQuery, binds one or two status strings as named parameters and returns every matching row.
 * Four classes match a single status (RECEIVED, PENDING, EXECUTED, ERROR), and the last matches
 * ERROR or EXECUTED together.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.CloudCommand;

import java.util.List;

import javax.persistence.EntityManager;

public class CloudCommandOperations {

	/**
	 * The cast is unchecked because getResultList returns a raw List; the query selects only
	 * CloudCommand entities, so the elements match.
	 */
	public static class ListAllReceivedCloudCommandsOperations extends AbstractReadListOperation<CloudCommand> {
		@Override
		public List<CloudCommand> performBusiness(EntityManager em) throws Exception {
			return (List<CloudCommand>) getQuery(em, "SELECT c FROM CloudCommand c WHERE c.commandStatus=:cc").setParameter("cc", "RECEIVED").getResultList();
		}
	}
	public static class ListAllPendingCloudCommandsOperations extends AbstractReadListOperation<CloudCommand> {
		@Override
		public List<CloudCommand> performBusiness(EntityManager em) throws Exception {
			return (List<CloudCommand>) getQuery(em, "SELECT c FROM CloudCommand c WHERE c.commandStatus=:cc").setParameter("cc", "PENDING").getResultList();
		}
	}
	public static class ListAllExecutedCloudCommandsOperations extends AbstractReadListOperation<CloudCommand> {
		@Override
		public List<CloudCommand> performBusiness(EntityManager em) throws Exception {
			return (List<CloudCommand>) getQuery(em, "SELECT c FROM CloudCommand c WHERE c.commandStatus=:cc").setParameter("cc", "EXECUTED").getResultList();
		}
	}
	
	public static class ListAllExecutedErrorCloudCommandsOperations extends AbstractReadListOperation<CloudCommand> {
		@Override
		public List<CloudCommand> performBusiness(EntityManager em) throws Exception {
			return (List<CloudCommand>) getQuery(em, "SELECT c FROM CloudCommand c WHERE c.commandStatus=:cc").setParameter("cc", "ERROR").getResultList();
		}
	}
	
	
	/**
	 * The two statuses are joined with OR, so each command in either state appears once. The query
	 * has no ORDER BY, so the order of results is not fixed.
	 */
	public static class ListAllExecAndErrorCloudCommandsOperations extends AbstractReadListOperation<CloudCommand> {
		@Override
		public List<CloudCommand> performBusiness(EntityManager em) throws Exception {
			return (List<CloudCommand>) getQuery(em, "SELECT c FROM CloudCommand c WHERE c.commandStatus=:cc OR c.commandStatus=:cc2")
					.setParameter("cc", "ERROR").setParameter("cc2", "EXECUTED")
					.getResultList();
		}
	}
	
	
}

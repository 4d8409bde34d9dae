/*
 * Reads who prepared or approved a StoreSupply or StoreOrder, either as the UserKeys entity or as
 * its staffId or fullname string. Each query selects one path from the row with the given id
 * through getSingleResult. The two UserKeys lookups let failures propagate, while each String
 * lookup catches every exception and returns null, so callers must handle both behaviours.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadUsersForSupplyOperation extends
		AbstractReadDataOperation<UserKeys> {

	private StoreSupply supply;

	public LoadUsersForSupplyOperation(StoreSupply supply) {
		this.supply = supply;

	}

	/**
	 * There is no catch here, so a missing supply row makes getSingleResult throw
	 * NoResultException to the caller.
	 */
	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {

		return (UserKeys) getQuery(em,
				"SELECT s.preparedBy FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
				.setParameter("sid", supply.getId()).getSingleResult();
	}

	public static class LoadApprovedByUsersForSupplyOperation extends
			AbstractReadDataOperation<UserKeys> {

		private StoreSupply supply;

		public LoadApprovedByUsersForSupplyOperation(StoreSupply supply) {
			this.supply = supply;

		}

		/**
		 * Same as the prepared-by lookup, but it follows approvedBy; failures likewise propagate.
		 */
		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {

			return (UserKeys) getQuery(em,
					"SELECT s.approvedBy FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
					.setParameter("sid", supply.getId()).getSingleResult();
		}
	}

	public static class LoadApprovedByUsersNameForSupplyOperation extends
			AbstractReadDataOperation<String> {

		private StoreSupply supply;

		public LoadApprovedByUsersNameForSupplyOperation(StoreSupply supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			// Any exception from the lookup, including no matching supply, becomes null, so a null
			// return does not show which step failed.
			try {
				return (String) getQuery(em,
						"SELECT s.approvedBy.staffId FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

	public static class LoadPreparedByUsersNameForSupplyOperation extends
			AbstractReadDataOperation<String> {

		private StoreSupply supply;

		public LoadPreparedByUsersNameForSupplyOperation(StoreSupply supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			// Uses preparedBy where the class above uses approvedBy; the null-on-failure rule is
			// the same.
			try {
				return (String) getQuery(em,
						"SELECT s.preparedBy.staffId FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

	public static class LoadPreparedByUsersNameForStoreOrderOperation extends
			AbstractReadDataOperation<String> {

		private StoreOrder supply;

		public LoadPreparedByUsersNameForStoreOrderOperation(StoreOrder supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			try {
				// Queries StoreOrder rather than StoreSupply, so the id must be a StoreOrder id,
				// though the field is still named supply.
				return (String) getQuery(em,
						"SELECT s.preparedBy.staffId FROM StoreOrder s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

	public static class LoadPreparedNameByUsersNameForStoreOrderOperation
			extends AbstractReadDataOperation<String> {

		private StoreSupply supply;

		public LoadPreparedNameByUsersNameForStoreOrderOperation(
				StoreSupply supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			try {
				// Returns the preparer's fullname rather than staffId, and the id passed is a
				// StoreSupply id.
				return (String) getQuery(em,
						"SELECT s.preparedBy.fullname FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

	public static class LoadApprovedNameByUsersNameForStoreOrderOperation
			extends AbstractReadDataOperation<String> {

		private StoreSupply supply;

		public LoadApprovedNameByUsersNameForStoreOrderOperation(
				StoreSupply supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			try {
				// Same as the fullname lookup above, but for the approver.
				return (String) getQuery(em,
						"SELECT s.approvedBy.fullname FROM StoreSupply s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

	public static class LoadApprovedByUsersNameForStoreOrderOperation extends
			AbstractReadDataOperation<String> {

		private StoreOrder supply;

		public LoadApprovedByUsersNameForStoreOrderOperation(StoreOrder supply) {
			this.supply = supply;

		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {

			try {
				// StoreOrder counterpart of the approver staffId lookup; failures give null.
				return (String) getQuery(em,
						"SELECT s.approvedBy.staffId FROM StoreOrder s WHERE s.id=:sid") //$NON-NLS-1$
						.setParameter("sid", supply.getId()).getSingleResult();
			} catch (Exception re) {
				return null;
			}

		}
	}

}

/*
 * Provides JPA operations over ShopInfoPoint rows: lookup by point id, listing, an activity-span
 * query, a count, and AddIfNotExists, which admits a point under a point limit. AddIfNotExists
 * calls the other operations' performBusiness directly with its own EntityManager, so all of them
 * share one persistence context. It counts first, then looks the point up, then persists a new
 * row, refreshes an existing one, or reuses a row from the activity query once the limit is
 * passed.
 */
package com.daldevex.harmony.root;

import com.a.b.c.RegKey;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfoPoint;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * This provides information regarding the generation of keys
 * to authenticate access to database and preconfigured settings for
 * users, inventory points, and other information as well as the limitations.
 *
 */

public class AccessLicenseInfo {

	/**
	 * Returns the first row whose userPointId matches, or null when none does. With no ORDER BY,
	 * which of several matches comes first is not fixed.
	 */
	public static class FindPointById
	extends AbstractReadDataOperation<ShopInfoPoint>{

		private String pointId;

		public FindPointById(String pointId) {
			this.pointId = pointId;
		}

		@Override
		public ShopInfoPoint performBusiness(EntityManager em) throws Exception {
			@SuppressWarnings("unchecked")
			List<ShopInfoPoint> ppos = getQuery(em,
			"SELECT s FROM ShopInfoPoint s " +
			"WHERE s.userPointId=:sid")
			.setParameter("sid", pointId)
			.getResultList();
			if(ppos.isEmpty()){
				return null;
			}
			return  ppos.get(0); 
		}
	}

	public static class FindAllPoints
	extends AbstractReadListOperation<ShopInfoPoint>{

		@Override
		public List<ShopInfoPoint> performBusiness(EntityManager em) throws Exception {
			@SuppressWarnings("unchecked")
			List<ShopInfoPoint> ppos = getQuery(em,
			"SELECT s FROM ShopInfoPoint s")
			.getResultList();

			return  ppos; 
		}
	}

	/**
	 * Selects points whose span from entryDate to lastActiveDate exceeds the given number of
	 * hours.
	 */
	public static class FindAllRecentActivePoints
	extends AbstractReadListOperation<ShopInfoPoint>{

		private Integer activeDays;

		public FindAllRecentActivePoints(Integer activeDays) {
			this.activeDays = activeDays;
		}

		@Override
		public List<ShopInfoPoint> performBusiness(EntityManager em) throws Exception {
			@SuppressWarnings("unchecked")
			List<ShopInfoPoint> ppos = getQuery(em,
			"SELECT s FROM ShopInfoPoint s " +
			"WHERE TIMESTAMPDIFF(HOUR, s.entryDate, s.lastActiveDate) > :a")
			.setParameter("a", activeDays)
			.getResultList();

			return  ppos; 
		}
	}

	/**
	 * Counts every registered point, whatever its activity or license.
	 */
	public static class CountPointsRegisteredOperation
	extends CountingDataOperation{

		public CountPointsRegisteredOperation() {
			super();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long)
			getQuery(em,
			"SELECT COUNT(s.id) FROM ShopInfoPoint s")
			.getSingleResult();
		}
	}


	public static class AddIfNotExists
	extends AbstractReadDataOperation<Boolean>{

		private String pointId;

		private LINT license;
		private LINT plslicense;

		private Integer maxpoints;

		/**
		 * @param maxpoints - specifies maximum points allowed if greater than 0
		 * else the maxPoints from the license is used.
		 */
		public AddIfNotExists (String pointId, LINT lparent, LINT childpoint, Integer maxpoints) {
			this.pointId = pointId;
			this.license =lparent;
			this.maxpoints = maxpoints;
			this.plslicense = childpoint;
		}

		@Override
		public Boolean performBusiness(EntityManager em) throws Exception {
			// The license supplies the default limit, and a positive maxpoints overrides it: a
			// license limit of 5 with maxpoints 0 stays 5, and with maxpoints 3 becomes 3.
			int max = RegKey.getMaxPoints(license);
			if(maxpoints != null && maxpoints>0){
				max = maxpoints;
			}
			System.out.println("max Points>>>> " + max);
			Long count = new CountPointsRegisteredOperation().performBusiness(em);

			System.out.println("Counted points >>>> " + count);

			ShopInfoPoint sp = new FindPointById(pointId).performBusiness(em);
			// The count is taken before the insert, so with a limit of 5 and 5 points counted, a
			// sixth is still added.
			if(sp == null && count<=max){
				ShopInfoPoint s = new ShopInfoPoint();
				s.setEntryDate(new Date()); 
				s.setLastActiveDate(new Date());
				s.setUserPointId(pointId);
				// The server flag is set to the inverse of the child license's plug-one plan.
				s.setServerPoint(!plslicense.isPlugOnePlan());
				s.setPointLicenseId(plslicense.getInitialLoadCode());

				em.persist(s);
				return Boolean.TRUE;
			}else if(sp != null && count<=max){
				sp.setLastActiveDate(new Date());
				sp.setServerPoint(!plslicense.isPlugOnePlan());
				em.merge(sp); 
				return Boolean.TRUE;
			}else if(sp == null && count > max){
				// limit reached: reuse the first point returned by the 48-hour activity query
				FindAllRecentActivePoints allPoints = new FindAllRecentActivePoints(48);
				List<ShopInfoPoint> inactive = allPoints.performBusiness(em);
				if(!inactive.isEmpty()){
					// The reused row takes the new pointId, so a lookup by its previous id no
					// longer finds it.
					ShopInfoPoint s = inactive.get(0);
					System.out.println("Using an inactive...." + s.getLastActiveDate());
					s.setEntryDate(new Date());
					s.setLastActiveDate(new Date());
					s.setUserPointId(pointId);
					s.setServerPoint(!plslicense.isPlugOnePlan());
					s.setPointLicenseId(plslicense.getInitialLoadCode());
					em.merge(s);
					return Boolean.TRUE;
				}
			}
			// Reached when a known point is over the limit, or when no row can be reused.
			return Boolean.FALSE;
		}
	}
}

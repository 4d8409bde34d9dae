/*
 * Groups JPA read, count and delete operations over UserKeys entities, each a nested class whose
 * performBusiness runs one or more JPQL queries on the EntityManager it is given. Most filters
 * combine roleName values from KeyType with activated = TRUE, while others filter by login time,
 * by sales in a period, by joined role rows or by a text search. Variants that take parameters
 * receive them in the constructor and keep them in fields until performBusiness runs. The role-key
 * lists append the user found by LoadAdminUserOperation, and DeleteUserFromShopOperation unlinks a
 * user from its shop and then removes it.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListUserKeysOperation extends AbstractReadListOperation<UserKeys> {
	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		List<UserKeys> uk = getQuery(em,"SELECT s FROM UserKeys s WHERE s.activated=:act") 
				.setParameter("act", Boolean.TRUE)
				.getResultList();
		// Each activated user whose fired flag is false is handed to em.merge, and fired users are
		// skipped. The list returned below comes from a second run of the same query, not from uk.
		for(UserKeys userKeys:uk){
			if(!userKeys.getFired()){
				em.merge(userKeys);
			}
		}
		
		return getQuery(em,"SELECT s FROM UserKeys s WHERE s.activated=:act") 
				.setParameter("act", Boolean.TRUE)
				.getResultList();
	}
	
	
	public final static class LoadActiveAdminAndSalesUserOperation extends AbstractReadListOperation<UserKeys>{

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// Matches activated users whose roleName is ADMIN_KEY, SALES_KEY or MANAGER_KEY.
			// Parameters bind by name, so role2 is the sales key and role3 the manager key
			// whatever the order of the calls.
			return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 OR u.roleName=:role3) AND u.activated=:act") 
					.setParameter("role", KeyType.ADMIN_KEY)
					.setParameter("role3", KeyType.MANAGER_KEY)
				    .setParameter("role2", KeyType.SALES_KEY)
					.setParameter("act", Boolean.TRUE)
					.getResultList();
		}
		
	}
	
public final static class LoadActiveAdminAndAccountsUserOperation extends AbstractReadListOperation<UserKeys>{

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// Same shape as the sales variant, but role2 is ACCOUNTS_KEY, so it returns activated
			// admin, manager and accounts users.
			return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 OR u.roleName=:role3) AND u.activated=:act") 
					.setParameter("role", KeyType.ADMIN_KEY)
					.setParameter("role3", KeyType.MANAGER_KEY)
				    .setParameter("role2", KeyType.ACCOUNTS_KEY)
					.setParameter("act", Boolean.TRUE)
					.getResultList();
		}
		
	}

	
public final static class CountActiveAdminAndSalesUserOperation extends CountingDataOperation{

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Counts the rows that LoadActiveAdminAndSalesUserOperation would list. A JPQL COUNT
			// yields a Long, hence the cast, and no match gives 0 rather than an exception.
			return (Long) getQuery(em,"SELECT COUNT(u.id) FROM UserKeys u WHERE (u.roleName=:role OR u.roleName=:role2 OR u.roleName=:role3) AND u.activated=:act") 
					.setParameter("role", KeyType.ADMIN_KEY)
					.setParameter("role3", KeyType.MANAGER_KEY)
				    .setParameter("role2", KeyType.SALES_KEY)
					.setParameter("act", Boolean.TRUE)
					.getSingleResult();
		}
		
	}

public final static class LoadActiveNonAdminAndSalesUserOperation extends AbstractReadListOperation<UserKeys>{

	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Every roleName must differ from all three keys among activated users. Under SQL
		// comparison rules a null roleName fails each != test, so such users are not returned.
		return getQuery(em,"SELECT u FROM UserKeys u WHERE (u.roleName != :role AND u.roleName != :role2 AND u.roleName !=:role3) AND u.activated=:act") 
				.setParameter("role", KeyType.ADMIN_KEY)
				.setParameter("role3", KeyType.MANAGER_KEY)
			    .setParameter("role2", KeyType.SALES_KEY)
				.setParameter("act", Boolean.TRUE)
				.getResultList();
	}
	
}


public final static class CountActiveNonAdminAndSalesUserOperation extends CountingDataOperation{

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		// Counts the rows that LoadActiveNonAdminAndSalesUserOperation returns, using the same
		// filter.
		return (Long) getQuery(em,"SELECT COUNT(u.id) FROM UserKeys u WHERE (u.roleName != :role AND u.roleName != :role2 AND u.roleName !=:role3) AND u.activated=:act") 
				.setParameter("role", KeyType.ADMIN_KEY)
				.setParameter("role3", KeyType.MANAGER_KEY)
			    .setParameter("role2", KeyType.SALES_KEY)
				.setParameter("act", Boolean.TRUE)
				.getSingleResult();
	}
	
}


public static class ListUserIdsKeysOperation extends AbstractReadListOperation<StaffKeyWrapper> {
	public ListUserIdsKeysOperation() {
		}
	@Override
	public List<StaffKeyWrapper> performBusiness(EntityManager em) throws Exception {
		// The constructor expression names StaffKeyWrapper by its fully qualified name inside the
		// string, so moving or renaming that class, or changing its (id, staffId, fullname)
		// constructor, breaks this query only at run time.
		List<StaffKeyWrapper> uk = getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.store.StaffKeyWrapper(s.id,s.staffId,s.fullname) FROM UserKeys s WHERE s.activated=:act") 
				.setParameter("act", Boolean.TRUE)
				.getResultList();
		return uk;
	}
	

	
}

public static class ListUserWithRoleKey extends AbstractReadListOperation<UserKeys>{
	private String roleKey;
	public ListUserWithRoleKey(String roleKey) {
		this.roleKey = roleKey;
		}
	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Joins each user to its userRoles rows and keeps activated users that have a role whose
		// actionKey equals roleKey. Without DISTINCT, a user with several such rows is returned
		// once per row.
		List<UserKeys> uk = getQuery(em,"SELECT s FROM UserKeys s JOIN s.userRoles u WHERE s.activated=:act AND u.actionKey=:key") 
				.setParameter("act", Boolean.TRUE)
				.setParameter("key", roleKey)
				.getResultList();
		// When LoadAdminUserOperation finds an admin, that user is appended to the end of the list
		// using the same EntityManager, with no check on its activated flag or its roles.
		UserKeys admin = new LoadAdminUserOperation().performBusiness(em);
		if(admin!=null)	uk.add(admin);
		return uk;
	}
	

	
}


public static class ListUserWithRolesKey extends AbstractReadListOperation<UserKeys>{
	private String[] roleKey;
	public ListUserWithRolesKey(String[] roleKey) {
		this.roleKey = roleKey;
		}
	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// The builder is created from roleKey and supplies the text of the IN list, and
		// adjustQuery is then applied to the query built from that text. Both steps must use this
		// one builder and must run in this order before getResultList.
		QueryINParamBuilder builder = new QueryINParamBuilder(Arrays.asList(roleKey));
		StringBuilder buf = builder.getQueryKeysBuilder();
		Query quk = getQuery(em,"SELECT s FROM UserKeys s JOIN s.userRoles u WHERE s.activated=:act AND u.actionKey IN ("+buf.toString()+")");
				quk.setParameter("act", Boolean.TRUE);
				builder.adjustQuery(quk);
        List<UserKeys> uk = quk.getResultList();
		// As in ListUserWithRoleKey, a found admin user is appended after the matched users.
		UserKeys admin = new LoadAdminUserOperation().performBusiness(em);
		if(admin!=null)	uk.add(admin);
		return uk;
	}
	

	
}


	public static class ListUserKeysLoggedInAtTimeOperation extends AbstractReadListOperation<UserKeys> {
		
		private Date startLogDate;
		private Date endLogDate;
		
		/**
		 * Both bounds pass through CommonDateUtils when the operation is built, so the query
		 * compares against the stored dates, not the raw arguments.
		 */
		public ListUserKeysLoggedInAtTimeOperation(Date startLogDate,Date endLogDate) {
			this.startLogDate = CommonDateUtils.beginningOfTheDayFromMidnight(startLogDate);
			this.endLogDate = CommonDateUtils.endOfTheDayFromMidnight(endLogDate);
			}
		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// Both ends are inclusive and bound as TIMESTAMP, so the time of day counts. The
			// activated flag is not filtered, and users with a null lastLoginTime never match.
			List<UserKeys> uk = getQuery(em,"SELECT s FROM UserKeys s WHERE s.lastLoginTime >= :start AND s.lastLoginTime <= :end ") 
					.setParameter("start", startLogDate, TemporalType.TIMESTAMP)
					.setParameter("end", endLogDate, TemporalType.TIMESTAMP)
					.getResultList();
			return uk;
		}
		

		
	}


public static class ListUserKeysWhoSoldAtOperation extends AbstractReadListOperation<UserKeys> {
	
	private Date startLogDate;
	private Date endLogDate;
	
	public ListUserKeysWhoSoldAtOperation(Date startLogDate,Date endLogDate) {
		this.startLogDate = CommonDateUtils.beginningOfTheDayFromMidnight(startLogDate);
		this.endLogDate = CommonDateUtils.endOfTheDayFromMidnight(endLogDate);
		}
	@Override
	public List<UserKeys> performBusiness(EntityManager em) throws Exception {
		// Takes the salesPerson of each Sales row whose salesOriginTime falls in the inclusive
		// window. GROUP BY p collapses many sales by one person into a single entry, so each
		// seller appears once.
		List<UserKeys> uk = getQuery(em,"SELECT p FROM Sales s JOIN s.salesPerson p WHERE s.salesOriginTime >= :start AND s.salesOriginTime <= :end GROUP BY p  ") 
				.setParameter("start", startLogDate, TemporalType.TIMESTAMP)
				.setParameter("end", endLogDate, TemporalType.TIMESTAMP)
				.getResultList();
		return uk;
	}
	

	
}	
	
	
	
	
	
	
	
	public static class ListAllUserKeysOperation extends AbstractReadListOperation<UserKeys> {
		public ListAllUserKeysOperation() {
		}
		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			List<UserKeys> uk = getQuery(em,"SELECT s FROM UserKeys s") 
					.getResultList();
			
			// Same merge pass as ListUserKeysOperation, but over every user whether activated or
			// not. The returned list comes from a fresh run of the query.
			for(UserKeys userKeys:uk){
				if(!userKeys.getFired()){
					em.merge(userKeys);
				}
			}
			
			return getQuery(em,"SELECT s FROM UserKeys s") 
					.getResultList();
		}
		
	}
	
	
	
	
	public static class DeleteUserFromShopOperation extends AbstractWriteDataOperation {
		
		private final Long infoId;
		private final Long user; 
		
		
		/**
		 * Only the shop's id is kept, and it is read here, so info must be non-null at
		 * construction. userKey is the UserKeys primary key.
		 */
		public DeleteUserFromShopOperation(ShopInfo info,Long userKey) {
			this.infoId = info.getId();
			this.user = userKey;
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// em.find returns null for an unknown id, and the calls that follow would then throw
			// NullPointerException.
			ShopInfo minfo =em.find(ShopInfo.class,infoId);	
			UserKeys keys = em.find(UserKeys.class, user);
			// The link is cleared on both sides, the user's shopInfo and its entry in the shop's
			// key collection, before em.remove, so the managed shop no longer refers to the
			// removed user.
			keys.setShopInfo(null);
			keys.setLastUpdatedBy(null);
			minfo.getKeys().remove(keys);
			em.remove(keys);
		}
	
	}
	
	
	
public final static class SearchStaffOperation extends AbstractReadListOperation<UserKeys>{
		
		private String search;
		
		public SearchStaffOperation(String search) {
			this.search = search;
		}

		@Override
		public List<UserKeys> performBusiness(EntityManager em) throws Exception {
			// The search text is wrapped as %search% and the one parameter is reused across five
			// fields, so a hit on any field matches, with results sorted by totalMonthlyWage,
			// highest first. A null search becomes the literal text null, and % or _ in the input
			// act as LIKE wildcards.
			return getQuery(em,"SELECT s FROM UserKeys s WHERE s.surname LIKE :search OR s.firstname LIKE :search OR s.staffId LIKE :search OR s.gsmNumber LIKE :search OR s.homeAddress LIKE :search ORDER BY s.totalMonthlyWage DESC") 
					.setParameter("search", "%"+search+"%")
					.getResultList();
		}
		
	}
	
	
	
	
	
}

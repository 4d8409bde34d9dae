/*
 * Groups the JPA operations on broadcast schedules: paged listings (all, by user, by date, by date
 * and user), term searches, a quota lookup through a schedule's users, and deletion. Each
 * operation runs its JPQL in performBusiness against the EntityManager it is handed. A paged
 * listing keeps an offset and a page size, which the caller sets before the listing runs. It also
 * hands out, through getCounter, a counting operation with the same filter, so a page can be
 * paired with its total.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListByPageOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class UserBroadcastManagement {

	/**
	 * Lists the schedules joined through userKeys to one user id, latest scheduledTime first.
	 */
	public static final class ListBroadcastForUserOperation extends
			AbstractReadListByPageOperation<BroadcastSchedule> {
		/**
		 * startPage is passed to setFirstResult, so it is a row offset rather than a page number:
		 * with pageMaxSize 20, setStartPage(40) skips 40 rows and returns rows 41 to 60.
		 */
		private int startPage=0;
		private int pageMaxSize=20;
		private final Long userId;

		public ListBroadcastForUserOperation(Long userId) {
			this.userId = userId;
			startPage=0;
			pageMaxSize=20;
		}

		public void setStartPage(int start){
			startPage=start;
		}
		
		public void setPageCount(int count){
			pageMaxSize = count;
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT b FROM BroadcastSchedule b JOIN b.userKeys u WHERE u.id=:uid ORDER BY b.scheduledTime DESC")
					.setParameter("uid", userId).
					setFirstResult(startPage)
					.setMaxResults(pageMaxSize)
					.getResultList();
		}

		/**
		 * Counts with the same join and user filter but without ordering or paging, so the total
		 * covers every page the listing can return; the anonymous class reads userId from this
		 * outer operation when it runs.
		 */
		public CountingDataOperation getCounter() {
			return new CountingDataOperation() {
				
				@Override
				public Long performBusiness(EntityManager em) throws Exception {
					return (Long) getQuery(em, "SELECT COUNT(b.id) FROM BroadcastSchedule b JOIN b.userKeys u WHERE u.id=:uid")
					.setParameter("uid", ListBroadcastForUserOperation.this.userId)
					.getSingleResult();
				}
			};
		}

	}

	/**
	 * Same paging as the per-user listing, but over every schedule with no filter.
	 */
	public static final class ListBroadcastOperation extends AbstractReadListByPageOperation<BroadcastSchedule>{
		private int startPage=0;
		private int pageMaxSize=20;
		
		public void setStartPage(int start){
			startPage=start;
		}
		
		public void setPageCount(int count){
			pageMaxSize = count;
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT b FROM BroadcastSchedule b ORDER BY b.scheduledTime DESC")
					.setFirstResult(startPage)
					.setMaxResults(pageMaxSize)
					.getResultList();
		}

		public CountingDataOperation getCounter() {
			return new CountingDataOperation() {
				
				@Override
				public Long performBusiness(EntityManager em) throws Exception {
					return (Long) getQuery(em, "SELECT COUNT(b.id) FROM BroadcastSchedule b")
					.getSingleResult();
				}
			};
		}

	}
	
	
	public static final class ListBroadcastForDateOperation extends 
	AbstractReadListByPageOperation<BroadcastSchedule>{
		private int startPage=0;
		private int pageMaxSize=20;
		private final Date date;
		public ListBroadcastForDateOperation(Date date){
			this.date=date;
			startPage=0;
			pageMaxSize=20;
		}
		
		public void setStartPage(int start){
			startPage=start;
		}
		
		public void setPageCount(int count){
			pageMaxSize = count;
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			// TemporalType.DATE binds only the calendar date of the given Date, so its time of day
			// plays no part in matching dateToSend.
			return getQuery(em, "SELECT b FROM BroadcastSchedule b WHERE b.dateToSend=:date ORDER BY b.scheduledTime DESC")
					.setParameter("date", date, TemporalType.DATE)
					.setFirstResult(startPage)
					.setMaxResults(pageMaxSize)
					.getResultList();
		}

		/**
		 * Uses the same date binding as the listing, so the count matches what the pages walk
		 * through.
		 */
		public CountingDataOperation getCounter() {
			return new CountingDataOperation() {
				
				@Override
				public Long performBusiness(EntityManager em) throws Exception {
					return (Long) getQuery(em, "SELECT COUNT(b.id) FROM BroadcastSchedule b WHERE b.dateToSend=:date")
					.setParameter("date", ListBroadcastForDateOperation.this.date, TemporalType.DATE)
					.getSingleResult();
				}
				
			};
		}
	}

	public static final class DeleteBroadcastOperation extends AbstractWriteDataOperation{
		
		private Long castId;
		
		public DeleteBroadcastOperation(Long castId){
			this.castId=castId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// The schedule is loaded into the persistence context so that its user links can be
			// cleared on the managed entity before it is removed.
			BroadcastSchedule sch=em.find(BroadcastSchedule.class, castId);
			sch.setUserKeys(null);
			em.remove(sch);
		}

	}
	
	public static final class LoadQuotaBalanceForUserBroadcastOperation 
	extends AbstractReadDataOperation<Integer>{
		
		private Long castId;
		
		public LoadQuotaBalanceForUserBroadcastOperation(Long castId){
			this.castId=castId;
		}

		@Override
		public Integer performBusiness(EntityManager em) throws Exception {
			// getSingleResult needs exactly one row: a schedule with no linked user raises
			// NoResultException, and one tied to several users raises NonUniqueResultException.
			return (Integer) getQuery(em, "SELECT u.smsQuota FROM"
					+ " BroadcastSchedule s JOIN s.userKeys u WHERE s.id=:sid")
					.setParameter("sid", castId).getSingleResult();
		}
		
	}
	
	/**
	 * Combines the user join and the date filter; both parameters are bound in the list query and
	 * again in the counter.
	 */
	public static final class ListBroadcastForDateForUserOperation extends 
	AbstractReadListByPageOperation<BroadcastSchedule>{
		private int startPage=0;
		private int pageMaxSize=20;
		private final Date date;
		private final Long userId;
		
		public ListBroadcastForDateForUserOperation(Date date,Long userId){
			this.date=date;
			this.userId=userId;
			startPage=0;
			pageMaxSize=20;
		}
		
		public void setStartPage(int start){
			startPage=start;
		}
		
		public void setPageCount(int count){
			pageMaxSize = count;
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT b FROM BroadcastSchedule b JOIN b.userKeys u WHERE u.id=:uid "
					+ "AND b.dateToSend=:date ORDER BY b.scheduledTime DESC")
					.setParameter("date", date, TemporalType.DATE)
					.setParameter("uid", userId)
					.setFirstResult(startPage)
					.setMaxResults(pageMaxSize)
					.getResultList();
		}

		public CountingDataOperation getCounter() {
			return new CountingDataOperation() {
				
				@Override
				public Long performBusiness(EntityManager em) throws Exception {
					return (Long) getQuery(em, "SELECT COUNT(b.id) FROM BroadcastSchedule b JOIN b.userKeys u WHERE u.id=:uid "
							+ "AND b.dateToSend=:date")
					.setParameter("date", ListBroadcastForDateForUserOperation.this.date, TemporalType.DATE)
					.setParameter("uid", ListBroadcastForDateForUserOperation.this.userId)
					.getSingleResult();
				}
				
			};
		}
	}

	/**
	 * Searches one user's schedules for each whitespace-separated term and merges the hits.
	 */
	public static final class SearchBroadcastForUserOperation extends AbstractReadListOperation<BroadcastSchedule>{
		private List<String> searchList;
		private Long keyId;
		public SearchBroadcastForUserOperation(String search,Long keyId){
			// Splits on each single whitespace character, so "foo  bar" yields foo, an empty token
			// and bar; search must be non-null because split is called on it directly.
			searchList=Arrays.asList(search.split("\\p{Space}"));
			this.keyId=keyId;
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			// The TreeSet merges the hits of all tokens and drops duplicates by
			// BroadcastSchedule's natural ordering. That ordering, not scheduledTime, decides the
			// order of the returned list.
			Set<BroadcastSchedule> finalresults =new TreeSet<BroadcastSchedule>();
			for(String search:searchList){
				if(search.isEmpty())
					continue;
				// Runs one query per non-empty token, capped at 10 rows, so "foo  bar" runs two
				// queries and returns at most 20 schedules. The message is matched with the token
				// as given, upper-cased and lower-cased; numbersToReach and subject are matched
				// only as given.
				List<BroadcastSchedule> results= getQuery(em, "SELECT c FROM BroadcastSchedule c JOIN c.userKeys u " +
						"WHERE (c.numbersToReach LIKE :term OR c.message LIKE :upperTerm" +
						" OR c.message LIKE :lowerTerm OR c.message LIKE :term" +
						" OR c.subject LIKE :term) AND u.id=:uid ORDER BY c.scheduledTime DESC")
				.setParameter("term", "%"+search+"%")
				.setParameter("upperTerm", "%"+search.toUpperCase()+"%")
				.setParameter("lowerTerm", "%"+search.toLowerCase()+"%")
				.setParameter("uid", keyId)
				.setFirstResult(0).setMaxResults(10).getResultList();
			
				finalresults.addAll(results);
			}
			return new ArrayList<BroadcastSchedule>(finalresults);
		}
	}
	
	/**
	 * Same token search as the per-user version, but across all schedules with no user join.
	 */
	public static final class SearchBroadcastOperation extends AbstractReadListOperation<BroadcastSchedule>{
		private List<String> searchList;
		public SearchBroadcastOperation(String search){
			searchList=Arrays.asList(search.split("\\p{Space}"));
		}
		@Override
		public List<BroadcastSchedule> performBusiness(EntityManager em)
				throws Exception {
			Set<BroadcastSchedule> finalresults =new TreeSet<BroadcastSchedule>();
			for(String search:searchList){
				if(search.isEmpty())
					continue;
				// Without the user condition the OR chain needs no parentheses; each token still
				// returns at most 10 rows.
				List<BroadcastSchedule> results= getQuery(em, "SELECT c FROM BroadcastSchedule c " +
						"WHERE c.numbersToReach LIKE :term OR c.message LIKE :upperTerm" +
						" OR c.message LIKE :lowerTerm OR c.message LIKE :term" +
						" OR c.subject LIKE :term ORDER BY c.scheduledTime DESC")
				.setParameter("term", "%"+search+"%")
				.setParameter("upperTerm", "%"+search.toUpperCase()+"%")
				.setParameter("lowerTerm", "%"+search.toLowerCase()+"%")
				.setFirstResult(0).setMaxResults(10).getResultList();
			
				finalresults.addAll(results);
			}
			return new ArrayList<BroadcastSchedule>(finalresults);
		}
	}

}

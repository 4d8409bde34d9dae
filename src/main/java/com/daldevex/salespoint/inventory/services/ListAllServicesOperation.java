/*
 * Groups read and write operations on ShopServices and ShopServicePack entities as nested classes
 * that take their inputs in the constructor and run against a caller-supplied EntityManager in
 * performBusiness. Read operations build JPQL through getQuery, mostly ordered by creation date or
 * service name. The search classes split free text into tokens and assemble LIKE clauses with
 * numbered parameters. The write classes persist packs, link a service to its shop item, or run
 * other operations in sequence on the same EntityManager, so those operations share its
 * persistence context.
 */
package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListAllServicesOperation extends AbstractReadListOperation<ShopServices> {

	@Override
	public List<ShopServices> performBusiness(EntityManager em) throws Exception {

		// Returns every service, newest creation date first, with no filter.
		return getQuery(em, "SELECT s FROM ShopServices s ORDER BY s.creationDate DESC").getResultList();

	}

	
	/**
	 * Restricts the list to services whose storeId equals the given id; services with no storeId
	 * are listed by ListAllLocalServicesForStoreOperation instead.
	 */
	public static class ListAllServicesForStoreOperation extends AbstractReadListOperation<ShopServices> {

		private final String storeId;
		
		
		public ListAllServicesForStoreOperation(String storeId) {
			this.storeId = storeId;
		}


		@Override
		public List<ShopServices> performBusiness(EntityManager em) throws Exception {

			return getQuery(em, "SELECT s FROM ShopServices s WHERE s.storeId=:sid ORDER BY s.creationDate DESC")
					.setParameter("sid", storeId)
					.getResultList();

		}

	}
	
	

	public static class ListAllLocalServicesForStoreOperation extends AbstractReadListOperation<ShopServices> {

	

		public ListAllLocalServicesForStoreOperation() {
			
		}


		@Override
		public List<ShopServices> performBusiness(EntityManager em) throws Exception {

			// Only services with no storeId at all are returned here.
			return getQuery(em, "SELECT s FROM ShopServices s WHERE s.storeId IS NULL ORDER BY s.creationDate DESC").getResultList();

		}

	}
	
	

	/**
	 * Looks up the single service whose serviceId equals the given value;
	 * CreateServiceItemFromStockRecordOperation passes an item barcode as that value.
	 */
	public static class LoadServiceById extends AbstractReadDataOperation<ShopServices> {

		private final String serviceId;
		
		
		public LoadServiceById(String serviceId) {
			this.serviceId = serviceId;
		}


		@Override
		public ShopServices performBusiness(EntityManager em) throws Exception {

			try {
				return (ShopServices) getQuery(em,
						"SELECT s FROM ShopServices s WHERE s.serviceId=:sid")
						.setParameter("sid", serviceId).getSingleResult();
			} catch (Exception e) {
				// Any exception, including no matching row or more than one match, becomes null,
				// so callers see every case as "not found" and cannot tell them apart.
				return null;
			}

		}
	}
	
	
	public static class ListAllServicesNamesOperation extends SimpleSearchOperation {

		public ListAllServicesNamesOperation(String search) {
			super(search);
		}

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {

			// Matches the search text anywhere in the name; the text goes between the % wildcards
			// unchanged, so a % or _ in it also acts as a wildcard.
			List<String> names = getQuery(
					em,
					"SELECT s.serviceName FROM ShopServices s WHERE " +
							"s.serviceName LIKE :s1 ORDER BY s.creationDate DESC")
					.setParameter("s1", "%" + getSearch() + "%")
					.getResultList();

			/*
			 * Prevent empty sets of results from being returned.
			 */
			if (names.isEmpty()) {
				// An empty result is replaced by a list holding one empty string, so callers
				// always receive at least one element.
				names.add("");
			}

			return names;

		}
	}
	
	
	public static class ListServicesWithCategoryTagsOperation extends AbstractReadListOperation<ShopServices> {

		private String serviceCategories;

		public ListServicesWithCategoryTagsOperation(String serviceCategories){
			this.serviceCategories = serviceCategories;
		}
		
		@Override
		public List<ShopServices> performBusiness(EntityManager em) throws Exception {

			// Each comma-separated tag is trimmed and matched anywhere in serviceName with its own
			// query; "hair, nails" runs one query for "%hair%" and one for "%nails%".
			String splits[] = serviceCategories.split(",");
			
			List<ShopServices> servicesAll = new ArrayList<>();
			
			for (String string : splits) {

				List<ShopServices> services = getQuery(em, "SELECT s FROM ShopServices s WHERE s.serviceName LIKE :a1 ORDER BY s.creationDate DESC")
						.setParameter("a1", "%"+string.trim()+"%")
						.getResultList();
				
				// Results are appended without removing duplicates, so a service matching two tags
				// appears twice, and the list is grouped by tag before creation-date order.
				servicesAll.addAll(services);
			}
			
			return servicesAll;

		}
	}
	
	
	////////////////////////////////////////////////////
	// ShopServices search operations
	////////////////////////////////////////////////////
	
	

	public static class SearchServicesOperation extends AbstractReadListOperation<ShopServices> {

		private String search;
		

		public SearchServicesOperation(String search) {
			this.search = search;
		}

		
		@Override
		@SuppressWarnings("unchecked")
		public List<ShopServices> performBusiness(EntityManager em) throws Exception {

			// The search is split on single punctuation characters or runs of whitespace. Each
			// token gets three parameters, one each for category, description and name, e.g. "hair
			// cut" gives p1..p3 for "hair" and p4..p6 for "cut". Empty tokens, such as the one
			// between a comma and the space after it, are skipped.
			String tokens[] = search.split("\\p{Punct}|\\p{Space}+");

			StringBuilder tokenBuf = new StringBuilder();
			List<String> paramlist = new ArrayList<String>();
			Map<String, String> tokenMap = new HashMap<String, String>();

			int p = 0;
			tokenBuf.append("( ");
			// Parameter names come from the running counter p, so each kept token takes the next
			// three numbers and skipped empty tokens leave no gaps.
			for (String string : tokens) {
				if (string.trim().isEmpty()) { continue; }

				p++;
				String tkp2 = "p" + p;
				paramlist.add(tkp2);
				tokenBuf.append("s.topCategory LIKE :" + tkp2 + " OR ");
				tokenMap.put(tkp2, string);

				p++;
				String tkp3 = "p" + p;
				paramlist.add(tkp3);
				tokenBuf.append("s.serviceDescription LIKE :" + tkp3 + " OR ");
				tokenMap.put(tkp3, string);

				p++;
				String tkp4 = "p" + p;
				paramlist.add(tkp4);
				tokenBuf.append("s.serviceName LIKE :" + tkp4 + " OR ");
				tokenMap.put(tkp4, string);
			}

			// This clause on :ind closes the trailing OR left by the loop, which keeps the WHERE
			// valid even when no token survived. In that case only the :ind match on the raw
			// search remains, still limited to services with a topCategory.
			tokenBuf.append(" s.serviceName LIKE :ind) AND s.topCategory IS NOT NULL");

			Query q = getQuery(em,"SELECT s FROM ShopServices s WHERE " + tokenBuf.toString() + " ORDER BY s.serviceName DESC");
			
			for (String string : paramlist) {
				// Token values are bound upper-cased and wrapped in % wildcards, so "hair" becomes
				// "%HAIR%".
				q.setParameter(string, "%"+ tokenMap.get(string).toUpperCase() +"%");
			}

			// :ind receives the whole search string without wildcards, so it matches a name equal
			// to the search unless the text itself holds % or _.
			q.setParameter("ind", search);
			
List<ShopServices> res = q.getResultList();
System.out.println("Results: "+res);
			return res;
		}
	}
	
	
	

	/**
	 * Builds the same query and bindings as SearchServicesOperation and additionally prints the
	 * clause and each binding as it goes.
	 */
	public static class SearchByCategoryServicesOperation extends AbstractReadListOperation<ShopServices> {

		private String search;
		

		public SearchByCategoryServicesOperation(String search) {
			this.search = search;
		}

		
		@Override
		@SuppressWarnings("unchecked")
		public List<ShopServices> performBusiness(EntityManager em) throws Exception {

			String tokens[] = search.split("\\p{Punct}|\\p{Space}+");

			StringBuilder tokenBuf = new StringBuilder();
			List<String> paramlist = new ArrayList<String>();
			Map<String, String> tokenMap = new HashMap<String, String>();

			int p = 0;
			tokenBuf.append("( ");
			for (String string : tokens) {
				if (string.trim().isEmpty()) { continue; }

				p++;
				String tkp2 = "p" + p;
				paramlist.add(tkp2);
				tokenBuf.append("s.topCategory LIKE :" + tkp2 + " OR ");
				tokenMap.put(tkp2, string);

				p++;
				String tkp3 = "p" + p;
				paramlist.add(tkp3);
				tokenBuf.append("s.serviceDescription LIKE :" + tkp3 + " OR ");
				tokenMap.put(tkp3, string);

				p++;
				String tkp4 = "p" + p;
				paramlist.add(tkp4);
				tokenBuf.append("s.serviceName LIKE :" + tkp4 + " OR ");
				tokenMap.put(tkp4, string);
			}

			tokenBuf.append(" s.serviceName LIKE :ind) AND s.topCategory IS NOT NULL");
System.out.println("tokenBuf: "+tokenBuf);
			
			Query q = getQuery(em,"SELECT s FROM ShopServices s WHERE " + tokenBuf.toString() + " ORDER BY s.serviceName DESC");
			
			for (String string : paramlist) {
	System.out.println("key: " + string + ", value: " + tokenMap.get(string));
				q.setParameter(string, "%"+ tokenMap.get(string).toUpperCase() +"%");
			}

			q.setParameter("ind", search);
			
List<ShopServices> res = q.getResultList();
System.out.println("Results: "+res);
			return res;
		}
	}
	
	
	
	/**
	 * Returns shop item views rather than services: matching services supply their inventory entry
	 * ids, and the shop items with those ids are loaded.
	 */
	public static class SearchByCategoryServicesForShopItemsViewOperation extends AbstractReadListOperation<ShopItemView> {

		private String search;
		

		public SearchByCategoryServicesForShopItemsViewOperation(String search) {
			this.search = search;
		}

		
		@Override
		@SuppressWarnings("unchecked")
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

			String tokens[] = search.split("\\p{Punct}|\\p{Space}+");

			StringBuilder tokenBuf = new StringBuilder();
			List<String> paramlist = new ArrayList<String>();
			Map<String, String> tokenMap = new HashMap<String, String>();

			int p = 0;
	        for (String string : tokens) {
	        	
	        	// Unlike the two searches above, each token forms its own parenthesised OR group
	        	// and the groups are joined with AND, so every token must match. "hair cut" gives
	        	// "( ...:p1 OR ...:p2 OR ...:p3 ) AND ( ...:p4 OR ...:p5 OR ...:p6 ) AND
	        	// s.topCategory IS NOT NULL".
	        	if(!string.trim().isEmpty()){

		        	p++;
		            String tkp2 = "p" + p;
		            paramlist.add(tkp2);
		            tokenBuf.append("( s.topCategory LIKE :" + tkp2 + " OR ");
		            tokenMap.put(tkp2, string);

		            p++;
		            tkp2 = "p" + p;
		            paramlist.add(tkp2);
		            tokenBuf.append("s.serviceDescription LIKE :" + tkp2 + " OR ");
		            tokenMap.put(tkp2, string);

		            p++;
		            tkp2 = "p" + p;
		            paramlist.add(tkp2);
		            tokenBuf.append("s.serviceName LIKE :" + tkp2 + " ) AND ");
		            tokenMap.put(tkp2, string);
	        	}	            
	        }

			// Ends the AND chain; with no tokens this check is the whole condition, so every
			// service with a topCategory contributes its item.
			tokenBuf.append(" s.topCategory IS NOT NULL");
			
			// inventory entry ids of matching services select the shop items to return
			String subQuery = "SELECT s.inventoryEntryId FROM ShopServices s WHERE " + tokenBuf.toString();
			
	        StringBuilder buffer = new StringBuilder();
	        
	        // The constructor expression builds each ShopItemView from the item and its joined
	        // values; the inner joins drop any item lacking a price, human type, item type, label,
	        // colour or size.
	        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
	        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
	        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.id IN (");
	        buffer.append(subQuery + ") ");
			
	
			Query q = getQuery(em,buffer.toString());
			
			for (String string : paramlist) {
				q.setParameter(string, "%"+ tokenMap.get(string).toUpperCase() +"%");
			}

			// At most 25 views are returned and the query has no ORDER BY, so the database decides
			// which 25.
			return q.setMaxResults(25).getResultList();
		}
	}
	
	

	public static class SearchServicesNameStrOperation extends AbstractReadListOperation<String> {

		private String search;
		

		public SearchServicesNameStrOperation(String search) {
			this.search = search;
		}

		
		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {

			// Returns only the matching names, ordered by name descending; duplicate names are
			// kept.
			return getQuery(em,"SELECT s.serviceName FROM ShopServices s WHERE s.serviceName LIKE :s1 ORDER BY s.serviceName DESC")
					.setParameter("s1", "%"+search+"%")
					.getResultList();
		}
	}
	
	
	
	
	/////////////////////////////////////////////////////////////////////
	//  Service pack operations
	/////////////////////////////////////////////////////////////////////
	

	public static class ListServicePackForServiceVirtualStore extends AbstractReadListOperation<ShopServicePack> {

		private final ShopServices services;
		

		public ListServicePackForServiceVirtualStore(ShopServices services) {
			this.services = services;
		}

		
		@Override
		public List<ShopServicePack> performBusiness(EntityManager em)
				throws Exception {

			// Selects the packs whose shopServices relation points at the given service's id.
			return getQuery(em, "SELECT s FROM ShopServicePack s JOIN s.shopServices se WHERE se.id=:sid").setParameter("sid", services.getId())
					.getResultList();
			
		}
	}
	
	
	
	public static class LoadServicePackForServiceVirtualStore extends AbstractReadDataOperation<ShopServicePack> {

		private final ShopServices services;
		private final String storeId;
		
		public LoadServicePackForServiceVirtualStore(ShopServices services, String storeId) {
			this.services = services;
			this.storeId = storeId;
		}

		
		@Override
		public ShopServicePack performBusiness(EntityManager em) throws Exception {
			
			if(services == null){
				return null;
			}

			// Both the service id and the virtual store id must match.
			List<ShopServicePack> packs = getQuery(em, "SELECT s FROM ShopServicePack s JOIN s.shopServices se WHERE se.id=:seid AND s.virtualStoreId = :sid")
					.setParameter("sid", storeId)
					.setParameter("seid", services.getId())
					.getResultList();
			
			if(packs.isEmpty()){
				return null;
			}
			
			// When several packs match, the first row is returned; with no ORDER BY, which pack
			// that is is not fixed.
			return packs.get(0);
			
		}
	}
	
	



	public static class AddServicePackToServiceOperation extends AbstractWriteDataOperation {

		private final ShopServices services;
		private final ShopServicePack pack;

		public AddServicePackToServiceOperation(ShopServices services, ShopServicePack pack) {
			this.services = services;
			this.pack = pack;
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			// The pack takes the service's serviceId as its item barcode before it is persisted.
			pack.setItemBarcode(services.getServiceId());
			
			em.persist(pack);
			
			// The link is set after persist on the now-managed pack, so it is written at flush or
			// commit; em.find returns null when no service has that id, and the pack is then left
			// unlinked.
			pack.setShopServices(em.find(ShopServices.class, services.getId()));
			
		}
	}
	
	
	
	/**
	 * Runs two write operations in order on one EntityManager; an exception from the first stops
	 * the second from running.
	 */
	public final static class SaveServicesLinkCreationOperation extends AbstractWriteDataOperation {

		  private AbstractWriteDataOperation deductions1;
		  private AbstractWriteDataOperation deductions2;

		  public SaveServicesLinkCreationOperation(AbstractWriteDataOperation deductions1, AbstractWriteDataOperation deductions2) {

		    this.deductions1 = deductions1;
		    this.deductions2 = deductions2;
		  }

		  @Override
		  public void performBusiness(EntityManager em) throws Exception {
			  
		    deductions1.performBusiness(em);
		    deductions2.performBusiness(em);
		    
		  }
	}
	
	
	
	
	
		/**
		 * Although typed as a list read, it runs the given read operations, which may create
		 * records, and then writes the parent item's id into the service.
		 */
		public static class AddServicePacksListToServiceOperation extends AbstractReadListOperation<ShopItemView> {
		
			private List<AbstractReadDataOperation<ShopItemView>> operations;
			private AbstractReadDataOperation<ShopItemView> parentItem;
			private ShopServices service;
			
			public AddServicePacksListToServiceOperation(ShopServices service, 
					AbstractReadDataOperation<ShopItemView> parentItem, 
					List<AbstractReadDataOperation<ShopItemView>> operations) {
				this.operations = operations;
				this.parentItem = parentItem;
				this.service = service;
			}
			
			@Override
			public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
				
				List<ShopItemView> subsitems = new ArrayList<>();
				// The parent item is resolved first, but its id is applied to the service only
				// after all sub-item operations have run.
				ShopItemView item = parentItem.performBusiness(em);
				
				// first create all subitems
				for (AbstractReadDataOperation<ShopItemView> operation : operations) {
					// Each operation's result is added as returned, so a null result becomes a
					// null entry in the list.
					subsitems.add(operation.performBusiness(em));
				}

System.out.println("item.getItemId(): "+item.getItemId());
				
				// link service with the parent item created
				service.setInventoryEntryId(item.getItemId());
				
				// flush pending changes
				em.flush();
				
				// add this item to subitems list
				subsitems.add(item);
				
				// The returned list holds the sub-items in operation order, with the parent item
				// last.
				return subsitems;
			}
		}		
}

/*
 * Builds JPQL read and aggregate operations over ShopItem rows that are filtered by human type.
 * The filter can be a single id, a list of ids, an exact or prefix type name, or a type name
 * together with a store code. Every ShopItemView query projects each match from the item, its
 * human type, wear type, label name, color name, size info and price. These are inner joins, so an
 * item lacking any of those associations is never returned. The count and sum classes return one
 * scalar from getSingleResult. Classes that filter keep their criteria in fields set by the
 * constructor and read them only when performBusiness or updateOperations runs against the given
 * EntityManager.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Lists the shop items of one human type that are in stock, pre-orderable or services.
 */
public class ListShopItemViewWithHumanTypeOperation extends AbstractReadListOperation<ShopItemView> {
	
	/**
	 * Human type id bound as :id. When it is built from a null Long, the h.id=:id comparison
	 * matches no row.
	 */
	private Long catId = null;
	
	/**
	 * Reads the id at construction, so a null HumanType throws NullPointerException here, and a
	 * later change to the entity's id is not seen.
	 */
	public ListShopItemViewWithHumanTypeOperation(HumanType cat) {
		catId = cat.getId();
	}

	public ListShopItemViewWithHumanTypeOperation(Long cat) {
		catId = cat;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness (EntityManager em) throws Exception {
		// Keeps an item when it has stock, allows pre-order, or is a service. For example,
		// volumeInStore 0, supportPreOrder 0 and services 1 is still listed, while 0, 0, 0 is not.
		return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.id=:id AND ((s.volumeInStore > 0 OR s.supportPreOrder=1) OR s.services=1)").setParameter("id", catId).getResultList();
	}
	
	  /**
	   * Runs the same query and filter as the outer class; as a static nested class it is built
	   * without an outer instance.
	   */
	  public static class ListLimitedShopItemViewWithHumanTypeOperationHuman extends AbstractReadListOperation<ShopItemView> {
	    private Long catId = null;
	    
	    public ListLimitedShopItemViewWithHumanTypeOperationHuman(HumanType cat) {
	      catId = cat.getId();
	    }

	    public ListLimitedShopItemViewWithHumanTypeOperationHuman(Long cat) {
	      catId = cat;
	    }
	    
	    @SuppressWarnings("unchecked")
	    @Override
	    public List<ShopItemView> performBusiness (EntityManager em) throws Exception {
	      return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.id=:id AND ((s.volumeInStore > 0 OR s.supportPreOrder=1) OR s.services=1)").setParameter("id", catId).getResultList();
	    }
	  }
	  
	  public static class ListAlluniqueItemTypeNames extends AbstractReadListOperation<String> {

	    @SuppressWarnings("unchecked")
	    @Override
	    public List<String> performBusiness (EntityManager em) throws Exception {
	      // DISTINCT already removes duplicates in the database; the TreeSet below adds the
	      // ordering.
	      List<String> tags = getQuery(em,"SELECT DISTINCT(t.humanType) FROM HumanType t").getResultList();
	      
	      // Natural String ordering is case-sensitive, so "Zed" sorts before "adult". A null name
	      // in the result would make addAll throw NullPointerException.
	      TreeSet<String> ts = new TreeSet<String>();
	      ts.addAll(tags);
	      
	      // Copies the set into an ArrayList so the caller gets a List in sorted order.
	      List<String> tagsn = new ArrayList<String>();
	      tagsn.addAll(ts);
	      
	      return tagsn;
	    }
	  }
	  
	  public static class ListAllItemsWithTitles extends AbstractReadListOperation<ShopItemView>{
	    
	    private final String typeName;
	      
	    public ListAllItemsWithTitles(String typeName) {
	      this.typeName = typeName;
	    }
	      
	    @SuppressWarnings("unchecked")
	    @Override
	    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
	      
	      // Matches the human type name exactly rather than its id, and applies no stock,
	      // pre-order or service condition.
	      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType = :wt")
	          .setParameter("wt", typeName).getResultList();
	    }
	      
	  }
	  
	  public static class ListAllItemsWithTitlesFromStore extends AbstractReadListOperation<ShopItemView>{
	    
	    private final String typeName, storeId;
	      
	    public ListAllItemsWithTitlesFromStore(String typeName, String storeId) {
	      this.typeName = typeName;
	      this.storeId = storeId;
	    }
	      
	    @SuppressWarnings("unchecked")
	    @Override
	    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
	      
	      // Both conditions must hold: the type name must match and storeCode must equal the
	      // String passed as storeId.
	      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType = :wt AND s.storeCode=:scc")
          .setParameter("wt", typeName)
          .setParameter("scc", storeId)
          .getResultList();
	    }
	      
	  }
	  
	  public static class ListAllItemsInHumanCatTitles extends AbstractReadListOperation<ShopItemView>{
      /**
       * Source of the ids for the IN list. It is read only when performBusiness runs, so changes
       * made to the same list before then are seen.
       */
      private final List<HumanType> titlesList;
	    public ListAllItemsInHumanCatTitles(List<HumanType> titlesList) {
	      this.titlesList = titlesList;
	    }
	      
	    @SuppressWarnings("unchecked")
	    @Override
	    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Collects the ids in list order; a null element throws NullPointerException at getId.
        List<Long> titles = new ArrayList<Long>();
        for (HumanType htitle : titlesList) {
          titles.add(htitle.getId());
        }
        
        // the builder supplies the placeholder list and binds the ids to the query
        QueryINParamBuilder qbuilder = new QueryINParamBuilder(titles);
        StringBuilder params = qbuilder.getQueryKeysBuilder();
        
        // The builder's placeholder text is spliced into the IN clause, so the query string and
        // the later binding must come from the same builder instance.
        Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.id IN (" + params.toString() + ")");
        // Parameters have to be bound after the Query exists and before getResultList executes it.
        qbuilder.adjustQuery(q);
        return q.getResultList();        
	    }
	  }
	  
	  public static class ListAllItemsWithItemTypeSimilarTitles extends AbstractReadListOperation<ShopItemView>{
	    
	    private final String typeName;
	      
	    public ListAllItemsWithItemTypeSimilarTitles(String typeName) {
	      this.typeName = typeName;
	    }
	      
	    @SuppressWarnings("unchecked")
	    @Override
	    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
	      
	      // Prefix match: the appended % makes "Men" match "Men", "Mens" and "Menswear". A % or _
	      // inside typeName also acts as a wildcard, and a null typeName becomes the pattern
	      // "null%".
	      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h IN (SELECT t FROM HumanType t WHERE t.humanType LIKE :wt)")
	          .setParameter("wt","" + typeName + "" + "%").getResultList();
	    }
	      
	  }
	  
	  public static class ListAllShopItemViewWithHumanTypeOperationHuman extends AbstractReadListOperation<ShopItemView> {
		    private Long catId = null;
		    
		    public ListAllShopItemViewWithHumanTypeOperationHuman(HumanType cat) {
		      catId = cat.getId();
		    }

		    public ListAllShopItemViewWithHumanTypeOperationHuman(Long cat) {
		      catId = cat;
		    }
		    
		    @SuppressWarnings("unchecked")
		    @Override
		    public List<ShopItemView> performBusiness (EntityManager em) throws Exception {
		      // Same id filter as the outer class but without the stock, pre-order or service
		      // condition, so every item of the human type is listed.
		      return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.id=:id").setParameter("id", catId).getResultList();
		    }
		  }
	  
	  public static class ListAllShopItemViewWithHumanTypesArrOperationHuman extends AbstractReadListOperation<ShopItemView> {
		    private List<HumanType> humanArrs;
		    
		    public ListAllShopItemViewWithHumanTypesArrOperationHuman(List<HumanType> humanArrs) {
		      this.humanArrs = humanArrs;
		    }
		    
		    @SuppressWarnings("unchecked")
		    @Override
		    public List<ShopItemView> performBusiness (EntityManager em) throws Exception {
		    	
		    	// Gathers the id of each HumanType in list order for the IN clause, the same way
		    	// ListAllItemsInHumanCatTitles does.
		    	List<Long> itemIds = new ArrayList<Long> ();
		    	
		    	for(HumanType view : humanArrs) {
		    		itemIds.add(view.getId());
		    	}
		    	
		    	QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
		        StringBuilder params = builder.getQueryKeysBuilder();
		        
				   Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.id IN ( " + params.toString() + " )");
				   builder.adjustQuery(q);
				   return q.getResultList();
		    }
		  }
	  
	  public static class CountShopItemsVolumeWithHumanOperation extends CountingDoubleDataOperation{
		    private Long catId;
		    
		    public CountShopItemsVolumeWithHumanOperation(Long catId) {
		      this.catId = catId;
		    }
		    
		    public Double updateOperations(EntityManager em) throws Exception {
		      // Adds up volumeInStore over the in-stock items of the type; SUM yields null rather
		      // than zero when no item matches.
		      return (Double) getQuery(em,"SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.volumeInStore > 0").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class CountShopItemsSKUWithHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public CountShopItemsSKUWithHumanOperation(Long catId) {
		      this.catId = catId;
		      // Prints the id to standard output each time an instance is created.
		      System.out.println("Cat: " + catId);
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Counts in-stock items only, so pre-orderable or service items with zero volume are
		      // left out.
		      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.volumeInStore > 0").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class CountShopItemsUnitsUnderHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public CountShopItemsUnitsUnderHumanOperation(Long catId) {
		      this.catId = catId;
		      System.out.println("Cat: " + catId);
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Runs the same query as CountShopItemsSKUWithHumanOperation, so both return the
		      // same count for the same id.
		      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.volumeInStore > 0").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class SumTotalExpectedSalesWithHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public SumTotalExpectedSalesWithHumanOperation(Long catId) {
		      this.catId = catId;
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Sums one selling price per matching item, not price times volume, so an item with
		      // volume 5 and price 10 adds 10. Pre-orderable items with no stock are included.
		      return (Long) getQuery(em,"SELECT SUM(s.price.sellingPrice) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class SumTotalCostWorthWithHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public SumTotalCostWorthWithHumanOperation(Long catId) {
		      this.catId = catId;
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Uses cost price instead of selling price and counts in-stock items only, so
		      // pre-orderable items without stock add nothing.
		      return (Long) getQuery(em,"SELECT SUM(s.price.costPrice) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.volumeInStore > 0").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class CountShopItemsWithHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public CountShopItemsWithHumanOperation(Long catId) {
		      this.catId = catId;
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Same in-stock count as the SKU and units classes above.
		      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.volumeInStore > 0").setParameter("id", catId).getSingleResult();
		    }
		  }
	  
	  public static class CountServicesWithHumanOperation extends CountingDataOperation {
		    private Long catId;
		    
		    public CountServicesWithHumanOperation(Long catId) {
		      this.catId = catId;
		    }
		    
		    @Override
		    public Long performBusiness(EntityManager em) throws Exception {
		      // Binds services to the Boolean true instead of the literal 1 used by the list
		      // queries, and does not check the stock level.
		      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.humanType h  WHERE h.id=:id AND s.services = :serve").setParameter("serve", true).setParameter("id", catId).getSingleResult();
		    }
		  }

}

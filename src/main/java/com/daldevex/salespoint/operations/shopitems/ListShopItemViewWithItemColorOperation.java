/*
 * Builds JPQL read and aggregate operations over ShopItem rows filtered by item color, either by
 * id or by an exact or partial color name. One further lookup goes through SalesPack by delegate
 * id. Each ShopItemView query inner-joins price, human type, item type, label, color and size, so
 * an item missing any of them never appears. Several color-id queries keep only items that have
 * stock or support pre-order. The count and sum classes return a single scalar from
 * getSingleResult.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.ItemColor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;

/**
 * Lists the shop items of one color that are in stock or pre-orderable.
 */
public class ListShopItemViewWithItemColorOperation extends AbstractReadListOperation<ShopItemView> {

  /**
   * Color id bound as :id; a null value makes c.id=:id match nothing.
   */
  private Long colorId = null;

  /**
   * Takes the id at construction, so a null color throws NullPointerException.
   */
  public ListShopItemViewWithItemColorOperation(com.daldevex.salespoint.entities.ItemColor color) {
    colorId = color.getId();
  }

  public ListShopItemViewWithItemColorOperation(Long color) {
    colorId = color;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
    // Unlike the human-type listing, a service item without stock or pre-order support is excluded
    // here.
    return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE c.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
        .setParameter("id", colorId).getResultList();
  }

  public static class ListAllShopItemViewWithItemColorOperation extends AbstractReadListOperation<ShopItemView> {
    private Long colorId = null;
    
    public ListAllShopItemViewWithItemColorOperation(com.daldevex.salespoint.entities.ItemColor color) {
      colorId = color.getId();
    }

    public ListAllShopItemViewWithItemColorOperation(Long color) {
      colorId = color;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<ShopItemView> performBusiness (EntityManager em) throws Exception {
      // No stock filter applies, so every item of the color is listed.
      return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE c.id=:id").setParameter("id", colorId).getResultList();
    }
  }
  
  public static class ListAlluniqueItemTypeNames extends AbstractReadListOperation<String> {

    @SuppressWarnings("unchecked")
    @Override
    public List<String> performBusiness (EntityManager em) throws Exception {
      List<String> tags = getQuery(em,"SELECT DISTINCT(t.colorName) FROM ItemColor t").getResultList();
      
      // Sorts the distinct color names in natural String order, with uppercase before lowercase. A
      // null name would make addAll throw NullPointerException.
      TreeSet<String> ts = new TreeSet<String>();
      ts.addAll(tags);
      
      List<String> tagsn = new ArrayList<String>();
      tagsn.addAll(ts);
      
      return tagsn;
    }
  }
  
  public static class ListAllItemsWithItemTypeSameTitles extends AbstractReadListOperation<ShopItemView>{
    
    private final String typeName;
      
    public ListAllItemsWithItemTypeSameTitles(String typeName) {
      this.typeName = typeName;
    }
      
    @SuppressWarnings("unchecked")
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
      
      // Exact name match through a subquery, so items of every ItemColor row sharing that name are
      // returned, with no stock filter.
      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE c IN (SELECT t FROM ItemColor t WHERE t.colorName = :wt)")
          .setParameter("wt", typeName).getResultList();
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
      
      // Prefix match: "Bl" matches "Black" and "Blue". Wildcards inside typeName are honoured, and
      // a null typeName gives the pattern "null%".
      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE c IN (SELECT t FROM ItemColor t WHERE t.colorName LIKE :wt)")
          .setParameter("wt","" + typeName + "" + "%").getResultList();
    }
      
  }
  
  /**
   * As a non-static inner class, an instance can only be created through an instance of the
   * enclosing operation.
   */
  public class ListShopitemViewWithStyleCodeOperation extends AbstractReadListOperation<ShopItemView> {

    private String styleCode;
    
    public ListShopitemViewWithStyleCodeOperation(String styleCode) {
      this.styleCode = styleCode;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
      // Contains match on the color name, so "ed" matches "Red" and "Faded Blue". Results are
      // restricted to items in stock or pre-orderable.
      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE c.colorName LIKE :sc AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
          .setParameter("sc", "%" + styleCode + "%").getResultList();
    }
    
  }
  
  public static final class ListShopitemViewWithStoreCodeOperation extends AbstractReadListOperation<ShopItemView> {

    private String delegateId;
    
    public ListShopitemViewWithStoreCodeOperation(String delegateId) {
      this.delegateId = delegateId;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
      // Starts from SalesPack, so an item appears once for each pack with this delegate id. No
      // DISTINCT collapses the repeats, and no stock filter applies.
      return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM SalesPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE sp.delegateId=:did").setParameter("did",delegateId).getResultList();
    }
    
  }
  
  public static class CountShopItemsVolumeWithItemColorOperation extends CountingDoubleDataOperation{
    private Long catId;
    
    public CountShopItemsVolumeWithItemColorOperation(Long catId) {
      this.catId = catId;
    }
    
    public Double updateOperations(EntityManager em) throws Exception {
      // Pre-orderable items are included, so their volumeInStore is added whatever its value. SUM
      // gives null when no item matches.
      return (Double) getQuery(em,"SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.itemColor c  WHERE c.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("id", catId).getSingleResult();
    }
  }
  
  public static class CountShopItemsWithItemColorOperation extends CountingDataOperation {
    private Long catId;
    
    public CountShopItemsWithItemColorOperation(Long catId) {
      this.catId = catId;
    }
    
    @Override
    public Long performBusiness(EntityManager em) throws Exception {
      // Counts items with stock or pre-order support, so a service with neither is not counted.
      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemColor c  WHERE c.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("id", catId).getSingleResult();
    }
  }
  
  public static class CountShopServicesWithItemColorOperation extends CountingDataOperation {
    private Long catId;
    
    public CountShopServicesWithItemColorOperation(Long catId) {
      this.catId = catId;
    }
    
    @Override
    public Long performBusiness(EntityManager em) throws Exception {
      // Matches services by binding true to :serve, regardless of stock.
      return (Long) getQuery(em,"SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemColor c  WHERE c.id=:id AND s.services=:serve").setParameter("id", catId).setParameter("serve", true).getSingleResult();
    }
  }
  
  public static class SumTotalExpectedSalesWithItemColorOperation extends CountingDataOperation {
    private Long catId;
    
    public SumTotalExpectedSalesWithItemColorOperation(Long catId) {
      this.catId = catId;
    }
    
    @Override
    public Long performBusiness(EntityManager em) throws Exception {
      // Adds one selling price per item, not multiplied by volume, so an item with volume 3 and
      // price 20 adds 20.
      return (Long) getQuery(em,"SELECT SUM(s.price.sellingPrice) FROM ShopItem s JOIN s.itemColor c  WHERE c.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("id", catId).getSingleResult();
    }
  }
  
  public static class SumTotalCostWorthWithItemColorOperation extends CountingDataOperation {
    private Long catId;
    
    public SumTotalCostWorthWithItemColorOperation(Long catId) {
      this.catId = catId;
    }
    
    @Override
    public Long performBusiness(EntityManager em) throws Exception {
      // Unlike the human-type cost sum, pre-orderable items without stock also add their cost
      // price.
      return (Long) getQuery(em,"SELECT SUM(s.price.costPrice) FROM ShopItem s JOIN s.itemColor c  WHERE c.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("id", catId).getSingleResult();
    }
  }

}

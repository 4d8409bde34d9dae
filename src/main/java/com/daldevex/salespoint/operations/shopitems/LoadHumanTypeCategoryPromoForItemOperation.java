package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Resolves the group sale code for an item. The label is checked first, then the item type, then
 * the human type, and the first one found wins.
 */
public class LoadHumanTypeCategoryPromoForItemOperation extends AbstractReadDataOperation<String>{

	private Long itemId;

	/**
	 * The id is read once here, so later changes to the item are not seen. A null item throws
	 * NullPointerException.
	 */
	public LoadHumanTypeCategoryPromoForItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}
	
	public LoadHumanTypeCategoryPromoForItemOperation(Long itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * em.find returns null for an unknown id, and the next call then throws NullPointerException.
	 * The same happens if the item has no label or no item type.
	 */
	@Override
	public String performBusiness(EntityManager em) throws Exception {
		//first load item
		ShopItem item = em.find(ShopItem.class, this.itemId);
		// get its label
		ItemLabel label = item.getItemLabel();
		// if group sale is not null then return the group sale code and quit
		GroupSale sale = label.getGsale();
		// The entity only decides the branch. The code itself is read by query, so only groupCode
		// is fetched.
		if(sale != null){
			// Exactly one row is expected because the label has a sale. getSingleResult throws if
			// it finds none or several.
			return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.itemLabel h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
					.setParameter("id", this.itemId).getSingleResult();
		}
		// if label does not contain then continue to sub category, same thing
		// get its item type
		ItemType type = item.getItemType();
		// if group sale is not null then return the group sale code and quit
		sale = type.getGsale();
		// If neither the label nor the item type has a sale, the human type query runs. It throws
		// NoResultException when that has none either.
		if(sale != null){
			return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.itemType h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
					.setParameter("id", this.itemId).getSingleResult();
		}
		
		// if it comes to here you know is a category group sale so load it all the same. if it does not have then it throws exception
		return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.humanType h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
				.setParameter("id", this.itemId).getSingleResult();
	}

	/**
	 * Runs the same three-step lookup, in the same order, as the enclosing class.
	 */
	public static class LoadCategoryGroupSaleForItemOperation extends AbstractReadDataOperation<String>{

		private Long itemId;

		public LoadCategoryGroupSaleForItemOperation(ShopItem item) {
			this.itemId = item.getId();
		}

		public LoadCategoryGroupSaleForItemOperation(Long itemId) {
			this.itemId = itemId;
		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {
			//first load item
			ShopItem item = em.find(ShopItem.class, this.itemId);
			// get its label
			ItemLabel label = item.getItemLabel();
			// if group sale is not null then return the group sale code and quit
			GroupSale sale = label.getGsale();
			if(sale != null){
				return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.itemLabel h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
						.setParameter("id", this.itemId).getSingleResult();
			}
			// if label does not contain then continue to sub category, same thing
			// get its item type
			ItemType type = item.getItemType();
			// if group sale is not null then return the group sale code and quit
			sale = type.getGsale();
			if(sale != null){
				return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.itemType h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
						.setParameter("id", this.itemId).getSingleResult();
			}

			// if it comes to here you know is a category group sale so load it all the same. if it does not have then it throws exception
			return (String) getQuery(em, "SELECT g.groupCode FROM ShopItem it JOIN it.humanType h JOIN h.gsale g WHERE it.id=:id AND g IS NOT NULL")
					.setParameter("id", this.itemId).getSingleResult();
		}
	}
	
	/**
	 * The itemId field holds the human type's id. Throws NoResultException when the human type has
	 * no group sale.
	 */
	public static class LoadGroupSaleByCategory extends  AbstractReadDataOperation<GroupSale>{

		private Long itemId;

		public LoadGroupSaleByCategory(HumanType item) {
			this.itemId = item.getId();
		}

		@Override
		public GroupSale performBusiness(EntityManager em) throws Exception {
			return (GroupSale) getQuery(em, "SELECT g FROM HumanType h JOIN h.gsale g WHERE h.id=:id")
					.setParameter("id", this.itemId).getSingleResult();
		}
	}
	
	/**
	 * Follows GroupSale.humanTypes and returns an empty list when the collection is empty.
	 */
	public static class ListAllHumanCategoryForGroupSale extends AbstractReadListOperation<HumanType>{

		private Long itemId;

		public ListAllHumanCategoryForGroupSale(GroupSale item) {
			this.itemId = item.getId();
		}

		@Override
		public List<HumanType> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT h FROM GroupSale g JOIN g.humanTypes h WHERE g.id=:id")
					.setParameter("id", this.itemId).getResultList();
		}
		
	}
	
	/**
	 * Follows GroupSale.itemTypes and returns an empty list when the collection is empty.
	 */
	public static class ListAllItemTypeCategoryForGroupSale extends AbstractReadListOperation<ItemType>{

		private Long itemId;

		public ListAllItemTypeCategoryForGroupSale(GroupSale item) {
			this.itemId = item.getId();
		}

		@Override
		public List<ItemType> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT h FROM GroupSale g JOIN g.itemTypes h WHERE g.id=:id")
					.setParameter("id", this.itemId).getResultList();
		}
		
	}

	
	
	
	/**
	 * Throws NoResultException when the item type has no group sale.
	 */
	public static class LoadGroupSaleBySubCategory extends  AbstractReadDataOperation<GroupSale>{

		private Long itemId;

		public LoadGroupSaleBySubCategory(ItemType item) {
			this.itemId = item.getId();
		}

		@Override
		public GroupSale performBusiness(EntityManager em) throws Exception {
			return (GroupSale) getQuery(em, "SELECT g FROM ItemType h JOIN h.gsale g WHERE h.id=:id")
					.setParameter("id", this.itemId).getSingleResult();
		}
	}

	
	/**
	 * Navigates HumanType.gsale, not GroupSale.humanTypes. It throws NonUniqueResultException if
	 * two human types point at this sale and NoResultException if none do.
	 */
	public static class LoadCategoryForGroupSale extends AbstractReadDataOperation<HumanType>{

		private Long itemId;

		public LoadCategoryForGroupSale(GroupSale item) {
			this.itemId = item.getId();
		}

		@Override
		public HumanType performBusiness(EntityManager em) throws Exception {
			return (HumanType) getQuery(em, "SELECT h FROM HumanType h JOIN h.gsale g WHERE g.id=:id")
					.setParameter("id", this.itemId).getSingleResult();
		}
		
	}
	
	/**
	 * Throws NonUniqueResultException if several item types share this sale, and NoResultException
	 * if none do.
	 */
	public static class LoadSubCategoryForGroupSale extends AbstractReadDataOperation<ItemType>{

		private Long itemId;

		public LoadSubCategoryForGroupSale(GroupSale item) {
			this.itemId = item.getId();
		}

		@Override
		public ItemType performBusiness(EntityManager em) throws Exception {
			return (ItemType) getQuery(em, "SELECT h FROM ItemType h JOIN h.gsale g WHERE g.id=:id")
					.setParameter("id", this.itemId).getSingleResult();
		}
		
	}
	
	/**
	 * Throws NonUniqueResultException if several labels share this sale, and NoResultException if
	 * none do.
	 */
	public static class LoadLabelCategoryForGroupSale extends AbstractReadDataOperation<ItemLabel>{

		private Long itemId;

		public LoadLabelCategoryForGroupSale(GroupSale item) {
			this.itemId = item.getId();
		}

		@Override
		public ItemLabel performBusiness(EntityManager em) throws Exception {
			return (ItemLabel) getQuery(em, "SELECT h FROM ItemLabel h JOIN h.gsale g WHERE g.id=:id")
					.setParameter("id", this.itemId).getSingleResult();
		}
	}
}

/*
 * Re-parents children and their shop items within a five-level category tree: human type, item
 * type, label, color and size. Each operation reloads the target parent by id with em.find and
 * repoints either all children of the source node or one chosen child. It then lists the affected
 * items through a ShopItemView read operation and reloads each as a managed ShopItem. Each item
 * gets every ancestor link copied from the target's own parent chain, and then DetailsUpdater runs
 * on it. Passed-in entities are used only for their ids, so detached instances work as arguments.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.humantype.DeleteHumanCategoryOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemcolors.ListItemSizesForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.ListItemColorsForItemLabelsOperation;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class MoveItemsFromHumanTypeToAnotherOperation extends
		AbstractWriteDataOperation {

	/**
	 * Target human type; only its id is read, and the managed copy is loaded in performBusiness.
	 */
	private final HumanType destHumanCatMoveTo;
	private final HumanType sourceHumanCat; 
	/**
	 * When true, the source human type is deleted after its item types and items have been moved.
	 */
	private boolean deleteOther;

	public MoveItemsFromHumanTypeToAnotherOperation(HumanType htypeNewParent,
			HumanType childPoint,boolean deleteOther) {
		this.destHumanCatMoveTo = htypeNewParent;
		this.sourceHumanCat = childPoint;
		this.deleteOther=deleteOther;
	}
	
	/**
	 * Same as the three-argument constructor with deleteOther false, so the source category is
	 * kept.
	 */
	public MoveItemsFromHumanTypeToAnotherOperation(HumanType htypeNewParent,
			HumanType childPoint) {
		this.destHumanCatMoveTo = htypeNewParent;
		this.sourceHumanCat = childPoint;
		this.deleteOther=false;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// Lists the source's item types by id; each one is then reloaded with em.find so that the
		// setter changes land on managed entities.
		List<ItemType> pp=new ListItemTypeForHumanOperation(sourceHumanCat.getId()).performBusiness(em);
		
		HumanType newParent = em.find(HumanType.class, destHumanCatMoveTo.getId());
		HumanType sourceParent = em.find(HumanType.class, sourceHumanCat.getId());
		
		for(ItemType itemType:pp){
			ItemType mitemType=em.find(ItemType.class, itemType.getId());
			mitemType.setHumanType(newParent);
			// Sets both sides of the association, so the in-memory itemtypes collection of the new
			// parent matches the owning side within this persistence context.
			newParent.getItemtypes().add(mitemType);
		}
		
		// The item views are listed only after the item types have been moved; items are loaded
		// separately by id and repointed one by one.
		AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithHumanTypeOperation.ListAllShopItemViewWithHumanTypeOperationHuman(sourceHumanCat);
		List<ShopItemView> items=itemshh.performBusiness(em);

		for(ShopItemView item:items){
			ShopItem it=em.find(ShopItem.class, item.getItemId());
			it.setHumanType(newParent);
			if(deleteOther){
				// Runs once per listed item, so the source's sales store is cleared only when at
				// least one item view exists.
				sourceParent.setSalesStore(null);
			}
			new MoveItemsFromHumanTypeToAnotherOperation.DetailsUpdater(true,false).createItemDescription(it, em);
		}
		
		// Deletion comes last, after the item types and items have been moved to the new parent.
		if(deleteOther){
			DeleteHumanCategoryOperation delCat=new DeleteHumanCategoryOperation(sourceParent);
			delCat.performBusiness(em);
		}
		
	}

	
	/**
	 * Builds an item description from the wear type, label name, color name and size info, each
	 * followed by ", " except the size. Blank parts are skipped after trimming. For example,
	 * "Shirt", "Basic", "Red" and "XL" give "Shirt, Basic, Red, XL", and a blank label gives
	 * "Shirt, Red, XL". Every linked category and its name must be non-null, or a
	 * NullPointerException is thrown.
	 */
	public static final class DetailsUpdater {
		
		private boolean nullifyDefWithEmptyCategories;
		/**
		 * Only when true is the built text written into the item; otherwise the item's stored
		 * description is left untouched.
		 */
		private boolean overrideCurrentDescribe;
		
		public DetailsUpdater(boolean nullifyDefWithEmptyCategories, boolean overrideCurrentDescribe)
		{
			this.nullifyDefWithEmptyCategories=nullifyDefWithEmptyCategories;
			this.overrideCurrentDescribe=overrideCurrentDescribe;			
		}
		
		public String createItemDescription(ShopItem mitem, EntityManager em) 
		{
			HumanType human=mitem.getHumanType();
			ItemType type=mitem.getItemType();
			ItemLabel label=mitem.getItemLabel();
			ItemColor color=mitem.getItemColor();
			ItemSize size=mitem.getItemSize();
			String itemDescription=mitem.getItemDescription();
			
			String seperator=",";
			StringBuilder bf=new StringBuilder();
			
			// the human category is not part of the description
			String humanStr=human.getHumanType();
			if(!humanStr.trim().equalsIgnoreCase(""))
			{
			}

			
			String typeStr=type.getWearType();
			if(!typeStr.trim().equalsIgnoreCase(""))
			{
				bf.append(typeStr).append(seperator).append(" ");
			}else if(nullifyDefWithEmptyCategories){
				bf.append("");
			}
			
			String labelStr=label.getLabelName();
			if(!labelStr.trim().equalsIgnoreCase(""))
			{
				bf.append(labelStr).append(seperator).append(" ");
			}else if(nullifyDefWithEmptyCategories){
				bf.append("");
			}

			String colorStr=color.getColorName();
			if(!colorStr.trim().equalsIgnoreCase(""))
			{
				bf.append(colorStr).append(seperator).append(" ");
			}else if(nullifyDefWithEmptyCategories){
				bf.append("");
			}


			String sizeStr=size.getMoreInfo();
			if(!sizeStr.trim().equalsIgnoreCase(""))
			{
				// The size is the final part and takes no separator; if it is blank, the text ends
				// with ", ".
				bf.append(sizeStr).append("");
			}else if(nullifyDefWithEmptyCategories){
				bf.append("");
			}

			if(overrideCurrentDescribe){							
				itemDescription=bf.toString();
				mitem.setItemDescription(itemDescription);
			}

			if(itemDescription==null || itemDescription.isEmpty()){
				return mitem.getItemDescription();
			}
			
			return itemDescription;

		}
	}	
	
	
	/**
	 * Moves one item type under another human type and gives every item of that type the new human
	 * type. The items keep their item type.
	 */
	public static class MoveItemsFromItemTypeToAnotherHumanTypeOperation extends
	AbstractWriteDataOperation {

private final HumanType htypeNewParent;
private final ItemType childPoint;

public MoveItemsFromItemTypeToAnotherHumanTypeOperation(HumanType htypeNewParent,
					ItemType childPoint) {
this.htypeNewParent = htypeNewParent;
this.childPoint = childPoint;
}


@Override
public void performBusiness(EntityManager em) throws Exception {

HumanType newParent = em.find(HumanType.class, htypeNewParent.getId());
ItemType mitemType=em.find(ItemType.class, childPoint.getId());
// The type is attached to the new parent through joinHumanType, and the parent's itemtypes
// collection is updated explicitly on the next line.
mitemType.joinHumanType(newParent);

newParent.getItemtypes().add(mitemType);



AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemTypeOperation.ListAllShopItemViewWithItemTypeOperation(mitemType);
List<ShopItemView> items=itemshh.performBusiness(em);

for(ShopItemView item:items){
ShopItem it=em.find(ShopItem.class, item.getItemId());
it.setHumanType(newParent);
new DetailsUpdater(true,false).createItemDescription(it, em);
}

}
}
	
	/**
	 * Moves all labels of one item type under another item type. Every item of the source type
	 * then takes the target type and the target's human type. The source type itself is left in
	 * place.
	 */
	public static class MoveItemsFromItemTypeToAnotherOperation extends
			AbstractWriteDataOperation {

		private final ItemType htypeNewParent;
		private final ItemType childPoint;

		public MoveItemsFromItemTypeToAnotherOperation(ItemType htypeNewParent,
				ItemType childPoint) {
			this.htypeNewParent = htypeNewParent;
			this.childPoint = childPoint;
		}


		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			List<ItemLabel> pp=new ListItemLabelsForItemTypeOperation(childPoint.getId()).performBusiness(em);
			ItemType newParent = em.find(ItemType.class, htypeNewParent.getId());
			
			// The human type is taken from the target item type, so items follow the target's
			// branch rather than keeping their old human type.
			HumanType upper1Parent=newParent.getHumanType();
			for(ItemLabel itemLabel:pp){
				ItemLabel mitemType=em.find(ItemLabel.class, itemLabel.getId());
				mitemType.joinItemType(newParent);
				newParent.getLabels().add(mitemType);
			}
			
			AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemTypeOperation.ListAllShopItemViewWithItemTypeOperation(childPoint);
			List<ShopItemView> items=itemshh.performBusiness(em);

			for(ShopItemView item:items){
				ShopItem it=em.find(ShopItem.class, item.getItemId());
				it.setItemType(newParent);
				it.setHumanType(upper1Parent);
				new DetailsUpdater(true,false).createItemDescription(it, em);
			}
			
		}

		
	}
	
	
	/**
	 * Moves a single item to another item type, but first moves every label of the item's current
	 * type to the target, not just the item's own label.
	 */
	public static class MoveSelectedItemFromItemTypeToAnotherOperation extends
	AbstractWriteDataOperation {

private final ItemType htypeNewParent;
private final ShopItemView childPointProduct;

public MoveSelectedItemFromItemTypeToAnotherOperation(ItemType htypeNewParent,
			ShopItemView childPointProduct) {
this.htypeNewParent = htypeNewParent;
this.childPointProduct = childPointProduct;
}


@Override
public void performBusiness(EntityManager em) throws Exception {

// Loaded before anything else because the source item type is read from the stored item, not from
// the view.
ShopItem it=em.find(ShopItem.class, childPointProduct.getItemId());
ItemType childPoint=it.getItemType();

List<ItemLabel> pp=new ListItemLabelsForItemTypeOperation(childPoint.getId()).performBusiness(em);
ItemType newParent = em.find(ItemType.class, htypeNewParent.getId());

HumanType upper1Parent=newParent.getHumanType();
for(ItemLabel itemLabel:pp){
	ItemLabel mitemType=em.find(ItemLabel.class, itemLabel.getId());
	mitemType.joinItemType(newParent);
	newParent.getLabels().add(mitemType);
}

it.setItemType(newParent);
it.setHumanType(upper1Parent);
new DetailsUpdater(true,false).createItemDescription(it, em);

}
}
	
	
	/**
	 * Moves one label under another item type; items carrying that label take the target type and
	 * its human type but keep their label.
	 */
	public static class MoveItemsFromItemTypeToItemLabelOperation extends
	AbstractWriteDataOperation {

private final ItemType htypeNewParent;
private final ItemLabel childPoint;

public MoveItemsFromItemTypeToItemLabelOperation(ItemType htypeNewParent,
					ItemLabel childPoint) {
	this.htypeNewParent = htypeNewParent;
	this.childPoint = childPoint;
}
	
@Override
public void performBusiness(EntityManager em) throws Exception {

	ItemType newParent = em.find(ItemType.class, htypeNewParent.getId());
	ItemLabel mitemType=em.find(ItemLabel.class, childPoint.getId());
	mitemType.joinItemType(newParent);
	newParent.getLabels().add(mitemType);
	
	HumanType upper1Parent=newParent.getHumanType();
	
	AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemLabelOperation.ListAllShopItemViewWithItemLabelOperation(childPoint);
	List<ShopItemView> items=itemshh.performBusiness(em);

	for(ShopItemView item:items){
		ShopItem it=em.find(ShopItem.class, item.getItemId());
		it.setItemType(newParent);
		it.setHumanType(upper1Parent);
		new DetailsUpdater(true,false).createItemDescription(it, em);
	}
	
}

	
}  
  
  /**
   * Moves all colors of one label to another label. Items of the source label then take the target
   * label together with its item type and human type.
   */
  public static class MoveItemsFromItemLabelToAnotherOperation extends
  AbstractWriteDataOperation {

private final ItemLabel htypeNewParent;
private final ItemLabel childPoint;

public MoveItemsFromItemLabelToAnotherOperation(ItemLabel htypeNewParent,
					ItemLabel childPoint) {
	this.htypeNewParent = htypeNewParent;
	this.childPoint = childPoint;
}


@Override
public void performBusiness(EntityManager em) throws Exception {
	
	List<ItemColor> pp=new ListItemColorsForItemLabelsOperation(childPoint.getId()).performBusiness(em);
	ItemLabel newParent = em.find(ItemLabel.class, htypeNewParent.getId());
	
	
	ItemType upper2Parent=newParent.getItemType();
	// The target label must have an item type, or reading its human type throws.
	HumanType upper1Parent=upper2Parent.getHumanType();
	
	for(ItemColor itemLabel:pp){
		ItemColor mitemType=em.find(ItemColor.class, itemLabel.getId());
		mitemType.setItemLabel(newParent);
		newParent.getColors().add(mitemType);
	}
	AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemLabelOperation.ListAllShopItemViewWithItemLabelOperation(childPoint);
	List<ShopItemView> items=itemshh.performBusiness(em);

	for(ShopItemView item:items){
		ShopItem it=em.find(ShopItem.class, item.getItemId());
		it.setItemLabel(newParent);
		it.setItemType(upper2Parent);
		it.setHumanType(upper1Parent);
		new DetailsUpdater(true,false).createItemDescription(it, em);
	}
	
	
	}
  }
  
  
  /**
   * Moves one color under another label; items with that color get the target label's full
   * ancestor chain and keep their color.
   */
  public static class MoveItemsFromItemLabelToItemColorOperation extends
  AbstractWriteDataOperation {

private final ItemLabel htypeNewParent;
private final ItemColor childPoint;

public MoveItemsFromItemLabelToItemColorOperation(ItemLabel htypeNewParent,
					ItemColor childPoint) {
	this.htypeNewParent = htypeNewParent;
	this.childPoint = childPoint;
}


@Override
public void performBusiness(EntityManager em) throws Exception {

	ItemLabel newParent = em.find(ItemLabel.class, htypeNewParent.getId());
	ItemColor mitemType=em.find(ItemColor.class, childPoint.getId());
	mitemType.setItemLabel(newParent);
	newParent.getColors().add(mitemType);
	
	ItemType upper2Parent=newParent.getItemType();
	HumanType upper1Parent=upper2Parent.getHumanType();
	
	AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemColorOperation.ListAllShopItemViewWithItemColorOperation(childPoint);
	List<ShopItemView> items=itemshh.performBusiness(em);

	for(ShopItemView item:items){
		ShopItem it=em.find(ShopItem.class, item.getItemId());
		it.setItemLabel(newParent);
		it.setItemType(upper2Parent);
		it.setHumanType(upper1Parent);
		new DetailsUpdater(true,false).createItemDescription(it, em);
	}

}	
  }
  
  /**
   * Moves all sizes of one color to another color. Items of the source color then take the target
   * color and the label, type and human type above it.
   */
  public static class MoveItemsFromItemColorToAnotherOperation extends
  AbstractWriteDataOperation {

private final ItemColor htypeNewParent;
private final ItemColor childPoint;

public MoveItemsFromItemColorToAnotherOperation(ItemColor htypeNewParent,
					ItemColor childPoint) {
	this.htypeNewParent = htypeNewParent;
	this.childPoint = childPoint;
}


@Override
public void performBusiness(EntityManager em) throws Exception {
	
	List<ItemSize> pp=new ListItemSizesForItemColorOperation(childPoint.getId()).performBusiness(em);
	ItemColor newParent = em.find(ItemColor.class, htypeNewParent.getId());
	
	// Walks up three levels from the target color; each level must be set, or a
	// NullPointerException is thrown.
	ItemLabel upper3Parent=newParent.getItemLabel();
	ItemType upper2Parent=upper3Parent.getItemType();
	HumanType upper1Parent=upper2Parent.getHumanType();
	
	for(ItemSize itemLabel:pp){
		ItemSize mitemType=em.find(ItemSize.class, itemLabel.getId());
		mitemType.setItemColor(newParent);
		newParent.getSizes().add(mitemType);
	}
	AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemColorOperation.ListAllShopItemViewWithItemColorOperation(childPoint);
	List<ShopItemView> items=itemshh.performBusiness(em);

	for(ShopItemView item:items){
		ShopItem it=em.find(ShopItem.class, item.getItemId());
		it.setItemColor(newParent);
		it.setItemLabel(upper3Parent);
		it.setItemType(upper2Parent);
		it.setHumanType(upper1Parent);
		new DetailsUpdater(true,false).createItemDescription(it, em);
	}
}
  
  }
  
  /**
   * Moves one size under another color; items with that size get the target color and its
   * ancestors and keep their size.
   */
  public static class MoveItemsFromItemColorToItemSizeOperation extends
  AbstractWriteDataOperation {

private final ItemColor htypeNewParent;
private final ItemSize childPoint;

public MoveItemsFromItemColorToItemSizeOperation(ItemColor htypeNewParent,
					ItemSize childPoint) {
	this.htypeNewParent = htypeNewParent;
	this.childPoint = childPoint;
}


@Override
public void performBusiness(EntityManager em) throws Exception {

	ItemColor newParent = em.find(ItemColor.class, htypeNewParent.getId());
	ItemSize mitemType=em.find(ItemSize.class, childPoint.getId());
	mitemType.setItemColor(newParent);
	newParent.getSizes().add(mitemType);
	
	ItemLabel upper3Parent=newParent.getItemLabel();
	ItemType upper2Parent=upper3Parent.getItemType();
	HumanType upper1Parent=upper2Parent.getHumanType();
	
	
	AbstractReadListOperation<ShopItemView> itemshh=new ListShopItemViewWithItemSizeOperation.ListAllShopItemViewWithItemSizeOperation(childPoint);
	List<ShopItemView> items=itemshh.performBusiness(em);

	for(ShopItemView item:items){
		ShopItem it=em.find(ShopItem.class, item.getItemId());
		it.setItemColor(newParent);
		it.setItemLabel(upper3Parent);
		it.setItemType(upper2Parent);
		it.setHumanType(upper1Parent);
		new DetailsUpdater(true,false).createItemDescription(it, em);
	}

}
  }

}

/*
 * Turns a shop item into a variant under a group code, giving it the requested color and size
 * names. When the item is the only user of its color, the color is renamed in place. The size is
 * also renamed if the item is its only user; otherwise a new size is created under that color.
 * When the color is shared, a new color and a new size are created under the item's label and
 * assigned to the item, and the shared ones are left unchanged.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.persistence.EntityManager;

public class UpdateVariantDataForItem extends AbstractWriteDataOperation{

	private final ShopItemView item;
	private final String variantSize;
	private final String variantColor;
	private final String groupCode;

	public UpdateVariantDataForItem(String groupCode, ShopItemView item, String variantSize, String variantColor) {
		this.item = item;
		this.variantSize = variantSize;
		this.variantColor = variantColor;
		this.groupCode = groupCode;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		// The view supplies the item through this entity manager, and every change below is made
		// on the returned object.
		ShopItem mitem = item.loadFreshItemObject(em);

		mitem.setParentBarCode(groupCode);
		// The online name is set to the literal "variant" for every item handled here.
		mitem.setOnlineName("variant");

		ItemColor mcolor = mitem.getItemColor();
		ItemSize msize = mitem.getItemSize();
		ItemLabel iLabel = mitem.getItemLabel();

		// A count of 1 means this item is the color's only user, so renaming the color cannot
		// affect any other item.
		if(mcolor.getItems().size() == 1){
			//only modify color and size

			//Update Color
			mcolor.setColorName(variantColor);
			mcolor.setTitle(variantColor);
			mcolor.setCategoryDescription(variantColor);

			//Update Size
			if(msize.getItems().size() == 1){
				msize.setMoreInfo(variantSize);
				msize.setTitle(variantSize);
				msize.setCategoryDescription(variantSize);
			}
			else{
				ItemSize newSize = new ItemSize();

				newSize.setMoreInfo(variantSize);
				newSize.setTitle(variantSize);
				newSize.setCloudImageId("");
				newSize.setCategoryDescription(variantSize);
				// A new size always starts at tag number 1, whatever sizes the color already has;
				// with color category id "124" its category id becomes "1241".
				newSize.setTagNumber(1);
				newSize.setCategoryId(mcolor.getCategoryId() + "" + newSize.getTagNumber());
				em.persist(newSize);
				newSize.setItemColor(mcolor);

				mitem.setItemSize(newSize);

			}


		}
		else{
			//create new color and size
			ItemColor color = new ItemColor();

			color.setColorName(variantColor);
			color.setTitle(variantColor);

			color.setCloudImageId("");
			color.setCategoryDescription(variantColor);
			color.setStartDate(new Date());

			color.setCategoryDescription(variantColor);

			// Same numbering as LoadItemColorByNameOperation: a label with 2 colors gives tag
			// number 3, and the category id is the label's category id followed by 3.
			Long count = new CountItemColorForItemLabelOperation(iLabel.getId()).performBusiness(em);
			color.setTagNumber(count.intValue()+1);

			color.setCategoryId(iLabel.getCategoryId()+""+color.getTagNumber());

			// The label is set after persist, and the label's colors collection is not updated
			// here.
			em.persist(color);
			color.setItemLabel(iLabel);

			mitem.setItemColor(color);

			ItemSize newSize = new ItemSize();

			newSize.setMoreInfo(variantSize);
			newSize.setTitle(variantSize);
			newSize.setCloudImageId("");
			newSize.setCategoryDescription(variantSize);
			newSize.setTagNumber(1);
			// The new size belongs to the new color, so its category id extends that color's
			// category id.
			newSize.setCategoryId(color.getCategoryId() + "" + newSize.getTagNumber());
			em.persist(newSize);
			newSize.setItemColor(color);

			mitem.setItemSize(newSize);

		}
	}

}

/*
 * Publishes a shop item and its variants as an online store product record. performBusiness first
 * looks up an existing product by the item's barcode, then either updates that product or creates
 * a new one. In both branches each variant view becomes a variant record linked to its shop item
 * and to the product. The web info is persisted or merged and linked to the product both ways.
 * After a run, xproduct holds the found product or, in the create branch, the new one, and callers
 * read it through getXproduct.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class CreateOnlineStoreProductItemOperation extends AbstractWriteDataOperation {

	private final ShopItemView item;

	private final ShopItemWebInfo webInfo;

	/**
	 * Views of the variant items; each one creates or refreshes one variant record.
	 */
	private final List<ShopItemView> variants;

	/**
	 * Set by the five-argument constructor as a fallback, replaced by performBusiness, and read
	 * back through getXproduct.
	 */
	private ShopItemWebProduct xproduct;

	private final String platform;

	private boolean publishImmediately;

	public CreateOnlineStoreProductItemOperation(final ShopItemView item, final ShopItemWebInfo webInfo,
			final List<ShopItemView> variants, final String platform) {
		this.item = item;
		this.webInfo = webInfo;
		this.variants = variants;
		this.platform = platform;
	}

	/**
	 * The given product drives the update path only when no product matches the item's barcode.
	 */
	public CreateOnlineStoreProductItemOperation(final ShopItemView item, final ShopItemWebInfo webInfo,
			final List<ShopItemView> variants, final ShopItemWebProduct xproduct, final String platform) {
		this.item = item;
		this.webInfo = webInfo;
		this.variants = variants;
		this.xproduct = xproduct;
		this.platform = platform;
	}

	public ShopItemWebProduct getXproduct() {
		return this.xproduct;
	}

	public boolean isPublishImmediately() {
		return this.publishImmediately;
	}

	public void setPublishImmediately(final boolean publishImmediately) {
		this.publishImmediately = publishImmediately;
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		try {
			// Only a missing row for the barcode is swallowed; any other failure propagates.
			// xproduct then keeps its constructor value, which is null with the four-argument
			// constructor.
			this.xproduct = (ShopItemWebProduct) getQuery(em,
					"SELECT i FROM ShopItemWebProduct i WHERE i.groupBarcodeItem = :as")
							.setParameter("as", this.item.getBarcode()).getSingleResult();
		} catch (final NoResultException e) {
			// no existing product for this barcode: keep the current one, if any
		}

		if (this.xproduct != null) {
			// update
			final ShopItemWebProduct webp = em.find(ShopItemWebProduct.class, this.xproduct.getId());
			webp.setLocallyPushed(Boolean.TRUE);
			webp.setPlatform(this.platform);
			webp.setGroupBarcodeItem(this.item.getBarcode());
			webp.setGroupPictureUrl(this.webInfo.getPictureFileLink());
			webp.setProductGroupTitle(this.item.getItemDescription());
			String description = this.webInfo.getProductRemarks();
			webp.setGeneralDescription(description);

			webp.setTopCategoryName(this.item.getHumanName());
			// Other categories join the type and label names with a comma; for example, type Shirt
			// and label Basic give "Shirt,Basic".
			webp.setOtherCategories(this.item.getTypeName() + "," + this.item.getLabelName());
			for (final ShopItemView variant : this.variants) {
				// Each variant's shop item is loaded by its item id, both to be linked and to
				// supply the internal barcode.
				final ShopItem mitem = em.find(ShopItem.class, variant.getItemId());
				// An existing variant record for the item is reused. The lookup returns null when
				// there is none, and a new record is then created for this product; more than one
				// record fails the operation. A found record keeps the product it already has.
				ShopItemWebVariantItem itemv = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(
						variant).performBusiness(em);
				// New records in this branch are linked to the product only through
				// setShopItemWebProduct; webp's variants list is not changed here.
				if (itemv == null) {
					itemv = new ShopItemWebVariantItem();
					itemv.setCreatedOn(new Date());
					itemv.setInternalUniqueId(mitem.getInternalBarcode());
					em.persist(itemv);
					itemv.setItem(mitem);
					itemv.setShopItemWebProduct(webp);
				}
				itemv.setColorName(variant.getColorName());
				itemv.setUnitPrice(variant.getUnitPrice());
				itemv.setCloudItemId(variant.getUniqueWebId());
				// Opening and current quantity both take the variant's quantity balance, so a
				// re-run on an existing record also resets its current quantity.
				itemv.setOpeningQty(variant.getQuantityBalance());
				itemv.setCurrentQty(variant.getQuantityBalance());
				itemv.setVariantSkuNo(variant.getBarcode());
				itemv.setSizeName(variant.getSizeName());
				// The three platform ids come from the single web info, so every variant of the
				// product gets the same values.
				itemv.setShopifyItemId(this.webInfo.getShopifyItemId());
				itemv.setShopifyProductId(this.webInfo.getShopifyProductId());
				itemv.setShopifyVariantId(this.webInfo.getShopifyVariantId());

			}

			// A web info without an id is new and is persisted; one with an id is merged into the
			// context.
			if (this.webInfo.getId() == null) {
				em.persist(this.webInfo);
			} else {
				em.merge(this.webInfo);
			}
			webp.setWebInfo(this.webInfo);
			this.webInfo.setShopItemWebProduct(webp);
		} else {
			// No product matched, so a new one is built. It is persisted before its fields are
			// filled, and JPA still tracks those later changes because the entity is managed.
			final ShopItemWebProduct webp = new ShopItemWebProduct();
			webp.setPlatform(this.platform);

			webp.setLocallyPushed(Boolean.TRUE);
			em.persist(webp);
			webp.setCreatedOn(new Date());
			webp.setGroupBarcodeItem(this.item.getBarcode());
			webp.setGroupPictureUrl(this.webInfo.getPictureFileLink());
			webp.setProductGroupTitle(this.item.getItemDescription());
			webp.setTopCategoryName(this.item.getHumanName());
			webp.setOtherCategories(this.item.getTypeName() + "," + this.item.getLabelName());
			final String description = this.webInfo.getProductRemarks();
			webp.setGeneralDescription(description);
			// The new variants are also collected in the product's own list, so the in-memory
			// product holds them right away.
			final List<ShopItemWebVariantItem> variantsObjList = new ArrayList<>();
			webp.setVariants(variantsObjList);

			for (final ShopItemView variant : this.variants) {
				final ShopItem mitem = em.find(ShopItem.class, variant.getItemId());
				final ShopItemWebVariantItem itemv = new ShopItemWebVariantItem();
				itemv.setColorName(variant.getColorName());
				itemv.setCreatedOn(new Date());
				itemv.setUnitPrice(variant.getUnitPrice());
				itemv.setCloudItemId(variant.getUniqueWebId());
				itemv.setOpeningQty(variant.getQuantityBalance());
				itemv.setCurrentQty(variant.getQuantityBalance());
				itemv.setVariantSkuNo(variant.getBarcode());
				itemv.setInternalUniqueId(mitem.getInternalBarcode());
				itemv.setSizeName(variant.getSizeName());
				itemv.setShopifyItemId(this.webInfo.getShopifyItemId());
				itemv.setShopifyProductId(this.webInfo.getShopifyProductId());
				itemv.setShopifyVariantId(this.webInfo.getShopifyVariantId());

				// Each new variant is persisted and then linked to its shop item and to the new
				// product.
				em.persist(itemv);
				itemv.setItem(mitem);
				itemv.setShopItemWebProduct(webp);
				variantsObjList.add(itemv);
			}

			if (this.webInfo.getId() == null) {
				em.persist(this.webInfo);
			} else {
				em.merge(this.webInfo);
			}
			webp.setWebInfo(this.webInfo);
			this.webInfo.setShopItemWebProduct(webp);
			// Only this branch stores the product it built; the update branch leaves xproduct as
			// the barcode query found it.
			this.xproduct = webp;

			// The flush sends the pending inserts to the database now, so constraint failures are
			// thrown from this call; the update branch does not flush.
			em.flush();
		}
	}

}

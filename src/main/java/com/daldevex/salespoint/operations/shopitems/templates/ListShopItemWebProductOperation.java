/*
 * Read and write operations on online store products, their variant records and shop item images,
 * grouped as nested classes. Each class takes its argument in the constructor and runs one JPQL
 * query or delegated lookup in performBusiness with the given EntityManager. Variant records join
 * a ShopItem to a ShopItemWebProduct, and several queries walk that link in either direction: from
 * a product to its variants, or from an item id to its variant record or product. The
 * view-building queries use a constructor expression that inner-joins the item's price, human
 * type, item type, label, colour and size.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Lists all products by group title in ascending order.
 */
public class ListShopItemWebProductOperation extends AbstractReadListOperation<ShopItemWebProduct> {

	@Override
	public List<ShopItemWebProduct> performBusiness(final EntityManager em) throws Exception {
		return getQuery(em, "SELECT s FROM ShopItemWebProduct s ORDER BY s.productGroupTitle ASC").getResultList();
	}

	/**
	 * Products whose uploaded flag is false. A null flag does not equal false in JPQL, so such
	 * rows are not listed.
	 */
	public static class ListPendingUploadProducts extends AbstractReadListOperation<ShopItemWebProduct> {

		@Override
		public List<ShopItemWebProduct> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em, "SELECT s FROM ShopItemWebProduct s WHERE s.uploaded=:state")
					.setParameter("state", Boolean.FALSE).getResultList();
		}

	}

	/**
	 * Variant records whose product link points at the given product's id.
	 */
	public static class ListStoreVariantsOperation extends AbstractReadListOperation<ShopItemWebVariantItem> {

		private ShopItemWebProduct siwp;

		public ListStoreVariantsOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<ShopItemWebVariantItem> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em, "SELECT s FROM ShopItemWebVariantItem s JOIN s.shopItemWebProduct u WHERE u.id=:uid")
					.setParameter("uid", this.siwp.getId()).getResultList();
		}
	}

	/**
	 * Deletes every variant record of a product while keeping the product itself.
	 */
	public static class DeleteStoreVariantsOperation extends AbstractWriteDataOperation {
		private final ShopItemWebProduct siwp;

		public DeleteStoreVariantsOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public void performBusiness(final EntityManager em) throws Exception {
			final ShopItemWebProduct msiwp = em.find(ShopItemWebProduct.class, this.siwp.getId());

			final List<ShopItemWebVariantItem> items = getQuery(em,
					"SELECT s FROM ShopItemWebVariantItem s JOIN s.shopItemWebProduct u WHERE u.id=:uid")
							.setParameter("uid", this.siwp.getId()).getResultList();
			for (final ShopItemWebVariantItem item : items) {
				// Both links are cleared, and the record is taken out of the managed product's
				// variants list before removal, so the collection holds no removed entity.
				item.setItem(null);
				item.setShopItemWebProduct(null);
				msiwp.getVariants().remove(item);
				em.remove(item);
			}
			// Flushing writes the deletes before the call returns, so failures are thrown here.
			em.flush();
		}
	}

	/**
	 * Images whose barcode equals the item's barcode, newest first.
	 */
	public static class ListStoreItemImagesOperation extends AbstractReadListOperation<ShopItemImage> {

		private ShopItemView siwp;

		public ListStoreItemImagesOperation(final ShopItemView siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<ShopItemImage> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em, "SELECT s FROM ShopItemImage s WHERE s.barcode=:uid ORDER BY s.addedDate DESC")
					.setParameter("uid", this.siwp.getBarcode()).getResultList();
		}
	}

	/**
	 * The image barcode column is matched against the customer's reference number; results come
	 * newest first.
	 */
	public static class ListStoreItemImagesForCustomerOperation extends AbstractReadListOperation<ShopItemImage> {

		private Customer siwp;

		public ListStoreItemImagesForCustomerOperation(final Customer siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<ShopItemImage> performBusiness(final EntityManager em) throws Exception {

			return getQuery(em, "SELECT s FROM ShopItemImage s WHERE s.barcode=:uid ORDER BY s.addedDate DESC")
					.setParameter("uid", this.siwp.getReferenceNo()).getResultList();

		}
	}

	/**
	 * Returns the first image with the given unique image id, or null when there is none. The
	 * query has no ORDER BY, so with several matches the first one is not fixed.
	 */
	public static class LoadStoreItemImagesForCustomerByHashOperation extends AbstractReadDataOperation<ShopItemImage> {

		private String hash;

		public LoadStoreItemImagesForCustomerByHashOperation(final String hash) {
			this.hash = hash;
		}

		@Override
		public ShopItemImage performBusiness(final EntityManager em) throws Exception {

			final List<ShopItemImage> images = getQuery(em,
					"SELECT s FROM ShopItemImage s WHERE s.uniqueImageId=:uid ").setParameter("uid", this.hash)
							.getResultList();

			if (images.isEmpty()) {
				return null;
			} else {
				return images.get(0);
			}
		}
	}

	/**
	 * Returns only the local paths of rows whose file type is exactly "image", newest first.
	 */
	public static class ListStoreItemImageStrForCustomerOperation extends AbstractReadListOperation<String> {

		private Customer siwp;

		public ListStoreItemImageStrForCustomerOperation(final Customer siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<String> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT s.localPath FROM ShopItemImage s WHERE s.barcode=:uid AND s.fileType=:img ORDER BY s.addedDate DESC")
							.setParameter("uid", this.siwp.getReferenceNo()).setParameter("img", "image")
							.getResultList();
		}
	}

	/**
	 * Returns whole image entities of every file type for the customer's reference number, newest
	 * first.
	 */
	public static class ListStoreItemImageObjectForCustomerOperation extends AbstractReadListOperation<ShopItemImage> {

		private Customer siwp;

		public ListStoreItemImageObjectForCustomerOperation(final Customer siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<ShopItemImage> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em, "SELECT s FROM ShopItemImage s WHERE s.barcode=:uid ORDER BY s.addedDate DESC")
					.setParameter("uid", this.siwp.getReferenceNo()).getResultList();
		}

	}

	/**
	 * Finds the views for the product's group barcode and returns the first, or null when the list
	 * is empty.
	 */
	public static class ListStoreTopItemViewOperation extends AbstractReadDataOperation<ShopItemView> {

		private final ShopItemWebProduct siwp;

		public ListStoreTopItemViewOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public ShopItemView performBusiness(final EntityManager em) throws Exception {

			final List<ShopItemView> iop = new LocateShopItemViewByBarCodeOperation(this.siwp.getGroupBarcodeItem())
					.performBusiness(em);
			if (iop.isEmpty()) {
				return null;
			}
			return iop.get(0);
		}

	}

	/**
	 * Returns whatever the barcode lookup returns for the product's group barcode.
	 */
	public static class ListStoreTopItemOperation extends AbstractReadDataOperation<ShopItem> {

		private final ShopItemWebProduct siwp;

		public ListStoreTopItemOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public ShopItem performBusiness(final EntityManager em) throws Exception {
			final ShopItem iop = new LocateShopItemByBarCodeOperation(this.siwp.getGroupBarcodeItem())
					.performBusiness(em);
			return iop;

		}

	}

	/**
	 * Builds the view of the item behind one variant record. Every join is an inner join, so an
	 * item lacking any of price, human type, item type, label, colour or size gives no row, and
	 * getSingleResult throws NoResultException.
	 */
	public static class ListShopItemWebVariantItemOperation extends AbstractReadDataOperation<ShopItemView> {

		private final ShopItemWebVariantItem siwp;

		public ListShopItemWebVariantItemOperation(final ShopItemWebVariantItem siwp) {
			this.siwp = siwp;
		}

		@Override
		public ShopItemView performBusiness(final EntityManager em) throws Exception {
			return (ShopItemView) getQuery(em, "SELECT " + "NEW "
					+ "com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,"
					+ "c.colorName,z.moreInfo,p) " + " FROM ShopItemWebVariantItem u " + "JOIN u.item s "
					+ "JOIN s.price p " + "JOIN s.humanType h " + "JOIN s.itemType t "
					+ "JOIN s.itemLabel l " + "JOIN s.itemColor c " + "JOIN s.itemSize z "
					+ "WHERE u.id=:uid").setParameter("uid", this.siwp.getId()).getSingleResult();
		}

	}

	/**
	 * Finds the variant record of the view's item by item id;
	 * CreateOnlineStoreProductItemOperation uses it to reuse an existing record.
	 */
	public static class ListXShopItemWebVariantItemOperation
			extends AbstractReadDataOperation<ShopItemWebVariantItem> {

		private final ShopItemView siwp;

		public ListXShopItemWebVariantItemOperation(final ShopItemView siwp) {
			this.siwp = siwp;
		}

		@Override
		public ShopItemWebVariantItem performBusiness(final EntityManager em) throws Exception {
			// Only "no record" becomes null; "more than one record" or a failed query is thrown
			// to callers.
			try {
				return (ShopItemWebVariantItem) getQuery(em,
						"SELECT u FROM ShopItemWebVariantItem u JOIN u.item s WHERE s.id=:uid")
						.setParameter("uid", this.siwp.getItemId()).getSingleResult();
			} catch (final NoResultException e) {
				return null;
			}
		}

	}

	/**
	 * Loads the product of the view's item through its variant record.
	 */
	public static class LoadXShopItemWebProductItemOperation extends AbstractReadDataOperation<ShopItemWebProduct> {

		private final ShopItemView siwp;

		public LoadXShopItemWebProductItemOperation(final ShopItemView siwp) {
			this.siwp = siwp;
		}

		@Override
		public ShopItemWebProduct performBusiness(final EntityManager em) throws Exception {
			// No row or several rows both return null.
			try {
				return (ShopItemWebProduct) getQuery(em,
						"SELECT u.shopItemWebProduct FROM ShopItemWebVariantItem u JOIN u.item s WHERE s.id=:uid")
								.setParameter("uid", this.siwp.getItemId()).getSingleResult();
			} catch (final Exception e) {
				// Any other failure, not only the two lookup cases, also ends in null.
				return null;
			}
		}

	}

	/**
	 * Returns the products reached through the variant records of any of the given items.
	 */
	public static class ListXShopItemWebProductItemOperation extends AbstractReadListOperation<ShopItemWebProduct> {

		private final List<ShopItemView> superSetItems;

		public ListXShopItemWebProductItemOperation(final List<ShopItemView> siwp) {
			this.superSetItems = siwp;
		}

		@Override
		public List<ShopItemWebProduct> performBusiness(final EntityManager em) throws Exception {
			try {

				final List<Long> itemIds = new ArrayList<>();
				// Item ids are collected from the views in list order and handed to the IN
				// builder.
				for (final ShopItemView view : this.superSetItems)
					itemIds.add(view.getItemId());

				final QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
				final StringBuilder params = builder.getQueryKeysBuilder();
				// An empty key string means there were no ids, so an empty list is returned
				// without running the query.
				if (params.toString().trim().equalsIgnoreCase("")) {
					return new ArrayList<ShopItemWebProduct>();
				}
				// The key string is spliced into the IN clause, and adjustQuery is then applied to
				// the built query. No DISTINCT is used, so a product reached through two variant
				// records appears twice.
				final Query q = getQuery(em,
						"SELECT u.shopItemWebProduct FROM ShopItemWebVariantItem u JOIN u.item s WHERE s.id IN ( "
								+ params.toString() + " )");
				builder.adjustQuery(q);
				return q.getResultList();
			} catch (final Exception e) {
				// Any failure returns null, while having no ids returns an empty list, so callers
				// must handle both.
				return null;
			}
		}

	}

	/**
	 * Views for every variant in the product's variants collection. The same inner joins as above
	 * drop variants whose item lacks any joined attribute.
	 */
	public static class ListStoreTopItemViewVariantsOperation extends AbstractReadListOperation<ShopItemView> {

		private final ShopItemWebProduct siwp;

		public ListStoreTopItemViewVariantsOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public List<ShopItemView> performBusiness(final EntityManager em) throws Exception {
			return getQuery(em, "SELECT " + "NEW "
					+ "com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,"
					+ "c.colorName,z.moreInfo,p) " + " FROM ShopItemWebProduct u " + "JOIN u.variants v "
					+ "JOIN v.item s " + "JOIN s.price p " + "JOIN s.humanType h " + "JOIN s.itemType t "
					+ "JOIN s.itemLabel l " + "JOIN s.itemColor c " + "JOIN s.itemSize z "
					+ "WHERE u.id=:uid").setParameter("uid", this.siwp.getId()).getResultList();

		}
	}

	/**
	 * Counts the product's variant records through the same link ListStoreVariantsOperation uses;
	 * COUNT gives 0 when there are none.
	 */
	public static class CountStoreVariantsOperation extends CountingDataOperation {
		private ShopItemWebProduct siwp;

		public CountStoreVariantsOperation(final ShopItemWebProduct siwp) {
			this.siwp = siwp;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			final Long count1 = (Long) getQuery(em,
					"SELECT COUNT(s) FROM ShopItemWebVariantItem s JOIN s.shopItemWebProduct u WHERE u.id=:uid")
							.setParameter("uid", this.siwp.getId()).getSingleResult();
			return count1;
		}
	}
}

/*
 * Publishes a list of shop items to a WooCommerce store through WooCommerceAPI. It runs as a spike
 * activity plug that reports its progress with setMessage. computeUpdate walks the items one at a
 * time: it loads each item's web info and variants, makes sure the item's three category levels
 * exist remotely, then creates or updates the product and each of its variations. Remote ids
 * returned by the API are written back onto the local entities and web info records, so a later
 * run sends updates instead of creating duplicates. The category helpers must run in top, sub,
 * third order because each child reads the remote id that the previous helper stored on its
 * parent.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Attribute;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Category;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CategoryImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.MetaDatum;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ProductImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Variation;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.VariationAttribute;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * Holds the publishing options given to the constructor; nothing changes them after construction,
 * so every item in one run is published with the same status, picture choice and browser choice.
 */
public final class BulkPublishToWoocommerceSitePlug extends AbstractSpikeActivityPlug {

	/**
	 * Client for the target store; its parameters supply the domain shown in the first progress
	 * message, and every create and update call goes through it.
	 */
	private WooCommerceAPI api;
	private List<ShopItemView> itemsList;
	private boolean ignorePictures;
	/**
	 * When non-null and non-empty, this single link is used as the product picture instead of the
	 * up to three cloud picture links from the web info.
	 */
	private String customPicLink;
	/**
	 * When false, the product permalink is opened in a browser after each successful publish,
	 * followed by a pause.
	 */
	private boolean skipBrowserLaunch;
	/**
	 * Sent as the WooCommerce status of every product published in this run; it is not set on
	 * variations.
	 */
	private String status;

	public BulkPublishToWoocommerceSitePlug(WooCommerceAPI api, List<ShopItemView> itemsList, boolean ignorePictures,
			String customPicLink, boolean skipBrowserLaunch, String status) {
		super(false);
		this.api = api;
		this.itemsList = itemsList;
		this.customPicLink = customPicLink;
		this.ignorePictures = ignorePictures;
		this.skipBrowserLaunch = skipBrowserLaunch;
		this.status = status;
	}

	@Override
	public String getEventName() {
		return "WooCommerce Plugin Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web24.png");
	}

	/**
	 * Processes the items strictly in list order. An exception raised inside the per-item try
	 * block is caught, shown as a message and followed by a pause, and the loop moves on, so one
	 * run can leave some items published and others not. Exceptions from loading variants or web
	 * info are outside that block and leave the method early, before setComplete.
	 */
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, final int row, final int col)
			throws Exception {
		this.setStarted(true);

		setMessage("Connecting to site..." + this.api.getParameters().getWooApiDomainUrl());

		for (final ShopItemView shopItemView : this.itemsList) {

			// includes all variants
			final List<ShopItemView> variantsf = shopItemView.loadMemberVariants();
			// Web info is looked up by barcode; a null result means the item has no publishing
			// metadata, and it is skipped with the error message in the else branch below.
			final ShopItemWebInfo itemWebInfo = new LoadShopItemWebInfoForItemOperation(
					shopItemView.getBarcode()).operate();

			System.out.println("Publishing...." + itemWebInfo);

			setMessage(L.say("Publishing..#1", new String[] { shopItemView.getItemDescription() }));

			if (itemWebInfo != null) {

				System.out.println("loading variants...");

				// The packet list holds just this one packet, so the try block below covers a
				// single item and its errors stay confined to it.
				final WebItemPacket webpack = new WebItemPacket(shopItemView, variantsf, itemWebInfo);

				final List<WebItemPacket> webPacks = new ArrayList<>();
				webPacks.add(webpack);

				for (final WebItemPacket object : webPacks) {

					try {

						final ShopItemView item = object.getItem();
						final ShopItemWebInfo webInfo = object.getWebInfo();
						final List<ShopItemView> variants = object.getVariants();

						// Categories are built top-down. createTopCategory stores the top
						// category's remote id on the HumanType, and createSubCategory reads it as
						// the parent; createSubCategory stores its id on the ItemType, which
						// createThirdLevelCategory reads. Reordering these calls would give a
						// newly created child a null parent.
						final HumanType harmonyTopcategory = item.getClassOne();

						final List<Category> wooCats = new ArrayList<>();
						wooCats.add(createTopCategory(itemWebInfo, harmonyTopcategory, this.api));

						final ItemType typeSubCategory = item.getClassTwo();
						wooCats.add(createSubCategory(itemWebInfo, harmonyTopcategory, typeSubCategory, this.api));

						final ItemLabel labelSubCategory = item.getClassThree();
						wooCats.add(createThirdLevelCategory(itemWebInfo, typeSubCategory, labelSubCategory, this.api));

						setMessage("Categories created...building product profile...");

						// Used as the name of a variable product, joined from the three class
						// levels, e.g. "Men, Shirt, Summer".
						final String topDescriptionForProduct = harmonyTopcategory.getHumanType() + ", "
								+ typeSubCategory.getWearType() + ", " + labelSubCategory.getLabelName();

						final List<Attribute> attsList = new ArrayList<>();
						final Attribute atcolor = new Attribute();

						atcolor.setName("color");
						atcolor.setVariation(true);

						// A TreeSet removes repeated colours and sorts the rest, so variants Red,
						// Blue, Red give the options Blue and Red; with no variants the attribute
						// has no options.
						final Set<String> itemscolorset = new TreeSet<>();

						for (final ShopItemView varitem : variants) {
							itemscolorset.add(varitem.getColorName());
						}

						for (final String string : itemscolorset) {
							atcolor.addOption(string);
						}

						attsList.add(atcolor);

						final Attribute atsize = new Attribute();

						atsize.setName("size");
						atsize.setVariation(true);

						final Set<String> itemsszset = new TreeSet<>();

						for (final ShopItemView varitem : variants) {
							itemsszset.add(varitem.getSizeName());
						}

						for (final String string : itemsszset) {
							atsize.addOption(string);
						}

						attsList.add(atsize);

						// Base URL of cloud storage; each picture id is appended to it after
						// "/cloudget/".
						final String imagepath = UIContext.get().getCloudStorageBaseUrl();

						final ShopItem mainItem = item.loadItemObject();

						// The stored WooCommerce id decides between create and update further
						// down: null means the product has not been published yet.
						final Long wooProductId = mainItem.getWooCommerceId();
						System.out.println("Previous Product id: " + wooProductId);

						Product productItem;

						if (wooProductId == null) {
							productItem = new Product();
						} else {
							productItem = new Product(wooProductId);
						}

						productItem.setName(item.getItemDescription());
						// The unit price is in hundredths: 12345 is sent as "123.45", and 99 as
						// "0.99".
						productItem.setRegularPrice(java.math.BigDecimal.valueOf(item.getUnitPrice().longValue(), 2).toPlainString());
						// Receives the web info's sentence-case flag; the category helpers apply
						// the same flag to each category name.
						productItem.toSentenceCase(itemWebInfo.getPubInSentenceCase());
						productItem.setStockQuantity(item.getVolumeAsInt());
						productItem.setManageStock(true);

						// This flag is set again below together with the stock status: a volume of
						// 0 or less gives false and "outofstock", any positive volume gives true
						// and "instock".
						productItem.setInStock(item.getVolumeAsInt() > 0);
						productItem.setStatus(this.status);

						productItem.setSlug(UIContext.get().createSlug(item.getItemDescription()));

						if (item.getVolumeAsInt() > 0) {
							productItem.setInStock(Boolean.TRUE);
							productItem.setStockStatus("instock");
						} else {
							productItem.setInStock(Boolean.FALSE);
							productItem.setStockStatus("outofstock");
						}

						// The long and short descriptions fall back to the item description when
						// the web info has no text for them.
						if (webInfo.getWebInfo() == null) {
							productItem.setDescription(item.getItemDescription());
						} else {
							productItem.setDescription(webInfo.getWebInfo());
						}

						if (webInfo.getProductRemarks() == null) {
							productItem.setShortDescription(item.getItemDescription());
						} else {
							productItem.setShortDescription(webInfo.getProductRemarks());
						}

						productItem.setCategories(wooCats);

						// A product is published as simple, with its own barcode as SKU, when it
						// has no variants or is flagged as a self product without variant.
						// Otherwise it is variable, named from the category path, and uses the
						// parent barcode as SKU. Both branches replace the name set earlier.
						if (variants.isEmpty() || shopItemView.isSelfProductWithoutVariant()) {
							productItem.setName(item.getItemDescription());
							productItem.setSku(item.getBarcode());
							productItem.setType("simple");
						} else {
							productItem.setName(topDescriptionForProduct);
							productItem.setSku(item.loadItemObject().getParentBarCode());
							productItem.setType("variable");
						}

						productItem.setAttributes(attsList);

						final List<ProductImage> images = new ArrayList<>();

						// A custom link wins and becomes the only picture, at position 0.
						// Otherwise each of the three cloud picture links is added in order when
						// it is non-null, non-empty and not equal, ignoring case, to the fixed
						// string tested below.
						if (customPicLink != null && !customPicLink.isEmpty()) {

							final ProductImage pi = new ProductImage();
							pi.setSrc(customPicLink);
							pi.setPosition(0l);
							pi.setName(item.getItemDescription());
							images.add(pi);

						} else {

							if (webInfo.getPictureFileLink() != null && !webInfo.getPictureFileLink().isEmpty()
									&& !webInfo.getPictureFileLink().equalsIgnoreCase("5tA0K")) {

								final ProductImage pi = new ProductImage();
								final String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink();
								pi.setSrc(imagefullpath);
								images.add(pi);
							}

							if (webInfo.getPictureFileLink2() != null && !webInfo.getPictureFileLink2().isEmpty()
									&& !webInfo.getPictureFileLink2().equalsIgnoreCase("5tA0K")) {

								final ProductImage pi = new ProductImage();
								final String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink2();
								pi.setSrc(imagefullpath);
								images.add(pi);
							}

							if (webInfo.getPictureFileLink3() != null && !webInfo.getPictureFileLink3().isEmpty()
									&& !webInfo.getPictureFileLink3().equalsIgnoreCase("5tA0K")) {

								final ProductImage pi = new ProductImage();
								final String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink3();
								pi.setSrc(imagefullpath);
								images.add(pi);
							}
						}

						if (!this.ignorePictures) {
						}

						System.out.println("Adding images: " + images);

						setMessage("Publishing product profile..." + productItem.getName());

						System.out.println("Publishing Products: " + productItem);

						Product nProductItem;

						// Both branches store the returned product id as a string on the web info
						// and as a number in the main item's wooProductId property, and save the
						// web info. onlineName is set to "product" only when there are no
						// variants.
						if (wooProductId == null) {

							nProductItem = this.api.createProduct(productItem);
							System.out.println("Product Created: " + nProductItem);

							webInfo.setWooProductId("" + nProductItem.getId());

							new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooProductId",
									nProductItem.getId()).operate();

							if (variants.isEmpty()) {
								new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName", "product")
										.operate();
							}

							new DefaultUpdateDataOperation(webInfo).operate();
							System.out.println("Product ID updated: ");

							setMessage("Product Hosted Successfully or Updated");
						}

						else {

							nProductItem = this.api.updateProduct(productItem);

							webInfo.setWooProductId("" + nProductItem.getId());
							System.out.println("Product Updated: " + nProductItem);

							new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooProductId",
									nProductItem.getId()).operate();

							new DefaultUpdateDataOperation(webInfo).operate();

							if (variants.isEmpty()) {
								new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName", "product")
										.operate();
							}

							setMessage("Product Hosted Successfully or Updated");
						}

						// Variations are sent only when the store returned a product id, since
						// each variation call is addressed to that id.
						if (nProductItem.getId() != null) {

							setMessage("Updating variations of product profile...");

							for (final ShopItemView varitem : variants) {

								final ShopItem mainVarItem = varitem.loadItemObject();
								final ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(
										varitem.getBarcode()).operate();
								// As with the product, a null stored variant id means create and a
								// non-null one means update.
								final Long wooVariantItemId = mainVarItem.getWooVariantId();

								System.out.println("Existing variant ID found: " + wooVariantItemId);
								System.out.println("webInfoObj getWooVariantId: " + webInfoObj.getWooVariantId());
								System.out.println("webInfoObj getWooProductId: " + webInfoObj.getWooProductId());

								// A new variation carries its colour and size twice, as variation
								// attributes and as meta data entries. Afterwards the variant item
								// gets its variation id, the parent product id and the onlineName
								// "variant", and the variant's own web info is saved with both
								// ids.
								if (wooVariantItemId == null) {

									final List<MetaDatum> mtea = new ArrayList<>();

									final Variation var = new Variation();
									var.setAttributes(new ArrayList<VariationAttribute>());
									var.setSku(varitem.getBarcode());
									var.setStockQuantity(varitem.getVolume().intValue());
									var.setManageStock(true);
									var.setInStock(varitem.getVolume().intValue() > 0);
									var.setDescription(varitem.getItemDescription());
									var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());

									final VariationAttribute vat1 = new VariationAttribute();
									vat1.setOption(varitem.getColorName());

									final VariationAttribute vat2 = new VariationAttribute();
									vat2.setOption(varitem.getSizeName());

									mtea.add(new MetaDatum(null, "color", varitem.getColorName()));
									mtea.add(new MetaDatum(null, "size", varitem.getSizeName()));

									var.addVariationAttribute(vat1);
									var.addVariationAttribute(vat2);

									var.setMetaData(mtea);

									final Variation nvar = this.api.createProductVariation(nProductItem.getId(), var);
									System.out.println("Created variation: " + nvar);

									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooVariantId",
											nvar.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooCommerceId",
											nProductItem.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "onlineName",
											"variant").operate();

									webInfoObj.setWooProductId("" + nProductItem.getId());
									webInfoObj.setWooVariantId("" + nvar.getId());

									new DefaultUpdateDataOperation(webInfoObj).operate();

								}

								else {

									// An update sends only the id, SKU, stock, price and
									// description, so the colour and size set at creation are not
									// sent again. The same ids are then stored back as in the
									// create branch.
									final Variation var = new Variation();
									var.setId(wooVariantItemId);
									var.setSku(varitem.getBarcode());
									var.setStockQuantity(varitem.getVolume().intValue());
									var.setManageStock(true);
									var.setInStock(varitem.getVolume().intValue() > 0);
									var.setDescription(varitem.getItemDescription());
									var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());

									final Variation nvar = this.api.updateProductVariation(nProductItem.getId(), var);

									System.out.println("Updated variation: " + nvar);

									setMessage("variation Hosted Successfully or Updated");

									webInfoObj.setWooProductId("" + nProductItem.getId());
									webInfoObj.setWooVariantId("" + nvar.getId());

									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooVariantId",
											nvar.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooCommerceId",
											nProductItem.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "onlineName",
											"variant").operate();

									new DefaultUpdateDataOperation(webInfoObj).operate();
								}
							}
						}

						// update picture links..

						final List<ProductImage> nImages = nProductItem.getImages();

						if (nImages.size() == 1) {
							final ProductImage pi = nImages.get(0);
							webInfo.setPictureLinkId(pi.getId());
						}

						if (nImages.size() == 2) {

							final ProductImage pi = nImages.get(0);
							final ProductImage pi1 = nImages.get(1);

							webInfo.setPictureLinkId(pi.getId());
							webInfo.setPictureLinkId2(pi1.getId());
						}

						if (nImages.size() >= 3) {

							final ProductImage pi = nImages.get(0);
							final ProductImage pi1 = nImages.get(1);
							final ProductImage pi2 = nImages.get(2);

							webInfo.setPictureLinkId(pi.getId());
							webInfo.setPictureLinkId2(pi1.getId());
							webInfo.setPictureLinkId3(pi2.getId());
						}

						// The permalink and the picture ids are saved with this final update of
						// the web info.
						webInfo.setWooCommerceLink(nProductItem.getPermalink());

						new DefaultUpdateDataOperation(webInfo).operate().booleanValue();

						System.out.println("Product available at...." + nProductItem.getPermalink());

						setMessage(
								"Publish complete...Check link " + nProductItem.getPermalink() + " to view on your website");

						// After the browser is launched, the plug pauses through pausePlugSignal
						// before moving to the next item, the same pause used after errors.
						if (!this.skipBrowserLaunch) {
							CommonProcessUtils.launchBrowser(nProductItem.getPermalink());
							pausePlugSignal(5l);
						}

					} catch (final Exception exception) {
						// Nothing here reverts ids or records already saved by the steps that
						// succeeded, so a failed item keeps whatever was stored before the
						// exception.
						exception.printStackTrace();
						setMessage(
								"Error. " + exception.getMessage() + "; Unable to publish product at the moment. Please be sure your internet is available and website is up!");
						pausePlugSignal(5l);
					}
				}

			} else {
				// Items without web info are not sent at all; the message is shown and the plug
				// pauses before the next item.
				setMessage("Error Meta Data: Unable to publish product at the moment." + "Could not locate product metadata!");
				pausePlugSignal(5l);
			}
		}

		this.setComplete(true);
	}

	/**
	 * Creates the top category when the HumanType has no stored remote id; otherwise it updates
	 * the category under that id. The image is attached only when the HumanType has a cloud image
	 * id. After a create, a response with no id but a resource id in its data takes that resource
	 * id. The result is saved on the HumanType so later items and sub-categories reuse it. The
	 * update branch returns the API response without saving anything locally.
	 */
	private Category createTopCategory(ShopItemWebInfo itemWebInfo, HumanType harmonyTopcategory, WooCommerceAPI api)
			throws Exception {
		final String imagepath = UIContext.get().getCloudStorageBaseUrl();

		final Long wooCatId = harmonyTopcategory.getWooCommerceId();
		System.out.println("Previous category id: " + wooCatId);

		if (wooCatId == null) {

			final String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();

			final CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());

			Category categoryNewTopwoo;

			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(harmonyTopcategory.getHumanType());
			} else {
				categoryNewTopwoo = new Category(harmonyTopcategory.getHumanType(), image);
			}

			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());

			System.out.println("Creating: " + categoryNewTopwoo);
			final Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			System.out.println("Top Category Created: " + nTopcategory);

			if (nTopcategory.getId() == null) {
				if (nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
					System.out.println("Setting former ID ");
					nTopcategory.setId(nTopcategory.getData().getResourceId());
				}

			}

			harmonyTopcategory.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(harmonyTopcategory).operate();

			return nTopcategory;

		} else {

			final String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();

			final CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());

			Category categoryNewTopwoo;

			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(wooCatId, harmonyTopcategory.getHumanType());
			}

			else {
				categoryNewTopwoo = new Category(wooCatId, harmonyTopcategory.getHumanType(), image);
			}

			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());

			return api.updateCategory(categoryNewTopwoo);

		}
	}

	/**
	 * Follows the same create-or-update pattern for the ItemType, keyed on its own stored id. The
	 * name comes from the wear type, but both the image decision and the image come from the top
	 * category. The parent is the top category's remote id, so createTopCategory must have stored
	 * it first. A new id is saved on the ItemType, using the same resource id fallback.
	 */
	private Category createSubCategory(ShopItemWebInfo itemWebInfo, HumanType harmonyTopcategory,
			ItemType subcategoryType, WooCommerceAPI api) throws Exception {
		final String imagepath = UIContext.get().getCloudStorageBaseUrl();

		final Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 2: " + wooCatId);

		if (wooCatId == null) {

			final String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();

			final CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());

			Category categoryNewTopwoo;

			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(subcategoryType.getWearType());
			} else {
				categoryNewTopwoo = new Category(subcategoryType.getWearType(), image);
			}

			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());

			final Category nTopcategory = api.createNewCategory(categoryNewTopwoo);

			if (nTopcategory.getId() == null) {
				if (nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
					System.out.println("Setting former ID ");
					nTopcategory.setId(nTopcategory.getData().getResourceId());
				}

			}

			subcategoryType.setWooCommerceId(nTopcategory.getId());

			new DefaultUpdateDataOperation(subcategoryType).operate();

			return nTopcategory;

		}

		else {

			final String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();

			final CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());

			Category categoryNewTopwoo;

			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(wooCatId, subcategoryType.getWearType());
			} else {
				categoryNewTopwoo = new Category(wooCatId, subcategoryType.getWearType(), image);
			}

			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());

			final Category nTopcategory = api.updateCategory(categoryNewTopwoo);

			return nTopcategory;
		}
	}

	/**
	 * Publishes the ItemLabel under the remote id of the ItemType passed as harmonyTopcategory,
	 * and never attaches an image. On create, the returned id is saved on the label exactly as
	 * returned, without the resource id fallback used by the other two helpers.
	 */
	private Category createThirdLevelCategory(ShopItemWebInfo itemWebInfo, ItemType harmonyTopcategory,
			ItemLabel subcategoryType, WooCommerceAPI api) throws Exception {

		final Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 3: " + wooCatId);

		if (wooCatId == null) {

			Category categoryNewTopwoo;

			categoryNewTopwoo = new Category(subcategoryType.getLabelName());

			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());

			final Category nTopcategory = api.createNewCategory(categoryNewTopwoo);

			subcategoryType.setWooCommerceId(nTopcategory.getId());

			new DefaultUpdateDataOperation(subcategoryType).operate();

			return nTopcategory;

		}

		else {

			Category categoryNewTopwoo;

			categoryNewTopwoo = new Category(wooCatId, subcategoryType.getLabelName());

			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(itemWebInfo.getPubInSentenceCase());

			final Category nTopcategory = api.updateCategory(categoryNewTopwoo);

			return nTopcategory;
		}
	}

}

/*
 * Publishes one inventory item and its variants to a WooCommerce store as a background activity
 * plug, then writes the store's IDs and product link back into the local records. computeUpdate
 * first creates or updates a three-level category chain (top, sub, third), where each level reads
 * the parent store ID that the level above has just stored. It then builds a product with color
 * and size attributes and creates or updates it, depending on whether the item already has a
 * stored store ID. If the store returns a product ID, each variant is created or updated as a
 * variation. Afterwards the returned image IDs and permalink are saved, the browser may be opened,
 * and the table row is refreshed; a failure is shown as a status message, followed by a
 * five-second pause.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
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
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * Holds everything needed for one publish run. The constructors only store their inputs; no
 * network call is made until computeUpdate runs.
 */
public final class PublishToWooSitePlug extends AbstractSpikeActivityPlug {

	private WooCommerceAPI api;
	/**
	 * Store status sent with the product; a null argument to either constructor becomes "publish".
	 */
	private String status;
	private ShopItemView shopItemView;
	/**
	 * Web record for the main item; when it is null, computeUpdate publishes nothing, and the
	 * category methods read its sentence-case flag.
	 */
	private ShopItemWebInfo itemWebInfo;
	/**
	 * Variants of the item; their labels, colors, sizes and volumes feed the product attributes
	 * and stock, and each becomes a store variation.
	 */
	private List<ShopItemView> variantList;
	private boolean ignorePictures;
	private String customPicLink;
	/**
	 * When false, the product permalink is opened in a browser after a successful publish.
	 */
	private boolean skipBrowserLaunch;
	/**
	 * Table model whose row for the published item is refreshed at the end of a successful run.
	 */
	private GenericInventoryTableModel model;
	/**
	 * Product name used only when the item is published as a variable product.
	 */
	private String topDescriptionForProduct;

	
	/**
	 *  for publishing to the WooCommerce site
	 * @param model
	 * @param api
	 * @param shopItemView
	 * @param itemWebInfo
	 * @param variantList
	 * @param ignorePictures
	 * @param customPicLink
	 * @param skipBrowserLaunch
	 * @param status
	 */
	public PublishToWooSitePlug(GenericInventoryTableModel model, WooCommerceAPI api, ShopItemView shopItemView, ShopItemWebInfo itemWebInfo, List<ShopItemView> variantList, boolean ignorePictures, String customPicLink, boolean skipBrowserLaunch, String status) {
		// The plug is keyed by the item's ID string, passed to the parent together with a false
		// flag.
		super(false, shopItemView.getItemIdAsStr());
		this.api = api;
		this.shopItemView = shopItemView;
		this.itemWebInfo = itemWebInfo;
		this.variantList = variantList;
		this.customPicLink = customPicLink;
		this.status = status;
		// This constructor always takes the item description as the variable-product name.
		this.topDescriptionForProduct = shopItemView.getItemDescription();
		if(this.status == null) {
			this.status = "publish";
		}
		this.model = model;
		this.ignorePictures = ignorePictures;
		this.skipBrowserLaunch = skipBrowserLaunch;
	}

	/**
	 * Same as the other constructor, but a non-null topDescriptionForProduct replaces the item
	 * description as the variable-product name.
	 */
	public PublishToWooSitePlug(String topDescriptionForProduct, GenericInventoryTableModel model, WooCommerceAPI api, ShopItemView shopItemView, ShopItemWebInfo itemWebInfo, List<ShopItemView> variantList, boolean ignorePictures, String customPicLink, boolean skipBrowserLaunch, String status) {
		super(false, shopItemView.getItemIdAsStr());
		this.api = api;
		this.shopItemView = shopItemView;
		this.itemWebInfo = itemWebInfo;
		this.variantList = variantList;
		this.customPicLink = customPicLink;
		this.status = status;
		if(topDescriptionForProduct == null) {
			this.topDescriptionForProduct = shopItemView.getItemDescription();
		} else {
			this.topDescriptionForProduct = topDescriptionForProduct;
		}
		
		if(this.status == null) {
			this.status = "publish";
		}
		this.model = model;
		this.ignorePictures = ignorePictures;
		this.skipBrowserLaunch = skipBrowserLaunch;
	}
	
	@Override
	public String getEventName() {
		return "WooCommerce Plugin Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return  ImageResources.get().findImageIcon("web24.png");
	}

	public ShopItemView getShopItemView() {
		return shopItemView;
	}

	public ShopItemWebInfo getItemWebInfo() {
		return itemWebInfo;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
		
		this.setStarted(true);
		// The status text includes the store domain taken from the API parameters, so the user can
		// see which site is being contacted.
		setMessage("Connecting to site..." + api.getParameters().getWooApiDomainUrl());
		
		//populate webpacks
		
		if (itemWebInfo != null) {
			
			System.out.println("loading variants...");
			for (ShopItemView variant: variantList) {
				System.out.println("Variants...sizes " + variant.getColorName() + ", " + variant.getSizeName());
			}
			
			// Wraps the item, its variants and its web info in a single packet, so the loop below
			// runs exactly once.
			WebItemPacket webpack = new WebItemPacket(shopItemView, variantList, itemWebInfo);
			List<WebItemPacket> webPacks = new ArrayList<WebItemPacket>();
			webPacks.add(webpack);		
			
			for (WebItemPacket packet: webPacks) {

				// Exceptions are caught per packet, so a failed network call ends this packet with
				// an error message and does not propagate out of computeUpdate.
				try {

					ShopItemView item = packet.getItem();
					
					ShopItemWebInfo webInfo = packet.getWebInfo();
					List<ShopItemView> variants = packet.getVariants();
					
					//now publish all to woo
					//level ..1
					HumanType harmonyTopcategory = item.getClassOne();
					List<Category> wooCats = new ArrayList<Category>();
					// Must run before createSubCategory, because it stores the top category's
					// store ID on the HumanType and the sub category reads that value as its
					// parent.
					wooCats.add(this.createTopCategory(harmonyTopcategory, api));			
					
					//level 2
					ItemType typeSubCategory = item.getClassTwo();
					// Must run before createThirdLevelCategory for the same reason: it stores the
					// ItemType's store ID, which the third level uses as its parent.
					wooCats.add(this.createSubCategory(harmonyTopcategory, typeSubCategory, api));
					
					// level 3
					ItemLabel labelSubCategory = item.getClassThree();
					wooCats.add(this.createThirdLevelCategory(typeSubCategory, labelSubCategory, api));
					
					//only three category levels are published
					
					setMessage("Categories created...building product profile...");
					List<Attribute> attsList = new ArrayList<Attribute>();
					Attribute atbrand = new Attribute();
					atbrand.setName("brand");
					atbrand.setVariation(true);
					Set<String> itemsbrandset = new TreeSet<>();
					// Sums the volume of every variant. For example, volumes 2.0 and 3.5 give 5.5,
					// which becomes a stock quantity of 5 when truncated to int below.
					Double allQTy = 0.0;
					for (ShopItemView varitem: variants) {
						itemsbrandset.add(varitem.getLabelName());
						allQTy += varitem.getVolume();
					}
					for(String option: itemsbrandset) {
						atbrand.addOption(option);
					}
					
					////////
					Attribute atcolor = new Attribute();
					atcolor.setName("color");
					atcolor.setVariation(true);
					// TreeSet removes duplicate names and sorts them, so each color appears once
					// in the attribute options, in alphabetical order; sizes follow the same rule
					// below.
					Set<String> itemscolorset = new TreeSet<>();
					for (ShopItemView varitem: variants) {
						itemscolorset.add(varitem.getColorName());
						
					}
					for(String option: itemscolorset) {
						atcolor.addOption(option);
					}
					attsList.add(atcolor);
					
					/////
					Attribute atsize = new Attribute();
					atsize.setName("size");
					atsize.setVariation(true);
					Set<String> itemsszset = new TreeSet<>();
					for (ShopItemView varitem: variants) {
						itemsszset.add(varitem.getSizeName());
						
					}
					for(String option: itemsszset) {
						atsize.addOption(option);
					}
					attsList.add(atsize);
					
					String imagepath = UIContext.get().getCloudStorageBaseUrl();
					ShopItem mainItem = item.loadItemObject();
					// A non-null stored store ID means the product already exists on the site. It
					// selects the update path here and again when the product is sent.
					Long wooProductId = mainItem.getWooCommerceId();	
					System.out.println("Previous Product id: " + wooProductId);
					Product productItem = null;
					if(wooProductId == null) {
						productItem = new Product();
					} else {
						productItem = new Product(wooProductId);
					}
					//the total
					Double totalQty = 0.0;
					for (ShopItemView varitem: variants) {
						totalQty += varitem.getVolume();
					}
					// The unit price is treated as hundredths. For example, 12599 is sent as
					// "125.99".
					productItem.setRegularPrice(java.math.BigDecimal.valueOf(item.getUnitPrice().longValue(), 2).toPlainString());
					productItem.toSentenceCase(itemWebInfo.getPubInSentenceCase());
					// Stock is managed by the store, using the truncated total of all variant
					// volumes.
					productItem.setStockQuantity(allQTy.intValue()); 
					productItem.setManageStock(true);
					productItem.setInStock(allQTy.intValue() > 0 ? true : false);
					productItem.setStatus(status);
					productItem.setSlug(UIContext.get().createSlug(item.getItemDescription()));

					
					// The final in-stock flag and stock status come from the main item's own
					// integer volume, and they replace the flag set from the variant total just
					// above.
					if(item.getVolumeAsInt() > 0) {
						productItem.setInStock(Boolean.TRUE);
						productItem.setStockStatus("instock");
					} else {
						productItem.setInStock(Boolean.FALSE);
						productItem.setStockStatus("outofstock");
					}
					
					// Long description and short description each fall back to the item
					// description when the web record has no text for them.
					if(webInfo.getWebInfo() == null) {
						productItem.setDescription(item.getItemDescription());
					} else {
						productItem.setDescription(webInfo.getWebInfo());
					}
					
					if(webInfo.getProductRemarks() == null) {
						productItem.setShortDescription(item.getItemDescription());
					} else {
						productItem.setShortDescription(webInfo.getProductRemarks());
					}
					
					productItem.setCategories(wooCats);
					
					// With no variants, or when the item is marked as a product without variants,
					// it goes out as a "simple" product named and coded by its own description and
					// barcode. Otherwise it is a "variable" product named by
					// topDescriptionForProduct, with the parent barcode as its code.
					if(variants.isEmpty() || shopItemView.isSelfProductWithoutVariant()) {
						productItem.setName(item.getItemDescription());
						productItem.setSku(item.getBarcode());
						productItem.setType("simple");
					} else {
						productItem.setName(topDescriptionForProduct);
						productItem.setSku(item.loadItemObject().getParentBarCode());
						productItem.setType("variable");
					}
					
					productItem.setAttributes(attsList);
					

					List<ProductImage> imagesx = new ArrayList<>();
					if (customPicLink != null && !customPicLink.isEmpty()) {
						ProductImage pi = new ProductImage();
						pi.setSrc(customPicLink);	
						pi.setPosition(0L);
						pi.setName(item.getItemDescription());
						imagesx.add(pi);
					} else {

						if (webInfo.getPictureFileLink() != null
								&& !webInfo.getPictureFileLink().isEmpty() && !webInfo.getPictureFileLink().equalsIgnoreCase("5tA0K")) {
							ProductImage pi = new ProductImage();
							String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink();
							pi.setSrc(imagefullpath);	
							imagesx.add(pi);
						}

						if (webInfo.getPictureFileLink2() != null
								&& !webInfo.getPictureFileLink2().isEmpty() && !webInfo.getPictureFileLink2().equalsIgnoreCase("5tA0K")) {
							ProductImage pi = new ProductImage();
							String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink2();
							pi.setSrc(imagefullpath);	
							imagesx.add(pi);
						}

						if (webInfo.getPictureFileLink3() != null
								&& !webInfo.getPictureFileLink3().isEmpty() && !webInfo.getPictureFileLink3().equalsIgnoreCase("5tA0K")) {
							ProductImage pi = new ProductImage();
							String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink3();
							pi.setSrc(imagefullpath);	
							imagesx.add(pi);
						}
					}
					
					if(!ignorePictures) {
					}
					
					System.out.println("Adding images: " + imagesx);

					setMessage("Publishing product profile..." + productItem.getName() );
					System.out.println("Publishing Products: " + productItem);
					
					
					Product nProductItem = null;
					// On create, the new store ID is saved on both the item ("wooCommerceId") and
					// the web record. "onlineName" is set to "product" only when there are no
					// variants; the update branch below writes the same fields.
					if(wooProductId == null) {
						//creating product item
						nProductItem = api.createProduct(productItem);
						System.out.println("Product Created: " + nProductItem);
						webInfo.setWooProductId("" + nProductItem.getId());
						new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", nProductItem.getId()).operate();
						
						if(variants.isEmpty()) {
							new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName", "product").operate();
						}
						
						new DefaultUpdateDataOperation(webInfo).operate();
						System.out.println("Product ID updated: ");
						setMessage("Product Hosted Successfully or Updated" );
					} else {
						// Updating sends the product built with the stored ID, and the ID the
						// store returns is written back as on create.
						nProductItem = api.updateProduct(productItem);
						webInfo.setWooProductId("" + nProductItem.getId());
						
						System.out.println("Product Updated: " + nProductItem);
						
						//update the Web Info
						new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", nProductItem.getId()).operate();
						new DefaultUpdateDataOperation(webInfo).operate();
						
						if(variants.isEmpty()) {
							new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName", "product").operate();
						}
						
						setMessage("Product Hosted Successfully or Updated" );
					}
					

					// Variations are only pushed when the store returned a product ID, since each
					// variation call is made under that product ID.
					if(nProductItem.getId() != null) {
						
						// now onto the variants
						setMessage("Updating variations of product profile..." );
						for (ShopItemView varitem: variants) {

							// The ShopItem behind each variant holds its stored variation ID, and
							// that value alone decides between creating and updating the
							// variation.
							ShopItem mainVarItem = varitem.loadItemObject();

							//reload the web info now
							ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(varitem.getBarcode()).operate();

							Long wooVariantItemId = mainVarItem.getWooVariantId();
							System.out.println("Existing variant ID found: " + wooVariantItemId );
							System.out.println("webInfoObj getWooVariantId: " +  webInfoObj.getWooVariantId());
							System.out.println("webInfoObj getWooProductId: " +  webInfoObj.getWooProductId());

							
							// Create path: a new variation carries its code, stock, description,
							// price and the color and size attribute values, matching the
							// product-level attribute names.
							if (wooVariantItemId == null) {

								List<MetaDatum> mtea = new ArrayList<MetaDatum>();
								Variation var = new Variation();
								var.setAttributes(new ArrayList<>());
								var.setSku(varitem.getBarcode());
								var.setStockQuantity(varitem.getVolume().intValue());
								if(varitem.getVolumeAsInt() > 0) {
									var.setInStock(Boolean.TRUE);
								} else {
									var.setInStock(Boolean.FALSE);
								}

								var.setManageStock(true);
								var.setInStock(varitem.getVolume().intValue() > 0 ? true : false);

								var.setDescription(varitem.getItemDescription());
								// Uses the same hundredths rule as the product price, so a unit
								// price of 4500 is sent as "45.00".
								var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());

								// create variation for color
								VariationAttribute vat1 = new VariationAttribute("color", varitem.getColorName());
								// create variation for size
								VariationAttribute vat2 = new VariationAttribute("size", varitem.getSizeName());

								// Color and size are also attached as metadata entries with no ID,
								// beside the variation attributes.
								mtea.add(new MetaDatum( null, "color", varitem.getColorName()));
								mtea.add(new MetaDatum( null, "size",varitem.getSizeName()));
								var.addVariationAttribute(vat1);
								var.addVariationAttribute(vat2);
								var.setMetaData(mtea);

								System.out.println("Pushing variation: "+  var);
								Global.log(this, "Pushing variation: "+  var);
								Variation nvar = api.createProductVariation(nProductItem.getId(), var);

								System.out.println("Created variation: "+  nvar);

								// A returned ID that is null or 0, or a missing description, is
								// treated as a likely failure: the user is alerted and no store
								// IDs are written to the variant's ShopItem. The variant's web
								// record is still saved below, with whatever ID came back.
								if (nvar.getId() == null || nvar.getId() == 0 || nvar.getDescription() == null) {

									NiceDialogInteractionManager.alertInfo(L.say("Note: Variant publication for this item #1 with variants name #2 may have failed to publish. Check the titles or names again", new String[]{item.getItemDescription(), varitem.getItemDescription()}));

								} else {

									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooVariantId", nvar.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooCommerceId", nProductItem.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "onlineName", "variant").operate();
								}

								// Clears the view's cached data after its ShopItem properties may
								// have changed.
								varitem.resetCaches();

								webInfoObj.setWooProductId("" + nProductItem.getId());
								webInfoObj.setWooVariantId("" + nvar.getId());

								new DefaultUpdateDataOperation(webInfoObj).operate();

							} else {

								//need to create variation for update
								Variation var = new Variation();
								var.setId(wooVariantItemId);
								var.setSku(varitem.getBarcode());
								var.setStockQuantity(varitem.getVolume().intValue());
								var.setManageStock(true);
								if(varitem.getVolumeAsInt()  > 0) {
									var.setInStock(Boolean.TRUE);
								} else {
									var.setInStock(Boolean.FALSE);
								}

								var.setInStock(varitem.getVolume().intValue() > 0 ? true : false);

								var.setDescription(varitem.getItemDescription());
								var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());

								Variation nvar = api.updateProductVariation(nProductItem.getId(), var);
								System.out.println("Updated variation: " + nvar);
								setMessage("variation Hosted Successfully or Updated" );

								webInfoObj.setWooProductId("" + nProductItem.getId());
								webInfoObj.setWooVariantId("" + nvar.getId());

								// Applies the same failure test as the create path, but here the
								// web record is saved only on success, together with the ShopItem
								// properties.
								if(nvar.getId() == null || nvar.getId() == 0 || nvar.getDescription() == null) {
									NiceDialogInteractionManager.alertInfo(L.say("Note: Variant publication update for this item #1 with variants name #2 may have failed to publish. Check the titles or names again", new String[]{item.getItemDescription(), varitem.getItemDescription()}));
								} else {
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooVariantId", nvar.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooCommerceId", nProductItem.getId()).operate();
									new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "onlineName", "variant").operate();
									new DefaultUpdateDataOperation(webInfoObj).operate();
								}


							}
						}
					}
					
					// Stores the IDs the store assigned to the first one, two or three returned
					// images in the matching picture-link slots. With more than three images, only
					// the first three IDs are kept.
					List<ProductImage> nImages = nProductItem.getImages();
					if(nImages.size() == 1) {
						ProductImage pi = nImages.get(0);
						webInfo.setPictureLinkId(pi.getId());
					}
					if(nImages.size() == 2) {
						ProductImage pi = nImages.get(0);
						ProductImage pi1 = nImages.get(1);
						webInfo.setPictureLinkId(pi.getId());
						webInfo.setPictureLinkId2(pi1.getId());
					}
					if(nImages.size() >= 3) {
						ProductImage pi = nImages.get(0);
						ProductImage pi1 = nImages.get(1);
						ProductImage pi2 = nImages.get(2);
						webInfo.setPictureLinkId(pi.getId());
						webInfo.setPictureLinkId2(pi1.getId());
						webInfo.setPictureLinkId3(pi2.getId());
					}
					
					// The permalink returned by the store is saved on the web record and shown to
					// the user as the place to view the product.
					webInfo.setWooCommerceLink(nProductItem.getPermalink());
					new DefaultUpdateDataOperation(webInfo).operate();
					System.out.println("Product available at...." + nProductItem.getPermalink());
					setMessage("Publish complete...Check link " + nProductItem.getPermalink() +" to view on your website" );
					
					if(!skipBrowserLaunch) {
						CommonProcessUtils.launchBrowser(nProductItem.getPermalink());
						// Pauses the plug for five units so the browser launch and completion
						// message are visible before the plug finishes.
						pausePlugSignal(5L);
					}
					
					
					// Refreshes the table row so it shows the newly stored IDs and names.
					model.refreshRowView(item);
					

				} catch(Exception exception) {
					exception.printStackTrace();
					// The message includes the exception text, followed by a hint to check the
					// network connection and that the site is up.
					setMessage("Error. " + exception.getMessage() + "; Unable to publish product at the moment. Please be sure your internet is available and website is up!");
					pausePlugSignal(5L);
				}
				

			}
		}
		// Marks completion even after an error or when there was no web record, so the executor
		// never waits on this plug.
		this.setComplete(true);
	}
	
	
	/**
	 * Creates or updates the top-level store category for a HumanType. With no stored ID it
	 * creates the category and stores the returned ID on the HumanType; otherwise it updates by
	 * the stored ID. The image is attached only when a cloud image ID exists.
	 */
	private Category createTopCategory(HumanType harmonyTopcategory, WooCommerceAPI api) throws Exception {
		//check if present etc 
		//before creating check if present
		String imagepath = UIContext.get().getCloudStorageBaseUrl();
		Long wooCatId = harmonyTopcategory.getWooCommerceId();
		System.out.println("Previous category id: " + wooCatId);
		if(wooCatId == null) {
			//create general categories  
			String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());	
			Category categoryNewTopwoo = null;
			// The image object is always built, but it is only passed to the Category constructor
			// when a cloud image ID exists.
			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(harmonyTopcategory.getHumanType());
			} else {
				categoryNewTopwoo = new Category(harmonyTopcategory.getHumanType(), image);
			}
			
			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			System.out.println("Creating: " + categoryNewTopwoo);
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			System.out.println("Top Category Created: " + nTopcategory);
			// If the create response has no ID but carries a resource ID in its data part, that
			// value is used as the category ID. This fallback ensures an ID is still stored
			// locally and can serve as the parent of the sub category.
			if(nTopcategory.getId() == null && nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
				System.out.println("Setting former ID ");
				nTopcategory.setId(nTopcategory.getData().getResourceId());
			}
			
			harmonyTopcategory.setWooCommerceId(nTopcategory.getId());
			// Persists the new ID, so the next publish updates this category rather than creating
			// another one.
			new DefaultUpdateDataOperation(harmonyTopcategory).operate();
			return nTopcategory;
		} else {
			
			// already there then update
			String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());	
			Category categoryNewTopwoo = null;
			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(wooCatId, harmonyTopcategory.getHumanType());
			} else {
				categoryNewTopwoo = new Category(wooCatId, harmonyTopcategory.getHumanType(), image);
			}
			
			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			return api.updateCategory(categoryNewTopwoo);
		}
	}
	
	
	//Not used: colours are not published as categories
	private Category createFourthLevelCategory(ItemType harmonyTopcategory, ItemColor subcategoryType, WooCommerceAPI api) throws Exception {

		Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 3: " + wooCatId);
		return null;

	}

	/**
	 * Creates or updates the second-level category named by the ItemType's wear type, with the top
	 * category's store ID as parent. It reuses the top category's cloud image, and the decision to
	 * attach an image depends on the top category, not the ItemType.
	 */
	private Category createSubCategory(HumanType harmonyTopcategory, ItemType subcategoryType, WooCommerceAPI api) throws Exception {
		//check if present etc 
		//before creating check if present
		String imagepath = UIContext.get().getCloudStorageBaseUrl();
		Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 2: " + wooCatId);
		if(wooCatId == null) {
			//create general categories  
			String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());	

			Category categoryNewTopwoo = null;
			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(subcategoryType.getWearType());
			} else {
				categoryNewTopwoo = new Category(subcategoryType.getWearType(), image);
			}

			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);

			// Applies the same resource-ID fallback as the top level, so that the third level
			// always has a parent ID to read.
			if(nTopcategory.getId() == null && nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
				System.out.println("Setting former ID ");
				nTopcategory.setId(nTopcategory.getData().getResourceId());
			}

			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			return nTopcategory;
		} else {
			
			//already there then update
			String imagefullpath = imagepath + "/cloudget/" + harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath, harmonyTopcategory.getHumanType());	
			Category categoryNewTopwoo = null;
			if (harmonyTopcategory.getCloudImageId() == null) {
				categoryNewTopwoo = new Category(wooCatId, subcategoryType.getWearType());
			} else {
				categoryNewTopwoo = new Category(wooCatId, subcategoryType.getWearType(), image);
			}

			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			return api.updateCategory(categoryNewTopwoo);
			
		}
	}
	

	/**
	 * Creates or updates the third-level category named by the label, with the ItemType's store ID
	 * as parent. It attaches no image, and, unlike the two levels above, it has no resource-ID
	 * fallback when the create response lacks an ID.
	 */
	private Category createThirdLevelCategory(ItemType harmonyTopcategory, ItemLabel subcategoryType, WooCommerceAPI api) throws Exception {
		//check if present etc 
		Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 3: " + wooCatId);
		if(wooCatId == null) {
							
			Category categoryNewTopwoo = new Category(subcategoryType.getLabelName());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			return nTopcategory;
		} else {
			Category categoryNewTopwoo = new Category(wooCatId, subcategoryType.getLabelName());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			categoryNewTopwoo.toSentenceCase(this.itemWebInfo.getPubInSentenceCase());
			return api.updateCategory(categoryNewTopwoo);
		}
	}

	private Category createFourthLevelCategory(ItemLabel harmonyTopcategory, ItemColor subcategoryType, WooCommerceAPI api) throws Exception {
		
		//Not used: colours are not published as categories
		//check if present etc 
		Long wooCatId = subcategoryType.getWooCommerceId();
		if(wooCatId == null) {
			Category categoryNewTopwoo = new Category(subcategoryType.getColorName());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			return nTopcategory;
		} else {
			Category categoryNewTopwoo = new Category(wooCatId, subcategoryType.getColorName());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			return api.updateCategory(categoryNewTopwoo);
		}
	}

	private Category createFifthLevelCategory(ItemColor harmonyTopcategory, ItemSize subcategoryType, WooCommerceAPI api) throws Exception {
		//check if present etc 
		Long wooCatId = subcategoryType.getWooCommerceId();
		if(wooCatId == null) {
			Category categoryNewTopwoo = new Category(subcategoryType.getMoreInfo());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			return nTopcategory;
		} else {
			Category categoryNewTopwoo = new Category(wooCatId, subcategoryType.getMoreInfo());
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			return api.updateCategory(categoryNewTopwoo);
		}
	}

}

/*
 * Publishes a batch of shop items to a WooCommerce store, running as an activity plug that reports
 * progress through status messages. computeUpdate reads the store address, key, secret and
 * certificate data from settings and builds one WooCommerceAPI client for the whole batch. For
 * each packet it first ensures a three-level category chain, then sends the product with its
 * colour and size attributes and up to three images, and finally writes the ids the store returned
 * back into the local records. Each level's parent id is read from the id stored on the level
 * above, so the category steps must run top-down before the product is sent. A failure inside one
 * packet is caught, reported to the optional notifier, and the loop moves on to the next packet.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Category;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CategoryImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ProductImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Variation;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.VariationAttribute;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class WooCommerceProductPublishPlug extends AbstractSpikeActivityPlug 
{
	/**
	 * Store base address, API key, API secret and certificate data; computeUpdate reloads all four
	 * from settings on every run, so changed settings take effect on the next run.
	 */
	private String URL;
	
	private String KEY;
	
	private String SECRET;
	
	private String ssldata;
	
	/**
	 * Packets to publish, in list order; each carries the main item, its web info and its
	 * variants.
	 */
	private List<WebItemPacket> webPacks;
	
	/**
	 * Optional per-packet callback; when null, results are only printed.
	 */
	private WoopublishFeedbackNotifier notifier;
	
	public WooCommerceProductPublishPlug(List<WebItemPacket> webPacks) 
	{
		super(true);
		this.webPacks = webPacks;
	}
	
	/**
	 * Wraps a single packet in a one-element list so computeUpdate handles one item and a batch
	 * the same way.
	 */
	public WooCommerceProductPublishPlug(WebItemPacket webPacks) 
	{
		super(true);
		this.webPacks = new ArrayList<WebItemPacket>();
		this.webPacks.add(webPacks);
	}
	
	public void setNotifier(WoopublishFeedbackNotifier notifier) 
	{
		this.notifier = notifier;
	}
	
	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel paramContextTableModel,
			int row, int col) throws Exception 
	{
		// When hasSubscriptionPassed is true, the user is alerted and the plug is marked complete
		// without contacting the store.
		setStarted(true);
		boolean passed = UIContext.get().hasSubscriptionPassed();
		if(passed) 
		{
			NiceDialogInteractionManager.alertInfo("You need an active cloud subscription to use this function");
			setComplete(true);
			return;
		}
		
		this.URL = HADataBinder.get("settings.woocommerce.webpath");
		this.KEY = HADataBinder.get("settings.woocommerce.key");
		this.SECRET = HADataBinder.get("settings.woocommerce.secret");
		this.ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
		
		System.out.println("Loading path...." +this.URL);
		setMessage("Loading connectivity credentials...");	
		
		BindingParameters params = new BindingParameters(URL,KEY,SECRET);
		CertificateManager cam = new BasicCertificateManager(ssldata);
		// One client, built from these credentials and this certificate manager, serves every
		// packet in the batch.
		WooCommerceAPI api = new WooCommerceAPI(params,cam); 
		
		setMessage("Credentials loaded...Creating categories...");		
		
		for(WebItemPacket object:webPacks) 
		{
			// The try covers one packet, so an exception from any step below, including a null
			// variant list, skips only this packet and sends it to onError.
			try 
			{
				ShopItemView item = object.getItem();
				ShopItemWebInfo webInfo = object.getWebInfo();
				List<ShopItemView> variants = object.getVariants();
				
				//Top category
				HumanType harmonyTopcategory = item.getClassOne();
				List<Category> wooCats = new ArrayList<Category>();
				// The calls must stay in this order: createSubCategory reads the top level's
				// stored id as its parent, and createThirdLevelCategory reads the second level's,
				// and each id is only set once that level's create call has run.
				wooCats.add(createTopCategory(harmonyTopcategory,api));
				
				//Second Category
				ItemType typeSubCategory = item.getClassTwo();	
				wooCats.add(createSubCategory(harmonyTopcategory,typeSubCategory,api));
				
				//Third Category
				ItemLabel labelSubCategory = item.getClassThree();	
				wooCats.add(createThirdLevelCategory(typeSubCategory,labelSubCategory,api));
				
				setMessage("Categories created...building product profile...");	
				
				//Handle attributes
				List<Attribute> attsList = new ArrayList<Attribute>();
				
				
				Attribute atcolor = new Attribute();
				atcolor.setName("color");
				atcolor.setVariation(true);
				for(ShopItemView varitem: variants) 
				{					
					atcolor.addOption(varitem.getColorName());
				}
				attsList.add(atcolor);
				Attribute atsize = new Attribute();
				atsize.setName("size");
				atsize.setVariation(true);
				for(ShopItemView varitem: variants) 
				{
					atsize.addOption(varitem.getSizeName());
				}
				attsList.add(atsize);
				
				String imagepath = UIContext.get().getCloudStorageBaseUrl();
				
				
				Product productItem = null;
				ShopItem mainItem = item.loadItemObject();
				Long wooCommItemId = mainItem.getWooCommerceId();	
				
				System.out.println("Previous Product id: " +wooCommItemId);
				
				// A stored WooCommerce id decides the path: null means a new product is created
				// below, otherwise the existing one is updated under that id.
				if(wooCommItemId == null) 
				{
					productItem = new Product();
					
				} else
				{
					productItem = new Product(wooCommItemId);
				}
				
				
				productItem.setName(item.getItemDescription());
				// The unit price is in hundredths: a unit price of 123456 is sent as "1234.56".
				productItem.setRegularPrice(java.math.BigDecimal.valueOf(item.getUnitPrice().longValue(), 2).toPlainString());
				productItem.setSku(item.getBarcode());
				// Store text falls back to the item description: the web info text for the long
				// description, the remarks for the short one.
				if(webInfo.getWebInfo() == null) 
				{
					productItem.setDescription(item.getItemDescription());	
				}
				else 
				{					
					productItem.setDescription(webInfo.getWebInfo());
				}
				productItem.setInStock(true);
				
				if(webInfo.getProductRemarks() == null) 
				{
					productItem.setShortDescription(item.getItemDescription());	
				}
				else 
				{					
					productItem.setShortDescription(webInfo.getProductRemarks());
				}	
				productItem.setCategories(wooCats);
				productItem.setType("simple");	
				
				productItem.setAttributes(attsList);
				
				List<ProductImage> images = new ArrayList<ProductImage>();	
				// The first image is always added at position 0; it is built with the stored
				// picture id when one exists, so the store can refer to its existing image.
				if(webInfo.getPictureLinkId() == null) 
				{			
										
					ProductImage pi = new ProductImage();
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink();
					pi.setSrc(imagefullpath);
					pi.setPosition((long) 0);
					pi.setName(webInfo.getPictureFileLink());
					images.add(pi);
				}
				else 
				{					
					ProductImage pi = new ProductImage(webInfo.getPictureLinkId());
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink();
					pi.setSrc(imagefullpath);
					pi.setName(webInfo.getPictureFileLink());
					pi.setPosition((long) 0);
					images.add(pi);
				}
				// A second and third image are added only when their file links are set, at
				// positions 1 and 2, again reusing a stored picture id when there is one.
				if(webInfo.getPictureFileLink2() == null) 
				{
					// No second picture to send.
				}
				else if(webInfo.getPictureLinkId2() == null) 
				{					
					
					ProductImage pi = new ProductImage();
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink2();
					pi.setSrc(imagefullpath);
					pi.setName(webInfo.getPictureFileLink2());
					pi.setPosition((long) 1);
					images.add(pi);	
				}
				else 
				{					
					ProductImage pi = new ProductImage(webInfo.getPictureLinkId2());
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink2();
					pi.setSrc(imagefullpath);
					pi.setName(webInfo.getPictureFileLink2());
					pi.setPosition((long) 1);
					images.add(pi);
				}
				if(webInfo.getPictureFileLink3() == null) 
				{
					// No third picture to send.
				}
				else if(webInfo.getPictureLinkId3() == null) 
				{					
					
					ProductImage pi = new ProductImage();
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink3();
					pi.setSrc(imagefullpath);
					pi.setName(webInfo.getPictureFileLink3());
					pi.setPosition((long) 2);
					images.add(pi);	
				}
				else 
				{					
					ProductImage pi = new ProductImage(webInfo.getPictureLinkId3());
					String imagefullpath = imagepath+"/cloudget/"+webInfo.getPictureFileLink3();
					pi.setSrc(imagefullpath);
					pi.setName(webInfo.getPictureFileLink3());
					pi.setPosition((long) 2);
					images.add(pi);
				}
				productItem.setImages(images);
				
				setMessage("Publishing product profile...");
				
				Product nProductItem = null;
				
				
				// After a create, the new store id is written to the item's wooCommerceId
				// property, so the next run of this plug takes the update path for the same item.
				if(wooCommItemId == null) 
				{
					nProductItem = api.createProduct(productItem);
					System.out.println("Product Created: " +nProductItem);	
					
					Integer updated = (Integer) new DefaultPropertyUpdateOperation(mainItem,mainItem.getId(),"wooCommerceId", nProductItem.getId()).operate();
					
					System.out.println("Product ID updated: " +updated);				
					
				} 
				else 
				{					
					nProductItem = api.updateProduct(productItem);
					System.out.println("Product Updated: " +nProductItem);	
				}
				
				setMessage("Updating variations of product profile...");
				
				
				for(ShopItemView varitem: variants) 
				{					
					Variation var = new Variation();
					var.setSku(varitem.getBarcode());
					var.setDescription(varitem.getItemDescription());
					var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
					VariationAttribute vat1 = new VariationAttribute();
					vat1.setOption(varitem.getColorName());
					VariationAttribute vat2 = new VariationAttribute();
					vat2.setOption(varitem.getSizeName());
					
					var.addVariationAttribute(vat1);
					var.addVariationAttribute(vat2);
					
				}
				
				// Image ids come from the product the store returned and are copied in order; the
				// three size checks exclude each other. For example, two returned images fill the
				// first and second link ids and leave the third untouched, and no returned images
				// change nothing.
				List<ProductImage> nImages = nProductItem.getImages();
				
				
				if(nImages.size() == 1) 
				{
					
					ProductImage pi = nImages.get(0);
					webInfo.setPictureLinkId(pi.getId());
				}
				
				if(nImages.size() == 2) 
				{
					
					ProductImage pi = nImages.get(0);
					ProductImage pi1 = nImages.get(1);
					webInfo.setPictureLinkId(pi.getId());
					webInfo.setPictureLinkId2(pi1.getId());
					
				} 
				
				if(nImages.size() >= 3) 
				{
					
					ProductImage pi = nImages.get(0);
					ProductImage pi1 = nImages.get(1);
					ProductImage pi2 = nImages.get(2);
					webInfo.setPictureLinkId(pi.getId());
					webInfo.setPictureLinkId2(pi1.getId());
					webInfo.setPictureLinkId3(pi2.getId());					
				}
				
				// Persists the web info with the new image ids, so later runs build images with
				// those ids.
				new DefaultUpdateDataOperation(webInfo).operate().booleanValue();
				
				// onSuccess runs only after both the product and the image ids have been stored;
				// if it throws, the catch below also calls onError for the same packet.
				if(notifier != null) 
				{
					notifier.onSuccess(object);
				}

				System.out.println("Product available at...." +nProductItem.getPermalink());
				
			} catch(Exception exception) 
			{
				exception.printStackTrace();
				if(notifier != null) 
				{
					notifier.onError(object);
				}
			}
		
		}
		
		// Completion is marked after every packet has been tried, whether or not each one
		// succeeded.
		setComplete(true);
		removeFromEventView(1);
	}
	
	/**
	 * Returns the store's top-level category for this human type. With no stored id, it creates a
	 * category named by getHumanType, attaching an image only when a cloud image id is set, then
	 * saves the returned id on the entity and persists it. With a stored id, it sends an update
	 * under that id, and the result is not written back.
	 */
	private Category createTopCategory(HumanType harmonyTopcategory, WooCommerceAPI api) throws Exception 
	{
		String imagepath = UIContext.get().getCloudStorageBaseUrl();
		Long wooCatId = harmonyTopcategory.getWooCommerceId();
		System.out.println("Previous category id: " +wooCatId);
		if(wooCatId == null) 
		{
			// The image path is built on both branches but is only attached when the cloud image
			// id is non-null.
			String imagefullpath = imagepath+"/cloudget/"+harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath,harmonyTopcategory.getHumanType());
			Category categoryNewTopwoo = null;
			if(harmonyTopcategory.getCloudImageId() == null) 
			{				
				categoryNewTopwoo= new Category(harmonyTopcategory.getHumanType());				
			}
			
			else 
			{				
				categoryNewTopwoo= new Category(harmonyTopcategory.getHumanType(),image);								
			}
			
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			harmonyTopcategory.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(harmonyTopcategory).operate();
			
			
			return nTopcategory;
				
		} else 
		{			
			String imagefullpath = imagepath+"/cloudget/"+harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath,harmonyTopcategory.getHumanType());
			Category categoryNewTopwoo = null;
			if(harmonyTopcategory.getCloudImageId() == null) 
			{				
				categoryNewTopwoo= new Category(wooCatId,harmonyTopcategory.getHumanType());				
			}
			
			else 
			{				
				categoryNewTopwoo= new Category(wooCatId,harmonyTopcategory.getHumanType(),image);								
			}
			
			Category nTopcategory = api.updateCategory(categoryNewTopwoo);
			
			return nTopcategory;
		}		
	
	}
	
	/**
	 * Returns the second-level category named by the item type's getWearType, creating it and
	 * persisting its new id when none is stored, otherwise updating it under the stored id.
	 */
	private Category createSubCategory(HumanType harmonyTopcategory,ItemType subcategoryType,WooCommerceAPI api) throws Exception 
	{
		String imagepath = UIContext.get().getCloudStorageBaseUrl();
		Long wooCatId = subcategoryType.getWooCommerceId();
		System.out.println("Previous category id 2: " +wooCatId);
		if(wooCatId == null) 
		{
			String imagefullpath = imagepath+"/cloudget/"+harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath,harmonyTopcategory.getHumanType());
			Category categoryNewTopwoo = null;
			if(harmonyTopcategory.getCloudImageId() == null) 
			{				
				categoryNewTopwoo= new Category(subcategoryType.getWearType());				
			}
			
			else 
			{				
				categoryNewTopwoo= new Category(subcategoryType.getWearType(),image);								
			}
			// The parent is the top category's stored id, so this needs createTopCategory to have
			// run first for the same human type.
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			
			return nTopcategory;
				
		} else 
		{			
			String imagefullpath = imagepath+"/cloudget/"+harmonyTopcategory.getCloudImageId();
			CategoryImage image = new CategoryImage(imagefullpath,harmonyTopcategory.getHumanType());
			Category categoryNewTopwoo = null;
			if(harmonyTopcategory.getCloudImageId() == null) 
			{				
				categoryNewTopwoo= new Category(wooCatId,subcategoryType.getWearType());				
			}
			
			else 
			{				
				categoryNewTopwoo= new Category(wooCatId,subcategoryType.getWearType(),image);								
			}
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.updateCategory(categoryNewTopwoo);
			
			return nTopcategory;
		}		
		
	}	
	
	/**
	 * Returns the third-level category named by the label, with no image. The parent is the id
	 * stored on the ItemType passed as harmonyTopcategory, so createSubCategory must run first. As
	 * with the other levels, a new category's id is saved and persisted, and an existing one is
	 * updated under its stored id.
	 */
	private Category createThirdLevelCategory(ItemType harmonyTopcategory,ItemLabel subcategoryType,WooCommerceAPI api) throws Exception 
	{
		Long wooCatId = subcategoryType.getWooCommerceId();		
		System.out.println("Previous category id 3: " +wooCatId);
		
		if(wooCatId == null) 
		{			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(subcategoryType.getLabelName());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			
			
			return nTopcategory;
				
		} else 
		{			
			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(wooCatId,subcategoryType.getLabelName());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.updateCategory(categoryNewTopwoo);
			
			return nTopcategory;
		}		
		
	}	
	
	private Category createFourthLevelCategory(ItemLabel harmonyTopcategory,ItemColor subcategoryType,WooCommerceAPI api) throws Exception 
	{
		Long wooCatId = subcategoryType.getWooCommerceId();		
		if(wooCatId == null) 
		{			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(subcategoryType.getColorName());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			
			return nTopcategory;
				
		} else 
		{			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(wooCatId,subcategoryType.getColorName());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.updateCategory(categoryNewTopwoo);
			
			return nTopcategory;
		}		
		
	}	
	
	private Category createFifthLevelCategory(ItemColor harmonyTopcategory,ItemSize subcategoryType,WooCommerceAPI api) throws Exception 
	{
		Long wooCatId = subcategoryType.getWooCommerceId();		
		if(wooCatId == null) 
		{			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(subcategoryType.getMoreInfo());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
			subcategoryType.setWooCommerceId(nTopcategory.getId());
			new DefaultUpdateDataOperation(subcategoryType).operate();
			
			return nTopcategory;
				
		} else 
		{			
			Category categoryNewTopwoo = null;				
			categoryNewTopwoo= new Category(wooCatId,subcategoryType.getMoreInfo());			
			categoryNewTopwoo.setParent(harmonyTopcategory.getWooCommerceId());
			Category nTopcategory = api.updateCategory(categoryNewTopwoo);
			
			return nTopcategory;
		}		
		
	}	

	@Override
	public ImageIcon getIcon() 
	{
		return ImageResources.get().findImageIcon("web16.png");
	}

	@Override
	public String getPlugName() 
	{		
		// The plug name and the event name return the same text.
		return "Woocommerce Inventory Manager";
	}

	@Override
	public String getEventName() 
	{
		return "Woocommerce Inventory Manager";
	}
	
	/**
	 * Callback for the outcome of each packet: onSuccess after its product and image ids are
	 * stored, onError when any step for that packet throws.
	 */
	public interface WoopublishFeedbackNotifier 
	{
		public void onSuccess(WebItemPacket packet);
		
		public void onError(WebItemPacket packet);
	}

}

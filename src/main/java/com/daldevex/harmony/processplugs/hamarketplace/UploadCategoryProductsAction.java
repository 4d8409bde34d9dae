/*
 * Publishes every item in the inventory basket to a WooCommerce store in one bulk request, under a
 * two- or three-level category chain that the user enters. performAction reads the store path,
 * key, secret and certificate data from settings and shows a category panel. It then hands the
 * returned map and the basket to PublishToWooSitePlug, which runs as a background process. The
 * plug creates the categories top first, each child taking its parent's id. It then builds one
 * Product per item that has web info and sorts it into a create or an update batch, depending on
 * whether the item already holds a WooCommerce id. After the bulk call, each returned product's id
 * is written back to its ShopItem, found by SKU (the barcode), so a later run sends that item as
 * an update.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Attribute;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Category;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ProductBulk;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ProductImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class UploadCategoryProductsAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    /**
     * Connection settings are read again from HADataBinder on every performAction call and are
     * used only to build that call's API object.
     */
    private String URL;
    private String KEY;
    private String SECRET;
    private String ssldata;

    public UploadCategoryProductsAction(GenericInventoryTableModel model) {
        super(L.say("Publish bulk products to Woocommerce store...", new String[]{""}), "web24.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) 
    {
        // An empty basket ends the action with a notice, before any setting is read or any dialog
        // is shown.
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        if(sviews.isEmpty()) {
          ops.notifyBeforeClosing("You have not selected any item into basket");
          return;
        }
        URL = HADataBinder.get("settings.woocommerce.webpath");
        KEY = HADataBinder.get("settings.woocommerce.key");
        SECRET = HADataBinder.get("settings.woocommerce.secret");
        ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
        // The path, key and secret form the binding parameters, and the stored SSL data feeds the
        // certificate manager; the API object combines both.
        BindingParameters params = new BindingParameters(URL, KEY, SECRET);

        CertificateManager cam = new BasicCertificateManager(ssldata);

        WooCommerceAPI api = new WooCommerceAPI(params, cam);
        WooCommerceItemCategoryRedefinePanel modifyPanel = new WooCommerceItemCategoryRedefinePanel(model);
        // Blocks on the category panel, sized 410 by 620. A null result publishes nothing. The
        // plug reads keys "1", "2" and "3" of the map as the top, sub and optional third category
        // names.
        Map<String, String> parameters = (Map<String, String>)ops.takeInputBeforeContinue(modifyPanel, 410, 620);
        
        if(parameters != null) {
          PublishToWooSitePlug pub = new PublishToWooSitePlug(api,sviews, parameters);
          ops.runProcessAndClose(pub, false);
        }
    }

    /**
     * Does all network work in the background: it keeps the API, the basket list and the category
     * map from construction and uses them only in computeUpdate.
     */
    public static final class PublishToWooSitePlug extends AbstractSpikeActivityPlug {

        private WooCommerceAPI api;
        private List<ShopItemView> shopItemView;
        private Map<String, String> parameters;

        public PublishToWooSitePlug(WooCommerceAPI api, List<ShopItemView> shopItemView, Map<String, String> parameters) {
            this.api = api;
            this.shopItemView = shopItemView;
            this.parameters = parameters;
        }

        @Override
        public String getEventName() {
            return "WooCommerce Plugin Manager";
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("web24.png");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            setMessage("Connecting to site..." + api.getParameters().getWooApiDomainUrl());
            List<Category> wooCats = new ArrayList<>();
            String topcap = parameters.get("1");
            String subcap = parameters.get("2");
            String othercap = parameters.get("3");
            // Categories must be created in this order because each sub category is sent with its
            // parent's id. Every run asks the API to create them, and a name missing from the map
            // reaches Category as null.
            Category cat = createTopCategory(topcap, api);  
            setMessage("Creating categories...");
            System.out.println("Top Category: " + cat);
            wooCats.add(cat);                
            Category cat2 = createSubCategory(subcap, cat, api);
            System.out.println("Sub Category: " + cat2);
            wooCats.add(cat2); 
            // A third level is added only for a non-empty "3" entry and hangs under the second, so
            // wooCats ends with two or three entries, all attached to every product.
            if(othercap != null && !othercap.isEmpty()) {
              Category cat3 = createSubCategory(othercap, cat2, api);
              wooCats.add(cat3); 
            }
            boolean ignorePictures = true;
            List<Product> creates = new ArrayList<>();
            List<Product> updates = new ArrayList<>();
            // Progress runs from 0 to the basket size and advances once per item before its web
            // info is loaded, so skipped items still count. For example, 10 items give indices 0
            // to 9.
            setProcessStartIndex(0);
            setProcessTotalIndex(shopItemView.size());
            int rowindex = 0;
            // Maps barcode to ShopItem, for batched items only, so bulk results can be matched
            // back by SKU. Two basket entries with one barcode leave the later item in the map.
            Map<String, ShopItem> itemMaps = new HashMap<>();
            for(ShopItemView shopItemView1 : shopItemView) {
              setProcessCurrentIndex((long)rowindex++);
              // An item whose web info loads as null is skipped entirely: it is in neither batch
              // and not in itemMaps.
              ShopItemWebInfo okee = new LoadShopItemWebInfoForItemOperation(shopItemView1.getBarcode()).operate();
              if(okee != null ) {
                System.out.println("loading variants...");
                List<ShopItemView> variantsf = new ArrayList<>();
                for(ShopItemView variant : variantsf) {
                   System.out.println("Variants...sizes " + variant.getColorName() + ", " + variant.getSizeName());
                }
                WebItemPacket object = new WebItemPacket(shopItemView1, variantsf, okee);
                // A failure while building one item is printed and shown as a message, and the
                // loop goes on; that item joins no batch.
                try {
                    ShopItemView item = object.getItem();
                    ShopItemWebInfo webInfo = object.getWebInfo();
                    List<ShopItemView> variants = object.getVariants();             
                    setMessage("Categories created...building product profile...");

                    List<Attribute> attsList = new ArrayList<>();
                    Attribute atcolor = new Attribute();
                    atcolor.setName("color");
                    atcolor.setVariation(true);
                    // Colour and size are each a variation attribute with one option per variant,
                    // in variant order.
                    for(ShopItemView varitem : variants) {
                        atcolor.addOption(varitem.getColorName());
                    }
                    attsList.add(atcolor);
                    Attribute atsize = new Attribute();
                    atsize.setName("size");
                    atsize.setVariation(true);
                    for(ShopItemView varitem : variants) {
                        atsize.addOption(varitem.getSizeName());
                    }
                    attsList.add(atsize);
                    String imagepath = UIContext.get().getCloudStorageBaseUrl();
                    ShopItem mainItem = item.loadItemObject();
                    Long wooCommItemId = mainItem.getWooCommerceId(); 
                    System.out.println("Previous Product id: " + wooCommItemId);
                    Product productItem;
                    // The stored WooCommerce id decides the path. Null builds a new Product that
                    // later goes into creates; an existing id builds a Product carrying that id,
                    // which goes into updates.
                    if(wooCommItemId == null) {
                        productItem = new Product();
                    } else {
                        productItem = new Product(wooCommItemId);
                    }
                    productItem.setName(item.getItemDescription());
                    // The unit price is in hundredths, e.g. a unit price of 12399 becomes
                    // "123.99".
                    productItem.setRegularPrice(java.math.BigDecimal.valueOf(item.getUnitPrice().longValue(), 2).toPlainString());
                    productItem.setSku(item.getBarcode()); //This allows for identification of the item on WooCommerce
                    productItem.toSentenceCase(okee.getPubInSentenceCase());
                    // Null web text falls back to the item description, and null remarks do the
                    // same for the short description. An empty string is not null and is kept as
                    // it is.
                    if(webInfo.getWebInfo() == null) {
                        productItem.setDescription(item.getItemDescription());
                    } else {
                        productItem.setDescription(webInfo.getWebInfo());
                    }                
                    productItem.setInStock(Boolean.TRUE);
                    if(webInfo.getProductRemarks() == null) {
                        productItem.setShortDescription(item.getItemDescription());
                    } else {
                        productItem.setShortDescription(webInfo.getProductRemarks());
                    }                
                    productItem.setCategories(wooCats);  
                    productItem.setType("simple");
                    productItem.setAttributes(attsList);
                    List<ProductImage> images = new ArrayList<>();
                    String customPicLink = null;
                    if(customPicLink != null && !customPicLink.isEmpty()) {
                        ProductImage pi = new ProductImage();
                        pi.setSrc(customPicLink);
                        pi.setPosition(0L);
                        pi.setName(item.getItemDescription());
                        images.add(pi);
                    } else {
                        // Up to three picture links become images at positions 0, 1 and 2. Each
                        // URL is the cloud storage base plus "/cloudget/" plus the link. A link
                        // that is null, empty or equal, ignoring case, to the fixed value in the
                        // check is skipped, and its position is not reused: with only links 2 and
                        // 3 set, the images sit at positions 1 and 2.
                        if(webInfo.getPictureFileLink() != null && !webInfo.getPictureFileLink().isEmpty() && !webInfo.getPictureFileLink().equalsIgnoreCase("5tA0K")) {
                            ProductImage pi = new ProductImage();
                            String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink();
                            pi.setSrc(imagefullpath);                        
                            pi.setPosition(0L);
                            pi.setName(webInfo.getPictureFileLink());
                            images.add(pi);
                        }
                        if(webInfo.getPictureFileLink2() != null && !webInfo.getPictureFileLink2().isEmpty() && !webInfo.getPictureFileLink2().equalsIgnoreCase("5tA0K")) {
                            ProductImage pi = new ProductImage();
                            String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink2();
                            pi.setSrc(imagefullpath);
                            pi.setName(webInfo.getPictureFileLink2());
                            pi.setPosition(1L);
                            images.add(pi);
                        }
                        if(webInfo.getPictureFileLink3() != null && !webInfo.getPictureFileLink3().isEmpty() && !webInfo.getPictureFileLink3().equalsIgnoreCase("5tA0K")) {
                            ProductImage pi = new ProductImage();
                            String imagefullpath = imagepath + "/cloudget/" + webInfo.getPictureFileLink3();
                            pi.setSrc(imagefullpath);
                            pi.setName(webInfo.getPictureFileLink3());
                            pi.setPosition(2L);
                            images.add(pi);
                        }
                    }
                    if(!ignorePictures) {
                        productItem.setImages(images);
                    }
                    setMessage("Publishing product profile..." + productItem.getName());
                    System.out.println("Publishing Products: " + productItem);
                    if(wooCommItemId == null) {
                        creates.add(productItem);
                        setMessage("Adding Item " + shopItemView1.getItemDescription() + " to create batch...");
                    } else {
                        updates.add(productItem);
                        setMessage("Adding Item " + shopItemView1.getItemDescription() + " to update batch...");
                    }
                    itemMaps.put(shopItemView1.getBarcode(), mainItem);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    setMessage("Error. " + exception.getMessage() + "; Unable to add!");
                }
              }
            }
            // Creates and updates go out together in a single request; the third list is passed
            // empty.
            ProductBulk bulk = new ProductBulk(creates, updates, new ArrayList<Product>());
            setMessage("Uploading inventory batch of items...please wait");
            // A null result skips all id write-back, but the process still reaches completion.
            ProductBulk nbulk = api.createProductBulk(bulk);
            System.out.println("Bulk Results: " + nbulk);
            if(nbulk != null) {
              // Each created product's new id is stored in the "wooCommerceId" property of the
              // ShopItem found through its SKU, so that item is sent as an update next time.
              // Products with a null SKU are passed over.
              if(nbulk.getCreate() != null && !nbulk.getCreate().isEmpty()) {
                setMessage("Completed create or update of " + nbulk.getCreate().size() + " items. Completing publish...");
                List<Product> createdproducsts = nbulk.getCreate();
                for(Product createdproducst : createdproducsts) {
                  if(createdproducst.getSku() != null) {
                    ShopItem mainItem = itemMaps.get(createdproducst.getSku());
                    Integer integer = (Integer)new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", createdproducst.getId()).operate();
                  }
                }
              }
              // Updated products go through the same write-back, storing the id the store returned
              // for each one.
              if(nbulk.getUpdate() != null && !nbulk.getUpdate().isEmpty()) {
                setMessage("Completed create or update of " + nbulk.getUpdate().size() + " items. Completing publish...");
                List<Product> createdproducsts = nbulk.getUpdate();
                for(Product createdproducst : createdproducsts) {
                  if(createdproducst.getSku() != null) {
                    ShopItem mainItem = itemMaps.get(createdproducst.getSku());
                    Integer integer = (Integer)new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", createdproducst.getId()).operate();
                  }
                }
              }
            }
            pausePlugSignal(5l);
            setComplete(true);
        }

        /**
         * Sends a category with only the name set. If the answer has no id but its data carries a
         * resource id, that id is copied in, so child categories still get a parent id.
         */
        private Category createTopCategory(String harmonyTopcategory, WooCommerceAPI api) throws Exception {
            Category categoryNewTopwoo = new Category(harmonyTopcategory);
            Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
            if (nTopcategory.getId() == null && nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
                System.out.println("Setting former ID ");
                nTopcategory.setId(nTopcategory.getData().getResourceId());
            }
            return nTopcategory;
        }

        /**
         * Works like createTopCategory but sets the parent to the given category's id first; a
         * parent with a null id is sent with a null parent.
         */
        private Category createSubCategory(String harmonyTopcategory, Category subcategoryType, WooCommerceAPI api) throws Exception {
            Category categoryNewTopwoo = new Category(harmonyTopcategory);
            categoryNewTopwoo.setParent(subcategoryType.getId());
            Category nTopcategory = api.createNewCategory(categoryNewTopwoo);
            if (nTopcategory.getId() == null && nTopcategory.getData() != null && nTopcategory.getData().getResourceId() != null) {
                System.out.println("Setting former ID ");
                nTopcategory.setId(nTopcategory.getData().getResourceId());
            }
            return nTopcategory;
        }
    }
}

/*
 * Uploads each selected web product to Shopify by building a ShopifyProduct from the product, its
 * variants, item attributes and images, then posting it. The product is wrapped in a
 * WebsiteBridgeConnector, which is serialized with Gson and posted through the application's API
 * connector. When a response comes back, the returned product id and each returned variant's ids
 * are saved to the local rows through update operations. computeUpdate reads the store name,
 * location and license once, then processes the products one after another between setStarted and
 * setComplete.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyImage;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyMetafield;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyOption;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyProduct;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyProductResponse;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyVariant;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class ShopifyBridgeInventoryProductUploadPlug extends AbstractSpikeActivityPlug {

    /**
     * Products that computeUpdate walks in order; an empty list passed to the second constructor
     * makes the run complete without posting anything.
     */
    private final List<ShopItemWebProduct> selecteds;
    public ShopifyBridgeInventoryProductUploadPlug(ShopItemWebProduct selectedProduct) {
        // The single product's group barcode becomes the superclass's string argument.
        super(false, selectedProduct.getGroupBarcodeItem()); 
        selecteds = new ArrayList<>(); 
        selecteds.add(selectedProduct);
    }

    public ShopifyBridgeInventoryProductUploadPlug(List<ShopItemWebProduct> selectedProducts) {
        // The superclass's string argument comes from the list's hashCode, and the list is copied
        // so later changes to the caller's list do not change which products are uploaded.
        super(false, "" + selectedProducts.hashCode());
        selecteds = new ArrayList<>(selectedProducts); 
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        String baseUrl = UIContext.get().getShopifyBridgePath();
        // Both settings fall back to an empty string when they have not been stored.
        String storeName = HADataBinder.get("settings.shopify.storename", "");
        String locationId = HADataBinder.get("settings.shopify.location", ""); 
        LINT license = UIContext.get().getLicense();
        String storeId = license.getDataExId();
        // Each product is built, posted and saved before the next one starts; a caught failure on
        // one product only changes the message and the loop moves on.
        for(ShopItemWebProduct selected : selecteds){
            setMessage(L.say("Uploading...#1", new String[]{selected.getGeneralDescription()}));
            List<ShopItemWebVariantItem> variants = new ListShopItemWebProductOperation.ListStoreVariantsOperation(selected).operate();
            ShopItemWebInfo webInfo = selected.getWebInfo();
            ShopifyProduct product = new ShopifyProduct();
            product.setStatus("active");
            product.setTitle(selected.getProductGroupTitle()); 
            product.setVendor(license.getAccountName());
            // TreeSet removes duplicates and sorts the values, so variants sized M, S, M give the
            // option values [M, S]; a null size or colour name would throw a NullPointerException
            // here.
            Set<String> sizes = new TreeSet<>(); 
            Set<String> colors = new TreeSet<>(); 
            for (ShopItemWebVariantItem variant : variants) {
                sizes.add(variant.getSizeName()); 
                colors.add(variant.getColorName()); 
            }
            List<ShopifyOption> options = new ArrayList<>();
            ShopifyOption sizesobj = new ShopifyOption();
            sizesobj.setName("Size");
            sizesobj.setValues(new ArrayList<>(sizes));
            
            ShopifyOption colorsobj = new ShopifyOption();
            colorsobj.setName("Color");
            colorsobj.setValues(new ArrayList<>(colors));
            
            // Size is added before Color because each variant fills option1 with its size and
            // option2 with its colour, and the options are matched by position.
            options.add(sizesobj);
            options.add(colorsobj);
            product.setOptions(options);
            
            product.setPublished(Boolean.TRUE);
            product.setMetafieldsGlobalTitleTag(selected.getProductGroupTitle()); 
            product.setMetafieldsGlobalDescriptionTag(selected.getGeneralDescription()); 
            product.setBodyHtml(webInfo.getWebInfo());
            
            // Returning here skips every later product in the list, while earlier products have
            // already been posted; setComplete is called first because the call at the end of the
            // method is not reached.
            if(webInfo.getWebInfo().isEmpty()){
                NiceDialogInteractionManager.alertInfo(L.say("Please include a product description in the item: #1", new String[]{selected.getGeneralDescription()})); 
                setComplete(true);
                return;
            }
            
            product.setProductType(selected.getTopCategoryName());
            ShopItemView itemView = new ListShopItemWebProductOperation.ListStoreTopItemViewOperation(selected).operate();
            // Tags come from the top item view's names, so a value such as "Men's T-Shirt" becomes
            // the tag "menstshirt".
            String[] originalValues = {
                itemView.getHumanName(),
                itemView.getTypeName(),
                itemView.getLabelName()
            };
            // Loop through each string, remove spaces/special chars, and convert to lowercase
            List<String> modifiedValues = Arrays.stream(originalValues)
                    .map(value -> value.replaceAll("[^a-zA-Z0-9]", "").toLowerCase())  // Remove all special chars and convert to lowercase
                    .collect(Collectors.toList());
            product.setTags(modifiedValues);
            
            
            // Each attribute of the top item becomes a string metafield, with its namespace set to
            // that item's barcode.
            List<ShopItemAttribute> units = new ListAttributesForShopItemOperation(itemView.getItemId()).operate(); 
            List<ShopifyMetafield> imetalist = new ArrayList<>(); 
            for(ShopItemAttribute unit : units){ 
                ShopifyMetafield meta = new ShopifyMetafield(); 
                meta.setKey(unit.getAttributeKey());
                meta.setValue(unit.getAttributeValue());
                meta.setNamespace(itemView.getBarcode()); 
                meta.setType("string"); 
                imetalist.add(meta);
                // The same list is attached on every pass, so after the loop the product holds all
                // attributes, and when there are no attributes no metafields are set.
                product.setMetafields(imetalist);
            }
            
            List<ShopifyImage> images = new ArrayList<>(); 
            
            List<ShopifyVariant> shvariants = new ArrayList<>(); 
            Map<String, ShopItemWebVariantItem> jpmap = new HashMap<>(); 
            // The counter advances only for variants that have an image, so image positions have
            // no gaps: variants A (no image), B and C give positions 1 and 2.
            int i = 0; 
            for (ShopItemWebVariantItem variant : variants) {
                // The store item view for the variant supplies its unit price and is used to look
                // up its images.
                ShopItemView ivar = new ListShopItemWebProductOperation.ListShopItemWebVariantItemOperation(variant).operate();
                List<ShopItemImage> itemsimg = new ListShopItemWebProductOperation.ListStoreItemImagesOperation(ivar).operate(); 
                ShopifyVariant svrt = new ShopifyVariant();
                svrt.setTitle(variant.getItem().getItemDescription()); 
                svrt.setTaxable(true);
                svrt.setRequiresShipping(true); 
                // Every variant carries the product's group barcode, not a barcode of its own.
                svrt.setBarcode(selected.getGroupBarcodeItem());
                svrt.setQuantity(variant.getOpeningQty().intValue()); 
                svrt.setOption1(variant.getSizeName());
                svrt.setOption2(variant.getColorName());
                // The stored price is divided by 100, so 2550 is sent as 25.5.
                svrt.setPrice(CommonMathsUtil.divide(ivar.getUnitPrice(), 100.0));
                svrt.setSku(variant.getVariantSkuNo());
                svrt.setGrams(webInfo.getWeightMilligram().intValue()); 
                // The same stored weight divided by 1000 is sent with unit "kg", so 2500 becomes
                // 2.5.
                svrt.setWeight(CommonMathsUtil.divide(webInfo.getWeightMilligram(),1000.0));
                svrt.setWeightUnit("kg"); 
                svrt.setInventoryPolicy("deny");
                svrt.setInventoryManagement("shopify"); 
                // Only the first image of a variant is used, both as the variant's src and as a
                // product image.
                if(!itemsimg.isEmpty()){
                    i++;
                    ShopItemImage img = itemsimg.get(0);
                    svrt.setSrc(img.getCloudPath());
                    images.add(new ShopifyImage(img, i));
                }
                shvariants.add(svrt);
                // The SKU map lets the response variants be matched back to local rows; if two
                // variants share a SKU, the later one replaces the earlier and only it receives
                // the returned ids.
                jpmap.put(variant.getVariantSkuNo(), variant);
            }
            
            product.setImages(images);
            product.setVariants(shvariants);
            
            System.out.println("Products: " + product);
            WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, storeName, storeId);
            apiClient.setRequestBody(product); 
            apiClient.setPlatform("shopify");
            apiClient.setLocationId(locationId);
            // The existing Shopify id and the updating flag are set only for a product that is
            // already flagged uploaded and has a stored id.
            if(selected.getUploaded() && selected.getShopifyProductId() != null){
                apiClient.setShopifyProductId(selected.getShopifyProductId());
                apiClient.setUpdating(true);
            }
            
            // The whole connector is serialized, so the request body, platform, location and any
            // update id all travel in syncData; the date format applies to Date fields in that
            // graph.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
            LINT lint = UIContext.get().getLicense();  
            String syncData = gson.toJson(apiClient); 
            HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
            
            try {
                ShopifyProductResponse response = web.postToShopifyInventory(ShopifyProductResponse.class,lint, 
                                "datamap", syncData, "cy", 
                                lint.getLicenseCode());
                System.out.println("Response: " + response); 
                // Any non-null response counts as success: the product is flagged uploaded and its
                // id and publish time are saved before the variant ids are.
                if(response != null){
                    selected.setUploaded(Boolean.TRUE); 
                    selected.setShopifyProductId(response.getId());
                    selected.setPublishedOn(new Date());
                    //put in modify operation
                    DefaultUpdateDataOperation up = new DefaultUpdateDataOperation(selected); 
                    up.operate(); 
                    
                    List<ShopifyVariant> livar = response.getVariants();
                    // Returned variants are matched by SKU, and any variant whose SKU is not in
                    // the map is skipped without being saved.
                    for (ShopifyVariant shopifyVariant : livar) {
                        String productId = shopifyVariant.getProductId();
                        String varId = shopifyVariant.getId();
                        String inventoryItemId = shopifyVariant.getInventoryItemId();
                        ShopItemWebVariantItem vii = jpmap.get(shopifyVariant.getSku());
                        if (vii != null) {
                            vii.setShopifyVariantId(varId);
                            vii.setShopifyProductId(productId);
                            vii.setShopifyItemId(inventoryItemId);
                            DefaultUpdateDataOperation upe = new DefaultUpdateDataOperation(vii);
                            upe.operate(); 
                        }
                    }
                    setMessage("This product has been successfully updated on your website to reflect new changes!");
                    pausePlugSignal(5L);
                } else {
                    setMessage("This product has not published successfully due to an unknown network error. Please try again");
                }
            } catch (Exception e) {
                e.printStackTrace();
                setMessage("This product has not published successfully due to an unknown network error. Please try again");
            }
            
        }
        // Reached only after every product has been processed, unless a missing description ended
        // the run early.
        setComplete(true); 
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }

    @Override
    public String getPlugName() {
        return "Website Inventory Sync";
    }
}

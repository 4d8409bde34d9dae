/*
 * Reads the web store connection settings, pages through the store's products and links each one
 * to the local inventory item whose barcode matches its SKU. A product without variations is
 * matched on its own SKU, while a product with variations has each of its variations matched. A
 * match writes the remote ids into the item's web settings and item properties. A miss, an empty
 * SKU or a variation error becomes an issue row. After the page loop, the issue rows are shown in
 * a report dialog and the caller's model is refreshed with the linked items.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.VariationResp;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class LinkProductsFromWooCommercePlug extends AbstractSpikeActivityPlug {
    
    /**
     * Local item count, used only to work out how many pages of 100 products to request.
     */
    private int itemsCount;
    /**
     * Caller's inventory table; it receives the linked items once all pages are done.
     */
    private GenericInventoryTableModel model;

    public LinkProductsFromWooCommercePlug(int itemsCount,GenericInventoryTableModel model) {
        this.itemsCount = itemsCount;
        this.model = model;
    }
 
 
    
    @Override
    public String getEventName() {return "WooCommerce Plugin Manager";}

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Downloading all products from your website");
        String URL = HADataBinder.get("settings.woocommerce.webpath");
        String KEY = HADataBinder.get("settings.woocommerce.key");
        String SECRET = HADataBinder.get("settings.woocommerce.secret");
        String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");

            BindingParameters params = new BindingParameters(URL, KEY, SECRET); 
            System.out.println("params: "+params);
            CertificateManager cam = null;
            // A certificate manager is built only when the SSL setting is present and non-empty;
            // otherwise the API is built with a null manager.
            if (ssldata!= null && !ssldata.isEmpty()){cam = new BasicCertificateManager(ssldata);}
            WooCommerceAPI api = new WooCommerceAPI(params,cam);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            
            int pagesize = 100;
            // Integer division plus one: 250 items give 250/100+1 = 3 pages, 200 items also give
            // 3, and 0 items give 1 page. So there is always at least one request, and the last
            // page may come back empty.
            int pages = (itemsCount/pagesize)+1;
            setProcessTotalIndex(pages);
            setProcessStartIndex(0l);
            
            System.out.println("pages: "+pages);
            
            List<ShopItemView> addedItems = new ArrayList<ShopItemView>();
            List<ShopItemView> itemsWithIssues = new ArrayList<ShopItemView>();
            
            // Pages are 1-based, so the loop covers page 1 through pages inclusive. An empty page
            // ends it early through the else branch below.
            for (int page = 1; page< (pages +1); page++){
                setProcessCurrentIndex(page);
                setMessage(L.say("Connecting to your website and reading products...Reading Page #1 of #2",page,pages));
                List<Product> products = api.getProducts(pagesize,page);
                
                if (!products.isEmpty()){
                    setMessage(L.say("Completed connection to your website...Processing imports","")); 
                    for (Product product : products) {
                        System.out.println("Downloaded: "+product);
                        // Products without variations are matched on their own SKU; the else
                        // branch handles products with variations one variation at a time.
                        if (product.getVariations().isEmpty()){// no variations
                            String sku = product.getSku();
                            // An empty SKU can't be looked up, so the product is recorded as an
                            // issue and skipped. Like every failure path in this loop, it pauses
                            // with an argument of 5 before moving on.
                            if (sku.isEmpty()){
                                setMessage(L.say("Could not link #1 with SKU #2 because it the SKU found online is empty",product.getName(),product.getSku()));
                                // Issue rows carry the remote id, name, stock, SKU and price
                                // converted to long. Every issue row built in this method passes
                                // true as the final argument.
                                ShopItemView err = new ShopItemView(product.getId(), product.getName(),product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                                itemsWithIssues.add(err);
                                pausePlugSignal(5);
                                continue;
                            }
                        setMessage(L.say("Downloading Product...#1","Product: "+product.getSku()+", "+product.getName()));
                        // Barcode lookup by SKU. If several local items match, only the first one
                        // returned is used.
                        List<ShopItemView> itemsFound = (List) new LocateShopItemViewByBarCodeOperation(sku).operate();
                            if (!itemsFound.isEmpty()){    
                                ShopItemView item = itemsFound.get(0);
                                List<ShopItemView> variants = item.loadStockVariants();
                                // True only when the local item has two or more stock variants.
                                // For example, 3 variants produce an issue row, while 1 or 0
                                // variants lead on to linking.
                                if (!variants.isEmpty() && variants.size()!=1){
                                    ShopItemView err = new ShopItemView(product.getId(), product.getName(),product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                                    itemsWithIssues.add(err);
                                    setMessage(L.say("Could not link #1 with SKU #2 because it is not a variant online but variant locally",product.getSku(),product.getName()));
                                    pausePlugSignal(5);
                                }else{
                                    // Linking stores the remote product id in the web settings and
                                    // in the item's wooCommerceId property, and sets onlineName to
                                    // "product". The property updates run first, and the web
                                    // settings record is saved last.
                                    Long wooCommerceId = product.getId();
                                    ShopItem mainItem = item.loadItemObject();
                                    ShopItemWebInfo webInfo = item.findWebSettings();
                                    webInfo.setWooProductId(""+product.getId());
                                    new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", wooCommerceId).operate();
                                    new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName","product").operate(); 
                                    new DefaultUpdateDataOperation(webInfo).operate(); 
                                    setMessage(L.say("Linked Product...#1 #2 Successfully.",product.getSku(),product.getName()));
                                    addedItems.add(item);
                                }
                        }else{
                            setMessage(L.say("Could not link #1 with SKU #2 because it is available online but not found locally",product.getSku(),product.getName()));
                            ShopItemView err = new ShopItemView(product.getId(), product.getName(),product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                            itemsWithIssues.add(err);
                            pausePlugSignal(5);
                            }
                        
                       }else{
                           // Errors in the variation branch are caught per product, so one failing
                           // product doesn't stop the page. The whole product then becomes a
                           // single issue row, while any variations linked before the failure stay
                           // linked.
                           try{
                                List<VariationResp> vlist = api.listVariationsV4(product,50);
                                for (VariationResp variation:vlist){
                                    String sku = variation.getSku();
                                        if (sku.isEmpty()){
                                            // For an empty variation SKU, the message and issue
                                            // row use the parent product's name, id and SKU, not
                                            // the variation's.
                                            setMessage(L.say("Could not link Variant #1 with SKU #2 because it the SKU found online is empty",product.getName(),product.getSku()));
                                            ShopItemView err = new ShopItemView(product.getId(), product.getName(),product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                                            itemsWithIssues.add(err);
                                            pausePlugSignal(5);
                                            continue;
                                        }
                                        System.out.println("Downloaded V: "+variation);
                                        System.out.println("Variations: "+variation.getSku()+" "+variation.getName());
                                        
                                        List<ShopItemView> itemsFound = (List) new LocateShopItemViewByBarCodeOperation(sku).operate();
                                        if (!itemsFound.isEmpty()){    
                                            ShopItemView item = itemsFound.get(0);
                                            // A variation link stores both the parent product id
                                            // and the variation id and sets onlineName to
                                            // "variant". Unlike the simple-product branch, this
                                            // branch doesn't check the local item's variant count.
                                            Long wooCommerceId = product.getId();
                                            Long wooVariantId = variation.getId();
                                            ShopItem mainItem = item.loadItemObject();
                                            ShopItemWebInfo webInfo = item.findWebSettings();
                                            webInfo.setWooProductId(""+wooCommerceId);
                                            webInfo.setWooVariantId(""+wooVariantId);
                                            new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooVariantId", wooVariantId).operate(); 
                                            new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "wooCommerceId", wooCommerceId).operate();
                                            new DefaultPropertyUpdateOperation(mainItem, mainItem.getId(), "onlineName","variant").operate(); 
                                            new DefaultUpdateDataOperation(webInfo).operate(); 
                                            setMessage(L.say("Linked Variant...#1 #2 Successfully.",variation.getSku(),variation.getName()));
                                            addedItems.add(item);
                                        }else{
                                            // This issue row takes the variation's id, stock, SKU
                                            // and price but uses the parent product's name.
                                            ShopItemView err = new ShopItemView(variation.getId(), product.getName(),variation.getStockQuantity(), variation.getSku(), variation.getLocalSalesUnitPrice().longValue(), true);
                                            itemsWithIssues.add(err);
                                            setMessage(L.say("Could not link Variant #1 with SKU #2 because it is available online but not found locally",variation.getSku(),product.getName()));
                                            pausePlugSignal(5);
                                        }
                                    }
                           }catch(Exception exception){
                                exception.printStackTrace();
                                setMessage(L.say("Could not link #1 with SKU #2 due to a variation processing error.",product.getName(),product.getSku()));
                                ShopItemView err = new ShopItemView(product.getId(), product.getName(),product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                                itemsWithIssues.add(err);
                                pausePlugSignal(5);
                           }        
                        }
                    }
                }else{
                    // An empty page is treated as the end of the catalogue, so the break stops any
                    // later pages from being requested.
                    setMessage(L.say("Processing Completed #1",URL));  
                   break;
                }
             
            }
            System.out.println("Items resolved: "+addedItems);
            // Separate model used only for the issue report; editing is not disabled on it.
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            // The anonymous engine answers column lookups with each row's unit price for
            // getSpecialValueAt5, and with the same store URL on every row for getSpecialValueAt7.
            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine(){
                @Override
                public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
                    return item.getUnitPrice();
                }

                @Override
                public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
                    return URL;
                }
             
            });
            tmodel.addItemsToList(itemsWithIssues);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel);
            tabreport.setTableTitle("List of items that could not be linked because we could not track any corresponding SKUs");
            // The report dialog opens even when there are no issue rows. The model refresh and
            // completion flag follow only after this call returns.
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
            
            // The caller's table is refreshed with only the items linked in this run.
            model.refreshWithItems(addedItems);
            setComplete(true);
            removeFromEventView(3);
            
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web24.png");
    }
    
}

/*
 * Background activity that pages through the products of the configured WooCommerce store and
 * matches each product or variation to a local inventory item by SKU. It then shows the matched
 * and unmatched entries in a report table. Connection settings come from HADataBinder, and an
 * optional SSL data string builds a certificate manager. Products without variations are matched
 * by their own SKU. A product with variations costs one extra API call, and each of its variations
 * is matched separately. Local matches and remote-only entries both go into addedItems. Entries
 * with an empty SKU, or whose variation lookup throws, also go into itemsWithIssues.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.tables.TableWIthContextPanelView;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.VariationResp;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.WooCommerceInventoryModelEngine;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class CreateInventoryFromWooCommerce extends AbstractSpikeActivityPlug {

    /**
     * Expected number of online products; it is used only to size the page loop.
     */
    private int itemsCount;
    private GenericInventoryTableModel model;

    public CreateInventoryFromWooCommerce(int itemsCount, GenericInventoryTableModel model) {
        this.itemsCount = itemsCount;
        this.model = model;
    }

    @Override
    public String getEventName() {
        return "WooCommerce Plugin Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);

        setMessage("Downloading all products from your website...");

        String URL = HADataBinder.get("settings.woocommerce.webpath");
        String KEY = HADataBinder.get("settings.woocommerce.key");
        String SECRET = HADataBinder.get("settings.woocommerce.secret");
        String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");

        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        System.out.println("params: " + params);
        // cam stays null when no SSL data is stored, and WooCommerceAPI then receives null for it.
        CertificateManager cam = null;
        if (ssldata != null && !ssldata.isEmpty()) {
            cam = new BasicCertificateManager(ssldata);
        }
        WooCommerceAPI api = new WooCommerceAPI(params, cam);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        int pagesize = 100;
        // Integer division plus one. For example, 250 items with a page size of 100 give 2+1=3
        // pages, and an exact 200 also gives 3. The empty-page check below ends the loop as soon
        // as a page returns nothing.
        int pages = (itemsCount / pagesize) + 1;
        setProcessTotalIndex(pages);
        setProcessStartIndex(0);
        System.out.println("pages: " + pages);
        List<ShopItemView> addedItems = new ArrayList<>();
        List<ShopItemView> itemsWithIssues = new ArrayList<>();

        // Pages are counted from 1 through pages inclusive, so the current index matches the
        // progress total set above.
        for (int page = 1; page < pages + 1; page++) {
            setProcessCurrentIndex(page);
            setMessage(L.say("Connecting to your website and reading products...Reading Page #1 of #2", page, pages));
            List<Product> products = api.getProducts(pagesize, page);
            // An empty page means the store has no more products, so the loop stops even if the
            // count predicted more pages.
            if (products.isEmpty()) {
                setMessage(L.say("Processing Completed #1", URL));
                break;
            }
            setMessage(L.say("Completed connection to your website...Processing imports", ""));
            for (Product product : products) {
                System.out.println("Downloaded: " + product);
                // A product with no variations is matched by its own SKU; any other product goes
                // to the variation branch.
                if (product.getVariations().isEmpty()) {
                    String sku = product.getSku();
                    // An empty SKU is recorded in itemsWithIssues and the plug pauses. Execution
                    // then still continues to the barcode lookup below with that same SKU.
                    if (sku.isEmpty()) {
                        setMessage(L.say("Could not link #1 with SKU #2 because it the SKU found online is empty", product.getName(), product.getSku()));
                        product.getCategories();
                        // The view is built from the remote product's id, name, stock, SKU and
                        // price. The price is reduced with longValue, so any fractional part is
                        // dropped.
                        ShopItemView err = new ShopItemView(product.getId(), product.getName(),
                                product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true);
                        itemsWithIssues.add(err);
                        pausePlugSignal(5);
                    }

                    setMessage(L.say("Downloading Product...#1", "Product: " + product.getSku() + ", " + product.getName()));
                    // The SKU is used as a barcode to find local items, and only the first match
                    // is kept when several items share it.
                    List<ShopItemView> itemsFound = new LocateShopItemViewByBarCodeOperation(sku).operate();
                    if (!itemsFound.isEmpty()) {
                        ShopItemView it2 = itemsFound.get(0);
                        addedItems.add(it2);
                    } else {
                        // With no local match, a view is built from the remote data plus its
                        // category names, so the report lists the product as one to import.
                        List<String> woocategories = product.getCategoriesStr();
                        ShopItemView err = new ShopItemView(product.getId(), product.getName(),
                                product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true, woocategories);
                        addedItems.add(err);
                    }
                } else {
                    //process all variations
                    try {
                        // Fetches the product's variations from the store. Any exception here or
                        // in the loop below is handled by the catch for the whole product.
                        List<VariationResp> vlist = api.listVariationsV4(product, 50);
                        for (VariationResp variation : vlist) {
                            String sku = variation.getSku();

                            // The same empty-SKU rule applies per variation. The issue entry is
                            // built from the parent product's fields, not the variation's.
                            if (sku.isEmpty()) {
                                List<String> woocategories = product.getCategoriesStr();
                                setMessage(L.say("Could not link Variant #1 with SKU #2 because it the SKU found online is empty", product.getName(), product.getSku()));
                                ShopItemView err = new ShopItemView(product.getId(), product.getName(),
                                        product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true, woocategories);
                                itemsWithIssues.add(err);
                                pausePlugSignal(5);
                            }

                            System.out.println("Downloaded V: " + variation);
                            System.out.println("Variations: " + variation.getSku() + " " + variation.getName());
                            List<ShopItemView> itemsFound = new LocateShopItemViewByBarCodeOperation(sku).operate();
                            if (!itemsFound.isEmpty()) {
                                ShopItemView it2 = itemsFound.get(0);
                                setMessage(L.say("Linked Variant...#1 #2 Successfully.", variation.getSku(), variation.getName()));
                                addedItems.add(it2);
                            } else {
                                List<String> woocategories = product.getCategoriesStr();
                                // The variation id is converted to a Long. The view takes the
                                // variation's own name, stock, SKU and price, but the parent
                                // product's categories.
                                ShopItemView err = new ShopItemView(Long.valueOf(variation.getId()), variation.getName(),
                                        variation.getStockQuantity(), variation.getSku(), variation.getLocalSalesUnitPrice().longValue(), true, woocategories);

                                addedItems.add(err);
                            }
                        }

                    } catch (Exception exception) {
                        // A failure records the parent product once in itemsWithIssues and pauses.
                        // The remaining products on the page are still processed.
                        exception.printStackTrace();
                        setMessage(L.say("Could not link #1 with SKU #2 due to a variation processing error.", product.getName(), product.getSku()));
                        List<String> woocategories = product.getCategoriesStr();
                        ShopItemView err = new ShopItemView(product.getId(), product.getName(),
                                product.getStockQuantity(), product.getSku(), product.getLocalSalesUnitPrice().longValue(), true, woocategories);
                        itemsWithIssues.add(err);
                        pausePlugSignal(5);
                    }
                }
            }
        }

        // A fresh table model using the WooCommerce engine holds the collected addedItems for the
        // report. The model passed into the constructor is not used here.
        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
        // Passing false leaves the report's cells open to editing.
        tmodel.setDisableEdit(false);
        tmodel.setInventoryModelEngine(new WooCommerceInventoryModelEngine());
        tmodel.addItemsToList(addedItems);
        TableWIthContextPanelView tabreport = new TableWIthContextPanelView(tmodel);
        tabreport.setTableTitle("List of items found on your website");
        List<HAExtendedUIPluginAction> menus = new ArrayList<>();
        HAExtendedUIPluginAction bamAcc = new HAExtendedUIPluginAction("Import Inventory records now...") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                ops.notifyBeforeClosing(L.say("still work in progress...", ""));

            }

        };
        menus.add(bamAcc);
        HAExtendedUIPluginAction bamAcc2 = new HAExtendedUIPluginAction("Import with only available qty records now...") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                ops.notifyBeforeClosing(L.say("still work in progress...", ""));

            }

        };
        menus.add(bamAcc2);
        // Both actions are grouped under one "Create..." button on the report panel.
        tabreport.createGroupButton("Create...", "add16.png", menus);

        // Shows the report in a 900 by 500 dialog. The plug is marked complete only after this
        // call returns.
        ops.viewDataBeforeContinue(tabreport, 900, 500, false);

        setComplete(true);
        // Completion is flagged before the plug is removed from the event view.
        removeFromEventView(3);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web24.png");
    }

}

/*
 * Lets a user pick inventory items and publish them to an online store site. performAction shows a
 * selection panel built from the current inventory list and, when the user confirms a non-empty
 * selection, runs PostItemsToSitePlug with the chosen destination address and store publish id.
 * The plug turns each item into a WebStockPage, sends the whole list as one JSON form post, and
 * records e-commerce references locally only when the site answers CODE_OK.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.URLReaderInfo;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.operations.inventory.CreateEcommerceReferenceOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;

import ha.lang.L;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SendStockToECommerceSiteAction extends HAExtendedUIPluginAction {

    private final GenericInventoryTableModel model;
    private final InventoryTablePanel ipanel;

    public SendStockToECommerceSiteAction(GenericInventoryTableModel model, InventoryTablePanel ipanel) {
        super(L.say("Upload to ECommerce Site", ""), "cartn_out24.png");
        this.model = model;
        this.ipanel = ipanel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        OnlineStorePublishOutTablePanel inStocks = new OnlineStorePublishOutTablePanel();
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemList());
        imodel.setInventoryModelEngine(new ECommerceInventoryModelEngine());
        ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);
        inStocks.setModels(imodel, shopModel);
        // The store publish id is read from the panel before the dialog is shown, while the
        // destination address is read after it closes.
        String storePubId = inStocks.getStorePublishId();
        // Blocks until the user closes the 1000 by 700 dialog; a null or empty selection ends the
        // action with nothing sent.
        List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1000, 700);
        if (items != null && !items.isEmpty()) {
            String pushAddress = inStocks.getDestinationAddress();
            PostItemsToSitePlug ps = new PostItemsToSitePlug(items, pushAddress, storePubId);
            ops.runProcessAndClose(ps, false);
        }
    }

    /**
     * Runs as a progress-reporting activity: progress counts items while the pages are built, and
     * complete is set on both normal return paths, including an invalid address.
     */
    private static class PostItemsToSitePlug extends AbstractSpikeActivityPlug {

        private final List<ShopItemView> items;
        private final String pushAddress;
        private final String storeId;

        public PostItemsToSitePlug(List<ShopItemView> items, String pushAddress, String storeId) {
            this.items = items;
            this.pushAddress = pushAddress;
            this.storeId = storeId;
        }

        private String getDomainName(String url) throws URISyntaxException {
            URI uri = new URI(url);
            String domain = uri.getHost();
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel contextModel, int row, int col) throws Exception {
            this.setStarted(true);
            int i = 0;
            List<WebStockPage> spages = new ArrayList<WebStockPage>();
            this.setProcessStartIndex(0);
            this.setProcessTotalIndex(items.size());
            this.setMessage("Compiling Data for Web Transport...");
            for (ShopItemView shopItemView : items) {
                WebStockPage wp = getAsWebData(shopItemView);
                spages.add(wp);
                i++;
                super.setProcessCurrentIndex(i);
            }
            this.setMessage("Pushing Data To Website...");
            String domainName = "";
            try {
                // The address is checked before any data is sent, so a malformed one stops the run
                // with nothing posted.
                domainName = getDomainName(pushAddress);
            } catch (URISyntaxException ex) {
                this.setMessage("URL Invalid...Try Again");
                this.setComplete(true);
                return;
            }
            Gson gson = new Gson();
            String jsonPack = gson.toJson(spages);
            Global.log(this, "jsonPack: " + jsonPack);

            try {
                // The JSON is URL-encoded as UTF-8 and sent as the data form field next to the
                // store id.
                String jsonfile = URLEncoder.encode(jsonPack, "UTF-8");
                String post = URLReaderInfo.readWebActivity(pushAddress, "data=" + jsonfile + "&store=" + storeId);
                this.setMessage("Pushing Data To Website..." + post);
                // Only a reply equal to CODE_OK, ignoring case, records the items against the
                // site's domain for the current user; any other reply just shows in the message.
                if (post.equalsIgnoreCase("CODE_OK")) {
                    //do server work here
                    UserKeys staff = UIContext.get().loadCurrentUser();
                    CreateEcommerceReferenceOperation createWeb = new CreateEcommerceReferenceOperation(items, domainName, staff, storeId);
                    createWeb.operate();
                }

            } catch (Exception exception) {
                this.setMessage("Unable To Push Data To Website Link...Try Again");
            }
            this.setComplete(true);
        }

        private WebStockPage getAsWebData(ShopItemView iview) {
            // The local id joins barcode and batch code with no separator, so barcode 123 and
            // batch 7 give 1237.
            String itemLocalId = iview.getBarcode() + "" + iview.getBatchCode();
            String barcode = iview.getBarcode();
            Double qtyAvailable = iview.getInvoiceVolume();
            // The stored unit price is divided by 100, so 12550 is sent as 125.5.
            Double price = iview.getUnitPrice().longValue() / 100.00;
            List<String> imageLinks = new ArrayList<String>();
            ShopItem si = iview.loadItemObject();
            // Up to three picture links are sent, skipping empty ones.
            if (!si.getPictureFileLink().isEmpty()) {
                imageLinks.add(si.getPictureFileLink());
            }
            if (!si.getPictureFileLink2().isEmpty()) {
                imageLinks.add(si.getPictureFileLink2());
            }
            if (!si.getPictureFileLink3().isEmpty()) {
                imageLinks.add(si.getPictureFileLink3());
            }
            String itemDetails = iview.getItemDescription();
            String topClassification = iview.getHumanName();
            // Five names are added in this fixed order, whatever their values.
            List<String> categories = new ArrayList<String>();
            categories.add(iview.getHumanName());
            categories.add(iview.getTypeName());
            categories.add(iview.getLabelName());
            categories.add(iview.getColorName());
            categories.add(iview.getSizeName());
            long lifeSpanInDays = iview.getRemainingDays();
            // Web notes default to the item remarks and are replaced by the stored web info text
            // when such a record exists for the internal barcode.
            LoadShopItemWebInfoForItemOperation loadInfo = new LoadShopItemWebInfoForItemOperation(si.getInternalBarcode());
            ShopItemWebInfo webInfo = loadInfo.operate();
            String webnotes = si.getRemarks();
            if (webInfo != null) {
                webnotes = webInfo.getWebInfo();
            }
            return new WebStockPage(itemLocalId, barcode, qtyAvailable, price, imageLinks, itemDetails, topClassification, categories, lifeSpanInDays, webnotes, storeId);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("html24.png");
        }
    }
}

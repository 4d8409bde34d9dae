/*
 * Swing panel that edits and saves the online-store listing of one shop item: its caption and HTML
 * details, three pictures, shipping parameters, variant items and categories. A caller must pass
 * the item to setItemView first. That call stores the item, builds the variant model, wires the
 * three picture panels back to this panel and queues a load of the stored values on the event
 * thread. update() later writes the form back: web info first, then variants, then the main item.
 * Picture uploads end in onUploadEnded, which copies the file into a local images folder and
 * records its name on both the web info and the item.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantProductsModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.event.ChangeListener;

/**
 * The panel registers itself as the action, focus, item and change listener of its own controls in
 * initComponents. Each interface method below routes an event by comparing its source to a field
 * by reference. The panel also serves as upload feedback for the three picture panels and as
 * listener for the category tree, both wired in setItemView. As a DataCapturingComponent, its
 * inputAfterSubmit returns the edited web info.
 */
public class WebItemEmbedPublishPanel extends Theme_F9F9F9_HarmonyPanel
        implements PicturePanel.PictureCloudUploadFeeback, ActionListener, DataCapturingComponent<ShopItemWebInfo>, FocusListener, ChangeListener, ItemListener, ShopCategoryItemsListEventListener {

    /**
     * Item whose listing is edited. It stays null until setItemView receives a non-null view, and
     * update() returns null in that state. inputAfterSubmit and onUploadEnded dereference it
     * directly, so both need setItemView to have run first.
     */
    private ShopItemView itemView;
    /**
     * Reachability flag the picture panel reported in the latest onUploadEnded call. When it is
     * false, that upload is stored under a generated local name instead of the panel's pathId.
     */
    private boolean serviceReachable;
    /**
     * Background-process panel supplied by a caller. It is only stored here and handed back
     * through the accessor pair further down.
     */
    private HABackgroundProcessPanel backProcess;
    /**
     * Variant list for the current item, rebuilt by setItemView for every new item. It is shared
     * by the Variants table, the add and reset buttons, update() and getVariants(). It is assigned
     * in the same call as itemView, so whenever itemView is non-null this model is too.
     */
    private VariantProductsModel related;

    /**
     * initComponents must run first because every later statement touches fields it creates. The
     * three progress bars start hidden. setItemView hands each bar to its picture panel, and both
     * onUploadEnded and the deferred load task hide them again.
     */
    public WebItemEmbedPublishPanel() {
        initComponents();
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);

        // Typed URLs are not acted on in this callback. Loading a picture from the URL field goes
        // through pictureUrlFieldFocusLost, which runs on focus loss or Enter. The field itself
        // starts disabled in initComponents.
        pictureUrlField.monitorRealtimeInput(new InputFeedbackListener() {
            public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
            }
        });

    }

    /**
     * Builds the result without saving it. The stored web-info record for the item is reloaded,
     * and its internal code and both text areas are overwritten with the current barcode and form
     * text. It expects setItemView to have run and a stored record to exist, since neither is
     * checked here; update() is the path that creates a missing record.
     */
    public ShopItemWebInfo inputAfterSubmit() {
        ShopItem si = itemView.loadItemObject();
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();
        // The barcode is written every time, so the returned record always carries the current
        // item's barcode as its internal code, whatever the stored value was.
        webInfoObj.setInternalItemCode(si.getBarCode());
        webInfoObj.setProductRemarks(basicRemArea.getText());
        webInfoObj.setWebInfo(detailsRemarkArea.getText());
        return webInfoObj;
    }

    /**
     * Reset and initResources leave the form as it is. The form is filled only by setItemView and
     * its deferred load task.
     */
    public void resetPanel() {
    }

    /**
     * setItemView registers this panel as the category tree's listener. This callback and the two
     * after it have empty bodies, so tree events change neither the form nor the saved data.
     */
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
    }

    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean isLastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
    }

    public void initResources(ShopItemWebInfo initModel) {
    }

    /**
     * Writes into the red status label below the tabs. The new text replaces any earlier message
     * rather than adding to it.
     */
    public void printFeedback(String feedback) {
        feedbackLabel.setText(feedback);
    }

    /**
     * Called when a picture panel finishes an upload, with that panel as invoker. The invoker
     * decides which link the file name goes to: picturePanel1 sets pictureFileLink, picturePanel2
     * pictureFileLink2, and picturePanel3 pictureFileLink3. Each branch copies the picture into
     * the images folder, then saves the link on the stored web info and on the ShopItem row, so
     * both records carry the same name. An invoker matching none of the three copies nothing but
     * still hides the bars.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        this.serviceReachable = serviceReachable;
        ShopItem si = itemView.loadItemObject();
        // Relative path, so the folder is resolved against the process working directory. The
        // printed absolute path shows where copies actually land on a given machine.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
        // The extension is taken from the source file so the generated local name keeps the same
        // suffix, in whatever form getFileExt returns it.
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // without the upload service, store the picture locally under a random name
        if (!serviceReachable) {
            // Six characters from generateRandomAlphabet62Key, lower-cased, with the extension
            // appended directly after them. When the service was reachable, the pathId passed in
            // by the picture panel is kept unchanged.
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }
        System.out.println("New name " + pathId);
        // Panels are matched by reference, so at most one branch runs per call. The copy must
        // succeed before any record changes; a failed copy leaves both the web info and the
        // ShopItem link as they were.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            // copyToFolderPath receives the images folder and pathId, and its boolean result gates
            // everything that follows. The records store the bare pathId, not a folder path.
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                // Web info is loaded fresh rather than taken from the form, so only the picture
                // link changes and other stored fields survive the update. A stored record must
                // already exist here; update() is the method that creates one for an item that has
                // none.
                ShopItemWebInfo webInfo = new LoadShopItemWebInfoForItemOperation(si).operate();
                webInfo.setPictureFileLink(pathId);
                // The web info is updated before the ShopItem property, so the web info already
                // holds the new name even when the property update reports zero.
                new DefaultUpdateDataOperation(webInfo).operate();
                Global.log(this, "File 1 id: " + pathId + " copied to " + file);
                // The property name string must match the ShopItem property, because
                // DefaultPropertyUpdateOperation updates it by name for the row with the item's
                // id. Its result is cast to Integer, and a value above zero only adds a log line.
                Integer updated = (Integer) new DefaultPropertyUpdateOperation(si, si.getId(), "pictureFileLink", pathId).operate();
                if (updated > 0) {
                    Global.log(this, "New picture path saved");
                }
            }

        }
        // Same steps as the first panel, this time writing the second picture link on the web info
        // and the pictureFileLink2 property on the item.
        if (invoker == picturePanel2) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                ShopItemWebInfo webInfo = new LoadShopItemWebInfoForItemOperation(si).operate();
                webInfo.setPictureFileLink2(pathId);
                new DefaultUpdateDataOperation(webInfo).operate();
                Global.log(this, "File  2 id: " + pathId + " copied to " + file);
                Integer updated = (Integer) new DefaultPropertyUpdateOperation(si, si.getId(), "pictureFileLink2", pathId).operate();
                if (updated > 0) {
                    Global.log(this, "New picture 2 path saved");
                }
            }
        }

        // Same steps again for the third picture, targeting pictureFileLink3 on both records.
        if (invoker == picturePanel3) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                ShopItemWebInfo webInfo = new LoadShopItemWebInfoForItemOperation(si).operate();
                webInfo.setPictureFileLink3(pathId);
                new DefaultUpdateDataOperation(webInfo).operate();
                Global.log(this, "File 3 id: " + pathId + " copied to " + file);
                Integer updated = (Integer) new DefaultPropertyUpdateOperation(si, si.getId(), "pictureFileLink3", pathId).operate();
                if (updated > 0) {
                    Global.log(this, "New picture 3 path saved");
                }
            }
        }
        // All three bars are hidden whichever panel finished, including when the copy failed or
        // the invoker matched no branch.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Nothing is done when an upload begins; every record change waits for onUploadEnded.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

    }

    /**
     * Returns whatever setBackProcess last stored, or null if it was never called.
     */
    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }

    /**
     * Saves the panel into storage and returns what was published. It returns null when
     * setItemView has not been given an item yet or when the main item update does not succeed.
     * Steps run in a fixed order: the main item's web
     * info first, then each variant if the checkbox is on, then the main item's shop fields last.
     */
    public WebItemPacket update() {
        if (itemView == null) {
            return null;
        }
        // The ShopItem is loaded once here and reused inside every variant's override as the
        // source of the picture links. Variants therefore receive the links stored before this
        // call, including any that onUploadEnded saved.
        ShopItem si = itemView.loadItemObject();
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();
        // An item published for the first time has no web-info record, so one is created with the
        // barcode as internal code and saved. Otherwise the existing record gets the same three
        // values and is updated, keeping its other fields such as the picture links.
        if (webInfoObj == null) {
            webInfoObj = new ShopItemWebInfo();
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());

            // Saved rather than updated because no record existed. This same object is the one
            // placed in the returned packet.
            new DefaultSaveDataOperation(webInfoObj).operate();
        } else {
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());

            // For an existing record only the internal code, caption and details are overwritten
            // before the update, so picture links saved by onUploadEnded stay in place.
            new DefaultUpdateDataOperation(webInfoObj).operate();
        }

        // The full unit list is taken whether or not the checkbox is ticked, and that same list
        // goes into the returned packet.
        List<ShopItemView> products = related.getUnits();
        for (ShopItemView product : products) {
            // The checkbox is read once per variant. When it is off, the loop visits every variant
            // and writes nothing, so only the main item is saved.
            if (useSameDetailsForRelatedCheck.isSelected()) {
                // Each variant update is attributed to the user currently held by the UI context.
                UserKeys updater = UIContext.get().loadCurrentUser();
                // The anonymous subclass's override states what each variant receives: the main
                // item's three picture links, the group code, the caption text as remarks, and
                // every shipping field. Unlike the main item, a variant is not marked for online
                // sale and gets neither the promo price nor the product title.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(product, updater) {

                    @Override
                    public void updateManagedShopItem(ShopItem shopItem, UnitPrice price) {
                        // Picture links come from the main item as loaded before the loop, not
                        // from the picture panels. Only pictures already saved through
                        // onUploadEnded reach the variants.
                        shopItem.setPictureFileLink(si.getPictureFileLink());
                        shopItem.setPictureFileLink2(si.getPictureFileLink2());
                        shopItem.setPictureFileLink3(si.getPictureFileLink3());
                        shopItem.setParentBarCode(groupCodeField.getText());
                        shopItem.setRemarks(basicRemArea.getText());

                        // The combo index is stored as the shipping method: 0 means BIKE, 1 CAR
                        // and 2 TRUCK, matching the combo model order set in initComponents.
                        shopItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
                        shopItem.setWeightMilligram(weightInGramsField.getDoubleValue());
                        shopItem.setFreeShipping(freeShippingCheck.isSelected());
                        shopItem.setSupportPreOrder(takePreOrderCheck.isSelected());
                        shopItem.setDaysToDeliveritem(daysToDeliveryField.getIntValue());
                        // These two integer fields are widened to double for their setters;
                        // entering 250 stores 250.0 as the maximum per period, and the same
                        // applies to the free-shipping minimum on the next line.
                        shopItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
                        shopItem.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
                        shopItem.setFragileItem(fragileItemCheck.isSelected());
                        shopItem.setMaxTransitTime(transitTimeField.getIntValue());
                        shopItem.setItemHeight(itemHeightField.getDoubleValue());
                        shopItem.setItemWidth(itemWidthField.getDoubleValue());
                        shopItem.setItemLength(itemLengthField.getDoubleValue());

                    }
                };

                // A false result does not stop the loop. The variant's web info is still written
                // below, and the next variant follows.
                boolean runStatus = updateOperation.operate();

                // Variants are looked up by barcode rather than through a loaded ShopItem. A
                // variant without a record gets a new one holding the same caption and details as
                // the main item; otherwise its record is overwritten with them.
                ShopItemWebInfo productWebInfoObj = new LoadShopItemWebInfoForItemOperation(product.getBarcode()).operate();
                if (productWebInfoObj == null) {
                    productWebInfoObj = new ShopItemWebInfo();
                    productWebInfoObj.setInternalItemCode(product.getBarcode());
                    productWebInfoObj.setProductRemarks(basicRemArea.getText());
                    productWebInfoObj.setWebInfo(detailsRemarkArea.getText());

                    new DefaultSaveDataOperation(productWebInfoObj).operate();
                } else {
                    productWebInfoObj.setInternalItemCode(product.getBarcode());
                    productWebInfoObj.setProductRemarks(basicRemArea.getText());
                    productWebInfoObj.setWebInfo(detailsRemarkArea.getText());

                    new DefaultUpdateDataOperation(productWebInfoObj).operate();
                }
            }
        }

        // The main item is written last, after its web info and all variants. This is the only
        // update whose result decides the return value.
        UserKeys updater = UIContext.get().loadCurrentUser();
        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(itemView, updater) {

            @Override
            public void updateManagedShopItem(ShopItem si, UnitPrice price) {
                // Saving through this panel always marks the main item for online sale; nothing
                // here sets it back to false.
                si.setSellOnline(Boolean.TRUE);
                // The promo field's cash value becomes the internet selling price on the main
                // item's UnitPrice, while variants keep their own prices.
                price.setInternetSellingPrice((Long) promoPriceField.getCashValue());
                si.setRemarks(basicRemArea.getText());
                // Only the main item takes the title field as its description; variants keep
                // theirs.
                si.setItemDescription(itemDescribeField.getText());

                si.setShippingMethod(shippingMethodCombo.getSelectedIndex());
                // These shipping assignments repeat the variant block above, so adding a shipping
                // field means changing both places and the deferred load task in setItemView.
                si.setWeightMilligram(weightInGramsField.getDoubleValue());
                si.setFreeShipping(freeShippingCheck.isSelected());
                si.setSupportPreOrder(takePreOrderCheck.isSelected());
                si.setDaysToDeliveritem(daysToDeliveryField.getIntValue());
                si.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
                si.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
                si.setFragileItem(fragileItemCheck.isSelected());
                si.setMaxTransitTime(transitTimeField.getIntValue());
                si.setItemHeight(itemHeightField.getDoubleValue());
                si.setItemWidth(itemWidthField.getDoubleValue());
                si.setItemLength(itemLengthField.getDoubleValue());
                // The group code typed on the Variants tab becomes the parent barcode of the main
                // item and, with the checkbox on, of every variant, so all of them carry the same
                // value.
                si.setParentBarCode(groupCodeField.getText());

            }
        };
        boolean runStatus = updateOperation.operate();
        // A failed main update returns null even though the web-info records and variant updates
        // before it are already written. For example, with two variants and the checkbox on, a
        // failure here comes after three web-info writes and two variant item updates.
        if (!runStatus) {
            return null;
        }
        // The packet carries the item view, every unit of the variant model and the main web-info
        // object that was just saved or updated.
        return new WebItemPacket(itemView, products, webInfoObj);
    }

    /**
     * Reads getVariantProducts, a different accessor from the getUnits list that update() walks.
     * The model must already exist, so setItemView has to have run first.
     */
    public List<ShopItemView> getVariants() {
        return related.getVariantProducts();
    }

    /**
     * A null selection is ignored and the previous item stays loaded. Otherwise the form is filled
     * in two phases: values available from the view are set right away, and the stored web info,
     * pictures, price and shipping values are set in a task queued on the event thread. Declaring
     * the parameter and the loaded item final lets that task capture them.
     */
    public final void setItemView(final ShopItemView selected) {

        if (selected == null) {
            return;
        }

        this.itemView = selected;
        final ShopItem si = itemView.loadItemObject();
        // The listener is set before the tree is built, so any event raised by the build already
        // reaches this panel.
        categoryTreePanel1.setListener(this);
        categoryTreePanel1.buildTreeForItem(itemView);
        // Each item gets a new model that replaces the old one, so variants added while a previous
        // item was shown are dropped rather than carried over.
        related = new VariantProductsModel(selected);
        // The label embeds getVolumeBasedOnFlowReport; a volume of 12, for instance, ends the text
        // with Current : 12.
        volumeToAddField.setText("Volume to Move To Online Store Now. Current : " + selected.getVolumeBasedOnFlowReport() + ".");

        shopItemAttributesTablePanel1.setShopItem(selected);
        // The group code field shows the stored parent barcode, so saving without edits writes the
        // same value back to the main item and to the variants.
        groupCodeField.setText(si.getParentBarCode());
        // This is overwritten by the stored max order value once the load below runs.
        maxQtyPerDeliveryPeriod.setText("" + selected.getVolume());
        itemDescribeField.setText(selected.getItemDescription());
        itemDescribeField.setText(selected.getItemDescription());

        // Each picture panel is paired with its own info label and progress bar and reports
        // uploads to this panel. That pairing is how onUploadEnded later recognises the slot from
        // its invoker.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        picturePanel2.setWebModeEnabled(true);
        picturePanel2.setPictureUploadFeedback(this);
        picturePanel2.setFileUploadInfoLabel(fileUploadInfoLabel1);
        picturePanel2.setPictureUploadProgressbar(pictureUploadProgressbar1);

        picturePanel3.setWebModeEnabled(true);
        picturePanel3.setPictureUploadFeedback(this);
        picturePanel3.setFileUploadInfoLabel(fileUploadInfoLabel2);
        picturePanel3.setPictureUploadProgressbar(pictureUploadProgressbar2);

        // loads the stored web details and pictures on the event thread
        Runnable loadAllTask = new Runnable() {

            public void run() {
                pictureUploadProgressbar.setVisible(false);
                pictureUploadProgressbar1.setVisible(false);
                pictureUploadProgressbar2.setVisible(false);
                // Pictures are reset before the stored links are applied, so a picture left from
                // the previous item is not shown for this one.
                picturePanel1.resetPicture();
                picturePanel2.resetPicture();
                picturePanel3.resetPicture();

                // A stored caption and details take precedence when a web-info record exists.
                // Without one, both text areas fall back to the item description, so a first
                // publish starts from that text and update() saves it as a new record.
                ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();
                if (webInfoObj != null) {
                    basicRemArea.setText(webInfoObj.getProductRemarks());
                    detailsRemarkArea.setText(webInfoObj.getWebInfo());
                } else {
                    basicRemArea.setText(si.getItemDescription());
                    detailsRemarkArea.setText(si.getItemDescription());

                }
                // Each stored link is logged and then given to the matching panel as stored, so
                // panel 1, 2 and 3 show pictureFileLink, pictureFileLink2 and pictureFileLink3.
                Global.log(this, "si.getPictureFileLink(): " + si.getPictureFileLink());
                picturePanel1.setFileLink(si.getPictureFileLink());
                Global.log(this, "si.getPictureFileLink2(): " + si.getPictureFileLink2());
                picturePanel2.setFileLink(si.getPictureFileLink2());
                Global.log(this, "si.getPictureFileLink3(): " + si.getPictureFileLink3());
                picturePanel3.setFileLink(si.getPictureFileLink3());
                // Bars are hidden both before and after the pictures are set, so none stays
                // visible once this task ends.
                pictureUploadProgressbar.setVisible(false);
                pictureUploadProgressbar1.setVisible(false);
                pictureUploadProgressbar2.setVisible(false);
                // The stored shipping method is used directly as the combo index, so it must be 0,
                // 1 or 2 for the three entries. JComboBox.setSelectedIndex throws
                // IllegalArgumentException for an index below -1 or at or beyond the item count.
                shippingMethodCombo.setSelectedIndex(si.getShippingMethod());
                // The price comes from the view's UnitPrice. Its internet selling price fills the
                // promo field, which update() writes back to the same property.
                UnitPrice price = selected.loadUnitPriceObject();
                promoPriceField.setCashValue(price.getInternetSellingPrice());
                weightInGramsField.setDoubleValue(si.getWeightMilligram());
                freeShippingCheck.setSelected(si.getFreeShipping());
                takePreOrderCheck.setSelected(si.getSupportPreOrder());
                // The integer fields get their text by string concatenation of the stored values.
                // The max-order value here replaces the volume put into that field earlier in
                // setItemView.
                daysToDeliveryField.setText("" + si.getDaysToDeliveritem());
                maxQtyPerDeliveryPeriod.setText("" + si.getMaxOrderPerDeliveryPeriod());
                minimumOrderFreeShippingField.setText("" + si.getMinimumQtyOrder());
                fragileItemCheck.setSelected(si.getFragileItem());
                transitTimeField.setIntValue(si.getMaxTransitTime());
                itemHeightField.setDoubleValue(si.getItemHeight());
                itemWidthField.setDoubleValue(si.getItemWidth());
                itemLengthField.setDoubleValue(si.getItemLength());

                // The variant table is bound to the model created for this item; the model was
                // replaced earlier in setItemView, before this task runs.
                variantItemsTableView.configureTable(true, false, related);
            }
        };
        // Runs the load on the Swing event thread after pending events finish. Until then the form
        // shows the values set synchronously above plus any left from the previous item, and
        // calling update() in that window writes those.
        javax.swing.SwingUtilities.invokeLater(loadAllTask);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        orderTriggerMethodGroup = new javax.swing.ButtonGroup();
        catTwoLabel2 = new javax.swing.JLabel();
        volumeToAddField = new javax.swing.JLabel();
        plainThemePanel3 = new PlainThemePanel();
        itemLengthField = new FadeDecimalTextField();
        fragileItemCheck = new javax.swing.JCheckBox();
        shelfLabel6 = new javax.swing.JLabel();
        transitTimeField = new FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        weightInGramsField = new FadeDecimalTextField();
        shelfLabel4 = new javax.swing.JLabel();
        itemWidthField = new FadeDecimalTextField();
        itemHeightField = new FadeDecimalTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel7 = new javax.swing.JLabel();
        minimumOrderFreeShippingField = new FadeIntTextField();
        takePreOrderCheck = new javax.swing.JCheckBox();
        daysToDeliveryField = new FadeIntTextField();
        shelfLabel8 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox<>();
        shelfLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        basicDescriptionInfoPanel = new PlainThemePanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        basicRemArea = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        detailsRemarkArea = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        pictureUploadPanel = new PlainThemePanel();
        labelMessage1 = new javax.swing.JLabel();
        labelMessage2 = new javax.swing.JLabel();
        pictureTabPanel = new javax.swing.JTabbedPane();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        picturePanel2 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar1 = new javax.swing.JProgressBar();
        fileUploadInfoLabel1 = new javax.swing.JLabel();
        picturePanel3 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar2 = new javax.swing.JProgressBar();
        fileUploadInfoLabel2 = new javax.swing.JLabel();
        pictureUrlField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jToolBar5 = new javax.swing.JToolBar();
        choosePictureFileButton1 = new javax.swing.JButton();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        variantItemsTableView = new PlainWhiteEditableTablePanel<ShopItemView>();
        useSameDetailsForRelatedCheck = new javax.swing.JCheckBox();
        arrivalLabel = new javax.swing.JLabel();
        groupCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        addItemsButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        categoryTreePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryTreePanel();
        itemDescribeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catTwoLabel = new javax.swing.JLabel();
        feedbackLabel = new javax.swing.JLabel();

        catTwoLabel2.setDisplayedMnemonic('t');
        catTwoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        catTwoLabel2.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel2.setText("<html><p style=\"padding:3px;\"><b>Note:</b> Payment Processing Will take a transaction charge</p></html>");

        volumeToAddField.setDisplayedMnemonic('z');
        volumeToAddField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        volumeToAddField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        volumeToAddField.setText("Volume to Move To Online Store Account");

        // The dimension fields start at 0.0 and send focus events to this panel. Their focus
        // handlers have empty bodies, so the values are read only when update() runs.
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemLengthField.addFocusListener(this);

        fragileItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        // Integer inputs start at 1, except the maximum per period, which starts at 100000. These
        // defaults last only until the deferred load in setItemView replaces them.
        transitTimeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemDescLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel3.setText("Weight in gram");

        weightInGramsField.setFont(UIFonts.get("TAHOMA_1_14"));
        weightInGramsField.addFocusListener(this);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in Centimeters)");

        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemWidthField.addFocusListener(this);

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemHeightField.addFocusListener(this);

        freeShippingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        freeShippingCheck.setText("I will Ship it for FREE");
        freeShippingCheck.setOpaque(false);

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel7.setText("Minimum Quantity For FREE Shipping");

        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        takePreOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        takePreOrderCheck.setText("I want to continue to take orders even if inventory runs out");
        takePreOrderCheck.setToolTipText("");
        takePreOrderCheck.setOpaque(false);

        daysToDeliveryField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        daysToDeliveryField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        daysToDeliveryField.setText("1");
        daysToDeliveryField.setToolTipText("Maximum that can be carried by shipping method");
        daysToDeliveryField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel8.setText("Number of Days To Deliver Per Order");

        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        maxQtyPerDeliveryPeriod.setText("100000");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel9.setText("Maximum Quantity that can be delivered within the above Period");

        // Entry order defines the stored shipping method: index 0 BIKE, 1 CAR, 2 TRUCK. Reordering
        // or inserting entries changes what already-stored indices mean.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.addFocusListener(this);
        shippingMethodCombo.addActionListener(this);

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        // Shipping tab layout: one left-aligned column from the section title down to the
        // maximum-per-period field, with the dimension fields side by side in width, height,
        // length order.
        javax.swing.GroupLayout plainThemePanel3Layout = new javax.swing.GroupLayout(plainThemePanel3);
        plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(
                plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(takePreOrderCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(freeShippingCheck)
                                                        .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                                                .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(shelfLabel4)
                                                        .addComponent(shelfLabel3)
                                                        .addComponent(fragileItemCheck)
                                                        .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shelfLabel6)
                                                        .addComponent(itemDescLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 269, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shelfLabel7)
                                                        .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shelfLabel8)
                                                        .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shelfLabel9)
                                                        .addComponent(shelfLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        plainThemePanel3Layout.setVerticalGroup(
                plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(itemDescLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fragileItemCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(shelfLabel6)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(freeShippingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(shelfLabel7)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(takePreOrderCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(shelfLabel8)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel9)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(29, Short.MAX_VALUE))
        );

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        promoPriceField.addFocusListener(this);

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel1.setText("<html>Web Promo Price Per Unit</html>");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 12, 15, 12));

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Tab changes are routed through stateChanged to jTabbedPane1StateChanged.
        jTabbedPane1.addChangeListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Product Caption/Summary</html>");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        basicRemArea.setColumns(20);
        basicRemArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        basicRemArea.setLineWrap(true);
        basicRemArea.setRows(5);
        basicRemArea.setWrapStyleWord(true);
        basicRemArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(basicRemArea);

        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        detailsRemarkArea.setColumns(20);
        detailsRemarkArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        detailsRemarkArea.setLineWrap(true);
        detailsRemarkArea.setRows(5);
        detailsRemarkArea.setWrapStyleWord(true);
        detailsRemarkArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportView(detailsRemarkArea);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("<html>About This Product (Marketing Details. Paste HTML if required)</html>");

        javax.swing.GroupLayout basicDescriptionInfoPanelLayout = new javax.swing.GroupLayout(basicDescriptionInfoPanel);
        basicDescriptionInfoPanel.setLayout(basicDescriptionInfoPanelLayout);
        basicDescriptionInfoPanelLayout.setHorizontalGroup(
                basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                                .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING))
                                                .addContainerGap()))
                        )
        );
        basicDescriptionInfoPanelLayout.setVerticalGroup(
                basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Tabs are added in this order, giving indices Basic 0, Pictures 1, Shipping 2, Variants 3
        // and Categories 4.
        jTabbedPane1.addTab("Basic", basicDescriptionInfoPanel);

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage1.setText("OR Double click on the picture surface or drag n drop on it to add picture");

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage2.setText("Picture URL Link e.g. https://mypicturelink.com/picturelink.jpg");

        picturePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
                picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
                picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap(193, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7))
        );

        // Picture tabs are added in slot order: tab 0 is picturePanel1, tab 1 picturePanel2 and
        // tab 2 picturePanel3. The URL handler and the file chooser map the selected index to a
        // panel on that basis.
        pictureTabPanel.addTab("Picture 1", picturePanel1);

        picturePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel2Layout = new javax.swing.GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
                picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(fileUploadInfoLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                                        .addComponent(pictureUploadProgressbar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE))
                                .addContainerGap())
        );
        picturePanel2Layout.setVerticalGroup(
                picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel2Layout.createSequentialGroup()
                                .addContainerGap(195, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 2", picturePanel2);

        picturePanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel3.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel2.setText("Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel3Layout = new javax.swing.GroupLayout(picturePanel3);
        picturePanel3.setLayout(picturePanel3Layout);
        picturePanel3Layout.setHorizontalGroup(
                picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(fileUploadInfoLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                                        .addComponent(pictureUploadProgressbar2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE))
                                .addContainerGap())
        );
        picturePanel3Layout.setVerticalGroup(
                picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(picturePanel3Layout.createSequentialGroup()
                                .addContainerGap(195, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 3", picturePanel3);

        // The URL field starts disabled, while staying registered for the focus and action events
        // that load its text into the selected picture.
        pictureUrlField.setEnabled(false);
        pictureUrlField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        pictureUrlField.setName("sales.receipt.deskJetprinting.logo");
        pictureUrlField.addFocusListener(this);
        pictureUrlField.addActionListener(this);

        jToolBar5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        choosePictureFileButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Toolbar icons are loaded from the classpath by absolute resource path, so those images
        // must be packaged with the application for the panel to build.
        choosePictureFileButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
        choosePictureFileButton1.setText("Choose File...");
        choosePictureFileButton1.setFocusable(false);
        choosePictureFileButton1.setOpaque(false);
        choosePictureFileButton1.addActionListener(this);
        jToolBar5.add(choosePictureFileButton1);

        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
                pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jToolBar5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                                .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(labelMessage2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(labelMessage1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(pictureUrlField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addContainerGap())
                                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                                .addComponent(pictureTabPanel)
                                                .addGap(59, 59, 59))))
        );
        pictureUploadPanelLayout.setVerticalGroup(
                pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(labelMessage1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pictureTabPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(labelMessage2)
                                .addGap(5, 5, 5)
                                .addComponent(pictureUrlField, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        jTabbedPane1.addTab("Pictures", pictureUploadPanel);

        useSameDetailsForRelatedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Ticked by default, so update() copies pictures, caption and shipping values to every
        // variant unless the user clears it. Its item-change handler is empty, so the state is
        // read only at save time.
        useSameDetailsForRelatedCheck.setSelected(true);
        useSameDetailsForRelatedCheck.setText("Use the same pictures and descriptions for variant products");
        useSameDetailsForRelatedCheck.setOpaque(false);
        useSameDetailsForRelatedCheck.addItemListener(this);

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        arrivalLabel.setText("Group/Style Code For Related Items");

        // The text entered here becomes the parent barcode of the main item and, with the checkbox
        // on, of each variant.
        groupCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupCodeField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        groupCodeField.setFont(UIFonts.get("TAHOMA_1_14"));
        groupCodeField.addActionListener(this);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage.setText("<html>Add variants for this item to publish along</html>");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addItemsButton.setText("Add Variant Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(this);
        jToolBar3.add(addItemsButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(this);
        jToolBar3.add(resetButton);

        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
                rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(variantItemsTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(useSameDetailsForRelatedCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(arrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                                .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                                .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
                rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(variantItemsTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(arrivalLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(useSameDetailsForRelatedCheck)
                                .addContainerGap())
        );

        jTabbedPane1.addTab("Shipping", plainThemePanel3);

        jTabbedPane1.addTab("Variants", rawMaterialMixPanel);

        jTabbedPane1.addTab("Categories", categoryTreePanel1);

        itemDescribeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemDescribeField.setToolTipText("Sub Group #1");
        itemDescribeField.setFont(UIFonts.get("TAHOMA_1_14"));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Title</p></html>");

        feedbackLabel.setDisplayedMnemonic('t');
        feedbackLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        feedbackLabel.setForeground(new java.awt.Color(255, 51, 0));
        feedbackLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        feedbackLabel.setText("---");

        // Outer card: the product title label and field on top, the tab pane taking the spare
        // height, and the feedback label at the bottom.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1)
                        .addComponent(itemDescribeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(catTwoLabel)
                        .addComponent(feedbackLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemDescribeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(feedbackLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Routes action events by source identity. A new control needs both an addActionListener call
     * in initComponents and a branch here; sources without a branch are ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == pictureUrlField) {
            pictureUrlFieldActionPerformed(evt);
        } else if (evt.getSource() == choosePictureFileButton1) {
            choosePictureFileButton1ActionPerformed(evt);
        } else if (evt.getSource() == groupCodeField) {
            groupCodeFieldActionPerformed(evt);
        } else if (evt.getSource() == addItemsButton) {
            addItemsButtonActionPerformed(evt);
        } else if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        } else if (evt.getSource() == shippingMethodCombo) {
            shippingMethodComboActionPerformed(evt);
        }
    }

    /**
     * Focus gains are dispatched to handlers with empty bodies. Among focus events, only the URL
     * field's focus loss does work.
     */
    public void focusGained(java.awt.event.FocusEvent evt) {
        if (evt.getSource() == itemLengthField) {
            itemLengthFieldFocusGained(evt);
        } else if (evt.getSource() == weightInGramsField) {
            weightInGramsFieldFocusGained(evt);
        } else if (evt.getSource() == itemWidthField) {
            itemWidthFieldFocusGained(evt);
        } else if (evt.getSource() == itemHeightField) {
            itemHeightFieldFocusGained(evt);
        } else if (evt.getSource() == shippingMethodCombo) {
            shippingMethodComboFocusGained(evt);
        } else if (evt.getSource() == promoPriceField) {
            promoPriceFieldFocusGained(evt);
        }
    }

    /**
     * pictureUrlField is the one source whose focus loss does something: it loads the typed URL
     * into the selected picture tab.
     */
    public void focusLost(java.awt.event.FocusEvent evt) {
        if (evt.getSource() == pictureUrlField) {
            pictureUrlFieldFocusLost(evt);
        } else if (evt.getSource() == itemLengthField) {
            itemLengthFieldFocusLost(evt);
        } else if (evt.getSource() == weightInGramsField) {
            weightInGramsFieldFocusLost(evt);
        } else if (evt.getSource() == itemWidthField) {
            itemWidthFieldFocusLost(evt);
        } else if (evt.getSource() == itemHeightField) {
            itemHeightFieldFocusLost(evt);
        } else if (evt.getSource() == promoPriceField) {
            promoPriceFieldFocusLost(evt);
        }
    }

    /**
     * Only the variants checkbox is handled, and its handler is empty, because update() reads the
     * checkbox directly.
     */
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getSource() == useSameDetailsForRelatedCheck) {
            useSameDetailsForRelatedCheckItemStateChanged(evt);
        }
    }

    /**
     * Only selection changes of the outer tab pane arrive here.
     */
    public void stateChanged(javax.swing.event.ChangeEvent evt) {
        if (evt.getSource() == jTabbedPane1) {
            jTabbedPane1StateChanged(evt);
        }
    }

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        int tabposition = jTabbedPane1.getSelectedIndex();
        switch (tabposition) {
            default:
                break;
        }
    }

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void promoPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void useSameDetailsForRelatedCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Empties the variant model shown in the Variants table. The model exists only after
     * setItemView, so this button expects an item to be loaded. Cleared variants are not changed
     * in storage; they are only left out of the next save.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        related.clearProducts();
    }

    /**
     * Opens the inventory pick table in a 900 by 450 dialog and waits for the user's choice. A
     * null or empty result adds nothing; otherwise every picked view is appended to the variant
     * model.
     */
    private void addItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel pickPanel = new InventoryItemPickTablePanel();

        // takeInputBeforeContinue returns an Object, which is cast to a raw List. The elements are
        // assumed to be ShopItemView when the model receives them.
        List<ShopItemView> viewList = (List) dialogManager.takeInputBeforeContinue(pickPanel, 900, 450);
        // Logs the raw dialog result, null included, before the emptiness check.
        Global.log(this, viewList);

        if (viewList != null && !viewList.isEmpty()) {
            related.addProducts(viewList);
        }
    }

    private void groupCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Pressing Enter loads the URL like losing focus does, into the picture on the selected tab.
     */
    private void pictureUrlFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // A null event is passed, so pictureUrlFieldFocusLost must not read its event argument.
        pictureUrlFieldFocusLost(null);

    }

    /**
     * The selected picture tab chooses the target: index 0 picturePanel1, 1 picturePanel2, 2
     * picturePanel3. The tests are separate ifs, but one index matches at most one, so a single
     * panel reads the URL. Any text, including empty, is passed to readFromWeb unchanged.
     */
    private void pictureUrlFieldFocusLost(java.awt.event.FocusEvent evt) {

        if (pictureTabPanel.getSelectedIndex() == 0) {
            picturePanel1.readFromWeb(pictureUrlField.getText());
        }

        if (pictureTabPanel.getSelectedIndex() == 1) {
            picturePanel2.readFromWeb(pictureUrlField.getText());
        }

        if (pictureTabPanel.getSelectedIndex() == 2) {
            picturePanel3.readFromWeb(pictureUrlField.getText());
        }


    }
    /**
     * Last file approved in the chooser, kept so the next dialog reopens near it; null before the
     * first pick.
     */
    private File saveFile = null;
    private javax.swing.JButton addItemsButton;
    private javax.swing.JLabel arrivalLabel;
    private PlainThemePanel basicDescriptionInfoPanel;
    private javax.swing.JTextArea basicRemArea;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel catTwoLabel;
    private javax.swing.JLabel catTwoLabel2;
    private com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryTreePanel categoryTreePanel1;
    private javax.swing.JButton choosePictureFileButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField daysToDeliveryField;
    private javax.swing.JTextArea detailsRemarkArea;
    private javax.swing.JLabel feedbackLabel;
    private javax.swing.JLabel fileUploadInfoLabel;
    private javax.swing.JLabel fileUploadInfoLabel1;
    private javax.swing.JLabel fileUploadInfoLabel2;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField groupCodeField;
    private javax.swing.JLabel itemDescLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemDescribeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMessage1;
    private javax.swing.JLabel labelMessage2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.ButtonGroup orderTriggerMethodGroup;
    /**
     * Three picture slots, in the same order as the picture tabs and the pictureFileLink,
     * pictureFileLink2 and pictureFileLink3 properties.
     */
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel2;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel3;
    private javax.swing.JTabbedPane pictureTabPanel;
    private PlainThemePanel pictureUploadPanel;
    private javax.swing.JProgressBar pictureUploadProgressbar;
    private javax.swing.JProgressBar pictureUploadProgressbar1;
    private javax.swing.JProgressBar pictureUploadProgressbar2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField pictureUrlField;
    private PlainThemePanel plainThemePanel3;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoPriceField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private javax.swing.JButton resetButton;
    private javax.swing.JLabel sellingPriceLabel1;
    private javax.swing.JLabel shelfLabel3;
    private javax.swing.JLabel shelfLabel4;
    private javax.swing.JLabel shelfLabel5;
    private javax.swing.JLabel shelfLabel6;
    private javax.swing.JLabel shelfLabel7;
    private javax.swing.JLabel shelfLabel8;
    private javax.swing.JLabel shelfLabel9;
    /**
     * Raw JComboBox holding the three shipping-method strings; only its selected index is stored.
     */
    private javax.swing.JComboBox shippingMethodCombo;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JCheckBox takePreOrderCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
    private javax.swing.JCheckBox useSameDetailsForRelatedCheck;
    /**
     * Raw generic type; setItemView's load task binds it to the variant model with configureTable.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel variantItemsTableView;
    private javax.swing.JLabel volumeToAddField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;

    /**
     * Opens an image chooser and sends the approved file to the picture panel on the selected tab.
     */
    private void choosePictureFileButton1ActionPerformed(ActionEvent evt) {
        // The root start folder given here is replaced by saveFile a few lines down.
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // With null, setCurrentDirectory falls back to the user's default directory; with a
        // non-directory file it uses that file's parent. The first dialog therefore opens in the
        // default folder, and later ones open in the folder of the last pick.
        saveDialog.setCurrentDirectory(this.saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item (Only images less than 1MB are listed)");
        saveDialog.setApproveButtonText("Add Image");
        int value;
        // A null parent shows the dialog without an owner window, and the call blocks until the
        // user approves or cancels.
        value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                // The pick is remembered before routing, so it sets the starting folder next time
                // even if no tab index matches.
                this.saveFile = saveDialog.getSelectedFile();
                // Only the panel on the selected picture tab receives the file: its local path
                // becomes the panel's link before uploadToCloud. setItemView registered this panel
                // as each picture panel's upload feedback, which is how onUploadEnded receives the
                // result.
                if (pictureTabPanel.getSelectedIndex() == 0) {
                    picturePanel1.setFileLink(saveFile.getAbsolutePath());
                    picturePanel1.uploadToCloud();
                }
                if (pictureTabPanel.getSelectedIndex() == 1) {
                    picturePanel2.setFileLink(saveFile.getAbsolutePath());
                    picturePanel2.uploadToCloud();
                }

                if (pictureTabPanel.getSelectedIndex() == 2) {
                    picturePanel3.setFileLink(saveFile.getAbsolutePath());
                    picturePanel3.uploadToCloud();
                }

                break;

            // Cancel or an error closes the dialog with no change, and saveFile keeps its earlier
            // value.
            default:
                break;
        }
    }
}

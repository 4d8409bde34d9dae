package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemSizeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateHumanCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemColorForItemLabelCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemLabelForItemTypeCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemSizeForItemColorCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemTypeForHumanCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.event.TableModelListener;

/**
 * Form for entering a stock item against a supplier and purchase invoice. It also acts as a
 * listener for auto-complete picks, cash input, picture uploads and table model changes, so the
 * same instance receives callbacks from several child components. Handlers with empty bodies are
 * bound to components but do nothing yet.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {

    private InventoryPriceFormUIManager iUiManager;
    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    private boolean descriptionFieldDirty;
    private FadeComboBox groupCodeBox;
    private JComboBox humanTypeField;
    private JComboBox invoiceRecordCombo;
    private JComboBox itemColorField;
    private JComboBox itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JComboBox itemSizeField;
    private JCheckBox itemTaxableCheck;
    private JComboBox itemTypeField;
    private PicturePanel picturePanel1;
    private FadeIntTextField qtyPerCartonField;
    private JButton searchItemDetailsButton;
    private FadeDecimalTextField sellVatRateField;
    private JCheckBox sellsInCartonsCheck;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField unitBulkSellingPriceField;
    private JCheckBox useManuBarcodeCheck;

    private void groupCodeBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxStateChanged
        // String concatenation turns a null selection into the text "null", so the binder key is
        // always set to a non-null string.
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
        // The event is passed as null, so uniqueCodeFieldFocusGained must not read its argument
        // when called from here.
        uniqueCodeFieldFocusGained(null);
    }//GEN-LAST:event_groupCodeBoxStateChanged

    private void groupCodeBoxFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupCodeBoxFocusGained
        // Shared auto-complete popup. Hiding it when focus moves to a field that does not use it
        // keeps a list left open by another field from covering this one. The same two lines recur
        // in the other focus and panel handlers below.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_groupCodeBoxFocusGained

    private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemNotForSaleCheckItemStateChanged
    }//GEN-LAST:event_itemNotForSaleCheckItemStateChanged

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_slashPricesCheckItemStateChanged
    }//GEN-LAST:event_slashPricesCheckItemStateChanged

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoDepreciateCheckItemStateChanged
    }//GEN-LAST:event_autoDepreciateCheckItemStateChanged

    private void costVATRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costVATRateFieldFocusGained

    private void descriptionFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyTyped
        // Marks the description as edited by the user. The flag is set on key pressed as well as
        // key typed, so keys that produce no character, such as delete, also count. Nothing in
        // this form clears it.
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyTyped

    private void descriptionFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyPressed

    private void unitCostPriceFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_unitCostPriceFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitCostPriceFieldFocusLost

    private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained

    /**
     * These hold the VAT rates to restore when the taxable box is ticked again. Until the box has
     * been unticked once, ticking restores "0.00".
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemTaxableCheckItemStateChanged
        // Unticking saves the current rates before zeroing the fields, so ticking the box again
        // brings the same rates back. The save must come before the setText calls, or the zeros
        // would be saved instead.
        if (!itemTaxableCheck.isSelected()) {
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);

        }
    }//GEN-LAST:event_itemTaxableCheckItemStateChanged

    private void sellVatRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_sellVatRateFieldFocusGained
    }//GEN-LAST:event_sellVatRateFieldFocusGained

    private void expireDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_expireDateFieldFocusGained

    private void unitSellingPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitSellingPriceFieldFocusGained
    }//GEN-LAST:event_unitSellingPriceFieldFocusGained

    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
        // The "use manufacturer barcode" box follows the field on every focus loss. Clearing the
        // field unticks it, and any text ticks it, even if the user set the box by hand.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_useSimpleBarcodeStyleCheckItemStateChanged
    }//GEN-LAST:event_useSimpleBarcodeStyleCheckItemStateChanged

    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        // The button is disabled before the lookup starts so a second click cannot start another.
        // This method does not enable it again.
        searchItemDetailsButton.setEnabled(false);
        // The lookup uses whatever text is in the manufacturer barcode field, including an empty
        // string.
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }//GEN-LAST:event_searchItemDetailsButtonActionPerformed

    private void groupBarcodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusGained
    }//GEN-LAST:event_groupBarcodeFieldFocusGained

    private void groupBarcodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusLost
    }//GEN-LAST:event_groupBarcodeFieldFocusLost

    private void groupBarcodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_groupBarcodeFieldActionPerformed
    }//GEN-LAST:event_groupBarcodeFieldActionPerformed

    private void quantityFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusLost
    }//GEN-LAST:event_quantityFieldFocusLost

    private void quantityFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quantityFieldActionPerformed
    }//GEN-LAST:event_quantityFieldActionPerformed

    private void quantityFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed

        // Reset and clear are separate operations on the raw material model. Clear is only reached
        // after the user confirms.
        rawCompose.reset();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void negotiableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged
    }//GEN-LAST:event_negotiableCheckItemStateChanged

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
        // Swing fires item events for both the deselected and the selected item, so the invoice
        // list is rebuilt twice per supplier change. The second rebuild uses the current
        // selection. The invoice combo always lists purchase orders for whichever supplier is
        // selected.
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel<>(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_supplierOptionComboFocusGained

    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        // The button stays disabled while the transfer dialog runs and is enabled again once
        // runProcessAndClose returns. The button is also handed to the plug along with the picture
        // panel.
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }//GEN-LAST:event_bluetoothButtonActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Clears the picture panel; a picture chosen or received before is dropped from the form.
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
        // Carton selling and unit bulk pricing are mutually exclusive. Carton mode unlocks
        // quantity per carton and locks the unit bulk price, and unticking does the reverse. Both
        // editable and enabled are set so the field cannot be changed by typing or by focus.
        if (sellsInCartonsCheck.isSelected()) {
            unitBulkSellingPriceField.setEditable(false);
            unitBulkSellingPriceField.setEnabled(false);
            qtyPerCartonField.setEditable(true);
            qtyPerCartonField.setEnabled(true);
        } else {
            unitBulkSellingPriceField.setEditable(true);
            unitBulkSellingPriceField.setEnabled(true);
            qtyPerCartonField.setEditable(false);
            qtyPerCartonField.setEnabled(false);
        }
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

    private void addRawItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRawItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        // The result is cast unchecked to a list of ShopItemView. The picker panel must return
        // that type or null.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        // If the picker is cancelled or returns an empty list, the raw material table is left
        // exactly as it was.
        if (viewList == null || viewList.isEmpty()) {
            return;//do nothing
        } else {
            rawCompose.updateList(viewList);
        }
    }//GEN-LAST:event_addRawItemsButtonActionPerformed

    private void humanTypeFieldItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_humanTypeFieldItemStateChanged
        // The item type list depends on the selected human type. A null selection leaves the
        // current item type model in place rather than clearing it.
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
        if (ht != null) {
            itemTypeField.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_humanTypeFieldItemStateChanged

    /**
     * This repeats the item state handler so the item type list is also rebuilt when the same
     * human type is chosen again. An item state event does not fire in that case, but an action
     * event does.
     */
    private void humanTypeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_humanTypeFieldActionPerformed
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
        if (ht != null) {
            itemTypeField.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_humanTypeFieldActionPerformed

    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNewCategoryButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        AddStockEmbedCategoryRedefinePanel catenput = new AddStockEmbedCategoryRedefinePanel();
        HumanType human = getHumanCategory();
        ItemType type = getItemTypeCategory();
        ItemLabel label = getItemLabelCategory();
        ItemColor color = getItemColorCategory();
        ItemSize size = getItemSizeCategory();

        // Only the deepest selected category seeds the dialog, checked from size up to human type.
        // If size and color are both chosen, only size is passed. If nothing is selected, the
        // dialog opens unseeded.
        if (size != null) {
            catenput.onCategoryObject5(size);
        } else if (color != null) {
            catenput.onCategoryObject4(color);
        } else if (label != null) {
            catenput.onCategoryObject3(label);
        } else if (type != null) {
            catenput.onCategoryObject2(type);
        } else if (human != null) {
            catenput.onCategoryObject1(human);
        }

        // The result is cast unchecked to a map from level key to category name.
        Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);
        System.out.println("categorymap: " + categorymap);
        // A null map means the dialog returned no result. Nothing is created and the current
        // selections stay as they are.
        if (categorymap == null) {
            return;
        }

        String cat1 = categorymap.get("1");
        String cat2 = categorymap.get("2");
        String cat3 = categorymap.get("3");
        String cat4 = categorymap.get("4");
        String cat5 = categorymap.get("5");

        // The category map is read as a chain from key "1" (top) to key "5" (deepest). Processing
        // stops at the first missing or empty level, so a blank level 2 ignores anything given for
        // levels 3 to 5. With "1"=A, "2"=B and "3" empty, only A and B are loaded or created and
        // selected.
        if (cat1 == null || cat1.isEmpty()) {
            return;
        } else {
            // Each level is loaded or created under the object returned for the level above. The
            // order of these steps cannot change, because each operation needs its parent entity.
            HumanType ht = (HumanType) new LoadorCreateHumanCategoryOperation(cat1).operate();
            // The combo model is rebuilt before setSelectedItem, so a category created just now is
            // in the list and the selection can take hold.
            humanTypeField.setModel(new HumanTypeComboModel());
            humanTypeField.setSelectedItem(ht);
            if (cat2 == null || cat2.isEmpty()) {
                return;
            } else {

                ItemType itemType = (ItemType) new LoadorCreateItemTypeForHumanCategoryOperation(cat2, ht).operate();
                itemTypeField.setModel(new ItemTypeComboModel(ht));
                itemTypeField.setSelectedItem(itemType);
                if (cat3 == null || cat3.isEmpty()) {
                    return;
                }

                ItemLabel itemLabel = (ItemLabel) new LoadorCreateItemLabelForItemTypeCategoryOperation(cat3, itemType).operate();
                itemLabelField.setModel(new ItemLabelComboModel(itemType));
                itemLabelField.setSelectedItem(itemLabel);

                if (cat4 == null || cat4.isEmpty()) {
                    return;
                }

                ItemColor itemColor = (ItemColor) new LoadorCreateItemColorForItemLabelCategoryOperation(cat4, itemLabel).operate();
                itemColorField.setModel(new ItemColorComboModel(itemLabel));
                itemColorField.setSelectedItem(itemColor);
                if (cat5 == null || cat5.isEmpty()) {
                    return;
                }
                ItemSize itemSize = (ItemSize) new LoadorCreateItemSizeForItemColorCategoryOperation(cat5, itemColor).operate();
                itemSizeField.setModel(new ItemSizeComboModel(itemColor));
                itemSizeField.setSelectedItem(itemSize);

            }

        }

    }//GEN-LAST:event_addNewCategoryButtonActionPerformed

    private void storePointComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged
    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained
    }//GEN-LAST:event_storePointComboFocusGained

    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_rawDeductTypeComboItemStateChanged
    }//GEN-LAST:event_rawDeductTypeComboItemStateChanged

    private void rawDeductTypeComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_rawDeductTypeComboFocusGained
    }//GEN-LAST:event_rawDeductTypeComboFocusGained

    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetRelatedItemsTableButtonActionPerformed
        // Clears the related items table. Existing rows are not kept.
        relatedModel.reset();
    }//GEN-LAST:event_resetRelatedItemsTableButtonActionPerformed

    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRelatedItemsButtonActionPerformed
        // Each click adds one row to the related items table for the user to fill in.
        relatedModel.addnew();
    }//GEN-LAST:event_addRelatedItemsButtonActionPerformed

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitPermittedDiscountFieldFocusGained
    }//GEN-LAST:event_unitPermittedDiscountFieldFocusGained

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_supplierDiscountFieldFocusGained
    }//GEN-LAST:event_supplierDiscountFieldFocusGained

    private void basicFaceInputPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_basicFaceInputPanelMouseClicked
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_basicFaceInputPanelMouseClicked

    private void basicFaceInputPanelComponentHidden(ComponentEvent evt) {//GEN-FIRST:event_basicFaceInputPanelComponentHidden
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_basicFaceInputPanelComponentHidden

    private void loyaltyPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_loyaltyPriceFieldFocusGained

    }//GEN-LAST:event_loyaltyPriceFieldFocusGained

    private void loyaltyBulkPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_loyaltyBulkPriceFieldFocusGained

    }//GEN-LAST:event_loyaltyBulkPriceFieldFocusGained

    private void itemBulkpromoPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemBulkpromoPriceFieldFocusGained

    }//GEN-LAST:event_itemBulkpromoPriceFieldFocusGained

    private void promoPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained

    }//GEN-LAST:event_promoPriceFieldFocusGained

    private void bulkPricingEnableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_bulkPricingEnableCheckItemStateChanged
    }//GEN-LAST:event_bulkPricingEnableCheckItemStateChanged

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_enableExactVolumeDiscountMatchCheckItemStateChanged
    }//GEN-LAST:event_enableExactVolumeDiscountMatchCheckItemStateChanged

    private void couponCodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_couponCodeFieldFocusGained
    }//GEN-LAST:event_couponCodeFieldFocusGained

    private void couponCodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_couponCodeFieldFocusLost

    }//GEN-LAST:event_couponCodeFieldFocusLost

    private void couponCodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_couponCodeFieldActionPerformed

    }//GEN-LAST:event_couponCodeFieldActionPerformed

    private void bulkCostPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_bulkCostPriceFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_bulkCostPriceFieldFocusGained

    private void bulkCostPriceFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_bulkCostPriceFieldFocusLost

    }//GEN-LAST:event_bulkCostPriceFieldFocusLost

    private void markupRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_markupRateFieldFocusGained

    }//GEN-LAST:event_markupRateFieldFocusGained

    private void markupRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_markupRateFieldFocusLost

    }//GEN-LAST:event_markupRateFieldFocusLost

    private void markupRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_markupRateFieldActionPerformed

    }//GEN-LAST:event_markupRateFieldActionPerformed

    private void currChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        // Changing the purchase currency makes the price manager recompute from the purchase
        // amount.
        iUiManager.purchaseMoneyChanged();

    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost
    }//GEN-LAST:event_exchangeRateFieldFocusLost

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void includeVATCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_includeVATCheckItemStateChanged
    }//GEN-LAST:event_includeVATCheckItemStateChanged

    private void price100RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price100RoundCheckItemStateChanged

        // Every rounding option triggers the same recompute. The manager reads all the rounding
        // boxes itself, so the state of the others is taken into account.
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price100RoundCheckItemStateChanged

    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_dontRoundUpCheckItemStateChanged
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_dontRoundUpCheckItemStateChanged

    private void price10RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price10RoundCheckItemStateChanged

        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price10RoundCheckItemStateChanged

    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price1000RoundCheckItemStateChanged
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price1000RoundCheckItemStateChanged

    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_totalBulkSellPriceFieldFocusGained

    }//GEN-LAST:event_totalBulkSellPriceFieldFocusGained

    private void addNewSupplierActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNewSupplierActionActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        // A fresh supplier gets today's register date before the form is shown, so the form opens
        // with that date already filled in.
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        // Only a returned supplier with no id is saved. A null result, or one that already has an
        // id, falls through with no save and no message.
        if (made == null || made.getId() != null) {

        } else {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                // The supplier list is reloaded after the save so the new record is in the model
                // before it is selected. Selecting it also fires the supplier item listener, which
                // reloads the invoice combo.
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }//GEN-LAST:event_addNewSupplierActionActionPerformed

    private void shippingMethodComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed

    }//GEN-LAST:event_shippingMethodComboActionPerformed

    private void shippingMethodComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained

    }//GEN-LAST:event_shippingMethodComboFocusGained

    private void itemLengthFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost

    }//GEN-LAST:event_itemLengthFieldFocusLost

    private void itemLengthFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained

    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemHeightFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost

    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemHeightFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained

    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemWidthFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost

    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemWidthFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained

    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void weightInGramsFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost

    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void weightInGramsFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained

    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void clearAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearAllButtonActionPerformed
        // Clearing is only done after the user confirms. Answering no leaves the raw material list
        // untouched.
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }
    }//GEN-LAST:event_clearAllButtonActionPerformed

    private void cartonQuantityFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_cartonQuantityFieldFocusLost

    }//GEN-LAST:event_cartonQuantityFieldFocusLost

    private void cartonQuantityFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cartonQuantityFieldActionPerformed

    }//GEN-LAST:event_cartonQuantityFieldActionPerformed

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_qtyPerCartonFieldFocusGained

    private void cartonQuantityFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_cartonQuantityFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_cartonQuantityFieldFocusGained

    private void unitCostPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitCostPriceFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitCostPriceFieldFocusGained

    private File saveFile = null;
    private JLabel actualPriceLabel;
    private JButton addNewCategoryButton;
    private JButton addNewSupplierAction;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private JLabel barcodelabel3;
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JLabel bulkCostDisplayLabel;
    private FadeDecimalTextField bulkCostPriceField;
    private JCheckBox bulkPricingEnableCheck;
    private JLabel bulkSellDisplayLabel;
    private FadeIntTextField cartonQuantityField;
    private JLabel catOneLabel;
    private JLabel catOneLabel1;
    private JLabel catOneLabel2;
    private JLabel catOneLabel3;
    private JLabel catOneLabel4;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel3;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
}
